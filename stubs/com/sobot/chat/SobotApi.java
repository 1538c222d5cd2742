// Stand-in for Sobot's SobotApi (customer-service chat, not served): records the notification
// set-up, the channel inits, the history time hidden and each chat started (its Information) in
// public static fields for tests; clear() forgets them. No chat screen opens.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.Information;

import java.util.ArrayList;
import java.util.List;

public class SobotApi {
    public static boolean notificationFlag;
    public static int smallIcon, largeIcon;
    public static final List<String> channelInits = new ArrayList<>();
    public static long hideHistoryTime;
    public static final List<Information> chats = new ArrayList<>();

    public static void setNotificationFlag(Context context, boolean flag, int smallIconId, int largeIconId) {
        notificationFlag = flag;
        smallIcon = smallIconId;
        largeIcon = largeIconId;
    }

    public static void initSobotChannel(Context context, String uid) {
        channelInits.add(uid);
    }

    public static void hideHistoryMsg(Context context, long time) {
        hideHistoryTime = time;
    }

    public static void startSobotChat(Context context, Information info) {
        chats.add(info);
    }

    public static void clear() {
        notificationFlag = false;
        smallIcon = largeIcon = 0;
        hideHistoryTime = 0;
        channelInits.clear();
        chats.clear();
    }
}
