/*
 * T is a protobuf-lite message holding an optional embedded ea message as field 1 and a repeated
 * list of zzaw messages as field 2. Serialization and size computation visit the two fields in the
 * same order and skip an unset field 1. dynamicMethod supplies the library hooks for instances,
 * builders, visitor merges, stream parsing and a lazily created shared parser. Q parses its
 * field-3 records through the parser that m() returns.
 */
package com.google.b.a;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class T extends GeneratedMessageLite<T, T.a_2> implements com.google.firebase.firestore.e.b_2 {
    /**
     * Frozen default instance; it serves as builder prototype, parser template and the object
     * returned for GET_DEFAULT_INSTANCE.
     */
    private static final T d;
    private static volatile Parser<T> e;
    /**
     * Bit field changed only by the merge visitor, which ORs in the other message's bits.
     */
    private int f;
    /**
     * Field 1; null marks it unset, so it is neither written nor counted.
     */
    private com.google.protobuf.ea g_3;
    /**
     * Field 2; begins as the shared immutable empty list and is replaced by a mutable copy on the
     * first parsed element.
     */
    private Internal.ProtobufList<zzaw> h;

    public static final class a_2 extends GeneratedMessageLite.Builder<T, a_2>
            implements com.google.firebase.firestore.e.b_2 {
        private a_2() {
            super(T.d);
        }

        a_2(byte b) {
            this();
        }
    }

    static {
        d = new T();
        d.makeImmutable();
    }

    private T() {
        this.h = emptyProtobufList();
    }

    /**
     * Returns the parser built through GET_PARSER, so once it exists every call yields the same
     * instance.
     */
    public static Parser<T> m() {
        return d.getParserForType();
    }

    public final int l() {
        return this.h.size();
    }

    public final zzaw a(int i) {
        return this.h.get(i);
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // An unset field 1 writes nothing; when set, k() supplies the value.
        if (this.g_3 != null) {
            codedOutputStream.writeMessage(1, k());
        }
        // Each element becomes a separate length-delimited field-2 record in list order.
        for (int i = 0; i < this.h.size(); i++) {
            codedOutputStream.writeMessage(2, this.h.get(i));
        }
    }

    @Override
    public final int getSerializedSize() {
        int size;
        int i = this.memoizedSerializedSize;
        // -1 means the size has not been computed yet; the first call stores the total so later
        // calls return it directly.
        if (i == -1) {
            if (this.g_3 != null) {
                size = CodedOutputStream.computeMessageSize(1, k()) + 0;
            } else {
                size = 0;
            }
            for (int i2 = 0; i2 < this.h.size(); i2++) {
                size += CodedOutputStream.computeMessageSize(2, this.h.get(i2));
            }
            this.memoizedSerializedSize = size;
        } else {
            size = i;
        }
        return size;
    }

    /**
     * An unset field 1 is read as ea.k() instead of null.
     */
    public final com.google.protobuf.ea k() {
        return this.g_3 == null ? com.google.protobuf.ea.k() : this.g_3;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new T();
            case IS_INITIALIZED:
                return d;
            case MAKE_IMMUTABLE:
                // Only the list needs freezing; the embedded message reference is left as is.
                this.h.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new a_2((byte) 0);
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                T other = (T) arg1;
                // On a merge the visitor combines the two embedded messages and visitList appends
                // the other message's elements to this list.
                this.g_3 = visitor.visitMessage(this.g_3, other.g_3);
                this.h = visitor.visitList(this.h, other.h);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.f |= other.f;
                }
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
                            // Tag 10 is (1 << 3) | 2, field 1 as length-delimited, and tag 18 is
                            // field 2; tag 0 means the input is exhausted.
                            if (tag == 10) {
                                GeneratedMessageLite.Builder builder;
                                // A repeated field 1 is merged into the value already read rather
                                // than replacing it, as protobuf requires for embedded messages.
                                if (this.g_3 != null) {
                                    builder = (com.google.protobuf.ea.a_2) this.g_3.toBuilder();
                                } else {
                                    builder = null;
                                }
                                this.g_3 = input.readMessage(com.google.protobuf.ea.o(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom(this.g_3);
                                    this.g_3 = (com.google.protobuf.ea) builder.buildPartial();
                                }
                                continue;
                            }
                            if (tag == 18) {
                                if (!this.h.isModifiable()) {
                                    this.h = GeneratedMessageLite.mutableCopy(this.h);
                                }
                                // Elements are parsed with zzaw's parser and appended, keeping
                                // wire order.
                                this.h.add(input.readMessage(zzaw.x(), extensionRegistry));
                                continue;
                            }
                            // Unknown tags are skipped; a false result from skipField means an
                            // end-group tag and stops parsing.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Errors leave as unchecked exceptions that carry the partly parsed
                        // message.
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
                // Double-checked locking on the class object creates the parser once; the volatile
                // field makes the result visible to other threads.
                if (T.e == null) {
                    synchronized (T.class) {
                        if (T.e == null) {
                            T.e = new GeneratedMessageLite.DefaultInstanceBasedParser<>(d);
                        }
                    }
                }
                return T.e;
            default:
                throw new UnsupportedOperationException();
        }
        return d;
    }
}
