/*
 * Fullscreen control on Honeycomb and later, done through the content view's system UI visibility
 * bits instead of window flags. The constructor folds the helper flags into three bit sets: what
 * to show, what to hide, and which reported bits mean hidden. hideUi and showUi only push those
 * bits. The visible state and the callback change only when the platform reports a change to the
 * listener that applyInitialFlags registers, so that call must come first for isUiVisible and
 * toggle to follow. None of the four overridden methods call super, so the legacy window-flag
 * handling is not used here.
 */
package com.belmerix.binarytotxt.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ImmersiveFullscreenHelper extends LegacyFullscreenHelper {

	/**
	 * Starts true and changes only inside the listener, never in hideUi or showUi directly.
	 */
	private boolean immersiveVisible = true;
	private int showFlags = 0;
	private int hideFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
	private int toggleMask = View.SYSTEM_UI_FLAG_LOW_PROFILE;

	/**
	 * Example with flags = FLAG_FULLSCREEN (2). showFlags becomes LAYOUT_FULLSCREEN and
	 * LAYOUT_HIDE_NAVIGATION. hideFlags adds LOW_PROFILE, FULLSCREEN and HIDE_NAVIGATION to those.
	 * toggleMask becomes LOW_PROFILE and HIDE_NAVIGATION.
	 */
	protected ImmersiveFullscreenHelper(Activity activity, View contentView, int flags) {
		super(activity, contentView, flags);

		if ((this.flags & FLAG_FULLSCREEN) != 0) {
			showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
		}
		// FLAG_HIDE_NAVIGATION is 6, so passing FLAG_FULLSCREEN (2) alone also takes this branch.
		// FLAG_NO_LAYOUT_IN_SCREEN_OLDER_DEVICES (1) alone does not.
		if ((this.flags & FLAG_HIDE_NAVIGATION) != 0) {
			showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
			hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			toggleMask |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}
	}

	@Override public void applyInitialFlags() {
		// Without this registration, immersiveVisible stays true and the callback never fires, so
		// toggle would always call hideUi.
		contentView.setOnSystemUiVisibilityChangeListener(visibilityListener);
	}

	public void hideUi() {
		// The state is not updated here. It follows when the platform reports the new visibility
		// to visibilityListener.
		contentView.setSystemUiVisibility(hideFlags);
	}

	public void showUi() {
		contentView.setSystemUiVisibility(showFlags);
	}

	public boolean isUiVisible() {
		return immersiveVisible;
	}

	private View.OnSystemUiVisibilityChangeListener visibilityListener = new View.OnSystemUiVisibilityChangeListener() {
		@Override public void onSystemUiVisibilityChange(int visibility) {
			// Any toggleMask bit in the reported flags counts as hidden; otherwise showFlags is
			// set again and the UI counts as visible.
			if ((toggleMask & visibility) != 0) {
				// Below Jelly Bean the action bar and the window fullscreen flag are also switched
				// by hand alongside the view bits.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					activity.getActionBar().hide();
					activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}
				// The callback runs before immersiveVisible is updated, so a callback that calls
				// isUiVisible still sees the previous value.
				callback.onVisibilityChanged(false);
				immersiveVisible = false;
			} else {
				// Re-applies showFlags so the view goes back to the full shown bit set, whatever
				// subset the platform reported.
				contentView.setSystemUiVisibility(showFlags);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					activity.getActionBar().show();
					activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}
				callback.onVisibilityChanged(true);
				immersiveVisible = true;
			}
		}
	};
}
