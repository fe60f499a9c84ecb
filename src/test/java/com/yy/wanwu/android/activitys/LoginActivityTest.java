package com.yy.wanwu.android.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.service.LoginTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import cn.sharesdk.framework.ShareSDK;

@RunWith(RobolectricTestRunner.class)
@Config(application = YYApplication.class)
public class LoginActivityTest {

    /**
     * The login screen's layout hides behind StartShell.E, so the screen is built without its onCreate; its
     * WeChat button's job runs as onCreate would leave it (ShareSDK started).
     */
    @Test
    public void wechatLoginWithoutTheClientAsksToInstallIt() throws Exception {
        LoginService.getInstance().logout();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).get();
        ShareSDK.initSDK(activity);

        Method loginThroughWechat = LoginActivity.class.getDeclaredMethod("loginThroughWechat");
        loginThroughWechat.setAccessible(true);
        loginThroughWechat.invoke(activity);
        LoginTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("先安装微信哈", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginService.getInstance().isLoggedIn());
    }
}
