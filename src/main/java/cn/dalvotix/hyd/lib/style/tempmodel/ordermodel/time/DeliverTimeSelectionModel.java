/*
 * Six integer indices, three date and time pairs, that a Parcel carries as a group. Nothing here
 * checks them against any list, so a reader must bound them itself; the no-argument constructor
 * leaves all six at 0.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.time;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

public class DeliverTimeSelectionModel implements Parcelable, KeepAttr {
    public int tdateindex;
    public int ttimeindex;
    public int ndateindex;
    public int ntimeindex;
    public int cdateindex;
    public int ctimeindex;

    public DeliverTimeSelectionModel() {
    }

    /**
     * Reads the six ints in declaration order, the order writeToParcel writes them; swapping two
     * lines on either side would silently exchange values rather than fail.
     */
    protected DeliverTimeSelectionModel(Parcel in) {
        tdateindex = in.readInt();
        ttimeindex = in.readInt();
        ndateindex = in.readInt();
        ntimeindex = in.readInt();
        cdateindex = in.readInt();
        ctimeindex = in.readInt();
    }

    public static final Creator<DeliverTimeSelectionModel> CREATOR = new Creator<DeliverTimeSelectionModel>() {
        @Override
        public DeliverTimeSelectionModel createFromParcel(Parcel in) {
            return new DeliverTimeSelectionModel(in);
        }

        @Override
        public DeliverTimeSelectionModel[] newArray(int size) {
            return new DeliverTimeSelectionModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tdateindex);
        dest.writeInt(ttimeindex);
        dest.writeInt(ndateindex);
        dest.writeInt(ntimeindex);
        dest.writeInt(cdateindex);
        dest.writeInt(ctimeindex);
    }
}
