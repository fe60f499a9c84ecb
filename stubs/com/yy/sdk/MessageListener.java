// Stand-in for the session SDK's message handler base (com.yy.sdk.MessageListener); the SDK is not
// available. A Handler whose methods marked @MessageHandler(msgId = N) take the events of id N.
package com.yy.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MessageListener extends Handler {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface MessageHandler {
        int msgId();
    }

    public MessageListener(Looper looper) {
        super(looper);
    }

    /** Calls each method marked with msg.what whose parameter takes msg.obj. */
    @Override
    public void handleMessage(Message msg) {
        for (Method method : getClass().getMethods()) {
            MessageHandler mark = method.getAnnotation(MessageHandler.class);
            if (mark != null && mark.msgId() == msg.what && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0].isInstance(msg.obj)) {
                try {
                    // the handlers are often anonymous classes, which reflection can't reach as is
                    method.setAccessible(true);
                    method.invoke(this, msg.obj);
                } catch (IllegalAccessException e) {
                    Log.e("MessageListener", "cannot call " + method, e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
        }
    }
}
