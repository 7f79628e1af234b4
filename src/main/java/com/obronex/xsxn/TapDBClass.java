/*
 * Wraps the TapDB SDK: setContext must run before tap_init, which uses the stored context. Event
 * reports arrive as a JSON string, and the event name and every property key are given a "#"
 * prefix before tracking.
 */
package com.obronex.xsxn;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tds.tapdb.sdk.TapDB;

public class TapDBClass {
    private static Context context;
    private static AppActivity activity;
    public static void setContext(Context context){
        TapDBClass.context = context;
        TapDBClass.activity = (AppActivity) context;
    }
    public static void tap_init(){
        TapDB.init(context, "YOUR_TAPDB_APP_ID", "taptap_1.3_release_test", "");
    }
    public static void tap_eventReport(String eventName,String Appid,String eventParams){
        // For example, eventName "win" with {"level":3} is tracked as "#win" with {"#level":3}. A
        // failed put is printed and skipped, and the remaining keys are still sent.
        JSONObject eventP = JSONObject.parseObject(eventParams);
        org.json.JSONObject propJson = new org.json.JSONObject();
        for (String key : eventP.keySet()) {
            try {
                propJson.put("#"+key, eventP.get(key));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        TapDB.trackEvent("#"+eventName,propJson);
    }
    public static void tap_setUserID(String id){
        TapDB.setUser(id);
    }
}
