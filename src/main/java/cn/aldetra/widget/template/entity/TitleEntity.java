/*
 * Holds four strings, one each for the help, update, clear-cache and about title entries, with a
 * plain getter and setter per field. Every field is null until its setter runs, and no value is
 * checked.
 */
package cn.aldetra.widget.template.entity;

/**
* 封装Title对应的实体
 * 帮助
 * 升级
 * 清除缓存
 * 关于
*/
public class TitleEntity {

    private String Mohelp;
    private String Moupdate;
    private String Moclear;
    private String Moabout;

    public String getMohelp() {
        return Mohelp;
    }

    public void setMohelp(String mohelp) {
        Mohelp = mohelp;
    }

    public String getMoupdate() {
        return Moupdate;
    }

    public void setMoupdate(String moupdate) {
        Moupdate = moupdate;
    }

    public String getMoclear() {
        return Moclear;
    }

    public void setMoclear(String moclear) {
        Moclear = moclear;
    }

    public String getMoabout() {
        return Moabout;
    }

    public void setMoabout(String moabout) {
        Moabout = moabout;
    }
}
