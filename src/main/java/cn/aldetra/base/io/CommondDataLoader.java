/*
 * Fetches one URL and parses the reply as JSON in a LoadDataAsync task. Builder gathers the
 * options. builder() runs the constructor, which picks a parse mode and a request mode from the
 * options that are set and starts the task at once. In the background step, getReturnValue does a
 * POST or GET and the chosen listener parses the text. In the finishing step, the result goes to
 * GetDataListener or GetDataListListener.
 */
package cn.aldetra.base.io;

import android.app.Activity;
import android.util.Log;

import cn.aldetra.base.parse.GsonUtil;
import cn.aldetra.base.util.HttpUtil;
import cn.aldetra.base.util.PostFile;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;

/**
 * 
 * @ClassName: CommondDataLoader
 * @Description: 数据请求管理类，异步获取数据并解析为指定的类型或集合
 * 
 */
public class CommondDataLoader {
	private final String TAG = "CommondDataLoader数据请求管理类";
	/**
	 * 为泛型类型的请求方式
	 */
	private final int DATA_LOADER = 590081;
	/**
	 * 为泛型数组类型的请求方式
	 */
	private final int DATA_LIST_LOADER = 590082;
	/**
	 * 为NameValuePair列表方式的post请求
	 */
	private final int DATA_LOADER_NOTABLE_POST = 590339;
	/**
	 * 为table request, POST(数据为post方式获取)
	 */
	private final int DATA_LOADER_POST = 590337;
	/**
	 * 为GET请求(直接get url获取数据)
	 */
	private final int DATA_LOADER_NOT = 590338;
	/**
	 * 用来存储数据请求的方式，为泛型类型与泛型数组类型两种
	 */
	private int mTypeKey = 0;
	/**
	 * 用来决定进行post表单提交与get方式数据获取
	 */
	private int mPostKey = 0;
	/**
	 * 请求数据时是否显示进度条
	 */
	private boolean mShowProgess = true;
	private Activity mActivity;
	private String mUrl;
	/**
	 * 泛型类型
	 */
	private Class<?> mClass;
	/**
	 * 泛型数组类型
	 */
	private Type mType;
	private HashMap<String, String> mPostVaules;
	private List<? extends NameValuePair> mValuePairs;
	private HashMap<String, String> mHeader;
	private LoadDataAsync mLoadDataAsync;

	private CommondDataLoader(Builder builder) {
		this.mActivity = builder.activity;
		this.mUrl = builder.url;
		this.mShowProgess = builder.showProgress;
		this.mClass = builder.typeClass;
		this.mType = builder.type;
		this.mPostVaules = builder.postValue;
		this.mValuePairs = builder.postPairs;
		this.mHeader = builder.headerValue;
		// typeSelection must run before createRequest, because createRequest reads mTypeKey to
		// pick the listener.
		typeSelection();
		// The request starts inside the constructor, so builder() already sends it. The callbacks
		// are read only when the task finishes, so they must be added before then.
		createRequest();
	}

	/**
	 * 
	 * @ClassName: Builder
	 * @Description: 典型的builder模式
	 * 
	 */
	public static class Builder {
		private Activity activity;
		private String url;
		private HashMap<String, String> headerValue;
		private List<? extends NameValuePair> postPairs;
		private HashMap<String, String> postValue;
		private Class<?> typeClass;
		private Type type;
		/**
		 * 默认为true
		 */
		private boolean showProgress = true;

		public Builder(Activity activity, String url) {
			this.activity = activity;
			this.url = url;
		}

		/**
		 * 是否显示进度条
		 * 
		 * @param isShow
		 *            为true，显示;false,不显示
		 * @return 设置显示
		 */
		public Builder setProgressShow(boolean isShow) {
			this.showProgress = isShow;
			return this;
		}

		/**
		 * 
		 * @Description: 请求的url是泛型类型
		 * @param @param c 泛型类型
		 * @param @return
		 */
		public Builder classType(Class<?> c) {
			// When this is set, it wins over listType and the reply is parsed as a single object.
			this.typeClass = c;
			return this;
		}

		/**
		 * 
		 * @Description: 请求的url是泛型集合类型
		 * @param @param type 不能为null，要不然解析不出来
		 * @param @return
		 */
		public Builder listType(Type type) {
			// Used only when classType was not given; a null type then makes parsing fail, and the
			// list callback gets null.
			this.type = type;
			return this;
		}

		/**
		 * 
		 * @Description: 进入post方式，比如直接的url直接可以get到数据，则就不需要设置此处
		 * @param @param post
		 * @param @return
		 */
		public Builder postValue(HashMap<String, String> post) {
			// Takes precedence over post(params); when both are set, only this map is sent.
			this.postValue = post;
			return this;
		}

		/**
		 * 
		 * @Description: 以NameValuePair列表方式进行post
		 * @param @param params
		 * @param @return
		 */
		public Builder post(List<? extends NameValuePair> params) {
			this.postPairs = params;
			return this;
		}

		/**
		 * 
		 * @Description:设置头Header键值对
		 * @param @param header
		 * @param @return
		 */
		public Builder setHeader(HashMap<String, String> header) {
			this.headerValue = header;
			return this;
		}

		/**
		 * Each call creates a new loader and sends a new request.
		 */
		public CommondDataLoader builder() {
			return new CommondDataLoader(this);
		}
	}

