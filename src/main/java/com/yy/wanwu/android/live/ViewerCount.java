/*
 * Carries the number of watching users, set when constructed.
 */
package com.yy.wanwu.android.live;

/**
 * 观看的用户数量
 */
public class ViewerCount {

    public int count;

    public ViewerCount(int count) {
        this.count = count;
    }
}
