/*
 * Checks an EditText's whole text against one compiled pattern and wraps the outcome in an
 * RxValidationResult for that field.
 */
package com.github.fenlaro.rxvalidator.validators;

import android.widget.EditText;

import com.github.fenlaro.rxvalidator.RxValidationResult;

import java.util.regex.Pattern;

/**
 * Passes when the whole text of the field matches the pattern; otherwise the result carries the
 * message.
 */
public class PatternValidator {
	private final String message;
	private final Pattern pattern;

	public PatternValidator(String message, Pattern pattern) {
		this.message = message;
		this.pattern = pattern;
	}

	public RxValidationResult<EditText> validate(EditText item) {
		// matches() must cover the entire text, unlike find(): the pattern .{3} fails on abcd
		// because the fourth character is left over.
		boolean proper = pattern.matcher(item.getText()).matches();
		return new RxValidationResult<>(item, proper, proper ? null : message);
	}
}
