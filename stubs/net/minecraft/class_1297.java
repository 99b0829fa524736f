// Stand-in for Minecraft's Entity (class_1297): position, previous position, id, size and box. Its
// tick moves it by its velocity; method_20736 clips a movement against the world's collision boxes,
// one axis at a time.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1297 {
	private static final double EPSILON = 1.0E-7;
	private static int lastId;

	public double field_6014;
	public double field_6036;
	public double field_5969;
	private final int id = ++lastId;
	private final float width;
	private final float height;
	private double x;
	private double y;
	private double z;
	private class_238 box;
	private class_243 velocity = new class_243(0, 0, 0);

	public class_1297(class_1937 world, float width, float height) {
		this.width = width;
		this.height = height;
		method_5814(0, 0, 0);
	}

	public double method_23317() { return x; }

	public double method_23318() { return y; }

	public double method_23321() { return z; }

	public int method_5628() { return id; }

	public float method_17682() { return height; }

	public class_238 method_5829() { return box; }

	public void method_5814(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
		box = new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
	}

	public void method_18799(class_243 velocity) { this.velocity = velocity; }

	/**
	 * This tick adds the velocity to the position, while the game's base Entity tick does not move
	 * the entity.
	 */
	public void method_5773() {
		field_6014 = x;
		field_6036 = y;
		field_5969 = z;
		method_5814(x + velocity.field_1352, y + velocity.field_1351, z + velocity.field_1350);
	}

	/**
	 * Unlike the game's version, this one ignores the entity, adds no world-border shape, and
	 * always clips x before z, where the game clips the larger of the x and z movements first.
	 */
	public static class_243 method_20736(class_1297 entity, class_243 movement, class_238 box, class_1937 world, List<class_265> shapes) {
		double dx = movement.field_1352;
		double dy = movement.field_1351;
		double dz = movement.field_1350;
		List<class_238> solid = new ArrayList<>();
		for (class_265 shape : shapes) solid.addAll(shape.method_1090());
		class_2338.class_2339 pos = new class_2338.class_2339();
		// one block lower too: a fence's collision reaches into the block above it
		for (int bx = class_3532.method_15357(Math.min(box.field_1323, box.field_1323 + dx)); bx <= class_3532.method_15357(Math.max(box.field_1320, box.field_1320 + dx)); bx++) {
			for (int by = class_3532.method_15357(Math.min(box.field_1322, box.field_1322 + dy)) - 1; by <= class_3532.method_15357(Math.max(box.field_1325, box.field_1325 + dy)); by++) {
				for (int bz = class_3532.method_15357(Math.min(box.field_1321, box.field_1321 + dz)); bz <= class_3532.method_15357(Math.max(box.field_1324, box.field_1324 + dz)); bz++) {
					pos.method_10103(bx, by, bz);
					for (class_238 part : world.method_8320(pos).method_26220(world, pos).method_1090()) solid.add(part.method_989(bx, by, bz));
				}
			}
		}
		dy = clip(class_2350.class_2351.field_11052, box, solid, dy);
		box = box.method_989(0, dy, 0);
		dx = clip(class_2350.class_2351.field_11048, box, solid, dx);
		box = box.method_989(dx, 0, 0);
		dz = clip(class_2350.class_2351.field_11051, box, solid, dz);
		return new class_243(dx, dy, dz);
	}

	/** How far the box may move along the axis before it meets one of the solid boxes. */
	private static double clip(class_2350.class_2351 axis, class_238 box, List<class_238> solid, double move) {
		for (class_238 other : solid) {
			boolean overlaps = true;
			for (class_2350.class_2351 across : class_2350.class_2351.values()) {
				if (across != axis && (other.method_1001(across) >= box.method_990(across) - EPSILON || other.method_990(across) <= box.method_1001(across) + EPSILON)) overlaps = false;
			}
			if (!overlaps) continue;
			if (move > 0 && other.method_1001(axis) >= box.method_990(axis) - EPSILON) move = Math.min(move, other.method_1001(axis) - box.method_990(axis));
			else if (move < 0 && other.method_990(axis) <= box.method_1001(axis) + EPSILON) move = Math.max(move, other.method_990(axis) - box.method_1001(axis));
		}
		return move;
	}
}
