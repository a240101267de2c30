/*
 * Hosts a CreateAccountView and sends its registration data on to a procedure manager. The
 * fragment registers itself as the view's listener while resumed and unregisters on pause, so
 * onCreateAccount, onDropCreatingAccount and onChooseCountry only arrive while it is in the
 * foreground. The view's country fields are filled from two sources: the first row of a countries
 * loader started in onCreate, and the country held by a CountrySelectionListener host, read on
 * each resume. Account actions read every field from the view and forward them to a
 * CreateAccountProcedureManager, together with the AccountActionListener taken from the host
 * activity.
 */
package com.zenredor.sirix.selfregistration;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.basics.BaseFragment;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.model.backend.rawdata.Country;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.selfregistration.view.CreateAccountView;
import com.zenredor.sirix.selfregistration.view.CreateAccountViewListener;
import com.zenredor.sirix.utils.UiHelper;

public class CreateAccountFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>,
                                                                   CreateAccountViewListener, CreateAccountCallback
{
    /**
     * Identifies the single countries loader in this fragment's LoaderManager. onCreateLoader
     * ignores the id because no other loader is started here.
     */
    private static final int LOADER_ID = 0;

    private static final String LOG_TAG = CreateAccountFragment.class.getSimpleName();

    /** The account action listener. */
    private AccountActionListener mAccountActionListener;

    /** The create account view. */
    private CreateAccountView mCreateAccountView;
    /**
     * Filled once in onViewCreated from the getter, so later calls reuse that instance instead of
     * building a new default manager each time.
     */
    private CreateAccountProcedureManager mCreateAccountProcedureManager;

    /**
     * Logging is disabled; messages are discarded.
     * @param message the message to log.
     */
    private static void writeLog(final String message)
    {
    }

    /**
     * Formats the sentence with the terms title inserted and puts a ShowTermsOfUseSpan over only
     * that substring. LinkMovementMethod lets the TextView pass taps to the span.
     */
    private void makeLinkedText(TextView textView) {
        String termOfUse = getString(R.string.term_of_use);
        String termTerm = getString(R.string.by_creating_an_account_android, termOfUse);
        SpannableStringBuilder spanTxt = new SpannableStringBuilder(termTerm);
        UiHelper.setSpanOnSubstring(spanTxt, new ShowTermsOfUseSpan(this), termTerm, termOfUse);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spanTxt);
    }

    /**
     * Forwards to the host's onTermOfUse. Nothing happens while detached, because the listener is
     * null then.
     */
    final void showTermsOfUse() {
        writeLog("Show terms of use");
        if (getAccountActionListener() != null) {
            getAccountActionListener().onTermOfUse();
        }
    }

    @Override
    public void onAttach(final Activity activity)
    {
        super.onAttach(activity);
        writeLog("on Attach: getActivity() instanceof CreateAccountActionListener = "
                + (getActivity() instanceof AccountActionListener));
        // Only a host implementing AccountActionListener is kept; otherwise the field stays null
        // and the guarded actions below are skipped.
        if (getActivity() instanceof AccountActionListener)
        {
            mAccountActionListener = (AccountActionListener) activity;
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        writeLog("on Detach");
        mAccountActionListener = null;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.f_scrolled_container_with_action_button_and_loader;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mCreateAccountProcedureManager = getCreateAccountProcedureManager();
        // The cast is unchecked, so the view with this id must implement CreateAccountView.
        mCreateAccountView = (CreateAccountView)view.findViewById(R.id
                .create_account_view);
        Analytics.getEvents().trackCreateAccountFormOpenedZenredor();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Registering here and clearing in onPause means view callbacks reach the fragment only
        // while it is resumed.
        if (getCreateAccountView() != null)
        {
            getCreateAccountView().setAccountViewListener(this);
        }

        // Re-applied on every resume, so a country chosen on another screen overwrites the view's
        // country fields on return. A null country leaves them as they are.
        if (getActivity() instanceof CountrySelectionListener)
        {
            updateCountryDetails(((CountrySelectionListener)getActivity()).getCountry());
        }

        // The terms link is rebuilt on each resume. getView is null before the view exists.
        if (getView() != null) {
            TextView tvHyperlink = (TextView) getView().findViewById(R.id.term_of_use);
            makeLinkedText(tvHyperlink);
        }

    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (getCreateAccountView() != null)
        {
            getCreateAccountView().setAccountViewListener(null);
        }

        // Dereferences getActivity, so this relies on the fragment still being attached when it
        // pauses.
        CommonUtils.hideKeyboard(getContext(), getActivity().getWindow());
    }

    private void updateCountryDetails(final Country country)
    {
        if (country != null)
        {
            updateCountryDetails(country.getName(), country.getShortName(), country.getTelephoneCode());
        }
    }

    /**
     * Uses mCreateAccountView without a null check, so it expects onViewCreated to have found the
     * view.
     */
    private void updateCountryDetails(String name, String shortName, String telephoneCode)
    {
        getCreateAccountView().setCountryName(name);
        getCreateAccountView().setPhoneAreaCode(shortName);
        getCreateAccountView().setPhoneCountryCode(telephoneCode);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Started in onCreate, before the view exists. Results come back through onLoadFinished.
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        return ContentFacade.getCountriesContentFacade()
                            .getCountries(getContext());
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        // Only the first row is used. An empty cursor leaves the view's country fields unchanged.
        if (data.moveToFirst()) {
            updateCountryDetails(ContentFacade.getCountriesContentFacade()
                                              .getCountryName(data),
                                 ContentFacade.getCountriesContentFacade()
                                              .getPhoneAreaCode(data),
                                 ContentFacade.getCountriesContentFacade()
                                              .getPhoneCountryCode(data));
        }
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {

    }

    /**
     * Gets the account action listener.
     * @return account action listener.
     */
    protected AccountActionListener getAccountActionListener()
    {
        return mAccountActionListener;
    }

    @Override
    public void onCreateAccount()
    {
        if (getCreateAccountView() != null)
        {
            writeLog("Create account, type: "
                    + getCreateAccountView().getAccountType() + ", "
                    + getAccountActionListener());
        }

        // Needs a host listener. The manager check always passes, because the getter builds one
        // when missing. The loading view may be null when there is no view holder.
        if (getAccountActionListener() != null
                && getCreateAccountProcedureManager() != null)
        {
            final View loadingView = getLoadingView();

            getCreateAccountProcedureManager().createDemoOrLiveAccount(
                getCreateAccountView().getFirstName(),
                getCreateAccountView().getLastName(),
                getCreateAccountView().getPhoneAreaCode(),
                getCreateAccountView().getPhoneCountryCode(),
                getCreateAccountView().getPhoneLocalNumber(),
                getCreateAccountView().getEmail(),
                getCreateAccountView().getPassword(),
                getCreateAccountView().getAccountType(),
                getAccountActionListener(),
                loadingView);
        }
    }

    @Override
    public void onDropCreatingAccount()
    {
        writeLog("on Drop creating account: " + getCreateAccountProcedureManager());
        // Unlike onCreateAccount, the host listener is not checked here, so createLeadAccount may
        // receive a null listener. It gets the same view fields but no loading view.
        if (getCreateAccountProcedureManager() != null)
        {
            getCreateAccountProcedureManager().createLeadAccount(
                getCreateAccountView().getFirstName(),
                getCreateAccountView().getLastName(),
                getCreateAccountView().getPhoneAreaCode(),
                getCreateAccountView().getPhoneCountryCode(),
                getCreateAccountView().getPhoneLocalNumber(),
                getCreateAccountView().getEmail(),
                getCreateAccountView().getPassword(),
                getCreateAccountView().getAccountType(),
                getAccountActionListener());
        }
    }

    @Override
    public void onChooseCountry()
    {
        if (getAccountActionListener() != null)
        {
            getAccountActionListener().onChooseCountry();
        }
    }

    protected View getLoadingView()
    {
        // Looks up the loading view through the base class's view holder, and returns null when no
        // holder exists.
        return (getViewHolder() != null) ? getViewHolder().get(R.id.loading) : null;
    }

    /**
     * Gets the create account procedure manager.
     * @return create account procedure manager.
     */
    protected CreateAccountProcedureManager getCreateAccountProcedureManager()
    {
        return (mCreateAccountProcedureManager == null) ? new DefaultCreateAccountProcedureManager()
                                                        : mCreateAccountProcedureManager;
    }

    /**
     * Gets the create account view.
     * @return create account view.
     */
    protected CreateAccountView getCreateAccountView()
    {
        return mCreateAccountView;
    }
}
