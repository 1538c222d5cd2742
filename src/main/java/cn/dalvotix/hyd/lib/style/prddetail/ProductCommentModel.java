/*
 * Holds the comment block shown on a product detail: an overall count and positive rate, tag list,
 * and one comment's rank, time, author and text.
 */
package cn.dalvotix.hyd.lib.style.prddetail;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品详情评论数据信息
 */
public class ProductCommentModel implements KeepAttr, Serializable {
    public ProductCommentInfo productCommentInfo;
    public String positiveRate;
    public int count;
    public ArrayList<Tag> commentTagInfos;
    public int rank;
    public long commentAt;
    public String commentBy;
    public String comment;
}
