/*
 * Stand-in for the Tapjoy SDK, which is not here: only the types and members that the
 * callable wrappers use.
 */
package com.tapjoy;

public interface TJPlacementListener {
    void onContentDismiss(TJPlacement placement);
    void onContentReady(TJPlacement placement);
    void onContentShow(TJPlacement placement);
    void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId);
    void onRequestFailure(TJPlacement placement, TJError error);
    void onRequestSuccess(TJPlacement placement);
    void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity);
}
