// Stand-in for Minecraft's SpriteAtlasTexture (class_1059): the particle atlas. A sprite id
// namespace:path has a cell of its own when assets/namespace/textures/particle/path.png is on the
// classpath; any other id gets the missing sprite, as in the game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1059 extends class_1044 {
	public static final class_2960 field_17898 = class_2960.method_60656("textures/atlas/particles.png");

	private final Map<class_2960, class_1058> sprites = new HashMap<>();
	private final class_1058 missing = new class_1058(0);

	public class_1058 method_4608(class_2960 id) {
		return sprites.computeIfAbsent(id, i -> class_1059.class.getClassLoader()
			.getResource("assets/" + i.method_12836() + "/textures/particle/" + i.method_12832() + ".png") == null ? missing : new class_1058(sprites.size() + 1));
	}
}
