/*
 * Holds point nodes in a map keyed by event id, with a root node stored under ROOT_ID that every
 * top-level node hangs from. addChild links a node to a parent already in the map by setting the
 * node's parentId and appending its id to the parent's childrenIds. A node whose parent is not yet
 * in the map is dropped silently, so parents must be added before their children.
 */
package com.yy.wanwu.android.reddot;

import android.util.Log;

import com.yy.wanwu.android.entity.PointNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointTree {
    public static String ROOT_ID = "";

    private PointNode rootNode = new PointNode(ROOT_ID, false, 0);
    private Map<String, PointNode> nodeMap = new HashMap<>();

    public PointTree() {
        nodeMap.put(ROOT_ID, rootNode);
    }

    public void addNode(PointNode node) {
        addChild(ROOT_ID, node);
    }

    /**
     * If a node's event id is already present, its map entry is replaced, the id is appended to
     * the new parent's children, and the earlier parent's childrenIds are left untouched.
     */
    public void addChild(String parentId, PointNode node) {
        if (node == null) {
            return;
        }
        PointNode parentNode = nodeMap.get(parentId);
        if (parentNode != null) {
            node.parentId = parentId;
            parentNode.childrenIds.add(node.eventId);
            nodeMap.put(node.eventId, node);
        }
    }

    // Copies the state of a locally stored node onto the tree's node
    protected void updateNode(PointNode node) {
        // Only status and number are copied, so parent and children links stay as the tree built
        // them, and ids not in the map are ignored.
        PointNode old = nodeMap.get(node.eventId);
        Log.e("PointTree", "updateNode: node=" + old);
        if (old != null) {
            old.status = node.status;
            old.number = node.number;
            nodeMap.put(old.eventId, old);
        }
    }

    public PointNode getNode(String eventId) {
        return nodeMap.get(eventId);
    }

    /**
     * Returns a fresh list in the map's unspecified order, so callers can change the list without
     * changing the tree.
     */
    public List<PointNode> getAllNodes() {
        List<PointNode> nodes = new ArrayList<>();
        nodes.addAll(nodeMap.values());
        return nodes;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PointTree{");
        sb.append("nodeMap=").append(nodeMap);
        sb.append(", rootNode=").append(rootNode);
        sb.append('}');
        return sb.toString();
    }
}
