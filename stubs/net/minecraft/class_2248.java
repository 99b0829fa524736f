// Stand-in for Minecraft's Block (class_2248): its shapes, tags and states. A fluid block's states
// come from the fluid states it holds.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class class_2248 {
	final class_265 outline;
	final class_265 collision;
	final boolean replaceable;
	final Set<class_6862<class_2248>> tags;
	class_3609 fluid;
	private final Map<Map<class_2769<?>, Comparable<?>>, class_2680> states = new HashMap<>();

	@SafeVarargs
	public class_2248(class_265 outline, class_265 collision, boolean replaceable, class_6862<class_2248>... tags) {
		this.outline = outline;
		this.collision = collision;
		this.replaceable = replaceable;
		this.tags = Set.of(tags);
	}

	/** The property values of the default state. */
	protected Map<class_2769<?>, Comparable<?>> defaults() { return Map.of(); }

	public final class_2680 method_9564() {
		return fluid != null ? fluid.method_15785().method_15759() : state(defaults());
	}

	final class_2680 state(Map<class_2769<?>, Comparable<?>> values) {
		return states.computeIfAbsent(values, v -> new class_2680(this, v, class_3612.field_15906.method_15785()));
	}

	@Override
	public String toString() { return "Block{" + class_7923.field_41175.method_10221(this) + "}"; }
}
