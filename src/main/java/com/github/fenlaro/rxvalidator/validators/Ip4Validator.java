/*
 * PatternValidator for IPv4 text. By default it uses Android's Patterns.IP_ADDRESS with the
 * message "Invalid IP", and callers can replace the message alone or both the message and the
 * pattern.
 */
package com.github.fenlaro.rxvalidator.validators;

import android.util.Patterns;

import java.util.regex.Pattern;

public class Ip4Validator extends PatternValidator {
	private static final String DEFAULT_MESSAGE = "Invalid IP";

	public Ip4Validator() {
		this(DEFAULT_MESSAGE);
	}

	public Ip4Validator(String invalidIpMessage) {
		super(invalidIpMessage, Patterns.IP_ADDRESS);
	}

	public Ip4Validator(String invalidIpMessage, Pattern pattern) {
		super(invalidIpMessage, pattern);
	}

}
