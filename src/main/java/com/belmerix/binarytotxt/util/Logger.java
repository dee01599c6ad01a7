/*
 * Sends every line to Android's log under the one fixed tag ToTextConverter, folding the caller's
 * tag and method into the text as "tag.method message". Logging methods check the level themselves
 * or through the method they call, then end in logLine, logWithArgs or logWithThrowable. Those
 * three also pass WARN and ERROR lines to flushToSink, which appends them with a timestamp to a
 * file in java.io.tmpdir. The file is picked lazily on the first such write and kept for the
 * instance's life, with a sentinel File meaning no writable directory was found. isLoggable
 * ignores its tag argument, so the system log level of ToTextConverter gates output for all
 * callers.
 */
package com.belmerix.binarytotxt.util;

import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.io.FileUtils;

public class Logger {
	private static final String TAG = "ToTextConverter";

	final boolean enabled = AppConfig.DEBUG_ENABLED;
	/**
	 * The trailing && false makes this always false, whatever DEBUG_ENABLED is.
	 */
	final boolean verboseLogging = AppConfig.DEBUG_ENABLED && false;

	private static final int DEFAULT_LEVEL = Log.DEBUG;
	private static final String ENTER_MARKER = " > ";
	private static final String EXIT_MARKER = " < ";
	/**
	 * Used only as an identity marker, compared with ==, for a temp directory that could not be
	 * written. A different File with the same name would not match.
	 */
	private static final File FALLBACK_LOG_FILE = new File("cantLogToFile");
	private static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

	/**
	 * Written into each file line as the first number inside the parentheses. Nothing in this
	 * class changes it from 0.
	 */
	static int callDepth = 0;
	/**
	 * Null until the first WARN or ERROR write. It then holds the log file or the fallback marker
	 * and is never re-chosen.
	 */
	private volatile File logFile = null;

	private final Object[] EMPTY_ARGS = {};

	/**
	 * Strips a leading com.belmerix.<segment>. prefix; the unescaped dots in the pattern match
	 * any character. It then keeps at most the last 23 characters, the tag length older Android
	 * accepts. Example: com.belmerix.binarytotxt.util.ImmersiveFullscreenHelper becomes
	 * util.ImmersiveFullscreenHelper (30 chars), then mersiveFullscreenHelper.
	 */
	public static String getSimpleTag(String longTag) {
		String tag = longTag.replaceAll("^com.belmerix.[a-z0-9]+.", "");
		int length = tag.length();
		// Math.max keeps the start index at 0, so tags of 23 characters or fewer come back whole.
		return tag.substring(Math.max(0, length - 23), length);
	}


	public void logLine(String tag, int level, String method, String msg) {
		if (!isLoggable(TAG, level)) return;

		String fullMsg = tag + "." + method + " " + msg;

		Log.println(level, TAG, fullMsg);

		// Only WARN and ERROR lines reach the file. Lower levels go to logcat only.
		if (level == Log.ERROR || level == Log.WARN) {
			flushToSink(level, fullMsg);
		}
	}

	private void writeToFile(int level, String tag, String msg) {
		try {
			// The file is resolved on first use, not at construction, so instances that never warn
			// touch no file system.
			if (logFile == null) {
				initLogFile();
			}
			// Once the temp directory was found unwritable, every later write returns here without
			// retrying.
			if (logFile == FALLBACK_LOG_FILE) {
				return;
			}

			long currThreadId = android.os.Process.myTid();
			// Line format: timestamp, numeric level (5 for WARN, 6 for ERROR), then
			// callDepth:threadId in parentheses, then the fixed tag and the message.
			String fullMsg = TIMESTAMP_FORMAT.format(new Date()) + " " + level + " (" + callDepth + ":" + currThreadId + ") " + tag + " " + msg + "\n";

			FileUtils.writeStringToFile(logFile, fullMsg, true);
		} catch (Exception e) {
			// A failed write is reported to logcat at the same level instead of being thrown, so
			// logging never breaks the caller.
			Log.println(level, TAG, stackTraceToString(e) );
		}

	}

