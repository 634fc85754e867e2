/*
 * Replaces bindService for the app's own services so that binding gives the connection the
 * service's real binder. The first bind of a component loads its class, creates the service and
 * registers what its onBind returned. Robolectric's own bind then hands that binder to the
 * connection. destroyAll tears these services down and empties the record of them.
 */
package com.seldatix.nursingfamily.testing;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's host only records a bind and hands the connection a null binder; Android creates the app's service on
 * its first bind and hands on what its onBind returns. This does that for the app's own services (health.MQTTService,
 * Paho's MqttService); ServerRule destroys them after the test.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class BoundServiceShadow extends ShadowContextImpl {

    /**
     * Static, so it spans tests until destroyAll empties it. Keyed by component, so each service
     * is created once per test; the linked map keeps the creation order.
     */
    private static final Map<ComponentName, ServiceController<? extends Service>> created = new LinkedHashMap<>();

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = intent.getComponent();
        // Only explicit intents naming a component of the app's own package are handled here.
        // Other intents, and repeated binds, go straight to the default below.
        if (name != null && name.getPackageName().equals(app.getPackageName()) && !created.containsKey(name)) {
            try {
                Class<? extends Service> type = app.getClassLoader().loadClass(name.getClassName()).asSubclass(Service.class);
                // create() runs the service's onCreate before onBind is called on it.
                ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create();
                created.put(name, service);
                // Registers the binder onBind returned for this component, so that the call below
                // passes it to the connection instead of null.
                shadowOf(app).setComponentNameAndServiceForBindService(name, service.get().onBind(intent));
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("no service " + name, e);
            }
        }
        // Always called, also on the first bind, so the connection gets its callback in every
        // case.
        return super.bindService(intent, connection, flags);
    }

    /** Destroys the services created so far, in the order they were created. */
    static void destroyAll() {
        // The map is copied and emptied before any service is destroyed, so a new bind during a
        // destroy creates its service afresh.
        List<ServiceController<? extends Service>> services = new ArrayList<>(created.values());
        created.clear();
        for (ServiceController<? extends Service> service : services) service.destroy();
    }
}
