/*
 * Spawns leaf particles in response to events: leafy blocks broken or hit, logs broken under a
 * canopy, explosions, and entities moving through leafy blocks, each gated by its own LeafConfig
 * switch. Every path ends in LeafEmitter.leafFrom, sometimes followed by fling, and a null result
 * from leafFrom ends the rest of that burst. Shared static state ties the calls together: one
 * reused mutable POS, a hit cooldown, per-entity maps for projectiles and creatures, and the
 * FELLED list that blockBroken fills and tick drains over later ticks. reset clears the maps, the
 * list and the last hit.
 */
package com.od105.leafdrift.client;

import com.od105.leafdrift.LeafConfig;

import it.unimi.dsi.fastutil.ints.Int2LongOpenHashMap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_2338;
import net.minecraft.class_2541;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_5803;
import net.minecraft.class_5819;
import net.minecraft.class_638;

/**
 * Event-triggered leaf bursts: breaking or hitting leafy blocks, felled
 * trees, explosions, and projectiles or creatures moving through the canopy.
 * The continuous atmosphere lives in {@link LeafEmitter}.
 */
public final class LeafBursts {

	private static final class_5819 RANDOM = class_5819.method_43047();
	/**
	 * One mutable position reused by every scan here. Anything kept beyond the current step is
	 * taken through method_10062 rather than stored as POS, since the next scan overwrites it.
	 */
	private static final class_2338.class_2339 POS = new class_2338.class_2339();
	private static final int HIT_COOLDOWN = 5;
	/**
	 * Level time of the last hit that got a reaction. hitBlock ignores hits fewer than
	 * HIT_COOLDOWN ticks after it.
	 */
	private static long lastHit;
	/**
	 * Maps an entity id to the packed block position it last brushed. It is cleared wholesale once
	 * it passes 256 entries, to bound its size.
	 */
	private static final Int2LongOpenHashMap PROJECTILE_HITS = new Int2LongOpenHashMap();
	/**
	 * Maps an entity id to the earliest level time that creature may shed again. A missing id
	 * reads as the map's default 0, so a new creature is not held back.
	 */
	private static final Int2LongOpenHashMap CREATURE_NEXT = new Int2LongOpenHashMap();
	private static final int CREATURE_REST = 60;

	// how long the crown of a felled tree keeps being watched
	private static final int FELLED_TICKS = 600; // 30 sec

	/**
	 * crown and states are parallel lists: states.get(i) is the state seen at crown.get(i) when
	 * the log broke. tick removes both at the same index to keep them aligned, and until is the
	 * level time the entry expires.
	 */
	private record Felled(class_2338 trunk, List<class_2338> crown, List<class_2680> states, long until) {}

	private static final List<Felled> FELLED = new ArrayList<>();

	private LeafBursts() {}

	/** Leaves, plus two other foliage blocks that shed the same way. */
	static boolean isLeafy(class_2680 state) {
		return state.method_26164(class_3481.field_15503) || state.method_26204() instanceof class_5803 || state.method_26204() instanceof class_2541;
	}

	public static void blockBroken(class_2338 pos, class_2680 state) {
		if (!LeafConfig.ENABLED.get()) return;
		class_310 mc = class_310.method_1551();
		class_638 level = mc.field_1687;
		if (level == null) return;
		// Log-tagged blocks never give a break burst of their own. They only register a felled
		// crown, and only when TRUNK_HITS is on.
		if (state.method_26164(class_3481.field_15475)) {
			if (LeafConfig.TRUNK_HITS.get()) felled(level, pos);
			return;
		}
		if (!LeafConfig.BREAK_BURST.get() || !isLeafy(state)) return;
		// Leaves start within the middle 0.6 of the block and are flung outward at a random
		// horizontal angle, with an upward push.
		int count = 5 + RANDOM.method_43048(4);
		for (int i = 0; i < count; i++) {
			LeafParticle leaf = LeafEmitter.leafFrom(mc, level, pos, state,
				pos.method_10263() + 0.2 + RANDOM.method_43058() * 0.6,
				pos.method_10264() + 0.2 + RANDOM.method_43058() * 0.6,
				pos.method_10260() + 0.2 + RANDOM.method_43058() * 0.6);
			// A null from leafFrom also stops the leaves still to come in this burst.
			if (leaf == null) return;
			float angle = RANDOM.method_43057() * (float) Math.PI * 2.0F;
			double speed = 0.05 + RANDOM.method_43058() * 0.07;
			leaf.fling(class_3532.method_15362(angle) * speed, 0.05 + RANDOM.method_43058() * 0.1, class_3532.method_15374(angle) * speed);
		}
	}

