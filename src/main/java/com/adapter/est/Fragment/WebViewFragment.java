/*
 * newInstance stores both strings in the arguments bundle. onCreate copies them back into fields,
 * and onCreateView inflates the web view layout and loads the second string.
 */
package com.adapter.est.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adapter.est.R;

/**
 * Shows a page in a WebView; called as newInstance("url", url), so the page address is the
 * second parameter.
 */
public class WebViewFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * The system recreates fragments through this constructor. Any state must therefore travel in
     * the arguments bundle, not in constructor parameters.
     */
    public WebViewFragment() {
        // Required empty public constructor
    }

    public static WebViewFragment newInstance(String param1, String param2) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, both fields stay null, and that null is what onCreateView passes to
        // loadUrl.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View vRoot = inflater.inflate(R.layout.activity_web_view, container, false);
        WebView webView = (WebView) vRoot.findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(mParam2);
        return vRoot;
    }
}
