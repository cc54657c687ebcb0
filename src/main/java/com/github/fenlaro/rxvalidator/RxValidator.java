/*
 * Builds a validator for one EditText in three steps: nonEmpty and length add rules,
 * onValueChanged sets the trigger, and toObservable joins them. Every text change then runs the
 * rules, in the order they were added, against the field's current text and emits one result per
 * change. The rule list is read at each emission, so rules added after toObservable still take
 * part.
 */
package com.github.fenlaro.rxvalidator;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.github.fenlaro.rxvalidator.validators.PatternValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Validates an EditText with rules added in order, each time its trigger fires. The result carries
 * the message of the first rule that fails.
 */
public class RxValidator {
	private final EditText et;
	private final List<PatternValidator> validators = new ArrayList<>();
	private Observable<String> changeEmitter;

	private RxValidator(EditText et) {
		this.et = et;
	}

	public static RxValidator createFor(EditText et) {
		return new RxValidator(et);
	}

	/**
	 * Fails when the text is empty.
	 */
	public RxValidator nonEmpty(String message) {
		// matches() needs the whole text to fit, and DOTALL lets the dot take line breaks, so any
		// text of one or more characters passes.
		validators.add(new PatternValidator(message, Pattern.compile(".+", Pattern.DOTALL)));
		return this;
	}

	/**
	 * Fails unless the text has exactly this many characters.
	 */
	public RxValidator length(int length, String message) {
		// For length 3 the pattern is .{3}: abc passes, while ab and abcd fail.
		validators.add(new PatternValidator(message, Pattern.compile(".{" + length + "}", Pattern.DOTALL)));
		return this;
	}

	/**
	 * Validates each time the text changes after subscription.
	 */
	public RxValidator onValueChanged() {
		// The watcher is added only when something subscribes, so no result is emitted for text
		// set before that; each subscription adds its own watcher.
		changeEmitter = Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(final Subscriber<? super String> subscriber) {
				et.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						subscriber.onNext(s.toString());
					}
				});
			}
		});
		return this;
	}

	/**
	 * @throws ChangeEmitterNotSetException when no trigger such as onValueChanged() was set
	 */
	public Observable<RxValidationResult<EditText>> toObservable() {
		if (changeEmitter == null) {
			throw new ChangeEmitterNotSetException("Change emitter have to be set");
		}
		return changeEmitter.map(new Func1<String, RxValidationResult<EditText>>() {
			@Override
			public RxValidationResult<EditText> call(String text) {
				for (PatternValidator validator : validators) {
					// Each rule reads et's text itself, so the emitted string only signals that a
					// change happened.
					RxValidationResult<EditText> result = validator.validate(et);
					if (!result.isProper()) {
						return result;
					}
				}
				return new RxValidationResult<>(et, true, null);
			}
		});
	}
}
