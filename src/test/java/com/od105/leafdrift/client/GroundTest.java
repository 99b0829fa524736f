/*
 * Covers leaves after they come down: where they rest on ground and on a fence, how they stack,
 * whether wind moves them, frost tint on snow and in a cold biome, and darkening in rain. Several
 * setups pass gather=false so settled leaves stay where they land.
 */
package com.od105.leafdrift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.od105.leafdrift.example.LeafExample;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_243;

import org.junit.jupiter.api.Test;

class GroundTest {
	/** How high a quad is drawn above the particle's own height. */
	private static float lift(LeafParticle leaf) {
		// Vertex heights are measured from the camera, which is 4 above the particle, so adding 4
		// gives height over the particle. The sum is divided by 4 as for one quad. For example,
		// four corners at -3.98 give 0.02.
		return Game.draw(leaf).vertices.stream().map(corner -> corner[1] + 4).reduce(0F, Float::sum) / 4;
	}

	@Test
	void aLeafLandsAndLiesFlatAndOnAFenceItSinksFromThePostsCollisionToItsTop() {
		Game game = new Game("sway=0", "wind=0", "gather=false");
		// For a fence at (5, 64, 5), the leaf over it must end at y 65, the top of that block.
		game.level.method_8501(new class_2338(5, 64, 5), LeafExample.state("oak_fence"));
		LeafParticle ground = game.leaf("oak_leaves", 0.5, 66, 0.5);
		LeafParticle fence = game.leaf("oak_leaves", 5.5, 67, 5.5);
		game.tick(150);
		assertTrue(Game.flat(ground));
		assertEquals(64, Game.at(ground).field_1351, 1e-6);
		class_243 at = Game.at(ground);
		assertTrue(LeafEmitter.lyingAt(at.field_1352, at.field_1351, at.field_1350) > 0);
		assertEquals(65, Game.at(fence).field_1351, 1e-6);
		assertTrue(Game.flat(fence));
	}

	@Test
	void leavesLandingBesideOthersPileUp() {
		Game game = new Game("sway=0", "wind=0", "gather=false");
		List<LeafParticle> pile = new ArrayList<>();
		// Six leaves drop on one spot, 10 ticks apart. The last one must be drawn more than 0.015
		// above the first.
		for (int i = 0; i < 6; i++) pile.add(game.tick(10).leaf("oak_leaves", 0.5, 64.2, 0.5));
		game.tick(20);
		assertTrue(lift(pile.get(5)) - lift(pile.get(0)) > 0.015F);
	}

	@Test
	void windSweepsLyingLeavesOnlyWhileGatheringIsOn() {
		for (String gather : List.of("gather=false", "gather=true")) {
			Game game = new Game("sway=0", "wind=0");
			List<LeafParticle> leaves = new ArrayList<>();
			for (int i = 0; i < 5; i++) leaves.add(game.leaf("oak_leaves", 0.5 + i, 64.1, 0.5));
			game.tick(20);
			List<class_243> lying = leaves.stream().map(Game::at).toList();
			// Config rewrites the file with only these lines, so only wind and gather change in
			// mid-game.
			Game.config("sway=0", "wind=20", gather);
			game.tick(100);
			boolean moved = false;
			// moved turns true once any leaf's method_37268 value differs from its settled one.
			for (int i = 0; i < 5; i++) moved |= Game.at(leaves.get(i)).method_37268() != lying.get(i).method_37268();
			assertEquals(gather.equals("gather=true"), moved);
		}
	}

	@Test
	void leavesFrostOverOnSnowAndLightlyInAColdBiome() {
		Game game = new Game("sway=0", "wind=0");
		game.level.method_8501(new class_2338(3, 64, 0), LeafExample.state("snow"));
		LeafParticle snowy = game.leaf("oak_leaves", 3.5, 65, 0.5);
		LeafParticle grassy = game.leaf("oak_leaves", 0.5, 65, 0.5);
		game.tick(80);
		// Value 7 is blue. It must be over 0.44 on snow and under 0.2 on grass at temperature 0.8.
		// At temperature 0.0 it must fall between 0.2 and 0.36.
		assertTrue(Game.drawn(snowy, 7) > 0.44F);
		assertTrue(Game.drawn(grassy, 7) < 0.2F);
		Game cold = new Game(0.0F, "sway=0", "wind=0");
		LeafParticle chilly = cold.leaf("oak_leaves", 0.5, 65, 0.5);
		cold.tick(80);
		assertTrue(Game.drawn(chilly, 7) >= 0.2F && Game.drawn(chilly, 7) < 0.36F);
	}

	@Test
	void lyingLeavesDarkenInTheRainButNotUnderCover() {
		// Stone at y 66, over x 4 to 6, roofs the covered leaf at x 5.5. The open leaf lies at x
		// 0.5.
		Game game = new Game("sway=0", "wind=0", "gather=false").fill(4, 66, -1, 6, 66, 1, "stone");
		LeafParticle open = game.leaf("oak_leaves", 0.5, 64.1, 0.5);
		LeafParticle covered = game.leaf("oak_leaves", 5.5, 64.1, 0.5);
		game.tick(20);
		float openGreen = Game.drawn(open, 6);
		float coveredGreen = Game.drawn(covered, 6);
		game.level.method_8519(1.0F);
		game.tick(200);
		// Value 6 is green. After rain, the open leaf's green must be 0.7 of its dry value, while
		// the covered leaf's green stays the same.
		assertEquals(openGreen * 0.7F, Game.drawn(open, 6), 1e-4);
		assertEquals(coveredGreen, Game.drawn(covered, 6), 1e-6);
	}
}
