/*
 * Goods evaluation record in which nearly every value, including ids, scores and times, is held as
 * a string, while geval_goodsprice is a Double preset to 0.0.
 */
package com.torrato.lorcoso.model.bean;

import com.torrato.lorcoso.model.base.ResultsModel;

import java.util.ArrayList;

public class TorratoEvaluateGoodsModel extends ResultsModel {

    public String member_avatar = "";
    /**
     * member_name is the only scalar field here without an initializer, so it starts null rather
     * than empty.
     */
    public String member_name;
    public String geval_id = "";
    public String geval_orderid = "";
    public String geval_orderno = "";
    public String geval_ordergoodsid = "";
    public String geval_goodsid = "";
    public String geval_goodsname = "";
    public Double geval_goodsprice = 0.0;
    public String geval_goodsimage = "";
    public String geval_scores = "";
    public String geval_content = "";
    public String geval_isanonymous = "";
    public String geval_addtime = "";
    public String geval_storeid = "";
    public String geval_storename = "";
    public String geval_frommemberid = "";
    public String geval_frommembername = "";
    public String geval_state = "";
    public String geval_remark = "";
    public String geval_explain = "";
    /**
     * Both image lists start null, and nothing here keeps geval_image and geval_images in step
     * with each other.
     */
    public ArrayList<String> geval_image;
    public ArrayList<String> geval_images;

}
