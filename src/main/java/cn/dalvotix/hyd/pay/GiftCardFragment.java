/*
 * Bottom sheet with two rows, balance and gift card. Tapping either row tells the host activity,
 * through MemberCodeListener, which mode to use, then closes the sheet. setFromGiftCard must be
 * called before the dialog is created, because the selected state is set only once, in
 * onCreateDialog.
 */
package cn.dalvotix.hyd.pay;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.pay.membercode.MemberCodeListener;

/** 付款方式切换: pay with the balance (member code) or with the gift card; the current one is checked. */
public class GiftCardFragment extends BottomSheetDialogFragment {
    private boolean mFromGiftCard;
    private MemberCodeListener mListener;

    public void setFromGiftCard(boolean fromGiftCard) {
        mFromGiftCard = fromGiftCard;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement MemberCodeListener, or this cast throws
        // ClassCastException on attach.
        mListener = (MemberCodeListener) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_gift_card, null);
        bind((TextView) view.findViewById(R.id.gift_card_balance), true);
        bind((TextView) view.findViewById(R.id.gift_card_card), false);
        dialog.setContentView(view);
        return dialog;
    }

    private void bind(TextView row, final boolean memberMode) {
        // Selects the row whose mode is current. With mFromGiftCard false, the balance row
        // (memberMode true) is selected; with it true, the card row is selected.
        row.setSelected(memberMode != mFromGiftCard);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true for the balance row and false for the card row, then dismisses the
                // sheet.
                mListener.updatePayCodeState(memberMode);
                dismiss();
            }
        });
    }
}
