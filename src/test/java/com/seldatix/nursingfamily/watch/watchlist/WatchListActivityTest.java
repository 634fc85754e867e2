/*
 * Opens the watch list from the watch menu and waits for the two seeded watches to be laid out in
 * order. It then taps the second row and checks that the detail screen it starts shows that
 * watch's number. Once the detail data loads, the button must show the bind label.
 */
package com.seldatix.nursingfamily.watch.watchlist;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.data;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.menu;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.started;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WatchListActivityTest {

    @Rule
    public ServerRule rule = new ServerRule(data());

    @Test
    public void listShowsTheWatchesAndATapOpensOne() throws Exception {
        Activity list = menu(rule, R.id.watch_menu_list_tv);
        RecyclerView rows = list.findViewById(R.id.watch_list_rv);
        // Two rows are awaited before indexing, because getChildAt only returns rows that are laid
        // out.
        ServerRule.awaitMain(() -> rows.getChildCount() == 2);
        assertEquals("865028000000011", text(rows.getChildAt(0), R.id.watch_list_item_no_tv));
        assertEquals("865028000000022", text(rows.getChildAt(1), R.id.watch_list_item_no_tv));

        rows.getChildAt(1).findViewById(R.id.content_layout).performClick();
        Activity detail = started(list);
        assertEquals("865028000000022", text(detail, R.id.watch_detail_device_no_tv));
        // The expected label comes from the app's own bind string resource, so the check follows
        // whatever text the resources give.
        ServerRule.awaitMain(() -> detail.getString(R.string.bind).equals(text(detail, R.id.device_detail_bind_btn)));
    }
}
