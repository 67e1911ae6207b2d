/*
 * Settings screen, built from res/xml/preferences.xml. Preferences write SharedPreferences
 * directly, so PrefsStore's cache is reloaded when the screen is left, before the screen below it
 * resumes.
 */
package com.garnonor.andLyrics.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.garnonor.andLyrics.R;

import unnamed.MessageSender;
import unnamed.PrefsStore;
import unnamed.RateAppPreferenceListener;

public class PreferenceActivity extends SherlockPreferenceActivity {

    /**
     * The app-store page; static, so the rate dialog has it before this screen ever opens.
     */
    public static Intent rateAppIntent = new Intent(Intent.ACTION_VIEW,
            Uri.parse("market://details?id=com.garnonor.andLyrics"));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        findPreference("rateApp").setOnPreferenceClickListener(new RateAppPreferenceListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        new PrefsStore(this).reload();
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
}
