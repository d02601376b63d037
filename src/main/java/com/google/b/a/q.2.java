/*
 * Declares interface q, which extends com.google.protobuf.N and adds no members.
 */
package com.google.b.a;

public interface q extends
    com.google.protobuf.N {

}
