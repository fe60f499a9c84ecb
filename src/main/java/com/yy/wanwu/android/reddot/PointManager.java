/*
 * Keeps the shown or hidden state of the nodes in a PointTree and saves each change through
 * SugarRecord. The constructor copies stored node state onto the tree. Showing a node marks it and
 * then its chain of parents. Hiding a node clears it, then clears each ancestor that has no shown
 * child left. notifyChange posts a snapshot of every node on the default EventBus, so callers must
 * call it after a change for listeners to see it.
 */
package com.yy.wanwu.android.reddot;

import android.util.Log;

import com.orm.SugarRecord;
import com.yy.wanwu.android.entity.PointNode;
import com.yysec.shell.StartShell;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class PointManager {
    private PointTree tree;

    public PointManager(PointTree tree) {
        // A null tree is replaced by an empty one, so the stored nodes loaded next can only update
        // the nodes that tree already holds.
        this.tree = tree != null ? tree : new PointTree();
        loadLocalNodes();
    }

    private void loadLocalNodes() {
        // Stored nodes whose event id is not in the tree are skipped by updateNode, so the tree's
        // shape comes from code and storage only supplies status and number.
        List<PointNode> nodes = SugarRecord.listAll(PointNode.class);
        if (nodes != null) {
            Log.e("PointManager", "loadLocalNode: nodes is not null");
            for (int i = 0; i < nodes.size(); i++) {
                Log.e("PointManager", "loadLocalNode: node=" + nodes.get(i));
                tree.updateNode(nodes.get(i));
            }
        } else {
            Log.e("PointManager", "loadLocalNode: there is no local nodes");
        }
    }

    public List<PointNode> getPointNodes() {
        return tree.getAllNodes();
    }

    public void showPoint(String eventId) {
        showPointAndPropagate(eventId, 0);
    }

    public void showPointAndPropagate(String eventId, int number) {
        PointNode node = tree.getNode(eventId);
        if (node != null) {
            // The upward walk stops at a node missing from the tree and at a node for which
            // StartShell.A(1192, ROOT_ID, eventId) is true. It also stops at a node already shown
            // with the same number, so a repeated call saves nothing.
            if (!StartShell.A(1192, PointTree.ROOT_ID, node.eventId)) {
                if (!node.status || node.number != number) {
                    node.status = true;
                    node.number = number;
                    SugarRecord.save(node);
                    // Parents are always shown with number 0. For example, showing a leaf with 3
                    // sets the leaf to shown with 3, and each ancestor not yet shown with 0
                    // becomes shown with 0.
                    showPointAndPropagate(node.parentId, 0);
                }
            }
        }
    }

    public void hidePoint(String eventId) {
        PointNode node = tree.getNode(eventId);
        if (node != null) {
            if (!StartShell.A(1193, PointTree.ROOT_ID, node.eventId)) {
                if (node.status) {
                    node.status = false;
                    node.number = 0;
                    SugarRecord.save(node);
                    // Ancestors are cleared only when none of their children is still shown, so a
                    // sibling's dot keeps the parent visible.
                    hideParentIfEmpty(node.parentId);
                }
            }
        }
    }

    /**
     * Walks up from parentId. A shown parent whose children are all hidden is set hidden and
     * saved, and its own parent is checked next. The walk stops at a missing node, at a node where
     * StartShell.A(1191, ...) is true, at a node already hidden, or at a parent with any shown
     * child.
     */
    private void hideParentIfEmpty(String parentId) {
        PointNode parentNode = tree.getNode(parentId);
        if (parentNode != null) {
            if (!StartShell.A(1191, PointTree.ROOT_ID, parentNode.eventId)) {
                if (parentNode.status) {
                    boolean hasChildStatus = false;
                    for (int i = 0; i < parentNode.childrenIds.size(); i++) {
                        String cid = parentNode.childrenIds.get(i);
                        PointNode cnode = tree.getNode(cid);
                        if (cnode.status) {
                            hasChildStatus = true;
                            break;
                        }
                    }
                    if (!hasChildStatus) {
                        parentNode.status = false;
                        SugarRecord.save(parentNode);
                        hideParentIfEmpty(parentNode.parentId);
                    }
                }
            }
        }
    }

    /**
     * getAllNodes builds a new list, but the nodes in it are the tree's live objects, so later
     * changes show through in an event already posted.
     */
    public void notifyChange() {
        List<PointNode> nodes = getPointNodes();
        PointEvents.PointListEvent event = new PointEvents.PointListEvent(nodes);
        EventBus.getDefault().post(event);
    }
}
