package com.garnonor.andLyrics.activities;

import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestSupport.*;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garnonor.andLyrics.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric hosts the app. It starts the lyrics stand-in, opens the main screen, sends
 * the broadcast a player sends when the track given by -Dartist and -Dtitle starts, lets -Dseconds
 * (default 10) of it play and prints the screen. Left out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        freshStart();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        playerStarts(System.getProperty("artist"), System.getProperty("title"), 0);
        waitUntil(() -> activity.findViewById(R.id.pbLoading).getVisibility() != View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("seconds", 10)));

        TextView message = (TextView) activity.findViewById(R.id.tvMessage);
        System.out.println("\n" + activity.getTitle() + "\n" + activity.getSupportActionBar().getSubtitle() + "\n");
        if (message.getVisibility() == View.VISIBLE)
            System.out.println(message.getText() + "\n");
        System.out.println(LyricsFlowTest.screen(activity));
        service.stop();
    }
}
