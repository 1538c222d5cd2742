/*
 * Gson-mapped response envelope: status code, server time, message and raw JSON data.
 */
package cn.dalvotix.hyd.appframe.net;

import com.google.gson.JsonElement;

import java.io.Serializable;

public class BaseDataModel implements KeepAttr, Serializable {
    public int code;
    public long now;
    public String message;
    public JsonElement data;
}
