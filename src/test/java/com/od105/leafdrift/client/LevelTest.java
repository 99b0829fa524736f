/*
 * Checks that switching the client to another level resets the leaf count, the lying-leaf record
 * and the memory of the last hit. Within the new level, the hit cooldown still applies.
 */
package com.od105.leafdrift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.od105.leafdrift.example.LeafExample;

import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_638;

import org.junit.jupiter.api.Test;

class LevelTest {
	@Test
	void aNewLevelClearsTheCountsAndTheEmittersState() {
		// Builds a log under a canopy that rests on stone. It hits the log, lays one leaf at (5.5,
		// 64.1, 5.5) and breaks the log, so both counts are nonzero before the switch.
		Game game = new Game("sway=0", "wind=0").fill(-3, 67, -3, 3, 67, 3, "stone").fill(-3, 68, -3, 3, 68, 3, "oak_leaves").fill(0, 64, 0, 0, 66, 0, "oak_log");
		game.level.method_29089(1_000_000);
		game.hit(game.level, 0, 64, 0);
		game.leaf("oak_leaves", 5.5, 64.1, 5.5);
		LeafExample.breakBlock(game.mc, new class_2338(0, 64, 0));
		game.tick(30);
		assertTrue(DriftParticle.count(DriftParticle.Kind.LEAF) > 1);
		assertEquals(1, LeafEmitter.lyingNear(5.5, 64, 5.5));

		// Setting the level to null and ticking once must bring the leaf count to zero. A fresh
		// stone level must then spawn no leaves in 100 ticks.
		game.mc.method_1481(null);
		game.tick(1);
		assertEquals(0, DriftParticle.count(DriftParticle.Kind.LEAF));
		class_638 next = new class_638(new class_1959(0.8F));
		LeafExample.fill(next, -5, 63, -5, 5, 63, 5, LeafExample.state("stone"));
		game.mc.method_1481(next);
		game.tick(100);
		assertEquals(0, DriftParticle.count(DriftParticle.Kind.LEAF));
		assertEquals(0, LeafEmitter.lyingNear(5.5, 64, 5.5));

		// the old level's last hit is forgotten too; the cooldown still holds within the new one
		LeafExample.fill(next, 2, 70, 2, 2, 70, 2, LeafExample.state("oak_leaves"));
		next.method_29089(5_200);
		assertTrue(game.hit(next, 2, 70, 2) > 0);
		assertEquals(0, game.hit(next, 2, 70, 2));
	}
}
