/*
 * Turns a list of SystemConfig rows into ordered menu entries for the app's screens. Each public
 * static method walks the list once and matches each row's style key against a fixed set of
 * literals. For every match it builds one entity holding a drawable id looked up by name, the
 * row's display name, and the Activity class to open on tap. MatchButtomInfo builds
 * BottomMenuEntity items for a bottom bar, framed by a fixed first and fixed last item whose
 * titles come from MainDBManager; the other methods build MainMenuEntity lists for grid, WP-style
 * and list layouts. Output order follows input order, rows with unmatched keys are dropped, and
 * duplicate rows give duplicate entries.
 */
package cn.aldetra.widget.template.thread;

import android.content.Context;

import cn.aldetra.base.qrcodescan.main.QRCodeCatchActivity;
import cn.aldetra.widget.assist.AboutUSActivity;
import cn.aldetra.widget.assist.FeedbackActivity;
import cn.aldetra.widget.company.CategraryListActivity;
import cn.aldetra.widget.company.CompanyIntroductionActivity;
import cn.aldetra.widget.company.ContactUsActivity;
import cn.aldetra.widget.company.ProductCenterStaggerdActivity;
import cn.aldetra.widget.ee.entity.MainMenuEntity;
import cn.aldetra.widget.groupframe.entity.BottomMenuEntity;
import cn.aldetra.widget.more.SYXYMoreActivity;
import cn.aldetra.widget.newsee.NewsEEActivity;
import cn.aldetra.widget.template.data.MainDBManager;
import cn.aldetra.widget.template.entity.SystemConfig;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Has no instance state, so every method is called statically. The methods never call one another
 * and share nothing except the mainDBManager field, which only MatchButtomInfo writes, so any
 * converter can be used on its own without a setup call.
 */
public class MatchConfig {
    /**
     * Written only by MatchButtomInfo, which replaces it with a new MainDBManager built from the
     * caller's Context on every call. It stays null until that method has run once, and none of
     * the grid or list converters read it. Because it is public and static, the Context given in
     * the latest MatchButtomInfo call stays reachable through it after the method returns.
     */
    public static MainDBManager mainDBManager;

