/*
 * Turns push notifications into app actions: the arrived and clicked callbacks both parse the
 * notification payload and then act on the resulting object. A payload is JSON with an integer
 * "code" that picks a target class from payloadClasses and a "data" part that is deserialized into
 * it. A parsed NotifyLiveAdvice is posted on EventBus when it arrives and opens the live room
 * screen with its anchor id and sids when clicked. Unknown codes and parse failures are logged and
 * dropped.
 */
package com.yy.wanwu.android.push;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.yy.httpproxy.service.NotificationReceiver;
import com.yy.httpproxy.service.PushNotification;
import com.yy.wanwu.android.activitys.LiveRoomInterchangeActivity;
import com.yy.wanwu.android.cmd.FollowCmds;
import com.yy.wanwu.android.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理anchor的直播通知
 */
public class NotificationReceiverImpl extends NotificationReceiver {

    /**
     * 通知code与payload类型的对应关系
     */
    private static Map<Integer, Class<?>> payloadClasses = new HashMap<>();

    static {
        // The only registered code; any code absent from this map makes parsePayload return null.
        payloadClasses.put(1005012, FollowCmds.NotifyLiveAdvice.class);
    }

    @Override
    public void onNotificationClicked(Context context, PushNotification notification) {
        Log.d("pushNoticeReceiver", "onNotificationClicked, notice:" + GsonUtils.toJson(notification));
        handleNotification(false, context, notification);
    }

    @Override
    public void onNotificationArrived(Context context, PushNotification notification) {
        Log.d("pushNoticeReceiver", "onNotificationArrived, notice:" + GsonUtils.toJson(notification));
        handleNotification(true, context, notification);
    }

    /**
     * 处理直播流通知
     */
    private void handleNotification(boolean onAppRunning, Context context, PushNotification notification) {
        final String payload = notification.payload;

        // step1: 构建payload
        final Object obj = parsePayload(payload);
        if (obj == null) {
            Log.e("pushNoticeReceiver", "handleNotification failed, unknown payload:" + payload);
            return;
        }

        // step2: 处理payload
        if (obj instanceof FollowCmds.NotifyLiveAdvice) {
            if (onAppRunning) {
                // app运行时,派发EventBus事件做为事件通知客户端
                org.greenrobot.eventbus.EventBus.getDefault().post(obj);
            } else {
                // 点击通知时, 直接打开直播流界面
                FollowCmds.NotifyLiveAdvice liveAdvice = (FollowCmds.NotifyLiveAdvice) obj;
                LiveRoomInterchangeActivity.start(context, liveAdvice.anchorId, liveAdvice.sid, liveAdvice.subSid);
            }
        }
    }

    private Object parsePayload(String payload) {
        try {
            // Malformed JSON, a missing code or a non-numeric code throws and is caught below,
            // giving null.
            JsonObject typeAndData = GsonUtils.fromJson(payload, JsonObject.class);
            int type = typeAndData.get("code").getAsInt();

            Class<?> clazz = payloadClasses.get(type);
            if (clazz == null) {
                Log.e("pushNoticeReceiver", "notification with unknown code:" + type + ", payload:" + payload);
                return null;
            }

            JsonElement dataJv = typeAndData.get("data");
            Object obj;
            // data may arrive as a JSON string holding encoded JSON, which is parsed a second
            // time, or as a nested object, which is parsed directly; e.g.
            // {"code":1005012,"data":"{…}"} takes the first branch.
            if (dataJv instanceof JsonPrimitive) {
                String data = dataJv.getAsString();
                obj = GsonUtils.fromJson(data, clazz);
            } else {
                obj = GsonUtils.fromJson(dataJv, clazz);
            }

            return obj;
        } catch (Exception ex) {
            Log.e("pushNoticeReceiver", "convertPayload2Obj failed, payload:" + payload, ex);
        }

        return null;
    }
}
