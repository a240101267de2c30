/*
 * Builds the first registration page: an email field, a password field and a confirmation field,
 * each with its own error label, plus a mode switch, a terms-of-use link and an action button.
 * init attaches helper listener objects to these views and passes this fragment to them, and the
 * package-private methods here are what they can call to show or hide errors, record the switch
 * state or run handleAction. handleAction checks the inputs with the validator. It then either
 * moves a hosting CreateAccountFirstPageActivity to its second page or calls onCreateAccount
 * through the view listener, which by default is the fragment itself. The AccountActionListener is
 * taken from the host in onAttach and dropped in onDetach, so account creation started after
 * detach passes a null listener on.
 */
package com.zenredor.sirix.selfregistration;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.model.frontend.data.UserRegistration;
import com.zenredor.sirix.selfregistration.view.CreateAccountView;
import com.zenredor.sirix.selfregistration.view.CreateAccountViewListener;
import com.zenredor.sirix.selfregistration.view.validation.AccountValidator;
import com.zenredor.sirix.selfregistration.view.validation.DefaultAccountValidator;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.v2.config.ClientConfig;
import com.zenredor.sirix.view.LoginEditText;

public class CreateAccountFirstPageFragment extends Fragment implements CreateAccountView, CreateAccountViewListener
{

    private static final String LOG_TAG = CreateAccountFirstPageFragment.class.getSimpleName();

    LoginEditText mEmailEditText;

    LoginEditText mPasswordEditText;

    LoginEditText mConfirmPasswordEditText;

    /**
     * Receives onCreateAccount from handleAction. init points it at this fragment, and
     * setAccountViewListener can replace it or clear it to null, which makes the non-live path of
     * handleAction do nothing.
     */
    private CreateAccountViewListener mCreateAccountViewListener;
    private AccountActionListener mAccountActionListener;
    private CreateAccountProcedureManager mCreateAccountProcedureManager;
    private View mLoadingView;
    private AccountValidator mCreateAccountValidator;
    /**
     * Changed only through handleCheckedChanged and false until then, so a fresh page takes the
     * non-live branch of handleAction.
     */
    private boolean mIsLive;

    /**
     * Logging is disabled; messages are discarded.
     * @param message the message to log.
     */
    private static void writeLog(final String message)
    {
    }

    @Override
    public void onAttach(final Activity activity)
    {
        super.onAttach(activity);
        // Only a host implementing AccountActionListener is kept. Under any other host the field
        // stays null, and that null is passed through to the procedure manager as is.
        if (getActivity() instanceof AccountActionListener)
        {
            mAccountActionListener = (AccountActionListener) activity;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.f_create_account_first_page_form, container, false);
        init(view);
        return view;
    }

    /**
     * Returns the field's current text. An empty field gives an empty string, not null.
     */
    private String getEditTextString(final EditText editText) {
        return editText.getText().toString();
    }

    private void init(View view) {
        CommonUtils.setHideKeyboardOnTouch(view, getActivity());
        mCreateAccountViewListener = this;
        mCreateAccountValidator = new DefaultAccountValidator();
        mLoadingView = view.findViewById(R.id.loading);
        SwitchCompat switchCompat = (SwitchCompat)view.findViewById(R.id.switch_mode);
        UiHelper.styleSwitch(getActivity(), switchCompat);
        TextView termOfUseTextView = (TextView) view.findViewById(R.id.term_of_use);
        makeLinkedText(termOfUseTextView);

        // The switch listener gets this fragment and the terms text view, so switch changes can
        // reach handleCheckedChanged.
        switchCompat.setOnCheckedChangeListener(new CheckedVisibilityListener(this, termOfUseTextView));

        TextView invalidEmail = (TextView) view.findViewById(R.id.invalid_email_address);
        mEmailEditText = (LoginEditText) view.findViewById(R.id.email);
        mEmailEditText.setOnFocusChangeListener(new EmailFocusListener(this, invalidEmail));
        mEmailEditText.addTextChangedListener(new EmailTextWatcher(this, invalidEmail));

        TextView passwordError = (TextView)view.findViewById(R.id.password_error_text);
        mPasswordEditText = (LoginEditText) view.findViewById(R.id.password);
        mPasswordEditText
                .setOnFocusChangeListener(new PasswordFocusListener(this, passwordError));
        mPasswordEditText.addTextChangedListener(new PasswordTextWatcher(this, passwordError));

        TextView confirmPasswordErrorText = (TextView)view.findViewById(R.id.password_mismatch_text);
        mConfirmPasswordEditText = (LoginEditText) view.findViewById(R.id.confirm_password);
        mConfirmPasswordEditText
                .setOnFocusChangeListener(new ConfirmPasswordFocusListener(this, confirmPasswordErrorText));
        mConfirmPasswordEditText.addTextChangedListener(new ConfirmPasswordTextWatcher(this, confirmPasswordErrorText));

        Button actionButton = (Button)view.findViewById(R.id.action_button);
        actionButton.setText(getActivity().getString(R.string.create_account));
        // The button and the keyboard action of the confirmation field both receive this fragment
        // and the confirmation error label, which gives the page two places to submit from.
        actionButton.setOnClickListener(new SubmitClickListener(this, confirmPasswordErrorText));
        mConfirmPasswordEditText.setOnEditorActionListener(
                new ConfirmPasswordEditorActionListener(this, confirmPasswordErrorText));
    }

