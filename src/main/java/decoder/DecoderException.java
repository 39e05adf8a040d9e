/*
 * Checked exception for decoder failures, built from a message, a cause or both.
 */
package decoder;

public class DecoderException extends Exception {
   public DecoderException(String message, Throwable cause) {
      super(message, cause);
   }

   public DecoderException(Throwable cause) {
      super(cause);
   }

   public DecoderException(String message) {
      super(message);
   }
}
