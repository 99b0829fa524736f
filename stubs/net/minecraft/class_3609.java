// Stand-in for Minecraft's FlowableFluid (class_3609): water and lava, with a level 1 to 8 (8 for a
// source) and the falling flag.
package net.minecraft;

import java.util.Map;

public class class_3609 extends class_3611 {
	public static final class_2746 field_15902 = class_2746.method_11825("falling");

	private final class_3610[] states = new class_3610[18];

	class_3609(class_6862<class_3611> tag) { super(tag); }

	public class_3610 method_15728(int level, boolean falling) {
		int i = level * 2 + (falling ? 1 : 0);
		if (states[i] == null) states[i] = new class_3610(this, level, Map.of(field_15902, falling));
		return states[i];
	}

	public class_3610 method_15729(boolean falling) { return method_15728(8, falling); }

	@Override
	public class_3610 method_15785() { return method_15729(false); }
}
