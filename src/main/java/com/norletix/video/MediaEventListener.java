/*
 * Receives coded media-engine payloads and a separate play-finished notice with no payload.
 */
package com.norletix.video;

public interface MediaEventListener {
	public void onMediaEvent(int event, byte[] message);

	public void onPlayFinished();
}
