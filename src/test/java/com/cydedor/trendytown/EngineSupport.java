package com.cydedor.trendytown;

import com.welnotor.engine.EngineActivity;
import com.welnotor.nativeengine.NativeEngine;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** What the tests share: the launcher activity, and the engine's calls once the GL thread ran. */
public class EngineSupport {
    /** Starts the launcher activity, with the engine stand-in's log emptied first. */
    public static ActivityController<TrendyTownActivity> launch() {
        NativeEngine.clear();
        return Robolectric.buildActivity(TrendyTownActivity.class).setup();
    }

    /** Returns once everything queued on the GL thread before it has run. */
    public static void flushGLThread() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        EngineActivity.getEngineActivity().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("GL thread did not run");
        }
    }

    /** The calls of one native, once the GL thread has run what was queued. */
    public static List<NativeEngine.Call> engineCalls(String name) throws InterruptedException {
        flushGLThread();
        return NativeEngine.calls(name);
    }
}
