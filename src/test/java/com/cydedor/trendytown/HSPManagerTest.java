/*
 * Checks the static device and platform helpers of AndroidHSPManager and the movie player against
 * Robolectric's shadows. Device identifiers and network facts come from shadowed system services,
 * and product codes are mapped through resource lists. Popups, market links and profile changes
 * either call the engine's recorded methods or start an Android activity. Each test launches the
 * activity first and then calls the helpers statically. The one static field changed through
 * reflection, the SDK level, is restored in a finally block.
 */
package com.cydedor.trendytown;

import static com.cydedor.trendytown.EngineSupport.engineCalls;
import static com.cydedor.trendytown.EngineSupport.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.welnotor.engine.EngineMoviePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class HSPManagerTest {
    @Test
    public void movieShowsOverEngineViewAndCompletionReachesEngineAndRemovesIt() throws Exception {
        TrendyTownActivity activity = launch().get();
        EngineMoviePlayer player = new EngineMoviePlayer();
        // A path with no matching raw resource makes Play return false; Intro.MP4 matches the raw
        // resource intro, as the video path below shows.
        assertFalse(player.Play("movies/Unknown.mp4", Color.BLACK));
        assertTrue(player.Play("movies/Intro.MP4", Color.BLACK));

        ViewGroup frame = (ViewGroup) activity.getEngineView().getParent();
        // The movie layer is added as the frame's fourth child, a group whose first child is the
        // VideoView; without a movie the frame has three children.
        VideoView video = (VideoView) ((ViewGroup) frame.getChildAt(3)).getChildAt(0);
        // The engine view is hidden while the movie plays.
        assertEquals(View.INVISIBLE, activity.getEngineView().getVisibility());
        assertEquals("android.resource://com.cydedor.trendytown/raw/intro", shadowOf(video).getVideoPath());
        // Touches on the video are forwarded to the engine as touch events, so the engine still
        // sees taps during playback.
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, 6f, 0));
        assertEquals(MotionEvent.ACTION_UP, engineCalls("nativeTouchesEvent").get(0).args[0]);

        // Completion is fired by hand through the shadow's listener, and the engine receives the
        // player object itself.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertSame(player, engineCalls("nativeOnMovieCompleted").get(0).args[0]);
        // Removing the movie layer and showing the engine view again happen in posted main-thread
        // work, hence the idle before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, frame.getChildCount());
        assertEquals(View.VISIBLE, activity.getEngineView().getVisibility());
    }

    @Test
    public void deviceFactsComeFromTheDevice() throws Exception {
        TrendyTownActivity activity = launch().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // The token is a name-based UUID of the ANDROID_ID's UTF-8 bytes.
        String token = AndroidHSPManager.GetDeviceToken();
        assertEquals(UUID.nameUUIDFromBytes("a1b2c3".getBytes(StandardCharsets.UTF_8)).toString(), token);
        // Changing the ANDROID_ID afterwards leaves the token unchanged: the first token is kept
        // and returned again.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "d4e5f6");
        assertEquals(token, AndroidHSPManager.GetDeviceToken());

        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("355000111222333");
        // Clearing the pref preferences and removing the ANDROID_ID make the next call compute a
        // fresh token, this time from the telephony device id.
        activity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().clear().commit();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        assertEquals(UUID.nameUUIDFromBytes("355000111222333".getBytes(StandardCharsets.UTF_8)).toString(), AndroidHSPManager.GetDeviceToken());
        // Without the telephony feature the identifier is Build.SERIAL; with it, it is the device
        // id set on the telephony shadow.
        shadowOf(activity.getPackageManager()).setSystemFeature("android.hardware.telephony", false);
        assertEquals(Build.SERIAL, AndroidHSPManager.getUniqueIdentifier());
        shadowOf(activity.getPackageManager()).setSystemFeature("android.hardware.telephony", true);
        assertEquals("355000111222333", AndroidHSPManager.getUniqueIdentifier());

        // The Wi-Fi shadow supplies both the MAC address and the signal strength used below.
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf(wifiInfo).setRssi(-55);
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        // The MAC comes back with its colons removed.
        assertEquals("aabbccddeeff", AndroidHSPManager.getMACID());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // With Wi-Fi active the RSSI is reported as-is, -55, and that value maps to level 4.
        assertEquals("WIFI", AndroidHSPManager.getCurrentNetwork());
        assertEquals(-55, AndroidHSPManager.getSignalStrengthRSSI("WIFI"));
        assertEquals(4, AndroidHSPManager.getSignalStrength("WIFI"));
        // Switching the active network to mobile and dropping the Wi-Fi info makes the network
        // name come from the cellular side.
        shadowOf(connectivity).setActiveNetworkInfo(mobile);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertEquals("LTE", AndroidHSPManager.getCurrentNetwork());
        // An LTE signal with RSRP -98: the helper reports that RSRP as its RSSI for LTE, and its
        // level matches the platform's own getLevel.
        SignalStrength cell = SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Arrays.<CellSignalStrength>asList(
                CellSignalStrengthLteBuilder.newBuilder().setRsrp(-98).build())).build();
        shadowOf(telephony).setSignalStrength(cell);
        assertEquals(-98, AndroidHSPManager.getSignalStrengthRSSI("LTE"));
        assertEquals(cell.getLevel(), AndroidHSPManager.getSignalStrength("LTE"));
        // With a registered LTE cell at SDK 23, getCurrentCellNetwork answers LTE while
        // getSignalStrengthRSSI yields 0.
        shadowOf(telephony).setAllCellInfo(Arrays.<CellInfo>asList(CellInfoLteBuilder.newBuilder().setRegistered(true).build()));
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is static, so its real value is saved and restored in finally; otherwise later
        // code in the same runtime would see the forced level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            assertEquals("LTE", AndroidHSPManager.getCurrentCellNetwork());
            assertEquals(0, AndroidHSPManager.getSignalStrengthRSSI("LTE"));
            // At SDK 16 the cell type is NONE even with the registered cell present.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 16);
            assertEquals("NONE", AndroidHSPManager.getCurrentCellNetwork());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // No active network means UNREACHABLE, and isCellNetwork is then false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("UNREACHABLE", AndroidHSPManager.getCurrentNetwork());
        assertFalse(AndroidHSPManager.isCellNetwork());
    }

    @Test
    public void productCodesMapBetweenPlatformsByResourceLists() {
        launch();
        // The market code here is GP.
        assertEquals("GP", AndroidHSPManager.GetMarketCode());
        // Codes are mapped by position in resource lists, not by rewriting strings:
        // alpha_gold_500_A loses its prefix while ruby_9_A keeps its shape.
        assertEquals("gold_500_g", AndroidHSPManager.GenerateAndroidProductCode("alpha_gold_500_A"));
        assertEquals("gold_500_A", AndroidHSPManager.GenerateIOSProductCode("gold_500_g"));
        // FindIndexFromRes returns the item's position in the named market's list; for example,
        // gold_1200_g is at index 2 of the google list.
        assertEquals(2, AndroidHSPManager.FindIndexFromRes("google", "gold_1200_g"));
        assertEquals(1, AndroidHSPManager.FindIndexFromRes("naver", "1000000102"));
        assertEquals("ruby_9_g", AndroidHSPManager.GenerateAndroidProductCode("ruby_9_A"));
        assertEquals(0, AndroidHSPManager.FindIndexFromRes("tstore", "ruby_9_g"));
    }

    @Test
    public void popupButtonMarketViewAndProfileChangeReachEngineOrAndroid() throws Exception {
        TrendyTownActivity activity = launch().get();
        // The message holds a literal backslash followed by n, which the popup turns into a real
        // line break.
        AndroidHSPManager.showPopupUI("Event", "Line one\\nLine two", "OK", 77);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog popup = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Line one\nLine two", shadowOf(popup).getMessage().toString());
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing OK sends the popup's tag, 77, and 0 to the engine.
        assertArrayEquals(new Object[] { 77, 0 }, engineCalls("popuupUIButtonEvent").get(0).args);

        // Opening a market page starts an ACTION_VIEW intent for the given URI, which is read back
        // from the activity shadow.
        AndroidHSPManager.MarketProductView("market://details?id=com.cydedor.trendytown");
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.cydedor.trendytown"), market.getData());

        // A profile change reaches the engine as pushResultBlock with 8 and 1.
        AndroidHSPManager.didChangedProfile();
        assertArrayEquals(new Object[] { 8, 1 }, engineCalls("pushResultBlock").get(0).args);
    }
}
