/*
 * Annotation kept at runtime on message classes, giving the command number and direction that
 * CmdClassRegistry reads by reflection.
 */
package com.yy.wanwu.android.cmd;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface CmdMapping {
	int cmd();
	CmdType type();
	enum CmdType {
		SERVER_2_CLIENT, CLIENT_2_SERVER
	}
}
