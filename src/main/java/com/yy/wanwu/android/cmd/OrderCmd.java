/*
 * Defines command codes and JSON payload classes for order traffic: order-count queries for
 * sellers and buyers, and server pushes when an order is created, paid or shipped. Each annotated
 * class is bound to one code and one direction by CmdMapping. Query pairs use adjacent codes
 * starting with 104, and pushes use codes starting with 304. Every JSON key equals its Java field
 * name, so renaming a field changes the wire format.
 */
package com.yy.wanwu.android.cmd;

import static com.yy.wanwu.android.cmd.CmdMapping.CmdType.CLIENT_2_SERVER;
import static com.yy.wanwu.android.cmd.CmdMapping.CmdType.SERVER_2_CLIENT;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class OrderCmd {
    static final int req_seller_order_num = 1040001;            // 商家订单数查询请求
    static final int res_seller_order_num = 1040002;            // 商家订单数查询应答
    static final int req_buyer_order_summary = 1040003;         // 买家订单统计情况请求
    static final int res_buyer_order_summary = 1040004;         // 买家订单统计情况应答
    static final int notify_buyer_order_create = 3040001;       // 订单生成
    static final int notify_seller_order_paid = 3040005;        // 订单支付, 买家支付完成以后通知商家
    static final int notify_buyer_order_paid = 3040010;         // 订单支付, 买家支付完成后通知买家
    static final int notify_all_order_paid = 3040011;           // 订单支付完成通知
    static final int notify_buyer_order_shipping = 3040012;     // 买家订单已经发货

    /**
     * 买家订单统计情况
     */
    @CmdMapping(cmd = res_buyer_order_summary, type = SERVER_2_CLIENT)
    public static class BuyerOrderSummaryResponse {
        /**
         * Carries three counts, one more than SellerOrderNumResponse, which has no numUnReceived.
         */
        public long buyerId;
        public int numUnShipped;
        public int numUnPaid;
        public int numUnReceived;
    }

    /**
     * 买家订单统计情况请求
     */
    @CmdMapping(cmd = req_buyer_order_summary, type = CLIENT_2_SERVER)
    public static class BuyerOrderSummaryRequest {
        @SerializedName("buyerId") public long buyerId;
    }

    /**
     * 商家订单数查询应答包
     */
    @CmdMapping(cmd = res_seller_order_num, type = SERVER_2_CLIENT)
    public static class SellerOrderNumResponse {
        public int numUnShipped;    // 未发货订单
        public int numUnPaid;       // 未支付订单
        public long sellerId;
    }

    /**
     * 商家订单数查询请求
     */
    @CmdMapping(cmd = req_seller_order_num, type = CLIENT_2_SERVER)
    public static class SellerOrderNumRequest {
        @SerializedName("sellerId") public long sellerId;
    }

    /**
     * 买家订单已经发货通知
     */
    @CmdMapping(cmd = notify_buyer_order_shipping, type = SERVER_2_CLIENT)
    public static class BuyerOrderShippingNotify {
        /**
         * The push carries only the buyer id, with no order id.
         */
        public long buyer;
    }


    /**
     * 订单已经支付完成通知
     */
    @CmdMapping(cmd = notify_all_order_paid, type = SERVER_2_CLIENT)
    public static class AllOrderPaidNotify {
        /**
         * Unlike SellerOrderPaidNotify, it carries a sid but no amount.
         */
        public long seller;
        public long buyer;
        public String message;
        public long orderId;
        public long sid;
    }


    /**
     * 买家支付完成后通知买家
     */
    @CmdMapping(cmd = notify_buyer_order_paid, type = SERVER_2_CLIENT)
    public static class BuyerOrderPaidNotify {

    }

    /**
     * 订单支付, 买家支付完成以后通知商家
     */
    @CmdMapping(cmd = notify_seller_order_paid, type = SERVER_2_CLIENT)
    public static class SellerOrderPaidNotify {
        public long seller;
        public long buyer;
        /**
         * BigDecimal keeps the paid amount exact, whereas BuyerOrderCreateNotify sends
         * unpaidAmount as an int.
         */
        public BigDecimal amount;
        public String message;
        public long orderId;
    }


    /**
     * 通知买家订单已生成
     */
    @CmdMapping(cmd = notify_buyer_order_create, type = SERVER_2_CLIENT)
    public static class BuyerOrderCreateNotify {
        public long seller;    // 主播ID
        public long buyer;      // 买家ID
        public long orderId;
        /**
         * An int, so a value with a fractional part would not fit here the way it does in the
         * BigDecimal amount of SellerOrderPaidNotify.
         */
        public int unpaidAmount;
        public String payUrl;
        public String message;
    }

}
