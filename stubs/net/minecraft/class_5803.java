// Stand-in for Minecraft's CaveVines (class_5803): cave vines, with or without glow berries.
package net.minecraft;

public interface class_5803 {
	class_2746 field_28688 = class_2746.method_11825("berries");

	static boolean method_33618(class_2680 state) {
		return state.method_28498(field_28688) && state.method_11654(field_28688);
	}
}
