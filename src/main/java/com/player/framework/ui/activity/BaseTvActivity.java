package com.player.framework.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the framework's TV screens. It counts the app's started activities so that a screen
 * that stops while no other screen of the app is started (the user left the app) can end it.
 */
public class BaseTvActivity extends AppCompatActivity {

    private static int startedActivities;
    private static Application countedApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application application = getApplication();
        if (countedApplication != application) {
            countedApplication = application;
            startedActivities = 0;
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
                public void onActivityStarted(Activity activity) { startedActivities++; }
                public void onActivityResumed(Activity activity) {}
                public void onActivityPaused(Activity activity) {}
                public void onActivityStopped(Activity activity) { startedActivities--; }
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
                public void onActivityDestroyed(Activity activity) {}
            });
        }
    }

    /**
     * Called from onStop before the stop is counted: true when this is the app's last started
     * screen and it is not only being recreated for a configuration change.
     */
    public boolean shouldKillApp(Activity activity) {
        return startedActivities <= 1 && !activity.isChangingConfigurations();
    }

    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
