/*
 * Compile-time settings: a debug switch, a package prefix, and the name Logger uses for its log
 * file.
 */
package com.belmerix.binarytotxt.util;

public class AppConfig {
	public static final boolean DEBUG_ENABLED = true;
	public static final String PACKAGE_PREFIX = "com.belmerix.as";
	public static final String APP_NAME = "BinaryToText";
}
