package com.elredex.mobilemoney.consumer.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.model.Onboarding;
import com.google.gson.Gson;

/**
 * A fragment that serves to show the content of an individual slide in our application launch screen.
 */
public class OnboardingContentFragment extends Fragment {
    private static final String ARG_ONBOARDING = "onboarding";

    private Onboarding onboarding;

    private Context context;

    public static Fragment newInstance(Onboarding onboarding) {
        OnboardingContentFragment onboardingContentFragment = new OnboardingContentFragment();

        // Kept in the arguments, which the system hands back when it rebuilds the fragment.
        Bundle arguments = new Bundle();
        arguments.putString(ARG_ONBOARDING, new Gson().toJson(onboarding));
        onboardingContentFragment.setArguments(arguments);

        return onboardingContentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onboarding = new Gson().fromJson(getArguments().getString(ARG_ONBOARDING), Onboarding.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.onboarding_content_fragment, container, false);

        populateLaunchScreenContent(view);

        return view;
    }

    /**
     * Populate the content of the launch screen based on the data which inside of the onboarding model.
     *
     * @param view The corresponding view to this fragment.
     */
    private void populateLaunchScreenContent(View view) {
        if (isAdded() && onboarding != null) {

            TextView titleTextView = (TextView) view.findViewById(R.id.txt_title);
            TextView contentTextView = (TextView) view.findViewById(R.id.txt_content);
            ImageView imgIcon = (ImageView) view.findViewById(R.id.img_icon);
            ImageView imgBackground = (ImageView) view.findViewById(R.id.img_background);

            imgIcon.setImageResource(onboarding.getIconResourceId());

            titleTextView.setText(onboarding.getTitle());
            contentTextView.setText(onboarding.getContent());

            Glide.with(context).load(onboarding.getBackgroundResourceId()).fitCenter().into(imgBackground);

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.context = activity;
    }
}
