/*
 * Stands in for Toast.makeText in every test. It passes the call to Robolectric's toast shadow
 * with null replaced by an empty string, then sets a plain TextView as the toast's view.
 */
package com.seldatix.nursingfamily.testing;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The app builds its toasts as Toast.makeText(context, null, …) and sets the text afterwards, which Android allows;
 * Robolectric's own Toast shadow can't take the null text, so this one hands it an empty one, and gives the toast
 * the message view that Android's default toast has (the app looks it up to size its text).
 */
@Implements(Toast.class)
public class NullTextToastShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text == null ? "" : text, duration);
        TextView message = new TextView(context);
        // The same id that Android's default toast layout gives its message, so the app's lookup
        // of android.R.id.message finds this view.
        message.setId(android.R.id.message);
        toast.setView(message);
        return toast;
    }
}
