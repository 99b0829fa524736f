/*
 * Drives LeafEmitter through Game. A canopy sheds leaves that settle, each source block picks its
 * sprite family, size and tint, sway moves falling leaves sideways, and a cap on live leaves makes
 * leafFrom answer null.
 */
package com.od105.leafdrift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.od105.leafdrift.example.LeafExample;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_243;

import org.junit.jupiter.api.Test;

class EmitterTest {
	@Test
	void aCanopyOverOpenGroundShedsLeavesThatComeToRestAndLeavesOnSolidGroundShedNone() {
		// The oak canopy at y 70 hangs over open air above the grass top at 64. The spruce row at
		// 64 rests right on the grass.
		Game game = new Game().fill(-3, 70, -3, 3, 70, 3, "oak_leaves").fill(8, 64, -3, 14, 64, 3, "spruce_leaves");
		game.tick(400);
		List<LeafParticle> leaves = game.leaves();
		assertTrue(leaves.size() > 5);
		// Only leaf_ sprites here means the spruce row shed no needles.
		assertTrue(leaves.stream().allMatch(leaf -> Game.sprite(leaf).startsWith("leaf_")));
		// At(leaf) gives x, y and z as field_1352, field_1351 and field_1350. A resting leaf must
		// sit at the grass top and be counted by lyingAt.
		assertTrue(leaves.stream().anyMatch(leaf -> Game.flat(leaf) && Game.at(leaf).field_1351 < 64.01
			&& LeafEmitter.lyingAt(Game.at(leaf).field_1352, Game.at(leaf).field_1351, Game.at(leaf).field_1350) > 0));
	}

	@Test
	void leavesSwayAsTheyFallUnlessSwayIsOff() {
		for (String sway : List.of("sway=1", "sway=0")) {
			Game game = new Game(sway, "wind=0");
			LeafParticle leaf = game.leaf("oak_leaves", 0.5, 75, 0.5);
			double most = 0;
			for (int i = 0; i < 100; i++) {
				game.tick(1);
				class_243 at = Game.at(leaf);
				// This is the horizontal distance from the spawn column at (0.5, 0.5). With wind
				// off, it must pass 0.05 exactly when sway is 1.
				most = Math.max(most, Math.hypot(at.field_1352 - 0.5, at.field_1350 - 0.5));
			}
			assertEquals(sway.equals("sway=1"), most > 0.05, sway + " strayed " + most);
		}
	}

	@Test
	void cherryGivesPetalsSpruceNeedlesAzaleaAndVinesSmallLeavesAndCaveVinesWithBerriesGlowingOnes() {
		Game game = new Game();
		assertTrue(Game.sprite(game.leaf("cherry_leaves", 0, 70, 0)).startsWith("petal_"));
		assertTrue(Game.sprite(game.leaf("spruce_leaves", 0, 70, 0)).startsWith("needle_"));
		LeafParticle oak = game.leaf("oak_leaves", 0, 70, 0);
		assertTrue(Game.sprite(oak).startsWith("leaf_"));
		// Game.size is half a quad's side. Oak must be at least 0.077, while azalea and vine must
		// be under 0.075.
		assertTrue(Game.size(Game.draw(oak), 0) >= 0.077F);
		assertTrue(Game.size(Game.draw(game.leaf("azalea_leaves", 0, 70, 0)), 0) < 0.075F);
		assertTrue(Game.size(Game.draw(game.leaf("vine", 0, 70, 0)), 0) < 0.075F);
		// Cave vines without berries draw one quad, against three for the berry state in DrawTest.
		assertEquals(1, Game.draw(game.leaf("cave_vines", 0, 70, 0)).quads());
		// the game leaves azalea and cherry leaves untinted: they take the mod's own green and pink
		LeafParticle azalea = game.leaf("azalea_leaves", 0, 70, 0);
		assertTrue(Game.drawn(azalea, 6) > Game.drawn(azalea, 5));
		LeafParticle petal = game.leaf("cherry_leaves", 0, 70, 0);
		assertTrue(Game.drawn(petal, 5) > Game.drawn(petal, 6));
	}

	@Test
	void liveLeavesNeverPassTheCapAndLeafFromAnswersNullThere() {
		Game game = new Game();
		// Spawns at one spot until leafFrom returns null. The number of successes is the cap,
		// expected to be from 100 to 999.
		int made = 0;
		while (game.leaf("oak_leaves", 0.5, 80, 0.5) != null) made++;
		assertTrue(made >= 100 && made < 1000, "cap " + made);
		assertEquals(made, DriftParticle.count(DriftParticle.Kind.LEAF));
		game.fill(-3, 70, -3, 3, 70, 3, "oak_leaves");
		for (int i = 0; i < 100; i++) assertTrue(game.tick(1).leaves().size() <= made);
		assertNull(LeafEmitter.leafFrom(game.mc, game.level, new class_2338(0, 70, 0), LeafExample.state("oak_leaves"), 0, 69, 0));
	}
}
