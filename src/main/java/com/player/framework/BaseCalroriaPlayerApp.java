/*
 * Application base class that, at start-up, logs the package name with its MD5 and ends its own
 * process when SecurityHelper reports the device compromised; otherwise it stores itself as
 * appContext and starts DeviceHelper in the stored language.
 */
package com.player.framework;

import android.app.Application;
import android.content.Context;

import com.google.android.exoplayer2.util.Log;
import com.player.framework.helper.DataHelper;
import com.player.framework.helper.DeviceHelper;
import com.player.framework.helper.SecurityHelper;

public class BaseCalroriaPlayerApp extends Application {

    /**
     * Set only in onCreate on the non-compromised path, so it is null before onCreate runs.
     */
    protected static Context appContext;

    public static final void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.e("## MD5 ", getPackageName() + " - " + SecurityHelper.md5(getPackageName()));

        if (SecurityHelper.isCompromised())
            killApp();
        else {
            appContext = this;
            // init DeviceHelper
            DeviceHelper.init(this, DataHelper.getLanguage(this));
        }
    }
}
