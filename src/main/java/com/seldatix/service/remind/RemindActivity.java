/*
 * Shows the user's reminders in a vertical list and turns each server record into a RemindBean for
 * display. initData asks the presenter for the list, and showList converts the ClockListJsonBean.
 * It builds each weekday summary with strTobooleanList and showRepatDate, then installs a fresh
 * RemindAdapter. The adapter's switch and delete callbacks go back to the presenter, and a tap
 * opens EditRemindActivity. Adding and editing share AddRemindRequestCode, and any returned
 * activity result reloads the list, so beanList is rebuilt rather than patched.
 */
package com.seldatix.service.remind;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.addremind.AddRemindActivity;
import com.seldatix.nursingfamily.addremind.RemindBean;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.editremid.EditRemindActivity;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.service.remind.ClockListJsonBean;
import com.seldatix.nursingfamily.service.remind.RemindAdapter;
import com.seldatix.nursingfamily.service.remind.RemindAllJsonBean;
import com.seldatix.nursingfamily.service.remind.RemindModel;
import com.seldatix.nursingfamily.service.remind.RemindModelImp;
import com.seldatix.nursingfamily.service.remind.RemindPresenter;
import com.seldatix.nursingfamily.service.remind.RemindView;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.seldatix.nursingfamily.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 闹钟管理
 */
public class RemindActivity extends BaseMvpActivity<RemindModel, RemindView, RemindPresenter>implements RemindView {
    // 添加或编辑提醒的请求码
    public static final int AddRemindRequestCode = 0x20;
    /**
     * Package-private so RemindActivity_ViewBinding, in the same package, can assign them; unbind
     * sets them back to null.
     */
    RecyclerView remindRv;
    ImageView remindAddIv;
    TextView remindNoticeTv;
    ToolBarLayout toolBarLayout;
    private List<RemindAllJsonBean> reminds;
    private String userId;
    private String remindSpString;
    /**
     * Rows currently shown; every adapter callback indexes this list by position, so it must be
     * the same list the adapter was built with.
     */
    private List<RemindBean> beanList;
    private RemindAdapter remindAdapter;

    @Override
    public RemindModel createModel() {
        return new RemindModelImp();
    }

    @Override
    public RemindPresenter createPresenter() {
        return new RemindPresenter();
    }

