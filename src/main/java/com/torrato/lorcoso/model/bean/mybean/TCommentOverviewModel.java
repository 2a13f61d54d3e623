/*
 * Data holder for image and total comment counts plus a good-rate string.
 */
package com.torrato.lorcoso.model.bean.mybean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class TCommentOverviewModel extends ResultsModel {
    public int comment_image = 0;     //带图评论
    public String comment_good = "";  //好评率
    public int conmemt_all = 0;     //全部评论
}
