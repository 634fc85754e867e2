/*
 * Shows body-temperature statistics for the elderly people bound to the logged-in user. initData
 * reads the stored authorization token and calls getOlderList, whose success callback passes the
 * returned people to getOlderTmp. getOlderTmp builds a list of their numeric ids and posts a
 * second request, whose success callback hands the temperature records to setcolumnChartView. That
 * method fills three charts from the same list: every reading in the left column chart, readings
 * of 37.2 or more in the right column chart, and a pie of high versus normal counts. Both requests
 * share the client field and the authorization header, and error messages appear as toasts through
 * showMessage.
 */
package com.seldatix.nursingfamily.follow.tongji;

import android.graphics.Color;
import android.view.View;

import butterknife.BindView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.base.BasePresenter;
import com.seldatix.nursingfamily.base.Model;
import com.seldatix.nursingfamily.bindolder.OldAllJsonBean;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleColumnChartValueFormatter;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;

public class FollowTJActivity extends BaseMvpActivity {
    @BindView(R.id.main_tmp_top_left_ccv)
    ColumnChartView tmpLeftCcv;
    @BindView(R.id.main_tmp_right_ccv)
    ColumnChartView tmpRightCcv;
    @BindView(R.id.main_tmp_right_pct)
    PieChartView tmpRightPcv;
    @BindView(R.id.older_manager_toolbar)
    ToolBarLayout toolBarLayout;
    /**
     * Reassigned for each request, first the bound-people query and then the temperature query, so
     * it holds whichever was built last.
     */
    private HttpClient client;
    /**
     * Read from SPUtils in initData and added as a header to both requests; it is an empty string
     * if nothing is stored.
     */
    private String authorization;

    /**
     * All three factories return null, so no model, view or presenter is supplied and the requests
     * run directly in this activity.
     */
    @Override
    public Model createModel() {
        return null;
    }

