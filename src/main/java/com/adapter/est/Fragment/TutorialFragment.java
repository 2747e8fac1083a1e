/*
 * Shows a three-page image tutorial in a ViewPager with a row of dots under it, and rebuilds the
 * dots each time a page is selected. Pressing the skip button calls TutorialListener.onClose.
 * onCreateView binds views, sets up the pager in bindView and draws the dots for page 0. It then
 * sets the skip button's final visibility from the key_show_tutorial_summer preference, which
 * replaces the choice bindView made from the listener. The dots need the activity captured in
 * onCreate, which is only captured when arguments were set, as newInstance does.
 */
package com.adapter.est.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.adapter.est.Adapter.ImageAdapter;
import com.adapter.est.BaseObject.SharePreferenceManager;
import com.adapter.est.R;

import java.util.Arrays;
import java.util.List;

public class TutorialFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private View vRoot = null;
    private Unbinder unbinder;
    private ImageAdapter pictureProductAdapter;
    private List<Integer> arLstResource;
    private String mParam1;
    private String mParam2;
    @BindView(R.id.llIndicator) LinearLayout llIndicator;
    @BindView(R.id.pager) ViewPager pager;
    private Activity activity;
    private ScrollView scrollView;
    @BindView(R.id.btnSkip) ImageView btnSkip;
    private FrameLayout flRootView;

    private TutorialListener listener;

    public static TutorialFragment newInstance(String param1, String param2) {
        TutorialFragment fragment = new TutorialFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public TutorialFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            activity = getActivity();
        }
    }

    public void setListener(TutorialListener listener) {
        this.listener = listener;
    }

    /**
     * The null check covers a fragment destroyed without a view. Setting unbinder to null keeps a
     * later call from unbinding twice, which would throw.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vRoot = inflater.inflate(R.layout.fragment_tutorial, container, false);
        unbinder = ButterKnife.bind(this, vRoot);

        scrollView = (ScrollView) vRoot.findViewById(R.id.scrollView);
        // Fixed-size list of three drawable ids. Its size sets both the number of pager pages and
        // the number of dots.
        arLstResource = (List<Integer>) Arrays.asList(
                R.drawable.tutorial_1,
                R.drawable.tutorial_2,
                R.drawable.tutorial_3);

        bindView();
        // Draws the first dots here, because the pager does not call onPageSelected for the page
        // it shows first.
        setCurrentItem(0);

        boolean isShowTutorial = SharePreferenceManager.getDataBoolean("key_show_tutorial_summer");
        // Runs after bindView, so this preference decides the final state: false shows the button,
        // and true removes it from the layout.
        if (isShowTutorial == false) {
            btnSkip.setVisibility(View.VISIBLE);
        } else {
            btnSkip.setVisibility(View.GONE);
        }
        return vRoot;
    }

    @OnClick(R.id.btnSkip)
    public void onClickSkip() {
        if (listener != null) {
            listener.onClose();
        }
    }

    private void bindView() {
        pictureProductAdapter = new ImageAdapter();
        pictureProductAdapter.setMode(0);
        pictureProductAdapter.setItem(arLstResource);

        // With three pages, a limit of 3 keeps every page alive, so swiping never recreates one.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(pictureProductAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        // Decided from the listener present when the view is created. The preference check in
        // onCreateView runs later and replaces this setting.
        if (listener != null) {
            btnSkip.setVisibility(View.VISIBLE);
        } else {
            btnSkip.setVisibility(View.INVISIBLE);
        }
    }

    // Rebuilds the page indicator dots, highlighting the selected one
    private void setCurrentItem(int index) {
        // For index 1 with three images, three ImageViews are added: the middle one gets
        // badge_circle_selector and the others badge_circle_indicator. Every dot after the first
        // gets a 10 px left margin, and all dots get a 10 px top and a 20 px bottom margin. While
        // activity is null, nothing is drawn and the old dots stay.
        if (activity != null) {
            llIndicator.removeAllViews();
            ImageView ivIndicator;
            for (int n = 0; n < arLstResource.size(); n++) {
                ivIndicator = new ImageView(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                if (n > 0) params.leftMargin = 10;
                params.topMargin = 10;
                params.bottomMargin = 20;
                ivIndicator.setLayoutParams(params);
                if (n == index) {
                    ivIndicator.setImageDrawable(activity.getResources().getDrawable(R.drawable.badge_circle_selector));
                } else {
                    ivIndicator.setImageDrawable(activity.getResources().getDrawable(R.drawable.badge_circle_indicator));
                }
                llIndicator.addView(ivIndicator);
            }
        }
    }

    /**
     * Implemented by the host to dismiss the tutorial; onClickSkip calls onClose only when a
     * listener has been set.
     */
    public interface TutorialListener{
        void onClose();
    }
}