	/**
	 * Hitting a leafy block sheds a leaf or two from it; hitting a log shakes
	 * a few leaves loose from the crown above it. Rate-limited to one
	 * reaction every few ticks.
	 */
	public static void hitBlock(class_2338 hit) {
		if (!LeafConfig.ENABLED.get() || !LeafConfig.TRUNK_HITS.get()) return;
		class_638 level = class_310.method_1551().field_1687;
		// The cooldown runs on level time. With HIT_COOLDOWN 5, a hit at tick 100 is handled, hits
		// at 101 to 104 are ignored, and a hit at 105 is handled again.
		if (level == null || level.method_8510() - lastHit < HIT_COOLDOWN) return;
		lastHit = level.method_8510();
		class_2680 state = level.method_8320(hit);
		class_310 mc = class_310.method_1551();
		if (isLeafy(state)) {
			// hitting the leaves themselves - shed right there
			shedFrom(mc, level, hit, state, 1 + RANDOM.method_43048(2));
		} else if (state.method_26164(class_3481.field_15475)) {
			// trunk - a few random crown leaves above it shed one each
			List<class_2338> crown = crownAbove(level, hit);
			int tries = 2 + RANDOM.method_43048(3);
			// Each try picks a crown block independently, so one block may shed more than once. An
			// empty crown does nothing.
			for (int i = 0; i < tries && !crown.isEmpty(); i++) {
				class_2338 from = crown.get(RANDOM.method_43048(crown.size()));
				shedFrom(mc, level, from, level.method_8320(from), 1);
			}
		}
	}

	/**
	 * Sheds leaves from a block: from just under it when the space below is
	 * open, otherwise from its top with a small sideways fling.
	 */
	private static void shedFrom(class_310 mc, class_638 level, class_2338 from, class_2680 state, int count) {
		class_2680 below = level.method_8320(from.method_10074());
		// When the block below passes either test, the leaf starts 0.05 under the block and simply
		// falls. Otherwise it starts just above the top face and gets a 0.06 sideways and upward
		// fling so it clears the block.
		boolean under = below.method_26215() || below.method_45474();
		for (int i = 0; i < count; i++) {
			double x = from.method_10263() + 0.1 + RANDOM.method_43058() * 0.8;
			double z = from.method_10260() + 0.1 + RANDOM.method_43058() * 0.8;
			LeafParticle leaf = LeafEmitter.leafFrom(mc, level, from, state, x, under ? from.method_10264() - 0.05 : from.method_10264() + 1.02, z);
			if (leaf == null) return;
			if (!under) {
				float a = RANDOM.method_43057() * (float) Math.PI * 2.0F;
				leaf.fling(class_3532.method_15362(a) * 0.06, 0.06, class_3532.method_15374(a) * 0.06);
			}
		}
	}

	/** Leaf blocks above the trunk whose lower neighbor is air or replaceable. */
	private static List<class_2338> crownAbove(class_638 level, class_2338 trunk) {
		List<class_2338> found = new ArrayList<>();
		// Scans a 5 by 5 column from 1 to 12 blocks above the trunk. Only leaf-tagged blocks count
		// here, not the other two leafy kinds.
		for (int y = 1; y <= 12; y++) {
			for (int x = -2; x <= 2; x++) {
				for (int z = -2; z <= 2; z++) {
					POS.method_10103(trunk.method_10263() + x, trunk.method_10264() + y, trunk.method_10260() + z);
					if (!level.method_8320(POS).method_26164(class_3481.field_15503)) continue;
					class_2680 below = level.method_8320(POS.method_10074());
					if (below.method_26215() || below.method_45474()) found.add(POS.method_10062());
				}
			}
		}
		return found;
	}

	/**
	 * A log was broken - remember the leaves around it and keep watching
	 * them for a while, so the crown sheds over the next half minute. A
	 * log close to an entry that is already watched is taken as the same
	 * tree.
	 */
	private static void felled(class_638 level, class_2338 log) {
		// Any watched trunk within 6 by method_19455 absorbs this log, so chopping one tree log by
		// log registers a single entry.
		for (Felled felled : FELLED) if (felled.trunk.method_19455(log) <= 6) return;
		List<class_2338> crown = new ArrayList<>();
		List<class_2680> states = new ArrayList<>();
		// Scans a 7 by 7 by 15 box, from 2 below the log to 12 above, recording each leaf block
		// together with its state. A log with no leaves in range is not tracked.
		for (int y = -2; y <= 12; y++) {
			for (int x = -3; x <= 3; x++) {
				for (int z = -3; z <= 3; z++) {
					POS.method_10103(log.method_10263() + x, log.method_10264() + y, log.method_10260() + z);
					class_2680 state = level.method_8320(POS);
					if (!state.method_26164(class_3481.field_15503)) continue;
					crown.add(POS.method_10062());
					states.add(state);
				}
			}
		}
		if (!crown.isEmpty()) FELLED.add(new Felled(log.method_10062(), crown, states, level.method_8510() + FELLED_TICKS));
	}

