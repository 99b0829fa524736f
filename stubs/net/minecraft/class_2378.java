// Stand-in for Minecraft's Registry (class_2378): entries by id, in the order they were registered.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> implements Iterable<T> {
	private final Map<class_2960, T> byId = new LinkedHashMap<>();
	private final Map<T, class_2960> ids = new IdentityHashMap<>();

	/**
	 * A repeated id silently replaces the earlier entry here, while the game's registry throws.
	 */
	public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
		registry.byId.put(id, entry);
		registry.ids.put(entry, id);
		return entry;
	}

	public class_2960 method_10221(T entry) { return ids.get(entry); }

	public T method_10223(class_2960 id) { return byId.get(id); }

	@Override
	public Iterator<T> iterator() { return byId.values().iterator(); }
}
