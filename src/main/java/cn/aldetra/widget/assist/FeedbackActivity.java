/*
 * Collects a name, phone number and message, checks them, and sends them to the server as query
 * parameters of one request, closing the screen when the reply reports success. Clicks go through
 * OnViewClick, which carries a code into onClickSwitch: 1 from the submit text runs checkForm, and
 * 2 from the top bar's right text opens the user's feedback list. The database manager and the
 * view holder are filled in onCreate before any click can arrive.
 */
package cn.aldetra.widget.assist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.base.io.CommondDataLoader;
import cn.aldetra.base.io.LoadDataAsync;
import cn.aldetra.base.topbar.TopBarManager;
import cn.aldetra.base.util.ToastUtil;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.assist.entity.ReturnMessageItem;
import cn.aldetra.widget.template.data.MainDBManager;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 用户反馈
 */
@SuppressWarnings("unused")
public class FeedbackActivity extends Activity {

	private ViewHolder viewHolder;
	private LoadDataAsync loadDataAsync;
	private TopBarManager topBarManager;
	Activity mActivity;

	public MainDBManager mainDBManager;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.umeng_fb_send_feedback);
		// Created before initTopbar, which reads the title for "MoMessage" from it.
		mainDBManager = new MainDBManager(this);
		// Kept so the data loader and its reply callback can use the activity as their context.
		mActivity = this;

		// initUI
		initUI();
		initTopbar();
	}

	private void initUI() {
		viewHolder = new ViewHolder();
		viewHolder.feed_txt_username = (EditText) findViewById(R.id.feed_txt_username);
		viewHolder.feed_txt_phonenum = (EditText) findViewById(R.id.feed_txt_phonenum);
		viewHolder.umeng_fb_content = (EditText) findViewById(R.id.umeng_fb_content);
		viewHolder.umeng_fb_submit = (TextView) findViewById(R.id.umeng_fb_submit);
		viewHolder.umeng_fb_submit.setOnClickListener(new OnViewClick(1));
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("ConstantConditions")
	private void initTopbar() {
		View topbatView = findViewById(R.id.feedbackTopbar);
		topBarManager = new TopBarManager(topbatView, FeedbackActivity.this,
				true);
		topBarManager.setChannelText(mainDBManager.GetTitleByStyle("MoMessage"));
		topBarManager.setRightTxt(R.string.my_feedback);
		topbatView.findViewById(R.id.topbar_right_txt).setOnClickListener(new OnViewClick(2));
		topBarManager.setLeftBtnVisibile(View.GONE);
		topBarManager.setRightBtnVisibile(View.GONE);
	}

	/**
	 * Carries a fixed action code, so one listener class serves several views.
	 */
	private class OnViewClick implements View.OnClickListener {

		private int i;

		OnViewClick(int i) {
			this.i = i;
		}

		@Override
		public void onClick(View v) {
			onClickSwitch(i);
		}
	}

	/**
	 * Code 0 closes the screen, 1 validates and sends, and 2 opens MyFeedbackActivity. Case 2 has
	 * no break and falls into default, which only breaks.
	 */
	private void onClickSwitch(int i) {
		switch (i) {
		case 0:
			this.finish();
			break;

		case 1:
			checkForm();
			break;
		case 2: {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(),
					MyFeedbackActivity.class);
			startActivity(intent);
		}
		default:
			break;
		}

	}

	private class ViewHolder {

		private EditText feed_txt_username;
		private EditText feed_txt_phonenum;
		private EditText umeng_fb_content;
		private TextView umeng_fb_submit;
	}

	/**
	 * Builds the up_question URL, e.g. base +
	 * "app/index.php?m=Index&a=up_question&user=a&phone=1&question=hi&app_id=" + app id. The
	 * values are URL-encoded, so spaces, '&' and Chinese text reach the server whole.
	 */
	private String getUrl(String username,String phone,String content) {
		StringBuilder sb = new StringBuilder();
		sb.append(AppContext.getURL(getApplicationContext()));
		sb.append("app/index.php?m=Index");
		sb.append("&a=up_question&user=");
		sb.append(Uri.encode(username));
		sb.append("&phone=");
		sb.append(Uri.encode(phone));
		sb.append("&question=");
		sb.append(Uri.encode(content));
		sb.append("&app_id=");
		sb.append(AppContext.getApp_ID(getApplicationContext()));
		return sb.toString();
	}

	@SuppressWarnings("ConstantConditions")
	private void checkForm() {

		String feedback_content = viewHolder.umeng_fb_content.getText()
				.toString();
		String feedback_username = viewHolder.feed_txt_username.getText().toString();
		String feedback_phonenum = viewHolder.feed_txt_phonenum.getText().toString();

		// Both tests match only the empty string, so input made of spaces passes.
		if (feedback_username.equals("") || feedback_username.length() == 0) {
			ToastUtil.showToast(
					getApplicationContext(),
					"请输入您的名字");
		} else if (feedback_phonenum.equals("") || feedback_phonenum.length() == 0) {
			ToastUtil.showToast(
					getApplicationContext(),
					"请输入您的联系方式");
		} else if (feedback_content.equals("") || feedback_content.length() == 0) {
			ToastUtil.showToast(
					getApplicationContext(),
					getResources().getString(R.string.UsedToWriteSomething));
		} else if (feedback_content.length() > 140) {
			ToastUtil
					.showToast(getApplicationContext(),
							getResources().getString(
									R.string.word_limit));
		} 
		else
		{
			// The reply is parsed as a list of ReturnMessageItem, and the loader reports it back
			// through the listener added below.
			CommondDataLoader dataLoader = new CommondDataLoader.Builder(mActivity, getUrl(feedback_username,feedback_phonenum,feedback_content)).listType(new TypeToken<ArrayList<ReturnMessageItem>>(){}.getType()).builder();
		    dataLoader.addDataListListener(new CommondDataLoader.GetDataListListener() {
                @Override
                public void getDataList(ArrayList<Object> list) {
                    // A null or empty list is treated as a network failure. Otherwise only the
                    // first item is read, and its result must be the exact string "true" to count
                    // as success.
                    if (list !=null && list.size() >0){
                        ReturnMessageItem myinfo = (ReturnMessageItem)list.get(0);
                        if (myinfo.getResult() != null && myinfo.getResult().equals("true")){
                            ToastUtil.showToast(mActivity,"提交成功，感谢您的宝贵意见");
                            finish();
                        }else{
                            ToastUtil.showToast(mActivity,"提交失败，"+myinfo.getMsg());
                        }
                    }else {
                        ToastUtil.showToast(mActivity,"提交失败，请检测网络是否畅通");
                    }
                }
            });
		}
	}

}
