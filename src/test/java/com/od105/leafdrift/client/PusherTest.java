/*
 * Tests how a walking mob disturbs lying leaves. A moving walker shifts them and adds class_3414
 * entries to the level's record, a walker standing still does neither, and the additions per tick
 * are capped.
 */
package com.od105.leafdrift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_3414;

import org.junit.jupiter.api.Test;

class PusherTest {
	private static class_1309 walker(Game game, double x) {
		class_1309 walker = new class_1309(game.level, 0.9F, 1.3F);
		walker.method_5814(x, 64, 0.5);
		game.level.method_53875(walker);
		return walker;
	}

	private static List<LeafParticle> lying(Game game, int count) {
		List<LeafParticle> leaves = new ArrayList<>();
		// Leaves cycle over x 3.5, 4.0, 4.5 and 5.0, so 40 leaves stack ten to a spot. The 20
		// ticks let them settle.
		for (int i = 0; i < count; i++) leaves.add(game.leaf("oak_leaves", 3.5 + i % 4 * 0.5, 64.1, 0.5));
		game.tick(20);
		return leaves;
	}

	@Test
	void aWalkerKicksOrSlidesLyingLeavesWithACrunchAndOneStandingStillDoesNot() {
		Game game = new Game("sway=0", "wind=0", "gather=false");
		List<LeafParticle> leaves = lying(game, 4);
		class_1309 walker = walker(game, 3.75);
		game.tick(40);
		assertEquals(0, game.added(class_3414.class));
		assertTrue(leaves.stream().allMatch(Game::flat));

		// The walker restarts at x 0 with an x velocity of 0.15 toward the leaves at 3.5 to 5.0.
		// Every leaf must end up somewhere else.
		walker.method_5814(0, 64, 0.5);
		walker.method_18799(new class_243(0.15, 0, 0));
		List<class_243> before = leaves.stream().map(Game::at).toList();
		game.tick(40);
		assertTrue(game.added(class_3414.class) > 0);
		for (int i = 0; i < 4; i++) assertTrue(Game.at(leaves.get(i)).method_37268() != before.get(i).method_37268());
	}

	@Test
	void noMoreCrunchesInATickThanTheBudget() {
		Game game = new Game("sway=0", "wind=0");
		lying(game, 40);
		walker(game, 0).method_18799(new class_243(0.2, 0, 0));
		long most = 0;
		for (int i = 0; i < 60; i++) {
			long before = game.added(class_3414.class);
			most = Math.max(most, game.tick(1).added(class_3414.class) - before);
		}
		// The largest number of sounds added in any one tick must be exactly 3.
		assertEquals(3, most);
	}
}
