// Stand-in for Minecraft's TextureManager (class_1060): textures by id, the particle atlas among them.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
	private final Map<class_2960, class_1044> textures = new HashMap<>(Map.of(class_1059.field_17898, new class_1059()));

	public class_1044 method_4619(class_2960 id) { return textures.get(id); }
}
