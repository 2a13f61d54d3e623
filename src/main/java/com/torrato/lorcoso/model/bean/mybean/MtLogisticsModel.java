package com.torrato.lorcoso.model.bean.mybean;

import com.torrato.lorcoso.model.base.ResultsModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Tracking of one shipment (MemberOrder/wuliu100): the carrier's name, the tracking number and the
 * tracking records, newest as the server orders them.
 */
public class MtLogisticsModel extends ResultsModel {

    private String e_name;      //快递公司
    private String num;         //快递单号
    private ArrayList<RecordBean> record;   //物流记录

    public String getE_name() {
        return e_name;
    }

    public void setE_name(String e_name) {
        this.e_name = e_name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public ArrayList<RecordBean> getRecord() {
        return record;
    }

    public void setRecord(ArrayList<RecordBean> record) {
        this.record = record;
    }

    /**
     * One tracking record: its time, such as "2018-01-01 12:00", and what happened.
     */
    public static class RecordBean implements Serializable {

        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }
}
