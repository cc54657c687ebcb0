/*
 * Unchecked exception that only passes a detail message to RuntimeException.
 */
package com.github.fenlaro.rxvalidator;

public class ChangeEmitterNotSetException extends RuntimeException {
	public ChangeEmitterNotSetException(String detailMessage) {
		super(detailMessage);
	}
}
