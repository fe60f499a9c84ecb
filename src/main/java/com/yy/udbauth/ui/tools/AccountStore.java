/*
 * Keeps logged-in account names in private SharedPreferences as one JSON array string. Every
 * change reads the whole list, edits it in memory and writes it back, so saveAccount never leaves
 * duplicates.
 */
package com.yy.udbauth.ui.tools;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录过的帐号，最近登录的在前
 */
public class AccountStore {

	private static final String PREFS = "udbauth_accounts";

	private static final String KEY = "accounts";

	public static List<String> getAccounts(Context context) {
		List<String> accounts = new ArrayList<String>();
		try {
			// A missing key reads as an empty array. If the stored text fails to parse partway,
			// the entries read before the error are still returned.
			JSONArray array = new JSONArray(prefs(context).getString(KEY, "[]"));
			for (int i = 0; i < array.length(); i++) {
				accounts.add(array.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return accounts;
	}

	public static void saveAccount(Context context, String account) {
		List<String> accounts = getAccounts(context);
		// Removing any existing copy first moves a re-saved account to the front. For example, [a,
		// b] saving b gives [b, a].
		accounts.remove(account);
		accounts.add(0, account);
		store(context, accounts);
	}

	public static void removeAccount(Context context, String account) {
		List<String> accounts = getAccounts(context);
		accounts.remove(account);
		store(context, accounts);
	}

	private static void store(Context context, List<String> accounts) {
		// apply() writes to disk asynchronously, but the next read through the same preferences
		// already sees the new value.
		prefs(context).edit().putString(KEY, new JSONArray(accounts).toString()).apply();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
