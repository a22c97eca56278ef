/*
 * Shows one guide page whose layout id comes from the fragment arguments, falling back to
 * fragment_adv_page0 when there are no arguments. newInstance stores the layout id and a hide
 * flag, and onAttach takes the host activity as the ClickCallback. onCreateView inflates the page.
 * For fragment_adv_page2 only, it wires the start_service view to that callback and hides the view
 * when the flag is true.
 */
package com.ixmetia.car.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmetia.car.R;

/**
 * 引导页
 */
public class AdvGuideFragment extends BaseFragment {

    private ClickCallback clickCallback;

    public static AdvGuideFragment newInstance(int id, boolean hiddBtn) {
        AdvGuideFragment fragment = new AdvGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putBoolean("hiddBtn", hiddBtn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity does not implement ClickCallback, the cast fails quietly and
            // clickCallback stays null. The host must implement it for the page2 button to do
            // anything.
            clickCallback = (ClickCallback) activity;
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        long a = System.currentTimeMillis();
        Bundle bundle = getArguments();

        int id = R.layout.fragment_adv_page0;
        if (bundle != null) {
            id = bundle.getInt("id");
        }
        boolean hiddBtn = false;
        if (bundle != null) {
            hiddBtn = bundle.getBoolean("hiddBtn");
        }

        // The two log lines bracket the inflate, and the second one prints the elapsed
        // milliseconds: a start of 1000 and an end of 1040 logs 40.
        Log.d("--------------", "-------------------adv_fragment" + a + "-----" +System.currentTimeMillis() + " =====id==" + id);
        View fragment = inflater.inflate(id, container, false);
        Log.d("--------------", "-------------------adv_fragment"+ System.currentTimeMillis() + "-----" +(System.currentTimeMillis()-a));
        if (id == R.layout.fragment_adv_page2) {
            View view = fragment.findViewById(R.id.start_service);

            // GONE removes the view from layout entirely, but the click listener below is still
            // attached.
            if (hiddBtn) {
                view.setVisibility(View.GONE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickCallback.click();
                }
            });
        }
        return fragment;
    }

    public interface ClickCallback {
        void click();
    }
}
