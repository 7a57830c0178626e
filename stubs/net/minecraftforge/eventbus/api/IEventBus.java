// Stand-in for Forge's event bus.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.*;
import java.util.*;
import java.util.function.Consumer;

public class IEventBus {
	private final List<Consumer<Object>> listeners = new ArrayList<>();
	public void register(Object target) {
		boolean statics = target instanceof Class;
		for (Method m : (statics ? (Class<?>) target : target.getClass()).getMethods()) {
			if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) == statics) listeners.add(e -> {
				try { if (m.getParameterTypes()[0].isInstance(e)) m.invoke(target, e); }
				catch (ReflectiveOperationException x) { throw new RuntimeException(x); }
			});
		}
	}
	// A listener that does not take the event refuses it with a cast error.
	public <T> void addListener(Consumer<T> listener) { listeners.add(e -> { try { ((Consumer) listener).accept(e); } catch (ClassCastException x) {} }); }
	public void post(Object event) { listeners.forEach(l -> l.accept(event)); }
}
