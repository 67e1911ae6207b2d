/*
 * Drives the main screen and the settings screen together under Robolectric to check that changed
 * preferences take effect when the user comes back, that the folder picker keeps or discards its
 * choice, that the store, about and FAQ entries start the right screens, and that the welcome and
 * rate dialogs show and record answers. Each test starts from freshStart and a set-up main
 * activity. openSettings pauses the main controller and builds the settings activity from the
 * intent the main screen started, and leave undoes that in lifecycle order so the main screen's
 * resume sees the new preferences. Playback is simulated by broadcasting a track start and waiting
 * for a lyric line to appear.
 */
package com.garnonor.andLyrics.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestSupport.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.garnonor.andLyrics.R;

import java.io.File;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class SettingsFlowTest {
    /**
     * Kept so openSettings and leave pause and resume the same main activity instance that the
     * tests assert on.
     */
    ActivityController<MainActivity> mainController;
    MainActivity main;

    @Before
    public void start() throws Exception {
        freshStart();
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        // Runs work posted during setup, such as the first-run dialog, before a test looks at the
        // screen.
        idle();
    }

    /** Leaves the main screen for the settings screen, as its menu item does. */
    ActivityController<PreferenceActivity> openSettings() {
        // Calls the options handler directly, as a menu tap would, and relies on it starting the
        // settings screen through an intent the shadow records.
        main.onOptionsItemSelected(new ActionMenuItem(main, 0, 1, 0, 0, "Settings"));
        // Main is paused before settings is built, matching a real screen switch, so its later
        // resume is what picks up changed settings.
        mainController.pause();
        return Robolectric.buildActivity(PreferenceActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** Back to the main screen. */
    void leave(ActivityController<PreferenceActivity> settings) {
        // Settings pauses, main resumes, then settings stops, the order of a real return; the idle
        // lets work posted by main's resume run.
        settings.pause();
        mainController.resume();
        settings.stop();
        idle();
    }

    /**
     * Clicks the row whose adapter item equals item, or whose Preference key equals it, so plain
     * string lists such as the folder picker and preference screens can both be driven by name;
     * fails the test when no row matches.
     */
    static void click(ListView list, Object item) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            if (item.equals(adapter.getItem(i)) || adapter.getItem(i) instanceof Preference && item.equals(((Preference) adapter.getItem(i)).getKey())) {
                // No row view is passed; the row index serves as both position and id.
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        fail(item + " not listed");
    }

    /**
     * Waits rather than idling once, because lyrics arrive from background threads; returns only
     * when the line is on the main screen.
     */
    void play(String artist, String title, String line) {
        playerStarts(artist, title, 0);
        waitUntil(() -> LyricsFlowTest.screen(main).contains(line));
    }

    @Test
    public void centringAndKeepScreenOnApplyWhenTheMainScreenReturns() {
        play("Velvet Compass", "Harbour Lights", "Harbour lights");
        View header = main.findViewById(R.id.lyricsHeader);
        // A zero header height shows centring is off before the settings change.
        assertEquals(0, header.getLayoutParams().height);
        ActivityController<PreferenceActivity> settings = openSettings();
        click(settings.get().getListView(), "centerCurrentLine");
        click(settings.get().getListView(), "keepScreenOn");
        leave(settings);
        int height = main.findViewById(R.id.scrollView).getHeight();
        // Guards that layout has run, since with a height of 0 the half-height checks below would
        // pass trivially.
        assertTrue(height > 0);
        // Header and footer each get half the scroll view height, for example 400 each for a
        // height of 800, so a line can scroll to the middle.
        assertEquals(height / 2, header.getLayoutParams().height);
        assertEquals(height / 2, main.findViewById(R.id.lyricsFooter).getLayoutParams().height);
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    AlertDialog folderDialog(ActivityController<PreferenceActivity> settings) {
        click(settings.get().getListView(), "lyricsPath");
        // The picker is the dialog opened by the click on the lyricsPath entry.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aChosenFolderGetsTheNextLyricsAndCancelKeepsIt() {
        // Two folder levels give the picker something to walk down and back up.
        File down = new File(lyricsFolder(), "down");
        new File(down, "deeper").mkdirs();
        ActivityController<PreferenceActivity> settings = openSettings();
        AlertDialog dialog = folderDialog(settings);
        ListView folders = (ListView) dialog.findViewById(R.id.listView);
        click(folders, "down");
        click(folders, "deeper");
        // ".." goes back up one level, so after down, deeper, .. the current path is down again.
        click(folders, "..");
        assertEquals(down.getAbsolutePath(), ((TextView) dialog.findViewById(R.id.tvCurrentPath)).getText().toString());
        // OK stores down as the lyrics folder.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        dialog = folderDialog(settings);
        click((ListView) dialog.findViewById(R.id.listView), "deeper");
        // Cancel after moving into deeper must leave the stored folder, and the summary, at down.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(down.getAbsolutePath(), settings.get().findPreference("lyricsPath").getSummary());
        leave(settings);

        play("Velvet Compass", "Salt and Static", "Salt and static");
        // The next fetched song is saved into the chosen folder as "Artist - Title.lrc".
        assertTrue(new File(down, "Velvet Compass - Salt and Static.lrc").isFile());
    }

    @Test
    public void entriesOpenTheAppStoreAboutAndFaq() throws Exception {
        PreferenceActivity settings = openSettings().get();
        click(settings.getListView(), "rateApp");
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The rate entry opens a market URI for the app's own package.
        assertEquals("market://details?id=com.garnonor.andLyrics", store.getDataString());

        // Lets background threads started so far end before the next screens are built.
        backgroundDone();
        click(settings.getListView(), "about");
        // The about screen is built from the intent settings started, as a real launch would build
        // it.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("andLyrics v1.0", ((TextView) about.findViewById(R.id.tvAppNameVersion)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.tvSupportedPlayers)).getText().toString().contains("Scrobble Droid"));

        for (String language : new String[] {"de", "ru"}) {
            // The default locale picks the FAQ page: "ru" gets its own page and "de" falls back to
            // "en".
            Locale.setDefault(new Locale(language));
            click(settings.getListView(), "faq");
            FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
            String page = shadowOf((WebView) faq.findViewById(R.id.webView)).getLastLoadedUrl();
            assertEquals("file:///android_asset/faq/" + (language.equals("ru") ? "ru" : "en") + ".htm", page);
            assertTrue(new String(faq.getAssets().open(page.substring(22)).readAllBytes(), "UTF-8").contains("andLyrics"));
        }
        // Restores the default locale so later tests do not run in Russian.
        Locale.setDefault(Locale.US);
    }

    /**
     * Idles first so a fragment shown by posted work has been added; returns null when no fragment
     * has the tag, which tests use to assert a dialog was not shown.
     */
    AlertDialog dialog(MainActivity activity, String tag) {
        idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : (AlertDialog) fragment.getDialog();
    }

    @Test
    public void welcomeShowsUntilDontShowAgainIsTickedAndOk() {
        AlertDialog welcome = dialog(main, "firstRunDialog");
        assertTrue(welcome.isShowing());
        // OK without ticking the box must not stop the dialog from coming back.
        welcome.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        welcome = dialog(second, "firstRunDialog");
        // Ticking chkRead before OK is what keeps the third start free of the dialog.
        welcome.findViewById(R.id.chkRead).performClick();
        welcome.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertNull(dialog(Robolectric.buildActivity(MainActivity.class).setup().get(), "firstRunDialog"));
    }

    /**
     * Sets the counter to 3 and the last-shown time 25 hours back (25 × 3600 × 1000 = 90,000,000
     * ms), so more than a day has passed; then plays a track, answers with button and checks the
     * stored counter and that the dialog is gone.
     */
    void rateAfter(String artist, String title, String line, int button, int stored) {
        PrefsStore prefs = MainActivity.getSettings(main);
        prefs.setInt("rateAlertShowed", 3);
        prefs.setLong("rateAlertShowedDate", System.currentTimeMillis() - 25 * 3600 * 1000L);
        play(artist, title, line);
        dialog(main, "rateAppDialog").getButton(button).performClick();
        idle();
        assertEquals(stored, prefs.getInt("rateAlertShowed", 0));
        assertNull(dialog(main, "rateAppDialog"));
    }

    @Test
    public void rateDialogWaitsForTheFilesAndADayAndStoresTheAnswer() throws Exception {
        lyricsFolder().mkdirs();
        new File(lyricsFolder(), "Ann Example - Folder Song.lrc").createNewFile();
        PrefsStore prefs = MainActivity.getSettings(main);
        prefs.setInt("rateAlertShowed", 3);
        play("Velvet Compass", "Harbour Lights", "Harbour lights");
        // With the counter at 3 but no backdated time, the first play shows no dialog.
        assertNull(dialog(main, "rateAppDialog"));
        // The neutral answer moves the counter from 3 to 6.
        rateAfter("Velvet Compass", "Salt and Static", "Salt and static", DialogInterface.BUTTON_NEUTRAL, 6);

        prefs.setInt("rateAlertShowed", 3);
        play("The Quiet Engines", "Northbound Morning", "Coffee steaming");
        // Resetting only the counter, without backdating the time, still shows no dialog.
        assertNull(dialog(main, "rateAppDialog"));

        // Both the negative and the positive answer store -1.
        rateAfter("Mira Holt", "Seven Small Lanterns", "Seven small lanterns", DialogInterface.BUTTON_NEGATIVE, -1);
        rateAfter("Velvet Compass", "Harbour Lights", "Harbour lights", DialogInterface.BUTTON_POSITIVE, -1);
        // The positive answer also starts the same intent the settings rate entry uses.
        assertEquals(PreferenceActivity.rateAppIntent, shadowOf(main).getNextStartedActivity());
    }
}
