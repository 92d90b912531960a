/*
 * Checks KeyboardUtil against a shadowed InputMethodManager. The reported status is HIDE before
 * the activity is visible, and SHOW once an EditText is focused in a resumed, visible window.
 * `showKeyboard` toggles the soft input, so two calls in a row leave it hidden. `hideKeyboard`
 * closes it even when no view has focus.
 */
package cn.aldetra.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KeyboardUtilTest {

	@Test
	public void showTogglesHideClosesAndStatusFollowsTheWindow() {
		// Only created, not yet started or visible, so the first status check sees no shown
		// keyboard.
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
		Activity a = controller.get();
		assertEquals(KeyboardUtil.KEYBOARD_HIDE, KeyboardUtil.checkKeyboardStatus(a));
		EditText field = new EditText(a);
		a.setContentView(field);
		controller.start().resume().visible();
		field.requestFocus();
		// Sets the shadow's current focus as well, so the status check sees the field as the
		// focused view.
		shadowOf(a).setCurrentFocus(field);
		assertEquals(KeyboardUtil.KEYBOARD_SHOW, KeyboardUtil.checkKeyboardStatus(a));

		InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
		KeyboardUtil.showKeyboard(a);
		assertTrue(shadowOf(imm).isSoftInputVisible());
		KeyboardUtil.hideKeyboard(a);
		assertFalse(shadowOf(imm).isSoftInputVisible());
		// Two shows after a hide leave the keyboard closed: the second call toggles it back off.
		KeyboardUtil.showKeyboard(a);
		KeyboardUtil.showKeyboard(a);
		assertFalse(shadowOf(imm).isSoftInputVisible());

		// nothing focused: hide still closes the keyboard
		Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
		assertNull(plain.getCurrentFocus());
		KeyboardUtil.showKeyboard(plain);
		KeyboardUtil.hideKeyboard(plain);
		// Checked on the manager taken from the first activity.
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}
}
