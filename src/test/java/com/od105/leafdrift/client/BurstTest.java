package com.od105.leafdrift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.od105.leafdrift.example.LeafExample;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_2338;
import net.minecraft.class_243;

import org.junit.jupiter.api.Test;

class BurstTest {
	private static int leaves() { return DriftParticle.count(DriftParticle.Kind.LEAF); }

	/** Leaves from a breaking, through Fabric's event as the game fires it. */
	private static int broken(Game game, int x, int y, int z) {
		int before = leaves();
		LeafExample.breakBlock(game.mc, new class_2338(x, y, z));
		// The difference, so leaves already live from earlier steps are not counted.
		return leaves() - before;
	}

	/** A crown on a platform, so it sheds nothing by itself, over a trunk from y 64 to 66. */
	private static Game tree(String... settings) {
		// The stone layer at y 67 leaves no air or replaceable block under the crown, which
		// LeafEmitter needs before it drops a leaf by itself; the trunk ends at 66, under the
		// stone.
		return new Game(settings).fill(-3, 67, -3, 3, 67, 3, "stone").fill(-3, 68, -3, 3, 69, 3, "oak_leaves").fill(0, 64, 0, 0, 66, 0, "oak_log");
	}

	@Test
	void breakingALeafBlockBurstsLeavesUnlessTurnedOff() {
		Game game = tree();
		int burst = broken(game, 2, 69, 2);
		assertTrue(burst >= 5 && burst <= 8, "burst " + burst);
		// The second break is another block of the same crown, so only the setting changes between
		// the two.
		Game.config("break_burst=false");
		assertEquals(0, broken(game, 1, 69, 1));
	}

	@Test
	void hittingLeavesOrATrunkShedsLeavesOnceInFiveTicks() {
		Game game = new Game().fill(-2, 70, -2, 2, 70, 2, "oak_leaves").fill(0, 64, 0, 0, 69, 0, "oak_log");
		game.level.method_29089(100);
		int leaves = game.hit(game.level, 1, 70, 1);
		// Ticks 100, 104 and 105: a hit four ticks after the last sheds nothing, and one five
		// ticks after sheds again.
		assertTrue(leaves >= 1 && leaves <= 2);
		game.level.method_29089(104);
		assertEquals(0, game.hit(game.level, 0, 64, 0));
		game.level.method_29089(105);
		int crown = game.hit(game.level, 0, 64, 0);
		assertTrue(crown >= 2 && crown <= 4, "crown " + crown);
		game.level.method_29089(110);
		// Tick 110 is five after the last hit, yet (5, 63, 5) is neither in the leaves nor the
		// trunk, so nothing sheds.
		assertEquals(0, game.hit(game.level, 5, 63, 5));
	}

	@Test
	void aFelledLogsCrownKeepsSheddingButNotWithTrunkHitsOff() {
		for (String trunkHits : List.of("trunk_hits=true", "trunk_hits=false")) {
			Game game = tree(trunkHits);
			// Breaking the log gives no burst of its own; what differs between the two settings is
			// the shedding over the next 100 ticks.
			assertEquals(0, broken(game, 0, 64, 0));
			int before = leaves();
			game.tick(100);
			assertEquals(trunkHits.endsWith("true"), leaves() > before + 10, trunkHits);
		}
	}

	@Test
	void anExplosionFlingsLeavesAwayFromTheBlast() {
		Game game = new Game("sway=0", "wind=0").fill(4, 70, -1, 4, 70, 1, "oak_leaves");
		LeafBursts.explosion(0.5, 70.5, 0.5, 4.0F);
		List<LeafParticle> flung = game.tick(1).leaves();
		assertEquals(6, flung.size());
		List<class_243> start = flung.stream().map(Game::at).toList();
		game.tick(3);
		// The blast is centred at x 0.5 and the leaves start at x 4, so moving away from it means
		// x grows.
		for (int i = 0; i < flung.size(); i++) assertTrue(Game.at(flung.get(i)).field_1352 > start.get(i).field_1352);
	}

	@Test
	void anArrowThroughLeavesBrushesSomeOffAndACreatureInTheCanopyShakesSomeLoose() {
		Game game = new Game().fill(-2, 69, -2, 2, 69, 2, "stone").fill(-2, 70, -2, 2, 70, 2, "oak_leaves");
		class_1676 arrow = new class_1676(game.level);
		arrow.method_5814(-4, 70.2, 0.5);
		arrow.method_18799(new class_243(1.5, 0, 0));
		game.level.method_53875(arrow);
		game.tick(1);
		// Counted after the first tick, so only leaves from the next five ticks are compared.
		int before = leaves();
		game.tick(5);
		assertTrue(leaves() > before);

		class_1309 climber = new class_1309(game.level, 0.9F, 1.3F);
		climber.method_5814(0.5, 70.2, 0.5);
		// 0.025 blocks a tick squares to 0.000625, over LeafEmitter's 0.0004, so the climber
		// counts as moving.
		climber.method_18799(new class_243(0.025, 0, 0));
		before = leaves();
		game.level.method_53875(climber);
		game.tick(100);
		assertTrue(leaves() > before);
	}
}
