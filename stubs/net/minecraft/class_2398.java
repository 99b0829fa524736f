// Stand-in for Minecraft's ParticleTypes (class_2398): the two the mod spawns.
package net.minecraft;

public final class class_2398 {
	public static final class_2400 field_11251 = new class_2400("smoke");
	public static final class_2400 field_27783 = new class_2400("white_ash");

	private class_2398() {}
}
