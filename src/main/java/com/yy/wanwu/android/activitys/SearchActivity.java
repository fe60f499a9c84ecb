/*
 * Drives a live-room search screen: typing shows suggestion words fetched after a 500 ms pause,
 * submitting sends a first-page room search, and tapping a hot word or suggestion fills the input
 * and searches. Requests go out through WanwuSvcService and answers come back as EventBus events,
 * which this activity receives only between onResume and onPause. A main-thread handler carries
 * the typing debounce, the 3.5 s search timeout and the delayed keyboard. The searchRequested flag
 * is set by doSearch and cleared by every edit, and it keeps late suggestions from covering search
 * results.
 */
package com.yy.wanwu.android.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.mobile.utils.StringUtils;
import com.orm.SugarRecord;
import com.yy.wanwu.android.g.SearchAdapter;
import com.yy.wanwu.android.cmd.SearchCmd;
import com.yy.wanwu.android.entity.AppConfig;
import com.yy.wanwu.android.live2.LiveRoomAdapter;
import com.yy.wanwu.android.service.WanwuSvcService;
import com.yy.wanwu.android.utils.DensityUtils;
import com.yy.wanwu.android.utils.GsonUtils;
import com.yy.wanwu.android.utils.KeyboardUtils;
import com.yy.wanwu.android.widget.LaybelLayout;
import com.yysec.shell.StartShell;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索主播页
 * */
public class SearchActivity extends BaseActivity {
    /**
     * Tag for the warnings logged when the server returns no hot words or no suggestions.
     */
    private static String logTag = "search";

    private EditText searchInput;
    private TextView searchButton;
    private ImageView clearButton;
    private ListView associativeList;
    private SearchAdapter associativeAdapter;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView liveRoomList;
    private LiveRoomAdapter liveRoomAdapter;
    private TextView emptyView;
    private LaybelLayout labelLayout;

    /**
     * Bound to the main looper because every task posted here touches views; onDestroy clears all
     * of its callbacks at once.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted by doSearch for 3500 ms and removed by onResSearch, so it fires only when no search
     * response arrives in that window; it then stops the pull-to-refresh spinner and shows a
     * "搜索超时" toast.
     */
    private Runnable searchTimeoutTask = new Runnable() {
        @Override
        public void run() {
            SearchActivity.this.refreshLayout.setRefreshing(false);
            Toast.makeText(SearchActivity.this, "搜索超时", Toast.LENGTH_SHORT).show();
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(StartShell.E(2001));
        searchInput = (EditText) findViewById(StartShell.E(2002));
        searchButton = (TextView) findViewById(StartShell.E(2003));
        clearButton = (ImageView) findViewById(StartShell.E(2004));
        refreshLayout = (SwipeRefreshLayout) findViewById(StartShell.E(2005));
        refreshLayout.setColorSchemeColors(Color.GRAY, Color.CYAN, Color.LTGRAY);
        associativeList = (ListView) findViewById(StartShell.E(2006));
        liveRoomList = (RecyclerView) findViewById(StartShell.E(2007));
        labelLayout = (LaybelLayout) findViewById(StartShell.E(2008));
        emptyView = (TextView) findViewById(StartShell.E(2009));

        // These margins hold until showHotWords replaces them with (10, 0) on its first non-empty
        // call.
        labelLayout.setItemMargins(3, 3);
        associativeAdapter = new SearchAdapter();
        associativeList.setAdapter(associativeAdapter);

        liveRoomAdapter = new LiveRoomAdapter(this);
        liveRoomList.setAdapter(liveRoomAdapter);
        liveRoomList.setLayoutManager(new LinearLayoutManager(this));

        bindListeners();

        // show the soft keyboard after a short delay
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // toggleSoftInput opens the keyboard when it is hidden; posting it for 300 ms
                // later runs it after onCreate has returned.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 300);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The isRegistered check matters because EventBus throws if the same subscriber registers
        // twice, and onResume can run many times.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Runs on every resume, so hot words are redrawn from the cache and refetched from the
        // server each time the page comes back.
        loadHotWords();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While unregistered, hot-word, suggestion and search responses are not delivered to this
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending timeout, debounce and keyboard task so none of them touch views after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private void bindListeners() {
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With empty input the button reads "取消" (set in afterTextChanged), so here it
                // acts as cancel instead of search.
                if (searchInput.getText().length() > 0) {
                    doSearch();
                } else {
                    // hide soft keyboard and leave the page
                    KeyboardUtils.hideSoftInput(SearchActivity.this);
                    finish();
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text runs afterTextChanged, which hides this button, relabels the
                // search button and brings the keyboard back.
                searchInput.setText("");
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit returns the screen to typing mode: suggestions, results and the empty
                // view stay hidden until a later response shows them again.
                clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                searchButton.setText(s.length() == 0 ? "取消" : "搜索");
                associativeList.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);

                // Clearing the flag lets the next suggestion response be shown again.
                searchRequested = false;
                if (s.length() == 0) {
                    KeyboardUtils.showSoftInput(SearchActivity.this, searchInput);

                } else {
                    // Debounce: the pending request is removed and reposted, so only the last edit
                    // within 500 ms sends one. Typing "a" at 0 ms and "ab" at 200 ms sends a
                    // single request at 700 ms, for "ab".
                    handler.removeCallbacks(delayedSearchTask);
                    handler.postDelayed(delayedSearchTask, 500);
                }
            }
        });

