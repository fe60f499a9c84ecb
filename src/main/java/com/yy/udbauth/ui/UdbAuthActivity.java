/*
 * Hosts one page Fragment, named by class in the intent extras, inside a content layout under a
 * title bar. The title bar's back button behaves like the system back key. PageNavigator is told
 * when the activity is created and when it is destroyed, and its answer at creation is kept as the
 * root-page flag. Back presses go to the page first.
 */
package com.yy.udbauth.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.ui.fragment.AuthBaseFragment;
import com.yy.udbauth.ui.tools.PageNavigator;

/**
 * 页面的宿主：标题栏下放 PageNavigator 打开的页面 Fragment
 */
public class UdbAuthActivity extends FragmentActivity {

	private Fragment page;

	private boolean rootPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ua_activity_udbauth);
		// Balanced by pageClosed in onDestroy; the returned flag is what isRootPage reports.
		rootPage = PageNavigator.pageOpened(this);
		findViewById(R.id.ua_titlebar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// On a fresh start the fragment is built from the class name and args extras. After
		// recreation the fragment manager has already restored it, so it is only looked up, which
		// avoids adding a second copy.
		if (savedInstanceState == null) {
			page = Fragment.instantiate(this, getIntent().getStringExtra(PageNavigator.EXTRA_PAGE),
					getIntent().getBundleExtra(PageNavigator.EXTRA_PAGE_ARGS));
			getSupportFragmentManager().beginTransaction().add(R.id.ua_udbauth_content_layout, page).commit();
		} else {
			page = getSupportFragmentManager().findFragmentById(R.id.ua_udbauth_content_layout);
		}
	}

	@Override
	public void onBackPressed() {
		// 页面自己处理了返回键（例如先确认放弃操作）就不关闭
		if (page instanceof AuthBaseFragment && ((AuthBaseFragment) page).onBackPressed()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		PageNavigator.pageClosed(this);
		super.onDestroy();
	}

	public Fragment getPage() {
		return page;
	}

	/** 是否是第一个打开的页面，即操作的入口 */
	public boolean isRootPage() {
		return rootPage;
	}
}
