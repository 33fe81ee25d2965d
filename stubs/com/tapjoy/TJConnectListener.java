/*
 * Stand-in for the Tapjoy SDK, which is not here: only the types and members that the
 * callable wrappers use.
 */
package com.tapjoy;

public interface TJConnectListener {
    void onConnectFailure();
    void onConnectSuccess();
}
