// Stand-in for Minecraft's Fluids (class_3612): empty, water and lava.
package net.minecraft;

public final class class_3612 {
	public static final class_3611 field_15906 = new class_3611(null);
	public static final class_3609 field_15910 = new class_3609(class_3486.field_15517);
	public static final class_3609 field_15908 = new class_3609(class_3486.field_15518);

	private class_3612() {}
}
