package cn.aldetra.widget.ee.data;

import cn.aldetra.widget.ee.entity.MainMenuEntity;

import java.util.ArrayList;

/**
 * Process-wide holder for the grid menu list. It is separate from MainMenuData, so filling one
 * does not change the other.
 */
public class MainMenuGridData {
    private static final MainMenuGridData INSTANCE = new MainMenuGridData();

    private ArrayList<MainMenuEntity> mData;

    private MainMenuGridData() {

    }

    public static MainMenuGridData getInstance() {
        return INSTANCE;
    }

    /**
     * Clears the old list before replacing it, so callers keeping the earlier list see it empty;
     * that list passed back in is copied, not cleared. A null data argument makes addAll throw.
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