	/**
	 * Drops expired or emptied entries, then gives each remaining one a 25%
	 * chance per tick to pick one of its crown blocks and shed from it.
	 */
	static void tick(class_310 mc, class_638 level) {
		long now = level.method_8510();
		// Expired entries and entries whose crown is fully used up are dropped before sampling, so
		// crown.size() is never zero in the loop below.
		FELLED.removeIf(felled -> now > felled.until || felled.crown.isEmpty());
		for (Felled felled : FELLED) {
			// Each surviving entry acts on about one tick in four. Over its FELLED_TICKS lifetime
			// that gives a crown roughly 150 chances to shed.
			if (RANDOM.method_43057() > 0.25F) continue;
			int i = RANDOM.method_43048(felled.crown.size());
			class_2338 at = felled.crown.get(i);
			class_2680 current = level.method_8320(at);
			// still leaves - shed a single one
			if (current.method_26164(class_3481.field_15503)) {
				shedFrom(mc, level, at, current, 1);
				continue;
			}
			// the leaf block is gone - drop a few leaves where it was and
			// stop tracking it
			class_2680 previous = felled.states.get(i);
			// Removing the vanished block from both lists at index i keeps them aligned. The
			// leaves dropped below use the stored previous state, because the current block is no
			// longer a leaf.
			felled.crown.remove(i);
			felled.states.remove(i);
			int shed = 2 + RANDOM.method_43048(2);
			for (int s = 0; s < shed; s++) {
				LeafParticle leaf = LeafEmitter.leafFrom(mc, level, at, previous,
					at.method_10263() + RANDOM.method_43058(), at.method_10264() + RANDOM.method_43058() * 0.6, at.method_10260() + RANDOM.method_43058());
				if (leaf == null) break;
			}
		}
	}

	/**
	 * Leafy blocks within the blast radius shed leaves, flung away from the
	 * blast.
	 */
	public static void explosion(double x, double y, double z, float power) {
		if (!LeafConfig.ENABLED.get() || !LeafConfig.EXPLOSIONS.get()) return;
		class_310 mc = class_310.method_1551();
		class_638 level = mc.field_1687;
		if (level == null) return;
		// reach is capped at 12: power 4 gives 10, while power 6 would give 15 and is cut to 12.
		// Offsets whose squared length exceeds reach squared are skipped, which keeps the scan a
		// sphere.
		double reach = Math.min(12.0, power * 2.5);
		int radius = class_3532.method_15384(reach);
		List<class_2338> leaves = new ArrayList<>();
		for (int dx = -radius; dx <= radius; dx++) {
			for (int dy = -radius; dy <= radius; dy++) {
				for (int dz = -radius; dz <= radius; dz++) {
					if (dx * dx + dy * dy + dz * dz > reach * reach) continue;
					POS.method_10102(x + dx, y + dy, z + dz);
					if (isLeafy(level.method_8320(POS))) leaves.add(POS.method_10062());
				}
			}
		}
		// Two leaves per leafy block found, at most 70, so 20 blocks give 40 leaves and 50 blocks
		// give 70. Source blocks are picked at random, with repeats allowed.
		int count = Math.min(70, leaves.size() * 2);
		for (int i = 0; i < count && !leaves.isEmpty(); i++) {
			class_2338 from = leaves.get(RANDOM.method_43048(leaves.size()));
			double px = from.method_10263() + RANDOM.method_43058();
			double py = from.method_10264() + RANDOM.method_43058();
			double pz = from.method_10260() + RANDOM.method_43058();
			LeafParticle leaf = LeafEmitter.leafFrom(mc, level, from, level.method_8320(from), px, py, pz);
			if (leaf == null) return;
			double dx = px - x;
			double dy = py - y;
			double dz = pz - z;
			// d is floored at 0.5 so a leaf right at the blast point is not divided by a tiny
			// distance. Force falls off with distance but never below 20 percent: with reach 10, d
			// 5.5 gives a factor of 0.5, and d 11 hits the 0.2 floor.
			double d = Math.max(0.5, Math.sqrt(dx * dx + dy * dy + dz * dz));
			double force = (0.15 + RANDOM.method_43058() * 0.25) * Math.max(0.2, 1.0 - d / (reach + 1.0));
			// The vertical push is always upward: the absolute vertical share of the force plus a
			// further 0.1 to 0.25.
			leaf.fling(dx / d * force, Math.abs(dy / d) * force + 0.1 + RANDOM.method_43058() * 0.15, dz / d * force);
		}
	}

