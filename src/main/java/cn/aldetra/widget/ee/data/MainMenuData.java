package cn.aldetra.widget.ee.data;

import cn.aldetra.widget.ee.entity.MainMenuEntity;

import java.util.ArrayList;

/**
 * Process-wide holder for one main-menu list. The single instance is created when the class loads,
 * and the list stays null until setMainMenuData is first called.
 */
public class MainMenuData {
    private static final MainMenuData INSTANCE = new MainMenuData();

    private ArrayList<MainMenuEntity> mData;

    private MainMenuData() {

    }

    public static MainMenuData getInstance() {
        return INSTANCE;
    }

    /**
     * Clears the list it held before and starts a new one, so a list returned earlier by
     * getBottomMenuData is left empty; that list passed back in is copied, not cleared. A null data
     * argument makes addAll throw.
     */
    public void setMainMenuData(ArrayList<MainMenuEntity> data) {

        if (mData!=null && mData!=data) {
            mData.clear();
            mData = new ArrayList<MainMenuEntity>();
        }
        else
        {
            mData = new ArrayList<MainMenuEntity>();
        }

        mData.addAll(data);


    }

    /**
     * Returns the live list, not a copy. It is null until setMainMenuData has run.
     */
    public ArrayList<MainMenuEntity> getBottomMenuData() {


        return mData;

    }

}
