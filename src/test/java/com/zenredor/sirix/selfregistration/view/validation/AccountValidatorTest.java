/*
 * Calls DefaultAccountValidator through the AccountValidator interface without any screen: e-mail
 * shape, password rules with confirmation, the full-form check and the weaker any-good-group
 * check. The cases sit on both sides of each limit, so moving a limit breaks exactly the assertion
 * at that edge.
 */
package com.zenredor.sirix.selfregistration.view.validation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules of the registration forms' fields: what makes an account request (DEMO or LIVE), what
 * only a lead, and what nothing (see CreateAccountViewImpl.getAccountType).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountValidatorTest {

	/**
	 * JUnit makes a new test instance for each method, so each test gets its own validator.
	 */
	private final AccountValidator validator = new DefaultAccountValidator();

	@Test
	public void emailIsNameAtDottedDomain() {
		assertTrue(validator.isValidEmail("ann.lee@example.com"));
		assertFalse(validator.isValidEmail("ann@example"));
		assertFalse(validator.isValidEmail("ann.example.com"));
		assertFalse(validator.isValidEmail(""));
		// Null is refused rather than throwing.
		assertFalse(validator.isValidEmail(null));
	}

	@Test
	public void passwordCountsWhenItKeepsTheRulesAndIsConfirmed() {
		assertTrue(validator.isPasswordConfirmed("abc123", "abc123"));
		// A twenty-character password passes and twenty-one characters fail; six passes and five
		// fail. So the length range is six to twenty.
		assertTrue(validator.isPasswordConfirmed("abcdefghij0123456789", "abcdefghij0123456789"));
		assertFalse(validator.isPasswordConfirmed("abc123", "abc124"));
		assertFalse(validator.isPasswordConfirmed("abc12", "abc12"));
		assertFalse(validator.isPasswordConfirmed("abcdefghij0123456789x", "abcdefghij0123456789x"));
		// Letters alone, digits alone and a space are each refused, so a password needs both
		// letters and digits and no spaces.
		assertFalse(validator.isPasswordConfirmed("abcdef", "abcdef"));
		assertFalse(validator.isPasswordConfirmed("123456", "123456"));
		assertFalse(validator.isPasswordConfirmed("abc 123", "abc 123"));
		assertFalse(validator.isPasswordConfirmed(null, null));
	}

	@Test
	public void everyFieldMakesAnAccountAnyGoodGroupALead() {
		// Thirty-five letters (26 plus 9) are the longest name accepted; one more letter is
		// refused.
		String name35 = "abcdefghijklmnopqrstuvwxyzabcdefghi";
		assertTrue(validator.isFormValid("Ann", "Lee", "CY", "357", "5551234", "ann@example.com", "abc123", "abc123"));
		assertTrue(validator.isFormValid(name35, "Lee", "CY", "357", "5551234", "ann@example.com", "abc123", "abc123"));
		assertFalse(validator.isFormValid(name35 + "j", "Lee", "CY", "357", "5551234", "ann@example.com", "abc123", "abc123"));
		// A last name of only whitespace counts as empty.
		assertFalse(validator.isFormValid("Ann", " \t", "CY", "357", "5551234", "ann@example.com", "abc123", "abc123"));
		assertFalse(validator.isFormValid("Ann", "Lee", null, "357", "5551234", "ann@example.com", "abc123", "abc123"));
		assertFalse(validator.isFormValid("Ann", "Lee", "CY", "357", "", "ann@example.com", "abc123", "abc123"));
		assertFalse(validator.isFormValid("Ann", "Lee", "CY", "357", "5551234", "ann@example", "abc123", "abc123"));
		assertFalse(validator.isFormValid("Ann", "Lee", "CY", "357", "5551234", "ann@example.com", "abc123", "abc12"));

		// Any one complete group is enough: both names; country, code and phone together; or a
		// good e-mail. A lone first name, or a country and code without a phone, is no group.
		assertTrue(validator.hasValidField("Ann", "Lee", null, null, "", "bad"));
		assertTrue(validator.hasValidField("", "", "CY", "357", "5551234", "bad"));
		assertTrue(validator.hasValidField("", "", null, null, "", "ann@example.com"));
		assertFalse(validator.hasValidField("Ann", "", "CY", "357", "", "bad"));
	}
}
