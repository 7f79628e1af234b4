package com.obronex.xsxn;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * The app's start. Hands itself to the bridges, starts TapDB and shows the splash.
 */
public class AppActivity extends Activity {
    // The splash view while it shows, else null. JSFunction sets and clears it.
    public static View launcherView;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        JSFunction.setContext(this);
        TapDBClass.setContext(this);
        TapDBClass.tap_init();
        JSFunction.showLauncher();
    }
}
