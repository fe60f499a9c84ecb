/*
 * Plain holder of room identifiers, serialized to JSON by getRoomInfo.
 */
package com.yy.wanwu.android.webview;

import com.yy.wanwu.android.ProguardKeep;

@ProguardKeep
public class RoomInfo {
    public long sid;
    public long subsid;
    public long anchorId;
}
