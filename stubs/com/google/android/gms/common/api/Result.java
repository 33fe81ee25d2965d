/*
 * Stand-in for the Google Play services' API result, which is not here: only the types and members that the
 * callable wrappers use.
 */
package com.google.android.gms.common.api;

public interface Result {
}
