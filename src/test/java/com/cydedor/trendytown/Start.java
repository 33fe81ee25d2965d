/*
 * Starts whatever activity the manifest marks as launcher, using its own launch intent. It lets
 * the GL thread drain so that queued engine calls are recorded. It then prints the activity's view
 * tree and each engine call that was recorded.
 */
package com.cydedor.trendytown;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.welnotor.nativeengine.NativeEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the manifest's launcher activity under Robolectric, the Android host here, then
 * prints its view tree and the calls that reached the engine's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The launch intent names the launcher class, so no activity is hard-coded here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Without this flush, calls still queued for the GL thread would be missing from the
        // printout.
        EngineSupport.flushGLThread();

        System.out.println("== " + launcher.getName() + " views");
        print(activity.getWindow().getDecorView(), "");
        System.out.println("== engine calls");
        for (NativeEngine.Call call : NativeEngine.calls()) {
            System.out.println(call);
        }
    }

    private static void print(View view, String indent) {
        // Prints one line per view: its class, its id when set, its size, and INVISIBLE or GONE
        // when it is not visible; children follow, indented by two more spaces.
        System.out.println(indent + view.getClass().getName()
                + (view.getId() != View.NO_ID ? " id=" + view.getId() : "")
                + " " + view.getWidth() + "x" + view.getHeight()
                + (view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
