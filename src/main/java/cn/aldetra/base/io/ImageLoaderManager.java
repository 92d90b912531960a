/*
 * Shows network images in ImageViews, taking them from AsyImageLoader's cache when present and
 * otherwise having it load them asynchronously into a per-URL cache file obtained from AppContext.
 * Each request tags the view with its URL so that a late result can be matched to the view it was
 * meant for. Every image that is applied goes through setImageAnim's fade-out, swap and fade-in
 * sequence.
 */
package cn.aldetra.base.io;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import cn.aldetra.base.context.AppContext;

import java.io.File;

/**
 * 缓存图片管理器
 */
public class ImageLoaderManager {
	private final String TAG = "ImageLoaderManager";
	private AsyImageLoader mImageLoader;
	private Context mContext;
	
	public ImageLoaderManager(Context context){
		mImageLoader = new AsyImageLoader();
		mContext = context;
	}
	/**
	 * 设置图片
	 * @param v
	 * @param url
	 */
	public void setViewImage(final ImageView v, final String url){
		try{
			// The tag must be set before any load starts because the callback compares against it:
			// if the view is given another URL in the meantime, the earlier result is dropped
			// instead of overwriting the newer image.
			v.setTag(url);
			Drawable cachedImage = mImageLoader.getCacheDrawable(url);
			if (cachedImage 	!= null){
				setImageAnim(v, cachedImage);
			} else { 
				File file = AppContext.getImageCacheFile(mContext, url);
				mImageLoader.loadDrawable(
						mContext,  
						url, 
						file,
						new AsyImageLoader.ImageCallback() {
							public void imageLoaded(Drawable 
									imageDrawable, String imageUrl) {
								// A null drawable, or one whose intrinsic width is below 1, counts
								// as a failed load and leaves the view untouched.
								if (imageDrawable == null || 
										imageDrawable.getIntrinsicWidth() < 1){
									//图片没加载出来
								} else {
									String tempImageUrl = (String)v.getTag();
									if (tempImageUrl != null && 
											imageUrl.equals(tempImageUrl)){ 
										setImageAnim(v, imageDrawable);
									}
								}
							}
				});
			}
		}catch(Exception e){
			// Any exception, including one raised while building the cache file path, is only
			// logged, and the view keeps whatever it showed before.
			e.printStackTrace();
			Log.e(TAG,"地址异常导致存储错误!");
		}
		
	}
	
	/**
	 * 设置图片带动画
	 * @param img
	 * @param drawable
	 */
	private  void setImageAnim(final ImageView img,
			final Drawable drawable){
			 //加载图片 
			Animation animation = AnimationUtils.
					loadAnimation(mContext, android.R.anim.fade_out);
			animation.setInterpolator(new DecelerateInterpolator());
			animation.setDuration(500);
			animation.setAnimationListener(new Animation.AnimationListener(){
				public void onAnimationStart(Animation arg0) {}
				public void onAnimationRepeat(Animation arg0) {}
				public void onAnimationEnd(Animation arg0) {
					 // The new drawable is set only after the 500 ms fade-out ends; posting moves
					 // the swap and the 500 ms fade-in onto the view's message queue instead of
					 // running them inside the listener callback.
					 img.post(new Runnable() {
		                    public void run() {
		                        img.setImageDrawable(drawable);
		                        Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in);
		        				animation.setInterpolator(new AccelerateInterpolator());
		        				animation.setDuration(500);
		                        img.startAnimation(animation);
		                    }
		                });
				}
			});
			 img.startAnimation(animation);
	}
}
