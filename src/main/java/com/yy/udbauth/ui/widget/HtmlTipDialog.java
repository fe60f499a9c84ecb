/*
 * Shows a message rendered from HTML in a titled dialog with one OK button, and tests whether a
 * string looks like it contains a tag.
 */
package com.yy.udbauth.ui.widget;

import android.app.Activity;
import android.text.Html;

import com.yy.android.udbauth_ui.R;

public class HtmlTipDialog {
	Activity activity;
	String html;

	public HtmlTipDialog(Activity activity) {
		this.activity = activity;
	}

	public HtmlTipDialog setHtml(String s) {
		this.html = s;
		return this;
	}

	public void show() {
		UdbDialog.Builder builder = new UdbDialog.Builder(activity);
		builder.setTitle(R.string.ua_dialog_title);
		builder.setMessage(Html.fromHtml(html));
		builder.setPositiveButton(R.string.ua_dialog_ok, null);
		builder.create().show();
	}

	public static boolean hasHtmlTag(String s) {
		boolean hasHtml = false;
		
		try {
			// (?s) lets . span line breaks, so "a<b>c" matches and "a < b" with no closing > does
			// not; a null string throws inside the try and gives false.
			hasHtml = s.matches("(?s).*<([^>]*)>.*");
		} catch (Exception e) {
			hasHtml = false;
		}
	
		return hasHtml;
	}
}
