// Stand-in for Minecraft's Heightmap (class_2902): its MOTION_BLOCKING type counts blocks with
// collision and fluids.
package net.minecraft;

public final class class_2902 {
	private class_2902() {}

	public enum class_2903 {
		field_13197;

		boolean blocks(class_2680 state) {
			return !state.method_26220(null, null).method_1110() || !state.method_26227().method_15769();
		}
	}
}
