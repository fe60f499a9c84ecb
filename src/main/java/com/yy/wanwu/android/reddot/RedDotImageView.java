/*
 * An ImageView that draws a red badge in its top-right corner over the normal image, either a
 * plain dot or a larger circle holding a white count. Callers set the mode and number, then call
 * refresh, which invalidates the view so onDraw runs again. updateRedDot does all three steps from
 * a single count.
 */
package com.yy.wanwu.android.reddot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RedDotImageView extends ImageView {

    private Paint paint;
    private TextPaint textPaint;

    /**
     * Starts as NOTHING, so a new view draws no badge until a mode is set.
     */
    public PointMode pointMode = PointMode.NOTHING;

    private int number = 0;

    public RedDotImageView(Context context) {
        super(context);
        initPaints();
    }

    public RedDotImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public static enum PointMode {
        NOTHING,
        POINT_DOT,
        POINT_NUMBER,
    }

    private void initPaints() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(25);
        textPaint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPointMode(PointMode mode) {
        this.pointMode = mode;
    }

    /**
     * Any count above zero gives a number badge, and zero or a negative count clears the badge and
     * resets the stored number to 0. POINT_DOT is never chosen here and must be set directly
     * through setPointMode.
     */
    public static void updateRedDot(RedDotImageView imageView, int number) {
        if (number > 0) {
            imageView.setPointMode(PointMode.POINT_NUMBER);
            imageView.setNumber(number);
        } else {
            imageView.setPointMode(PointMode.NOTHING);
            imageView.setNumber(0);
        }
        imageView.refresh();
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (PointMode.NOTHING == pointMode) {
            return;
        }

        int width = getWidth();
        int height = getHeight();

        // Sizes are raw pixels with no density scaling. The dot's centre sits radius pixels in
        // from the right and top edges, so the circle touches both edges.
        int radius = 12;
        int pointX = width - radius;
        int pointY = radius;

        switch (pointMode) {
            case NOTHING:
                break;
            case POINT_DOT:
                canvas.drawCircle(pointX, pointY, radius, paint);
                break;
            case POINT_NUMBER:
                // The number badge scales the radius by 1.5 and casts it to int, so 12 becomes 18,
                // with the centre 18 px in from the right and top edges.
                radius = (int) (radius * 1.5);
                pointX = width - radius;
                pointY = radius;

                canvas.drawCircle(pointX, pointY, radius, paint);
                String number = "";
                // Counts 1 to 9 are drawn as their digit and 10 or more as 9+. A count of zero or
                // below leaves an empty string inside the circle.
                if (this.number > 0 && this.number < 10) {
                    number = this.number + "";
                } else if (this.number >= 10) {
                    number = "9+";
                }
                // The text is centred horizontally by subtracting half its measured width. The
                // baseline is pushed below the centre by 1.5 times the font's bottom metric to
                // roughly centre the text vertically.
                canvas.drawText(number, pointX - textPaint.measureText(number) / 2, (float) (pointY + textPaint.getFontMetrics().bottom * 1.5), textPaint);
                break;
        }
    }
}
