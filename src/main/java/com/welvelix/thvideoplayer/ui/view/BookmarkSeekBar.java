/*
 * Seek bar whose progress counts whole seconds of a video and which marks bookmark positions on
 * the track. setTotalDuration turns a duration in milliseconds into the bar's max, and
 * setBookmarks fills the bookmark list. onDraw, onTouchEvent and the wrapped change listener each
 * map a bookmark's clamped seconds to an x position from that max and the view's padding. A tap on
 * a flag jumps to its bookmark and notifies both the bookmark sheet callback and the caller's
 * change listener, and a drag that ends near a flag snaps onto it. Nothing is drawn, hit-tested or
 * snapped until a positive duration and at least one bookmark are set.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import pellanor.BookmarkSeekListener;

import java.util.ArrayList;
import java.util.List;

import wdownloader.webpage.picture.saver.video.downloader.R;

import app.capture.VideoPlayerUtils;

import app.player.model.Bookmark;

public class BookmarkSeekBar extends AppCompatSeekBar {

    public final Paint paint;
    public final float strokeWidth;
    public final float lineWidth;
    public final float flagSize;
    /**
     * Vertical space in pixels between the top of a bookmark line and the bottom of its flag icon.
     */
    public final float flagGap;
    /**
     * Largest horizontal distance in pixels between the dragged position and a flag for which a
     * drag still snaps onto that bookmark.
     */
    public final float snapThreshold;
    public final Drawable flagDrawable;

    /**
     * Video length in milliseconds as last passed to setTotalDuration; zero or less turns off
     * bookmark drawing, tapping and snapping.
     */
    public long totalDuration = 0;
    /**
     * The bar's own list of bookmarks; list order decides which flag wins when tap areas overlap,
     * since the first hit is taken.
     */
    public final ArrayList<Bookmark> bookmarks = new ArrayList<>();

    public BookmarkFlagClickListener bookmarkFlagClickListener;
    public OnSeekBarChangeListener changeListener;

    /**
     * Declares no methods; onTouchEvent reaches the sheet callback by casting the registered
     * instance to BookmarkSeekListener rather than calling through this type.
     */
    public interface BookmarkFlagClickListener {
    }

    public BookmarkSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A max of 1 keeps progress fractions defined until setTotalDuration supplies the real
        // length in seconds.
        setMax(1);

        // Unit 1 of TypedValue is density-independent pixels, so these sizes are dp values
        // converted to pixels for the current screen.
        this.strokeWidth = TypedValue.applyDimension(1, 1.0F, getResources().getDisplayMetrics());
        this.lineWidth = TypedValue.applyDimension(1, 4.0F, getResources().getDisplayMetrics());
        this.flagSize = TypedValue.applyDimension(1, 16.0F, getResources().getDisplayMetrics());
        this.flagGap = TypedValue.applyDimension(1, 4.0F, getResources().getDisplayMetrics());
        this.snapThreshold = TypedValue.applyDimension(1, 10.0F, getResources().getDisplayMetrics());

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(getContext().getColor(R.color.primary_color));
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeWidth(this.strokeWidth);

        // Bounds start as a flagSize square at the origin; drawBookmark moves them to each flag's
        // position before drawing.
        this.flagDrawable = getContext().getDrawable(R.drawable.ic_vector_small_bookmark);
        if (this.flagDrawable != null) {
            int flagPixelSize = (int) flagSize;
            this.flagDrawable.setBounds(0, 0, flagPixelSize, flagPixelSize);
        }
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Positions are fractions of the bar's max, which is the duration in seconds. For example,
        // left padding 10, usable width 200, max 100 and a bookmark clamped to 25 s give x = 10 +
        // 0.25 * 200 = 60.
        if (!bookmarks.isEmpty() && totalDuration > 0) {
            int width = getWidth();
            int height = getHeight();
            int paddingStart = getPaddingLeft();
            int availableWidth = width - paddingStart - getPaddingRight();
            Drawable thumb = getThumb();
            int thumbWidth = thumb != null ? thumb.getIntrinsicWidth() : 0;
            
            float centerY = height / 2.0F;
            // Track thickness is taken as 3 dp here and in onTouchEvent; both must match so tap
            // targets sit where the flags are drawn.
            float trackThickness = TypedValue.applyDimension(1, 3.0F, getResources().getDisplayMetrics());
            float bookmarkY = centerY - (trackThickness / 2.0F);
            float bookmarkEndY = centerY + (trackThickness / 2.0F);

            int max = getMax();
            for (Bookmark bookmark : bookmarks) {
                int clampedSeconds = VideoPlayerUtils.getClampedSeconds(bookmark.markPosition, totalDuration);
                float progressFraction = clampedSeconds / (float) max;
                float maxX = paddingStart + availableWidth;
                float startX = paddingStart;
                float x = startX + (progressFraction * availableWidth);
                // Keeps every flag between the left and right padding edges.
                float finalX = Math.max(startX, Math.min(maxX, x));
                drawBookmark(canvas, finalX, bookmarkY, bookmarkEndY);
            }
        }
    }

    /**
     * Reused for every flag, so drawing allocates no Rect per bookmark per frame.
     */
    public final Rect flagBounds = new Rect();

    public final void drawBookmark(Canvas canvas, float x, float trackTop, float trackBottom) {
        // The line reaches half the line width above and below the track band; the flag is centred
        // on x and sits flagGap above the line's top.
        float lineTop = trackTop - (lineWidth / 2.0F);
        float lineBottom = trackBottom + (lineWidth / 2.0F);
        canvas.drawLine(x, lineTop, x, lineBottom, paint);

        if (flagDrawable != null) {
            float flagTop = lineTop - flagSize - flagGap;
            float flagLeft = x - (flagSize / 2.0F);
            
            flagBounds.set((int) flagLeft, (int) flagTop, (int) (flagLeft + flagSize), (int) (flagTop + flagSize));
            
            // save and restore keep the clip to the flag box from affecting anything drawn after
            // this bookmark.
            canvas.save();
            canvas.clipRect(flagBounds);
            flagDrawable.setBounds(flagBounds);
            flagDrawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Only a press is checked against flags; moves, releases and presses that miss go to the
        // normal seek bar handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !bookmarks.isEmpty() && totalDuration > 0) {
            float touchX = event.getX();
            float touchY = event.getY();

            Bookmark clickedBookmark = null;
            if (!bookmarks.isEmpty() && totalDuration > 0) {
                int width = getWidth();
                int height = getHeight();
                int paddingStart = getPaddingLeft();
                int availableWidth = width - paddingStart - getPaddingRight();
                Drawable thumb = getThumb();
                int thumbWidth = thumb != null ? thumb.getIntrinsicWidth() : 0;
                
                float centerY = height / 2.0F;
                float trackThickness = TypedValue.applyDimension(1, 3.0F, getResources().getDisplayMetrics());
                // Recomputes the flag box the same way drawBookmark places it, so this geometry
                // must change together with onDraw and drawBookmark.
                float lineTop = (centerY - trackThickness / 2.0F) - lineWidth / 2.0F;
                float flagTop = lineTop - flagSize - flagGap;
                float flagBottom = flagTop + flagSize;
                // The hit area is as tall as the flag but twice as wide, reaching flagSize on each
                // side of the flag's centre; a 16 dp flag at density 2 gives 32 px each way.
                float touchRadius = flagSize * 2.0F;

                int max = getMax();

                for (Bookmark bookmark : bookmarks) {
                    int sec = VideoPlayerUtils.getClampedSeconds(bookmark.markPosition, totalDuration);
                    float fraction = sec / (float) max;
                    float maxX = paddingStart + availableWidth;
                    float currentX = paddingStart + (fraction * availableWidth);
                    float flagX = Math.max(paddingStart, Math.min(maxX, currentX));

                    if (touchX >= flagX - (touchRadius / 2.0F) && touchX <= flagX + (touchRadius / 2.0F)
                        && touchY >= flagTop && touchY <= flagBottom) {
                        clickedBookmark = bookmark;
                        // The first matching bookmark in list order wins.
                        break;
                    }
                }
            }

            if (clickedBookmark != null) {
                int seconds = VideoPlayerUtils.getClampedSeconds(clickedBookmark.markPosition, totalDuration);
                // The bar jumps to the clamped seconds, while the sheet callback below receives
                // the bookmark's raw mark position.
                setProgress((int) seconds);
                if (bookmarkFlagClickListener != null) {
                    // Forward the bookmark position to the bookmark sheet's time callback
                    BookmarkSheetView.BookmarkSheetCallback callback = ((BookmarkSheetView) ((BookmarkSeekListener) bookmarkFlagClickListener).target).callback;
                    if (callback != null) {
                        callback.onTimeChanged(clickedBookmark.markPosition);
                    }
                }
                if (changeListener != null) {
                    // Reported as a user change, so the caller reacts as it would to a drag.
                    changeListener.onProgressChanged(this, (int) seconds, true);
                }
                // Consuming the press stops the base seek bar from also starting a drag from the
                // touch point.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Stores milliseconds but sets max in whole seconds: 125,400 ms gives 125, more than
     * Integer.MAX_VALUE seconds is capped, and zero, negative or sub-second durations give a max
     * of 1, so division by max stays defined.
     */
    public void setTotalDuration(long durationMillis) {
        this.totalDuration = durationMillis;
        int seconds;
        if (durationMillis <= 0L) {
            seconds = 0;
        } else {
            long totalSeconds = durationMillis / 1000L;
            if (totalSeconds > Integer.MAX_VALUE) {
                seconds = Integer.MAX_VALUE;
            } else {
                seconds = (int) totalSeconds;
            }
        }
        setMax(seconds <= 0 ? 1 : seconds);
        // Redraws so the flags move to positions based on the new max.
        invalidate();
    }

    public void setBookmarks(List<Bookmark> list) {
        // Copies the entries, so later changes to the caller's list do not affect the bar; a null
        // list just clears the bookmarks.
        this.bookmarks.clear();
        if (list != null) {
            this.bookmarks.addAll(list);
        }
        invalidate();
    }

    public void setOnBookmarkFlagClickListener(BookmarkFlagClickListener listener) {
        this.bookmarkFlagClickListener = listener;
    }
    
    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        // The caller's listener is kept separately and the base class gets a wrapper, so every
        // progress, start and stop event passes through the snapping logic first.
        this.changeListener = listener;
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int adjustedProgress = progress;
                if (fromUser) {
                    int newProgress = adjustedProgress;
                    if (totalDuration > 0 && !bookmarks.isEmpty()) {
                        if (totalDuration > 0 && !bookmarks.isEmpty()) {
                            int width = getWidth();
                            int paddingStart = getPaddingLeft();
                            int availableWidth = width - paddingStart - getPaddingRight();
                            Drawable thumb = getThumb();
                            int thumbWidth = thumb != null ? thumb.getIntrinsicWidth() : 0;

                            // Snapping measures along a track inset by half the thumb width on
                            // each side, unlike onDraw, which uses the full padded width.
                            float startX = paddingStart + thumbWidth / 2.0F;
                            float drawWidth = availableWidth - thumbWidth;

                            float max = getMax();
                            // For example, startX 20, drawWidth 180, max 100 and progress 50 put
                            // the thumb at 110; a bookmark at 52 s sits at 113.6, 3.6 px away, so
                            // with a 10 px threshold progress becomes 52.
                            float currentX = startX + (progress / max) * drawWidth;
                            float minDistance = snapThreshold;
                            Bookmark closestBookmark = null;

                            for (Bookmark bookmark : bookmarks) {
                                int sec = VideoPlayerUtils.getClampedSeconds(bookmark.markPosition, totalDuration);
                                float bookmarkX = startX + (sec / max) * drawWidth;
                                float distance = Math.abs(currentX - bookmarkX);
                                // The strict comparison keeps the earlier bookmark when two are
                                // equally close, and nothing snaps unless a flag is closer than
                                // snapThreshold.
                                if (distance < minDistance) {
                                    minDistance = distance;
                                    closestBookmark = bookmark;
                                }
                            }

                            if (closestBookmark != null) {
                                newProgress = VideoPlayerUtils.getClampedSeconds(closestBookmark.markPosition, totalDuration);
                            }
                        }
                    }
                    adjustedProgress = newProgress;

                    // When snapped, the thumb is moved and the caller sees only the snapped value;
                    // otherwise the original progress is forwarded unchanged.
                    if (adjustedProgress != progress) {
                        setProgress(adjustedProgress);
                        if (changeListener != null) {
                            changeListener.onProgressChanged(seekBar, adjustedProgress, fromUser);
                            return;
                        }
                        return;
                    }
                }

                if (changeListener != null) {
                    changeListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (changeListener != null) {
                    changeListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }
}
