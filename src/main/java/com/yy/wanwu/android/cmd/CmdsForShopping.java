/*
 * Holds the shopping-related message classes as public static nested classes. Each one is tagged
 * with a command number and direction so that CmdClassRegistry can map commands to it. Field names
 * serve as JSON keys for Gson unless a SerializedName annotation overrides them. Nested enums and
 * helper classes that carry no CmdMapping are payload parts, not standalone commands.
 */
package com.yy.wanwu.android.cmd;

import com.google.gson.annotations.SerializedName;
import com.yy.wanwu.android.cmd.CmdMapping.CmdType;

import java.util.List;

public class CmdsForShopping {

	/**
	 * Each client request and its server response take consecutive numbers, request first. Reusing
	 * a number with the same direction anywhere in the registered containers makes
	 * CmdClassRegistry's constructor throw.
	 */
	static final int req_fastshop_status             = 1002001;
	static final int res_fastshop_status             = 1002002;
	static final int req_fastorder_allow             = 1002003;
	static final int res_fastorder_allow             = 1002004;

	static final int notify_fastshop_permission      = 3002001;
	static final int notify_fastshop_status          = 3002002;
	static final int notify_fastshop_buy             = 3002003;
	static final int notify_fastshop_refuse          = 3002004;
	static final int notify_fastshop_accept          = 3102005;

	@CmdMapping(cmd = req_fastshop_status, type = CmdType.CLIENT_2_SERVER)
	public static class ReqFastShopStatus {
		/**
		 * Names the JSON key explicitly; it equals the field name, so the output is the same as it
		 * would be without the annotation.
		 */
		@SerializedName("anchorId")
		public long anchorId;
	}

	@CmdMapping(cmd = res_fastshop_status, type = CmdType.SERVER_2_CLIENT)
	public static class ResFastShopStatus {
		public long anchorId;
		public boolean active;
	}

	@CmdMapping(cmd = req_fastorder_allow, type = CmdType.CLIENT_2_SERVER)
	public static class ReqFastOrderAllow {
		public long anchorId;
	}

	@CmdMapping(cmd = res_fastorder_allow, type = CmdType.SERVER_2_CLIENT)
	public static class ResFastOrderAllow {
		public int code;
		public String msg;
		public long seller;
		public long buyer;
		public boolean allowApply;
	}

	@CmdMapping(cmd = notify_fastshop_permission, type = CmdType.SERVER_2_CLIENT)
	public static class NotifyFastshopPermission {
		public long anchorId;
		public boolean allowSell;
	}

	@CmdMapping(cmd = notify_fastshop_status, type = CmdType.SERVER_2_CLIENT)
	public static class NotifyFastshopStatus {
		public long anchorId;
		public boolean active;
	}

	@CmdMapping(cmd = notify_fastshop_accept, type = CmdType.SERVER_2_CLIENT)
	public static class NotifyFastshopAccept {

		public String tempFastOrderId;
		public String orderId;
		public long createTime;
		public NotifyFastshopRefuse.OperatorType operatorType;
		public long operateTime;

		public boolean accept;

		public enum OperatorType {
			SYSTEM, ANCHOR
		}
	}

	@CmdMapping(cmd = notify_fastshop_refuse, type = CmdType.SERVER_2_CLIENT)
	public static class NotifyFastshopRefuse {

		public String tempFastOrderId;
		public String orderId;
		public long createTime;
		public OperatorType operatorType;
		public long operateTime;

		public boolean accept;

		public enum OperatorType {
			SYSTEM, ANCHOR
		}
	}

	@CmdMapping(cmd = notify_fastshop_buy, type = CmdType.SERVER_2_CLIENT)
	public static class NotifyFastshopBuy {
		public String tempFastOrderId;
		public String orderId;
		public String fastOrderId;
		public long seller;
		/**
		 * 买家信息
		 */
		public BuyerInfo buyer;
		/**
		 * 购买商品信息
		 */
		public BuyItem item;
		/**
		 * Gson maps this enum from its constant name, for example "AGREED"; a name not listed here
		 * deserializes to null.
		 */
		public TempFastOrderStatus tempStatus;
		/**
		 * 交易修改信息
		 */
		public String updateInfo;
		public long createTime;
		public long updateTime;
		public long channel;
		/**
		 * 是否已读标记
		 */
		public Boolean hasRead;

		public enum TempFastOrderStatus {
			CANCEL,
			REJECTED,
			CREATED,
			AGREED
		}

		public static class BuyerInfo {
			public Long userId;
			public String headUrl;
			public String nickName;
		}

		/**
		 * Price is kept as a String, and pics is an untyped list that Gson fills with whatever
		 * JSON arrives: maps for objects, strings, or doubles for numbers.
		 */
		public static class BuyItem {
			public String name;
			public String price;
			public Integer quantiry;
			public String remark;
			public List<Object> pics;
			/**
			 * 认证鉴真
			 */
			public Boolean certificate;
			/**
			 * 担保交易
			 */
			public Boolean guaranteed;
		}
	}
}
