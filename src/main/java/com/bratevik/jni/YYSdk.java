/*
 * Bridges Java to a native library. init loads the library, retrying up to kMaxTry times on
 * UnsatisfiedLinkError, then calls the native InitSDK. The static native methods send requests and
 * query data, and the instance methods forward callbacks to the IYYAPICallback given at
 * construction. Each forwarder does nothing when the callback is null. Except for onEvent in debug
 * mode, each catches the callback's exceptions, logs them, and returns an empty byte array or 0 in
 * place of a result.
 */
package com.bratevik.jni;

import android.util.Log;

import com.duowan.mobile.a_2;
import com.duowan.mobile.utils.m;
import com.bratevik.base.IYYAPICallback;

/**
 * Android 端使用的引导程序 引导程序与C++进行交互 另外所有的消息将通过本类代理到入口
 */
public class YYSdk {

    /**
     * Like every native method here, it resolves only after init has loaded the library; calling
     * it earlier throws UnsatisfiedLinkError.
     */
    public static native int getLocalSockPort();
    
    /**
     * Being static, the flag set through setDebugMode on any instance changes onEvent's behaviour
     * for all instances.
     */
    static boolean mDebug = false;

    // 反复重试加载次数
    static int kMaxTry = 3;

    private IYYAPICallback mApi = null;

    /**
     * Becomes true as soon as the library has loaded, before InitSDK is called.
     */
    private boolean mInit = false;

    /**
     * 构造函数。
     * 
     * @param api
     *            上层实现的回调接口
     */
    public YYSdk(IYYAPICallback api) {
        this.mApi = api;
    }

    /**
     * 查看SDK是否初始化。
     */
    public boolean isInit() {
        return mInit;
    }

    /**
     * 加载库并进行初始化。
     */
    public boolean init() {
        // Suppose the first two loads throw UnsatisfiedLinkError and the third succeeds: index
        // ends at 2 and true is returned. Three failures return false with mInit still false. Only
        // UnsatisfiedLinkError is retried; any other throwable, including one from InitSDK,
        // propagates to the caller.
        int index = 0;
        boolean success = false;
        while (index < kMaxTry) {
            try {
                a_2.a("signalsdk");
                m.b(this, "YYSdk LoadLibrary success!");
                mInit = true;
                InitSDK();
                success = true;
                break;
            } catch (UnsatisfiedLinkError e) {
                m.d(this, "YYSdk LoadLibrary failed " + e.getMessage());
                index++;
            }
        }
        return success;
    }

    /**
     * 设置Debug模式
     * 
     * @hide
     */
    public void setDebugMode(boolean b) {
        mDebug = b;
    }

    /**
     * 事件回调函数
     * 
     * @param msgType
     *            消息类型
     * @param eventType
     *            事件/通知类型。
     * @param info
     *            事件数据。
     */
    public void onEvent(int msgType, int eventType, byte info[]) {
        if (mApi != null) {
            // In debug mode, exceptions thrown by the callback propagate to the caller instead of
            // being caught and logged.
            if (mDebug == true) {
                mApi.onEvent(msgType, eventType, info);
            } else {
                try {
                    mApi.onEvent(msgType, eventType, info);
                } catch (Exception e) {
                    Log.i("YYSDK", "YYSDK onEvent, exception, mType=" + msgType + "" + " eType=" + eventType + " data.len="
                            + info.length);
                    String msg = e.getMessage();
                    if (msg != null) {
                        m.d("YYSDK", msg);
                    } else {
                        m.d("YYSDK", "unknow exception");
                    }
                }
            }
        }
    }

    /**
     * get anti biz response .
     * 
     * @param msg
     *            用户数据
     * @return byte[] 验证结果信息。
     */
    public byte[] getAntiRes(byte[] msg, int mSid) {
        // An empty array, not null, is returned both when no callback is set and when it throws;
        // null comes back only if the callback itself returns null.
        if (mApi != null) {
            try {
                byte[] res = mApi.getAntiRes(msg, mSid);
                return res;
            } catch (Exception e) {
                String str = e.getMessage();
                if (str != null) {
                    m.d("YYSDK", str);
                } else {
                    m.d("YYSDK", "unknow exception");
                }
                byte[] res = "".getBytes();
                return res;
            }
        }
        return "".getBytes();
    }

