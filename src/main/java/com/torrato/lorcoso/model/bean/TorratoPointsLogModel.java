/*
 * Points log entry that links a member and an admin to a pl_points value, with the add time,
 * description and stage kept as strings.
 */
package com.torrato.lorcoso.model.bean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class TorratoPointsLogModel extends ResultsModel {
    public int pl_id = 0;
    public int pl_memberid = 0;
    public String pl_membername = "";
    public int pl_adminid = 0;
    public String pl_adminname = "";
    public int pl_points = 0;
    public String pl_addtime = "";
    public String pl_desc = "";
    public String pl_stage = "";
}
