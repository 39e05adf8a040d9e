/*
 * Provides a shared EMPTY instance that carries one EmptyCue field.
 */
package app.media.index;

import subtitle.EmptyCue;

public interface CueIndexConstants {
   CueIndexConstants EMPTY = new CueIndexConstants() {
      public final EmptyCue emptyCue = new EmptyCue();
   };
}
