// Stand-in for the session SDK's (com.bratevik) start parameters; the native SDK is not available.
package com.bratevik.outlet;

public class SDKParam {

    public static class AppInfo {
        public byte[] appname;
        public byte[] appVer;
        public int logLevel;
        public String logPath;
    }
}
