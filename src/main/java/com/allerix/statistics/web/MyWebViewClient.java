/*
 * Intercepts link navigation in a WebView and reloads each requested URL in that same view, so the
 * system never hands it elsewhere.
 */
package com.allerix.statistics.web;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient {

    private Context context;

    MyWebViewClient(Context context){
        this.context = context;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Keep all navigation inside this WebView
            view.loadUrl(url);

        // Returning true marks the navigation as handled here, so WebView does not also process
        // the original request.
        return true;
    }
}
