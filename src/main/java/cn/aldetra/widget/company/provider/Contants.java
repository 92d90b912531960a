/*
 * Builds the server URLs for categories, products, news, comment posting and comment lists. Every
 * builder starts from the base URL returned by AppContext.getURL and appends query parameters as
 * given, with no URL encoding, so ids, fids and sids must already be query-safe. Site and app ids
 * come from AppContext or UserInfoContext unless the caller passes them. The comment-list builders
 * end with "&page=" so the caller appends the page number, and sumbitComment posts form fields to
 * one of the comment URLs.
 */
package cn.aldetra.widget.company.provider;

import android.content.Context;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.base.context.UserInfoContext;
import cn.aldetra.base.util.PostFile;

import java.util.HashMap;

/**
 * 网络连接部分，各栏目等
 */
public class Contants {

    public static final String NEWS_URL = null;

    /**
     * 获取顶部栏目url
     * 
     * @param context
     * @return
     */
    public static String getNavUrl(Context context) {
        StringBuilder sb = new StringBuilder();
        // The nav URL reads the app id from UserInfoContext and falls back to "1" when it is null,
        // while other product URLs take the id from AppContext.getApp_ID.
        sb.append(AppContext.getURL(context))
                .append("app/index.php?m=news&a=category&app_id=")
                .append(UserInfoContext.getAppid(context) == null ? "1" : UserInfoContext.getAppid(context));
        return sb.toString();
    }

    /**
     * 新闻栏目首页切换顶部新闻标题
     * 
     * @param context
     * @return
     */
    public static String getHeaderNewsUrl(Context context) {
        StringBuilder sb = new StringBuilder();
        // The same fid from AppContext fills both the fid and t_fid parameters; tag stays fixed at
        // 64.
        sb.append(AppContext.getURL(context)).append("ajax.php?mod=marque&fid=").append(AppContext.getFid(context))
                .append("&tag=64&t_fid=").append(AppContext.getFid(context));
        return sb.toString();
    }

    /**
     * 获取栏目分类下的产品
     * 
     * @param context
     * @param cat_id
     * @return
     */
    public static String getCategoryUrl(Context context, String cat_id) {
        StringBuilder sb = new StringBuilder();
        // cat_id is appended as is, so a null argument becomes the text "null" in the query.
        sb.append(AppContext.getURL(context)).append("app/index.php?m=product&a=category&app_id=")
                .append(AppContext.getApp_ID(context)).append("&catid=").append(cat_id);
        return sb.toString();
    }

    public static String getNewConfigUrl(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(AppContext.getURL(context)).append("app/index.php?m=Mmenu&a=index&app_id=")
                .append(AppContext.getApp_ID(context));
        return sb.toString();
    }

    /**
     * 分类下产品列表
     * 
     * @param context
     * @param catid
     * @param pageIndex
     * @return
     */
    public static String getProductsUrl(Context context, String catid, String pageIndex) {
        StringBuilder sb = new StringBuilder();
        // pageIndex is a string, so the caller supplies the page number already formatted, e.g.
        // "2" gives "&page=2".
        sb.append(AppContext.getURL(context)).append("app/index.php?m=product&a=index&catid=").append(catid)
                .append("&page=").append(pageIndex).append("&app_id=").append(AppContext.getApp_ID(context));
        return sb.toString();
    }

    /**
     * 产品详细内容Url
     * 
     * @param context
     * @param id
     * @return
     */
    public static String getProductsContentURL(Context context, String id) {
        StringBuilder sb = new StringBuilder();
        // Unlike the list URLs, the detail URL carries only the product id and no app_id.
        sb.append(AppContext.getURL(context)).append("app/index.php?m=product&a=detail&id=").append(id);
        return sb.toString();
    }

    /**
     * 获取新闻详细内容
     * 
     * @param context
     * @param aid
     * @return
     */
    public static String getNewsContentUrl(Context context, String aid) {
        StringBuilder sb = new StringBuilder();
        // The sid here is read from UserInfoContext rather than passed in, and the content is
        // always requested as page 1.
        sb.append(AppContext.getURL(context)).append("portal.php?mod=view&aid=").append(aid).append("&page=1&fid=")
                .append(AppContext.getFid(context)).append("&type=content&sid=")
                .append(UserInfoContext.getSid(context)).append("&t_fid=").append(AppContext.getFid(context));
        return sb.toString();
    }

