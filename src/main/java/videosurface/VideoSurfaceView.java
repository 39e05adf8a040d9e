/*
 * A SurfaceView that forwards its holder's created and destroyed events to a list of callbacks and
 * fits its measured size to an AspectRatio, 16:9 by default. Callers change the ratio object and
 * then call applyAspectRatio. That call requests a new layout, so onMeasure fits the ratio inside
 * the space the parent offers.
 */
package videosurface;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * A surface view for video: it reports its surface's creation and destruction to the registered
 * callbacks, and measures itself to the video's aspect ratio inside the space it is given.
 */
public class VideoSurfaceView extends SurfaceView {
    public interface SurfaceCallback {
        void onSurfaceAvailable(@NonNull VideoSurfaceView surfaceView);

        void onSurfaceDestroyed();
    }

    /**
     * Callbacks are added straight to this list; each event iterates a copy, so a callback may
     * remove itself while being called.
     */
    public final ArrayList<SurfaceCallback> surfaceCallbacks = new ArrayList<>();
    public final AspectRatio aspectRatio = new AspectRatio(16.0f, 9.0f);
    /** Set when the ratio changed; the next measure applies it. */
    public boolean sizeChanged;

    public VideoSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                for (SurfaceCallback callback : new ArrayList<>(surfaceCallbacks)) {
                    callback.onSurfaceAvailable(VideoSurfaceView.this);
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                for (SurfaceCallback callback : new ArrayList<>(surfaceCallbacks)) {
                    callback.onSurfaceDestroyed();
                }
            }
        });
    }

    public Surface getSurface() {
        return getHolder().getSurface();
    }

    public void applyAspectRatio() {
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 takes the spec's size for AT_MOST and EXACTLY and gives 0 for
        // UNSPECIFIED, which skips the fit below.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        float ratio = aspectRatio.ratio();
        if (ratio > 0.0f && width > 0 && height > 0) {
            // Example: a 1080 by 1080 box at 16:9 fails the test, so height becomes round(1080 /
            // 1.78) = 608; in a 1920 by 800 box, width shrinks to round(800 * 1.78) = 1422.
            if (width > height * ratio) {
                width = Math.round(height * ratio);
            } else {
                height = Math.round(width / ratio);
            }
        }
        sizeChanged = false;
        setMeasuredDimension(width, height);
    }
}
