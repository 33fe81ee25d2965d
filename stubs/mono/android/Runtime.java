/*
 * Stand-in for the Xamarin.Android (Mono) runtime, which is not here. It binds no managed code:
 * it records each registration, activation and callback that would reach managed code, in one
 * ordered log.
 */
package mono.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Runtime {
    private static final Map<Class<?>, String> sTypes = Collections.synchronizedMap(new HashMap<Class<?>, String>());
    private static final List<Object[]> sLog = Collections.synchronizedList(new ArrayList<Object[]>());

    /**
     * Ties a managed type name to its Java class and the list of its n_ methods. Logged as
     * {"register", typeName, class, methods}.
     */
    public static void register(String typeName, Class<?> type, String methods) {
        sTypes.put(type, typeName);
        sLog.add(new Object[] { "register", typeName, type, methods });
    }

    /** Logged as {"activate", typeName, signature, peer, args}. */
    static void activate(String typeName, String signature, Object peer, Object[] args) {
        sLog.add(new Object[] { "activate", typeName, signature, peer, args });
    }

    /** A peer's n_ method: logged as {typeName, method, peer, args}. */
    public static void callback(Object peer, String method, Object... args) {
        sLog.add(new Object[] { sTypes.get(peer.getClass()), method, peer, args });
    }

    /** A copy of the log, oldest first. */
    public static List<Object[]> log() {
        synchronized (sLog) {
            return new ArrayList<Object[]>(sLog);
        }
    }
}
