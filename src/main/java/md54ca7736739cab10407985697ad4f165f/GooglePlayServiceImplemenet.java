/*
 * Java peer for a managed Google Play services helper that overrides no Java methods, so it
 * registers an empty method list. It can be built with or without an Activity, and either way the
 * matching managed constructor runs.
 */
package md54ca7736739cab10407985697ad4f165f;

public class GooglePlayServiceImplemenet
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Registers the managed handlers backing the native methods with the Mono runtime
		__md_methods = 
			"";
		mono.android.Runtime.register ("CastleTown.GooglePlayServiceImplemenet, CastleTown", GooglePlayServiceImplemenet.class, __md_methods);
	}


	public GooglePlayServiceImplemenet ()
	{
		super ();
		if (getClass () == GooglePlayServiceImplemenet.class)
			mono.android.TypeManager.Activate ("CastleTown.GooglePlayServiceImplemenet, CastleTown", "", this, new java.lang.Object[] {  });
	}


	public GooglePlayServiceImplemenet (android.app.Activity activity)
	{
		super ();
		// The type-list string selects the managed constructor that takes an Activity, and the
		// activity goes across in the argument array. A subclass instance skips activation, as in
		// the default constructor.
		if (getClass () == GooglePlayServiceImplemenet.class)
			mono.android.TypeManager.Activate ("CastleTown.GooglePlayServiceImplemenet, CastleTown", "Android.App.Activity, Mono.Android", this, new java.lang.Object[] { activity });
	}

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
