// Stand-in for Fabric API's Event: the invoker combines every registered listener.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Event<T> {
    /**
     * Stub-only registry of all events, unlike Fabric API.
     */
    public static final List<Event<?>> ALL = new ArrayList<>();
    public final List<T> listeners = new ArrayList<>();
    private final T invoker;

    public Event(Function<List<T>, T> combine) {
        invoker = combine.apply(listeners);
        ALL.add(this);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }
}
