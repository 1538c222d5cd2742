/*
 * Carries no data; posting an instance is itself the rollback signal.
 */
package cn.dalvotix.hyd.appframe.patch

class RollBackEvent
