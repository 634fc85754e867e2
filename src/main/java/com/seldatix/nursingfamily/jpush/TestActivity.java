/*
 * Shows a full-screen text label and a modal dialog for a pushed notification, which is either an
 * outing alert or a medication reminder, as chosen by the intent's "type" extra. onCreate parses
 * the JSON payload from the extras, picks sound and vibration flags, and opens the dialog through
 * showDialogInBroadcastReceiver. Later EventBus messages only rewrite the open dialog's title and
 * message. Pressing either dialog button stops the sound and vibration and finishes the activity,
 * and onDestroy unregisters from EventBus and stops whatever sound or vibration remains.
 */
package com.seldatix.nursingfamily.jpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.addremind.SimpleDialog;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestActivity extends Activity {
	private TextView tv;
	private EventBus event ;
	private SimpleDialog dialog;
	private MediaPlayer mediaPlayer;
	private Vibrator vibrator;
	/**
	 * Public and static so outside code can tell whether an instance is live; it is true from
	 * onCreate until onDestroy.
	 */
	public static boolean isForks = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tv = new TextView(this);
		event = EventBus.getDefault();
		// This registration is matched by the unregister in onDestroy; without it the bus would
		// keep a reference to a finished activity.
		event.register(this);
		isForks = true;
		tv.setTextSize(36);
		Intent i = getIntent();
		String type = i.getStringExtra("type");
		if (i != null) {
			Bundle bundle = getIntent().getExtras();

			String json = null;
			if (bundle != null) {
				json = bundle.getString("cn.jpush.android.EXTRA");
				Log.e("extra", " == " + json);
			}
			if(type != null && type.equals("alert")) {
				tv.setText("外出报警");
				if(json != null && json.length() > 10) {
					Gson gson = new Gson();
					try {
						// Drops the first 35 and last 2 characters, then removes backslashes
						// before parsing; a 50-character payload keeps characters 35 to 47. A
						// payload of 11 to 36 characters makes substring throw, and the catch
						// below logs it with no dialog shown.
						String alarmStr = json.substring(35, json.length()-2).replace("\\","");
					Log.e("alarmStr"," ==  "+alarmStr);
					AlertBean alert = gson.fromJson(alarmStr, AlertBean.class);
					String time = null;
					// Only minutes are zero-padded: hour 9 and minute 5 give 9:05, minute 30 gives
					// 9:30, and hours stay unpadded.
					if(alert.getCreatedTime().getMinutes() < 10) {
						time = alert.getCreatedTime().getHours() +":0"+ alert.getCreatedTime().getMinutes();
					} else {
						time = alert.getCreatedTime().getHours() +":"+ alert.getCreatedTime().getMinutes();
					}
					// Flag -1 means alerts get neither sound nor vibration.
					showDialogInBroadcastReceiver("报警时间: " + time, alert.getAlertInfo(),-1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
			} else if(type != null && type.equals("drug")) {
				tv.setText("吃药提醒");
				if(json != null && json.length() > 10) {
					Gson gson = new Gson();
					try {
						String alarmStr = json.substring(35, json.length()-2).replace("\\","");
						Log.e("alarmStr"," ==  "+alarmStr);
						Bean bean = gson.fromJson(alarmStr, Bean.class);
						
						// Bell and vibrate each count as on only when equal to 1: both on gives 2,
						// bell alone gives 1, vibrate alone gives 0, and neither gives -1.
						int flags = 0;
						if(bean.getBell() == 1) {
							if(bean.getVibrate() == 1) {
								flags = 2;
							} else {
								flags = 1;
							}
						} else {
							if(bean.getVibrate() == 1) {
								flags = 0;
							} else {
								flags = -1;
							}
						}
						showDialogInBroadcastReceiver("吃药提醒","提醒时间"+ bean.getTime(), flags);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} 
		} 
		addContentView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Runs on the main thread because it changes tv and dialog.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void BaseEventBus(MessageEvent myEvent){
		String json = myEvent.dataString;
		String type = null;
		// Codes other than 70118 and 70119 leave type null, so the event is ignored.
		if(myEvent.messageConstant == 70118) {
			type = "alert";
		} else if(myEvent.messageConstant == 70119) {
			type = "drug";
		}
		if (type != null) {
			if(type != null && type.equals("alert")) {
				tv.setText("外出报警");
				if(json != null && json.length() > 10) {
					Gson gson = new Gson();
					try {
						String alarmStr = json.substring(35, json.length()-2).replace("\\","");
					Log.e("alarmStr"," ==  "+alarmStr);
					AlertBean alert = gson.fromJson(alarmStr, AlertBean.class);
					String time = null;
					if(alert.getCreatedTime().getMinutes() < 10) {
						time = alert.getCreatedTime().getHours() +":0"+ alert.getCreatedTime().getMinutes();
					} else {
						time = alert.getCreatedTime().getHours() +":"+ alert.getCreatedTime().getMinutes();
					}
					// The dialog is updated only if onCreate already built one; otherwise only the
					// label changes.
					if(dialog != null) {
						dialog.setTitle("报警时间: " + time);
						dialog.setMessage(alert.getAlertInfo() + "");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
			} else if(type != null && type.equals("drug")) {
				tv.setText("吃药提醒");
				if(json != null && json.length() > 10) {
					Gson gson = new Gson();
					try {
						String alarmStr = json.substring(35, json.length()-2).replace("\\","");
						Log.e("alarmStr"," ==  "+alarmStr);
		    			// Parses with AlertShowActivity's Bean type, not the nested Bean below.
		    			AlertShowActivity.Bean bean = gson.fromJson(alarmStr, AlertShowActivity.Bean.class);
		    			if(dialog != null) {
		    				dialog.setTitle("吃药提醒");
		    				dialog.setMessage("提醒时间:"+ bean.getTime());
		    			}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} 
		} 

	}

	/**
	 * Flag 1 or 2 plays a looping sound, and flag 0 or 2 vibrates. The click handler repeats the
	 * same tests to decide what to stop, so it touches mediaPlayer and vibrator only for flags
	 * that created them.
	 */
	private void showDialogInBroadcastReceiver(String messageType, String msgContent, final int flag) {

		if(flag == 1 || flag == 2) {
			mediaPlayer = MediaPlayer.create(TestActivity.this, R.raw.in_call_alarm);
			mediaPlayer.setLooping(true);
			mediaPlayer.start();
		}
		if(flag == 0 || flag == 2){
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);  
			long [] pattern = {100, 10, 100, 600}; // OFF/ON/OFF/ON  
			// Repeat index 0 restarts the pattern from its start until cancel is called.
			vibrator.vibrate(pattern,0);  
		}
		dialog = new SimpleDialog(TestActivity.this,R.style.Theme_dialog);
		dialog.show();
		dialog.setTitle(messageType);
		// Outside taps cannot close the dialog, so only the buttons end the sound, the vibration
		// and the activity.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage(msgContent);
		dialog.setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog.bt_confirm == v || dialog.bt_cancel == v) {
					if(flag == 1 || flag == 2) {
						mediaPlayer.stop();
						mediaPlayer.release();
					}
					if(flag == 0 || flag == 2){
						vibrator.cancel();
					}
					dialog.dismiss();
					TestActivity.this.finish();
				}
			}
		});
	}
	
	/**
	 * Gson fills these fields from the drug payload; bell and vibrate use 1 for on.
	 */
	public class Bean {
		private String time;
		private int vibrate;
		private int bell;

		public String getTime() {
			return time;
		}
		public void setTime(String time) {
			this.time = time;
		}
		public int getVibrate() {
			return vibrate;
		}
		public void setVibrate(int vibrate) {
			this.vibrate = vibrate;
		}
		public int getBell() {
			return bell;
		}
		public void setBell(int bell) {
			this.bell = bell;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
		isForks = false;
		event.unregister(this);
		// Only a player that is still playing is stopped and released here.
		if(mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		if(vibrator != null) {
			vibrator.cancel();
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
