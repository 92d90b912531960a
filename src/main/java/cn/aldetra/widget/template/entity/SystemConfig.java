package cn.aldetra.widget.template.entity;

/**
 * 一条模块样式配置，对应表 medp_mainapp_systemconfig 的一行
 * style_key 模块名，style_val 样式编号，name 标题，listorder 排序
 */
public class SystemConfig {

    private int id;
    private String style_key;
    private int style_val;
    private String name;
    private int listorder;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStyle_key() {
        return style_key;
    }

    public void setStyle_key(String style_key) {
        this.style_key = style_key;
    }

    public int getStyle_val() {
        return style_val;
    }

    public void setStyle_val(int style_val) {
        this.style_val = style_val;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getListorder() {
        return listorder;
    }

    public void setListorder(int listorder) {
        this.listorder = listorder;
    }
}
