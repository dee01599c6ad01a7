/*
 * Opens a Play Store details page for a given package through a VIEW intent in a new task. The
 * package name follows "id=", and three fixed utm campaign parameters are appended to the URL. The
 * class also keeps string constants for the store URL and this app's own page.
 */
package com.belmerix.binarytotxt.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PlayStoreLinks {
    public static final String APP_PACKAGE = "com.belmerix.binarytotxt";
    public static final String PLAY_STORE_URL = "http://play.google.com/store";
    public static final String PLAY_STORE_DETAILS_URL = PLAY_STORE_URL + "/apps/details?id=";

    public static final String APP_PLAY_STORE_URL = PLAY_STORE_DETAILS_URL + APP_PACKAGE;
    public static void openAppPage(Activity context, String appPackageName){
        // appPackageName is inserted unencoded, so any & or # it contains would alter the query
        // string.
        Uri uri = Uri.parse(PLAY_STORE_DETAILS_URL + appPackageName + "&utm_campaign=app_brothers" + "&utm_medium=moreApp" + "&utm_source=BinaryToText");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
