/*
 * Checks LeafGlass and the clinging it drives. LeafGlass.spot picks a point on a glass face plus a
 * starting point, and blowOnto sends a leaf there. The leaf then stays upright on the face until
 * the glass is gone or method_8519 is set back to 0.0. Further cases check when spot gives no
 * answer.
 */
package com.od105.leafdrift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.od105.leafdrift.example.LeafExample;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_5819;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class GlassTest {
	/**
	 * This is the single glass block, standing on the grass layer at y 63.
	 */
	private static final class_2338 GLASS = new class_2338(3, 64, 3);

	/** Drawn upright, facing straight out of a block's side. */
	private static boolean onGlass(LeafParticle leaf) {
		// An upright quad has a normal with almost no y, and almost all of its length lies along x
		// or z.
		Vector3f normal = Game.draw(leaf).normal(0);
		return Math.abs(normal.y()) < 0.01F && Math.max(Math.abs(normal.x()), Math.abs(normal.z())) > 0.99F;
	}

	private static Game rain(String glass) {
		Game game = new Game("wind=0").fill(3, 64, 3, 3, 64, 3, glass);
		game.level.method_8519(1.0F);
		return game;
	}

	@Test
	void aLeafFliesToItsSpotClingsThereAndLetsGoWhenTheGlassGoes() {
		Game game = rain("glass");
		LeafGlass.Spot spot = LeafGlass.spot(game.level, GLASS, game.level.method_8320(GLASS), class_5819.method_43047());
		LeafParticle leaf = game.leaf("oak_leaves", spot.fromX(), spot.fromY(), spot.fromZ());
		leaf.blowOnto(spot);
		game.tick(2);
		// Two ticks in, the leaf is still flying. By tick 25 it must cling at the spot's x and z,
		// within 1e-3.
		assertFalse(onGlass(leaf));
		game.tick(23);
		assertTrue(onGlass(leaf));
		assertEquals(spot.x(), Game.drawnAt(leaf).field_1352, 1e-3);
		assertEquals(spot.z(), Game.drawnAt(leaf).field_1350, 1e-3);
		game.level.method_8501(GLASS, LeafExample.state("air"));
		// Eleven ticks after the glass turns to air, the leaf must no longer stand on a face.
		game.tick(11);
		assertFalse(onGlass(leaf));
	}

	@Test
	void inRainLeavesAreBlownOntoGlassNearTheTreesAndDropOffOnceItStops() {
		Game game = rain("glass_pane").fill(-2, 72, -2, 2, 72, 2, "oak_leaves");
		boolean clinging = false;
		// Ticks up to 3000 times, stopping at the first tick where any leaf clings.
		for (int i = 0; i < 3000 && !clinging; i++) clinging = game.tick(1).leaves().stream().anyMatch(GlassTest::onGlass);
		assertTrue(clinging);
		game.level.method_8519(0.0F);
		game.tick(260);
		assertTrue(game.leaves().stream().noneMatch(GlassTest::onGlass));
	}

	@Test
	void noSpotOnAFaceWithoutAFreeCellOrOpenSkyInFront() {
		Game game = rain("glass");
		class_2680 glass = game.level.method_8320(GLASS);
		class_5819 random = class_5819.method_43047();
		assertNotNull(LeafGlass.spot(game.level, GLASS, glass, random));
		// A stone roof at y 66 over the glass shuts out the sky, so no spot is offered.
		game.fill(1, 66, 1, 5, 66, 5, "stone");
		assertNull(LeafGlass.spot(game.level, GLASS, glass, random));
		// The roof is removed, and dirt fills the four side cells around the glass at y 64, so no
		// face has a free cell in front. The glass state read earlier still matches the rebuilt
		// block.
		game.fill(1, 66, 1, 5, 66, 5, "air").fill(2, 64, 2, 4, 64, 4, "dirt").fill(3, 64, 3, 3, 64, 3, "glass");
		assertNull(LeafGlass.spot(game.level, GLASS, glass, random));
		assertFalse(LeafGlass.is(LeafExample.state("air")));
	}
}
