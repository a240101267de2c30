/*
 * Compound form view for creating an account. init inflates the layout, finds the fields and
 * attaches helper listeners that read this view's package-private fields and call its error
 * helpers, checking email, password and confirmation as the user types or leaves a field; the mode
 * switch stores whether a live account is wanted. The area and country codes are set from outside
 * and also update the flag and dial-code labels. getAccountType classifies the whole form with a
 * DefaultAccountValidator, and submit and country clicks go to the listener set by
 * setAccountViewListener.
 */
package com.zenredor.sirix.selfregistration.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.frontend.data.UserRegistration;
import com.zenredor.sirix.selfregistration.CountryHelper;
import com.zenredor.sirix.selfregistration.view.validation.AccountValidator;
import com.zenredor.sirix.selfregistration.view.validation.DefaultAccountValidator;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.view.LoginEditText;

public class CreateAccountViewImpl extends LinearLayout implements CreateAccountView {

    private EditText mFirstNameEditText;
    private EditText mLastNameEditText;
    /**
     * Package-private so the listener classes in this package can read these fields and set errors
     * on them.
     */
    LoginEditText mEmailEditText;
    LoginEditText mPasswordEditText;
    LoginEditText mConfirmPasswordEditText;
    private EditText mPhoneNumberEditText;

    /**
     * Set only by setPhoneAreaCode and null until then; getAccountType validates it and the flag
     * lookup uses it as the country code.
     */
    private String mPhoneAreaCode;
    private String mPhoneCountryCode;
    private String mCountryName;
    /**
     * Updated only when the switch fires its change listener, so it starts false whatever state
     * the switch starts in.
     */
    private boolean mIsLive;

    private ImageView mCountryFlag;
    private TextView mCountryNameTextView;
    private TextView mPhoneCountryCodeTextView;

    private AccountValidator mCreateAccountValidator;

    /**
     * Package-private so the click listeners can forward to it; it may be null, which they check.
     */
    CreateAccountViewListener mCreateAccountViewListener;


    /**
     * Each constructor runs init, so the form is built whether it is created in code or inflated
     * from XML.
     */
    public CreateAccountViewImpl(Context context) {
        super(context);
        init(context);
    }

    public CreateAccountViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CreateAccountViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private String getEditTextString(EditText editText) {
        return editText.getText().toString();
    }

    final void handleCheckedChanged(boolean isLive) {
        mIsLive = isLive;
    }

    final void hideInvalidMessage(TextView invalidMessage) {
        invalidMessage.setVisibility(GONE);
    }

    private void init(Context context) {
        // Inflating with this as root adds the layout to this view, so the following lookups
        // search this form.
        View view = inflate(context, R.layout.v_create_account_view_impl, this);
        mCreateAccountValidator = new DefaultAccountValidator();

        mCountryFlag = (ImageView) view.findViewById(R.id.flag);
        mCountryNameTextView = (TextView) view.findViewById(R.id.country_name);
        mPhoneCountryCodeTextView = (TextView) view.findViewById(R.id.country_telephone_code);

        SwitchCompat switchView = (SwitchCompat) view.findViewById(R.id.switch_mode);
        UiHelper.styleSwitch(getContext(), switchView);

        TextView termsOfUseTextView = (TextView) view.findViewById(R.id.term_of_use);
        // The same switch both records live mode and shows or hides the terms text.
        switchView.setOnCheckedChangeListener(new TermsToggleListener(this, termsOfUseTextView));

        // Email and password each get a focus listener that checks the value on leaving and a
        // watcher that reacts while typing.
        TextView invalidEmailAddressTextView = (TextView) view.findViewById(R.id.invalid_email_address);
        mEmailEditText = (LoginEditText) view.findViewById(R.id.email);
        mEmailEditText.setOnFocusChangeListener(new EmailFocusListener(this, invalidEmailAddressTextView));
        mEmailEditText.addTextChangedListener(new EmailTextWatcher(this, invalidEmailAddressTextView));

        TextView passwordErrorTextView = (TextView) view.findViewById(R.id.password_error_text);
        mPasswordEditText = (LoginEditText) view.findViewById(R.id.password);
        mPasswordEditText.setOnFocusChangeListener(new PasswordFocusListener(this, passwordErrorTextView));
        mPasswordEditText.addTextChangedListener(new PasswordTextWatcher(this, passwordErrorTextView));

        // The mismatch message is shared by the confirm focus listener, watcher, submit button and
        // editor action, so all of them change the same TextView.
        TextView passwordMismatchTextView = (TextView) view.findViewById(R.id.password_mismatch_text);
        mConfirmPasswordEditText = (LoginEditText) view.findViewById(R.id.confirm_password);
        mConfirmPasswordEditText.setOnFocusChangeListener(new ConfirmPasswordFocusListener(this, passwordMismatchTextView));
        mConfirmPasswordEditText.addTextChangedListener(new ConfirmPasswordWatcher(this, passwordMismatchTextView));

        mFirstNameEditText = (EditText) view.findViewById(R.id.first_name);
        mLastNameEditText = (EditText) view.findViewById(R.id.last_name);
        mPhoneNumberEditText = (EditText) view.findViewById(R.id.phone_number);

        Button createAccountButton = (Button) view.findViewById(R.id.action_button);
        createAccountButton.setText(context.getString(R.string.create_account));
        // The submit listener rechecks the confirmation against the password before notifying the
        // listener.
        createAccountButton.setOnClickListener(new SubmitButtonListener(this, passwordMismatchTextView));

        mConfirmPasswordEditText.setOnEditorActionListener(new ConfirmPasswordEditorActionListener(this, passwordMismatchTextView));
        // Clicks on the clickable area reach the listener as onChooseCountry.
        view.findViewById(R.id.clickable).setOnClickListener(new CountryPickerClickListener(this));
    }

