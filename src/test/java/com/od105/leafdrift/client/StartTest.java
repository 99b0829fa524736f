/*
 * Checks what starting the mod hooks up. Settings load, ticks move the wind, and a broken canopy
 * block sheds leaves. The Fabric attack event sheds leaves for game.level but not for another
 * level.
 */
package com.od105.leafdrift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.od105.leafdrift.LeafConfig;
import com.od105.leafdrift.example.LeafExample;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import org.junit.jupiter.api.Test;

class StartTest {
	private static int leaves() { return DriftParticle.count(DriftParticle.Kind.LEAF); }

	@Test
	void startLoadsTheSettingsAndJoinsTheTickBreakAndAttackHooks() {
		Game game = new Game("ground_seconds=7").fill(-2, 67, -2, 2, 67, 2, "oak_leaves");
		assertEquals(7, LeafConfig.GROUND_SECONDS.get());
		game.tick(10);
		// After 10 ticks, LeafClient.windX must have a nonzero value.
		assertNotEquals(0.0, LeafClient.windX());

		int before = leaves();
		LeafExample.breakBlock(game.mc, new class_2338(0, 67, 0));
		assertTrue(leaves() >= before + 5);

		before = leaves();
		class_2338 hit = new class_2338(1, 67, 0);
		// This is an anonymous class_1937 that is not game.level. A hit there must shed nothing
		// and a hit on game.level must shed some, yet both calls must return field_5811.
		class_1937 server = new class_1937(false, new class_1959(0.8F)) {};
		assertEquals(class_1269.field_5811, AttackBlockCallback.EVENT.invoker().interact(game.player, server, class_1268.field_5808, hit, class_2350.field_11036));
		assertEquals(before, leaves());
		assertEquals(class_1269.field_5811, AttackBlockCallback.EVENT.invoker().interact(game.player, game.level, class_1268.field_5808, hit, class_2350.field_11036));
		assertTrue(leaves() > before);
	}
}
