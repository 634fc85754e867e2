/*
 * Shows the user's list of older people in a RecyclerView, or a notice instead when the list is
 * empty. initSubView sets up the list and the toolbar, and initData installs an empty adapter and
 * asks the presenter for the list. The presenter answers through showOldInfo, which copies the
 * result into new beans and rebuilds the adapter. Tapping a row opens the detail screen with that
 * row's fields as extras. Returning from the add screen with result 834, or from the detail screen
 * with result 833, reloads the list, and leaving by either back path returns result 51.
 */
package com.seldatix.nursingfamily.olderManager;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.addolder.AddOlderActivity;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.bindolder.OldAllJsonBean;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.olddetail.OldDetailActivity;
import com.seldatix.nursingfamily.utils.MessageEvent;

import java.util.ArrayList;
import java.util.List;

public class OlderManagerActivity extends BaseMvpActivity<OlderManagerModel,OlderManagerView,OlderManagerPresenter> implements OlderManagerView {

	/**
	 * Request codes that onActivityResult uses to pick which result code triggers a reload.
	 */
	public static final int AddOldRequestCode=42;
	public static final int OldDetailRequestCode=41;
	@BindView(R.id.older_rv)
	RecyclerView olderRv;
	@BindView(R.id.no_old_notice_tv)
	TextView noticeTv;
	@BindView(R.id.older_manager_toolbar)
	ToolBarLayout toolBarLayout;

	private Toast mToast;
	/**
	 * Replaced by a new list on every showOldInfo, and the click listener reads this field, so a
	 * tap always indexes the latest list.
	 */
	private List<OldAllJsonBean.OldBean> oldBean;
	private OldAllManagerAdapter oldAllAdapter;

	@Override
	public int getContentViewId() {
		return R.layout.activity_older_manager;
	}

	@Override
	public void initSubView(View view) {
		super.initSubView(view);
		LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
		DividerItemDecoration decoration=new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
		olderRv.addItemDecoration(decoration);
		olderRv.setLayoutManager(linearLayoutManager);
		noticeTv.setVisibility(View.GONE);
		// Uses the same result code 51 as onKeyDown, so both exits report the same way to the
		// caller.
		toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
			@Override
			public void clickBack() {
				Intent intent=new Intent();
				setResult(51,intent);
				finish();
			}
		});
		toolBarLayout.setOnClickRightListener(new ToolBarLayout.onClickRightListener() {
			@Override
			public void clickRight() {
				Intent intent=new Intent(OlderManagerActivity.this,AddOlderActivity.class);
				intent.putExtra("more","2");
				startActivityForResult(intent,AddOldRequestCode);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 acts only on the first back event when the key is held, and
		// returning true stops the default back handling from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent=new Intent();
			setResult(51,intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initData() {
		super.initData();
		// An empty list gives the RecyclerView an adapter before the presenter's data arrives.
		oldBean=new ArrayList<>();
		oldAllAdapter=new OldAllManagerAdapter(this,oldBean);
		olderRv.setAdapter(oldAllAdapter);
		getOldList();
	}

	private void getOldList() {
		presenter.getOldList(this);

	}

	@Override
	public void eventBus(MessageEvent event) {

	}

	@Override
	public void showMessage(String message) {
		if (message != null) {
			// A new Toast is created for each message rather than reusing mToast.
			mToast = Toast.makeText(this, null, Toast.LENGTH_SHORT);
			mToast.setText(""+message);
			TextView messageText = (TextView)mToast.getView().findViewById(android.R.id.message);
			messageText.setTextSize(18);//设置提示框内文本框的大小
			mToast.setGravity(Gravity.CENTER, 0, 0);//设置提示框的位置
			mToast.show();
		}
	}

	@Override
	public void showOldInfo(OldAllJsonBean oldAllJsonBean) {
		// Builds a new list from the result's id, name, ID card, head picture id and phone, then
		// sets the birthday on each copy.
		oldBean=new ArrayList<>();
		for (int i=0;i<oldAllJsonBean.getResult().size();i++){
			oldBean.add(new OldAllJsonBean.OldBean(oldAllJsonBean.getResult().get(i).getOldManId(),oldAllJsonBean.getResult().get(i).getOldName(),oldAllJsonBean.getResult().get(i).getOldIdCard(),oldAllJsonBean.getResult().get(i).getOldHeadPicId(),oldAllJsonBean.getResult().get(i).getOldPhone()));
			oldBean.get(i).setBirthday(oldAllJsonBean.getResult().get(i).getBirthday());
		}
		// With an empty result, the notice replaces the list and the adapter from the previous
		// load stays in place.
		if (oldBean.size()<=0){
			noticeTv.setVisibility(View.VISIBLE);
			olderRv.setVisibility(View.GONE);
		}else{
			noticeTv.setVisibility(View.GONE);
			olderRv.setVisibility(View.VISIBLE);
			oldAllAdapter=new OldAllManagerAdapter(this,oldBean);
			olderRv.setAdapter(oldAllAdapter);

		}
		// The listener goes on whichever adapter is current, so in the empty case it lands on the
		// previous adapter.
		oldAllAdapter.setOnItemClickListener(new OldAllManagerAdapter.onClickItemListener() {
			@Override
			public void clickItem(int position) {
				// Ignores a position past the end of the current list. For example, with 3 items,
				// position 3 returns here.
				if (position>oldBean.size()-1)return;
				// The tapped row's values are stored in the activity fields below, then sent as
				// extras under keys with the same names.
				curOldId=oldBean.get(position).getOldManId();
				Log.e("OlderManagerActivity","curOldId is---->"+curOldId);
				curOldName=oldBean.get(position).getOldName();
				userSex=oldBean.get(position).getSex();
				userBirthday=oldBean.get(position).getBirthday();
				picId=oldBean.get(position).getOldHeadPicId();
				idCard=oldBean.get(position).getOldIdCard();
				Log.e("OlderManagerActivity","idCard is---->"+idCard);
				mobileNo=oldBean.get(position).getOldPhone();
				Intent intent=new Intent(OlderManagerActivity.this,OldDetailActivity.class);
				intent.putExtra("curOldId",curOldId);
				intent.putExtra("curOldName",curOldName);
				intent.putExtra("userSex",userSex);
				intent.putExtra("userBirthday",userBirthday);
				intent.putExtra("picId",picId);
				intent.putExtra("idCard",idCard);
				intent.putExtra("mobileNo",mobileNo);
				startActivityForResult(intent,OldDetailRequestCode);

			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("fzq","---------------onActivityResult");
		// Any other result code, such as a cancel, leaves the shown list unchanged.
		if (requestCode==AddOldRequestCode){
			if (resultCode==834){
				presenter.getOldList(this);
			}
		}else if (requestCode==OldDetailRequestCode){
			if (resultCode==833){
				presenter.getOldList(this);
			}
		}

	}

	@Override
	public OlderManagerPresenter createPresenter() {
		return new OlderManagerPresenter();
	}

	@Override
	public OlderManagerModel createModel() {
		return new OlderManagerModelImp();
	}

	/**
	 * The activity itself is the view that the presenter calls back.
	 */
	@Override
	public OlderManagerView createView() {
		return this;
	}

	/**
	 * Values of the most recently tapped row, used only to fill the detail screen's intent.
	 */
	private String curOldName;
	private String userSex;
	private String userBirthday;
	private String picId;
	private String idCard;
	private String mobileNo;
	private String curOldId;
}
