/*
 * Stand-in for the smart-DNS module's answer record (com.privonix.smartdns.record.DnsRecord), which
 * can't be had: a name and its address text. Records sort by address.
 */
package com.privonix.smartdns.record;

public class DnsRecord implements Comparable<DnsRecord> {

    private final String name;
    /** The address as text bytes, e.g. "10.0.0.1". */
    public byte[] data;

    public DnsRecord(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(DnsRecord other) {
        return new String(data).compareTo(new String(other.data));
    }
}
