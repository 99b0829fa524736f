/*
 * Runs a Game through client ticks and checks the wind LeafClient reports: its direction turns
 * with world time, its strength gains a fixed step under full rain and thunder and scales with the
 * wind setting, storms bring gusts that fade once storms are off, and a non-zero Particle Rain
 * wind vector sets the direction.
 */
package com.od105.leafdrift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import pigcart.particlerain.ParticleRain;

class WindTest {
	private static double strength() { return Math.hypot(LeafClient.windX(), LeafClient.windZ()); }

	/** The wind after a tick at world time 1000. */
	private static double at1000(Game game) {
		game.level.method_29089(999);
		game.tick(1);
		return strength();
	}

	@Test
	void windTurnsWithTimeAndRisesWithRainThunderAndTheWindSetting() {
		Game game = new Game("storms=false");
		game.tick(200);
		// Dividing by the strength leaves the x part of the unit direction, so the later check
		// compares only the turn and not the size.
		double x = LeafClient.windX() / strength();
		game.level.method_29089(30000);
		game.tick(200);
		assertTrue(Math.abs(LeafClient.windX() / strength() - x) > 0.2);

		double calm = at1000(game);
		game.level.method_8519(1.0F);
		game.level.method_8496(1.0F);
		// Full rain and thunder add exactly 0.016 at the same world time, and wind=2 then doubles
		// that whole sum.
		assertEquals(calm + 0.016, at1000(game), 1e-6);
		Game.config("storms=false", "wind=2");
		assertEquals(2 * (calm + 0.016), at1000(game), 1e-6);
	}

	@Test
	void stormsBringGustsThatDieDownWithoutThem() {
		Game game = new Game();
		game.level.method_8519(1.0F);
		game.level.method_8496(1.0F);
		float most = 0;
		for (int i = 0; i < 3000 && most < 0.5F; i++) {
			game.tick(1);
			most = Math.max(most, LeafClient.gust());
		}
		assertTrue(most >= 0.5F);
		Game.config("storms=false");
		game.tick(200);
		assertEquals(0, LeafClient.gust(), 1e-3);
	}

	@Test
	void particleRainsWindSetsTheDirectionWhenItHasOne() {
		ParticleRain.wind = new Vector3f(3, 0, 4);
		Game game = new Game();
		game.tick(300);
		// The vector (3, 0, 4) has length 5, giving the unit direction (0.6, 0.8).
		assertEquals(0.6, LeafClient.windX() / strength(), 1e-3);
		assertEquals(0.8, LeafClient.windZ() / strength(), 1e-3);
		assertTrue(LeafCompat.rainWind(0, 0));

		ParticleRain.wind = new Vector3f();
		assertFalse(LeafCompat.rainWind(0, 0));
		ParticleRain.wind = null;
		assertFalse(LeafCompat.rainWind(0, 0));
		ParticleRain.wind = new Vector3f(3, 0, 4);
		assertFalse(LeafCompat.rainWind(0, 0));
	}
}
