/*
 * Screen that hosts a single WebBrowserFragment to show a titled URL. Callers build the launch
 * Intent with getStartIntent, which packs the title and URL into a nested Bundle. onCreate reads
 * that Bundle to set the title and hand the URL to the fragment. Back, the home item and the
 * forward menu item move through the page's history first, and fall back to default activity
 * handling only when no history is left.
 */
package com.zenredor.sirix.deposit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.hxfx.mobile.R;
import com.zenredor.sirix.basics.BaseContainerActivity;

public class WebBrowserActivity extends BaseContainerActivity {
    private static final String URL_LINK_KEY = "url_link_key";
    private static final String WEB_BROWSER_FRAGMENT_TAG = "webBrowserFragment";

    private WebBrowserFragment mWebBrowserFragment;

    /**
     * The title is stored under the key "data" inside a Bundle that is itself stored under the
     * extra "data". getStringFromExtra("data") reads the title back from there.
     */
    public static Intent getStartIntent(Context context, String name, String urlLink) {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("data", name);
        bundle.putString(URL_LINK_KEY, urlLink);
        intent.putExtra("data", bundle);

        return intent;
    }

    private String getStringFromExtra(String key) {
        Bundle b = getIntent().getBundleExtra("data");
        // Returns null when the activity was started without the nested Bundle, for example when
        // it was not launched through getStartIntent.
        return b != null ? b.getString(key) : null;
    }

    @Override
    protected boolean hasMainActionBarItem() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (mWebBrowserFragment != null && mWebBrowserFragment.isBackAllowed()) {
            mWebBrowserFragment.back();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getStringFromExtra("data"));

        // After recreation the FragmentManager restores the tagged fragment, so it is reused
        // rather than replaced. A new fragment is only created when none exists yet.
        mWebBrowserFragment = (WebBrowserFragment) getSupportFragmentManager().findFragmentByTag(WEB_BROWSER_FRAGMENT_TAG);
        if (mWebBrowserFragment == null) {
            mWebBrowserFragment = WebBrowserFragment.getInstance(getStringFromExtra(URL_LINK_KEY));
            // The fragment is added without WEB_BROWSER_FRAGMENT_TAG, so the findFragmentByTag
            // lookup above will not find it.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, mWebBrowserFragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.m_web, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.forward:
                if (mWebBrowserFragment != null && mWebBrowserFragment.isForwardAllowed()) {
                    mWebBrowserFragment.forward();
                }
                break;
            case android.R.id.home:
                // Home acts as web back while history exists. Otherwise it reaches the default
                // handling below.
                if (mWebBrowserFragment != null && mWebBrowserFragment.isBackAllowed()) {
                    mWebBrowserFragment.back();
                    break;
                }
                // no page to go back to: fall through to the default handling
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
