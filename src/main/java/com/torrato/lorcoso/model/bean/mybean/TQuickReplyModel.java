/*
 * Data holder for one quick reply's id and text, with the text empty by default.
 */
package com.torrato.lorcoso.model.bean.mybean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class TQuickReplyModel extends ResultsModel {
    public int qr_id = 0; //快捷回复表
    public String qr_content = ""; //快捷回复内容
}
