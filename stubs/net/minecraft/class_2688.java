// Stand-in for Minecraft's State (class_2688): an owner with property values.
package net.minecraft;

import java.util.Map;

public abstract class class_2688<O> {
	protected final O field_24739;
	final Map<class_2769<?>, Comparable<?>> values;

	protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> values) {
		field_24739 = owner;
		this.values = values;
	}

	public boolean method_28498(class_2769<?> property) { return values.containsKey(property); }

	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
		Comparable<?> value = values.get(property);
		if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + field_24739);
		return (T) value;
	}
}
