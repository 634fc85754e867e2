/*
 * An MVP fragment that lists the user's reminders. initData, refush and onActivityResult each ask
 * the presenter for the list. The presenter answers through showList, which turns each
 * ClockListJsonBean entry into a RemindBean with readable repeat text, then builds a fresh
 * RemindAdapter and wires its callbacks. A switch tap flips the state and sends a modify request,
 * and a delete tap sends the id for deletion. An item tap opens EditRemindActivity, and the add
 * icon opens AddRemindActivity. Both activities use one request code, and any result reloads the
 * list.
 */
package com.seldatix.nursingfamily.service.remind;

import android.content.Intent;
import android.os.Bundle;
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
import com.seldatix.nursingfamily.base.BaseMvpFragment;
import com.seldatix.nursingfamily.editremid.EditRemindActivity;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.seldatix.nursingfamily.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RemindFragment extends BaseMvpFragment<RemindModel, RemindView, RemindPresenter> implements RemindView {


    /**
     * The three view fields are filled by RemindFragment_ViewBinding and set back to null on
     * unbind.
     */
    RecyclerView remindRv;
    ImageView remindAddIv;
    TextView remindNoticeTv;

    private String remindSpString;
    /**
     * Recreated empty on every onStart.
     */
    private List<RemindAllJsonBean> reminds;
    private RemindAdapter remindAdapter;

    /**
     * Rebuilt on each showList. The adapter and all three callbacks index into this same list by
     * position.
     */
    private List<RemindBean> beanList;

    public static RemindFragment newInstance() {
        Bundle bundle = new Bundle();
        RemindFragment fragment = new RemindFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public RemindModel createModel() {
        return new RemindModelImp();
    }

    private String userId;

    @Override
    public RemindPresenter createPresenter() {
        return new RemindPresenter();
    }


    @Override
    public void initSubView(View view) {
        // Binding must happen before remindRv is used below.
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), RecyclerView.VERTICAL);
        remindRv.addItemDecoration(divider);
        remindRv.setLayoutManager(manager);
    }

    @Override
    public void onStart() {
        super.onStart();
        reminds = new ArrayList<>();
    }

    @Override
    public void showList(ClockListJsonBean bean) {
        // Always a new list, so the null check below never holds; the empty notice follows
        // whether the list stays empty.
        beanList = new ArrayList<>();
        // A null list leaves beanList empty, which shows the notice text and an empty adapter.
        if (bean.getResult().getList() != null) {
            for (int i = 0; i < bean.getResult().getList().size(); i++) {
                String id = bean.getResult().getList().get(i).getId();
                String time = bean.getResult().getList().get(i).getTime();
                String title = bean.getResult().getList().get(i).getTitle();
                boolean open = true;
                // The server flags are ints: 0 means false and any other value means true, so open
                // 2 becomes true. bell and vibrate follow the same rule.
                if (bean.getResult().getList().get(i).getOpen() == 0) {
                    open = false;
                }
                boolean bell = true;
                if (bean.getResult().getList().get(i).getBell() == 0) {
                    bell = false;
                }
                boolean vibrate = true;
                if (bean.getResult().getList().get(i).getVibrate() == 0) {
                    vibrate = false;
                }
                String repeat = bean.getResult().getList().get(i).getRepeat();
                // For example, repeat "1-1-1-1-1-0-0" becomes five trues and two falses, which
                // displays as "每个工作日".
                String repeatStr = showRepatDate(strTobooleanList(repeat));
                RemindBean remindBean = new RemindBean(id, time, title, bell, vibrate, open, repeat, repeatStr);
                beanList.add(remindBean);
            }
        }
        if (beanList == null) {
            beanList = new ArrayList<>();
            remindNoticeTv.setVisibility(View.VISIBLE);
        } else {
            remindNoticeTv.setVisibility(beanList.isEmpty() ? View.VISIBLE : View.GONE);

            // A new adapter replaces the old one on every load. Listeners are set right after,
            // before any tap can arrive.
            remindAdapter = new RemindAdapter(getActivity(), beanList);
            remindRv.setAdapter(remindAdapter);

            remindAdapter.setOnItemSwitchListener(new RemindAdapter.onClickSwitchListener() {
                @Override
                public void switchItem(int position, boolean isOpen) {
                    // Flips the flag in the list the adapter shares, so the switch icon changes on
                    // the row's next bind, then sends the full reminder.
                    beanList.get(position).setOpen(!isOpen);
                    saveAlarm(beanList.get(position));
                }
            });

            remindAdapter.setOnItemDeleteListener(new RemindAdapter.onDeleteItemListener() {
                @Override
                public void deleteItem(int position) {
                    // Only sends the id to the presenter. beanList and the adapter are not changed
                    // here.
                    deleteBean(beanList.get(position));
                }
            });
            remindAdapter.setOnItemClickListener(new RemindAdapter.onClickItemListener() {
                @Override
                public void clickItem(int position) {
                    Intent intent = new Intent(getActivity(), EditRemindActivity.class);
                    intent.putExtra("id", beanList.get(position).getId());
                    intent.putExtra("time", beanList.get(position).getTime());
                    intent.putExtra("title", beanList.get(position).getTitle());
                    intent.putExtra("vibrate", beanList.get(position).isVibrateFlag());
                    intent.putExtra("bell", beanList.get(position).isBellFlag());
                    intent.putExtra("open", beanList.get(position).isOpen());
                    intent.putExtra("repList", beanList.get(position).getRepatList());
                    intent.putExtra("repStr", beanList.get(position).getRepeatStr());
                    // Uses the same request code as adding, and onActivityResult reloads whatever
                    // the outcome.
                    startActivityForResult(intent, AddRemindRequestCode);
                }
            });
        }

    }

    @Override
    public void refush() {
        // Reloads the list through the presenter, as initData does.
        presenter.getRemindList(getActivity());
    }


    /**
     * Builds the JSON body for a modify request, with booleans sent as 1 or 0. A failing put is
     * printed, and the map built so far is still sent.
     */
    private void saveAlarm(RemindBean remindBean) {
        JSONObject map = new JSONObject();
        try {
            map.put("id", remindBean.getId());
            map.put("time", remindBean.getTime());
            map.put("title", remindBean.getTitle());
            map.put("open", remindBean.isOpen() ? 1 : 0);
            map.put("bell", remindBean.isBellFlag() ? 1 : 0);
            map.put("vibrate", remindBean.isVibrateFlag() ? 1 : 0);
            // Sends whatever getRepatList returns, not the repeat string it was built from.
            map.put("repeat", remindBean.getRepatList());
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter.modifyRemind(getActivity(), map);
    }

    /**
     * Splits on "-": a "0" part gives false and any other part gives true, so "1-0-1" becomes
     * [true, false, true]. A null input gives an empty list.
     */
    public List<Boolean> strTobooleanList(String repeat) {
        List<Boolean> repatList = new ArrayList<>();
        if (repeat != null) {
            String[] split = repeat.split("-");
            for (int i = 0; i < split.length; i++) {
                if (split[i].equals("0")) {
                    repatList.add(false);
                } else {
                    repatList.add(true);
                }
            }
        }
        return repatList;
    }

    /**
     * Index 0 is Monday through index 6 Sunday. If every entry is true the text is "每天", and that
     * includes an empty list. If only the first five are all true it is "每个工作日", with Saturday or
     * Sunday appended. Otherwise it joins the chosen days, or returns "不重复" when none are chosen.
     */
    private String showRepatDate(List<Boolean> repeatList) {
        if (repeatList == null)
            return "";
        StringBuilder sb = new StringBuilder();
        boolean repeatFlag = true;
        boolean weekdayFalg = true;
        for (int i = 0; i < repeatList.size(); i++) {
            if (!repeatList.get(i)) {
                repeatFlag = false;
            }
            if (i < 5) {
                if (!repeatList.get(i)) {
                    weekdayFalg = false;
                }
            }
            if (repeatList.get(i)) {
                if (i == 0)
                    sb.append("周一,");
                else if (i == 1)
                    sb.append("周二,");
                else if (i == 2)
                    sb.append("周三,");
                else if (i == 3)
                    sb.append("周四,");
                else if (i == 4)
                    sb.append("周五,");
                else if (i == 5)
                    sb.append("周六,");
                else if (i == 6) {
                    sb.append("周日,");
                }
            }
        }
        String show = "";
        if (repeatFlag) {
            show = "每天";
        } else if (weekdayFalg) {
            show = "每个工作日";
            // The weekday branch reads indexes 5 and 6, so it expects seven entries.
            if (repeatList.get(5)) {
                show = "每个工作日,周六";
            }
            // This check runs after the Saturday one, so when it holds, its text replaces the
            // Saturday text.
            if (repeatList.get(6)) {
                show = "每个工作日,周日";
            }
        } else {
            String string = sb.toString();
            if (string == null)
                string = "";
            // Drops the trailing comma: [true, false, true, false, false, false, false] builds
            // "周一,周三," and shows "周一,周三".
            show = string.length() > 0 ? string.substring(0, string.length() - 1) : "不重复";
        }
        return show;
    }

    private void deleteBean(RemindBean bean) {
        // Deletes by id only. The list reloads only when the presenter next calls showList.
        presenter.delectRemind(getActivity(), bean.getId());
    }

    @Override
    public void eventBus(MessageEvent event) {
        super.eventBus(event);
    }

    @Override
    public void initData() {
        // First load of the list once the view is set up.
        presenter.getRemindList(getActivity());
    }


    @Override
    public void showMessage(String message) {
        try {
            // Any exception from showing the toast is printed, not thrown.
            ToastUtils.showMessage(getActivity(), message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RemindView createView() {
        return this;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_remind;
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.remind_add_iv:
                // Reached through the debounced click listener that RemindFragment_ViewBinding
                // installs on the add icon.
                startActivityForResult(new Intent(getActivity(), AddRemindActivity.class), AddRemindRequestCode);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads no matter which request code or result code comes back.
        presenter.getRemindList(getActivity());
    }

    /**
     * 0x20 is 32, shared by the add and edit launches.
     */
    public final static int AddRemindRequestCode = 0x20;
}
