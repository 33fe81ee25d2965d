/*
 * Listens for Unity Ads ready, start, finish and error events and hands each one to managed code
 * through a matching native method registered in the static block. The Activity constructor
 * activates a managed peer that receives that Activity, while the default constructor passes no
 * arguments.
 */
package md54ca7736739cab10407985697ad4f165f;

public class UnityAdsImplement
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.unity3d.ads.IUnityAdsListener
{
	public static final String __md_methods;
	static {
		// Registers the managed handlers backing the native methods with the Mono runtime
		__md_methods = 
			"n_onUnityAdsError:(Lcom/unity3d/ads/UnityAds$UnityAdsError;Ljava/lang/String;)V:GetOnUnityAdsError_Lcom_unity3d_ads_UnityAds_UnityAdsError_Ljava_lang_String_Handler:Com.Unity3d.Ads.IUnityAdsListenerInvoker, UnityAds\n" +
			"n_onUnityAdsFinish:(Ljava/lang/String;Lcom/unity3d/ads/UnityAds$FinishState;)V:GetOnUnityAdsFinish_Ljava_lang_String_Lcom_unity3d_ads_UnityAds_FinishState_Handler:Com.Unity3d.Ads.IUnityAdsListenerInvoker, UnityAds\n" +
			"n_onUnityAdsReady:(Ljava/lang/String;)V:GetOnUnityAdsReady_Ljava_lang_String_Handler:Com.Unity3d.Ads.IUnityAdsListenerInvoker, UnityAds\n" +
			"n_onUnityAdsStart:(Ljava/lang/String;)V:GetOnUnityAdsStart_Ljava_lang_String_Handler:Com.Unity3d.Ads.IUnityAdsListenerInvoker, UnityAds\n" +
			"";
		mono.android.Runtime.register ("CastleTown.UnityAdsImplement, CastleTown", UnityAdsImplement.class, __md_methods);
	}


	public UnityAdsImplement ()
	{
		super ();
		if (getClass () == UnityAdsImplement.class)
			mono.android.TypeManager.Activate ("CastleTown.UnityAdsImplement, CastleTown", "", this, new java.lang.Object[] {  });
	}


	public UnityAdsImplement (android.app.Activity activity)
	{
		super ();
		if (getClass () == UnityAdsImplement.class)
			mono.android.TypeManager.Activate ("CastleTown.UnityAdsImplement, CastleTown", "Android.App.Activity, Mono.Android", this, new java.lang.Object[] { activity });
	}


	/**
	 * The error enum comes first and the message second, and the native call keeps that order.
	 */
	public void onUnityAdsError (com.unity3d.ads.UnityAds.UnityAdsError error, java.lang.String message)
	{
		n_onUnityAdsError (error, message);
	}

	private native void n_onUnityAdsError (com.unity3d.ads.UnityAds.UnityAdsError error, java.lang.String message);


	/**
	 * Here the order is reversed compared with the error callback: the placement id comes first
	 * and the finish state second. Swapping them in the native call would not compile, because the
	 * types differ.
	 */
	public void onUnityAdsFinish (java.lang.String placementId, com.unity3d.ads.UnityAds.FinishState state)
	{
		n_onUnityAdsFinish (placementId, state);
	}

	private native void n_onUnityAdsFinish (java.lang.String placementId, com.unity3d.ads.UnityAds.FinishState state);


	/**
	 * Ready and start carry only the placement id string, forwarded without checks, so an empty or
	 * null id reaches the managed handler unchanged.
	 */
	public void onUnityAdsReady (java.lang.String placementId)
	{
		n_onUnityAdsReady (placementId);
	}

	private native void n_onUnityAdsReady (java.lang.String placementId);


	public void onUnityAdsStart (java.lang.String placementId)
	{
		n_onUnityAdsStart (placementId);
	}

	private native void n_onUnityAdsStart (java.lang.String placementId);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * This method leaves the list allocated, even when it is already empty.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
