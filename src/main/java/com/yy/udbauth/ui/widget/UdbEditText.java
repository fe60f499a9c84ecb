/*
 * Links an EditText to a clear button found by id. A text watcher keeps the button's visibility in
 * step with the text length.
 */
package com.yy.udbauth.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * 输入框：绑定的清除按钮在有内容时显示，点击清空内容
 */
public class UdbEditText extends EditText {

	private View clearButton;

	public UdbEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param viewId 同一布局中清除按钮的id
	 */
	public void bindClearButton(int viewId) {
		// Looked up from the root view, so the field must already be attached in the same
		// hierarchy as the button. A missing id leaves clearButton null, and the next line throws.
		clearButton = getRootView().findViewById(viewId);
		clearButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setText("");
			}
		});
		// Each call to bindClearButton adds another watcher, so it is meant to be called once per
		// field.
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateClearButton();
			}
		});
		// Sets the initial visibility, because the watcher fires only on later changes.
		updateClearButton();
	}

	private void updateClearButton() {
		clearButton.setVisibility(length() > 0 ? View.VISIBLE : View.GONE);
	}
}
