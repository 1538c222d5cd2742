/*
 * Holds a single question string and has no Parcel support of its own.
 */
package cn.dalvotix.hyd.middleware.password.model.bean;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

public class PaySeucrityIssueQestionBean implements KeepAttr {
    public String question;

}
