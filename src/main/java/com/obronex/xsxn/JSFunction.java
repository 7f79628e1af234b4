/*
 * Static helpers that act on the app's main activity: clipboard read and write, a full-screen
 * splash overlay, analytics forwarding and an app restart. setContext must run first, because
 * every method uses the stored activity or context. The overlay is shared through
 * AppActivity.launcherView: showLauncher inflates and adds it only when the field is null, and
 * hideLauncher fades it out, removes it about 250 ms later and nulls the field so it can be shown
 * again. Event and user calls pass straight to TapDBClass.
 */
package com.obronex.xsxn;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

public class JSFunction {
    private static Context context;
    private static AppActivity activity;
    public static void setContext(Context context){
        JSFunction.context = context;
        // The cast requires the given context to be an AppActivity, or a ClassCastException is
        // thrown.
        JSFunction.activity = (AppActivity) context;
    }
    public static boolean isLooper = false;
    public static void copyToClipboard(final String msg) {
        Log.e("JSFcopyToClipboard",msg);
        // Looper.prepare runs at most once while the static flag stays set; the flag is shared by
        // every calling thread.
        if(!isLooper){
            Looper.prepare();
            isLooper=true;
        }
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", msg));
    }
    public static String getClipboardContent(){
        Log.e("JSF","getClipboardContent");
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData=cmb.getPrimaryClip();
        // Only the first clip item is read; an empty clipboard or an item without text yields an
        // empty string rather than null.
        if(clipData==null||clipData.getItemCount()<=0) return "";
        ClipData.Item item = clipData.getItemAt(0);
        if(item==null||item.getText()==null)return "";
        return item.getText().toString();
    }

    public static void hideLauncher(){
        Log.d("LAUNCHER","HIDE");
        // 更新UI
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hiding when no overlay exists, or after it was removed, does nothing here.
                if(AppActivity.launcherView != null){
                    AlphaAnimation fadeOut = new AlphaAnimation(1f,0f);
                    fadeOut.setDuration(200);
                    fadeOut.setFillAfter(true);///需要保留动画媒介参数：是的，只需调用View.setFillAfter() 方法传入true 即可。 这样，View 将保留它最后一帧的状态。
                    AppActivity.launcherView.startAnimation(fadeOut);
                }
            }
        });

        // The worker sleeps 250 ms, 50 ms past the 200 ms fade, so the view is removed only after
        // the animation ends; fillAfter keeps it transparent in that gap.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(250);
                    // 更新UI
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The check is repeated on the UI thread because the field may have
                            // changed during the sleep; nulling it lets a later showLauncher
                            // inflate a fresh view.
                            if(AppActivity.launcherView != null){
                                ((ViewGroup)AppActivity.launcherView.getParent()).removeView(AppActivity.launcherView);
                                AppActivity.launcherView = null;
                            }
                        }
                    });

                } catch (InterruptedException e) {
                    // 更新UI
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An interrupted sleep still removes the overlay, so it is never left
                            // on screen.
                            if(AppActivity.launcherView != null){
                                ((ViewGroup)AppActivity.launcherView.getParent()).removeView(AppActivity.launcherView);
                                AppActivity.launcherView = null;
                            }
                        }
                    });
                }
            }
        });
        thread.start();
    }

    public static void showLauncher(){
        Log.d("LAUNCHER","SHOW");
        // 更新UI
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Repeated calls add no second overlay while one is present.
                if(AppActivity.launcherView==null){
                    AppActivity.launcherView = LayoutInflater.from(activity).inflate(R.layout.activity_splash,null);
                    // The splash fills the content area.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER;
                    activity.addContentView(AppActivity.launcherView ,params);
                }
            }
        });
    }
    public static void send_event(String eventName,String Appid,String eventParams){
        // eventParams must not be null, since toString is called on it.
        Log.e("JSFunction",eventName+" "+Appid+" "+eventParams.toString());
                TapDBClass.tap_eventReport(eventName,Appid,eventParams);

    }
    public static void setUser(String userid){
        TapDBClass.tap_setUserID(userid);
    }
        public static void RestartActivity() {
        PackageManager pm = activity.getPackageManager();
        if (pm == null) {
            return;
        }
        // When the package has no launch intent, nothing happens and the process keeps running.
        Intent intent=pm.getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            // The launch activity is started in a new, cleared task before the current process is
            // killed, so the app comes back fresh.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
