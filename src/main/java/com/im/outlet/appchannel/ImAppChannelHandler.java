/*
 * Abstract MessageListener with one callback, tagged 45001, that takes a long-keyed map of
 * string-list packets; its constructor passes the base null instead of a Looper.
 */
package com.im.outlet.appchannel;

import com.im.protocol.StringListPackets;
import com.yy.messaging.MessageListener;

import java.util.Map;

public abstract class ImAppChannelHandler extends MessageListener {
  @MessageListener.MessageHandler(code = 45001)
  public abstract void onGetMphonePhotoListRes(Map<Long, StringListPackets.StringListPacket> photoLists);

  protected ImAppChannelHandler() {
    super(null);
  }
}
