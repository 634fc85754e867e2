/*
 * Drives the service home screen: it loads the user's community list, matches it against a
 * community id kept in SPUtils, shows that community's name and records which of four named
 * services it offers, then routes tile clicks to the matching screens. Order counts are fetched
 * separately each time the fragment starts and summed into three counters. Every request reads the
 * authorization header from SPUtils, posts JSON through a freshly built HttpClient kept in the
 * shared client field, and acts only on a response whose code is 200. A community pick comes back
 * through onActivityResult, which restarts the lookup chain.
 */
package com.seldatix.service.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpFragment;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.seldatix.service.bean.OrderNumberJsonBean;
import com.seldatix.service.bean.SearchOlderHomeIdJsonBean;
import com.seldatix.service.bean.ServiceCatalogJsonBean;
import com.seldatix.service.common.CommonModel;
import com.seldatix.service.common.CommonModelImp;
import com.seldatix.service.common.CommonPresenter;
import com.seldatix.service.common.CommonView;
import com.seldatix.service.order.EvaluationOrderListActivity;
import com.seldatix.service.order.MyOrderActivity;
import com.seldatix.service.remote.RemoteOrderListActivity;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own CommonView; showMessage is left empty, so presenter messages are never
 * displayed.
 */
public class ServiceHomeFragment extends BaseMvpFragment<CommonModel, CommonView, CommonPresenter> implements CommonView {
    /**
     * These view fields are package-visible and unannotated because
     * ServiceHomeFragment_ViewBinding assigns them directly; they are null before binding and
     * again after unbind.
     */
    ToolBarLayout activityServiceToolbar;
    TextView addressTv;
    TextView oneNumberTv;
    TextView twoNumberTv;
    TextView threeNumberTv;

    /**
     * Id of the matched community; empty means none is chosen, and the four service tiles refuse
     * to open while it is empty.
     */
    private String groupId = "";
    /**
     * Holds only the most recently built request, since each fetch replaces it; onDetach cancels
     * through it by the shared "post" tag.
     */
    private HttpClient client;
    /**
     * Service ids found in the current community's catalog, reset to null on every non-null
     * catalog load; null means the community does not offer that service.
     */
    private String eatServiceId;
    private String cleanServiceId;
    private String remoteServiceId;
    private String hospitalServiceId;

