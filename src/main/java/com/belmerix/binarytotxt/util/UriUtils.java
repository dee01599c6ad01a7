/*
 * Turns a Uri into a local file path, or returns null when it cannot. copyToTempFile copies
 * content URIs into a new file under the app cache directory. getPath instead reads the content
 * provider's DATA column. Both return the path of file URIs directly and null for any other
 * scheme. getBinaryMimeType maps the build-time AppBuildInfo.BINARY_TYPE to a MIME type for the
 * binary format in this build.
 */
package com.belmerix.binarytotxt.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;

import org.apache.commons.io.IOUtils;

import com.belmerix.buildconfig.AppBuildInfo;

public class UriUtils {
	private static final String TAG = Logger.getSimpleTag(UriUtils.class.getName());
	private static Logger logger = new Logger();

	public static String copyToTempFile(Context context, Uri sourceUri) {
		logger.logExitObject(TAG, "copyToTempFile", sourceUri);
		String destinationFilePath = null;

		// The scheme is compared case-insensitively. A null scheme matches neither branch and ends
		// in null.
		if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(sourceUri.getScheme())) {
			try {
				// Each call makes a new, uniquely named file. The empty suffix means no .tmp
				// extension is added. Deleting the file is left to the caller.
				File tempFile = File.createTempFile("tempFile", "", context.getCacheDir());
				ContentResolver content = context.getContentResolver();

				// Try-with-resources closes both streams even if the copy throws.
				try (InputStream inputStream = content.openInputStream(sourceUri);
						OutputStream outputStream = new FileOutputStream(tempFile)) {
					IOUtils.copy(inputStream, outputStream);
				}

				destinationFilePath = tempFile.getAbsolutePath();
				logger.logReturnMessage(TAG, "copyToTempFile", destinationFilePath);
				return destinationFilePath;
			} catch (Exception e) {
				logger.logErrorThrowable(TAG, "copyToTempFile", e);
			}


		} else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(sourceUri.getScheme())) {
			return sourceUri.getPath();
		}
		return null;
	}

	public static String getPath(Context context, Uri uri) throws URISyntaxException {
		logger.logExitObject(TAG, "getPath", uri);
		if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
			String[] proj = { MediaStore.Files.FileColumns.DATA };
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri, proj, null, null, null);
				// FileColumns.DATA and Images.Media.DATA both name the same _data column, so the
				// index matches the projection.
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// An empty cursor skips the return and falls through to null. A null cursor throws
				// here and is caught below.
				if (cursor.moveToFirst()) {
					return cursor.getString(column_index);
				}
			}catch (Exception e) {
				logger.logErrorThrowable(TAG, "getPath", e);
			} finally {
				// Runs on every path, including the early return, so the cursor is always closed
				// once opened.
				if (cursor != null) cursor.close();
			}
		} else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	public static String getBinaryMimeType() {
		if (AppBuildInfo.BINARY_TYPE.equals("docx")) {
			return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
		} else if (AppBuildInfo.BINARY_TYPE.equals("pdf")) {
			return "application/pdf";
		} else if (AppBuildInfo.BINARY_TYPE.equals("epub")) {
			return "application/epub+zip";
		} else if (AppBuildInfo.BINARY_TYPE.equals("generic")) {
			return "*/*";
		} else {
			throw new RuntimeException("Don't know how to handle BuildConfig.BINARY_TYPE of type: " + AppBuildInfo.BINARY_TYPE);
		}
	}
}
