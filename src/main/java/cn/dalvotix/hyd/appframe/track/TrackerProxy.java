/*
 * Sets up Bugly crash reporting and Sensors Data analytics, then forwards app events to the
 * analytics client. init must run first because it stores the static SensorsDataAPI. track and
 * trackFragment use that client without a null check, while trackLoginId skips its call when the
 * client is unset. Release builds send to the production project.
 */
package cn.dalvotix.hyd.appframe.track;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.dalvotix.hyd.appframe.AppBuildConfig;
import cn.zenviro.android.sutils.util.FileUtil;
import cn.zenviro.android.sutils.util.ProcessUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackerProxy {
  /**
   * Set only by initSensorsData, so it stays null until init runs.
   */
  static SensorsDataAPI sensorsDataApi;

  //神策 product
  static String saUrl = "https://scapi.example/sa?project=production";
  //神策 config product
  static String configUrl = "https://scapi.example/config?project=production";

  private static void initCrashReport(final Application application, boolean debug) {
    String packageName = application.getPackageName();
    String processName = ProcessUtil.getProcessName(android.os.Process.myPid());
    //用户策略
    CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
    // Uploads only from the main process, meaning the process named after the package, or when the
    // process name cannot be read.
    strategy.setUploadProcess(processName == null || processName.equals(packageName));
    strategy.setAppChannel("official");
    //bugly崩溃回调日志
    strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {

      /**
       *崩溃回调一条键值对
       */
      @Override public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
        LinkedHashMap map = new LinkedHashMap();
        //側加键值
        map.put("Key", "Value");
        return map;
      }

      @Override public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
        // Attaches the app log file to the crash as extra data. Any read failure yields null, so
        // crash handling continues without it.
        synchronized (this) {
          byte[] extraData = null;
          try {
            extraData = FileUtil.INSTANCE.readFileBytes(FileUtil.INSTANCE.getRootPath() + "/YHLogFile/yhlog.log");
          } catch (Exception e) {
            extraData = null;
          }
          return extraData;
        }
      }
    });

    CrashReport.setAppChannel(application, "official");
    // The third argument turns on Bugly debug output for non-release builds.
    CrashReport.initCrashReport(application, TrackConstants.BUGLY_APP_ID, AppBuildConfig.isNotRelease(), strategy);
  }


  /**
   * Non-release builds report to the default project and log locally; debug selects DEBUG_ONLY
   * mode.
   */
  private static void initSensorsData(Context context, boolean debug) {

    // 设置需要采集的事件
    List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
    eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);//启动
    eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);//退出
    eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);//页面
    eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK);//点击

    String saUrl = AppBuildConfig.isNotRelease() ? "https://scapi.example/sa?project=default" :
        "https://scapi.example/sa?project=production";
    String configUrl = AppBuildConfig.isNotRelease() ? "https://scapi.example/config?project=default" :
        "https://scapi.example/config?project=production";
    SensorsDataAPI.DebugMode debugMode = debug ? SensorsDataAPI.DebugMode.DEBUG_ONLY : SensorsDataAPI.DebugMode.DEBUG_OFF;
    sensorsDataApi = SensorsDataAPI.sharedInstance(context, saUrl, configUrl, debugMode);
    sensorsDataApi.enableLog(AppBuildConfig.isNotRelease());
    // 开启自动采集
    sensorsDataApi.enableAutoTrack(eventTypeList);
    sensorsDataApi.trackFragmentAppViewScreen();
    // 注册属性
    try {
      // Super properties are added to every later event, so each event carries platform=Android.
      sensorsDataApi.registerSuperProperties(new JSONObject().put("platform", "Android"));
    } catch (JSONException e) {
      e.printStackTrace();
      // Posts the failure to Bugly as a handled exception, which depends on initCrashReport having
      // run first, as init arranges.
      CrashReport.postCatchedException(new Throwable(e.getMessage()));

    }


  }

  public final static void init(Application app, boolean debug) {
    // Crash reporting is set up first so that initSensorsData can post its errors to it.
    initCrashReport(app, debug);
    initSensorsData(app, debug);
  }


  public static void track(ArrayMap<String, Object> map, String eventId) {
    // Copies each map entry into a JSONObject and sends them as one event named eventId. Any
    // failure, including a null map or an unset client, is caught and posted to Bugly with a fixed
    // message, so the event is dropped without throwing.
    try {
      JSONObject jsObject = new JSONObject();
      for (Map.Entry<String, Object> stringObjectEntry : map.entrySet()) {
        jsObject.put(stringObjectEntry.getKey(), stringObjectEntry.getValue());
      }
      sensorsDataApi.track(eventId, jsObject);
    } catch (Exception ex) {
      CrashReport.postCatchedException(new Throwable("Sensors data json Exception"));
    }

  }

  public static void trackFragment(Fragment fragment) {
    // Records a page view for the fragment. Unlike track, nothing here catches an unset client.
    sensorsDataApi.trackViewScreen(fragment);
  }

  public static void trackLoginId(String loginId) {
    // Does nothing before init or for a null or empty id. Otherwise it ties later events to this
    // login ID.
    if (sensorsDataApi != null && !TextUtils.isEmpty(loginId)) {
      sensorsDataApi.login(loginId);
    }
  }

  public static void trackLogout() {
  }
}
