/*
 * Lets the user enter a phone number and lists codes sent to it. The view shows one of three
 * panels, chosen from the number stored in ShareData: an add prompt, an input box or a completed
 * state. Typing enables the save button, and saving hands the number to the hosting MainActivity.
 * Code history arrives either as an EventBus event or through an API callback, and both paths go
 * through bindHistoryDaily, which refills arLstCodeSuccess and notifies the adapter. The fragment
 * registers with EventBus and binds views in onCreateView, and undoes both in onDestroyView. The
 * host activity must be a MainActivity for the click handlers' casts to work.
 */
package com.adapter.est.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.adapter.est.API.ApiHelper;
import com.adapter.est.API.ApiManager;
import com.adapter.est.Activity.MainActivity;
import com.adapter.est.Adapter.ListCodeSuccessAdapter;
import com.adapter.est.BaseObject.ShareData;
import com.adapter.est.CallAPI.getHistoryDaily;
import com.adapter.est.Model.GetHistoryDailyModel;
import com.adapter.est.Model.GetHistoryDailyResponse;
import com.adapter.est.Model.ListCodeSuccessResponse;
import com.adapter.est.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SendCodeFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.btnSaveTel) ImageButton btnSaveTel;
    @BindView(R.id.edtTel) EditText edtTel;
    @BindView(R.id.flAddTel) FrameLayout flAddTel;
    @BindView(R.id.flAddTelCompleted) FrameLayout flAddTelCompleted;
    @BindView(R.id.edtTelCompleted) EditText edtTelCompleted;
    @BindView(R.id.flContainer) FrameLayout flContainer;
    @BindView(R.id.ivOishi) ImageView ivOishi;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    View vRoot;
    private Unbinder unbinder;
    Activity mActivity;
    String mTelephone;

    /**
     * Panel states for displayTel. REGISTERING is the input panel, shown after the user opens the
     * prompt and before a number has been saved.
     */
    private final int NOT_REGISTER = 0;
    private final int REGISTERED = 2;
    private final int REGISTERING = 1;

    ListCodeSuccessAdapter adapter;

    ArrayList<GetHistoryDailyResponse> arLstHistoryDaily = new ArrayList<>();
    /**
     * Rows for the recycler. As a fragment field it keeps its contents when the view is destroyed
     * and rebuilt, and onCreateView uses its size to decide whether to show ivOishi.
     */
    ArrayList<ListCodeSuccessResponse> arLstCodeSuccess = new ArrayList<>();

    public static SendCodeFragment newInstance(String param1, String param2) {
        SendCodeFragment fragment = new SendCodeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public SendCodeFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        vRoot = inflater.inflate(R.layout.fragment_send_code, container, false);
        // EventBus throws if an object that is already registered registers again, so the check
        // keeps a rebuilt view from failing here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Binding must come before any use of the @BindView fields below; the Unbinder kept here
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, vRoot);
        edtTel.addTextChangedListener(inputTel);
        // Cached for the MainActivity casts in the click handlers and for the API request.
        mActivity = getActivity();

        initialRecyclerView();

        // A null or empty stored number shows the add prompt; any other value goes straight to the
        // completed panel.
        mTelephone = ShareData.getInstance().getTelephone();
        if (TextUtils.isEmpty(mTelephone)) {
            displayTel(NOT_REGISTER);
        } else {
            displayTel(REGISTERED);
        }

        // On first creation the list is empty, so ivOishi shows. If history was bound before the
        // view is rebuilt, the retained rows hide it.
        if (arLstCodeSuccess != null && arLstCodeSuccess.size() > 0) {
            ivOishi.setVisibility(View.GONE);
        } else {
            ivOishi.setVisibility(View.VISIBLE);
        }

        return vRoot;
    }

    /**
     * Makes exactly one of flAddTel, flContainer and flAddTelCompleted visible. Any value other
     * than the three constants falls back to the not-registered layout.
     */
    private void displayTel(int step) {
        switch (step) {
            case NOT_REGISTER:
                flAddTel.setVisibility(View.VISIBLE);
                flContainer.setVisibility(View.GONE);
                flAddTelCompleted.setVisibility(View.GONE);
                break;
            case REGISTERING:
                flContainer.setVisibility(View.VISIBLE);
                flAddTel.setVisibility(View.GONE);
                flAddTelCompleted.setVisibility(View.GONE);
                break;
            case REGISTERED:
                flAddTelCompleted.setVisibility(View.VISIBLE);
                flContainer.setVisibility(View.GONE);
                flAddTel.setVisibility(View.GONE);
                break;
            default:
                flAddTel.setVisibility(View.VISIBLE);
                flContainer.setVisibility(View.GONE);
                flAddTelCompleted.setVisibility(View.GONE);
            break;
        }
    }

    /**
     * Swaps the add prompt for the input panel and focuses edtTel, so the keyboard opens on it.
     * flAddTelCompleted is left as it is.
     */
    @OnClick(R.id.flAddTel) public void onClickAddTel() {
        flAddTel.setVisibility(View.GONE);
        flContainer.setVisibility(View.VISIBLE);
        edtTel.requestFocus();
        ((MainActivity) mActivity).ShowKeyboard(edtTel);
    }

    /**
     * Stores the entered number, as MainActivity's save does, and shows the completed state.
     */
    @OnClick(R.id.btnSaveTel) public void setOnClickBtnSaveTel(){
        ((MainActivity) mActivity).save(edtTel.getText().toString());
        flAddTel.setVisibility(View.GONE);
        flContainer.setVisibility(View.GONE);
        ((MainActivity) mActivity).hideKeyBoard(edtTel);
        // Shows the completed panel; the two lines above only hid the other panels.
        displayTel(REGISTERED);
    }

    // Enables the save button once at least 10 characters have been entered
    private TextWatcher inputTel = new TextWatcher() {
        public void beforeTextChanged(CharSequence s,
                                      int start, int count, int after) {}
        public void onTextChanged(CharSequence s,
                                  int start, int before, int count) {}
        // Reads edtTel rather than s and re-checks on every edit, so deleting below the threshold
        // disables the button again. With 9 characters the button stays disabled and shows
        // ok_disable; typing a 10th enables it and shows ok_enable.
        public void afterTextChanged(Editable s) {
            if (edtTel.getText().toString().length() >= 10) {
                btnSaveTel.setEnabled(true);
                btnSaveTel.setImageDrawable(getResources().getDrawable(R.drawable.ok_enable));
            } else {
                btnSaveTel.setEnabled(false);
                btnSaveTel.setImageDrawable(getResources().getDrawable(R.drawable.ok_disable));
            }
        }
    };

    /**
     * Delivered while the fragment is registered, that is, between onCreateView and onDestroyView.
     * It runs on the posting thread, which is EventBus's default thread mode.
     */
    @Subscribe
    public void onEvent(final GetHistoryDailyModel model) {
        bindHistoryDaily(model);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Nulls every @BindView field, so nothing may touch the views after this. onCreateView
        // binds and registers again if the view is rebuilt.
        unbinder.unbind();
    }

    /**
     * Requests history for the stored number under the key mobileno. The callback feeds the same
     * bindHistoryDaily as onEvent, and any exception raised while building the request is only
     * logged.
     */
    private void getHistoryDaily() {
        try {
            HashMap<String, String> mRequest = new HashMap<>();
            mRequest.put("mobileno", ShareData.getInstance().getTelephone());

            ApiManager.ApiMangerParams param = new ApiManager.ApiMangerParams();
            param.url = ApiHelper.getInstance().URL_API_HISTORY_DAILY;
            param.mHMRequest = mRequest;

            new getHistoryDaily(mActivity, param, new getHistoryDaily.ResponseApi() {
                @Override
                public void onPrepare() {}

                @Override
                public void onResponse(GetHistoryDailyModel model) {
                    bindHistoryDaily(model);
                }
            });
        } catch (Exception ex) {
            Log.e("", "" + ex.toString());
        }
    }

    /**
     * A null model is ignored. The list is cleared only when the response has entries, so an empty
     * response keeps the previous rows. For example, a model with 3 entries replaces the list with
     * 3 rows, and each row is stamped with the model's single date.
     */
    private void bindHistoryDaily(GetHistoryDailyModel model) {
        if (model != null) {
            if (model.getHistoryDailyResponses.size() > 0) {
                arLstCodeSuccess.clear();
            }

            for (int n = 0; n < model.getHistoryDailyResponses.size(); n++) {
                ListCodeSuccessResponse codeSuccessResponse = new ListCodeSuccessResponse();
                codeSuccessResponse.dtSend = model.date;
                codeSuccessResponse.code = model.getHistoryDailyResponses.get(n).code;
                arLstCodeSuccess.add(codeSuccessResponse);
            }

            // The adapter was given arLstCodeSuccess in initialRecyclerView; the rows above were
            // changed in that same list before this notification.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates the adapter over arLstCodeSuccess with a click listener that does nothing. The
     * recycler setup is skipped if the recyclerView field is null.
     */
    private void initialRecyclerView() {
        adapter = new ListCodeSuccessAdapter(getActivity());
        adapter.setItem(arLstCodeSuccess);
        adapter.setListenerItemClick(new ListCodeSuccessAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ListCodeSuccessResponse model) {

            }
        });

        if (recyclerView != null) {
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // After the adapter is attached, the recycler's parent container is hidden, so the
            // list starts out not shown whatever rows it holds.
            recyclerView.setAdapter(adapter);
            ((ViewGroup) recyclerView.getParent()).setVisibility(View.GONE);
        }
    }
}
