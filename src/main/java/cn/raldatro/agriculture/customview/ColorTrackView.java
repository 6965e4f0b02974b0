/*
 * Draws a single line of text centred in the view and splits it at a point computed from progress
 * and direction. Each side of the split is drawn by clipping the canvas to that side and drawing
 * the whole text in that side's colour, so one glyph can show two colours. onMeasure sizes the
 * view to the text width and the font height plus padding. Every setter invalidates the view, and
 * the setters that change text or size also request a new layout, because the measured size
 * depends on them.
 */
package cn.raldatro.agriculture.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A tab label drawn in two colours: the part given by progress (0 to 1) in the change colour, the
 * rest in the origin colour. Direction 0 fills from the left, 1 from the right, so a swipe can
 * move the colour from one tab to the next.
 */
public class ColorTrackView extends View {
    private String text = "";
    private int textOriginColor = 0xFF000000;
    private int textChangeColor = 0xFFFF0000;
    private float progress;
    private int direction;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorTrackView(Context context) {
        super(context);
    }

    public void setText(String text) {
        // Null becomes an empty string, so measureText and drawText never receive null.
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    /**
     * @param textSize size in pixels
     */
    public void setTextSize(int textSize) {
        paint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    public void setTextOriginColor(int color) {
        this.textOriginColor = color;
        invalidate();
    }

    public void setTextChangeColor(int color) {
        this.textChangeColor = color;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setDirection(int direction) {
        this.direction = direction;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Rounded up, so a fractional text width never clips the last pixel.
        int width = (int) Math.ceil(paint.measureText(text)) + getPaddingLeft() + getPaddingRight();
        int height = metrics.bottom - metrics.top + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textWidth = paint.measureText(text);
        float startX = (getWidth() - textWidth) / 2;
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Centres the text vertically; top is negative. Example: height 100, top -40, bottom 10
        // gives a baseline of (100 - 10 + 40) / 2 = 65, so the glyphs span 25 to 75.
        float baseline = (getHeight() - metrics.bottom - metrics.top) / 2f;
        // Example: a text width of 100, startX 10 and progress 0.3 put the split at 40 for
        // direction 0 and at 80 for direction 1.
        float split = direction == 0 ? startX + textWidth * progress : startX + textWidth * (1 - progress);
        // The coloured part: left of split for direction 0, right of it for direction 1.
        drawPart(canvas, startX, split, startX, baseline, direction == 0 ? textChangeColor : textOriginColor);
        drawPart(canvas, split, startX + textWidth, startX, baseline, direction == 0 ? textOriginColor : textChangeColor);
    }

    private void drawPart(Canvas canvas, float left, float right, float startX, float baseline, int color) {
        // A progress of 0 or 1 leaves one side empty, and that side is skipped.
        if (right <= left) {
            return;
        }
        canvas.save();
        // Only the slice between left and right shows; save and restore undo the clip before the
        // other colour is drawn.
        canvas.clipRect(left, 0, right, getHeight());
        paint.setColor(color);
        canvas.drawText(text, startX, baseline, paint);
        canvas.restore();
    }
}
