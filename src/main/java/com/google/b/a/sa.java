/*
 * Holds a message whose only field is a repeated string list at field 1. Strings enter either by
 * parsing, where each tag 10 appends one entry, or through the builder returned by l(), whose
 * a(String) calls b() and then the private addStrings on the message held in b. c() adds up each
 * string's size plus one tag byte and caches the total in the inherited field c, and
 * a(CodedOutputStream) writes the entries in list order. The dispatch method a(MethodToInvoke,
 * ...) covers creation, merging, parsing and a lazily built parser based on DEFAULT_INSTANCE.
 */
package com.google.b.a;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class sa extends
    GeneratedMessageLite<sa, sa.a_2> implements
    com.google.firebase.firestore.e.b_2 {
  private sa() {
    strings_ = GeneratedMessageLite.i();
  }
  private com.google.protobuf.F.d_2<java.lang.String> strings_;

  /**
   * Together with a(index), gives read access by position without handing out the list itself.
   */
  public final int k() {
    return strings_.size();
  }

  public final java.lang.String a(int index) {
    return strings_.get(index);
  }

  private void addStrings(String value) {
    // Null is rejected before the list is touched, so a failed add leaves strings_ unchanged.
    if (value == null) {
      throw new NullPointerException();
    }
    // If n() reports false, the list is first replaced by GeneratedMessageLite.a(strings_), and
    // then the value is appended.
    if (!strings_.n()) {
      strings_ = GeneratedMessageLite.a(strings_);
    }
    strings_.add(value);
  }

  @java.lang.Override
  public final void a(CodedOutputStream output) throws IOException {
    for (int i = 0; i < strings_.size(); i++) {
      output.b(1, strings_.get(i));
    }
  }

  @java.lang.Override
  public final int c() {
    int size = c;
    if (size != -1) {
      return size;
    }

    size = 0;
    {
      int dataSize = 0;
      for (int i = 0; i < strings_.size(); i++) {
        dataSize += CodedOutputStream.a(strings_.get(i));
      }
      size += dataSize;
      // Tag 10 (field 1 << 3 | 2) takes one byte, so three strings add 3 bytes on top of their own
      // sizes.
      size += 1 * strings_.size();
    }
    c = size;
    return size;
  }

  public static sa.a_2 l() {
    return DEFAULT_INSTANCE.b();
  }

  public static final class a_2 extends
      GeneratedMessageLite.a_2<
        sa, sa.a_2> implements
      com.google.firebase.firestore.e.b_2 {
    private a_2() {
      super(DEFAULT_INSTANCE);
    }

    public final sa.a_2 a(
        String value) {
      // b() runs before the append; the value then goes to the message held in b, where a null
      // value throws NullPointerException.
      b();
      ((sa) b).addStrings(value);
      return this;
    }
  }
  @java.lang.Override
  protected final Object a(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new sa();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // MAKE_IMMUTABLE acts only on the string list, the sole field.
        strings_.m();
        return null;
      }
      case NEW_BUILDER: {
        return new a_2();
      }
      case VISIT: {
        GeneratedMessageLite.h visitor =
            (GeneratedMessageLite.h) arg0;
        sa other = (sa) arg1;
        strings_= visitor.a(strings_,
            other.strings_);
        if (visitor == GeneratedMessageLite.g.a) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.j input =
            (com.google.protobuf.j) arg0;
        boolean done = false;
        while (!done) {
          // Here the try sits inside the loop, so each tag read has its own handlers; any failure
          // is still rethrown and ends parsing.
          try {
            int tag = input.x();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                if (!input.f(tag)) {
                  done = true;
                }
                break;
              }
              // Each occurrence of tag 10 appends one string, so entries keep their wire order and
              // duplicates are kept.
              case 10: {
                String s = input.w();
                if (!strings_.n()) {
                  strings_ = GeneratedMessageLite.a(strings_);
                }
                strings_.add(s);
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER creates at most one parser.
        if (PARSER == null) {    synchronized (sa.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.b_2<>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final sa DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new sa();
    DEFAULT_INSTANCE.j();
  }

  public static sa m() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.S<sa> PARSER;

  public static com.google.protobuf.S<sa> n() {
    // Returns DEFAULT_INSTANCE.g() rather than reading PARSER directly.
    return DEFAULT_INSTANCE.g();
  }
}
