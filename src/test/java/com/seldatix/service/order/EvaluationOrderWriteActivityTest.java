/*
 * Rates a completed order from the evaluation list. The form first refuses a submission without
 * the satisfied choice, then sends a star rating. After returning, the list must show the order as
 * evaluated.
 */
package com.seldatix.service.order;

import android.app.Activity;
import android.view.View;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.service.ServiceScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.seldatix.service.ServiceScreens.row;
import static com.seldatix.service.ServiceScreens.tap;
import static com.seldatix.service.ServiceScreens.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EvaluationOrderWriteActivityTest {

    @Rule
    public ServerRule rule = new ServerRule(ServiceScreens.DATA);

    /** A completed order waiting for its evaluation is rated, and then listed as evaluated. */
    @Test
    public void completedOrderIsEvaluated() throws Exception {
        Activity home = ServiceScreens.serviceTab(R.id.fragment_service_server_tv);
        tap(home, R.id.service_home_btm_one_ll);
        Activity list = ServiceScreens.next(home);
        // The first row is the order awaiting evaluation; its button opens the form, headed with
        // the service worker's name.
        row(list, R.id.activity_service_evaluation_rv, 0).findViewById(R.id.item_order_again_evaluation_tv).performClick();
        Activity write = ServiceScreens.next(list);
        assertEquals("服务人员名字:周阿姨", text(write, R.id.evaluation_write_server_name_tv));
        // With nothing chosen yet, submitting only shows a toast.
        tap(write, R.id.evaluation_write_btn);
        assertEquals("请选择是否满意本次服务", ShadowToast.getTextOfLatestToast());

        tap(write, R.id.order_evaluation_write_ok_cb);
        ((RatingBar) write.findViewById(R.id.evaluation_write_rating_bar)).setProgress(4);
        tap(write, R.id.evaluation_write_btn);
        ServerRule.awaitMain(() -> write.findViewById(R.id.activity_evaluation_write_success_ll).getVisibility() == View.VISIBLE);
        JsonObject comment = rule.server().services("comments").get(0).getAsJsonObject();
        assertEquals("9003", comment.get("serviceOrderId").getAsString());
        assertEquals(4, comment.get("starLevel").getAsInt());
        assertEquals(5, comment.get("peopleStarLevel").getAsInt());

        // The list reloads on return, so the row's status is polled until it reads as evaluated.
        tap(write, R.id.toolbar_back_iv);
        ServiceScreens.back(list, write);
        ServerRule.awaitMain(() -> "已评价".equals(text(row(list, R.id.activity_service_evaluation_rv, 0), R.id.item_order_order_status_tv)));
    }
}
