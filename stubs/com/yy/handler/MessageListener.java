package com.yy.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the YY SDK's message listener (com.yy.handler.MessageListener, the base of
 * com.yy.messaging.MessageListener): an android Handler on the looper given (the main looper when
 * none is) that hands each message to the method whose MessageId, MessageHandler or MsgId carries
 * its id, found in the listener's class or a superclass, with the message's Object[] as arguments.
 */
public abstract class MessageListener extends Handler {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface MessageId {
        int id();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface MessageHandler {
        int code();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface MsgId {
        int id();
    }

    private Map<Integer, Method> methods;

    public MessageListener(Looper looper) {
        super(looper != null ? looper : Looper.getMainLooper());
    }

    public boolean canHandleMessage(int what) {
        return methods().containsKey(what);
    }

    @Override
    public void handleMessage(Message msg) {
        Method method = methods().get(msg.what);
        if (method == null) {
            return;
        }
        try {
            method.invoke(this, (Object[]) msg.obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        }
    }

    /** The nearest declaration of an id wins; the call is virtual, so overrides without an id run too. */
    private synchronized Map<Integer, Method> methods() {
        if (methods == null) {
            methods = new HashMap<Integer, Method>();
            for (Class<?> c = getClass(); c != MessageListener.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    Integer id = idOf(method);
                    if (id != null && !methods.containsKey(id)) {
                        method.setAccessible(true);
                        methods.put(id, method);
                    }
                }
            }
        }
        return methods;
    }

    private static Integer idOf(Method method) {
        if (method.isAnnotationPresent(MessageId.class)) {
            return method.getAnnotation(MessageId.class).id();
        }
        if (method.isAnnotationPresent(MessageHandler.class)) {
            return method.getAnnotation(MessageHandler.class).code();
        }
        return method.isAnnotationPresent(MsgId.class) ? Integer.valueOf(method.getAnnotation(MsgId.class).id()) : null;
    }
}
