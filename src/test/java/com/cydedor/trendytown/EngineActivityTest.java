/*
 * Robolectric tests of EngineActivity as TrendyTownActivity inherits it. They cover its view
 * layout and the paths and low-memory events it hands to the engine. They also cover lifecycle
 * effects on music, observers and screen state, view switching and exit, and the memory figures it
 * reports. Native calls are checked through the records that EngineSupport's engine keeps, each
 * with its arguments and thread name.
 */
package com.cydedor.trendytown;

import static com.cydedor.trendytown.EngineSupport.engineCalls;
import static com.cydedor.trendytown.EngineSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.welnotor.engine.EngineActivity;
import com.welnotor.engine.EngineEditText;
import com.welnotor.engine.EngineHelper;
import com.welnotor.nativeengine.NativeEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EngineActivityTest {
    @Test
    public void startShowsEngineViewOverHiddenViewsAndGivesEngineItsPaths() throws Exception {
        TrendyTownActivity activity = launch().get();

        // The content root holds a single frame, and its children are checked in drawing order.
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, frame.getChildCount());
        // Bottom to top: a hidden view that has an id, then the soft-keyboard field, invisible but
        // laid out, then the GL view, which is visible.
        assertEquals(View.GONE, frame.getChildAt(0).getVisibility());
        assertNotEquals(View.NO_ID, frame.getChildAt(0).getId());
        assertTrue(frame.getChildAt(1) instanceof EngineEditText);
        assertEquals(View.INVISIBLE, frame.getChildAt(1).getVisibility());
        assertSame(activity.getEngineView(), frame.getChildAt(2));
        assertEquals(View.VISIBLE, activity.getEngineView().getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // The engine is expected to get the APK path, a private assets directory and the public
        // Downloads directory, each as the first argument of its own call.
        assertEquals(activity.getApplicationInfo().sourceDir, engineCalls("nativeSetApkPath").get(0).args[0]);
        assertEquals(activity.getDir("assets", Context.MODE_PRIVATE).getAbsolutePath(),
                engineCalls("nativeSetExternalAssetPath").get(0).args[0]);
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(),
                engineCalls("nativeSetExternalDownloadPath").get(0).args[0]);
    }

    @Test
    public void lowMemoryFromModerateUpReachesEngineOnGLThreadWithForegroundFlag() throws Exception {
        launch();
        TrendyTownApplication app = (TrendyTownApplication) RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // The foreground flag handed to the engine comes from the running process list, so the
        // test installs one entry under this package's name.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));

        // TRIM_MEMORY_RUNNING_CRITICAL is 15, below TRIM_MEMORY_MODERATE at 60, so this trim level
        // must not reach the engine.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        assertEquals(0, engineCalls("nativeOnLowMemory").size());
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_MODERATE);
        // Set to cached before onLowMemory, so that call's flag is expected to be false.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        app.onLowMemory();

        List<NativeEngine.Call> calls = engineCalls("nativeOnLowMemory");
        assertEquals(2, calls.size());
        // The trim call came while the process was foreground, so it carries true.
        assertEquals(true, calls.get(0).args[0]);
        assertEquals(false, calls.get(1).args[0]);
        assertTrue(calls.get(0).thread.startsWith("GLThread"));
    }

    @Test
    public void lifecycleReachesMusicAndObserversAndScreenStateFollowsKeyguardAndReceiver() {
        ActivityController<TrendyTownActivity> controller = launch();
        TrendyTownActivity activity = controller.get();
        final List<String> events = new ArrayList<String>();
        for (final String name : new String[] { "first", "second" }) {
            // Two observers, to check that they are told in the order they were added.
            activity.addObserver(new EngineActivity.ActivityObserver() {
                public void onResume() { events.add(name + " resume"); }
                public void onPause() { events.add(name + " pause"); }
            });
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/theme.ogg"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        EngineHelper.playBackgroundMusic("/music/theme.ogg", true);

        controller.pause();
        assertFalse(EngineHelper.isBackgroundMusicPlaying());
        // Restricted input mode stands for a locked screen, so this resume must keep the screen
        // flag false and the music paused.
        shadowOf((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        controller.resume();
        assertFalse(EngineHelper.IsScreenOn);
        assertFalse(EngineHelper.isBackgroundMusicPlaying());
        // Both observers hear the pause, then both hear the resume, each time in the order they
        // were added.
        assertEquals(Arrays.asList("first pause", "second pause", "first resume", "second resume"), events);

        // Unlocking sets the screen flag and resumes the music paused at the pause.
        sendBroadcast(activity, Intent.ACTION_USER_PRESENT);
        assertTrue(EngineHelper.IsScreenOn);
        assertTrue(EngineHelper.isBackgroundMusicPlaying());
        sendBroadcast(activity, Intent.ACTION_SCREEN_OFF);
        assertFalse(EngineHelper.IsScreenOn);
        assertFalse(EngineHelper.isBackgroundMusicPlaying());
        // A screen-on broadcast alone is expected to change nothing; only the unlock broadcast
        // restores the flag and the music.
        sendBroadcast(activity, Intent.ACTION_SCREEN_ON);
        assertFalse(EngineHelper.IsScreenOn);
        assertFalse(EngineHelper.isBackgroundMusicPlaying());
    }

    private static void sendBroadcast(Context context, String action) {
        context.sendBroadcast(new Intent(action));
        // Broadcasts are delivered on the main looper, so it is idled to let the receiver run
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchedViewsHideEngineViewUntilCurrentOneIsRemoved() {
        TrendyTownActivity activity = launch().get();
        View first = new View(activity);
        View second = new View(activity);
        // Each switched view covers the engine view, which stays hidden while any switched view
        // remains. Removing the earlier view first leaves the later one current.
        activity.switchView(first);
        activity.switchView(second);
        assertEquals(View.INVISIBLE, activity.getEngineView().getVisibility());
        activity.removeView(first);
        assertEquals(View.INVISIBLE, activity.getEngineView().getVisibility());
        activity.removeView(second);
        assertEquals(View.VISIBLE, activity.getEngineView().getVisibility());
        // Removing the current view also detaches it from the frame.
        assertEquals(null, second.getParent());

        final List<String> events = new ArrayList<String>();
        EngineActivity.ActivityObserver observer = new EngineActivity.ActivityObserver() {
            public void onResume() { events.add("resume"); }
            public void onPause() { events.add("pause"); }
        };
        activity.addObserver(observer);
        // A removed observer must hear nothing, even from Exit.
        activity.removeObserver(observer);
        EngineActivity.setKeepScreenOn(true);
        assertTrue(activity.getEngineView().getKeepScreenOn());

        // Exit is expected to finish the activity, start the home screen and kill the process, all
        // of which the shadows record.
        EngineActivity.Exit();
        assertTrue(events.isEmpty());
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void memoryFiguresAreInMegabytes() throws Exception {
        // MemTotal is the first line of /proc/meminfo and is given in kB, so dividing by 1024
        // gives megabytes; 8,000,000 kB gives 7812.
        String memTotal = Files.readAllLines(Paths.get("/proc/meminfo")).get(0).split("\\s+")[1];
        assertEquals(Integer.parseInt(memTotal) / 1024, EngineActivity.getPhysicalMemory());
        // Divides by 1024 twice with truncation, so a maximum of 536,870,912 bytes gives 512.
        assertEquals(Runtime.getRuntime().maxMemory() / 1024 / 1024, EngineActivity.getMaxMemory());
        assertTrue(EngineActivity.getCurrentMemory() > 0);
        // Current use can't exceed the heap the runtime has claimed, in the same truncated
        // megabytes.
        assertTrue(EngineActivity.getCurrentMemory() <= Runtime.getRuntime().totalMemory() / 1024 / 1024);
    }
}
