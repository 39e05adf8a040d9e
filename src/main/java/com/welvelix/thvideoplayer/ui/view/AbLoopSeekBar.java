/*
 * Draws a seek bar whose progress unit is whole seconds of a video, with bookmark flags and an
 * optional A–B loop range on top. setTotalMillis sets the length and the max, and setBookmarks
 * fills the flag list. The public pointA/pointB fields switch onDraw between the stock drawing and
 * a custom track where progress shows only between A and B. Millisecond positions become
 * second-based progress through getClampedSeconds and are mapped to x across the padded width. The
 * wrapped change listener snaps user drags onto nearby flags, and a press on a flag icon jumps
 * there and notifies the outside listeners.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.ironsource.adqualitysdk.sdk.R;

import app.player.model.Bookmark;
import pellanor.LoopSeekListener;
import app.videoplayer.SubtitleTimeListener;
import app.capture.VideoPlayerUtils;

import java.util.ArrayList;
import java.util.List;

public class AbLoopSeekBar extends AppCompatSeekBar {

    /**
     * Video length in milliseconds. While it is zero or less, onDraw uses the stock drawing, and
     * no snapping or flag hit-testing happens.
     */
    public long totalMillis = 0;
    /**
     * Loop ends in the same millisecond units as bookmark positions; any negative value means
     * unset. The loop is drawn only when both are set, and changing these fields does not redraw
     * by itself.
     */
    public long pointA = -1, pointB = -1;
    public final Paint markerPaint;

    public final Paint trackPaint; // 轨道背景
    public final float markerWidth; // 标记线宽度
    public final Paint labelPaint; // 标签画笔
    public final float labelPadding; // 标签与线之间的间距
    /**
     * The caller's listener. The wrapper installed in setOnSeekBarChangeListener forwards every
     * callback to it, sometimes with a snapped progress.
     */
    public OnSeekBarChangeListener seekBarChangeListener;

    // Bookmark 相关
    public final ArrayList<Bookmark> bookmarks = new ArrayList<>();
    /**
     * When this is null, only the flag lines are drawn, without icons.
     */
    public final Drawable bookmarkIcon;
    public final float bookmarkIconSize;
    public final float bookmarkIconMargin;
    public final float bookmarkLineWidth;
    public final Paint bookmarkPaint;
    /**
     * Pixel radius for snapping a drag onto a flag; the distance must be strictly below it.
     */
    public final float snapDistance;
    /**
     * These scratch objects are reused so that onDraw, drawLabel and drawBookmarks allocate
     * nothing per frame.
     */
    public final RectF trackRect;

    public final Rect textBounds;

    public final Rect iconBounds;

    /**
     * Has no methods; onTouchEvent casts a registered instance to LoopSeekListener.
     */
    public interface OnBookmarkFlagClickListener {}
    public OnBookmarkFlagClickListener bookmarkFlagClickListener; // 回调外部监听
    public void setOnBookmarkFlagClickListener(OnBookmarkFlagClickListener listener) {
        this.bookmarkFlagClickListener = listener;
    }

    public AbLoopSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A max of 1 keeps every progress/max division defined before setTotalMillis supplies the
        // real length.
        setMax(1);

        // All sizes here are dp converted to pixels for the display density; for example, 2dp is
        // 4px at density 2.0.
        markerWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        labelPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());

        float markerLineStroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics());
        float labelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());

        markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setColor(getContext().getColor(R.color.white));
        markerPaint.setStrokeWidth(markerLineStroke);

        // 轨道画笔
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(getContext()
                .getColor(wdownloader.webpage.picture.saver.video.downloader.R.color.th_video_player_dark_gray)); // 使用灰色

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(getContext().getColor(R.color.white));
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
        labelPaint.setTextAlign(Paint.Align.CENTER); // 文字居中

        bookmarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bookmarkPaint.setColor(getContext()
                .getColor(wdownloader.webpage.picture.saver.video.downloader.R.color.primary_color));
        bookmarkPaint.setStyle(Paint.Style.FILL);
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        bookmarkPaint.setStrokeWidth(strokeWidth);
        bookmarkIcon = getContext()
                .getDrawable(wdownloader.webpage.picture.saver.video.downloader.R.drawable.ic_vector_small_bookmark);
        bookmarkIconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        bookmarkIconMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        bookmarkLineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        // These are only initial bounds, because drawBookmarks resets the bounds for each flag it
        // draws.
        if (bookmarkIcon != null) {
            int iconSize = (int) bookmarkIconSize;
            bookmarkIcon.setBounds(0, 0, iconSize, iconSize);
        }
        snapDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        trackRect = new RectF();
        textBounds = new Rect();
        iconBounds = new Rect();
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.seekBarChangeListener = listener;
        // The real listener is a wrapper, so a drag can be moved onto a flag before the caller
        // sees the progress.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int snapProgress = progress;
                // Snapping applies only to user changes with a known length and at least one flag.
                // The setProgress call below comes back here with fromUser false, so it is not
                // snapped again.
                if (fromUser && totalMillis > 0 && !bookmarks.isEmpty()) {
                    int width = getWidth();
                    int paddingLeft = getPaddingLeft();
                    int paddingRight = getPaddingRight();
                    int trackWidth = width - paddingLeft - paddingRight;
                    Drawable thumb = getThumb();
                    int thumbWidth = thumb != null ? thumb.getIntrinsicWidth() : 0;
                    // Progress and flags are compared in pixels over the padded width. Example: a
                    // 1000px track, max 100 and progress 50 give x = left+500. A flag mapping to
                    // 51 lies at left+510, 10px away, and is chosen if snapDistance exceeds 10px.
                    float x = paddingLeft + (progress / (float) getMax()) * trackWidth;
                    float minDist = snapDistance;
                    Bookmark closest = null;
                    // Keeps the nearest flag within the radius; on a tie the earlier flag stays,
                    // because the test is strict.
                    for (Bookmark bookmark : bookmarks) {
                        int seconds = VideoPlayerUtils.getClampedSeconds(bookmark.markPosition, totalMillis);
                        float flagX = paddingLeft + (seconds / (float) getMax()) * trackWidth;
                        float dist = Math.abs(x - flagX);
                        if (dist < minDist) {
                            minDist = dist;
                            closest = bookmark;
                        }
                    }
                    if (closest != null) {
                        snapProgress = VideoPlayerUtils.getClampedSeconds(closest.markPosition, totalMillis);
                    }
                }
                // When a snap happened, the bar moves to the flag's second, and the caller gets
                // the snapped value with the original fromUser flag.
                if (snapProgress != progress) {
                    setProgress(snapProgress);
                    if (seekBarChangeListener != null) seekBarChangeListener.onProgressChanged(seekBar, snapProgress, fromUser);
                } else {
                    if (seekBarChangeListener != null) seekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekBarChangeListener != null) seekBarChangeListener.onStartTrackingTouch(seekBar);
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBarChangeListener != null) seekBarChangeListener.onStopTrackingTouch(seekBar);
            }
        });
    }

    public void setTotalMillis(long totalMillis) {
        this.totalMillis = totalMillis;
        // 毫秒转秒，超出 int 范围时截断
        int max;
        // Example: 90500ms gives a max of 90. Both 500ms and 0 give 0, which becomes max 1 so that
        // divisions stay valid.
        if (totalMillis <= 0) {
            max = 0;
        } else {
            long seconds = totalMillis / 1000;
            max = seconds > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) seconds;
        }
        setMax(max > 0 ? max : 1);
        invalidate();
    }

    /**
     * Copies the entries into the bar's own list, so later edits to the caller's list are not
     * seen; null just clears the flags.
     */
    public void setBookmarks(List<Bookmark> bookmarkList) {
        bookmarks.clear();
        if (bookmarkList != null) {
            bookmarks.addAll(bookmarkList);
        }
        invalidate();
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        if (totalMillis <= 0) {
            super.onDraw(canvas);
            return;
        }
        // With either point unset, flags sit on a 3dp band centred at half the view height.
        if (pointA < 0 || pointB < 0) {
            super.onDraw(canvas);
            if (!bookmarks.isEmpty()) {
                int width = getWidth();
                int height = getHeight();
                int paddingLeft = getPaddingLeft();
                int paddingRight = getPaddingRight();
                int trackWidth = width - paddingLeft - paddingRight;
                Drawable thumb = getThumb();
                int thumbWidth = thumb != null ? thumb.getIntrinsicWidth() : 0;
                float centerY = height / 2f;
                float trackHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
                float trackTop = centerY - trackHeight / 2;
                float trackBottom = centerY + trackHeight / 2;
                drawBookmarks(canvas, trackTop, trackBottom, paddingLeft, trackWidth);
            }
            return;
        }
        int width = getWidth();
        int height = getHeight();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int trackWidth = width - paddingLeft - paddingRight;
        int trackHeight = height - paddingTop - paddingBottom;
        // In loop mode, the centre line lies midway between the top and bottom padding.
        float centerY = paddingTop + trackHeight / 2f;

        Drawable thumb = getThumb();
        int thumbWidth = thumb != null ? thumb.getIntrinsicWidth() : 0;

        float trackHeightDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        float trackTop = centerY - trackHeightDp / 2;
        float trackBottom = centerY + trackHeightDp / 2;

        int max = getMax();
        // Both ends are mapped like progress and clamped to the track, so a point past the length
        // stays on the bar.
        int secA = VideoPlayerUtils.getClampedSeconds(pointA, totalMillis);
        int secB = VideoPlayerUtils.getClampedSeconds(pointB, totalMillis);
        float xA = paddingLeft + (secA / (float) max) * trackWidth;
        float xB = paddingLeft + (secB / (float) max) * trackWidth;
        xA = Math.max(paddingLeft, Math.min(paddingLeft + trackWidth, xA));
        xB = Math.max(paddingLeft, Math.min(paddingLeft + trackWidth, xB));

        // 轨道
        trackRect.set(paddingLeft, trackTop, paddingLeft + trackWidth, trackBottom);
        canvas.drawRoundRect(trackRect, 2, 2, trackPaint);

        // 裁剪A-B区间画Progress
        canvas.save();
        // Only the slice between A and B lets the progress drawable through. If B maps left of A,
        // the clip is empty and no progress shows.
        canvas.clipRect(xA, 0, xB, height);
        Drawable progressDrawable = getProgressDrawable();
        if (progressDrawable != null) {
            int w = getWidth();
            int h = getHeight();
            int paddingL = getPaddingLeft();
            int paddingR = getPaddingRight();
            int paddingC = getPaddingTop();
            int paddingB = getPaddingBottom();
            progressDrawable.setBounds(paddingL, paddingC, w - paddingR, h - paddingB);
            // Drawable levels run from 0 to 10000; for example, progress 30 of max 120 gives level
            // 2500.
            int level = (int) (getProgress() * 10000.0 / getMax());
            progressDrawable.setLevel(level);
            progressDrawable.draw(canvas);
        }
        canvas.restore();
        // super.onDraw is skipped in this mode, so the thumb is drawn by hand. It is centred on
        // the clamped progress x and centred vertically in the view.
        if (thumb != null) {
            int w = getWidth();
            int h = getHeight();
            int paddingL = getPaddingLeft();
            int paddingR = getPaddingRight();
            int width2 = w - paddingL - paddingR;
            int thumbWidth2 = thumb.getIntrinsicWidth();
            int thumbHeight2 = thumb.getIntrinsicHeight();
            float progress = (float) getProgress() / getMax();
            int thumbX = (int) (Math.max(paddingL, Math.min(paddingL + width2, paddingL + progress * width2))
                    - thumbWidth2 / 2f);
            int thumbY = (h - thumbHeight2) / 2;
            thumb.setBounds(thumbX, thumbY, thumbX + thumbWidth2, thumbY + thumbHeight2);
            thumb.draw(canvas);
        }
        // AB标记线
        float lineHalfHeight = markerWidth / 2f;
        float lineTop = trackTop - lineHalfHeight;
        float lineBottom = trackBottom + lineHalfHeight;
        canvas.drawLine(xA, lineTop, xA, lineBottom, markerPaint);
        canvas.drawLine(xB, lineTop, xB, lineBottom, markerPaint);
        // A/B标签
        drawLabel(canvas, "A", xA, lineTop);
        drawLabel(canvas, "B", xB, lineTop);
        // Bookmark
        if (!bookmarks.isEmpty() && totalMillis > 0) {
            drawBookmarks(canvas, trackTop, trackBottom, paddingLeft, trackWidth);
        }
    }

    public final void drawLabel(Canvas canvas, String text, float x, float y) {
        labelPaint.getTextBounds(text, 0, text.length(), textBounds);
        // Places the text's vertical centre labelPadding above y. Example: bounds with top -10 and
        // height 10 give baseline y-pad+5, so the glyphs span y-pad-5 to y-pad+5.
        float textY = y - labelPadding - (textBounds.height() / 2f) - textBounds.top;
        canvas.drawText(text, x, textY, labelPaint);
    }

    /**
     * Each flag is a line across the track band plus an icon above it, separated by
     * bookmarkIconMargin. findBookmarkAtTouch repeats this geometry so that taps land on the icon.
     */
    public final void drawBookmarks(Canvas canvas, float trackTop, float trackBottom, int paddingLeft, int trackWidth) {
        int max = getMax();
        for (Bookmark bookmark : bookmarks) {
            int seconds = VideoPlayerUtils.getClampedSeconds(bookmark.markPosition, totalMillis);
            float x = paddingLeft + (seconds / (float) max) * trackWidth;
            // Clamping keeps a flag past the length at the track's right end.
            x = Math.max(paddingLeft, Math.min(paddingLeft + trackWidth, x));
            float lineHalfHeight = bookmarkLineWidth / 2f;
            float lineTop = trackTop - lineHalfHeight;
            float lineBottom = trackBottom + lineHalfHeight;
            canvas.drawLine(x, lineTop, x, lineBottom, bookmarkPaint);
            if (bookmarkIcon != null) {
                float iconLeft = x - bookmarkIconSize / 2f;
                float iconTop = lineTop - bookmarkIconSize - bookmarkIconMargin;
                float iconRight = iconLeft + bookmarkIconSize;
                float iconBottom = iconTop + bookmarkIconSize;
                iconBounds.set((int) iconLeft, (int) iconTop, (int) iconRight, (int) iconBottom);
                canvas.save();
                // The clip stops a drawable that paints outside its bounds from spilling; restore
                // drops the clip before the next flag.
                canvas.clipRect(iconBounds);
                bookmarkIcon.setBounds(iconBounds);
                bookmarkIcon.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Only the initial press is tested. A press on a flag is consumed before the stock handler
        // sees it, so no drag starts from it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Bookmark bookmark = findBookmarkAtTouch(event.getX(), event.getY());
            if (bookmark != null) {
                int targetProgress = VideoPlayerUtils.getClampedSeconds(bookmark.markPosition, totalMillis);
                // Jumps to the flag, then gives the flag-click path the raw millisecond position
                // and the change listener fromUser true.
                setProgress(targetProgress);
                OnBookmarkFlagClickListener listener = this.bookmarkFlagClickListener;
                if (listener != null) {
                    // Any registered flag listener must be a LoopSeekListener whose callback
                    // is a SubtitleTimeListener, or these casts throw.
                    final LoopSeekListener sheetListener = (LoopSeekListener) listener;
                    final BookmarkSheetView.BookmarkSheetCallback callback = ((BookmarkSheetView) sheetListener.target).callback;
                    if (callback != null) {
                        ((SubtitleTimeListener) callback).onTimeChanged(bookmark.markPosition);
                    }
                }
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onProgressChanged(this, targetProgress, true);
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * The hit area is the icon's box as drawBookmarks places it on a track centred at half the
     * height, widened to twice the icon size around the flag line. The first flag in list order
     * that contains the point wins, so overlapping flags resolve to the earlier one.
     */
    private Bookmark findBookmarkAtTouch(float touchX, float touchY) {
        if (bookmarks.isEmpty() || totalMillis <= 0) return null;
        int width = getWidth();
        int height = getHeight();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int trackWidth = width - paddingLeft - paddingRight;
        Drawable thumb = getThumb();
        int thumbWidth = thumb != null ? thumb.getIntrinsicWidth() : 0;
        float centerY = height / 2f;
        float trackHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        float trackTop = centerY - trackHeight / 2;
        // Same stack as drawBookmarks: the line's top is trackTop minus half the line width, then
        // the margin, then the icon.
        float bookmarkTop = trackTop - bookmarkLineWidth / 2f - bookmarkIconSize - bookmarkIconMargin;
        float bookmarkBottom = bookmarkTop + bookmarkIconSize;
        // 点击区域宽度为图标宽度的两倍
        float touchWidth = bookmarkIconSize * 2f;
        int max = getMax();
        for (Bookmark bookmark : bookmarks) {
            int seconds = VideoPlayerUtils.getClampedSeconds(bookmark.markPosition, totalMillis);
            float x = paddingLeft + (seconds / (float) max) * trackWidth;
            x = Math.max(paddingLeft, Math.min(paddingLeft + trackWidth, x));
            float slop = touchWidth;
            if (touchX >= x - slop / 2f && touchX <= x + slop / 2f &&
                    touchY >= bookmarkTop && touchY <= bookmarkBottom) {
                return bookmark;
            }
        }
        return null;
    }
}
