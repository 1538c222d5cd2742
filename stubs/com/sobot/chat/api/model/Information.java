// Stand-in for Sobot's Information: who opens a chat and how (fields public for tests).
package com.sobot.chat.api.model;

import java.util.Map;

public class Information {
    public String uid, uname, tel, appkey;
    public boolean useVoice;
    public int initModeType;
    public Map<String, String> customInfo;

    public void setUid(String uid) { this.uid = uid; }

    public void setUname(String uname) { this.uname = uname; }

    public void setTel(String tel) { this.tel = tel; }

    public void setAppkey(String appkey) { this.appkey = appkey; }

    public void setUseVoice(boolean useVoice) { this.useVoice = useVoice; }

    public void setInitModeType(int initModeType) { this.initModeType = initModeType; }

    public void setCustomInfo(Map<String, String> customInfo) { this.customInfo = customInfo; }
}
