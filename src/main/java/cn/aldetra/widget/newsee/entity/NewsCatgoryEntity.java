package cn.aldetra.widget.newsee.entity;

/**
 * 新闻分类
 */
public class NewsCatgoryEntity {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
