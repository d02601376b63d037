/*
 * Holds a list of zzaw at field 1 and a boolean at field 2 in the protobuf wire format. It adds
 * read accessors and a builder that can append items and set the flag. GeneratedMessageLite
 * dispatches to a(MethodToInvoke, ...) for creating, freezing, merging and parsing instances and
 * for the shared parser. The parser and the builder both test n() before appending and replace the
 * list when it is false. The flag counts as set only when true: c() neither writes nor counts
 * false.
 */
package com.google.b.a;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class ia extends GeneratedMessageLite<ia, ia.a_2> implements com.google.firebase.firestore.e.b_2 {
    /**
     * Shared default instance, returned by n() and by GET_DEFAULT_INSTANCE, and used by m() and
     * o().
     */
    private static final ia d;
    /**
     * Lazily built parser; volatile for the double-checked lock in GET_PARSER.
     */
    private static volatile com.google.protobuf.S<ia> e;
    /**
     * Bit field that VISIT ORs in from the other instance when the visitor is
     * GeneratedMessageLite.g.a.
     */
    private int f;
    /**
     * Field 1; items are read with a(int) and counted with k().
     */
    private com.google.protobuf.F.d_2<zzaw> g_3;
    /**
     * Field 2; false is the default and is never encoded.
     */
    private boolean h;

    @Override
    protected final Object a(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new ia();
            }
            case IS_INITIALIZED: {
                return ia.d;
            }
            case MAKE_IMMUTABLE: {
                // Only the list has m() called on it; the boolean needs no freezing.
                this.g_3.m();
                return null;
            }
            case NEW_BUILDER: {
                return new ia.a_2();
            }
            case VISIT: {
                GeneratedMessageLite.h visitor = ((GeneratedMessageLite.h) arg1);
                ia instance = ((ia) arg2);
                this.g_3 = visitor.a(this.g_3, instance.g_3);
                // The boolean serves as its own presence flag, so a side counts as set only when
                // it is true.
                this.h = visitor.a(this.h, this.h, instance.h, instance.h);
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
                            // 10 is field 1, length-delimited; 16 is field 2 as a varint ((2 << 3)
                            // | 0); 0 ends the input.
                            int tag = intputStream.x();

                            switch (tag) {
                                case 0: {
                                    done = true;
                                    break;
                                }
                                case 10: {
                                    // When n() is false, the list is replaced through
                                    // GeneratedMessageLite.a(g_3) before the element is added;
                                    // each tag 10 adds one item.
                                    if (!this.g_3.n()) {
                                        this.g_3 = GeneratedMessageLite.a(this.g_3);
                                    }

                                    this.g_3.add(intputStream
                                            .a(zzaw.x(), extensionRegistry));
                                    break;
                                }
                                case 16: {
                                    // A repeated field 2 overwrites the flag, so the last value
                                    // wins.
                                    this.h = intputStream.c();
                                    break;
                                }
                                default: {
                                    // Other tags go to f, and a false result ends the loop.
                                    if (!intputStream.f(tag)) {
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
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    finally {
                    }
                }
            }
            // MERGE_FROM_STREAM falls through to here once its loop ends, so parsing also returns
            // d.
            case GET_DEFAULT_INSTANCE: {
                return ia.d;
            }
            case GET_PARSER: {
                // The second check under the lock keeps two threads from each storing a parser.
                if (ia.e == null) {
                    synchronized (ia.class) {
                        if (ia.e == null) {
                            ia.e = new GeneratedMessageLite.b_2(
                                    ia.d);
                        }
                    }
                }

                return ia.e;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }

    }

    static {
        (d = new ia()).j();
    }

    private ia() {
        // h starts false by Java default, so only the list needs setting.
        this.g_3 = GeneratedMessageLite.i();
    }

    /**
     * Entry point for building: returns the result of b() called on the default instance.
     */
    public static ia.a_2 m() {
        return ia.d.b();
    }

    public static ia n() {
        return ia.d;
    }

    public static com.google.protobuf.S<ia> o() {
        return ia.d.g();
    }

    /**
     * Returns element n of field 1; n must lie between 0 and k() - 1.
     */
    public final zzaw a(int n) {
        return this.g_3.get(n);
    }

    @Override
    public final int c() {
        // Returns the cached size unless it is -1, meaning not yet computed.
        int serializedSize = this.c;
        if (serializedSize != -1) {
            return serializedSize;
        }

        serializedSize = 0;

        for (int index = 0; index < this.g_3.size(); ++index) {
            serializedSize += CodedOutputStream.a(1, this.g_3.get(index));
        }

        final boolean flag = this.h;
        // A true flag adds 2 bytes, tag 16 and the varint 1; with one element of own size 3 plus a
        // true flag, the total is 1 + 1 + 3 + 2 = 7.
        if (flag) {
            serializedSize += CodedOutputStream.a(2, flag);
        }

        return this.c = serializedSize;
    }

    public final int k() {
        return this.g_3.size();
    }

    public final boolean l() {
        return this.h;
    }

    @Override
    public final void a(CodedOutputStream codedOutputStream) throws IOException {
        // Writes the list, then the flag only if true, matching the order and tests in c().
        for (int i = 0; i < this.g_3.size(); ++i) {
            codedOutputStream.c(1, this.g_3.get(i));
        }
        final boolean flag = this.h;
        if (flag) {
            codedOutputStream.b(2, flag);
        }
    }

    // Appends an element to the repeated field, making the list mutable first if needed.
    private static void addItem(ia message, zzaw item) {
        // A null item is rejected before the list is touched, so a failed call leaves the message
        // unchanged.
        if (item == null) {
            throw new NullPointerException();
        }
        if (!message.g_3.n()) {
            message.g_3 = GeneratedMessageLite.a(message.g_3);
        }
        message.g_3.add(item);
    }

    /**
     * Builder seeded from d, with setters for appending items and for the flag.
     */
    public static final class a_2 extends GeneratedMessageLite.a_2<ia, ia.a_2> implements com.google.firebase.firestore.e.b_2 {
        private a_2() {
            super(ia.d);
        }

        public final ia.a_2 a(zzaw value) {
            // b() runs before the held message b is changed, in this setter and in the next; a
            // null value throws NullPointerException from addItem.
            b();
            ia.addItem((ia) b, value);
            return this;
        }

        public final ia.a_2 a(boolean value) {
            // Sets field 2 directly on the held message; passing false makes it unset again on the
            // wire.
            b();
            ((ia) b).h = value;
            return this;
        }
    }

}
