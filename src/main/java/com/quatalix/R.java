package com.quatalix;

public final class R {
  private R() {}

  public static final class mipmap {
    public static final int address_add=0x7f0d0000;

    public static final int address_default=0x7f0d0001;

    public static final int address_flag=0x7f0d0002;

    public static final int address_undefault=0x7f0d0003;

    public static final int app_back=0x7f0d0004;

    public static final int app_btn_black=0x7f0d0005;

    public static final int app_btn_red=0x7f0d0006;

    public static final int app_delete=0x7f0d0007;

    public static final int app_edit=0x7f0d0008;

    public static final int app_selected=0x7f0d0009;

    public static final int app_unselected=0x7f0d000a;

    public static final int balance_selected=0x7f0d000b;

    public static final int balance_unselected=0x7f0d000c;

    public static final int banner_black=0x7f0d000d;

    public static final int banner_default=0x7f0d000e;

    public static final int banner_gray=0x7f0d000f;

    public static final int bind_phone_bt_bg=0x7f0d0010;

    public static final int bottom_code_bg=0x7f0d0011;

    public static final int bt_buy_bg=0x7f0d0012;

    public static final int code_bg=0x7f0d0013;

    public static final int code_bottom_line=0x7f0d0014;

    public static final int daifahuo=0x7f0d0015;

    public static final int daishouhuo=0x7f0d0016;

    public static final int daizhifu=0x7f0d0017;

    public static final int education=0x7f0d0018;

    public static final int education_gray=0x7f0d0019;

    public static final int education_red=0x7f0d001a;

    public static final int home_activity_page=0x7f0d001b;

    public static final int home_gray=0x7f0d001c;

    public static final int home_identification=0x7f0d001d;

    public static final int home_invite=0x7f0d001e;

    public static final int home_lorcoso=0x7f0d001f;

    public static final int home_member_page=0x7f0d0020;

    public static final int home_plan=0x7f0d0021;

    public static final int home_red=0x7f0d0022;

    public static final int home_task=0x7f0d0023;

    public static final int ic_launcher=0x7f0d0024;

    public static final int ic_launcher_round=0x7f0d0025;

    public static final int icon_add_image=0x7f0d0026;

    public static final int icon_circle_normal=0x7f0d0027;

    public static final int icon_circle_of_friends=0x7f0d0028;

    public static final int icon_close_pan=0x7f0d0029;

    public static final int icon_delete=0x7f0d002a;

    public static final int icon_download=0x7f0d002b;

    public static final int icon_education_check=0x7f0d002c;

    public static final int icon_education_normal=0x7f0d002d;

    public static final int icon_exit=0x7f0d002e;

    public static final int icon_finish=0x7f0d002f;

    public static final int icon_goods_image=0x7f0d0030;

    public static final int icon_home_check=0x7f0d0031;

    public static final int icon_home_logo=0x7f0d0032;

    public static final int icon_home_normal=0x7f0d0033;

    public static final int icon_message=0x7f0d0035;

    public static final int icon_mine_check=0x7f0d0036;

    public static final int icon_mine_normal=0x7f0d0037;

    public static final int icon_next=0x7f0d0038;

    public static final int icon_no_address=0x7f0d0039;

    public static final int icon_publish=0x7f0d003a;

    public static final int icon_publish_imgae=0x7f0d003b;

    public static final int icon_publish_video=0x7f0d003c;

    public static final int icon_share=0x7f0d003d;

    public static final int icon_share_wechat=0x7f0d003e;

    public static final int icon_shipped=0x7f0d003f;

    public static final int icon_shop_car=0x7f0d0040;

    public static final int icon_start_empty=0x7f0d0041;

    public static final int icon_start_full=0x7f0d0042;

    public static final int icon_start_half=0x7f0d0043;

    public static final int icon_wait_pay=0x7f0d0044;

    public static final int icon_wait_send=0x7f0d0045;

    public static final int icon_white_next=0x7f0d0046;

    public static final int image_no_goods=0x7f0d0049;

    public static final int img_default=0x7f0d004a;

    public static final int invite_bg=0x7f0d004b;

    public static final int invite_content_bg=0x7f0d004c;

    public static final int iocn_circle_check=0x7f0d004d;

    public static final int lingqu=0x7f0d004e;

    public static final int login_bing_wx_user=0x7f0d004f;

    public static final int login_bing_wx_wx=0x7f0d0050;

    public static final int login_close=0x7f0d0051;

    public static final int login_delete_phone=0x7f0d0052;

    public static final int mine_ad_delete=0x7f0d0053;

    public static final int mine_ad_edit=0x7f0d0054;

    public static final int mine_commit_order_alpay=0x7f0d0055;

    public static final int mine_commit_order_location=0x7f0d0056;

    public static final int mine_commit_order_more=0x7f0d0057;

    public static final int mine_commit_order_wechat=0x7f0d0058;

    public static final int mine_common_words_empty=0x7f0d0059;

    public static final int mine_gray=0x7f0d005a;

    public static final int mine_kefu=0x7f0d005b;

    public static final int mine_pay_method_checked=0x7f0d005c;

    public static final int mine_pay_method_normal=0x7f0d005d;

    public static final int mine_red=0x7f0d005e;

    public static final int mine_select_gray=0x7f0d005f;

    public static final int mine_select_red=0x7f0d0060;

    public static final int mine_shop_cart_checked=0x7f0d0061;

    public static final int mine_shop_cart_normal=0x7f0d0062;

    public static final int progress_point=0x7f0d0064;

    public static final int red_packet_bg=0x7f0d0065;

    public static final int red_packet_finish=0x7f0d0066;

    public static final int share_bg=0x7f0d0067;

    public static final int share_content=0x7f0d0068;

    public static final int shopkeeper_advanced=0x7f0d0069;

    public static final int shopkeeper_franchisee=0x7f0d006a;

    public static final int shopkeeper_primary=0x7f0d006b;

    public static final int shopkeeper_shareholder=0x7f0d006c;

    public static final int so_gray=0x7f0d006d;

    public static final int so_red=0x7f0d006e;

    public static final int specification_check=0x7f0d006f;

    public static final int specification_normal=0x7f0d0070;

    public static final int weixin=0x7f0d0071;

    public static final int yiwancheng=0x7f0d0072;

    public static final int yiwancheng_bg=0x7f0d0073;

    public static final int youhuiquan_bg=0x7f0d0074;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name=0x7f0f0039;

    private string() {}
  }
}
