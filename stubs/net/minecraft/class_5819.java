// Stand-in for Minecraft's Random (class_5819), backed by java.util.Random.
package net.minecraft;

import java.util.Random;

/**
 * method_43047 gives each caller a new generator with Java's default seeding.
 */
public final class class_5819 {
	private final Random random = new Random();

	private class_5819() {}

	public static class_5819 method_43047() { return new class_5819(); }

	public int method_43048(int bound) { return random.nextInt(bound); }

	public boolean method_43056() { return random.nextBoolean(); }

	public float method_43057() { return random.nextFloat(); }

	public double method_43058() { return random.nextDouble(); }
}
