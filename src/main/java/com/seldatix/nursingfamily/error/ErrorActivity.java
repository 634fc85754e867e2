/*
 * Shows an error screen whose only action is a retry view. Tapping it posts a MessageEvent with
 * code 97 and "getData" on the default EventBus, sets result code 98 for the caller, and closes
 * the screen with a fade. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy. setStatusBar draws the content behind a transparent status bar, then pads the root
 * layout by the status bar height so the views start below it.
 */
package com.seldatix.nursingfamily.error;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.seldatix.nursingfamily.utils.ScreenUtils;
import com.seldatix.nursingfamily.utils.SystemStatusManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ErrorActivity extends AppCompatActivity {
	private EventBus eventBus;

	@Subscribe(threadMode = ThreadMode.MAIN)
    public void BaseEventBus(MessageEvent msg) {

	}
    /**
     * Becomes true in onStart and false only in onDestroy, so it stays true after the screen is
     * merely stopped.
     */
    public boolean isShow;
    @Override
    protected void onStart() {
        super.onStart();
        isShow = true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        setStatusBar();
        eventBus = EventBus.getDefault();
        // Registration here is paired with unregister in onDestroy. Without that pairing the
        // default bus would keep a reference to this finished activity.
        eventBus.register(this);
        findViewById(R.id.error_no_net).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before finish, so other subscribers on the default bus
                // receive it while this screen still exists.
                eventBus.post(new MessageEvent(97,"getData"));
                // The caller's onActivityResult receives 98, with no Intent data.
                setResult(98);
                finish();
                // Must be called right after finish for these fade animations to replace the
                // default exit transition.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    private void setStatusBar() {
        // On API 21 and later, the layout extends under the status bar and the bar itself is made
        // transparent.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        // On API 23 and later, this call replaces the flags set in the API 21 branch. The final
        // flags are layout-fullscreen plus light-status-bar, which gives dark icons and text.
        if (Build.VERSION.SDK_INT >= 23) {
            //实现状态栏图标和文字颜色为暗色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Also runs on API 21 and later. Here the translucent flag is OR-ed into the existing
        // window flags and committed with setAttributes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            //透明状态栏
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | attributes.flags;
            window.setAttributes(attributes);

            SystemStatusManager tintManager = new SystemStatusManager(this);
            // enable status bar tint
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.transfer);
            int statusHeight = ScreenUtils.getStatusHeight(this);
            // Content would otherwise sit under the translucent bar. Only the top padding is
            // changed; any other padding on main_bg_ll is reset to 0.
            findViewById(R.id.main_bg_ll).setPadding(0,statusHeight,0,0);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShow = false;
        eventBus.unregister(this);
    }
}
