/*
 * Robolectric tests that drive MainActivity end to end: a player broadcast starts a track, lyrics
 * load in the background, and the tests read the lyric lines and message text straight from the
 * views. waitUntil polls for background loads, and later moves the main looper's clock so timed
 * line changes run. The helpers at the top turn the screen into plain strings for assertions. Each
 * test starts from freshStart and a newly set-up activity.
 */
package com.garnonor.andLyrics.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestSupport.*;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnonor.andLyrics.R;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LyricsFlowTest {
    MainActivity activity;

    @Before
    public void start() throws Exception {
        // freshStart runs before the activity is built, so the activity reads the state that
        // freshStart leaves.
        freshStart();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The line texts shown, the current one (bold) marked with ">". */
    static String screen(MainActivity activity) {
        LinearLayout lines = (LinearLayout) activity.findViewById(R.id.llLyrics);
        StringBuilder shown = new StringBuilder();
        // The loop starts at index 1 and stops before the last child, so the first and last
        // children of llLyrics are never read. Only the children between them count as lyric
        // lines.
        for (int i = 1; i < lines.getChildCount() - 1; i++) {
            TextView line = (TextView) lines.getChildAt(i);
            if (line.getVisibility() != View.VISIBLE)
                continue;
            Typeface face = line.getTypeface();
            // The current line is found only by its bold typeface. A line with no typeface set
            // counts as not current.
            boolean current = face != null && face.getStyle() == Typeface.BOLD;
            // Word joiner characters (U+2060) are removed so expected strings can be written as
            // plain text.
            shown.append(current ? "> " : "  ").append(line.getText().toString().replace("\u2060", "")).append('\n');
        }
        return shown.toString();
    }

    static String message(MainActivity activity) {
        TextView message = (TextView) activity.findViewById(R.id.tvMessage);
        // A hidden message reads as an empty string, so an equals check in waitUntil keeps failing
        // until the message is visible.
        return message.getVisibility() == View.VISIBLE ? message.getText().toString() : "";
    }

    void playUntilShown(String artist, String title, String firstLine) {
        playerStarts(artist, title, 0);
        // Waits until the first line is both shown and marked current, not merely loaded.
        waitUntil(() -> screen(activity).contains("> " + firstLine));
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    static void later(int seconds) {
        // Runs every main-looper task due within that many seconds, which is how timed line
        // changes are reached without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void playerBroadcastShowsLyricsAndFollowsTheTrack() {
        playUntilShown("Velvet Compass", "Harbour Lights", "Harbour lights are counting boats");
        // Ten seconds into the track, the third line of the first verse is current. This shows the
        // position advances on its own after the start broadcast.
        later(10);
        assertTrue(screen(activity), screen(activity).contains("  Gulls are writing on the wind\n> Words the tide will never know\n  Keep"));
        assertEquals("Harbour Lights", activity.getTitle().toString());
        assertEquals("Velvet Compass", activity.getSupportActionBar().getSubtitle());
        // Lyrics found online are written to the lyrics folder as "artist - title.lrc".
        assertTrue(new File(lyricsFolder(), "Velvet Compass - Harbour Lights.lrc").isFile());
    }

    @Test
    public void lyricsInTheFolderShowWithTheServiceDown() throws Exception {
        lyricsFolder().mkdirs();
        try (FileWriter out = new FileWriter(new File(lyricsFolder(), "Ann Example - Folder Song.lrc"))) {
            // Two timed lines, so the file is read as synchronised lyrics.
            out.write("[00:00.00]From the folder\n[00:30.00]Second line\n");
        }
        serviceDown();
        // With the service down, these lines can only come from the file written above.
        playUntilShown("Ann Example", "Folder Song", "From the folder");
    }

    @Test
    public void unknownTrackShowsNotFoundAndServiceDownTheNetworkMessage() throws Exception {
        playerStarts("Nobody", "Nothing Known", 0);
        // The format takes the title first, then the artist.
        String notFound = String.format(activity.getString(R.string.lyricsNotFoundFormat), "Nothing Known", "Nobody");
        waitUntil(() -> message(activity).equals(notFound));
        assertEquals(View.GONE, view(R.id.pbLoading).getVisibility());

        serviceDown();
        playerStarts("Nobody", "Other Unknown", 0);
        waitUntil(() -> message(activity).equals(activity.getString(R.string.netProblem)));

        // A player that sends no artist, while a load ends with nothing found.
        playerStarts(null, "Nothing Known", 0);
        // Calls the load callback directly with nothing loaded, so the message is built from the
        // track state of the broadcast just sent.
        activity.onLyricsLoaded(null, null);
        // A missing artist fills its place in the message with an empty string.
        assertEquals(String.format(activity.getString(R.string.lyricsNotFoundFormat), "Nothing Known", ""), message(activity));
    }

    @Test
    public void pauseStopsTheLineChanges() {
        playUntilShown("Velvet Compass", "Harbour Lights", "Harbour lights are counting boats");
        context().sendBroadcast(new Intent("fm.last.android.playbackpaused"));
        // The pause broadcast is delivered first, so the clock advance that follows runs with
        // playback paused.
        idle();
        later(10);
        // After ten paused seconds the first line is still current, unlike the playing case above.
        assertTrue(screen(activity), screen(activity).startsWith("> Harbour lights are counting boats"));
    }

    /** Records the key event each media broadcast carries as it is sent. */
    public static class RecordingActivity extends MainActivity {
        /**
         * Each entry is "action keycode down|up". Only the two-argument sendOrderedBroadcast is
         * recorded.
         */
        final List<String> keys = new ArrayList<>();

        @Override
        public void sendOrderedBroadcast(Intent intent, String permission) {
            KeyEvent key = intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
            // getParcelableExtra is read without a null check, so a recorded broadcast without a
            // key event would throw here.
            keys.add(intent.getAction() + " " + key.getKeyCode() + (key.getAction() == KeyEvent.ACTION_DOWN ? " down" : " up"));
            super.sendOrderedBroadcast(intent, permission);
        }
    }

    @Test
    public void transportButtonsSendMediaKeysAndWaitForThePlayer() {
        RecordingActivity activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        int[][] buttons = {{R.id.btnPrev, R.id.pbPrev, KeyEvent.KEYCODE_MEDIA_PREVIOUS},
                {R.id.btnPlayPause, R.id.pbPlayPause, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE},
                {R.id.btnNext, R.id.pbNext, KeyEvent.KEYCODE_MEDIA_NEXT}};
        long position = 0;
        for (int[] button : buttons) {
            activity.keys.clear();
            activity.findViewById(button[0]).performClick();
            String key = "android.intent.action.MEDIA_BUTTON " + button[2];
            // One tap sends exactly two ordered MEDIA_BUTTON broadcasts: key down, then key up.
            assertEquals(List.of(key + " down", key + " up"), activity.keys);
            // The tapped button is swapped for its progress bar until the player reports back.
            assertEquals(View.INVISIBLE, activity.findViewById(button[0]).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(button[1]).getVisibility());

            // Positions 1500, 3000 and 4500 give a new position for each button. The next two
            // checks show that a player broadcast brings the button back.
            playerStarts("Velvet Compass", "Harbour Lights", position += 1500);
            assertEquals(View.VISIBLE, activity.findViewById(button[0]).getVisibility());
            assertEquals(View.INVISIBLE, activity.findViewById(button[1]).getVisibility());
            // While playing, the play/pause button shows the pause icon.
            assertEquals(R.drawable.ic_media_pause, shadowOf(((ImageView) activity.findViewById(R.id.btnPlayPause)).getDrawable()).getCreatedFromResId());
        }
        context().sendBroadcast(new Intent("fm.last.android.playbackpaused"));
        idle();
        assertEquals(R.drawable.ic_media_play, shadowOf(((ImageView) activity.findViewById(R.id.btnPlayPause)).getDrawable()).getCreatedFromResId());
    }

    void touchLyrics() {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same spot and time make a tap with no scroll.
        view(R.id.scrollView).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view(R.id.scrollView).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    @Test
    public void touchTurnsAutoScrollOffAndItsButtonBackOn() {
        playUntilShown("Velvet Compass", "Harbour Lights", "Harbour lights are counting boats");
        assertEquals(View.GONE, view(R.id.btnAutoScroll).getVisibility());
        touchLyrics();
        // A tap on synchronised lyrics stops following the current line and offers the button to
        // resume it.
        assertEquals(View.VISIBLE, view(R.id.btnAutoScroll).getVisibility());
        view(R.id.btnAutoScroll).performClick();
        assertEquals(View.GONE, view(R.id.btnAutoScroll).getVisibility());
    }

    @Test
    public void plainLyricsOfferNoAutoScroll() {
        playerStarts("Mira Holt", "Seven Small Lanterns", 0);
        waitUntil(() -> screen(activity).contains("Seven small lanterns along the old wall"));
        touchLyrics();
        // Plain lyrics have no current line to follow, so the button stays hidden.
        assertEquals(View.GONE, view(R.id.btnAutoScroll).getVisibility());
    }

    /** Two fingers, the second moving along x through the given positions. */
    void pinch(int... secondX) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The second finger gets pointer id 1. Both fingers share y = 100, so their distance is
        // the second x minus 100.
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 100;
        at[0].y = at[1].y = 100;
        long time = SystemClock.uptimeMillis();
        View lyrics = view(R.id.scrollView);
        lyrics.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        at[1].x = secondX[0];
        // The pointer index 1 sits in the action's index bits (shift 8), marking the second finger
        // going down.
        lyrics.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        for (int x : secondX) {
            at[1].x = x;
            // Each move is 10 ms after the last one.
            lyrics.dispatchTouchEvent(MotionEvent.obtain(time, time += 10, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        lyrics.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_POINTER_UP | 1 << 8, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void pinchChangesTheLyricSizeWithinLimitsAndKeepsIt() {
        playUntilShown("Velvet Compass", "Harbour Lights", "Harbour lights are counting boats");
        TextView line = (TextView) ((LinearLayout) view(R.id.llLyrics)).getChildAt(1);
        // Fingers 300 to 700 px apart; scaling starts at 400, then each step applies its own factor.
        pinch(400, 500, 600, 700, 800);
        assertEquals(16.912, line.getTextSize(), 0.01);
        // Twelve pinches out far past any growth need; the size stops at the 100 upper limit.
        for (int i = 0; i < 12; i++)
            pinch(400, 1000, 3000, 6000, 9000);
        assertEquals(100f, line.getTextSize(), 0.01);
        for (int i = 0; i < 12; i++)
            pinch(9000, 6000, 3000, 1000, 400);
        assertEquals(8f, line.getTextSize(), 0.01);
        // The size is saved to the default SharedPreferences as "fontSize" in the background, so
        // the test polls for it.
        waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(context()).getFloat("fontSize", 0) == 8f);
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A new MainActivity starts from the saved size, not the default.
        assertEquals(8f, MainActivity.getFontSize(next), 0.01);
    }
}
