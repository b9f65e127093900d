/* Stand-in for the native streaming core's event bus: hands each player event to the registered handlers. */
package org.video.stream;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class EventManager {
    public static final int BUFFERING = 259;
    public static final int END_REACHED = 265;

    private static final EventManager INSTANCE = new EventManager();
    private final List<Handler> handlers = new ArrayList<Handler>();

    public static EventManager getIntance() {
        return INSTANCE;
    }

    public synchronized void addHandler(Handler h) {
        if (!handlers.contains(h)) {
            handlers.add(h);
        }
    }

    synchronized void post(int event) {
        for (Handler h : handlers) {
            Message m = Message.obtain(h);
            Bundle b = new Bundle();
            b.putInt("event", event);
            m.setData(b);
            h.sendMessage(m);
        }
    }
}
