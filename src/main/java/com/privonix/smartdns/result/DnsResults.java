/*
 * Static helpers that build, fill and describe DnsLookup.DnsLookupResult objects and turn sorted
 * DNS records into IP strings. Each mutator writes directly into the result object it is given.
 */
package com.privonix.smartdns.result;

import com.privonix.smartdns.DnsLookup;
import com.privonix.smartdns.record.DnsRecord;

import java.util.ArrayList;
import java.util.Collections;

public class DnsResults {
    // 将超时限制在 2000 到 5000 毫秒之间
    public static long clampTimeout(long v) {
        if (v < 2000)
            return 2000;
        else if (v > 5000)
            return 5000;
        else
            return v;
    }

    /**
     * A null result throws NullPointerException; a null ipList or errMsg is left out, so a failure
     * without a message reads "{DNS_RES: success=false}".
     */
    public static String describe(DnsLookup.DnsLookupResult result) {
        String summary = "{DNS_RES: success=" + result.success;
        if (result.ipList != null)
            summary += " iplist.size=" + result.ipList.size();
        if (result.errMsg != null) {
            summary += " errmsg=" + result.errMsg;
        }
        summary += "}";
        return summary;
    }

    public static DnsLookup.DnsLookupResult createResult(boolean isSucc, ArrayList<String> ips, String desc, int flag) {
        DnsLookup.DnsLookupResult dnsLookupResult = new DnsLookup.DnsLookupResult();
        dnsLookupResult.success = isSucc;
        dnsLookupResult.ipList = ips;
        dnsLookupResult.errMsg = desc;
        dnsLookupResult.flag = flag;
        return dnsLookupResult;
    }

    /**
     * On success, errMsg is left as it was, so a message from an earlier failure survives;
     * fillResult, by contrast, always rewrites it.
     */
    public static void setStatus(DnsLookup.DnsLookupResult result, boolean isSucc, int desc) {
        result.success = isSucc;
        if (!isSucc)
            result.errMsg = ErrorCodes.toMessage(desc);
    }

    /**
     * Maps rcode 1, 2 and 3 to the values 8, 4 and 16 through FlagUtils.addFlag; any other rcode,
     * including 0, leaves flag unchanged.
     */
    public static void applyFlag(DnsLookup.DnsLookupResult result, int rcode) {
        if (rcode == 1) {
            result.flag = FlagUtils.addFlag(result.flag, 8);
        } else if (rcode == 2) {
            result.flag = FlagUtils.addFlag(result.flag, 4);
        } else if (rcode == 3) {
            result.flag = FlagUtils.addFlag(result.flag, 16);
        }
    }
    /**
     * Unlike createResult, which replaces flag, this combines the given value with the existing
     * flag through addFlag.
     */
    public static void fillResult(DnsLookup.DnsLookupResult result, boolean isSucc, int res, ArrayList<String> ips, int flag) {
        result.ipList = ips;
        result.success = isSucc;
        result.errMsg = ErrorCodes.toMessage(res);
        result.flag = FlagUtils.addFlag(result.flag, flag);
    }

    public static ArrayList<String> toIpStrings(ArrayList<DnsRecord> records) {
        ArrayList<String> ips = null;
        if (records != null) {
            // Sorts the caller's list in place, so the caller sees the new order afterwards;
            // DnsRecord's natural order decides which address comes first.
            Collections.sort(records);
            if (records != null) {
                // DNS 解析结果转为 ArrayList<String> 类型的 IP 列表
                ips = new ArrayList<>();
                for (DnsRecord record : records) {
                    ips.add(new String(record.data));
                }
            }

        }
        return ips;
    }

    /**
     * A null list throws; an empty list yields the literal "resp_unkown".
     */
    public static String firstRecordName(ArrayList<DnsRecord> records) {
        return records.size() > 0 ? records.get(0).getName():"resp_unkown";
    }

}
