package cn.dalvotix.hyd.web

/** Posted on the event bus: the open web screens close. */
class CloseWebEvent
