// Stand-in for Minecraft's Blocks (class_2246): the vanilla blocks the example and the tests build
// with, each registered by its id in class_7923.field_41175. Those the mod names are fields here.
package net.minecraft;

import java.util.List;
import java.util.Map;

public final class class_2246 {
	private static final class_265 NONE = class_259.method_1073();
	private static final class_265 FULL = class_259.method_1077();

	public static final class_2248 field_10124 = block("air", NONE, NONE, true);
	public static final class_2248 field_10477 = block("snow", class_259.method_1081(0, 0, 0, 1, 0.125, 1), NONE, true);
	public static final class_2248 field_10491 = block("snow_block", FULL, FULL, false);
	/**
	 * Collision is always empty here, while the game's powder snow picks its collision by the
	 * entity and how it falls.
	 */
	public static final class_2248 field_27879 = block("powder_snow", FULL, NONE, false);

	static {
		for (String id : List.of("stone", "grass_block", "dirt", "glass", "tinted_glass", "red_stained_glass")) block(id, FULL, FULL, false);
		block("oak_log", FULL, FULL, false, class_3481.field_15475);
		for (String id : List.of("oak_leaves", "birch_leaves", "spruce_leaves", "cherry_leaves", "azalea_leaves")) {
			block(id, FULL, FULL, false, class_3481.field_15503);
		}
		register("vine", new class_2541());
		register("cave_vines", new CaveVines());
		class_265 pane = class_259.method_1081(0, 0, 0.4375, 1, 1, 0.5625);
		// Spans the full x width, like a pane joined east and west, while the game's glass pane
		// with no neighbours is only the centre post.
		block("glass_pane", pane, pane, false);
		block("oak_fence", class_259.method_1081(0.375, 0, 0.375, 0.625, 1, 0.625), class_259.method_1081(0.375, 0, 0.375, 0.625, 1.5, 0.625), false);
		class_265 slab = class_259.method_1081(0, 0, 0, 1, 0.5, 1);
		block("stone_slab", slab, slab, false);
		fluid("water", class_3612.field_15910);
		fluid("lava", class_3612.field_15908);
	}

	private class_2246() {}

	static void bootstrap() {}

	@SafeVarargs
	private static class_2248 block(String id, class_265 outline, class_265 collision, boolean replaceable, class_6862<class_2248>... tags) {
		return register(id, new class_2248(outline, collision, replaceable, tags));
	}

	private static class_2248 register(String id, class_2248 block) {
		return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(id), block);
	}

	private static void fluid(String id, class_3609 fluid) {
		class_2248 block = block(id, NONE, NONE, true);
		block.fluid = fluid;
		fluid.block = block;
	}

	/** Hangs from the block above: no collision, and glow berries or none. */
	private static final class CaveVines extends class_2248 implements class_5803 {
		CaveVines() { super(class_259.method_1081(0.0625, 0, 0.0625, 0.9375, 1, 0.9375), NONE, false); }

		@Override
		protected Map<class_2769<?>, Comparable<?>> defaults() { return Map.of(field_28688, false); }
	}
}
