// The app's own merged class under the BidMachine SDK package: only the cases its callers use.
package io.bidmachine;

import app.subtitle2.SubtitleSettingsListener;
import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;
import app.subtitle2.SubtitleEnabledCallback;

public class y1_2 implements SubtitleSettingsListener {
    public Object first;
    public int kind;

    public y1_2(SubtitleEnabledCallback p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void onSettingsLoaded(SubtitleSettingsInfo settings) {
    }
}
