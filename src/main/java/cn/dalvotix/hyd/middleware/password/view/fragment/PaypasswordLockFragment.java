/*
 * Shows the locked pay-password page, whose one button closes the hosting activity and so ends the
 * whole password flow.
 */
package cn.dalvotix.hyd.middleware.password.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dalvotix.hyd.lib.style.fragment.BaseYHFragment;
import cn.dalvotix.hyd.middleware.R;

import org.jetbrains.annotations.NotNull;

public class PaypasswordLockFragment extends BaseYHFragment implements View.OnClickListener {

    private TextView backButton;

    @Override
    protected View doCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paypasswordlocked, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View rootView) {
        // The layout id is generic; this text view acts as the back button.
        backButton = (TextView) rootView.findViewById(R.id.textView19);
        backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (view == backButton) {
            getActivity().finish();
        }

    }
}
