/*
 * Wraps calls into the m and r classes behind one static flag. initGoogleAnalytics hands the
 * Context to m.a().a, swaps in the caller's Logger and sets the flag. Until that has happened,
 * every other method returns without calling through. The activity start and stop, dispatch,
 * event, timing and screen methods each pass their arguments on to m or r, with a fixed false
 * added for screens. sendEvent and sendTiming write a debug line before the flag check, so those
 * lines appear even while the flag is false. The many string fields are label values, and no
 * method in this class reads them.
 */
package com.belmerix.binarytotxt.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.a.a.a.m;
import com.google.a.a.a.r;

public class Analytics {

	//Categories
	public static final String TEST_CATEGORY = "test";
	public static final String ADS_CATEGORY = "ads";
	public static final String UI_CATEGORY = "ui";

	public static final String CONVERT_TO_TEXT_ACTION = "convert_to_text";
	public static final String EDIT_TEXT_ACTION = "edit_text";
	public static final String SAVE_TEXT_ACTION = "save_text";
	public static final String SHARE_TEXT_ACTION = "share_text";

	public static final String APP_START_ACTION = "app_start";
	public static final String FEEDBACK_ACTION = "feedback";
	public static final String GOPRO_ACTION = "gopro";
	public static final String GOPRO_BENEFITS_ACTION = "gopro_benefits";
	public static final String RATE_APP_ACTION = "rate_app";
	public static final String HELP_TRANSLATE_ACTION = "help_translate";
	public static final String HELP_FAQ_ACTION = "help_faq";
	public static final String HELP_WELCOME_TOUR_ACTION = "help_welcome_tour";
	public static final String SUGGEST_NOTIFICATION_RESPONSE_ACTION = "suggest_notification_quick_launch_response";

	public static final String SHARE_APP_ACTION = "share_androSearch";
	public static final String SEARCH_GOOGLE_ACTION = "search_google";
	public static final String SEARCH_GOOGLE_DRIVE_ACTION = "search_GoogleDrive";
	public static final String SEARCH_DROPBOX_ACTION = "search_dropbox";
	public static final String SEARCH_WIKIPEDIA_ACTION = "search_wikipedia";
	public static final String SEARCH_GOOGLE_SUGGESTION_ACTION = "search_google_suggestion";
	public static final String SEARCH_GOOGLE_PLAY_ACTION = "search_GooglePlay";
	public static final String CONTACT_BADGE_ACTION = "contact_bedge";

	public static final String MORE_APPS_ACTION = "MoreApps";

	public static final String REQUEST_CREATE_NEW_INDEX = "RequestToCreateNewIndex";
	public static final String REQUEST_REINDEX_CONTACTS = "RequestToReindexContacts";
	public static final String REQUEST_REINDEX_PDFS = "RequestToReindexPDFs";
	public static final String REQUEST_REFRESH_FILES_INDEX = "RequestToRefreshFilesIndex";

	public static final String KEYBOARD_LAUNCH = "keyboard_launch";

	public static final String SHOWING_APP_EXPIRED_DIALOG = "showingAppExpiredDialog";

	public static final String SEARCH_CATEGORY = "search";
	public static final String KEYWORD_SEARCH_ACTION = "keyword_search";
	public static final String KEYWORD_SEARCH_TERM_LENGTH = "keyword_search_term_length";

	public static final String ACTION_HIT = "action_hit";
	public static final String ACTION_CONFIG = "action_config";

	public static final String EXCLUDE_FILE_ACTION = "exclude_file";
	public static final String EXCLUDE_FOLDER_ACTION = "exclude_folder";
	public static final String EXCLUDE_EXTENSION_ACTION = "exclude_extension";

	public static final String MAX_RESULTS_DISPLAY_SET = "max_results_display_set";
	public static final String MAX_PDF_SIZE_TO_INDEX_SET = "max_pdf_size_to_index__set";

