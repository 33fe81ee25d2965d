/*
 * Receives the sign-out ResultCallback from Google Play services and passes its Result to managed
 * code through n_onResult. Its registration entry, constructor and reference list follow the
 * sign-in callback, and only the managed type name it registers under differs.
 */
package md54ca7736739cab10407985697ad4f165f;

public class GooglePlayServiceImplemenet_SignOutResultCallback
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
		mono.android.Runtime.register ("CastleTown.GooglePlayServiceImplemenet+SignOutResultCallback, CastleTown", GooglePlayServiceImplemenet_SignOutResultCallback.class, __md_methods);
	}


	public GooglePlayServiceImplemenet_SignOutResultCallback ()
	{
		super ();
		if (getClass () == GooglePlayServiceImplemenet_SignOutResultCallback.class)
			mono.android.TypeManager.Activate ("CastleTown.GooglePlayServiceImplemenet+SignOutResultCallback, CastleTown", "", this, new java.lang.Object[] {  });
	}


	public void onResult (com.google.android.gms.common.api.Result result)
	{
		// The Result is passed on without checks or casts, so a null result reaches the managed
		// handler as null.
		n_onResult (result);
	}

	private native void n_onResult (com.google.android.gms.common.api.Result result);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing empties the list but keeps it allocated for later adds. A call made before any
		// add finds a null list and does nothing.
		if (refList != null)
			refList.clear ();
	}
}