    @Override
    public void initSubView(View mRootView) {
        super.initSubView(mRootView);
        // Binding must come before the lines below, which use remindRv and toolBarLayout; the
        // returned Unbinder is stored in unbinder.
        unbinder = ButterKnife.bind(this, mRootView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // 添加分割线
        remindRv.addItemDecoration(dividerItemDecoration);
        remindRv.setLayoutManager(linearLayoutManager);
        // 点击返回
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        reminds = new ArrayList<>();
        // Loads the reminder list through the presenter, passing this activity as the view.
        presenter.getRemindList(this);
    }

    @Override
    public void showMessage(String content) {
        // Toast failures are caught and printed, so a message that cannot be shown does not stop
        // the screen.
        try {
            ToastUtils.showMessage(this, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showList(ClockListJsonBean mBean) {
        // A new list is built on every call, so earlier rows and the old adapter are replaced, not
        // merged. getResult() must not be null here, while a null list inside it just leaves
        // beanList empty.
        beanList = new ArrayList<>();
        if (mBean.getResult().getList() != null) {
            for (int i = 0; i < mBean.getResult().getList().size(); i++) {
                String id = mBean.getResult().getList().get(i).getId();
                String time = mBean.getResult().getList().get(i).getTime();
                String title = mBean.getResult().getList().get(i).getTitle();
                boolean open;
                // Server flags are ints where 0 means off and any other value means on, the same
                // encoding saveAlarm writes back as 1/0.
                if (mBean.getResult().getList().get(i).getOpen() == 0) {
                    open = false;
                } else {
                    open = true;
                }
                boolean bell;
                if (mBean.getResult().getList().get(i).getBell() == 0) {
                    bell = false;
                } else {
                    bell = true;
                }
                boolean vibe;
                if (mBean.getResult().getList().get(i).getVibrate() == 0) {
                    vibe = false;
                } else {
                    vibe = true;
                }
                // repea is the raw dash-separated weekday string, e.g. "1-0-1-0-0-0-0". It is
                // stored in the bean as is, while the parsed booleans only build the summary, here
                // "周一,周三".
                String repea = mBean.getResult().getList().get(i).getRepeat();
                List<Boolean> repeat = strTobooleanList(repea);
                String repeatStr = showRepatDate(repeat);
                beanList.add(new RemindBean(id, time, title, bell, vibe, open, repea, repeatStr));
            }
        }
        if (beanList == null) {
            beanList = new ArrayList<>();
            remindNoticeTv.setVisibility(View.VISIBLE);
        } else {
            // The empty-state notice is visible only when no reminders came back.
            remindNoticeTv.setVisibility(beanList.isEmpty() ? View.VISIBLE : View.GONE);
            remindAdapter = new RemindAdapter(this, beanList);
            remindRv.setAdapter(remindAdapter);
            //按钮的监听和点击事件
            remindAdapter.setOnItemSwitchListener(new RemindAdapter.onClickSwitchListener() {
                @Override
                public void switchItem(int position, boolean state) {
                    // The switch reports state, and the item's open flag is set to its inverse
                    // before the whole reminder is sent.
                    beanList.get(position).setOpen(!state);
                    saveAlarm(beanList.get(position));
                }
            });
            remindAdapter.setOnItemDeleteListener(new RemindAdapter.onDeleteItemListener() {
                @Override
                public void deleteItem(int position) {
                    deleteBean(beanList.get(position));
                }
            });
            remindAdapter.setOnItemClickListener(new RemindAdapter.onClickItemListener() {
                @Override
                public void clickItem(int position) {
                    //开启编辑提醒的activity
                    Intent intent = new Intent(RemindActivity.this, EditRemindActivity.class);
                    // Each field goes as its own extra. The edit screen is started for a result,
                    // so onActivityResult reloads the list when it returns.
                    intent.putExtra("id", beanList.get(position).getId());
                    intent.putExtra("time", beanList.get(position).getTime());
                    intent.putExtra("title", beanList.get(position).getTitle());
                    intent.putExtra("vibrate", beanList.get(position).isVibrateFlag());
                    intent.putExtra("bell", beanList.get(position).isBellFlag());
                    intent.putExtra("open", beanList.get(position).isOpen());
                    intent.putExtra("repList", beanList.get(position).getRepatList());
                    intent.putExtra("repStr", beanList.get(position).getRepeatStr());
                    startActivityForResult(intent, AddRemindRequestCode);
                }
            });
        }
    }

    @Override
    public void refush() {
        // Requests the list again through the presenter; showList then replaces beanList and the
        // adapter.
        presenter.getRemindList(this);
    }


    // 存入修改后的闹钟提醒
    private void saveAlarm(RemindBean remindBean) {
        // Booleans are written as 1/0, matching how showList decodes them. The whole reminder is
        // sent even when only the open flag changed.
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("id", remindBean.getId());
            jObject.put("time", remindBean.getTime());
            jObject.put("title", remindBean.getTitle());
            jObject.put("open", remindBean.isOpen() ? 1 : 0);
            jObject.put("bell", remindBean.isBellFlag() ? 1 : 0);
            jObject.put("vibrate", remindBean.isVibrateFlag() ? 1 : 0);
            jObject.put("repeat", remindBean.getRepatList());
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter.modifyRemind(this, jObject);
    }

    /**
     * Splits on "-", where "0" becomes false and any other token true, so "1-0-1" gives [true,
     * false, true]. A null string gives an empty list.
     */
    public List<Boolean> strTobooleanList(String str) {
        List<Boolean> booleanList = new ArrayList<>();
        if (str != null) {
            String[] split = str.split("-");
            for (int i = 0; i < split.length; i++) {
                if (split[i].equals("0")) {
                    booleanList.add(false);
                } else {
                    booleanList.add(true);
                }
            }
        }
        return booleanList;
    }

    /**
     * Builds the readable repeat label, where index 0 is 周一 and index 6 is 周日.
     */
    private String showRepatDate(List<Boolean> repeat) {
        if (repeat == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // littela stays true only if no entry is false, and andleast only if indices 0 to 4 are
        // all true. An empty list keeps littela true and so yields "每天".
        boolean littela = true;
        boolean andleast = true;
        for (int i = 0; i < repeat.size(); i++) {
            if (repeat.get(i) == false) {
                littela = false;
            }
            if (i < 5) {
                if (repeat.get(i) == false) {
                    andleast = false;
                }
            }
            if (repeat.get(i) == true) {
                if (i == 0) builder.append("周一,");
                else if (i == 1) builder.append("周二,");
                else if (i == 2) builder.append("周三,");
                else if (i == 3) builder.append("周四,");
                else if (i == 4) builder.append("周五,");
                else if (i == 5) builder.append("周六,");
                else if (i == 6) builder.append("周日,");
            }
        }
        // Checked first, so a full week such as "1-1-1-1-1-1-1" is reported as 每天 rather than as a
        // list of days.
        if (littela) return "每天";
        if (andleast) {
            String temp = "每个工作日";
            // When all weekdays are set, one weekend day may be appended. This branch reads
            // indices 5 and 6, so it expects at least seven entries.
            if (repeat.get(5) == true) temp = "每个工作日,周六";
            if (repeat.get(6) == true) temp = "每个工作日,周日";
            return "" + temp;
        }
        String repeatStr = builder.toString();
        if (repeatStr == null) {
            repeatStr = "";
        }
        // Drops the trailing comma, e.g. "周二,周四," becomes "周二,周四"; if no day is selected the label
        // is 不重复.
        return "" + (repeatStr.length() > 0 ? repeatStr.substring(0, repeatStr.length() - 1) : "不重复");
    }

    /**
     * 删除提醒
     */
    private void deleteBean(RemindBean mBean) {
        // Only the id is sent; beanList is not changed locally.
        presenter.delectRemind(this, mBean.getId());
    }

    /**
     * Called from the click listener that RemindActivity_ViewBinding attaches. Only the add icon
     * is handled, and it opens AddRemindActivity with the shared request code.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.remind_add_iv) {
            Intent intent = new Intent(this, AddRemindActivity.class);
            startActivityForResult(intent, AddRemindRequestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads regardless of requestCode, resultCode or data, so returning from either the add
        // or the edit screen refreshes the list, even after a cancel.
        presenter.getRemindList(this);
    }

    @Override
    public void eventBus(MessageEvent message) {
        super.eventBus(message);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_remind;
    }

    @Override
    public RemindView createView() {
        // The activity itself is the RemindView handed to the presenter.
        return this;
    }
}
