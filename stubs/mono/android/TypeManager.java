/*
 * Stand-in for the Xamarin.Android (Mono) runtime, which is not here: activating a managed peer
 * is recorded in the runtime's log.
 */
package mono.android;

public class TypeManager {
    public static void Activate(String typeName, String signature, Object instance, Object[] args) {
        Runtime.activate(typeName, signature, instance, args);
    }
}
