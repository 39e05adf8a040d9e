/*
 * Generic decoder contract: callers dequeue input or output buffers (either may be null), queue
 * input, flush, release and set an output start time.
 */
package decoder;

import androidx.annotation.Nullable;

import ads5.AdLifecycleListener;

public interface Decoder<I, O, E extends DecoderException> {
   void flush();

   @Nullable
   O dequeueOutputBuffer() throws E;

   @Nullable
   I dequeueInputBuffer() throws E;

   void queueInputBuffer(AdLifecycleListener decoder) throws DecoderException;


   void release();


   void setOutputStartTimeUs(long startTimeUs);
}
