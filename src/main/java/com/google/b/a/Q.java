/*
 * Q is a protobuf-lite message with four fields: a UTF-8 string as field 1, a byte string as field
 * 2, a repeated list of T messages as field 3, and an optional embedded ea message as field 4.
 * writeTo and getSerializedSize walk the fields in the same order and skip unset ones, so the
 * computed size matches the bytes written. dynamicMethod serves the library's reflective hooks:
 * creating instances and builders, merging through a visitor, parsing from a stream, and handing
 * out a lazily built shared parser. The static default instance d is frozen at class load and acts
 * as builder prototype and parser template.
 */
package com.google.b.a;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Q extends GeneratedMessageLite<Q, Q.a_2> implements com.google.firebase.firestore.e.b_2 {
    /**
     * Shared immutable default instance; it is created and frozen in the static block before any
     * builder or parser can reference it.
     */
    private static final Q d;
    /**
     * Parser created on the first GET_PARSER request; volatile so the double-checked lock
     * publishes it fully to other threads.
     */
    private static volatile Parser<Q> e;
    /**
     * Bit field touched only by the merge visitor, which ORs the other message's bits into it.
     */
    private int f;
    /**
     * Field 4; null means unset, which is how writeTo and getSerializedSize decide whether to emit
     * it.
     */
    private com.google.protobuf.ea j;
    private String g_3;
    private ByteString h;
    /**
     * Field 3; starts as the shared empty list, which is not modifiable, so parsing swaps in a
     * mutable copy before the first add.
     */
    private Internal.ProtobufList<T> i;

    public static final class a_2 extends GeneratedMessageLite.Builder<Q, a_2>
            implements com.google.firebase.firestore.e.b_2 {
        private a_2() {
            // The builder starts from a new mutable instance obtained through the default instance
            // d.
            super(Q.d);
        }

        a_2(byte b) {
            this();
        }
    }

    static {
        d = new Q();
        d.makeImmutable();
    }

    /**
     * Fields start at proto3 defaults of empty string and empty bytes, so they are omitted on
     * serialization until set; j stays null.
     */
    private Q() {
        this.g_3 = "";
        this.h = ByteString.EMPTY;
        this.i = emptyProtobufList();
    }

    public static Q n() {
        return d;
    }

    public final int l() {
        return this.i.size();
    }

    public final T a(int i) {
        return this.i.get(i);
    }

    public final ByteString k() {
        return this.h;
    }

    /**
     * An unset field 4 is read as ea.k() instead of null.
     */
    public final com.google.protobuf.ea m() {
        return this.j == null ? com.google.protobuf.ea.k() : this.j;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Fields are written in ascending field-number order and default-valued scalars are
        // skipped, matching proto3 encoding.
        if (!this.g_3.isEmpty()) {
            codedOutputStream.writeString(1, this.g_3);
        }
        if (!this.h.isEmpty()) {
            codedOutputStream.writeBytes(2, this.h);
        }
        // Each list element becomes its own length-delimited field-3 record; an empty list writes
        // nothing.
        for (int i = 0; i < this.i.size(); i++) {
            codedOutputStream.writeMessage(3, this.i.get(i));
        }
        if (this.j != null) {
            codedOutputStream.writeMessage(4, m());
        }
    }

    @Override
    public final int getSerializedSize() {
        int size;
        // memoizedSerializedSize holds -1 until the first computation; afterwards the stored value
        // is returned without walking the fields again.
        int i = this.memoizedSerializedSize;
        if (i == -1) {
            if (this.g_3.isEmpty()) {
                size = 0;
            } else {
                // computeStringSize counts the tag, the length prefix and the UTF-8 bytes; for
                // example a three-character ASCII string costs 1 + 1 + 3 = 5 bytes.
                size = CodedOutputStream.computeStringSize(1, this.g_3) + 0;
            }
            if (!this.h.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(2, this.h);
            }
            for (int i2 = 0; i2 < this.i.size(); i2++) {
                size += CodedOutputStream.computeMessageSize(3, this.i.get(i2));
            }
            if (this.j != null) {
                size += CodedOutputStream.computeMessageSize(4, m());
            }
            this.memoizedSerializedSize = size;
        } else {
            size = i;
        }
        return size;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Q();
            // Returning a non-null value tells the library the message is initialized; no required
            // fields exist here.
            case IS_INITIALIZED:
                return d;
            case MAKE_IMMUTABLE:
                // Freezes the repeated list so an instance cannot change after it is built; the
                // scalar fields need no action.
                this.i.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new a_2((byte) 0);
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Q other = (Q) arg1;
                // The visitor decides per field whether to keep this value or take the other's,
                // using non-emptiness as the presence flag for the string and identity with
                // ByteString.EMPTY for the bytes.
                this.g_3 = visitor.visitString(!this.g_3.isEmpty(), this.g_3, !other.g_3.isEmpty(), other.g_3);
                this.h = visitor.visitByteString(this.h != ByteString.EMPTY, this.h,
                        other.h != ByteString.EMPTY, other.h);
                this.i = visitor.visitList(this.i, other.i);
                this.j = visitor.visitMessage(this.j, other.j);
                // Only a merge ORs the other message's bit field in; other visitors leave f
                // untouched.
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
                        // Tags combine field number and wire type as (number << 3) | type, so 10,
                        // 18, 26 and 34 are fields 1 to 4 with length-delimited type 2; for
                        // example field 3 gives (3 << 3) | 2 = 26. A tag of 0 marks the end of
                        // input.
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                // Invalid UTF-8 fails the parse instead of being stored; a
                                // repeated field 1 overwrites the earlier value.
                                this.g_3 = input.readStringRequireUtf8();
                                continue;
                            }
                            if (tag == 18) {
                                this.h = input.readBytes();
                                continue;
                            }
                            if (tag == 26) {
                                if (!this.i.isModifiable()) {
                                    this.i = GeneratedMessageLite.mutableCopy(this.i);
                                }
                                // Each field-3 record is parsed with T's parser and appended, so
                                // repeated records accumulate in wire order.
                                this.i.add(input.readMessage(T.m(), extensionRegistry));
                                continue;
                            }
                            if (tag == 34) {
                                GeneratedMessageLite.Builder builder;
                                // When field 4 appears more than once, the new message is merged
                                // into the earlier one instead of replacing it, following protobuf
                                // merge rules for embedded messages.
                                if (this.j != null) {
                                    builder = (com.google.protobuf.ea.a_2) this.j.toBuilder();
                                } else {
                                    builder = null;
                                }
                                this.j = input.readMessage(com.google.protobuf.ea.o(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom(this.j);
                                    this.j = (com.google.protobuf.ea) builder.buildPartial();
                                }
                                continue;
                            }
                            // Unknown fields are skipped; skipField returns false on an end-group
                            // tag, which ends the loop just like end of input.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as unchecked exceptions carrying the partly filled
                        // message, because dynamicMethod cannot declare IOException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are first turned into InvalidProtocolBufferException
                        // so callers see a single error type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                .setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking builds the parser once even when several threads ask at
                // the same time.
                if (Q.e == null) {
                    synchronized (Q.class) {
                        if (Q.e == null) {
                            Q.e = new GeneratedMessageLite.DefaultInstanceBasedParser<>(d);
                        }
                    }
                }
                return Q.e;
            default:
                throw new UnsupportedOperationException();
        }
        // GET_DEFAULT_INSTANCE and a finished stream merge both end here and return the default
        // instance.
        return d;
    }
}
