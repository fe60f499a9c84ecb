/*
 * Wraps a list of point nodes in one event object so the whole list can be posted on an event bus
 * to its subscribers.
 */
package com.yy.wanwu.android.reddot;

import com.yy.wanwu.android.entity.PointNode;

import java.util.ArrayList;
import java.util.List;

public class PointEvents {

    public static class PointListEvent {
        public List<PointNode> points = new ArrayList<>();

        public PointListEvent(List<PointNode> points) {
            this.points = points;
        }
    }
}
