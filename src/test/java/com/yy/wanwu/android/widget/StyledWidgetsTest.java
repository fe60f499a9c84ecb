/*
 * Builds TitleView and DropDownListView from attribute sets made with Robolectric and checks that
 * each attribute reaches the right child view, then that the click behaviours work. Title text,
 * colour, background and back icon are compared against resolved resources, and a click on the
 * back arrow must finish the hosting activity. The drop-down starts with its list hidden. A click
 * on the title opens it and a click on the arrow folds it, with the arrow icon switching between
 * up and down.
 */
package com.yy.wanwu.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.wanwu.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The widgets read their XML attributes by index; these fail when attrs.xml orders them otherwise. */
@RunWith(RobolectricTestRunner.class)
public class StyledWidgetsTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own activity and
     * the finish in the title test cannot affect the drop-down test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static int imageRes(ImageView view) {
        return Shadows.shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void titleViewTakesItsAttributesAndGoesBack() {
        // Colour and image attributes are given as resource references, so the widget has to
        // resolve them, and the asserts compare against the resolved values.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title_text, "订单")
                .addAttribute(R.attr.title_text_color, "@color/main_color")
                .addAttribute(R.attr.title_view_background, "@color/page_background")
                .addAttribute(R.attr.title_view_go_back, "@mipmap/ic_arrow_down")
                .build();
        TitleView title = new TitleView(activity, attrs);

        TextView text = (TextView) title.findViewById(R.id.tv_title);
        assertEquals("订单", text.getText().toString());
        // Text colour is compared as the resolved ARGB int from ContextCompat, not as the resource
        // id.
        assertEquals(ContextCompat.getColor(activity, R.color.main_color), text.getCurrentTextColor());
        // The cast expects the background to be a plain ColorDrawable, so any other drawable type
        // fails the test.
        assertEquals(ContextCompat.getColor(activity, R.color.page_background),
                ((ColorDrawable) title.findViewById(R.id.layout_view).getBackground()).getColor());
        ImageView back = (ImageView) title.findViewById(R.id.img_go_back);
        assertEquals(R.mipmap.ic_arrow_down, imageRes(back));

        back.performClick();
        // isFinishing turns true only once the back click has called finish on the hosting
        // activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dropDownListTakesItsTitleAndFolds() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.drop_down_title, "直播中")
                .build();
        DropDownListView dropDown = new DropDownListView(activity, attrs);

        TextView title = (TextView) dropDown.findViewById(R.id.tv_title);
        View list = dropDown.findViewById(R.id.lv_contents);
        ImageView arrow = (ImageView) dropDown.findViewById(R.id.img_show_list);
        assertEquals("直播中", title.getText().toString());
        // Before any click the list is GONE.
        assertEquals(View.GONE, list.getVisibility());

        // A click on the title opens the list and flips the arrow to ic_arrow_up, and a click on
        // the arrow then folds it back to GONE with ic_arrow_down.
        title.performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(R.mipmap.ic_arrow_up, imageRes(arrow));
        arrow.performClick();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(R.mipmap.ic_arrow_down, imageRes(arrow));
    }
}
