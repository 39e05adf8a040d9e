/*
 * Keeps a bit set of flags: addFlag ORs bits in, and containsFlag is true only when every bit of
 * its argument is set. Both mode branches behave the same.
 */
package decoder;

public abstract class BufferFlags {

   public int flags;
   public final int mode;


   public BufferFlags(int mode) {
       this.mode = mode;
   }

   public final void addFlag(int flag) {
       switch (mode) {
           case 0:
               flags = (flag | flags);
               break;
           default:
               flags = (flag | flags);
       }
   }

   public final boolean containsFlag(int flag) {
       switch (mode) {
           case 0:
               // With flags 0b0101, containsFlag(0b0001) is true and containsFlag(0b0011) is
               // false.
               return (flag & flags) == flag;
           default:
               return (flag & flags) == flag;
       }
   }
}
