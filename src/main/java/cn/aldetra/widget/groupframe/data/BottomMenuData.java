/*
 * Keeps one shared set of bottom menu entries and two menu text color strings, reached through
 * getInstance. setBottomMenuData copies the given entries into a new list, so adding to or
 * removing from the caller's list later does not change what is stored here.
 */
package cn.aldetra.widget.groupframe.data;

import cn.aldetra.widget.groupframe.entity.BottomMenuEntity;

import java.util.ArrayList;

public class BottomMenuData {

    private ArrayList<BottomMenuEntity> mData;

    private static final BottomMenuData INSTANCE = new BottomMenuData();

    private BottomMenuData() {
    }

    public static BottomMenuData getInstance() {
        return INSTANCE;
    }
    
    /**
     * Passing null makes addAll throw after mData has already been swapped for a new empty list.
     */
    public void setBottomMenuData(ArrayList<BottomMenuEntity> data) {
        if (mData != null) {
            mData.clear();
            mData = new ArrayList<BottomMenuEntity>();
        } else {
            mData = new ArrayList<BottomMenuEntity>();
        }
        mData.addAll(data);
    }
    
    /**
     * Returns null until setBottomMenuData has run once.
     */
    public ArrayList<BottomMenuEntity> getBottomMenuData() {
        return mData;
    }
    
    
    /**
     * Both colors start as white in hex form until a setter replaces them.
     */
    private String  txtColor="#ffffff";
    private String  txtSelectColor="#ffffff";
    
    
	public String getTxtColor() {
		return txtColor;
	}

	public void setTxtColor(String txtColor) {
		this.txtColor = txtColor;
	}

	public String getTxtSelectColor() {
		return txtSelectColor;
	}

	public void setTxtSelectColor(String txtSelectColor) {
		this.txtSelectColor = txtSelectColor;
	}

}
