package cn.dalvotix.logger.entity;

/**
 * @desc: 记录用户行为日志
 */

public class BehaviorInfo extends BaseLogInfo {

    /**
     * 行为日志类型：视图路径
     */
    public static final int BEHAVIOR_TYPE_VIEW_PATH = 0;

    /**
     * 行为日志类型：按钮点击
     */
    public static final int BEHAVIOR_TYPE_BUTTON = 1;

    /**
     * app事件
     */
    public static final int BEHAVIOR_TYPE_APP_TAP_EVENT = 2;

    /**
     * 打开url
     */
    public static final int BEHAVIOR_TYPE_OPEN_URL = 3;

    /**
     * app生命周期
     */
    public static final int BEHAVIOR_TYPE_APP_CYCLE = 4;

    // 启动或从后台到前台，步骤一
    public static final String APP_STATE_LAUNCH = "didFinishLaunching";
    // 进入前台，步骤二
    public static final String APP_STATE_ENTER_FOREGROUND = "willEnterForeground";
    // 进入后台，步骤三
    public static final String APP_STATE_ENTER_BACKGROUND = "didEnterBackground";
    //应用名称
    public String title;

  //行为日志类型
  public int behavior_type;

  //控件所在的类名
  public String class_name;
  //响应函数名
  public String func_name;
  //控件显示的文本
  public String tag_info;
  //控件尺寸的宽度
  public int width;
  //控件尺寸的高度
  public int height;
  //控件的x坐标
  public int x;
  //控件的y坐标
  public int y;
  //app生命周期
  public String app_cycle;
  //事件触发的Target
  public String target_name;
  //事件触发的 Sender
  public String sender_name;
}