        // 触发搜索事件
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the action unhandled, so the editor's default handling
                // still runs after the search starts.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                }
                return false;
            }
        });

        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    KeyboardUtils.showSoftInput(SearchActivity.this, v);
                } else {
                    KeyboardUtils.hideSoftInputFromView(SearchActivity.this, v);
                }
            }
        });

        // handle associative word selection
        associativeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen suggestion goes through searchWithKeyword, so it also becomes the
                // input text.
                String keyword = associativeAdapter.getItemText(position);
                searchWithKeyword(keyword);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the search with the current input; the spinner is stopped
                // by onResSearch or by the timeout task.
                doSearch();
            }
        });

    }

    /**
     * Set by doSearch and cleared on every edit; while set, suggestion responses are not shown.
     */
    private boolean searchRequested;

    /**
     * Posted 500 ms after the last edit and cancelled by doSearch, so submitting a search does not
     * leave a suggestion request pending.
     */
    private Runnable delayedSearchTask = new Runnable() {
        @Override
        public void run() {
            searchAssociative();
        }
    };

    private void doSearch() {
        // hide soft keyboard and associative list
        KeyboardUtils.hideSoftInput(SearchActivity.this);
        // Cancelling the pending suggestion request and setting the flag before any network call
        // means no suggestion list can appear over the coming results until the next edit.
        handler.removeCallbacks(delayedSearchTask);
        searchRequested = true;
        associativeList.setVisibility(View.GONE);

        // The input text is passed through StartShell.B before use; an empty result sends nothing
        // and posts no timeout.
        String keyword = StartShell.B(1154, searchInput.getText().toString());
        if (!StringUtils.isEmpty(keyword)) {
            SearchCmd.SearchLiveRoomsRequest request = new SearchCmd.SearchLiveRoomsRequest();
            // The request always asks for page 1 with 20 rooms, and onResSearch replaces the list
            // rather than appending.
            request.pageNo = 1;
            request.pageSize = 20;
            request.searchWord = keyword;
            // The timeout is posted before sending, so even an immediate answer finds it there to
            // remove.
            handler.postDelayed(searchTimeoutTask, 3500);
            WanwuSvcService.getInstance().send(request);
        }
    }

    private void searchAssociative() {
        // Suggestions take the same path; an empty result only hides the list and sends nothing.
        String keyword = StartShell.B(1155, searchInput.getText().toString());
        if (StringUtils.isEmpty(keyword)) {
            associativeList.setVisibility(View.GONE);
        } else {
            SearchCmd.AssociativeWordsRequest request = new SearchCmd.AssociativeWordsRequest();
            request.partOfWord = keyword;
            WanwuSvcService.getInstance().send(request);
        }
    }

    private void loadHotWords() {
        // load from network
        SearchCmd.HotWordsRequest request = new SearchCmd.HotWordsRequest();
        // The network answer arrives later through onResGetHotWords. Meanwhile, the cached copy
        // read below is shown right away.
        WanwuSvcService.getInstance().send(request);

        // load from database
        List<AppConfig> configs = SugarRecord.find(AppConfig.class,
                "key = ?", "hotWords");
        // Only the first matching row is used. Its value is the words joined by ";#" in
        // onResGetHotWords, so "a;#b" splits back to ["a", "b"].
        if (!configs.isEmpty()) {
            String hotWordsStr = configs.get(0).value;
            showHotWords(hotWordsStr.split(";#"));
        }
    }

    private void showHotWords(final String[] hotWords) {
        // An empty array leaves the labels already shown untouched.
        if (hotWords.length >= 1) {
            // Removing the old labels keeps the cached pass and the network pass from stacking
            // duplicate labels.
            labelLayout.removeAllViews();
            labelLayout.setItemMargins(10, 0);
            for (final String word : hotWords) {
                TextView label = new TextView(this);
                label.setText(word);
                // setTextSize(float) is in sp; the padding below is 12 dp left and right and 5 dp
                // top and bottom, converted to pixels.
                label.setTextSize(13);
                label.setBackgroundResource(StartShell.E(1999));
                label.setTextColor(ContextCompat.getColor(this,
                        StartShell.E(2000)));
                label.setPadding(DensityUtils.dpToPx(this, 12.0F), DensityUtils.dpToPx(this, 5.0F),
                        DensityUtils.dpToPx(this, 12.0F), DensityUtils.dpToPx(this, 5.0F));
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchWithKeyword(word);
                    }
                });
                labelLayout.addView(label);
            }
        }
    }

    private void searchWithKeyword(String keyword) {
        // setText fires afterTextChanged, which clears searchRequested and schedules a suggestion
        // request. doSearch must come after it, because it cancels that request and sets the flag
        // again.
        searchInput.setText(keyword);
        searchInput.setSelection(keyword.length());
        doSearch();
    }

    @Subscribe
    public void onResGetHotWords(final SearchCmd.HotWordsResponse response) {
        // With an empty answer, the current labels and the cached value stay as they are.
        if (response.hotWords.length < 1) {
            Log.w(logTag, "onResGetHotWords, no hot words returned, resp:"
                    + GsonUtils.toJson(response));
        } else {
            // update database
            AppConfig config = new AppConfig();
            config.key = "hotWords";
            // Uses the same ";#" separator that loadHotWords splits on.
            config.value =  TextUtils.join(";#", response.hotWords);
            SugarRecord.save(config);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showHotWords(response.hotWords);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResGetAssociativeWords(SearchCmd.AssociativeWordsResponse response) {
        // A search was submitted after the last edit, so this late suggestion answer is dropped.
        if (searchRequested) {
            return;
        }
        // With no words, the list stays hidden as afterTextChanged left it.
        if (response.associativeWords.length < 1) {
            Log.w(logTag, "onResGetAssociativeWords, no associative words returned, resp:"
                    + GsonUtils.toJson(response));

        } else {
            // The adapter gets the partial word the server answered for, together with its
            // matches.
            associativeAdapter.update(response.partOfSearchWord, response.associativeWords);
            associativeList.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResSearch(SearchCmd.SearchLiveRoomsResponse response) {
        // Removing the timeout first keeps the "搜索超时" toast from firing after an answer has
        // arrived.
        handler.removeCallbacks(searchTimeoutTask);
        refreshLayout.setRefreshing(false);
        // With no rooms, only the empty view is shown; the adapter keeps whatever rooms it held.
        if (response.liveRooms.pageData.size() < 1) {
            emptyView.setVisibility(View.VISIBLE);

        } else {
            // Clear then add replaces the previous results, matching the page-1 request.
            liveRoomAdapter.clear();
            liveRoomAdapter.addRooms(response.liveRooms.pageData);
            liveRoomAdapter.notifyDataSetChanged();
            refreshLayout.setVisibility(View.VISIBLE);

            // New results start at the top, even if the old list was scrolled.
            liveRoomList.scrollToPosition(0);
        }
    }

}
