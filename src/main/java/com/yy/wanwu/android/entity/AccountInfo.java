/*
 * Holds one account's login credentials, profile data and avatar URLs as a row of the accounts
 * table, keyed by uid. Fields are public and set directly, and toString renders them as one
 * string.
 */
package com.yy.wanwu.android.entity;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * 保存用户登录信息
 */
@Table(name = "accounts")
public class AccountInfo {
	/**
	 * uid is stored in the column named ID, which is declared unique.
	 */
	@Column(name = "ID", unique = true)
	public long uid;
	/**
	 * yyNum is a String and yyNumber below is a long; they are separate fields and nothing here
	 * keeps them in step.
	 */
	public String yyNum;
	/**
	 * 登录名
	 */
	public String passport;
	/**
	 * 登录凭证
	 */
	public String loginCredit;
	/**
	 * 密码SHA1加密后的字符串
	 */
	public String passwordSha1;
	
	/**
	 * 最后一次登录时间
	 */
	@Column(name = "lastLoginTime")
	public long lastLoginTime;
	/**
	 * 最后一次登出的时间
	 */
	public long lastLogoutTime;

	/**
	 * Holds a platform string; Platforms below lists the values yy, wechat and sinaWeibo.
	 */
	public String platform;
	
	public String nickname;
	public String sign;
	public String birthday;
	public int sex;
	public int city;
	public int province;
	public int area;
	public boolean isCustomAvatar;
	
	public long yyNumber;
	public long credits;
	public String intro;
	public String avatar60Url;
	public String avatar100Url;
	public String avatar144Url;
	public String avatar640Url;
	
	public boolean allowSell;
	

	/**
	 * 登录时输入的帐号
	 */
	public String loginInputAccount;
	
	/**
	 * Prints every field except loginInputAccount, in declaration order. String fields are quoted,
	 * and a null field prints as null.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("AccountInfo{");
		sb.append("uid=").append(uid);
		sb.append(", yyNum='").append(yyNum).append('\'');
		sb.append(", passport='").append(passport).append('\'');
		sb.append(", loginCredit='").append(loginCredit).append('\'');
		sb.append(", passwordSha1='").append(passwordSha1).append('\'');
		sb.append(", lastLoginTime=").append(lastLoginTime);
		sb.append(", lastLogoutTime=").append(lastLogoutTime);
		sb.append(", platform='").append(platform).append('\'');
		sb.append(", nickname='").append(nickname).append('\'');
		sb.append(", sign='").append(sign).append('\'');
		sb.append(", birthday='").append(birthday).append('\'');
		sb.append(", sex=").append(sex);
		sb.append(", city=").append(city);
		sb.append(", province=").append(province);
		sb.append(", area=").append(area);
		sb.append(", isCustomAvatar=").append(isCustomAvatar);
		sb.append(", yyNumber=").append(yyNumber);
		sb.append(", credits=").append(credits);
		sb.append(", intro='").append(intro).append('\'');
		sb.append(", avatar60Url='").append(avatar60Url).append('\'');
		sb.append(", avatar100Url='").append(avatar100Url).append('\'');
		sb.append(", avatar144Url='").append(avatar144Url).append('\'');
		sb.append(", avatar640Url='").append(avatar640Url).append('\'');
		sb.append(", allowSell=").append(allowSell);
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Interface fields are implicitly public static final, so callers refer to them as
	 * AccountInfo.Platforms.YY and so on.
	 */
	public interface Platforms {
		String YY = "yy";
		String WECHAT = "wechat";
		String SINA_WEIBO = "sinaWeibo";
	}
}
