/*
 * Draws and drives a fast-scroll index column on the right edge of a ListView, plus a large
 * preview box for the section under the finger. The list must pass its size to updateBounds before
 * anything is drawn or touched, and must forward drawing to draw and touch events to handleTouch.
 * The state field (0 hidden, 1 fading in, 2 held visible, 3 waiting then fading out) is changed by
 * setState and by a Handler that re-posts to itself. Each step changes alpha and invalidates the
 * list. A touched y position is mapped to a section, and the list scrolls there through the
 * adapter's SectionIndexer.
 */
package com.yy.udbauth.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class IndexScroller {
	
	private float density;
	private float scaledDensity;
	/**
	 * Opacity factor from 0 to 1, applied to the column background and its labels.
	 */
	private float alpha;
	private int state = 0;
	private RectF bounds;
	private ListView listView = null;
	private SectionIndexer sectionIndexer = null;
	private String[] sections = null;
	
	/**
	 * -1 means no preview box is drawn.
	 */
	private int selectedIndex = -1;
	private boolean touching = false;
	
	private float columnWidth;
	private float edgePadding;
	private float innerPadding;

	private int width;
	private int height;
	
	/**
	 * The Handler is bound to the looper of the thread that constructs this object, and each
	 * message acts on the current state. In state 1, alpha closes 20% of its gap to 1 every 10 ms
	 * (0.2, 0.36, 0.49, ...) and passes 0.9 on the 11th step. In state 3, alpha shrinks by 20% per
	 * step and drops below 0.1 after 11 steps.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (state) {
			case 1:
				alpha += (1.f - alpha) * 0.2;
				if (alpha > 0.9) {
					alpha = 1;
					setState(2);
				}
				listView.invalidate();
				// setState(2) has just cleared the queue, so this schedules the message that moves
				// state 2 on to 3 and starts the 3-second hold.
				scheduleStateChange(10);
				break;

			case 2:
				setState(3);
				break;

			case 3:
				alpha -= alpha * 0.2;
				if (alpha < 0.1) {
					alpha = 0;
					setState(0);
				}
				listView.invalidate();
				scheduleStateChange(10);
				break;
			}
		}
	};

	public IndexScroller(Context ctx, ListView listview) {
		density = ctx.getResources().getDisplayMetrics().density;
		scaledDensity = ctx.getResources().getDisplayMetrics().scaledDensity;
		listView = listview;
		setAdapter(listView.getAdapter());
		// Sizes are given in dp and converted to pixels with the screen density.
		columnWidth = 20 * density;
		edgePadding = 10 * density;
		innerPadding = 5 * density;
	}

	public void draw(Canvas canvas) {
		if (state == 0) {
			return;
		}

		// Draw the index bar background
		Paint paintSelector = new Paint();
		
		paintSelector.setColor(0xff000000);
		paintSelector.setAlpha((int) (0x40 * alpha));
		paintSelector.setAntiAlias(true);
		canvas.drawRoundRect(bounds, 5 * density, 5 * density, paintSelector);

		if (sections != null && sections.length > 0) {
			if (selectedIndex >= 0) {
				Paint p = new Paint();
				p.setColor(0xff000000);
				p.setAlpha(0x60);
				p.setAntiAlias(true);
				int color = 0x40000000;
				p.setShadowLayer(3, 0, 0, color);

				Paint chosen = new Paint();
				chosen.setColor(0xffffffff);
				chosen.setAntiAlias(true);
				chosen.setTextSize(50 * scaledDensity);

				float w = chosen.measureText(sections[selectedIndex]);
				float pad = innerPadding;
				// The preview is a square whose side is the large text's height plus padding on
				// both sides, centred in the view.
				float h = pad * 2 + chosen.descent() - chosen.ascent();
				RectF rect = new RectF((width - h) / 2, (this.height - h)
						/ 2, (width - h) / 2 + h, (this.height - h) / 2 + h);
				canvas.drawRoundRect(rect, 5 * density, 5 * density, p);
				canvas.drawText(sections[selectedIndex], (h - w) / 2
						+ rect.left - 1, rect.top + pad - chosen.ascent() + 1,
						chosen);
			}
			
			Paint paintFont = new Paint();
			paintFont.setColor(0xffffffff);
			paintFont.setAlpha((int) (0xff * alpha));
			paintFont.setAntiAlias(true);
			paintFont.setTextSize(12 * scaledDensity);
			
			// The column's height inside the padding is split evenly among the sections, and yoff
			// centres each label in its slot.
			float sh = bounds.height() - 2 * edgePadding;
			float charHeight = sh / sections.length;
			float yoff = (charHeight - (paintFont.descent() - paintFont.ascent())) / 2;
			
			for (int i = 0; i < sections.length; ++i) {
				float xoff = (columnWidth - paintFont.measureText(sections[i])) / 2;
				float y = bounds.top + edgePadding + i * charHeight + yoff - paintFont.ascent();
				canvas.drawText(sections[i], bounds.left + xoff, y, paintFont);
			}
		}
	}

	public boolean handleTouch(MotionEvent event) {
		boolean ret = false;
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press counts only while the bar is showing and lands on it; state 2 stops any fade
			// and keeps the bar fully visible while the finger is down.
			if (state != 0 && contains(event.getX(), event.getY())) {
				setState(2);
				touching = true;
				selectedIndex = sectionAt(event.getY());
				if (sectionIndexer != null) {
					listView.setSelection(sectionIndexer
							.getPositionForSection(selectedIndex));
				}
				ret = true;
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (touching) {
				touching = false;
				selectedIndex = -1;
			}
			// Fade away
			if (state == 2) {
				setState(3);
			}
			break;

		case MotionEvent.ACTION_MOVE:
			// A move outside the column keeps the last selection but is still reported as handled.
			if (touching) {
				if (contains(event.getX(), event.getY())) {
					selectedIndex = sectionAt(event.getY());
					if (sectionIndexer != null) {
						listView.setSelection(sectionIndexer
								.getPositionForSection(selectedIndex));
					}
				}
				ret = true;
			}
			break;
		}

		return ret;
	}

	public void updateBounds(int w, int h, int dx, int dy) {
		width = w;
		height = h;
		bounds = new RectF(width - edgePadding - columnWidth, edgePadding,
				width - edgePadding, height - edgePadding);
	}

	public void show() {
		// Calling show while the bar is fading in state 3 re-enters state 3, which resets alpha to
		// 1 and restarts the 3-second hold; states 1 and 2 are left unchanged.
		if (state == 0) {
			setState(1);
		} else if (state == 3) {
			setState(3);
		}
	}

	public void hide() {
		if (state == 2) {
			setState(3);
		}
	}

	public void setAdapter(Adapter adapter) {
		if (adapter instanceof SectionIndexer) {
			sectionIndexer = (SectionIndexer) adapter;
			// getSections must return a real String[], or this cast throws ClassCastException; an
			// adapter that is not a SectionIndexer leaves the earlier indexer and sections in
			// place.
			sections = (String[]) sectionIndexer.getSections();
		}
	}

	private void setState(int state) {
		if (state >= 0 && state <= 3) {
			this.state = state;
			switch (this.state) {
			case 0:
				// Message 0 is the only message this class sends, so removing it stops the
				// animation.
				handler.removeMessages(0);
				break;
			case 1:
				alpha = 0;
				scheduleStateChange(0);
				break;
			case 2:
				alpha = 1;
				handler.removeMessages(0);
				break;
			case 3:
				alpha = 1;
				// The bar waits 3000 ms before the first fade-out step.
				scheduleStateChange(3000);
				break;
			}
		}
	}

	public boolean contains(float x, float y) {
		// Determine if the point is in index bounds
		return (x >= bounds.left) && (y >= bounds.top)
				&& (y <= (bounds.top + bounds.height()));
	}

	private int sectionAt(float y) {
		// With no sections, or with y above the padded span, the result is index 0; at or below
		// the span's bottom it is the last index.
		if (sections == null || sections.length == 0 || y < (bounds.top + edgePadding)) {
			return 0;
		} else if (y >= (bounds.top + bounds.height() - edgePadding)) {
			return sections.length - 1;
		}
		// Example at density 1 and view height 500: the bounds run from 10 to 490 and the padded
		// span is 460; with 26 sections each slot is about 17.7 px, so y = 100 gives (100 - 20) /
		// 17.7 = 4.5, truncated to 4.
		return (int) ((y - bounds.top - edgePadding) / ((bounds.height() - 2 * edgePadding) / sections.length));
	}

	private void scheduleStateChange(long delay) {
		handler.removeMessages(0);
		// Uptime keeps the delay unaffected by wall-clock changes, and removing the pending
		// message first leaves at most one queued.
		handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
	}
}
