/*
 * Follows a paid consultation order from the remote orders list to the question screen and back.
 * It then checks the row's new status and the screen that shows the question together with the
 * expert's pending reply. The fake server seeded with ServiceScreens.DATA holds the order and
 * receives the question.
 */
package com.seldatix.service.remote;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.service.ServiceScreens;
import com.seldatix.service.home.ZiXunActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.seldatix.service.ServiceScreens.back;
import static com.seldatix.service.ServiceScreens.next;
import static com.seldatix.service.ServiceScreens.row;
import static com.seldatix.service.ServiceScreens.tap;
import static com.seldatix.service.ServiceScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RemoteOrderListActivityTest {

    @Rule
    public ServerRule rule = new ServerRule(ServiceScreens.DATA);

    /** The question of a paid consultation is asked from the remote orders, then shown while the expert's reply is awaited. */
    @Test
    public void consultationIsAskedThenSeen() throws Exception {
        // Opens the service tab directly; its fourth bottom entry leads to the remote orders list.
        Activity home = ServiceScreens.serviceTab(R.id.fragment_service_server_tv);
        tap(home, R.id.service_home_btm_four_ll);
        Activity orders = next(home);
        // Row 0 must still be a placed order, since the ask button on that row is the path under
        // test.
        assertEquals("已下单", text(row(orders, R.id.activity_service_evaluation_rv, 0), R.id.item_order_order_status_tv));
        row(orders, R.id.activity_service_evaluation_rv, 0).findViewById(R.id.item_order_zixun_tv).performClick();
        Activity ask = next(orders);
        assertTrue(ask instanceof ZiXunActivity);
        ((EditText) ask.findViewById(R.id.zixun_content_et)).setText("血压偏高需要调整用药吗？");
        tap(ask, R.id.zixun_submit_btn);
        // The new status reaches the list asynchronously, so it is polled below rather than
        // asserted at once.
        back(orders, ask);

        ServerRule.awaitMain(() -> "咨询待回复".equals(text(row(orders, R.id.activity_service_evaluation_rv, 0), R.id.item_order_order_status_tv)));
        // The button that shows the question is checked only after the status has changed to
        // awaiting a reply.
        View see = row(orders, R.id.activity_service_evaluation_rv, 0).findViewById(R.id.item_order_zixun_show_tv);
        assertEquals(View.VISIBLE, see.getVisibility());
        see.performClick();
        Activity show = next(orders);
        // The question is loaded after the screen starts, so the test waits for it, and it must be
        // the exact text submitted above.
        ServerRule.awaitMain(() -> "血压偏高需要调整用药吗？".equals(text(show, R.id.zixun_show_question_tv)));
        assertEquals("咨询专家：刘医生", text(show, R.id.zixun_show_name_tv));
        assertEquals("等待专家回复", text(show, R.id.zixun_show_reply_tv));
    }
}
