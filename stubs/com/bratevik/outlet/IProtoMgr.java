// Stand-in for the session SDK's (com.bratevik) entry point; the native SDK and its servers are
// not available: login answers through the sign-in core's stand-in, svc through the business
// server's replacement, session through the channel servers' replacement, media is a plain
// stand-in.
package com.bratevik.outlet;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bratevik.base.ProtoReq;
import com.bratevik.base.YYSdkService;
import com.bratevik.jni.YYSdk;
import com.bratevik.report.IReport;
import com.bratevik.report.ReportImpl;
import com.norletix.video.MediaEventSink;

public class IProtoMgr {
    private static final IProtoMgr INSTANCE = new IProtoMgr();

    private final SvcImpl svc = new SvcImpl();
    private final LoginImpl login = new LoginImpl(svc);
    private final SessionImpl session = new SessionImpl();
    private final ReportImpl report = new ReportImpl();
    private final MediaVideoImpl media = new MediaVideoImpl(new MediaEventSink(this));

    private IProtoMgr() {
        session.watch(media);
    }

    public static IProtoMgr instance() {
        return INSTANCE;
    }

    /**
     * Starts the SDK: its native part if the library is there, its service (network changes and
     * heartbeats), and its link to the servers, on which the svc channel gets ready.
     */
    public void init(Context context, SDKParam.AppInfo appInfo) {
        Log.i("bratevik", "init, app version " + new String(appInfo.appVer));
        if (!new YYSdk(new SdkCallback(context.getApplicationContext())).init()) {
            Log.i("bratevik", "no native signalsdk, the Java stand-in answers");
        }
        try {
            context.startService(new Intent(context, YYSdkService.class));
        } catch (IllegalStateException e) {
            Log.w("bratevik", "YYSdkService not started", e);
        }
        svc.setState(SvcImpl.READY);
    }

    public ILogin getLogin() {
        return login;
    }

    public ISession getSess() {
        return session;
    }

    public ISvc getSvc() {
        return svc;
    }

    public IReport getReport() {
        return report;
    }

    public IMediaVideo getMedia() {
        return media;
    }

    /** Hands the request to the module it belongs to. */
    public int sendRequest(ProtoReq req) {
        if (req.getClass().getEnclosingClass() == SessRequest.class) {
            return session.sendRequest(req);
        } else if (req.getClass().getEnclosingClass() == SvcRequest.class) {
            return svc.sendRequest(req);
        }
        return login.sendRequest(req);
    }
}
