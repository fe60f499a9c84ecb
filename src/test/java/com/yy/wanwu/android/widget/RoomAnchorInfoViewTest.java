/*
 * Checks that RoomAnchorInfoView updates its follow button from follow replies posted on the
 * default EventBus, and only for the anchor uid it was given. The uid has to be set and the view
 * registered before anything is posted. Replies for uid 42 switch the icon and one for uid 7 does
 * not. The icon is read back through the resource id its drawable was created from.
 */
package com.yy.wanwu.android.widget;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.cmd.FollowCmds;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class RoomAnchorInfoViewTest {

    /**
     * Uses Robolectric's drawable shadow to read which mipmap the follow ImageView was created
     * from, so the assertions compare resource ids rather than bitmaps.
     */
    private static int followIcon(RoomAnchorInfoView view) {
        ImageView follow = (ImageView) view.findViewById(R.id.img_follow);
        return Shadows.shadowOf(follow.getDrawable()).getCreatedFromResId();
    }

    /** The handlers were written with the short-named annotation @i; EventBus must reach them. */
    @Test
    public void followRepliesForThisAnchorTurnTheFollowButton() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomAnchorInfoView view = new RoomAnchorInfoView(activity);
        view.setAnchorUid(42L);
        view.registerEventBus();

        FollowCmds.ResQueryFollowInfo info = new FollowCmds.ResQueryFollowInfo();
        info.anchorUid = 42L;
        info.isFollowed = true;
        EventBus.getDefault().post(info);
        // isFollowed true for this anchor maps to the ww_unfollow icon.
        assertEquals(R.mipmap.ww_unfollow, followIcon(view));

        FollowCmds.ResUnFollow otherAnchor = new FollowCmds.ResUnFollow();
        otherAnchor.anchorUid = 7L;
        otherAnchor.isSuccess = true;
        EventBus.getDefault().post(otherAnchor);
        // The reply for uid 7 is ignored, so the icon is still ww_unfollow.
        assertEquals(R.mipmap.ww_unfollow, followIcon(view));

        FollowCmds.ResUnFollow unfollowed = new FollowCmds.ResUnFollow();
        unfollowed.anchorUid = 42L;
        unfollowed.isSuccess = true;
        EventBus.getDefault().post(unfollowed);
        assertEquals(R.mipmap.ww_follow, followIcon(view));
        // The default EventBus is process-wide, so unregistering keeps this view subscribed to no
        // later posts.
        view.unregisterEventBus();
    }
}
