/*
 * Stand-in for the Unity Ads SDK, which is not here: only the types and members that the
 * callable wrappers use.
 */
package com.unity3d.ads;

public class UnityAds {
    public enum UnityAdsError {
    }

    public enum FinishState {
    }
}
