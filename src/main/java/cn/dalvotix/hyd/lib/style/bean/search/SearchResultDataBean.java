/*
 * One page of search results: a name, a count, the page number and the products as an array.
 */
package cn.dalvotix.hyd.lib.style.bean.search;

import cn.dalvotix.hyd.appframe.net.BaseDataModel;
import cn.dalvotix.hyd.appframe.net.KeepAttr;
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;

import java.io.Serializable;

public class SearchResultDataBean extends BaseDataModel implements KeepAttr, Serializable{
	public String name;
	public int count;
	public int page;
	public ProductsDataBean[] products;
}
