/*
 * Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi.jar, which is not on Maven
 * Central). It holds only the members the app calls and plays nothing: the player records the id
 * given to loadVideo and shows it as text.
 */
package com.google.android.youtube.player;

/** Why an initialization failed. The stand-in never fails, so it reports no result. */
public enum YouTubeInitializationResult {
}
