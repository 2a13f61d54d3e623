/*
 * Address record for a member, with scalar fields preset to 0 or empty strings so unset values
 * read as defaults rather than null. The child list nests further TorratoAddressModel instances,
 * which lets the same type form a tree, and it stays null until assigned.
 */
package com.torrato.lorcoso.model.bean;

import com.torrato.lorcoso.model.base.ResultsModel;

import java.util.ArrayList;

public class TorratoAddressModel extends ResultsModel {
    public int address_id = 0;
    public int member_id = 0;
    public String true_name = "";
    public int area_id = 0;
    public int city_id = 0;
    public String area_info = "";
    public String address = "";
    public String tel_phone = "";
    public String mob_phone = "";
    public int is_default = 0;
    public int dlyp_id = 0;//自提服务站的具体ID
    public String area_name = "";
    public String city_name = "";

    public String post_code = "";

    public int province_id = 0;
    public String province_name = "";

    public ArrayList<TorratoAddressModel> child;
    public long shipping_time;
    public int parent_area_id;

}
