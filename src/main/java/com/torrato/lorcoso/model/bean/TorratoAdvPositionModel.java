package com.torrato.lorcoso.model.bean;

import com.torrato.lorcoso.model.base.ResultsModel;

/**
 * Describes an ad position; ap_id is the same key carried by TorratoAdvModel.ap_id.
 */
public class TorratoAdvPositionModel extends ResultsModel {
    public int ap_id = 0;
    public String ap_name = "";
    public String ap_intro = "";
    public int ap_class = 0;
    public int ap_display = 0;
    public int is_use = 0;
    public int ap_width = 0;
    public int ap_height = 0;
    public int ap_price = 0;
    public int adv_num = 0;
    public int click_num = 0;
    public String default_content = "";
}
