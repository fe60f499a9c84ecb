/*
 * Stand-in for the smart-DNS module's error texts (com.privonix.smartdns.result.ErrorCodes), which
 * can't be had: the text for a DNS response code (RFC 1035).
 */
package com.privonix.smartdns.result;

public class ErrorCodes {

    public static String toMessage(int code) {
        switch (code) {
            case 0:
                return "no error";
            case 1:
                return "format error";
            case 2:
                return "server failure";
            case 3:
                return "name error";
            case 4:
                return "not implemented";
            case 5:
                return "refused";
            default:
                return "error " + code;
        }
    }
}
