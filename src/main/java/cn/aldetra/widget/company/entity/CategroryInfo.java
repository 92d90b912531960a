package cn.aldetra.widget.company.entity;

/**
 * 产品分类：parentid 为 0 时是顶级分类
 */
public class CategroryInfo {

    private int id;
    private int parentid;
    private String cname;

    public int getId() {
        return id;
    }

    public int getParentid() {
        return parentid;
    }

    public String getCname() {
        return cname;
    }
}
