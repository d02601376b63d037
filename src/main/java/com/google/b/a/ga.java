/*
 * Holds three strings at fields 1 to 3 and two optional messages, ma at field 4 and sa at field 5,
 * in the protobuf wire format. GeneratedMessageLite dispatches to a(MethodToInvoke, ...): parsing
 * sets fields from a stream tag by tag, VISIT merges another instance field by field, and the
 * parser is built once from the default instance. Strings use "" for unset and the messages use
 * null. c() and a(CodedOutputStream) skip both kinds of unset field and handle the fields in the
 * same order. The private m() and n() turn a null message into that type's default instance.
 */
package com.google.b.a;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class ga extends GeneratedMessageLite<ga, ga.a_2> implements com.google.firebase.firestore.e.b_2 {
    /**
     * Shared default instance, with three empty strings and both messages null, returned by k()
     * and at the end of the dispatch method.
     */
    private static final ga d;
    /**
     * Parser, built lazily in GET_PARSER; volatile so the double-checked lock publishes it safely.
     */
    private static volatile com.google.protobuf.S<ga> e;
    /**
     * Field 1; "" means unset, as with fields 2 and 3 below.
     */
    private String f;
    private String g_3;
    private String h;
    /**
     * Field 4; null until set, and read through m().
     */
    private ma i;
    /**
     * Field 5; null until set, and read through n().
     */
    private sa j;

    @Override
    protected final Object a(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new ga();
            }
            case IS_INITIALIZED: {
                return ga.d;
            }
            case MAKE_IMMUTABLE: {
                // Nothing needs freezing, because this message has no list fields.
                return null;
            }
            case NEW_BUILDER: {
                return new ga.a_2();
            }
            case VISIT: {
                GeneratedMessageLite.h visitor = ((GeneratedMessageLite.h) arg1);
                ga instance = ((ga) arg2);
                // Each string is passed with flags saying whether that side is non-empty.
                this.f = visitor
                        .a(!this.f.isEmpty(), this.f, !instance.f.isEmpty(),
                           instance.f);
                this.g_3 = visitor
                        .a(!this.g_3.isEmpty(), this.g_3, !instance.g_3.isEmpty(),
                           instance.g_3);
                this.h = visitor
                        .a(!this.h.isEmpty(), this.h,
                           !instance.h.isEmpty(), instance.h);
                // The two message fields are passed as plain value pairs with no flags; null is
                // the only presence marker for them here.
                this.i = visitor
                        .a(this.i, instance.i);
                this.j = visitor
                        .a(this.j, instance.j);
                if (visitor == GeneratedMessageLite.g.a) {
                }

                return this;
            }
            case MERGE_FROM_STREAM: {
                boolean done = false;
                com.google.protobuf.j inputStream = ((com.google.protobuf.j) arg1);
                com.google.protobuf.v extensionRegistry = ((com.google.protobuf.v) arg2);
                while (!done) {
                    try {
                        try {
                            // 10, 18 and 26 are fields 1 to 3, and 34 and 42 are fields 4 and 5,
                            // all length-delimited ((n << 3) | 2); 0 ends the input.
                            int tag = inputStream.x();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    break;
                                }
                                case 10: {
                                    // Strings are overwritten on each occurrence, so the last
                                    // value read wins.
                                    this.f = inputStream.w();
                                    break;
                                }
                                case 18: {
                                    this.g_3 = inputStream.w();
                                    break;
                                }
                                case 26: {
                                    this.h = inputStream.w();
                                    break;
                                }
                                case 34: {
                                    // When field 4 already holds a value, a builder from its b()
                                    // takes the newly read ma through b, and the result of d()
                                    // replaces i. A repeated field 4 is thus combined with the
                                    // earlier value; when i is null, the value just read is stored
                                    // directly.
                                    com.google.protobuf.GeneratedMessageLite.a_2 subBuilder = null;
                                    if (this.i != null) {
                                        subBuilder = this.i.b();
                                    }

                                    this.i = inputStream
                                            .a(ma.p(),
                                               extensionRegistry);
                                    if (subBuilder != null) {
                                        ((ma.a_2) subBuilder)
                                                .b(this.i);
                                        this.i = ((ma) subBuilder.d());
                                    }

                                    break;
                                }
                                case 42: {
                                    // Same combining step as field 4, for sa at field 5.
                                    GeneratedMessageLite.a_2 subBuilder = null;
                                    if (this.j != null) {
                                        subBuilder = this.j.b();
                                    }

                                    this.j = inputStream
                                            .a(sa.n(),
                                               extensionRegistry);
                                    if (subBuilder != null) {
                                        ((sa.a_2) subBuilder)
                                                .b(this.j);
                                        this.j = ((sa) subBuilder
                                                .d());
                                    }

                                    break;
                                }
                                default: {
                                    // Unknown tags go to f, and a false result ends the loop.
                                    if (!inputStream.f(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                        catch (InvalidProtocolBufferException e) {
                            // Attaches the partial message and rethrows it unchecked, since the
                            // dispatch method declares no checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        }
                        catch (IOException e) {
                            // I/O failures are converted to InvalidProtocolBufferException with
                            // the same message first.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage())
                                            .setUnfinishedMessage(this));
                        }
                    }
                    finally {
                    }
                }
            }
            // The parse loop falls through to here, then returns d below.
            case GET_DEFAULT_INSTANCE: {
                break;
            }
            case GET_PARSER: {
                // The second null check under the lock stops two threads from each creating a
                // parser.
                if (ga.e == null) {
                    synchronized (ga.class) {
                        if (ga.e == null) {
                            ga.e = new GeneratedMessageLite.b_2(
                                    ga.d);
                        }
                    }
                }

                return ga.e;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }

        return ga.d;
    }

    static {
        (d = new ga()).j();
    }

    /**
     * Only the strings need defaults; i and j stay null, marking fields 4 and 5 absent.
     */
    private ga() {
        this.f = "";
        this.g_3 = "";
        this.h = "";
    }

    public static ga k() {
        return ga.d;
    }

    /**
     * Null-safe read of field 4: returns ma.o() while i is unset.
     */
    private ma m() {
        return (this.i == null) ? ma.o() : this.i;
    }

    /**
     * Null-safe read of field 5: returns sa.m() while j is unset.
     */
    private sa n() {
        return (this.j == null) ? sa.m() : this.j;
    }

    @Override
    public final void a(CodedOutputStream stream) throws IOException {
        // Fields are written in number order with the same tests as c(), so the bytes written
        // match the cached size.
        if (!this.f.isEmpty()) {
            stream.b(1, this.f);
        }
        if (!this.g_3.isEmpty()) {
            stream.b(2, this.g_3);
        }
        if (!this.h.isEmpty()) {
            stream.b(3, this.h);
        }
        // m() is reached only after the null check, so here it returns i itself.
        if (this.i != null) {
            stream.c(4, this.m());
        }
        if (this.j != null) {
            stream.c(5, this.n());
        }
    }

    @Override
    public final int c() {
        // Returns the cached size unless it is -1, meaning not yet computed.
        int size = this.c;
        if (size != -1) {
            return size;
        }

        size = 0;

        // With f = "ab" and every other field unset, the total is 4: one tag byte, one length byte
        // and two bytes.
        if (!this.f.isEmpty()) {
            size += CodedOutputStream.a(1, this.f);
        }
        if (!this.g_3.isEmpty()) {
            size += CodedOutputStream.a(2, this.g_3);
        }
        if (!this.h.isEmpty()) {
            size += CodedOutputStream.a(3, this.h);
        }
        if (this.i != null) {
            size += CodedOutputStream.a(4, this.m());
        }
        if (this.j != null) {
            size += CodedOutputStream.a(5, this.n());
        }
        // The sum is stored so later calls skip the field walk.
        this.c = size;
        return size;
    }

    public static final class a_2 extends GeneratedMessageLite.a_2<ga, ga.a_2> implements com.google.firebase.firestore.e.b_2 {
        private a_2() {
            super(ga.d);
        }
    }
}
