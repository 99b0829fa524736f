// Stand-in for Minecraft's BlockState (class_2680): a block with its property values, and the fluid it holds.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2680 extends class_2688<class_2248> {
	private final class_3610 fluid;

	class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values, class_3610 fluid) {
		super(block, values);
		this.fluid = fluid;
	}

	public class_2248 method_26204() { return field_24739; }

	public boolean method_27852(class_2248 block) { return field_24739 == block; }

	public boolean method_26164(class_6862<class_2248> tag) { return field_24739.tags.contains(tag); }

	public boolean method_26215() { return field_24739 == class_2246.field_10124; }

	public boolean method_45474() { return field_24739.replaceable; }

	public class_3610 method_26227() { return fluid; }

	public class_265 method_26218(class_1922 world, class_2338 pos) { return field_24739.outline; }

	public class_265 method_26220(class_1922 world, class_2338 pos) { return field_24739.collision; }

	public boolean method_26234(class_1922 world, class_2338 pos) {
		return method_26220(world, pos).method_1090().equals(class_259.method_1077().method_1090());
	}

	/**
	 * Any property is added here, even one the state does not have; in Minecraft, setting a
	 * property the state lacks throws IllegalArgumentException.
	 */
	public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
		Map<class_2769<?>, Comparable<?>> changed = new HashMap<>(values);
		changed.put(property, value);
		return field_24739.state(changed);
	}
}
