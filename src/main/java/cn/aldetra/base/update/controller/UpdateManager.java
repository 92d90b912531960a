/*
 * Checks for a newer app version by requesting the update URL with the app id and the installed
 * versionCode; CommondDataLoader turns the reply into an UpdateInfo. When the reply has update set
 * and carries a url, a dialog asks the user. Confirming starts DownloadTask, which writes the file
 * into mSavePath on a background thread and then opens the package installer on the UI thread. The
 * "newest" and "check failed" toasts appear only if showNewestVersionToast(true) was called before
 * the reply arrives.
 */
package cn.aldetra.base.update.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.base.io.CommondDataLoader;
import cn.aldetra.base.util.ToastUtil;
import cn.aldetra.medp578.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新管理类：异步检查服务器上的新版本，有新版本时弹出对话框，确认后下载安装包到savePath并调起安装
 */
public class UpdateManager {
	private final String TAG = "UpdateManager版本更新";
	private Activity mActivity;
	/**
	 * 安装包的保存目录
	 */
	private String mSavePath;
	/**
	 * 检查结果为已是最新版本或检查失败时是否弹出提示；检查是异步的，结果返回时才读取
	 */
	private boolean mShowNewestToast = false;

	public UpdateManager(Activity activity, String savePath) {
		this.mActivity = activity;
		this.mSavePath = savePath;
	}

	/**
	 * 以appId与当前安装的versionCode向检查地址发起异步检查
	 */
	public UpdateManager update(String appId) {
		// Example: appId "a b" and versionCode 7 give "<update URL>?appid=a%20b&version=7";
		// Uri.encode keeps the id from breaking the query string.
		String url = AppContext.getUpdateURL(mActivity) + "?appid=" + Uri.encode(appId)
				+ "&version=" + getVersionCode();
		CommondDataLoader loader = new CommondDataLoader.Builder(mActivity, url)
				.classType(UpdateInfo.class).setProgressShow(false).builder();
		loader.addDataListener(new CommondDataLoader.GetDataListener() {
			@Override
			public void getData(Object object) {
				// null: no server, or a reply that is not an update check answer
				UpdateInfo info = (UpdateInfo) object;
				if (info == null) {
					if (mShowNewestToast) {
						ToastUtil.showToast(mActivity, mActivity.getString(R.string.update_check_failed));
					}
				} else if (info.update && info.url != null) {
					showUpdateDialog(info);
				} else if (mShowNewestToast) {
					ToastUtil.showToast(mActivity, mActivity.getString(R.string.update_newest));
				}
			}
		});
		// Returning this lets a caller call showNewestVersionToast afterwards; it still counts,
		// because the listener reads the flag only when the reply comes back.
		return this;
	}

	/**
	 * 参数表示当前已是最新版本（或检查失败）时是否弹出提示
	 */
	public void showNewestVersionToast(boolean show) {
		this.mShowNewestToast = show;
	}

	private int getVersionCode() {
		try {
			return mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// If the package info can't be read, version 0 is sent.
			return 0;
		}
	}

	private void showUpdateDialog(final UpdateInfo info) {
		// The reply can arrive after the activity has begun finishing, and showing a dialog on a
		// finishing activity can throw.
		if (mActivity.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(mActivity)
				.setTitle(R.string.update_title)
				.setMessage(mActivity.getString(R.string.update_message, info.versionName))
				.setPositiveButton(R.string.update_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						ToastUtil.showToast(mActivity, mActivity.getString(R.string.update_downloading));
						new DownloadTask().execute(info.url);
					}
				})
				.setNegativeButton(R.string.update_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// This MIME type makes the system package installer handle the file.
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mActivity.startActivity(intent);
	}

	/**
	 * 下载安装包到mSavePath，成功后调起安装
	 */
	private class DownloadTask extends AsyncTask<String, Void, File> {
		@Override
		protected File doInBackground(String... params) {
			String url = params[0];
			// Example: ".../app-2.apk" saves as app-2.apk; a url ending in "/" gives an empty name
			// and falls back to update.apk.
			String name = url.substring(url.lastIndexOf("/") + 1);
			if (name.length() == 0) {
				name = "update.apk";
			}
			File dir = new File(mSavePath);
			// The mkdirs result is ignored; a missing directory surfaces when the file is opened
			// and ends in the catch below.
			dir.mkdirs();
			File apk = new File(dir, name);
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				// A non-200 reply returns before the file is created, so there is nothing to
				// delete.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(apk);
				try {
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					out.close();
					in.close();
				}
				return apk;
			} catch (Exception e) {
				Log.e(TAG, "下载安装包失败: " + e);
				// Removes a partly written file so a failed download leaves nothing behind to
				// install.
				apk.delete();
				return null;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		@Override
		protected void onPostExecute(File apk) {
			// onPostExecute runs on the UI thread, so the toast and the install intent are started
			// from there.
			if (apk == null) {
				ToastUtil.showToast(mActivity, mActivity.getString(R.string.update_download_failed));
			} else {
				install(apk);
			}
		}
	}

	/**
	 * 检查更新接口的回复
	 */
	private static class UpdateInfo {
		boolean update;
		String versionName;
		String url;
	}
}
