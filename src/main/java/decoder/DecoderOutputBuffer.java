/*
 * Base for decoder output buffers that adds a timestamp and a skip marker. clear resets both along
 * with the flags, and subclasses define release.
 */
package decoder;

public abstract class DecoderOutputBuffer extends BufferFlags {

   public boolean shouldBeSkipped;
   public long timeUs;


   public DecoderOutputBuffer() {
       super(0);
   }

   public void clear() {
       this.flags = 0;
       this.timeUs = 0;
       this.shouldBeSkipped = false;
   }

   public abstract void release();


}
