/*
 * Stand-in for the duowan media SDK's play notifier (com.duowan.mobile.mediaproxy.PlayNotify), part of
 * a renderer that can't be had: it keeps the stream and play state it is told and reports nothing.
 */
package com.duowan.mobile.mediaproxy;

public class PlayNotify {

    /** Listens to the play state of a video view. */
    public interface PlayListner {
    }

    private long userGroupId;
    private long streamId;
    private boolean playing;
    private boolean released;
    private long drawnFrames;
    private PlayListner playListner;

    public void Init() {
        playing = false;
        released = false;
        drawnFrames = 0;
    }

    public void setVideoIds(long userGroupId, long streamId) {
        this.userGroupId = userGroupId;
        this.streamId = streamId;
        playing = true;
    }

    public void EndPlay(boolean unlinked) {
        playing = false;
    }

    public void DrawNotify() {
        drawnFrames++;
    }

    public void setPlayListner(PlayListner playListner) {
        this.playListner = playListner;
    }

    public void Release() {
        released = true;
        playListner = null;
    }
}
