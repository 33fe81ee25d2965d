package com.welnotor.engine;

import android.content.Context;
import android.widget.EditText;

/**
 * The hidden field that EngineActivity lays under the GL view for soft-keyboard input.
 */
public class EngineEditText extends EditText {
    public EngineEditText(Context context) {
        super(context);
    }
}
