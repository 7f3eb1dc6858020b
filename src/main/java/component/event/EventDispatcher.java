/*
 * Keeps listeners per event code and hands each event to the listeners of its code on the main
 * thread. Registration and the list lookup share the instance's lock; delivery itself runs outside
 * it, on a copy of the list.
 */
package component.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import component.toolkit.helper.MainHandlerHelper;

/**
 * Delivers events by code to the listeners registered for it, on the main thread.
 */
public class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();
    /**
     * A list is created on the first register for its code and stays in the map, possibly empty,
     * after its listeners leave.
     */
    private final Map<Integer, List<EventListener>> listeners = new HashMap<>();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void registerListener(int code, EventListener listener) {
        List<EventListener> list = listeners.get(code);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(code, list);
        }
        // A listener registered twice for one code is kept once, so it is called once per event.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregisterListener(int code, EventListener listener) {
        List<EventListener> list = listeners.get(code);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void dispatch(final Event<?> event) {
        final List<EventListener> targets;
        synchronized (this) {
            List<EventListener> list = listeners.get(event.getCode());
            // The copy fixes who receives this event: listeners added or removed while it is being
            // delivered only change later events.
            targets = list == null ? new ArrayList<EventListener>() : new ArrayList<>(list);
        }
        MainHandlerHelper.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : targets) {
                    listener.onEvent(event);
                }
            }
        });
    }
}
