/*
 * Builds a water course and follows leaves on it. A leaf floats at the surface of a flowing lane
 * and moves with it, and landing in a pool makes a ripple that grows, fades and ends. A leaf also
 * rides a falling column down into the pool, and another burns up in lava.
 */
package com.od105.leafdrift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.od105.leafdrift.example.LeafExample.Frame;

import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_3612;
import net.minecraft.class_703;

import org.junit.jupiter.api.Test;

class WaterTest {
	private static Game water() {
		// A stone floor at y 62 lies under everything, and the pool fills x -11 to -8 at y 63.
		Game game = new Game("sway=0", "wind=0").fill(-11, 62, -2, 16, 62, 2, "stone").fill(-11, 63, -2, -8, 63, 2, "water");
		// a lane whose level falls toward +x, and a ledge whose water pours over its lip into the pool
		for (int x = 10; x <= 16; x++) water(game, x, 63, 18 - x, false);
		game.fill(-14, 63, -1, -12, 67, 1, "stone").fill(-14, 68, 0, -14, 68, 0, "stone");
		// The ledge top at y 68 carries levels 8, 7 and 6 from x -13 to -11. Falling water fills x
		// -11 from y 67 down to 64, right above the pool's edge.
		water(game, -13, 68, 8, false);
		water(game, -12, 68, 7, false);
		water(game, -11, 68, 6, false);
		for (int y = 64; y <= 67; y++) water(game, -11, y, 8, true);
		return game;
	}

	private static void water(Game game, int x, int y, int level, boolean falling) {
		// Every water block is placed at z 0.
		game.level.method_8501(new class_2338(x, y, 0), class_3612.field_15910.method_15728(level, falling).method_15759());
	}

	@Test
	void aLeafFloatsOnTheSurfaceAndGoesWithTheFlow() {
		Game game = water();
		LeafParticle leaf = game.leaf("oak_leaves", 11.5, 65, 0.5);
		game.tick(40);
		assertTrue(Game.flat(leaf));
		// The leaf comes down on x 11, which has level 7, so the surface is at 63 + 7/9 and the
		// leaf is drawn 0.01 above it.
		assertEquals(63 + 7 / 9.0 + 0.01, Game.drawnAt(leaf).field_1351, 0.02);
		double x = Game.drawnAt(leaf).field_1352;
		game.tick(20);
		assertTrue(Game.drawnAt(leaf).field_1352 > x + 0.5);
	}

	@Test
	void landingOnWaterMakesARippleThatGrowsFadesAndIsGone() {
		Game game = water();
		game.leaf("oak_leaves", -9.5, 64.5, 0.5);
		class_703 ripple = null;
		for (int i = 0; i < 40 && ripple == null; i++) {
			ripple = game.tick(1).mc.field_1713.particles().stream().filter(RippleParticle.class::isInstance).findFirst().orElse(null);
		}
		assertEquals(1, DriftParticle.count(DriftParticle.Kind.RIPPLE));
		Frame young = Game.draw(ripple);
		game.tick(8);
		Frame old = Game.draw(ripple);
		assertTrue(Game.size(old, 0) > Game.size(young, 0));
		// Value 8 is alpha. Eight ticks later, the ripple must be larger and fainter.
		assertTrue(old.vertices.get(0)[8] < young.vertices.get(0)[8]);
		game.tick(30);
		assertFalse(ripple.method_3086());
		assertEquals(0, DriftParticle.count(DriftParticle.Kind.RIPPLE));
	}

	@Test
	void aLeafRidesAWaterfallDownIntoThePoolBelow() {
		Game game = water();
		LeafParticle leaf = game.leaf("oak_leaves", -12.5, 69, 0.5);
		// down the falling water, not drifting down through the air beside it
		game.tick(60);
		assertTrue(Game.flat(leaf));
		// on the pool, full to the top right under the falling water
		assertEquals(63.96, Game.drawnAt(leaf).field_1351, 0.08);
		// Dropped at x -12.5 over the ledge water, the leaf must end past the column at x -11.
		assertTrue(Game.drawnAt(leaf).field_1352 > -11);
	}

	@Test
	void aLeafBurnsUpInLava() {
		Game game = new Game("sway=0", "wind=0").fill(5, 63, 5, 5, 63, 5, "lava");
		LeafParticle leaf = game.leaf("oak_leaves", 5.5, 64.5, 5.5);
		game.tick(60);
		assertFalse(leaf.method_3086());
		// Exactly one field_11251 entry must be added to the level's record.
		assertEquals(1, game.added(class_2398.field_11251));
	}
}
