/*
 * Turns playback broadcasts from several external players and scrobblers into PlaybackState.pause
 * or PlaybackState.update calls. Each sender's extras are normalised to artist, track, position
 * and duration in milliseconds, plus a player name where one is sent. Actions it does not
 * recognise are ignored.
 */
package com.garnonor.andLyrics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import unnamed.PlaybackState;

public class ScrobbleIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("fm.last.android.playbackpaused".equals(action))
            PlaybackState.pause(context);
        else if ("fm.last.android.metachanged".equals(action)) {
            // Position and duration are passed on as sent, with 0 used when an extra is missing.
            PlaybackState.update(context,
                    intent.getStringExtra("artist"),
                    intent.getStringExtra("track"),
                    intent.getLongExtra("position", 0),
                    intent.getLongExtra("duration", 0),
                    intent.getStringExtra("player"));
        } else if ("com.adam.aslfms.notify.playstatechanged".equals(action)) {
            // State values below 2 count as playing, and any other value pauses. Position comes
            // from the stored pause time: -1 gives 0; otherwise it is the uptime elapsed since
            // then, e.g. uptime 50000 and pause time 20000 give 30000. Duration is multiplied by
            // 1000, so 240 becomes 240000.
            if (intent.getIntExtra("state", 0) < 2) {
                long pauseTime = PlaybackState.getPauseTime();
                long timeAlreadyPlayed = pauseTime == -1 ? 0 : SystemClock.uptimeMillis() - pauseTime;

                PlaybackState.update(context, intent.getStringExtra("artist"),
                        intent.getStringExtra("track"),
                        timeAlreadyPlayed,
                        intent.getLongExtra("duration", 0) * 1000,
                        intent.getStringExtra("app-name"));
            } else {
                PlaybackState.pause(context);
            }
        } else if ("net.jjc1138.android.scrobbler.action.MUSIC_STATUS".equals(action)) {
            // A missing playing extra counts as playing. Position uses the same pause-time rule as
            // above, duration is secs times 1000, and no player name is passed.
            if (intent.getBooleanExtra("playing", true)) {
                long pauseTime = PlaybackState.getPauseTime();
                long timeAlreadyPlayed = pauseTime == -1 ? 0 : SystemClock.uptimeMillis() - pauseTime;

                PlaybackState.update(context, intent.getStringExtra("artist"),
                        intent.getStringExtra("track"),
                        timeAlreadyPlayed,
                        intent.getLongExtra("secs", 0) * 1000,
                        null);
            } else {
                PlaybackState.pause(context);
            }
        }
    }
}
