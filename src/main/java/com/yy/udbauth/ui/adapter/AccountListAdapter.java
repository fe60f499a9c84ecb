/*
 * List adapter that shows account names. Each row has a delete button that passes its account to
 * an OnAccountDeleteListener. Rows are reused through a ViewHolder stored in the view tag, and a
 * null list is treated as empty.
 */
package com.yy.udbauth.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.yy.android.udbauth_ui.R;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {

	public interface OnAccountDeleteListener {
		public void onDelete(String account);
	}

	Context context;

	/**
	 * The list is held rather than copied, so the caller must call notifyDataSetChanged after
	 * changing it.
	 */
	List<String> accounts;

	OnAccountDeleteListener listener;

	LayoutInflater inflater;

	public AccountListAdapter(Context context, List<String> accounts, OnAccountDeleteListener listener) {
		this.context = context;
		this.listener = listener;
		this.accounts = accounts;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return accounts == null ? 0 : accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts == null ? null : accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when entries are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		ViewHolder holder;
		// A new row is inflated without attaching it to the parent, and its child views are looked
		// up once and cached in the tag.
		if (view == null) {
			view = inflater.inflate(R.layout.ua_item_account, group, false);
			holder = new ViewHolder();
			holder.deleteButton = (ImageButton) view.findViewById(R.id.ua_item_account_btn_delete);
			holder.nameView = (TextView) view.findViewById(R.id.ua_item_account_name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final String account = (String) getItem(position);
		if (account != null) {
			holder.nameView.setText(account);
			// A fresh click listener is set on every bind, so a recycled row deletes the account
			// it shows now, not the one it first showed.
			holder.deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onDelete(account);
					}
				}
			});
		} else {
			// A null entry clears the text and the click listener, so a recycled row keeps no
			// stale account.
			holder.nameView.setText("");
			holder.deleteButton.setOnClickListener(null);
		}
		return view;
	}

	class ViewHolder {
		ImageButton deleteButton;

		TextView nameView;
	}
}
