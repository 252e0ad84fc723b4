/*
 * Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi.jar, which is not on Maven
 * Central). It holds only the members the app calls and plays nothing: the player records the id
 * given to loadVideo and shows it as text.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView videoText;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoText = new TextView(context);
        addView(videoText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Hands a new player to the listener at once; the stand-in needs no key and never fails. */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new Player(), false);
    }

    /** The player: records the style and the last video id it was given, and shows that id. */
    private class Player implements YouTubePlayer {
        PlayerStyle style = PlayerStyle.DEFAULT;
        String videoId;

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            this.style = style;
        }

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            videoText.setText(videoId);
        }
    }
}
