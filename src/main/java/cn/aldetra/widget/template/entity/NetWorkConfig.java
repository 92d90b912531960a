/*
 * Holds ten string values as a plain bean with one getter and one setter for each: one per named
 * home-screen item, plus Layout and Momore. Nothing here validates, copies or derives a value, so
 * each getter returns exactly what its setter last stored. Several field names match style_key
 * strings that GetSysConfigThread produces, such as MoProduct and MoNews.
 */
package cn.aldetra.widget.template.entity;

/**
 *  网络处理的实体
 *  用于替换remote的样式名称
 *
 */
public class NetWorkConfig {
    /**
     * Each field starts as null and changes only through its setter. The field names begin with a
     * capital letter and differ from the parameter names, so each setter assigns without needing
     * this.
     */
    private String MoMessage;
    private String MoAbout;
    private String MoContact;
    private String MoProduct;
    private String MoNews;
    private String Layout;
    private String MoProfile;
    private String MoQrcode;
    private String MoHome;
    private String Momore;

    public String getMoMessage() {
        return MoMessage;
    }

    public void setMoMessage(String moMessage) {
        MoMessage = moMessage;
    }
    public String getMoAbout() {
        return MoAbout;
    }

    public void setMoAbout(String moAbout) {
        MoAbout = moAbout;
    }
    public String getMoContact() {
        return MoContact;
    }

    public void setMoContact(String moContact) {
        MoContact = moContact;
    }

    public String getMoProduct() {
        return MoProduct;
    }

    public void setMoProduct(String moProduct) {
        MoProduct = moProduct;
    }
    public String getMoNews() {
        return MoNews;
    }

    public void setMoNews(String moNews) {
        MoNews = moNews;
    }

    public String getLayout() {
        return Layout;
    }

    public void setLayout(String layout) {
        Layout = layout;
    }

    public String getMoProfile() {
        return MoProfile;
    }

    public void setMoProfile(String moProfile) {
        MoProfile = moProfile;
    }
    public String getMoQrcode() {
        return MoQrcode;
    }

    public void setMoQrcode(String moQrcode) {
        MoQrcode = moQrcode;
    }

    public String getMoHome() {
        return MoHome;
    }

    public void setMoHome(String moHome) {
        MoHome = moHome;
    }

    public String getMomore() {
        return Momore;
    }

    public void setMomore(String momore) {
        Momore = momore;
    }
}
