/*
 * Validates registration input by combining small per-field checks. Names are length-limited and
 * must hold a non-whitespace character, address parts must be non-empty, and email and password
 * format are handed to InputValidator. hasValidField passes when any one of its three groups
 * passes, while isFormValid needs all four groups, including the password confirmation.
 */
package com.zenredor.sirix.selfregistration.view.validation;

public class DefaultAccountValidator implements AccountValidator {


    private boolean isValidName(String name) {
        // A name passes with at most 35 characters, whitespace included, and at least one
        // non-whitespace character: "  " fails, "Ann" passes.
        return name != null && name.length() <= 35 && name.replaceAll("\\s+", "").length() > 0;
    }

    @Override
    public boolean isValidEmail(String eMail) {
        return InputValidator.isValidEmail(eMail);
    }

    @Override
    public boolean isPasswordConfirmed(String password, String confirmationPassword) {
        // The null check lets equals run safely; a null confirmation makes equals return false.
        return password != null && password.equals(confirmationPassword) && InputValidator.isValidPassword(password);
    }

    public boolean areNonEmpty(String street, String city, String zipCode) {
        // Only length is checked here, so unlike names a whitespace-only street, city or zip code
        // passes.
        return (street != null && street.length() > 0) && (city != null && city.length() > 0) &&
                (zipCode != null && zipCode.length() > 0);
    }

    @Override
    public boolean hasValidField(String firstName, String lastName, String street, String city, String zipCode,
                                 String email) {
        return (areValidNames(firstName, lastName) ||
                areNonEmpty(street, city, zipCode) ||
                isValidEmail(email));

    }

    @Override
    public boolean isFormValid(String firstName, String lastName, String street, String city, String zipCode,
                               String email, String password, String confirmationPassword) {
        return (areValidNames(firstName, lastName) &&
                areNonEmpty(street, city, zipCode) &&
                isValidEmail(email) &&
                isPasswordConfirmed(password, confirmationPassword));

    }

    public boolean areValidNames(String firstName, String lastName) {
        return isValidName(firstName) && isValidName(lastName);
    }


}
