// Stand-in for the Bukkit API (no registry serves it): the PluginManager of the stand-in server.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.event.*;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * Registers a listener's annotated handlers and calls them by priority for any event they accept;
 * it knows only one plugin.
 */
final class StandInPluginManager implements PluginManager {
    private record Handler(Plugin plugin, Listener listener, Method method, EventHandler annotation) {
    }

    private final StandInServer server;
    private final List<Handler> handlers = new ArrayList<>();
    volatile Plugin plugin;
    volatile boolean enabled;

    StandInPluginManager(StandInServer server) {
        this.server = server;
    }

    @Override
    public synchronized void registerEvents(Listener listener, Plugin owner) {
        Set<Method> methods = new LinkedHashSet<>();
        for (Class<?> type = listener.getClass(); type != null; type = type.getSuperclass()) {
            methods.addAll(List.of(type.getDeclaredMethods()));
        }
        for (Method method : methods) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Handler(owner, listener, method, annotation));
            }
        }
    }

    synchronized void unregisterAll() {
        handlers.clear();
    }

    @Override
    public void callEvent(Event event) {
        List<Handler> matching = new ArrayList<>();
        synchronized (this) {
            for (Handler handler : handlers) {
                if (handler.method.getParameterTypes()[0].isInstance(event)) {
                    matching.add(handler);
                }
            }
        }
        matching.sort(Comparator.comparing(handler -> handler.annotation.priority()));
        for (Handler handler : matching) {
            if (handler.annotation.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                (e instanceof InvocationTargetException ? e.getCause() : e).printStackTrace();
                server.print("Could not pass event " + event.getEventName() + " to " + handler.plugin.getName());
            }
        }
    }

    @Override
    public boolean isPluginEnabled(String name) {
        // PlaceholderAPI always counts as enabled here, whether or not it is loaded.
        return "PlaceholderAPI".equals(name) || (enabled && plugin != null && plugin.getName().equals(name));
    }

    @Override
    public Plugin getPlugin(String name) {
        Plugin current = plugin;
        return current != null && current.getName().equals(name) ? current : null;
    }
}

