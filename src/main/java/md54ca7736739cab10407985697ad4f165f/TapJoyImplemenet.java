/*
 * Receives Tapjoy connection, placement and video callbacks and forwards each one unchanged to
 * managed code. One object implements all three listener interfaces, so the same instance can
 * serve as connect listener, placement listener and video listener. Each public callback calls a
 * private native method of the same name with an n_ prefix. The static block tells the Mono
 * runtime which managed handler backs each of those twelve native methods, and construction, with
 * or without an Activity, activates the managed peer.
 */
package md54ca7736739cab10407985697ad4f165f;

public class TapJoyImplemenet
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.tapjoy.TJConnectListener,
		com.tapjoy.TJPlacementVideoListener,
		com.tapjoy.TJPlacementListener
{
	public static final String __md_methods;
	static {
		// Registers the managed handlers backing the native methods with the Mono runtime
		__md_methods = 
			"n_onConnectFailure:()V:GetOnConnectFailureHandler:Com.Tapjoy.ITJConnectListenerInvoker, TapJoy\n" +
			"n_onConnectSuccess:()V:GetOnConnectSuccessHandler:Com.Tapjoy.ITJConnectListenerInvoker, TapJoy\n" +
			"n_onVideoComplete:(Lcom/tapjoy/TJPlacement;)V:GetOnVideoComplete_Lcom_tapjoy_TJPlacement_Handler:Com.Tapjoy.ITJPlacementVideoListenerInvoker, TapJoy\n" +
			"n_onVideoError:(Lcom/tapjoy/TJPlacement;Ljava/lang/String;)V:GetOnVideoError_Lcom_tapjoy_TJPlacement_Ljava_lang_String_Handler:Com.Tapjoy.ITJPlacementVideoListenerInvoker, TapJoy\n" +
			"n_onVideoStart:(Lcom/tapjoy/TJPlacement;)V:GetOnVideoStart_Lcom_tapjoy_TJPlacement_Handler:Com.Tapjoy.ITJPlacementVideoListenerInvoker, TapJoy\n" +
			"n_onContentDismiss:(Lcom/tapjoy/TJPlacement;)V:GetOnContentDismiss_Lcom_tapjoy_TJPlacement_Handler:Com.Tapjoy.ITJPlacementListenerInvoker, TapJoy\n" +
			"n_onContentReady:(Lcom/tapjoy/TJPlacement;)V:GetOnContentReady_Lcom_tapjoy_TJPlacement_Handler:Com.Tapjoy.ITJPlacementListenerInvoker, TapJoy\n" +
			"n_onContentShow:(Lcom/tapjoy/TJPlacement;)V:GetOnContentShow_Lcom_tapjoy_TJPlacement_Handler:Com.Tapjoy.ITJPlacementListenerInvoker, TapJoy\n" +
			"n_onPurchaseRequest:(Lcom/tapjoy/TJPlacement;Lcom/tapjoy/TJActionRequest;Ljava/lang/String;)V:GetOnPurchaseRequest_Lcom_tapjoy_TJPlacement_Lcom_tapjoy_TJActionRequest_Ljava_lang_String_Handler:Com.Tapjoy.ITJPlacementListenerInvoker, TapJoy\n" +
			"n_onRequestFailure:(Lcom/tapjoy/TJPlacement;Lcom/tapjoy/TJError;)V:GetOnRequestFailure_Lcom_tapjoy_TJPlacement_Lcom_tapjoy_TJError_Handler:Com.Tapjoy.ITJPlacementListenerInvoker, TapJoy\n" +
			"n_onRequestSuccess:(Lcom/tapjoy/TJPlacement;)V:GetOnRequestSuccess_Lcom_tapjoy_TJPlacement_Handler:Com.Tapjoy.ITJPlacementListenerInvoker, TapJoy\n" +
			"n_onRewardRequest:(Lcom/tapjoy/TJPlacement;Lcom/tapjoy/TJActionRequest;Ljava/lang/String;I)V:GetOnRewardRequest_Lcom_tapjoy_TJPlacement_Lcom_tapjoy_TJActionRequest_Ljava_lang_String_IHandler:Com.Tapjoy.ITJPlacementListenerInvoker, TapJoy\n" +
			"";
		mono.android.Runtime.register ("CastleTown.TapJoyImplemenet, CastleTown", TapJoyImplemenet.class, __md_methods);
	}


	public TapJoyImplemenet ()
	{
		super ();
		if (getClass () == TapJoyImplemenet.class)
			mono.android.TypeManager.Activate ("CastleTown.TapJoyImplemenet, CastleTown", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Used when the managed side needs the Activity. The type list "Android.App.Activity,
	 * Mono.Android" picks the managed constructor, and the activity is the single element of the
	 * argument array.
	 */
	public TapJoyImplemenet (android.app.Activity activity)
	{
		super ();
		if (getClass () == TapJoyImplemenet.class)
			mono.android.TypeManager.Activate ("CastleTown.TapJoyImplemenet, CastleTown", "Android.App.Activity, Mono.Android", this, new java.lang.Object[] { activity });
	}


	/**
	 * The connection callbacks take no arguments, so the managed side learns only whether the
	 * connect attempt succeeded or failed.
	 */
	public void onConnectFailure ()
	{
		n_onConnectFailure ();
	}

	private native void n_onConnectFailure ();


	public void onConnectSuccess ()
	{
		n_onConnectSuccess ();
	}

	private native void n_onConnectSuccess ();


	/**
	 * The video callbacks receive the placement that played. onVideoError also receives the SDK's
	 * error text, passed on without checks.
	 */
	public void onVideoComplete (com.tapjoy.TJPlacement placement)
	{
		n_onVideoComplete (placement);
	}

	private native void n_onVideoComplete (com.tapjoy.TJPlacement placement);


	public void onVideoError (com.tapjoy.TJPlacement placement, java.lang.String error)
	{
		n_onVideoError (placement, error);
	}

	private native void n_onVideoError (com.tapjoy.TJPlacement placement, java.lang.String error);


	public void onVideoStart (com.tapjoy.TJPlacement placement)
	{
		n_onVideoStart (placement);
	}

	private native void n_onVideoStart (com.tapjoy.TJPlacement placement);


	/**
	 * Content dismiss, ready and show each forward only the placement. The managed handler must
	 * tell placements apart by that object, because no other data arrives.
	 */
	public void onContentDismiss (com.tapjoy.TJPlacement placement)
	{
		n_onContentDismiss (placement);
	}

	private native void n_onContentDismiss (com.tapjoy.TJPlacement placement);


	public void onContentReady (com.tapjoy.TJPlacement placement)
	{
		n_onContentReady (placement);
	}

	private native void n_onContentReady (com.tapjoy.TJPlacement placement);


	public void onContentShow (com.tapjoy.TJPlacement placement)
	{
		n_onContentShow (placement);
	}

	private native void n_onContentShow (com.tapjoy.TJPlacement placement);


	/**
	 * Both the purchase and reward requests pass the TJActionRequest object across. Nothing in
	 * this Java method completes or cancels the request, so that is left to the managed handler.
	 */
	public void onPurchaseRequest (com.tapjoy.TJPlacement placement, com.tapjoy.TJActionRequest request, java.lang.String productId)
	{
		n_onPurchaseRequest (placement, request, productId);
	}

	private native void n_onPurchaseRequest (com.tapjoy.TJPlacement placement, com.tapjoy.TJActionRequest request, java.lang.String productId);


	/**
	 * The TJError object goes across as is. Whatever detail it carries is read, if at all, on the
	 * managed side.
	 */
	public void onRequestFailure (com.tapjoy.TJPlacement placement, com.tapjoy.TJError error)
	{
		n_onRequestFailure (placement, error);
	}

	private native void n_onRequestFailure (com.tapjoy.TJPlacement placement, com.tapjoy.TJError error);


	public void onRequestSuccess (com.tapjoy.TJPlacement placement)
	{
		n_onRequestSuccess (placement);
	}

	private native void n_onRequestSuccess (com.tapjoy.TJPlacement placement);


	public void onRewardRequest (com.tapjoy.TJPlacement placement, com.tapjoy.TJActionRequest request, java.lang.String itemId, int quantity)
	{
		n_onRewardRequest (placement, request, itemId, quantity);
	}

	private native void n_onRewardRequest (com.tapjoy.TJPlacement placement, com.tapjoy.TJActionRequest request, java.lang.String itemId, int quantity);

	/**
	 * Holds strong Java references added through monodroidAddReference, keeping those objects
	 * reachable for as long as this peer is, until monodroidClearReferences empties it.
	 */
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
