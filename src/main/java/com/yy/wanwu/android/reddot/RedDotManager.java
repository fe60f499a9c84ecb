/*
 * Builds the app's single fixed red-dot tree and exposes show and hide by node id, each followed
 * by a change notification. The tree has two top-level nodes, mine and live, and three levels
 * below the root. PointManager then overlays the stored status of each node on this tree.
 */
package com.yy.wanwu.android.reddot;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.entity.PointNode;

public class RedDotManager {

    private static String TAG = RedDotManager.class.getSimpleName();
    /**
     * Created when the class is initialised, so the tree is built and stored state is loaded
     * before getInstance first returns.
     */
    private static RedDotManager INSTANCE = new RedDotManager();

    private PointManager manager;

    public static RedDotManager getInstance() {
        return INSTANCE;
    }


    private RedDotManager() {
        // Each parent is added before its children because addChild drops any node whose parent id
        // is not yet in the tree.
        PointTree tree = new PointTree();

        // node: id, status, resid

        // 一级
        PointNode mine = new PointNode("mine", true, R.id.btn_main_mine_icon);
        tree.addNode(mine);
        PointNode live = new PointNode("live", false, 0);
        tree.addNode(live);

        // 二级
        PointNode orderUnpay = new PointNode("orderUnpay", false);
        tree.addChild("mine", orderUnpay);
        PointNode orderUnshipped = new PointNode("orderUnshipped", false);
        tree.addChild("mine", orderUnshipped);
        PointNode orderUncollected = new PointNode("orderUncollected", false);
        tree.addChild("mine", orderUncollected);
        PointNode anchorCenter = new PointNode("anchorCenter", true, R.id.image_mine_anchor_center);
        tree.addChild("mine", anchorCenter);

        PointNode liveOrderList = new PointNode("liveOrderList", true, R.id.btn_live_layers);
        tree.addChild("live", liveOrderList);
        PointNode liveRoomTools = new PointNode("liveRoomTools", true, R.id.img_live_room_tools);
        tree.addChild("live", liveRoomTools);

        // 三级
        PointNode anchorOrders = new PointNode("anchorOrders", true, R.id.image_anchor_center_orders);
        tree.addChild("anchorCenter", anchorOrders);

        PointNode liveRoomToolsNewbie = new PointNode("liveRoomToolsNewbie", true, R.id.img_live_room_tools_newbie);
        tree.addChild("liveRoomTools", liveRoomToolsNewbie);

        manager = new PointManager(tree);
    }

    /**
     * Showing a child also shows its ancestors, so showRedDot with anchorOrders marks anchorCenter
     * and mine as shown too. An event is posted even when nothing changed.
     */
    public void showRedDot(String id) {
        manager.showPoint(id);
        notifyChange();
    }

    /**
     * Hiding clears ancestors only when they have no other shown child, and an event is posted
     * even when nothing changed.
     */
    public void hideRedDot(String id) {
        manager.hidePoint(id);
        notifyChange();
    }

    public void notifyChange() {
        manager.notifyChange();
    }
}
