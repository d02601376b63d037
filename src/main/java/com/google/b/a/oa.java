/*
 * Holds a protobuf-lite message with an optional nested ma at field 1 and two repeated int lists
 * at fields 5 and 6, together with the dispatch method a(MethodToInvoke, ...) that the
 * GeneratedMessageLite base calls for creation, merging, parsing and parser lookup.
 * a(CodedOutputStream) first calls c(), which computes the encoded size once and keeps it in the
 * inherited field c, and then writes fields 1, 5 and 6 in that order. MERGE_FROM_STREAM reads tags
 * until tag 0 arrives or input.f rejects a tag, and fills the same fields the writer emits. One
 * DEFAULT_INSTANCE, built at class load, backs the builder, the parser and the null-safe getter.
 */
package com.google.b.a;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.List;

public final class oa extends
    GeneratedMessageLite<
        oa, oa.a_2> implements
    com.google.firebase.firestore.e.b_2 {
  /**
   * Both repeated lists start from GeneratedMessageLite.h() rather than null; target_ stays null
   * until field 1 is read or merged.
   */
  private oa() {
    targetIds_ = GeneratedMessageLite.h();
    removedTargetIds_ = GeneratedMessageLite.h();
  }

  private com.google.protobuf.F.c_2 targetIds_;

  /**
   * Returns the field itself, not a copy; parsing may assign a new list object to targetIds_, so a
   * reference taken earlier can go stale.
   */
  public final List<Integer> l() {
    return targetIds_;
  }

  private com.google.protobuf.F.c_2 removedTargetIds_;

  public final List<Integer> m() {
    return removedTargetIds_;
  }

  private int bitField0_;
  /**
   * Null means field 1 is absent; a(output) and c() test this raw field, so the substitute that
   * k() returns is never encoded.
   */
  private ma target_;

  public final ma k() {
    // Returns ma.o() in place of a null field, so callers need no null check for an unset target.
    return target_ == null ? ma.o() : target_;
  }

  @java.lang.Override
  public final void a(CodedOutputStream output) throws IOException {
    // makes sure the serialized size is computed and cached
    c();
    if (target_ != null) {
      output.c(1, k());
    }
    // Each id is written with its own field-5 tag, which matches c() counting one tag byte per
    // element; the parser below accepts this form and the packed form.
    for (int i = 0; i < targetIds_.size(); i++) {
      output.d(5, targetIds_.getInt(i));
    }
    for (int i = 0; i < removedTargetIds_.size(); i++) {
      output.d(6, removedTargetIds_.getInt(i));
    }
  }

  @java.lang.Override
  public final int c() {
    // A value other than -1 means an earlier call already stored the size, so it is returned
    // without recomputing.
    int size = c;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (target_ != null) {
      size += CodedOutputStream.a(1, k());
    }
    {
      int dataSize = 0;
      for (int i = 0; i < targetIds_.size(); i++) {
        dataSize += CodedOutputStream.c(targetIds_.getInt(i));
      }
      size += dataSize;
      // One tag byte per element: field 5 with varint wire type gives tag 5 << 3 | 0 = 40, which
      // is below 128 and fits in one byte, so three ids add 3 bytes on top of their data size.
      size += 1 * targetIds_.size();
    }
    {
      int dataSize = 0;
      for (int i = 0; i < removedTargetIds_.size(); i++) {
        dataSize += CodedOutputStream.c(removedTargetIds_.getInt(i));
      }
      size += dataSize;
      // Same rule for field 6: tag 6 << 3 | 0 = 48 also needs one byte per element.
      size += 1 * removedTargetIds_.size();
    }
    c = size;
    return size;
  }

  public static final class a_2 extends
      GeneratedMessageLite.a_2<
        oa, oa.a_2> implements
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
        return new oa();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Under MAKE_IMMUTABLE only the two lists are touched, through m(); target_ is left as it
        // is.
        targetIds_.m();
        removedTargetIds_.m();
        return null;
      }
      case NEW_BUILDER: {
        return new a_2();
      }
      case VISIT: {
        GeneratedMessageLite.h visitor = 
            (GeneratedMessageLite.h) arg0;
        oa other = (oa) arg1;
        // Each field is handed to the visitor together with the other message's value, and the
        // visitor's result replaces the field.
        target_ = visitor.a(target_, other.target_);
        targetIds_= visitor.a(targetIds_,
            other.targetIds_);
        removedTargetIds_= visitor.a(removedTargetIds_,
            other.removedTargetIds_);
        // bitField0_ bits are OR-ed in only when the visitor is GeneratedMessageLite.g.a; any
        // other visitor leaves them as they are.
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
            // Tags follow the protobuf rule field << 3 | wire type: 10 is field 1
            // length-delimited, 40 and 48 are fields 5 and 6 as single varints, and 42 and 50 are
            // the same two fields packed.
            int tag = input.x();
            switch (tag) {
              // Tag 0 marks the end of input.
              case 0:
                done = true;
                break;
              default: {
                // Tags not listed here go to input.f; a false result stops the loop, and otherwise
                // the loop moves on to the next tag.
                if (!input.f(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                GeneratedMessageLite.a_2 subBuilder = null;
                // When field 1 is already set, its builder from b() is kept so that the newly read
                // ma is folded into the old value through b and d instead of replacing it, which
                // is how protobuf combines repeated occurrences of a message field.
                if (target_ != null) {
                  subBuilder = (ma.a_2) target_.b();
                }
                target_ = input.a(ma.p(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.b(target_);
                  target_ = (ma) subBuilder.d();
                }

                break;
              }
              case 40: {
                // If n() reports false, the list is first swapped for
                // GeneratedMessageLite.a(targetIds_), and only then is the value appended.
                if (!targetIds_.n()) {
                  targetIds_ = GeneratedMessageLite.a(targetIds_);
                }
                targetIds_.b(input.j());
                break;
              }
              case 42: {
                // packed form
                int length = input.d(input.o());
                // The swap happens only when at least one element follows, so an empty packed run
                // leaves the list object untouched.
                if (!targetIds_.n() && input.a() > 0) {
                  targetIds_ = GeneratedMessageLite.a(targetIds_);
                }
                while (input.a() > 0) {
                  targetIds_.b(input.j());
                }
                input.c(length);
                break;
              }
              // Field 6 is read exactly like field 5, both as single varints here and in packed
              // form under tag 50.
              case 48: {
                if (!removedTargetIds_.n()) {
                  removedTargetIds_ = GeneratedMessageLite.a(removedTargetIds_);
                }
                removedTargetIds_.b(input.j());
                break;
              }
              case 50: {
                // packed form
                int length = input.d(input.o());
                if (!removedTargetIds_.n() && input.a() > 0) {
                  removedTargetIds_ = GeneratedMessageLite.a(removedTargetIds_);
                }
                while (input.a() > 0) {
                  removedTargetIds_.b(input.j());
                }
                input.c(length);
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Parse errors escape as a RuntimeException wrapping an InvalidProtocolBufferException
          // that carries this partly filled message through setUnfinishedMessage.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // Other I/O failures are first turned into an InvalidProtocolBufferException with the
          // same message text, then wrapped the same way.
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
        // Double-checked locking: the volatile PARSER lets later callers skip the lock, and the
        // second check under the class lock stops two threads from each creating a parser.
        if (PARSER == null) {    synchronized (oa.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.b_2<>(        DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Reached only for a MethodToInvoke value that no case above handles.
    throw new UnsupportedOperationException();
  }


  private static final oa DEFAULT_INSTANCE;
  static {
    // j() is called once on the shared instance at class load, before any builder or parser is
    // built from it.
    DEFAULT_INSTANCE = new oa();
    DEFAULT_INSTANCE.j();
  }

  public static oa n() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.S<oa> PARSER;

  public static com.google.protobuf.S<oa> o() {
    // Returns DEFAULT_INSTANCE.g() rather than reading the PARSER field directly.
    return DEFAULT_INSTANCE.g();
  }
}
