/*
 * Turns a list of SystemConfig records into the data behind a home screen and returns the Activity
 * class that shows it. Each Get...Info method asks MatchConfig to build entries for one layout and
 * stores them in a singleton holder: MainMenuGridData, MainMenuData or BottomMenuData. It then
 * calls cleartable on MainDBManager and inserts every record in list order. The constructor must
 * run first, because the DB manager it creates lives in a static field that every method uses.
 */
package cn.aldetra.widget.template.thread;

import android.content.Context;

import cn.aldetra.widget.ee.MainEEGridActivity;
import cn.aldetra.widget.ee.MainEEGridFourActivity;
import cn.aldetra.widget.ee.MainEEGridThreeActivity;
import cn.aldetra.widget.ee.MainEEGridTwoActivity;
import cn.aldetra.widget.ee.MainEEListActivity;
import cn.aldetra.widget.ee.MainEEListThreeActivity;
import cn.aldetra.widget.ee.MainEEListTwoActivity;
import cn.aldetra.widget.ee.MainEEWPActivity;
import cn.aldetra.widget.ee.data.MainMenuData;
import cn.aldetra.widget.ee.data.MainMenuGridData;
import cn.aldetra.widget.ee.entity.MainMenuEntity;
import cn.aldetra.widget.groupframe.CustomMainActivity;
import cn.aldetra.widget.groupframe.data.BottomMenuData;
import cn.aldetra.widget.groupframe.entity.BottomMenuEntity;
import cn.aldetra.widget.template.data.MainDBManager;
import cn.aldetra.widget.template.entity.SystemConfig;

import java.util.ArrayList;

/**
 *  配置信息转换关系
 *
 */

public class TransformNetWorkConfig {

    /**
     * Static, so all instances share one manager. Each new instance replaces it with one built on
     * the newest Context.
     */
    static MainDBManager mainDBManager;
    static Context mContext;

    public TransformNetWorkConfig(Context context) {
        // In the code shown, mContext is used only to build the manager. The methods pass their
        // own context argument to MatchConfig.
        mContext = context;
        mainDBManager = new MainDBManager(mContext);
    }


    /**
     * 处理网格布局的首页对应的配置文件
     */
    public Class<?> GetGridLayoutInfo(ArrayList<SystemConfig> list_systemConfig,Context context) {
        // This writes into the same singleton holder as the other grid variants and the WP
        // variant.
        MainMenuGridData data = MainMenuGridData.getInstance();
        ArrayList<MainMenuEntity> menuEntities = MatchConfig.MatchGridMenuConfig(list_systemConfig,context);
        data.setMainMenuData(menuEntities);
        // cleartable is called before the inserts, and insertRecord then runs once per entry in
        // list order. With an empty list, only cleartable runs.
        mainDBManager.cleartable();
        for(int i = 0;i<list_systemConfig.size();i++){
            mainDBManager.insertRecord(list_systemConfig.get(i));
        }
        // The caller gets back the Activity class to start. This method does not start it.
        return MainEEGridActivity.class;
    }


    /**
     *  网格类型2
     */
    public Class<?> GetGridTwoLayoutInfo(ArrayList<SystemConfig> list_systemConfig,Context context) {
        MainMenuGridData data = MainMenuGridData.getInstance();
        // Same steps as the first grid variant. Only the MatchConfig method and the returned
        // Activity differ.
        ArrayList<MainMenuEntity> menuEntities = MatchConfig.MatchGridTwoMenuConfig(list_systemConfig,context);
        data.setMainMenuData(menuEntities);
        mainDBManager.cleartable();
        for(int i = 0;i<list_systemConfig.size();i++){
            mainDBManager.insertRecord(list_systemConfig.get(i));
        }
        return MainEEGridTwoActivity.class;
    }

    /**
     *  网格类型3
     */
    public Class<?> GetGridThreeLayoutInfo(ArrayList<SystemConfig> list_systemConfig,Context context) {
        MainMenuGridData data = MainMenuGridData.getInstance();
        ArrayList<MainMenuEntity> menuEntities = MatchConfig.MatchGridThreeMenuConfig(list_systemConfig,context);
        data.setMainMenuData(menuEntities);
        mainDBManager.cleartable();
        for(int i = 0;i<list_systemConfig.size();i++){
            mainDBManager.insertRecord(list_systemConfig.get(i));
        }
        return MainEEGridThreeActivity.class;
    }


