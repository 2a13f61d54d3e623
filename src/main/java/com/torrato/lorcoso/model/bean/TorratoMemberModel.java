/*
 * Member profile holding identity, contact, login history, balance, points and income figures,
 * together with a recommend_info link to another TorratoMemberModel. Defaults differ by kind:
 * several count-like values are strings starting at "0" or "", money balances are Doubles at 0.0,
 * and the nested member stays null. isLegal is its only behaviour, and it looks at the key field
 * alone.
 */
package com.torrato.lorcoso.model.bean;

import com.torrato.lorcoso.model.base.ResultsModel;

/**
 * 用户信息对象类
 */
public class TorratoMemberModel extends ResultsModel {

    /**
     * freeze_amount is a string preset to "0", as member_yunkucun and tryout_clothes are, so any
     * arithmetic on these values needs parsing first.
     */
    public String freeze_amount = "0";

    public String member_yunkucun = "0";

    /**
     * 我的提货券数量
     */
    public String tryout_clothes = "0";
    /**
     * 直属下级数量
     */
    public String recommend_num = "";

    /**
     * 会员等级名称
     */
    public String member_grade_name = "";
    /**
     * 代金券
     */
    public int voucher_num = 0;
    /**
     * 收藏数
     */
    public int favorites_num = 0;
    /**
     * The income totals in this group are strings, while accumulated_income and the three income
     * fields after it are Doubles.
     */
    public String cumulative_income = "";//累计收益
    //出单粉丝月收益
    public String Monthly = "";
    /**
     * 今日收益
     */
    public String day = "";
    /**
     * 出单粉丝数
     */
    public String fans_income = "";
    /**
     * 出单粉丝订单数量
     */
    public int fans_order_num;
    /**
     * 接单占比
     */
    public Double proportion = 0.0;

    /**
     * 用户Key
     */
    public String key = "";

    /**
     * 会员级别
     */
    public int member_grade = 0;
    /**
     * 会员等级角标
     */
    public String member_pid = "";
    /**
     * 会员编号
     */
    public int member_id = 0;
    /**
     * 会员手机号
     */
    public String member_mobile = "";
    /**
     * 会员名称
     */
    public String member_name = "";
    /**
     * 会员真实姓名
     */
    public String member_truename = "";
    /**
     * 会员头像
     */
    public String member_avatar = "";

    public int member_sex = 0;
    public String member_birthday = "";
    public String member_passwd = "";
    public String member_paypwd = "";
    public String member_email = "";

    public int member_email_bind = 0;
    public int member_mobile_bind = 0;
    public String member_qq = "";
    public String member_ww = "";
    public int member_login_num = 0;
    /**
     * member_time starts as "0", while the neighbouring login time strings start empty.
     */
    public String member_time = "0";
    public String member_login_time = "";
    public String member_old_login_time = "";
    public String member_login_ip = "";
    public String member_old_login_ip = "";
    public String member_qqopenid = "";
    public String member_qqinfo = "";
    public String member_sinaopenid = "";
    public String member_sinainfo = "";
    public String member_wx_openid = "";
    public int member_points = 0;
    /**
     * Balances are boxed Doubles at 0.0, and assigning null to one would make later unboxing throw
     * NullPointerException.
     */
    public Double available_predeposit = 0.0;
    public Double freeze_predeposit = 0.0;
    public Double available_rc_balance = 0.0;
    public Double freeze_rc_balance = 0.0;
    public int inform_allow = 0;
    public int is_buy = 0;
    public int is_allowtalk = 0;
    public int member_state = 0;
    public int member_snsvisitnum = 0;
    public int member_areaid = 0;
    public int member_cityid = 0;
    public int member_provinceid = 0;
    public String member_areainfo = "";
    public String member_privacy = "";
    public String member_quicklink = "";
    public int member_exppoints = 0;
    public String HX_userName = "";
    public String HX_userPwd = "";
    public String member_nick = "";
    public String member_cid_1 = "";
    public String member_cid_2 = "";
    public String member_cid_3 = "";
    public String member_cid_4 = "";
    public String member_cid_5 = "";
    public String client_type_1 = "";
    public String client_type_2 = "";
    public String client_type_3 = "";
    public String client_type_4 = "";
    public String client_type_5 = "";
    public Double accumulated_income = 0.0;//累计收益
    public Double self_income = 0.0;        //储气包累计收益
    public Double direct_income = 0.0;      //直推储气包累计收益
    public Double indirect_income = 0.0;    //间推储气包累计收益


    /**
     * recommend_info nests another member of the same type and stays null until assigned, so a
     * chain of nested members ends where it is null.
     */
    public TorratoMemberModel recommend_info;

    /**
     * Returns "access" when key has at least one character, and " key非法", with its leading space,
     * when key is empty. With the default key "", the length 0 is below 1, so a new instance
     * returns the error text. key must not be null, because length() is called on it directly.
     */
    public String isLegal() {
        if (key.length() < 1) {
            return " key非法";
        }
        return "access";
    }
}
