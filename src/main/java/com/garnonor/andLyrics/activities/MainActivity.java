/*
 * Main screen. It shows the lyrics for the track held in the shared PlayerState, highlights the
 * current line as LyricPlayer reports it through onLineChanged, and auto-scrolls to keep that line
 * in view. Lyrics arrive through LyricsLoader callbacks, and playback changes arrive through a
 * receiver registered between onResume and onPause. The transport buttons send media key
 * broadcasts and show a spinner until setPlayState reports back. The static methods at the end let
 * helper classes reach private state and methods.
 */
package com.garnonor.andLyrics.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.garnonor.andLyrics.R;

import java.util.Date;
import java.util.List;

import unnamed.Analytics;
import unnamed.AvailabilityState;
import unnamed.ArtistSpan;
import unnamed.FontScaleListener;
import unnamed.HeightLayoutListener;
import unnamed.LayoutReadyListener;
import unnamed.LrcLine;
import unnamed.LrcLyrics;
import unnamed.LyricInfo;
import unnamed.LyricPlayer;
import unnamed.LyricStatus;
import unnamed.LyricsCallback;
import unnamed.LyricsListener;
import unnamed.LyricsLoader;
import unnamed.LyricsStorage;
import unnamed.MainActivityReceiver;
import unnamed.MessageSender;
import unnamed.ActivityTouchListener;
import unnamed.PlayerState;
import unnamed.PlaybackState;
import unnamed.PrefsStore;
import unnamed.RateAppDialog;
import unnamed.SmallButtonSpan;
import unnamed.TitleSpan;
import unnamed.WelcomeDialogFragment;

