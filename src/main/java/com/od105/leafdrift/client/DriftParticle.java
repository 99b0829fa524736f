/*
 * Shared base for the mod's drifting particles. The constructor zeroes field_3850, field_3869 and
 * field_3852 and raises a static per-Kind counter, and method_3085 lowers that counter again
 * exactly once. Rendering starts in method_3074, which culls the particle and stores the buffer.
 * The subclass's paint then draws through quad into that stored buffer.
 */
package com.od105.leafdrift.client;

import com.od105.leafdrift.LeafDrift;

import java.util.Arrays;

import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3999;
import net.minecraft.class_4003;
import net.minecraft.class_4184;
import net.minecraft.class_4588;
import net.minecraft.class_638;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Base for drifting particles - vanilla velocity is zeroed, the subclasses
 * move themselves. Keeps a live count of each kind and the quad building
 * the subclasses share.
 */
abstract class DriftParticle extends class_4003 {

	enum Kind { LEAF, RIPPLE }

	/**
	 * Indexed by Kind.ordinal(). It is static, so one set of counts covers every instance until
	 * resetCounts zeroes it.
	 */
	private static final int[] COUNTS = new int[Kind.values().length];

	static int count(Kind kind) { return COUNTS[kind.ordinal()]; }

	static void resetCounts() { Arrays.fill(COUNTS, 0); }

	static class_1058 sprite(String id) {
		class_1059 atlas = (class_1059) class_310.method_1551().method_1531()
			.method_4619(class_1059.field_17898);
		return atlas.method_4608(LeafDrift.id(id));
	}

	private final Kind kind;
	/**
	 * Guards the decrement in method_3085, so a second call cannot push the count below the number
	 * of particles still alive.
	 */
	private boolean counted = true;
	private class_4588 target;

	DriftParticle(class_638 level, double x, double y, double z, Kind kind) {
		super(level, x, y, z);
		this.kind = kind;
		COUNTS[kind.ordinal()]++;
		field_3850 = 0.0;
		field_3869 = 0.0;
		field_3852 = 0.0;
	}

	/**
	 * Builds t = field_3866 / field_3847. The result rises over the first `in` fraction, falls
	 * over the last `out` fraction and is clamped to 0..1, and a zero or negative in or out
	 * disables that side. With in 0.2 and out 0.3, t 0.1 gives 0.5, t 0.5 gives 1 and t 0.85 gives
	 * 0.5.
	 */
	float fade(float in, float out) {
		float t = (float) field_3866 / field_3847;
		float f = in > 0 ? Math.min(1.0F, t / in) : 1.0F;
		if (out > 0) {
			f = Math.min(f, Math.min(1.0F, (1.0F - t) / out));
		}
		return Math.max(0.0F, f);
	}

	@Override
	public void method_3085() {
		if (counted) {
			COUNTS[kind.ordinal()]--;
			counted = false;
		}
		super.method_3085();
	}

	// skips particles more than a small margin behind the camera
	private boolean inFront(class_4184 camera) {
		class_243 cam = camera.method_19326();
		Vector3f look = camera.method_19335();
		// This is the dot product of the camera-to-particle offset with the look vector. With a
		// unit look vector, a particle 1 block straight behind gives -1 and still draws, while one
		// 2 blocks behind gives -2 and is skipped.
		return (field_3874 - cam.field_1352) * look.x() + (field_3854 - cam.field_1351) * look.y() + (field_3871 - cam.field_1350) * look.z() > -1.5;
	}

	protected abstract void paint(class_4184 camera, float partialTicks);

	public void method_3074(class_4588 buffer, class_4184 camera, float partialTicks) {
		if (!inFront(camera)) return;
		// kept for quad() while the subclass paints
		target = buffer;
		paint(camera, partialTicks);
	}

	public class_3999 method_18122() { return class_3999.field_17829; }

	// one rotated quad at the given position, written through the base class's helper
	protected void quad(Quaternionf q, float x, float y, float z, float partialTicks) {
		// target is only set in method_3074, so quad is meant to be called from inside paint, and
		// it writes to the buffer of the current render call.
		method_60374(target, q, x, y, z, partialTicks);
	}
}
