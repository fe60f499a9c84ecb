/*
 * Opens pages by starting UdbAuthActivity with the page class name and an argument Bundle. It
 * tracks open activities in one static list. Activities report themselves through pageOpened and
 * pageClosed, while findPage and finishAll read that list.
 */
package com.yy.udbauth.ui.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.yy.udbauth.ui.UdbAuthActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 打开和关闭页面：每个页面是一个 UdbAuthActivity，里面放一个页面 Fragment
 */
public class PageNavigator {

	public static final String EXTRA_PAGE = "extra_page";

	public static final String EXTRA_PAGE_ARGS = "extra_page_args";

	/**
	 * Shared by all pages. Entries whose activity is finishing are pruned on the next pageOpened
	 * call.
	 */
	private static final List<UdbAuthActivity> pages = new ArrayList<UdbAuthActivity>();

	public static void start(Activity activity, Class<?> page) {
		start(activity, page, null);
	}

	public static void start(Activity activity, Class<?> page, Bundle args) {
		activity.startActivity(pageIntent(activity, page, args));
	}

	public static Intent pageIntent(Context context, Class<?> page, Bundle args) {
		Intent intent = new Intent(context, UdbAuthActivity.class);
		intent.putExtra(EXTRA_PAGE, page.getName());
		// A null args becomes an empty Bundle, so the extra is always present for the receiving
		// activity.
		intent.putExtra(EXTRA_PAGE_ARGS, args == null ? new Bundle() : args);
		return intent;
	}

	/** 已打开的该类页面，没有则为null */
	public static Fragment findPage(Class<?> page) {
		for (UdbAuthActivity activity : pages) {
			// Finishing activities are skipped, and the first live match in opening order wins.
			if (!activity.isFinishing() && page.isInstance(activity.getPage())) {
				return activity.getPage();
			}
		}
		return null;
	}

	public static void finishAll() {
		// Iterates over a copy, so changes made to pages while the activities finish cannot
		// disturb the loop.
		for (UdbAuthActivity activity : new ArrayList<UdbAuthActivity>(pages)) {
			activity.finish();
		}
	}

	/** 返回它是否是第一个打开的页面（正在关闭的页面不算） */
	public static boolean pageOpened(UdbAuthActivity activity) {
		for (Iterator<UdbAuthActivity> it = pages.iterator(); it.hasNext(); ) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
		pages.add(activity);
		// Pruning before adding lets a page opened while earlier pages are finishing count as the
		// first. For example, [A finishing] followed by B opening leaves size 1 and returns true.
		return pages.size() == 1;
	}

	public static void pageClosed(UdbAuthActivity activity) {
		pages.remove(activity);
	}
}
