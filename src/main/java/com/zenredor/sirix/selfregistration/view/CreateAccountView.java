package com.zenredor.sirix.selfregistration.view;

import com.zenredor.sirix.model.frontend.data.UserRegistration;

public interface CreateAccountView {

    UserRegistration.AccountType getAccountType();

    String getEmail();

    String getFirstName();

    String getLastName();

    String getPassword();

    String getPhoneAreaCode();

    String getPhoneCountryCode();

    String getPhoneLocalNumber();

    // The listener is notified when a country is to be chosen or an account is to be created.
    void setAccountViewListener(CreateAccountViewListener createAccountViewListener);

    void setCountryName(String name);

    void setPhoneAreaCode(String phoneAreaCode);

    void setPhoneCountryCode(String phoneCountryCode);

}
