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

    public boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        activity.webView.loadUrl(s);
        return true;
    }
}
