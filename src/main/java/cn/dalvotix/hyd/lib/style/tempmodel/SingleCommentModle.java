/*
 * Parcelable review of one item: SKU code, type, product rank, existing image urls, attached image
 * files and comment text. Both constructors set images and fileList to lists. In the parcel form
 * the files are written with writeList and read back with readList at the same position.
 */
package cn.dalvotix.hyd.lib.style.tempmodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SingleCommentModle implements Parcelable, KeepAttr {
    public String skuCode;
    public int type;
    public int productRank;

    /**
     * 用于下发已存在的图片url列表
     */
    public ArrayList<String> images;

    /**
     * 带上的图片文件目录
     */
    public ArrayList<File> fileList;

    /**
     * 文字评论
     */
    public String comment = "";

    public SingleCommentModle() {
        fileList = new ArrayList<>();
        images = new ArrayList<>();
    }

    protected SingleCommentModle(Parcel in) {
        skuCode = in.readString();
        type = in.readInt();
        productRank = in.readInt();
        images = in.createStringArrayList();
        // readList appends into an existing list, so fileList must be created before reading.
        fileList = new ArrayList<>();
        in.readList(fileList, List.class.getClassLoader());
        // Read last to match writeToParcel; it comes back null if null was written, replacing the
        // field's initial value.
        comment = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(skuCode);
        dest.writeInt(type);
        dest.writeInt(productRank);
        dest.writeStringList(images);
        dest.writeList(fileList);
        dest.writeString(comment);
    }

    public static final Creator<SingleCommentModle> CREATOR = new Creator<SingleCommentModle>() {
        @Override
        public SingleCommentModle createFromParcel(Parcel in) {
            return new SingleCommentModle(in);
        }

        @Override
        public SingleCommentModle[] newArray(int size) {
            return new SingleCommentModle[size];
        }
    };
}
