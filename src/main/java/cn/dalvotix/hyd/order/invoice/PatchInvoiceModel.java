/*
 * Request body for re-issuing an invoice, filled only through setters. It has no getters, and
 * every field stays null until its setter is called.
 */
package cn.dalvotix.hyd.order.invoice;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

/** The body of the re-issue request (RestfulMap.API_PATCH_INVOICE); unset fields are not sent. */
public class PatchInvoiceModel implements KeepAttr {
    private String invoicecontent;
    private String msgemail;
    /**
     * payertype and refid are boxed Integer and Long rather than primitives, so each stays null
     * when never set instead of defaulting to 0.
     */
    private Integer payertype;
    private String payername;
    private String payertax;
    private Long refid;
    private String payerbankname;
    private String payerbankaccount;
    private String payeraddress;
    private String payertelephone;
    private String remark;

    public void setInvoicecontent(String invoicecontent) {
        this.invoicecontent = invoicecontent;
    }

    public void setMsgemail(String msgemail) {
        this.msgemail = msgemail;
    }

    /**
     * Takes a primitive int that is autoboxed, so after one call this field cannot be set back to
     * null.
     */
    public void setPayertype(int payertype) {
        this.payertype = payertype;
    }

    public void setPayername(String payername) {
        this.payername = payername;
    }

    public void setPayertax(String payertax) {
        this.payertax = payertax;
    }

    /**
     * Takes a primitive long that is autoboxed into the Long field, so a set refid cannot be
     * cleared again.
     */
    public void setRefid(long refid) {
        this.refid = refid;
    }

    public void setPayerbankname(String payerbankname) {
        this.payerbankname = payerbankname;
    }

    public void setPayerbankaccount(String payerbankaccount) {
        this.payerbankaccount = payerbankaccount;
    }

    public void setPayeraddress(String payeraddress) {
        this.payeraddress = payeraddress;
    }

    public void setPayertelephone(String payertelephone) {
        this.payertelephone = payertelephone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