public class MainActivity extends SherlockFragmentActivity implements View.OnClickListener,
        LyricsListener, LyricsCallback {

    /**
     * Registered only between onResume and onPause; onResume also calls it once directly.
     */
    private final BroadcastReceiver stateReceiver = new MainActivityReceiver(this);
    private final View.OnTouchListener scrollTouchListener = new ActivityTouchListener(this);

    /**
     * Set while the rate dialog is shown. Static, so it is shared by every instance and can be
     * read without one through isRateAlertShown.
     */
    private static boolean rateAlertShown;
    /**
     * LrcLine list from the last onLyricsLoaded call. onLineChanged loops over it, so it must be
     * set before any line change arrives.
     */
    private List lyrics;
    private float fontSize;
    private PrefsStore settings;
    private LyricsLoader lyricsFetcher;
    /**
     * Built with a null callback. It loads search results for a track other than the current one
     * without touching this screen.
     */
    private LyricsLoader backgroundFetcher;
    private LinearLayout lyricsContainer;
    private TextView messageView;
    private ImageView playPauseButton;
    private ScrollView scrollView;
    private View lyricsHeader, lyricsFooter, nextButton, prevButton, nextProgress, prevProgress,
            playPauseProgress, autoScrollButton, loadingView;
    private PlayerState playbackState;
    private LyricPlayer lyricsPresenter;
    private ScaleGestureDetector scaleDetector;
    private BitmapDrawable searchIcon;
    private boolean welcomeShown;
    /**
     * viewHeight is the scroll view height passed in through setViewHeight. Until then it is 0, so
     * centring and header sizing both work out to 0.
     */
    private int viewHeight = 0, notPlayedColor, playedColor;
    private AvailabilityState autoScrollState = AvailabilityState.ENABLED;

    /**
     * Must run after setContentView. It also installs the listeners, so onClick only ever sees
     * these four buttons.
     */
    private void findViews() {
        lyricsHeader = findViewById(R.id.lyricsHeader);
        lyricsFooter = findViewById(R.id.lyricsFooter);

        lyricsContainer = (LinearLayout) findViewById(R.id.llLyrics);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        messageView = (TextView) findViewById(R.id.tvMessage);
        loadingView = findViewById(R.id.pbLoading);

        scrollView.setOnTouchListener(scrollTouchListener);

        autoScrollButton = findViewById(R.id.btnAutoScroll);
        autoScrollButton.setOnClickListener(this);

        playPauseButton = (ImageView) findViewById(R.id.btnPlayPause);
        playPauseButton.setOnClickListener(this);

        prevButton = findViewById(R.id.btnPrev);
        prevButton.setOnClickListener(this);

        nextButton = findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);

        prevProgress = findViewById(R.id.pbPrev);
        nextProgress = findViewById(R.id.pbNext);
        playPauseProgress = findViewById(R.id.pbPlayPause);
    }

    private void scrollToCurrentLine() {
        // Skips when auto-scroll is not enabled, or when child lineIndex+1 does not exist or would
        // be the footer.
        if (autoScrollState != AvailabilityState.ENABLED || lyricsContainer.getChildCount() <= playbackState.lineIndex + 2)
            return;

        int offset = 0;

        for (int i = 0; i < playbackState.lineIndex + 1; i++)
            offset += lyricsContainer.getChildAt(i).getHeight();

        int lineHeight = lyricsContainer.getChildAt(playbackState.lineIndex + 1).getHeight();

        offset -= (viewHeight - lineHeight) / 2;
        // Negative offsets, such as for early lines, are clamped so the scroll stops at the top.
        if (offset < 0)
            offset = 0;

        scrollView.smoothScrollTo(0, offset);
    }

    private void styleLine(TextView view, LyricStatus state) {
        view.setTypeface(null, state == LyricStatus.CURRENT ? Typeface.BOLD : Typeface.NORMAL);
        view.setTextColor(state == LyricStatus.NOT_PLAYED ? notPlayedColor : playedColor);
    }

    /**
     * Sends a down event and then an up event as two ordered broadcasts. putExtra replaces the key
     * event on the same intent, so each broadcast carries one action.
     */
    private void sendMediaKey(int keyCode) {
        Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
        intent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        sendOrderedBroadcast(intent, null);
        intent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        sendOrderedBroadcast(intent, null);
    }

    /**
     * Undoes the button-to-spinner swap made in onClick for all three buttons, whichever one was
     * pressed, then picks the icon from isPlaying.
     */
    private void updatePlayButton(boolean isPlaying) {
        switchVisibility(nextProgress, nextButton);
        switchVisibility(playPauseProgress, playPauseButton);
        switchVisibility(prevProgress, prevButton);

        playPauseButton.setImageResource(
                isPlaying ? R.drawable.ic_media_pause : R.drawable.ic_media_play);
    }

    private void switchVisibility(View hide, View show) {
        hide.setVisibility(View.INVISIBLE);
        show.setVisibility(View.VISIBLE);
    }

    /**
     * Request code 0 is what onActivityResult checks to handle the chosen search result.
     */
    private void launchSearch(String artist, String title, String query) {
        Intent intent = new Intent(this, SearchActivity.class)
                .putExtra("artist", artist)
                .putExtra("query", query)
                .putExtra("title", title);

        startActivityForResult(intent, 0);
    }

    private void reloadCurrentLyrics() {
        showLoading(playbackState.getArtist(), playbackState.getTitle());
        lyricsFetcher.loadLyrics(playbackState.getArtist(), playbackState.getTitle());
    }

    /**
     * Hides the lyrics, shows the loading message and spinner, titles the action bar with the
     * track, and resets the presenter before a new load starts.
     */
    private void showLoading(String artist, String title) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(R.string.loading);

        loadingView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);

        setTitle(title);
        getSupportActionBar().setSubtitle(artist);

        lyricsPresenter.reset();
    }

    /**
     * Header and footer share one LayoutParams object. With centring on, each is half the view
     * height, e.g. viewHeight 800 gives 400, so the first and last lines can reach the middle.
     */
    private void updateLayoutHeights() {
        ViewGroup.LayoutParams params = lyricsHeader.getLayoutParams();
        boolean centralize = settings.getBoolean("centerCurrentLine", false);

        params.height = centralize ? viewHeight / 2 : 0;

        lyricsHeader.setLayoutParams(params);
        lyricsFooter.setLayoutParams(params);
        // A new global layout listener is added on every call, including every onResume.
        lyricsHeader.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
    }

    /**
     * The container always has the header first and the footer last, so it holds childCount - 2
     * line views. These views are reused across tracks: missing ones are added, and spare ones are
     * hidden.
     */
    private void displayLyrics(List lines) {
        messageView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);

        final int count = lines.size();

        // Adds only the shortfall just after the header. Example: header and footer only (2
        // children) with 10 lines adds 10; 12 existing line views and 10 lines add none.
        for (int i = count - lyricsContainer.getChildCount() + 2; i > 0; i--) {//first and last children must be our header/footer views
            TextView view = new TextView(this);

            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER_HORIZONTAL);

            lyricsContainer.addView(view, 1);
        }

        for (int i = 0; i < count; i++) {
            LrcLine line = (LrcLine) lines.get(i);
            TextView tv = (TextView) lyricsContainer.getChildAt(i + 1);//skipping header

            tv.setText(line.getText() + "\u2060");
            styleLine(tv, LyricStatus.NOT_PLAYED);
            tv.setVisibility(View.VISIBLE);
            tv.setTextSize(fontSize);
        }

        // Leftover views from a longer earlier track are set to GONE rather than removed, so later
        // tracks can reuse them.
        for (int i = count; i < lyricsContainer.getChildCount() - 2; i++) //hiding excess lines, keeping header and footer
            lyricsContainer.getChildAt(i + 1).setVisibility(View.GONE);

        scrollView.scrollTo(0, 0);
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a track with no artist still matches lyrics
     * that have no source artist.
     */
    private boolean matchesCurrentTrack(LrcLyrics lyrics) {
        return lyrics != null && TextUtils.equals(lyrics.getSourceArtist(), playbackState.getArtist()) && TextUtils.equals(lyrics.getSourceTitle(), playbackState.getTitle());
    }

    @Override
    public void onClick(View view) {
        // Each transport button swaps to its spinner after sending its key. The spinner stays
        // until updatePlayButton runs.
        switch (view.getId()) {
            case R.id.btnNext:
                sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
                switchVisibility(nextButton, nextProgress);
                break;
            case R.id.btnPlayPause:
                sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                switchVisibility(playPauseButton, playPauseProgress);
                break;
            case R.id.btnPrev:
                sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                switchVisibility(prevButton, prevProgress);
                break;
            // Turns auto-scroll back on (which hides this button again) and jumps to the current
            // line at once.
            case R.id.btnAutoScroll:
                setAutoScrollState(AvailabilityState.ENABLED);
                scrollToCurrentLine();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playbackState = PlaybackState.getState(this);

        // welcomeShown survives recreation, so the welcome dialog is shown at most once per
        // activity lifetime.
        if (savedInstanceState != null)
            welcomeShown = savedInstanceState.getBoolean("welcomeShowed", false);

        setContentView(R.layout.main);
        findViews();
        messageView.setMovementMethod(LinkMovementMethod.getInstance());

        searchIcon = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_menu_search_holo_light).mutate();

        // Icon size in pixels is the message text size, which is already in pixels.
        int size = (int) messageView.getTextSize();

        searchIcon.setBounds(0, 0, size, size);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new HeightLayoutListener(this));

        settings = new PrefsStore(this);
        fontSize = settings.getFloat("fontSize", 16.0F);
        scaleDetector = new ScaleGestureDetector(this, new FontScaleListener(this));
        // Must come after findViews, because it changes autoScrollButton's visibility. The button
        // stays hidden until lyrics load.
        setAutoScrollState(AvailabilityState.NOT_AVAILABLE);

        notPlayedColor = getResources().getColor(R.color.notPlayedLine);
        playedColor = getResources().getColor(R.color.playedLine);
        lyricsPresenter = new LyricPlayer(new Handler(), this);
        lyricsFetcher = new LyricsLoader(this, this);
        backgroundFetcher = new LyricsLoader(this, null);

        // No welcome dialog when the setting is off or it has already been shown.
        if (!settings.getBoolean("showWelcome", true) || welcomeShown)
            return;

        FragmentManager fragmentManager = getSupportFragmentManager();
        welcomeShown = true;

        // After recreation the fragment manager may already hold the dialog, so a second one is
        // not added.
        if (fragmentManager.findFragmentByTag("firstRunDialog") != null)
            return;

        WelcomeDialogFragment dialog = WelcomeDialogFragment.newInstance();
        dialog.show(fragmentManager, "firstRunDialog");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 0, 0, R.string.mnSearch).setIcon(R.drawable.ic_menu_search_holo_light)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, 1, 0, R.string.mnSettings).setIcon(R.drawable.ic_menu_settings_holo_light)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and closes both loaders when the activity is destroyed.
        lyricsPresenter.release();
        lyricsFetcher.close();
        backgroundFetcher.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;

        switch (item.getItemId()) {

            case 0:
                launchSearch(playbackState.getArtist(), playbackState.getTitle(), null);
                Analytics.trackEvent("Search", "Button click on main screen", this);
                break;
            case 1:
                startActivity(new Intent(this, PreferenceActivity.class));
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    @Override
    protected void onPause() {
        super.onPause();
        lyricsPresenter.stop();
        // Balances the registration in onResume. Unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two calls must stay paired.
        unregisterReceiver(stateReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(stateReceiver, new IntentFilter("com.garnonor.andlyrics.StateChanged"));
        // Runs the receiver once right away, with a null intent, instead of waiting for the next
        // broadcast.
        stateReceiver.onReceive(this, null);

        if (settings.getBoolean("keepScreenOn", false))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Re-applies the centring setting, which may have changed in the settings screen.
        updateLayoutHeights();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("welcomeShowed", welcomeShown);
    }

    @Override
    public void onStart() {
        super.onStart();
        MessageSender.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        MessageSender.getInstance(this).activityStop(this);
    }

    @Override
    public void onLyricsLoaded(LrcLyrics lyrics) {
        // Plain lyrics have no timings, so auto-scroll is made unavailable and its button hidden.
        setAutoScrollState(lyrics.isPlain() ? AvailabilityState.NOT_AVAILABLE : AvailabilityState.ENABLED);
        this.lyrics = lyrics.getLines();
        displayLyrics(lyrics.getLines());

        // A null line keeps the stored lineIndex and only restyles and scrolls.
        onLineChanged(null);
        lyricsContainer.setVisibility(View.VISIBLE);

        // The stored count doubles as the threshold: the dialog needs at least that many stored
        // lyric files, with 5 as the default.
        int alertLyricsCount = settings.getInt("rateAlertShowed", 5);
        long alertLastShowed = settings.getLong("rateAlertShowedDate", 0L);

        if (alertLyricsCount <= 0 || (new Date().getTime() - alertLastShowed) <= 24 * 60 * 60 * 1000) //rate alerts are turned off or less than 24 hours have passed since the last one
            return;

        // Example: a threshold of 5 with 4 stored files shows nothing yet.
        if (new LyricsStorage(this).getFileCount() < alertLyricsCount)
            return;

        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager.findFragmentByTag("rateAppDialog") == null)
            RateAppDialog.newInstance().show(fragmentManager, "rateAppDialog");
    }

    @Override
    public void onLyricsLoaded(LrcLyrics lyrics, Exception ex) {
        // Null lyrics show a not-found message with tappable title, artist and search icon. A
        // non-null exception replaces it with the network problem text.
        if (lyrics == null) {
            loadingView.setVisibility(View.GONE);

            // A player may send no title or no artist; each is then shown, and searched, as empty.
            String songTitle = playbackState.getTitle() == null ? "" : playbackState.getTitle(),
                    songArtist = playbackState.getArtist() == null ? "" : playbackState.getArtist(),
                    lyricsFormat = getString(R.string.lyricsNotFoundFormat),
                    message = String.format(lyricsFormat, songTitle, songArtist);

            Spannable result = Spannable.Factory.getInstance().newSpannable(message);
            ImageSpan iconSpan = new ImageSpan(searchIcon);
            // Offsets are taken from the format string, not the formatted message. They line up
            // only for text placed before the substituted values.
            int searchOffset = lyricsFormat.indexOf("*");

            result.setSpan(iconSpan, searchOffset, searchOffset + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            result.setSpan(new SmallButtonSpan(MainActivity.this, songArtist, songTitle),
                    searchOffset, searchOffset + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // The title is substituted at the first %s, and nothing before it changes, so this
            // offset is valid in the message too.
            int titleOffset = lyricsFormat.indexOf("%s");

            result.setSpan(new UnderlineSpan(), titleOffset, titleOffset + songTitle.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            result.setSpan(new TitleSpan(MainActivity.this, songArtist, songTitle),
                    titleOffset, titleOffset + songTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // Moves the second %s position by the title length minus the two placeholder
            // characters. Example: format "* %s by %s" with title "Abc": 8 - 2 + 3 = 9, which is
            // where the artist starts in "* Abc by Xy".
            int artistOffset = lyricsFormat.indexOf("%s", titleOffset + 2) - 2 + songTitle.length();

            result.setSpan(new UnderlineSpan(), artistOffset, artistOffset + songArtist.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            result.setSpan(new ArtistSpan(MainActivity.this, songArtist, songTitle),
                    artistOffset, artistOffset + songArtist.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            if (ex != null)
                messageView.setText(R.string.netProblem);
            else
                messageView.setText(result);
        } else if (!lyricsPresenter.isPlaying()) {
            messageView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);

            lyricsPresenter.setLyrics(lyrics);
            if (playbackState.isPlaying())
                lyricsPresenter.play(playbackState.getStartTime());
        }
    }

    @Override
    public void onLineChanged(LrcLine line) {
        // The line index is written into the shared PlayerState, so it survives across activity
        // instances.
        if (line != null)
            playbackState.lineIndex = line.getIndex();

        for (int i = 0; i < lyrics.size(); i++) {
            TextView tv = (TextView) lyricsContainer.getChildAt(i + 1);

            // Lines before the index are shown as played, the line at the index as current, and
            // the rest as not played. With index -1, every line is not played.
            styleLine(tv, i < playbackState.lineIndex ? LyricStatus.PLAYED :
                    i == playbackState.lineIndex ? LyricStatus.CURRENT : LyricStatus.NOT_PLAYED);
            // Re-applying the font size here also picks up pinch-zoom changes made through
            // setFontSize.
            tv.setTextSize(fontSize);
        }

        scrollToCurrentLine();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the search request code 0 from launchSearch.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    LyricInfo info = SearchActivity.getSelectedLyricInfo();
                    String artist = data.getStringExtra("artist"), title = data.getStringExtra("title");

                    if (TextUtils.equals(artist, playbackState.getArtist()) && TextUtils.equals(title, playbackState.getTitle())) {
                        showLoading(artist, title);
                        // The new lyrics start with no current line.
                        playbackState.lineIndex = -1;
                        lyricsFetcher.loadLyrics(artist, title, info);
                    } else {
                        // A result for a different track is loaded by the loader with no callback,
                        // so the screen is not changed.
                        backgroundFetcher.loadLyrics(artist, title, info);
                    }
                } else {
                    // A cancelled search returns without calling the superclass.
                    return;
                }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setAutoScrollState(AvailabilityState state) {
        autoScrollState = state;
        // The button shows only in DISABLED state, and clicking it restores ENABLED.
        autoScrollButton.setVisibility(state == AvailabilityState.DISABLED ? View.VISIBLE : View.GONE);
    }

    /**
     * This and the static methods below give helper classes outside this class access to private
     * fields and methods, and some also assign them.
     */
    public static boolean setRateAlertShown(boolean shown) {
        return MainActivity.rateAlertShown = shown;
    }

    public static boolean isRateAlertShown() {
        return rateAlertShown;
    }

    public static void scrollToCurrent(MainActivity activity) {
        activity.scrollToCurrentLine();
    }

    public static List getLyrics(MainActivity activity) {
        return activity.lyrics;
    }

    public static AvailabilityState getAutoScrollState(MainActivity activity) {
        return activity.autoScrollState;
    }

    public static ScrollView getScrollView(MainActivity activity) {
        return activity.scrollView;
    }

    public static void startSearch(MainActivity activity, String artist, String title, String query) {
        activity.launchSearch(artist, title, query);
    }

    public static float getFontSize(MainActivity activity) {
        return activity.fontSize;
    }

    public static PrefsStore getSettings(MainActivity activity) {
        return activity.settings;
    }

    public static float setFontSize(MainActivity activity, float newFontSize) {
        return activity.fontSize = newFontSize;
    }

    public static void setPlayState(MainActivity activity, boolean playing) {
        activity.updatePlayButton(playing);
    }

    public static boolean isCurrentTrack(MainActivity activity, LrcLyrics lyrics) {
        return activity.matchesCurrentTrack(lyrics);
    }

    public static LinearLayout getLyricsContainer(MainActivity activity) {
        return activity.lyricsContainer;
    }

    public static PlayerState getPlaybackState(MainActivity activity) {
        return activity.playbackState;
    }

    public static void refreshLayoutHeights(MainActivity activity) {
        activity.updateLayoutHeights();
    }

    public static LyricPlayer getLyricPlayer(MainActivity activity) {
        return activity.lyricsPresenter;
    }

    public static int setViewHeight(MainActivity activity, int height) {
        return activity.viewHeight = height;
    }

    public static void reloadLyrics(MainActivity activity) {
        activity.reloadCurrentLyrics();
    }

    public static ScaleGestureDetector getGestureDetector(MainActivity activity) {
        return activity.scaleDetector;
    }

    public static View getLyricsHeader(MainActivity activity) { return activity.lyricsHeader; }
}
