/*
 * Checks the generated Java peer classes against the runtime's log, where each entry records a
 * type registration, a peer activation or a forwarded callback. The tests find entries by the peer
 * object they concern. Services are started the way Android would start them, by resolving the
 * manifest entry for an action. Wrapper objects are built directly, to see that their constructors
 * activate them and that their callbacks pass arguments through unchanged.
 */
package com.cydedor.trendytown;

import static com.cydedor.trendytown.EngineSupport.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.common.api.Result;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJPlacement;

import md54ca7736739cab10407985697ad4f165f.GooglePlayServiceImplemenet_SignInResultCallback;
import md54ca7736739cab10407985697ad4f165f.TapJoyImplemenet;
import md54ca7736739cab10407985697ad4f165f.UnityAdsImplement;
import mono.android.Runtime;
import mono.eu.janmuller.android.simplecropimage.MonitoredActivity_LifeCycleListenerImplementor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WrappersTest {
    /** The runtime log's entries for one peer, as {type, what, args}. */
    private static Object[] lastFor(Object peer) {
        // Keeps the last matching entry, so a peer's newest callback wins over its activation.
        Object[] last = null;
        for (Object[] entry : Runtime.log()) {
            // The peer sits second from the end in both shapes, activation {activate, type,
            // signature types, peer, args} and callback {type, method, peer, args}, and is
            // compared by identity.
            if (entry[entry.length - 2] == peer) {
                last = entry;
            }
        }
        return last;
    }

    /** Android starts the service that the manifest declares for the action. */
    private static Service startService(String action) throws Exception {
        Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving within the app's own package finds the service class that the manifest
        // declares for this action.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        Class<? extends Service> type = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
        // Runs onCreate and then one start command with flags 0 and start id 1.
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void firebaseServicesActivateTheirPeersAndHandStartsToThem() throws Exception {
        Service iid = startService("com.google.firebase.INSTANCE_ID_EVENT");
        Service push = startService("com.google.firebase.MESSAGING_EVENT");
        boolean activated = false;
        // Activation is searched for in the whole log, because the start command adds later
        // entries for the same peer.
        for (Object[] entry : Runtime.log()) {
            activated |= "activate".equals(entry[0]) && entry[3] == iid
                    && "CastleTown.FirebaseIIDService, CastleTown".equals(entry[1]);
        }
        assertTrue(activated);
        // Starting the instance-ID service ends in a token refresh callback on its peer.
        assertEquals("n_onTokenRefresh", lastFor(iid)[1]);
        Object[] handled = lastFor(push);
        assertEquals("CastleTown.PushFcmMessagingService, CastleTown", handled[0]);
        assertEquals("n_handleIntent", handled[1]);
        // Callback arguments are logged as an array, and here its first element is the intent that
        // started the service.
        assertEquals("com.google.firebase.MESSAGING_EVENT", ((Intent) ((Object[]) handled[3])[0]).getAction());
    }

    @Test
    public void wrappersRegisterActivateForwardCallbacksAndKeepReferences() {
        TrendyTownActivity activity = launch().get();
        TapJoyImplemenet tapjoy = new TapJoyImplemenet(activity);
        // Constructing the wrapper with an activity activates its peer at once, passing that
        // activity as the first argument.
        Object[] activation = lastFor(tapjoy);
        assertArrayEquals(new Object[] { "activate", "CastleTown.TapJoyImplemenet, CastleTown",
                "Android.App.Activity, Mono.Android", tapjoy }, Arrays.copyOf(activation, 4));
        assertSame(activity, ((Object[]) activation[4])[0]);
        boolean registered = false;
        for (Object[] entry : Runtime.log()) {
            // Registration logs the class and its method list, matched against the class's own
            // __md_methods field.
            registered |= "register".equals(entry[0]) && entry[2] == TapJoyImplemenet.class
                    && TapJoyImplemenet.__md_methods.equals(entry[3]);
        }
        assertTrue(registered);

        TJPlacement placement = new TJPlacement();
        TJActionRequest request = new TJActionRequest();
        // The callback's arguments reach the log in order, with the int boxed.
        tapjoy.onRewardRequest(placement, request, "gems", 30);
        assertArrayEquals(new Object[] { placement, request, "gems", 30 }, (Object[]) lastFor(tapjoy)[3]);
        UnityAdsImplement unity = new UnityAdsImplement();
        unity.onUnityAdsReady("rewardedVideo");
        assertArrayEquals(new Object[] { "rewardedVideo" }, (Object[]) lastFor(unity)[3]);
        GooglePlayServiceImplemenet_SignInResultCallback signIn = new GooglePlayServiceImplemenet_SignInResultCallback();
        Result result = new Result() { };
        signIn.onResult(result);
        // The nested callback's type name joins the outer and inner type with a plus sign.
        assertEquals("CastleTown.GooglePlayServiceImplemenet+SignInResultCallback, CastleTown", lastFor(signIn)[0]);
        assertSame(result, ((Object[]) lastFor(signIn)[3])[0]);
        MonitoredActivity_LifeCycleListenerImplementor listener = new MonitoredActivity_LifeCycleListenerImplementor();
        listener.onActivityPaused(null);
        assertEquals("n_onActivityPaused", lastFor(listener)[1]);

        tapjoy.monodroidAddReference(placement);
        // refList is read before clearing, so the emptiness check shows that the same list is
        // cleared in place rather than replaced.
        List<?> references = ReflectionHelpers.getField(tapjoy, "refList");
        assertSame(placement, references.get(0));
        tapjoy.monodroidClearReferences();
        assertTrue(references.isEmpty());
    }
}
