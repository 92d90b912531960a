package cn.aldetra.widget.assist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.base.context.UserInfoContext;
import cn.aldetra.base.io.CommondDataLoader;
import cn.aldetra.base.io.ImageLoaderManager;
import cn.aldetra.base.topbar.TopBarManager;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.assist.entity.FeedbackItem;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 意见反馈详情：按 "sgid" 从服务器取一条反馈并显示
 */
public class MyFeedbackDetailActivity extends Activity {

	private ImageView iv_feedback_detail_avatar;
	private TextView tv_feedback_detail_username;
	private TextView tv_feedback_detail_dateline;
	private TextView tv_feedback_detail_message;
	private TopBarManager topBarManager;
	private CommondDataLoader mDataLoader;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feedback_detail);

		initUI();
		initTopbar();
		loadData(getIntent().getStringExtra("sgid"));
	}

	private void initUI() {
		iv_feedback_detail_avatar = (ImageView) findViewById(R.id.iv_feedback_detail_avatar);
		tv_feedback_detail_username = (TextView) findViewById(R.id.tv_feedback_detail_username);
		tv_feedback_detail_dateline = (TextView) findViewById(R.id.tv_feedback_detail_dateline);
		tv_feedback_detail_message = (TextView) findViewById(R.id.tv_feedback_detail_message);
	}

	private void initTopbar() {
		View view = findViewById(R.id.feedback_detail_topbar);
		topBarManager = new TopBarManager(view, MyFeedbackDetailActivity.this, true);
		topBarManager.setChannelText(R.string.my_feedback);
		topBarManager.setLeftBtnVisibile(View.GONE);
		topBarManager.setRightBtnVisibile(View.GONE);
	}

	/**
	 * Example: base + "ajax.php?mod=suggestion&type=detail&sgid=" + sgid + "&sid=" + sid +
	 * "&t_fid=" + fid. The reply is a list of FeedbackItem; its first element is shown.
	 */
	private String getUrl(String sgid) {
		StringBuilder sb = new StringBuilder();
		sb.append(AppContext.getURL(getApplicationContext()));
		sb.append("ajax.php?mod=suggestion&type=detail&sgid=");
		sb.append(sgid);
		sb.append("&sid=");
		sb.append(UserInfoContext.getSid(getApplicationContext()));
		sb.append("&t_fid=");
		sb.append(AppContext.getFid(getApplicationContext()));
		return sb.toString();
	}

	private void loadData(String sgid) {
		mDataLoader = new CommondDataLoader.Builder(this, getUrl(sgid))
				.listType(new TypeToken<ArrayList<FeedbackItem>>() {}.getType()).builder();
		mDataLoader.addDataListListener(new CommondDataLoader.GetDataListListener() {

			@Override
			public void getDataList(ArrayList<Object> list) {
				if (list != null && list.size() > 0) {
					showItem((FeedbackItem) list.get(0));
				}
			}
		});
	}

	private void showItem(FeedbackItem item) {
		String avatar = item.getAvatar();
		if (avatar == null || avatar.equals("")) {
			iv_feedback_detail_avatar.setImageResource(R.drawable.img_default);
		} else {
			new ImageLoaderManager(this).setViewImage(iv_feedback_detail_avatar, avatar);
		}
		tv_feedback_detail_username.setText(item.getUsername());
		tv_feedback_detail_dateline.setText(item.getDateline());
		tv_feedback_detail_message.setText(item.getMessage());
	}

	@Override
	protected void onDestroy() {
		if (mDataLoader != null) {
			mDataLoader.cancel();
		}
		super.onDestroy();
	}
}
