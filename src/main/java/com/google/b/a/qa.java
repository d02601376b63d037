/*
 * Holds a message with a string at field 1, a nested com.google.protobuf.ea at field 4 and a
 * repeated int list at field 6. c() computes the encoded size and caches it in the inherited field
 * c. a(CodedOutputStream) calls c() before writing fields 1, 4 and 6 in that order, and skips an
 * empty name and a null metadata_. The dispatch method a(MethodToInvoke, ...) creates instances
 * and builders, merges through a visitor, parses a stream tag by tag and hands out a lazily built
 * parser, all based on one DEFAULT_INSTANCE made at class load.
 */
package com.google.b.a;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.List;

public final class qa extends
    GeneratedMessageLite<qa, qa.a_2> implements
    com.google.firebase.firestore.e.b_2 {
  /**
   * name_ starts as the empty string rather than null; metadata_ stays null until field 4 is read
   * or merged.
   */
  private qa() {
    name_ = "";
    targetIds_ = GeneratedMessageLite.h();
  }
  private java.lang.String name_;

  public final java.lang.String k() {
    return name_;
  }

  private com.google.protobuf.F.c_2 targetIds_;

  public final List<Integer> l() {
    return targetIds_;
  }

  private com.google.protobuf.ea metadata_;

  public final com.google.protobuf.ea m() {
    // Returns ea.k() in place of a null field; writing and sizing test metadata_ itself, so this
    // substitute is never encoded.
    return metadata_ == null ? com.google.protobuf.ea.k() : metadata_;
  }

  private int bitField0_;

  @java.lang.Override
  public final void a(CodedOutputStream output) throws IOException {
    // makes sure the serialized size is computed and cached
    c();
    // An empty name counts as unset and produces no bytes, which matches the presence test used in
    // VISIT.
    if (!name_.isEmpty()) {
      output.b(1, name_);
    }
    if (metadata_ != null) {
      output.c(4, m());
    }
    // Each id is written with its own field-6 tag, 6 << 3 | 0 = 48, one element at a time.
    for (int i = 0; i < targetIds_.size(); i++) {
      output.d(6, targetIds_.getInt(i));
    }
  }

  @java.lang.Override
  public final int c() {
    int size = c;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (!name_.isEmpty()) {
      size += CodedOutputStream.a(1, name_);
    }
    if (metadata_ != null) {
      size += CodedOutputStream.a(4, m());
    }
    {
      int dataSize = 0;
      for (int i = 0; i < targetIds_.size(); i++) {
        dataSize += CodedOutputStream.c(targetIds_.getInt(i));
      }
      size += dataSize;
      // One tag byte per id because tag 48 is below 128; for two ids this adds 2 bytes beyond
      // their data size.
      size += 1 * targetIds_.size();
    }
    c = size;
    return size;
  }

  public static final class a_2 extends
      GeneratedMessageLite.a_2<
        qa, qa.a_2> implements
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
        return new qa();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Only the int list is touched under MAKE_IMMUTABLE; name_ and metadata_ are left as they
        // are.
        targetIds_.m();
        return null;
      }
      case NEW_BUILDER: {
        return new a_2();
      }
      case VISIT: {
        GeneratedMessageLite.h visitor = 
            (GeneratedMessageLite.h) arg0;
        qa other = (qa) arg1;
        // Each side's name counts as present when it is non-empty, so the visitor can tell a set
        // name from an unset one without a separate flag.
        name_ = visitor.a(
            !name_.isEmpty(),
            name_,
            !other.name_.isEmpty(),
            other.name_);
        targetIds_= visitor.a(targetIds_,
            other.targetIds_);
        metadata_ = (com.google.protobuf.ea) visitor.a(metadata_,
            other.metadata_);
        if (visitor == GeneratedMessageLite.g.a) {
          bitField0_ |= other.bitField0_;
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
            // By field << 3 | wire type, tag 10 is field 1 length-delimited, 34 is field 4
            // length-delimited, 48 is field 6 as a single varint and 50 is field 6 packed.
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
                // A later occurrence of field 1 simply overwrites the earlier name.
                java.lang.String s = input.w();

                name_ = s;
                break;
              }
              case 34: {
                GeneratedMessageLite.a_2 subBuilder = null;
                // An existing metadata_ is kept through its builder, so a second field 4 is
                // combined with the first rather than replacing it.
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
              case 48: {
                // If n() reports false, the list is first swapped for
                // GeneratedMessageLite.a(targetIds_), and then the value is appended.
                if (!targetIds_.n()) {
                  targetIds_ = GeneratedMessageLite.a(targetIds_);
                }
                targetIds_.b(input.j());
                break;
              }
              case 50: {
                // packed form
                int length = input.d(input.o());
                // An empty packed run causes no swap.
                if (!targetIds_.n() && input.a() > 0) {
                  targetIds_ = GeneratedMessageLite.a(targetIds_);
                }
                while (input.a() > 0) {
                  targetIds_.b(input.j());
                }
                input.c(length);
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Failures surface as a RuntimeException around an InvalidProtocolBufferException that
          // carries this partly filled message; plain IOExceptions are first converted to that
          // type with their message.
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
        // Double-checked locking on the volatile PARSER keeps concurrent first calls from creating
        // more than one parser.
        if (PARSER == null) {    synchronized (qa.class) {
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


  private static final qa DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new qa();
    // j() runs once on the shared default at class load, before builders or parsers use it.
    DEFAULT_INSTANCE.j();
  }

  public static qa n() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.S<qa> PARSER;

  public static com.google.protobuf.S<qa> o() {
    // Returns DEFAULT_INSTANCE.g() rather than reading PARSER directly.
    return DEFAULT_INSTANCE.g();
  }
}
