/*
 * The continuous side of the mod, ticked by LeafClient once the wind is set. Each tick it turns the
 * lying leaves noted during the tick before into the counts read during this one, gathers the moving
 * entities near the player as pushers, hands those entities to LeafBursts.passing and runs
 * LeafBursts.tick, then samples random columns around the player: a leafy block with open space
 * under it now and then drops a leaf, and in rain a glass block now and then gets one blown onto
 * it. leafFrom styles every leaf the mod spawns after its source block and caps the live count.
 */
package com.od105.leafdrift.client;

import com.od105.leafdrift.LeafConfig;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2541;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_5803;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_7923;

/**
 * The atmosphere: leaves drifting down from the trees around the player,
 * the bookkeeping lying leaves pile up and get pushed by, and leaves blown
 * onto glass in the rain. Event bursts live in {@link LeafBursts}.
 */
public final class LeafEmitter {

	/** A moving entity near the player: its box and this tick's horizontal move. */
	record Pusher(class_238 box, double moveX, double moveZ) {}

	private static final class_5819 RANDOM = class_5819.method_43047();
	private static final class_2338.class_2339 POS = new class_2338.class_2339();
	private static final int MAX_LEAVES = 400;
	private static final int MAX_RIPPLES = 48;
	/** Sprites leaf_0 to leaf_3, with leaf_glow_0 to leaf_glow_3 for glowing leaves. */
	private static final int SHAPES = 4;
	/** Blocks around the player that are sampled, and where entities push and pass. */
	private static final int REACH = 16;
	private static final int COLUMNS = 16;
	/** Chance that a sampled leafy block with open space below drops a leaf, before gusts. */
	private static final float SHED = 0.15F;
	private static final float AUTUMN_SHARE = 0.12F;
	private static final int[] AUTUMN = {0xD9622B, 0xC23B22, 0xE0A526, 0x9C6B30};
	/** Tints for blocks the game leaves untinted. */
	private static final int GREEN = 0x5A9E32;
	private static final int PINK = 0xF3B6CF;

	/**
	 * Lying leaves per half-block cell: noted fills during a tick and becomes lying, the counts that
	 * are read, at the start of the next.
	 */
	private static Long2IntOpenHashMap noted = new Long2IntOpenHashMap();
	private static Long2IntOpenHashMap lying = new Long2IntOpenHashMap();
	private static final List<Pusher> PUSHERS = new ArrayList<>();
	/** The last leafy block sampled, which leaves blown onto glass nearby take after. */
	private static class_2338 seenAt;
	private static class_2680 seen;

	private LeafEmitter() {}

	static void reset() {
		noted.clear();
		lying.clear();
		PUSHERS.clear();
		seenAt = null;
		seen = null;
		LeafBursts.reset();
		LeafGlass.clearCache();
	}

	static void tick(class_310 mc, class_638 level) {
		Long2IntOpenHashMap counted = lying;
		lying = noted;
		noted = counted;
		noted.clear();
		PUSHERS.clear();
		if (!LeafConfig.ENABLED.get()) return;

		class_1297 player = mc.field_1724;
		for (class_1297 entity : level.method_18112()) {
			double dx = entity.method_23317() - player.method_23317();
			double dy = entity.method_23318() - player.method_23318();
			double dz = entity.method_23321() - player.method_23321();
			if (dx * dx + dy * dy + dz * dz > REACH * REACH) continue;
			double moveX = entity.method_23317() - entity.field_6014;
			double moveZ = entity.method_23321() - entity.field_5969;
			// under 0.02 blocks a tick counts as standing still, as in LeafBursts.passing
			if (moveX * moveX + moveZ * moveZ >= 0.0004) PUSHERS.add(new Pusher(entity.method_5829(), moveX, moveZ));
			LeafBursts.passing(mc, level, entity);
		}
		LeafBursts.tick(mc, level);

		float shed = SHED * (1.0F + LeafClient.gust() * 3.0F);
		boolean rain = level.method_8430(1.0F) > 0.2F;
		int px = class_3532.method_15357(player.method_23317());
		int py = class_3532.method_15357(player.method_23318());
		int pz = class_3532.method_15357(player.method_23321());
		for (int i = 0; i < COLUMNS; i++) {
			int x = px - REACH + RANDOM.method_43048(REACH * 2 + 1);
			int z = pz - REACH + RANDOM.method_43048(REACH * 2 + 1);
			for (int y = py + 12; y >= py - 6; y--) {
				class_2680 state = level.method_8320(POS.method_10103(x, y, z));
				if (LeafBursts.isLeafy(state)) {
					seenAt = POS.method_10062();
					seen = state;
					class_2680 below = level.method_8320(POS.method_10074());
					if ((below.method_26215() || below.method_45474()) && RANDOM.method_43057() < shed) {
						leafFrom(mc, level, seenAt, state, x + 0.1 + RANDOM.method_43058() * 0.8, y - 0.05, z + 0.1 + RANDOM.method_43058() * 0.8);
					}
				} else if (rain && seen != null && seenAt.method_19455(POS) <= REACH * 2 && LeafGlass.is(state)) {
					LeafGlass.Spot spot = LeafGlass.spot(level, POS, state, RANDOM);
					if (spot == null) continue;
					LeafParticle leaf = leafFrom(mc, level, seenAt, seen, spot.fromX(), spot.fromY(), spot.fromZ());
					if (leaf != null) leaf.blowOnto(spot);
				}
			}
		}
	}

