/*
 * Robolectric tests of two engine paths. Accelerometer readings must reach the engine on the GL
 * thread, and only while the helper has enabled them. File lookups must take entries from the
 * expansion zips, with the patch zip winning over the main one. Each test launches the activity
 * through EngineSupport and checks the native calls or file results it records.
 */
package com.cydedor.trendytown;

import static com.cydedor.trendytown.EngineSupport.engineCalls;
import static com.cydedor.trendytown.EngineSupport.launch;
import static com.cydedor.trendytown.EngineSupport.obbDir;
import static com.cydedor.trendytown.EngineSupport.writeObb;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.welnotor.engine.EngineHelper;
import com.welnotor.nativeengine.NativeEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccelerometerFilesTest {
    @Test
    public void readingsReachEngineOnGLThreadOnlyWhileEnabled() throws Exception {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(manager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Added before launch, because EngineAccelerometer looks up the default sensor only once,
        // when it is constructed.
        sensors.addSensor(accelerometer);
        ActivityController<TrendyTownActivity> controller = launch();

        EngineHelper.enableAccelerometer();
        // The test expects the enabled state to take effect through this pause and resume cycle
        // before a reading is sent.
        controller.pause().resume();
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] { 0.5f, -9.8f, 1.5f }).setTimestamp(42L).build());
        List<NativeEngine.Call> readings = engineCalls("nativeOnSensorChanged");
        assertEquals(1, readings.size());
        assertArrayEquals(new Object[] { 0.5f, -9.8f, 1.5f, 42L }, readings.get(0).args);
        // Each recorded call carries its thread's name; GLSurfaceView names its render thread with
        // a GLThread prefix.
        assertTrue(readings.get(0).thread.startsWith("GLThread"));

        EngineHelper.disableAccelerometer();
        controller.pause().resume();
        // After disabling, the next resume must leave no listener registered.
        assertTrue(sensors.getListeners().isEmpty());
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void filesComeFromAssetsThenExpansionZipWithPatchOverMain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File obbDir = obbDir();
        File main = new File(obbDir, "main.1." + app.getPackageName() + ".obb");
        File patch = new File(obbDir, "patch.1." + app.getPackageName() + ".obb");
        // Both archives hold the same entry names with different contents, so each lookup shows
        // which archive won. The first text becomes the stored entry and the second the deflated
        // one, as the later lookups show.
        writeObb(main, "main stored bytes", "from main");
        writeObb(patch, "patch stored", "from patch");
        launch();

        assertEquals("from patch", read(EngineHelper.getFileInApk("data/deflated.txt")));
        AssetFileDescriptor fd = EngineHelper.getFileFDInApk("sounds/stored.ogg");
        // The descriptor's offset and length point into the patch zip itself, so reading that byte
        // range straight from the file must give the stored text.
        byte[] data = new byte[(int) fd.getLength()];
        try (RandomAccessFile zip = new RandomAccessFile(patch, "r")) {
            zip.seek(fd.getStartOffset());
            zip.readFully(data);
        }
        assertEquals("patch stored", new String(data, StandardCharsets.UTF_8));
        // A deflated entry has no raw byte range to hand out, so only a stream can be had for it.
        assertNull(EngineHelper.getFileFDInApk("data/deflated.txt"));
        assertNull(EngineHelper.getFileInApk("data/none.txt"));

        // With both archives gone, a fresh launch must no longer find the entry, so lookups are
        // not expected to outlive a launch.
        main.delete();
        patch.delete();
        launch();
        assertNull(EngineHelper.getFileInApk("data/deflated.txt"));
    }
}
