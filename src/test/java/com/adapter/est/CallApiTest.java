/*
 * Robolectric tests that drive the CallAPI callers and ApiManager against the test server,
 * recording each callback as a short string in calls. Each test first runs the splash screen until
 * it starts the next screen, then launches MenuActivity, whose instance is the context passed to
 * every caller. Results are compared as the list's text, so the tests check both which callbacks
 * ran and their order. The last test removes the network and expects the no-internet screen
 * instead of any request.
 */
package com.adapter.est;

import android.content.Context;
import android.net.ConnectivityManager;

import com.adapter.est.API.ApiHelper;
import com.adapter.est.API.ApiManager;
import com.adapter.est.Activity.MenuActivity;
import com.adapter.est.Activity.NoInternetActivity;
import com.adapter.est.Activity.SplashScreenActivity;
import com.adapter.est.CallAPI.Announcement;
import com.adapter.est.CallAPI.CheckBan;
import com.adapter.est.CallAPI.SendCodeCaller;
import com.adapter.est.CallAPI.StatLog;
import com.adapter.est.CallAPI.checkVersionApp;
import com.adapter.est.Model.CheckAppVersionModel;
import com.adapter.est.Model.AnnouncementModel;
import com.adapter.est.Model.CheckWinnerModel;
import com.adapter.est.Model.GetHistoryDailyModel;
import com.adapter.est.Model.SendCodeModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The CallAPI classes reach the server through the URLs the database names, and parse its answers. */
public class CallApiTest extends AppTest {

    private MenuActivity activity;
    /**
     * Filled from the callbacks in arrival order; the tests wait on its size.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void readConfiguration() {
        launch(SplashScreenActivity.class);
        // Waiting for the splash screen to start its next screen lets it finish before any call is
        // made.
        nextStarted();
        activity = launch(MenuActivity.class);
    }

    /**
     * Turns name, value pairs into the request form; e.g. ("mobileno", "0812345678") gives
     * {mobileno=0812345678}, and no pairs give an empty map. An odd count fails on the missing
     * value.
     */
    private static ApiManager.ApiMangerParams params(String url, String... form) {
        ApiManager.ApiMangerParams params = new ApiManager.ApiMangerParams();
        params.url = url;
        params.mHMRequest = new HashMap<>();
        for (int i = 0; i < form.length; i += 2) {
            params.mHMRequest.put(form[i], form[i + 1]);
        }
        return params;
    }

    private void checkBan(String mobile) {
        new CheckBan(activity, params(ApiHelper.URL_API_CHECK_MOBILE_STATUS, "mobileno", mobile), new CheckBan.ResponseApi() {
            public void onPrepare() {
            }

            public void onError(CheckWinnerModel model) {
                calls.add("error");
            }

            public void onActive() {
                calls.add("active");
            }

            public void onBan() {
                calls.add("ban");
            }
        });
    }

    private void sendCode(String mobile, String codes) {
        new SendCodeCaller(activity, params(ApiHelper.URL_API_SEND_CODE, "mobileno", mobile, "code", codes), new SendCodeCaller.ResponseApi() {
            public void onPrepare() {
            }

            public void onError(SendCodeModel model) {
                calls.add("error");
            }

            public void onResponse(SendCodeModel model, GetHistoryDailyModel history) {
            }

            public void onResponseSendCode(SendCodeModel model, boolean isValidAll) {
                // Records how many responses the valid callback got and whether all codes were
                // valid.
                calls.add("sent " + model.arLstSendCodeResponses.size() + " valid, all " + isValidAll);
            }

            public void onCodeFail(SendCodeModel model, boolean isInvalidAll) {
                StringBuilder texts = new StringBuilder("failed");
                for (int i = 0; i < model.arLstSendCodeResponses.size(); i++) {
                    texts.append(' ').append(model.arLstSendCodeResponses.get(i).text);
                }
                // Records the text of each failed response, then whether all codes failed.
                calls.add(texts + ", all " + isInvalidAll);
            }

            public void onResponseGetHistoryDaily(GetHistoryDailyModel model) {
            }
        });
    }

