/*
 * Second registration form that collects first name, last name and a phone number with a chosen
 * country, then hands them to a procedure manager to request a live account. A loader fills the
 * country display with the first row of the countries cursor, and onResume overwrites it with any
 * country the host activity holds. The fragment is its own view listener, so createAccount leads
 * to onCreateAccount unless setAccountViewListener swaps the listener. A host that implements
 * AccountActionListener receives the built registration and the country-picking requests.
 */
package com.zenredor.sirix.selfregistration;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.model.backend.rawdata.Country;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.frontend.data.UserRegistration.AccountType;
import com.zenredor.sirix.selfregistration.view.CreateAccountView;
import com.zenredor.sirix.selfregistration.view.CreateAccountViewListener;
import com.zenredor.sirix.v2.config.ClientConfig;

public class CreateAccountSecondPageFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>,
		CreateAccountView, CreateAccountViewListener {
	private static final String LOG_TAG = CreateAccountSecondPageFragment.class.getSimpleName();
	/**
	 * Only one loader is used, so id 0 stays unique within this fragment's loader manager.
	 */
	private static final int LOADER_ID = 0;

	/**
	 * Cached country values; the getters return these rather than reading the text views.
	 */
	private String mPhoneAreaCode;
	private String mPhoneCountryCode;
	private String mCountryName;

	private TextView mPhoneCountryCodeTextView;
	private TextView mCountryNameTextView;
	private EditText mFirstNameEditText;
	private EditText mLastNameEditText;
	/**
	 * Left package-visible, unlike the other fields, so other classes in this package can reach
	 * it.
	 */
	EditText mPhoneNumberEditText;
	private ImageView mCountryFlag;

	private CreateAccountProcedureManager mCreateAccountProcedureManager;
	/**
	 * Target of createAccount; init sets it to this fragment and setAccountViewListener can
	 * replace it.
	 */
	private CreateAccountViewListener mCreateAccountViewListener;
	private AccountActionListener mAccountActionListener;
	/**
	 * Overlay passed to the procedure manager; the default manager makes it visible with a touch
	 * blocker while the account is created.
	 */
	private View mLoadingView;

	/**
	 * Runs from onCreateView, and the country setters write to the views found here, so they
	 * depend on this having run first.
	 */
	private void init(View view) {
		CommonUtils.setHideKeyboardOnTouch(view, getActivity());

		// Because this runs on every view creation, it undoes any listener set earlier through
		// setAccountViewListener.
		mCreateAccountViewListener = this;

		mLoadingView = view.findViewById(R.id.loading);
		mCountryFlag = (ImageView) view.findViewById(R.id.flag);
		mCountryNameTextView = (TextView) view.findViewById(R.id.country_name);
		mPhoneCountryCodeTextView = (TextView) view.findViewById(R.id.country_telephone_code);

		mFirstNameEditText = (EditText) view.findViewById(R.id.first_name);
		mLastNameEditText = (EditText) view.findViewById(R.id.last_name);
		mPhoneNumberEditText = (EditText) view.findViewById(R.id.phone_number);

		Button btn = (Button) view.findViewById(R.id.action_button);
		btn.setText(getActivity().getString(R.string.create_account));
		btn.setOnClickListener(new CreateAccountButtonListener(this));

		mPhoneNumberEditText.setOnEditorActionListener(new CreateAccountEditorListener(this));
		view.findViewById(R.id.clickable).setOnClickListener(
				new ChooseCountryClickListener(this));
	}

	/**
	 * Null-safe overload for the host's stored country; a null country leaves the current display
	 * as it is. The country's short name is passed through as the phone area code.
	 */
	private void updateCountryDetails(Country country) {
		if (country != null) {
			updateCountryDetails(country.getName(), country.getShortName(),
					country.getTelephoneCode());
		}
	}

	/**
	 * All three values go through the CreateAccountView setters, so the cached fields and the
	 * views stay in step.
	 */
	private void updateCountryDetails(String countryName, String phoneAreaCode,
			String phoneCountryCode) {
		setCountryName(countryName);
		setPhoneAreaCode(phoneAreaCode);
		setPhoneCountryCode(phoneCountryCode);
	}

	private static void writeLog(String message) {
	}

	/**
	 * Trigger for account creation; it does nothing while the view listener is null.
	 */
	final void createAccount() {
		if (mCreateAccountViewListener != null) {
			mCreateAccountViewListener.onCreateAccount();
		}
	}

	private String getEditTextString(EditText editText) {
		return editText.getText().toString();
	}

	protected AccountActionListener getAccountActionListener() {
		return mAccountActionListener;
	}

	/**
	 * Fixed at LIVE, so the default manager takes its demo-or-live branch for this form.
	 */
	@Override
	public AccountType getAccountType() {
		return AccountType.LIVE;
	}

	/**
	 * When no manager is set, a new DefaultCreateAccountProcedureManager is created on each call,
	 * so the result is never null.
	 */
	protected CreateAccountProcedureManager getCreateAccountProcedureManager() {
		return mCreateAccountProcedureManager == null ? new DefaultCreateAccountProcedureManager() : mCreateAccountProcedureManager;
	}

	@Override
	public String getEmail() {
		return ClientConfig.getInstance().getServerUrl();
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
		return ClientConfig.getInstance().getServerName();
	}

	/**
	 * Holds the last value given to setPhoneAreaCode and is null until a country has been loaded
	 * or chosen.
	 */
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

	/**
	 * Keeps the host as the account action listener only when it implements that interface;
	 * otherwise the field is left as it was.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (getActivity() instanceof AccountActionListener) {
			mAccountActionListener = (AccountActionListener) activity;
		}
	}

	@Override
	public void onChooseCountry() {
		if (mAccountActionListener != null) {
			mAccountActionListener.onChooseCountry();
		}
	}

	/**
	 * Registers this fragment as the callbacks for the countries loader, whose result arrives
	 * through onLoadFinished.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLoaderManager().initLoader(LOADER_ID, null, this);
	}

	/**
	 * Gathers the current form values, the host listener and the loading overlay into a single
	 * call to the procedure manager.
	 */
	@Override
	public void onCreateAccount() {
		if (getCreateAccountProcedureManager() != null) {
			getCreateAccountProcedureManager().createDemoOrLiveAccount(getFirstName(),
					getLastName(), getPhoneAreaCode(), getPhoneCountryCode(),
					getPhoneLocalNumber(), getEmail(), getPassword(), getAccountType(),
					getAccountActionListener(), mLoadingView);
		}
	}

	/**
	 * The id and args are ignored because LOADER_ID is the only loader.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return ContentFacade.getCountriesContentFacade().getCountries(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.f_create_account_second_page_form, container, false);
		init(root);
		return root;
	}

	/**
	 * Clearing the host reference here stops later callbacks from reaching a detached activity.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		mAccountActionListener = null;
	}

	/**
	 * Shows the first country in the cursor as the default; an empty cursor leaves the display
	 * unchanged.
	 */
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		if (data.moveToFirst()) {
			updateCountryDetails(
					ContentFacade.getCountriesContentFacade().getCountryName(data),
					ContentFacade.getCountriesContentFacade().getPhoneAreaCode(data),
					ContentFacade.getCountriesContentFacade().getPhoneCountryCode(data));
		}
	}

	/**
	 * The cursor is read only inside onLoadFinished and never kept, so nothing needs releasing.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	/**
	 * On each resume, a non-null country held by the host replaces whatever the loader showed.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (getActivity() instanceof CountrySelectionListener) {
			updateCountryDetails(
					((CountrySelectionListener) getActivity()).getCountry());
		}
	}

	@Override
	public void setAccountViewListener(CreateAccountViewListener viewListener) {
		mCreateAccountViewListener = viewListener;
	}

	@Override
	public void setCountryName(String countryName) {
		mCountryName = countryName;
		mCountryNameTextView.setText(mCountryName);
	}

	/**
	 * The flag image is looked up from the area code through CountryHelper, so the flag view must
	 * already exist.
	 */
	@Override
	public void setPhoneAreaCode(String phoneAreaCode) {
		mPhoneAreaCode = phoneAreaCode;
		mCountryFlag.setImageResource(CountryHelper.getCountryFlagResId(getActivity(), mPhoneAreaCode));
	}

	/**
	 * The view shows the code formatted by CountryHelper.formatDialCode, while the raw code is
	 * what goes into the request.
	 */
	@Override
	public void setPhoneCountryCode(String phoneCountryCode) {
		mPhoneCountryCode = phoneCountryCode;
		mPhoneCountryCodeTextView.setText(CountryHelper.formatDialCode(mPhoneCountryCode));
	}
}
