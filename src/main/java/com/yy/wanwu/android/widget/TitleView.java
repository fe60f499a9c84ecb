/*
 * A title bar inflated from a fixed layout, with a title label and a back button whose text,
 * colours and icons come from XML attributes or the setters. Tapping back first asks an optional
 * BackInterceptor. The hosting activity is finished unless the interceptor reports the tap as
 * handled.
 */
package com.yy.wanwu.android.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.wanwu.android.R;

public class TitleView extends RelativeLayout {

    private TextView titleText;
    private ImageView goBackButton;
    private BackInterceptor goBackListener;

	public TitleView(Context context) {
        this(context, null);
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_title, this, true);

		titleText = (TextView)findViewById(R.id.tv_title);
		goBackButton = (ImageView)findViewById(R.id.img_go_back);

		applyAttributes(attrs);
		goBackButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onGoBackClicked();
			}
		});
	}
	
	private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.TitleView, 0, 0);
            String s = attributes.getString(0);
            titleText.setText(s);

            // Attribute indexes: 0 is the title text, 1 a colour resource for it, 2 a background
            // resource for the root layout, and 3 the back icon. Each one is applied only when it
            // holds a resource id above 0, so unset attributes leave the layout defaults.
            int backgroundResId = attributes.getResourceId(2, 0);
            if (backgroundResId > 0) {
                findViewById(R.id.layout_view).setBackgroundResource(backgroundResId);
            }
            int textColor = attributes.getResourceId(1, 0);
            if (textColor > 0) {
                // Index 1 holds a colour resource id, not a colour value, so it is resolved
                // through ContextCompat.
                titleText.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), textColor));
            }

            int goBackResourceId = attributes.getResourceId(3, 0);
            if (goBackResourceId > 0) {
                goBackButton.setImageResource(goBackResourceId);
            }

            attributes.recycle();
        }
    }

    private void onGoBackClicked() {
	    // With no interceptor, or one that returns false, the activity finishes; the view's
	    // context must be the Activity itself for this cast to succeed.
	    if (goBackListener == null || !goBackListener.handleGoBack()) {
            ((Activity)getContext()).finish();
        }
    }

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public TextView getTitleTextView() { return titleText; }

	public void setTitleRightDrawableResourceId(int resId) {
	    titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

	public void setGoBackResourceId(int resId) {
		goBackButton.setImageResource(resId);
	}

	public void setTitleClickListener(OnClickListener listener) { titleText.setOnClickListener(listener); }

	/**
	 * Sets the interceptor that onGoBackClicked consults; passing null restores finishing on every
	 * tap.
	 */
	public void setGoBackClickListener(BackInterceptor listener) {
		goBackListener = listener;
	}

	public void setGoBackVisibility(int visibility) {
		goBackButton.setVisibility(visibility);
	}

	public void setGoBackEnabled(boolean enabled) {
		goBackButton.setEnabled(enabled);
	}

	/**
	 * Return true to take over the back tap and keep the activity open; return false to let the
	 * activity finish.
	 */
	public interface BackInterceptor {
		boolean handleGoBack();
	}

}
