/*
 * Search screen. It is opened from the main screen with the track's artist and title and, when the
 * user tapped one of them, that one as the query. It searches as it opens, lists the results
 * through LyricInfoAdapter as SearchReceiver reports progress, and returns the picked result
 * through getSelectedLyricInfo. The static methods at the end let helper classes reach private
 * state and methods.
 */
package com.garnonor.andLyrics.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.garnonor.andLyrics.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.LyricInfo;
import unnamed.LyricInfoAdapter;
import unnamed.LyricsSearchManager;
import unnamed.MessageSender;
import unnamed.SearchEditorActionListener;
import unnamed.SearchReceiver;

public class SearchActivity extends SherlockActivity implements AdapterView.OnItemClickListener {

    /**
     * A LyricInfo can't travel in an Intent, so the pick is kept here for MainActivity.
     */
    private static LyricInfo selectedLyricInfo;

    private final BroadcastReceiver searchReceiver = new SearchReceiver(this);
    private final List results = new ArrayList();
    private LyricInfoAdapter adapter;
    private EditText artistField, titleField;
    private ListView resultsView;
    private TextView statusView;
    private View progressView;
    /**
     * The query being searched; an empty field is searched as null.
     */
    private String artist, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);

        artistField = (EditText) findViewById(R.id.etArtist);
        titleField = (EditText) findViewById(R.id.etTitle);
        resultsView = (ListView) findViewById(R.id.lvResults);
        statusView = (TextView) findViewById(R.id.tvStatus);
        progressView = findViewById(R.id.pbSearch);

        artistField.setOnEditorActionListener(new SearchEditorActionListener(this));
        titleField.setOnEditorActionListener(new SearchEditorActionListener(this));
        adapter = new LyricInfoAdapter(this, results);
        resultsView.setAdapter(adapter);
        resultsView.setOnItemClickListener(this);

        // With a query only the field it came from is filled, so the search runs on it alone.
        Intent intent = getIntent();
        String query = intent.getStringExtra("query");
        if (query == null || query.equals(intent.getStringExtra("artist")))
            artistField.setText(intent.getStringExtra("artist"));
        if (query == null || query.equals(intent.getStringExtra("title")))
            titleField.setText(intent.getStringExtra("title"));

        // Registered before the first search starts, so a search that ends at once still reports.
        registerReceiver(searchReceiver, new IntentFilter("com.example.andLyrics.network.searchResultUpdated"));
        search();
    }

    private void search() {
        artist = TextUtils.isEmpty(artistField.getText()) ? null : artistField.getText().toString();
        title = TextUtils.isEmpty(titleField.getText()) ? null : titleField.getText().toString();

        progressView.setVisibility(View.VISIBLE);
        showResults(false);
        LyricsSearchManager.getInstance().searchInBackground(artist, title, this);
    }

    private void showResults(boolean complete) {
        results.clear();
        results.addAll(LyricsSearchManager.getInstance().getCachedResults(artist, title));
        adapter.notifyDataSetChanged();
        setEmpty(this, false);
        if (complete)
            progressView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        selectedLyricInfo = (LyricInfo) adapter.getItem(position);
        // The track the screen was opened for goes back, so MainActivity can tell whether the
        // pick is for the playing track.
        setResult(RESULT_OK, new Intent()
                .putExtra("artist", getIntent().getStringExtra("artist"))
                .putExtra("title", getIntent().getStringExtra("title")));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(searchReceiver);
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

    public static LyricInfo getSelectedLyricInfo() {
        return selectedLyricInfo;
    }

    public static void startSearch(SearchActivity activity) {
        activity.search();
    }

    public static String getArtist(SearchActivity activity) {
        return activity.artist;
    }

    public static String getTitle(SearchActivity activity) {
        return activity.title;
    }

    public static int getResultCount(SearchActivity activity) {
        return activity.results.size();
    }

    public static TextView getStatusView(SearchActivity activity) {
        return activity.statusView;
    }

    public static View getProgressView(SearchActivity activity) {
        return activity.progressView;
    }

    /**
     * An empty search shows the status text in place of the list.
     */
    public static void setEmpty(SearchActivity activity, boolean empty) {
        activity.statusView.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.resultsView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public static void markSearchComplete(SearchActivity activity) {
        activity.showResults(true);
    }
}
