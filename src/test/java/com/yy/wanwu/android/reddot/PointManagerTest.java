/*
 * Checks red-dot points held in a PointTree. Showing a child also shows its parent, and the parent
 * goes dark once no child is shown. States and counts are saved, so a new PointManager built over
 * a fresh tree loads them back. Each tree comes from newTree, so any state found after a reload
 * can only have been loaded.
 */
package com.yy.wanwu.android.reddot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yy.wanwu.android.entity.PointNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PointManagerTest {

    /**
     * Builds a new tree each call: root "mine" with the children "orders" and "wallet".
     */
    private static PointTree newTree() {
        PointTree tree = new PointTree();
        tree.addNode(new PointNode("mine", true, 1));
        tree.addChild("mine", new PointNode("orders", true, 2));
        tree.addChild("mine", new PointNode("wallet", true, 3));
        return tree;
    }

    /** PointNode carries Sugar's @Table: a shown dot is saved and a new manager reads it back. */
    @Test
    public void shownDotsPropagateAndSurviveAReload() {
        PointManager manager = new PointManager(newTree());
        manager.showPoint("orders");
        manager.showPoint("wallet");
        manager.hidePoint("wallet");

        PointTree reloaded = newTree();
        // Constructing a manager loads saved state into the tree it is given; the manager itself
        // is not kept.
        new PointManager(reloaded);
        assertTrue(reloaded.getNode("orders").status);
        // "mine" stays shown because "orders" is still shown, even though "wallet" was hidden.
        assertTrue(reloaded.getNode("mine").status);
        assertFalse(reloaded.getNode("wallet").status);

        // Hiding the last shown child must also clear the parent once the state is saved and
        // reloaded.
        new PointManager(reloaded).hidePoint("orders");
        PointTree cleared = newTree();
        new PointManager(cleared);
        assertFalse(cleared.getNode("mine").status);
    }

    /** A point shown with a count keeps it (a number badge); a new count replaces it. */
    @Test
    public void pointShownWithACountKeepsTheCount() {
        PointManager manager = new PointManager(newTree());
        manager.showPointAndPropagate("orders", 3);
        // The second count replaces the first, so the reloaded node holds 5 rather than 3 or 8.
        manager.showPointAndPropagate("orders", 5);

        PointTree reloaded = newTree();
        new PointManager(reloaded);
        assertEquals(5, reloaded.getNode("orders").number);
        assertTrue(reloaded.getNode("mine").status);
    }
}
