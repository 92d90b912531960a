/*
 * Builds four bottom-menu entries by pairing, position by position, a title string ID, an icon
 * selector ID and an Activity class. getBottomMenuData first stores the given Context in the
 * shared static field. It then calls InitData, which uses that Context to resolve resource IDs by
 * name, and fills one BottomMenuEntity per slot. All state is static, so each call rewrites the
 * IDs and arrays for every caller.
 */
package cn.aldetra.widget.template.thread;

import android.content.Context;

import cn.aldetra.widget.assist.AboutUSActivity;
import cn.aldetra.widget.company.CompanyIntroductionActivity;
import cn.aldetra.widget.company.ProductCenterActivity;
import cn.aldetra.widget.groupframe.entity.BottomMenuEntity;
import cn.aldetra.widget.newsee.NewsEEActivity;

import java.util.ArrayList;

/**
 *  动态处理底部信息
 *
 */
public class AppConfig {
    /** 底部菜单文字 */
    static int id_gmf_menu_title_about;
    static int id_gmf_menu_title_content;
    static int id_gmf_menu_title_product;
    static int id_gmf_menu_title_news;
    /**
     * Holds the title IDs in slot order: news, product, about, content. The array is assigned in
     * InitData, together with the four title ID fields.
     */
    static int[] BOTTOM_MENU_TITLE;

    /**
     * Sets the Activity each slot opens. Index i here must line up with index i in the title and
     * icon arrays, and this array's length of four sets how many entries getBottomMenuData
     * produces.
     */
    private static final Class<?>[] BOTTOM_MENU_CLASS = { NewsEEActivity.class,
            ProductCenterActivity.class, AboutUSActivity.class,
            CompanyIntroductionActivity.class };

    static int id_gmf_bottombar_fixed4_menu1_icon_selector;
    static int id_gmf_bottombar_fixed4_menu2_icon_selector;
    static int id_gmf_bottombar_fixed4_menu3_icon_selector;
    static int id_gmf_bottombar_fixed4_menu4_icon_selector;

    /** 底部菜单图标 */
    private static int[] BOTTOM_MENU_ICON = { id_gmf_bottombar_fixed4_menu1_icon_selector,
            id_gmf_bottombar_fixed4_menu2_icon_selector,
            id_gmf_bottombar_fixed4_menu3_icon_selector,
            id_gmf_bottombar_fixed4_menu4_icon_selector, };

    /**
     * Shared by every caller. InitData reads it, so it must be set before InitData runs;
     * getBottomMenuData sets it first.
     */
    public static Context context;


    /**
     * 按资源名称查找底部菜单的文字和图标ID
     */
    private static void InitData(){

        // getIdentifier looks up a resource by name and type inside the app's own package and
        // returns 0 when no such resource exists. A missing string therefore gives a zero title ID
        // rather than an exception.
        id_gmf_menu_title_news = context.getResources().getIdentifier("gmf_menu_title_news", "string",
                context.getPackageName());
        id_gmf_menu_title_product = context.getResources().getIdentifier("gmf_menu_title_product", "string",
                context.getPackageName());
        id_gmf_menu_title_about = context.getResources().getIdentifier("gmf_menu_title_about", "string",
                context.getPackageName());
        id_gmf_menu_title_content = context.getResources().getIdentifier("gmf_menu_title_content", "string",
                context.getPackageName());

        BOTTOM_MENU_TITLE = new int[] { id_gmf_menu_title_news, id_gmf_menu_title_product,
                id_gmf_menu_title_about, id_gmf_menu_title_content };


        // The selector names are looked up in the order menu3, menu4, menu2, menu1. So slot 1
        // (news) gets the drawable whose name contains menu3, and slot 4 (content) gets the one
        // with menu1. Array position decides the pairing with titles, not the digit in the field
        // name.
        id_gmf_bottombar_fixed4_menu1_icon_selector = context.getResources().getIdentifier("gmf_bottombar_fixed4_menu3_icon_selector",
                "drawable",context.getPackageName());
        id_gmf_bottombar_fixed4_menu2_icon_selector = context.getResources().getIdentifier("gmf_bottombar_fixed4_menu4_icon_selector",
                "drawable",context.getPackageName());
        id_gmf_bottombar_fixed4_menu3_icon_selector = context.getResources().getIdentifier("gmf_bottombar_fixed4_menu2_icon_selector",
                "drawable",context.getPackageName());
        id_gmf_bottombar_fixed4_menu4_icon_selector = context.getResources().getIdentifier("gmf_bottombar_fixed4_menu1_icon_selector",
                "drawable",context.getPackageName());

        // The array must be rebuilt because the field initializer copied these int fields by value
        // at class load, before any lookup had set them. Without this step the icons would keep
        // those earlier values.
        BOTTOM_MENU_ICON = new int[] { id_gmf_bottombar_fixed4_menu1_icon_selector,
                id_gmf_bottombar_fixed4_menu2_icon_selector,
                id_gmf_bottombar_fixed4_menu3_icon_selector,
                id_gmf_bottombar_fixed4_menu4_icon_selector };
    }

    /**
     *  获取底部菜单的数据
     */
    public static ArrayList<BottomMenuEntity> getBottomMenuData(Context mcontext) {
        // This must come before InitData, which reads the static context.
        context = mcontext;
        InitData();
        // 1.初始化返回值
        ArrayList<BottomMenuEntity> data = new ArrayList<BottomMenuEntity>();
        // 2.取出并遍历数据
        for (int i = 0, len = BOTTOM_MENU_CLASS.length; i < len; i++) {
            BottomMenuEntity entity = new BottomMenuEntity();
            // Index i reads all three arrays. Each holds four items, matching the
            // BOTTOM_MENU_CLASS length that bounds the loop.
            entity.setIconSelector(BOTTOM_MENU_ICON[i]);
            entity.setMenuText(BOTTOM_MENU_TITLE[i]);
            entity.setActivityClass(BOTTOM_MENU_CLASS[i]);
            // 3.组装数据
            data.add(entity);
        }
        // 4.返回值
        return data;
    }
}
