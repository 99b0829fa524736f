/*
 * Checks LeafConfig loading. A missing file is written out with 22 default keys, and readable
 * values are taken. Values that fail to parse or are left out keep their defaults. The enabled and
 * fall_speed settings change what the game does.
 */
package com.od105.leafdrift.client;

import static com.od105.leafdrift.LeafConfig.ENABLED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.od105.leafdrift.LeafConfig;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class SettingsTest {
	@Test
	void aMissingFileIsWrittenWithEveryDefault() throws IOException {
		Path file = Path.of("run", "config", "leafdrift.properties");
		Files.deleteIfExists(file);
		LeafConfig.load();
		Properties written = new Properties();
		try (Reader in = Files.newBufferedReader(file)) {
			written.load(in);
		}
		assertEquals(22, written.size());
		assertEquals("true", written.getProperty("break_burst"));
		assertEquals("1.0", written.getProperty("fall_speed"));
		assertEquals("30", written.getProperty("ground_seconds"));
	}

	@Test
	void valuesAreReadAndOnesThatDoNotParseOrAreLeftOutKeepTheirDefault() {
		// Spaces around the = sign still parse. fall_speed=abc, frost=yes and glass_seconds=1.5
		// are expected to leave 1.0, true and 15.
		Game.config("enabled=false", "wind = 2.5", "fall_speed=abc", "frost=yes", "heap_seconds=12", "glass_seconds=1.5");
		assertFalse(ENABLED.get());
		assertEquals(2.5, LeafConfig.WIND.get());
		assertEquals(1.0, LeafConfig.FALL_SPEED.get());
		assertTrue(LeafConfig.FROST.get());
		assertEquals(12, LeafConfig.HEAP_SECONDS.get());
		assertEquals(15, LeafConfig.GLASS_SECONDS.get());
		// An empty file brings enabled back to true.
		Game.config();
		assertTrue(ENABLED.get());
	}

	@Test
	void disabledGivesNoLeavesAndFallSpeedTwoHalvesAFallingLeafsLife() {
		Game game = new Game("enabled=false").fill(-3, 68, -3, 3, 68, 3, "oak_leaves");
		game.tick(300);
		assertEquals(0, game.leaves().size());
		assertNull(game.leaf("oak_leaves", 0.5, 66, 0.5));

		// This rewrite drops enabled=false, so leaves spawn again. The leaf starts at y 200 over x
		// 50.5, beyond the grass patch, and must live 110 to 171 ticks.
		Game.config("fall_speed=2");
		LeafParticle leaf = game.leaf("oak_leaves", 50.5, 200, 0.5);
		int ticks = 0;
		while (leaf.method_3086()) {
			game.tick(1);
			ticks++;
		}
		assertTrue(ticks >= 110 && ticks <= 171, "lived " + ticks);
	}
}
