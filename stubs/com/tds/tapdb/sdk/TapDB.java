// Stand-in for the TapDB analytics SDK, which no registry here serves. It does not send anything:
// it writes what it receives to the Android log under the tag "TapDB".
package com.tds.tapdb.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class TapDB {
    private static final String TAG = "TapDB";
    public static void init(Context context, String appId, String channel, String gameVersion){
        Log.i(TAG, "init " + appId + " " + channel + " " + gameVersion);
    }
    public static void trackEvent(String eventName, JSONObject properties){
        Log.i(TAG, "trackEvent " + eventName + " " + properties);
    }
    public static void setUser(String userId){
        Log.i(TAG, "setUser " + userId);
    }
}
