/*
 * Gives camera status callbacks a type in this package, adding no methods of its own.
 */
package com.norletix.video;

import com.duowan.mobile.mediaproxy.CameraStatusListener;

public interface CameraEventListener extends CameraStatusListener {

}
