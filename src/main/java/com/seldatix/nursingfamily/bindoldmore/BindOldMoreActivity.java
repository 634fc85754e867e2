/*
 * Shows the elders bound to the signed-in account and lets the user bind the device named in the
 * launching intent to one of them. initData reads deviceId, oldId and oldName from the intent,
 * attaches an empty adapter and asks BindOldMorePresenter for the list. The presenter forwards
 * each request to the model and routes each result back to showOldInfo, deviceBindOldOk,
 * deviceUnbindOldOk or showMessage. Tapping a row records curOldId and curOldName and opens a
 * confirmation dialog. If the device already belongs to another elder, confirming first unbinds,
 * and deviceUnbindOldOk then issues the bind, so the two requests always run in that order.
 */
package com.seldatix.nursingfamily.bindoldmore;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.addolder.AddOlderActivity;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.bindolder.OldAllAdapter;
import com.seldatix.nursingfamily.bindolder.OldAllJsonBean;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.galmelin.retrofitmanager.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BindOldMoreActivity extends BaseMvpActivity<BindOldMoreModel, BindOldMoreView, BindOldMorePresenter>  implements BindOldMoreView {
    @BindView(R.id.bind_older_toolbar)
    ToolBarLayout toolBarLayout;
    @BindView(R.id.older_rv)
    RecyclerView olderRl;
    @BindView(R.id.no_old_notice_tv)
    TextView noticeTv;

    /**
     * Request code for the add-elder screen; onActivityResult reloads the list only when this code
     * comes back together with result code 289.
     */
    public static final int AddRequestCode = 141;
    private OldAllAdapter oldAllAdapter;
    /**
     * Backing list for the adapter. showOldInfo replaces it with a fresh list, and row clicks
     * index into whichever list is current.
     */
    private List<OldAllJsonBean.OldBean> oldBean;
    private Toast mToast;
    /**
     * Kept in a field so deviceBindOldOk and the delayed dismiss can close the dialog built by
     * showBindDialog; it always refers to the most recently created dialog.
     */
    private AlertDialog dialog;
    //绑定设备信息
    private String deviceId;
    /**
     * Elder the device is bound to now, taken from the intent. An empty value or the text "null"
     * is treated as no binding in the bind button handler.
     */
    private String oldId; //已绑定的老人ID
    private String oldName;  //已绑定的老人姓名
    /**
     * Set on row click, used by the bind that follows a successful unbind, and returned to the
     * caller after a successful bind.
     */
    private String curOldId; //当前点击的老人Id
    private String curOldName; //当前点击的老人姓名

    @Override
    public int getContentViewId() {
        return R.layout.activity_bind_older;
    }

    @Override
    public void eventBus(MessageEvent event) {

    }

    @Override
    public void initSubView(android.view.View rootView) {
        super.initSubView(rootView);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        olderRl.addItemDecoration(dividerItemDecoration);
        olderRl.setLayoutManager(linearLayout);
        // Hidden until showOldInfo receives an empty list.
        noticeTv.setVisibility(View.GONE);
        controlView();
    }

    private void controlView(){
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                Intent intent = new Intent();
                // Result code 20 with an empty intent tells the caller that the screen closed
                // without a new binding; onKeyDown returns the same for the hardware back key.
                BindOldMoreActivity.this.setResult(20,intent);
                BindOldMoreActivity.this.finish();
            }
        });
        toolBarLayout.setOnClickRightListener(new ToolBarLayout.onClickRightListener() {
            @Override
            public void clickRight() {
                Intent intent = new Intent(BindOldMoreActivity.this,AddOlderActivity.class);
                // Launched for result so that returning from the add screen can refresh the list
                // through onActivityResult.
                intent.putExtra("more","1");
                startActivityForResult(intent,AddRequestCode);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press (repeat count 0) is consumed; repeats from a
        // held key fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            this.setResult(20,intent);
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData() {
        super.initData();
        // Intent extras are read before any request, so deviceId and oldId are set before the user
        // can start a bind.
        getIntentData();
        // An empty adapter is attached at once so the RecyclerView has one before the asynchronous
        // list arrives.
        oldBean = new ArrayList<>();
        oldAllAdapter = new OldAllAdapter(this,oldBean);
        olderRl.setAdapter(oldAllAdapter);
        getOldList();
    }

    private void getIntentData(){
        deviceId = getIntent().getStringExtra("deviceId");
        oldId = getIntent().getStringExtra("oldId");
        oldName = getIntent().getStringExtra("oldName");
        Log.e("BindOldMoreActivity","deviceId oldId and oldName"+deviceId+",,,,"+oldId+",,,,"+oldName);
    }

    private void getOldList(){
        presenter.getOldList(this);
    }

    @Override
    public BindOldMoreModel createModel() {
        return new BindOldMoreModelImp();
    }

    @Override
    public BindOldMoreView createView() {
        return this;
    }

    @Override
    public BindOldMorePresenter createPresenter() {
        return new BindOldMorePresenter();
    }

    @Override
    public void showOldInfo(OldAllJsonBean oldAllJsonBean) {
        // Each result entry is copied into a new OldBean holding id, name, ID card, head picture
        // id and phone; a result of three elders yields three rows.
        oldBean = new ArrayList<>();
        for(int i=0;i<oldAllJsonBean.getResult().size();i++){
            oldBean.add(new OldAllJsonBean.OldBean(
                    oldAllJsonBean.getResult().get(i).getOldManId(),
                    oldAllJsonBean.getResult().get(i).getOldName(),
                    oldAllJsonBean.getResult().get(i).getOldIdCard(),
                    oldAllJsonBean.getResult().get(i).getOldHeadPicId(),
                    oldAllJsonBean.getResult().get(i).getOldPhone()));
        }
        // When the result is empty, the notice is shown and the adapter already attached stays in
        // place; the click listener below is then set on that adapter.
        if(oldBean.size()<=0){
            noticeTv.setVisibility(View.VISIBLE);
        }else{
            noticeTv.setVisibility(View.GONE);
            // A new adapter is built for every response instead of updating the old one.
            oldAllAdapter = new OldAllAdapter(BindOldMoreActivity.this,oldBean);
            olderRl.setAdapter(oldAllAdapter);
        }

        //点击item进行绑定
        oldAllAdapter.setOnItemClickListener(new OldAllAdapter.onClickItemListener() {
            @Override
            public void clickItem(int pos) {
                // pos indexes oldBean, the same list this adapter was built from.
                curOldId = oldBean.get(pos).getOldManId();
                curOldName = oldBean.get(pos).getOldName();
                Log.e("BindOldMoreActivity","curOldId and curOldName--->"+curOldId+",,,,"+curOldName);
                showBindDialog();
            }
        });
    }

    /**
     * The dialog opens showing the bind buttons with the unbind buttons hidden; the bind handler
     * may swap them.
     */
    private void showBindDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        android.view.View view = android.view.View.inflate(this,R.layout.dialog_bind_device,null);
        // This local noticeTv is the dialog's text view and shadows the field of the same name.
        final TextView noticeTv = (TextView)view.findViewById(R.id.no_old_bind_tv);
        final LinearLayout btLl = (LinearLayout)view.findViewById(R.id.bind_dialog_bt_ll);
        final LinearLayout unBtLl = (LinearLayout)view.findViewById(R.id.unbind_dialog_bt_ll);
        Button bindEnterBtn = (Button)view.findViewById(R.id.bind_enter_btn);
        Button bindCancelBtn = (Button)view.findViewById(R.id.bind_cancel_btn);
        Button unBindEnterBtn = (Button)view.findViewById(R.id.unbind_enter_btn);
        Button unBindCancelBtn = (Button)view.findViewById(R.id.unbind_cancel_btn);
        btLl.setVisibility(View.VISIBLE);
        unBtLl.setVisibility(View.GONE);
        builder.setView(view);
        // Stored in the field before the listeners are set, so cancel and the delayed dismiss
        // close this instance.
        dialog = builder.create();
        dialog.show();

        unBindCancelBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
            }
        });
        bindCancelBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
            }
        });
        unBindEnterBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Removes the existing binding (oldId), not the tapped elder's; the bind to
                // curOldId follows in deviceUnbindOldOk.
                unbindDevice(oldId,deviceId);
            }
        });
        bindEnterBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // With no current binding, the bind request goes straight out for the tapped
                // elder.
                if(StringUtils.isEmpty(oldId) || oldId.equals("null")){
                    bindOlder(curOldId,deviceId,curOldName);
                }else{
                    // Tapping the elder who already has the device sends no request. It hides the
                    // buttons (INVISIBLE keeps their space), shows a notice and dismisses after
                    // 2000 ms.
                    if(oldId.equals(curOldId)){
                        Log.e("BindOldMoreActivity","bind notice--->"+getString(R.string.device_is_in_this_old));
                        btLl.setVisibility(android.view.View.INVISIBLE);
                        noticeTv.setText(getString(R.string.device_is_in_this_old));
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                dialog.dismiss();
                            }
                        },2000);
                    }else{
                        // For a different elder, the bind buttons are swapped for the unbind
                        // buttons. The text names the current elder (oldName) and the tapped one
                        // (curOldName), so confirming unbinds first.
                        btLl.setVisibility(android.view.View.GONE);
                        unBtLl.setVisibility(android.view.View.VISIBLE);
                        noticeTv.setText(getString(R.string.device_in_this_old)+oldName+"\r\n"+getString(R.string.unbind_old_or_no_title)+
                                "\r\n"+getString(R.string.device_with)+" "+curOldName+" "+getString(R.string.device_bind));
                    }
                }
            }
        });
    }

    private void bindOlder(String oldId,String deviceId,String oldName){
        presenter.bindOlder(this,oldId,deviceId,oldName);
    }

    private void unbindDevice(String oldId,String deviceId){
        presenter.unbindDevice(this,oldId,deviceId);
    }

    /**
     * Null messages are ignored. Otherwise a centered toast with 18sp text is shown, and mToast is
     * replaced on every call.
     */
    @Override
    public void showMessage(String msg) {
        if(msg!=null){
            mToast = Toast.makeText(this, null, Toast.LENGTH_SHORT);
            mToast.setText("" + msg);
            ((TextView)mToast.getView().findViewById(android.R.id.message)).setTextSize(18);
            mToast.setGravity(Gravity.CENTER,0,0);
            mToast.show();
        }
    }

    @Override
    public void deviceBindOldOk() {
        // Closes the confirmation dialog, then after 2000 ms returns result 18 with curOldId and
        // curOldName so the caller can overwrite its stored binding.
        dialog.dismiss();
        Toast.makeText(this,getString(R.string.bind_old_ok),Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("curOldId",curOldId); //绑定后的老人id,给覆盖
                intent.putExtra("curOldName",curOldName);
                setResult(18,intent);
                finish();
            }
        },2000);

    }

    @Override
    public void deviceUnbindOldOk() {
        // The second step of a rebind: once the old binding is removed, the device is bound to the
        // elder chosen in the dialog.
        bindOlder(curOldId,deviceId,curOldName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("zgs", "---------------onActivityResult");
        if(requestCode == AddRequestCode && resultCode == 289) {
            // Reloads so that an elder just added appears in the list.
            getOldList();
        }
    }

}
