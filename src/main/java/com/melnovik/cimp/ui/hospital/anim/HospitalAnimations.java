/*
 * Static factories for a rotation property animator with fixed timing and an alpha fade whose
 * duration the caller chooses.
 */
package com.melnovik.cimp.ui.hospital.anim;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.melnovik.common.util.view.expandablelayout.Utils;

public class HospitalAnimations {

	@TargetApi(11)
	public static ObjectAnimator createRotationAnimator(View target, float from, float to) {
		// Animates the view's rotation property from the from angle to the to angle, in degrees,
		// over 300 ms; the caller must start it.
		ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", new float[] { from, to });
		animator.setDuration(300L);
		animator.setInterpolator(Utils.createInterpolator(5));
		return animator;
	}

	@TargetApi(11)
	public static AlphaAnimation createFadeAnimation(float from, float to, long duration){
		AlphaAnimation alphaAnimation=new AlphaAnimation(from, to);
		alphaAnimation.setDuration(duration);
		return alphaAnimation;
	}
}
