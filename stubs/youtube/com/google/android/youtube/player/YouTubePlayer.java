/*
 * Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi.jar, which is not on Maven
 * Central). It holds only the members the app calls and plays nothing: the player records the id
 * given to loadVideo and shows it as text.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void setPlayerStyle(PlayerStyle style);

    void loadVideo(String videoId);

    enum PlayerStyle {
        DEFAULT
    }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }
}
