/*
 * Gives the native engine a static Java-side facade for the host activity, storage paths, sensors,
 * audio, dialogs and asset lookup. init must run first: it stores the activity and listener, sends
 * the APK, asset and download paths to native code, and builds the accelerometer, music and sound
 * objects that later calls use. Audio calls are handed to EngineMusic and EngineSound, some of
 * them posted to the UI thread. Text results go back to native code on the GL thread through the
 * listener. File lookups try the APK assets before the expansion zip.
 */
package com.welnotor.engine;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class EngineHelper {
    private static final String TAG = "EngineHelper";

    /**
     * Set by init and used to reach the UI thread and the AssetManager, so calls made before init
     * find it null.
     */
    private static Activity sActivity = null;
    private static EngineHelperListener sEngineHelperListener;

    private static String sPackageName;
    private static EngineAccelerometer sEngineAccelerometer;

    private static EngineMusic sEngineMusic;
    private static EngineSound sEngineSound;
    /**
     * Records whether the game asked for the accelerometer, so onPause and onResume toggle the
     * sensor only when it was wanted.
     */
    private static boolean sAccelerometerEnabled;

    private static float mKeyboardHeight = 0;

    /**
     * Read by onResume: while false, background music stays paused on resume, though effects still
     * resume.
     */
    public static boolean IsScreenOn = true;

    /**
     * Implemented by the host; the runOnGLThread implementation decides which thread native
     * callbacks run on.
     */
    public static interface EngineHelperListener {
        public void showDialog(final String title, final String message);
        public void showEditTextDialog(final String title, final String content, final int inputMode, final int inputFlag, final int returnType, final int maxLength);
        public void runOnGLThread(final Runnable r);
    }

    /**
     * Stays null when no expansion zip was found or its lookup threw; asset lookups then use only
     * the APK.
     */
    private static ZipResourceFile sExpansionFile = null;

    /**
     * The context is cast to Activity, so a non-activity context throws here. sEngineMusic is
     * created only once across repeated init calls, but the accelerometer and sound objects are
     * replaced each time.
     */
    public static void init(final Context context, EngineHelperListener helperListener) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();

        sActivity = (Activity)context;
        sEngineHelperListener = helperListener;
        sPackageName = applicationInfo.packageName;

        // Record APK path
        nativeSetApkPath(applicationInfo.sourceDir);

        String externalAssetPath;

        // When the app is installed on external storage, assets go in its external files
        // directory; otherwise they go in a private "assets" directory that getDir creates if it
        // is missing.
        if ((applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE) {
            externalAssetPath = getAbsolutePathOnExternalStorage(context);
        } else {
            externalAssetPath = getAbsolutePathOnInternalStorage(context, "assets");
        }

        nativeSetExternalAssetPath(externalAssetPath);

        // Record public downloads directory
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        nativeSetExternalDownloadPath(file.getAbsolutePath());

        sEngineAccelerometer = new EngineAccelerometer(context);
        if (sEngineMusic == null)
            sEngineMusic = new EngineMusic(context);
        sEngineSound = new EngineSound(context);

        EngineBitmap.setContext(context);

        // Both the main and patch expansion versions are taken from versionCode. Any exception is
        // ignored, so the expansion file stays null.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);

            int mainVersion = info.versionCode;
            int patchVersion = info.versionCode;
            sExpansionFile = APKExpansionSupport.getAPKExpansionZipFile(context, mainVersion, patchVersion);
            if( sExpansionFile != null )
                Log.d("Engine", "Expansion package found");
        } catch ( Exception e ) {
        }
    }

    public static String getEnginePackageName() {
        return sPackageName;
    }

    @SuppressWarnings("deprecation")
    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static void enableAccelerometer() {
        sAccelerometerEnabled = true;
        sEngineAccelerometer.enable();
    }

    public static void disableAccelerometer() {
        sAccelerometerEnabled = false;
        sEngineAccelerometer.disable();
    }

    /**
     * Preload, play and rewind are posted to the UI thread and return before they run. The other
     * music calls act at once on the caller's thread.
     */
    public static void preloadBackgroundMusic( final String path ) {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sEngineMusic.preloadBackgroundMusic( path );
            }
        });
    }

    public static void playBackgroundMusic( final String path, final boolean isLoop) {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sEngineMusic.playBackgroundMusic( path, isLoop );
            }
        });
    }

    public static void resumeBackgroundMusic() {
        sEngineMusic.resumeBackgroundMusic();
    }

    public static void pauseBackgroundMusic() {
        sEngineMusic.pauseBackgroundMusic();
    }

    public static void stopBackgroundMusic() {
        sEngineMusic.stopBackgroundMusic();
    }

    public static void rewindBackgroundMusic() {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sEngineMusic.rewindBackgroundMusic();
            }
        });
    }

    public static boolean isBackgroundMusicPlaying() {
        return sEngineMusic.isBackgroundMusicPlaying();
    }

    public static float getBackgroundMusicVolume() {
        return sEngineMusic.getBackgroundVolume();
    }

    public static void setBackgroundMusicVolume(float volume) {
        sEngineMusic.setBackgroundVolume( volume );
    }

    public static void preloadEffect(final String path) {
        Log.e(TAG, "[preloadEffect] path : " + path);
        sEngineSound.preloadEffect(path);
    }

    public static void preloadAllSound() {
        Log.e("preloadAllSound", "[preloadAllSound] ");
        sEngineSound.preloadAllSound();
    }

    public static boolean isPreloadComplete() {
        return sEngineSound.ispreloadAllSoundComplete();
    }

    public static int playEffect(final String path, boolean isLoop) {
        Log.e(TAG, "[playEffect] path : " + path);
        return sEngineSound.playEffect( path, isLoop );
    }

    public static void resumeEffect(int soundId) {
        sEngineSound.resumeEffect( soundId );
    }

    public static void pauseEffect(int streamId) {
        sEngineSound.pauseEffect( streamId );
    }

    public static void stopEffect(final int soundId) {
        sEngineSound.stopEffect( soundId );
    }

    public static float getEffectsVolume() {
        return sEngineSound.getEffectsVolume();
    }

    public static void setEffectVolume( int streamId, float volume ) {
        sEngineSound.setEffectVolume( streamId, volume );
    }

    public static void setEffectsVolume(float volume) {
        sEngineSound.setEffectsVolume(volume);
    }

    public static void unloadEffect(final String path) {
        sEngineSound.unloadEffect(path);
    }

    public static void pauseAllEffects() {
        sEngineSound.pauseAllEffects();
    }

    public static void resumeAllEffects() {
        sEngineSound.resumeAllEffects();
    }

    public static void stopAllEffects() {
        sEngineSound.stopAllEffects();
    }

    /**
     * Releases both audio players. They are not recreated here, so later audio calls reach the
     * ended objects until init runs again.
     */
    public static void end() {
        sEngineMusic.end();
        sEngineSound.end();
    }

    /**
     * Re-enables the sensor only if the game had enabled it. Music resumes only while IsScreenOn
     * is true.
     */
    public static void onResume() {
        if( sAccelerometerEnabled == true )
            sEngineAccelerometer.enable();
        if(IsScreenOn)
        {
            sEngineMusic.resumeBackgroundMusic();
        }
        sEngineSound.resumeAllEffects();
    }

    /**
     * Music and effects are paused whatever their state. The sensor is turned off only when
     * enabled, which keeps sAccelerometerEnabled for onResume.
     */
    public static void onPause() {
        if( sAccelerometerEnabled == true )
            sEngineAccelerometer.disable();
        sEngineMusic.pauseBackgroundMusic();
        sEngineSound.pauseAllEffects();
    }

    public static void terminateProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Forwards to the listener, so init must have supplied a non-null one.
     */
    private static void showDialog(final String title, final String message) {
        sEngineHelperListener.showDialog( title, message );
    }

    private static void showEditTextDialog(final String title, final String content,
                                           final int inputMode, final int inputFlag, final int returnType, final int maxLength) {
        sEngineHelperListener.showEditTextDialog( title, content, inputMode, inputFlag, returnType, maxLength );
    }

    /**
     * The text is encoded on the caller's thread, and only the bytes are handed to native code on
     * the GL thread. If encoding fails, the result is dropped and native code gets nothing.
     */
    public static void setEditTextDialogResult(final String result) {
        try {
            final byte[] bytesUTF8 = result.getBytes( "UTF8" );
            sEngineHelperListener.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    nativeSetEditTextDialogResult(bytesUTF8);
                }
            });
        } catch ( UnsupportedEncodingException e ) {
        }
    }

    @SuppressWarnings("unused")
    private static String getAbsolutePathOnExternalStorage(Context context) {
        return context.getExternalFilesDir(null).toString();
    }

    @SuppressWarnings("unused")
    private static String getAbsolutePathOnInternalStorage(Context context, String dir) {
        return context.getDir(dir, Context.MODE_PRIVATE).getAbsolutePath();
    }

    private static native void nativeSetApkPath(final String apkPath);
    private static native void nativeSetExternalAssetPath(final String assetPath);
    private static native void nativeSetEditTextDialogResult(final byte[] bytesUTF8);
    private static native void nativeSetExternalDownloadPath(final String assetPath);

    public static void setKeyboardHeight( float height ) {
        mKeyboardHeight = height;
    }

    public static float GetKeyboardHeight() {
        return mKeyboardHeight;
    }

    /**
     * Tries the APK assets first and falls back to the expansion zip. Returns null when neither
     * has the path, because lookup exceptions are swallowed.
     */
    public static AssetFileDescriptor getFileFDInApk( String file_path ) {
        AssetManager am = sActivity.getAssets();
        AssetFileDescriptor fd = null;
        try {
            fd = am.openFd( file_path );
        } catch ( IOException e ) {
        } catch ( Exception e ) {
        }

        if( fd == null && sExpansionFile != null ) {
            try {
                fd = sExpansionFile.getAssetFileDescriptor(file_path);
            } catch ( Exception e ) {
            }
        }

        return fd;
    }

    /**
     * Same order as getFileFDInApk but returns a stream, null when both sources fail. The caller
     * owns the stream and must close it.
     */
    public static InputStream getFileInApk( String file_path ) {
        AssetManager am = sActivity.getAssets();
        InputStream fd = null;
        try {
            fd = am.open( file_path );
        } catch ( IOException e ) {
        } catch ( Exception e ) {
        }

        if( fd == null && sExpansionFile != null ) {
            try {
                fd = sExpansionFile.getInputStream(file_path);
            } catch ( Exception e ) {
            }
        }

        return fd;
    }

    /**
     * Returns null instead of throwing when decoding fails or text is null.
     */
    public static String GetStringFromUTF8( byte[] text ) {
        String result = null;
        try {
            result = new String(text, "UTF-8");
        } catch ( Exception e ) {
        }
        return result;
    }

    /**
     * Returns null instead of throwing when text is null or encoding fails.
     */
    public static byte[] GetUTF8String( String text ) {
        byte[] result = null;
        try {
            result = text.getBytes("UTF-8");
        } catch ( Exception e ) {
        }
        return result;
    }

    /**
     * Counter for generated view IDs on older platforms. The next value handed out is the one it
     * holds, starting at 1.
     */
    private static AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Generate a value suitable for use in {@link View#setId(int)}. This value will not collide with ID
     * values generated at build time by aapt for R.id.
     *
     * @return a generated ID value
     */
    public static int GenerateViewId(Activity activity) {
        // Below API 17 View.generateViewId does not exist, so IDs come from the shared counter
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            for (;;) {
                final int result = sNextGeneratedId.get();
                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                int newValue = result + 1;
                // Example: when the counter holds 0x00FFFFFF, newValue becomes 0x01000000, which
                // is over the limit, so the counter resets to 1 and 0x00FFFFFF is returned.
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                // compareAndSet gives concurrent callers distinct values. If it loses a race, or
                // the ID is already used by a view in the activity, the loop tries the next value.
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    if( activity.findViewById( result ) == null )
                        return result;
                }
            }
        } else {
            return View.generateViewId();
        }
    }
}