    final void showInvalidMessage(TextView invalidMessage) {
        invalidMessage.setVisibility(VISIBLE);
    }

    /**
     * Compares the field's text with secondString: a difference sets an error on the field and
     * shows the message, a match clears both. Example: "abc" against "abd" shows the message; two
     * empty strings match.
     */
    final void updateEditTextErrorStatus(EditText confirmPasswordEditText, TextView passwordMismatchTextView, String secondString) {
        String firstString = confirmPasswordEditText.getText().toString();
        if(!firstString.equals(secondString)) {
            confirmPasswordEditText.setError("error");
            showInvalidMessage(passwordMismatchTextView);
        } else {
            confirmPasswordEditText.setError(null);
            hideInvalidMessage(passwordMismatchTextView);
        }
    }

    /**
     * A fully valid form gives LIVE or DEMO depending on the switch; otherwise LEAD when
     * hasValidField holds for the contact fields, or null when neither applies.
     */
    @Override
    public UserRegistration.AccountType getAccountType() {
        String firstname = getFirstName();
        String lastName = getLastName();
        String localNumber = getPhoneLocalNumber();
        String email = getEmail();
        String password = getPassword();
        // The confirmation is read here because the interface has no getter for it.
        String confirmPassword = getEditTextString(mConfirmPasswordEditText);

        // The area and country codes come from setter-held fields rather than edit texts, so they
        // may still be null here.
        if (mCreateAccountValidator.isFormValid(firstname, lastName, mPhoneAreaCode, mPhoneCountryCode, localNumber, email, password, confirmPassword)) {
            // Example: a valid form with the switch on gives LIVE, with it off DEMO.
            return mIsLive ? UserRegistration.AccountType.LIVE : UserRegistration.AccountType.DEMO;
        } else if (mCreateAccountValidator.hasValidField(firstname, lastName, mPhoneAreaCode, mPhoneCountryCode, localNumber, email)) {
            return UserRegistration.AccountType.LEAD;
        }

        return null;
    }

    @Override
    public String getEmail() {
        return getEditTextString(mEmailEditText);
    }

    @Override
    public String getFirstName() {
        return getEditTextString(mFirstNameEditText);
    }

    @Override
    public String getLastName() {
        return getEditTextString(mLastNameEditText);
    }

    @Override
    public String getPassword() {
        return getEditTextString(mPasswordEditText);
    }

    @Override
    public String getPhoneAreaCode() {
        return mPhoneAreaCode;
    }

    @Override
    public String getPhoneCountryCode() {
        return mPhoneCountryCode;
    }

    @Override
    public String getPhoneLocalNumber() {
        return getEditTextString(mPhoneNumberEditText);
    }

    @Override
    public void setAccountViewListener(CreateAccountViewListener createAccountViewListener) {
        mCreateAccountViewListener = createAccountViewListener;
    }

    @Override
    public void setCountryName(String name) {
        mCountryName = name;
        mCountryNameTextView.setText(mCountryName);
    }

    @Override
    public void setPhoneAreaCode(String phoneAreaCode) {
        mPhoneAreaCode = phoneAreaCode;
        // Each area code change reloads the flag, and an unknown code falls back to the default
        // flag.
        mCountryFlag.setImageResource(CountryHelper.getCountryFlagResId(getContext(), mPhoneAreaCode));
    }

    @Override
    public void setPhoneCountryCode(String phoneCountryCode) {
        mPhoneCountryCode = phoneCountryCode;
        // Example: "44" is shown as "(+44)".
        mPhoneCountryCodeTextView.setText(CountryHelper.formatDialCode(mPhoneCountryCode));
    }

}
