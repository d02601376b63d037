/*
 * Holds a message with a nested ma at field 1, a byte string at field 2, a nested
 * com.google.protobuf.ea at field 3 and an int count at field 4. Each field is written and sized
 * only when it differs from its empty state: a non-null message, a non-empty token or a non-zero
 * count. a(CodedOutputStream) writes directly without calling c() first, while c() caches its
 * total in the inherited field c. The dispatch method a(MethodToInvoke, ...) provides instances,
 * builders, visitor merging, stream parsing and a lazily built parser tied to DEFAULT_INSTANCE,
 * which k() returns.
 */
package com.google.b.a;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class s extends
    GeneratedMessageLite<s, s.a_2> implements
    com.google.firebase.firestore.e.b_2 {
  /**
   * token_ starts as ByteString.EMPTY rather than null; both message fields stay null until they
   * are read or merged.
   */
  private s() {
    token_ = ByteString.EMPTY;
  }
  private ByteString token_;

  private ma limitOffset_;

  /**
   * Returns ma.o() in place of a null field; it is called only after limitOffset_ has been checked
   * as non-null.
   */
  private ma getLimitOffset() {
    return limitOffset_ == null ? ma.o() : limitOffset_;
  }

  private com.google.protobuf.ea metadata_;

  private com.google.protobuf.ea getMetadata() {
    // Applies the same substitution to metadata_, using ea.k().
    return metadata_ == null ? com.google.protobuf.ea.k() : metadata_;
  }

  private int count_;

  @java.lang.Override
  public final void a(CodedOutputStream output) throws IOException {
    if (limitOffset_ != null) {
      output.c(1, getLimitOffset());
    }
    if (!token_.isEmpty()) {
      output.b(2, token_);
    }
    if (metadata_ != null) {
      output.c(3, getMetadata());
    }
    // A zero count counts as unset and writes nothing, so on the wire a count of 0 cannot be told
    // apart from an absent count.
    if (count_ != 0) {
      output.d(4, count_);
    }
  }

  @java.lang.Override
  public final int c() {
    int size = c;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (limitOffset_ != null) {
      size += CodedOutputStream.a(1, getLimitOffset());
    }
    if (!token_.isEmpty()) {
      size += CodedOutputStream.a(2, token_);
    }
    if (metadata_ != null) {
      size += CodedOutputStream.a(3, getMetadata());
    }
    // Zero adds nothing here, just as in a(output), which keeps the cached size in step with the
    // bytes written.
    if (count_ != 0) {
      size += CodedOutputStream.b(4, count_);
    }
    c = size;
    return size;
  }

  public static final class a_2 extends
      GeneratedMessageLite.a_2<
        s, s.a_2> implements
      com.google.firebase.firestore.e.b_2 {
    private a_2() {
      super(DEFAULT_INSTANCE);
    }

  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object a(
      GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new s();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // There are no repeated fields, so MAKE_IMMUTABLE has nothing to do.
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new a_2();
      }
      case VISIT: {
        GeneratedMessageLite.h visitor = 
            (GeneratedMessageLite.h) arg0;
        s other = (s) arg1;
        // The token's presence is measured against ByteString.EMPTY and the count's against zero;
        // the visitor gets both flags alongside both values.
        token_ = visitor.a(
            token_ != ByteString.EMPTY,
            token_,
            other.token_ != ByteString.EMPTY,
            other.token_);
        limitOffset_ = visitor.a(limitOffset_,
            other.limitOffset_);
        metadata_ = (com.google.protobuf.ea) visitor.a(metadata_,
            other.metadata_);
        count_ = visitor.a(
            count_ != 0,
            count_,
            other.count_ != 0,
            other.count_);
        // The g.a check has an empty body because this message keeps no bitField0_ bits.
        if (visitor == GeneratedMessageLite.g.a) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.j input = 
            (com.google.protobuf.j) arg0;
        com.google.protobuf.v extensionRegistry =
            (com.google.protobuf.v) arg1;
        try {
          boolean done = false;
          while (!done) {
            // By field << 3 | wire type, tags 10 and 26 are fields 1 and 3 as length-delimited
            // messages, 18 is field 2 as length-delimited bytes, and 32 is field 4 as a varint.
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
              case 10: {
                GeneratedMessageLite.a_2 subBuilder = null;
                // A second field 1 is folded into the existing limitOffset_ through its builder
                // instead of replacing it; field 3 below is read the same way.
                if (limitOffset_ != null) {
                  subBuilder = (ma.a_2) limitOffset_.b();
                }
                limitOffset_ = input.a(ma.p(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.b(limitOffset_);
                  limitOffset_ = (ma) subBuilder.d();
                }

                break;
              }
              case 18: {

                // Scalar fields 2 and 4 are overwritten by each later occurrence, so the last
                // value on the wire wins.
                token_ = input.d();

                break;
              }
              case 26: {
                GeneratedMessageLite.a_2 subBuilder = null;
                if (metadata_ != null) {
                  subBuilder = (com.google.protobuf.ea.a_2) metadata_.b();
                }
                metadata_ = input.a(com.google.protobuf.ea.o(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.b(metadata_);
                  metadata_ = (com.google.protobuf.ea) subBuilder.d();
                }

                break;
              }
              case 32: {

                count_ = input.j();

                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Errors become a RuntimeException wrapping an InvalidProtocolBufferException that
          // carries this partly filled message; IOExceptions are first converted to that type.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        } finally {
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER creates at most one parser.
        if (PARSER == null) {    synchronized (s.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.b_2<>(        DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final s DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new s();
    // j() is applied once to the shared default at class load.
    DEFAULT_INSTANCE.j();
  }

  public static s k() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.S<s> PARSER;
}
