/*
 * Decoder input buffer that carries sample data, optional supplemental data, crypto info, a
 * timestamp and a format alongside the inherited flags. ensureCapacity grows data through
 * allocate, which picks heap or direct storage by bufferReplacementMode. clear2 resets the buffer
 * for reuse, and flip2 makes both byte buffers readable after writing.
 */
package decoder;

import androidx.annotation.Nullable;

import selection.ListenerHolder;

import java.nio.ByteBuffer;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

public class DecoderInputBuffer extends BufferFlags {
   /**
    * 1 selects heap allocation and 2 direct allocation. Any other value makes every allocation
    * throw InsufficientCapacityException.
    */
   public final int bufferReplacementMode;
   public final CryptoInfo cryptoInfo;
   @Nullable
   public ByteBuffer data;
   public boolean decodeOnly;
   @Nullable
   public io.bidmachine.media3.common.a_2 format;
   @Nullable
   public ByteBuffer supplementalData;
   public long timeUs;

   static {
       ListenerHolder.register("media3.decoder");
   }

   public DecoderInputBuffer(int bufferReplacementMode) {
       super(0);
       this.cryptoInfo = new CryptoInfo();
       this.bufferReplacementMode = bufferReplacementMode;
   }

   public final ByteBuffer allocate(int size) {
       int mode = this.bufferReplacementMode;
       if (mode == 1) {
           return ByteBuffer.allocate(size);
       } else if (mode == 2) {
           return ByteBuffer.allocateDirect(size);
       } else {
           ByteBuffer current = this.data;
           int capacity;
           if (current == null) {
               capacity = 0;
           } else {
               capacity = current.capacity();
           }
           // The message reports the current capacity against the requested size, using 0 when no
           // data buffer exists yet.
           throw new InsufficientCapacityException(com.google.android.gms.internal.ads.f_2.c(capacity, size, "Buffer too small (", " < ", ")"));
       }
   }

   public void clear2() {
       // Resets flags and decodeOnly and clears the positions and limits of both buffers while
       // keeping their storage. timeUs and format are left as they were.
       this.flags = 0;
       ByteBuffer data = this.data;
       if (data != null) {
           data.clear();
       }
       ByteBuffer supplementalData = this.supplementalData;
       if (supplementalData != null) {
           supplementalData.clear();
       }
       this.decodeOnly = false;
   }

   @EnsuresNonNull({"data"})
   public final void ensureCapacity(int length) {
       ByteBuffer current = this.data;
       if (current == null) {
           this.data = this.allocate(length);
       } else {
           int capacity = current.capacity();
           int position = current.position();
           // The bytes already written count toward the need. For example, capacity 100, position
           // 80 and length 50 give required 130 > 100, so a 130-byte buffer is allocated.
           int required = position + length;
           if (capacity >= required) {
               this.data = current;
           } else {
               ByteBuffer replacement = this.allocate(required);
               // Copies the byte order and the bytes in [0, position). After the put, the new
               // buffer's position equals the old one, so writing resumes where it stopped.
               replacement.order(current.order());
               if (position > 0) {
                   current.flip();
                   replacement.put(current);
               }
               this.data = replacement;
           }
       }
   }

   public final void flip2() {
       ByteBuffer data = this.data;
       if (data != null) {
           data.flip();
       }
       ByteBuffer supplementalData = this.supplementalData;
       if (supplementalData != null) {
           supplementalData.flip();
       }
   }

   public final static class InsufficientCapacityException extends IllegalStateException {
      public InsufficientCapacityException(String message) {
         super(message);
      }
   }
}
