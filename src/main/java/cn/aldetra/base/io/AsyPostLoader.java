/*
 * Posts a form during LoadDataAsync's background step, then reports the PromptItem reply on the
 * finishing step with a toast and a listener call. A customPost map is sent unchanged. Otherwise
 * the postTemp entries are copied into a fresh map, and replysubmit and the user's formhash are
 * added.
 */
package cn.aldetra.base.io;

import android.app.Activity;

import cn.aldetra.base.context.UserInfoContext;
import cn.aldetra.base.io.entity.PromptItem;
import cn.aldetra.base.parse.GsonUtil;
import cn.aldetra.base.util.PostFile;
import cn.aldetra.base.util.ToastUtil;
import cn.aldetra.medp578.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 
 * @ClassName: AsyPostLoader
 * @Description: 一般post方式提交表单的处理类，主要是处理所有上传为post的表单也返回为promptItem
 * 数据类。未设置customPost时提交postTemp的内容并附加replysubmit与formhash。
 * 
 */
public class AsyPostLoader implements LoadDataAsync.LoadDataListener {
	private Activity mActivity;
	private HashMap<String, String> customPost;
	private PromptItem item;
	private String url;
	private PostLoaderListener listener;
	/**
	 * Read only when customPost is null; it is copied and never changed, so the same map can be
	 * reused across submissions.
	 */
	public HashMap<String, String> postTemp;

	public HashMap<String, String> getCustomPost() {
		return customPost;
	}

	public void setCustomPost(HashMap<String, String> customPost) {
		this.customPost = customPost;
	}

	public AsyPostLoader(Activity activity, String url) {
		this.mActivity = activity;
		this.url = url;
	}

	@Override
	public void preExecute() {
	}

	@Override
	public void doInBackground() {
		String returnString;
		// 根据有无存在自定义提交数据进行post的表单提交
		if (getCustomPost() != null) {
			// customPost wins whenever it is set; postTemp, replysubmit and formhash are then not
			// sent.
			returnString = PostFile.post(url, getCustomPost(), null);
		} else {
			// 设置body体
			HashMap<String, String> temp = new HashMap<String, String>();
			if (postTemp != null) {
				// 设置每一次提交的post表单内容
				Set<String> mapSet = postTemp.keySet();
				Iterator<String> itor = mapSet.iterator();
				while (itor.hasNext()) {
					String key = itor.next();
					temp.put(key, postTemp.get(key));
				}
			}
			// These are added after the copy, so they replace any keys of the same name from
			// postTemp.
			temp.put("replysubmit", "true");
			temp.put("formhash", UserInfoContext.getFormhash(mActivity));
			returnString = PostFile.post(url, temp, null);
		}
		try {
			// 按照解析表单提交的返回类解析表单的返回信息
			item = (PromptItem) GsonUtil.fromJson(returnString, PromptItem.class);
		} catch (Exception e) {
			// item stays null, so postExecute reports failed() on the UI thread.
			e.printStackTrace();
		}
	}

	@Override
	public void postExecute() {
		// 根据返回的数据信息内容判断提交成功还是失败两种情况
		if (item != null) {
			// A missing flag is a failure.
			if (item.getFlag() == null) {
				ToastUtil.showToast(mActivity, item.getMes());
				if (listener != null) {
					listener.failed();
				}
			} else if (Integer.parseInt(item.getFlag()) > 0) {
				ToastUtil.showToast(mActivity, item.getMes());
				if (listener != null) {
					listener.succeed();
				}
			} else if (Integer.parseInt(item.getFlag()) < 0) {
				ToastUtil.showToast(mActivity, item.getMes());
				if (listener != null) {
					listener.failed();
				}
			}
		} else {
			ToastUtil.showToast(mActivity,
					mActivity.getString(R.string.networkexception));
			if (listener != null) {
				listener.failed();
			}
		}
	}

	/**
	 * The listener may be null; in that case only the toasts appear.
	 */
	public void setListener(PostLoaderListener listener) {
		this.listener = listener;
	}

	public interface PostLoaderListener {
		// 上传成功返回实现参数
		public void succeed();

		// 上传失败返回实现参数
		public void failed();
	}
}