    /**
     * 匹配底部应用
     */
    public static ArrayList<BottomMenuEntity> MatchButtomInfo(ArrayList<SystemConfig> list_systemConfig, Context context,Class<?> returnclass){
        // The result always has at least two entries, the fixed home item first and the fixed more
        // item last, even for an empty config list. Matched rows sit between them in input order,
        // so the size is two plus the number of rows whose key is one of the five handled here.
        ArrayList<BottomMenuEntity> data = new ArrayList<BottomMenuEntity>();
        // A fresh manager is created on each call and stored in the shared static field rather
        // than a local. It is then used twice below, once for the home title and once for the more
        // title.
        mainDBManager = new MainDBManager(context);

        // The home entry is built before the loop, so it always comes first no matter how the
        // configs are ordered. It does not come from any SystemConfig row.
        BottomMenuEntity mentity = new BottomMenuEntity();
        // getIdentifier resolves a drawable by its name inside the app's own package at run time
        // and returns 0 when no drawable of that name exists. A renamed or removed drawable
        // therefore gives an icon id of 0 here instead of a compile error.
        mentity.setIconSelector(context.getResources().getIdentifier("gmf_bottombar_fixed4_menu1_icon_selector","drawable", context.getPackageName()));
        // StringUtils.isNotEmpty is false for both null and the empty string, so either result
        // sends the title to the literal fallback. A title made only of spaces counts as non-empty
        // and is used as is. The lookup runs a second time on the next line, so the title shown is
        // whatever that second call returns.
        if( StringUtils.isNotEmpty(mainDBManager.GetTitleByStyle("MoHome"))){
            mentity.setStrtitle(mainDBManager.GetTitleByStyle("MoHome"));

        }
        else {
            // Literal fallback used when the database gives no title for the MoHome style.
            mentity.setStrtitle("首页");

        }
        // The home item opens the class passed in by the caller, not a fixed Activity, so the
        // screen that builds this bar decides where the first tab leads.
        mentity.setActivityClass(returnclass);
        data.add(mentity);

        // The key checks inside this loop are separate ifs, not an else-if chain. Since a string
        // can equal at most one literal, each row still yields at most one entry. Keys this method
        // does not list, such as MoContact, MoMessage or MoQrcode, add nothing to the bottom bar.
        for(int i = 0;i<list_systemConfig.size();i++){
            // A null list makes size() throw before the first row is read. A row whose style key
            // is null makes the equals call below throw NullPointerException, because the literal
            // is on the argument side.
            SystemConfig myconfig = list_systemConfig.get(i);
            //动态
            if (myconfig.getStyle_key().equals("MoNews")) {
                BottomMenuEntity entity = new BottomMenuEntity();
                // Only style values 1 and 2 fill the entity. With any other value no setter runs,
                // yet the entity is still added below, so it keeps whatever state a new
                // BottomMenuEntity starts with. For MoNews both cases set the same icon, title and
                // target.
                switch (myconfig.getStyle_val()){
                    // Value 1 and value 2 give the same entry for news, so changing the style
                    // value of a MoNews row has no effect on the bottom bar.
                    case 1:
                        entity.setIconSelector(context.getResources().getIdentifier("gmf_bottombar_fixed4_menu3_icon_selector","drawable", context.getPackageName()));
                        entity.setStrtitle(myconfig.getName());
                        entity.setActivityClass(NewsEEActivity.class);
                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("gmf_bottombar_fixed4_menu3_icon_selector","drawable", context.getPackageName()));
                        entity.setStrtitle(myconfig.getName());
                        entity.setActivityClass(NewsEEActivity.class);

                        break;
                }

                // The add sits outside the switch, so it runs for every MoNews row, including rows
                // with a style value other than 1 or 2.
                data.add(entity);
            }
            //产品
            if (myconfig.getStyle_key().equals("MoProduct")) {
                BottomMenuEntity entity = new BottomMenuEntity();
                // As with news, a value outside 1 and 2 still adds an entity with no icon, title
                // or target set.
                switch (myconfig.getStyle_val()){
                    case 1:
                        entity.setIconSelector(context.getResources().getIdentifier("gmf_bottombar_fixed4_menu4_icon_selector","drawable", context.getPackageName()));
                        entity.setStrtitle(myconfig.getName());
                        entity.setActivityClass(CategraryListActivity.class);
                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("gmf_bottombar_fixed4_menu4_icon_selector","drawable", context.getPackageName()));
                        entity.setStrtitle(myconfig.getName());
                        entity.setActivityClass(ProductCenterStaggerdActivity.class);
                        break;
                }
                // Added for every MoProduct row whatever its style value, so two product rows
                // produce two product tabs.
                data.add(entity);
            }
            //关于
            if (myconfig.getStyle_key().equals("MoAbout")) {
                BottomMenuEntity entity = new BottomMenuEntity();
                // Both cases set identical fields, so only the row's name changes the result;
                // values other than 1 and 2 leave the entity unset but still add it.
                switch (myconfig.getStyle_val()){
                    case 1:
                        entity.setIconSelector(context.getResources().getIdentifier("gmf_bottombar_fixed4_menu2_icon_selector","drawable", context.getPackageName()));
                        entity.setStrtitle(myconfig.getName());
                        entity.setActivityClass(AboutUSActivity.class);

                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("gmf_bottombar_fixed4_menu2_icon_selector","drawable", context.getPackageName()));
                        entity.setStrtitle(myconfig.getName());
                        entity.setActivityClass(AboutUSActivity.class);

                        break;
                }
                // Added unconditionally after the switch, like every other handled key in this
                // loop.
                data.add(entity);
            }
            //内容
            if (myconfig.getStyle_key().equals("MoContent")) {
                BottomMenuEntity entity = new BottomMenuEntity();
                // The style value picks the target the same way as for products: 1 opens
                // CategraryListActivity and 2 opens ProductCenterStaggerdActivity.
                switch (myconfig.getStyle_val()){
                    case 1:
                        entity.setIconSelector(context.getResources().getIdentifier("gmf_bottombar_fixed4_menu2_icon_selector","drawable", context.getPackageName()));
                        entity.setStrtitle(myconfig.getName());
                        entity.setActivityClass(CategraryListActivity.class);

                        break;
                    // Value 2 routes content rows to the staggered product screen, the same screen
                    // product rows use with value 2.
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("gmf_bottombar_fixed4_menu2_icon_selector","drawable", context.getPackageName()));
                        entity.setStrtitle(myconfig.getName());
                        entity.setActivityClass(ProductCenterStaggerdActivity.class);

                        break;
                }
                // Rows with a style value other than 1 or 2 still reach this add with an unset
                // entity.
                data.add(entity);
            }
            //简介
            if (myconfig.getStyle_key().equals("MoProfile")) {
                BottomMenuEntity entity = new BottomMenuEntity();
                // Both cases are identical; only the row's name tells profile tabs apart.
                switch (myconfig.getStyle_val()){
                    case 1:
                        entity.setIconSelector(context.getResources().getIdentifier("gmf_bottombar_fixed4_menu2_icon_selector","drawable", context.getPackageName()));
                        entity.setStrtitle(myconfig.getName());
                        entity.setActivityClass(CompanyIntroductionActivity.class);

                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("gmf_bottombar_fixed4_menu2_icon_selector","drawable", context.getPackageName()));
                        entity.setStrtitle(myconfig.getName());
                        entity.setActivityClass(CompanyIntroductionActivity.class);

                        break;
                }
                // Added for every MoProfile row, in the position the row holds in the input list.
                data.add(entity);
            }
        }
        //更多
        BottomMenuEntity entity = new BottomMenuEntity();
        // The more entry is appended after the loop, so it is always last. With the list MoNews
        // value 1 named News and MoProduct value 2 named Goods, the result is home, News opening
        // NewsEEActivity, Goods opening ProductCenterStaggerdActivity, then more: four entries.
        entity.setIconSelector(context.getResources().getIdentifier("gmf_bottombar_fixed4_menu5_icon_selector","drawable", context.getPackageName()));
        // The title lookup uses the key Momore with a lower-case m in more, unlike the MoHome key
        // above, and falls back to a literal when the result is null or empty. As above, the check
        // and the value come from two separate calls.
        if( StringUtils.isNotEmpty(mainDBManager.GetTitleByStyle("Momore"))){
            entity.setStrtitle(mainDBManager.GetTitleByStyle("Momore"));
        }
        else {
            entity.setStrtitle("更多");
        }
        // The more entry always opens SYXYMoreActivity and, unlike the home entry, does not depend
        // on the class passed in.
        entity.setActivityClass(SYXYMoreActivity.class);
        data.add(entity);

        // The list is newly built on each call; callers receive their own list and the method
        // keeps no reference to it.
        return data;
    }
    /**
     * 转换九宫格
     * */
    public static ArrayList<MainMenuEntity> MatchGridMenuConfig(ArrayList<SystemConfig> list_systemConfig,Context context){
        // Handles seven keys, MoNews, MoProduct, MoAbout, MoContact, MoMessage, MoProfile and
        // MoQrcode, and adds no fixed entries. An empty config list therefore gives an empty
        // result, and the size equals the number of rows with a handled key.
        ArrayList<MainMenuEntity> list_MainMenu = new ArrayList<MainMenuEntity>();
        // A null list makes size() throw; a row with a null style key throws NullPointerException
        // in the first equals call below.
        for(int i = 0;i<list_systemConfig.size();i++){
            SystemConfig myconfig = list_systemConfig.get(i);
            //动态
            if (myconfig.getStyle_key().equals("MoNews")) {
                MainMenuEntity entity = new MainMenuEntity();

                // Only values 1 and 2 set the entity's fields. Any other value skips the switch
                // body, yet the add after it still runs, adding a MainMenuEntity with no icon,
                // text or target set.
                switch (myconfig.getStyle_val()) {
                    case 1:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_menu_news", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(NewsEEActivity.class);
                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_menu_news", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(NewsEEActivity.class);
                        break;
                }

                // The add is outside the switch, so each MoNews row yields exactly one entry
                // whatever its style value.
                list_MainMenu.add(entity);
            }
            //产品
            if (myconfig.getStyle_key().equals("MoProduct")) {
                MainMenuEntity entity = new MainMenuEntity();
                switch (myconfig.getStyle_val()) {
                    case 1:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_menu_product", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(CategraryListActivity.class);
                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_menu_product", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(ProductCenterStaggerdActivity.class);
                        break;
                }
                // Added for each product row, so repeated product rows produce repeated tiles.
                list_MainMenu.add(entity);
            }
            //关于
            if (myconfig.getStyle_key().equals("MoAbout")) {
                MainMenuEntity entity = new MainMenuEntity();
                switch (myconfig.getStyle_val()) {
                    case 1:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_menu_about", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        // Same target as the profile branch below; only the icon name and the
                        // row's name differ between about and profile tiles.
                        entity.setActivityClass(CompanyIntroductionActivity.class);
                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_menu_about", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(CompanyIntroductionActivity.class);
                        break;
                }
                list_MainMenu.add(entity);
            }
            //联系
            if (myconfig.getStyle_key().equals("MoContact")) {
                MainMenuEntity entity = new MainMenuEntity();
                switch (myconfig.getStyle_val()) {
                    case 1:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_menu_content", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(ContactUsActivity.class);
                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_menu_content", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(ContactUsActivity.class);
                        break;
                }
                list_MainMenu.add(entity);
            }
            //反馈
            if (myconfig.getStyle_key().equals("MoMessage")) {
                MainMenuEntity entity = new MainMenuEntity();
                switch (myconfig.getStyle_val()) {
                    case 1:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_menu_message", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(FeedbackActivity.class);
                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_menu_message", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(FeedbackActivity.class);

                        break;
                }
                list_MainMenu.add(entity);
            }
            //简介
            if (myconfig.getStyle_key().equals("MoProfile")) {
                MainMenuEntity entity = new MainMenuEntity();
                switch (myconfig.getStyle_val()) {
                    case 1:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_menu_profile", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(CompanyIntroductionActivity.class);
                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_menu_profile", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(CompanyIntroductionActivity.class);

                        break;
                }
                list_MainMenu.add(entity);
            }
            //二维码
            if (myconfig.getStyle_key().equals("MoQrcode")) {
                MainMenuEntity entity = new MainMenuEntity();
                switch (myconfig.getStyle_val()) {
                    case 1:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_menu_qrcode", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(QRCodeCatchActivity.class);
                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_menu_qrcode", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(QRCodeCatchActivity.class);

                        break;
                }
                list_MainMenu.add(entity);
            }
        }

        // Entries keep the input order; for the list MoQrcode, MoNews, MoFoo the result is the QR
        // tile followed by the news tile, with MoFoo dropped.
        return  list_MainMenu;
    }

    /**
     * 转换三宫格
     * */
    public static ArrayList<MainMenuEntity> MatchGridThreeMenuConfig(ArrayList<SystemConfig> list_systemConfig,Context context){
        // Same keys, targets and value rules as MatchGridMenuConfig, with drawables from the
        // grid_3 set. Only MoProduct depends on the style value. Any value other than 1 or 2 still
        // adds an unset entity.
        ArrayList<MainMenuEntity> list_MainMenu = new ArrayList<MainMenuEntity>();
        for(int i = 0;i<list_systemConfig.size();i++){
            SystemConfig myconfig = list_systemConfig.get(i);
            //动态
            if (myconfig.getStyle_key().equals("MoNews")) {
                MainMenuEntity entity = new MainMenuEntity();

                switch (myconfig.getStyle_val()) {
                    case 1:
                        // grid_3_news is used for both values, so the style value makes no
                        // difference for news here.
                        entity.setIconSelector(context.getResources().getIdentifier("grid_3_news", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(NewsEEActivity.class);
                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_3_news", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(NewsEEActivity.class);

                        break;
                }
                list_MainMenu.add(entity);
            }
            //产品
            if (myconfig.getStyle_key().equals("MoProduct")) {
                MainMenuEntity entity = new MainMenuEntity();
                switch (myconfig.getStyle_val()) {
                    case 1:
                        // Value 1 keeps the category list screen; value 2 switches product rows to
                        // the staggered product screen.
                        entity.setIconSelector(context.getResources().getIdentifier("grid_3_product", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(CategraryListActivity.class);
                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_3_product", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(ProductCenterStaggerdActivity.class);
                        break;
                }
                list_MainMenu.add(entity);
            }
            //关于
            if (myconfig.getStyle_key().equals("MoAbout")) {
                // About and profile rows share the grid_3_about icon and both open
                // CompanyIntroductionActivity, so in this grid the two are told apart only by the
                // row's name.
                MainMenuEntity entity = new MainMenuEntity();
                switch (myconfig.getStyle_val()) {
                    case 1:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_3_about", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(CompanyIntroductionActivity.class);

                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_3_about", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(CompanyIntroductionActivity.class);

                        break;
                }
                list_MainMenu.add(entity);
            }
            //联系
            if (myconfig.getStyle_key().equals("MoContact")) {
                MainMenuEntity entity = new MainMenuEntity();
                switch (myconfig.getStyle_val()) {
                    case 1:
                        // Contact rows get their own grid_3_contact icon and open
                        // ContactUsActivity for both values.
                        entity.setIconSelector(context.getResources().getIdentifier("grid_3_contact", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(ContactUsActivity.class);
                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_3_contact", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(ContactUsActivity.class);
                        break;
                }
                list_MainMenu.add(entity);
            }
            //反馈
            if (myconfig.getStyle_key().equals("MoMessage")) {
                MainMenuEntity entity = new MainMenuEntity();
                switch (myconfig.getStyle_val()) {
                    case 1:
                        // Message rows open FeedbackActivity with the grid_3_message icon.
                        entity.setIconSelector(context.getResources().getIdentifier("grid_3_message", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(FeedbackActivity.class);
                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_3_message", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(FeedbackActivity.class);

                        break;
                }
                list_MainMenu.add(entity);
            }
            //简介
            if (myconfig.getStyle_key().equals("MoProfile")) {
                MainMenuEntity entity = new MainMenuEntity();
                switch (myconfig.getStyle_val()) {
                    case 1:
                        // The profile branch reuses the about icon; a drawable named for profile
                        // is not looked up in this grid.
                        entity.setIconSelector(context.getResources().getIdentifier("grid_3_about", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(CompanyIntroductionActivity.class);

                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_3_about", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(CompanyIntroductionActivity.class);

                        break;
                }
                list_MainMenu.add(entity);
            }
            //二维码
            if (myconfig.getStyle_key().equals("MoQrcode")) {
                MainMenuEntity entity = new MainMenuEntity();
                switch (myconfig.getStyle_val()) {
                    case 1:
                        // QR code rows open QRCodeCatchActivity with the grid_3_qrcode icon.
                        entity.setIconSelector(context.getResources().getIdentifier("grid_3_qrcode", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(QRCodeCatchActivity.class);
                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_3_qrcode", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(QRCodeCatchActivity.class);

                        break;
                }
                list_MainMenu.add(entity);
            }
        }
        // No fixed trailing entry is added, so the size is exactly the count of rows with a
        // handled key.
        return  list_MainMenu;
    }
    /**
     * 转换四宫格
     * */
    public static ArrayList<MainMenuEntity> MatchGridFourMenuConfig(ArrayList<SystemConfig> list_systemConfig,Context context){
        // Same seven keys and value rules as the other grid converters, with icons from the
        // grid_4_menu set. The style value only changes the product target, and values other than
        // 1 and 2 still add an unset entity.
        ArrayList<MainMenuEntity> list_MainMenu = new ArrayList<MainMenuEntity>();
        for(int i = 0;i<list_systemConfig.size();i++){
            SystemConfig myconfig = list_systemConfig.get(i);
            //动态
            if (myconfig.getStyle_key().equals("MoNews")) {
                MainMenuEntity entity = new MainMenuEntity();

                switch (myconfig.getStyle_val()) {
                    case 1:
                        // Both values resolve the same grid_4_menu_news drawable and target.
                        entity.setIconSelector(context.getResources().getIdentifier("grid_4_menu_news", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(NewsEEActivity.class);
                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_4_menu_news", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(NewsEEActivity.class);
                        break;
                }

                list_MainMenu.add(entity);
            }
            //产品
            if (myconfig.getStyle_key().equals("MoProduct")) {
                MainMenuEntity entity = new MainMenuEntity();
                switch (myconfig.getStyle_val()) {
                    case 1:
                        // Value 1 opens CategraryListActivity; the case below sends value 2 to
                        // ProductCenterStaggerdActivity, with the same icon either way.
                        entity.setIconSelector(context.getResources().getIdentifier("grid_4_menu_product", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(CategraryListActivity.class);
                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_4_menu_product", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(ProductCenterStaggerdActivity.class);
                        break;
                }
                list_MainMenu.add(entity);
            }
            //关于
            if (myconfig.getStyle_key().equals("MoAbout")) {
                MainMenuEntity entity = new MainMenuEntity();
                switch (myconfig.getStyle_val()) {
                    case 1:
                        // About rows open CompanyIntroductionActivity with the grid_4_menu_about
                        // icon.
                        entity.setIconSelector(context.getResources().getIdentifier("grid_4_menu_about", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(CompanyIntroductionActivity.class);

                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_4_menu_about", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(CompanyIntroductionActivity.class);

                        break;
                }
                list_MainMenu.add(entity);
            }
            //联系
            if (myconfig.getStyle_key().equals("MoContact")) {
                MainMenuEntity entity = new MainMenuEntity();
                switch (myconfig.getStyle_val()) {
                    case 1:
                        // Contact rows open ContactUsActivity for both values.
                        entity.setIconSelector(context.getResources().getIdentifier("grid_4_menu_contact", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(ContactUsActivity.class);
                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_4_menu_contact", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(ContactUsActivity.class);
                        break;
                }
                list_MainMenu.add(entity);
            }
            //反馈
            if (myconfig.getStyle_key().equals("MoMessage")) {
                MainMenuEntity entity = new MainMenuEntity();
                switch (myconfig.getStyle_val()) {
                    case 1:
                        // Message rows open FeedbackActivity with the grid_4_menu_message icon.
                        entity.setIconSelector(context.getResources().getIdentifier("grid_4_menu_message", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(FeedbackActivity.class);
                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_4_menu_message", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(FeedbackActivity.class);

                        break;
                }
                list_MainMenu.add(entity);
            }
            //简介
            if (myconfig.getStyle_key().equals("MoProfile")) {
                MainMenuEntity entity = new MainMenuEntity();
                switch (myconfig.getStyle_val()) {
                    case 1:
                        // As in the three-cell grid, the profile entry reuses the about icon and
                        // target.
                        entity.setIconSelector(context.getResources().getIdentifier("grid_4_menu_about", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(CompanyIntroductionActivity.class);

                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_4_menu_about", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(CompanyIntroductionActivity.class);

                        break;
                }
                list_MainMenu.add(entity);
            }
            //二维码
            if (myconfig.getStyle_key().equals("MoQrcode")) {
                MainMenuEntity entity = new MainMenuEntity();
                switch (myconfig.getStyle_val()) {
                    case 1:
                        // QR code rows open QRCodeCatchActivity with the grid_4_menu_qrcode icon.
                        entity.setIconSelector(context.getResources().getIdentifier("grid_4_menu_qrcode", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(QRCodeCatchActivity.class);
                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("grid_4_menu_qrcode", "drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(QRCodeCatchActivity.class);

                        break;
                }
                list_MainMenu.add(entity);
            }
        }
        // Returns only matched rows in input order, with no leading or trailing fixed entry.
        return  list_MainMenu;
    }
    /**
     * 匹配两宫格
     * */
    public static ArrayList<MainMenuEntity> MatchGridTwoMenuConfig(ArrayList<SystemConfig> list_systemConfig,Context context){
        // Unlike the switch-based converters, this one ignores the style value entirely, so every
        // handled row fills all three fields whatever its value. The same seven keys are matched,
        // no fixed entries are added, and the size equals the count of matched rows.
        ArrayList<MainMenuEntity> list_MainMenu = new ArrayList<MainMenuEntity>();
        for(int i = 0;i<list_systemConfig.size();i++){
            SystemConfig myconfig = list_systemConfig.get(i);
            //动态
            if (myconfig.getStyle_key().equals("MoNews")) {
                // Because there is no switch, a MoNews row with style value 7 still gets an icon,
                // its name and NewsEEActivity, whereas the grid converters above would add an
                // empty entity for that row.
                MainMenuEntity entity = new MainMenuEntity();
                entity.setIconSelector(context.getResources().getIdentifier("grid_2_news","drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                entity.setActivityClass(NewsEEActivity.class);
                list_MainMenu.add(entity);
            }
            //产品
            if (myconfig.getStyle_key().equals("MoProduct")) {
                MainMenuEntity entity = new MainMenuEntity();
                entity.setIconSelector(context.getResources().getIdentifier("grid_2_product","drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                // Product rows always open CategraryListActivity here. A MoProduct row with value
                // 2 opens ProductCenterStaggerdActivity in the grid and list converters that
                // switch on the value, but the category list in this one.
                entity.setActivityClass(CategraryListActivity.class);
                list_MainMenu.add(entity);
            }
            //关于
            if (myconfig.getStyle_key().equals("MoAbout")) {
                MainMenuEntity entity = new MainMenuEntity();
                entity.setIconSelector(context.getResources().getIdentifier("grid_2_about","drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                // About and profile rows share the grid_2_about icon and
                // CompanyIntroductionActivity target.
                entity.setActivityClass(CompanyIntroductionActivity.class);
                list_MainMenu.add(entity);
            }
            //联系
            if (myconfig.getStyle_key().equals("MoContact")) {
                MainMenuEntity entity = new MainMenuEntity();
                entity.setIconSelector(context.getResources().getIdentifier("grid_2_contact","drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                // Contact rows open ContactUsActivity with the grid_2_contact icon.
                entity.setActivityClass(ContactUsActivity.class);
                list_MainMenu.add(entity);
            }
            //反馈
            if (myconfig.getStyle_key().equals("MoMessage")) {
                MainMenuEntity entity = new MainMenuEntity();
                // Message rows use a drawable named grid_2_account while opening FeedbackActivity;
                // the icon name does not follow the key name here.
                entity.setIconSelector(context.getResources().getIdentifier("grid_2_account","drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                entity.setActivityClass(FeedbackActivity.class);
                list_MainMenu.add(entity);
            }
            //简介
            if (myconfig.getStyle_key().equals("MoProfile")) {
                MainMenuEntity entity = new MainMenuEntity();
                entity.setIconSelector(context.getResources().getIdentifier("grid_2_about","drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                // The profile branch repeats the about branch's icon and target, so the two differ
                // only in the row's name.
                entity.setActivityClass(CompanyIntroductionActivity.class);
                list_MainMenu.add(entity);
            }
            //二维码
            if (myconfig.getStyle_key().equals("MoQrcode")) {
                MainMenuEntity entity = new MainMenuEntity();
                entity.setIconSelector(context.getResources().getIdentifier("grid_2_qrcode","drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                // QR code rows open QRCodeCatchActivity with the grid_2_qrcode icon.
                entity.setActivityClass(QRCodeCatchActivity.class);
                list_MainMenu.add(entity);
            }


        }

        // No more entry is appended; the list holds only converted rows.
        return list_MainMenu;

    }
    /**
     * 匹配WP风格的菜单
     * */
    public static ArrayList<MainMenuEntity> MatchWPMenuConfig(ArrayList<SystemConfig> list_systemConfig,Context context){
        // Same mapping as MatchGridTwoMenuConfig, with drawables from the wp_ico set: the style
        // value is never read, product always opens CategraryListActivity, and no fixed entries
        // are added. An empty input gives an empty list.
        ArrayList<MainMenuEntity> list_MainMenu = new ArrayList<MainMenuEntity>();
        for(int i = 0;i<list_systemConfig.size();i++){
            SystemConfig myconfig = list_systemConfig.get(i);
            //动态
            if (myconfig.getStyle_key().equals("MoNews")) {
                MainMenuEntity entity = new MainMenuEntity();
                // Each branch fills icon, text and target unconditionally before adding, so
                // entries here are never left unset.
                entity.setIconSelector(context.getResources().getIdentifier("wp_ico_news","drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                entity.setActivityClass(NewsEEActivity.class);
                list_MainMenu.add(entity);
            }
            //产品
            if (myconfig.getStyle_key().equals("MoProduct")) {
                MainMenuEntity entity = new MainMenuEntity();
                entity.setIconSelector(context.getResources().getIdentifier("wp_ico_product","drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                // The category list is the only product target in this converter, whatever the
                // row's style value.
                entity.setActivityClass(CategraryListActivity.class);
                list_MainMenu.add(entity);
            }
            //关于
            if (myconfig.getStyle_key().equals("MoAbout")) {
                MainMenuEntity entity = new MainMenuEntity();
                entity.setIconSelector(context.getResources().getIdentifier("wp_ico_about","drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                // About rows open CompanyIntroductionActivity, sharing the wp_ico_about icon with
                // profile rows below.
                entity.setActivityClass(CompanyIntroductionActivity.class);
                list_MainMenu.add(entity);
            }
            //联系
            if (myconfig.getStyle_key().equals("MoContact")) {
                MainMenuEntity entity = new MainMenuEntity();
                entity.setIconSelector(context.getResources().getIdentifier("wp_ico_contact","drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                // Contact rows open ContactUsActivity with the wp_ico_contact icon.
                entity.setActivityClass(ContactUsActivity.class);
                list_MainMenu.add(entity);
            }
            //反馈
            if (myconfig.getStyle_key().equals("MoMessage")) {
                MainMenuEntity entity = new MainMenuEntity();
                // Message rows use the wp_ico_account drawable while opening FeedbackActivity.
                entity.setIconSelector(context.getResources().getIdentifier("wp_ico_account","drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                entity.setActivityClass(FeedbackActivity.class);
                list_MainMenu.add(entity);
            }
            //简介
            if (myconfig.getStyle_key().equals("MoProfile")) {
                MainMenuEntity entity = new MainMenuEntity();
                entity.setIconSelector(context.getResources().getIdentifier("wp_ico_about","drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                // Profile rows repeat the about icon and target.
                entity.setActivityClass(CompanyIntroductionActivity.class);
                list_MainMenu.add(entity);
            }
            //二维码
            if (myconfig.getStyle_key().equals("MoQrcode")) {
                MainMenuEntity entity = new MainMenuEntity();
                entity.setIconSelector(context.getResources().getIdentifier("wp_ico_qrcode","drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                // QR code rows open QRCodeCatchActivity with the wp_ico_qrcode icon.
                entity.setActivityClass(QRCodeCatchActivity.class);
                list_MainMenu.add(entity);
            }


        }

        // Returned in input order with no trailing entry, so a caller wanting a more tile has to
        // add it itself.
        return list_MainMenu;

    }
    /**
     * 转换成列表风格
     * */
    public static ArrayList<MainMenuEntity> MatchListMenuConfig(ArrayList<SystemConfig> list_systemConfig,Context context){
        // Converts the seven keys with the style-value switch, using icons from the a_1 set, and
        // then always appends a more entry. The result therefore has one entry even for an empty
        // input. For MoNews value 1, MoProduct value 2 and MoContact value 1, the result is news,
        // staggered products, contact, then more: four entries.
        ArrayList<MainMenuEntity> list_MainMenu = new ArrayList<MainMenuEntity>();
        for(int i = 0;i<list_systemConfig.size();i++){
            SystemConfig myconfig = list_systemConfig.get(i);
            //动态
            if (myconfig.getStyle_key().equals("MoNews")) {
                MainMenuEntity entity = new MainMenuEntity();
                // As in the grid converters, a style value other than 1 or 2 skips the case
                // bodies, but the add below still runs with an unset entity.
                switch (myconfig.getStyle_val()) {
                   case 1:
                        entity.setIconSelector(context.getResources().getIdentifier("a_1_news","drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(NewsEEActivity.class);
                    break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("a_1_news","drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(NewsEEActivity.class);

                    break;
                }

                list_MainMenu.add(entity);
            }
            //产品
            if (myconfig.getStyle_key().equals("MoProduct")) {
                MainMenuEntity entity = new MainMenuEntity();
                switch (myconfig.getStyle_val()) {
                    case 1:
                        // Product rows resolve the a_1_pro drawable for both values; only the
                        // target changes, with value 2 going to ProductCenterStaggerdActivity.
                        entity.setIconSelector(context.getResources().getIdentifier("a_1_pro","drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(CategraryListActivity.class);
                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("a_1_pro","drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(ProductCenterStaggerdActivity.class);
                        break;
                }

                list_MainMenu.add(entity);
            }
            //关于
            if (myconfig.getStyle_key().equals("MoAbout")) {
                MainMenuEntity entity = new MainMenuEntity();
                switch (myconfig.getStyle_val()) {
                    case 1:
                        // About and profile rows both use the a_1_jj drawable and open
                        // CompanyIntroductionActivity.
                        entity.setIconSelector(context.getResources().getIdentifier("a_1_jj","drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(CompanyIntroductionActivity.class);

                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("a_1_jj","drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(CompanyIntroductionActivity.class);

                        break;
                }
                list_MainMenu.add(entity);
            }
            //联系
            if (myconfig.getStyle_key().equals("MoContact")) {
                MainMenuEntity entity = new MainMenuEntity();
                switch (myconfig.getStyle_val()) {
                    case 1:
                        // Contact rows open ContactUsActivity with the a_1_con icon for both
                        // values.
                        entity.setIconSelector(context.getResources().getIdentifier("a_1_con","drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(ContactUsActivity.class);
                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("a_1_con","drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(ContactUsActivity.class);
                        break;
                }
                list_MainMenu.add(entity);
            }
            //反馈
            if (myconfig.getStyle_key().equals("MoMessage")) {
                MainMenuEntity entity = new MainMenuEntity();
                switch (myconfig.getStyle_val()) {
                    case 1:
                        // Message rows open FeedbackActivity with the a_1_ly icon.
                        entity.setIconSelector(context.getResources().getIdentifier("a_1_ly","drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(FeedbackActivity.class);
                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("a_1_ly","drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(FeedbackActivity.class);

                        break;
                }

                list_MainMenu.add(entity);
            }
            //简介
            if (myconfig.getStyle_key().equals("MoProfile")) {
                MainMenuEntity entity = new MainMenuEntity();
                switch (myconfig.getStyle_val()) {
                    case 1:
                        // The profile branch matches the about branch field for field, so the two
                        // differ only in the row's name.
                        entity.setIconSelector(context.getResources().getIdentifier("a_1_jj","drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(CompanyIntroductionActivity.class);
                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("a_1_jj","drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(CompanyIntroductionActivity.class);
                        break;
                }

                list_MainMenu.add(entity);
            }
            //二维码
            if (myconfig.getStyle_key().equals("MoQrcode")) {
                MainMenuEntity entity = new MainMenuEntity();
                switch (myconfig.getStyle_val()) {
                    case 1:
                        // QR code rows open QRCodeCatchActivity with the a_1_qc icon.
                        entity.setIconSelector(context.getResources().getIdentifier("a_1_qc","drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(QRCodeCatchActivity.class);
                        break;
                    case 2:
                        entity.setIconSelector(context.getResources().getIdentifier("a_1_qc","drawable", context.getPackageName()));
                        entity.setMenuText(myconfig.getName());
                        entity.setActivityClass(QRCodeCatchActivity.class);
                        break;
                }

                list_MainMenu.add(entity);
            }
        }

        //更多
        MainMenuEntity entity = new MainMenuEntity();
        // Built after the loop, so the more entry is always last and is added even when no row
        // matched.
        entity.setIconSelector(context.getResources().getIdentifier("a_1_more","drawable", context.getPackageName()));
        // Unlike the bottom bar, the more title here is a fixed literal and is not looked up
        // through MainDBManager.
        entity.setMenuText("更多");
        // The more entry opens the same SYXYMoreActivity as the bottom bar's last item.
        entity.setActivityClass(SYXYMoreActivity.class);
        list_MainMenu.add(entity);

        // The size is the number of rows with a handled key plus one for the trailing more entry.
        return  list_MainMenu;
    }

    /**
     * 转换三列列表风格
     * */
    public static ArrayList<MainMenuEntity> MatchListThreeMenuConfig(ArrayList<SystemConfig> list_systemConfig,Context context){
        // Ignores the style value like the two-cell and WP converters, so product always opens
        // CategraryListActivity. Like MatchListMenuConfig, it ends with a fixed more entry, giving
        // at least one entry for any input.
        ArrayList<MainMenuEntity> list_MainMenu = new ArrayList<MainMenuEntity>();
        for(int i = 0;i<list_systemConfig.size();i++){
            SystemConfig myconfig = list_systemConfig.get(i);
            //动态
            if (myconfig.getStyle_key().equals("MoNews")) {
                MainMenuEntity entity = new MainMenuEntity();
                // Each branch sets icon, text and target without a switch, so none of its entries
                // are left unset.
                entity.setIconSelector(context.getResources().getIdentifier("list_3_news","drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                entity.setActivityClass(NewsEEActivity.class);
                list_MainMenu.add(entity);
            }
            //产品
            if (myconfig.getStyle_key().equals("MoProduct")) {
                MainMenuEntity entity = new MainMenuEntity();
                entity.setIconSelector(context.getResources().getIdentifier("list_3_product","drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                // A product row with style value 2 still opens CategraryListActivity here, unlike
                // in MatchListMenuConfig.
                entity.setActivityClass(CategraryListActivity.class);
                list_MainMenu.add(entity);
            }
            //关于
            if (myconfig.getStyle_key().equals("MoAbout")) {
                MainMenuEntity entity = new MainMenuEntity();
                // About and profile rows share the list_3_aboutus icon and open
                // CompanyIntroductionActivity.
                entity.setIconSelector(context.getResources().getIdentifier("list_3_aboutus","drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                entity.setActivityClass(CompanyIntroductionActivity.class);
                list_MainMenu.add(entity);
            }
            //联系
            if (myconfig.getStyle_key().equals("MoContact")) {
                MainMenuEntity entity = new MainMenuEntity();
                entity.setIconSelector(context.getResources().getIdentifier("list_3_contact","drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                entity.setActivityClass(ContactUsActivity.class);
                list_MainMenu.add(entity);
            }
            //反馈
            if (myconfig.getStyle_key().equals("MoMessage")) {
                MainMenuEntity entity = new MainMenuEntity();
                // Message rows use the list_3_account drawable while opening FeedbackActivity.
                entity.setIconSelector(context.getResources().getIdentifier("list_3_account","drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                entity.setActivityClass(FeedbackActivity.class);
                list_MainMenu.add(entity);
            }
            //简介
            if (myconfig.getStyle_key().equals("MoProfile")) {
                MainMenuEntity entity = new MainMenuEntity();
                entity.setIconSelector(context.getResources().getIdentifier("list_3_aboutus","drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                entity.setActivityClass(CompanyIntroductionActivity.class);
                list_MainMenu.add(entity);
            }
            //二维码
            if (myconfig.getStyle_key().equals("MoQrcode")) {
                MainMenuEntity entity = new MainMenuEntity();
                // QR code rows open QRCodeCatchActivity with the list_3_qrcode icon.
                entity.setIconSelector(context.getResources().getIdentifier("list_3_qrcode","drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                entity.setActivityClass(QRCodeCatchActivity.class);
                list_MainMenu.add(entity);
            }


        }

        //更多
        MainMenuEntity entity = new MainMenuEntity();
        // The trailing more entry uses the list_3_more icon, a literal title and SYXYMoreActivity;
        // it is appended after all rows.
        entity.setIconSelector(context.getResources().getIdentifier("list_3_more","drawable", context.getPackageName()));
        entity.setMenuText("更多");
        entity.setActivityClass(SYXYMoreActivity.class);
        list_MainMenu.add(entity);

        // For the input MoNews, MoQrcode the result is news, QR code, more: three entries in that
        // order.
        return  list_MainMenu;
    }
    /**
     * 转换两列列表风格
     * */
    public static ArrayList<MainMenuEntity> MatchListTwoMenuConfig(ArrayList<SystemConfig> list_systemConfig,Context context){
        // Like the other converters that ignore the style value, but each entry also gets a second
        // drawable through setImgsrc next to its icon. No more entry is appended, so an empty
        // input returns an empty list.
        ArrayList<MainMenuEntity> list_MainMenu = new ArrayList<MainMenuEntity>();
        for(int i = 0;i<list_systemConfig.size();i++){
            SystemConfig myconfig = list_systemConfig.get(i);
            //动态
            if (myconfig.getStyle_key().equals("MoNews")) {
                MainMenuEntity entity = new MainMenuEntity();
                entity.setIconSelector(context.getResources().getIdentifier("list_2_news","drawable", context.getPackageName()));
                // Every branch in this method sets both the icon and the extra image, each found
                // by name, so either can be 0 on its own if only one of the two drawables exists.
                entity.setImgsrc(context.getResources().getIdentifier("list_2_img_news", "drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                entity.setActivityClass(NewsEEActivity.class);
                list_MainMenu.add(entity);
            }
            //产品
            if (myconfig.getStyle_key().equals("MoProduct")) {
                MainMenuEntity entity = new MainMenuEntity();
                entity.setIconSelector(context.getResources().getIdentifier("list_2_product", "drawable", context.getPackageName()));
                // Product rows always open CategraryListActivity here, whatever the row's style
                // value.
                entity.setImgsrc(context.getResources().getIdentifier("list_2_img_product", "drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                entity.setActivityClass(CategraryListActivity.class);
                list_MainMenu.add(entity);
            }
            //关于
            if (myconfig.getStyle_key().equals("MoAbout")) {
                MainMenuEntity entity = new MainMenuEntity();
                entity.setIconSelector(context.getResources().getIdentifier("list_2_about","drawable", context.getPackageName()));
                // About and profile rows share both the list_2_about icon and the list_2_img_about
                // image, along with the CompanyIntroductionActivity target.
                entity.setImgsrc(context.getResources().getIdentifier("list_2_img_about","drawable", context.getPackageName()));

                entity.setMenuText(myconfig.getName());
                entity.setActivityClass(CompanyIntroductionActivity.class);
                list_MainMenu.add(entity);
            }
            //联系
            if (myconfig.getStyle_key().equals("MoContact")) {
                MainMenuEntity entity = new MainMenuEntity();
                entity.setIconSelector(context.getResources().getIdentifier("list_2_contact","drawable", context.getPackageName()));
                // Contact rows open ContactUsActivity with the list_2_contact icon and
                // list_2_img_contact image.
                entity.setImgsrc(context.getResources().getIdentifier("list_2_img_contact","drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                entity.setActivityClass(ContactUsActivity.class);
                list_MainMenu.add(entity);
            }
            //反馈
            if (myconfig.getStyle_key().equals("MoMessage")) {
                MainMenuEntity entity = new MainMenuEntity();
                entity.setIconSelector(context.getResources().getIdentifier("list_2_account","drawable", context.getPackageName()));
                // Message rows use the list_2_account drawables while opening FeedbackActivity.
                entity.setImgsrc(context.getResources().getIdentifier("list_2_img_account","drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                entity.setActivityClass(FeedbackActivity.class);
                list_MainMenu.add(entity);
            }
            //简介
            if (myconfig.getStyle_key().equals("MoProfile")) {
                MainMenuEntity entity = new MainMenuEntity();
                entity.setIconSelector(context.getResources().getIdentifier("list_2_about","drawable", context.getPackageName()));
                // The profile branch repeats the about branch's two drawables and target, so only
                // the row's name tells them apart.
                entity.setImgsrc(context.getResources().getIdentifier("list_2_img_about","drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                entity.setActivityClass(CompanyIntroductionActivity.class);
                list_MainMenu.add(entity);
            }
            //二维码
            if (myconfig.getStyle_key().equals("MoQrcode")) {
                MainMenuEntity entity = new MainMenuEntity();
                entity.setIconSelector(context.getResources().getIdentifier("list_2_qrcode","drawable", context.getPackageName()));
                // QR code rows open QRCodeCatchActivity with the list_2_qrcode icon and
                // list_2_img_qrcode image.
                entity.setImgsrc(context.getResources().getIdentifier("list_2_img_qrcode","drawable", context.getPackageName()));
                entity.setMenuText(myconfig.getName());
                entity.setActivityClass(QRCodeCatchActivity.class);
                list_MainMenu.add(entity);
            }


        }

        // Returns one entry per matched row in input order; unmatched keys, including MoContent,
        // add nothing.
        return list_MainMenu;

    }
}
