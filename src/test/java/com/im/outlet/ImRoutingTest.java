/*
 * Feeds bodies written with the SDK's own ProtoRequest codec into the conn module (RouteModule,
 * type 100) and the core module (ImModuleHost, type 0) through onData. A listener registered on
 * the AuthHelper singleton records each message id and its arguments. Handler methods are matched
 * to those ids by their MessageId or MessageHandler annotation. Dispatch reaches the listener
 * through the main looper, so the looper is idled before any result is read.
 */
package com.im.outlet;

import android.os.Message;

import com.im.core.ModuleDispatcher;
import com.im.module.ImModuleHost;
import com.im.outlet.appchannel.ImAppChannelHandler;
import com.im.outlet.group.ImAppGroupHandler;
import com.im.outlet.group.ImGroupHandler;
import com.im.outlet.imchat.GChatHandler;
import com.im.outlet.imchat.ImChatHandler;
import com.im.outlet.login.ImLoginHandler;
import com.im.outlet.report.ImReportHandler;
import com.im.outlet.sysmsg.ImSysMsgHandler;
import com.im.outlet.user.ImUserHandler;
import com.im.protobase.ProtoEvent2;
import com.im.protobase.ProtoRequest;
import com.im.protocol.ContactPackets;
import com.im.protocol.message.push.PushNotifications;
import com.im.protocol.message3.OutgoingMessages;
import com.im.route.RouteModule;
import com.yy.messaging.MessageListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Data goes in where the native SDK hands it to a module (onData), in bodies that the SDK's own
 * codec wrote, and comes out to the app's listeners under the id that a handler method carries.
 */
@RunWith(RobolectricTestRunner.class)
public class ImRoutingTest {

    /** The ids dispatched, in order, and the arguments of each. */
    private final List<Integer> ids = new ArrayList<>();
    /**
     * A later message with the same id overwrites the earlier arguments here, so repeats can only
     * be seen in ids.
     */
    private final Map<Integer, List<Object>> args = new HashMap<>();
    /**
     * The null passed to the MessageListener constructor is kept as it is, since the listener only
     * records what it receives.
     */
    private final MessageListener listener = new MessageListener(null) {
        // Accepts every id so that the test, not the listener, decides which ids matter.
        @Override public boolean canHandleMessage(int what) {
            return true;
        }

        @Override public void handleMessage(Message msg) {
            ids.add(msg.what);
            // A message with no obj is stored as an empty list, so a handler taking no arguments
            // compares against size 0 rather than null.
            args.put(msg.what, msg.obj == null ? Collections.emptyList() : Arrays.asList((Object[]) msg.obj));
        }
    };

    @Before
    public void register() {
        // Registered before each test and removed after it, so the shared AuthHelper singleton
        // does not keep feeding an old test's listener.
        AuthHelper.getInstance().registerListener(listener);
    }

    @After
    public void unregister() {
        AuthHelper.getInstance().unregisterListener(listener);
    }

    /**
     * Modules are built with a null argument and only get the AuthHelper here; without it their
     * messages would not reach the registered listener.
     */
    private static ModuleDispatcher watched(ModuleDispatcher module) {
        module.setAuthHelper(AuthHelper.getInstance());
        return module;
    }

    private static Integer idOf(Method method) {
        MessageListener.MessageId id = method.getAnnotation(MessageListener.MessageId.class);
        MessageListener.MessageHandler code = method.getAnnotation(MessageListener.MessageHandler.class);
        // MessageId wins when a method has both annotations, and a method with neither gives null,
        // which the callers use to skip it.
        return id != null ? Integer.valueOf(id.id()) : code != null ? Integer.valueOf(code.code()) : null;
    }

