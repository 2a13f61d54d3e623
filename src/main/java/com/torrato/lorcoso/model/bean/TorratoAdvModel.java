/*
 * Advertisement record whose ap_id matches TorratoAdvPositionModel.ap_id, with every scalar field
 * starting at 0 or an empty string.
 */
package com.torrato.lorcoso.model.bean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class TorratoAdvModel extends ResultsModel {


    public String adv_pic_url = "";

    public String adv_pic = "";
    public String adv_pic_title = "";
    public int adv_id = 0;
    public int ap_id = 0;
    public String adv_title = "";
    public String adv_content = "";
    /**
     * Start and end dates are plain ints with no conversion done here, and both default to 0.
     */
    public int adv_start_date = 0;
    public int adv_end_date = 0;
    public int slide_sort = 0;
    public int member_id = 0;
    public String member_name = "";
    public int click_num = 0;
    public int is_allow = 0;
    public String buy_style = "";
    public int goldpay = 0;
}
