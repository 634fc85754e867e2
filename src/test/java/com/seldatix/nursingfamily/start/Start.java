/*
 * Runs the app as a program under Robolectric against the stub server loaded with the sample data
 * file. It starts the login activity with a launcher intent and prints every visible text on its
 * window. Given a phone property, it fills and submits the login form. It then prints either the
 * refusal toast and the login screen again, or the screen that login started, built from its
 * intent and given time to load.
 */
package com.seldatix.nursingfamily.start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.login.LoginActivity;
import com.seldatix.nursingfamily.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README): the replacement server with its sample data, then the launcher activity under
 * Robolectric, printing what the screen shows. With -Dphone=… -Dpassword=… it logs in and prints the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Rule
    public ServerRule rule = new ServerRule(sampleData());

    private static String sampleData() {
        try {
            // The path is resolved against the working directory; an unreadable file fails the
            // rule's construction with an IllegalStateException.
            return new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() throws Exception {
        // The same MAIN and LAUNCHER intent the system sends when the app is opened from the home
        // screen.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity login = Robolectric.buildActivity(LoginActivity.class, main).setup().get();
        print(login);
        String phone = System.getProperty("phone");
        // Without -Dphone only the login screen is printed.
        if (phone == null) return;
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(System.getProperty("password", ""));
        login.findViewById(R.id.login_iv).performClick();
        Intent[] next = new Intent[1];
        // Stops at whichever comes first: a started screen, meaning the login went through, or a
        // toast, taken as the login being refused.
        ServerRule.awaitMain(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null
                || ShadowToast.getLatestToast() != null);
        if (next[0] == null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            print(login);
            return;
        }
        // Builds whatever screen login started, found by the class name in its intent.
        Class<? extends Activity> screen = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, next[0]).setup().get();
        // awaitMain with a condition that always holds just runs the looper once. Sleeping 1.5 s
        // in between lets background calls come back, so the second run delivers their results
        // before the screen is printed.
        ServerRule.awaitMain(() -> true);
        Thread.sleep(1500);
        ServerRule.awaitMain(() -> true);
        print(activity);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that isn't visible is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // An empty EditText prints its hint in brackets, for example "[" + hint + "]"; any
            // other TextView prints its text, and empty text prints nothing.
            CharSequence text = tv.getText().length() > 0 || !(tv instanceof EditText) ? tv.getText() : "[" + tv.getHint() + "]";
            if (text != null && text.length() > 0) System.out.println(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
