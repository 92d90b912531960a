package cn.aldetra.widget.newsee.entity;

/**
 * 新闻详情
 */
public class NewsDetailEntity {

    private String title;
    private String dateline;
    private String copyfrom;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getDateline() {
        return dateline;
    }

    public String getCopyfrom() {
        return copyfrom;
    }

    public String getContent() {
        return content;
    }
}