    @Test
    public void mobileStatusIsActiveOrBanned() {
        checkBan("0812345678");
        // Waiting between calls keeps their callbacks in the order of the calls.
        waitFor(() -> calls.size() == 1);
        checkBan("0899999999");
        waitFor(() -> calls.size() == 2);
        assertEquals("[active, ban]", calls.toString());
    }

    @Test
    public void sentCodesComeBackSplitIntoValidAndFailed() {
        // The codes go in one field joined by '|'; each send gives a failed and a sent callback,
        // so each call adds two entries.
        sendCode("0812345678", "A1B2C3D4E5|ZZZZZZZZZZ");
        waitFor(() -> calls.size() == 2);
        sendCode("0812345678", "A1B2C3D4E5");
        waitFor(() -> calls.size() == 4);
        sendCode("0898765432", "A1B2C3D4E5");
        waitFor(() -> calls.size() == 6);
        // In the expected list, the first send has one invalid code and one valid; resending the
        // same code fails all as DUPLICATE; another number sending it fails all as EXISTING_CODE.
        assertEquals("[failed INVALID, all false, sent 1 valid, all false, "
                + "failed DUPLICATE, all true, sent 0 valid, all false, "
                + "failed EXISTING_CODE, all true, sent 0 valid, all false]", calls.toString());
    }

    @Test
    public void announcementsAreSplitIntoAnnouncedAndNotYet() {
        // No form pairs are given, so the request carries an empty form.
        new Announcement(activity, params(ApiHelper.URL_API_WINNER_ANNOUNCE), new Announcement.ResponseApi() {
            public void onPrepare() {
            }

            public void onError(CheckWinnerModel model) {
                calls.add("error");
            }

            public void onAnnounceNotYet(ArrayList<AnnouncementModel> list) {
                calls.add("not yet " + list.size());
            }

            public void onAnnouncement(ArrayList<AnnouncementModel> list) {
                calls.add("announced " + list.get(0).winner + " " + list.get(0).url.endsWith("/pages/announce1"));
            }
        });
        waitFor(() -> calls.size() == 2);
        // The not-yet callback runs before the announced one, with five entries and one entry.
        assertEquals("[not yet 5, announced 1 true]", calls.toString());
    }

    @Test
    public void twoAnswersOnOneManagerReachTheListenerEachWithItsOwnBody() throws Exception {
        // Unlike the callers, this test drives one ApiManager directly, so both answers go through
        // the same listener.
        ApiManager manager = new ApiManager(activity, new ApiManager.ApiManagerListener() {
            public void onSuccess(JSONObject response) {
                calls.add(response.optString("result"));
            }

            public void onSuccess(String responseString) {
            }

            public void onDisconnect() {
            }

            public void onFail(JSONObject failJson) {
                calls.add("fail");
            }

            public void onUpdateView(JSONObject response) {
            }
        });
        manager.doPostSOAP(params(ApiHelper.URL_API_CHECK_MOBILE_STATUS, "mobileno", "0812345678"));
        manager.doPostSOAP(params(ApiHelper.URL_API_CHECK_MOBILE_STATUS, "mobileno", "0899999999"));
        // both answers are in before the main thread reads either
        Thread.sleep(1000);
        waitFor(() -> calls.size() == 2);
        // Sorted because the two answers may reach the listener in either order.
        Collections.sort(calls);
        assertEquals("[active, ban]", calls.toString());
    }

    @Test
    public void withoutANetworkACallOpensTheNoInternetScreen() {
        // Having no active network info counts as offline for the callers.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        checkBan("0812345678");
        assertEquals(NoInternetActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The missing entry shows that no request reached the test server.
        assertTrue(server.requests.get("/api/checkMobileStatus") == null);
        // and so do the stat log and the version check
        new StatLog(activity, "openapp");
        assertEquals(NoInternetActivity.class.getName(), nextStarted().getComponent().getClassName());
        new checkVersionApp(activity, params(ApiHelper.api_checkAppVersion), new checkVersionApp.ResponseApi() {
            public void onPrepare() {
            }

            public void onResponse(CheckAppVersionModel model) {
            }
        });
        assertEquals(NoInternetActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
