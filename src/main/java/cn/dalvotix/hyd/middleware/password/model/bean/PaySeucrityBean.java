/*
 * Holds the security-question list plus a lock flag and passes them between components through a
 * Parcel as an int followed by a list.
 */
package cn.dalvotix.hyd.middleware.password.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.util.ArrayList;
import java.util.List;

public class PaySeucrityBean implements Parcelable, KeepAttr {
    public int locked;//1-密码锁定，0-未锁定
    public List<PaySeucrityIssueQestionBean> questions;

    public PaySeucrityBean() {
    }


    /**
     * Starts from a fresh ArrayList so that readList has a target; list elements are resolved with
     * the question bean's class loader.
     */
    protected PaySeucrityBean(Parcel in) {
        locked = in.readInt();
        questions = new ArrayList<>();
        in.readList(questions,PaySeucrityIssueQestionBean.class.getClassLoader());
    }

    public static final Creator<PaySeucrityBean> CREATOR = new Creator<PaySeucrityBean>() {
        @Override
        public PaySeucrityBean createFromParcel(Parcel in) {
            return new PaySeucrityBean(in);
        }

        @Override
        public PaySeucrityBean[] newArray(int size) {
            return new PaySeucrityBean[size];
        }
    };



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(locked);
        dest.writeList(questions);
    }
}
