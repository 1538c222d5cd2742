/*
 * One page of balance data: total and page counts, current page, link, button and tip strings, an
 * integer balance and its BalanceHistory entries.
 */
package cn.dalvotix.hyd.lib.style.bean.member;

import cn.dalvotix.hyd.appframe.net.KeepAttr;

import java.io.Serializable;
import java.util.ArrayList;

public class BalanceList implements KeepAttr, Serializable {

    public int count;
    public int pagecount;
    public int page;
    public String link;
    public String button;
    public String tip;
    public int balance;
    public ArrayList<BalanceHistory> history;
}
