/*
 * An overlay that dims its whole area except a rectangle over a target view, then draws a tip
 * bitmap and an optional arrow beside it. showGuide measures the target against root in window
 * coordinates, makes the overlay visible and redraws it. onDraw does the painting, and a click
 * anywhere hides the overlay again. The bitmap setters do not redraw, so set the bitmaps before
 * showGuide.
 */
package com.yy.wanwu.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Region;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 新手引导蒙层：压暗整个页面，只露出目标控件，在它上方或下方画出提示图（和箭头）。点击后消失。
 */
public class UserGuideView extends View {
    /**
     * The alpha byte 0xB0 leaves the black mask partly see-through.
     */
    private static final int MASK_COLOR = 0xB0000000;

    private Bitmap tipBitmap;
    private Bitmap arrowBitmap;
    private final RectF targetRect = new RectF();

    public UserGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
    }

    public void setTipView(Bitmap tipBitmap) {
        this.tipBitmap = tipBitmap;
    }

    /**
     * null draws no arrow.
     */
    public void setArrowBitmap(Bitmap arrowBitmap) {
        this.arrowBitmap = arrowBitmap;
    }

    /**
     * Shows the guide for target. root is the page this view covers; the target's place is taken
     * relative to it.
     */
    public void showGuide(View root, View target) {
        int[] rootLocation = new int[2];
        int[] targetLocation = new int[2];
        root.getLocationInWindow(rootLocation);
        target.getLocationInWindow(targetLocation);
        // These are coordinates relative to root. The rect lines up with the target when this view
        // starts at root's top-left corner.
        float left = targetLocation[0] - rootLocation[0];
        float top = targetLocation[1] - rootLocation[1];
        targetRect.set(left, top, left + target.getWidth(), top + target.getHeight());
        setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // DIFFERENCE clips the target's rect out, so the mask covers everything but the target.
        canvas.clipRect(targetRect, Region.Op.DIFFERENCE);
        canvas.drawColor(MASK_COLOR);
        canvas.restore();

        // A target in the lower half gets its tip above it, otherwise below it; the arrow sits
        // between the target and the tip.
        boolean above = targetRect.centerY() > getHeight() / 2;
        float y = above ? targetRect.top : targetRect.bottom;
        if (arrowBitmap != null) {
            y = above ? y - arrowBitmap.getHeight() : y;
            canvas.drawBitmap(arrowBitmap, targetRect.centerX() - arrowBitmap.getWidth() / 2f, y, null);
            // Below the target, the tip starts under the arrow. Above it, y is already the arrow's
            // top, where the tip ends.
            y = above ? y : y + arrowBitmap.getHeight();
        }
        if (tipBitmap != null) {
            float x = targetRect.centerX() - tipBitmap.getWidth() / 2f;
            // The clamp keeps the tip inside the view: a 200 px tip centred at x 50 would start at
            // -50, so it moves to 0.
            x = Math.max(0, Math.min(x, getWidth() - tipBitmap.getWidth()));
            canvas.drawBitmap(tipBitmap, x, above ? y - tipBitmap.getHeight() : y, null);
        }
    }
}
