/*
 * Static, stateless checks used by the registration watchers; the private constructor keeps the
 * class from being instantiated.
 */
package com.zenredor.sirix.selfregistration.view.validation;

import android.util.Patterns;

/**
 * Field rules of the registration forms; null is never valid.
 */
public final class InputValidator {

    private InputValidator() {
    }

    /**
     * An address of the form name@domain.tld.
     */
    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * 6 to 20 characters without spaces, holding at least one letter and one digit.
     */
    public static boolean isValidPassword(String password) {
        // String.matches anchors the whole string: the lookaheads demand a letter and a digit, and
        // \S{6,20} sets the length, so abc123 passes while abcdef and abc 123 fail.
        return password != null && password.matches("(?=.*[A-Za-z])(?=.*[0-9])\\S{6,20}");
    }
}
