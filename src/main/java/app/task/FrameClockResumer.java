/*
 * Deferred call chosen by kind. Kind 0 returns cm_2.i applied to the target. Any other kind
 * derives a Compose Recomposer's state and resumes the frame clock awaiter it hands back, if there
 * is one.
 */
package app.task;

import androidx.compose.runtime.Recomposer;

import com.inmobi.media.cm_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.ExceptionsKt;

public final class FrameClockResumer implements Function0 {
    public final int kind;
    public final Object target;

    public FrameClockResumer(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0:
                return cm_2.i((cm_2)this.target);
            default:
                Recomposer recomposer = (Recomposer)this.target;
                CancellableContinuation<Unit> awaiter;
                // The awaiter is derived and the shutdown check is made under the recomposer's
                // state lock, so both see one consistent state.
                synchronized(recomposer.stateLock) {
                    awaiter = recomposer.deriveStateLocked();
                    // Any state ordered at or below ShuttingDown throws a CancellationException
                    // carrying the recorded close cause.
                    if(((Recomposer.State)recomposer._state.getValue()).compareTo(Recomposer.State.ShuttingDown) <= 0) {
                        throw ExceptionsKt.CancellationException("Recomposer shutdown; frame clock awaiter will never resume", recomposer.closeCause);
                    }
                }
                // Resuming happens outside the lock; a null awaiter means nothing is waiting, and
                // the call just returns Unit.
                if(awaiter != null) {
                    Unit unit = Unit.INSTANCE;
                    ((CancellableContinuationImpl)awaiter).resumeWith(unit);
                }
                return Unit.INSTANCE;
        }
    }
}
