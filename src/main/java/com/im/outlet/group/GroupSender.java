/*
 * Static helpers that each build one protocol request and send it through the connection module of
 * the ImSdkFacade singleton. The three member-based senders first turn every Long uid into an int
 * with UnsignedUtils.toSignedInt and then build the request from the converted collection.
 */
package com.im.outlet.group;

import com.im.core.UnsignedUtils;
import com.im.outlet.ImSdkFacade;
import com.im.protocol.message2.Requests;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class GroupSender extends GroupSenderBase {
  public static void sendSingleIdRequest(int id) {
    Requests.UidRequest uidRequest = new Requests.UidRequest(id);
    ImSdkFacade.getInstance().getConnModule().send(uidRequest);
  }

  public static void sendGroupCreateRequest(String name, String description, String bulletin, Short category, Short subCategory, Short authMode, Short chatMode, Integer channelId, String verifyMessage, Integer logoIndex, Set<Long> memberUids) {
    // A HashSet drops repeated ints and does not keep the caller's order; a null memberUids, or a
    // null element, throws NullPointerException inside the loop.
    HashSet<Integer> hashSet = new HashSet();
    for (Long uid : memberUids)
      hashSet.add(Integer.valueOf(UnsignedUtils.toSignedInt(uid.longValue())));
    // The converted id set goes last, after the boxed optional fields, which are handed to
    // LoginRequest2 as given.
    Requests.LoginRequest2 loginRequest2 = new Requests.LoginRequest2(name, description, bulletin, category, subCategory, authMode, chatMode, channelId, verifyMessage, logoIndex, hashSet);
    ImSdkFacade.getInstance().getConnModule().send(loginRequest2);
  }

  public static void sendGroupMemberSetRequest(Integer groupId, Set<Long> uids) {
    HashSet<Integer> hashSet = new HashSet();
    for (Long uid : uids)
      hashSet.add(Integer.valueOf(UnsignedUtils.toSignedInt(uid.longValue())));
    Requests.UidMapRequest uidMapRequest = new Requests.UidMapRequest(groupId, hashSet);
    ImSdkFacade.getInstance().getConnModule().send(uidMapRequest);
  }

  public static void sendGroupMemberListRequest(Integer groupId, ArrayList<Long> uids) {
    // Unlike the two set-based senders, this copies into an ArrayList, so the caller's order and
    // any repeated uids are kept.
    ArrayList<Integer> arrayList = new ArrayList();
    for (Long uid : uids)
      arrayList.add(Integer.valueOf(UnsignedUtils.toSignedInt(uid.longValue())));
    Requests.UidListRequest uidListRequest = new Requests.UidListRequest(groupId, arrayList);
    ImSdkFacade.getInstance().getConnModule().send(uidListRequest);
  }
}
