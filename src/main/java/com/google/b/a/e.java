/*
 * Holds a list of ma at field 1 and a string at field 2 in the protobuf wire format.
 * GeneratedMessageLite dispatches to a(MethodToInvoke, ...), which creates, freezes, merges and
 * parses instances and hands out the shared parser. c() and a(CodedOutputStream) size and write
 * the same two fields in the same order, with the size cached after the first call. The default
 * instance d, built when the class loads, seeds both the builder and the parser.
 */
package com.google.b.a;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class e extends GeneratedMessageLite<e, e.a_2> implements com.google.firebase.firestore.e.b_2 {
    /**
     * Shared default instance, with an empty list and string, returned by k() and at the end of
     * the dispatch method.
     */
    private static final e d;
    /**
     * Parser, created once in GET_PARSER; volatile for the double-checked lock there.
     */
    private static volatile com.google.protobuf.S<e> e_3;
    /**
     * Bit field that VISIT ORs in from the other instance when the visitor is
     * GeneratedMessageLite.g.a.
     */
    private int f;
    /**
     * Field 1, holding one element per occurrence; it starts as the list from i().
     */
    private com.google.protobuf.F.d_2<ma> g_3;
    /**
     * Field 2; "" counts as unset and is skipped on output.
     */
    private String h;

    @Override
    protected final Object a(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new e();
            }
            case IS_INITIALIZED: {
                return e.d;
            }
            case MAKE_IMMUTABLE: {
                // The list is the only container, so it alone has m() called on it when freezing.
                this.g_3.m();
                return null;
            }
            case NEW_BUILDER: {
                return new e.a_2();
            }
            case VISIT: {
                GeneratedMessageLite.h visitor = ((GeneratedMessageLite.h) arg1);
                e instance = ((e) arg2);
                // Lists go to the visitor whole, while the string goes with a non-empty flag for
                // each side.
                this.g_3 = visitor.a(this.g_3, instance.g_3);
                this.h = visitor.a(!this.h.isEmpty(), this.h,
                                   !instance.h.isEmpty(), instance.h);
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
                            // the input; field 1 is the list here, the reverse of ca.
                            int tag = inputStream.x();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    break;
                                }
                                case 10: {
                                    // When n() is false, the list is replaced by
                                    // GeneratedMessageLite.a(g_3) before each append; every tag 10
                                    // adds one element.
                                    if (!this.g_3.n()) {
                                        this.g_3 = GeneratedMessageLite.a(this.g_3);
                                    }
                                    this.g_3
                                            .add(inputStream
                                                         .a(ma.p(),
                                                            extensionRegistry));
                                    break;
                                }
                                case 18: {
                                    // A repeated field 2 overwrites the string, so the last value
                                    // wins.
                                    this.h = inputStream.w();
                                    break;
                                }
                                default: {
                                    // Other tags go to f, and a false result stops parsing.
                                    if (!inputStream.f(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                        catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Attaches the partial message and rethrows it unchecked, because the
                            // dispatch method declares no checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        }
                        catch (IOException e) {
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(e.getMessage())
                                            .setUnfinishedMessage(this));
                        }
                    }
                    finally {
                    }
                }
            }
            // The parse loop falls through to here once done, then returns d below.
            case GET_DEFAULT_INSTANCE: {
                break;
            }
            case GET_PARSER: {
                // The second check inside the lock keeps two threads from each building a parser.
                if (e.e_3 == null) {
                    synchronized (e.class) {
                        if (e.e_3 == null) {
                            e.e_3 = new GeneratedMessageLite.b_2(
                                    e.d);
                        }
                    }
                }

                return e.e_3;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }

        return e.d;
    }

    static {
        (d = new e()).j();
    }

    private e() {
        // Defaults: an empty list from i() and "" for the string, so neither field is ever null.
        this.g_3 = i();
        this.h = "";
    }

    public static e k() {
        return e.d;
    }

    @Override
    public final void a(CodedOutputStream stream) throws IOException {
        // The list goes first, each element as its own field 1 entry; this order and these checks
        // must match c().
        for (int valuesIndex = 0; valuesIndex < this.g_3.size(); ++valuesIndex) {
            stream.c(1, this.g_3.get(valuesIndex));
        }

        if (!this.h.isEmpty()) {
            stream.b(2, this.h);
        }
    }

    @Override
    public final int c() {
        // Returns the cached size when it is not -1, the value used until it is first computed.
        int size = this.c;
        if (size != -1) {
            return size;
        }

        size = 0;

        // Two elements add two separate field 1 entries, each made of a tag, a length and the
        // element's own bytes; an empty list adds 0.
        for (int valuesIndex = 0; valuesIndex < this.g_3.size(); ++valuesIndex) {
            size += CodedOutputStream.a(1, this.g_3.get(valuesIndex));
        }

        if (!this.h.isEmpty()) {
            size += CodedOutputStream.a(2, this.h);
        }

        this.c = size;
        return size;
    }

    public static final class a_2 extends GeneratedMessageLite.a_2<e, e.a_2> implements com.google.firebase.firestore.e.b_2 {
        private a_2() {
            super(e.d);
        }


    }


}
