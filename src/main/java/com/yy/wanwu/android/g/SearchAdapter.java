/*
 * Backs a list of suggested words. update swaps in a keyword and a word array and refreshes the
 * list. Each row shows its word with every case-insensitive occurrence of the keyword drawn in the
 * highlight color.
 */
package com.yy.wanwu.android.g;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.wanwu.android.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SearchAdapter extends BaseAdapter {
    private static String LOG_TAG = "search";

    private int highlightColor = Color.parseColor("#fac200");
    /**
     * Starts empty so getCount is 0 before the first update.
     */
    private String[] items = new String[]{};
    private String keyword;

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = getItemText(position);

        // Recycled rows are reused directly; new ones are inflated from a layout whose root must
        // be a TextView for the cast to hold.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            Context context = parent.getContext();
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_associative_word, parent, false);
        }
        textView.setText(toHighlightedText(item, keyword, highlightColor));

        return textView;
    }

    public void update(String keyword, String[] items) {
        this.keyword = keyword;
        this.items = items;
        notifyDataSetChanged();
    }

    public String getItemText(int position) {
        // Positions past the end give an empty string instead of throwing.
        return position >= items.length ? "" : items[position];
    }

    public SpannableString toHighlightedText(String word, String keyword, int color) {
        SpannableString ret = new SpannableString(word);
        try {
            // Pattern.quote makes the keyword match literally, so "a.b" matches only those three
            // characters, in any letter case, not "axb".
            Pattern p = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(ret);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                ret.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (PatternSyntaxException e) {
            Log.e(LOG_TAG, "toHighlightedText failed, text:" + word + ", keyword:" + keyword, e);
        }
        return ret;
    }
}
