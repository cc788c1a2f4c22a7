// Stand-in for Forge's class net.minecraftforge.eventbus.EventBus.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventBus implements IEventBus {
    private static final Logger LOG = LoggerFactory.getLogger(EventBus.class);

    /** guessed: the event type could not be resolved, so it gets every event and skips those it cannot take. */
    private record Listener(EventPriority priority, boolean receiveCanceled, long order, boolean guessed, Consumer<Event> call) {}

    private final Map<Class<?>, List<Listener>> listeners = new HashMap<>();
    private long order;

    public EventBus() {
    }

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Method m : cls.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take one Event");
            }
            m.setAccessible(true);
            Object owner = statics ? null : target;
            add(params[0], new Listener(sub.priority(), sub.receiveCanceled(), order++, false, e -> invoke(m, owner, e)));
        }
    }

    private static void invoke(Method m, Object owner, Event e) {
        try {
            m.invoke(owner, e);
        } catch (InvocationTargetException ex) {
            Throwable c = ex.getCause();
            if (c instanceof RuntimeException r) throw r;
            if (c instanceof Error err) throw err;
            throw new RuntimeException(c);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        // Forge throws IllegalStateException when the event type cannot be resolved, while this
        // stub logs a warning and files the listener under Event so it sees every event.
        boolean guessed = type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type);
        if (guessed) {
            LOG.warn("Could not resolve the event type of listener {}; it will see every event", consumer);
            type = Event.class;
        }
        add(type, new Listener(priority, false, order++, guessed, cast(consumer)));
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        add(eventType, new Listener(priority, receiveCancelled, order++, false, cast(consumer)));
    }

    @SuppressWarnings("unchecked")
    private static Consumer<Event> cast(Consumer<?> consumer) {
        return (Consumer<Event>) consumer;
    }

    private void add(Class<?> type, Listener l) {
        listeners.computeIfAbsent(type, k -> new ArrayList<>()).add(l);
    }

    /** Listeners of the event's class and of its superclasses, highest priority first, then in order of registration. */
    @Override
    public boolean post(Event event) {
        List<Listener> list = new ArrayList<>();
        for (Class<?> c = event.getClass(); c != null && Event.class.isAssignableFrom(c); c = c.getSuperclass()) {
            List<Listener> l = listeners.get(c);
            if (l != null) list.addAll(l);
        }
        list.sort(Comparator.comparing(Listener::priority).thenComparingLong(Listener::order));
        for (Listener l : list) {
            // The shown Event has no way to set canceled, so this never skips a listener and post
            // returns false.
            if (event.isCanceled() && !l.receiveCanceled()) continue;
            if (!l.guessed()) {
                l.call().accept(event);
                continue;
            }
            // A guessed listener is tried on every event: a ClassCastException is swallowed only
            // when its topmost stack frame names EventBus, and any other exception is rethrown.
            try {
                l.call().accept(event);
            } catch (ClassCastException ex) {
                // a cast failing right at the call (the listener's own parameter) means "not its event"
                StackTraceElement[] st = ex.getStackTrace();
                if (st.length == 0 || !st[0].getClassName().equals(EventBus.class.getName())) throw ex;
            }
        }
        return event.isCanceled();
    }
}
