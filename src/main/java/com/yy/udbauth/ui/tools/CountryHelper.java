/*
 * Reads the country phone-code list from a raw UTF-8 resource into CountryInfo objects in file
 * order. It also offers a case-insensitive comparison of two initial letters.
 */
package com.yy.udbauth.ui.tools;

import android.content.Context;

import com.yy.android.udbauth_ui.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 国家和地区的电话代码表，来自 raw/country_new：每行"名称,代码,拼音,拼音首字母"，按拼音排序
 */
public class CountryHelper {

	public static class CountryInfo implements Serializable {
		public String name;
		public String number;
		public String pinyin;
		public String pinyinShouzimu;
	}

	public static List<CountryInfo> loadCountries(Context context) throws IOException {
		List<CountryInfo> countries = new ArrayList<CountryInfo>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getResources().openRawResource(R.raw.country_new), "UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				// Blank lines are skipped. Every other line must have at least four
				// comma-separated fields, or the indexing below throws
				// ArrayIndexOutOfBoundsException.
				if (line.trim().length() == 0) {
					continue;
				}
				String[] fields = line.split(",");
				CountryInfo info = new CountryInfo();
				info.name = fields[0];
				info.number = fields[1];
				info.pinyin = fields[2];
				info.pinyinShouzimu = fields[3];
				countries.add(info);
			}
		} finally {
			// Closing in finally releases the reader and the resource stream under it, even when
			// parsing throws.
			reader.close();
		}
		return countries;
	}

	/** 索引字母与名称首字母相同，不分大小写 */
	public static boolean matchInitial(char section, char initial) {
		// Both letters are upper-cased before comparing. For example, 'a' and 'A' both become 'A'
		// and match.
		return Character.toUpperCase(section) == Character.toUpperCase(initial);
	}
}
