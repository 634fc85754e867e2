/*
 * Checks that renaming the user on the profile screen reaches both the server and the screen. The
 * test stores a bearer token for the seeded user, starts UserInfoActivity with that user's id,
 * name and mobile number as extras, types a new name into the dialog that the name row opens, and
 * confirms. It then waits for the row to show the new name and reads the stored userName back from
 * the rule's server.
 */
package com.seldatix.nursingfamily.userinfo;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.IconTextClickLayout;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    /**
     * The one seeded user's mobile number is the key that the token and user lookups below are
     * called with.
     */
    @Rule
    public ServerRule rule = new ServerRule(
            "{\"users\": [{\"id\": \"7\", \"mobileNo\": \"13800000007\", \"password\": \"123456\", \"userName\": \"王芳\"}]}");

    @Test
    public void changedNameIsStoredByTheServerAndShown() throws Exception {
        // Stored before the activity is built, because setup runs its whole lifecycle at once and
        // the token must already be in place.
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000007"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("userId", "7").putExtra("username", "王芳").putExtra("mobileNo", "13800000007");
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();

        activity.findViewById(R.id.user_info_name_it).performClick();
        // The latest alert dialog is the one that the tap on the name row just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialog_username_et)).setText("李芳");
        dialog.findViewById(R.id.dialog_username_enter_btn).performClick();

        IconTextClickLayout name = activity.findViewById(R.id.user_info_name_it);
        // The row changes only after the server answers, so the test waits for it instead of
        // asserting at once.
        ServerRule.awaitMain(() -> "李芳".equals(name.getRightText()));
        assertEquals("李芳", rule.server().user("13800000007").get("userName").getAsString());
    }
}
