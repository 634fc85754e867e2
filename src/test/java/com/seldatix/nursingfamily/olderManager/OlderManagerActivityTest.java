/*
 * Robolectric test of OlderManagerActivity against the stub server, seeded with two users: user 1
 * owns elders 501 and 502, and user 2 owns 503. The test waits for the list to fill and checks
 * that only user 1's two elders appear. It then taps the first row and the toolbar's right text,
 * and reads the intents they start, including the extras the detail screen receives.
 */
package com.seldatix.nursingfamily.olderManager;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.addolder.AddOlderActivity;
import com.seldatix.nursingfamily.olddetail.OldDetailActivity;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.seldatix.nursingfamily.deviceselect.DeviceSelectActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OlderManagerActivityTest {

    /**
     * Only 501 carries an ID number and a birthday, which the detail intent must pass through; 502
     * has neither.
     */
    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\"},"
            + " {\"id\": \"2\", \"mobileNo\": \"13800000002\", \"password\": \"123456\"}],"
            + " \"elders\": [{\"oldmanId\": 501, \"oldName\": \"王建国\", \"homeId\": \"\", \"userId\": \"1\", \"oldIdCard\": \"110101194503120011\","
            + " \"birthday\": \"1945-03-12\"},"
            + " {\"oldmanId\": 502, \"oldName\": \"张秀兰\", \"homeId\": \"\", \"userId\": \"1\"},"
            + " {\"oldmanId\": 503, \"oldName\": \"赵德明\", \"homeId\": \"\", \"userId\": \"2\"}]}");

    /** The elders list (opened from the Mine tab) shows the user's elders; a row opens its detail (with the birthday the server
     * has), "add" the add screen. */
    @Test
    public void listsTheUsersEldersAndOpensDetailOrAdd() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        OlderManagerActivity activity = Robolectric.buildActivity(OlderManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OlderManagerActivity.class)).setup().get();
        RecyclerView elders = activity.findViewById(R.id.older_rv);
        // A count above zero means the server's answer has arrived; the next line checks that it
        // is exactly 2, so 503 is left out.
        ServerRule.awaitMain(() -> elders.getAdapter().getItemCount() > 0);
        assertEquals(2, elders.getAdapter().getItemCount());
        // row, from DeviceSelectActivityTest, gives the view bound at the given adapter position.
        assertEquals("张秀兰", ((TextView) row(elders, 1).findViewById(R.id.item_old_name_tv)).getText().toString());

        row(elders, 0).performClick();
        // The intent is read straight after the click, with no looper run, so the row starts the
        // detail screen synchronously.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OldDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("curOldId"));
        assertEquals("王建国", detail.getStringExtra("curOldName"));
        assertEquals("110101194503120011", detail.getStringExtra("idCard"));
        assertEquals("1945-03-12", detail.getStringExtra("userBirthday"));

        activity.findViewById(R.id.toolbar_right_tv).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddOlderActivity.class.getName(), add.getComponent().getClassName());
        // The add screen is opened with the string extra "more" set to "2".
        assertEquals("2", add.getStringExtra("more"));
    }
}
