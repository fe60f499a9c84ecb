/*
 * Holds one process-wide map from Long keys to chat info packets.
 */
package com.im.outlet;

import com.im.protocol.UserPackets;

import java.util.Map;
import java.util.TreeMap;

public class RequestRegistry {
	
	/**
	 * A TreeMap, so iteration follows ascending key order.
	 */
	private static Map<Long, UserPackets.ChatInfoPacket> registry = new TreeMap<Long, UserPackets.ChatInfoPacket>(); 
	
	public static Map<Long, UserPackets.ChatInfoPacket> getRegistry() {
		// The lock covers only the return. Every caller gets the same static map instance.
		synchronized (registry) {
			return registry;
		}
	}

}
