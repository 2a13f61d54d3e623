package com.torrato.lorcoso.model.base;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;

/**
 * The answer envelope every request gets back: {"state": 1, "errorMsg": "", "datas": ...}, where
 * state 1 means success and datas may be any JSON value. The beans extend it so that a failed
 * call and a result can travel through the same callbacks. The envelope fields are transient:
 * gson leaves them out when it reads or writes a bean, and a bean may declare its own "state".
 */
public class ResultsModel implements Serializable {

    private static final long serialVersionUID = -3154896212381147610L;

    private transient int state;
    private transient String errorMsg = "";
    /**
     * The datas value as JSON text; empty when the answer has no datas.
     */
    private transient String jsonDatas = "";
    /**
     * The datas value as plain text: a JSON string's content, otherwise its JSON text.
     */
    private transient String stringDatas = "";

    public ResultsModel() {
    }

    public ResultsModel(int state, String errorMsg) {
        this.state = state;
        this.errorMsg = errorMsg;
    }

    /**
     * Reads an answer body. Text that is not an envelope object gives a model with state -1 and a
     * message instead of throwing.
     */
    public static ResultsModel getInstanseFromStr(String str) {
        try {
            JsonElement root = str == null ? null : JsonParser.parseString(str);
            if (root == null || !root.isJsonObject()) {
                return new ResultsModel(-1, "服务器返回数据异常");
            }
            JsonObject object = root.getAsJsonObject();
            JsonElement state = object.get("state");
            if (state == null || !state.isJsonPrimitive()) {
                return new ResultsModel(-1, "服务器返回数据异常");
            }
            ResultsModel model = new ResultsModel(state.getAsInt(), "");
            JsonElement errorMsg = object.get("errorMsg");
            if (errorMsg != null && !errorMsg.isJsonNull()) {
                model.errorMsg = errorMsg.isJsonPrimitive() ? errorMsg.getAsString() : errorMsg.toString();
            }
            JsonElement datas = object.get("datas");
            if (datas != null) {
                model.jsonDatas = datas.toString();
                if (datas.isJsonNull()) {
                    model.stringDatas = "";
                } else if (datas.isJsonPrimitive() && datas.getAsJsonPrimitive().isString()) {
                    model.stringDatas = datas.getAsString();
                } else {
                    model.stringDatas = model.jsonDatas;
                }
            }
            return model;
        } catch (RuntimeException e) {
            // Malformed JSON, or a state that is not a number.
            return new ResultsModel(-1, "服务器返回数据异常");
        }
    }

    public int getState() {
        return state;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getJsonDatas() {
        return jsonDatas;
    }

    public String getStringDatas() {
        return stringDatas;
    }
}
