/*
 * Turns each incoming typed payload into a message object and forwards it. onData looks up the
 * numeric type in a table that the constructor fills once. It builds an instance of the mapped
 * class by reflection, lets that instance parse the bytes, and then hands it to forward.
 */
package com.im.module;

import android.util.SparseArray;

import com.duowan.mobile.utils.Logger;
import com.im.core.BaseChannel;
import com.im.protocol.link.events.*;
import com.im.protocol.message3.Packets;

public class ImMessageDispatcher extends BaseChannel {
    // message type id -> message class instantiated for incoming data of that type
    private SparseArray<Class<? extends Packets.MessageBase>> messageTypes;

    @Override
    public void onData(int type, byte[] data) {
        try {
            // An unmapped type yields null here, so the payload is only logged and then dropped.
            Class clazz = messageTypes.get(type);
            if (clazz == null) {
                Logger.log("ImModule", "invalid index = " + type);
            } else {
                // newInstance needs an accessible no-argument constructor on each mapped class;
                // reflection failures are printed and that message is skipped.
                Packets.MessageBase message = (Packets.MessageBase) clazz.newInstance();
                message.fromBytes(data);
                forward(message);
            }
        } catch (InstantiationException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        }
    }

    public ImMessageDispatcher(ImModuleHost host) {
        super(host);
        this.messageTypes = new SparseArray<>();
        messageTypes.put(1, LinkEvent30001.class);
        messageTypes.put(2, Packets.HelloMessage.class);
        messageTypes.put(8, LinkEvent30002.class);
        messageTypes.put(100, LinkEvent30003.class);
        messageTypes.put(3, LinkRawEvent.class);
        messageTypes.put(9, LinkEvent30005.class);
        messageTypes.put(101, Packets.PingAck.class);
        messageTypes.put(11, LinkEvent30007.class);
    }
}
