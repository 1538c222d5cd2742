/*
 * Base bottom sheet fragment that builds its own BottomSheetDialog, inflates the subclass layout
 * into it, and tracks whether the sheet is showing. onCreateDialog sets mBottomSheetDialog before
 * it calls initView, so subclasses may call setBehaviorCallback from initView. The show overrides
 * raise mShowing, and onDismiss lowers it and then notifies the optional listener.
 */
package cn.zenviro.android.coreui.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

/**
 * Bottom sheet whose content is getContentLayout(), handed to initView(view) once the sheet
 * holds it; getPeekHeight() above 0 sets the collapsed height.
 */
public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public interface OnDismissListener {
        void onDismiss(DialogFragment dialog);
    }

    /**
     * Null until onCreateDialog runs; subclasses and getMBottomSheetDialog read it.
     */
    protected BottomSheetDialog mBottomSheetDialog;
    private OnDismissListener mOnDismissListener;
    private boolean mShowing;

    protected abstract int getContentLayout();

    protected abstract void initView(View view);

    protected int getPeekHeight() {
        return 0;
    }

    public BottomSheetDialog getMBottomSheetDialog() {
        return mBottomSheetDialog;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /** True from show() until the sheet is dismissed. */
    public boolean isShowing() {
        return mShowing;
    }

    /** Sheet dragged down out of sight: the dialog is dismissed. Call from initView. */
    protected void setBehaviorCallback() {
        // Needs mBottomSheetDialog, so this can only run from onCreateDialog onward.
        View sheet = mBottomSheetDialog.findViewById(android.support.design.R.id.design_bottom_sheet);
        BottomSheetBehavior.from(sheet).setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Dragging the sheet past the bottom hides it, and dismissAllowingStateLoss still
                // dismisses even if the state was already saved.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) dismissAllowingStateLoss();
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getTheme lets a subclass change the dialog style.
        mBottomSheetDialog = new BottomSheetDialog(getContext(), getTheme());
        mBottomSheetDialog.setContentView(getContentLayout());
        ViewGroup sheet = mBottomSheetDialog.findViewById(android.support.design.R.id.design_bottom_sheet);
        // The layout's root is the first child of the sheet container, so initView gets the
        // subclass view rather than the wrapper.
        initView(sheet.getChildAt(0));
        if (getPeekHeight() > 0) {
            // Peek height is in pixels, and a value of 0 or less keeps the behavior's default.
            BottomSheetBehavior.from(sheet).setPeekHeight(getPeekHeight());
        }
        return mBottomSheetDialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Set before super.show, so isShowing is true as soon as show is called, even before the
        // dialog appears.
        mShowing = true;
        super.show(manager, tag);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        mShowing = true;
        return super.show(transaction, tag);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared after the base dismissal, so the listener sees the fragment with isShowing
        // already false.
        mShowing = false;
        if (mOnDismissListener != null) mOnDismissListener.onDismiss(this);
    }
}
