// The app's own merged class under the BidMachine SDK package: only the cases its callers use.
package io.bidmachine;

import app.videoplayer.FullScreenVideoController;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

public class b0_2 {
    public Object first;
    public int kind;

    public b0_2(FullScreenVideoController p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public b0_2(DownloadTaskPhotoViewActivity p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }
}
