/*
 * Callback pair: StartGetSysConfig signals that loading has begun, and EndGetSysConfig delivers
 * the finished list of SystemConfig records.
 */
package cn.aldetra.widget.template.interfaces;

import cn.aldetra.widget.template.entity.SystemConfig;

import java.util.ArrayList;

/**
*  获取系统配置文件的接口回调
*/
public interface GetSysConfigInterface {

    public void StartGetSysConfig();
    public void EndGetSysConfig(ArrayList<SystemConfig> list_systemConfig);
}
