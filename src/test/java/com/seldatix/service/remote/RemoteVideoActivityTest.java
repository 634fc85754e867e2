/*
 * Checks the video call screen of the remote orders, once with a working engine key and once with
 * the empty setting the manifest ships. The first test writes a random app ID and sign into the
 * manifest meta-data and logs in through the login screen. It then starts the call from the list's
 * single paid video order and waits for the room and both streams to run. Finally it hangs up and
 * proves the engine was destroyed. The second test starts the screen directly and expects the
 * engine's creation error in the status.
 */
package com.seldatix.service.remote;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.login.LoginActivity;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.zego.zegoexpress.ZegoExpressEngine;
import com.zego.zegoexpress.constants.ZegoScenario;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.security.SecureRandom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteVideoActivityTest {

    /**
     * Seeds one user, one expert and one paid video order (orderType 1, orderStatus 4, isPayed 1),
     * so the list shows a single row whose call button is under test.
     */
    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\"}],"
            + "\"specialists\": [{\"id\": \"601\", \"name\": \"刘医生\", \"consultPrice\": 30.0, \"videoPrice\": 80.0, \"groupId\": \"2001\"}],"
            + "\"remoteOrders\": [{\"id\": \"9102\", \"orderNo\": \"YC201912030900009102\", \"orderType\": 1, \"orderStatus\": 4,"
            + " \"userId\": \"1\", \"olamanId\": 501, \"specialistId\": \"601\", \"specialistName\": \"刘医生\","
            + " \"createdTime\": \"2019-12-03 09:00:00\", \"total\": 80.0, \"isPayed\": 1, \"isComments\": 0, \"complaintStatus\": 0}]}");

    private final Application app = RuntimeEnvironment.getApplication();

    /** Logs in through the login screen, as the user does (it stores the token and the user's id). */
    private void logIn() throws InterruptedException {
        // setup() creates, starts and resumes the login screen before its fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("123456");
        login.findViewById(R.id.login_iv).performClick();
        // Login completes asynchronously; the stored userId becoming "1" marks that the server's
        // answer was handled.
        ServerRule.awaitMain(() -> "1".equals(SPUtils.get(app, "userId", "")));
    }

    /** Clicks 视频通话 on the order in the remote orders list and returns the screen it starts. */
    private Intent videoCallFromList() throws InterruptedException {
        RemoteOrderListActivity list = Robolectric.buildActivity(RemoteOrderListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.activity_service_evaluation_rv);
        // The list fills from the server asynchronously, so row 0 must exist before its call
        // button is clicked.
        ServerRule.awaitMain(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_order_tonghua_tv).performClick();
        // Returns the Intent the list started, not an activity; the caller builds the activity
        // from it so that it carries the order's extras.
        return shadowOf(list).getNextStartedActivity();
    }

    /** Fills the engine's setting (manifest meta-data, shipped empty) with the app ID and sign of whoever runs it. */
    private void setEngineKey(String appID, String appSign) {
        // Writes into Robolectric's package info for this app, so the engine reads these values as
        // if the manifest held them; the Bundle is changed in place.
        Bundle setting = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        setting.putString("ZEGO_APP_ID", appID);
        setting.putString("ZEGO_APP_SIGN", appSign);
    }

    @Test
    public void callWithTheExpertConnectsPublishesPlaysAndHangsUp() throws Exception {
        SecureRandom random = new SecureRandom();
        StringBuilder sign = new StringBuilder();
        for (int i = 0; i < 64; i++) sign.append(Character.forDigit(random.nextInt(16), 16));
        // nextInt(Integer.MAX_VALUE) is at most Integer.MAX_VALUE - 1, so adding 1 never overflows
        // and the app ID is never 0; the sign is 64 random hex digits.
        setEngineKey(String.valueOf(1 + random.nextInt(Integer.MAX_VALUE)), sign.toString());
        logIn();

        Intent call = videoCallFromList();
        assertEquals(RemoteVideoActivity.class.getName(), call.getComponent().getClassName());
        // A controller is kept so that the activity can later be driven through pause, stop and
        // destroy.
        ActivityController<RemoteVideoActivity> controller = Robolectric.buildActivity(RemoteVideoActivity.class, call).setup();
        RemoteVideoActivity activity = controller.get();
        TextView status = activity.findViewById(R.id.remote_video_status_tv);
        // All three lines appear only after the room is joined and both streams are reported,
        // hence the wait.
        ServerRule.awaitMain(() -> status.getText().toString().equals("房间：已连接\n我的画面：推流中\n专家画面：拉流中"));

        activity.findViewById(R.id.remote_video_hangup_btn).performClick();
        ServerRule.awaitMain(activity::isFinishing);
        assertTrue(status.getText().toString().startsWith("房间：未连接"));
        // Destroying the activity is what must release the engine, and the check below relies on
        // it.
        controller.pause().stop().destroy();
        // the engine is gone: a new one is created, and without a key refused
        try {
            // App ID 0 with an empty sign is refused with 1001000 only when a fresh engine is
            // created; a normal return here is taken to mean the call's engine still existed.
            ZegoExpressEngine.createEngine(0, "", false, ZegoScenario.GENERAL, app, null);
            fail("the call's engine was not destroyed");
        } catch (RuntimeException e) {
            assertEquals("Create engine failed, errorCode = 1001000", e.getMessage());
        }
    }

    @Test
    public void withTheShippedEmptySettingTheCallIsUnavailableAndHangsUp() {
        // Started directly with the extras the list would pass, with no login or key, so the
        // engine sees the empty meta-data.
        Intent call = new Intent(app, RemoteVideoActivity.class).putExtra("id", "9102").putExtra("specialId", "601");
        RemoteVideoActivity activity = Robolectric.buildActivity(RemoteVideoActivity.class, call).setup().get();
        // The engine's error text follows a fixed prefix, so the screen reports the call as
        // unavailable instead of crashing.
        assertEquals("视频通话不可用：Create engine failed, errorCode = 1001000",
                ((TextView) activity.findViewById(R.id.remote_video_status_tv)).getText().toString());
        activity.findViewById(R.id.remote_video_hangup_btn).performClick();
        // With no engine there is nothing to wait for, so hanging up finishes the screen at once.
        assertTrue(activity.isFinishing());
    }
}
