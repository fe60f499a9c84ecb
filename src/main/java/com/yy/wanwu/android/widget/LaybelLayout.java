/*
 * Lays children out left to right and wraps to a new line when a child's width plus margins
 * exceeds the space left on the current line. onMeasure measures the visible children into views.
 * arrangeChildren then stores each child's bounds in mapBounds and grows sizeWidth and sizeHeight
 * to the content size. onLayout only replays those bounds, so it depends on a measure pass having
 * run first.
 */
package com.yy.wanwu.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LaybelLayout extends ViewGroup {

    /**
     * views and mapBounds are rebuilt on every measure pass and emptied by removeAllViews.
     */
    private List<View> views = new ArrayList<>();
    private Map<View, ChildBounds> mapBounds = new HashMap<>();
    /**
     * In pixels; it is added once above each child and twice into each line's height, so adjacent
     * lines sit two gaps apart.
     */
    private int linePadding;

    private MarginLayoutParams itemMargin;


    private int sizeWidth;
    private int sizeHeight;


    public LaybelLayout(Context context) {
        this(context, null);
    }

    public LaybelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LaybelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyAttributes(attrs);

        itemMargin = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        itemMargin.leftMargin = DensityUtils.dpToPx(context, 5f);
        itemMargin.rightMargin = DensityUtils.dpToPx(context, 5f);
    }

    /**
     * Takes dp, like the attributes, and edits the params object that addView(View) passes to
     * children, so those children pick up the new margins on their next measure.
     */
    public void setItemMargins(int leftMargin, int rightMargin) {
        itemMargin.leftMargin = DensityUtils.dpToPx(getContext(), leftMargin);
        itemMargin.rightMargin = DensityUtils.dpToPx(getContext(), rightMargin);
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.LaybelLayout);
        // Index 0 is read as a whole number of dp, default 0, and then converted to pixels.
        linePadding = DensityUtils.dpToPx(getContext(), attributes.getInt(0, 0));
        attributes.recycle();
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Cleared together with the children so onLayout cannot position views that are no longer
        // attached.
        views.clear();
        mapBounds.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size set here is what getMeasuredWidth returns below, and it stays as the
        // final size when both modes are EXACTLY.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        sizeWidth = getPaddingLeft() + getPaddingRight();
        sizeHeight = getPaddingTop() + getPaddingBottom();
        final int childCount = getChildCount();
        views.clear();
        mapBounds.clear();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);

            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();

            // A child too wide for one line is measured again with an AT_MOST width equal to the
            // space inside the padding and its own margins.
            if (getPaddingLeft() + layoutParams.leftMargin + child.getMeasuredWidth() + layoutParams.rightMargin +
                    getPaddingRight() > getMeasuredWidth()) {
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - layoutParams.leftMargin - layoutParams
                        .rightMargin - getPaddingLeft() - getPaddingRight(), MeasureSpec.AT_MOST), getChildMeasureSpec
                        (heightMeasureSpec, getPaddingTop() + getPaddingBottom() + layoutParams.topMargin + layoutParams
                                .bottomMargin, layoutParams.height));
            }
            // Each visible child once, in the current child order.
            views.add(child);
        }

        arrangeChildren();

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // A dimension that is not in EXACTLY mode takes the size arrangeChildren computed; an
        // EXACTLY dimension takes the spec size.
        if (widthMode != MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            setMeasuredDimension(sizeWidth, sizeHeight);
        } else if (widthMode != MeasureSpec.EXACTLY) {
            setMeasuredDimension(sizeWidth, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        } else if (heightMode != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), sizeHeight);
        }
    }

    private void arrangeChildren() {
        // vHeight is the height of finished lines, newLineHeight the tallest item on the current
        // line, sizeWith the width still free on that line, and sizeMaxWith the width the line
        // uses including padding.
        int vHeight = 0;
        int newLineHeight = 0;
        int right = 0;
        int left = 0;
        int sizeMaxWith = sizeWidth;
        int sizeWith = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        boolean isEndLine = true;
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();
            int itemSize = layoutParams.leftMargin + view.getMeasuredWidth() + layoutParams.rightMargin;
            // Example with 300 px of content width and items 120 px wide including margins: the
            // first item leaves 180, the second fits and leaves 60, and the third exceeds 60 and
            // starts a new line. An item wider than a full line gets a line of its own, and its
            // negative remainder makes the next item wrap too.
            if (itemSize > sizeWith) {
                vHeight += newLineHeight;
                newLineHeight = 0;
                sizeWith = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                isEndLine = true;
            }

            if (isEndLine) {
                left = getPaddingLeft() + layoutParams.leftMargin;
                isEndLine = false;
                // Starting a line finishes the previous one, so the previous line's width is
                // folded into sizeWidth here.
                if (sizeMaxWith > sizeWidth)
                    sizeWidth = sizeMaxWith;
                sizeMaxWith = getPaddingLeft() + getPaddingRight() + itemSize;
            } else {
                View prev = views.get(i - 1);
                MarginLayoutParams prevParams = (MarginLayoutParams) prev.getLayoutParams();
                left += prev.getMeasuredWidth() + prevParams.rightMargin + layoutParams.leftMargin;
                sizeMaxWith += itemSize;
            }

            int top = getPaddingTop() + vHeight + linePadding;
            int top2 = top + layoutParams.topMargin;
            right = left + view.getMeasuredWidth();

            int bottom = top2 + view.getMeasuredHeight();


            int newHeight = layoutParams.topMargin + view.getMeasuredHeight() + layoutParams.bottomMargin + linePadding * 2;
            newLineHeight = newHeight > newLineHeight ? newHeight : newLineHeight;


            sizeWith = sizeWith - itemSize;
            mapBounds.put(view, new ChildBounds(left, top2, right, bottom));
        }

        // The last line is never followed by a wrap, so its width and height are folded in here.
        if (sizeMaxWith > sizeWidth)
            sizeWidth = sizeMaxWith;
        sizeHeight += vHeight + newLineHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only children given bounds by the last measure are laid out; the map's order does not
        // matter because each child is placed on its own.
        for (View view : mapBounds.keySet()) {
            ChildBounds bounds = mapBounds.get(view);
            view.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
    }

    /**
     * These overrides give MarginLayoutParams to children inflated from XML or added without
     * params, and the casts in onMeasure and arrangeChildren rely on that.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(super.generateDefaultLayoutParams());
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    public void setLinePadding(int linePadding) {
        this.linePadding = DensityUtils.dpToPx(getContext(), linePadding);
    }

    @Override
    public void addView(View child) {
        super.addView(child, itemMargin);
    }

    private static final class ChildBounds {
        int left, right, top, bottom;

        ChildBounds(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
