/*
 * Drives the launcher activity under Robolectric and checks how the engine view layer reaches the
 * native engine: dialogs appear on the UI thread, typed text and touches go to the engine's
 * recorded calls from the GL thread, renderer callbacks become init and render calls, and keyboard
 * height changes are seen through global layout passes. Each test starts from launch or an
 * explicit clear of the recorded calls. It then reads them back with engineCalls, which first
 * waits for the GL thread to drain so that queued calls are counted.
 */
package com.cydedor.trendytown;

import static com.cydedor.trendytown.EngineSupport.engineCalls;
import static com.cydedor.trendytown.EngineSupport.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.text.InputType;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.welnotor.engine.EngineHelper;
import com.welnotor.engine.EngineRenderer;
import com.welnotor.nativeengine.NativeEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDisplay;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EngineViewTest {
    /**
     * Idles the main looper before reading the latest dialog, so a dialog shown through posted
     * work already exists.
     */
    private static AlertDialog shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idling after the click runs any work the OK handler posted before the test reads engine
     * calls.
     */
    private static void clickOk(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showDialogShowsAlertWithTitleAndMessage() {
        launch().get().showDialog("Notice", "Server is busy");
        AlertDialog dialog = shownDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Notice", shadowOf(dialog).getTitle().toString());
        assertEquals("Server is busy", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void editDialogHandsTypedTextToEngineAsUtf8OnGLThread() throws Exception {
        TrendyTownActivity activity = launch().get();
        activity.showEditTextDialog("Name", "Kim", InputType.TYPE_CLASS_TEXT,
                InputType.TYPE_TEXT_FLAG_CAP_WORDS, EditorInfo.IME_ACTION_DONE, 6);
        AlertDialog dialog = shownDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        assertEquals("Kim", input.getText().toString());
        // The class and flag arguments are combined into one input type, and the IME action
        // becomes the field's IME options.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS, input.getInputType());
        assertEquals(EditorInfo.IME_ACTION_DONE, input.getImeOptions());
        // The dialog cannot be dismissed by back or an outside touch; only its button closes it.
        assertFalse(shadowOf(dialog).isCancelable());
        // The last argument above, 6, limits the result: this text reaches the engine as its first
        // six characters, three Hangul characters, a space, t and h.
        input.setText("김철수 the 3rd");
        clickOk(dialog);

        // A second dialog with empty text shows that confirming nothing still calls the engine,
        // with a zero-length array.
        activity.showEditTextDialog("Name", "", InputType.TYPE_CLASS_TEXT, 0, EditorInfo.IME_ACTION_DONE, 0);
        clickOk(shownDialog());

        List<NativeEngine.Call> calls = engineCalls("nativeSetEditTextDialogResult");
        assertEquals(2, calls.size());
        // Each Hangul character takes three bytes in UTF-8, so the expected array is 9 + 3 = 12
        // bytes long.
        assertArrayEquals("김철수 th".getBytes(StandardCharsets.UTF_8), (byte[]) calls.get(0).args[0]);
        assertArrayEquals(new byte[0], (byte[]) calls.get(1).args[0]);
        // The result is handed over on the GL thread, whose name begins with GLThread, not on the
        // UI thread that handled the click.
        assertTrue(calls.get(0).thread.startsWith("GLThread"));
    }

    /**
     * Counts onCreateGame calls, so the renderer test can tell how often game setup runs.
     */
    public static class GameActivity extends TrendyTownActivity {
        int gamesCreated;

        @Override
        public void onCreateGame() {
            gamesCreated++;
        }
    }

    @Test
    public void glViewRunsEngineOnGLThreadAndHandsItTouches() throws Exception {
        NativeEngine.clear();
        // Builds the subclass directly instead of through launch, so it clears the recorded calls
        // itself first.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        final String[] thread = new String[1];
        final CountDownLatch ran = new CountDownLatch(1);
        // The latch waits for the GL thread to run this task, and the array carries that thread's
        // name back to the test.
        activity.runOnGLThread(new Runnable() {
            public void run() {
                thread[0] = Thread.currentThread().getName();
                ran.countDown();
            }
        });
        assertTrue(ran.await(10, TimeUnit.SECONDS));
        assertTrue(thread[0].startsWith("GLThread"));

        // A one-pointer down at (12, 34) should arrive as pointer id 0 with matching x and y
        // arrays.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12f, 34f, 0);
        assertTrue(activity.getEngineView().dispatchTouchEvent(touch));
        List<NativeEngine.Call> touches = engineCalls("nativeTouchesEvent");
        assertEquals(MotionEvent.ACTION_DOWN, touches.get(0).args[0]);
        // The arguments are the action, the pointer ids, the x values and the y values, one array
        // slot per pointer.
        assertArrayEquals(new int[] { 0 }, (int[]) touches.get(0).args[1]);
        assertArrayEquals(new float[] { 12f }, (float[]) touches.get(0).args[2], 0f);
        assertArrayEquals(new float[] { 34f }, (float[]) touches.get(0).args[3], 0f);

        // Robolectric has no GL surface, so the test makes the GL host's calls.
        EngineRenderer renderer = activity.getEngineView().mEngineRenderer;
        // These renderer methods run on the test thread, so their engine calls are recorded at
        // once and NativeEngine.calls is read without a flush.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1280, 720);
        // A second size change, here a rotation, calls nativeInit again but does not create the
        // game again: one onCreateGame across a creation and two changes.
        renderer.onSurfaceChanged(null, 720, 1280);
        renderer.onDrawFrame(null);
        assertEquals(1, activity.gamesCreated);
        assertArrayEquals(new Object[] { 1280, 720 }, NativeEngine.calls("nativeInit").get(0).args);
        assertEquals(2, NativeEngine.calls("nativeInit").size());
        assertEquals(1, NativeEngine.calls("nativeRender").size());
    }

    /**
     * Robolectric's visible window frame is the display's rectangle; a keyboard takes its height
     * off the bottom.
     */
    @Implements(Display.class)
    public static class KeyboardShadowDisplay extends ShadowDisplay {
        /**
         * Static and shared by every display shadow; the keyboard test sets it back to 0 so later
         * code sees a full-height frame.
         */
        static int keyboardHeight;
        @RealObject Display display;

        @Implementation
        protected void getRectSize(Rect rect) {
            Point size = new Point();
            display.getSize(size);
            // A display 1920 tall with keyboardHeight 300 yields a visible frame 1620 tall, which
            // the engine side then reports as a keyboard height of 300.
            rect.set(0, 0, size.x, size.y - keyboardHeight);
        }
    }

    @Test
    @Config(shadows = KeyboardShadowDisplay.class)
    public void keyboardHeightChangeShowsOrHidesOncePerChange() throws Exception {
        TrendyTownActivity activity = launch().get();
        ViewTreeObserver layout = activity.getEngineView().getViewTreeObserver();
        KeyboardShadowDisplay.keyboardHeight = 300;
        // Two layout passes at the same height check that the show call fires once per change, not
        // once per pass.
        layout.dispatchOnGlobalLayout();
        layout.dispatchOnGlobalLayout();
        assertEquals(300f, EngineHelper.GetKeyboardHeight(), 0f);
        assertEquals(1, engineCalls("nativeKeyboardDidShow").size());
        // Going back to 0 both hides the keyboard and resets the shared static for later tests.
        KeyboardShadowDisplay.keyboardHeight = 0;
        layout.dispatchOnGlobalLayout();
        layout.dispatchOnGlobalLayout();
        assertEquals(0f, EngineHelper.GetKeyboardHeight(), 0f);
        assertEquals(1, engineCalls("nativeKeyboardDidHide").size());
        // Hiding must not add a second show call, so the earlier count stays at 1.
        assertEquals(1, NativeEngine.calls("nativeKeyboardDidShow").size());
    }
}
