/*
 * Shows an alarm dialog with the message from the starting intent, and plays a looping ringtone,
 * vibrates, or does both depending on the intent's flag. Pressing either dialog button stops the
 * sound and vibration and closes the screen. onDestroy releases whatever is still running if the
 * screen closes another way.
 */
package com.seldatix.nursingfamily.addremind;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import com.seldatix.nursingfamily.R;

public class ClockAlarmActivity extends Activity {

    private Vibrator vibrator;
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_alarm);
        //弹出对话框
        showDialogInBroadcastReceiver(getIntent().getStringExtra("msg"), getIntent().getIntExtra("flag", 0));
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player and cancels vibration if the screen ends before a dialog
        // button was pressed.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        super.onDestroy();
    }

    private void showDialogInBroadcastReceiver(String msg, final int flag) {
        // Flag 1 gives sound only, 0 gives vibration only and 2 gives both; a missing extra
        // defaults to 0, and any other value gives neither.
        if (flag == 1 || flag == 2) {
            //播放铃声
            mediaPlayer = MediaPlayer.create(this, R.raw.in_call_alarm);
            //设置铃声循环播放属性
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
        if (flag == 0 || flag == 2) {
            //震动效果(用系统震动服务添加震动)
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Repeat index 0 loops the whole pattern until cancel is called.
            long[] pattern = {100, 10, 100, 600};
            vibrator.vibrate(pattern, 0);
        }
        final SimpleDialog dialog = new SimpleDialog(this, R.style.Theme_dialog);
        dialog.show();
        dialog.setTitle("闹钟提醒");
        dialog.setMessage(msg);
        dialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.bt_confirm == v || dialog.bt_cancel == v) {
                    // Setting mediaPlayer to null after release keeps onDestroy from stopping a
                    // player that is already released.
                    if (flag == 1 || flag == 2) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    if (flag == 0 || flag == 2) {
                        vibrator.cancel();
                    }
                    dialog.dismiss();
                    finish();
                }
            }
        });
    }
}
