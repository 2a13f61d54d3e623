/*
 * Refund reason bean with private fields behind plain getters and setters, each storing or
 * returning the value unchanged. Besides the id, sort key, reason text and time, it carries
 * idChecked and type, which TorratoRefundReasonModel does not have.
 */
package com.torrato.lorcoso.model.bean;

import com.torrato.lorcoso.model.base.ResultsModel;

/**
 * 退款原因对象类
 */
public class RefundReasonModel extends ResultsModel {

    /**
     * Unlike TorratoRefundReasonModel, fields here are private with accessors and update_time is a
     * long rather than an int.
     */
    private int reason_id;
    private int sort;
    private String reason_info;
    private long update_time;

    /**
     * idChecked has no initializer, so it reads false until setIdChecked is called.
     */
    private boolean idChecked;
    /**
     * type has no initializer, so getType returns null until setType runs.
     */
    private String type;

    public int getReason_id() {
        return reason_id;
    }

    public void setReason_id(int reason_id) {
        this.reason_id = reason_id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getReason_info() {
        return reason_info;
    }

    public void setReason_info(String reason_info) {
        this.reason_info = reason_info;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public boolean isIdChecked() {
        return idChecked;
    }

    public void setIdChecked(boolean idChecked) {
        this.idChecked = idChecked;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
