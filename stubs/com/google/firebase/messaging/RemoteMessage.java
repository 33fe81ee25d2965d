/*
 * Stand-in for the Firebase SDK's push message, which is not here: only the types and members that the
 * callable wrappers use.
 */
package com.google.firebase.messaging;

public class RemoteMessage {
}
