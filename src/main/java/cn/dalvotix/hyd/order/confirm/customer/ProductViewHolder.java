/*
 * Fills one product row from either of two item types: bind(ProductItem) merges a group of
 * products into one summary line, and bind(ProductItemBean) shows a single prepared row. All four
 * text views are looked up once in the constructor, and each bind sets every one of them, so a
 * recycled view keeps nothing from its previous item.
 */
package cn.dalvotix.hyd.order.confirm.customer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.lib.style.UiUtil;
import cn.dalvotix.hyd.lib.style.bean.products.ProductsDataBean;
import cn.dalvotix.hyd.order.product.ProductItem;
import cn.dalvotix.hyd.order.product.ProductItemBean;

/** 确认页的商品行：一种配送方式下的商品及小计，或外卖的一行（标题、商品、配送费）。 */
public class ProductViewHolder {
    private final Context context;
    private final TextView title;
    private final TextView subtitle;
    private final TextView num;
    private final TextView price;

    public ProductViewHolder(Context context, View view, boolean elevated) {
        this(context, view, elevated, false);
    }

    public ProductViewHolder(Context context, View view, boolean elevated, boolean orderFood) {
        this.context = context;
        title = (TextView) view.findViewById(R.id.product_title);
        subtitle = (TextView) view.findViewById(R.id.product_subtitle);
        num = (TextView) view.findViewById(R.id.product_num);
        price = (TextView) view.findViewById(R.id.product_price);
    }

    public void bind(ProductItem item) {
        // Titles are joined with the Chinese enumeration comma, with none before the first; a null
        // product list leaves the title empty and the count at zero.
        StringBuilder names = new StringBuilder();
        float count = 0;
        if (item.products != null) {
            for (ProductsDataBean p : item.products) {
                names.append(names.length() > 0 ? "、" : "").append(p.title);
                count += p.getNum();
            }
        }
        title.setText(names.toString());
        subtitle.setText("");
        // The summed count is divided by 100 before display, so products with nums of 100 and 200
        // show a count of 3.
        num.setText(context.getString(R.string.total_product_count, (int) count / 100));
        price.setText(UiUtil.centToYuanString(context, item.sumPrice));
    }

    public void bind(ProductItemBean item) {
        title.setText(item.title);
        // The typeface is set on every bind; otherwise a recycled header row would leave a normal
        // row bold.
        title.setTypeface(null, item.isHeader ? Typeface.BOLD : Typeface.NORMAL);
        subtitle.setText(item.subtitle == null ? "" : item.subtitle);
        // Header rows and non-positive nums show no quantity; otherwise num is divided by 100
        // before formatting, so a num of 200 gives a quantity of 2.
        num.setText(item.isHeader || item.num <= 0 ? "" : "x" + UiUtil.subZeroAndDot(String.valueOf(item.num / 100)));
        price.setText(item.price == null ? "" : item.price);
    }
}
