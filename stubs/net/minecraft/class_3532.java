// Stand-in for Minecraft's MathHelper (class_3532): the maths helpers the mod calls.
package net.minecraft;

public final class class_3532 {
	public static final float field_29844 = (float) Math.PI;
	public static final float field_29845 = field_29844 / 2.0F;
	public static final float field_29846 = field_29844 * 2.0F;

	private class_3532() {}

	/**
	 * This stub uses exact Math.sin here and Math.cos below, whereas Minecraft reads both from a
	 * 65536-entry table, so results differ slightly.
	 */
	public static float method_15374(float angle) { return (float) Math.sin(angle); }

	public static float method_15362(float angle) { return (float) Math.cos(angle); }

	public static float method_15355(float value) { return (float) Math.sqrt(value); }

	public static int method_15357(double value) { return (int) Math.floor(value); }

	public static int method_15384(double value) { return (int) Math.ceil(value); }

	public static int method_15340(int value, int min, int max) { return Math.min(Math.max(value, min), max); }

	public static float method_15363(float value, float min, float max) { return Math.min(Math.max(value, min), max); }

	public static double method_15350(double value, double min, double max) { return Math.min(Math.max(value, min), max); }

	public static float method_16439(float delta, float start, float end) { return start + delta * (end - start); }

	public static double method_16436(double delta, double start, double end) { return start + delta * (end - start); }
}
