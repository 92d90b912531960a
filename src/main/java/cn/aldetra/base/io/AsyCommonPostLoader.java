package cn.aldetra.base.io;

import android.app.Activity;

import cn.aldetra.base.io.entity.PromptItem;
import cn.aldetra.base.parse.GsonUtil;
import cn.aldetra.base.util.PostFile;
import cn.aldetra.base.util.ToastUtil;
import cn.aldetra.medp578.R;

import java.util.HashMap;

/**
 * 
 * @ClassName: AsyCommonPostLoader
 * @Description: 一般post方式提交表单的处理类，主要是处理所有上传为post的表单也返回为promptItem
 * 数据类。如果要用此类，上传表单时必须设置customPost数据和动态后台返回数据类。
 * 
 */
public class AsyCommonPostLoader implements LoadDataAsync.LoadDataListener {
	private Activity mActivity;
	private HashMap<String, String> customPost;
	private PromptItem item;
	private String url;
	private CommonPostListener listener;

	public HashMap<String, String> getCustomPost() {
		return customPost;
	}

	public void setCustomPost(HashMap<String, String> customPost) {
		this.customPost = customPost;
	}

	public AsyCommonPostLoader(Activity activity, String url) {
		this.mActivity = activity;
		this.url = url;
	}

	@Override
	public void preExecute() {
	}

	@Override
	public void doInBackground() {
		String returnString = "";
		// 根据有无存在自定义提交数据进行post的表单提交
		if (getCustomPost() != null) {
			// Without customPost nothing is posted, and the empty string goes straight to the
			// parser.
			returnString = PostFile.post(url, getCustomPost(), null);
		}
		try {
			// 按照解析表单提交的返回类解析表单的返回信息
			item = (PromptItem) GsonUtil.fromJson(returnString, PromptItem.class);
		} catch (Exception e) {
			// item stays null after a parse failure, so postExecute reports failed() on the UI thread.
			e.printStackTrace();
		}
	}

	@Override
	public void postExecute() {
		// 根据返回的数据信息内容判断提交成功还是失败两种情况
		if (item != null) {
			// A missing flag is a failure. A non-numeric flag makes parseInt throw. A flag of zero
			// matches no branch, so it shows no toast and makes no callback.
			if (item.getFlag() == null) {
				ToastUtil.showToast(mActivity, item.getMes());
				if (listener != null) {
					listener.failed();
				}
			} else if (Integer.parseInt(item.getFlag()) > 0) {
				ToastUtil.showToast(mActivity, item.getMes());
				// On success both callbacks fire: succeed() first, then getReturn with the parsed
				// item.
				if (listener != null) {
					listener.succeed();
					listener.getReturn(item);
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

	public void setListener(CommonPostListener listener) {
		this.listener = listener;
	}

	public interface CommonPostListener {
		// 上传成功返回实现参数
		public void succeed();

		// 上传失败返回实现参数
		public void failed();

		public void getReturn(PromptItem item);
	}
}
