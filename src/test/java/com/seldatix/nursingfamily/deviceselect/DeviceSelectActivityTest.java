/*
 * Drives the first-login path end to end under Robolectric against the fake server that ServerRule
 * seeds. A user with no devices logs in, lands on the device-type list, picks the first type and
 * comes back from its add screen. The intent the login screen starts is fed into
 * DeviceSelectActivity, so the select screen gets exactly the extras login sends. The static row
 * helper, shared with the "more" test, lays a list out at a fixed phone size so its rows can be
 * read and clicked.
 */
package com.seldatix.nursingfamily.deviceselect;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.adddevice.AddDeviceActivity;
import com.seldatix.nursingfamily.home.HomeActivity;
import com.seldatix.nursingfamily.login.LoginActivity;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceSelectActivityTest {

    /**
     * Three device types are seeded but the test expects only two rows. The row labels also differ
     * from the seeded value fields, so the screen is expected to filter the types and give them
     * names of its own.
     */
    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"2\", \"mobileNo\": \"13800000002\", \"password\": \"123456\"}],"
            + " \"deviceTypes\": [{\"key\": \"csun_sleep\", \"value\": \"智能床垫\", \"code\": \"9\"},"
            + " {\"key\": \"xx_watch\", \"value\": \"智能手表\", \"code\": \"1\"}, {\"key\": \"television_TV\", \"value\": \"电视盒子\"}]}");

    /** The row at position of a list, laid out as on the screen. */
    public static View row(RecyclerView list, int position) {
        // findViewByPosition only finds children the layout manager has laid out. Measuring
        // exactly 1080 by 1920 and laying out at that size binds the rows that fit in that height;
        // a position below it still returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String typeName(RecyclerView types, int position) {
        return ((TextView) row(types, position).findViewById(R.id.type_name_tv)).getText().toString();
    }

    /**
     * After a first login without a device the user picks from the server's device types (the TV box is offered only
     * from "more"); the mattress opens its add screen, and once a device is added the main frame follows.
     */
    @Test
    public void firstLoginPicksAServerTypeThenReachesHomeAfterAdding() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText("13800000002");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("123456");
        login.findViewById(R.id.login_iv).performClick();
        // A one-element array lets the lambda store the intent, because a captured local must be
        // effectively final.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so this keeps polling until the
        // login request has finished and started the next screen.
        ServerRule.awaitMain(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        DeviceSelectActivity select = Robolectric.buildActivity(DeviceSelectActivity.class, next[0]).setup().get();

        RecyclerView types = select.findViewById(R.id.device_rv);
        ServerRule.awaitMain(() -> types.getAdapter().getItemCount() > 0);
        assertEquals(2, types.getAdapter().getItemCount());
        assertEquals("睡眠监测床垫", typeName(types, 0));
        assertEquals("智能手环", typeName(types, 1));
        // The click goes to the row's icon container, not to the row view itself.
        row(types, 0).findViewById(R.id.select_icon_rl).performClick();
        ShadowActivity.IntentForResult add = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(AddDeviceActivity.class.getName(), add.intent.getComponent().getClassName());

        SPUtils.put(select, "addDeviceFlag", "true");  // what the add screen writes once the device is bound
        // The request's own intent, result code 70 and no data are handed back as the add screen's
        // result. With the flag set, the select screen must then start HomeActivity.
        shadowOf(select).receiveResult(add.intent, 70, null);
        assertEquals(HomeActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }
}
