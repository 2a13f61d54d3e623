/*
 * Public-field refund reason record whose update_time is an int defaulting to 0.
 */
package com.torrato.lorcoso.model.bean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class TorratoRefundReasonModel extends ResultsModel {
    public int reason_id = 0;
    public String reason_info = "";
    public int sort = 0;
    public int update_time = 0;
}
