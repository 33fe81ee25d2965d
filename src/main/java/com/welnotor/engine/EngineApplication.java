/*
 * Passes memory-pressure signals to native code. The platform's low-memory callback, and trim
 * levels at or above moderate, both go into one handler. That handler checks whether the app's
 * process is in the foreground and queues the native notification on the engine activity's GL
 * thread.
 */
package com.welnotor.engine;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDexApplication;

import java.util.List;

/**
 * 메모리 부족 이벤트를 네이티브 엔진에 전달하는 Application 클래스
 */
public abstract class EngineApplication extends MultiDexApplication {
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        handleLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            super.onTrimMemory(level);
        }

        // Levels below moderate are ignored, so UI-hidden (20) is dropped while complete (80) is
        // forwarded.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            handleLowMemory();
        }
    }

    private void handleLowMemory() {
        // Foreground state is read on the calling thread, and the GL-thread task uses that
        // captured value.
        final boolean isForeground = isAppOnForeground(this);
        // With no engine activity yet, the event is dropped rather than queued.
        if (EngineActivity.getEngineActivity() != null)
            EngineActivity.getEngineActivity().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    nativeOnLowMemory(isForeground);
                }
            });
    }

    private boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    static native void nativeOnLowMemory(boolean isForeground);
}
