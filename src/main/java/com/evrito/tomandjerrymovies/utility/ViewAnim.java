/*
 * Fades a view in and slides it up into place over 400 ms, slowing at the end.
 */
package com.evrito.tomandjerrymovies.utility;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * A short fade and slide-in for a list whose results have just loaded.
 */
public class ViewAnim extends Animation {

	public ViewAnim() {
		setDuration(400);
		setInterpolator(new DecelerateInterpolator());
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		t.setAlpha(interpolatedTime);
		// At interpolated time 0.5 the view is half opaque and 20 pixels low.
		t.getMatrix().setTranslate(0, (1 - interpolatedTime) * 40);
	}
}
