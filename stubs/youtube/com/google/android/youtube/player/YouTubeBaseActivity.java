/*
 * Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi.jar, which is not on Maven
 * Central). It holds only the members the app calls and plays nothing: the player records the id
 * given to loadVideo and shows it as text.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
