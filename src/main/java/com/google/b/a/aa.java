/*
 * aa is a protobuf-lite message with a single bytes field, field 1. An empty value is treated as
 * unset and omitted, so the default instance encodes to zero bytes. dynamicMethod supplies the
 * library hooks for creating, merging, parsing and sharing a parser, all built around the frozen
 * default instance d.
 */
package com.google.b.a;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class aa extends GeneratedMessageLite<aa, aa.a_2> implements com.google.firebase.firestore.e.b_2 {
    /**
     * Default instance, frozen at class load and returned by k().
     */
    private static final aa d;
    /**
     * Lazily created parser; volatile so the double-checked lock in GET_PARSER publishes it fully
     * to other threads.
     */
    private static volatile Parser<aa> e;
    /**
     * Field 1; starts as ByteString.EMPTY.
     */
    private ByteString f;

    public static final class a_2 extends GeneratedMessageLite.Builder<aa, a_2>
            implements com.google.firebase.firestore.e.b_2 {
        private a_2() {
            super(aa.d);
        }

        a_2(byte b) {
            this();
        }
    }

    static {
        d = new aa();
        d.makeImmutable();
    }

    private aa() {
        this.f = ByteString.EMPTY;
    }

    public static aa k() {
        return d;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Empty bytes are skipped, matching the proto3 rule that default values are not encoded.
        if (!this.f.isEmpty()) {
            codedOutputStream.writeBytes(1, this.f);
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks a size not yet computed; any other value is returned as cached.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // For 3 bytes of data the size is 1 tag byte + 1 length byte + 3 = 5.
        i = this.f.isEmpty() ? 0 : 0 + CodedOutputStream.computeBytesSize(1, this.f);
        this.memoizedSerializedSize = i;
        return i;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new aa();
            case IS_INITIALIZED:
                return d;
            case MAKE_IMMUTABLE:
                // Nothing to freeze: the only field is a ByteString.
                return null;
            case NEW_BUILDER:
                return new a_2((byte) 0);
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                aa other = (aa) arg1;
                // Presence is judged by identity with ByteString.EMPTY, not by length; on a merge,
                // a present value in other replaces this one.
                this.f = visitor.visitByteString(this.f != ByteString.EMPTY, this.f,
                        other.f != ByteString.EMPTY, other.f);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tag 10 is (1 << 3) | 2, field 1 as length-delimited; 0 ends the
                            // input and other tags go to skipField.
                            if (tag == 10) {
                                // A repeated field 1 replaces the earlier bytes.
                                this.f = input.readBytes();
                                continue;
                            }
                            // skipField returns false on an end-group tag, which stops parsing
                            // like end of input.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Parse failures are rethrown unchecked with the partly filled message
                        // attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                .setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking builds the parser only once across threads.
                if (aa.e == null) {
                    synchronized (aa.class) {
                        if (aa.e == null) {
                            aa.e = new GeneratedMessageLite.DefaultInstanceBasedParser<>(d);
                        }
                    }
                }
                return aa.e;
            default:
                throw new UnsupportedOperationException();
        }
        return d;
    }
}