	/**
	 * An entity moving through leaves: projectiles brush leaves off along
	 * their path, living creatures now and then shake one loose.
	 */
	static void passing(class_310 mc, class_638 level, class_1297 entity) {
		if (!LeafConfig.ENABLED.get()) return;
		double mx = entity.method_23317() - entity.field_6014;
		double my = entity.method_23318() - entity.field_6036;
		double mz = entity.method_23321() - entity.field_5969;
		// moved is the squared distance between the previous and current positions, so the 0.0004
		// threshold means less than 0.02 blocks travelled this tick.
		double moved = mx * mx + my * my + mz * mz;
		if (moved < 0.0004) return; // standing still - it has to actually be moving

		if (entity instanceof class_1676) {
			if (!LeafConfig.PROJECTILES.get()) return;
			// sweep along the path travelled this tick and a little past it -
			// fast projectiles can move a block or more per tick and skip
			// right over a leaf block with a single point check
			double speed = Math.sqrt(moved);
			double reach = speed + 0.6;
			// Samples every 0.25 blocks from the previous position, through the current one and
			// 0.6 beyond it. At speed 1.5, reach is 2.1 and steps is 9, and the last sample at
			// 2.25 is clamped to 2.1, so t is 1.4.
			int steps = (int) Math.ceil(reach / 0.25);
			class_2680 state = null;
			for (int i = 0; i <= steps; i++) {
				double t = Math.min(i * 0.25, reach) / speed;
				POS.method_10102(entity.field_6014 + mx * t, entity.field_6036 + my * t, entity.field_5969 + mz * t);
				class_2680 sampled = level.method_8320(POS);
				if (isLeafy(sampled)) {
					state = sampled;
					break;
				}
			}
			if (state == null) return;
			// one brush per entity per block - otherwise a projectile
			// lingering in the same block re-brushes it every tick
			long spot = POS.method_10063();
			// The comparison is against the packed position where the sweep stopped, so reaching a
			// new leafy block along the same flight brushes again.
			if (PROJECTILE_HITS.get(entity.method_5628()) == spot) return;
			if (PROJECTILE_HITS.size() > 256) PROJECTILE_HITS.clear();
			PROJECTILE_HITS.put(entity.method_5628(), spot);
			int brushed = 1 + RANDOM.method_43048(2);
			for (int i = 0; i < brushed; i++) {
				// POS still holds the leafy block the sweep found
				LeafParticle leaf = LeafEmitter.leafFrom(mc, level, POS.method_10062(), state,
					entity.method_23317() + (RANDOM.method_43058() - 0.5) * 0.4, entity.method_23318(), entity.method_23321() + (RANDOM.method_43058() - 0.5) * 0.4);
				if (leaf == null) return;
				// The fling follows the horizontal motion divided by the full 3D speed, so steep
				// shots get a weaker sideways push.
				leaf.fling(mx / speed * 0.12, 0.04, mz / speed * 0.12);
			}
		} else if (entity instanceof class_1309 living) {
			if (!LeafConfig.CANOPY_CREATURES.get()) return;
			long now = level.method_8510();
			long next = CREATURE_NEXT.get(entity.method_5628());
			// A creature is held back only while now is before next and next is at most 2 *
			// CREATURE_REST ahead. A freshly stored value is always within that window, since it
			// is at most CREATURE_REST + 29 ahead.
			if (now < next && next - now <= CREATURE_REST * 2L) return;
			if (RANDOM.method_43057() > 0.08F) return; // not every tick
			// check just below the feet first, then mid-body height
			POS.method_10102(entity.method_23317(), entity.method_23318() - 0.2, entity.method_23321());
			class_2680 state = level.method_8320(POS);
			if (!isLeafy(state)) {
				POS.method_10102(entity.method_23317(), entity.method_23318() + living.method_17682() * 0.5, entity.method_23321());
				state = level.method_8320(POS);
				if (!isLeafy(state)) return;
			}
			// POS holds whichever probe found leaves, and shedFrom then decides from the block
			// below that spot whether to drop or fling.
			shedFrom(mc, level, POS.method_10062(), state, 1);
			if (CREATURE_NEXT.size() > 256) CREATURE_NEXT.clear();
			CREATURE_NEXT.put(entity.method_5628(), now + CREATURE_REST + RANDOM.method_43048(30));
		}
	}

	static void reset() {
		CREATURE_NEXT.clear();
		PROJECTILE_HITS.clear();
		FELLED.clear();
		lastHit = 0;
	}
}
