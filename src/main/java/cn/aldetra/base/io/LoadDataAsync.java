/*
 * Runs a caller-supplied LoadDataListener as an AsyncTask while a fading progress overlay covers
 * the activity. The constructor inflates the overlay and adds it to the activity's content
 * straight away. execute then drives preExecute on the UI thread, doInBackground on a worker
 * thread and postExecute back on the UI thread, with the overlay fading in before and out after
 * unless it was switched off. The listener must be set with setLoadData before execute; otherwise
 * only the overlay runs.
 */
package cn.aldetra.base.io;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import cn.aldetra.medp578.R;

public class LoadDataAsync extends AsyncTask<String, String, String>{
	private Activity activity;
	private LinearLayout mBar;
	private LayoutInflater mLayoutInflater; 
	private LoadDataListener listener;
	private boolean showProgressBarOrNot = true;
	private Animation animation;

	public LoadDataAsync(Activity activity){
		this.activity = activity;
		createProgressBar();
	}
	
	/**
	 * Passing false hides the overlay at once and skips its fade-in and fade-out around the task.
	 */
	public void setshowProgressBarOrNot(boolean show){
		this.showProgressBarOrNot = show;
		if(!showProgressBarOrNot){
			mBar.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onPreExecute() { 
		super.onPreExecute();
		if(showProgressBarOrNot){
			showProgressbar();
		}
		if(listener!=null){
			listener.preExecute();
		}
	}

	@Override
	protected void onPostExecute(String result) { 
		super.onPostExecute(result);
		if(showProgressBarOrNot){
			dismisProgressbar();
		}
		if(listener!=null){
			listener.postExecute();
		}
	}

	@Override
	protected String doInBackground(String... params) { 
		// Arguments passed to execute are ignored and the result is always null, so the listener
		// has to keep any loaded data itself.
		if(listener!=null){
			listener.doInBackground();
		}
		return null;
	}
	
	@Override
	protected void onCancelled() { 
		// Cancellation fades the overlay out even when it was switched off, because this path does
		// not check showProgressBarOrNot.
		dismisProgressbar();
	}
	
	private void createProgressBar(){
		mLayoutInflater = LayoutInflater.from(activity);
		View view =  mLayoutInflater.inflate(R.layout.progressbar,null);
		mBar = (LinearLayout)view.findViewById(R.id.progressbar_bar);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.FILL_PARENT);
		params.gravity = Gravity.CENTER;
		activity.addContentView(mBar, params);
	}
	
	private void showProgressbar(){
		animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
		animation.setAnimationListener(new InAnimation());
		mBar.startAnimation(animation);
	}
	
	private void dismisProgressbar(){
		animation = AnimationUtils.loadAnimation(activity,R.anim.fade_out);
		animation.setAnimationListener(new OutAnimation());
		mBar.startAnimation(animation);
	}
	
	public void setLoadData(LoadDataListener listener){
		this.listener = listener;
	}
	
	public interface LoadDataListener{
		public void preExecute();
		public void postExecute();
		public void doInBackground();
	}
	
	/**
	 * Visibility follows the animations: the bar becomes visible as the fade-in starts and gone
	 * once the fade-out ends.
	 */
	private  class InAnimation implements Animation.AnimationListener{

		@Override
		public void onAnimationEnd(Animation animation) { 
		}

		@Override
		public void onAnimationRepeat(Animation animation) { 
		}

		@Override
		public void onAnimationStart(Animation animation) { 
			mBar.setVisibility(View.VISIBLE);
		}
		
	}
	
	private  class OutAnimation implements Animation.AnimationListener{

		@Override
		public void onAnimationEnd(Animation animation) {
			mBar.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) { 
		}

		@Override
		public void onAnimationStart(Animation animation) { 
		}
		
	}
}
