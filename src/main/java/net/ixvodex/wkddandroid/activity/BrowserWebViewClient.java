/*
 * Keeps link navigation inside the activity's WebView. Every URL the page tries to open is loaded
 * into activity.webView, and true reports the load as handled.
 */
package net.ixvodex.wkddandroid.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient
{

    final MyBrowserActivity activity;

    BrowserWebViewClient(MyBrowserActivity activity)
    {
        this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        activity.webView.loadUrl(url);
        return true;
    }
}
