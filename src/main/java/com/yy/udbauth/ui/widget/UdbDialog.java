/*
 * A title-less Dialog built on the ua_dialog layout and configured through Builder. The builder
 * stores a title id, a message, a cancelable flag and up to two button texts with listeners.
 * create() then fills the views and hides any title or button left unset.
 */
package com.yy.udbauth.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.yy.android.udbauth_ui.R;

/**
 * 提示对话框：标题、内容和一到两个按钮
 */
public class UdbDialog extends Dialog {

	public UdbDialog(Activity activity) {
		super(activity);
		// The window feature must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ua_dialog);
	}

	public static class Builder {

		private final Activity activity;
		private int titleId;
		private CharSequence message;
		/**
		 * Dialogs start cancelable unless setCancelable(false) is called.
		 */
		private boolean cancelable = true;
		private int negativeTextId;
		private DialogInterface.OnClickListener negativeListener;
		private int positiveTextId;
		private DialogInterface.OnClickListener positiveListener;

		public Builder(Activity activity) {
			this.activity = activity;
		}

		public Builder setTitle(int titleId) {
			this.titleId = titleId;
			return this;
		}

		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			this.negativeTextId = textId;
			this.negativeListener = listener;
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			this.positiveTextId = textId;
			this.positiveListener = listener;
			return this;
		}

		public Dialog create() {
			UdbDialog dialog = new UdbDialog(activity);
			dialog.setCancelable(cancelable);
			TextView title = (TextView) dialog.findViewById(R.id.ua_udb_dialog_tv_title);
			// A title id of 0, the default, hides the title view instead of setting its text.
			if (titleId != 0) {
				title.setText(titleId);
			} else {
				title.setVisibility(View.GONE);
			}
			((TextView) dialog.findViewById(R.id.ua_udb_dialog_tv_message)).setText(message);
			// Each button is bound with its matching DialogInterface constant, so a shared
			// listener can tell the two apart by which.
			bindButton(dialog, R.id.ua_udb_dialog_btn_negative, negativeTextId, negativeListener,
					DialogInterface.BUTTON_NEGATIVE);
			bindButton(dialog, R.id.ua_udb_dialog_btn_positive, positiveTextId, positiveListener,
					DialogInterface.BUTTON_POSITIVE);
			return dialog;
		}

		/** 没有设置文字的按钮不显示；点击按钮先关闭对话框再回调 */
		private void bindButton(final Dialog dialog, int viewId, int textId,
								final DialogInterface.OnClickListener listener, final int which) {
			Button button = (Button) dialog.findViewById(viewId);
			// A text id of 0 means setNegativeButton or setPositiveButton was never called with
			// text. The button is then removed from the layout and gets no click handler.
			if (textId == 0) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(textId);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (listener != null) {
						// The listener receives this dialog and BUTTON_NEGATIVE or
						// BUTTON_POSITIVE, after the dialog has already been dismissed.
						listener.onClick(dialog, which);
					}
				}
			});
		}
	}
}
