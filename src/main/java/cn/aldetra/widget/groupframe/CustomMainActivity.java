/*
 * Hosts a set of child activities inside one screen, showing one at a time above a bottom bar.
 * onCreate sets the layout and database helper, then initUI leads to initData, which reads
 * assets/config.json through createFalseData when BottomMenuData holds no items, before the bottom
 * bar is built from BottomMenuData and tab 0 is shown. Each bar click calls turnTargetView, which
 * starts or reuses the child activity for that position through the LocalActivityManager and
 * passes its decor view to showView. The views list and the BottomMenuData singleton are the state
 * these steps share. When this activity has no parent it also checks for updates and asks before
 * exiting on Back.
 */
package cn.aldetra.widget.groupframe;

import android.app.ActivityGroup;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.base.context.UserInfoContext;
import cn.aldetra.base.parse.GsonUtil;
import cn.aldetra.base.update.controller.UpdateManager;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.ee.MainEEGridActivity;
import cn.aldetra.widget.ee.MainEEGridFourActivity;
import cn.aldetra.widget.ee.MainEEGridThreeActivity;
import cn.aldetra.widget.ee.MainEEGridTwoActivity;
import cn.aldetra.widget.ee.MainEEListTwoActivity;
import cn.aldetra.widget.ee.MainEEWPActivity;
import cn.aldetra.widget.groupframe.control.BottomBarManager;
import cn.aldetra.widget.groupframe.control.CustomBottomBar;
import cn.aldetra.widget.groupframe.control.Exit;
import cn.aldetra.widget.groupframe.data.BottomMenuData;
import cn.aldetra.widget.groupframe.test.Test1Activity;
import cn.aldetra.widget.groupframe.test.Test2Activity;
import cn.aldetra.widget.groupframe.test.Test3Activity;
import cn.aldetra.widget.groupframe.test.Test4Activity;
import cn.aldetra.widget.template.data.MainDBManager;
import cn.aldetra.widget.template.entity.ConfigEntity;
import cn.aldetra.widget.template.entity.NetWorkConfig;
import cn.aldetra.widget.template.entity.SystemConfig;
import cn.aldetra.widget.template.thread.GetAssetTool;
import cn.aldetra.widget.template.thread.TransformNetWorkConfig;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 从这里开始定制
 */
public class CustomMainActivity extends ActivityGroup {

    /**
     * Created over the bottom bar view group in initBottomManager; its click listener is what
     * drives tab switching after start-up.
     */
    private BottomBarManager mBottomBarManager;

    /**
     * Content area above the bottom bar; every child activity's decor view is added here once by
     * showView and then only shown or hidden.
     */
    private LinearLayout group_mainframe_custiom_content_container_ly;
    private ViewGroup group_mainframe_custom_content_bottombar;
    /**
     * Built from the menu list and the two text colours held by BottomMenuData, so BottomMenuData
     * must already be filled when it is created.
     */
    private CustomBottomBar mCustomBottomBar;
    /**
     * Tag for the Log.e call in getLatedVersion.
     */
    private String TAG = "CustomMainActivity";
    /**
     * Every decor view added to the container so far, in order of first display; showView scans it
     * to hide all but one, and nothing is ever removed from it.
     */
    private List<View> views = new ArrayList<View>();

