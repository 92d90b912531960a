/*
 * Holds the update-check endpoint address as a shared constant.
 */
package cn.aldetra.base.update.config;

/**
 * 配置文件
 */
public class AppConfig {
  public static final String URL ="https://update-server.example/checkupdate.php";
}
