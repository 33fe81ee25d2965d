/*
 * Stand-in for the Tapjoy SDK, which is not here: only the types and members that the
 * callable wrappers use.
 */
package com.tapjoy;

public interface TJPlacementVideoListener {
    void onVideoComplete(TJPlacement placement);
    void onVideoError(TJPlacement placement, String error);
    void onVideoStart(TJPlacement placement);
}
