/*
 * Plays a GIF held in memory. setBytes decodes it with Glide's StandardGifDecoder, shows the first
 * frame and replaces any earlier decoder. startPlayback runs a thread that advances frames, posts
 * each bitmap to the main thread and sleeps for the frame's delay. The playback thread advances
 * frames only under that decoder's monitor, and every decoder is cleared under it too. A posted
 * frame is shown only while its decoder is still the current one.
 */
package gifview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

/**
 * An image view that plays a GIF given as bytes: a thread decodes the frames and posts each to
 * the main thread. To stop, clear animating and interrupt the thread; with shouldClear set,
 * cleanupRunnable then empties the view.
 */
public class GifView extends AppCompatImageView {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the playback thread polls it while other calls change it.
     */
    public volatile boolean animating;
    public volatile boolean shouldClear;
    public Thread animationThread;
    private GifDecoder decoder;

    public final Runnable cleanupRunnable = () -> {
        // startPlayback and setBytes reset shouldClear, so a cleanup that runs after a restart
        // leaves the view alone.
        if (shouldClear) {
            setImageBitmap(null);
            GifDecoder gifDecoder = decoder;
            if (gifDecoder != null) {
                synchronized (gifDecoder) {
                    gifDecoder.clear();
                }
                decoder = null;
            }
        }
    };

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reads the GIF and shows its first frame. */
    public void setBytes(byte[] bytes) {
        GifDecoder gifDecoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));
        gifDecoder.read(bytes);
        // A failed or empty decode returns here, leaving the current GIF showing and playing.
        if (gifDecoder.getStatus() != GifDecoder.STATUS_OK || gifDecoder.getFrameCount() <= 0) {
            return;
        }
        // Playback stops before the old decoder is cleared and resumes afterwards only if it was
        // running.
        boolean wasAnimating = animating;
        animating = false;
        if (animationThread != null) {
            animationThread.interrupt();
            animationThread = null;
        }
        GifDecoder oldDecoder = decoder;
        if (oldDecoder != null) {
            synchronized (oldDecoder) {
                oldDecoder.clear();
            }
        }
        decoder = gifDecoder;
        shouldClear = false;
        // advance moves onto the first frame before it is read.
        decoder.advance();
        setImageBitmap(decoder.getNextFrame());
        if (wasAnimating) {
            startPlayback();
        }
    }

    /** Starts playing the GIF set by setBytes, unless it already plays. */
    public void startPlayback() {
        GifDecoder gifDecoder = decoder;
        if (gifDecoder == null || animating) {
            return;
        }
        animating = true;
        shouldClear = false;
        // The thread keeps its own decoder in gifDecoder; the decoder == gifDecoder check drops
        // frames still queued after setBytes has replaced it.
        animationThread = new Thread(() -> {
            while (animating && !Thread.currentThread().isInterrupted()) {
                Bitmap frame;
                int delay;
                synchronized (gifDecoder) {
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }
                    gifDecoder.advance();
                    frame = gifDecoder.getNextFrame();
                    delay = gifDecoder.getNextDelay();
                }
                if (frame != null) {
                    handler.post(() -> {
                        if (animating && !shouldClear && decoder == gifDecoder) {
                            setImageBitmap(frame);
                        }
                    });
                }
                try {
                    // A frame delay of 0 still waits 20 ms; an interrupt during the sleep ends the
                    // loop.
                    Thread.sleep(Math.max(delay, 20));
                } catch (InterruptedException e) {
                    break;
                }
            }
        });
        animationThread.start();
    }
}
