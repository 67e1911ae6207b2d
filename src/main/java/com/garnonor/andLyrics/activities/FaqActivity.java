/*
 * Shows the FAQ as a bundled asset page in the device language, or in English when that language
 * has no page.
 */
package com.garnonor.andLyrics.activities;

import android.os.Bundle;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockActivity;
import com.garnonor.andLyrics.R;

import java.util.Arrays;
import java.util.Locale;

import unnamed.MessageSender;

public class FaqActivity extends SherlockActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq);

        WebView webView = (WebView) findViewById(R.id.webView);
        String locale = Locale.getDefault().getLanguage().toLowerCase();

        // Only the languages listed here have a page. Any other language falls back to English,
        // e.g. a device set to de loads faq/en.htm.
        if (!Arrays.asList("ru", "en").contains(locale))
            locale = "en";

        webView.loadUrl("file:///android_asset/faq/" + locale + ".htm");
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
