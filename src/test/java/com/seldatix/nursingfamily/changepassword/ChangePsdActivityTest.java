/*
 * Walks a password change from login to logout through the real screens: LoginActivity, the Mine
 * tab of HomeActivity, then ChangePsdActivity. Robolectric only records started intents, so each
 * next screen is built from the intent the previous one started. The final dialog is built in code
 * without resource ids, so its confirm button is found by searching its views.
 */
package com.seldatix.nursingfamily.changepassword;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.home.HomeActivity;
import com.seldatix.nursingfamily.login.LoginActivity;
import com.seldatix.nursingfamily.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePsdActivityTest {

    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"CS20190001\"]}], \"devices\": [{\"id\": \"101\", \"deviceNo\": \"CS20190001\", \"deviceType\": \"9\"}]}");

    private static Intent awaitNext(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda hand the intent out, since a lambda cannot assign a
        // local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the value must be kept from the
        // call that finds it.
        ServerRule.awaitMain(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The confirm button of a dialog built in code. */
    private static Button button(View view) {
        // Depth-first: the first Button found in layout order is returned, and null when the tree
        // has none.
        if (view instanceof Button) return (Button) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button b = button(((ViewGroup) view).getChildAt(i));
            if (b != null) return b;
        }
        return null;
    }

    /** Logged in, Mine tab → change password: the server keeps the new one and the app goes back to the login screen. */
    @Test
    public void newPasswordIsStoredAndTheUserLogsInAgain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone_et, "13800000001");
        type(login, R.id.login_password_et, "123456");
        login.findViewById(R.id.login_iv).performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, awaitNext(login)).setup().get();
        home.findViewById(R.id.home_mine_rb).performClick();
        // The Mine tab's views appear after the fragment is shown, so the test waits for the item
        // to exist.
        ServerRule.awaitMain(() -> home.findViewById(R.id.mine_change_password_it) != null);
        home.findViewById(R.id.mine_change_password_it).performClick();
        ChangePsdActivity change = Robolectric.buildActivity(ChangePsdActivity.class, awaitNext(home)).setup().get();

        type(change, R.id.change_old_password_et, "123456");
        type(change, R.id.change_password_et, "654321");
        type(change, R.id.change_renew_password_et, "654321");
        change.findViewById(R.id.change_confirm_iv).performClick();
        // Waiting for a showing dialog gives the change request time to be answered.
        ServerRule.awaitMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        // The dialog's first Button is taken as its confirm button.
        button(done.getWindow().getDecorView()).performClick();

        // Confirming must lead back to the login screen.
        assertEquals(LoginActivity.class.getName(), awaitNext(change).getComponent().getClassName());
        // The server now holds 654321 for the user.
        assertEquals("654321", rule.server().user("13800000001").get("password").getAsString());
    }
}