	private void initLogFile() {
		File dir = new File(System.getProperty("java.io.tmpdir"));
		// The log file name is the app name plus .log, for example BinaryToText.log in the JVM
		// temp directory.
		logFile = dir.canWrite() ? new File(dir, AppConfig.APP_NAME + ".log") : FALLBACK_LOG_FILE;
	}

	public static String stackTraceToString(Throwable e) {
		// A null throwable yields a fixed text instead of throwing.
		if (e == null) return "throwable is null";
		StringWriter errors = new StringWriter();
		PrintWriter writer = new PrintWriter(errors);
		// The message goes first on its own line. A null message is appended as the text "null" by
		// Writer.append. printStackTrace then repeats it inside the exception's own header line.
		writer.append(e.getMessage()).append("\n");
		e.printStackTrace(writer);
		return errors.toString();
	}

	public void logDebug(String tag, String method, String msg) {
		if (isLoggable(TAG, Log.DEBUG)) logLine(tag, Log.DEBUG, method, msg);
	}

	public void logDebugValue(String tag, String method, Object value) {
		// String concatenation turns a null value into "null" rather than throwing.
		if (isLoggable(TAG, Log.DEBUG)) logDebug(tag, method, "" + value);
	}

	public void logDebugThrowable(String tag, String method, String msg, Throwable e) {
		if (isLoggable(TAG, Log.DEBUG)) logWithThrowable(tag, Log.DEBUG, method, msg, e);
	}


	public void logEnter(String tag, String method) {
		// Produces "tag.method  > " with no argument list, because EMPTY_ARGS formats to an empty
		// string.
		if (isLoggable(TAG, DEFAULT_LEVEL)) logWithArgs(tag, DEFAULT_LEVEL, method, ENTER_MARKER, EMPTY_ARGS);
	}

	public void logExitMessage(String tag, String method, String msg) {
		if (isLoggable(TAG, DEFAULT_LEVEL)) logWithArgs(tag, DEFAULT_LEVEL, method, EXIT_MARKER + msg, EMPTY_ARGS);
	}

	public void logExitObject(String tag, String method, Object object) {
		// Unlike logReturnObject, no exit marker is added. Only the object's string form is
		// logged.
		if (isLoggable(TAG, DEFAULT_LEVEL)) logWithArgs(tag, DEFAULT_LEVEL, method, object + "", EMPTY_ARGS);
	}

	public void logEnterArgs(String tag, String method, String message, Object... args) {
		if (isLoggable(TAG, DEFAULT_LEVEL)) logWithArgs(tag, DEFAULT_LEVEL, method, ENTER_MARKER + message, args);
	}

	public void logExitArgs(String tag, String method, String message, Object... args) {
		if (isLoggable(TAG, DEFAULT_LEVEL)) logWithArgs(tag, DEFAULT_LEVEL, method, EXIT_MARKER + message, args);
	}

	public void logExit(String tag, String method) {
		if (isLoggable(TAG, DEFAULT_LEVEL)) logWithArgs(tag, DEFAULT_LEVEL, method, EXIT_MARKER, EMPTY_ARGS);
	}

	protected void logWithArgs(String tag, int level, String method, String message, Object... args) {
		if (!isLoggable(TAG, level)) return;

 		// Example: args {1, "a"} append " [ 1, a,  ]", where the last ", " before the closing
 		// bracket is always present.
 		message += formatArgs(args);
		String fullMsg = tag + "." + method + " " + message;

		Log.println(level, TAG, fullMsg);

		if (level == Log.ERROR || level == Log.WARN) {
			flushToSink(level, fullMsg);
		}
	}

	public void logWithThrowable(String tag, int level, String method, String message, Throwable e) {
		if (!isLoggable(TAG, level)) return;

		// When e is null only the message is logged. Otherwise the trace follows on new lines in
		// the same logcat entry.
		String fullMessage = tag + "." + method + " " + message + (e != null ? "\n" + stackTraceToString(e) : "");


		Log.println(level, TAG, fullMessage);

		if (level == Log.ERROR || level == Log.WARN) {
			flushToSink(level, fullMessage);
		}
	}

