package cn.dalvotix.hyd.appframe.net;

/**
 * 混淆，需要keep的属性声明为该接口
 * 目前在使用Gson反序列化时，需要该接口
 */

public interface KeepAttr {
}
