package com.yy.wanwu.android.reddot;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RedDotImageViewTest {

    @Test
    public void numberShowsAndZeroClears() {
        RedDotImageView view = new RedDotImageView(RuntimeEnvironment.getApplication());
        RedDotImageView.updateRedDot(view, 3);
        assertEquals(RedDotImageView.PointMode.POINT_NUMBER, view.pointMode);
        RedDotImageView.updateRedDot(view, 0);
        assertEquals(RedDotImageView.PointMode.NOTHING, view.pointMode);
    }
}