    /**
     * Used by createFalseData both to read module titles and to write the Layout record, so it
     * must exist before initUI runs.
     */
    MainDBManager mainDBManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initUI, because every findViewById there needs this layout already
        // inflated.
        setContentView(R.layout.group_mainframe_cunstom_content);
        // Created before initUI because initUI can reach createFalseData, which uses this helper
        // right away.
        mainDBManager = new MainDBManager(CustomMainActivity.this);
        initUI();
        // 从这里开始定制
        getLatedVersion();// 检查版本更新
    }

    /**
     * Looks up the content container, then builds the bottom bar and shows the first tab.
     */
    private void initUI() {
        group_mainframe_custiom_content_container_ly = (LinearLayout) findViewById(R.id.group_mainframe_custiom_content_container_ly);
        initBottombar();
    }

    /**
     * The order matters: initData fills the menu data, initBottomManager builds the bar from that
     * data, and turnTargetView(0) then reads the same data to open the first tab.
     */
    private void initBottombar() {
        group_mainframe_custom_content_bottombar = (ViewGroup) findViewById(R.id.group_mainframe_custom_content_bottombar);
        initData();
        initBottomManager();
        // Shows tab 0 to match the selectMenu(0) call made on the bar just before.
        turnTargetView(0);
    }

    /**
     * Builds the visible bar and its manager; the manager's listener routes each click position
     * straight to turnTargetView.
     */
    private void initBottomManager() {
        BottomMenuData bottomMenuDataInstance = BottomMenuData.getInstance();

        mCustomBottomBar = new CustomBottomBar(getApplicationContext(),
                group_mainframe_custom_content_bottombar,
                bottomMenuDataInstance.getBottomMenuData(),
                bottomMenuDataInstance.getTxtColor(),
                bottomMenuDataInstance.getTxtSelectColor());

        mBottomBarManager = BottomBarManager.newInstance(group_mainframe_custom_content_bottombar);
        mBottomBarManager.registerListener();
        // Marks item 0 as selected so the bar agrees with the view opened by turnTargetView(0).
        mBottomBarManager.selectMenu(0);
        mBottomBarManager.setListener(new BottomBarManager.BottomBarListener() {
            @Override
            public void onClick(int position) {
                // The bar position is used as is, both as the index into the menu list and as the
                // child activity id.
                turnTargetView(position);
            }
        });
    }

    /**
     * Reads config.json only when the menu list is null or empty; if it already holds items, that
     * list is used as it stands and nothing is reloaded.
     */
    private void initData() {

        BottomMenuData bottomMenuDataInstance = BottomMenuData.getInstance();

        // 此时为自定义代码
        if (bottomMenuDataInstance.getBottomMenuData() != null) {
            if (bottomMenuDataInstance.getBottomMenuData().size() <= 0) {
                createFalseData();
            }
        } else {
            createFalseData();
        }

    }


    // 请创建自己的示例数据
    private void createFalseData() {

        // 格式化config.json
        String json_config_info;

        // Reads assets/config.json as an array of ConfigEntity and uses only the first entry. Each
        // non-empty module string becomes a SystemConfig with a fixed id from 1 to 7; most also
        // store their title in UserInfoContext. The list is sorted by order, the layout value is
        // saved, and the matching TransformNetWorkConfig call is chosen from it.
        try {
            // 读取json文件
            json_config_info = GetAssetTool.GetJsonFile(CustomMainActivity.this, "config.json");

            ArrayList<Object> myConfig = null;

            // 解析json文件
            myConfig = GsonUtil.fromJsonArray(json_config_info,
                    new TypeToken<ArrayList<ConfigEntity>>() {
                    }.getType());
            // A missing, empty or unparsable file leaves myConfig null or empty, so nothing below
            // runs and the menu data stays as it was.
            if (myConfig != null && myConfig.size() > 0) {
                // 将config信息写入SystemData中
                ConfigEntity mConfig_tp = (ConfigEntity) myConfig.get(0);
                // The same SystemConfig variable is reused per module; each block creates a new
                // object before filling it, so list entries are never shared.
                if (mConfig_tp != null) {

                    // 获取style数据
                    NetWorkConfig mConfig = mConfig_tp.getStyle();

                    // 设置list_config中的Moduel信息

                    ArrayList<SystemConfig> list_systemConfig = new ArrayList<SystemConfig>();
                    SystemConfig newConfig = null;
                    int stylevalue = 0;
                    String[] style;
                    // Each module value is comma separated: field 0 is the style value, 1 the
                    // title, 2 the list order. For MoContact and MoProfile, field 3 is an ID. For
                    // example, "2,News,5" gives style_val 2, title "News" and listorder 5. Too few
                    // fields or a non-number throws, and the catch below logs it and ends the whole
                    // method.
                    int styleorder = 0;

                    // The name saved in the SystemConfig comes from the database by module key,
                    // while field 1 of the string only goes to UserInfoContext.
                    if (mConfig.getMoNews() != null && !"".equals(mConfig.getMoNews())) {
                        newConfig = new SystemConfig();
                        newConfig.setId(1);
                        newConfig.setStyle_key("MoNews");

                        style = mConfig.getMoNews().split(",");

                        // Integer.valueOf throws NumberFormatException for text such as "a"; field
                        // 2 is read before any setter, so a bad order value skips this module's
                        // title as well.
                        stylevalue = Integer.valueOf(style[0]);
                        styleorder = Integer.valueOf(style[2]);
                        newConfig.setStyle_val(stylevalue);
                        newConfig.setName(mainDBManager
                                .GetTitleByStyle("MoNews"));
                        UserInfoContext.SetNewsTitle(CustomMainActivity.this, style[1]);
                        newConfig.setListorder(styleorder);
                        list_systemConfig.add(newConfig);
                    }
                    if (mConfig.getMoProduct() != null && !"".equals(mConfig.getMoProduct())) {
                        newConfig = new SystemConfig();
                        newConfig.setId(2);
                        newConfig.setStyle_key("MoProduct");

                        style = mConfig.getMoProduct().split(",");
                        stylevalue = Integer.valueOf(style[0]);
                        styleorder = Integer.valueOf(style[2]);
                        newConfig.setStyle_val(stylevalue);
                        newConfig.setName(mainDBManager
                                .GetTitleByStyle("MoProduct"));
                        UserInfoContext.SetProductTitle(CustomMainActivity.this, style[1]);
                        newConfig.setListorder(styleorder);
                        list_systemConfig.add(newConfig);
                    }
                    // Unlike the other modules, field 1 is not passed to UserInfoContext here, so
                    // a title in the string has no effect.
                    if (mConfig.getMoAbout() != null && !"".equals(mConfig.getMoAbout())) {
                        newConfig = new SystemConfig();
                        newConfig.setId(3);
                        newConfig.setStyle_key("MoAbout");

                        style = mConfig.getMoAbout().split(",");
                        stylevalue = Integer.valueOf(style[0]);
                        styleorder = Integer.valueOf(style[2]);
                        newConfig.setStyle_val(stylevalue);
                        newConfig.setName(mainDBManager
                                .GetTitleByStyle("MoAbout"));
                        newConfig.setListorder(styleorder);
                        list_systemConfig.add(newConfig);
                    }
                    // Needs four fields. With "4,Contact,3,12" the title "Contact" is stored
                    // first, then the ID "12"; with only three fields, style[3] throws after the
                    // title is already stored and the module is never added.
                    if (mConfig.getMoContact() != null && !"".equals(mConfig.getMoContact())) {
                        newConfig = new SystemConfig();
                        newConfig.setId(4);
                        newConfig.setStyle_key("MoContact");

                        style = mConfig.getMoContact().split(",");
                        stylevalue = Integer.valueOf(style[0]);
                        styleorder = Integer.valueOf(style[2]);
                        newConfig.setStyle_val(stylevalue);
                        newConfig.setName(mainDBManager
                                .GetTitleByStyle("MoContact"));

                        UserInfoContext.SetContactUsTitle(CustomMainActivity.this, style[1]);
                        newConfig.setListorder(styleorder);

                        //设置联系我ID
                        UserInfoContext.SetContactusID(CustomMainActivity.this, style[3]);

                        // Only added once every field above has parsed, so a failed module never
                        // reaches the sorted list.
                        list_systemConfig.add(newConfig);
                    }
                    if (mConfig.getMoMessage() != null && !"".equals(mConfig.getMoMessage())) {
                        newConfig = new SystemConfig();
                        newConfig.setId(5);
                        newConfig.setStyle_key("MoMessage");

                        style = mConfig.getMoMessage().split(",");
                        stylevalue = Integer.valueOf(style[0]);
                        styleorder = Integer.valueOf(style[2]);
                        newConfig.setStyle_val(stylevalue);
                        newConfig.setName(mainDBManager
                                .GetTitleByStyle("MoMessage"));
                        UserInfoContext.SetMessageTitle(CustomMainActivity.this, style[1]);
                        newConfig.setListorder(styleorder);
                        list_systemConfig.add(newConfig);
                    }
                    // Also needs four fields, with the same order of effects as MoContact: title
                    // stored, then style[3] read as the ID.
                    if (mConfig.getMoProfile() != null && !"".equals(mConfig.getMoProfile())) {
                        newConfig = new SystemConfig();
                        newConfig.setId(6);
                        newConfig.setStyle_key("MoProfile");

                        style = mConfig.getMoProfile().split(",");
                        stylevalue = Integer.valueOf(style[0]);
                        styleorder = Integer.valueOf(style[2]);
                        newConfig.setStyle_val(stylevalue);
                        newConfig.setName(mainDBManager
                                .GetTitleByStyle("MoProfile"));

                        UserInfoContext.SetProfireTitle(CustomMainActivity.this, style[1]);
                        newConfig.setListorder(styleorder);

                        //设置firmID
                        UserInfoContext.SetProfireID(CustomMainActivity.this, style[3]);

                        list_systemConfig.add(newConfig);
                    }
                    // Last of the seven fixed module keys; ids run 1 to 7 in the order the blocks
                    // appear.
                    if (mConfig.getMoQrcode() != null && !"".equals(mConfig.getMoQrcode())) {
                        newConfig = new SystemConfig();
                        newConfig.setId(7);
                        newConfig.setStyle_key("MoQrcode");

                        style = mConfig.getMoQrcode().split(",");
                        stylevalue = Integer.valueOf(style[0]);
                        styleorder = Integer.valueOf(style[2]);
                        newConfig.setStyle_val(stylevalue);
                        newConfig.setName(mainDBManager
                                .GetTitleByStyle("MoQrcode"));
                        UserInfoContext.SetQRCodeTitle(CustomMainActivity.this, style[1]);
                        newConfig.setListorder(styleorder);
                        list_systemConfig.add(newConfig);
                    }
                    // 排序
                    Comparator<SystemConfig> comp = new ListComparator();
                    // Collections.sort is stable, so equal list orders keep insertion order, which
                    // is id order. For example, MoNews order 5 and MoProduct order 2 give
                    // MoProduct first.
                    Collections.sort(list_systemConfig, comp);
                    // End 排序

                    // 开始解析布局方式
                    TransformNetWorkConfig transformNetWorkConfig = new TransformNetWorkConfig(getApplicationContext());

                    // Stays null if the layout value is outside 1 to 8, in which case no menu info
                    // is built.
                    Class<?> returnclass = null;
                    int layoutstyle;

                    // Only the first comma field of the layout string is used; "4,x" gives 4. A
                    // null layout string throws NullPointerException, which the catch below
                    // handles.
                    layoutstyle = Integer.valueOf(mConfig.getLayout().split(",")[0]);

                    // 保存layout值到数据库中
                    SystemConfig layoutconfig = new SystemConfig();
                    // Id 0 is kept for the Layout record; module ids start at 1, so the two never
                    // collide.
                    layoutconfig.setId(0);
                    layoutconfig.setStyle_key("Layout");
                    layoutconfig.setStyle_val(layoutstyle);

                    layoutconfig.setName("");
                    layoutconfig.setListorder(0);

                    // Deleting id 0 before inserting keeps exactly one Layout record across
                    // repeated runs instead of piling up copies.
                    mainDBManager.deleteRecordById(0);
                    mainDBManager.insertRecord(layoutconfig);

                    // Each layout value selects one TransformNetWorkConfig method, each given the
                    // same sorted list and this activity.
                    switch (layoutstyle) {
                        case 1:
                            returnclass = transformNetWorkConfig
                                    .GetGridLayoutInfo(list_systemConfig, CustomMainActivity.this);
                            break;
                        case 2:
                            returnclass = transformNetWorkConfig
                                    .GetListLayoutInfo(list_systemConfig, CustomMainActivity.this);
                            break;
                        case 3:
                            returnclass = transformNetWorkConfig
                                    .GetWPLayoutInfo(list_systemConfig, CustomMainActivity.this);
                            break;

                        case 4:
                            returnclass = transformNetWorkConfig
                                    .GetGridTwoLayoutInfo(list_systemConfig, CustomMainActivity.this);
                            break;
                        case 5:
                            returnclass = transformNetWorkConfig
                                    .GetListTwoLayoutInfo(list_systemConfig, CustomMainActivity.this);
                            break;
                        case 6:
                            returnclass = transformNetWorkConfig
                                    .GetListThreeLayoutInfo(list_systemConfig, CustomMainActivity.this);
                            break;
                        case 7:
                            returnclass = transformNetWorkConfig
                                    .GetGridFourLayoutInfo(list_systemConfig, CustomMainActivity.this);
                            break;
                        case 8:
                            returnclass = transformNetWorkConfig
                                    .GetGridThreeLayoutInfo(list_systemConfig, CustomMainActivity.this);
                            break;
                    }

                    // All six branches make the same GetButtonMenuInfo call; a returned class not
                    // among these six skips it, leaving the menu data unchanged.
                    if (returnclass != null) {
                        if (returnclass == MainEEGridActivity.class) {
                            transformNetWorkConfig.GetButtonMenuInfo(
                                    list_systemConfig,
                                    CustomMainActivity.this,
                                    returnclass, mConfig_tp.getFont(),
                                    mConfig_tp.getFontselect());
                        } else if (returnclass == MainEEWPActivity.class) {
                            transformNetWorkConfig.GetButtonMenuInfo(
                                    list_systemConfig,
                                    CustomMainActivity.this,
                                    returnclass, mConfig_tp.getFont(),
                                    mConfig_tp.getFontselect());
                        } else if (returnclass == MainEEGridTwoActivity.class) {
                            transformNetWorkConfig.GetButtonMenuInfo(
                                    list_systemConfig,
                                    CustomMainActivity.this,
                                    returnclass, mConfig_tp.getFont(),
                                    mConfig_tp.getFontselect());
                        } else if (returnclass == MainEEGridThreeActivity.class) {
                            transformNetWorkConfig.GetButtonMenuInfo(
                                    list_systemConfig,
                                    CustomMainActivity.this,
                                    returnclass, mConfig_tp.getFont(),
                                    mConfig_tp.getFontselect());
                        } else if (returnclass == MainEEGridFourActivity.class) {
                            transformNetWorkConfig.GetButtonMenuInfo(
                                    list_systemConfig,
                                    CustomMainActivity.this,
                                    returnclass, mConfig_tp.getFont(),
                                    mConfig_tp.getFontselect());
                        } else if (returnclass == MainEEListTwoActivity.class) {
                            transformNetWorkConfig.GetButtonMenuInfo(
                                    list_systemConfig,
                                    CustomMainActivity.this,
                                    returnclass, mConfig_tp.getFont(),
                                    mConfig_tp.getFontselect());
                        }
                    }
                    // End 开始解析布局方式
                }
            }
        } catch (Exception e) {
            // Any failure in reading, parsing, splitting, number conversion or database work ends
            // the method here. Whatever was written before it, such as UserInfoContext titles or
            // the Layout record, stays in place.
            e.printStackTrace();
        }
    }

    /**
     * 切换屏幕
     *
     * @param position 要显示的Tab页面的位置，从0到N-1
     */
    private void turnTargetView(int position) {

        // Builds an intent for the given position, starts or reuses that child activity and shows
        // its window. Any failure is reported with a toast instead of crashing the group.
        try {
            Intent intent = new Intent();


            BottomMenuData bottomMenuDataInstance = BottomMenuData.getInstance();

            // 此时为自定义代码
            if (bottomMenuDataInstance.getBottomMenuData() != null) {

                // get(position) throws IndexOutOfBoundsException when the list is shorter than the
                // position, such as an empty list after a failed config read; the generic catch
                // turns that into the "unknown error" toast.
                intent.setClass(
                        getApplicationContext(),
                        bottomMenuDataInstance.getBottomMenuData()
                                .get(position).getActivityClass());

            } else {

                // Used only when the menu list is null; a position outside 0 to 3 leaves the
                // intent with no class set.
                switch (position) {
                    case 0:
                        // 从这里开始定制，此处需要替换为自己的Activity
                        intent.setClass(getApplicationContext(), Test1Activity.class);
                        break;

                    case 1:
                        // 从这里开始定制，此处需要替换为自己的Activity
                        intent.setClass(getApplicationContext(), Test2Activity.class);
                        break;
                    case 2:
                        // 从这里开始定制，此处需要替换为自己的Activity
                        intent.setClass(getApplicationContext(), Test3Activity.class);
                        break;
                    case 3:
                        // 从这里开始定制，此处需要替换为自己的Activity
                        intent.setClass(getApplicationContext(), Test4Activity.class);
                        break;
                }

            }

            // With SINGLE_TOP and the same id and class, LocalActivityManager hands back the
            // running child's existing window rather than starting a new one, so its decor view
            // stays the same object and showView finds it in views.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // The child id is the position as text, so tab 2 is always "2" and each tab maps to
            // exactly one child activity.
            Window subActivity = getLocalActivityManager().startActivity("" + position, intent);
            View view = subActivity.getDecorView();
            showView(view);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "加载模块异常！找不到该模块", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "加载模块异常！模块出现未知错误", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * View.equals is identity, so a view counts as known only if this same object was added
     * before. For views [A, B], showing B hides A and shows B. Showing a new C hides A and B, then
     * adds C at full size, where it shows by default.
     */
    private void showView(View view) {
        boolean isFind = false;
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) != null && !views.get(i).equals(view)) {
                views.get(i).setVisibility(View.GONE);
            } else if (views.get(i) != null && views.get(i).equals(view)) {
                views.get(i).setVisibility(View.VISIBLE);
                isFind = true;
            }
        }
        // Only a view seen for the first time is added, so a child's decor view joins the
        // container once and is never added twice.
        if (!isFind) {
            group_mainframe_custiom_content_container_ly.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            views.add(view);
        }

    }

    /**
     * 这里已经做了容错处理，在模块中版本数据已经引入失效的情况下不会出现异常，错误信息可在Logcat中查看
     */
    private void getLatedVersion() {
        // Runs the update check only for a top-level activity. NoClassDefFoundError, thrown when
        // the update classes cannot be loaded at run time, is logged here so start-up carries on.
        try {
            // getParent() is null only when this activity is not itself embedded in another
            // activity group.
            if (getParent() == null) {
                new UpdateManager(CustomMainActivity.this, AppContext.getCachePath(getApplicationContext()).toString()).update(
                        AppContext.getApp_ID(getApplicationContext()))
                        .showNewestVersionToast(false);// 参数表示检查当前是否是最新版本时是否弹出提示
            }

        } catch (NoClassDefFoundError e) {
            Log.e(TAG, "版本更新模块引用失效");
            e.printStackTrace();
        }
    }

    /**
     * On a top-level instance, the first Back press shows the exit dialog and is consumed; repeats
     * from a held key, other keys and embedded instances fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (getParent() == null) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                // 询问对话框（是否退出或者带有分享等功能）
                Exit.getInstance().exitDialog(CustomMainActivity.this).show();

                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Compares with > and < instead of subtracting, so very large or very negative listorder
     * values cannot overflow the result.
     */
    class ListComparator implements Comparator<SystemConfig> {
        @Override
        public int compare(SystemConfig lhs, SystemConfig rhs) {
            // Sorts by listorder, smallest first; equal orders compare as equal.
            return lhs.getListorder() > rhs.getListorder() ? 1
                    : (lhs.getListorder() < rhs.getListorder() ? -1 : 0);
        }
    }
}
