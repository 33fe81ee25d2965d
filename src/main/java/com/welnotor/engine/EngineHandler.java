/*
 * Runs on the main looper whichever thread sends to it, so the engine can send from its own
 * thread. handleMessage picks the dialog by msg.what and casts msg.obj to the matching message
 * class. Both dialogs are built on the held EngineActivity. The edit box hands its text back
 * through EngineHelper.setEditTextDialogResult when OK is pressed.
 */
package com.welnotor.engine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.widget.EditText;

/**
 * Shows the engine's dialogs on the UI thread. Message 1 carries a DialogMessage and shows an
 * alert; message 2 carries an EditBoxMessage and shows a text entry whose result goes back to
 * the engine.
 */
public class EngineHandler extends Handler {
    private final EngineActivity mActivity;

    public EngineHandler(EngineActivity activity) {
        // Bound to the main looper rather than the constructing thread's looper, so dialogs are
        // always built on the UI thread.
        super(Looper.getMainLooper());
        mActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value matches no case and is ignored.
        switch (msg.what) {
            case 1:
                showDialog((DialogMessage) msg.obj);
                break;
            case 2:
                showEditBox((EditBoxMessage) msg.obj);
                break;
        }
    }

    private void showDialog(DialogMessage message) {
        new AlertDialog.Builder(mActivity)
                .setTitle(message.title)
                .setMessage(message.message)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(false)
                .show();
    }

    /**
     * Not cancelable, so the engine always gets a result, if only an empty one.
     */
    private void showEditBox(EditBoxMessage message) {
        final EditText input = new EditText(mActivity);
        input.setText(message.content);
        // Input classes and flags are bit fields, so OR-ing them gives one input type. returnType
        // goes in as IME options, such as a Done or Next action.
        input.setInputType(message.inputMode | message.inputFlag);
        input.setImeOptions(message.returnType);
        // Zero or less means no limit, and 8 caps the text at 8 characters. The filter is set
        // after setText, so it limits typing rather than the preset content.
        if (message.maxLength > 0) {
            input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(message.maxLength) });
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(message.title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Read at click time, so it sends what the user typed; an untouched field
                        // sends the preset content back.
                        EngineHelper.setEditTextDialogResult(input.getText().toString());
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Carrier for message 1.
     */
    public static class DialogMessage {
        public String title;
        public String message;

        public DialogMessage(String title, String message) {
            this.title = title;
            this.message = message;
        }
    }

    /**
     * Carrier for message 2; showEditBox copies each field straight into the EditText and dialog
     * settings.
     */
    public static class EditBoxMessage {
        public String title;
        public String content;
        public int inputMode;
        public int inputFlag;
        public int returnType;
        public int maxLength;

        public EditBoxMessage(String title, String content, int inputMode, int inputFlag,
                              int returnType, int maxLength) {
            this.title = title;
            this.content = content;
            this.inputMode = inputMode;
            this.inputFlag = inputFlag;
            this.returnType = returnType;
            this.maxLength = maxLength;
        }
    }
}
