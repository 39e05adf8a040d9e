/*
 * Consumer that hands its stored String to each Consumer it is given, so one fixed value can be
 * delivered to several consumers.
 */
package feedback.listener;

import java.util.function.Consumer;

public final class ValueForwarder implements Consumer {
    public final String value;

    public ValueForwarder(String string) {
        this.value = string;
    }

    @Override
    public final void accept(Object object) {
        ((Consumer)object).accept(this.value);
    }
}
