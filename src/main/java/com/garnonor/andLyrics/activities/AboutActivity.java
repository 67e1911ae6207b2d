/*
 * Shows the about screen. The app name, version and build date come from AppInfo, while the
 * author, contact and supported-player texts come from string resources rendered as HTML.
 */
package com.garnonor.andLyrics.activities;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.garnonor.andLyrics.R;

import unnamed.AppInfo;
import unnamed.MessageSender;

public class AboutActivity extends SherlockActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        // AppInfo is built from this activity and supplies the name, version and build date used
        // below.
        AppInfo appInfo = new AppInfo(this);

        ((TextView) findViewById(R.id.tvAppNameVersion)).setText(appInfo.getAppName() + " v" + appInfo.getVersionName());
        ((TextView) findViewById(R.id.tvBuildDate)).setText(Html.fromHtml(getString(R.string.aboutBuildDate, appInfo.getBuildDate())));
        ((TextView) findViewById(R.id.tvAuthor)).setText(Html.fromHtml(getString(R.string.aboutAuthor)));
        ((TextView) findViewById(R.id.tvEmail)).setText(Html.fromHtml(getString(R.string.aboutEmail)));
        ((TextView) findViewById(R.id.tvSupportedPlayers)).setText(Html.fromHtml(getString(R.string.aboutSupportedPlayers)));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports start and stop to the MessageSender singleton, paired across onStart and onStop
        // as in the other activities.
        MessageSender.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        MessageSender.getInstance(this).activityStop(this);
    }
}
