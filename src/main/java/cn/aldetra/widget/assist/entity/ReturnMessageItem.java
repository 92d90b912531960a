package cn.aldetra.widget.assist.entity;

/**
 * 表单提交的返回信息：result/msg 用于意见提交，flag/mes 用于删除
 */
public class ReturnMessageItem {

    private String result;
    private String msg;
    private String mes;
    private String flag;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getMes() {
        return mes;
    }

    public String getFlag() {
        return flag;
    }
}
