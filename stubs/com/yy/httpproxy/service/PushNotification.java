// Stand-in for the push client's notification (com.yy.httpproxy); the push SDK is not available.
package com.yy.httpproxy.service;

public class PushNotification {
    public String id;
    public String title;
    public String message;
    /** The publisher's own data, as JSON. */
    public String payload;
}
