/*
 * Bottom sheet that lists invoice content options in a vertical RecyclerView and tracks one
 * selected value string. setContents must be called before the view is built: it stores the list,
 * preselects the first entry and creates the adapter that initView attaches. Tapping a row reads
 * that row's text back as the new selection, redraws the rows to recolour them and dismisses the
 * sheet. Callers then use getSelectedContent, which maps the selected string back to its entry in
 * the list.
 */
package cn.dalvotix.hyd.order.invoice;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.lib.style.tempmodel.ordermodel.InvoiceContent;
import cn.dalvotix.hyd.lib.style.widget.srecyclerview.BaseRecyclerViewAdapter;
import cn.dalvotix.hyd.lib.style.widget.srecyclerview.RecyclerViewHolder;
import cn.zenviro.android.coreui.widget.BaseBottomSheetDialogFragment;

import java.util.List;

public class InvoiceBottomSheetDialogFragment extends BaseBottomSheetDialogFragment {
    SheetAdapter adapter;
    private RecyclerView recyclerView;
    private List<InvoiceContent> contents;
    private String selectedValue;

    /**
     * Returns the first entry whose value equals selectedValue. A null or empty list, or no match,
     * gives null; with duplicate values the earliest entry wins.
     */
    public InvoiceContent getSelectedContent() {
        if (contents == null || contents.isEmpty()) return null;
        for (InvoiceContent content : contents) {
            if (selectedValue.equals (content.value)){
                return content;
            }
        }
        return null;
    }

    public void setSelectedValue(String value) {
        selectedValue = value;
    }

    /**
     * Needs a non-empty list: get(0) throws on an empty one. It also overwrites any value given
     * earlier to setSelectedValue, so that call has to come after this one.
     */
    public void setContents(List<InvoiceContent> contents) {
        this.contents = contents;
        selectedValue = contents.get(0).value;
        adapter = new SheetAdapter();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.view_recyclerview_bottomsheet;
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.bottom_sheet_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Attaches whatever adapter setContents last created; a later setContents builds a new
        // adapter that this view does not pick up.
        recyclerView.setAdapter(adapter);
    }

    class SheetAdapter extends BaseRecyclerViewAdapter {

        public SheetViewHolder createViewHolder(View view) {
            return new SheetViewHolder(view);
        }

        /**
         * Compares the selection with the text just set, so the matching row gets base_color and
         * all others black. Both branches set a colour because holders are reused across
         * positions.
         */
        public void bindViewHolder(SheetViewHolder holder, int pos) {
            holder.valueView.setText(contents.get(pos).value);
            holder.parentView.setOnClickListener(new SheetClickListener(pos));
            if (selectedValue.equals(holder.valueView.getText().toString())) {
                holder.valueView.setTextColor(getContext().getResources().getColor(R.color.base_color));
            } else {
                holder.valueView.setTextColor(getContext().getResources().getColor(R.color.black));
            }
        }

        @Override
        public int getItemCount() {
            return contents.size();
        }

        @Override
        public View getItemView(int viewType, ViewGroup viewGroup) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_invoice_bottomsheet, null);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(View view) {
            return createViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Holders come from getViewHolder, which always builds a SheetViewHolder, so the cast
            // matches.
            bindViewHolder((SheetViewHolder) holder, position);
        }

        class SheetViewHolder extends RecyclerViewHolder {
            public TextView valueView;
            public View parentView;

            public SheetViewHolder(View view) {
                super(view);
                valueView = (TextView) view.findViewById(R.id.invoice_sheet);
                parentView = view.findViewById(R.id.invoice_sheet_parent);
            }
        }
    }

    /**
     * The stored position is not used by onClick, which takes the value from the clicked view's
     * first child instead. The item layout must keep the value TextView as child 0 of
     * invoice_sheet_parent.
     */
    class SheetClickListener implements View.OnClickListener {
        int position;

        public SheetClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            selectedValue = ((TextView) ((ViewGroup) v).getChildAt(0)).getText().toString();
            // Redraws before dismissing so the highlight follows the new selection if the sheet is
            // shown again.
            adapter.notifyDataSetChanged();
            dismiss();
        }
    }
}
