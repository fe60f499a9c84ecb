/*
 * Draws the image normally and then, for shapeType 1 or 2, paints a rounded-rectangle mask over it
 * with DST_IN so that only the pixels inside the shape remain. onLayout builds and sizes the mask
 * from cornerRadius, and onDraw applies it. Nothing is masked before the first changed layout, and
 * type 0 draws the plain image.
 */
package com.yy.wanwu.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.yy.wanwu.android.R;

import java.util.Arrays;

public class ShapedImageView extends ImageView {

    private Shape shape;
    private Paint paint;

    /**
     * shapeType and cornerRadius come from styleable indexes 0 and 1. cornerRadius is a dimension
     * in pixels, and type 2 overwrites it during layout.
     */
    private int shapeType = 0;
    private float cornerRadius = 0;

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyAttributes(attrs);
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // A hardware layer gives the view its own buffer, so the DST_IN mask acts on this
            // view's pixels rather than on whatever was drawn behind it.
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ShapedImageView);
            shapeType = attributes.getInt(0, 0);
            cornerRadius = attributes.getDimension(1, 0);
            attributes.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // DST_IN keeps the destination scaled by the source alpha, so the opaque colour keeps the
        // image fully inside the shape and removes it outside.
        paint.setColor(0xff000000);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            switch (shapeType) {
                case 1:
                    break;
                case 2:
                    // Half the shorter side turns the rectangle into a circle or a pill: a 200 by
                    // 100 view gets radius 50, which rounds the short ends fully.
                    cornerRadius = Math.min(this.getWidth(), this.getHeight()) / 2.0f;
                    break;
            }

            // Built on the first changed layout. shapeType 2 rebuilds it on each changed layout so
            // the radius follows the size; otherwise later changes only resize it.
            if (shape == null || shapeType == 2) {
                float[] radius = new float[8];
                Arrays.fill(radius, cornerRadius);

                shape = new RoundRectShape(radius, null, null);
            }
            shape.resize(getWidth(), getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // restoreToCount with the count taken before save undoes exactly the save made here.
        int sc = canvas.getSaveCount();
        canvas.save();

        super.onDraw(canvas);

        switch (shapeType) {
            case 0:
                break;
            case 1:
            case 2:
                if (shape != null) {
                    shape.draw(canvas, paint);
                }
                break;
        }

        canvas.restoreToCount(sc);
    }

}
