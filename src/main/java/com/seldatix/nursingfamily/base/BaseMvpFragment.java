/*
 * Fragment version of the same lifecycle wiring. The presenter is built on attach. The layout is
 * inflated, the bus registered and initSubView and initData run in onCreateView. The presenter is
 * destroyed and views unbound on detach, and the bus is unregistered on destroy.
 */
package com.seldatix.nursingfamily.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.seldatix.nursingfamily.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMvpFragment<M extends Model, V extends View, P extends BasePresenter>
        extends Fragment implements BaseMvp<M, V, P> {

    protected Unbinder unbinder;

    protected P presenter;
    protected EventBus eventBus;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.registerModel(createModel());
            presenter.registerView(createView());
        }
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        android.view.View itemView = inflater.inflate(getContentViewId(), getViewGroupRoot(), false);
        eventBus = EventBus.getDefault();
        // onCreateView can run again for the same instance when its view is recreated, and
        // EventBus rejects a second register of the same subscriber.
        if (!eventBus.isRegistered(this))
            eventBus.register(this);
        initSubView(itemView);
        initData();
        return itemView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Since the presenter is created in onAttach, each attach gets a fresh one.
        if (presenter != null) {
            presenter.destroy();
        }
        if (unbinder != null)
            unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BaseEventBus(MessageEvent messageEvent) {
        eventBus(messageEvent);
    }

    @Override
    public void eventBus(MessageEvent messageEvent) {

    }

    @Override
    public ViewGroup getViewGroupRoot() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

}
