/*
 * Y is a protobuf-lite message with a UTF-8 string as field 1 and an optional embedded zzat
 * message as field 2. writeTo and getSerializedSize handle the fields in the same order and skip
 * unset values. dynamicMethod provides instance and builder creation, visitor merges, stream
 * parsing and a lazily built shared parser, with the frozen default instance d as the template for
 * all of them.
 */
package com.google.b.a;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Y extends GeneratedMessageLite<Y, Y.a_2> implements com.google.firebase.firestore.e.b_2 {
    /**
     * Default instance, built and frozen when the class loads; k() hands it out.
     */
    private static final Y d;
    private static volatile Parser<Y> e;
    /**
     * Field 2; null means unset.
     */
    private zzat g_3;
    /**
     * Field 1; the empty string counts as unset and is not written.
     */
    private String f;

    public static final class a_2 extends GeneratedMessageLite.Builder<Y, a_2>
            implements com.google.firebase.firestore.e.b_2 {
        private a_2() {
            super(Y.d);
        }

        a_2(byte b) {
            this();
        }
    }

    static {
        d = new Y();
        d.makeImmutable();
    }

    private Y() {
        this.f = "";
    }

    public static Y k() {
        return d;
    }

    /**
     * Reads field 2 with zzat.k() in place of null; only the serialization code calls it.
     */
    private zzat m() {
        return this.g_3 == null ? zzat.k() : this.g_3;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // The empty string is skipped, so a default Y serializes to zero bytes.
        if (!this.f.isEmpty()) {
            codedOutputStream.writeString(1, this.f);
        }
        if (this.g_3 != null) {
            codedOutputStream.writeMessage(2, m());
        }
    }

    @Override
    public final int getSerializedSize() {
        // A value other than -1 is the cached result of an earlier call.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // For field 1 = "ab" this is 1 tag byte + 1 length byte + 2 data bytes = 4.
        i = this.f.isEmpty() ? 0 : 0 + CodedOutputStream.computeStringSize(1, this.f);
        if (this.g_3 != null) {
            i += CodedOutputStream.computeMessageSize(2, m());
        }
        this.memoizedSerializedSize = i;
        return i;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Y();
            case IS_INITIALIZED:
                return d;
            case MAKE_IMMUTABLE:
                // No repeated fields exist, so there is nothing to freeze.
                return null;
            case NEW_BUILDER:
                return new a_2((byte) 0);
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Y other = (Y) arg1;
                // A non-empty string counts as present; on a merge, a present value in other
                // replaces this one.
                this.f = visitor.visitString(!this.f.isEmpty(), this.f, !other.f.isEmpty(), other.f);
                // Embedded messages are combined by the visitor rather than overwritten outright.
                this.g_3 = visitor.visitMessage(this.g_3, other.g_3);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // 10 is field 1 and 18 is field 2, both length-delimited as (n << 3) |
                            // 2; 0 signals end of input.
                            if (tag == 10) {
                                // Invalid UTF-8 fails the parse; a later field 1 overwrites an
                                // earlier one.
                                this.f = input.readStringRequireUtf8();
                                continue;
                            }
                            if (tag == 18) {
                                GeneratedMessageLite.Builder builder;
                                // If field 2 was already read, the new copy is merged into it
                                // through a builder, so repeated occurrences combine.
                                if (this.g_3 != null) {
                                    builder = (zzat.a_2) this.g_3.toBuilder();
                                } else {
                                    builder = null;
                                }
                                this.g_3 = input.readMessage(zzat.l(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom(this.g_3);
                                    this.g_3 = (zzat) builder.buildPartial();
                                }
                                continue;
                            }
                            // Unknown fields are skipped; skipField returns false on an end-group
                            // tag, which stops the loop.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // The partial message travels with the exception, wrapped as unchecked
                        // because dynamicMethod declares no IOException.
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
                // The parser is created once under the class lock; later calls read the volatile
                // field without locking.
                if (Y.e == null) {
                    synchronized (Y.class) {
                        if (Y.e == null) {
                            Y.e = new GeneratedMessageLite.DefaultInstanceBasedParser<>(d);
                        }
                    }
                }
                return Y.e;
            default:
                throw new UnsupportedOperationException();
        }
        return d;
    }
}
