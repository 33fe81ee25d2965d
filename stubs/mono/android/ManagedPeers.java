/*
 * Stand-in for the Xamarin.Android (Mono) runtime, which is not here: the wrappers' n_ natives,
 * which the real runtime binds to managed code at register time. Each is a Robolectric shadow
 * that records the call in the runtime's log (robolectric.properties names them).
 */
package mono.android;

import android.content.Intent;

import com.google.android.gms.common.api.Result;
import com.google.firebase.messaging.RemoteMessage;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.unity3d.ads.UnityAds;

import eu.janmuller.android.simplecropimage.MonitoredActivity;

import md54ca7736739cab10407985697ad4f165f.FirebaseIIDService;
import md54ca7736739cab10407985697ad4f165f.GooglePlayServiceImplemenet_SignInResultCallback;
import md54ca7736739cab10407985697ad4f165f.GooglePlayServiceImplemenet_SignOutResultCallback;
import md54ca7736739cab10407985697ad4f165f.PushFcmMessagingService;
import md54ca7736739cab10407985697ad4f165f.TapJoyImplemenet;
import md54ca7736739cab10407985697ad4f165f.UnityAdsImplement;
import mono.eu.janmuller.android.simplecropimage.MonitoredActivity_LifeCycleListenerImplementor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowService;

public class ManagedPeers {
    @Implements(value = FirebaseIIDService.class, isInAndroidSdk = false)
    public static class FirebaseIID extends ShadowService {
        @RealObject private Object peer;

        @Implementation
        protected void n_onTokenRefresh() {
            Runtime.callback(peer, "n_onTokenRefresh");
        }
    }

    @Implements(value = PushFcmMessagingService.class, isInAndroidSdk = false)
    public static class PushFcm extends ShadowService {
        @RealObject private Object peer;

        @Implementation
        protected void n_onMessageReceived(RemoteMessage message) {
            Runtime.callback(peer, "n_onMessageReceived", message);
        }

        @Implementation
        protected void n_handleIntent(Intent intent) {
            Runtime.callback(peer, "n_handleIntent", intent);
        }
    }

    @Implements(value = GooglePlayServiceImplemenet_SignInResultCallback.class, isInAndroidSdk = false)
    public static class SignIn {
        @RealObject private Object peer;

        @Implementation
        protected void n_onResult(Result result) {
            Runtime.callback(peer, "n_onResult", result);
        }
    }

    @Implements(value = GooglePlayServiceImplemenet_SignOutResultCallback.class, isInAndroidSdk = false)
    public static class SignOut {
        @RealObject private Object peer;

        @Implementation
        protected void n_onResult(Result result) {
            Runtime.callback(peer, "n_onResult", result);
        }
    }

    @Implements(value = TapJoyImplemenet.class, isInAndroidSdk = false)
    public static class TapJoy {
        @RealObject private Object peer;

        @Implementation
        protected void n_onConnectFailure() {
            Runtime.callback(peer, "n_onConnectFailure");
        }

        @Implementation
        protected void n_onConnectSuccess() {
            Runtime.callback(peer, "n_onConnectSuccess");
        }

        @Implementation
        protected void n_onVideoComplete(TJPlacement placement) {
            Runtime.callback(peer, "n_onVideoComplete", placement);
        }

        @Implementation
        protected void n_onVideoError(TJPlacement placement, String error) {
            Runtime.callback(peer, "n_onVideoError", placement, error);
        }

        @Implementation
        protected void n_onVideoStart(TJPlacement placement) {
            Runtime.callback(peer, "n_onVideoStart", placement);
        }

        @Implementation
        protected void n_onContentDismiss(TJPlacement placement) {
            Runtime.callback(peer, "n_onContentDismiss", placement);
        }

        @Implementation
        protected void n_onContentReady(TJPlacement placement) {
            Runtime.callback(peer, "n_onContentReady", placement);
        }

        @Implementation
        protected void n_onContentShow(TJPlacement placement) {
            Runtime.callback(peer, "n_onContentShow", placement);
        }

        @Implementation
        protected void n_onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
            Runtime.callback(peer, "n_onPurchaseRequest", placement, request, productId);
        }

        @Implementation
        protected void n_onRequestFailure(TJPlacement placement, TJError error) {
            Runtime.callback(peer, "n_onRequestFailure", placement, error);
        }

        @Implementation
        protected void n_onRequestSuccess(TJPlacement placement) {
            Runtime.callback(peer, "n_onRequestSuccess", placement);
        }

        @Implementation
        protected void n_onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
            Runtime.callback(peer, "n_onRewardRequest", placement, request, itemId, quantity);
        }
    }

    @Implements(value = UnityAdsImplement.class, isInAndroidSdk = false)
    public static class UnityAdsPeer {
        @RealObject private Object peer;

        @Implementation
        protected void n_onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            Runtime.callback(peer, "n_onUnityAdsError", error, message);
        }

        @Implementation
        protected void n_onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
            Runtime.callback(peer, "n_onUnityAdsFinish", placementId, state);
        }

        @Implementation
        protected void n_onUnityAdsReady(String placementId) {
            Runtime.callback(peer, "n_onUnityAdsReady", placementId);
        }

        @Implementation
        protected void n_onUnityAdsStart(String placementId) {
            Runtime.callback(peer, "n_onUnityAdsStart", placementId);
        }
    }

    @Implements(value = MonitoredActivity_LifeCycleListenerImplementor.class, isInAndroidSdk = false)
    public static class LifeCycleListener {
        @RealObject private Object peer;

        @Implementation
        protected void n_onActivityCreated(MonitoredActivity activity) {
            Runtime.callback(peer, "n_onActivityCreated", activity);
        }

        @Implementation
        protected void n_onActivityDestroyed(MonitoredActivity activity) {
            Runtime.callback(peer, "n_onActivityDestroyed", activity);
        }

        @Implementation
        protected void n_onActivityPaused(MonitoredActivity activity) {
            Runtime.callback(peer, "n_onActivityPaused", activity);
        }

        @Implementation
        protected void n_onActivityResumed(MonitoredActivity activity) {
            Runtime.callback(peer, "n_onActivityResumed", activity);
        }

        @Implementation
        protected void n_onActivityStarted(MonitoredActivity activity) {
            Runtime.callback(peer, "n_onActivityStarted", activity);
        }

        @Implementation
        protected void n_onActivityStopped(MonitoredActivity activity) {
            Runtime.callback(peer, "n_onActivityStopped", activity);
        }
    }
}
