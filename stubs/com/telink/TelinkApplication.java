// Stand-in for com.telink.TelinkApplication of the vendor BLE-mesh SDK (not served): only the members this app calls.
// It holds the light service and, from doInit on, hands every event to the listeners of its type and to the app's
// event bus, on the main looper.
package com.telink;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telink.bluetooth.event.ServiceEvent;
import com.telink.bluetooth.light.DeviceInfo;
import com.telink.bluetooth.light.GetGroupNotificationParser;
import com.telink.bluetooth.light.GetSceneNotificationParser;
import com.telink.bluetooth.light.LightService;
import com.telink.bluetooth.light.NotificationParser;
import com.telink.bluetooth.light.OnlineSensorNotificationParser;
import com.telink.bluetooth.light.OnlineStatusNotificationParser;
import com.telink.util.Event;
import com.telink.util.EventExtFix;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TelinkApplication {

    private static TelinkApplication instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, List<EventListener<String>>> listeners = new HashMap<>();
    private EventExtFix<Object> eventBus;
    private LightService service;
    /** Events raised before doInit, delivered by it. */
    private List<Event<String>> pending = new ArrayList<>();

    private TelinkApplication() {
    }

    public static void onCreate(Context context) {
        instance = new TelinkApplication();
    }

    /** Null before onCreate. */
    public static TelinkApplication getInstance() {
        return instance;
    }

    /** Creates the light service (a public no-argument constructor) and reports it connected. */
    public void startLightService(Class<? extends LightService> serviceClass) {
        try {
            service = serviceClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + serviceClass, e);
        }
        dispatchEvent(new ServiceEvent(ServiceEvent.SERVICE_CONNECTED));
    }

    /** Registers the parsers of the notifications the mesh sends and starts delivering events. */
    public void doInit() {
        NotificationParser.register(OnlineStatusNotificationParser.create());
        NotificationParser.register(GetGroupNotificationParser.create());
        NotificationParser.register(GetSceneNotificationParser.create());
        NotificationParser.register(OnlineSensorNotificationParser.create());
        List<Event<String>> held;
        synchronized (listeners) {
            held = pending;
            pending = null;
        }
        if (held != null) {
            for (Event<String> event : held) dispatchEvent(event);
        }
    }

    public void doDestroy() {
        if (service != null) service.idleMode(true);
        synchronized (listeners) {
            listeners.clear();
        }
        eventBus = null;
    }

    /** Every event also goes to the bus. */
    public void setEventBus(EventExtFix<Object> bus) {
        eventBus = bus;
    }

    /** A listener added twice for the same type is kept once. */
    public void addEventListener(String type, EventListener<String> listener) {
        synchronized (listeners) {
            List<EventListener<String>> list = listeners.computeIfAbsent(type, t -> new ArrayList<>());
            if (!list.contains(listener)) list.add(listener);
        }
    }

    public void removeEventListener(EventListener<String> listener) {
        synchronized (listeners) {
            for (List<EventListener<String>> list : listeners.values()) list.remove(listener);
        }
    }

    public void removeEventListener(String type, EventListener<String> listener) {
        synchronized (listeners) {
            List<EventListener<String>> list = listeners.get(type);
            if (list != null) list.remove(listener);
        }
    }

    /** The connected light, status 3 once logged in; null when there is no link. */
    public DeviceInfo getConnectDevice() {
        return service == null ? null : service.getAdapter().getConnectDevice();
    }

    /** Hands the event to its listeners and to the bus, on the main looper (held until doInit). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void dispatchEvent(Event<String> event) {
        synchronized (listeners) {
            if (pending != null) {
                pending.add(event);
                return;
            }
        }
        handler.post(() -> {
            List<EventListener<String>> targets;
            synchronized (listeners) {
                List<EventListener<String>> list = listeners.get(event.getType());
                targets = list == null ? new ArrayList<>() : new ArrayList<>(list);
            }
            for (EventListener<String> listener : targets) listener.performed(event);
            EventExtFix<Object> bus = eventBus;
            if (bus != null) bus.performed((Event) event);
        });
    }
}
