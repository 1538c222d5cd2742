/*
 * Estimates server time by storing a server timestamp together with the local clock reading at
 * sync, then adding the local time elapsed since then. Before any sync it returns plain local
 * time.
 */
package cn.dalvotix.hyd.appframe.net.http;

public class ServerTime {

    private static volatile ServerTime instance;
    private TimeStamp timeStamp= new TimeStamp();

    private class TimeStamp {
        long syncedAt = -1;
        long serverTime = -1;
    }

    private ServerTime() {
    }

    public static ServerTime getDefault() {
        if (instance == null) {
            synchronized (ServerTime.class) {
                if (instance == null) {
                    instance = new ServerTime();
                }
            }
        }
        return instance;
    }

    public long getTimeStamp() {
        synchronized (timeStamp) {
            if (timeStamp.syncedAt < 0) {
                return System.currentTimeMillis();
            }
            long now = System.currentTimeMillis();
            // Example: after a sync at local time 1000 with server time 5000, a read at local time
            // 1300 returns 1300 - 1000 + 5000 = 5300.
            return now - timeStamp.syncedAt + timeStamp.serverTime;
        }
    }

    public void syncTimeStamp(long servertime) {
        synchronized (timeStamp) {
            timeStamp.serverTime = servertime;
            timeStamp.syncedAt = System.currentTimeMillis();
        }
    }
}
