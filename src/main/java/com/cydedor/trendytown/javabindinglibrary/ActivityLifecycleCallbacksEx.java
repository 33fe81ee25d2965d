/*
 * Adds hooks to the platform's activity lifecycle callbacks for new intents, start, stop,
 * configuration changes and activity results, plus a GetInstance accessor that returns an
 * implementation of this interface.
 */
package com.cydedor.trendytown.javabindinglibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

public interface ActivityLifecycleCallbacksEx extends Application.ActivityLifecycleCallbacks
{
    ActivityLifecycleCallbacksEx GetInstance();
    void onNewIntent(Activity activity, Intent intent);
    void onStart(Activity activity);
    void onStop(Activity activity);
    void onConfigurationChanged(Activity activity, Configuration config);
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
