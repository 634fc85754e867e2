/*
 * Files a complaint against a completed order's merchant, attaching a real JPEG chosen through a
 * faked gallery result. The path runs from the order list to the complaint type, then the write
 * screen and the photo popup. An ACTION_PICK result is fed back by Robolectric before submission.
 * The stored complaint is checked for its order and target, and its image URL is fetched to show
 * the file server kept the upload.
 */
package com.seldatix.service.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.service.ServiceScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static com.seldatix.service.ServiceScreens.row;
import static com.seldatix.service.ServiceScreens.rows;
import static com.seldatix.service.ServiceScreens.tap;
import static com.seldatix.service.ServiceScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComplaintOrderWriteActivityTest {

    @Rule
    public ServerRule rule = new ServerRule(ServiceScreens.DATA);

    /** A complaint about the merchant of a completed order is sent with a photo from the gallery, which the file server keeps. */
    @Test
    public void complaintWithAPhotoIsStored() throws Exception {
        // Permissions are granted up front so the photo popup is not held up by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity home = ServiceScreens.serviceTab(R.id.fragment_service_server_tv);
        tap(home, R.id.service_home_btm_three_ll);
        Activity orders = ServiceScreens.next(home);
        // Three seeded orders are listed; the first row's complaint button leads to the type
        // screen.
        ServerRule.awaitMain(() -> rows(orders, R.id.activity_service_order_rv) == 3);
        row(orders, R.id.activity_service_order_rv, 0).findViewById(R.id.item_order_again_complaint_tv).performClick();
        Activity type = ServiceScreens.next(orders);
        tap(type, R.id.activity_order_complaint_two_ll);
        Activity write = ServiceScreens.next(type);
        // The write screen names the merchant of that order.
        assertEquals("洁净家政", text(write, R.id.complain_write_server_name_tv));

        File photo = File.createTempFile("photo", ".jpg");
        photo.deleteOnExit();
        // Builds a real, decodable 120×90 grey JPEG, so any step that reads or uploads the image
        // gets valid bytes; deleteOnExit removes the temp file when the JVM ends.
        Bitmap picture = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageView add = write.findViewById(R.id.complaint_img_add_iv);
        // The placeholder drawable is kept so the wait below can tell, by identity, when the
        // picked photo has replaced it.
        Drawable before = add.getDrawable();
        tap(write, R.id.complaint_img_add_iv);
        // The add button opens a popup window; its gallery button starts the pick for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pickPhotoBtn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(write).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Robolectric delivers the pick's result carrying the file's URI, as if the user had
        // chosen it.
        shadowOf(write).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ServerRule.awaitMain(() -> add.getDrawable() != before);

        tap(write, R.id.complaint_rb_two);
        ((EditText) write.findViewById(R.id.complaint_content_et)).setText("送餐晚了一个小时");
        ((EditText) write.findViewById(R.id.complaint_relat_name_et)).setText("王小明");
        ((EditText) write.findViewById(R.id.complaint_relat_phone_et)).setText("13800000001");
        tap(write, R.id.complaint_btm_submit_btn);
        // The success block becomes visible once the complaint has been submitted.
        ServerRule.awaitMain(() -> write.findViewById(R.id.activity_complaint_write_success_ll).getVisibility() == View.VISIBLE);
        JsonObject complaint = rule.server().services("complaints").get(0).getAsJsonObject();
        // 9003 is the id of the order complained about; targetOfComplaint 1 follows from the
        // choices made on the type and write screens.
        assertEquals("9003", complaint.get("serviceOrderId").getAsString());
        assertEquals("1", complaint.get("targetOfComplaint").getAsString());
        String img = complaint.get("imgCode").getAsString();
        assertTrue(img, img.startsWith("http://files.example/cmny-oss/picture/"));
        // Fetching the URL shows the file server serves the uploaded image with a non-empty body.
        HttpURLConnection served = (HttpURLConnection) new URL(img).openConnection();
        assertEquals(200, served.getResponseCode());
        assertTrue(served.getInputStream().readAllBytes().length > 0);
    }
}
