/*
 * Hosts the second registration page and waits for the outcome of a demo or live registration.
 * onCreateDemoOrLiveAccount records the start time and account type and hands the registration to
 * the CRM content facade. The user registration loader then reports rows, and onRegistration
 * finishes the activity with a success result once the first row is READY. The result intent
 * carries a real-account or demo-account success event chosen from the row's accountType column,
 * and an analytics submit event is sent for the stored type. Choosing a country pushes a
 * ChooseCountryListFragment on the back stack and pops it when a country is picked, keeping the
 * choice in mCountry for fragments to read.
 */
package com.zenredor.sirix.selfregistration;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.Loader;
import android.view.Menu;
import android.view.MenuItem;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.basics.BaseContainerActivity;
import com.zenredor.sirix.model.backend.rawdata.Country;
import com.zenredor.sirix.model.content.BaseContentFacade;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.frontend.data.UserRegistration;
import com.zenredor.sirix.model.frontend.data.UserRegistration.AccountType;

import xdroid.eventbus.EventBus;

public class CreateAccountSecondPageActivity extends BaseContainerActivity implements CountrySelectionListener, AccountActionListener
{
    /**
     * Milliseconds per second, used by getTime.
     */
    private static final long SEC = 1000L;

    private static final String LOG_TAG = CreateAccountSecondPageActivity.class.getSimpleName();

    /**
     * Set only when a demo or live registration starts. Until then, loader rows are ignored, so
     * rows delivered earlier or by a lead registration cannot finish the activity.
     */
    private boolean mIsCreateAccount;

    private long mStartCreatingAccountTime;

    /**
     * Type of the registration in progress. It stays null until one starts, and then trackEvent
     * skips analytics.
     */
    private AccountType mAccountType;

    private Country mCountry;

    @Override
    public int getEventDispatcherXmlId() {
        return R.xml.aed_reduced_create_account_second_page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1003 is the user registration loader
        getSupportLoaderManager().initLoader(1003, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case 1003:
                return ContentFacade.getCrmContentFacade().getUserRegistrationLoader(getContext());
            default:
                // Any other loader id is left to the base class.
                return super.onCreateLoader(id, args);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case 1003:
                onRegistration(data);
                break;
            default:
                break;
        }
        // The base class still receives every result, including the 1003 rows handled above.
        super.onLoadFinished(loader, data);
    }

    private void onRegistration(Cursor data) {
        // Requires a first row and a registration in progress. An empty cursor, or no registration
        // started, does nothing.
        if (data.moveToFirst() && mIsCreateAccount) {
            if (isReady(data)) {
                setSuccessResult(Activity.RESULT_OK, isReal(data));
                trackSuccessEvent(getTime());
                finish();
            }
        }

    }

    /**
     * Compares the column text with the LIVE constant's name. Any other value, including null, is
     * treated as not real, which selects the demo success event.
     */
    private boolean isReal(Cursor data) {
        int columnAccountType = data.getColumnIndex("accountType");
        String accountType = data.getString(columnAccountType);
        return AccountType.LIVE.toString().equals(accountType);
    }

    /**
     * A missing column (index -1) or a null value leaves the state null, so only a stored READY
     * counts. valueOf throws if the stored text is not a State constant name.
     */
    private boolean isReady(Cursor data) {
        BaseContentFacade.State localState = null;
        int columnLocalState = data.getColumnIndex("localState");
        if (columnLocalState >= 0 && !data.isNull(columnLocalState)) {
            localState = BaseContentFacade.State.valueOf(data.getString(columnLocalState));
        }
        return localState == BaseContentFacade.State.READY;
    }

    /**
     * Only RESULT_OK builds an intent, carrying the real or demo success event with an empty
     * bundle. Any other code leaves the activity's result untouched.
     */
    private void setSuccessResult(int requestCode, boolean isReal) {
        Intent data = null;
        Bundle appData = new Bundle();
        switch (requestCode) {
            case Activity.RESULT_OK:
                if (isReal) {
                    data = EventBus.prepare(null, R.id.ev_create_real_account_success, appData);
                } else {
                    data = EventBus.prepare(null, R.id.ev_create_demo_account_success, appData);
                }
                break;
            default:
                break;
        }
        if (data != null) {
            setResult(Activity.RESULT_OK, data);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu stays empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button behaves exactly like the back button.
                onBackPressed();
                result = true;
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void onCountryChosen(Country country)
    {
        mCountry = country;
        // Popping the back stack removes the ChooseCountryListFragment pushed by
        // addChooseCountryListFragment. The previous fragment comes back and can read the choice
        // through getCountry.
        getSupportFragmentManager().popBackStack();
    }

    private void addChooseCountryListFragment()
    {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_left_in,R.anim.slide_left_out)
                .replace(R.id.container, new ChooseCountryListFragment());
        // Adding to the back stack is what lets onCountryChosen and the back button return to the
        // previous fragment.
        fragmentTransaction.addToBackStack((String) null);
        fragmentTransaction.commit();
    }

    @Override
    public Country getCountry()
    {
        return mCountry;
    }

    @Override
    public void onTermOfUse() {
    }

    @Override
    public void onChooseCountry()
    {
        addChooseCountryListFragment();
    }

    @Override
    public void onCreateDemoOrLiveAccount(final UserRegistration userRegistration)
    {
        // Only LIVE or DEMO registrations start the timer and the loader watch. Null or any other
        // type is ignored.
        if (userRegistration != null && (userRegistration.getAccountType() == UserRegistration.AccountType.LIVE
                || userRegistration.getAccountType() == UserRegistration.AccountType.DEMO))
        {
            mStartCreatingAccountTime = System.currentTimeMillis();
            mIsCreateAccount = true;
            mAccountType = userRegistration.getAccountType();
            ContentFacade.getCrmContentFacade().registerNewUser(this, userRegistration);
        }
    }

    @Override
    public void onCreateLeadAccount(UserRegistration userRegistration)
    {
        // Lead registrations are sent without setting the flag, timer or type, so their completion
        // never finishes this activity or sends analytics.
        if (userRegistration != null && userRegistration.getAccountType() == UserRegistration.AccountType.LEAD)
        {
            ContentFacade.getCrmContentFacade().registerNewUser(this, userRegistration);
        }
    }

    private long getTime() {
        // Whole seconds since the registration started, truncated by long division: 2500 ms gives
        // 2.
        return (System.currentTimeMillis() - mStartCreatingAccountTime) / SEC;
    }

    private void trackAnalyticsAction(AccountType accountType, boolean success) {
        String  utcause;
        if (success) {
            utcause = getString(R.string.success);
        } else {
            utcause = getString(R.string.fail);
        }
        // LIVE, and any type other than DEMO or LEAD, goes to submitLive.
        switch (accountType) {
            case DEMO:
                Analytics.getEvents().submitDemo(utcause);
                break;
            case LEAD:
                Analytics.getEvents().submitLead(utcause);
                break;
            default:
                Analytics.getEvents().submitLive(utcause);
            break;
        }
    }

    private void trackEvent(boolean success, long time) {
        // Skipped when no demo or live registration has started in this activity.
        if (mAccountType != null) {
            trackAnalyticsAction(mAccountType, success);
        }
    }

    private void trackSuccessEvent(long time) {
        trackEvent(true, time);
    }
}
