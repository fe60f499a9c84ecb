/*
 * Holds one static sender that packs a group id, folder id and mode into a ThreeIntRequest and
 * sends it through the ImSdkFacade connection module.
 */
package com.im.outlet.group;

import com.im.outlet.ImSdkFacade;
import com.im.protocol.message2.Requests;

public class GroupSenderBase {
  public static void sendGroupRequest(Integer groupId, Integer folderId, Integer mode) {
    Requests.ThreeIntRequest threeIntRequest = new Requests.ThreeIntRequest(groupId, folderId, mode);
    ImSdkFacade.getInstance().getConnModule().send(threeIntRequest);
  }
}
