/*
 * Holds two lists of SystemConfig records, one under layout and one under more. Getters return the
 * stored list itself and setters keep the passed reference, so both stay null until set.
 */
package cn.aldetra.widget.template.entity;

import java.util.ArrayList;

/**
 * 新版配置文件实体
 */
public class NewConfigEntity {
    private ArrayList<SystemConfig> layout;
    private ArrayList<SystemConfig> more;

    public ArrayList<SystemConfig> getMore() {
        return more;
    }

    public void setMore(ArrayList<SystemConfig> more) {
        this.more = more;
    }

    public ArrayList<SystemConfig> getLayout() {
        return layout;
    }

    public void setLayout(ArrayList<SystemConfig> layout) {
        this.layout = layout;
    }
}
