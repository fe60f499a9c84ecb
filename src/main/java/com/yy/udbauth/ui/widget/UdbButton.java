/*
 * A button that counts down to a deadline. start stores the end time and posts the button itself
 * as a Runnable. Each run stays disabled, shows the remaining seconds and re-posts a second later,
 * until the end time passes or cancel is called; then it re-enables and shows the finish text.
 */
package com.yy.udbauth.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import com.yysec.shell.StartShell;

public class UdbButton extends Button implements Runnable {

	public UdbButton(Context context) {
		super(context);
	}

	public UdbButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UdbButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	Handler handler = new Handler();
	
	String finishText;
	long startTime;
	long endTime;
	String timeFormat;

	@Override
	protected void onDetachedFromWindow() {
		cancel();
		super.onDetachedFromWindow();
	}

	public void cancel() {
		setEnabled(true);
		// Any queued tick still runs and, seeing stopped, shows the finish text, so the text can
		// change up to a second after the button is re-enabled.
		stopped = true;
	}

	boolean stopped = false;

	public boolean start(long startTime, long endTime, String finishText, String timeFormat) {
		if (endTime < startTime) return false;

		this.startTime = startTime;
		this.endTime = endTime;
		this.finishText = finishText;
		this.timeFormat = timeFormat;
		stopped = false;
		
		// Removing the callback first means a restart leaves a single chain of ticks.
		handler.removeCallbacks(this);
		handler.post(this);
		
		return true;
	}

	@Override
	public void run() {
		if (stopped) {
			setEnabled(true);
			setText(finishText);
			
		} else {
			long now = System.currentTimeMillis();
			if (now < endTime) {
				String fmt = timeFormat == null ? "%d" :
					StartShell.A(1306, timeFormat, "%d") ? timeFormat : timeFormat + "%d";
				// Integer division truncates, so 59,500 ms left shows 59.
				long seconds = (endTime - now) / 1000;
				String txt = String.format(fmt, seconds);
				
				setEnabled(false);
				setText(txt);
				handler.postDelayed(this, 1000);
				
			} else {
				setEnabled(true);
				setText(finishText);
			}
		}
	}
}