	private void typeSelection() {
		// Example: classType(Item.class) with no postValue and no params gives DATA_LOADER with
		// DATA_LOADER_NOT, which is a GET parsed into an Item.
		if (mClass != null) {
			mTypeKey = DATA_LOADER;
		} else {
			mTypeKey = DATA_LIST_LOADER;
		}
		// The order is postValue, then params, then GET: the first option that is present decides.
		if (mPostVaules != null) {
			mPostKey = DATA_LOADER_POST;
		} else if (mValuePairs != null) {
			mPostKey = DATA_LOADER_NOTABLE_POST;
		} else {
			mPostKey = DATA_LOADER_NOT;
		}
	}

	/**
	 * 
	 * @Description:{1,判断返回泛型类型，来进行异步任务的管理} {2，进行异步获取到的数据的返回设置}
	 */
	private void createRequest() {
		LoadDataAsync.LoadDataListener listener = null;
		switch (mTypeKey) {
		case DATA_LOADER:
			listener = dataListener;
			break;
		case DATA_LIST_LOADER:
			listener = dataListListener;
			break;
		default:
			break;
		}
		// The field initializers for dataListener and dataListListener run before the constructor
		// body, so listener is already set here.
		mLoadDataAsync = new LoadDataAsync(mActivity);
		mLoadDataAsync.setLoadData(listener);
		mLoadDataAsync.setshowProgressBarOrNot(this.mShowProgess);
		mLoadDataAsync.execute();
	}

	/**
	 * 
	 * @Description:获取需要的url的返回字符串内容
	 * @param @return
	 */
	private String getReturnValue() {
		String content = "";
		// Every failure is logged and yields an empty string, so the parse step gets text instead
		// of an exception.
		switch (mPostKey) {
		case DATA_LOADER_POST:
			try {
				content = PostFile.post(mUrl, mPostVaules, null);
			} catch (Exception e) {
				content = "";
				Log.e(TAG, "当前url post请求异常");
				e.printStackTrace();
			}
			break;
		case DATA_LOADER_NOT:
			try {
				content = HttpUtil.getStrFromHttp(mUrl);
			} catch (ClientProtocolException e) {
				content = "";
				Log.e(TAG, "客户端当前无法请求url");
				e.printStackTrace();
			} catch (IOException e) {
				content = "";
				Log.e(TAG, "当前url http请求异常");
				e.printStackTrace();
			}
			break;
		case DATA_LOADER_NOTABLE_POST:
			try {
				content = PostFile.post(mUrl, mValuePairs);
			} catch (Exception e) {
				content = "";
				Log.e(TAG, "当前url post请求异常");
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		return content;
	}

	private LoadDataAsync.LoadDataListener dataListener = new LoadDataAsync.LoadDataListener() {
		// Holds the result between doInBackground and postExecute; it is null when parsing failed.
		Object temp;

		@Override
		public void preExecute() {
		}

		@Override
		public void postExecute() {
			if (mDataListener != null) {
				// Without a GetDataListener, the parsed object is dropped.
				mDataListener.getData(temp);
			}
		}

		@Override
		public void doInBackground() {
			String content = getReturnValue();
			try {
				// The whole reply body is written to the verbose log.
				Log.v("CCCCCCCCCCC", content);
				temp = GsonUtil.fromJson(content, mClass);
			} catch (Exception e) {
				temp = null;
				e.printStackTrace();
			}
		}
	};

	private LoadDataAsync.LoadDataListener dataListListener = new LoadDataAsync.LoadDataListener() {
		ArrayList<Object> temp;

		@Override
		public void preExecute() {
		}

		@Override
		public void postExecute() {
			if (mDataListListener != null) {
				mDataListListener.getDataList(temp);
			}
		}

		@Override
		public void doInBackground() {
			String content = getReturnValue();
			try {
				Log.v("CCCCCCCCCCC", content);
				// Any exception from GsonUtil.fromJsonArray leaves temp null, and the callback
				// then receives null.
				temp = GsonUtil.fromJsonArray(content, mType);
			} catch (Exception e) {
				temp = null;
				e.printStackTrace();
			}
		}
	};

	/**
	 * Used when classType was set; the caller casts data to that class.
	 */
	public interface GetDataListener {
		/**
		 * @Description: 获取到数据之后的回调函数，此处返回Object类型，需要进行后续类型转型
		 * @param @param data 返回的Object类型数据
		 */
		void getData(Object data);
	}

	/**
	 * Used when classType was not set; the list can be null.
	 */
	public interface GetDataListListener {
		/**
		 * 
		 * @Description: 获取集合的回调函数，需要后续进行来进行解析
		 * @param @param dataList 获取到的数据集合
		 */
		void getDataList(ArrayList<Object> dataList);
	};

	private GetDataListener mDataListener;
	private GetDataListListener mDataListListener;

	/**
	 * 
	 * @Description:增加数据请求管理器
	 * @param @param listener
	 */
	public void addDataListener(GetDataListener listener) {
		this.mDataListener = listener;
	}

	/**
	 * 
	 * @Description:增加泛型数组数据返回集合
	 * @param @param listener
	 */
	public void addDataListListener(GetDataListListener listener) {
		this.mDataListListener = listener;
	}

	/**
	 * 
	 * @Description:结束请求
	 */
	public void cancel() {
		// Passes true to the task's cancel method. The constructor sets mLoadDataAsync, so every
		// built loader has a task to cancel.
		if (mLoadDataAsync != null)
			mLoadDataAsync.cancel(true);
	}
}
