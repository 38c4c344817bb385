/*
 * Shows a web page, whose address arrives in the launching Intent, in a WebView with JavaScript on
 * and link navigation kept in-view by MyWebViewClient. The Back key steps through the WebView's
 * history before leaving the screen, and the floating button sends a plain-text share intent.
 */
package com.allerix.statistics.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.allerix.statistics.R;

public class WebActivity extends AppCompatActivity implements View.OnClickListener{

    FloatingActionButton fab_Share;
    WebView webView;
    WebSettings webSettings;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        fab_Share = findViewById(R.id.fab_share);

        webView = findViewById(R.id.webview);
        // Passing true also clears disk files, so each opening fetches the page afresh.
        webView.clearCache(true);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new MyWebViewClient(getApplicationContext()));
        // The caller must put the address under the "url" extra; it is read only once, here.
        webView.loadUrl(getIntent().getStringExtra("url"));

        fab_Share.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            // Returning true consumes the key so the activity stays open while earlier pages
            // remain.
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        final Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Dream111 Stats App");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://stats-app.example");
        // The text/plain type limits share targets to apps that accept plain text.
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }
}
