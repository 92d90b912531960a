package cn.aldetra.widget.ee.entity;

/**
 * 首页轮播图的一项：thumb 为相对于服务器地址的图片路径
 */
public class CassifyEntity {

    private String id;
    private String title;
    private String thumb;
    private String dateline;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getDateline() {
        return dateline;
    }
}
