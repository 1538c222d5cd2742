/*
 * Holds the invoice choices and state of an order: payer type and name, tax and bank details, a
 * content list, contact fields, image URLs and status codes, plus a display value kept in a
 * private field. It crosses Parcels by writing 27 values in a fixed sequence, and the Parcel
 * constructor reads them back in the same sequence. Constants name the payer-type codes and the
 * two status strings.
 */
package cn.dalvotix.hyd.lib.style.tempmodel.ordermodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dalvotix.hyd.appframe.R;
import cn.dalvotix.hyd.appframe.YhStoreApplication;
import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.util.ArrayList;
import java.util.List;

public class InvoiceModel implements Parcelable,KeepAttr{
    /**
     * KEY_PAYERTYPE_* and TYPE_* share the values 1 and 2, so personal and company compare equal
     * across both sets; TYPE_INSTITUTION adds 3.
     */
    public static final int KEY_PAYERTYPE_PERSONAL = 1;
    public static final int KEY_PAYERTYPE_ENTERPRISE = 2;
    public static final int TYPE_PERSONAL = 1;//个人
    public static final int TYPE_COMPANY = 2;//公司
    public static final int TYPE_INSTITUTION = 3;//机关事业单位
    /**
     * Status codes are strings, so compare status against them with equals rather than ==.
     */
    public static final String KEY_STATUS_UNCOMPLETE = "1";
    public static final String KEY_STATUS_COMPLETE = "2";
    public String bottomnote;   //字符
    public String helpurl;      //字符
    public List<InvoiceContent> invoicecontentlist;//发票明细
    public String invoicecontent;      //字符(个人默认 ：会员卡,购物卡,粮油调料,日文粮油,蔬菜水果,肉禽蛋品,腌腊干菜,鸭禽水产,水产冻品,半加工类,
                                    // 豆制品干货,家居日用 ;企业默认 : 会员卡,购物卡,粮油调料,日文粮油,蔬菜水果,肉禽蛋品,鸭禽水产,水产冻品,
                                    // 半加工类 ,家居日用)
    public String invoicecontentname;//个人默认  ：商品明细,企业默认  ：商品明细,单位默认  ：办公用品
    public String msgemail;     //字符
    public String msgmobile;    //字符
    public int payertype;      // 发票抬头类型  --个人(默认)：1  ，公司：2
    public String payername;    //抬头类型为 2 时显示此字段
    public int showflag;       // 0或者1（0: 默认不显示 ，1：显示 ）
    public String topnote;      //字符
    public long amt;
    public ArrayList<String> imgurlList; // 图片地址
    public String status;
    public String statusname;
    public int refid;
    public int reftype;
    public String payertax;    //纳税人识别号 (暂时为APP预留)
    public int invoiceflag;
    public int patchstatus;
    public String patchstatusdesc;//更新状态描述;
    public String payerbankname;//公司开户银行名称 (暂时为APP预留)
    public String payerbankaccount;//公司银行账号 (暂时为APP预留)
    public String payeraddress;//payertype：2，payername：单位（保留字段）
    public String payertelephone;//payertype：2，payername：单位（保留字段）
    public String remark;

    /**
     * This initializer runs for every constructor, the Parcel one included, so the application
     * instance must exist when any InvoiceModel is built; the Parcel constructor then overwrites
     * the value with the parcelled one.
     */
    private String mInvoiceValue = YhStoreApplication.getInstance().getString(R.string.no_need);

    public InvoiceModel(){
    }


    /**
     * Each read pairs with the write at the same position in writeToParcel. For example, amt is
     * the twelfth value and is read with readLong because it was written with writeLong, so a new
     * field placed anywhere but the same spot on both sides misreads everything after it.
     */
    protected InvoiceModel(Parcel in) {
        bottomnote = in.readString();
        helpurl = in.readString();
        // A null content list was written as a null marker and is restored as null; an empty list
        // comes back as an empty list.
        invoicecontentlist = in.createTypedArrayList(InvoiceContent.CREATOR);
        invoicecontent = in.readString();
        invoicecontentname = in.readString();
        msgemail = in.readString();
        msgmobile = in.readString();
        payertype = in.readInt();
        payername = in.readString();
        showflag = in.readInt();
        topnote = in.readString();
        amt = in.readLong();
        imgurlList= in.createStringArrayList();
        status = in.readString();
        statusname =in.readString();
        refid =in.readInt();
        reftype =in.readInt();
        payertax = in.readString();
        invoiceflag = in.readInt();
        patchstatus = in.readInt();
        patchstatusdesc = in.readString();
        payerbankname = in.readString();
        payerbankaccount = in.readString();
        payeraddress = in.readString();
        payertelephone = in.readString();
        remark = in.readString();
        // mInvoiceValue is last on both sides and replaces the resource default, even when the
        // sender had set it to null.
        mInvoiceValue = in.readString();
    }
    public static final Creator<InvoiceModel> CREATOR = new Creator<InvoiceModel>() {
        @Override
        public InvoiceModel createFromParcel(Parcel in) {
            return new InvoiceModel(in);
        }

        @Override
        public InvoiceModel[] newArray(int size) {
            return new InvoiceModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getInvoiceValue() {
        return mInvoiceValue;
    }

    public void setInvoiceValue(String invoiceValue) {
        mInvoiceValue = invoiceValue;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bottomnote);
        dest.writeString(helpurl);
        dest.writeTypedList(invoicecontentlist);
        dest.writeString(invoicecontent);
        dest.writeString(invoicecontentname);
        dest.writeString(msgemail);
        dest.writeString(msgmobile);
        dest.writeInt(payertype);
        dest.writeString(payername);
        dest.writeInt(showflag);
        dest.writeString(topnote);
        dest.writeLong(amt);
        dest.writeStringList(imgurlList);
        dest.writeString(status);
        dest.writeString(statusname);
        dest.writeInt(refid);
        dest.writeInt(reftype);
        dest.writeString(payertax);
        dest.writeInt(invoiceflag);
        dest.writeInt(patchstatus);
        dest.writeString(patchstatusdesc);
        dest.writeString(payerbankname);
        dest.writeString(payerbankaccount);
        dest.writeString(payeraddress);
        dest.writeString(payertelephone);
        dest.writeString(remark);
        dest.writeString(mInvoiceValue);
    }
}
