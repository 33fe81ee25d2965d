package com.welnotor.engine;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Drives the native engine from the GL thread: it initialises the engine with the surface's
 * size, creates the game once, and renders one engine frame per drawn frame.
 */
public class EngineRenderer implements GLSurfaceView.Renderer {
    private boolean mGameCreated = false;

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    /**
     * Runs after each surface creation or resize with the new size, so a new GL context
     * initialises the engine again. The game is created only the first time.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        nativeInit(width, height);
        if (!mGameCreated) {
            mGameCreated = true;
            EngineActivity.getEngineActivity().onCreateGame();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        nativeRender();
    }

    /** Called on the UI thread by the layout listener; the engine hears it on the GL thread. */
    public void keyBoardDidShow() {
        EngineActivity.getEngineActivity().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeKeyboardDidShow();
            }
        });
    }

    public void keyBoardDidHide() {
        EngineActivity.getEngineActivity().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeKeyboardDidHide();
            }
        });
    }

    private static native void nativeInit(int width, int height);
    private static native void nativeRender();
    private static native void nativeKeyboardDidShow();
    private static native void nativeKeyboardDidHide();
    static native void nativeTouchesEvent(int action, int[] ids, float[] xs, float[] ys);
}
