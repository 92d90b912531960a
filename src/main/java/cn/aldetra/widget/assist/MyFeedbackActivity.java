/*
 * Lists the feedback for the current session (sid), loaded from the server into mData and shown in
 * a pull-to-refresh list whose adapter reads mData directly. Tapping a row opens its detail screen
 * with the row's id. Long-pressing offers a dialog whose choice posts a delete request and drops
 * the row when the server reports success. Loads and deletes both go through LoadDataAsync, each
 * creating a new instance in the shared loadDataAsync field: preExecute and postExecute touch the
 * list, and doInBackground does the network call.
 */
package cn.aldetra.widget.assist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.base.context.UserInfoContext;
import cn.aldetra.base.io.AsyImageLoader;
import cn.aldetra.base.io.AsyImageLoader.ImageCallback;
import cn.aldetra.base.io.LoadDataAsync;
import cn.aldetra.base.io.LoadDataAsync.LoadDataListener;
import cn.aldetra.base.parse.GsonUtil;
import cn.aldetra.base.topbar.TopBarManager;
import cn.aldetra.base.util.HttpUtil;
import cn.aldetra.base.util.PostFile;
import cn.aldetra.base.util.ToastUtil;
import cn.aldetra.base.view.PullRefreshListView;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.assist.entity.FeedbackItem;
import cn.aldetra.widget.assist.entity.ReturnMessageItem;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.apache.http.client.ClientProtocolException;

/**
 * 更多的意见反馈类
 */
