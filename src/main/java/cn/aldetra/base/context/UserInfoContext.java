/*
 * Reads and writes per-user values in the private "UserInfo" SharedPreferences file. Each stored
 * item is reached through a public string key constant. One generic setter stores a String,
 * Integer or Boolean under any key, and typed setter/getter pairs cover the ids and page titles.
 * Each accessor opens the preferences again, so no state is held in this class. Getters return
 * null when a key was never written.
 */
package cn.aldetra.base.context;

import android.content.Context;
import android.content.SharedPreferences;

public class UserInfoContext {
	/**
	 * Every accessor opens this file name; changing it makes all previously saved values
	 * unreachable.
	 */
	public final static String FILE_NAME = "UserInfo";
	
	/**
	 * The constants' string values are the keys stored on disk, so changing a value loses data
	 * saved under the old key.
	 */
	public final static String LAST_FID = "lastFid";
	public final static String REALNAME = "realname";
	public final static String AVATAR = "avatar";
	public final static String EXPIRY = "expiry";
	public final static String USERNAME = "username";
	public final static String PASSWORD = "password";
	public final static String CURRENT_GROUP = "currentGroup";
	/**
	 * 用户ID
	 */
	public final static String UID = "uid";
	/**
	 * appid
	 */
	public final static String APPID = "appid";
	/**
	 * login session id
	 */
	public final static String SID = "sid";
	/**
	 * ucenter url
	 */
	public final static String UCENTER_URL = "ucenterurl";
	/**
	 * The stored key is spelled "profireid" and the constant PRORIREID; both must stay as they are
	 * to read existing data.
	 */
	public final static String PRORIREID = "profireid";
	public final static String CONTACTUSID = "contactusid";
	public final static String PRODUCTTITLE = "producttitle";
	public final static String MESSAGETITLE = "messagetitle";
	public final static String PROFIRETITLE = "profiretitle";
	public final static String CONTACTUSTITLE = "contactustitle";
	public final static String NEWSTITLE = "newstitle";
	public final static String QRCODETITLE = "qrcodetitle";
	
	/**
	 * No accessor in this class reads FLAG or IS_REMEMBER_PWD; they can be written through
	 * setUserInfoForm.
	 */
	public final static String FLAG = "flag";
	public final static String FORMHASH = "formhash";
	public final static String IS_REMEMBER_PWD = "isRememberPwd";
	
	/**
	 * Stores a String, Integer or Boolean value under the given key; other types are ignored.
	 */
	public static void setUserInfoForm(Context context, String type, Object insert) {
		// Example: insert "abc" goes through putString and insert 5 through putInt. A Long, a null
		// or any other type matches no branch, so the commit saves nothing new.
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		if(insert instanceof String) {
			editor.putString(type, (String)insert);
		} else if(insert instanceof Integer) {
			editor.putInt(type, (Integer)insert);
		} else if(insert instanceof Boolean) {
			editor.putBoolean(type, (Boolean)insert);
		}
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		editor.commit();
	}
	
	public static String getUid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Returns null when no uid was stored; this class has no dedicated setter for UID, so it
		// must be written through setUserInfoForm.
		return prefs.getString(UID, null);
	}
	
	public static String getSid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Like UID, SID has no typed setter here; a null result means no session id was saved.
		return prefs.getString(SID, null);
	}
	
	public static void SetAppid(Context context,String appid) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// The value is independent of AppContext.getApp_ID, which reads config.json; getAppid
		// below returns only what was stored here.
		editor.putString(APPID, appid);
		editor.commit();
	}
	
	public static void SetProfireID(Context context,String profireid) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Stores under the PRORIREID key; getProfireID reads the same key and returns null if
		// unset.
		editor.putString(PRORIREID, profireid);
		editor.commit();
	}
	public static String getProfireID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		return prefs.getString(PRORIREID, null);
	}
	public static void SetContactusID(Context context,String contactusid) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Paired with getContactusID; both use the CONTACTUSID key.
		editor.putString(CONTACTUSID, contactusid);
		editor.commit();
	}
	public static String getContactusID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		return prefs.getString(CONTACTUSID, null);
	}
	public static void SetNewsTitle(Context context,String newstitle) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Each title setter commits immediately, so a matching getter called right after sees the
		// new value.
		editor.putString(NEWSTITLE, newstitle);
		editor.commit();
	}
	public static String getNewsTitle(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		return prefs.getString(NEWSTITLE, null);
	}
	public static void SetProfireTitle(Context context,String title) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// A null title is passed through to putString unchanged.
		editor.putString(PROFIRETITLE, title);
		editor.commit();
	}
	public static String getProfireTitle(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		return prefs.getString(PROFIRETITLE, null);
	}
	public static void SetProductTitle(Context context,String title) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Stores the product page title read back by getProductTitle.
		editor.putString(PRODUCTTITLE, title);
		editor.commit();
	}
	public static String getProductTitle(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		return prefs.getString(PRODUCTTITLE, null);
	}
	public static void SetMessageTitle(Context context,String title) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Stores the message page title read back by getMessageTitle.
		editor.putString(MESSAGETITLE, title);
		editor.commit();
	}
	public static String getMessageTitle(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		return prefs.getString(MESSAGETITLE, null);
	}
	public static void SetContactUsTitle(Context context,String title) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Uses CONTACTUSTITLE, a key separate from CONTACTUSID.
		editor.putString(CONTACTUSTITLE, title);
		editor.commit();
	}
	public static String getContactUsTitle(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		return prefs.getString(CONTACTUSTITLE, null);
	}
	public static void SetQRCodeTitle(Context context,String title) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Stores the QR code page title read back by getQRCodeTitle.
		editor.putString(QRCODETITLE, title);
		editor.commit();
	}
	public static String getQRCodeTitle(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		return prefs.getString(QRCODETITLE, null);
	}
	public static String getAppid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Returns null until SetAppid or setUserInfoForm with APPID has run.
		return prefs.getString(APPID, null);
	}
	
	public static String getFormhash(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// FORMHASH has no typed setter here; the value comes only from setUserInfoForm.
		return prefs.getString(FORMHASH, null);
	}
	public static String getAvatar(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// AVATAR is written only through setUserInfoForm; if a non-String was stored under it,
		// getString throws ClassCastException.
		return prefs.getString(AVATAR, null);
	}
	/**
	 * @return 获取ucenterurl
	 */
	public static String getUCenterURL(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// UCENTER_URL has no typed setter here; the result is null until setUserInfoForm stores
		// it.
		return prefs.getString(UCENTER_URL, null);
	}
	
	/**
	 * @return ucenter username
	 */
	public static String getUsername(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		return prefs.getString(USERNAME, null);
	}
	/**
	 * @return ucenter user password
	 */
	public static String getPassword(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Returns whatever string was stored under PASSWORD, with no transformation in this class.
		return prefs.getString(PASSWORD, null);
	}
	/**
	 * @return real name
	 */
	public static String getRealname(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// REALNAME is written only through setUserInfoForm.
		return prefs.getString(REALNAME, null);
	}
	public static String getCurrentGroup(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Returns null when no group was stored under CURRENT_GROUP.
		return prefs.getString(CURRENT_GROUP, null);
	}
}
