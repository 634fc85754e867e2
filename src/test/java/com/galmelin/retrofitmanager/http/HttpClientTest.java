/*
 * Drives HttpClient end to end against the ServerRule's server with the profile-edit request the
 * app posts. Each test changes only the authorization header or whether the server is running.
 * editName stores the first callback's result in outcome and blocks until one arrives. Each test
 * can then check which of onSuccess, onErrorMsg or onFailure fired.
 */
package com.galmelin.retrofitmanager.http;

import android.os.Looper;

import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.userinfo.EditUserInfoJsonBean;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    /**
     * One stored user whose id 7 is the id editName posts, so a successful edit changes this
     * record.
     */
    @Rule
    public ServerRule rule = new ServerRule(
            "{\"users\": [{\"id\": \"7\", \"mobileNo\": \"13800000007\", \"password\": \"123456\", \"userName\": \"王芳\"}]}");

    private final AtomicReference<Object> outcome = new AtomicReference<>();
    /**
     * Written only by onSuccess, so it stays false in the error and failure cases.
     */
    private boolean onMain;

    /** Posts a profile edit as UserInfoModelImp does and records which callback got what, and on which thread. */
    private void editName(String authorization) throws Exception {
        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("uac/user/edit")
                .params(new JSONObject().put("id", "7").put("userName", "李芳"))
                .addHeader(authorization)
                .tag("EditUserNameTAG")
                .bodyType(3, EditUserInfoJsonBean.class)
                .build()
                .post(new OnResultListener<EditUserInfoJsonBean>() {
                    @Override
                    public void onSuccess(EditUserInfoJsonBean bean) {
                        // Recorded before outcome is set, so once awaitMain sees a result the
                        // thread flag is already in place.
                        onMain = Looper.myLooper() == Looper.getMainLooper();
                        outcome.set(bean);
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        outcome.set("errorMsg:" + msg);
                    }

                    @Override
                    public void onFailure(String e) {
                        outcome.set("failure:" + e);
                    }
                });
        ServerRule.awaitMain(() -> outcome.get() != null);
    }

    @Test
    public void jsonPostAnsweredWith200ReachesOnSuccessOnTheMainThread() throws Exception {
        // A token the server issued for the stored user, so the edit is accepted.
        editName("Bearer " + rule.server().token("13800000007"));

        EditUserInfoJsonBean bean = (EditUserInfoJsonBean) outcome.get();
        assertEquals("200", bean.getCode());
        assertTrue(onMain);
        assertEquals("李芳", rule.server().user("13800000007").get("userName").getAsString());
    }

    @Test
    public void refusalReachesOnErrorMsgWithTheServersMessage() throws Exception {
        // A token the server never issued: the edit must be refused through onErrorMsg and the
        // stored name must stay 王芳.
        editName("Bearer not-a-token");

        assertEquals("errorMsg:token invalid", outcome.get());
        assertEquals("王芳", rule.server().user("13800000007").get("userName").getAsString());
    }

    @Test
    public void serverThatIsNotThereReachesOnFailure() throws Exception {
        // With the server stopped the request cannot connect, which must reach onFailure; only the
        // callback is checked, not its message.
        rule.server().stop();

        editName("Bearer x");

        assertTrue(String.valueOf(outcome.get()).startsWith("failure:"));
    }
}
