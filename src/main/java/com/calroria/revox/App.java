package com.calroria.revox;

import android.app.Activity;
import android.view.Gravity;

import com.calroria.tvplus.R;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.helper.DataHelper;
import com.player.framework.view.ktoastlib.KToast;

/**
 * The application: the configuration the framework reads, and the app's toast.
 * The middleware and log server addresses are settings (preference file "SETTINGS", keys
 * "SERVER_URL" and "LOG_SERVER_URL"), defaulting to the values in res/values/config.xml.
 */
public class App extends CalroriaPlayerAppV3 {

    /** The section the main screen opens first: LIVE, VOD, SERIES, ... */
    public static String defaultText;

    @Override
    public String getServerUrl() {
        return DataHelper.getPreferenceWithDefault(this, "SETTINGS", "SERVER_URL", getString(R.string.server_url));
    }

    @Override
    public String getLogServerUrl() {
        return DataHelper.getPreferenceWithDefault(this, "SETTINGS", "LOG_SERVER_URL", getString(R.string.log_server_url));
    }

    @Override
    public String getApplicationId() {
        return getPackageName();
    }

    @Override
    public String getSignature() {
        // md5 of the application id, as CalroriaPlayerAppV3.onCreate checks it
        return "dc0070152046a1c17470b0e7fe308eaf";
    }

    @Override
    public String getApplicationName() {
        return getString(R.string.app_name);
    }

    @Override
    public String getApplicationVer() {
        return "3.288";
    }

    @Override
    public String getApiClient() {
        return "androidtv";
    }

    @Override
    public String getApiPrefix() {
        return "tvplus";
    }

    @Override
    public String getStalkerMac() {
        // The set-top box style MAC the middleware knows the device by: 00:1A:79 and the last three
        // bytes of the first MAC address.
        String mac = getMac1();
        return mac.length() == 17 ? "00:1A:79" + mac.substring(8).toUpperCase() : "";
    }

    public void showToast(Activity activity, String message, int imageResourceId) {
        KToast.show(activity, R.layout.layout_toast, imageResourceId, message, Gravity.BOTTOM, KToast.TOAST_CALCULATE);
    }
}
