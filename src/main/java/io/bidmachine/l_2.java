// The app's own merged class under the BidMachine SDK package: only the cases its callers use.
package io.bidmachine;

import com.drasavik.main.ui.activity.ChooseLanguageActivity;

public class l_2 {
    public Object first;

    /**
     * Leaves first null.
     */
    public l_2() {
    }

    /**
     * Keeps the activity as a plain Object.
     */
    public l_2(ChooseLanguageActivity p0) {
        this.first = p0;
    }
}
