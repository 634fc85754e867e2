/*
 * Checks the friends screen reached from the service tab. The seed gives user 1 one stored friend
 * elder, and a second elder belongs to another user. The list first shows the stored friend. A
 * scan result carrying the second elder's id then adds that elder, the list grows to two, and a
 * success toast appears. friends() lays out the RecyclerView by hand so that its rows exist to be
 * read.
 */
package com.seldatix.nursingfamily.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.home.HomeActivity;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.zxing.CaptureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFriendActivityTest {

    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\"},"
            + " {\"id\": \"2\", \"mobileNo\": \"13800000002\", \"password\": \"123456\"}],"
            + " \"elders\": [{\"oldmanId\": 501, \"oldName\": \"张大爷\", \"homeId\": \"\", \"userId\": \"2\"},"
            + " {\"oldmanId\": 502, \"oldName\": \"李奶奶\", \"homeId\": \"\", \"userId\": \"2\"}],"
            + " \"friends\": [{\"userId\": \"1\", \"oldmanId\": 501}]}");

    /** The names the friend list shows. */
    private static List<String> friends(Activity activity) {
        // Robolectric does not lay out views by itself, and a RecyclerView creates row views only
        // during layout. It is therefore measured and laid out on a 1080×1920 area, large enough
        // for every row.
        RecyclerView list = activity.findViewById(R.id.tv_friend_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        // Only the rows created by that layout are counted, which covers the whole list here.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.item_old_name_tv)).getText().toString());
        }
        return names;
    }

    /** Service tab → friends: the stored friend is listed; the elder whose code is scanned is added and listed too. */
    @Test
    public void friendsAreListedAndAScannedElderIsAdded() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        SPUtils.put(RuntimeEnvironment.getApplication(), "userId", "1");
        // Camera permission is granted before any screen asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        home.findViewById(R.id.home_service_rb).performClick();
        // The service tab's views exist only once its fragment is inflated.
        ServerRule.awaitMain(() -> home.findViewById(R.id.fragment_service_health_tv) != null);
        home.findViewById(R.id.fragment_service_health_tv).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        MyFriendActivity activity = Robolectric.buildActivity(MyFriendActivity.class, open).setup().get();
        // The list fills only after the server replies.
        ServerRule.awaitMain(() -> friends(activity).size() == 1);
        assertEquals("张大爷", friends(activity).get(0));

        activity.findViewById(R.id.toolbar_right_tv).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Returns the scan to the activity with result code 0x12 and elder 502's id in the "url"
        // extra.
        shadowOf(activity).receiveResult(scan, 0x12, new Intent().putExtra("url", "502"));
        ServerRule.awaitMain(() -> friends(activity).size() == 2);
        // The added elder is appended after the stored friend.
        assertEquals("李奶奶", friends(activity).get(1));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }
}
