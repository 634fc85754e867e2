/*
 * Looks up the complaint-writing screen's views in an inflated layout, stores them in the fields
 * of a ComplaintOrderWriteActivity, and sends clicks from nine of those views to the activity's
 * one onViewClicked handler. The constructor does all the binding in one pass, and unbind undoes
 * it. Each clickable view is also kept in a private field of this class, so that unbind can remove
 * its listener. After unbind, target is null, so a second unbind call throws.
 */
package com.seldatix.service.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

/**
 * The type parameter lets the same binding fill the fields of any subclass of
 * ComplaintOrderWriteActivity.
 */
public class ComplaintOrderWriteActivity_ViewBinding<T extends ComplaintOrderWriteActivity> implements Unbinder {
    /**
     * Holds the activity while the bindings are live; unbind sets it to null, and the guard in
     * unbind checks for that.
     */
    protected T target;

    /**
     * Only views that get a click listener are kept here, because unbind must call
     * setOnClickListener(null) on them. Plain fields need no copy, since unbind clears them
     * through target.
     */
    private View view2131230893;

    private View view2131230902;

    private View view2131230908;

    private View view2131230905;

    private View view2131230899;

    private View view2131230896;

    private View view2131230909;

    private View view2131230910;

    private View view2131230891;

    /**
     * source is the root that every id is searched in. Each required lookup fails at once if an id
     * is missing or the view has the wrong type, and the quoted description string names the field
     * in that error.
     */
    public ComplaintOrderWriteActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.activityServiceToolbar = Utils.findRequiredViewAsType(source, R.id.activity_service_toolbar, "field 'activityServiceToolbar'", ToolBarLayout.class);
        target.activityComplaintWriteSuccessLl = Utils.findRequiredViewAsType(source, R.id.activity_complaint_write_success_ll, "field 'activityComplaintWriteSuccessLl'", LinearLayout.class);
        target.complaintImgOneIv = Utils.findRequiredViewAsType(source, R.id.complaint_img_one_iv, "field 'complaintImgOneIv'", ImageView.class);
        target.complaintImgTwoIv = Utils.findRequiredViewAsType(source, R.id.complaint_img_two_iv, "field 'complaintImgTwoIv'", ImageView.class);
        target.complaintImgThreeIv = Utils.findRequiredViewAsType(source, R.id.complaint_img_three_iv, "field 'complaintImgThreeIv'", ImageView.class);
        target.complaintImgFourIv = Utils.findRequiredViewAsType(source, R.id.complaint_img_four_iv, "field 'complaintImgFourIv'", ImageView.class);
        target.complaintImgFiveIv = Utils.findRequiredViewAsType(source, R.id.complaint_img_five_iv, "field 'complaintImgFiveIv'", ImageView.class);
        // Finds the view and casts it in two separate steps, because this view is both a field and
        // a click source; the description names both uses.
        View view = Utils.findRequiredView(source, R.id.complaint_img_add_iv, "field 'complaintImgAddIv' and method 'onViewClicked'");
        target.complaintImgAddIv = Utils.castView(view, R.id.complaint_img_add_iv, "field 'complaintImgAddIv'", ImageView.class);
        // Keeps this view so unbind can later detach its listener.
        view2131230893 = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handed off on the main thread. This applies across all such listeners, so a fast double
        // tap only reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All nine listeners call the same handler with the clicked view, so onViewClicked
                // must tell them apart by p0's id.
                target.onViewClicked(p0);
            }
        });
        target.complaintImgOneRl = Utils.findRequiredViewAsType(source, R.id.complaint_img_one_rl, "field 'complaintImgOneRl'", RelativeLayout.class);
        target.complaintImgTwoRl = Utils.findRequiredViewAsType(source, R.id.complaint_img_two_rl, "field 'complaintImgTwoRl'", RelativeLayout.class);
        target.complaintImgThreeRl = Utils.findRequiredViewAsType(source, R.id.complaint_img_three_rl, "field 'complaintImgThreeRl'", RelativeLayout.class);
        target.complaintImgFourRl = Utils.findRequiredViewAsType(source, R.id.complaint_img_four_rl, "field 'complaintImgFourRl'", RelativeLayout.class);
        target.complaintImgFiveRl = Utils.findRequiredViewAsType(source, R.id.complaint_img_five_rl, "field 'complaintImgFiveRl'", RelativeLayout.class);
        // The five remove controls are cast to ImageView despite their names. If the layout uses
        // another view type for any of them, binding fails here instead of at click time.
        View view1 = Utils.findRequiredView(source, R.id.complaint_img_one_x_tv, "field 'complaintImgOneXTv' and method 'onViewClicked'");
        target.complaintImgOneXTv = Utils.castView(view1, R.id.complaint_img_one_x_tv, "field 'complaintImgOneXTv'", ImageView.class);
        view2131230902 = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.complaint_img_two_x_tv, "field 'complaintImgTwoXTv' and method 'onViewClicked'");
        target.complaintImgTwoXTv = Utils.castView(view2, R.id.complaint_img_two_x_tv, "field 'complaintImgTwoXTv'", ImageView.class);
        view2131230908 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.complaint_img_three_x_tv, "field 'complaintImgThreeXTv' and method 'onViewClicked'");
        target.complaintImgThreeXTv = Utils.castView(view3, R.id.complaint_img_three_x_tv, "field 'complaintImgThreeXTv'", ImageView.class);
        view2131230905 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.complaint_img_four_x_tv, "field 'complaintImgFourXTv' and method 'onViewClicked'");
        target.complaintImgFourXTv = Utils.castView(view4, R.id.complaint_img_four_x_tv, "field 'complaintImgFourXTv'", ImageView.class);
        view2131230899 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.complaint_img_five_x_tv, "field 'complaintImgFiveXTv' and method 'onViewClicked'");
        target.complaintImgFiveXTv = Utils.castView(view5, R.id.complaint_img_five_x_tv, "field 'complaintImgFiveXTv'", ImageView.class);
        view2131230896 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The contact fields and order text views only need to be found; nothing listens to them.
        target.complaintRelatNameEt = Utils.findRequiredViewAsType(source, R.id.complaint_relat_name_et, "field 'complaintRelatNameEt'", EditText.class);
        target.serverNameTv = Utils.findRequiredViewAsType(source, R.id.complain_write_server_name_tv, "field 'serverNameTv'", TextView.class);
        target.serverOrderNoTv = Utils.findRequiredViewAsType(source, R.id.complain_write_order_no_tv, "field 'serverOrderNoTv'", TextView.class);
        target.serviceTypeTv = Utils.findRequiredViewAsType(source, R.id.complain_write_server_type_tv, "field 'serviceTypeTv'", TextView.class);
        target.complaintRelatPhoneEt = Utils.findRequiredViewAsType(source, R.id.complaint_relat_phone_et, "field 'complaintRelatPhoneEt'", EditText.class);
        target.contentET = Utils.findRequiredViewAsType(source, R.id.complaint_content_et, "field 'contentET'", EditText.class);
        // The two option views and the submit button get a listener but no activity field, so only
        // the local copy in this class refers to them.
        View view6 = Utils.findRequiredView(source, R.id.complaint_rb_one, "method 'onViewClicked'");
        view2131230909 = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.complaint_rb_two, "method 'onViewClicked'");
        view2131230910 = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The submit button goes through the same onViewClicked handler as every other clickable
        // view.
        View view8 = Utils.findRequiredView(source, R.id.complaint_btm_submit_btn, "method 'onViewClicked'");
        view2131230891 = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears the activity's view fields, then detaches every listener, and only then drops target,
     * so no step can run with target already null.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind, or one after the bindings are already cleared, fails here instead of
        // throwing a NullPointerException further down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.activityServiceToolbar = null;
        target.activityComplaintWriteSuccessLl = null;
        target.complaintImgOneIv = null;
        target.complaintImgTwoIv = null;
        target.complaintImgThreeIv = null;
        target.complaintImgFourIv = null;
        target.complaintImgFiveIv = null;
        target.complaintImgAddIv = null;
        target.complaintImgOneRl = null;
        target.complaintImgTwoRl = null;
        target.complaintImgThreeRl = null;
        target.complaintImgFourRl = null;
        target.complaintImgFiveRl = null;
        target.complaintImgOneXTv = null;
        target.complaintImgTwoXTv = null;
        target.complaintImgThreeXTv = null;
        target.complaintImgFourXTv = null;
        target.complaintImgFiveXTv = null;
        target.complaintRelatNameEt = null;
        target.serverNameTv = null;
        target.serverOrderNoTv = null;
        target.serviceTypeTv = null;
        target.complaintRelatPhoneEt = null;
        target.contentET = null;

        // Each anonymous listener holds the activity. Clearing the listener stops the views from
        // keeping the activity reachable after unbind.
        view2131230893.setOnClickListener(null);
        view2131230893 = null;
        view2131230902.setOnClickListener(null);
        view2131230902 = null;
        view2131230908.setOnClickListener(null);
        view2131230908 = null;
        view2131230905.setOnClickListener(null);
        view2131230905 = null;
        view2131230899.setOnClickListener(null);
        view2131230899 = null;
        view2131230896.setOnClickListener(null);
        view2131230896 = null;
        view2131230909.setOnClickListener(null);
        view2131230909 = null;
        view2131230910.setOnClickListener(null);
        view2131230910 = null;
        view2131230891.setOnClickListener(null);
        view2131230891 = null;

        // Set last so the guard above marks the binding as spent.
        this.target = null;
    }
}
