/*
 * Tests EmailLauncher and KeyboardUtils against a real MainActivity, built anew for each test
 * method.
 */
package com.belmerix.binarytotxt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.belmerix.binarytotxt.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void feedbackOpensAnEmailAppOrTellsThatThereIsNone() {
        EmailLauncher.sendFeedbackEmail(main);
        Intent email = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        // The subject is the app name and version joined by one space.
        assertEquals("BinaryToText 2.0.0", email.getStringExtra(Intent.EXTRA_SUBJECT));

        // From here no activity resolves, so the next e-mail start fails and the launcher answers
        // with a toast instead.
        shadowOf(main.getApplication()).checkActivities(true);
        EmailLauncher.sendFeedbackEmail(main);
        assertEquals("Can't find email client :(", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keyboardShowsWithTheWholeTextSelectedAndHides() {
        EditText field = new EditText(main);
        field.setText("report");
        // The field has to be in the window to take focus and receive the keyboard.
        main.addContentView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        InputMethodManager inputManager = main.getSystemService(InputMethodManager.class);

        KeyboardUtils.showKeyboardAndSelectText(main, field);
        assertTrue(field.hasFocus());
        assertEquals(0, field.getSelectionStart());
        // Selecting the whole text of "report" spans from 0 to its length, 6.
        assertEquals(6, field.getSelectionEnd());
        // Robolectric's input method shadow records whether the soft keyboard was shown.
        assertTrue(shadowOf(inputManager).isSoftInputVisible());

        KeyboardUtils.hideKeyboard(main, field);
        assertFalse(shadowOf(inputManager).isSoftInputVisible());
    }
}
