/*
 * Drives MainActivity through the base class's open and click helpers against the test server. It
 * covers phone entry, the send-code form and its per-row errors, the rating prompt, sharing, the
 * drawer, and reactions to values written under the summer2018 node of the Firebase database.
 * Server answers are steered by fields on server.data such as campaign dates and the banned list,
 * and requests are read back from server.requests by path. Tests that change a database value
 * write it back in a finally block, returning announce or active to 1.
 */
package com.adapter.est;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adapter.est.API.ApiHelper;
import com.adapter.est.Activity.CheckWinnerDetailActivity;
import com.adapter.est.Activity.TVCDialog;
import com.adapter.est.BaseObject.ShareData;
import com.adapter.est.BaseObject.SharePreferenceManager;
import com.adapter.est.Dialog.DialogBan;
import com.adapter.est.Dialog.DialogNotYetAnnounce;
import com.adapter.est.Dialog.DialogSendCodeSuccess;
import com.adapter.est.Dialog.DialogWarningTelephoneNumber;
import com.adapter.est.Fragment.AnnouncementFragment;
import com.adapter.est.Fragment.CheckWinnerFragment;
import com.adapter.est.Fragment.TutorialFragment;
import com.adapter.est.Fragment.WebViewFragment;
import com.adapter.est.hologram.activity.HologramMainActivity;
import com.adapter.est.hologram.config.Constants;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends OnMainScreen {

    /**
     * Two bad numbers, one with another prefix and one a digit short, each raise the warning
     * dialog, which is dismissed before the next try. The valid number is stored, shown, and sent
     * as mobileno in a location update.
     */
    @Test
    public void aPhoneNumberIsValidatedSavedAndReported() {
        open("");
        click(R.id.flAddTel);
        EditText edtTel = (EditText) main.findViewById(R.id.edtTel);
        for (String wrong : new String[]{"0512345678", "081234567"}) {
            edtTel.setText(wrong);
            click(R.id.btnSaveTel);
            assertTrue(wrong, latestDialogIs(DialogWarningTelephoneNumber.class));
            ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        }
        edtTel.setText("0812345678");
        click(R.id.btnSaveTel);
        assertEquals("0812345678", ShareData.getInstance().getTelephone());
        assertEquals("0812345678", ((TextView) main.findViewById(R.id.edtTelCompleted)).getText().toString());
        waitFor(() -> server.requests.containsKey("/api/locationUpdate") && server.requests.containsKey("/api/checkWinner"));
        assertEquals("0812345678", server.requests.get("/api/locationUpdate").get(0).get("mobileno"));
        // tapped again to edit, it is saved unchanged
        click(R.id.llAddTelCompleted);
        click(R.id.btnSaveTel);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llAddTelCompleted).getVisibility());
    }

    /**
     * Runs the same flow with two numbers: the first gets one code row, the second the ban dialog,
     * whose tutorial button opens TutorialFragment.
     */
    @Test
    public void anActiveNumberGetsCodeFieldsAndABannedOneTheBanDialog() {
        open("0812345678");
        click(R.id.ivReward1);
        waitFor(() -> main.findViewById(R.id.llRootSendCode).getVisibility() == View.VISIBLE);
        assertEquals(1, ((LinearLayout) main.findViewById(R.id.llContainerSendCode)).getChildCount());

        main.finish();
        open("0899999999");
        click(R.id.ivReward2);
        waitFor(() -> latestDialogIs(DialogBan.class));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTutorial).performClick();
        assertTrue(fragmentShown() instanceof TutorialFragment);
    }

    /**
     * The saved counter starts at 2. After the successful send's dialog closes, it reads 4 and the
     * rating alert is up. The positive button then sets it to -1 and starts the store page.
     */
    @Test
    public void aFullySuccessfulSendAsksForARatingWhenItsCounterComesRound() {
        SharePreferenceManager.save("key_count_show_rating", 2);
        open("0812345678");
        click(R.id.ivReward1);
        waitFor(() -> main.findViewById(R.id.llRootSendCode).getVisibility() == View.VISIBLE);
        send("L2M3N4P5Q6");
        waitFor(() -> latestDialogIs(DialogSendCodeSuccess.class));
        ((DialogSendCodeSuccess) ShadowDialog.getLatestDialog()).performClickClose();
        waitFor(() -> SharePreferenceManager.getDataInt("key_count_show_rating") == 4);
        assertEquals("ให้ดาวแอปเอสหน่อย", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> SharePreferenceManager.getDataInt("key_count_show_rating") == -1);
        assertEquals("market://details?id=com.adapter.est", nextStarted().getDataString());
    }

    /**
     * Back cancels the success dialog but leaves the page, so the drawer still opens the
     * announcements and a second back empties the back stack.
     */
    @Test
    public void onceTheSuccessDialogIsCancelledBackLeavesTheOpenPage() {
        open("0812345678");
        click(R.id.ivReward1);
        waitFor(() -> main.findViewById(R.id.llRootSendCode).getVisibility() == View.VISIBLE);
        send("L2M3N4P5Q6");
        waitFor(() -> latestDialogIs(DialogSendCodeSuccess.class));
        main.onBackPressed();
        assertFalse(latestDialogIs(DialogSendCodeSuccess.class));
        click(R.id.nav_announcement);
        assertTrue(fragmentShown() instanceof AnnouncementFragment);
        main.onBackPressed();
        waitFor(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 0);
    }

    /**
     * Fills the first rows with the given codes in order, taps send and returns the row container.
     * The sendCode count is taken before the tap, so the wait needs a new request: with one
     * recorded before, it waits for two. The extra 500 ms of wall-clock time gives the answer time
     * to reach the rows.
     */
    private LinearLayout send(String... codes) {
        LinearLayout rows = (LinearLayout) main.findViewById(R.id.llContainerSendCode);
        for (int i = 0; i < codes.length; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.edtCode)).setText(codes[i]);
        }
        int sent = server.requests.containsKey("/api/sendCode") ? server.requests.get("/api/sendCode").size() : 0;
        click(R.id.btnSendCodeNew);
        waitFor(() -> server.requests.containsKey("/api/sendCode") && server.requests.get("/api/sendCode").size() > sent);
        long answered = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > answered);
        return rows;
    }

    private static String rowText(LinearLayout rows, int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Runs one flow through several server answers: a single code with prize 3; then a resent code
     * and an unknown one, each marked in its own row; then codes refused under changed campaign
     * dates and under a ban.
     */
    @Test
    public void eachSentCodeIsMarkedInItsRow() {
        open("0812345678");
        click(R.id.ivReward3);
        waitFor(() -> main.findViewById(R.id.llRootSendCode).getVisibility() == View.VISIBLE);
        click(R.id.btnSendCodeMore);
        assertEquals(10, ((LinearLayout) main.findViewById(R.id.llContainerSendCode)).getChildCount());
        send("B8C9D1E2F3");
        assertEquals("B8C9D1E2F3", server.requests.get("/api/sendCode").get(0).get("code"));
        assertEquals("3", server.requests.get("/api/sendCode").get(0).get("prize"));
        // The lat field is sent empty, which the assertion message ties to the missing location
        // permission.
        assertEquals("no location without the permission", "", server.requests.get("/api/sendCode").get(0).get("lat"));
        waitFor(() -> latestDialogIs(DialogSendCodeSuccess.class));
        // The last AppsFlyer event recorded after a full success is af_level_achieved.
        assertEquals("af_level_achieved", AppsFlyerLib.getInstance().events.get(AppsFlyerLib.getInstance().events.size() - 1)[0]);
        ((DialogSendCodeSuccess) ShadowDialog.getLatestDialog()).performClickClose();
        waitFor(() -> !latestDialogIs(DialogSendCodeSuccess.class));
        // a send with every code valid starts the form again: the prize is chosen anew
        click(R.id.ivReward3);
        waitFor(() -> main.findViewById(R.id.llRootSendCode).getVisibility() == View.VISIBLE);
        click(R.id.btnSendCodeMore);

        // Of the ten rows opened, only the two filled ones remain after the answer, each with its
        // own error text: row 0 for the repeated code, row 1 for the unknown one.
        LinearLayout rows = send("B8C9D1E2F3", "NOSUCHCODE");
        assertEquals(2, rows.getChildCount());
        assertEquals("คุณส่งรหัสซ้ำ", rowText(rows, 0, R.id.tvErrorCode));
        assertEquals("รหัสที่ส่งมาไม่ถูกต้อง", rowText(rows, 1, R.id.tvErrorCode));
        View wrong = rows.getChildAt(1).findViewById(R.id.edtCodeWrong);
        // An UP touch on the wrong-code overlay puts the typed code back into the edit field and
        // hides the overlay, so the user can correct it.
        wrong.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("NOSUCHCODE", rowText(rows, 1, R.id.edtCode));
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.llContainerWrong).getVisibility());

        // With the server's campaign end changed, the code comes back as a row error shown in
        // flErrorLimit with its tvErrorLimit text.
        server.data.campaignEnd = "2018-08-31";
        rows = send("A1B2C3D4E5");
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.flErrorLimit).getVisibility());
        assertEquals("รหัสนี้สามารถนำมาใช้ได้ในครั้งหน้า", rowText(rows, 0, R.id.tvErrorLimit));

        // Moving the start instead answers with an alert rather than a row error.
        server.data.campaignEnd = "2099-12-31";
        server.data.campaignStart = "2099-01-01";
        send("A1B2C3D4E5");
        assertEquals("ยังไม่เริ่มกิจกรรม", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // With the start restored and the number banned, the row shows the same limit text while
        // both the ban text and the rows stay visible.
        server.data.campaignStart = "2018-06-01";
        server.data.banned.add("0812345678");
        rows = send("A1B2C3D4E5");
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.flErrorLimit).getVisibility());
        assertEquals("รหัสนี้สามารถนำมาใช้ได้ในครั้งหน้า", rowText(rows, 0, R.id.tvErrorLimit));
        assertTrue(main.findViewById(R.id.llRootTextBan).isShown());
        assertTrue(rows.isShown());
    }

    /**
     * The Facebook sharer URL carries the result link as is. The tweet, opened by btnLine, carries
     * it URL-encoded with a fixed text. Both are checked only through the started intent's data.
     */
    @Test
    public void shareButtonsOpenFacebookAndTwitterWithTheResultLink() {
        open("0812345678");
        click(R.id.btnFB);
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + ApiHelper.URL_API_SHARE_RESULT_URL, nextStarted().getDataString());
        click(R.id.btnLine);
        Intent tweet = nextStarted();
        assertTrue(tweet.getDataString().startsWith("https://twitter.com/intent/tweet?url=http%3A%2F%2F127.0.0.1"));
        assertTrue(tweet.getDataString().endsWith("&text=Send+your+est+bottle+codes"));
    }

    /**
     * Most drawer items replace the fragment in llContainer, and web pages pass their URL as the
     * param2 argument. Send-code empties the back stack, and the clip and hologram items start
     * activities instead.
     */
    @Test
    public void drawerItemsOpenTheirScreens() {
        open("0812345678");
        click(R.id.ivHamburgerMenu);
        click(R.id.nav_announcement);
        assertTrue(fragmentShown() instanceof AnnouncementFragment);
        main.onBackPressed();
        waitFor(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 0);
        click(R.id.nav_gift);
        assertTrue(fragmentShown() instanceof WebViewFragment);
        assertTrue(fragmentShown().getArguments().getString("param2").endsWith("/pages/prize?lang=th&active=2"));
        click(R.id.nav_check_winner);
        assertTrue(fragmentShown() instanceof CheckWinnerFragment);
        click(R.id.nav_tutor);
        assertTrue(fragmentShown() instanceof TutorialFragment);
        click(R.id.nav_team_condition);
        assertTrue(fragmentShown().getArguments().getString("param2").endsWith("/pages/rule"));
        click(R.id.nav_transport);
        assertTrue(fragmentShown().getArguments().getString("param2").endsWith("/pages/howto"));
        click(R.id.nav_send_code);
        waitFor(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 0);
        click(R.id.nav_clip);
        assertEquals(TVCDialog.class.getName(), nextStarted().getComponent().getClassName());
        click(R.id.nav_holo);
        assertEquals(HologramMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Writing 0 to announce/value blocks the winner page with the not-yet dialog; the wait on
     * ApiHelper.announce makes sure the app has read the value before the tap.
     */
    @Test
    public void beforeTheFirstAnnouncementTheWinnerPageIsBlocked() {
        FirebaseDatabase.getInstance().getReference("summer2018").child("announce").child("value").setValue(0);
        try {
            open("0812345678");
            waitFor(() -> ApiHelper.announce == 0);
            click(R.id.nav_check_winner);
            assertTrue(latestDialogIs(DialogNotYetAnnounce.class));
        } finally {
            FirebaseDatabase.getInstance().getReference("summer2018").child("announce").child("value").setValue(1);
        }
    }


    /**
     * Writing announce makes the app check this number and open the detail screen with type 1. A
     * repeated write checks again but must start nothing with a component, shown by draining every
     * queued start after a one-second wait.
     */
    @Test
    public void aWinnerIsShownTheDetailScreenOnceAnAnnouncementChanges() {
        open("0811111111");
        FirebaseDatabase.getInstance().getReference("summer2018").child("announce").child("value").setValue(1);
        Intent detail = nextStarted();
        assertEquals(CheckWinnerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("response_reward").contains("\"type\":\"1\""));
        int checks = server.requests.get("/api/checkWinner").size();
        FirebaseDatabase.getInstance().getReference("summer2018").child("announce").child("value").setValue(1);
        waitFor(() -> server.requests.get("/api/checkWinner").size() > checks);
        long answered = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > answered);
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertTrue("the same prize is shown once", next.getComponent() == null);
        }
    }

    /**
     * With active set to 2, choosing a reward shows the end overlay and leaves the code fields
     * hidden.
     */
    @Test
    public void anEndedCampaignShowsItsOverlayInsteadOfTheCodeFields() {
        FirebaseDatabase.getInstance().getReference("summer2018").child("active").child("value").setValue(2);
        try {
            open("0812345678");
            waitFor(() -> ApiHelper.active == 2);
            click(R.id.ivReward1);
            assertEquals(View.VISIBLE, main.findViewById(R.id.svEndCampaign).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.llRootSendCode).getVisibility());
        } finally {
            FirebaseDatabase.getInstance().getReference("summer2018").child("active").child("value").setValue(1);
        }
    }

    /**
     * The reward broadcast both selects prize 2 and marks the following send with param1 HOLO.
     */
    @Test
    public void theRewardBroadcastSelectsThatRewardAndMarksTheSendAsHolo() {
        open("0812345678");
        main.sendBroadcast(new Intent(Constants.ACTION_REWARD_MAIN).putExtra("reward", 2));
        waitFor(() -> main.findViewById(R.id.llRootSendCode).getVisibility() == View.VISIBLE);
        LinearLayout rows = (LinearLayout) main.findViewById(R.id.llContainerSendCode);
        ((EditText) rows.getChildAt(0).findViewById(R.id.edtCode)).setText("F6G7H8J9K1");
        click(R.id.btnSendCodeNew);
        waitFor(() -> server.requests.containsKey("/api/sendCode"));
        assertEquals("2", server.requests.get("/api/sendCode").get(0).get("prize"));
        assertEquals("HOLO", server.requests.get("/api/sendCode").get(0).get("param1"));
    }
}
