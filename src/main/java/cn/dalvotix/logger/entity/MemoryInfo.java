/*
 * Holds a memory snapshot read through MemoryUtils. Total and app maximum are read once, in the
 * constructor. Available and app-used memory stay zero until update(Context) runs, and each call
 * to it refreshes only those two values. toString prints all four values on one line.
 */
package cn.dalvotix.logger.entity;

import android.content.Context;

import cn.dalvotix.logger.util.MemoryUtils;

public class MemoryInfo {
  private long total;
  private long available;
  private long appMax;
  private long appUsed;
  public MemoryInfo() {
    setTotal(MemoryUtils.getTotalMemory());
    setAppMax(MemoryUtils.getAppMaxMemory());
  }

  public long getAppMax() {
    return appMax;
  }

  public long getAppUsed() {
    return appUsed;
  }

  public long getAvailable() {
    return available;
  }

  public long getTotal() {
    return total;
  }

  public void setAppMax(long appMax) {
    this.appMax = appMax;
  }

  public void setAppUsed(long appUsed) {
    this.appUsed = appUsed;
  }

  public void setAvailable(long available) {
    this.available = available;
  }

  public void setTotal(long total) {
    this.total = total;
  }

  /**
   * For example, if total is 100 and appMax is 50 and update has not run, this prints "total:100
   * available:0 appMax:50 appUsed:0".
   */
  @Override public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("total:").append(total)
        .append(" available:").append(available)
        .append(" appMax:").append(appMax)
        .append(" appUsed:").append(appUsed);
    return sb.toString();
  }

  public void update(Context context) {
    setAvailable(MemoryUtils.getAvailableMemory(context));
    setAppUsed(MemoryUtils.getAppUsedMemory());
  }
}
