/*
 * Gives fragments a shared switcher between a loading panel, an empty-or-error panel and a data
 * panel, plus the attached Activity as context. A subclass calls initBasePanel with its inflated
 * root view, whose layout must contain the panel, message and retry ids. It then calls
 * displayPanel to show exactly one of the three panels.
 */
package com.elredex.mobilemoney.consumer.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.R;

/**
 * Class that consist of common properties and methods that are used by the fragments.
 */
public class BaseFragment extends Fragment {
    protected LinearLayout panelEmpty;
    protected LinearLayout panelLoading;
    protected LinearLayout panelData;
    private TextView msgTextView;
    protected Button retryBtn;

    /**
     * Set in onAttach, so it is null until the fragment is attached to an Activity.
     */
    protected Context context;

    public enum DisplayType {
        LOADING,
        EMPTY_OR_ERROR,
        DATA_LOADED
    }

    public void initBasePanel(View view) {
        panelEmpty = (LinearLayout) view.findViewById(R.id.panel_empty);
        panelLoading = (LinearLayout) view.findViewById(R.id.panel_loading);
        panelData = (LinearLayout) view.findViewById(R.id.panel_data);
        msgTextView = (TextView) view.findViewById(R.id.txt_msg);
        retryBtn = (Button) view.findViewById(R.id.btn_retry);
    }

    /**
     * Each branch shows one panel and hides the other two panels and the retry button.
     * msgForDisplay is only read for EMPTY_OR_ERROR. Calling this before initBasePanel
     * dereferences null fields.
     */
    public void displayPanel(DisplayType displayType, String msgForDisplay) {
        if (displayType.equals(DisplayType.LOADING)) {
            panelLoading.setVisibility(View.VISIBLE);
            panelEmpty.setVisibility(View.GONE);
            panelData.setVisibility(View.GONE);
            retryBtn.setVisibility(View.GONE);
        } else if (displayType.equals(DisplayType.EMPTY_OR_ERROR)) {
            panelEmpty.setVisibility(View.VISIBLE);
            msgTextView.setText(msgForDisplay);
            panelLoading.setVisibility(View.GONE);
            panelData.setVisibility(View.GONE);
            retryBtn.setVisibility(View.GONE);
        } else if (displayType.equals(DisplayType.DATA_LOADED)) {
            panelData.setVisibility(View.VISIBLE);
            panelEmpty.setVisibility(View.GONE);
            panelLoading.setVisibility(View.GONE);
            retryBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }
}
