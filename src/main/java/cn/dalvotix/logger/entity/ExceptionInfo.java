package cn.dalvotix.logger.entity;

import java.util.List;
import java.util.Map;

/**
 * The 0–3 code list in the doc comment describes exception_type, not name.
 */
public class ExceptionInfo extends BaseLogInfo {

  /**
   * 0Objc和Swift崩溃，1Js 异常,2Native异常,3recover
   */

  //组件信息,name
  public String name;

  //模块name
  public String module_info;

  //异常类型
  public int  exception_type ;

  //描述信息
  public String reason;

  //堆栈信息
  public List<String> stack_info;

  //路由参数
  public Map<String,String>user_info;



}
