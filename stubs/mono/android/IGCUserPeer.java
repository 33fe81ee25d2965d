/*
 * Stand-in for the Xamarin.Android (Mono) runtime, which is not here: what every callable wrapper
 * implements for the runtime's garbage collector.
 */
package mono.android;

public interface IGCUserPeer {
    void monodroidAddReference(Object obj);
    void monodroidClearReferences();
}