	public static final String INDEX_CATEGORY = "index";
	/**
	 * Volatile, so a true set on one thread is seen by callers on other threads. It is only ever
	 * set to true and never cleared.
	 */
	private static volatile boolean initialized = false;
	/**
	 * Until initGoogleAnalytics runs, sendEvent and sendTiming log through this default instance.
	 * After that they use the Logger passed in.
	 */
	private static Logger logger = new Logger();
	private static final String logTag = Logger.getSimpleTag(Analytics.class.getName());

	/**
	 * Unlike the constants above, these labels are non-final, so any code can reassign them.
	 */
	public static String startedFullIndexing = "started_full_indexing";
	public static String finishedFullIndexing = "finished_full_indexing";

	public static String startedAppsMetadataIndexing = "started_Apps_Metadata_Indexing";
	public static String finishedAppsMetadataIndexing = "finished_Apps_Metadata_Indexing";

	public static String startedContactsIndexing = "started_Contacts_Indexing";
	public static String finishedContactsIndexing = "finished_Contacts_Indexing";

	public static String startedFilesMetadataIndexing = "started_Files_Metadata_Indexing";
	public static String finishedFilesMetadataIndexing = "finished_Files_MetaData_Indexing";

	public static String startedAppsDescriptionIndexing = "started_Apps_Description_Indexing";
	public static String finishedAppsDescriptionIndexing = "finished_Apps_Description_Indexing";

	public static String startedFilesContentExceptPdfIndexing = "started_Files_Content_Except_Pdf_Indexing";
	public static String finishedFilesContentExceptPdfsIndexing = "finished_Files_Content_Except_Pdfs_Indexing";

	public static String startedPdfContentOnlyIndexing = "started_Pdf_Content_Only_Indexing";
	public static String finishedPdfContentOnlyIndexing = "finished_Pdf_Content_Only_Indexing";

	public static void initGoogleAnalytics(Logger newLogger, String loggerName, Context context){
		// Once initialized, later calls return at once, so a Logger passed on a second call is
		// never installed.
		if (initialized) return;

		logger = newLogger;

		long timeStarted = 0;
		// The start time is taken only when debug output is on. Logger.isLoggable ignores
		// loggerName and checks its own fixed tag instead.
		if (logger.isLoggable(loggerName, Log.DEBUG)) {
			timeStarted = System.currentTimeMillis();
		}

		m.a().a(context);

		// The flag is set only after m.a().a(context) returns. If that call throws, the flag stays
		// false, the other methods stay no-ops, and a later init call tries again.
		initialized = true;

		if (logger.isLoggable(loggerName, Log.DEBUG)) {
			logger.logReturnMessage(loggerName, "initGoogleAnalytics", "duration: " + (System.currentTimeMillis() - timeStarted) + "ms");
		}

	}

	public static void activityStart(Activity activity){
		// Before initialization this and the methods below do nothing and report no error.
		if (!initialized) return;
		m.a().a(activity);
	}

	public static void activityStop(Activity activity){
		if (!initialized) return;
		m.a().b(activity);
	}
	public static void dispatchPending(){
		if (!initialized) return;
		r.a().d();
	}
	public static void sendEvent(String category, String action, String label, Long value) {
		// The debug line is written before the initialized check, so event traffic can be
		// inspected before initialization.
		if (logger.isLoggable(logTag, Log.DEBUG)) {
			logger.logDebug(logTag, "sendEvent", "category: " + category + " action: " + action + " Label: " + label + " value: " + value);
		}
		if (!initialized) return;
		m.b().a(category, action, label, value);
	}
	public static void sendEventWithDefaultValue(String category, String action, String label) {
		// 0L is boxed to a Long of 0, so the value passed on is never null.
		sendEvent(category, action, label, 0L);
	}

	public static void sendTiming(String category, long loadtime, String name, String label) {
		if (logger.isLoggable(logTag, Log.DEBUG)) {
			logger.logDebug(logTag, "sendTiming", "category: " + category + " loadtime: "+ loadtime + " name: " + name + " label: " + label);
		}
		if (!initialized) return;
		m.b().a(category, loadtime, name, label);
	}

	public static void sendScreen(String name){
		if (!initialized) return;
		m.b().a(name, false);
	}
}
