/*
 * Checks the service-unit directory: the list loads two units, a name search narrows it to one,
 * and that unit's detail screen shows its contact line and address as formatted strings.
 */
package com.seldatix.service.introduce;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.service.ServiceScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.seldatix.service.ServiceScreens.row;
import static com.seldatix.service.ServiceScreens.rows;
import static com.seldatix.service.ServiceScreens.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IntroduceActivityTest {

    @Rule
    public ServerRule rule = new ServerRule(ServiceScreens.DATA);

    /** The service units are searched by name, and the one found opens with its contact and address. */
    @Test
    public void unitIsSearchedAndItsDetailShown() throws Exception {
        Activity units = ServiceScreens.serviceTab(R.id.fragment_service_introduce_tv);
        // Waits for the unfiltered list before searching, so the later count of 1 reflects the
        // search.
        ServerRule.awaitMain(() -> rows(units, R.id.recycler_view) == 2);
        EditText search = units.findViewById(R.id.search_et);
        search.setText("养老");
        // The search is submitted through the editor's done action, as the keyboard would send it.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ServerRule.awaitMain(() -> rows(units, R.id.recycler_view) == 1);
        assertEquals("安康养老院", text(row(units, R.id.recycler_view, 0), R.id.item_introduce_name_tv));

        row(units, R.id.recycler_view, 0).findViewById(R.id.item_introduce_more_tv).performClick();
        // The detail fills in after its own request, hence the poll on the name before reading the
        // other fields.
        Activity detail = ServiceScreens.next(units);
        ServerRule.awaitMain(() -> "安康养老院".equals(text(detail, R.id.introduce_name_tv)));
        assertEquals("联系人:孙强    联系方式:010-62000002", text(detail, R.id.introduce_phone_tv));
        assertEquals("联系地址:安康街8号", text(detail, R.id.introduce_address_tv));
    }
}
