/*
 * b_2 is a protobuf-lite message whose only content is a repeated list of zzaw messages, field 1.
 * Callers start from l(), add elements one at a time through the builder's a(zzaw), and read them
 * back with k() and a(int). n() gives the parser that turns bytes back into the same list, and
 * dynamicMethod supplies the library hooks behind these calls. Serialization writes each element
 * as its own field-1 record in list order.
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

public final class b_2 extends GeneratedMessageLite<b_2, b_2.a_2> implements com.google.firebase.firestore.e.b_2 {
    /**
     * Frozen default instance; its empty list is shared until a builder or a parse replaces it.
     */
    private static final b_2 d;
    private static volatile Parser<b_2> e;
    /**
     * Field 1; initially the shared empty list, which is not modifiable.
     */
    private Internal.ProtobufList<zzaw> f;

    public static final class a_2 extends GeneratedMessageLite.Builder<b_2, a_2>
            implements com.google.firebase.firestore.e.b_2 {
        private a_2() {
            super(b_2.d);
        }

        a_2(byte b) {
            this();
        }

        /**
         * Appends one element and returns this builder so calls can be chained.
         */
        public final b_2.a_2 a(zzaw value) {
            // Copies the instance before changing it, so a message already built from this builder
            // is not altered.
            copyOnWrite();
            b_2 batch = (b_2) this.instance;
            // Null elements are rejected with NullPointerException before anything is added.
            if (value == null) {
                throw new NullPointerException();
            }
            // The list may still be the immutable shared empty one, so a mutable copy is taken
            // before the first add.
            if (!batch.f.isModifiable()) {
                batch.f = GeneratedMessageLite.mutableCopy(batch.f);
            }
            batch.f.add(value);
            return this;
        }
    }

    static {
        d = new b_2();
        d.makeImmutable();
    }

    private b_2() {
        this.f = emptyProtobufList();
    }

    /**
     * Each call returns a new builder seeded from the empty default instance.
     */
    public static b_2.a_2 l() {
        return d.toBuilder();
    }

    public static b_2 m() {
        return d;
    }

    /**
     * Returns the single parser created through GET_PARSER.
     */
    public static Parser<b_2> n() {
        return d.getParserForType();
    }

    public final int k() {
        return this.f.size();
    }

    public final zzaw a(int i) {
        return this.f.get(i);
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // An empty list writes nothing, so the default message encodes to zero bytes.
        for (int i = 0; i < this.f.size(); i++) {
            codedOutputStream.writeMessage(1, this.f.get(i));
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed; any other value is the stored result.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        for (int i3 = 0; i3 < this.f.size(); i3++) {
            // Each element adds its tag byte, length prefix and body; two elements of 4 bytes each
            // give 2 × (1 + 1 + 4) = 12.
            i2 += CodedOutputStream.computeMessageSize(1, this.f.get(i3));
        }
        this.memoizedSerializedSize = i2;
        return i2;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new b_2();
            case IS_INITIALIZED:
                return d;
            case MAKE_IMMUTABLE:
                // Freezes the list so the built message cannot change afterwards.
                this.f.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new a_2((byte) 0);
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                b_2 other = (b_2) arg1;
                // On a merge, visitList appends the other message's elements to this list.
                this.f = visitor.visitList(this.f, other.f);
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
                            // Tag 10 is field 1 with length-delimited wire type, (1 << 3) | 2; 0
                            // means end of input.
                            if (tag == 10) {
                                if (!this.f.isModifiable()) {
                                    this.f = GeneratedMessageLite.mutableCopy(this.f);
                                }
                                // Each record is parsed with zzaw's parser and appended in wire
                                // order.
                                this.f.add(input.readMessage(zzaw.x(), extensionRegistry));
                                continue;
                            }
                            // Unknown fields are skipped; an end-group tag makes skipField return
                            // false and stops the loop.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Failures leave as unchecked exceptions carrying the partly parsed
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
                // Double-checked locking creates the parser once across threads.
                if (b_2.e == null) {
                    synchronized (b_2.class) {
                        if (b_2.e == null) {
                            b_2.e = new GeneratedMessageLite.DefaultInstanceBasedParser<>(d);
                        }
                    }
                }
                return b_2.e;
            default:
                throw new UnsupportedOperationException();
        }
        return d;
    }
}
