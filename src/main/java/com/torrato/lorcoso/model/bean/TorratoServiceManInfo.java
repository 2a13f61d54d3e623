/*
 * Record of five private serviser_ string fields, each read and written only through its own
 * getter and setter pair. No field has an initializer, so every getter returns null until its
 * setter runs. Each setter stores the given value as it is, including null.
 */
package com.torrato.lorcoso.model.bean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class TorratoServiceManInfo extends ResultsModel {

    private String serviser_online_time;
    private String serviser_telphone;
    /**
     * Only serviser_online_time and serviser_telphone also appear in TorratoSettingModel; the
     * other three fields exist only here.
     */
    private String serviser_hxusername;
    private String serviser_membername;
    private String serviser_memberavatar;

    public String getServiser_online_time() {
        return serviser_online_time;
    }

    public void setServiser_online_time(String serviser_online_time) {
        this.serviser_online_time = serviser_online_time;
    }

    public String getServiser_telphone() {
        return serviser_telphone;
    }

    public void setServiser_telphone(String serviser_telphone) {
        this.serviser_telphone = serviser_telphone;
    }

    public String getServiser_hxusername() {
        return serviser_hxusername;
    }

    public void setServiser_hxusername(String serviser_hxusername) {
        this.serviser_hxusername = serviser_hxusername;
    }

    public String getServiser_membername() {
        return serviser_membername;
    }

    public void setServiser_membername(String serviser_membername) {
        this.serviser_membername = serviser_membername;
    }

    public String getServiser_memberavatar() {
        return serviser_memberavatar;
    }

    public void setServiser_memberavatar(String serviser_memberavatar) {
        this.serviser_memberavatar = serviser_memberavatar;
    }
}
