package cn.aldetra.widget.newsee.entity;

/**
 * 新闻列表的一项：dateline 为秒数
 */
public class NewsListEntity {

    private String id;
    private String title;
    private String dateline;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDateline() {
        return dateline;
    }
}
