/*
 * A ListView whose fast scrolling is handled by its own IndexScroller, created on enable and
 * dropped on disable. The list forwards drawing, touches, size changes and the adapter to that
 * scroller.
 */
package com.yy.udbauth.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 带字母索引条的列表：fast scroll 打开时用 IndexScroller 代替系统的快速滚动条
 */
public class IndexableListView extends ListView {

	private IndexScroller scroller;

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFastScrollEnabled() {
		// Reports whether the scroller exists rather than the platform setting, because
		// setFastScrollEnabled never calls super.
		return scroller != null;
	}

	@Override
	public void setFastScrollEnabled(boolean enabled) {
		if (enabled && scroller == null) {
			scroller = new IndexScroller(getContext(), this);
			// Old width and height are passed as 0 because there is no earlier size when the
			// scroller is created.
			scroller.updateBounds(getWidth(), getHeight(), 0, 0);
			scroller.show();
		} else if (!enabled && scroller != null) {
			scroller.hide();
			scroller = null;
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Only an existing scroller receives the adapter, so fast scroll must be enabled before
		// setAdapter for the index to see it.
		if (scroller != null) {
			scroller.setAdapter(adapter);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (scroller != null) {
			// Drawn after the list, so the index appears on top of the rows.
			scroller.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scroller != null) {
			// 触摸列表时显示索引条，按在索引条上时由它定位
			scroller.show();
			// A touch the scroller consumes stops here, so the list does not also scroll for it.
			if (scroller.handleTouch(ev)) {
				return true;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (scroller != null) {
			scroller.updateBounds(w, h, oldw, oldh);
		}
	}
}
