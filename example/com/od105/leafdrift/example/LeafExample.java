/*
 * Plays the game's part for the mod, on the stand-in game in stubs/: builds a small world, starts the
 * mod as Fabric Loader does, runs the game loop for the ticks given on the command line (400 when
 * none), does what the player and the server would, then draws one frame of the live particles and
 * prints what the leaves did.
 */
package com.od105.leafdrift.example;

import com.od105.leafdrift.LeafDrift;
import com.od105.leafdrift.client.LeafBursts;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.client.player.ClientPlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2664;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3612;
import net.minecraft.class_4184;
import net.minecraft.class_4588;
import net.minecraft.class_5803;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_746;
import net.minecraft.class_7923;

import org.joml.Vector3f;

public final class LeafExample {

	private LeafExample() {}

	public static void main(String[] args) {
		int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 400;
		class_310 mc = new class_310();
		class_638 level = new class_638(new class_1959(0.8F));
		mc.method_1481(level);
		build(level);
		mc.field_1724 = new class_746(level);
		mc.field_1724.method_5814(0.5, 64, 0.5);
		level.method_53875(mc.field_1724);
		// a sheep-sized creature that walks back and forth under the oak
		class_1309 walker = new class_1309(level, 0.9F, 1.3F);
		walker.method_5814(3, 64, 1.5);
		level.method_53875(walker);

		new LeafDrift().onInitializeClient();
		System.out.println("Leaf Drift example: " + ticks + " ticks, rain from tick " + ticks / 2);
		for (int t = 1; t <= ticks; t++) {
			walker.method_18799(new class_243(t / 60 % 2 == 0 ? 0.1 : -0.1, 0, 0));
			String did = null;
			if (t == ticks / 2) {
				level.method_8519(1.0F);
				did = "rain sets in";
			} else if (t == ticks / 4) {
				breakBlock(mc, new class_2338(4, 67, 2));
				did = "the player breaks an oak leaf block";
			} else if (t == ticks / 4 + 6) {
				AttackBlockCallback.EVENT.invoker().interact(mc.field_1724, level, class_1268.field_5808, new class_2338(6, 64, 0), class_2350.field_11043);
				did = "the player hits the oak's trunk";
			} else if (t == ticks * 3 / 8) {
				breakBlock(mc, new class_2338(-6, 64, 8));
				did = "the player fells the spruce's log";
			} else if (t == ticks * 5 / 8) {
				// as the mixin on the explosion packet does
				class_2664 packet = new class_2664(6, 66, -5, 4.0F);
				LeafBursts.explosion(packet.method_11475(), packet.method_11477(), packet.method_11478(), packet.method_11476());
				did = "an explosion goes off beside the oak";
			} else if (t == ticks * 3 / 4) {
				class_1676 arrow = new class_1676(level);
				arrow.method_5814(1, 68, 0.5);
				arrow.method_18799(new class_243(1.5, 0, 0));
				level.method_53875(arrow);
				did = "an arrow flies through the oak's crown";
			}
			mc.method_1574();
			if (did != null) System.out.printf("tick %4d  %-40s %3d leaves live%n", t, did, leaves(mc).size());
		}
		report(mc, level);
	}

	/** The block state of a vanilla block by its id. */
	public static class_2680 state(String id) {
		return class_7923.field_41175.method_10223(class_2960.method_60656(id)).method_9564();
	}

	public static void fill(class_638 level, int x0, int y0, int z0, int x1, int y1, int z1, class_2680 state) {
		for (int x = x0; x <= x1; x++) {
			for (int y = y0; y <= y1; y++) {
				for (int z = z0; z <= z1; z++) level.method_8501(new class_2338(x, y, z), state);
			}
		}
	}

	/** Grass on dirt, an oak with glow berries under it, a spruce, a cherry, a pond fed by a waterfall, lava and glass. */
	static void build(class_638 level) {
		fill(level, -24, 62, -24, 24, 62, 24, state("dirt"));
		fill(level, -24, 63, -24, 24, 63, 24, state("grass_block"));
		fill(level, 4, 67, -2, 8, 69, 2, state("oak_leaves"));
		fill(level, 5, 70, -1, 7, 70, 1, state("oak_leaves"));
		fill(level, 6, 64, 0, 6, 69, 0, state("oak_log"));
		level.method_8501(new class_2338(4, 66, -2), state("cave_vines").method_11657(class_5803.field_28688, true));
		fill(level, -8, 66, 6, -4, 68, 10, state("spruce_leaves"));
		fill(level, -7, 69, 7, -5, 71, 9, state("spruce_leaves"));
		fill(level, -6, 64, 8, -6, 70, 8, state("oak_log"));
		fill(level, 0, 67, -10, 2, 68, -8, state("cherry_leaves"));
		fill(level, 1, 64, -9, 1, 67, -9, state("oak_log"));
		// the pond, and a ledge whose water pours over its lip into it
		fill(level, -11, 62, -4, -4, 62, 4, state("stone"));
		fill(level, -11, 63, -4, -4, 63, 4, state("water"));
		fill(level, -14, 63, -1, -12, 67, 1, state("stone"));
		level.method_8501(new class_2338(-13, 68, 0), state("water"));
		level.method_8501(new class_2338(-12, 68, 0), class_3612.field_15910.method_15728(7, false).method_15759());
		level.method_8501(new class_2338(-11, 68, 0), class_3612.field_15910.method_15728(6, false).method_15759());
		fill(level, -11, 64, 0, -11, 67, 0, class_3612.field_15910.method_15729(true).method_15759());
		// a birch over the ledge
		fill(level, -14, 68, 1, -14, 71, 1, state("oak_log"));
		fill(level, -16, 71, -1, -12, 72, 3, state("birch_leaves"));
		fill(level, 8, 63, 2, 9, 63, 3, state("lava"));
		level.method_8501(new class_2338(2, 64, 4), state("glass"));
		level.method_8501(new class_2338(4, 64, 6), state("glass_pane"));
	}

