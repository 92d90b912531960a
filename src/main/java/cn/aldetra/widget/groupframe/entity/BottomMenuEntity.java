/*
 * Plain holder for one bottom menu entry: an int for its text, an int icon selector, an Activity
 * class to open, and a String title. It has no logic beyond getters and setters.
 */
package cn.aldetra.widget.groupframe.entity;

public class BottomMenuEntity {
    
    private int menuText;
    private int iconSelector;
    /**
     * Stays null until setActivityClass is called.
     */
    private Class<?> activityClass;
    private String  strtitle;
    
    public int getIconSelector() {
        return iconSelector;
    }
    public void setIconSelector(int iconSelector) {
        this.iconSelector = iconSelector;
    }
    public int getMenuText() {
        return menuText;
    }
    public void setMenuText(int menuText) {
        this.menuText = menuText;
    }
    public Class<?> getActivityClass() {
        return activityClass;
    }
    public void setActivityClass(Class<?> activityClass) {
        this.activityClass = activityClass;
    }
	public String getStrtitle() {
		return strtitle;
	}
	public void setStrtitle(String strtitle) {
		this.strtitle = strtitle;
	}
    
}
