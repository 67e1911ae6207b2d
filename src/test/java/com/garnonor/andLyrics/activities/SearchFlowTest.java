/*
 * Robolectric tests of the search screen and its return path to MainActivity. Searches are opened
 * with artist, title and query extras, or from the main screen's menu or message. results waits
 * until the search ends and turns the list, or the status text, into a string. pick taps a row and
 * hands the finished screen's result back to the main activity, so the tests can check what
 * MainActivity then shows or saves.
 */
package com.garnonor.andLyrics.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestSupport.*;

import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.garnonor.andLyrics.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import unnamed.TitleSpan;

@RunWith(RobolectricTestRunner.class)
public class SearchFlowTest {
    MainActivity main;

    @Before
    public void start() throws Exception {
        freshStart();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static SearchActivity open(Intent intent) {
        // setup runs create, start and resume, so the search started in onCreate is already
        // running.
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    static SearchActivity search(String artist, String title, String query) {
        return open(new Intent(context(), SearchActivity.class).putExtra("artist", artist).putExtra("title", title).putExtra("query", query));
    }

    /** Rows as "title / artist / type", once the search is done. */
    static String results(SearchActivity search) {
        // The progress bar goes away only when the search is marked complete, so rows read after
        // this are final.
        waitUntil(() -> search.findViewById(R.id.pbSearch).getVisibility() == View.GONE);
        ListView list = (ListView) search.findViewById(R.id.lvResults);
        if (list.getVisibility() != View.VISIBLE)
            return ((TextView) search.findViewById(R.id.tvStatus)).getText().toString();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.append(((TextView) row.findViewById(R.id.tvTitle)).getText()).append(" / ")
                    .append(((TextView) row.findViewById(R.id.tvArtist)).getText()).append(" / ")
                    .append(((TextView) row.findViewById(R.id.tvType)).getText()).append('\n');
        }
        return rows.toString();
    }

    /** The search the main screen starts from its menu. */
    SearchActivity openFromMenu() {
        // This item makes the main screen start SearchActivity for a result. Robolectric records
        // that start instead of running it, so it is opened by hand below.
        main.onOptionsItemSelected(new ActionMenuItem(main, 0, 0, 0, 0, "Search"));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), started.intent.getComponent().getClassName());
        return open(started.intent);
    }

    void pick(SearchActivity search, int position) {
        ListView list = (ListView) search.findViewById(R.id.lvResults);
        // The click runs onItemClick, which stores the pick, sets RESULT_OK and finishes.
        list.performItemClick(null, position, position);
        assertTrue(search.isFinishing());
        // Robolectric does not route results, so the finished screen's code and intent are passed
        // to MainActivity here.
        shadowOf(main).receiveResult(search.getIntent(),
                shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    @Test
    public void searchListsWhatTheServiceHoldsMarkedLrcOrTxt() {
        // The query equals the artist, so only the artist field is filled and the title is
        // searched as null. "Unknown" never reaches the search.
        assertEquals("Harbour Lights / Velvet Compass / LRC\nSalt and Static / Velvet Compass / LRC\n",
                results(search("Velvet Compass", "Unknown", "Velvet Compass")));
        // A search that ends before the screen is resumed still reports to it.
        ActivityController<SearchActivity> created = Robolectric.buildActivity(SearchActivity.class, new Intent(context(), SearchActivity.class)
                .putExtra("artist", "Mira Holt").putExtra("title", "Seven Small Lanterns")).create();
        // The search ends while the screen is only created. Its receiver was registered in
        // onCreate, so the rows are still there after resume.
        backgroundDone();
        assertEquals("Seven Small Lanterns / Mira Holt / TXT\n", results(created.start().resume().get()));
    }

    @Test
    public void pickShowsThoseLyricsForThePlayingTrack() {
        playerStarts("Velvet Compass", "Harbour Lights", 0);
        waitUntil(() -> LyricsFlowTest.screen(main).contains("Harbour lights are counting boats"));
        SearchActivity search = openFromMenu();
        ((EditText) search.findViewById(R.id.etTitle)).setText("");
        // Clearing the title and searching again lists every song by the artist.
        SearchActivity.startSearch(search);
        assertTrue(results(search).startsWith("Harbour Lights / Velvet Compass / LRC\nSalt and Static"));
        // Row 1 is a different song from the one playing.
        pick(search, 1);
        waitUntil(() -> LyricsFlowTest.screen(main).contains("Salt and static on the dial"));
        // The title stays the playing track's, because the pick returns the track the search was
        // opened for.
        assertEquals("Harbour Lights", main.getTitle().toString());
    }

    @Test
    public void pickForAnotherTrackSavesThemWithoutChangingTheScreen() {
        playerStarts("Velvet Compass", "Harbour Lights", 0);
        SearchActivity search = openFromMenu();
        results(search);
        // The track changes while the search screen is open.
        playerStarts("Mira Holt", "Seven Small Lanterns", 0);
        waitUntil(() -> LyricsFlowTest.screen(main).contains("Seven small lanterns"));
        pick(search, 0);
        File saved = new File(lyricsFolder(), "Velvet Compass - Harbour Lights.lrc");
        // The pick is saved under the track the search was opened for, not the one now playing.
        waitUntil(saved::isFile);
        // The screen keeps showing the newly playing track.
        assertTrue(LyricsFlowTest.screen(main).contains("Seven small lanterns"));
    }

    @Test
    public void unknownTrackShowsNoResultsAndServiceDownTheNetworkText() throws Exception {
        assertEquals(context().getString(R.string.noResults), results(search("Nobody", "Nothing", null)));
        serviceDown();
        assertEquals(context().getString(R.string.netProblem), results(search("Nobody", "Else", null)));
    }

    @Test
    public void tappingTheTitleInTheNotFoundMessageSearchesTheTitleAlone() {
        playerStarts("Someone Else", "Harbour Lights", 0);
        TextView message = (TextView) main.findViewById(R.id.tvMessage);
        waitUntil(() -> message.getText() instanceof Spanned && main.findViewById(R.id.pbLoading).getVisibility() == View.GONE);
        Spanned text = (Spanned) message.getText();
        TitleSpan[] spans = text.getSpans(0, text.length(), TitleSpan.class);
        // The span covers just the title inside the not-found message.
        assertEquals("Harbour Lights", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        spans[0].onClick(message);

        SearchActivity search = open(shadowOf(main).getNextStartedActivityForResult().intent);
        assertEquals("", ((EditText) search.findViewById(R.id.etArtist)).getText().toString());
        // Tapping the title makes it the query, so the artist field stays empty and the artist is
        // searched as null.
        assertNull(SearchActivity.getArtist(search));
        assertEquals("Harbour Lights / Velvet Compass / LRC\n", results(search));
    }

    @Test
    public void theKeyboardSearchKeyStartsASearch() {
        SearchActivity search = search("Nobody", "Nothing", null);
        results(search);
        ((EditText) search.findViewById(R.id.etArtist)).setText("mira holt");
        EditText title = (EditText) search.findViewById(R.id.etTitle);
        title.setText("");
        // The search key action on either field runs a new search with the fields' current text.
        title.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Seven Small Lanterns / Mira Holt / TXT\n", results(search));
    }
}
