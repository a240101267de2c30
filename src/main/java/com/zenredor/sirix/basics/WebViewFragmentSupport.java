/*
 * Fragment whose view is a single WebView with an AppsFlyerWebViewClient attached. The fragment
 * passes its pause, resume and view destruction on to that WebView.
 */
package com.zenredor.sirix.basics;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Support-library fragment whose whole view is one WebView; AppsFlyer event links opened in it
 * are reported to analytics.
 */
public class WebViewFragmentSupport extends Fragment {

    private WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new WebView is built on each onCreateView, using the inflater's context.
        mWebView = new WebView(inflater.getContext());
        mWebView.setWebViewClient(new AppsFlyerWebViewClient(this));
        return mWebView;
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        // The WebView is resumed before super, the reverse of the order in onPause.
        mWebView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Destroyed before super.onDestroyView and the reference cleared, so a later view never
        // reuses the old WebView.
        mWebView.destroy();
        mWebView = null;
        super.onDestroyView();
    }

    /**
     * Null while the fragment has no view.
     */
    public WebView getWebView() {
        return mWebView;
    }
}
