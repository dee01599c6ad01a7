package com.belmerix.binarytotxt.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class LegacyFullscreenHelper extends FullscreenHelper {

	private boolean uiVisible = true;

	protected LegacyFullscreenHelper(Activity activity, View contentView, int flags) {
		super(activity, contentView, flags);
	}

	@Override public void applyInitialFlags() {
		// Without FLAG_NO_LAYOUT_IN_SCREEN_OLDER_DEVICES the window is laid out over the whole
		// screen, ignoring decor limits.
		if ((flags & FLAG_NO_LAYOUT_IN_SCREEN_OLDER_DEVICES) == 0) {
			activity.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
			);
		}
	}

	public boolean isUiVisible() {
		return uiVisible;
	}

	public void hideUi() {
		// The window is made fullscreen only when FLAG_FULLSCREEN was passed; the callback
		// fires either way.
		if ((flags & FLAG_FULLSCREEN) != 0) {
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// The callback runs before uiVisible changes, so isUiVisible still reports the old state
		// inside it.
		callback.onVisibilityChanged(false);
		uiVisible = false;
	}

	public void showUi() {
		if ((flags & FLAG_FULLSCREEN) != 0) {
			activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		callback.onVisibilityChanged(true);
		uiVisible = true;
	}


}