	/** What the game does when the player breaks a block: the block goes, then Fabric's event. */
	public static void breakBlock(class_310 mc, class_2338 pos) {
		class_2680 state = mc.field_1687.method_8320(pos);
		mc.field_1687.method_8501(pos, state("air"));
		ClientPlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(mc.field_1687, mc.field_1724, pos, state);
	}

	public static List<class_703> leaves(class_310 mc) {
		List<class_703> leaves = new ArrayList<>();
		for (class_703 particle : mc.field_1713.particles()) if (particle.getClass().getSimpleName().equals("LeafParticle")) leaves.add(particle);
		return leaves;
	}

	/** Draws one frame from above the scene and sorts the leaves by how they are drawn. */
	static void report(class_310 mc, class_638 level) {
		class_4184 camera = new class_4184();
		camera.method_19322(new class_243(0, 84, -28));
		camera.method_19325(0, 35);
		Frame frame = new Frame();
		int ripples = 0;
		int falling = 0;
		int lying = 0;
		int floating = 0;
		int onGlass = 0;
		for (class_703 particle : mc.field_1713.particles()) {
			int first = frame.quads();
			particle.method_3074(frame, camera, 1.0F);
			if (!particle.getClass().getSimpleName().equals("LeafParticle")) {
				ripples++;
				continue;
			}
			if (frame.quads() == first) continue;
			Vector3f normal = frame.normal(first);
			class_238 box = particle.method_3064();
			if (Math.abs(normal.y()) > 0.99F) {
				if (level.method_8316(class_2338.method_49637(box.method_1005().field_1352, box.field_1322, box.method_1005().field_1350)).method_15769()) lying++;
				else floating++;
			} else if (Math.abs(normal.y()) < 0.01F) {
				onGlass++;
			} else {
				falling++;
			}
		}
		long smoke = level.added.stream().filter(added -> added.what() == class_2398.field_11251).count();
		long sounds = level.added.stream().filter(added -> added.what() instanceof class_3414).count();
		System.out.printf("live leaves: %d (in the air %d, lying %d, floating %d, on glass %d)%n", leaves(mc).size(), falling, lying, floating, onGlass);
		System.out.printf("ripples: %d, smoke puffs: %d, sounds played: %d, quads drawn: %d%n", ripples, smoke, sounds, frame.quads());
	}

	/** A vertex consumer that keeps every vertex: x, y, z, u, v, red, green, blue, alpha, light. */
	public static final class Frame implements class_4588 {
		public final List<float[]> vertices = new ArrayList<>();

		private float[] last() { return vertices.get(vertices.size() - 1); }

		@Override
		public class_4588 method_22912(float x, float y, float z) {
			vertices.add(new float[] {x, y, z, 0, 0, 0, 0, 0, 0, 0});
			return this;
		}

		@Override
		public class_4588 method_22913(float u, float v) {
			last()[3] = u;
			last()[4] = v;
			return this;
		}

		@Override
		public class_4588 method_22915(float red, float green, float blue, float alpha) {
			System.arraycopy(new float[] {red, green, blue, alpha}, 0, last(), 5, 4);
			return this;
		}

		@Override
		public class_4588 method_60803(int light) {
			last()[9] = light;
			return this;
		}

		public int quads() { return vertices.size() / 4; }

		/** The unit normal of a quad, from its first, second and last corner. */
		public Vector3f normal(int quad) {
			float[] a = vertices.get(quad * 4);
			float[] b = vertices.get(quad * 4 + 1);
			float[] d = vertices.get(quad * 4 + 3);
			return new Vector3f(b[0] - a[0], b[1] - a[1], b[2] - a[2]).cross(d[0] - a[0], d[1] - a[1], d[2] - a[2]).normalize();
		}
	}
}
