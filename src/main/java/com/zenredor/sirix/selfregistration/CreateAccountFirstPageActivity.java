/*
 * Runs the first page of the reduced account-creation flow. It submits registrations to the CRM
 * content facade and watches registration loader 1003. Once a demo or live request shows READY in
 * the first row, it returns a real or demo success event, submits analytics and finishes.
 * stratSecondPageActivity sends the second-page event, and any result arriving in onActivityResult
 * becomes this activity's own result before it finishes. Country selection does nothing here.
 */
package com.zenredor.sirix.selfregistration;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.Menu;
import android.view.MenuItem;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.basics.BaseContainerActivity;
import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.deposit.WebBrowserActivity;
import com.zenredor.sirix.model.content.BaseContentFacade;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.frontend.data.UserRegistration;

import xdroid.eventbus.EventBus;

public class CreateAccountFirstPageActivity extends BaseContainerActivity
        implements AccountActionListener {

    private static final String LOG_TAG = CreateAccountFirstPageActivity.class.getSimpleName();
    /**
     * Milliseconds per second, used by getTime.
     */
    private static final long SEC = 1000;
    /**
     * Only demo or live requests set this flag; without it, loader updates never finish the
     * activity.
     */
    private boolean mIsCreateAccount;
    private long mStartCreatingAccountTime;
    private UserRegistration.AccountType mAccountType;

    @Override public int getEventDispatcherXmlId() {
        return R.xml.aed_reduced_create_account;
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;
        switch (item.getItemId()) {
            // The home button takes the same path as the back key.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    @Override public void onTermOfUse() {

        Intent intent = WebBrowserActivity.getStartIntent(this, getString(R.string.term_of_use), BrandConfig.termsOfUse);
        startActivity(intent);
    }

    /**
     * This flow has no country screen, so the request is ignored.
     */
    @Override public void onChooseCountry() {

    }


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loader 1003 tracks the stored registration, and onLoadFinished checks its rows.
        getSupportLoaderManager().initLoader(1003, null, this);

    }

    @Override public void onCreateLeadAccount(UserRegistration userRegistration) {
        // Lead registrations are submitted without the flag or the account type, so they neither
        // finish the activity nor send analytics.
        if (userRegistration != null && userRegistration.getAccountType() == UserRegistration.AccountType.LEAD) {
            ContentFacade.getCrmContentFacade().registerNewUser(this, userRegistration);
        }
    }

    @Override public void onCreateDemoOrLiveAccount(UserRegistration userRegistration) {

        if (userRegistration != null
                && (userRegistration.getAccountType() == UserRegistration.AccountType.LIVE
                || userRegistration.getAccountType() == UserRegistration.AccountType.DEMO)) {

            // Set before the request, so a loader update it triggers already sees the flag.
            mStartCreatingAccountTime = System.currentTimeMillis();
            mIsCreateAccount = true;
            mAccountType = userRegistration.getAccountType();
            ContentFacade.getCrmContentFacade().registerNewUser(this, userRegistration);
        }
    }

    @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader;
        switch (id) {
            case 1003:
                loader = ContentFacade.getCrmContentFacade().getUserRegistrationLoader(getContext());
                break;
            default:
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

        // The base activity receives every load result, 1003 included.
        super.onLoadFinished(loader, data);
    }

    private void onRegistration(Cursor data) {

        // Only the first row counts; an empty cursor, or no pending request, leaves the activity
        // open.
        if (data.moveToFirst() && mIsCreateAccount) {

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
        // A missing localState column or a null value means not ready; an unknown name makes
        // valueOf throw an IllegalArgumentException.
        String localStateStr = localStateIdx >= 0 && !data.isNull(localStateIdx)
                ? data.getString(localStateIdx) : null;

        state = localStateStr != null ? BaseContentFacade.State.valueOf(localStateStr) : null;

        return state == BaseContentFacade.State.READY;
    }

    private boolean isReal(Cursor data) {

        boolean isReal;
        // Anything other than LIVE's string form, null included, is treated as a demo account.
        isReal = UserRegistration.AccountType.LIVE.toString()
                .equals(data.getString(data.getColumnIndex("accountType")));

        return isReal;
    }

    private void setSuccessResult(int resultCode, boolean isReal) {

        Bundle args = new Bundle();
        Intent intent = null;

        // Only RESULT_OK builds an intent, so other codes set no result; onRegistration always
        // passes RESULT_OK.
        switch (resultCode) {
            case RESULT_OK:
                intent = isReal
                        ? EventBus.prepare(null, R.id.ev_create_real_account_success, args)
                        : EventBus.prepare(null, R.id.ev_create_demo_account_success, args);
                break;

        }

        if (intent != null)
            setResult(RESULT_OK, intent);
    }

    private long getTime() {

        // Whole seconds, truncated: a start at 5,000 ms read at 7,999 ms gives 2.
        return (System.currentTimeMillis() - mStartCreatingAccountTime) / SEC;
    }

    private void trackSuccessEvent(long time) {

        trackEvent(true, time);
    }

    private void trackEvent(boolean isSuccess, long time) {

        // Skipped when no demo or live request has set mAccountType.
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

    public void stratSecondPageActivity() {
        EventBus.send(this, R.id.ev_reduced_create_account_second_page);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is handled alike. The returned code and data become this activity's
        // result, so whoever started this page receives what the later activity returned.
        setResult(resultCode, data);
        finish();
    }

}
