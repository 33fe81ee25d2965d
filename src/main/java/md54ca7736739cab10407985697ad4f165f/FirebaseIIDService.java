/*
 * Forwards Firebase instance-ID token refresh events to a managed handler in the Mono runtime. The
 * static block registers the native method, the constructor activates the managed peer, and
 * onTokenRefresh calls n_onTokenRefresh with nothing added.
 */
package md54ca7736739cab10407985697ad4f165f;

public class FirebaseIIDService
	extends com.google.firebase.iid.FirebaseInstanceIdService
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Registers the managed handlers backing the native methods with the Mono runtime
		__md_methods = 
			"n_onTokenRefresh:()V:GetOnTokenRefreshHandler\n" +
			"";
		mono.android.Runtime.register ("CastleTown.FirebaseIIDService, CastleTown", FirebaseIIDService.class, __md_methods);
	}


	public FirebaseIIDService ()
	{
		super ();
		// Only an instance of exactly this class activates here. A subclass instance fails the
		// getClass test and skips this call.
		if (getClass () == FirebaseIIDService.class)
			mono.android.TypeManager.Activate ("CastleTown.FirebaseIIDService, CastleTown", "", this, new java.lang.Object[] {  });
	}


	public void onTokenRefresh ()
	{
		n_onTokenRefresh ();
	}

	private native void n_onTokenRefresh ();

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
