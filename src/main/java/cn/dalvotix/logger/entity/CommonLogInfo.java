/*
 * Log record that adds a module name, a priority level and text content.
 */
package cn.dalvotix.logger.entity;

public class CommonLogInfo extends BaseLogInfo {
  public String module_name;//模块命名
  //赋值给系统的priority
  public int level;
  public String content;
}
