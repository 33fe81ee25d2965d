/*
 * Forwards MonitoredActivity lifecycle callbacks from Java into the Mono runtime. The static
 * initializer registers this class and its native method table with mono.android.Runtime when the
 * class is first loaded, so every native method is bound before any instance can call it. The
 * constructor then activates the managed peer, and each public callback passes its activity
 * argument unchanged to a matching native method. The refList field keeps objects reachable for
 * the managed side through the two IGCUserPeer methods at the end.
 */
package mono.eu.janmuller.android.simplecropimage;

public class MonitoredActivity_LifeCycleListenerImplementor
	implements
		mono.android.IGCUserPeer,
		eu.janmuller.android.simplecropimage.MonitoredActivity.LifeCycleListener
{
	/**
	 * Holds one newline-terminated entry per native method, each giving the Java method name, its
	 * JNI signature, the managed handler getter and the invoker type, separated by colons.
	 */
	public static final String __md_methods;
	// Registers the native method bindings with the Mono runtime
	static {
		__md_methods = 
			"n_onActivityCreated:(Leu/janmuller/android/simplecropimage/MonitoredActivity;)V:GetOnActivityCreated_Leu_janmuller_android_simplecropimage_MonitoredActivity_Handler:EU.Janmuller.Android.Simplecropimage.MonitoredActivity/ILifeCycleListenerInvoker, CastleTown.Bindings\n" +
			"n_onActivityDestroyed:(Leu/janmuller/android/simplecropimage/MonitoredActivity;)V:GetOnActivityDestroyed_Leu_janmuller_android_simplecropimage_MonitoredActivity_Handler:EU.Janmuller.Android.Simplecropimage.MonitoredActivity/ILifeCycleListenerInvoker, CastleTown.Bindings\n" +
			"n_onActivityPaused:(Leu/janmuller/android/simplecropimage/MonitoredActivity;)V:GetOnActivityPaused_Leu_janmuller_android_simplecropimage_MonitoredActivity_Handler:EU.Janmuller.Android.Simplecropimage.MonitoredActivity/ILifeCycleListenerInvoker, CastleTown.Bindings\n" +
			"n_onActivityResumed:(Leu/janmuller/android/simplecropimage/MonitoredActivity;)V:GetOnActivityResumed_Leu_janmuller_android_simplecropimage_MonitoredActivity_Handler:EU.Janmuller.Android.Simplecropimage.MonitoredActivity/ILifeCycleListenerInvoker, CastleTown.Bindings\n" +
			"n_onActivityStarted:(Leu/janmuller/android/simplecropimage/MonitoredActivity;)V:GetOnActivityStarted_Leu_janmuller_android_simplecropimage_MonitoredActivity_Handler:EU.Janmuller.Android.Simplecropimage.MonitoredActivity/ILifeCycleListenerInvoker, CastleTown.Bindings\n" +
			"n_onActivityStopped:(Leu/janmuller/android/simplecropimage/MonitoredActivity;)V:GetOnActivityStopped_Leu_janmuller_android_simplecropimage_MonitoredActivity_Handler:EU.Janmuller.Android.Simplecropimage.MonitoredActivity/ILifeCycleListenerInvoker, CastleTown.Bindings\n" +
			"";
		mono.android.Runtime.register ("EU.Janmuller.Android.Simplecropimage.MonitoredActivity+ILifeCycleListenerImplementor, CastleTown.Bindings", MonitoredActivity_LifeCycleListenerImplementor.class, __md_methods);
	}
	
	public MonitoredActivity_LifeCycleListenerImplementor ()
	{
		super ();
		// Skips activation for subclasses, so only an instance of exactly this class calls
		// TypeManager.Activate here, with an empty constructor signature and no arguments.
		if (getClass () == MonitoredActivity_LifeCycleListenerImplementor.class)
			mono.android.TypeManager.Activate ("EU.Janmuller.Android.Simplecropimage.MonitoredActivity+ILifeCycleListenerImplementor, CastleTown.Bindings", "", this, new java.lang.Object[] {  });
	}
	
	public void onActivityCreated (eu.janmuller.android.simplecropimage.MonitoredActivity activity)
	{
		// Each public callback only delegates, so its behaviour comes from the managed handler
		// registered for the matching native method.
		n_onActivityCreated (activity);
	}
	
	private native void n_onActivityCreated (eu.janmuller.android.simplecropimage.MonitoredActivity p0);
	
	public void onActivityDestroyed (eu.janmuller.android.simplecropimage.MonitoredActivity activity)
	{
		n_onActivityDestroyed (activity);
	}
	
	private native void n_onActivityDestroyed (eu.janmuller.android.simplecropimage.MonitoredActivity p0);
	
	public void onActivityPaused (eu.janmuller.android.simplecropimage.MonitoredActivity activity)
	{
		n_onActivityPaused (activity);
	}
	
	private native void n_onActivityPaused (eu.janmuller.android.simplecropimage.MonitoredActivity p0);
	
	public void onActivityResumed (eu.janmuller.android.simplecropimage.MonitoredActivity activity)
	{
		n_onActivityResumed (activity);
	}
	
	private native void n_onActivityResumed (eu.janmuller.android.simplecropimage.MonitoredActivity p0);
	
	public void onActivityStarted (eu.janmuller.android.simplecropimage.MonitoredActivity activity)
	{
		n_onActivityStarted (activity);
	}
	
	private native void n_onActivityStarted (eu.janmuller.android.simplecropimage.MonitoredActivity p0);
	
	public void onActivityStopped (eu.janmuller.android.simplecropimage.MonitoredActivity activity)
	{
		n_onActivityStopped (activity);
	}
	
	private native void n_onActivityStopped (eu.janmuller.android.simplecropimage.MonitoredActivity p0);
	
	/**
	 * Holds strong references to the added objects so they stay reachable until
	 * monodroidClearReferences runs.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created only on the first add, so a peer that never receives a reference
		// never allocates one.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}
	
	public void monodroidClearReferences ()
	{
		// Before any add the list is still null, so clearing then does nothing. After an add the
		// list is emptied but kept for later adds.
		if (refList != null)
			refList.clear ();
	}
}
