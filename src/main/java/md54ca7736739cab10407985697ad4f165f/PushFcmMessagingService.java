/*
 * Bridges Firebase Cloud Messaging into managed code. The service overrides onMessageReceived and
 * handleIntent and forwards each argument straight to its native counterpart. Neither override
 * calls a super method, so any default handling depends on the managed handlers.
 */
package md54ca7736739cab10407985697ad4f165f;

public class PushFcmMessagingService
	extends com.google.firebase.messaging.FirebaseMessagingService
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Registers the managed handlers backing the native methods with the Mono runtime
		__md_methods = 
			"n_onMessageReceived:(Lcom/google/firebase/messaging/RemoteMessage;)V:GetOnMessageReceived_Lcom_google_firebase_messaging_RemoteMessage_Handler\n" +
			"n_handleIntent:(Landroid/content/Intent;)V:GetHandleIntent_Landroid_content_Intent_Handler\n" +
			"";
		mono.android.Runtime.register ("CastleTown.PushFcmMessagingService, CastleTown", PushFcmMessagingService.class, __md_methods);
	}


	public PushFcmMessagingService ()
	{
		super ();
		if (getClass () == PushFcmMessagingService.class)
			mono.android.TypeManager.Activate ("CastleTown.PushFcmMessagingService, CastleTown", "", this, new java.lang.Object[] {  });
	}


	public void onMessageReceived (com.google.firebase.messaging.RemoteMessage message)
	{
		n_onMessageReceived (message);
	}

	private native void n_onMessageReceived (com.google.firebase.messaging.RemoteMessage message);


	/**
	 * Because super.handleIntent is never called here, the raw intent goes only to the managed
	 * handler. Changing this override changes how every incoming intent is processed.
	 */
	public void handleIntent (android.content.Intent intent)
	{
		n_handleIntent (intent);
	}

	private native void n_handleIntent (android.content.Intent intent);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
