/*
 * Holds one row of PROMOTION_RECORD in public fields, which PromotionRecordDao reads and writes
 * directly; the setters assign the same fields. _id stays null until the row is inserted, and then
 * the DAO stores the new row id in it. skulist is a typed list in memory, but it is kept in the
 * SKULIST text column as JSON, converted by Gson inside the DAO.
 */
package cn.dalvotix.hyd.lib.style.dbmanager.impl;

import cn.dalvotix.hyd.lib.style.dbmanager.cartsync.customercart.PromotionSku;

import java.util.List;

/**
 * Entity mapped to table "PROMOTION_RECORD" (see PromotionRecordDao): one promotion of a seller in
 * the local cart with its skus (kept as JSON text in the SKULIST column).
 */
public class PromotionRecord {
    /**
     * Boxed so that null can mean not yet inserted; the DAO then leaves the key unbound and SQLite
     * assigns it.
     */
    public Long _id;
    public String code;
    public String actionname;
    public String actionurl;
    /**
     * Primitive because the column is INTEGER NOT NULL; a record whose flag was never set writes
     * 0.
     */
    public long promotionflag;
    public String promotionmsg;
    public String promotiontag;
    public String sellerid;
    public String storeid;
    /**
     * A null list is stored as SQL NULL and read back as null, while an empty list is stored as an
     * empty JSON array and read back as an empty list.
     */
    public List<PromotionSku> skulist;

    public void setCode(String code) {
        this.code = code;
    }

    public void setActionname(String actionname) {
        this.actionname = actionname;
    }

    public void setActionurl(String actionurl) {
        this.actionurl = actionurl;
    }

    public void setPromotionflag(long promotionflag) {
        this.promotionflag = promotionflag;
    }

    public void setPromotionmsg(String promotionmsg) {
        this.promotionmsg = promotionmsg;
    }

    public void setPromotiontag(String promotiontag) {
        this.promotiontag = promotiontag;
    }

    public void setSellerid(String sellerid) {
        this.sellerid = sellerid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public List<PromotionSku> getSkulist() {
        return skulist;
    }

    public void setSkulist(List<PromotionSku> skulist) {
        this.skulist = skulist;
    }
}
