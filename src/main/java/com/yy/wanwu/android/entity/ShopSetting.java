/*
 * Holds a seller's shop settings for one uid: commission rate and limit, free-shipping threshold,
 * and two support flags. The fields are package-private and exposed through plain getters and
 * setters, and toString prints all six.
 */
package com.yy.wanwu.android.entity;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * 卖家设置信息
 */
@Table
public class ShopSetting {
    /**
     * The annotation applies to uid despite the blank line: uid is stored in column ID, which is
     * declared unique.
     */
    @Column(name = "ID", unique = true)

    public long uid;

    /**
     * These are package-private, so classes in this package can read and write them without the
     * accessors.
     */
    int commissionRate; // 佣金比例
    int commissionLimit; // 佣金限额
    int postage; // 包邮值
    boolean isSupportWarranty; // 是否支持质保
    boolean isSupportCertificate; // 是否支持证书

    /**
     * Leaves every field at its default value, 0 or false.
     */
    public ShopSetting() {

    }

    /**
     * Arguments follow field order: uid, rate, limit and postage, then the warranty and
     * certificate flags.
     */
    public ShopSetting(long uid, int commissionRate, int commissionLimit, int postage, boolean isSupportWarranty, boolean isSupportCertificate) {
        this.uid = uid;
        this.commissionRate = commissionRate;
        this.commissionLimit = commissionLimit;
        this.postage = postage;
        this.isSupportWarranty = isSupportWarranty;
        this.isSupportCertificate = isSupportCertificate;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ShopSetting{");
        sb.append("uid=").append(uid);
        sb.append(", commissionRate=").append(commissionRate);
        sb.append(", commissionLimit=").append(commissionLimit);
        sb.append(", postage=").append(postage);
        sb.append(", isSupportWarranty=").append(isSupportWarranty);
        sb.append(", isSupportCertificate=").append(isSupportCertificate);
        sb.append('}');
        return sb.toString();
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(int commissionRate) {
        this.commissionRate = commissionRate;
    }

    public int getCommissionLimit() {
        return commissionLimit;
    }

    public void setCommissionLimit(int commissionLimit) {
        this.commissionLimit = commissionLimit;
    }

    public int getPostage() {
        return postage;
    }

    public void setPostage(int postage) {
        this.postage = postage;
    }

    public boolean isSupportWarranty() {
        return isSupportWarranty;
    }

    /**
     * Setter names drop the is prefix: setSupportWarranty writes isSupportWarranty, and
     * setSupportCertificate likewise writes isSupportCertificate.
     */
    public void setSupportWarranty(boolean isSupportWarranty) {
        this.isSupportWarranty = isSupportWarranty;
    }

    public boolean isSupportCertificate() {
        return isSupportCertificate;
    }

    public void setSupportCertificate(boolean isSupportCertificate) {
        this.isSupportCertificate = isSupportCertificate;
    }

}
