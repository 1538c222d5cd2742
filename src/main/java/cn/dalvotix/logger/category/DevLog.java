/*
 * Plain data holder with public tag, message, integer level and stack-trace fields.
 */
package cn.dalvotix.logger.category;

public class DevLog {
    public String tag;
    public String msg;
    public int level;
    public String stackTrace;
}
