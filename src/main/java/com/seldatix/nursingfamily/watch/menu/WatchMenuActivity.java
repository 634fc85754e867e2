/*
 * Shows a menu screen whose toolbar back button closes it and whose five text entries each open
 * another screen. onCreate inflates the layout and applies the translucent status bar. It then
 * wires each entry through open, which attaches a click listener that starts the given activity
 * with a plain Intent. That Intent carries no extras, so the target screens must find which watch
 * to show on their own.
 */
package com.seldatix.nursingfamily.watch.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.StatusBarUtils;
import com.seldatix.nursingfamily.watch.watchlist.WatchListActivity;

/**
 * 手表菜单：进入我的手表、安全区域、历史轨迹、手表设置、手表二维码。
 * 各页面从 SP 的 deviceId 取当前手表（与启动方传入的 deviceId 相同）。
 */
public class WatchMenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_menu);
        StatusBarUtils.setTranslucentStatus(this);
        // The toolbar reports back taps through its own listener interface rather than the system
        // up button.
        ToolBarLayout toolBar = findViewById(R.id.watch_menu_toolbar);
        toolBar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
        // Every id here must exist in activity_watch_menu; if findViewById returns null, open
        // throws when it sets the listener.
        open(R.id.watch_menu_list_tv, WatchListActivity.class);
        open(R.id.watch_menu_position_tv, WatchPositionActivity.class);
        open(R.id.watch_menu_zuji_tv, WatchZujiActivity.class);
        open(R.id.watch_menu_setting_tv, WatchSetActivity.class);
        open(R.id.watch_menu_qcode_tv, WatchQCodeActivity.class);
    }

    /**
     * screen is final so the anonymous listener can capture it; each tap launches a fresh instance
     * of that activity.
     */
    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WatchMenuActivity.this, screen));
            }
        });
    }
}
