/*
 * A persisted node in a tree of event points, identified by a unique, non-null eventId and linked
 * upward by parentId and downward by childrenIds. Both constructors start it with empty child and
 * resource lists, status false and number 0.
 */
package com.yy.wanwu.android.entity;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * 指标点
 */
@Table
public class PointNode {
	private static String UNKNOW = "unknow";
	@Column(name = "eventid", unique = true, notNull = true)
	public String eventId;
	public String parentId;
	public List<String> childrenIds;

	public boolean isRealNode;
	
	public boolean status;

	public int number;

	public List<Integer> resourceIds;

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("PointNode{");
		sb.append("eventId='").append(eventId).append('\'');
		sb.append(", parentId='").append(parentId).append('\'');
		sb.append(", childrenIds=").append(childrenIds);
		sb.append(", isRealNode=").append(isRealNode);
		sb.append(", status=").append(status);
		sb.append(", number=").append(number);
		sb.append(", resourceIds=").append(resourceIds);
		sb.append('}');
		return sb.toString();
	}
	
	/**
	 * Every node built this way gets eventId "unknow", so two such nodes share one value in a
	 * column declared unique.
	 */
	public PointNode() {
		this(UNKNOW, false);
	}

	/**
	 * Resource ids are copied from the varargs in order: new PointNode("a", true, 3, 5) gives
	 * resourceIds [3, 5]. With none passed, the list stays empty; parentId stays null in both
	 * cases.
	 */
	public PointNode(String eventId, boolean isRealNode, int... resourceIds) {
		super();
		this.eventId = eventId;
		childrenIds = new ArrayList<String>();
		this.isRealNode = isRealNode;
		status = false;
		number = 0;
		this.resourceIds = new ArrayList<Integer>();
		int length = resourceIds.length;
		if (length > 0) {
			for (int resourceId: resourceIds) {
				this.resourceIds.add(resourceId);
			}
		}
	}
}
