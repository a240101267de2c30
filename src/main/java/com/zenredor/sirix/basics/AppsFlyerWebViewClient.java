package com.zenredor.sirix.basics;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenredor.sirix.analytics.Analytics;

/**
 * WebView client that reports AppsFlyer event links to analytics.
 */
class AppsFlyerWebViewClient extends WebViewClient {
    final WebViewFragmentSupport support;
    AppsFlyerWebViewClient(WebViewFragmentSupport support){
        this.support = support;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Links other than event links are loaded in this view here, and true stops the WebView
        // from loading any link itself.
        if (!url.startsWith("appsflyerevent://")) {
            view.loadUrl(url);
        }
        // AppsFlyer event links carry the event in the query string
        if (url.startsWith("appsflyerevent://")) {
            String eventName = null;
            String eventValue = null;

            // Everything after the first '?' is the query; a link without one reports nothing.
            String[] urlSplitNew1 = url.split("\\?");
            if (urlSplitNew1.length > 1) {

                String paramsString = urlSplitNew1[1];
                String[] paramsArray = paramsString.split("&");

                for (String param : paramsArray) {

                    // Parameters without '=' or with an empty value are skipped, so eventName may
                    // stay null.
                    String[] paramSplitNew = param.split("=");
                    String paramName = paramSplitNew[0];

                    if (paramSplitNew.length > 1) {
                        if ("eventName".equals(paramName)) {
                            eventName = paramSplitNew[1];
                        } else if ("eventValue".equals(paramName)) {
                            eventValue = paramSplitNew[1];
                        }
                    }
                }

                // Only the event name is tracked, possibly null; eventValue is parsed but not
                // sent.
                Analytics.trackEvent(eventName);
            }
        }
        return true;
    }
}
