package cn.aldetra.base.io.entity;

/**
 * 表单 post 的返回信息：flag 大于 0 为成功，小于 0 为失败；mes 为提示文字
 */
public class PromptItem {

    private String flag;
    private String mes;

    public String getFlag() {
        return flag;
    }

    public String getMes() {
        return mes;
    }
}
