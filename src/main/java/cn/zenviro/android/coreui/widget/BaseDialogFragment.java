/*
 * Dialog fragment base that inflates a subclass layout and gives subclasses three hooks in
 * lifecycle order: initView, afterView and setDialogStyle.
 */
package cn.zenviro.android.coreui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Title-less dialog whose view is getDialogResourceId(): initView(view) runs on the new view,
 * afterView() once it is in place, setDialogStyle(dialog) once the dialog is set up.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected abstract int getDialogResourceId();

    protected abstract void initView(View view);

    protected void afterView() {
    }

    protected void setDialogStyle(Dialog dialog) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme, and setting the style in onCreate makes it apply
        // before the dialog is built.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the container only supplies layout parameters, and the fragment
        // attaches the view itself.
        View view = inflater.inflate(getDialogResourceId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super, which puts the view into the dialog, so style changes apply to a
        // dialog that already holds its content.
        setDialogStyle(getDialog());
    }
}
