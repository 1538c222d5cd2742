package cn.dalvotix.hyd.lib.utils.http.legacy

/**
 * A POST body for HttpManager.post: HttpPostCreate sends t (a Map as fields, else the model).
 */
class RequestBodyWrapper<T>(val t: T)
