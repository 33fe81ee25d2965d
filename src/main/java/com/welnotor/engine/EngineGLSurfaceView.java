package com.welnotor.engine;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

/**
 * The engine's GL view. Its renderer runs the engine on the GL thread, and every touch is handed
 * to the engine there.
 */
public class EngineGLSurfaceView extends GLSurfaceView {
    /** The renderer set on this view. EngineActivity calls its keyboard events. */
    public EngineRenderer mEngineRenderer;

    private EngineEditText mEngineEditText;

    public EngineGLSurfaceView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setFocusableInTouchMode(true);
        mEngineRenderer = new EngineRenderer();
        // setRenderer starts the GL thread, which queueEvent needs.
        setRenderer(mEngineRenderer);
    }

    public void setEngineEditText(EngineEditText editText) {
        mEngineEditText = editText;
    }

    /**
     * The action keeps its pointer index bits. Pointers are copied here, because the event is
     * recycled before the GL thread runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final int count = event.getPointerCount();
        final int[] ids = new int[count];
        final float[] xs = new float[count];
        final float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            ids[i] = event.getPointerId(i);
            xs[i] = event.getX(i);
            ys[i] = event.getY(i);
        }
        queueEvent(new Runnable() {
            @Override
            public void run() {
                EngineRenderer.nativeTouchesEvent(action, ids, xs, ys);
            }
        });
        return true;
    }
}