	/**
	 * A new leaf at (x, y, z) looking like it came off the given block, already handed to the
	 * particle manager; null while the mod is off or the live leaves are at their cap.
	 */
	static LeafParticle leafFrom(class_310 mc, class_638 level, class_2338 pos, class_2680 state, double x, double y, double z) {
		if (!LeafConfig.ENABLED.get() || DriftParticle.count(DriftParticle.Kind.LEAF) >= MAX_LEAVES) return null;
		class_2248 block = state.method_26204();
		String name = String.valueOf(class_7923.field_41175.method_10221(block));
		boolean petal = name.contains("cherry");
		int colour = mc.method_1505().method_1697(state, level, pos, 0);
		if (colour == -1) colour = petal ? PINK : GREEN;
		boolean glowing = block instanceof class_5803 && class_5803.method_33618(state);
		LeafParticle leaf = new LeafParticle(level, x, y, z, colour, RANDOM.method_43048(SHAPES), glowing);
		if (petal) leaf.petal(colour);
		else if (name.contains("spruce") || name.contains("pine")) leaf.needle();
		else if (name.contains("azalea") || block instanceof class_2541 || block instanceof class_5803) leaf.small();
		else if (RANDOM.method_43057() < AUTUMN_SHARE) leaf.autumn(AUTUMN[RANDOM.method_43048(AUTUMN.length)]);
		add(mc, leaf);
		return leaf;
	}

	/** Hands a particle to the particle manager; a ripple past the ripple cap is refused and marked dead. */
	static void add(class_310 mc, DriftParticle particle) {
		if (particle instanceof RippleParticle && DriftParticle.count(DriftParticle.Kind.RIPPLE) > MAX_RIPPLES) {
			particle.method_3085();
			return;
		}
		mc.field_1713.method_3058(particle);
	}

	/** The half-block cell, as LeafParticle.cellHere. */
	private static long cell(double x, double y, double z) {
		return class_2338.method_10064(class_3532.method_15357(x * 2), class_3532.method_15357(y * 2), class_3532.method_15357(z * 2));
	}

	static void noteLying(double x, double y, double z) {
		noted.addTo(cell(x, y, z), 1);
	}

	/** Leaves lying in this cell during the tick before. */
	static int lyingAt(double x, double y, double z) {
		return lying.get(cell(x, y, z));
	}

	/** Leaves lying in this cell and the cells around it during the tick before. */
	static int lyingNear(double x, double y, double z) {
		int cx = class_3532.method_15357(x * 2);
		int cy = class_3532.method_15357(y * 2);
		int cz = class_3532.method_15357(z * 2);
		int near = 0;
		for (int dx = -1; dx <= 1; dx++) {
			for (int dy = -1; dy <= 1; dy++) {
				for (int dz = -1; dz <= 1; dz++) near += lying.get(class_2338.method_10064(cx + dx, cy + dy, cz + dz));
			}
		}
		return near;
	}

	/**
	 * The pusher whose box reaches the point: its feet for a leaf on the ground, any part of it
	 * that dips into the water for a floating one.
	 */
	static Pusher pusherAt(double x, double y, double z, boolean floating) {
		for (Pusher pusher : PUSHERS) {
			class_238 box = pusher.box();
			if (x < box.field_1323 - 0.1 || x > box.field_1320 + 0.1 || z < box.field_1321 - 0.1 || z > box.field_1324 + 0.1) continue;
			if (y >= box.field_1322 - 0.2 && y <= (floating ? box.field_1325 : box.field_1322 + 0.3)) return pusher;
		}
		return null;
	}
}