    /**
     * cache lbs record .
     * 
     * @param type
     *            IP类型
     * @param lbs_rec
     *            LBS记录
     */
    public void cacheLbsIp(int type, byte[] lbs_rec) {
        // Failures in the callback are swallowed, so a failed store shows up only in the log.
        if (mApi != null) {
            try {
                mApi.cacheLbsIp(type, lbs_rec);
            } catch (Exception e) {
                String str = e.getMessage();
                if (str != null) {
                    m.d("YYSDK", str);
                } else {
                    m.d("YYSDK", "unknow exception");
                }
            }
        }
    }

    /**
     * get lbs record .
     * 
     * @param type
     *            IP类型
     * @return lbs_rec
     *         LBS记录
     */
    public byte[] getLbsIp(int type) {
        // Returns the same empty-array fallback as getAntiRes, whether the callback is missing or
        // throws.
        if (mApi != null) {
            try {
                byte[] lbs_rec = mApi.getLbsIp(type);
                return lbs_rec;
            } catch (Exception e) {
                String str = e.getMessage();
                if (str != null) {
                    m.d("YYSDK", str);
                } else {
                    m.d("YYSDK", "unknow exception");
                }
                byte[] lbs_rec = "".getBytes();
                return lbs_rec;
            }
        }
        return "".getBytes();
    }

    /**
     * cache dynamic default lbs .
     * 
     * @param lbs_rec_def_dyn
     *            LBS记录
     */
    public void cacheDynDefLbs(byte[] lbs_rec_def_dyn) {
        if (mApi != null) {
            try {
                mApi.cacheDynDefLbs(lbs_rec_def_dyn);
            } catch (Exception e) {
                String str = e.getMessage();
                if (str != null) {
                    m.d("YYSDK", str);
                } else {
                    m.d("YYSDK", "unknow exception");
                }
            }
        }
    }

    /**
     * get dynamic default lbs .
     * 
     * @return lbs_rec_def_dyn
     *         LBS记录
     */
    public byte[] getDynDefLbs() {
        if (mApi != null) {
            try {
                byte[] lbs_rec_def_dyn = mApi.getDynDefLbs();
                return lbs_rec_def_dyn;
            } catch (Exception e) {
                String str = e.getMessage();
                if (str != null) {
                    m.d("YYSDK", str);
                } else {
                    m.d("YYSDK", "unknow exception");
                }
                byte[] lbs_rec_def_dyn = "".getBytes();
                return lbs_rec_def_dyn;
            }
        }
        return "".getBytes();
    }

    /**
     * cache client config .
     * 
     * @param buffer
     *            客户端配置Buffer
     */
    public void cacheCliConfig(byte buffer[]) {
        // Like the other caching forwarders, a callback failure is only logged and the caller is
        // never told.
        if (mApi != null) {
            try {
                mApi.cacheCliConfig(buffer);
            } catch (Exception e) {
                String str = e.getMessage();
                if (str != null) {
                    m.d("YYSDK", str);
                } else {
                    m.d("YYSDK", "unknow exception");
                }
            }
        }
    }

    /**
     * get client config .
     * 
     * @return buffer
     *         客户端配置Buffer
     */
    public byte[] getCliConfig() {
        if (mApi != null) {
            try {
                byte[] buffer = mApi.getCliConfig();
                return buffer;
            } catch (Exception e) {
                String str = e.getMessage();
                if (str != null) {
                    m.d("YYSDK", str);
                } else {
                    m.d("YYSDK", "unknow exception");
                }
                byte[] buffer = "".getBytes();
                return buffer;
            }
        }
        return "".getBytes();
    }

    /**
     * update Network Info .
     */
    public void updateNetInfo() {
        m.b("YYSDK", "YYSDK::updateNetInfo");
        // Exceptions are logged with toString, so the exception type is recorded even when the
        // message is null.
        if (mApi != null) {
            try {
                mApi.updateNetInfo();
            } catch (Exception e) {
                m.d("YYSDK", "YYSDK::updateNetInfo: exception:" + e.toString());
            }
        }
    }

    /**
     * 获取ISP类型
     */
    public int getISPType() {
        // Returns 0 when no callback is set or when it throws; unlike the other forwarders, the
        // exception here is not logged.
        int msp = 0;
        if (mApi != null) {
            try {
                msp = mApi.getISPType();
            } catch (Exception e) {
            }
        }
        return msp;
    }

    /**
     * 原生函数界面
     */
    public native void InitSDK();

    /**
     * Static natives need no instance, but like InitSDK they work only once init has loaded the
     * library.
     */
    public static native void DeInitSDK();

    public static native int sendRequest(int urit, int uri, byte[] data);

    public static native byte[] queryInfo(int urit, int uri, long uid);

    public static native byte[] getRow(int type, int uri, int key);

    public static native byte[] getAllRows(int type, int uri);
}
