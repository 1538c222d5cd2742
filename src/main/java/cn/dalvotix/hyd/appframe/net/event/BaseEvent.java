/*
 * Base for bus events; each instance records its creation time in milliseconds.
 */
package cn.dalvotix.hyd.appframe.net.event;

public class BaseEvent {

    private long timestamp;

    public BaseEvent() {
        this.timestamp = System.currentTimeMillis();
    }

    public long getTimestamp() {
        return timestamp;
    }
}
