/*
 * A vertical layout holding a title, an arrow icon and a list; tapping the title or the arrow
 * flips the list between shown and gone and swaps the arrow image to match. The caller supplies
 * the list's adapter and item click handling through the two setters. showList and hideList can
 * also be called directly, and the list's visibility is the only state the toggle reads.
 */
package com.yy.wanwu.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.wanwu.android.R;

public class DropDownListView extends LinearLayout {

    private TextView titleText;
    private ImageView arrowImage;
    private ListView contentList;

	public DropDownListView(Context context) {
        this(context, null);
	}

	public DropDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);

        // Stacks the inflated title row and the list top to bottom.
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_drop_down_list, this, true);

        titleText = (TextView)findViewById(R.id.tv_title);
        arrowImage = (ImageView)findViewById(R.id.img_show_list);
        contentList = (ListView)findViewById(R.id.lv_contents);

        applyAttributes(attrs);
        bindClickListeners();
	}

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // The title is read from index 0 of the DropDownListView styleable; when no XML
            // attributes exist, the title keeps whatever text the layout gives it.
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.DropDownListView, 0, 0);
            String s = attributes.getString(0);
            titleText.setText(s);
            attributes.recycle();
        }
    }

    private void bindClickListeners() {
        // One listener instance serves both the title and the arrow, so a tap on either one
        // toggles the list.
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleList();
            }
        };
        titleText.setOnClickListener(listener);
        arrowImage.setOnClickListener(listener);
    }

    public void setDropDownContentAdapter(ListAdapter adapter) {
        contentList.setAdapter(adapter);
    }

    public void setOnDropDownItemClickListener(AdapterView.OnItemClickListener listener) {
        contentList.setOnItemClickListener(listener);
    }

    private void toggleList() {
        // Only VISIBLE counts as open: an INVISIBLE or GONE list is treated as closed, so the next
        // tap shows it.
        if (contentList.getVisibility() == VISIBLE) {
            hideList();
        } else {
            showList();
        }
    }

    public void showList() {
        arrowImage.setImageResource(R.mipmap.ic_arrow_up);
        contentList.setVisibility(VISIBLE);
    }

    public void hideList() {
        arrowImage.setImageResource(R.mipmap.ic_arrow_down);
        contentList.setVisibility(GONE);
    }

}
