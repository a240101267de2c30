package com.zenredor.sirix.selfregistration.view;

/**
 * CreateAccountViewListener is called in 2 different
 * use cases : (1) when create account button is clicked and (2)
 * when user wants to choose a new country.
 *
 */
public interface CreateAccountViewListener {

    /**
     * Listener method to be executed when user clicks on create account button
     */
    void onCreateAccount();

    /**
     * Listener method to be executed when user clicks on choose country
     */
    void onChooseCountry();
}
