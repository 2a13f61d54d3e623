/*
 * Data holder for sharing goods: member info, edited text, a download address and a QR code image
 * string, with the strings empty by default.
 */
package com.torrato.lorcoso.model.bean.mybean;

import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoMemberModel;

public class TGoodsShareModel extends ResultsModel {
    public TorratoMemberModel member_info;   //会员信息
    public String edit_content = ""; //  内容
    public String download_url = ""; //  下载地址
    public String or_code_image = "";    //二维码
}
