package com.welnotor.engine;

import android.content.Context;

/**
 * Holds the context that the engine's bitmap work uses. EngineHelper.init sets it.
 */
public class EngineBitmap {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }
}
