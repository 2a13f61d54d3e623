/*
 * Message record whose from_member_id is an int, while to_member_id, read_member_id and
 * del_member_id are strings, so matching them against from_member_id needs a conversion.
 */
package com.torrato.lorcoso.model.bean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class TorratoMessageModel extends ResultsModel {
    public int message_id = 0;
    public int message_parent_id = 0;
    public int from_member_id = 0;
    public String to_member_id = "";
    public String message_title = "";
    public String message_body = "";
    public String message_time = "";
    public String message_update_time = "";
    public int message_open = 0;
    public int message_state = 0;
    public int message_type = 0;
    public String read_member_id = "";
    public String del_member_id = "";
    public int message_ismore = 0;
    public String from_member_name = "";
    public String to_member_name = "";
}
