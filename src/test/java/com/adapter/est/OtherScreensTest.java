/*
 * Covers the remaining screens, each launched directly or reached through MainActivity:
 * announcements, the winner check and its detail page, the first-run tutorial, the clip player,
 * and the send-code and holo activities. The detail page is fed a JSON reward string through the
 * response_reward extra, so its images can be checked for any result without the server.
 */
package com.adapter.est;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adapter.est.API.ApiHelper;
import com.adapter.est.Activity.CheckWinnerDetailActivity;
import com.adapter.est.Activity.HoloActivity;
import com.adapter.est.Activity.MainActivity;
import com.adapter.est.Activity.SendCodeActivity;
import com.adapter.est.Activity.TVCDialog;
import com.adapter.est.Activity.WebViewActivity;
import com.adapter.est.BaseObject.ShareData;
import com.adapter.est.BaseObject.SharePreferenceManager;
import com.adapter.est.Dialog.DialogNotYetAnnounce;
import com.adapter.est.Dialog.DialogSendCodeSuccess;
import com.adapter.est.Dialog.DialogWarningTelephoneNumber;
import com.adapter.est.Fragment.TutorialFragment;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OtherScreensTest extends OnMainScreen {

    /**
     * Announcement images carry their state in the tag as the string true or false, and a not-yet
     * one is also tinted with a colour filter. Tapping an announced one starts WebViewActivity
     * with its page URL; the other raises the not-yet dialog.
     */
    @Test
    public void announcedEntriesOpenTheirPageAndTheOthersSayNotYet() {
        open("0812345678");
        click(R.id.nav_announcement);
        fragmentShown();
        waitFor(() -> "true".equals(main.findViewById(R.id.ivAnouncement1).getTag()));
        assertEquals("false", main.findViewById(R.id.ivAnouncement2).getTag().toString());
        assertTrue(((ImageView) main.findViewById(R.id.ivAnouncement2)).getColorFilter() != null);
        click(R.id.ivAnouncement1);
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/pages/announce1"));
        assertTrue(launch(WebViewActivity.class, page).findViewById(R.id.webView) != null);
        click(R.id.ivAnouncement2);
        assertTrue(latestDialogIs(DialogNotYetAnnounce.class));
    }

    /**
     * Enters a number and taps OK. A number starting 07 is expected to be refused with a dialog,
     * so the helper returns null there instead of taking a started intent that would not exist.
     */
    private Intent checkWinner(String telephone) {
        EditText field = (EditText) main.findViewById(R.id.edtCheckWinnerTel);
        field.setText(telephone);
        assertTrue(main.findViewById(R.id.btnOk).isEnabled());
        click(R.id.btnOk);
        return telephone.startsWith("07") ? null : nextStarted();
    }

    @Test
    public void checkWinnerShowsAWinnerANonWinnerAndRejectsAWrongPrefix() {
        open("0812345678");
        click(R.id.nav_check_winner);
        fragmentShown();
        checkWinner("0712345678");
        assertTrue(latestDialogIs(DialogWarningTelephoneNumber.class));

        CheckWinnerDetailActivity winner = launch(CheckWinnerDetailActivity.class, checkWinner("0822222222"));
        assertEquals(R.drawable.value_reward_toyota, shownImage(winner));
        assertEquals("F6G7H8J9K1", ((TextView) winner.findViewById(R.id.tvCode)).getText().toString());
        assertEquals("Round 1", ((TextView) winner.findViewById(R.id.tvAnnouncementNum)).getText().toString());
        assertEquals("15 July 2018", ((TextView) winner.findViewById(R.id.tvAnnouncementDate)).getText().toString());
        assertEquals("0822222222", ((TextView) winner.findViewById(R.id.edtTelCompleted)).getText().toString());

        CheckWinnerDetailActivity other = launch(CheckWinnerDetailActivity.class, checkWinner("0812345678"));
        assertEquals(R.drawable.value_reward_missing, shownImage(other));
        assertEquals("0812345678", ((TextView) other.findViewById(R.id.edtTelCompleted)).getText().toString());
        other.findViewById(R.id.cvAnnouncement).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
        assertTrue(other.isFinishing());

        // an answer that comes once the page is left is dropped
        int asked = server.requests.get("/api/checkWinner").size();
        ((EditText) main.findViewById(R.id.edtCheckWinnerTel)).setText("0822222222");
        // OK is tapped with back straight after, so the server's answer arrives once the page is
        // gone and must start no detail screen.
        waitFor(() -> true);
        main.findViewById(R.id.btnOk).performClick();
        main.onBackPressed();
        waitFor(() -> server.requests.get("/api/checkWinner").size() > asked);
        long answered = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > answered);
        assertFalse(started(main, CheckWinnerDetailActivity.class));
    }

    /**
     * Returns the drawable resource the background ImageView was created from, as recorded by the
     * Robolectric shadow.
     */
    private static int shownImage(Activity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.ivBg)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Builds the response_reward JSON the detail page reads, varying only result and type; winner
     * with type 3 gives the third prize image.
     */
    private int detailImage(String result, String type) {
        Intent intent = new Intent().putExtra("response_reward",
                "{\"result\":\"" + result + "\",\"type\":\"" + type + "\",\"mobile\":\"0811111111\",\"round\":\"2\"}");
        return shownImage(launch(CheckWinnerDetailActivity.class, intent));
    }

    @Test
    public void theDetailScreenShowsEachPrizeAndTheCampaignEnd() {
        assertEquals(R.drawable.value_reward_got7, detailImage("winner", "1"));
        assertEquals(R.drawable.value_reward_toyota, detailImage("winner", "2"));
        assertEquals(R.drawable.value_reward_yamaha, detailImage("winner", "3"));
        assertEquals(R.drawable.value_reward_photobook, detailImage("winner", "4"));
        // Saving active as 2 makes a non-winner see the end-of-campaign image instead of the
        // missing-reward one shown earlier.
        SharePreferenceManager.save("active", 2);
        assertEquals(R.drawable.check_winner_detail_end_campaign, detailImage("notwinner", ""));
    }

    /**
     * With the shown flag false, opening shows the three-page tutorial. On the last page the third
     * dot is selected and skip is visible; skip pops the tutorial and saves the flag as true.
     */
    @Test
    public void theFirstRunTutorialPagesAndIsSkipped() {
        SharePreferenceManager.save("key_show_tutorial_summer", false);
        open("0812345678");
        assertTrue(fragmentShown() instanceof TutorialFragment);
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        waitFor(() -> true);
        LinearLayout dots = (LinearLayout) main.findViewById(R.id.llIndicator);
        assertEquals(R.drawable.badge_circle_selector, shadowOf(((ImageView) dots.getChildAt(2)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnSkip).getVisibility());
        click(R.id.btnSkip);
        waitFor(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertTrue(SharePreferenceManager.getDataBoolean("key_show_tutorial_summer"));
    }

    @Test
    public void theClipAsksThePlayerForTheConfiguredVideo() {
        // The video id comes from ApiHelper.URL_API_YOUTUBE_LINK, so setting it before launch
        // decides what the player is asked for.
        ApiHelper.URL_API_YOUTUBE_LINK = "estClip2018";
        TVCDialog clip = launch(TVCDialog.class);
        waitFor(() -> "estClip2018".equals(((YouTubePlayerView) clip.findViewById(R.id.youtube_view)).getVideoId()));
        clip.findViewById(R.id.bt_close).performClick();
        assertTrue(clip.isFinishing());
    }

    @Test
    public void sendCodeActivitySendsCodesAndShowsItsSuccessDialog() {
        ShareData.getInstance().setTelephone("0812345678");
        // SendCodeActivity takes its prize from the select_reward extra and the number from
        // ShareData.
        SendCodeActivity screen = launch(SendCodeActivity.class, new Intent().putExtra("select_reward", "select_toyota"));
        LinearLayout rows = (LinearLayout) screen.findViewById(R.id.llContainerSendCode);
        ((EditText) rows.getChildAt(0).findViewById(R.id.edtCode)).setText("R7S8T9U1V2");
        screen.findViewById(R.id.btnSendCodeNew).performClick();
        waitFor(() -> latestDialogIs(DialogSendCodeSuccess.class));
        assertEquals("R7S8T9U1V2", server.requests.get("/api/sendCode").get(0).get("code"));
    }

    @Test
    public void holoActivityOpensMainActivityWithTheFirstReward() {
        HoloActivity holo = launch(HoloActivity.class);
        holo.findViewById(R.id.btnSelectReward).performClick();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("reward", 0));
    }
}
