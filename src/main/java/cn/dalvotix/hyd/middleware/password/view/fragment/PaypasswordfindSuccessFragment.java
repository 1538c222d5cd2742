/*
 * Shows the success page after a pay password is recovered or changed; its done button finishes
 * the hosting activity.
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

public class PaypasswordfindSuccessFragment extends BaseYHFragment {

    private TextView doneButton;

    @Override
    protected View doCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_updatepaypasswordsuccess, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View rootView) {
        doneButton = (TextView) rootView.findViewById(R.id.textView21);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing the activity, not popping the fragment, leaves the whole password
                // flow.
                getActivity().finish();
            }
        });
    }


}
