package com.braletor.engine_common.event;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The bus between the game, its server side and this module. fireEvent delivers at once on the
 * caller's thread; postEvent delivers later on the main thread.
 */
public class EventBus {

    public interface EventListener {
        void onEvent(int event, Object value);
    }

    private static EventBus instance;

    private final List<EventListener> mListeners = new CopyOnWriteArrayList<EventListener>();

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public void register(EventListener listener) {
        mListeners.add(listener);
    }

    public void fireEvent(int event, Object value) {
        for (EventListener listener : mListeners) {
            listener.onEvent(event, value);
        }
    }

    public void postEvent(int event) {
        postEvent(event, null);
    }

    public void postEvent(final int event, final Object value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fireEvent(event, value);
            }
        });
    }
}
