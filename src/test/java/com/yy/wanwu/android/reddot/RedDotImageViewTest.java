/*
 * Checks the number badge of RedDotImageView. A positive count switches the view to number mode
 * and draws that count, a count above nine draws "9+", and zero switches the mode to NOTHING so no
 * text is drawn. Drawn text is captured by a Canvas subclass during one draw pass.
 */
package com.yy.wanwu.android.reddot;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RedDotImageViewTest {

    /** The texts the view draws in one pass. */
    private static List<String> drawnTexts(RedDotImageView view) {
        final List<String> texts = new ArrayList<>();
        // Only the drawText(String, float, float, Paint) overload is overridden, and only to
        // record its text; every other drawing goes to the bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        };
        view.draw(canvas);
        return texts;
    }

    @Test
    public void numberShowsAndZeroClears() {
        RedDotImageView view = new RedDotImageView(RuntimeEnvironment.getApplication());
        // Measuring and laying out at 100 by 100 gives the view a size, so draw has an area to
        // paint the badge in.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);

        RedDotImageView.updateRedDot(view, 3);
        assertEquals(RedDotImageView.PointMode.POINT_NUMBER, view.pointMode);
        assertEquals("[3]", drawnTexts(view).toString());
        RedDotImageView.updateRedDot(view, 12);
        // Twelve is above nine, so the badge text becomes "9+".
        assertEquals("[9+]", drawnTexts(view).toString());
        RedDotImageView.updateRedDot(view, 0);
        assertEquals(RedDotImageView.PointMode.NOTHING, view.pointMode);
        assertEquals("[]", drawnTexts(view).toString());
    }
}
