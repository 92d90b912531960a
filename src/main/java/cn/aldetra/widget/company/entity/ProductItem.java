package cn.aldetra.widget.company.entity;

/**
 * 产品：列表中用 id、title、thumb，详情中用 content
 */
public class ProductItem {

    private String id;
    private String title;
    private String thumb;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getContent() {
        return content;
    }
}