    /**
     * Formats the full sentence with the terms title inserted, then attaches a TermsOfUseSpan over
     * just the title's substring. LinkMovementMethod is needed for taps on that span to be
     * delivered to it.
     */
    private void makeLinkedText(TextView tvHyperlink) {
        String termOfUse = getString(R.string.term_of_use);
        String termTerm = getString(R.string.by_creating_an_account_android, termOfUse);
        SpannableStringBuilder spanTxt = new SpannableStringBuilder(termTerm);
        UiHelper.setSpanOnSubstring(spanTxt, new TermsOfUseSpan(this), termTerm, termOfUse);
        tvHyperlink.setMovementMethod(LinkMovementMethod.getInstance());
        tvHyperlink.setText(spanTxt);
    }

    final void showInvalidMessage(TextView errorTextView) {
        errorTextView.setVisibility(View.VISIBLE);
    }

    final void hideInvalidMessage(TextView errorTextView) {
        errorTextView.setVisibility(View.GONE);
    }

    /**
     * Compares the field's text to match exactly and case-sensitively. For example, text "abc1"
     * against match "abc" sets the field error and shows the label, while equal text clears both.
     * An empty field equals an empty match.
     */
    final void updateEditTextErrorStatus(final EditText editText,
            final TextView errorTextView,
            final String match) {
        if (editText.getText().toString().equals(match)) {
            editText.setError(null);
            hideInvalidMessage(errorTextView);
        } else {
            editText.setError("error");
            showInvalidMessage(errorTextView);
        }
    }

    final void handleCheckedChanged(final boolean isLive) {
        mIsLive = isLive;
    }

    /**
     * Does nothing unless the confirmation equals the password by the validator's rule and the
     * email passes the validator. No error label is shown from here when a check fails.
     */
    final void handleAction() {
        if (mCreateAccountValidator.isPasswordConfirmed(getPassword(),
                getEditTextString(mConfirmPasswordEditText))
                && mCreateAccountValidator.isValidEmail(getEmail())) {
            // In live mode the page advances only when the host is CreateAccountFirstPageActivity.
            // Under any other host the action is silently ignored.
            if (mIsLive) {
                if (getActivity() instanceof CreateAccountFirstPageActivity) {
                    ClientConfig.getInstance().setServerUrl(getEmail());
                    ClientConfig.getInstance().setServerName(getPassword());
                    ((CreateAccountFirstPageActivity) getActivity()
                            ).stratSecondPageActivity();
                }
            } else {
                // Non-live path. With the default listener set in init, this runs this fragment's
                // own onCreateAccount.
                if (mCreateAccountViewListener != null) {
                    mCreateAccountViewListener.onCreateAccount();
                }
            }
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mAccountActionListener = null;
    }

    /**
     * Always DEMO, whatever the switch state, because the live branch of handleAction leaves this
     * page instead of creating an account here.
     */
    @Override
    public UserRegistration.AccountType getAccountType()
    {
        return UserRegistration.AccountType.DEMO;
    }

    @Override
    public void setAccountViewListener(final CreateAccountViewListener createAccountViewListener)
    {
        mCreateAccountViewListener = createAccountViewListener;
    }

    /**
     * mCreateAccountProcedureManager is never assigned in this class, so each call builds and
     * returns a new DefaultCreateAccountProcedureManager.
     */
    protected CreateAccountProcedureManager getCreateAccountProcedureManager()
    {
        return (mCreateAccountProcedureManager == null) ? new DefaultCreateAccountProcedureManager()
                : mCreateAccountProcedureManager;
    }

    protected AccountActionListener getAccountActionListener()
    {
        return mAccountActionListener;
    }

    /**
     * The first page collects no names or phone details. These getters return null and the setters
     * below ignore their input, and onCreateAccount passes those nulls on.
     */
    @Override
    public String getFirstName() {
        return null;
    }

    @Override
    public String getLastName() {
        return null;
    }

    @Override
    public String getEmail()
    {
        return getEditTextString(mEmailEditText);
    }

    @Override
    public String getPassword()
    {
        return getEditTextString(mPasswordEditText);
    }

    @Override
    public String getPhoneAreaCode()
    {
        return null;
    }

    @Override
    public String getPhoneCountryCode()
    {
        return null;
    }

    @Override
    public String getPhoneLocalNumber()
    {
        return null;
    }

    @Override
    public void setPhoneAreaCode(String country)
    {}

    @Override
    public void setCountryName(String country)
    {}

    @Override
    public void setPhoneCountryCode(String country)
    {}

    @Override
    public void onChooseCountry() {}

    /**
     * Hands the email, password, DEMO type, current action listener and loading view to the
     * procedure manager. The null check always passes, because the getter builds a manager when
     * none is stored.
     */
    @Override
    public void onCreateAccount()
    {
        if (getCreateAccountProcedureManager() != null)
        {
            getCreateAccountProcedureManager().createDemoOrLiveAccount(getFirstName(),
                    getLastName(), getPhoneAreaCode(), getPhoneCountryCode(), getPhoneLocalNumber(),
                    getEmail(), getPassword(), getAccountType(), getAccountActionListener(),
                    mLoadingView);
        }
    }
}
