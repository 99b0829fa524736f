package com.od105.leafdrift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.duffopuffo.weatherglass.client.GlassBlocks;

import java.util.List;
import java.util.Set;

import net.minecraft.class_1309;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_259;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

import pigcart.puddleflood.config.ConfigManager;

/** With PuddleFlood's puddle block registered before the mod first looks for it. */
class CompatTest {
	static {
		// Done in a static initialiser so the block exists before any test builds a Game; its
		// shape is a flat box one sixteenth of a block high.
		class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("puddleflood", "puddle"),
			new class_2248(class_259.method_1081(0, 0, 0, 1, 0.0625, 1), class_259.method_1073(), true));
	}

	@Test
	void aLeafLandingInAPuddleRipplesTurnsWetAndIsPushedWithoutACrunch() {
		for (String puddles : List.of("puddles=true", "puddles=false")) {
			Game game = new Game("sway=0", "wind=0", "gather=false", puddles).fill(-2, 64, -1, 10, 64, 1, "puddleflood:puddle");
			LeafParticle leaf = game.leaf("oak_leaves", 1.5, 64.3, 0.5);
			game.tick(1);
			// The reading after one tick is the dry one; with puddles on it must fall to 0.7 of it
			// twenty ticks later, with them off stay the same.
			float dry = Game.drawn(leaf, 6);
			game.tick(20);
			boolean wet = puddles.endsWith("true");
			assertEquals(wet ? dry * 0.7F : dry, Game.drawn(leaf, 6), 1e-4F);
			assertEquals(wet ? 1 : 0, DriftParticle.count(DriftParticle.Kind.RIPPLE));
			class_1309 walker = new class_1309(game.level, 0.9F, 1.3F);
			walker.method_5814(-1, 64, 0.5);
			// At 0.15 a tick from x -1, the walker passes the leaf at x 1.5 within the 25 ticks,
			// ending near x 2.75.
			walker.method_18799(new class_243(0.15, 0, 0));
			game.level.method_53875(walker);
			game.tick(25);
			// Math.min caps the sound count at 1, so any number of crunches counts the same; with
			// puddles on there must be none.
			assertEquals(wet ? 0 : 1, Math.min(1, game.added(class_3414.class)));
		}
	}

	@Test
	void waterUnderAPuddleCountsAsFullWhileRaisedWaterIsOn() {
		Game game = new Game().fill(3, 63, 0, 3, 63, 0, "water").fill(3, 64, 0, 3, 64, 0, "puddleflood:puddle");
		assertTrue(LeafCompat.flooded(game.level, new class_2338(3, 63, 0)));
		assertFalse(LeafCompat.flooded(game.level, new class_2338(3, 64, 0)));
		// Turning raiseWaterHeight off, and then a null config, each makes the water under the
		// puddle stop counting once 100 ticks have passed.
		ConfigManager.config.raiseWaterHeight = false;
		game.tick(100);
		assertFalse(LeafCompat.flooded(game.level, new class_2338(3, 63, 0)));
		ConfigManager.config = null;
		game.tick(100);
		assertFalse(LeafCompat.flooded(game.level, new class_2338(3, 63, 0)));
	}

	@Test
	void weatherGlassBlocksCountAsGlassUntilItAnswersOddly() {
		class_2248 stone = class_7923.field_41175.method_10223(class_2960.method_60656("stone"));
		GlassBlocks.all = Set.of(stone);
		assertTrue(LeafCompat.weatherGlass(stone));
		GlassBlocks.all = "stone";
		assertFalse(LeafCompat.weatherGlass(stone));
		GlassBlocks.all = new IllegalStateException("broken");
		assertFalse(LeafCompat.weatherGlass(stone));
		GlassBlocks.all = Set.of(stone);
		// The same good set as at first now gives false: once GlassBlocks answered oddly,
		// LeafCompat no longer counts its blocks.
		assertFalse(LeafCompat.weatherGlass(stone));
	}
}
