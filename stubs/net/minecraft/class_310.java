// Stand-in for Minecraft's MinecraftClient (class_310): the world and player it plays, its particles,
// textures and block colours. Its tick runs the world, the particles, then Fabric API's end-of-tick
// event, which Fabric hooks onto the end of the game's tick.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
	private static class_310 field_1700;

	public class_638 field_1687;
	public class_746 field_1724;
	public boolean field_1734;
	public final class_702 field_1713 = new class_702();
	private final class_1060 field_1764 = new class_1060();
	private final class_324 field_1751 = class_324.method_1689();

	public class_310() { field_1700 = this; }

	public static class_310 method_1551() { return field_1700; }

	/** Joins a world, or leaves it for none. */
	public void method_1481(class_638 world) {
		field_1687 = world;
		field_1713.method_3045(world);
	}

	public boolean method_1493() { return field_1734; }

	public class_1060 method_1531() { return field_1764; }

	public class_324 method_1505() { return field_1751; }

	public void method_1574() {
		if (field_1687 != null && !field_1734) {
			field_1687.method_18116();
			field_1687.method_29090();
			field_1713.method_3057();
		}
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}
}
