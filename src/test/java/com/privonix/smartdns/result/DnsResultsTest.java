/*
 * Checks the DnsResults helpers: turning records into IP strings, building a lookup result,
 * updating its status and flag bits, and describing it as text.
 */
package com.privonix.smartdns.result;

import static org.junit.Assert.assertEquals;

import com.privonix.smartdns.DnsLookup;
import com.privonix.smartdns.record.DnsRecord;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class DnsResultsTest {

    @Test
    public void resultIsBuiltFilledAndDescribed() {
        // Each record's address is the bytes of a dotted string, given with .2 before .1.
        ArrayList<DnsRecord> records = new ArrayList<DnsRecord>(Arrays.asList(
                new DnsRecord("live.example", "10.0.0.2".getBytes()),
                new DnsRecord("live.example", "10.0.0.1".getBytes())));
        // The strings come back as .1 then .2, the reverse of the order in which the records were
        // given.
        ArrayList<String> ips = DnsResults.toIpStrings(records);
        assertEquals(Arrays.asList("10.0.0.1", "10.0.0.2"), ips);

        // A success result with the two IPs, a null third argument and 0 describes itself with
        // only success and the list size.
        DnsLookup.DnsLookupResult result = DnsResults.createResult(true, ips, null, 0);
        assertEquals("{DNS_RES: success=true iplist.size=2}", DnsResults.describe(result));

        DnsResults.setStatus(result, false, 3);
        DnsResults.applyFlag(result, 3);
        DnsResults.applyFlag(result, 1);
        // Flags 3 and 1 together leave flag at 24, that is 16 | 8, and error code 3 adds "name
        // error" to the description.
        assertEquals(16 | 8, result.flag);
        assertEquals("{DNS_RES: success=false iplist.size=2 errmsg=name error}", DnsResults.describe(result));
    }
}
