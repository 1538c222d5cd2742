package cn.dalvotix.logger.entity;

import java.util.Map;

/**
 * Unset numeric fields read 0, so a zero response_code or response_time cannot be told from a
 * missing value.
 */
public class NetworkInfo extends BaseLogInfo {
    //请求路由地址url
    public String url;

    //请求方式
    public String method;

    //请求签名
    public String sign;

    public Map<String ,String> header;

    //请求参数
    public Map<String ,String> user_info;

    //业务返回的状态码
    public int result_code ;

    //业务返回的结果字符串
    public String msg;

    //服务器响应时间
    public long server_time;

    //请求结束时间
    public long finish_time;

    //实际请求响应时间
    public long response_time;

    //资源大小
    public long response_length ;

    //异常错误信息描述
    public String error_desc;

    //请求状态码
    public int response_code;

    //网络类型
    public String net_type;

    //网络子类型

    public String net_subtype;
}
