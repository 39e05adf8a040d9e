/*
 * Supplies a value on demand. Kind 0 returns what L0.a gives for the target. Any other kind calls
 * the target function with a fixed privacy-page address string and returns kotlin.Unit.INSTANCE.
 */
package app.task;

import com.inmobi.media.L0;

public final class PrivacyUrlSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;

    public PrivacyUrlSupplier(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return L0.a((L0) target);
            default:
                ((kotlin.jvm.functions.Function1) target).invoke("https://cdn-f.adsmoloco.com/moloco-cdn/privacy.html");
                return kotlin.Unit.INSTANCE;
        }
    }
}
