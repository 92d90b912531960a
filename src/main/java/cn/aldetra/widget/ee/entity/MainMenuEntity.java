/*
 * Holds one menu item: its display text, the Activity class it opens, and two int values,
 * iconSelector and imgsrc, each read and written through plain getters and setters with no checks.
 */
package cn.aldetra.widget.ee.entity;

public class MainMenuEntity {
    private String menuText;
    private int iconSelector;
    private Class<?> activityClass;

    private int imgsrc;


    public int getIconSelector() {
        return iconSelector;
    }

    public void setIconSelector(int iconSelector) {
        this.iconSelector = iconSelector;
    }

    public String getMenuText() {
        return menuText;
    }

    public void setMenuText(String menuText) {
        this.menuText = menuText;
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(Class<?> activityClass) {
        this.activityClass = activityClass;
    }

    public int getImgsrc() {
        return imgsrc;
    }

    public void setImgsrc(int imgsrc) {
        this.imgsrc = imgsrc;
    }
}