    /**
     *  网格类型4
     */
    public Class<?> GetGridFourLayoutInfo(ArrayList<SystemConfig> list_systemConfig,Context context) {
        MainMenuGridData data = MainMenuGridData.getInstance();
        ArrayList<MainMenuEntity> menuEntities = MatchConfig.MatchGridFourMenuConfig(list_systemConfig,context);
        data.setMainMenuData(menuEntities);
        mainDBManager.cleartable();
        for(int i = 0;i<list_systemConfig.size();i++){
            mainDBManager.insertRecord(list_systemConfig.get(i));
        }
        return MainEEGridFourActivity.class;
    }

    /**
     * 列表类型1
     */
    public Class<?> GetListLayoutInfo(ArrayList<SystemConfig> list_systemConfig,Context context) {
        // List layouts store into MainMenuData, not the grid holder. A list call therefore leaves
        // the grid holder untouched.
        MainMenuData data = MainMenuData.getInstance();
        ArrayList<MainMenuEntity> menuEntities = MatchConfig.MatchListMenuConfig(list_systemConfig,context);
        data.setMainMenuData(menuEntities);
        mainDBManager.cleartable();
        for(int i = 0;i<list_systemConfig.size();i++){
            mainDBManager.insertRecord(list_systemConfig.get(i));
        }
        return MainEEListActivity.class;
    }


    /**
     * 列表类型3
     */
    public Class<?> GetListThreeLayoutInfo(ArrayList<SystemConfig> list_systemConfig,Context context) {
        MainMenuData data = MainMenuData.getInstance();
        // Each list variant pairs its own MatchConfig method with its own Activity. The steps
        // around them are identical.
        ArrayList<MainMenuEntity> menuEntities = MatchConfig.MatchListThreeMenuConfig(list_systemConfig,context);
        data.setMainMenuData(menuEntities);
        mainDBManager.cleartable();
        for(int i = 0;i<list_systemConfig.size();i++){
            mainDBManager.insertRecord(list_systemConfig.get(i));
        }
        return MainEEListThreeActivity.class;
    }


    /**
     * 列表类型2
     */
    public Class<?> GetListTwoLayoutInfo(ArrayList<SystemConfig> list_systemConfig,Context context) {
        MainMenuData data = MainMenuData.getInstance();
        ArrayList<MainMenuEntity> menuEntities = MatchConfig.MatchListTwoMenuConfig(list_systemConfig,context);
        data.setMainMenuData(menuEntities);
        mainDBManager.cleartable();
        for(int i = 0;i<list_systemConfig.size();i++){
            mainDBManager.insertRecord(list_systemConfig.get(i));
        }
        return MainEEListTwoActivity.class;
    }


    /**
     * 封装成WP的瀑布流
     */
    public Class<?> GetWPLayoutInfo(ArrayList<SystemConfig> list_systemConfig,Context context) {
        // The WP layout stores into the grid holder, MainMenuGridData, not MainMenuData.
        MainMenuGridData data = MainMenuGridData.getInstance();
        ArrayList<MainMenuEntity> menuEntities = MatchConfig.MatchWPMenuConfig(list_systemConfig,context);
        data.setMainMenuData(menuEntities);
        mainDBManager.cleartable();
        for(int i = 0;i<list_systemConfig.size();i++){
            mainDBManager.insertRecord(list_systemConfig.get(i));
        }
        return MainEEWPActivity.class;
    }


    /**
     *  底部菜单的管理
     */
    public Class<?> GetButtonMenuInfo(ArrayList<SystemConfig> list_systemConfig,Context context,Class<?> returnclass,String color,String selectColor) {

        // returnclass goes to MatchConfig along with the records and the context. color and
        // selectColor are stored on the holder exactly as given, with no parsing here.
        ArrayList<BottomMenuEntity> data =MatchConfig.MatchButtomInfo(list_systemConfig,context,returnclass);
        BottomMenuData mBottomMenuData = BottomMenuData.getInstance();
        mBottomMenuData.setTxtColor(color);
        mBottomMenuData.setTxtSelectColor(selectColor);
        mBottomMenuData.setBottomMenuData(data);
        mainDBManager.cleartable();
        for(int i = 0;i<list_systemConfig.size();i++){
            mainDBManager.insertRecord(list_systemConfig.get(i));
        }
        // Every call returns CustomMainActivity, whatever returnclass was passed.
        return  CustomMainActivity.class;
    }

}
