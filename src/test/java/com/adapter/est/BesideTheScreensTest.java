/*
 * Robolectric tests, built on OnMainScreen's helpers, for work that comes from outside the
 * screens. They cover a push message service showing a custom toast, a simulated GPS fix sent with
 * entered codes, a phone number saved and read back by a new main screen, and a denied storage
 * permission posted on EventBus. Singletons are reset by reflection where a test needs a fresh
 * process.
 */
package com.adapter.est;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.est.Activity.MainActivity;
import com.adapter.est.BaseObject.ShareData;
import com.adapter.est.EventBus.onRequestPermissionEvent;
import com.adapter.est.Helper.GetLocationHelper;
import com.adapter.est.Helper.MyFirebaseMessagingService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Push messages, location fixes and the permission chain. */
public class BesideTheScreensTest extends OnMainScreen {

    /**
     * Collects isAllowStorage from each posted permission event while this test is registered.
     */
    private final List<Boolean> storageEvents = new ArrayList<>();

    @Subscribe
    public void onEvent(onRequestPermissionEvent event) {
        storageEvents.add(event.isAllowStorage);
    }

    @Test
    public void aPushedMessageShowsItsBodyInTheToast() {
        open("0812345678");
        Intent message = new Intent(RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class)
                .putExtra("notification", "New round").putExtra("body", "Round 2 winners are out");
        // Runs the service's start command with the message intent as start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        // The title view holds "est" rather than the notification text, while the body view holds
        // the message body.
        assertEquals("est", ((TextView) toast.getView().findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Round 2 winners are out", ((TextView) toast.getView().findViewById(R.id.tvBody)).getText().toString());
        // a data-only message, with no notification payload
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtra("body", "Round 3 is open"))
                .create().startCommand(0, 2);
        // The first toast stays the latest until another is shown, so the wait compares the toast
        // objects.
        waitFor(() -> ShadowToast.getLatestToast() != toast);
        assertEquals("Round 3 is open", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvBody)).getText().toString());
    }

    @Test
    public void aLocationFixReachesTheServerWithTheSentCodes() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // a new process, started with the location permission already granted
        Field instance = GetLocationHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static instance makes the helper be built again after the permission is
        // granted.
        instance.set(null, null);
        open("0812345678");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(13.7563);
        fix.setLongitude(100.5018);
        fix.setTime(System.currentTimeMillis());
        // The fix is simulated before a code is sent, so the helper has a location to report.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        click(R.id.ivReward1);
        waitFor(() -> main.findViewById(R.id.llRootSendCode).getVisibility() == android.view.View.VISIBLE);
        LinearLayout rows = (LinearLayout) main.findViewById(R.id.llContainerSendCode);
        ((EditText) rows.getChildAt(0).findViewById(R.id.edtCode)).setText("W3X4Y5Z6A7");
        click(R.id.btnSendCodeNew);
        waitFor(() -> server.requests.containsKey("/api/sendCode"));
        Map<String, String> sent = server.requests.get("/api/sendCode").get(0);
        // The coordinates arrive as the form fields lat and long, as strings.
        assertEquals("13.7563", sent.get("lat"));
        assertEquals("100.5018", sent.get("long"));
        // Cleared again so a later test does not get a helper holding this fix.
        instance.set(null, null);
    }

    @Test
    public void aSavedNumberIsReadBackFromItsFileOnTheNextStart() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        open("");
        click(R.id.flAddTel);
        ((EditText) main.findViewById(R.id.edtTel)).setText("0912345678");
        click(R.id.btnSaveTel);

        // Clearing the in-memory number makes the new screen take it from the saved file.
        ShareData.getInstance().setTelephone("");
        MainActivity next = launch(MainActivity.class);
        // The number must show in the completed field of the second main screen.
        waitFor(() -> "0912345678".equals(((TextView) next.findViewById(R.id.edtTelCompleted)).getText().toString()));
    }

    @Test
    public void aDeniedStoragePermissionIsPostedAsNotAllowed() {
        EventBus.getDefault().register(this);
        try {
            open("");
            // Opening the main screen with no storage grant asks first for WRITE_EXTERNAL_STORAGE.
            ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
            main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED});
            // Exactly one event was posted, with isAllowStorage false.
            assertEquals("[false]", storageEvents.toString());
            // the chain goes on to the next permission
            assertNotEquals(request.requestCode, shadowOf(main).getLastRequestedPermission().requestCode);
        } finally {
            // Unregistered in finally so a failing assertion does not leave this test subscribed
            // to the shared bus.
            EventBus.getDefault().unregister(this);
        }
    }
}
