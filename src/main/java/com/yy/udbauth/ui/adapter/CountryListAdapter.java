/*
 * Adapter for a country-code list that mixes ordinary rows with section header rows and supports
 * fast scrolling over "#" and A–Z. A row is a header when the StartShell.A check accepts its name
 * against flagSymbol. Headers are drawn shorter and grey, with flagSymbol removed from the shown
 * name and the number hidden. getPositionForSection searches from the end of the list for a row
 * whose first character matches the section letter.
 */
package com.yy.udbauth.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.ui.tools.CountryHelper;
import com.yysec.shell.StartShell;

import java.util.List;

/**
 * 国家代码列表适配器
 */
public class CountryListAdapter extends BaseAdapter implements SectionIndexer {

	private LayoutInflater inflater;

	private List<CountryHelper.CountryInfo> countries;

	/**
	 * Converts dp to pixels; on a screen with density 2.0, the 45 dp row height becomes 90 px.
	 */
	private float density;

	/**
	 * Marker carried in header names; it is stripped before the name is displayed.
	 */
	private final static String flagSymbol = "-----123---321-----";

	public CountryListAdapter(Context context, List<CountryHelper.CountryInfo> countries) {
		this.inflater = LayoutInflater.from(context);
		this.countries = countries;
		this.density = context.getResources().getDisplayMetrics().density;
	}

	@Override
	public int getCount() {
		return countries == null ? 0 : countries.size();
	}

	@Override
	public Object getItem(int position) {
		return countries == null ? null : countries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public boolean isHeader(int position) {
		return StartShell.A(1294, countries.get(position).name, flagSymbol);
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		if (view == null) {
			view = inflater.inflate(R.layout.ua_item_country, group, false);
		}
        TextView titleView = (TextView) view.findViewById(R.id.ua_item_country_name);
        TextView numberView = (TextView) view.findViewById(R.id.ua_item_country_number);
		CountryHelper.CountryInfo info = countries.get(position);
		// Ordinary row: 15 dp side padding and 45 dp height. Every attribute is reset in both
		// branches because either kind of row may be recycled for the other.
		if (!StartShell.A(1296, info.name, flagSymbol)) {
			int padding = (int) (15 * density);
			int height = (int) (45 * density);
			view.setPadding(padding, 0, padding, 0);
			view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			view.setBackgroundResource(R.drawable.ua_selector_list_item);
			titleView.setText(info.name);
			titleView.setTextColor(0xFF333333);
			numberView.setVisibility(View.VISIBLE);
			numberView.setText(info.number);
		} else {
			// Header row: 17 dp side padding, 30 dp height and a flat grey background in place of
			// the selector.
			int padding = (int) (17 * density);
			int height = (int) (30 * density);
			view.setPadding(padding, 0, padding, 0);
			view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			view.setBackgroundColor(0xFFF6F6F6);
			titleView.setText(info.name.replace(flagSymbol, ""));
			titleView.setTextColor(0xFF767676);
			numberView.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public Object[] getSections() {
		// Builds 27 one-character sections, "#" followed by A to Z, anew on each call.
		String[] sections = new String["#ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()];
		for (int i = 0; i < "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".length(); i++) {
			sections[i] = String.valueOf("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i));
		}
		return sections;
	}

	@Override
	public int getPositionForSection(int section) {
		// Section 0 ("#") always maps to the top of the list.
		if (section == 0) {
			return 0;
		}
		String value = (String) getSections()[section];
		char match = value.charAt(0);
		// Scans backward and stops at index 1, so the highest-index matching row is returned and
		// index 0 is never checked. If nothing matches, the result is 0.
		for (int i = getCount() - 1; i > 0; i--) {
			CountryHelper.CountryInfo entry = countries.get(i);
			if (StartShell.A(1295, entry.name, flagSymbol)) {
				if (CountryHelper.matchInitial(match, entry.name.charAt(0))) {
					return i;
				}
			}
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Always 0, so every position reports the first section.
		return 0;
	}

}
