/*
 * An immutable value that PatternValidator and RxValidator hand to subscribers; message is null
 * whenever those classes build a proper result.
 */
package com.github.fenlaro.rxvalidator;

/**
 * Result of validating one item: whether it is proper and, when it is not, the message of the
 * rule that failed.
 */
public class RxValidationResult<T> {
	private final T item;
	private final boolean proper;
	private final String message;

	public RxValidationResult(T item, boolean proper, String message) {
		this.item = item;
		this.proper = proper;
		this.message = message;
	}

	public T getItem() {
		return item;
	}

	public boolean isProper() {
		return proper;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		// The item is left out of the text, which shows only the flag and the message, e.g.
		// RxValidationResult{proper=false, message='length'}.
		return "RxValidationResult{proper=" + proper + ", message='" + message + "'}";
	}
}
