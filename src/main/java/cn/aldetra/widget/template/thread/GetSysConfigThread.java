/*
 * Background thread that produces the system configuration list and reports it through a
 * GetSysConfigInterface. run calls StartGetSysConfig, builds four fixed SystemConfig records in
 * code, then passes the list to EndGetSysConfig. Both callbacks run on this worker thread, not on
 * the thread that started it.
 */
package cn.aldetra.widget.template.thread;

import cn.aldetra.widget.template.entity.SystemConfig;
import cn.aldetra.widget.template.interfaces.GetSysConfigInterface;

import java.util.ArrayList;

/**
* 系统配置文件的下载
 * 目前暂时没有接入接口
*/
public class GetSysConfigThread extends Thread {

    GetSysConfigInterface getSysConfigInterface;
    ArrayList<SystemConfig> list_systemConfig;

    /**
     * run calls the callback without a null check, so it must not be null.
     */
    public GetSysConfigThread(GetSysConfigInterface mGetSysConfigInterface){

        this.getSysConfigInterface = mGetSysConfigInterface;
    }

    @Override
    public void run() {
        // The thread was built without a Runnable, so Thread.run does nothing here.
        super.run();
        getSysConfigInterface.StartGetSysConfig();
        /*
        *  数据库规则，自动生成数据
        * */
        list_systemConfig = new ArrayList<SystemConfig>();
        // Each record pairs a style_key with a style_val and a listorder. Across the four records,
        // id and listorder both run 1 to 4 in insertion order.
        SystemConfig myinfo = new SystemConfig();
        myinfo.setId(1);
        myinfo.setStyle_key("MoProduct");
        myinfo.setStyle_val(2);
        myinfo.setListorder(1);
        list_systemConfig.add(myinfo);

        SystemConfig myinfo2 = new SystemConfig();
        myinfo2.setId(2);
        myinfo2.setStyle_key("MoNews");
        myinfo2.setStyle_val(1);
        myinfo2.setListorder(2);
        list_systemConfig.add(myinfo2);

        SystemConfig myinfo3 = new SystemConfig();
        myinfo3.setId(3);
        myinfo3.setStyle_key("MoAbout");
        myinfo3.setStyle_val(1);
        myinfo3.setListorder(3);
        list_systemConfig.add(myinfo3);

        SystemConfig myinfo4 = new SystemConfig();
        myinfo4.setId(4);
        myinfo4.setStyle_key("MoContent");
        myinfo4.setStyle_val(1);
        myinfo4.setListorder(4);
        list_systemConfig.add(myinfo4);

        // The list passed is this thread's own field, so the receiver gets the very object built
        // above.
        getSysConfigInterface.EndGetSysConfig(list_systemConfig);
    }
}