	/**
	 * Logs a stack trace with an empty message.
	 */
	public void logLevelThrowable(String tag, int level, String method, Throwable e) {
		if (!isLoggable(TAG, level)) return;
		logWithThrowable(tag, level, method, "", e);
	}

	protected String formatArgs(Object... args) {
		// Both null and empty arrays add nothing, so callers with no args get the bare message.
		if (args == null || args.length == 0) return "";

		StringBuilder sb = new StringBuilder();
		sb.append(" [ ");
		for (int i = 0; i < args.length; i++) {
			sb.append(args[i]);
			sb.append(", ");
		}
		sb.append(" ]");
		return sb.toString();
	}

	public boolean isLoggable(String tag, int level) {
		// The tag parameter is not used. Every check looks at the level set for ToTextConverter.
		return Log.isLoggable(TAG, level);
	}

	public void logWarn(String tag, String method, String msg) {
		// No varargs are passed, so args is an empty array and no bracket list is added. The level
		// check happens inside logWithArgs.
		logWithArgs(tag, Log.WARN, method, msg);
	}

	public void logWarnThrowable(String tag, String method, Throwable e) {
		logLevelThrowable(tag, Log.WARN, method, e);
	}

	public void logWarnMessageThrowable(String tag, String method, String msg, Throwable e) {
		logWithThrowable(tag, Log.WARN, method, msg, e);
	}

	public void logErrorThrowable(String tag, String method, Throwable e) {
		// Passes an empty message, so the logged text is "tag.method " followed by the stack
		// trace.
		logWithThrowable(tag, Log.ERROR, method, "", e);
	}

	public void logErrorMessageThrowable(String tag, String method, String msg, Throwable e) {
		logWithThrowable(tag, Log.ERROR, method, msg, e);
	}

	public void logWarnThrowableOnly(String tag, String method, Throwable e) {
		logWithThrowable(tag, Log.WARN, method, "", e);
	}

	public void logErrorWithMessage(String tag, String method, String msg, Throwable e) {
		logWithThrowable(tag, Log.ERROR, method, msg, e);
	}

	private void flushToSink(int level, String fullMessage) {
		// The file line carries this class's fixed tag. The caller's tag is already inside
		// fullMessage.
		writeToFile(level, TAG, fullMessage);
	}


	// Log levels

	public void logError(String tag, String method, String msg) {
		logWithArgs(tag, Log.ERROR, method, msg);
	}

	public void logInfo(String tag, String method, String msg) {
		logWithArgs(tag, Log.INFO, method, msg);
	}

	public void logReturnArgs(String tag, String method, String message, Object... args) {
		// Logged at VERBOSE with no exit marker, unlike logReturnMessage and logReturnObject.
		if (isLoggable(TAG, Log.VERBOSE)) logWithArgs(tag, Log.VERBOSE, method, message, args);
	}

	public void logReturnMessage(String tag, String method, String msg) {
		if (isLoggable(TAG, Log.DEBUG)) logWithArgs(tag, Log.DEBUG, method, EXIT_MARKER + msg, EMPTY_ARGS);
	}

	public void logReturnObject(String tag, String method, Object object) {
		if (isLoggable(TAG, Log.DEBUG)) logWithArgs(tag, Log.DEBUG, method, EXIT_MARKER + object, EMPTY_ARGS);
	}

	public void logVerbose(String tag, String method, String msg) {
		if (isLoggable(TAG, Log.VERBOSE)) logWithArgs(tag, Log.VERBOSE, method, msg);
	}

	public void logVerboseFloat(String tag, String method, float number) {
		if (isLoggable(TAG, Log.VERBOSE)) logVerbose(tag, method, "" + number);
	}

	// Returns true if *debug* logging is enabled.
	public boolean isDebugEnabled(String tag) {
		// The tag is passed on, but isLoggable does not use it.
		return isLoggable(tag, Log.DEBUG);
	}

}
