/*
 * Log entry for one member, with available and freeze amounts as Doubles and type, time and
 * description as strings.
 */
package com.torrato.lorcoso.model.bean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class TorratoRcbLogModel extends ResultsModel {

    public int id = 0;
    public int member_id = 0;
    public String member_name = "";
    public String type = "";
    public String add_time = "";
    public Double available_amount = 0.0;
    public Double freeze_amount = 0.0;
    public String description = "";
}
