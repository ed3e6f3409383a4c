package com.cyrovel.app.activity.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewHelper {

	/**
	 * Drops the drawables of the view and of all its children, so their bitmaps can be freed.
	 */
	public static void nullViewDrawablesRecursive(View view) {
		if (view == null) {
			return;
		}
		view.setBackgroundDrawable(null);
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				nullViewDrawablesRecursive(group.getChildAt(i));
			}
		}
	}
}
