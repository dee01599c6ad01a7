/*
 * Static helpers that hide or show the soft keyboard through the system InputMethodManager. Each
 * logs an entry line first, using its method name as both tag and method.
 */
package com.belmerix.binarytotxt.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

	private static final String TAG = Logger.getSimpleTag(KeyboardUtils.class.getName());
	private static final Logger logger = new Logger();


	public static void hideKeyboard(Context context, View view){
		logger.logEnter("hideKeyboard", "hideKeyboard");
		InputMethodManager inputManager =
			(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding works on the window token of the given view, so any view in the target window
		// will do. The flag value 0 requests no special hide behaviour.
		inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showKeyboard(Context context, EditText editText) {
		logger.logEnter("showKeyboard", "showKeyboard");
		InputMethodManager inputManager =
			(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Focus is requested first, because showSoftInput applies to the view that is receiving
		// input.
		editText.requestFocus();

		inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void showKeyboardAndSelectText(Context context, EditText editText) {
		logger.logEnter("showKeyboardAndSelectText", "showKeyboardAndSelectText");
		showKeyboard(context, editText);
		// Selection runs after the keyboard request, so the first keystroke replaces the whole
		// existing text.
		editText.selectAll();
	}
}
