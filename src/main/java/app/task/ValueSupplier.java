/*
 * Supplies a value on demand. Kind 0 returns Tc.b applied to the target. Any other kind requires
 * the target to be a String and returns IdentityEvent.concat applied to a fixed calendar-event
 * callback prefix and that string.
 */
package app.task;

import app.events.IdentityEvent;
import kotlin.jvm.functions.Function0;

import com.inmobi.media.Tc;

public final class ValueSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public ValueSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Tc.b((Tc) target);
            default:
                return IdentityEvent.concat("Callback - onCalendarEvent: ", (String) target);
        }
    }
}
