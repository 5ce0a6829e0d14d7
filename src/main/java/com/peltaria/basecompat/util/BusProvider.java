/*
 * Hands out the process-wide default EventBus, captured once when the class loads.
 */
package com.peltaria.basecompat.util;

import de.greenrobot.event.EventBus;

/**
 * 事件总线
 */
public class BusProvider {
    private static final EventBus eventBus = EventBus.getDefault();

    public static EventBus getEventBus() {
        return eventBus;
    }
}
