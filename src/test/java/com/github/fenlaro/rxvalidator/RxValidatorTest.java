/*
 * Exercises RxValidator's rule order, its required trigger and two field validators against a
 * plain EditText.
 */
package com.github.fenlaro.rxvalidator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.EditText;

import com.github.fenlaro.rxvalidator.validators.EmailValidator;
import com.github.fenlaro.rxvalidator.validators.Ip4Validator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RxValidatorTest {

	@Test
	public void firstFailingRuleWinsTriggerIsRequiredAndPatternValidatorsCheckTheText() {
		EditText field = new EditText(RuntimeEnvironment.getApplication());
		List<RxValidationResult<EditText>> results = new ArrayList<>();
		// Subscribing adds the watcher, and each setText below then emits one result at once, so
		// results fill in order.
		RxValidator.createFor(field).nonEmpty("empty").length(3, "length").onValueChanged().toObservable().subscribe(results::add);

		field.setText("");
		field.setText("ab");
		field.setText("abc");
		// Empty text fails nonEmpty and stops there, so the length message never appears for it.
		assertEquals("empty", results.get(0).getMessage());
		// ab passes nonEmpty but has two characters, not three.
		assertEquals("length", results.get(1).getMessage());
		assertTrue(results.get(2).isProper());
		assertNull(results.get(2).getMessage());

		try {
			// toObservable throws at once when onValueChanged was never called, before anything
			// subscribes.
			RxValidator.createFor(field).nonEmpty("empty").toObservable();
			fail("no trigger was set");
		} catch (ChangeEmitterNotSetException expected) {
		}

		field.setText("user@example.com");
		// These validators are called directly on the field's current text, with no trigger.
		assertTrue(new EmailValidator().validate(field).isProper());
		field.setText("user@");
		assertEquals("Invalid email", new EmailValidator().validate(field).getMessage());
		field.setText("10.0.0.1");
		assertTrue(new Ip4Validator("bad").validate(field).isProper());
		field.setText("10.0.0");
		assertFalse(new Ip4Validator("bad").validate(field).isProper());
	}
}
