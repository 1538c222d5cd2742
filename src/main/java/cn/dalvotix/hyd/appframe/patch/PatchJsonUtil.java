/*
 * Converts JSON text to arrays, lists or objects and back with Gson, building a new Gson for every
 * call so no state is shared between calls. Only getObject swallows parse errors; it returns null
 * instead.
 */
package cn.dalvotix.hyd.appframe.patch;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

public class PatchJsonUtil {

  /**
   *converts json to array,param Class<T[]>
   */
  public static <T> T[] getArray(String msg, Class<T[]> type) {
    Gson gson = new Gson();
    return gson.fromJson(msg, type);
  }
  /**
   *converts json to list,param Class<T[]>
   */
  public static <T> List<T> getList(String msg, Class<T[]> type) {
    Gson gson = new Gson();
    // The list is fixed-size and backed by the parsed array, so adding or removing elements
    // throws.
    return Arrays.asList(gson.fromJson(msg, type));
  }
  /**
   *converts json to Obj,param refer
   */
  public static <T> T getObject(String msg,Class<T> objectType) {
    T t = null;
    try{
      Gson gson = new Gson();
      t = gson.fromJson(msg, objectType);
    }catch (Exception e){
    }
    return t;
  }

  public static String toJson(Object obj) {
    Gson gson = new Gson();
    return gson.toJson(obj);
  }
}
