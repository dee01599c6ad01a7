/*
 * Launches the feedback email intent built by FeedbackIntentFactory. If starting the activity
 * throws a RuntimeException, such as ActivityNotFoundException when no app can handle it, a long
 * toast with the given message is shown instead.
 */
package com.belmerix.binarytotxt.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

public class EmailLauncher {
	public static void sendFeedbackEmail(Activity activity) {
		startActivitySafely(activity, FeedbackIntentFactory.createFeedbackEmailIntent(activity), "Can't find email client :(");
	}

	protected static void startActivitySafely(Activity context, Intent intent, String errorMsg) {
		try {
			context.startActivity(intent);
		} catch (RuntimeException e) {
			Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
		}
	}
}
