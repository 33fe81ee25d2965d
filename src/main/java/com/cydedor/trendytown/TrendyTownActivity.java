package com.cydedor.trendytown;

import android.os.Bundle;

import com.welnotor.engine.EngineActivity;

/**
 * The launcher activity: the engine's activity, with the native engine loaded and
 * AndroidHSPManager told of it and of its resume and pause.
 */
public class TrendyTownActivity extends EngineActivity {
    static {
        // Before any native call, so before the first instance exists.
        System.loadLibrary("welnotor");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidHSPManager.getInstance().registerActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AndroidHSPManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AndroidHSPManager.getInstance().onSuspend();
    }
}
