/*
 * Drives the BaseMvp hooks from the activity lifecycle. onCreate inflates and sets the layout,
 * registers with the default EventBus, builds the presenter and gives it the model and view, then
 * calls initSubView and initData in that order. MessageEvent posts arrive on the main thread and
 * go to the overridable eventBus hook. onDestroy reverses the setup: it unregisters from the bus,
 * destroys the presenter and unbinds the views.
 */
package com.seldatix.nursingfamily.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galmelin.retrofitmanager.utils.Utils;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.seldatix.nursingfamily.utils.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MVP 基础 Activity
 */

public abstract class BaseMvpActivity<M extends Model, V extends View, P extends BasePresenter> extends AppCompatActivity implements BaseMvp<M, V, P> {

    protected Unbinder unbinder;

    private long mClickTime;
    private String mActivityJumpTag;

    protected P presenter;
    protected EventBus eventBus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ToastUtils、NetworkUtils 和各 Presenter 通过 Utils.getContext() 取 Context
        Utils.init(this);
        // With the default null root the layout's own top view comes back unattached; a subclass
        // that returns a parent gets that parent back instead, and the parent becomes the content
        // view.
        android.view.View contentView = getLayoutInflater().inflate(getContentViewId(), getViewGroupRoot());
        setContentView(contentView);
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        // A null presenter, as in CommonActivity, skips model and view creation entirely.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.registerModel(createModel());
            presenter.registerView(createView());
        }
        initSubView(contentView);
        initData();
    }

    @Override
    public ViewGroup getViewGroupRoot() {
        return null;
    }

    @Override
    public void initSubView(android.view.View contentView) {
        // Binding needs the content view to be set first; an override that skips super leaves
        // unbinder null, which onDestroy tolerates.
        unbinder = ButterKnife.bind(this);
        StatusBarUtils.setTranslucentStatus(this);
    }

    @Override
    public void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BaseEventBus(MessageEvent messageEvent) {
        eventBus(messageEvent);
    }

    @Override
    public void eventBus(MessageEvent messageEvent) {

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    // 500ms 内重复跳转同一目标视为重复点击
    protected boolean checkDoubleClick(Intent intent) {
        String key;
        if (intent.getComponent() != null) {
            key = intent.getComponent().getClassName();
        } else if (intent.getAction() != null) {
            key = intent.getAction();
        } else {
            return true;
        }
        boolean result = true;
        // duration is the last launch time minus now, so it is zero or negative; a launch at 10000
        // ms followed by one at 10300 ms gives -300 and is blocked, while one at 10600 ms gives
        // -600 and passes.
        long duration = mClickTime - SystemClock.uptimeMillis();
        if (TextUtils.equals(key, mActivityJumpTag) && duration >= -500) {
            result = false;
        }
        // Tag and time update even for a blocked launch, so repeated taps less than 500 ms apart
        // keep being dropped.
        mActivityJumpTag = key;
        mClickTime = SystemClock.uptimeMillis();
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        if (presenter != null) {
            presenter.destroy();
        }
        if (unbinder != null)
            unbinder.unbind();
    }

}
