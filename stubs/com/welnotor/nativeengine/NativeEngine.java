/*
 * Stand-in for the native game engine (the C++ library that the app loads through JNI), which is
 * not here. The natives that the Java side calls are Robolectric shadows (robolectric.properties
 * names them); each records its call, name and arguments, in one ordered log.
 */
package com.welnotor.nativeengine;

import com.cydedor.trendytown.AndroidHSPManager;
import com.welnotor.engine.EngineAccelerometer;
import com.welnotor.engine.EngineApplication;
import com.welnotor.engine.EngineHelper;
import com.welnotor.engine.EngineMoviePlayer;
import com.welnotor.engine.EngineRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Where the engine's own natives would run its C++ code, each shadow here runs none: it only
 * appends a Call to the one static log, which every shadow class and thread shares, so calls()
 * gives one order across all of them. Arrays such as the touch ids and coordinates go into the log
 * as the caller passed them, without copies, and clear() empties the log for every shadow at once.
 */
public class NativeEngine {
    /** One call into the engine: the thread it ran on, the native's name, its arguments. */
    public static class Call {
        public final String thread;
        public final String name;
        public final Object[] args;

        Call(String name, Object[] args) {
            this.thread = Thread.currentThread().getName();
            this.name = name;
            this.args = args;
        }

        @Override
        public String toString() {
            return name + Arrays.deepToString(args) + " on " + thread;
        }
    }

    private static final List<Call> sCalls = Collections.synchronizedList(new ArrayList<Call>());

    static void record(String name, Object... args) {
        sCalls.add(new Call(name, args));
    }

    /** A copy of the log, oldest first. */
    public static List<Call> calls() {
        synchronized (sCalls) {
            return new ArrayList<Call>(sCalls);
        }
    }

    /** The calls of one native, oldest first. */
    public static List<Call> calls(String name) {
        List<Call> found = new ArrayList<Call>();
        for (Call call : calls()) {
            if (call.name.equals(name)) {
                found.add(call);
            }
        }
        return found;
    }

    public static void clear() {
        sCalls.clear();
    }

    @Implements(value = EngineApplication.class, isInAndroidSdk = false)
    public static class Application extends ShadowApplication {
        @Implementation
        protected static void nativeOnLowMemory(boolean isForeground) {
            record("nativeOnLowMemory", isForeground);
        }
    }

    @Implements(value = EngineHelper.class, isInAndroidSdk = false)
    public static class Helper {
        @Implementation
        protected static void nativeSetApkPath(String apkPath) {
            record("nativeSetApkPath", apkPath);
        }

        @Implementation
        protected static void nativeSetExternalAssetPath(String assetPath) {
            record("nativeSetExternalAssetPath", assetPath);
        }

        @Implementation
        protected static void nativeSetEditTextDialogResult(byte[] bytesUTF8) {
            record("nativeSetEditTextDialogResult", (Object) bytesUTF8);
        }

        @Implementation
        protected static void nativeSetExternalDownloadPath(String downloadPath) {
            record("nativeSetExternalDownloadPath", downloadPath);
        }
    }

    @Implements(value = EngineRenderer.class, isInAndroidSdk = false)
    public static class Renderer {
        @Implementation
        protected static void nativeInit(int width, int height) {
            record("nativeInit", width, height);
        }

        @Implementation
        protected static void nativeRender() {
            record("nativeRender");
        }

        @Implementation
        protected static void nativeKeyboardDidShow() {
            record("nativeKeyboardDidShow");
        }

        @Implementation
        protected static void nativeKeyboardDidHide() {
            record("nativeKeyboardDidHide");
        }

        @Implementation
        protected static void nativeTouchesEvent(int action, int[] ids, float[] xs, float[] ys) {
            record("nativeTouchesEvent", action, ids, xs, ys);
        }
    }

    @Implements(value = EngineAccelerometer.class, isInAndroidSdk = false)
    public static class Accelerometer {
        @Implementation
        protected static void nativeOnSensorChanged(float x, float y, float z, long timestamp) {
            record("nativeOnSensorChanged", x, y, z, timestamp);
        }
    }

    @Implements(value = EngineMoviePlayer.class, isInAndroidSdk = false)
    public static class MoviePlayer {
        @Implementation
        protected static void nativeOnMovieCompleted(EngineMoviePlayer player) {
            record("nativeOnMovieCompleted", player);
        }
    }

    @Implements(value = AndroidHSPManager.class, isInAndroidSdk = false)
    public static class HSPManager {
        @Implementation
        protected static void popuupUIButtonEvent(int eventDelegateID, int buttonIndex) {
            record("popuupUIButtonEvent", eventDelegateID, buttonIndex);
        }

        @Implementation
        protected static void pushResultBlock(int type, int errorCode) {
            record("pushResultBlock", type, errorCode);
        }
    }
}
