/*
 * Data holder for one topic post, extending ResultsModel with public fields for its text, author,
 * media URL arrays, counters, location and the viewer's follow and like flags.
 */
package com.torrato.lorcoso.model.bean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class TorratoTopicModel extends ResultsModel {

    /**
     * Neither array has an initializer, so both stay null until set, unlike the string fields,
     * which start empty; check for null before indexing.
     */
    public String[] topic_image_url; //图片地址，主要的
    /**
     * Flags are ints defaulting to 0, not booleans.
     */
    public int is_favorites = 0; //是否跟随
    public int is_click = 0;    //是否点赞
    public int topic_id = 0;     //话题表主键,主要的
    public String topic_content = "";   //  话题内容,主要的
    public int topic_addtime = 0;             //动态发布时间 ,主要的
    public int member_id = 0;                 //  用户表主键
    public int type = 0;                       //  话题分类表主键
    public int praise_times = 0;              //  点赞次数
    public int favorite_times = 0;   //    关注次数
    public int comment_times = 0;              //  评论次数
    public int share_times = 0;           //   分享次数
    public String member_avatar = "";                  //  用户头像,主要的
    public String member_name = "";              //  用户昵称,主要的
    /**
     * Coordinates are kept as strings, empty by default, not as numbers.
     */
    public String longitude = "";                 //   经度
    public String latitude = "";                //   纬度
    public int topic_distance = 0;                 //  距离我的距离
    public String[] topic_url;       //      应该是话题视频,主要是的

}
