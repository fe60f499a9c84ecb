/*
 * Outbound notifications built from constructor arguments. toBytes writes the stored fields in a
 * fixed order and then returns super.toBytes(), and each class returns its own getMaxSize value.
 * Neither class overrides getType, so both report the 100 inherited from Notification.
 */
package com.im.protocol.message.push;

import com.im.protocol.message.Notifications;

public class PushNotifications extends Notifications {
    public static class StringNotification extends Notification {
        /**
         * These fields are package-private, set only in the constructor, and read back by toBytes.
         */
        int first;
        int second;
        int third;
        String fourth;
        String fifth;
        int sixth;
        // The last argument is accepted but not sent.
        public StringNotification(int first, int second, int third, String fourth, String fifth, int sixth, String ignored) {
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
            this.fifth = fifth;
            this.sixth = sixth;
        }
        @Override
        public int getMaxSize() {
            return 80;
        }
        @Override
        public byte[] toBytes() {
            writeInt(first);
            writeInt(second);
            writeInt(third);
            writeString(fourth);
            writeString(fifth);
            writeInt(sixth);
            return super.toBytes();
        }
    }


    public static class IntNotification extends Notification {
        int first;
        int second;
        int third;
        int fourth;
        public IntNotification(int first, int second, int third, int fourth) {
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
        }
        @Override
        public int getMaxSize() {
            return 58;
        }
        @Override
        public byte[] toBytes() {
            writeInt(first);
            writeInt(second);
            writeInt(third);
            writeInt(fourth);
            return super.toBytes();
        }
    }

}
