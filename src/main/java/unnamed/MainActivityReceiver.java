package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garnonor.andLyrics.activities.MainActivity;

/**
 * Reacts to playback updates by loading lyrics and updating the play state.
 */
public class MainActivityReceiver extends BroadcastReceiver {
    final MainActivity activity;

    public MainActivityReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Lyrics load only with both title and artist set, and either playback running or a null
        // intent, which forces the load regardless of playback.
        Logger.logVerbose(MainActivity.getPlaybackState(activity).toString());

        // The metadata is set. Load the lyrics.
        if(MainActivity.getPlaybackState(activity).getTitle() != null && MainActivity.getPlaybackState(activity).getArtist() != null
                && (MainActivity.getPlaybackState(activity).isPlaying() || intent == null)) {

            LrcLyrics lrcLyrics = MainActivity.getLyricPlayer(activity).getLyrics();
            // A current-track match restarts the player from the track's start time; anything else
            // goes through reloadLyrics.
            if(MainActivity.isCurrentTrack(activity, lrcLyrics)) {
                MainActivity.getLyricPlayer(activity).play(MainActivity.getPlaybackState(activity).getStartTime());
            }
            else {
                MainActivity.reloadLyrics(activity);
            }
        }

        // Not playing: stop the lyric player.
        if(!MainActivity.getPlaybackState(activity).isPlaying()) {
            MainActivity.getLyricPlayer(activity).stop();
        }

        // Runs on every broadcast, whether or not lyrics were loaded.
        MainActivity.setPlayState(activity, MainActivity.getPlaybackState(activity).isPlaying());
    }
}
