/*
 * Exercises the hologram feature in Robolectric: the selection page with its rules card, tutorial
 * and choice buttons, then the Unity host screen with its model grid, downloads and game-data
 * calls. Unity's side is played by invoking the activity's String-taking methods through
 * reflection. What the activity sends to Unity is read back from the static UnityPlayer.messages
 * list. Network effects are checked in server.requests, which maps each request path to the
 * parameter maps of its requests in arrival order.
 */
package com.adapter.est;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridLayout;

import com.adapter.est.API.ApiHelper;
import com.adapter.est.Activity.MainActivity;
import com.adapter.est.BaseObject.SharePreferenceManager;
import com.adapter.est.hologram.activity.HologramMainActivity;
import com.adapter.est.hologram.activity.ModelSelectionActivity;
import com.adapter.est.hologram.activity.UnityPlayerActivity;
import com.adapter.est.hologram.api.EstHoloApi;
import com.adapter.est.hologram.api.GameSaveDataService;
import com.adapter.est.hologram.api.GameStartDataService;
import com.adapter.est.hologram.api.GameUpdateStatusService;
import com.adapter.est.hologram.config.ARUrls;
import com.adapter.est.hologram.model.GameSaveDataRequest;
import com.adapter.est.hologram.model.GameSaveDataResponse;
import com.adapter.est.hologram.model.GameStartDataResponse;
import com.adapter.est.hologram.model.GameUpdateStatusRequest;
import com.adapter.est.hologram.model.GameUpdateStatusResponse;
import com.adapter.est.hologram.net.MediaDownloader;
import com.adapter.est.hologram.util.FileUtil;
import com.adapter.est.hologram.view.LoadingView;
import com.adapter.est.hologram.view.ModelButton;
import com.adapter.est.hologram.view.TutorialView;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HologramTest extends OnMainScreen {

    /**
     * Returns the root layout's last child when it is a TutorialView and null otherwise; callers
     * use the result without a null check, so a page lacking the tutorial fails with a
     * NullPointerException.
     */
    private static TutorialView tutorial(HologramMainActivity screen) {
        ViewGroup root = (ViewGroup) screen.findViewById(R.id.rloHologramMain);
        View last = root.getChildAt(root.getChildCount() - 1);
        return last instanceof TutorialView ? (TutorialView) last : null;
    }

    /**
     * Spans two launches. On the first, the rules show, then after agreement the tutorial with its
     * page loaded, and the buttons start UnityPlayerActivity with their hologramType. The second
     * launch shows neither rules nor tutorial, so that state has to outlive the first instance.
     */
    @Test
    public void theSelectPageShowsTheRulesThenTheTutorialOnceAndOpensEachChoice() {
        HologramMainActivity first = launch(HologramMainActivity.class);
        View rules = first.findViewById(R.id.userAgreementView);
        assertEquals(View.VISIBLE, rules.getVisibility());
        first.findViewById(R.id.btnCheckMark).performClick();
        waitFor(() -> rules.getVisibility() == View.GONE);
        TutorialView shown = tutorial(first);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertTrue(shadowOf((WebView) shown.findViewById(R.id.wbvTutorial)).getLastLoadedUrl().endsWith("/pages/holo_tutorial"));

        first.findViewById(R.id.btnHoloBand).performClick();
        Intent band = nextStarted();
        assertEquals(UnityPlayerActivity.class.getName(), band.getComponent().getClassName());
        assertEquals("got7", band.getStringExtra("hologramType"));
        first.findViewById(R.id.btnHoloVehicles).performClick();
        assertEquals("vehicles", nextStarted().getStringExtra("hologramType"));

        HologramMainActivity again = launch(HologramMainActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.userAgreementView).getVisibility());
        assertEquals(View.GONE, tutorial(again).getVisibility());
        again.findViewById(R.id.btnHoloPrize).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.sendCodeOptionsView).getVisibility());
        // Choosing the second prize option starts MainActivity with reward 2 and finishes this
        // page.
        again.findViewById(R.id.btnPrize2).performClick();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra("reward", 0));
        assertTrue(again.isFinishing());
    }

    /**
     * Checks that overlays swallow touches: a window-level tap at the band button's centre under
     * the rules card starts nothing, and the rules' close button finishes the whole page.
     */
    @Test
    public void closingTheRulesClosesTheSelectPage() {
        HologramMainActivity screen = launch(HologramMainActivity.class);
        // a tap on the rules card does not reach the BAND button beneath it
        tapOn(screen, R.id.btnHoloBand);
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.userAgreementView).findViewById(R.id.btnClosePopup).performClick();
        assertTrue(screen.isFinishing());

        // nor does a tap on the prize options reach the page's Close beneath them
        HologramMainActivity agreed = launch(HologramMainActivity.class);
        // Agreeing in one instance lets the next launch open without the rules card, so the prize
        // overlay can be tested alone.
        agreed.findViewById(R.id.btnCheckMark).performClick();
        waitFor(() -> agreed.findViewById(R.id.userAgreementView).getVisibility() == View.GONE);
        HologramMainActivity again = launch(HologramMainActivity.class);
        again.findViewById(R.id.btnHoloPrize).performClick();
        tapOn(again, R.id.btnHoloClose);
        assertFalse(again.isFinishing());
    }

    /**
     * Taps the centre of a view the way a finger would, sending DOWN then UP through the decor
     * view so normal hit testing picks the receiver; the view only supplies a position. At window
     * coordinates (40, 300) with a 200 by 100 size, the tap lands at (140, 350). The two
     * always-true waits bracket this: one comes before the size and position are read, the other
     * before the caller asserts.
     */
    private void tapOn(HologramMainActivity screen, int id) {
        waitFor(() -> true);
        int[] at = new int[2];
        View beneath = screen.findViewById(id);
        beneath.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    at[0] + beneath.getWidth() / 2f, at[1] + beneath.getHeight() / 2f, 0));
        }
        waitFor(() -> true);
    }

    /**
     * The hologramType extra may be null, as the last test uses. Clearing the static message list
     * first keeps messages from earlier launches out of this test's checks.
     */
    private UnityPlayerActivity unity(String type) {
        UnityPlayer.messages.clear();
        UnityPlayerActivity upa = launch(UnityPlayerActivity.class, new Intent().putExtra("hologramType", type));
        waitFor(() -> server.requests.containsKey("/holo/gameStartData"));
        return upa;
    }

    /**
     * Joins elements 1 and 2 of each message with a space and drops element 0, so the pair
     * ChangeModelButton and video_2 reads "ChangeModelButton video_2".
     */
    private static List<String> messages() {
        List<String> all = new ArrayList<>();
        for (String[] message : UnityPlayer.messages) {
            all.add(message[1] + " " + message[2]);
        }
        return all;
    }

    /**
     * getDeclaredMethod finds only methods declared on UnityPlayerActivity itself, and
     * setAccessible lets non-public ones be called; an exception thrown inside arrives wrapped in
     * InvocationTargetException.
     */
    private static Object callAsUnity(UnityPlayerActivity upa, String method, String param) throws Exception {
        Method call = UnityPlayerActivity.class.getDeclaredMethod(method, String.class);
        call.setAccessible(true);
        return call.invoke(upa, param);
    }

    @Test
    public void aBandModelIsDownloadedOnceThenLoadedAndItsGameSaved() throws Exception {
        File zip = new File(FileUtil.getExternalFolder("estholo"), "jackson_set01.zip");
        // Deleting the zip first makes the tap below really download, whatever an earlier run left
        // in the folder.
        zip.delete();
        UnityPlayerActivity upa = unity("got7");
        GridLayout band = (GridLayout) upa.findViewById(R.id.gloBand);
        assertEquals(View.VISIBLE, band.getVisibility());
        band.getChildAt(1).findViewById(R.id.btnModel).performClick();
        waitFor(() -> messages().contains("ChangeModelButton video_2"));
        assertTrue(zip.length() > 0);
        assertTrue(messages().contains("LoadModelFromResource {\"path\":\"estholo\\/jackson_set01.zip\",\"name\":\"jackson_set01\"}"));

        // Counting the zip's requests after the first load lets the second tap be shown to add
        // none; the wait counts two ChangeModelButton messages because the first stays in the
        // list.
        int downloads = server.requests.get("/assets/android/jackson_set01.zip").size();
        band.getChildAt(1).findViewById(R.id.btnModel).performClick();
        waitFor(() -> messages().stream().filter(m -> m.equals("ChangeModelButton video_2")).count() == 2);
        assertEquals(downloads, server.requests.get("/assets/android/jackson_set01.zip").size());

        // The comma-separated fields map as the assertions show: the second, VDO, goes to param1;
        // the third, true, becomes Sound_Off in param3; and the model tapped earlier is reported
        // as clip 2.
        callAsUnity(upa, "unityUpdateGameData", "Front,VDO,true,12");
        waitFor(() -> server.requests.containsKey("/holo/gameSaveData"));
        Map<String, String> save = server.requests.get("/holo/gameSaveData").get(0);
        // The game id is G plus the number of start-data requests, e.g. G1 when only this launch
        // asked.
        assertEquals("G" + server.requests.get("/holo/gameStartData").size(), save.get("gid"));
        assertEquals("VDO", save.get("param1"));
        assertEquals("Sound_Off", save.get("param3"));
        assertEquals("2", save.get("clip"));
    }

    @Test
    public void aModelThatCannotBeDownloadedIsNotLoaded() {
        // The test relies on the download URL coming from the saved KEY_ASSET_ANDROID string, so
        // rewriting its path there sends the download to a path the server does not serve.
        SharePreferenceManager.save("KEY_ASSET_ANDROID", SharePreferenceManager.getData("KEY_ASSET_ANDROID")
                .replace("/assets/android/jb_set01.zip", "/gone/jb_set01.zip"));
        new File(FileUtil.getExternalFolder("estholo"), "jb_set01.zip").delete();
        UnityPlayerActivity upa = unity("got7");
        ((GridLayout) upa.findViewById(R.id.gloBand)).getChildAt(2).findViewById(R.id.btnModel).performClick();
        // At least two requests to the dead path, then a further second of wall-clock time, give a
        // stray load message time to appear before the negative check, which prints the whole list
        // if it fails.
        waitFor(() -> server.requests.containsKey("/gone/jb_set01.zip") && server.requests.get("/gone/jb_set01.zip").size() >= 2);
        long done = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > done);
        assertFalse(messages().toString(), messages().toString().contains("jb_set01"));
    }

    /**
     * Downloads a model whole, cuts the file to half and downloads again. The second run must end
     * with the original bytes after exactly two more requests, named in the assertion message as
     * the size and then the rest. Half is integer division, so 1001 bytes keep 500.
     */
    @Test
    public void aCutDownloadResumesWithTheMissingBytesAlone() throws Exception {
        String url = ARUrls.getUrlFromName(ARUrls.SIZE_NORMAL, "mark_set01");
        File zip = new File(FileUtil.getExternalFolder("estholo"), "mark_set01.zip");
        zip.delete();
        new MediaDownloader(FileUtil.getExternalFolder("estholo")).download(url, 0);
        byte[] whole = Files.readAllBytes(zip.toPath());
        Files.write(zip.toPath(), Arrays.copyOf(whole, whole.length / 2));
        String path = "/assets/android/mark_set01.zip";
        int asked = server.requests.get(path).size();
        new MediaDownloader(FileUtil.getExternalFolder("estholo")).download(url, 0);
        assertArrayEquals(whole, Files.readAllBytes(zip.toPath()));
        assertEquals("the size, then the rest", asked + 2, server.requests.get(path).size());
    }

    @Test
    public void gameAnswersThatAreNotJsonAreFailures() {
        List<String> failed = new CopyOnWriteArrayList<>();
        // The chained assignment gives all three game URLs one value, URL_API_STAT with /api/stat
        // swapped for /gone. Each service must then report through onFailure, and the wait ends
        // only at three failures.
        ApiHelper.api_gameStartData = ApiHelper.api_gameSaveData = ApiHelper.api_gameUpdateStatus
                = ApiHelper.URL_API_STAT.replace("/api/stat", "/gone");
        EstHoloApi.postGameStartData(RuntimeEnvironment.getApplication(), new GameStartDataService.GameStartDataCallback() {
            public void onSuccess(GameStartDataResponse data) {
            }

            public void onFailure(IOException e) {
                failed.add("start");
            }
        });
        EstHoloApi.postGameSaveData(RuntimeEnvironment.getApplication(), new GameSaveDataRequest(), new GameSaveDataService.GameSaveDataCallback() {
            public void onSuccess(GameSaveDataResponse data) {
            }

            public void onFailure(IOException e) {
                failed.add("save");
            }
        });
        EstHoloApi.postGameUpdateStatus(RuntimeEnvironment.getApplication(), new GameUpdateStatusRequest(), new GameUpdateStatusService.GameUpdateStatusCallback() {
            public void onSuccess(GameUpdateStatusResponse data) {
            }

            public void onFailure(IOException e) {
                failed.add("update");
            }
        });
        waitFor(() -> failed.size() == 3);
    }

    @Test
    public void carsLoadWithoutADownloadAndLockedModelsSaySo() throws Exception {
        UnityPlayerActivity upa = unity("vehicles");
        assertEquals(View.VISIBLE, upa.findViewById(R.id.gloPrize).getVisibility());
        upa.findViewById(R.id.btnAtiv).performClick();
        waitFor(() -> messages().contains("ChangeModelButton car_2"));
        // Unlike a band model, the car's load message has only a name, with no path.
        assertTrue(messages().contains("LoadModelFromResource {\"name\":\"ativ\"}"));
        callAsUnity(upa, "unityUpdateGameData", "Rear,Photo,false,0");
        waitFor(() -> server.requests.containsKey("/holo/gameSaveData"));
        assertEquals("16", server.requests.get("/holo/gameSaveData").get(0).get("clip"));

        // Checking child 6 as well shows the lock applies to child 7 and not to its neighbour.
        ModelButton locked = (ModelButton) ((GridLayout) upa.findViewById(R.id.gloBand)).getChildAt(7);
        assertTrue(locked.isLocked());
        assertFalse(((ModelButton) ((GridLayout) upa.findViewById(R.id.gloBand)).getChildAt(6)).isLocked());
        locked.findViewById(R.id.btnModel).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void unityCallbacksKeepMuteHideLoadingAndBackClosesBothScreens() throws Exception {
        UnityPlayerActivity upa = unity(null);
        View loading = null;
        // The LoadingView is found by type among the children of the band grid's grandparent; with
        // several, the last wins, and with none the visibility check throws.
        ViewGroup unityView = (ViewGroup) upa.findViewById(R.id.gloBand).getParent().getParent();
        for (int i = 0; i < unityView.getChildCount(); i++) {
            if (unityView.getChildAt(i) instanceof LoadingView) {
                loading = unityView.getChildAt(i);
            }
        }
        assertEquals(View.VISIBLE, loading.getVisibility());
        // After mute is set and unityStart runs, Unity has been sent the initial mute state and
        // the est-hologram preferences hold muted as true.
        callAsUnity(upa, "unitySetMuted", "true");
        callAsUnity(upa, "unityStart", "");
        assertTrue(messages().contains("AndroidSetInitialMuted true"));
        SharedPreferences pref = upa.getSharedPreferences("est-hologram", 0);
        assertTrue(pref.getBoolean("muted", false));

        upa.setLoadingFinished("");
        View shown = loading;
        waitFor(() -> shown.getVisibility() == View.GONE);

        // The chooser is already running when back is pressed on the Unity screen, and both are
        // expected to finish.
        ModelSelectionActivity chooser = launch(ModelSelectionActivity.class);
        upa.onBackPressed();
        waitFor(chooser::isFinishing);
        assertTrue(upa.isFinishing());
    }
}
