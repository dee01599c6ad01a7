/*
 * Builds the feedback e-mail intent and returns it without starting it, so the caller starts it
 * and handles a missing e-mail app.
 */
package com.belmerix.binarytotxt.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.belmerix.buildconfig.AppBuildInfo;

public class FeedbackIntentFactory {
	/**
	 * An e-mail with no address: the user types it in the e-mail app. The subject names the app and
	 * its version.
	 */
	public static Intent createFeedbackEmailIntent(Activity activity) {
		// ACTION_SENDTO with a bare mailto: URI resolves only to apps that handle mailto, which
		// are e-mail apps.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, AppConfig.APP_NAME + " " + AppBuildInfo.VERSION_NAME);
		return intent;
	}
}
