package cn.aldetra.widget.template.entity;

/**
 * config.json 中的一条项目配置
 * name、url、check_url、id 为项目信息；font、fontselect 为菜单文字颜色；style 为各模块样式；more 为更多页标题
 */
public class ConfigEntity {

    private String name;
    private String url;
    private String check_url;
    private String id;
    private String font;
    private String fontselect;
    private NetWorkConfig style;
    private TitleEntity more;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getCheck_url() {
        return check_url;
    }

    public String getId() {
        return id;
    }

    public String getFont() {
        return font;
    }

    public String getFontselect() {
        return fontselect;
    }

    public NetWorkConfig getStyle() {
        return style;
    }

    public TitleEntity getMore() {
        return more;
    }
}
