/*
 * Decodes a buffer into a list of strings: after the base reader runs, readCollection yields an
 * ArrayList of String stored in strings.
 */
package com.im.protocol;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import com.im.protobase.BasePacket;

public class StringListPackets {
    public static class StringListPacket extends BasePacket {
        public ArrayList<String> strings;

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            strings = (ArrayList) readCollection(ArrayList.class, String.class);
        }
    }
}