@SuppressWarnings("WeakerAccess")
public class MyFeedbackActivity extends Activity implements
		OnItemClickListener, OnItemLongClickListener {

	private PullRefreshListView listView;
	/**
	 * Backing list for the adapter; it grows only in MyLoadDataListener.postExecute and shrinks
	 * only in DeleteListener.postExecute.
	 */
	private ArrayList<FeedbackItem> mData;
	private MyFeedbackAdapter adapter;
	private LoadDataAsync loadDataAsync;
	private int pageIndex;

	private TopBarManager topBarManager;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feedback);

		initUI();
		initTopbar();
		// Runs after initUI, since the load callbacks use listView and adapter.
		executeLoadDataAction();

	}

	private void initUI() {
		listView = (PullRefreshListView) findViewById(R.id.lvFeedback);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		mData = new ArrayList<>();
		adapter = new MyFeedbackAdapter();
		listView.setAdapter(adapter);
	}

	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), MyFeedbackDetailActivity.class);
		// Positions are shifted by one, so list position 1 reads mData index 0; this matches one
		// header row placed ahead of the data.
		intent.putExtra("sgid", mData.get(arg2 - 1).getId());
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// Same header offset as onItemClick. Returning true consumes the long click, so no item click follows.
		showDilog(arg2 - 1);
		return true;
	}

	// 显示弹出框
	private void showDilog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("您要做什么？");
		// With no loaded items the builder is dropped and no dialog appears.
		if (mData.equals("") || mData.size() == 0 || mData == null) {

		} else {
			// The chosen index is not examined, so any entry of the feedback_item array starts the
			// delete of the pressed row.
			builder.setItems(getResources().getStringArray(R.array.feedback_item), new DialogInterface.OnClickListener() {
				@Override
			public void onClick(DialogInterface dialog, int which) {
					DeleteFeedback df = new DeleteFeedback(position);
					df.executeDeleteAction();
				}
			});
			builder.create().show();
		}
	}

	// 删除反馈信息
	private class DeleteFeedback {
		/**
		 * Index into mData captured when the dialog opened; both the request URL and the removal
		 * after success use it.
		 */
		private int position;

		public DeleteFeedback(int position) {
			super();
			this.position = position;
		}

		public void executeDeleteAction() {
			loadDataAsync = new LoadDataAsync(MyFeedbackActivity.this);
			loadDataAsync.setLoadData(new DeleteListener());
			loadDataAsync.execute();
		}

		private String getUrl() {
			StringBuilder sb = new StringBuilder();
			sb.append(AppContext.getURL(getApplicationContext()));
			// The request is base + "ajax.php?mod=delete&type=suggestion&tid=" + item id + "&sid="
			// + session id + "&t_fid=" + fid. It is built in doInBackground, so mData must still
			// hold the row at this index.
			sb.append("ajax.php?mod=delete&type=suggestion&tid=");
			sb.append(mData.get(position).getId());
			sb.append("&sid=");
			sb.append(UserInfoContext.getSid(getApplicationContext()));
			sb.append("&t_fid=");
			sb.append(AppContext.getFid(getApplicationContext()));
			return sb.toString();
		}

		/**
		 * 删除信息反馈
		 */
		protected class DeleteListener implements LoadDataListener {

			/**
			 * Filled in preExecute with the formhash and deletesubmit=true, then posted by
			 * doInBackground, so preExecute must have run first.
			 */
			private HashMap<String, String> params;
			private ReturnMessageItem returnMsgHolder;
			private final String FORMHASH = "formhash";
			private final String DELETE_SUBMIT = "deletesubmit";

			protected DeleteListener() {
			}

			@Override
			public void doInBackground() {
				String returnString = PostFile
						.post(getUrl(), params, null);
				returnMsgHolder = (ReturnMessageItem) GsonUtil.fromJson(returnString, ReturnMessageItem.class);
			}

			@Override
			public void postExecute() {
				if (returnMsgHolder != null) {
					ToastUtil.showToast(getApplicationContext(),
							returnMsgHolder.getMes());
					// The flag string is parsed as an integer. For example, "1" removes the row
					// and refreshes the list, while "0" only shows the message.
					if (Integer.valueOf(returnMsgHolder.getFlag()) > 0) {
						mData.remove(position);
						adapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void preExecute() {
				returnMsgHolder = new ReturnMessageItem();
				params = new HashMap<>();
				params.put(FORMHASH,
						UserInfoContext.getFormhash(getApplicationContext()));
				params.put(DELETE_SUBMIT, "true");
			}
		}
	}

	/**
	 * 初始化信息反馈的topbar栏
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings({ "ResultOfMethodCallIgnored", "unused" })
	private void initTopbar() {
		View view = findViewById(R.id.feedback_topbar);
		topBarManager = new TopBarManager(view, MyFeedbackActivity.this,
				true);
		topBarManager.setChannelText(R.string.my_feedback);
		topBarManager.setLeftBtnVisibile(View.GONE);
	}

	private void executeLoadDataAction() {
		loadDataAsync = new LoadDataAsync(MyFeedbackActivity.this);
		// The list header acts as the progress indicator instead; it is shown in preExecute and
		// hidden in postExecute.
		loadDataAsync.setshowProgressBarOrNot(false);
		loadDataAsync.setLoadData(new MyLoadDataListener());
		loadDataAsync.execute();
	}

	/**
	 * 带下拉刷新的adapter
	 */
	private class MyFeedbackAdapter extends BaseAdapter {
		private LayoutInflater mLayoutInflater;
		private AsyImageLoader imageLoader;

		public MyFeedbackAdapter() {
			mLayoutInflater = LayoutInflater
					.from(getApplicationContext());
			imageLoader = new AsyImageLoader();
		}

		private class ViewHolder {
			private ImageView iv_feedback_row_avatar;
			private TextView tv_feedback_row_content;
			private TextView tv_feedback_row_dateline;
			private TextView tv_feedback_row_username;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final FeedbackItem item = mData.get(position);
			ViewHolder holder = null;
			// Rows are inflated once and then recycled; the ViewHolder kept in the tag avoids
			// repeated findViewById lookups.
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.feedback_row,
						null);
				holder = new ViewHolder();

				holder.iv_feedback_row_avatar = (ImageView) convertView
						.findViewById(R.id.iv_feedback_row_avatar);
				holder.tv_feedback_row_content = (TextView) convertView
						.findViewById(R.id.tv_feedback_row_content);
				holder.tv_feedback_row_dateline = (TextView) convertView
						.findViewById(R.id.tv_feedback_row_dateline);
				holder.tv_feedback_row_username = (TextView) convertView
						.findViewById(R.id.tv_feedback_row_username);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			setViewImage(getApplicationContext(),
					holder.iv_feedback_row_avatar, item.getAvatar());
			holder.tv_feedback_row_username.setText(item.getUsername());
			holder.tv_feedback_row_dateline.setText(item.getDateline());
			holder.tv_feedback_row_content.setText(item.getMessage());
			return convertView;
		}

		/**
		 * 设置图片
		 */
		private void setViewImage(Context context, final ImageView v,
				String url) {
			// The URL tag marks which image this view currently wants; a recycled view gets its
			// new tag before any earlier load has finished.
			v.setTag(url);
			Drawable cacheImage = imageLoader.getCacheDrawable(url);
			if (cacheImage != null) {
				v.setImageDrawable(cacheImage);
			} else {
				File cacheDir = AppContext.getImageCachePath(context);
				imageLoader.loadDrawable(context, url, cacheDir,
						new ImageCallback() {
							@Override
							public void imageLoaded(Drawable imageDrawable,
									String imageUrl) {
								// Drawables with no intrinsic width are ignored, and a finished
								// load is applied only if the tag still matches. For example, if a
								// row moved from item A to item B while A's image loaded, A's
								// callback sees B's URL and skips it.
								if (imageDrawable != null
										&& imageDrawable
												.getIntrinsicWidth() > 0) {
									String tag = (String) v.getTag();
									// 防止图片出现错位
									if (tag != null && imageUrl.equals(tag)) {
										v.setImageDrawable(imageDrawable);
									}
								}
							}
						});
			}
		}
	}

	private class MyLoadDataListener implements LoadDataListener {

		private ArrayList<Object> temp;

		@Override
		public void doInBackground() {
			// The server's JSON array is read as FeedbackItem objects and handed back as a list of
			// Object.
			Type type = new TypeToken<LinkedList<FeedbackItem>>() {
			}.getType();
			try {
				// Any parse, protocol or I/O error leaves temp null, which postExecute treats like
				// an empty reply.
				temp = GsonUtil.fromJsonArray(HttpUtil
						.getStrFromHttp(getUrl()), type);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				temp = null;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				temp = null;
			} catch (IOException e) {
				e.printStackTrace();
				temp = null;
			}
		}

		@Override
		public void postExecute() {
			// Items are appended on the UI thread, not replaced, so another load adds to the existing rows.
			if (temp != null && temp.size() != 0 && !temp.equals("")) {
				for (Object object : temp) {
					mData.add((FeedbackItem) object);
				}
			}
			adapter.notifyDataSetChanged();
			// Hides the loading header and restores the load-more text whether or not any data
			// came back.
			listView.setHeaderViewVisible(false);
			listView.setLoadMoreTxt(getResources().getString(R.string.get_more));
		}

		@Override
		public void preExecute() {
			// Each load starts with an empty list; the header and the loading text stay visible
			// until postExecute.
			temp = new ArrayList<>();
			listView.setHeaderViewVisible(true);
			listView.setLoadMoreTxt(getResources().getString(R.string.loading));
		}

		private String getUrl() {
			StringBuilder sb = new StringBuilder();
			sb.append(AppContext.getURL(getApplicationContext()));
			// The request is base + "ajax.php?mod=suggestion&type=list&sid=" + session id +
			// "&t_fid=" + fid.
			sb.append("ajax.php?mod=suggestion&type=list&sid=");
			sb.append(UserInfoContext.getSid(getApplicationContext()));
			sb.append("&t_fid=");
			sb.append(AppContext.getFid(getApplicationContext()));
			return sb.toString();
		}
	}

}
