/*
 * Runs the client's per-tick update. First it resets the live counts and the emitter whenever the
 * level object changes. Then it builds the global wind vector from world time, rain and thunder,
 * storm gusts, the WIND setting and an optional external wind direction. Finally it ticks sounds
 * and the emitter, which therefore read the wind already updated for this tick through the static
 * accessors.
 */
package com.od105.leafdrift.client;

import com.od105.leafdrift.LeafConfig;

import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_638;

public final class LeafClient {

	/**
	 * Compared by reference, so changing to no level at all (null) also triggers the reset.
	 */
	private static class_638 lastLevel;
	private static double windX;
	private static double windZ;
	private static double dirX; // unit wind direction - changes slowly
	private static double dirZ;

	private static final class_5819 RANDOM = class_5819.method_43047();
	// storm gusts: ramp the wind up over a few seconds and back down
	private static float gust;
	private static int gustTicks;

	private LeafClient() {}

	static double windX() { return windX; }

	static double windZ() { return windZ; }

	static float gust() { return gust; }

	public static void tick() {
		class_310 mc = class_310.method_1551();
		class_638 level = mc.field_1687;
		if (level != lastLevel) {
			// new world or dimension - reset the live counts and emitter state
			lastLevel = level;
			DriftParticle.resetCounts();
			LeafEmitter.reset();
		}
		// The reset above runs even when this returns early, so the counts are already cleared
		// before the next level spawns anything.
		if (level == null || mc.field_1724 == null || mc.method_1493()) return;

		// the wind direction drifts slowly with world time
		float t = level.method_8510() * 0.0004F;
		// t grows by 0.0004 per tick of level time, so the angle turns slowly, with a sine wobble
		// of up to 1.2 radians on top.
		float angle = t * 2.3F + class_3532.method_15374(t * 5.1F) * 1.2F;
		// the strength swells and ebbs, and rises with rain and thunder
		float strength = 0.004F
			+ 0.003F * class_3532.method_15374(t * 7.7F + 1.3F)
			+ 0.008F * level.method_8430(1.0F)
			+ 0.008F * level.method_8478(1.0F);

		// storms: occasional gusts stack on top of the base drift, with
		// thunder making them more frequent and stronger
		float rain = level.method_8430(1.0F);
		float thunder = level.method_8478(1.0F);
		if (LeafConfig.STORMS.get() && rain > 0.2F) {
			// A new gust can only start when none is running. Its chance is 0.004 per tick, rising
			// to 0.012 at a thunder factor of 1.
			if (gustTicks <= 0 && RANDOM.method_43057() < 0.004F * (1.0F + 2.0F * thunder)) {
				gustTicks = 60 + RANDOM.method_43048(80);
			}
		} else {
			// With STORMS off or little rain, any running gust is cancelled, and gust then decays
			// toward 0.
			gustTicks = 0;
		}
		if (gustTicks > 0) gustTicks--;
		// gust moves 5 percent of the way toward 1 while gust ticks remain, or toward 0 otherwise.
		// After 20 ticks of a gust it is about 0.64, and at 1 the multiplier below is 2.5 without
		// thunder and 5 at full thunder.
		gust += ((gustTicks > 0 ? 1.0F : 0.0F) - gust) * 0.05F;
		// the gust eases in and out rather than snapping
		strength *= 1.0F + gust * (1.5F + 2.5F * thunder);
		strength *= LeafConfig.WIND.get().floatValue();

		// Particle Rain's wind, when available, sets the direction instead
		LeafCompat.tick();
		double wantX = class_3532.method_15362(angle);
		double wantZ = class_3532.method_15374(angle);
		if (LeafCompat.rainWind(mc.field_1724.method_23317(), mc.field_1724.method_23321())) {
			wantX = LeafCompat.rainWindX();
			wantZ = LeafCompat.rainWindZ();
		}

		// ease toward the wanted direction over a few seconds, renormalized
		// to a unit vector each tick
		dirX += (wantX - dirX) * 0.05;
		dirZ += (wantZ - dirZ) * 0.05;
		double length = Math.sqrt(dirX * dirX + dirZ * dirZ);
		if (length < 0.05) {
			// both directions momentarily near-opposite mid-blend - snap to the
			// target rather than blending through an ambiguous near-zero vector
			dirX = wantX;
			dirZ = wantZ;
		} else {
			dirX /= length;
			dirZ /= length;
		}
		// Strength is multiplied in here, so windX and windZ carry both the direction and the
		// magnitude.
		windX = dirX * strength;
		windZ = dirZ * strength;

		LeafSounds.tick(level);
		LeafEmitter.tick(mc, level);
	}
}
