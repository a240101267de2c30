/*
 * Declares the checks run on registration input: email format, password confirmation, a check over
 * the name, address and email fields, and a combined check over the whole form.
 */
package com.zenredor.sirix.selfregistration.view.validation;

public interface AccountValidator {

    public boolean isValidEmail(String eMail);

    public boolean isPasswordConfirmed(String password, String confirmationPassword);

    public boolean hasValidField(String firstName, String lastName, String street, String city, String zipCode,
            String email);

    public boolean isFormValid(String firstName, String lastName, String street, String city, String zipCode,
            String email, String password, String confirmationPassword);

}
