/*
 * Serializable form of the details entered for a new account: account type, country, email, names,
 * password, phone parts and chosen language. Every field starts null and is set one by one through
 * setters; no field is checked. toString prints all fields in a fixed order.
 */
package com.zenredor.sirix.model.frontend.data;

import java.io.Serializable;

public class UserRegistration implements Serializable {

	/**
	 * Kind of account being requested; mAccountType stays null until setAccountType is called.
	 */
	public enum AccountType {
		DEMO, LIVE, LEAD
	}

	private AccountType mAccountType;
	private String mCountry;
	private String mEmail;
	private String mFirstName;
	private String mLastName;
	private String mPassword;
	/**
	 * The phone number is kept as two separate strings, area code and local number, and is never
	 * joined here.
	 */
	private String mPhoneAreaCode;
	private String mPhoneLocalNumber;
	private String mSelectedLanguage;

	public AccountType getAccountType() {
		return mAccountType;
	}

	public String getCountry() {
		return mCountry;
	}

	public String getEmail() {
		return mEmail;
	}

	public String getFirstName() {
		return mFirstName;
	}

	public String getLastName() {
		return mLastName;
	}

	public String getPassword() {
		return mPassword;
	}

	public String getPhoneAreaCode() {
		return mPhoneAreaCode;
	}

	public String getPhoneLocalNumber() {
		return mPhoneLocalNumber;
	}

	public String getSelectedLanguage() {
		return mSelectedLanguage;
	}

	public void setAccountType(AccountType pAccountType) {
		mAccountType = pAccountType;
	}

	public void setCountry(String pCountry) {
		mCountry = pCountry;
	}

	public void setEmail(String pEmail) {
		mEmail = pEmail;
	}

	public void setFirstName(String pFirstName) {
		mFirstName = pFirstName;
	}

	public void setLastName(String pLastName) {
		mLastName = pLastName;
	}

	public void setPassword(String pPassword) {
		mPassword = pPassword;
	}

	public void setPhoneAreaCode(String pPhoneAreaCode) {
		mPhoneAreaCode = pPhoneAreaCode;
	}

	public void setPhoneLocalNumber(String pPhoneLocalNumber) {
		mPhoneLocalNumber = pPhoneLocalNumber;
	}

	public void setSelectedLanguage(String pSelectedLanguage) {
		mSelectedLanguage = pSelectedLanguage;
	}

	@Override
	public String toString() {
		// Each string field is wrapped in single quotes, and a field that was never set prints as
		// null; the account type is printed without quotes because it is an enum.
		final StringBuffer sb = new StringBuffer("UserRegistration{");
		sb.append("mFirstName='").append(mFirstName).append('\'');
		sb.append(", mLastName='").append(mLastName).append('\'');
		sb.append(", mCountry='").append(mCountry).append('\'');
		sb.append(", mPhoneAreaCode='").append(mPhoneAreaCode).append('\'');
		sb.append(", mPhoneLocalNumber='").append(mPhoneLocalNumber).append('\'');
		sb.append(", mEmail='").append(mEmail).append('\'');
		sb.append(", mSelectedLanguage='").append(mSelectedLanguage).append('\'');
		sb.append(", mPassword='").append(mPassword).append('\'');
		sb.append(", mAccountType=").append(mAccountType);
		sb.append('}');
		return sb.toString();
	}
}
