package com.cydedor.trendytown;

import static org.junit.Assert.assertNotNull;

import android.os.Environment;

import com.welnotor.engine.EngineActivity;
import com.welnotor.nativeengine.NativeEngine;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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

    /** The app's obb folder, on a mounted external storage dir. */
    public static File obbDir() {
        File external = ShadowEnvironment.addExternalDir("external");
        ShadowEnvironment.setExternalStorageState(external, Environment.MEDIA_MOUNTED);
        File obbDir = RuntimeEnvironment.getApplication().getObbDir();
        assertNotNull(obbDir);
        return obbDir;
    }

    /** An expansion zip: a stored sounds/stored.ogg (with an extra field) and a deflated data/deflated.txt. */
    public static void writeObb(File file, String storedText, String deflatedText) throws Exception {
        byte[] stored = storedText.getBytes(StandardCharsets.UTF_8);
        CRC32 crc = new CRC32();
        crc.update(stored);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            ZipEntry entry = new ZipEntry("sounds/stored.ogg");
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(stored.length);
            entry.setCrc(crc.getValue());
            entry.setExtra(new byte[] { (byte) 0xca, (byte) 0xfe, 3, 0, 1, 2, 3 });
            zip.putNextEntry(entry);
            zip.write(stored);
            zip.putNextEntry(new ZipEntry("data/deflated.txt"));
            zip.write(deflatedText.getBytes(StandardCharsets.UTF_8));
        }
    }
}
