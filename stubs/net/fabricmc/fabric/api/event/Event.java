// Stand-in for Fabric API's Event: listeners, and an invoker that calls them all.
package net.fabricmc.fabric.api.event;

import java.util.Arrays;
import java.util.function.Function;

public final class Event<T> {
	private final Function<T[], T> invokerFactory;
	private T[] listeners;
	private T invoker;

	Event(T[] none, Function<T[], T> invokerFactory) {
		this.invokerFactory = invokerFactory;
		listeners = none;
		invoker = invokerFactory.apply(none);
	}

	public T invoker() { return invoker; }

	public void register(T listener) {
		listeners = Arrays.copyOf(listeners, listeners.length + 1);
		listeners[listeners.length - 1] = listener;
		invoker = invokerFactory.apply(listeners);
	}
}