    /**
     * 活动评论地址
     * 
     * @param context
     * @param tid
     * @param t_fid
     * @param sid
     * @return
     */
    public static String getGalleriesCommentURL(Context context, String tid, String t_fid, String sid) {
        // Produces the same URL as getActivityCommentURL for the same arguments.
        return AppContext.getURL(context) + "forum.php?mod=post&action=reply&tid=" + tid + "&replysubmit=yes" + "&t_fid="
                + t_fid + "&sid=" + sid;
    }

    /**
     * 新闻评论地址
     * 
     * @param context
     * @param t_fid
     * @param sid
     * @return
     */
    public static String getNewsCommentURL(Context context, String t_fid, String sid) {
        // No article id goes into this URL, so the article must be identified among the posted
        // form fields.
        return AppContext.getURL(context) + "portal.php?mod=portalcp&ac=comment&sid=" + sid + "&t_fid=" + t_fid;
    }

    /**
     * 互动评论地址
     * 
     * @param context
     * @param tid
     * @param t_fid
     * @param sid
     * @return
     */
    public static String getActivityCommentURL(Context context, String tid, String t_fid, String sid) {
        return AppContext.getURL(context) + "forum.php?mod=post&action=reply&tid=" + tid + "&replysubmit=yes"
                + "&t_fid=" + t_fid + "&sid=" + sid;
    }

    /**
     * 个人动态评论地址
     * 
     * @param context
     * @param doid
     * @param t_fid
     * @param sid
     * @return
     */
    public static String getMoodCommentURL(Context context, String doid, String t_fid, String sid) {
        // The id parameter is always 0; the target entry is picked by doid.
        return AppContext.getURL(context) + "home.php?mod=spacecp&ac=doing&op=comment&id=0&doid=" + doid + "&t_fid="
                + t_fid + "&sid=" + sid;
    }

    /**
     * 发表回复
     * 
     * @param params
     * @param url
     * @return
     */
    public static String sumbitComment(HashMap<String, String> params, String url) {
        // Sends params as form fields to url with no file, returning whatever PostFile.post
        // returns.
        return PostFile.post(url, params, null);
    }

    /**
     * 活动评论列表Url
     * 
     * @param context
     * @param tid
     * @param t_fid
     * @param sid
     * @return
     */
    public static String getGellerisCommentListURL(Context context, String tid, String t_fid, String sid) {
        // Ends with "&page=" so the caller appends a page number, e.g. "1"; the result matches
        // getActivityCommentListURL.
        return AppContext.getURL(context) + "forum.php?mod=viewthread&tid=" + tid + "&t_fid=" + t_fid
                + "&t_type=activity_commentlist&sid=" + sid + "&page=";
    }

    /**
     * 新闻评论列表URL
     * 
     * @param context
     * @param aid
     * @param t_fid
     * @param sid
     * @return
     */
    public static String getNewsCommentListURL(Context context, String aid, String t_fid, String sid) {
        // t_fid is used for both fid and t_fid, so the caller's forum id selects the list.
        return AppContext.getURL(context) + "portal.php?mod=view&aid=" + aid + "&fid=" + t_fid + "&t_fid=" + t_fid
                + "&type=commentlist&sid=" + sid + "&page=";
    }

    /**
     * 互动评论列表URL
     * 
     * @param context
     * @param tid
     * @param t_fid
     * @param sid
     * @return
     */
    public static String getActivityCommentListURL(Context context, String tid, String t_fid, String sid) {
        // Caller appends the page number after the trailing "&page=".
        return AppContext.getURL(context) + "forum.php?mod=viewthread&tid=" + tid + "&t_fid=" + t_fid
                + "&t_type=activity_commentlist&sid=" + sid + "&page=";
    }

    /**
     * 更多新闻Url
     * 
     * @param context
     * @return
     */
    public static String getMoreNewsUrl(Context context) {
        StringBuilder sb = new StringBuilder();
        // Lists more news for the fid from AppContext, repeated as t_fid; no page parameter is
        // added.
        sb.append(AppContext.getURL(context)).append("portal.php?mod=list&fid=").append(AppContext.getFid(context))
                .append("&t_fid=").append(AppContext.getFid(context));
        return sb.toString();
    }
}
