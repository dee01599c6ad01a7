package com.belmerix.binarytotxt.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Chooses per API level how system UI is hidden and shown. Callers must call applyInitialFlags
 * after create, since no constructor does.
 */
public abstract class FullscreenHelper {
	/**
	 * Flag passed to the constructor; when it is absent, older devices lay the window
	 * out over the whole screen.
	 */
	public static final int FLAG_NO_LAYOUT_IN_SCREEN_OLDER_DEVICES = 1 << 0;

	/**
	 * Flag passed to the constructor indicating that fullscreen flags are applied
	 * when the UI is hidden.
	 */
	public static final int FLAG_FULLSCREEN = 1 << 1;

	/**
	 * Flag mask indicating that the navigation bar should be hidden in immersive mode.
	 */
	public static final int FLAG_HIDE_NAVIGATION = 6;

	/**
	 * Callback for visibility changes.
	 */
	public interface VisibilityCallback {
		public void onVisibilityChanged(boolean visible);
	}

	private static VisibilityCallback NO_OP_CALLBACK = new VisibilityCallback() {
		@Override public void onVisibilityChanged(boolean visible) {}
	};

	/**
	 * Create a new FullscreenHelper around the given activity and content view.
	 * @param activity The activity whose window is controlled.
	 * @param contentView The fullscreen view that should be modified by the helper.
	 * @param flags The flags that determine how the helper works, e.g.
	 *  {@link #FLAG_NO_LAYOUT_IN_SCREEN_OLDER_DEVICES}
	 */
	public static FullscreenHelper create(Activity activity, View contentView, int flags) {
		// API 11 and later use system UI visibility flags; older releases fall back to window
		// flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return new ImmersiveFullscreenHelper(activity, contentView, flags);
		} else {
			return new LegacyFullscreenHelper(activity, contentView, flags);
		}
	}

	protected Activity activity;
	protected View contentView;
	protected int flags;
	protected VisibilityCallback callback = NO_OP_CALLBACK;

	protected FullscreenHelper(Activity activity, View contentView, int flags) {
		this.activity = activity;
		this.contentView = contentView;
		this.flags = flags;
	}

	/**
	 * Apply the initial flag-based configuration to the activity.
	 */
	public abstract void applyInitialFlags();

	/**
	 * @return true if platform chrome is currently visible.
	 */
	public abstract boolean isUiVisible();

	/**
	 * Hide platform fullscreen chrome.
	 */
	public abstract void hideUi();

	/**
	 * Show platform fullscreen chrome.
	 */
	public abstract void showUi();

	/**
	 * Toggle the visibility of platform fullscreen chrome. You must <b>not</b> override this
	 * method, but rather implement {@link #hideUi} and {@link #showUi}.
	 */
	public void toggle() {
		// Relies on the subclass's isUiVisible. In the immersive helper that value only changes
		// when the visibility listener fires.
		if (isUiVisible()) {
			hideUi();
		} else {
			showUi();
		}
	}

	/**
	 * Set a callback to be notified of visibility changes.
	 */
	public void setCallback(VisibilityCallback callback) {
		// Null becomes the no-op callback, so subclasses call callback without a null check.
		if (callback == null) callback = NO_OP_CALLBACK;
		this.callback = callback;
	}
}
