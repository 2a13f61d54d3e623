/*
 * Comment record with the author id, name and avatar, the id and type it points at, content, time,
 * ip and state.
 */
package com.torrato.lorcoso.model.bean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class TorratoSnsCommentModel extends ResultsModel {
    public int comment_id = 0;
    public int comment_memberid = 0;
    public String member_name = "";
    public String comment_memberavatar = "";
    public int comment_originalid = 0;
    public int comment_originaltype = 0;
    public String comment_content = "";
    public int comment_addtime = 0;
    public String comment_ip = "";
    public int comment_state = 0;
    /**
     * member_avatar has no initializer and starts null, unlike comment_memberavatar.
     */
    public String member_avatar;

}
