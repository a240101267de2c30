/*
 * Hosts the account-creation flow: fragments in the container call it as AccountActionListener and
 * CountrySelectionListener, and it submits registrations to the CRM content facade. A demo or live
 * request records the account type and start time. Registration loader 1003 is then watched until
 * its first row reports READY, at which point the activity returns a real or demo success event as
 * its result, submits analytics and finishes. Choosing a country puts a country list on the back
 * stack and pops it once a country is picked. A failure callback returns a fail event instead.
 */
package com.zenredor.sirix.selfregistration;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.Loader;
import android.view.Menu;
import android.view.MenuItem;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.basics.BaseContainerActivity;
import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.deposit.WebBrowserActivity;
import com.zenredor.sirix.model.backend.rawdata.Country;
import com.zenredor.sirix.model.content.BaseContentFacade;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.frontend.data.UserRegistration;

import xdroid.eventbus.EventBus;

public class CreateAccountActivity extends BaseContainerActivity
        implements CountrySelectionListener, AccountActionListener {

    private static final String LOG_TAG = CreateAccountActivity.class.getSimpleName();
    /**
     * Milliseconds per second, used by getTime to report whole seconds.
     */
    private static final long SEC =1000;

    /**
     * Country last picked in the country list, exposed through getCountry; null until one is
     * chosen.
     */
    private Country mCountry;
    /**
     * Set only by onCreateDemoOrLiveAccount; until then, registration loader results are ignored.
     */
    private boolean mIsCreateAccount;
    private long mStartCreatingAccountTime;
    /**
     * Type of the last demo or live request; analytics are skipped while it is null.
     */
    private UserRegistration.AccountType mAccountType;


    @Override
    public int getEventDispatcherXmlId() {
        return R.xml.aed_create_account;
    }

    /**
     * The session, re-login, back-stack and connection hooks of the base activity do nothing on
     * this screen.
     */
    @Override
    protected void manageSession(Bundle extras) {

    }

    @Override protected void performReLogin(int sirixErrorCode) {
    }

    @Override protected void clearActivityBackStack() {

    }

    @Override public void onConnectivityChanged(boolean isConnected) {

    }

    @Override public void onAttemptToNewServer() {

    }

    @Override public void onReconnectionRequired() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;
        switch (item.getItemId()) {
            // The toolbar home button takes the same path as the back key, including the drop
            // notification.
            case android.R.id.home:
                onBackPressed();
                result =  true;
                break;
            default:
                result =  false;
                break;
        }

        return result;
    }

    @Override public void onBackPressed() {

        super.onBackPressed();
        // Runs after the base back handling, so it notifies whichever fragment sits in the
        // container at that point, if that fragment implements CreateAccountCallback.
        dropCreatingAccount();
    }

    private void dropCreatingAccount() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof CreateAccountCallback)
            ((CreateAccountCallback)fragment).onDropCreatingAccount();
    }

    @Override public void onTermOfUse() {

        Intent intent = WebBrowserActivity.getStartIntent(this, getString(R.string.term_of_use), BrandConfig.termsOfUse);
        startActivity(intent);
    }

    @Override public void onChooseCountry() {
        addChooseCountryListFragment();
    }


    @Override public void onCountryChosen(Country country) {
        mCountry = country;
        // The choice stays in mCountry; popping returns the container to the fragment that was
        // there before the list.
        getSupportFragmentManager().popBackStack();
    }

    private void addChooseCountryListFragment() {

        ChooseCountryListFragment f = new ChooseCountryListFragment();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
        ft.replace(R.id.container, f);
        // Replacing with a back-stack entry is what lets popBackStack in onCountryChosen, or the
        // back key, restore the previous fragment.
        ft.addToBackStack(null);

        ft.commit();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loader 1003 watches the stored registration; its results reach onLoadFinished, which
        // acts on them only after a demo or live request.
        getSupportLoaderManager().initLoader(1003, null, this);

    }

    @Override public void onCreateLeadAccount(UserRegistration userRegistration) {
        // Lead registrations are submitted without setting mIsCreateAccount or mAccountType, so no
        // loader update finishes the activity for them and no analytics event is sent.
        if (userRegistration != null && userRegistration.getAccountType() == UserRegistration.AccountType.LEAD) {
            ContentFacade.getCrmContentFacade().registerNewUser(this, userRegistration);
        }
    }

    @Override public void onCreateDemoOrLiveAccount(UserRegistration userRegistration) {
        if(userRegistration != null
                && (userRegistration.getAccountType() == UserRegistration.AccountType.LIVE
                || userRegistration.getAccountType() == UserRegistration.AccountType.DEMO)){

            // The state is set before the request, so any loader update the request triggers
            // already sees mIsCreateAccount as true.
            mStartCreatingAccountTime = System.currentTimeMillis();
            mIsCreateAccount = true;
            mAccountType = userRegistration.getAccountType();
            ContentFacade.getCrmContentFacade().registerNewUser(this, userRegistration);
        }
    }

    @Override public Country getCountry() {
        return mCountry;
    }



    @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader;
        switch (id) {
            case 1003:
                loader = ContentFacade.getCrmContentFacade().getUserRegistrationLoader(getContext());
                break;
            default:
                // Any other loader id is handed to the base activity.
                loader = super.onCreateLoader(id, args);
                break;
        }

        return loader;
    }

    @Override public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        switch (loader.getId()) {
            case 1003:
                onRegistration(data);
                break;
        }

        // The base activity still receives every load result, 1003 included.
        super.onLoadFinished(loader, data);
    }

    @Override public void onFailCreateAccount() {
        trackFailEvent(getTime());
        setFailResult();
        finish();
    }

    private void setFailResult() {
        // The result code is RESULT_OK even on failure; the caller tells failure from success by
        // the event id carried in the intent.
        Intent data = EventBus.prepare(null, R.id.ev_create_account_fail_result, new Bundle());
        setResult(RESULT_OK, data);
    }

    private void onRegistration(Cursor data) {

        // An empty cursor, or a registration not started in this activity, leaves the activity
        // open. Only the first row is examined, and the activity finishes once that row reports
        // READY.
        if(data.moveToFirst() && mIsCreateAccount) {

            if (isReady(data)) {
                setSuccessResult(RESULT_OK, isReal(data));
                trackSuccessEvent(getTime());
                finish();
            }

        }
    }

    private boolean isReady(Cursor data) {

        BaseContentFacade.State state;
        int localStateIdx = data.getColumnIndex("localState");
        // A missing localState column or a null value counts as not ready. A name that is not a
        // State constant makes valueOf throw an IllegalArgumentException.
        String localStateStr = localStateIdx >= 0 && !data.isNull(localStateIdx)
                ? data.getString(localStateIdx) : null;

        state = localStateStr != null ? BaseContentFacade.State.valueOf(localStateStr) : null;

        return state == BaseContentFacade.State.READY;
    }

    private boolean isReal(Cursor data) {

        boolean isReal;
        // Only an accountType equal to LIVE's string form counts as real; any other value,
        // including null, is reported as a demo success.
        isReal = UserRegistration.AccountType.LIVE.toString()
                    .equals(data.getString(data.getColumnIndex("accountType")));

        return isReal;
    }

    private void setSuccessResult(int resultCode, boolean isReal) {

        Bundle args = new Bundle();
        Intent intent = null;

        // Only RESULT_OK builds an intent, so other codes set no result; onRegistration passes
        // RESULT_OK.
        switch (resultCode) {
            case RESULT_OK:
                intent = isReal
                        ? EventBus.prepare(null, R.id.ev_create_real_account_success, args)
                        : EventBus.prepare(null, R.id.ev_create_demo_account_success, args);
                break;

        }

        if(intent != null)
            setResult(RESULT_OK, intent);
    }

    private long getTime() {

        // Whole seconds since the demo or live request, truncated: a request at 10,000 ms and a
        // call at 12,900 ms give 2.
        return (System.currentTimeMillis() - mStartCreatingAccountTime)/ SEC;
    }

    private void trackSuccessEvent( long time) {
        trackEvent(true, time);
    }

    private void trackFailEvent(long time) {
        trackEvent(false, time);
    }

    private void trackEvent(boolean isSuccess, long time) {

        // Null after a lead-only registration or before any request, so nothing is submitted in
        // those cases.
        if (mAccountType != null) {
            trackAnalyticsAction(mAccountType, isSuccess);
        }
    }


    private void trackAnalyticsAction(UserRegistration.AccountType accountType, boolean isSuccess) {

        String successResult = isSuccess ? getString(R.string.success) : getString(R.string.fail);
        switch (accountType) {

            // LIVE shares its branch with default, so any type other than DEMO or LEAD is
            // submitted as live.
            case LIVE:
            default:
                Analytics.getEvents().submitLive(successResult);
                break;
            case DEMO:
                Analytics.getEvents().submitDemo(successResult);
                break;
            case LEAD:
                Analytics.getEvents().submitLead(successResult);
                break;
        }
    }

}
