/*
 * Renders single particles through Game.draw and checks the quads they give: which way a leaf
 * faces, the extra quads and light of a glowing leaf, and that every sprite name the mod uses is
 * found in the particle atlas.
 */
package com.od105.leafdrift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.od105.leafdrift.example.LeafExample;
import com.od105.leafdrift.example.LeafExample.Frame;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_5803;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class DrawTest {
	@Test
	void aLeafInTheAirFacesTheCameraAndLyingItIsFlat() {
		Game game = new Game("sway=0", "wind=0");
		LeafParticle leaf = game.leaf("oak_leaves", 0.5, 64.3, 0.5);
		game.tick(1);
		// The camera sits at (-3, +4, -5) from the leaf, so the view runs along (3, -4, 5) over
		// √50. A dot product of magnitude 1 with the quad's normal means the quad faces the camera
		// head on.
		Vector3f toLeaf = new Vector3f(3, -4, 5).normalize();
		assertEquals(1, Math.abs(Game.draw(leaf).normal(0).dot(toLeaf)), 1e-4);
		game.tick(40);
		assertTrue(Game.flat(leaf));
	}

	@Test
	void glowingLeavesDrawAHaloBehindAndAGlowInFrontAtFullBrightness() {
		Game game = new Game();
		LeafParticle leaf = LeafEmitter.leafFrom(game.mc, game.level, new class_2338(0, 70, 0),
			LeafExample.state("cave_vines").method_11657(class_5803.field_28688, true), 0.5, 69.5, 0.5);
		Frame frame = Game.draw(leaf);
		assertEquals(3, frame.quads());
		// Value 9 is light. The first and third quads must be full bright, and the middle quad,
		// from vertex 4, must not.
		assertEquals(0xF000F0, frame.vertices.get(0)[9]);
		assertNotEquals(0xF000F0, frame.vertices.get(4)[9]);
		assertEquals(0xF000F0, frame.vertices.get(8)[9]);
		assertTrue(Game.size(frame, 0) > 1.8F * Game.size(frame, 1));
		Game.config("berry_glow=false");
		assertEquals(2, Game.draw(leaf).quads());
	}

	@Test
	void everySpriteTheModAsksForIsInTheParticleAtlas() {
		new Game();
		List<String> names = new ArrayList<>(List.of("berry_glow", "ripple", "needle_0", "needle_1", "needle_2"));
		for (int i = 0; i < 4; i++) names.addAll(List.of("leaf_" + i, "leaf_glow_" + i, "petal_" + i));
		// Each of the 17 names must give a different sprite object than a name that is not in the
		// atlas.
		for (String name : names) assertNotSame(DriftParticle.sprite("no_such_sprite"), DriftParticle.sprite(name), name);
	}
}
