/*
 * Shows a searchable, fast-scrolling list of countries and returns the chosen one to the hosting
 * activity as its result. onCreateView inflates the views and starts a background thread that
 * loads the countries. When they arrive, resetCountryList binds the full list on the UI thread.
 * Typing in the keyword box runs filterCountries, which rebuilds the adapter from the matching
 * entries; lastSearchTime and the pendingSearch runnable limit how often this runs. Tapping a row
 * that is not a header puts its CountryInfo into the result intent under country_info and closes
 * the page.
 */
package com.yy.udbauth.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.ui.AuthUiManager;
import com.yy.udbauth.ui.adapter.CountryListAdapter;
import com.yy.udbauth.ui.tools.CountryHelper;
import com.yy.udbauth.ui.widget.IndexableListView;
import com.yy.udbauth.ui.widget.UdbEditText;
import com.yysec.shell.StartShell;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// 国家选择
public class CountrySelectFragment extends AuthBaseFragment {

    private View rootView;

    private UdbEditText keywordEdit;
    private IndexableListView listView;

    /**
     * Stays null until the background load finishes. filterCountries does nothing while it is
     * null, so a keyword typed before loading is not applied when the full list is bound.
     */
    private List<CountryHelper.CountryInfo> countries;
    private CountryListAdapter adapter;

    /**
     * Wall-clock time of the last filter run, which afterTextChanged uses for throttling. Its
     * starting value of 0 lets the first edit filter at once.
     */
    private long lastSearchTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(AuthUiManager.getInstance().getLayoutRes().ua_fragment_country_select, container, false);

        keywordEdit = rootView.findViewById(R.id.ua_fragment_country_select_et_keyword);
        listView = rootView.findViewById(R.id.ua_fragment_country_select_listview);

        listView.setFastScrollEnabled(true);

        setTitle(R.string.ua_title_country_select);

        keywordEdit.bindClearButton(R.id.ua_fragment_country_select_btn_clear_keyword);
        keywordEdit.addTextChangedListener(textWatcher);
        // The box cannot take focus during the first second; the delayed runnable makes it
        // focusable again after 1000 ms.
        keywordEdit.setFocusable(false);
        keywordEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                keywordEdit.setFocusableInTouchMode(true);
                keywordEdit.setFocusable(true);
            }
        }, 1000);

        // 启动线程在后台装载数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getActivity is read on the worker thread. If the fragment is already
                    // detached, loading is skipped and the list stays empty.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    // countries is assigned on the worker thread. Binding is posted through
                    // runOnUiThread because the list view may only be touched on the UI thread.
                    countries = CountryHelper.loadCountries(activity);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resetCountryList();
                        }
                    });
                } catch (IOException e) {
                    // On an IOException nothing is bound and countries stays null, so later
                    // searches do nothing.
                    e.printStackTrace();
                }
            }
        }).start();

        return rootView;
    }

    /**
     * Binds a fresh adapter over the full list, both after loading and when the keyword is
     * cleared. Replacing the adapter field keeps it in step with the rows shown, and
     * onItemClickListener reads its positions from that field.
     */
    private void resetCountryList() {
        adapter = new CountryListAdapter(getContext(), countries);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Header positions are ignored. The position indexes the current adapter, so after
            // filtering it refers to the filtered list.
            if (!adapter.isHeader(i) && getActivity() != null) {
                Intent intent = new Intent();
                intent.putExtra("country_info", (CountryHelper.CountryInfo) adapter.getItem(i));
                getActivity().setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    };

    /**
     * A deferred search reads the box's text when it fires, not the text that was present when it
     * was posted.
     */
    private final Runnable pendingSearch = new Runnable() {
        @Override
        public void run() {
            filterCountries(keywordEdit.getText().toString());
            lastSearchTime = System.currentTimeMillis();
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Changes within 200 ms of the last filter are deferred by 200 ms. With the last filter
            // at t=0, an edit at t=150 is applied at t=350 and one at t=250 filters at once.
            keywordEdit.removeCallbacks(pendingSearch);
            if (System.currentTimeMillis() - lastSearchTime > 200) {
                filterCountries(editable.toString());
                lastSearchTime = System.currentTimeMillis();
            } else {
                // Each edit first removes the search queued before it, so at most one deferred
                // search is ever pending.
                keywordEdit.postDelayed(pendingSearch, 200);
            }
        }
    };

    /**
     * Each entry's name, pinyin and pinyinShouzimu are lowered with the default locale and passed,
     * together with the lowered keyword, to StartShell.A. A true result for any of them keeps the
     * entry, and null fields are skipped. Matches keep the loaded order. An empty keyword restores
     * the full list instead of filtering.
     */
    private void filterCountries(String keyword) {
        if (countries != null) {
            if (TextUtils.isEmpty(keyword)) {
                resetCountryList();
            } else {
                Locale locale = Locale.getDefault();

                List<CountryHelper.CountryInfo> filtered = new ArrayList<CountryHelper.CountryInfo>();
                int countriesSize = countries.size();
                for (int i=0; i<countriesSize; i++) {
                    CountryHelper.CountryInfo info = countries.get(i);
                    if ((info.name != null && StartShell.A(1248,info.name.toLowerCase(locale), keyword.toLowerCase(locale))) ||
                            (info.pinyin != null && StartShell.A(1249,info.pinyin.toLowerCase(locale), keyword.toLowerCase(locale))) ||
                            (info.pinyinShouzimu != null && StartShell.A(1250,info.pinyinShouzimu.toLowerCase(locale), keyword.toLowerCase(locale)))) {
                        // An entry that is already in the result is moved to the end rather than
                        // added twice.
                        if (filtered.contains(info)) {
                            filtered.remove(info);
                        }
                        filtered.add(info);
                    }
                }
                adapter = new CountryListAdapter(getContext(), filtered);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(onItemClickListener);
            }
        }
    }
}
