package com.od105.leafdrift.client;

import com.od105.leafdrift.LeafConfig;
import com.od105.leafdrift.LeafDrift;
import com.od105.leafdrift.example.LeafExample;
import com.od105.leafdrift.example.LeafExample.Frame;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_746;
import net.minecraft.class_7923;

import org.joml.Vector3f;

/** The game's part in the tests: a client with a grass world around the player, the mod started once as Fabric Loader does. */
final class Game {
	private static boolean started;

	final class_310 mc = new class_310();
	final class_638 level;
	final class_746 player;

	Game(String... settings) { this(0.8F, settings); }

	Game(float temperature, String... settings) {
		config(settings);
		level = new class_638(new class_1959(temperature));
		mc.method_1481(level);
		fill(-20, 63, -20, 20, 63, 20, "grass_block");
		player = new class_746(level);
		player.method_5814(0.5, 64, 0.5);
		level.method_53875(player);
		mc.field_1724 = player;
		// the first tick in a new level clears what the last one left
		tick(1);
	}

	/** Writes the settings file with these lines and loads it: the first time, by starting the mod. */
	static void config(String... lines) {
		Path file = Path.of("run", "config", "leafdrift.properties");
		try {
			Files.createDirectories(file.getParent());
			Files.write(file, List.of(lines));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (started) LeafConfig.load();
		else new LeafDrift().onInitializeClient();
		started = true;
	}

	Game fill(int x0, int y0, int z0, int x1, int y1, int z1, String id) {
		class_2960 name = id.contains(":") ? class_2960.method_60655(id.split(":")[0], id.split(":")[1]) : class_2960.method_60656(id);
		LeafExample.fill(level, x0, y0, z0, x1, y1, z1, class_7923.field_41175.method_10223(name).method_9564());
		return this;
	}

	Game tick(int ticks) {
		for (int i = 0; i < ticks; i++) mc.method_1574();
		return this;
	}

	/** Leaves shed by the player's hit on this block of that level, through Fabric's event as the game fires it. */
	int hit(class_638 in, int x, int y, int z) {
		int before = DriftParticle.count(DriftParticle.Kind.LEAF);
		AttackBlockCallback.EVENT.invoker().interact(player, in, class_1268.field_5808, new class_2338(x, y, z), class_2350.field_11036);
		return DriftParticle.count(DriftParticle.Kind.LEAF) - before;
	}

	List<LeafParticle> leaves() {
		return mc.field_1713.particles().stream().filter(LeafParticle.class::isInstance).map(LeafParticle.class::cast).toList();
	}

	LeafParticle leaf(String source, double x, double y, double z) {
		return LeafEmitter.leafFrom(mc, level, class_2338.method_49637(x, y, z), LeafExample.state(source), x, y, z);
	}

	long added(Object what) {
		return level.added.stream().filter(added -> added.what() == what || what instanceof Class<?> type && type.isInstance(added.what())).count();
	}

	/** Where a particle's box is: the middle of its bottom. A floating leaf leaves its box behind. */
	static class_243 at(class_703 particle) {
		class_238 box = particle.method_3064();
		return new class_243(box.method_1005().field_1352, box.field_1322, box.method_1005().field_1350);
	}

	/** One frame of the particle, seen from 3 blocks west, 4 up and 5 north of it. */
	static Frame draw(class_703 particle) {
		class_243 at = at(particle);
		class_4184 camera = new class_4184();
		camera.method_19322(new class_243(at.field_1352 - 3, at.field_1351 + 4, at.field_1350 - 5));
		camera.method_19325((float) Math.toDegrees(Math.atan2(-3, 5)), (float) Math.toDegrees(Math.atan2(4, Math.sqrt(34))));
		Frame frame = new Frame();
		particle.method_3074(frame, camera, 1.0F);
		return frame;
	}

	/** Where a particle is drawn: the middle of its first quad. */
	static class_243 drawnAt(class_703 particle) {
		Vector3f middle = new Vector3f();
		for (float[] corner : draw(particle).vertices.subList(0, 4)) middle.add(corner[0] / 4, corner[1] / 4, corner[2] / 4);
		class_243 at = at(particle);
		return new class_243(at.field_1352 - 3 + middle.x(), at.field_1351 + 4 + middle.y(), at.field_1350 - 5 + middle.z());
	}

	static boolean flat(class_703 particle) {
		return Math.abs(draw(particle).normal(0).y()) > 0.99F;
	}

	/** A vertex value of the particle's first quad: 3 u, 5 red, 6 green, 7 blue, 8 alpha, 9 light. */
	static float drawn(class_703 particle, int value) {
		return draw(particle).vertices.get(2)[value];
	}

	/** The name of the sprite the particle draws with first, among those the mod uses. */
	static String sprite(class_703 particle) {
		float[] corner = draw(particle).vertices.get(2);
		for (String name : List.of("leaf_0", "leaf_1", "leaf_2", "leaf_3", "petal_0", "petal_1", "petal_2", "petal_3", "needle_0", "needle_1", "needle_2")) {
			if (DriftParticle.sprite(name).method_4594() == corner[3] && DriftParticle.sprite(name).method_4593() == corner[4]) return name;
		}
		return "";
	}

	/** Half the side of a quad as drawn: the particle's size. */
	static float size(Frame frame, int quad) {
		float[] a = frame.vertices.get(quad * 4);
		float[] b = frame.vertices.get(quad * 4 + 1);
		return (float) Math.sqrt((a[0] - b[0]) * (a[0] - b[0]) + (a[1] - b[1]) * (a[1] - b[1]) + (a[2] - b[2]) * (a[2] - b[2])) / 2;
	}
}
