/*
 * Holds a list of T at field 1 and an optional com.google.protobuf.ea message at field 2, in the
 * protobuf wire format. GeneratedMessageLite dispatches to a(MethodToInvoke, ...), which creates,
 * freezes, merges and parses instances and hands out the shared parser. Field 2 is null when
 * absent: output and size skip it, while k() falls back to com.google.protobuf.ea.k() so readers
 * never get null. c() caches its total, and a(CodedOutputStream) writes the same fields in the
 * same order.
 */
package com.google.b.a;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class ea extends GeneratedMessageLite<ea, ea.a_2> implements com.google.firebase.firestore.e.b_2 {
    /**
     * Shared default instance, with an empty list and h null, returned by l() and at the end of
     * the dispatch method.
     */
    private static final ea d;
    /**
     * Lazily built parser; volatile for the double-checked lock in GET_PARSER.
     */
    private static volatile com.google.protobuf.S<ea> e;
    /**
     * Bit field that VISIT ORs in from the other instance when the visitor is
     * GeneratedMessageLite.g.a.
     */
    private int f;
    /**
     * Field 1, holding one T per occurrence on the wire.
     */
    private com.google.protobuf.F.d_2<T> g_3;
    /**
     * Field 2; null means never set, which is how this class tells presence apart from any value.
     */
    private com.google.protobuf.ea h;

    @Override
    protected final Object a(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new ea();
            }
            case IS_INITIALIZED: {
                return ea.d;
            }
            case MAKE_IMMUTABLE: {
                // Only the list has m() called on it; h is left as it is.
                this.g_3.m();
                return null;
            }
            case NEW_BUILDER: {
                return new ea.a_2();
            }
            case VISIT: {
                GeneratedMessageLite.h visitor = ((GeneratedMessageLite.h) arg1);
                ea instance = ((ea) arg2);
                this.g_3 = visitor.a(this.g_3, instance.g_3);
                // The message field is passed as a plain pair of values with no flags; nullness is
                // the only presence marker for it in this class.
                this.h = visitor.a(this.h, instance.h);
                if (visitor == GeneratedMessageLite.g.a) {
                    this.f |= instance.f;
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
                            // 10 is field 1 and 18 is field 2, both length-delimited, and 0 ends
                            // the input.
                            int tag = inputStream.x();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    break;
                                }
                                case 10: {
                                    // When n() is false, the list is replaced through
                                    // GeneratedMessageLite.a(g_3) before the new element is
                                    // appended.
                                    if (!this.g_3.n()) {
                                        this.g_3 = GeneratedMessageLite.a(this.g_3);
                                    }
                                    this.g_3
                                            .add(inputStream
                                                         .a(T.m(),
                                                            extensionRegistry));
                                    break;
                                }
                                case 18: {
                                    // If field 2 was already set, a builder is taken from the old
                                    // value with b(), the newly read value is passed to its b, and
                                    // the result of d() replaces h. A second field 2 entry is thus
                                    // combined with the first instead of discarding it; with h
                                    // null, the value just read is kept as it is.
                                    GeneratedMessageLite.a_2 subBuilder = null;
                                    if (this.h != null) {
                                        subBuilder = this.h.b();
                                    }

                                    this.h = inputStream.a(com.google.protobuf.ea.o(),
                                                           extensionRegistry);
                                    if (subBuilder != null) {
                                        ((com.google.protobuf.ea.a_2) subBuilder)
                                                .b(this.h);
                                        this.h = ((com.google.protobuf.ea) subBuilder.d());
                                    }

                                    break;
                                }
                                default: {
                                    // Other tags go to f, and a false result ends the loop.
                                    if (!inputStream.f(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                        catch (InvalidProtocolBufferException e) {
                            // Attaches the partly parsed message and rethrows it unchecked, as the
                            // dispatch method declares no checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        }
                        catch (IOException e) {
                            // I/O errors become InvalidProtocolBufferException with the same
                            // message before being wrapped.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage())
                                            .setUnfinishedMessage(this));
                        }
                    }
                    finally {
                    }
                }
            }
            // Parsing falls through to here after the loop, then returns d below.
            case GET_DEFAULT_INSTANCE: {
                break;
            }
            case GET_PARSER: {
                // Double-checked locking, so only one parser is ever stored even under concurrent
                // first calls.
                if (ea.e == null) {
                    synchronized (ea.class) {
                        if (ea.e == null) {
                            ea.e = new GeneratedMessageLite.b_2(
                                    ea.d);
                        }
                    }
                }

                return ea.e;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }

        return ea.d;
    }

    static {
        (d = new ea()).j();
    }

    private ea() {
        // Only the list needs a value; h stays null, meaning field 2 is absent.
        this.g_3 = i();
    }

    public static ea l() {
        return ea.d;
    }

    @Override
    public final void a(CodedOutputStream stream) throws IOException {
        for (int itemsIndex = 0; itemsIndex < this.g_3.size(); ++itemsIndex) {
            stream.c(1, this.g_3.get(itemsIndex));
        }

        // Written only when set; k() is used for the value, but after this null check it returns h
        // itself.
        if (this.h != null) {
            stream.c(2, this.k());
        }
    }

    @Override
    public final int c() {
        int size = this.c;
        if (size != -1) {
            return size;
        }

        size = 0;

        for (int itemsIndex = 0; itemsIndex < this.g_3.size(); ++itemsIndex) {
            size += CodedOutputStream.a(1, this.g_3.get(itemsIndex));
        }

        // When h is set, field 2 adds a tag byte, a length and the nested size; when h is null it
        // adds nothing, so an empty list and a null h give 0.
        if (this.h != null) {
            size += CodedOutputStream.a(2, this.k());
        }
        this.c = size;
        return size;
    }

    /**
     * Never returns null: an absent field reads as com.google.protobuf.ea.k(), so callers need no
     * null check but cannot tell absence apart from that value.
     */
    public final com.google.protobuf.ea k() {
        return (this.h == null) ? com.google.protobuf.ea.k() : this.h;
    }

    /**
     * Builder seeded from the default instance d, with no setters of its own.
     */
    public static final class a_2 extends GeneratedMessageLite.a_2<ea, ea.a_2> implements com.google.firebase.firestore.e.b_2 {
        private a_2() {
            super(ea.d);
        }
    }

}