    @Override
    public com.seldatix.nursingfamily.base.View createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_follow_tj;
    }

    @Override
    public void initSubView(View subView) {
        super.initSubView(subView);
        // The toolbar's back action simply closes the activity.
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                FollowTJActivity.this.finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // This must be read before getOlderList, because each builder takes the header from this
        // field at the moment it is built.
        authorization = (String) SPUtils.get(this, "authorization", "");
        getOlderList();
    }

    /**
     * 获取用户名下老人的全部列表
     */
    private void getOlderList() {
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/appOldmanManager/queryBoundOldmanList")
                .addHeader(authorization)
                .tag("GetOldListTAG")
                .bodyType(3, OldAllJsonBean.class)
                .build();
        client.post(new OnResultListener<OldAllJsonBean>() {
            @Override
            public void onSuccess(OldAllJsonBean result) {
                super.onSuccess(result);
                // A null result is ignored silently; only a code string equal to "200" leads on to
                // the temperature request, and any other code shows the server's message.
                if (result != null) {
                    if (!StringUtils.isEmpty(result.getCode()) && result.getCode().equals("200")) {
                        List<OldAllJsonBean.OldBean> oldBean = result.getResult();
                        //获取体温
                        getOlderTmp(oldBean);
                    } else {
                        showMessage(result.getMessage());

                    }
                }
            }

            // Failures reported as text are shown as a toast, and no temperature request follows.
            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                showMessage(msg);
            }
        });
    }

    /**
     * 获取老人的全部体温
     *
     * @param oldBean
     */
    private void getOlderTmp(List<OldAllJsonBean.OldBean> oldBean) {
        try {
            // Each id string is parsed to an Integer; a non-numeric id, or a null list, throws
            // inside this try, the catch below prints it, and no temperature request is sent.
            List<Integer> oldIdList = new ArrayList<>();
            for (int i = 0; i < oldBean.size(); i++) {
                oldIdList.add(Integer.valueOf(oldBean.get(i).getOldManId()));
            }
            Gson gson = new Gson();
            // The fixed arguments 1 and 999 go into the request object together with the ids, and
            // Gson turns it into the JSON string passed to params.
            TmpJson tmpJosn = new TmpJson(1, 999, oldIdList);
            String msg = gson.toJson(tmpJosn);
            client = new HttpClient.Builder()
                    .baseUrl("http://203.0.113.10:7009/")
                    .url("dmc/follow/queryDmcFollowDataTemperatureListWithPages")
                    .params(msg)
                    .addHeader(authorization)
                    .tag("queryDmcFollowDataTemperatureListWithPages")
                    .bodyType(3, TempListJsonBean.class)
                    .build();
            client.post(new OnResultListener<TempListJsonBean>() {
                @Override
                public void onSuccess(TempListJsonBean result) {
                    super.onSuccess(result);
                    // If the bound chart view is null the callback returns and draws nothing.
                    if (tmpLeftCcv == null) {
                        return;
                    }


                    // Here the code is compared as a number rather than as a string; charts are
                    // drawn only when both the result and its list are present.
                    if (result.getCode() == 200 && result.getResult() != null && result.getResult().getList() != null) {
                        List<TempListJsonBean.ResultBean.ListBean> list = result.getResult().getList();
                        //显示柱状图
                        setcolumnChartView(list);
                    } else {
                        showMessage(result.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            // Only the synchronous steps are covered; exceptions thrown later inside the callbacks
            // do not reach this catch.
            e.printStackTrace();
        }
    }

    /**
     * 设置体温柱状图
     */
    private void setcolumnChartView(List<TempListJsonBean.ResultBean.ListBean> list) {
        // Example: readings 36.5, 37.2 and 38.0 give normalNum 1 and tmpHighNum 2, and highList
        // holds the last two records, which become the right chart's columns.
        int normalNum = 0;
        int tmpHighNum = 0;
        List<TempListJsonBean.ResultBean.ListBean> highList = new ArrayList<>();
        //左侧所有体温的柱状图
        showLeftCcv(list);
        //筛选体温异常的老人
        for (int i = 0; i < list.size(); i++) {
            // The threshold is inclusive, so a reading of exactly 37.2 counts as high, appears on
            // the right chart and adds to the red pie slice.
            if (list.get(i).getTemperature() >= 37.2) {
                tmpHighNum++;
                highList.add(list.get(i));
            } else {
                normalNum++;
            }
        }
        //右侧异常体温的柱状图
        showRightCcv(highList);
        //右侧饼状图
        showTmp(tmpHighNum, normalNum);
    }

    /**
     * 显示异常体温和正常体温的饼状图
     * @param tmpHighNum
     * @param normalNum
     */
    private void showTmp(int tmpHighNum, int normalNum) {
        int tmpNormal = normalNum;
        int tmpHigh = tmpHighNum;
        List<SliceValue> values = new ArrayList<>();
        // The first slice is the high count in red and the second the normal count; with no
        // readings both slices are zero.
        values.add(new SliceValue(tmpHigh, Color.RED));
        values.add(new SliceValue(tmpNormal, Color.parseColor("#F6A101")));
        //将values的集合传递给PieChartData，并配置饼图的属性
        PieChartData data = new PieChartData(values);
        //设置是否有数据标注
        data.setHasLabels(true);
        //设置数据标注是否只在手指触摸是才显示
        data.setHasLabelsOnlyForSelected(false);
        //设置数据标注显示在饼图外而不是内部
        data.setHasLabelsOutside(true);
        //设置饼图的中间部分是否是空心，true为有的空心饼图（环形图），false为实心的饼图
        data.setHasCenterCircle(false);
        //保存数据
        tmpRightPcv.setPieChartData(data);
    }

    /**
     * 右侧异常体温的柱状图
     * @param list
     */
    private void showRightCcv(List<TempListJsonBean.ResultBean.ListBean> list) {
        //每个柱子的标签
        List<String> axisXValues = new ArrayList<>();
        //每个柱子的实际高度
        List<Column> columns = new ArrayList<Column>();
        //获取数据个数
        int num = list.size();
        //x轴坐标显示
        List<AxisValue> xValues = new ArrayList<>();
        //分别遍历生成值
        for (int i = 0; i < num; i++) {
            //保存所有数据
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            //添加一个值,表示设置数据
            values.add(new SubcolumnValue((float) list.get(i).getTemperature(), Color.RED));
            //设置x轴坐标显示
            xValues.add(new AxisValue(i).setLabel(list.get(i).getOldmanName()));
            //格式化显示每个柱子以上的显示
            SimpleColumnChartValueFormatter simpleColumnChartValueFormatter=new SimpleColumnChartValueFormatter(1);
            //保存一条数据
            columns.add(new Column(values).setHasLabels(true).setFormatter(simpleColumnChartValueFormatter).setHasLabelsOnlyForSelected(false));
        }
        // Each column holds one subcolumn with the reading in red, labelled with one decimal place
        // by the formatter, and x position i is labelled with that person's name, with room for 4
        // characters.
        ColumnChartData data = new ColumnChartData(columns);
        data.setAxisXBottom(new Axis(xValues)
                .setHasLines(true)
                .setMaxLabelChars(4)
                .setTextColor(Color.BLACK));
        data.setAxisYLeft(new Axis()
                .setHasLines(true)
                .setTextColor(Color.BLACK)
                .setMaxLabelChars(2));
        // The maximum viewport is copied, given a vertical range of 36 to 42 and applied; the same
        // object is then narrowed to x 0 to 3 and set as the current viewport, so three column
        // widths show at a time.
        tmpRightCcv.setColumnChartData(data);
        //关闭数值选中
        tmpRightCcv.setValueSelectionEnabled(false);
        // 设置能否滑动 HORIZONTAL：水平滑动
        tmpRightCcv.setZoomType(ZoomType.HORIZONTAL);
        //设置是否可以缩放
        tmpRightCcv.setZoomEnabled(false);
        //当前视图窗口的四个边缘点值
        Viewport tempViewport = new Viewport(tmpRightCcv.getMaximumViewport());
        //表示竖直方向，外围框最大的数值
        tempViewport.top = 42;
        //表示竖直方向，外围框最小的数值
        tempViewport.bottom = 36;
        //设置图表可显示的最大范围
        tmpRightCcv.setMaximumViewport(tempViewport);
        //表示X轴上的第一个值
        tempViewport.left = 0;
        //表示X轴上最后一个值+1
        tempViewport.right = 3;
        //设置当前的显示视图
        tmpRightCcv.setCurrentViewport(tempViewport);
    }

    /**
     * 左侧所有体温显示
     * @param list
     */
    private void showLeftCcv(List<TempListJsonBean.ResultBean.ListBean> list) {
        //每个柱子的标签
        List<String> axisXValues = new ArrayList<>();
        //每个柱子的实际高度
        List<Column> columns = new ArrayList<Column>();
        //获取数据个数
        int num = list.size();
        //x轴坐标显示
        List<AxisValue> xValues = new ArrayList<>();
        //分别遍历生成值
        for (int i = 0; i < num; i++) {
            //保存所有数据
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();

            // Only readings strictly above 37.2 are drawn red; exactly 37.2 takes the second
            // colour here, though setcolumnChartView counts it as high.
            if (list.get(i).getTemperature() > 37.2) {
                //添加一个值,表示设置数据
                values.add(new SubcolumnValue((float) list.get(i).getTemperature(), Color.RED));
            } else {
                //添加一个值,表示设置数据
                values.add(new SubcolumnValue((float) list.get(i).getTemperature(), Color.parseColor("#F6A101")));
            }
            //设置x轴坐标显示
            xValues.add(new AxisValue(i).setLabel(list.get(i).getOldmanName()));
            //格式化显示每个柱子以上的显示
            SimpleColumnChartValueFormatter simpleColumnChartValueFormatter=new SimpleColumnChartValueFormatter(1);
            //保存一条数据
            columns.add(new Column(values).setHasLabels(true).setFormatter(simpleColumnChartValueFormatter).setHasLabelsOnlyForSelected(false));
        }
        // Built like the right chart, but with every reading, room for 8 label characters, and a
        // vertical range starting at 34 instead of 36.
        ColumnChartData data = new ColumnChartData(columns);
        data.setAxisXBottom(new Axis(xValues)
                .setHasLines(true)
                .setMaxLabelChars(8)
                .setTextColor(Color.BLACK));
        // A fill ratio of 0.5 draws each column at half the width of its slot.
        data.setFillRatio(0.5f);
        data.setAxisYLeft(new Axis()
                .setHasLines(true)
                .setTextColor(Color.BLACK)
                .setMaxLabelChars(2));
        // Selection stays off, and the viewport is set the same way as on the right chart, with x
        // 0 to 3 shown first.
        tmpLeftCcv.setColumnChartData(data);
        //关闭数值选中
        tmpLeftCcv.setValueSelectionEnabled(false);
        // 设置能否滑动 HORIZONTAL：水平滑动
        tmpLeftCcv.setZoomType(ZoomType.HORIZONTAL);
        //设置是否可以缩放
        tmpLeftCcv.setZoomEnabled(false);

        //当前视图窗口的四个边缘点值
        Viewport tempViewport = new Viewport(tmpLeftCcv.getMaximumViewport());
        //表示竖直方向，外围框最大的数值
        tempViewport.top = 42;
        //表示竖直方向，外围框最小的数值
        tempViewport.bottom = 34;
        //设置图表可显示的最大范围
        tmpLeftCcv.setMaximumViewport(tempViewport);
        //表示X轴上的第一个值
        tempViewport.left = 0;
        //表示X轴上最后一个值+1
        tempViewport.right = 3;
        //设置当前的显示视图
        tmpLeftCcv.setCurrentViewport(tempViewport);
    }

    /**
     * Wraps the toast so an exception from ToastUtils is printed rather than thrown out of the
     * network callback.
     */
    private void showMessage(String msg) {
        try {
            ToastUtils.showMessage(this, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
