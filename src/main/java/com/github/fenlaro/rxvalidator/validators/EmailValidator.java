/*
 * PatternValidator for email text. By default it uses Android's Patterns.EMAIL_ADDRESS with the
 * message "Invalid email", and callers can replace the message alone or both the message and the
 * pattern.
 */
package com.github.fenlaro.rxvalidator.validators;

import android.util.Patterns;

import java.util.regex.Pattern;

public class EmailValidator extends PatternValidator {
	private static final String DEFAULT_MESSAGE = "Invalid email";

	public EmailValidator() {
		this(DEFAULT_MESSAGE);
	}

	public EmailValidator(String invalidEmailMessage) {
		super(invalidEmailMessage, Patterns.EMAIL_ADDRESS);
	}

	public EmailValidator(String invalidEmailMessage, Pattern pattern) {
		super(invalidEmailMessage, pattern);
	}
}
