// Stand-in for Minecraft's FluidState (class_3610): a fluid with its level; its height and its flow
// are worked out from the fluid around it.
package net.minecraft;

import java.util.Map;

public class class_3610 extends class_2688<class_3611> {
	private static final class_2350[] SIDES = {class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034};

	private final int level;
	private class_2680 blockState;

	class_3610(class_3611 fluid, int level, Map<class_2769<?>, Comparable<?>> values) {
		super(fluid, values);
		this.level = level;
	}

	public class_3611 method_15772() { return field_24739; }

	public boolean method_15769() { return field_24739 == class_3612.field_15906; }

	public boolean method_15767(class_6862<class_3611> tag) { return tag.equals(field_24739.tag); }

	public int method_15761() { return level; }

	public float method_20785() { return level / 9.0F; }

	/** Full to the top under the same fluid, else as high as its level. */
	public float method_15763(class_1922 world, class_2338 pos) {
		return world.method_8316(pos.method_10084()).field_24739 == field_24739 ? 1.0F : method_20785();
	}

	public class_2680 method_15759() {
		if (blockState == null) blockState = new class_2680(field_24739.block, Map.of(), this);
		return blockState;
	}

	/** Unit flow: toward lower neighbours of the same fluid and over open edges, and down while falling. */
	public class_243 method_15758(class_1922 world, class_2338 pos) {
		double x = 0;
		double z = 0;
		for (class_2350 side : SIDES) {
			class_2338 next = new class_2338(pos.method_10263() + side.method_10148(), pos.method_10264(), pos.method_10260() + side.method_10165());
			class_3610 there = world.method_8316(next);
			float drop;
			if (there.field_24739 == field_24739) drop = method_20785() - there.method_20785();
			else if (there.method_15769() && world.method_8320(next).method_26220(world, next).method_1110()) drop = method_20785();
			else continue;
			x += side.method_10148() * drop;
			z += side.method_10165() * drop;
		}
		double y = method_28498(class_3609.field_15902) && method_11654(class_3609.field_15902) ? -6 : 0;
		double length = Math.sqrt(x * x + y * y + z * z);
		return length == 0 ? new class_243(0, 0, 0) : new class_243(x / length, y / length, z / length);
	}
}
