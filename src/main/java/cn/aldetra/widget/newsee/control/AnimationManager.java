/*
 * Runs view-swap animations and builds a list layout animation from one shared instance.
 * graftAndTransplant animates the first view out and hides it when that animation ends. It then
 * posts to the second view's queue to show that view and animate it in. displayOneHideOne is the
 * same call with a fixed 500 ms, and the held Context loads the animation resources for every
 * swap.
 */
package cn.aldetra.widget.newsee.control;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

public class AnimationManager {
	/**
	 * Created on the first getInstance call, which keeps the Context passed then; contexts passed
	 * to later calls are ignored.
	 */
	private static AnimationManager INSTANCE;
	private Context mContext;

	private AnimationManager(Context ctx) {
		mContext = ctx;
	}

	public static AnimationManager getInstance(Context ctx) {
		if (INSTANCE == null) {
			INSTANCE = new AnimationManager(ctx);
		}
		return INSTANCE;
	}

	/**
	 * Hides one view and then shows the other one, 500 ms each
	 * 
	 * @param fromView
	 * @param toView
	 * @param outAnim
	 * @param inAnim
	 */
	public void displayOneHideOne(final View fromView, final View toView, final int outAnim, final int inAnim) {
		graftAndTransplant(fromView, toView, outAnim, inAnim, 500);
	}

	/**
	 * Animates one view out and then animates another in
	 * 
	 * @param fromView
	 * @param toView
	 * @param outAnim
	 * @param inAnim
	 * @param duration
	 */
	public void graftAndTransplant(final View fromView, final View toView, int outAnim, int inAnim, long duration) {
		// Zero means not chosen: the resource ids fall back to the platform fade out and fade in,
		// and the duration falls back to 500 ms.
		if (outAnim == 0) {
			outAnim = android.R.anim.fade_out;
		}
		if (inAnim == 0) {
			inAnim = android.R.anim.fade_in;
		}
		if (duration == 0) {
			duration = 500;
		}
		try {
			Animation animout = AnimationUtils.loadAnimation(mContext, outAnim);
			animout.setDuration(duration);
			animout.setInterpolator(new DecelerateInterpolator());
			// Copies into finals so the listener and Runnable below read the values chosen after
			// defaulting.
			final long duration2 = duration;
			final int inAnim2 = inAnim;
			animout.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					// fromView goes GONE only after its out animation ends, and toView is shown
					// afterwards from its message queue, so the two views never animate together.
					fromView.setVisibility(View.GONE);
					toView.post(new Runnable() {

						@Override
						public void run() {
							toView.setVisibility(View.VISIBLE);
							Animation animin = AnimationUtils.loadAnimation(mContext,
									inAnim2);
							animin.setDuration(duration2);
							animin.setInterpolator(new AccelerateInterpolator());
							toView.startAnimation(animin);
						}
					});

				}
			});
			fromView.startAnimation(animout);
		} catch (Exception ex) {

		}
	}

	public LayoutAnimationController getListAnim() {
		AnimationSet set = new AnimationSet(true);
		// Each child slides up into place from one of its own heights below (y from 1 to 0,
		// relative to self) over 500 ms.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(500);
		set.addAnimation(animation);

		// A delay of 1 staggers children by one full animation length, so the third row starts
		// 1000 ms after the first.
		LayoutAnimationController controller = new LayoutAnimationController(set, 1);
		return controller;
	}

	private RotateMedp3dAnimation get3DAnimation() {
		final RotateMedp3dAnimation rotation = new RotateMedp3dAnimation(30, 0,
				0.0f, 0.0f, 200.0f, true);
		rotation.setDuration(1000);
		// 动画流逝方式
		rotation.setInterpolator(new AccelerateInterpolator());
		return rotation;
	}

}
