package com.adapter.est;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adapter.est.API.ApiHelper;
import com.adapter.est.Activity.MainActivity;
import com.adapter.est.Activity.SplashScreenActivity;
import com.adapter.est.BaseObject.ShareData;
import com.adapter.est.BaseObject.SharePreferenceManager;
import com.adapter.est.Dialog.DialogBan;
import com.adapter.est.Dialog.DialogSendCodeSuccess;
import com.adapter.est.Dialog.DialogWarningTelephoneNumber;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    MainActivity main;

    @Before
    public void readConfiguration() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        nextStarted();
        SharePreferenceManager.save("key_show_tutorial_summer", true);
        ShareData.getInstance().setTelephone("");
    }

    MainActivity open(String telephone) {
        ShareData.getInstance().setTelephone(telephone);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.rlRootView).getVisibility() == View.VISIBLE);
        return main;
    }

    void click(int id) {
        main.findViewById(id).performClick();
        waitFor(() -> true);
    }

    static boolean latestDialogIs(Class<?> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && type.isInstance(dialog) && dialog.isShowing();
    }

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
    }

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
    }

    @Test
    public void eachSentCodeIsMarkedInItsRow() {
        open("0812345678");
        click(R.id.ivReward3);
        waitFor(() -> main.findViewById(R.id.llRootSendCode).getVisibility() == View.VISIBLE);
        click(R.id.btnSendCodeMore);
        LinearLayout rows = (LinearLayout) main.findViewById(R.id.llContainerSendCode);
        assertEquals(10, rows.getChildCount());
        String[] codes = {"A1B2C3D4E5", "NOSUCHCODE"};
        for (int i = 0; i < codes.length; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.edtCode)).setText(codes[i]);
        }
        click(R.id.btnSendCodeNew);
        waitFor(() -> server.requests.containsKey("/api/sendCode"));
        assertEquals("A1B2C3D4E5|NOSUCHCODE", server.requests.get("/api/sendCode").get(0).get("code"));
        assertEquals("3", server.requests.get("/api/sendCode").get(0).get("prize"));
        waitFor(() -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.flCodeFail).getVisibility() == View.VISIBLE);
        assertEquals("รหัสที่ส่งมาไม่ถูกต้อง", ((TextView) rows.getChildAt(0).findViewById(R.id.tvErrorCode)).getText().toString());
        assertEquals("NOSUCHCODE", ((EditText) rows.getChildAt(0).findViewById(R.id.edtCodeWrong)).getText().toString());
        waitFor(() -> latestDialogIs(DialogSendCodeSuccess.class));
    }
}
