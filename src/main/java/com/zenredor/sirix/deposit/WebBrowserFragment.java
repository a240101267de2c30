/*
 * Web view screen that loads one URL passed through its arguments and exposes back and forward
 * navigation to its hosting activity. getInstance stores the URL, and onViewCreated enables
 * JavaScript and DOM storage, clears the cache and history, then loads the URL. The navigation
 * helpers do nothing, or report false, while getWebView() is null.
 */
package com.zenredor.sirix.deposit;

import android.os.Bundle;
import android.view.View;

import com.zenredor.sirix.basics.WebViewFragmentSupport;

public class WebBrowserFragment extends WebViewFragmentSupport {
    private static final String URL_KEY = "url_key";

    static WebBrowserFragment getInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        WebBrowserFragment fragment = new WebBrowserFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    public void back() {
        if (getWebView() != null)
            getWebView().goBack();
    }

    public void forward() {
        if (getWebView() != null)
            getWebView().goForward();
    }

    public boolean isBackAllowed() {
        return getWebView() != null && getWebView().canGoBack();
    }

    public boolean isForwardAllowed() {
        return getWebView() != null && getWebView().canGoForward();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments or a URL, the WebView is left with its default settings and nothing is
        // loaded.
        if (getArguments() != null) {
            String url = getArguments().getString(URL_KEY);
            if (url != null) {
                getWebView().getSettings().setJavaScriptEnabled(true);
                getWebView().getSettings().setDomStorageEnabled(true);
                // Clearing before loadUrl means the first loaded page has no earlier entries, so
                // isBackAllowed starts false.
                getWebView().clearCache(true);
                getWebView().clearHistory();

                getWebView().loadUrl(url);
            }
        }
    }
}
