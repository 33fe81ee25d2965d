/*
 * Receives a Google Play services ResultCallback for sign-in and passes the Result unchanged to
 * managed code through n_onResult. The registration names both the handler getter and the
 * ResultCallback invoker type that declares it.
 */
package md54ca7736739cab10407985697ad4f165f;

public class GooglePlayServiceImplemenet_SignInResultCallback
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.google.android.gms.common.api.ResultCallback
{
	public static final String __md_methods;
	static {
		// Registers the managed handlers backing the native methods with the Mono runtime
		__md_methods = 
			"n_onResult:(Lcom/google/android/gms/common/api/Result;)V:GetOnResult_Lcom_google_android_gms_common_api_Result_Handler:Android.Gms.Common.Apis.IResultCallbackInvoker, Xamarin.GooglePlayServices.Basement\n" +
			"";
		mono.android.Runtime.register ("CastleTown.GooglePlayServiceImplemenet+SignInResultCallback, CastleTown", GooglePlayServiceImplemenet_SignInResultCallback.class, __md_methods);
	}


	public GooglePlayServiceImplemenet_SignInResultCallback ()
	{
		super ();
		if (getClass () == GooglePlayServiceImplemenet_SignInResultCallback.class)
			mono.android.TypeManager.Activate ("CastleTown.GooglePlayServiceImplemenet+SignInResultCallback, CastleTown", "", this, new java.lang.Object[] {  });
	}


	public void onResult (com.google.android.gms.common.api.Result result)
	{
		n_onResult (result);
	}

	private native void n_onResult (com.google.android.gms.common.api.Result result);

	private java.util.ArrayList refList;
	/**
	 * The list is created on the first call, so a peer that never gains a reference carries no
	 * list. Each added object stays reachable from this peer until cleared, and the same object
	 * added twice is held twice.
	 */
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
