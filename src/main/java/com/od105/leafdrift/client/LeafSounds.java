/*
 * The crunch of kicked and slid leaves. tick keeps the level the crunches play in and opens a new
 * budget for the tick, so a walker through a deep pile is not drowned in crunches.
 */
package com.od105.leafdrift.client;

import com.od105.leafdrift.LeafDrift;

import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5819;
import net.minecraft.class_638;

final class LeafSounds {

	/** assets/leafdrift/sounds.json points it at the game's leaf-step sounds. */
	private static final class_3414 CRUNCH = class_3414.method_47908(LeafDrift.id("leaf_crunch"));
	private static final int PER_TICK = 3;
	private static final class_5819 RANDOM = class_5819.method_43047();

	private static class_638 level;
	private static int budget;

	private LeafSounds() {}

	static void tick(class_638 level) {
		LeafSounds.level = level;
		budget = PER_TICK;
	}

	static void crunch(double x, double y, double z) {
		if (budget <= 0) return;
		budget--;
		// a little pitch variety, so a run of crunches doesn't drone
		level.method_8486(x, y, z, CRUNCH, class_3419.field_15245, 0.35F, 0.85F + RANDOM.method_43057() * 0.3F, false);
	}
}
