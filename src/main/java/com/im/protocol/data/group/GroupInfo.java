package com.im.protocol.data.group;

import com.im.protobase.BasePacket;

/** A group's properties, as the group property list gives them: the base of ProfileDetailPacket. */
public class GroupInfo extends BasePacket {
    public String name;
}
