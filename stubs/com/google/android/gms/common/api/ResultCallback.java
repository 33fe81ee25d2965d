/*
 * Stand-in for the Google Play services' result callback, which is not here: only the types and members that the
 * callable wrappers use.
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
