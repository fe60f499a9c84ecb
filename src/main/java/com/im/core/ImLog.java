/*
 * Writes info logs under the tag "ImModule", putting a stack frame from the current thread's trace
 * in front of each format string.
 */
package com.im.core;

import com.duowan.mobile.utils.LogUtil;

public class ImLog {
    // 返回调用者的栈帧描述，作为日志前缀
    private static String callerTag(){
        StackTraceElement[] stackTrace=Thread.currentThread().getStackTrace();
        String tag;
        // With fewer than five frames, the fixed placeholder is used instead of indexing past the
        // end of the array.
        if(stackTrace != null && stackTrace.length >= 5)
            tag="["+stackTrace[4]+"] ";
        else
            tag="[invalid method name] ";

        return tag;
    }

    public static void log(String format,Object... args){
        LogUtil.info("ImModule",callerTag()+format,args);
    }
}
