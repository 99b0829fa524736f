// Stand-in for Minecraft's BlockColors (class_324): the foliage tint of the leaves and vines the game
// tints; -1 for every other block.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_324 {
	private final Map<class_2248, Integer> tints = new HashMap<>();

	public static class_324 method_1689() {
		class_324 colours = new class_324();
		colours.tint(0x4FA82A, "oak_leaves", "vine");
		colours.tint(0x7FA35A, "birch_leaves");
		colours.tint(0x5E9460, "spruce_leaves");
		return colours;
	}

	private void tint(int colour, String... ids) {
		for (String id : ids) tints.put(class_7923.field_41175.method_10223(class_2960.method_60656(id)), colour);
	}

	public int method_1697(class_2680 state, class_1920 world, class_2338 pos, int tintIndex) {
		return tints.getOrDefault(state.method_26204(), -1);
	}
}
