/*
 * Implements the login facade in three ways. Calls bound to an executor are forwarded straight to
 * the given ILoginExecutor, and the auto-login flag is kept in a private SharedPreferences file.
 * Login outcomes are written into LoginContentProvider. setSuccessLoginStatus and
 * setFailedLoginStatus each insert all four LoginColumns asynchronously. When the insert
 * completes, a change notification is sent, and LoginStatusLoader turns it into a fresh
 * LoginResult.
 */
package com.zenredor.sirix.model.techservices.login;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.zenredor.sirix.model.backend.data.Credentials;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.content.Factory;
import com.zenredor.sirix.model.frontend.providers.ILoginExecutor;

import xdroid.core.Global;
import xdroid.core.ObjectUtils;

public class LoginContentFacadeImpl implements LoginContentFacade {

    private Factory<ContentValues> mContentValuesFactory;
    private SharedPreferences mPreferences;

    /**
     * The preferences file is named after getClass(), the runtime class, so a subclass or a
     * renamed class reads a different file and loses earlier flags.
     */
    public LoginContentFacadeImpl() {
        mPreferences = Global.getContext().getSharedPreferences(getClass().getName(),
                Context.MODE_PRIVATE);
    }

    @Override
    public void clearCredentials(ILoginExecutor loginExecutor) {
        loginExecutor.clearCredentials();
    }

    @Override
    public Credentials getStoredCredentials(ILoginExecutor loginExecutor) {
        return loginExecutor.getStoredCredentials();
    }

    @Override
    public void interruptLogin(ILoginExecutor loginExecutor) {
        loginExecutor.interrupt();
    }

    @Override
    public boolean isAutoLogin() {
        // Defaults to true, so auto-login stays on until unSetAutoLoginFlag has been called.
        return mPreferences.getBoolean("auto_login_key", true);
    }

    @Override
    public boolean isCredentialsStored(ILoginExecutor loginExecutor) {
        return loginExecutor.isCredentialsStored();
    }

    @Override
    public boolean isCredentialsValid(Credentials credentials) {
        // Both the password and the login must be non-empty; the password is checked first and
        // short-circuits the login check.
        return isPasswordValid(credentials) && isLoginValid(credentials);
    }

    @Override
    public boolean isLoginValid(Credentials credentials) {
        return ObjectUtils.isNotEmpty(credentials.getLogin());
    }

    @Override
    public boolean isPasswordValid(Credentials credentials) {
        return ObjectUtils.isNotEmpty(credentials.getPassword());
    }

    @Override
    public void performLogin(ILoginExecutor loginExecutor, Credentials credentials,
                             boolean rememberCredentials) {
        loginExecutor.executeLogin(credentials, rememberCredentials);
    }

    @Override
    public void performLoginAsGuest(ILoginExecutor loginExecutor, String deviceToken) {
        loginExecutor.executeLoginAsGuest(deviceToken);
    }

    @Override
    public void setAutoLoginFlag() {
        // apply() persists asynchronously, but the new value is visible to isAutoLogin at once.
        mPreferences.edit().putBoolean("auto_login_key", true).apply();
    }

    @Override
    public void setContentValuesFactory(Factory<ContentValues> factory) {
        mContentValuesFactory = factory;
    }

    @Override
    public void setFailedLoginStatus(RequestFailedInfo failedInfo) {
        ContentValues initialValues = new ContentValues();
        // RESULT is null rather than 1, and the loader treats any value other than 1 as a failure.
        initialValues.putNull(LoginColumns.RESULT.mName);
        // The reason is stored as its enum ordinal and read back with
        // RequestFailReason.values()[ordinal], so reordering that enum changes what stored values
        // mean.
        initialValues.put(LoginColumns.FAIL_REASON.mName, failedInfo.getFailReason().ordinal());
        initialValues.put(LoginColumns.MESSAGE.mName, failedInfo.getMessageResId());
        initialValues.put(LoginColumns.ANALYTICS_MESSAGE.mName,
                failedInfo.getAnalyticsMessageResId());
        LoginContentProvider.asyncInsert(LoginContentProvider.URI, initialValues);
    }

    @Override
    public void setSuccessLoginStatus() {
        ContentValues initialValues = new ContentValues();
        // 1 is the success marker that LoginStatusLoader.CursorConverter checks; the failure
        // columns are nulled so the record carries no failure details.
        initialValues.put(LoginColumns.RESULT.mName, 1);
        initialValues.putNull(LoginColumns.FAIL_REASON.mName);
        initialValues.putNull(LoginColumns.MESSAGE.mName);
        initialValues.putNull(LoginColumns.ANALYTICS_MESSAGE.mName);
        LoginContentProvider.asyncInsert(LoginContentProvider.URI, initialValues);
    }

    @Override
    public void silentLogin(ILoginExecutor loginExecutor) {
        loginExecutor.executeSilentLogin();
    }

    @Override
    public void unSetAutoLoginFlag() {
        mPreferences.edit().putBoolean("auto_login_key", false).apply();
    }

}
