/*
 * Checks DriftParticle rules directly: the fade curve, a count that drops once per particle, the
 * ripple cap enforced through LeafEmitter.add, and the reach and leaf limit of
 * LeafBursts.explosion.
 */
package com.od105.leafdrift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import net.minecraft.class_4184;

import org.junit.jupiter.api.Test;

class RulesTest {
	private static int count(DriftParticle.Kind kind) { return DriftParticle.count(kind); }

	@Test
	void fadeRisesOverItsInShareFallsOverItsOutShareAndIgnoresAShareOfZero() {
		Game game = new Game();
		var particle = new DriftParticle(game.level, 0, 64, 0, DriftParticle.Kind.LEAF) {
			@Override
			protected void paint(class_4184 camera, float partialTicks) {}

			// Sets field_3866 to the age and field_3847 to 100. The expected values fit shares of
			// 100 ticks: a fade in over the first 20 and a fade out over the last 30.
			float at(int age, float in, float out) {
				field_3866 = age;
				field_3847 = 100;
				return fade(in, out);
			}
		};
		// Age 10 is halfway through the 20-tick rise, and age 85 leaves 15 of the 30-tick fall, so
		// both give 0.5. A share of 0 skips that ramp.
		assertEquals(0.5F, particle.at(10, 0.2F, 0.3F), 1e-6F);
		assertEquals(1.0F, particle.at(50, 0.2F, 0.3F), 1e-6F);
		assertEquals(0.5F, particle.at(85, 0.2F, 0.3F), 1e-6F);
		assertEquals(0.0F, particle.at(100, 0.2F, 0.3F), 1e-6F);
		assertEquals(1.0F, particle.at(0, 0.0F, 0.3F), 1e-6F);
		assertEquals(1.0F, particle.at(99, 0.2F, 0.0F), 1e-6F);
	}

	@Test
	void aParticlesCountDropsOnceHoweverOftenItIsMarkedDead() {
		Game game = new Game();
		LeafParticle leaf = game.leaf("oak_leaves", 0.5, 70, 0.5);
		game.leaf("oak_leaves", 0.5, 70, 0.5);
		assertEquals(2, count(DriftParticle.Kind.LEAF));
		leaf.method_3085();
		leaf.method_3085();
		assertEquals(1, count(DriftParticle.Kind.LEAF));
	}

	@Test
	void ripplesPastTheirCapAreRefusedAndMarkedDead() {
		Game game = new Game();
		RippleParticle last = null;
		for (int i = 0; i < 100; i++) LeafEmitter.add(game.mc, last = new RippleParticle(game.level, 0, 64, 0, 1, 0.5F));
		// Of 100 ripples, only 48 are counted. The refused last one is dead, and the manager holds
		// 48 after a tick.
		assertEquals(48, count(DriftParticle.Kind.RIPPLE));
		assertFalse(last.method_3086());
		assertEquals(48, game.tick(1).mc.field_1713.particles().size());
	}

	@Test
	void anExplosionReachesTwoAndAHalfBlocksAPowerUpToTwelveAndFlingsAtMostSeventyLeaves() {
		Game game = new Game().fill(-9, 99, -9, 0, 99, 0, "stone").fill(-9, 100, -9, 0, 100, 0, "oak_leaves").fill(13, 71, 0, 13, 71, 0, "oak_leaves");
		int before = count(DriftParticle.Kind.LEAF);
		LeafBursts.explosion(0.5, 71.5, 0.5, 10.0F);
		// The nearest leaves to (0.5, 71.5, 0.5) are at (13, 71, 0), about 12.5 blocks away, so
		// none fly. The blast at y 100.5 sits over the canopy and must fling exactly 70.
		assertEquals(0, count(DriftParticle.Kind.LEAF) - before);
		LeafBursts.explosion(0.5, 100.5, 0.5, 4.8F);
		assertEquals(70, count(DriftParticle.Kind.LEAF) - before);
	}
}
