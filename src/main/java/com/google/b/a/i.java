/*
 * Declares no members; it only adds com.google.protobuf.N as a supertype.
 */
package com.google.b.a;

public interface i extends com.google.protobuf.N
{
}
