/*
 * Holds one message in the protobuf wire format: a string at field 1, a list of zzay at field 2
 * and a bytes value at field 3. GeneratedMessageLite dispatches to the override a(MethodToInvoke,
 * ...), which covers creating, freezing, merging, parsing and handing out the shared parser.
 * Parsing fills the fields from a stream tag by tag. c() sums the encoded size and caches it in
 * the inherited field c. a(CodedOutputStream) writes the same fields in the same order, so the two
 * methods must change together. One default instance, built when the class loads, backs k(), the
 * builder and the parser.
 */
package com.google.b.a;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class ca extends GeneratedMessageLite<ca, ca.a_2> implements com.google.firebase.firestore.e.b_2 {
    /**
     * Shared default instance with every field empty, created in the static block and returned by
     * k(), by the builder's constructor and at the end of the dispatch method.
     */
    private static final ca d;
    /**
     * Parser, created lazily in GET_PARSER; volatile so that the double-checked lock there
     * publishes it fully to other threads.
     */
    private static volatile com.google.protobuf.S<ca> e;
    /**
     * Bit field that VISIT ORs in from the other instance when the visitor is
     * GeneratedMessageLite.g.a.
     */
    private int f;
    /**
     * Field 1; the empty string means unset, and an unset value is neither written nor counted in
     * the size.
     */
    private String g_3;
    /**
     * Field 2, holding one element per occurrence on the wire; it starts as the list returned by
     * i().
     */
    private com.google.protobuf.F.d_2<zzay> h;
    /**
     * Field 3; ByteString.EMPTY means unset.
     */
    private ByteString i;

    @Override
    protected final Object a(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new ca();
            }
            case IS_INITIALIZED: {
                // No field here is required, so the non-null default instance is returned as the
                // answer.
                return ca.d;
            }
            case MAKE_IMMUTABLE: {
                // The list is the only container here, so it is the only thing m() is called on
                // when the message is frozen.
                this.h.m();
                return null;
            }
            case NEW_BUILDER: {
                return new ca.a_2();
            }
            case VISIT: {
                GeneratedMessageLite.h visitor = ((GeneratedMessageLite.h) arg1);
                ca instance = ((ca) arg2);
                // Each scalar goes to the visitor with a flag for each side saying whether that
                // side differs from its default, which for a string means non-empty.
                this.g_3 = visitor.a(!this.g_3.isEmpty(),
                                     this.g_3, !instance.g_3.isEmpty(),
                                     instance.g_3);
                this.h = visitor.a(this.h, instance.h);
                // For bytes, the flag compares the reference with ByteString.EMPTY.
                this.i = visitor.a(this.i != ByteString.EMPTY, this.i,
                                   instance.i != ByteString.EMPTY, instance.i);
                if (visitor == GeneratedMessageLite.g.a) {
                    this.f |= instance.f;
                }

                return this;
            }
            case MERGE_FROM_STREAM: {
                boolean done = false;
                com.google.protobuf.j intputStream = ((com.google.protobuf.j) arg1);
                com.google.protobuf.v extensionRegistry = ((com.google.protobuf.v) arg2);
                while (!done) {
                    try {
                        try {
                            // Tags follow protobuf, (field number << 3) | wire type: 10, 18 and 26
                            // are fields 1, 2 and 3, all length-delimited, and 0 ends the input.
                            int tag = intputStream.x();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    break;
                                }
                                case 10:
                                    this.g_3 = intputStream.w();
                                    break;
                                case 18: {
                                    // When n() is false, the list is swapped for
                                    // GeneratedMessageLite.a(h) before appending, the same step
                                    // ia.addItem takes; each tag 18 adds one element, so repeated
                                    // occurrences accumulate.
                                    if (!this.h.n()) {
                                        this.h = GeneratedMessageLite.a(this.h);
                                    }
                                    this.h
                                            .add(intputStream
                                                         .a(zzay.t(),
                                                            extensionRegistry));
                                    break;
                                }
                                // A second field 3 overwrites the earlier bytes, so the last value
                                // read wins.
                                case 26: {
                                    this.i = intputStream.d();
                                    break;
                                }
                                // Any other tag is passed to f, and a false result ends the loop
                                // just as tag 0 does.
                                default: {
                                    if (!intputStream.f(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                        catch (InvalidProtocolBufferException e) {
                            // The partly filled message is attached to the exception, which is
                            // then wrapped unchecked because the dispatch method declares no
                            // checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        }
                        catch (IOException e) {
                            // Plain I/O failures are first turned into
                            // InvalidProtocolBufferException carrying the same message, so callers
                            // see one exception type.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage())
                                            .setUnfinishedMessage(this));
                        }
                    }
                    finally {
                    }
                }
            }
            // Once the loop ends, MERGE_FROM_STREAM falls through to here and then returns d
            // below.
            case GET_DEFAULT_INSTANCE: {
                break;
            }
            case GET_PARSER: {
                // Double-checked locking: the unsynchronized read is the fast path, and the second
                // check stops two threads from each creating a parser.
                if (ca.e == null) {
                    synchronized (ca.class) {
                        if (ca.e == null) {
                            ca.e = new GeneratedMessageLite.b_2(
                                    ca.d);
                        }
                    }
                }

                return ca.e;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }

        return ca.d;
    }

    static {
        (d = new ca()).j();
    }

    /**
     * Gives every field its default so no path sees null: the empty string, the list from i(), and
     * ByteString.EMPTY.
     */
    private ca() {
        this.g_3 = "";
        this.h = i();
        this.i = ByteString.EMPTY;
    }

    public static ca k() {
        return ca.d;
    }

    /**
     * Builder that starts from the default instance d; this class adds no setters of its own.
     */
    public static final class a_2 extends GeneratedMessageLite.a_2<ca, ca.a_2> implements com.google.firebase.firestore.e.b_2 {
        private a_2() {
            super(ca.d);
        }
    }

    @Override
    public final int c() {
        // c caches the size and holds -1 until it is computed; after that, calls return it without
        // walking the fields again.
        int size = this.c;
        if (size != -1) {
            return size;
        }

        size = 0;

        // Empty fields cost nothing; a field 1 of "ab" adds 4 bytes: one tag byte, one length byte
        // and two UTF-8 bytes.
        if (!this.g_3.isEmpty()) {
            size += CodedOutputStream.a(1, this.g_3);
        }

        // Each element is sized as its own field 2 entry, matching the one tag per element that
        // a(CodedOutputStream) writes.
        for (int i = 0; i < this.h.size(); ++i) {
            size += CodedOutputStream.a(2, this.h.get(i));
        }

        if (!this.i.isEmpty()) {
            size += CodedOutputStream.a(3, this.i);
        }
        this.c = size;
        return size;
    }

    @Override
    public final void a(CodedOutputStream stream) throws IOException {
        // Writes in field order with the same emptiness tests as c(), so the bytes written match
        // the cached size.
        if (!this.g_3.isEmpty()) {
            stream.b(1, this.g_3);
        }
        for (int valuesIndex = 0; valuesIndex < this.h.size(); ++valuesIndex) {
            stream.c(2, this.h.get(valuesIndex));
        }
        if (!this.i.isEmpty()) {
            stream.b(3, this.i);
        }
    }


}
