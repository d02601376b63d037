/*
 * Marker interface for a protobuf-lite message or builder type, declaring nothing new.
 */
package com.google.b.a;

import com.google.protobuf.MessageLiteOrBuilder;

public interface c_2 extends MessageLiteOrBuilder {
}
