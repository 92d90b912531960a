/*
 * Plays the bottom bar's slide animations on the view it was made with and sets that view's
 * visibility from the animation listeners. Each call loads a fresh animation and replaces the
 * stored one. clear drops the activity and view, so neither animation method may be called
 * afterwards.
 */
package cn.aldetra.widget.groupframe.control;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.aldetra.medp578.R;

public class BottomBarTransition {
	
	private static BottomBarTransition INSTANCE=null;
	private View mView=null;
	private Activity mActivity;
	private Animation mAnimation;
	
	private BottomBarTransition(Activity activity,View view){
		mActivity = activity;
		mView = view;
	}
	
	public static BottomBarTransition newInstance(Activity activity,View view){
		INSTANCE = new BottomBarTransition(activity,view);
		return INSTANCE;
	}
	
	public void setBottomBarIn(){
		mAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.bottom_in);
		mAnimation.setAnimationListener(new InAnimation());
		mView.startAnimation(mAnimation);
	}
	
	public void setBottomBarOut(){
		mAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.bottom_out);
		mAnimation.setAnimationListener(new OutAnimation());
		mView.startAnimation(mAnimation);
	}
	
	public void clear(){
		mActivity=null;
		mView=null;
		mAnimation=null;
		INSTANCE = null;
	}
	
	private class InAnimation implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {
			// The bar is set GONE as soon as the in animation starts, so setBottomBarIn hides it.
			mView.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {

		}
	}

	private class OutAnimation implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Visibility changes only when the out animation ends, so while it runs the bar is
			// still not VISIBLE and another OUT request starts it over.
			mView.setVisibility(View.VISIBLE);
		}
	}

}
