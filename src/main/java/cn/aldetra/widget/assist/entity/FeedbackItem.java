package cn.aldetra.widget.assist.entity;

/**
 * 一条意见反馈
 */
public class FeedbackItem {

    private String id;
    private String avatar;
    private String username;
    private String dateline;
    private String message;

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getDateline() {
        return dateline;
    }

    public String getMessage() {
        return message;
    }
}
