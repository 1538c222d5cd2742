package cn.dalvotix.hyd.lib.style.event

/***
 * app进入前台事件
 * */
class ForegroundEvent {

}
