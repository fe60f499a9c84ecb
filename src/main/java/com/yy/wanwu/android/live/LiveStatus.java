/*
 * Carries an online flag and a count, both set when constructed.
 */
package com.yy.wanwu.android.live;

/**
 * 直播状态
 */
public class LiveStatus {

    public boolean online;
    public int count;

    public LiveStatus(boolean online, int count) {
        this.online = online;
        this.count = count;
    }
}
