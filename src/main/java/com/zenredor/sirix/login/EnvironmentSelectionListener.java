/*
 * Reacts to a pick in the environment gallery by pointing the login executor at that environment,
 * building a new registration status holder and sharing it with the session manager, and switching
 * analytics by whether the environment has CRM. If the client is still marked logged in, it clears
 * that flag and shows the loading indicator, which a LoadingTimeoutTask hides later. An AppsFlyer
 * start may also be reported. Scroll progress and scroll state callbacks are ignored.
 */
package com.zenredor.sirix.login;

import android.view.View;

import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.brand.Brand;
import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.selfregistration.flow.EnvironmentRegistrationStatus;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.v2.config.ClientConfig;
import com.zenredor.sirix.v2.session.AppsFlyerTracker;
import com.zenredor.sirix.view.ecogallery.EcoGalleryAdapterView;
import com.zenredor.sirix.view.ecogallery.GalleryScrollListener;

import java.util.Timer;

class EnvironmentSelectionListener implements GalleryScrollListener {

    final LoginFragment fragment;

    @Override
    public void onScrollProgress(final float scrollProgress) {
    }

    @Override
    public void onScrollStateChanged(final EcoGalleryAdapterView<?> parent,
                                     final boolean isScrolling) {
    }

    EnvironmentSelectionListener(final LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(final EcoGalleryAdapterView<?> parent, final View view,
                               final int position, final long id, final boolean isFromMarquee) {
        fragment.mEnvironmentHorizontalChooser.setStringOfSelectedItem(
                (String)fragment.mEnvironmentsAdapter.getItem(position));
        ServiceLocator.getLoginExecutor().setEnvironmentForCrmRequestExecutor(
                fragment.getSelectedEnvironmentName());
        fragment.mErrorText.setVisibility(View.GONE);
        Brand environmentSelected = ServiceLocator.getLoginExecutor()
                .getEnvironmentByName(fragment.getSelectedEnvironmentName());
        // A new holder is built on each selection, and the same instance is stored on the fragment
        // and handed to the session manager so both see one status.
        fragment.mCrmStatusHolder = new EnvironmentRegistrationStatus(environmentSelected);
        fragment.mSessionManager.setCrmStatusHolder(fragment.mCrmStatusHolder);
        // Tracking is on only for a found environment that has CRM; a null lookup result turns it
        // off.
        Analytics.setTrackingEnabled(environmentSelected != null
                && environmentSelected.hasCrm());
        if (ClientConfig.getInstance().isLoggedIn()) {
            ClientConfig.getInstance().setLoggedIn(false);
            fragment.showLoadingIndicator();
            // Hides the loading indicator after five seconds.
            final Timer timer = new Timer();
            // The first run is after 5000 ms, and that run cancels its own timer, so the 1000 ms
            // period never produces a second run.
            timer.scheduleAtFixedRate(new LoadingTimeoutTask(this, timer), 5000L, 1000L);
        }
        // Reported only on a first install and only when an AppsFlyer key is configured.
        if (AppsFlyerTracker.getInstance().isFirstInstall(fragment.getContext())
                && BrandConfig.appsFlyerKey != null) {
            AppsFlyerTracker.getInstance().onAppStarted(fragment.getContext());
        }
    }
}
