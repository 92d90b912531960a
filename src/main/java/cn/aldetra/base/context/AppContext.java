/*
 * Resolves storage locations and app settings from an Android Context. Cache directories sit under
 * the external storage root, in a folder named after the project name, and each path getter
 * creates any missing folders before it returns. The project name, app id, API URL and
 * update-check URL come from the first entry of the bundled config.json asset. When that list is
 * null or empty, or the entry's field is null, each falls back to a string resource. Nothing is
 * cached, so every call re-reads and re-parses the asset and re-checks the directories.
 */
package cn.aldetra.base.context;

import android.content.Context;
import android.os.Environment;

import cn.aldetra.base.parse.GsonUtil;
import cn.aldetra.base.util.MD5Util;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.template.entity.ConfigEntity;
import cn.aldetra.widget.template.thread.GetAssetTool;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AppContext {
	/**
	 * Concatenates the external storage root, a separator and getProjectName, so a project named
	 * "Demo" maps to "<external root>/Demo"; the folder itself is not created here.
	 */
	private static String getCacheRootDir(Context context) {
		return Environment.getExternalStorageDirectory()+File.separator+getProjectName(context);
	}

	/**
	 * 获取缓存文件路径
	 */
	public static File getCachePath(Context context) {
		// mkdirs creates any missing parents, and its result is ignored, so a failed create still
		// returns the File.
		File path = new File(getCacheRootDir(context));
		if (!path.exists()) {
			path.mkdirs();
		}
		return path;
	}
	
	public static File getCacheRootDirFile(Context context) {
		File dir = new File(getCacheRootDir(context));
		// Unlike getCachePath, this also calls mkdirs when the path exists but is not a directory.
		if(!dir.exists() || !dir.isDirectory()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 获取语音缓存文件路径
	 */
	public static File getChattingSoundCacheDir(Context context, String uid) {
		// The shared "ChattingSound" folder is created first, so that the per-uid folder below has
		// a parent.
		File dir = getCacheFile(getCacheRootDir(context), "ChattingSound");
		File soundDir = new File(dir, uid);
		if(!soundDir.exists() || !soundDir.isDirectory()) {
			// mkdir creates a single level only, which works because getCacheFile above has
			// already made the parent.
			soundDir.mkdir();
		}
		return soundDir;
	}

	/**
	 * 获取图片缓存文件路径
	 */
	public static File getImageCachePath(Context context) {
		return getCacheFile(getCacheRootDir(context), "ImageFile");
	}

	private static File getCacheFile(String pathName, String cacheName) {
		// A null base is treated as empty, which yields separator plus cacheName, a path at the
		// filesystem root.
		String path=(pathName==null?"":pathName);
		pathName = path+File.separator+cacheName;
		File dir = new File(pathName);
		if(!dir.exists() || !dir.isDirectory()) {
			dir.mkdirs();
		}
		return dir;
	}
	/**
	 * 获取图片缓存
	 */
	public static File getImageCacheFile(Context context, String url) {
		// 没有地址时返回缓存目录本身
		String filename = "";
		// Example: url "a/b/c.png " takes the text after the last slash, "c.png ", trims it to
		// "c.png", then hashes it with MD5Util.
		if (!(url == null || url.length() == 0)) {
			filename = url.substring(url.lastIndexOf("/") + 1)
					.trim();
			filename = MD5Util.getMD5String(filename);
		}
		File dir = getImageCachePath(context);
		// With an empty filename the File resolves to the image cache folder, which already
		// exists, so nothing is created below.
		File cache = new File(dir, filename);
		if (!cache.exists()) {
			try {
				// Creates an empty placeholder so callers get a file that exists; on IOException
				// the trace is printed and the File is still returned.
				cache.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return cache;
	}
	/**
	 * 获取网站的论坛Fid
	 */
	public static String getFid(Context context){
		return context.getString(R.string.T_FID);
	}
	
	/**
	 * 获取应用名称
	 */
	public static String getProjectName(Context context){
		// The asset is read and parsed again on every call; only element 0 of the parsed list is
		// used.
		String myjson = GetAssetTool.GetJsonFile(context,"config.json");
		ArrayList<Object> myproject = GsonUtil.fromJsonArray(myjson,new TypeToken<ArrayList<ConfigEntity>>(){}.getType());
		String PROJECT_NAME = "";
		// Falls back to the PROJECT_NAME resource when the list is null or empty, or when the
		// first entry's name is null.
		if (myproject != null && myproject.size()>0) {
			ConfigEntity tmpConfig=(ConfigEntity)myproject.get(0);
			PROJECT_NAME = (tmpConfig.getName()==null?context.getString(R.string.PROJECT_NAME):tmpConfig.getName());
		}else
		{
			PROJECT_NAME = context.getString(R.string.PROJECT_NAME);
		}
		return PROJECT_NAME;
	}
	/**
	 * 获取数据库名称
	 */
	public static String getDatabaseName(Context context){
		String myjson = GetAssetTool.GetJsonFile(context,"config.json");
		ArrayList<Object> myproject = GsonUtil.fromJsonArray(myjson,new TypeToken<ArrayList<ConfigEntity>>(){}.getType());
		// Returns the DATABASE_NAME resource when config.json yields no entries or the first
		// entry's field is null.
		String DATABASE_NAME = "";
		if (myproject != null && myproject.size()>0) {
			ConfigEntity tmpConfig=(ConfigEntity)myproject.get(0);
			DATABASE_NAME = (tmpConfig.getName()==null?context.getString(R.string.DATABASE_NAME):tmpConfig.getName());
		}else
		{
			DATABASE_NAME = context.getString(R.string.DATABASE_NAME);
		}
		return DATABASE_NAME;
	}
	/**
	 * 获取服务器api地址
	 */
	public static String getURL(Context context){
		String myjson = GetAssetTool.GetJsonFile(context,"config.json");
		ArrayList<Object> myproject = GsonUtil.fromJsonArray(myjson,new TypeToken<ArrayList<ConfigEntity>>(){}.getType());
		String URL = "";
		if (myproject != null && myproject.size()>0) {
			ConfigEntity tmpConfig=(ConfigEntity)myproject.get(0);
			// A null url field in the first entry falls back to the URL resource.
			URL = (tmpConfig.getUrl()==null?context.getString(R.string.URL):tmpConfig.getUrl());
		}else
		{
			URL = context.getString(R.string.URL);
		}
		return URL;
	}
	/**
	 * 获取服务器检查地址
	 */
	public static String getUpdateURL(Context context){
		String myjson = GetAssetTool.GetJsonFile(context,"config.json");
		ArrayList<Object> myproject = GsonUtil.fromJsonArray(myjson,new TypeToken<ArrayList<ConfigEntity>>(){}.getType());
		String VERSION_UPDATE_URL = "";
		if (myproject != null && myproject.size()>0) {
			ConfigEntity tmpConfig=(ConfigEntity)myproject.get(0);
			// Takes check_url from the first config entry, falling back to the VERSION_UPDATE_URL
			// resource.
			VERSION_UPDATE_URL = (tmpConfig.getCheck_url()==null?context.getString(R.string.VERSION_UPDATE_URL):tmpConfig.getCheck_url());
		}else
		{
			VERSION_UPDATE_URL = context.getString(R.string.VERSION_UPDATE_URL);
		}
		return VERSION_UPDATE_URL;
	}
	
	/**
	 * 获取页面地址
	 */
	public static String getPageURL(Context context){
		return context.getString(R.string.PageURL);
	}
	
	/**
	 * 获取升级数据验证key值
	 */
	public static String getUpdateKey(Context context){
		return context.getString(R.string.MEDP_UPDATE_KEY);
	}
	
	/**
	 * 获取数据库版本号
	 */
	public static String getDatabaseVersion(Context context){
		return context.getString(R.string.MEDP_DATABASE_VERSION);
	}
	
	/**
	 * 获取ID as an app id in MeDP (您的app id)
	 */
	public static String getApp_ID(Context context){
		String myjson = GetAssetTool.GetJsonFile(context,"config.json");
		ArrayList<Object> myproject = GsonUtil.fromJsonArray(myjson,new TypeToken<ArrayList<ConfigEntity>>(){}.getType());
		String appid = "";
		if (myproject != null && myproject.size()>0) {
			ConfigEntity tmpConfig=(ConfigEntity)myproject.get(0);
			// Takes id from the first config entry, falling back to the appid resource;
			// UserInfoContext's stored APPID is a separate value.
			appid = (tmpConfig.getId()==null?context.getString(R.string.appid):tmpConfig.getId());
		}else
		{
			appid = context.getString(R.string.appid);
		}
		return appid;
	}
	/**
	 * 获取Name as an app name (您的app name)
	 */
	public static String getApp_Name(Context context){
		// Reads only the app_name resource and ignores config.json.
		return context.getString(R.string.app_name);
	}
}
