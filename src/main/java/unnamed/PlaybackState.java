/*
 * Tracks the current song's playback position in static state shared by all callers. update
 * records the track and a start time, and pause records when playback stopped. Both broadcast a
 * StateChanged intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

public class PlaybackState {
    /**
     * Set by pause. Reset to -1 by every update that is not ignored.
     */
    private static long pauseTime;
	private static PlayerState state;

	public static long getPauseTime() {
		return pauseTime;
	}

	public static PlayerState getState(Context context) {
		if(state == null){
			state = new PlayerState(context);
		}
		return state;
	}

	public static void update(Context context, String artist, String title, long timeMs, long duration, String player) {
		if(state == null){
			state = new PlayerState(context);
		}
		// An update at position 0 for the same artist, title and duration is ignored as a repeat.
		if(timeMs == 0 && TextUtils.equals(artist, state.artist) && TextUtils.equals(title, state.title) && duration == state.duration){
			Logger.logWarning(String.format("Ignore duplicate event with 0 position for %s - %s", artist, title));
			return;
		}

		pauseTime = -1;
		// A new artist or title clears the selected lyric line.
		if(!TextUtils.equals(artist, state.artist) || !TextUtils.equals(title, state.title)){
			state.lineIndex = -1;
		}
		state.artist = artist;
		state.title = title;
		state.duration = duration;
		state.player = player;
		long netDelay = "wa2".equals(player) ?
				500 :
				2500 ;

		
		// The elapsed position can be read later as uptime minus startTime. For example, uptime
		// 100000, timeMs 30000 and a player other than "wa2" give 100000 - 30000 - 2500 = 67500.
		state.startTime = SystemClock.uptimeMillis() - timeMs - netDelay;

		state.playing = true;
		context.sendBroadcast(new Intent("com.garnonor.andlyrics.StateChanged"));
	}

    public static void pause(Context context) {
        pauseTime = SystemClock.uptimeMillis();
		if(state == null){
			state = new PlayerState(context);
		}

        state.playing = false;
        context.sendBroadcast(new Intent("com.garnonor.andlyrics.StateChanged"));
    }
}