    /** The arguments dispatched under the id of the handler's method. */
    private List<Object> argsOf(Class<?> handler, String method) {
        // Delivers whatever the modules queued on the main looper before the recorded arguments
        // are read.
        ShadowLooper.idleMainLooper();
        for (Method m : handler.getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                // Returns null if no message came under that method's id, so a missing dispatch
                // shows up as an assertion failure in the caller.
                return args.get(idOf(m));
            }
        }
        // Fails fast with the method name when the handler class declares no method of that name.
        throw new AssertionError(method);
    }

    @Test
    public void groupChatMessageSentReachesOnRecvGChatMsg() {
        // what GChatSender.sendGrpChatMsg hands the conn module
        ProtoRequest request = new PushNotifications.StringNotification(1001, 55, 7, "hello", "attach", 3, "binfo");
        // The group chat send is a type 100, subtype 80 request, the same type as the conn module
        // that the push below arrives through.
        assertEquals(100, request.getType());
        assertEquals(80, request.getSubType());
        // the server reads it back and pushes it to the group's members as event 53
        ProtoEvent2 sent = new ProtoEvent2();
        // The body is read back in the order it was written: from uid 1001, group 55, seq 7, text,
        // attach and pop type 3; the trailing "binfo" is left unread.
        sent.unmarshall(request.marshall());
        int fromUid = sent.readInt(), gid = sent.readInt(), seq = sent.readInt();
        String text = sent.readString(), attach = sent.readString();
        int popType = sent.readInt();
        // The push is built as event 53 lays it out: seq first, then sender and group, two ints, a
        // long time, the two strings and the pop type.
        ProtoRequest push = new ProtoRequest();
        push.pushInt(seq);
        push.pushInt(fromUid);
        push.pushInt(gid);
        push.pushInt(1);
        push.pushInt(2);
        push.writeLong(1700000000L);
        push.pushString(text);
        push.pushString(attach);
        push.pushInt(popType);

        // Key 53 on the conn module's type 100 is the group chat push.
        watched(new RouteModule(null)).onData(100, 53, push.marshall());

        // The seq pushed as the int 7 reaches the handler as the long 7L, while the sender, group
        // and two ints stay ints.
        assertEquals(Arrays.<Object>asList(7L, 1001, 55, 1, 2, 1700000000L, "hello", "attach", 3),
                argsOf(GChatHandler.class, "onRecvGChatMsg"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void groupListReplyReachesOnGetGroupListRes() {
        // The leading 1 matches the single group expected, followed by the group id 300 and its
        // map of ints.
        ProtoRequest reply = new ProtoRequest();
        reply.pushInt(1);
        reply.pushInt(300);
        reply.pushMap(Collections.singletonMap(1, 2), Integer.class);

        // Key 180 on the conn module carries the group list reply.
        watched(new RouteModule(null)).onData(100, 180, reply.marshall());

        Map<Integer, ContactPackets.MapIntPacket> groups =
                (Map<Integer, ContactPackets.MapIntPacket>) argsOf(ImAppGroupHandler.class, "onGetGroupListRes").get(0);
        assertEquals(Collections.singleton(300), groups.keySet());
        assertEquals(Collections.singletonMap(1, 2), groups.get(300).map);
    }

    @Test
    public void loginReplyReachesOnIMLoginStatusChanged() {
        // what ImLoginSender.login hands the core module
        ProtoRequest login = new OutgoingMessages.AuthMessage(42, "alice", new byte[] {1, 2}, (byte) 3, null, new byte[] {4}, 300, true, 30, false);
        // Login goes out as type 0, subtype 1, which is the core module's type and the key its
        // reply uses below.
        assertEquals(0, login.getType());
        assertEquals(1, login.getSubType());
        ProtoEvent2 sent = new ProtoEvent2();
        sent.unmarshall(login.marshall());
        // Reading back shows how each field was written: the byte arrays come back as lengths 2, 0
        // and 1, with the null array written as an empty one, and 300 passed where a byte goes is
        // stored as 300 - 256 = 44.
        assertEquals(Arrays.<Object>asList(42, "alice", 2, (byte) 3, 0, 1, (byte) 44, true, 30, false),
                Arrays.<Object>asList(sent.readInt(), sent.readString(), sent.popBytes().length, sent.readByte(), sent.popBytes().length,
                        sent.popBytes().length, sent.readByte(), sent.readBoolean(), sent.readInt(), sent.readBoolean()));
        ProtoRequest reply = new ProtoRequest();
        reply.pushInt(5);

        // A reply holding only the int 5 on core key 1 reaches the login handler as its single
        // status argument.
        watched(new ImModuleHost(null)).onData(0, 1, reply.marshall());

        assertEquals(Collections.<Object>singletonList(5), argsOf(ImLoginHandler.class, "onIMLoginStatusChanged"));
    }

    /** Each key of the conn and core modules gives its own message, once, in the shape its handler method takes. */
    @Test
    public void everyKeyReachesItsOwnHandlerMethodWithArgumentsItTakes() {
        // Ids collected from every handler class; if two methods shared an id, the one put last
        // would win.
        Map<Integer, Method> methods = new HashMap<>();
        for (Class<?> handler : Arrays.asList(ImLoginHandler.class, GChatHandler.class, ImChatHandler.class, ImUserHandler.class,
                ImGroupHandler.class, ImAppGroupHandler.class, ImSysMsgHandler.class, ImAppChannelHandler.class, ImReportHandler.class)) {
            for (Method method : handler.getDeclaredMethods()) {
                if (idOf(method) != null) {
                    methods.put(idOf(method), method);
                }
            }
        }
        // Both modules get the same range of keys and the same 256-byte body for each key; only
        // keys that a module maps to a message produce one.
        ModuleDispatcher conn = watched(new RouteModule(null)), core = watched(new ImModuleHost(null));

        for (int key = 0; key < 1000; key++) {
            conn.onData(100, key, new byte[256]);
            core.onData(0, key, new byte[256]);
        }
        // All 2000 onData calls are queued first and delivered in one pass, so ids shows the full
        // dispatch order.
        ShadowLooper.idleMainLooper();

        // A LinkedHashSet keeps the first occurrence of each id in order, so this equals ids only
        // if no id was dispatched twice.
        assertEquals(new ArrayList<>(new LinkedHashSet<>(ids)), ids);
        int handled = 0;
        for (Map.Entry<Integer, List<Object>> message : args.entrySet()) {
            Method method = methods.get(message.getKey());
            // Messages whose id has no annotated handler method are counted in args but not
            // checked for shape.
            if (method != null) {
                Class<?>[] types = method.getParameterTypes();
                assertEquals(method.getName(), types.length, message.getValue().size());
                for (int i = 0; i < types.length; i++) {
                    Object arg = message.getValue().get(i);
                    // wrap() turns a primitive parameter type into its boxed class, for example
                    // int into Integer, so isInstance can test the boxed argument.
                    Class<?> type = MethodType.methodType(types[i]).wrap().returnType();
                    // A null argument passes only for a reference parameter, since a primitive
                    // parameter cannot take null.
                    assertTrue(method.getName() + " #" + i, type.isInstance(arg) || arg == null && !types[i].isPrimitive());
                }
                handled++;
            }
        }
        // 194 messages: 187 of the conn keys (not 6 and 268) and 7 of the core keys (not 3);
        // 30006, 41001, 41002, 41026, 41030 and 43019 have no handler method
        assertEquals(194, args.size());
        // 188 of the 194 messages have a handler method and match its parameter count and types.
        assertEquals(188, handled);
    }
}