    /**
     * The arguments bundle is empty, so the fragment carries no launch parameters.
     */
    public static ServiceHomeFragment newInstance() {
        Bundle args = new Bundle();
        ServiceHomeFragment fragment = new ServiceHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CommonModel createModel() {
        return new CommonModelImp();
    }

    @Override
    public CommonView createView() {
        return this;
    }

    @Override
    public CommonPresenter createPresenter() {
        return new CommonPresenter();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_service_home;
    }

    @Override
    public void initSubView(View view) {
        // Must run before the toolbar is touched, since binding is what fills
        // activityServiceToolbar.
        unbinder = ButterKnife.bind(this, view); //绑定framengt 初始化布局
        activityServiceToolbar.hideBackIv(); //隐藏返回键
        activityServiceToolbar.setOnClickRightListener(new ToolBarLayout.onClickRightListener() {
            @Override
            public void clickRight() {
                Intent jumpIntent = new Intent(getActivity(), ChooseLocationActivity.class); //小区选择
                jumpIntent.putExtra("jump", "edit");
                // Request code 17 is shared with the community chooser opened in onViewClicked,
                // and onActivityResult treats both alike.
                startActivityForResult(jumpIntent, 17);
            }
        });
    }

    @Override
    public void initData() {
        getOlderHomeId(); //首次进来刷新数据
    }


    /**
     * 远程看护
     */
    private void getRemoteNumber() {
        // Falls back to an empty string when no user id is stored, so the request is still sent
        // with an empty "userId".
        String userId = (String) SPUtils.get(getActivity(),"userId","");//用户id
        JSONObject params = new JSONObject();
        try {
            params.put("userId",""+userId);
        }catch (Exception e){
            e.printStackTrace();
        }
        String httpPath = "omc/serviceOrder/selectlongRangeOrderNumbersByStatus";
        String authorization = (String) SPUtils.get(getActivity(),"authorization","");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url(httpPath)
                .addHeader(authorization)
                .showLog(true)
                .params(params)
                .tag("post")
                .bodyType(3,OrderNumberJsonBean.class)
                .build();
        // Non-200 responses are ignored, leaving the remote counter at its previous text.
        client.post(new OnResultListener<OrderNumberJsonBean>() {
            @Override
            public void onSuccess(OrderNumberJsonBean result) {
                super.onSuccess(result);
                if(result.getCode() == 200){
                    showRemoteNumber(result.getResult());
                }
            }
        });
    }


    /**
     * Sums orderNumbers across all returned rows whatever their status; rows of 2 and 3 orders
     * show 5 in twoNumberTv.
     */
    private void showRemoteNumber(List<OrderNumberJsonBean.ResultBean> resultBeans){
        int one = 0;
        for(int i = 0;i < resultBeans.size();i++){
            one = one+resultBeans.get(i).getOrderNumbers();
        }
        twoNumberTv.setText(""+one);
    }

    /**
     * 常规服务
     */
    private void getOrderNum() {
        String userId = (String) SPUtils.get(getActivity(),"userId","");//用户id
        JSONObject params = new JSONObject();
        try {
            // The key here is "userIdPut", unlike the "userId" key sent by getRemoteNumber.
            params.put("userIdPut",""+userId);
        }catch (Exception e){
            e.printStackTrace();
        }
        String httpPath = "omc/serviceOrder/selectOrderNumbersByStatus";
        String authorization = (String) SPUtils.get(getActivity(),"authorization","");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url(httpPath)
                .addHeader(authorization)
                .showLog(true)
                .params(params)
                .tag("post")
                .bodyType(3,OrderNumberJsonBean.class)
                .build();
        client.post(new OnResultListener<OrderNumberJsonBean>() {
            @Override
            public void onSuccess(OrderNumberJsonBean result) {
                super.onSuccess(result);
                if(result.getCode() == 200){
                     showNumber(result.getResult());
                }
            }
        });
    }
    /**
     * Computes two totals in one pass: one adds every row, two adds only rows whose status is 4, 5
     * or 8. With rows (status 1, 3 orders), (status 4, 2 orders) and (status 8, 1 order), one is 6
     * and two is 3. An empty list shows 0 in both counters.
     */
    private void showNumber(List<OrderNumberJsonBean.ResultBean> resultBeans){
        int one = 0;
        int two = 0;
        for(int i = 0;i < resultBeans.size();i++){
             //总计
            one = one+resultBeans.get(i).getOrderNumbers();
            if(resultBeans.get(i).getOrderStatus() == 4){
                two = two+resultBeans.get(i).getOrderNumbers();
            }else if(resultBeans.get(i).getOrderStatus() == 5){
                two = two+resultBeans.get(i).getOrderNumbers();
            }else if(resultBeans.get(i).getOrderStatus() == 8){
                two = two+resultBeans.get(i).getOrderNumbers();
            }
        }
        oneNumberTv.setText(""+one);
        threeNumberTv.setText(""+two);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 18 counts as a completed pick; any other code leaves the current
        // community untouched.
        if(requestCode == 17 && resultCode == 18) {
            //小区选择完成回来更新
            groupId = data.getStringExtra("groupId");
            // The groupId from the extra holds only until controlHomeList runs, which replaces it
            // on a match or clears it when nothing is stored under "olderGroupIndex".
            getOlderHomeId();
        }
    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * 获取老人的小区列表
     */
    private void getOlderHomeId(){
        // Sends no body parameters; the user is identified only through the authorization header.
        String httpPath = "omc/aersonageAppController/selectOldIdByApp";
        String authorization = (String) SPUtils.get(getActivity(),"authorization","");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url(httpPath)
                .addHeader(authorization)
                .tag("post")
                .showLog(true)
                .bodyType(3,SearchOlderHomeIdJsonBean.class)
                .build();
        client.post(new OnResultListener<SearchOlderHomeIdJsonBean>() {
            @Override
            public void onSuccess(SearchOlderHomeIdJsonBean result) {
                super.onSuccess(result);
                if(result.getCode() == 200){
                   controlHomeList(result.getResult());
                }
            }
        });
    }

    /**
     * 对比sp存的id，然后显示对应的数据
     */
    private void controlHomeList(List<SearchOlderHomeIdJsonBean.ResultBean> list) {
        // A null list leaves the address text and groupId as they were.
        if(list == null){
            return ;
        }
        // The stored index is compared as a string against each homeId turned into a string, so a
        // stored "12" matches a numeric home id of 12.
        String id = (String) SPUtils.get(getActivity(),"olderGroupIndex","");
        Log.e("fzq"," id = "+id);
        //sp为空的时候清空小区id，提示选择社区
        if(StringUtils.isEmpty(id)){
            groupId = "";
            addressTv.setText("请选择社区");
            return ;
        }
        // Only the first matching community is used; if none matches, the address text, groupId
        // and service ids keep their earlier values and no catalog request is made.
        for(int i = 0;i < list.size();i++){
           if(id.equals(""+list.get(i).getHomeId())){
               groupId = ""+list.get(i).getHomeId();
               // Persisted in SPUtils under "serverGroupId"; this fragment never reads it back.
               SPUtils.put(getActivity(),"serverGroupId",groupId);
               String groupName = ""+list.get(i).getGroupName();
               addressTv.setText(""+groupName);
               getServiceList();//直接获取对应的服务列表
               return ;
           }
        }
    }

    /**
     * 获取当前社区的服务列表
     */
    private void getServiceList() {
        // Relies on groupId having just been set by controlHomeList, and sends that value as
        // "groupId".
        String httpPath = "omc/service/listService";
        String authorization = (String) SPUtils.get(getActivity(),"authorization","");
        JSONObject params = new JSONObject();
        try{
            params.put("groupId",""+groupId);
        }catch (Exception e){
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url(httpPath)
                .addHeader(authorization)
                .params(params)// 请求参数 JSONObject
                .tag("post")
                .showLog(true)
                .bodyType(3,ServiceCatalogJsonBean.class)
                .build();
        client.post(new OnResultListener<ServiceCatalogJsonBean>() {
            @Override
            public void onSuccess(ServiceCatalogJsonBean result) {
                super.onSuccess(result);
                // A 200 response with a null result is ignored, so the previous service ids
                // survive; only a non-null list resets them.
                if(result.getCode() == 200 && result.getResult() != null){
                    showCatalog(result.getResult());
                }

            }
        });
    }

    /**
     * 判断服务列表里有哪些服务项目,记下对应的服务id
     */
    private void showCatalog(List<ServiceCatalogJsonBean.ResultBean> resultBeans){
        // All four ids are cleared first so a service missing from the new community's catalog
        // cannot keep an id left over from an earlier community.
        eatServiceId = null;
        cleanServiceId = null;
        hospitalServiceId = null;
        remoteServiceId = null;
        // Matching is by exact name; items with other names are skipped, and if a name repeats,
        // the last item's id wins.
        for(int i = 0;i < resultBeans.size();i++){
            if(resultBeans.get(i).getName().equals("助餐")){
                eatServiceId = resultBeans.get(i).getId();
            }else if(resultBeans.get(i).getName().equals("助洁")){
                cleanServiceId = resultBeans.get(i).getId();
            }else if(resultBeans.get(i).getName().equals("助医")){
                hospitalServiceId = resultBeans.get(i).getId();
            }else if(resultBeans.get(i).getName().equals("远程看护")){
                remoteServiceId = resultBeans.get(i).getId();
            }
        }
    }

    /**
     * Reached through the click listeners set up by ServiceHomeFragment_ViewBinding. The four
     * service tiles share one rule: with no groupId they prompt for a community, with a null
     * service id they report the service is not offered, otherwise they write ServiceId,
     * ServiceTitle and isRemote into SPUtils before starting ChooseCatalogActivity, so those
     * values are in place before that screen starts.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_choose_location_ll:
               // Opens GroupChooseActivity here, while the toolbar's right button opens
               // ChooseLocationActivity; both use request code 17.
               startActivityForResult(new Intent(getActivity(), GroupChooseActivity.class),17);
                break;
            case R.id.service_home_eat_ll: //助餐
                if (StringUtils.isEmpty(groupId)) { //没有小区id不能进入
                    ToastUtils.showMessage(getActivity(), "请选择社区");
                    return;
                }
                if (eatServiceId != null) {  //该社区有没有这个服务
                    Log.e("eatServiceId",eatServiceId);
                    Intent intent = new Intent(getActivity(), ChooseCatalogActivity.class);
                    SPUtils.put(getActivity(), "ServiceId", eatServiceId);
                    SPUtils.put(getActivity(),"ServiceTitle","助餐");
                    SPUtils.put(getActivity(),"isRemote",false);
                    startActivity(intent);
                } else {
                    ToastUtils.showMessage(getActivity(), "暂未提供该服务");
                }
                break;
            case R.id.service_home_clean_ll: //助洁
                if (StringUtils.isEmpty(groupId)) {
                    ToastUtils.showMessage(getActivity(), "请选择社区");
                    return;
                }
                if (cleanServiceId != null) {
                    Intent intent = new Intent(getActivity(), ChooseCatalogActivity.class);
                    SPUtils.put(getActivity(), "ServiceId", cleanServiceId);
                    SPUtils.put(getActivity(),"ServiceTitle","助洁");
                    SPUtils.put(getActivity(),"isRemote",false);
                    startActivity(intent);
                } else {
                    ToastUtils.showMessage(getActivity(), "暂未提供该服务");
                }
                break;
            case R.id.service_home_dug_ll://助医
                if (StringUtils.isEmpty(groupId)) {
                    ToastUtils.showMessage(getActivity(), "请选择社区");
                    return;
                }
                if (hospitalServiceId != null) {
                    Intent intent = new Intent(getActivity(), ChooseCatalogActivity.class);
                    SPUtils.put(getActivity(), "ServiceId", hospitalServiceId);
                    SPUtils.put(getActivity(),"ServiceTitle","助医");
                    SPUtils.put(getActivity(),"isRemote",false);
                    startActivity(intent);
                } else {
                    ToastUtils.showMessage(getActivity(), "暂未提供该服务");
                }
                break;
            case R.id.service_home_remote_ll://远程看护
                if (StringUtils.isEmpty(groupId)) {
                    ToastUtils.showMessage(getActivity(), "请选择社区");
                    return;
                }
                if (remoteServiceId != null) {
                    Intent intent = new Intent(getActivity(), ChooseCatalogActivity.class);
                    SPUtils.put(getActivity(), "ServiceId", remoteServiceId);
                    SPUtils.put(getActivity(),"ServiceTitle","远程看护");
                    // Only the remote care tile sets isRemote to true.
                    SPUtils.put(getActivity(),"isRemote",true);
                    startActivity(intent);
                } else {
                    ToastUtils.showMessage(getActivity(), "暂未提供该服务");
                }
                break;
            // Falls through, so the total tile and the evaluation tile open the same list.
            case R.id.service_home_btm_one_ll: //总计
            case R.id.service_home_btm_two_ll://待评价订单
                startActivity(new Intent(getActivity()
                        ,EvaluationOrderListActivity.class));
                break;
            case R.id.service_home_btm_three_ll://订单管理

                startActivity(new Intent(getActivity(),MyOrderActivity.class));
                break;
            // This container is bound to a click listener but takes no action.
            case R.id.service_home_btm_all_ll:

                break;
            case R.id.service_home_btm_four_ll://远程看护
                startActivity(new Intent(getActivity(),RemoteOrderListActivity.class));
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Counts are refetched on every start, unlike the community lookup, which runs from
        // initData and after a chooser result.
        getOrderNum();
        getRemoteNumber();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Every request here uses the tag "post", which is what cancel receives; client stays null
        // only if no request was ever built.
        if(client!=null) {
            client.cancel("post");
        }
    }

}
