/*
 * Simulates one leaf, petal or needle particle through a set of states chosen each tick in
 * method_3070: glass (flying to or clinging on a pane), floating on fluid, cascading down falling
 * fluid, kicked, sliding, resting on the ground, or swaying through the air. Each state owns a
 * private step method, and the flags glassSpot/onGlass, floating and cascading are checked in that
 * order, so only one runs per tick. The constructor and the builder methods petal, needle, small
 * and autumn set the look and motion constants; these are meant to be called before the first
 * tick. paint then picks a billboard, a flat or a pane-aligned orientation from the same flags and
 * draws up to three layers through draw. State shared with LeafEmitter (lying counts, pushers)
 * decides piling, snagging and pushing.
 */
package com.od105.leafdrift.client;

import com.od105.leafdrift.LeafConfig;

import java.util.List;

import net.minecraft.class_1058;
import net.minecraft.class_1297;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3486;
import net.minecraft.class_3532;
import net.minecraft.class_3609;
import net.minecraft.class_3610;
import net.minecraft.class_4184;
import net.minecraft.class_638;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** One falling leaf, petal or needle: sways down in the wind, floats on water, rides waterfalls, burns in lava, rests on the ground and clings to glass. */
class LeafParticle extends DriftParticle {
    /**
     * Scale applied to the fluid's flow vector each floating tick in drift, on top of 0.9 damping
     * of the old speed.
     */
    private static final double CURRENT = 0.009;
    private final float phase;
    private final float spin;
    /**
     * Ticks spent lying since landing; 0 means the next grounded tick runs the landing setup
     * (lifetime, flat, perch, frost, puddle).
     */
    private int restTicks;
    private boolean floating;
    /**
     * Y the leaf floats at; only meaningful while floating, and also the height leaveWater drops
     * the leaf from.
     */
    private double surface;
    private boolean cascading;
    /**
     * Ticks during which pouringOver refuses a new cascade, so a leaf just dropped into a pool
     * does not restart one at the lip.
     */
    private int cascadeCooldown;
    /**
     * True while lying flat; paint then draws the leaf in the world plane raised by 0.02 plus
     * stack.
     */
    private boolean flat;
    /**
     * Ticks left in the kicked state, where gravity is added by hand and sideways speed decays.
     */
    private int kicked;
    private int sliding;
    /**
     * Half-block cell (see cellHere) where the current slide began; snagged ignores lying leaves
     * in this cell.
     */
    private long restCell;
    private int rippleCooldown;
    private class_1058 glow;
    private class_1058 halo;
    private float fall = 0.035f;
    private float swayAmp = 0.05f;
    private float swayFreq = 0.12f;
    private float spinMul = 1f;
    /**
     * About one leaf in five starts on the circular spiral path instead of the side-to-side swing.
     */
    private boolean spiral = field_3840.method_43057() < 0.2f;

    /**
     * Per-leaf multipliers on swing width (0.75 to 1.25) and swing pace (0.85 to 1.20), fixed for
     * life.
     */
    private final float swingWidth = 0.75f + field_3840.method_43057() * 0.5f;
    private final float swingPace = 0.85f + field_3840.method_43057() * 0.35f;
    private float lastSway;
    /**
     * Each Now value eases 7% per airborne tick toward its To target, which changes whenever mood
     * runs out.
     */
    private float widthNow = 1f;
    private float widthTo = 1f;
    private float paceNow = 1f;
    private float paceTo = 1f;
    private float turnNow;
    private float turnTo;
    private float swingT;
    /**
     * Heading in radians of the plane the leaf swings in; it drifts by turnNow each tick and jumps
     * during a tumble.
     */
    private float axis = field_3840.method_43057() * class_3532.field_29846;
    /**
     * Countdown in ticks to the next random change of sway targets; starts at 0 to 19 so leaves do
     * not change in step.
     */
    private int mood = field_3840.method_43048(20);
    /**
     * Ticks left in a tumble, during which sideways swing is cut and the leaf falls faster and
     * spins hard.
     */
    private int tumble;
    /**
     * Slowly decaying random sideways drift added to the swing, kept separately per axis.
     */
    private double eddyX;
    private double eddyZ;
    /**
     * Smoothed sideways swing velocity, eased 40% per tick toward the computed target.
     */
    private double swingX;
    private double swingZ;
    /**
     * Tint remembered by keepColour; frost and wet are always applied from this, never from the
     * current tint, so they do not compound.
     */
    private float baseR;
    private float baseG;
    private float baseB;
    private float wet;
    private float frost;
    private boolean puddled;
    /**
     * Extra height above the ground or surface, grown by nearby lying leaves so stacked leaves do
     * not draw in one plane.
     */
    private float stack;
    private boolean stacked;
    /**
     * Up to 0.003 added to every stack height so even two leaves with the same neighbour count sit
     * at slightly different heights.
     */
    private final float stackJitter = field_3840.method_43057() * 0.003f;

    // glass: the spot the leaf is blown onto, and clinging there
    private LeafGlass.Spot glassSpot;
    /**
     * False while flying toward glassSpot, true once arrived; paint only aligns to the pane when
     * this is set.
     */
    private boolean onGlass;
    /**
     * Distance still to slide down the pane, spent at most 0.015 per tick.
     */
    private double slip;
    /**
     * Set once the rain stops while clinging, after which the lifetime is capped and no new slips
     * start.
     */
    private boolean drying;

    // glowing berries: a pulsing halo, and a glow layer drawn full-bright
    private boolean emissive;
    /**
     * Random start phase and speed of the berry halo pulse, so glowing leaves do not pulse
     * together.
     */
    private final float blinkPhase = field_3840.method_43057() * class_3532.field_29846;
    private final float blinkSpeed = 0.08f + field_3840.method_43057() * 0.06f;

    /**
     * Pusher found by the last pushed() call; pushDirection reads it and must only be called right
     * after pushed() returned true.
     */
    private LeafEmitter.Pusher pusher;
    /**
     * Block cell where the fluid check last ran; Long.MIN_VALUE forces a check on the next tick.
     */
    private long seenCell = Long.MIN_VALUE;
    /**
     * The block state the leaf was last found resting on; held treats an unchanged state under the
     * leaf as still supporting it.
     */
    private class_2680 support;
    /**
     * Height to settle to on a perch; NaN means none, and because every comparison with NaN is
     * false the resting code then never lowers the leaf.
     */
    private double perchY = Double.NaN;

    /**
     * Shared mutable position used by every lookup here; openAir, held and perch all overwrite it,
     * so a value set before a call to method_3069 cannot be relied on afterwards.
     */
    private static final class_2338.class_2339 AT = new class_2338.class_2339();
    /**
     * Scratch rotation and vector reused by every paint call to avoid creating objects per frame;
     * their contents do not survive between calls.
     */
    private static final Quaternionf TURN = new Quaternionf();
    private static final Vector3f FACING = new Vector3f();

    LeafParticle(class_638 level, double x, double y, double z, int colour, int shape,
                 boolean glowing) {
        super(level, x, y, z, DriftParticle.Kind.LEAF);
        // The shape index picks the sprite, and the glow and halo layers exist only for glowing
        // leaves.
        method_18141(sprite("leaf_" + shape));
        glow = glowing ? sprite("leaf_glow_" + shape) : null;
        halo = glowing ? sprite("berry_glow") : null;
        // Lifetime limit in ticks against the counter field_3866: 220 to 339 ticks divided by the
        // fall-speed setting, e.g. at 2.0 it becomes 110 to 169.
        field_3847 = (int) ((220 + field_3840.method_43048(120)) / LeafConfig.FALL_SPEED.get().doubleValue());
        phase = field_3840.method_43057() * class_3532.field_29846;
        spin = (field_3840.method_43057() - 0.5f) * 0.18f;
        // Setting both the current and previous angle to the same random value stops the first
        // frame from interpolating from zero.
        field_3839 = field_3857 = field_3840.method_43057() * class_3532.field_29846;
        // Half the leaves are drawn 0.077 to 0.119 in size and half 0.105 to 0.147, both scaled by
        // the size setting.
        field_17867 = (field_3840.method_43056() ? 0.077f + field_3840.method_43057() * 0.042f
                : 0.105f + field_3840.method_43057() * 0.042f) * LeafConfig.SIZE.get().floatValue();
        // The packed colour is split into bytes and each channel is scaled by a shade of 0.85 to
        // 1.05, clamped at 1; e.g. a byte of 255 with shade 1.05 stays 1.0.
        float shade = 0.85f + field_3840.method_43057() * 0.2f;
        method_3084(Math.min(1f, (colour >> 16 & 0xFF) / 255f * shade),
                Math.min(1f, (colour >> 8 & 0xFF) / 255f * shade),
                Math.min(1f, (colour & 0xFF) / 255f * shade));
        keepColour();
        // Starts fully faded; fade raises it over the first ticks.
        field_3841 = 0f;
        field_3844 = 0f;
        field_28786 = 1f;
        // Collision on, so method_3069 clips movement against blocks.
        field_3862 = true;
        method_3080(0.1f, 0.05f);
        field_3869 = -0.01;
    }

    @Override
    public void method_3070() {
        // The current position and angle are copied to the previous ones first, because paint
        // interpolates between the two by partialTick.
        field_3858 = field_3874;
        field_3838 = field_3854;
        field_3856 = field_3871;
        field_3857 = field_3839;
        // The counter is incremented even on the tick that ends the particle, so it grows by
        // exactly one each tick.
        if (field_3866++ >= field_3847) {
            method_3085();
            return;
        }
        // Glass, floating and cascading each take over the whole tick and return, so the fall and
        // rest logic below only runs in none of these states.
        if (glassSpot != null) {
            if (onGlass) cling();
            else flyToGlass();
            return;
        }
        if (floating) {
            drift();
            return;
        }
        if (cascading) {
            cascade();
            return;
        }
        // The fluid check runs when the leaf enters a new block cell, or every 16 ticks when it
        // stays put, keeping lookups rare for leaves that rest.
        long cell =
                class_2338.method_10064(class_3532.method_15357(field_3874), class_3532.method_15357(field_3854), class_3532.method_15357(field_3871));
        if (cell != seenCell || (field_3866 & 0xF) == 0) {
            seenCell = cell;
            class_3610 fluid = field_3851.method_8316(AT.method_16363(cell));
            if (!fluid.method_15769()) {
                // Cleared so that, after leaving the state chosen below, the leaf checks fluid
                // again at once.
                seenCell = Long.MIN_VALUE;
                if (fluid.method_15767(class_3486.field_15518)) {
                    burn();
                    return;
                }
                class_2338 pos = class_2338.method_10092(cell);
                // Falling fluid with two open blocks below starts a cascade; any other fluid,
                // including a short falling step, is landed on as a surface.
                if (falling(fluid) && bigDrop(pos)) startCascade();
                else settleOnWater(pos, fluid, false);
                return;
            }
        }
        // Kicked: no sway, a hand-made gravity of 0.012 per tick and 10% sideways drag, so the
        // kick arcs out and back down.
        if (kicked > 0) {
            kicked--;
            perchY = Double.NaN;
            field_3869 -= 0.012;
            field_3852 *= 0.9;
            field_3850 *= 0.9;
            field_3839 += spin * 4f;
        } else if (sliding > 0) {
            sliding--;
            perchY = Double.NaN;
            field_3852 *= 0.82;
            field_3850 *= 0.82;
            field_3869 = -0.04;
            field_3839 += spin * 2f;
            // With gathering on, a slide stops dead when it reaches another lying leaf outside its
            // starting cell, which is how piles grow.
            if (LeafConfig.GATHER.get() && snagged()) {
                sliding = 0;
                field_3852 = field_3850 = 0;
            }
        } else if (field_3845 && pushed()) {
            if (field_3840.method_43056()) kick();
            else slide();
        } else if (field_3845) {
            // First grounded tick: a fresh rest lifetime, then lying flat, perching, frost and
            // puddle checks, all run once per landing.
            if (restTicks == 0) {
                field_3847 = field_3866 + restFor(LeafConfig.GROUND_SECONDS.get());
                flat = true;
                perch();
                frostOnLanding();
                puddleOnLanding();
            }
            restTicks++;
            // Sinks toward a perch at most 0.05 per tick instead of snapping down.
            if (field_3854 > perchY) method_3063(field_3874, Math.max(perchY, field_3854 - 0.05), field_3871);
            else if (restTicks % 5 == 0 && !held()) {
                restTicks = 0;
                flat = false;
                stacked = false;
                puddled = false;
                stack = 0f;
                perchY = Double.NaN;
                field_3869 = -0.01;
                field_3847 =
                        Math.max(field_3847, field_3866 + (int) (120 / LeafConfig.FALL_SPEED.get().doubleValue()));
                field_3841 = fade(0.05f, 0.12f);
                return;
            }
            // The stack height is measured on the first rest tick and then only allowed to drop
            // every 20 ticks; the neighbour count minus one leaves out the leaf itself, which is
            // by then noted as lying.
            if (!stacked) {
                stack = layer(LeafEmitter.lyingNear(field_3874, field_3854, field_3871), 0.004f);
                stacked = true;
            } else if (restTicks % 20 == 0) {
                stack = Math.min(stack, layer(LeafEmitter.lyingNear(field_3874, field_3854, field_3871) - 1, 0.004f));
            }
            if (restTicks % 10 == 0) weather();
            // Speed is zeroed every rest tick, so nothing moves a lying leaf except the explicit
            // perch, slide and kick code.
            field_3852 = field_3869 = field_3850 = 0;
            LeafEmitter.noteLying(field_3874, field_3854, field_3871);
            if (LeafConfig.GATHER.get()) gather();
            field_3841 = fade(0.05f, 0.12f);
            return;
        } else {
            // The sway setting above 1 still widens the swing through wide, while swing, capped at
            // 1, blends pace, width and fall pattern; at 0 the amplitude is 0 and every blend
            // returns 1, so the leaf falls straight at its base speed.
            float speed = LeafConfig.FALL_SPEED.get().floatValue();
            float wide = LeafConfig.SWAY.get().floatValue();
            float swing = Math.min(1f, wide);
            // When mood runs out, new targets are drawn for 10 to 41 ticks: width 0.3 to 1.6, pace
            // 0.55 to 1.5 and a turn of up to 0.08 radians per tick, with a 12% chance to switch
            // spiral and a 12% chance to tumble.
            if (--mood <= 0) {
                mood = 10 + field_3840.method_43048(32);
                widthTo = 0.3f + field_3840.method_43057() * 1.3f;
                paceTo = 0.55f + field_3840.method_43057() * 0.95f;
                turnTo = (field_3840.method_43057() - 0.5f) * 0.16f;
                float pick = field_3840.method_43057();
                if (pick < 0.12f) spiral = !spiral;
                else if (pick < 0.24f && swing > 0f) {
                    tumble = 7 + field_3840.method_43048(10);
                    axis += (field_3840.method_43057() - 0.5f) * class_3532.field_29844;
                }
            }
            widthNow += (widthTo - widthNow) * 0.07f;
            paceNow += (paceTo - paceNow) * 0.07f;
            turnNow += (turnTo - turnNow) * 0.07f;
            axis += turnNow;
            // The phase advances by the leaf's frequency times its pace; e.g. swayFreq 0.12,
            // swingPace 1.0 and paceNow 1.4 at full swing give 0.168 radians per tick.
            swingT += swayFreq * swingPace * class_3532.method_16439(swing, 1f, paceNow);
            float t = swingT + phase;
            float sway = class_3532.method_15374(t);
            double amp = swayAmp * swingWidth * wide * class_3532.method_16439(swing, 1f, widthNow);
            double toX;
            double toZ;
            double drop;
            // Spiral: the sine and cosine of one phase trace a circle at 80% of the amplitude,
            // falling at a steady 1.05 times the base speed.
            if (spiral) {
                toX = class_3532.method_15362(t) * amp * 0.8;
                toZ = class_3532.method_15374(t) * amp * 0.8;
                drop = fall * 1.05;
                field_3839 += spin * spinMul * 1.4f;
            } else {
                // Side to side: the main swing plus a cross wobble at twice the frequency and 0.3
                // strength, rotated into the axis heading.
                float cross = class_3532.method_15374(t * 2f + phase * 1.7f) * 0.3f;
                toX = (class_3532.method_15362(axis) * sway - class_3532.method_15374(axis) * cross) * amp;
                toZ = (class_3532.method_15374(axis) * sway + class_3532.method_15362(axis) * cross) * amp;
                // At full swing the fall rate runs from 0.3 times fall at the middle of the swing
                // to 1.55 times at its ends, so the leaf drops at each turn and glides through the
                // centre.
                drop = fall * class_3532.method_16439(swing, 1f, 0.3f + 1.25f * sway * sway);
                // Besides its own spin, the leaf rocks with the change in sway, so it tilts in the
                // direction it swings.
                field_3839 += spin * spinMul * 0.5f + (sway - lastSway) * 0.7f * swing;
            }
            if (tumble > 0) {
                tumble--;
                toX *= 0.3;
                toZ *= 0.3;
                drop = fall * 1.55;
                // A tumble spins at a fixed 0.4 radians per tick in the leaf's spin direction,
                // lowered for needles through spinMul.
                field_3839 += (spin < 0 ? -0.4f : 0.4f) * Math.min(1f, spinMul);
            }
            lastSway = sway;
            // Eddies decay by 10% per tick and gain noise scaled by swayAmp against the leaf
            // default of 0.05, so needles at 0.008 get only 16% of it.
            eddyX = eddyX * 0.9 + (field_3840.method_43057() - 0.5f) * 0.009 * swing * swayAmp / 0.05;
            eddyZ = eddyZ * 0.9 + (field_3840.method_43057() - 0.5f) * 0.009 * swing * swayAmp / 0.05;
            swingX += (toX - swingX) * 0.4;
            swingZ += (toZ - swingZ) * 0.4;
            // Vertical speed eases 25% per tick toward the target; with fall 0.035 and fall speed
            // 1 it settles at -0.035 per tick.
            field_3869 += (-drop * speed - field_3869) * 0.25;
            // sway, eddies and wind set the sideways speed
            field_3852 = swingX + eddyX + LeafClient.windX();
            field_3850 = swingZ + eddyZ + LeafClient.windZ();
            float gust = LeafClient.gust();
            if (gust > 0f) {
                // A gust adds a circular wobble of up to 0.03 per tick, phased per leaf, and spins
                // the leaf faster.
                field_3852 += class_3532.method_15362(field_3866 * 0.25f + phase) * gust * 0.03;
                field_3850 += class_3532.method_15374(field_3866 * 0.25f + phase) * gust * 0.03;
                field_3839 += spin * gust * 2f;
            }
        }
        method_3069(field_3852, field_3869, field_3850);
        field_3841 = fade(0.05f, 0.12f);
    }

    @Override
    public void method_3069(double dx, double dy, double dz) {
        // The requested motion is kept so that the blocked axes can be found by comparing it with
        // what collision allowed.
        double wantX = dx;
        double wantY = dy;
        double wantZ = dz;
        // The collision query is skipped when openAir finds the swept cells empty; with collision
        // off (glass flight, floating) the motion is applied unclipped.
        if (field_3862 && (dx != 0 || dy != 0 || dz != 0) && !openAir(dx, dy, dz)) {
            // Clips the motion against the level's collision shapes around the current box, with
            // no entity and no extra shapes.
            class_243 allowed = class_1297.method_20736(null, new class_243(dx, dy, dz), method_3064(),
                    field_3851, List.of());
            dx = allowed.field_1352;
            dy = allowed.field_1351;
            dz = allowed.field_1350;
        }
        if (dx != 0 || dy != 0 || dz != 0) {
            method_3067(method_3064().method_989(dx, dy, dz));
            method_3072();
        }
        // Counts as grounded only when downward motion was cut short; a zero or upward request
        // never sets it.
        field_3845 = wantY != dy && wantY < 0;
        // Speed on a blocked horizontal axis is dropped so the leaf does not keep pressing into a
        // wall.
        if (wantX != dx) field_3852 = 0;
        if (wantZ != dz) field_3850 = 0;
    }

    /**
     * Scans every block cell the box covers before and after the move, reaching 0.5 below the
     * lower edge, and reports true only when all of them read as air.
     */
    private boolean openAir(double dx, double dy, double dz) {
        class_238 box = method_3064();
        int x0 = class_3532.method_15357(Math.min(box.field_1323, box.field_1323 + dx));
        int x1 = class_3532.method_15357(Math.max(box.field_1320, box.field_1320 + dx));
        // The extra half block below catches blocks whose collision rises above their own cell.
        int y0 = class_3532.method_15357(Math.min(box.field_1322, box.field_1322 + dy) - 0.5);
        int y1 = class_3532.method_15357(Math.max(box.field_1325, box.field_1325 + dy));
        int z0 = class_3532.method_15357(Math.min(box.field_1321, box.field_1321 + dz));
        int z1 = class_3532.method_15357(Math.max(box.field_1324, box.field_1324 + dz));
        for (int bx = x0; bx <= x1; bx++)
            for (int by = y0; by <= y1; by++)
                for (int bz = z0; bz <= z1; bz++)
                    if (!field_3851.method_8320(AT.method_10103(bx, by, bz)).method_26215())
                        return false;
        return true;
    }

    /**
     * Keeps resting while the state under the leaf is the same object as the remembered support;
     * otherwise it probes 0.04 down and counts as held only if that move is stopped.
     */
    private boolean held() {
        class_2680 under = field_3851.method_8320(
                AT.method_10103(class_3532.method_15357(field_3874), class_3532.method_15357(field_3854 - 0.04), class_3532.method_15357(field_3871)));
        // Identity comparison: any change of the block state under the leaf forces the probe
        // below.
        if (support != null && under == support) return true;
        support = null;
        method_3069(0, -0.04, 0);
        if (!field_3845) return false;
        // AT is reset here because method_3069 may have overwritten it in openAir.
        AT.method_10103(class_3532.method_15357(field_3874), class_3532.method_15357(field_3854 - 0.04), class_3532.method_15357(field_3871));
        // The state read before the probe becomes the new support only when it passes method_26234
        // at that position.
        if (under.method_26234(field_3851, AT)) support = under;
        return true;
    }

    /** Rests on top of a block below whose collision reaches up into the leaf's own empty cell. */
    private void perch() {
        // Perching applies only when the leaf's own cell has no collision and the block below has
        // a collision top above 1.0 that lies within 0.06 of the leaf's height.
        perchY = Double.NaN;
        AT.method_10103(class_3532.method_15357(field_3874), class_3532.method_15357(field_3854 - 0.04), class_3532.method_15357(field_3871));
        if (!field_3851.method_8320(AT).method_26220(field_3851, AT).method_1110()) return;
        AT.method_10100(0, -1, 0);
        class_2680 below = field_3851.method_8320(AT);
        class_265 roof =
                below.method_26220(field_3851, AT);
        if (roof.method_1110() || roof.method_1105(class_2350.class_2351.field_11052) <= 1.0) return;
        if (Math.abs(AT.method_10264() + roof.method_1105(class_2350.class_2351.field_11052) - field_3854) > 0.06) return;
        class_265 walk = below.method_26218(field_3851, AT);
        if (walk.method_1110()) return;
        // The leaf settles on the top of the block's other shape, capped at one block; e.g. a
        // block at y 64 with that top at 0.5 gives perchY 64.5.
        perchY = AT.method_10264() + Math.min(1.0, walk.method_1105(class_2350.class_2351.field_11052));
        support = below;
    }

    /**
     * Stack height from a neighbour count clamped to 0..14; e.g. 3 neighbours at 0.004 give 0.012
     * plus the jitter.
     */
    private float layer(int under, float thick) {
        return class_3532.method_15340(under, 0, 14) * thick + stackJitter;
    }

    private boolean pushed() {
        pusher = LeafEmitter.pusherAt(field_3874, field_3854, field_3871, floating);
        return pusher != null;
    }

    /**
     * Pushes outward from the pusher's centre at 0.05 plus 60% of the pusher's own motion; the
     * distance is floored at 0.05 so a leaf at the exact centre does not divide by zero, e.g. 0.5
     * east of a still pusher gives (0.05, 0, 0).
     */
    private class_243 pushDirection() {
        class_243 centre = pusher.box().method_1005();
        double dx = field_3874 - centre.field_1352;
        double dz = field_3871 - centre.field_1350;
        double d = Math.max(0.05, Math.sqrt(dx * dx + dz * dz));
        return new class_243(dx / d * 0.05 + pusher.moveX() * 0.6, 0,
                dz / d * 0.05 + pusher.moveZ() * 0.6);
    }

    /** Petal: petal sprites, smaller, paler, faster spin, wider sway, slower fall. */
    LeafParticle petal(int colour) {
        // Replaces the sprite and shrinks the size chosen in the constructor; with glow cleared,
        // neither the glow nor the halo layer draws.
        method_18141(sprite("petal_" + field_3840.method_43048(4)));
        glow = null;
        field_17867 *= 0.8f;
        fall = 0.018f;
        swayAmp = 0.06f;
        swayFreq = 0.17f;
        spinMul = 1.8f;
        // Blends each channel 0 to 35% toward white, starting from the given colour rather than
        // the constructor's shaded tint.
        float pale = field_3840.method_43057() * 0.35f;
        method_3084(class_3532.method_16439(pale, (colour >> 16 & 0xFF) / 255f, 1f),
                class_3532.method_16439(pale, (colour >> 8 & 0xFF) / 255f, 1f),
                class_3532.method_16439(pale, (colour & 0xFF) / 255f, 1f));
        keepColour();
        return this;
    }

    /** Turns the tint most of the way toward an autumn colour. */
    LeafParticle autumn(int colour) {
        // e.g. a turn of 0.75 from a red of 0.2 toward 1.0 gives 0.8.
        float turn = 0.6f + field_3840.method_43057() * 0.3f;
        method_3084(class_3532.method_16439(turn, field_3861, (colour >> 16 & 0xFF) / 255f),
                class_3532.method_16439(turn, field_3842, (colour >> 8 & 0xFF) / 255f),
                class_3532.method_16439(turn, field_3859, (colour & 0xFF) / 255f));
        keepColour();
        return this;
    }

    /** Remembers the current tint so frost and wet can shade from it. */
    private void keepColour() {
        baseR = field_3861;
        baseG = field_3842;
        baseB = field_3859;
    }

    /** What actually draws: base cooled toward a frosty icy blue by frost, darkened by wet. */
    private void showColour() {
        // Frost blends each channel toward (0.90, 0.94, 1.00) and full wet darkens by 30%; e.g.
        // base red 0.6 at frost 0.45 becomes 0.735, then 0.5145 when fully wet.
        float r = class_3532.method_16439(frost, baseR, 0.90f);
        float g = class_3532.method_16439(frost, baseG, 0.94f);
        float b = class_3532.method_16439(frost, baseB, 1.00f);
        float dark = 1f - 0.3f * wet;
        method_3084(r * dark, g * dark, b * dark);
    }

    /**
     * Frost on landing: snow under or around the leaf frosts it strongly, a cold biome lightly.
     * Purely a tint, optional via the frost config.
     */
    private void frostOnLanding() {
        // Frost is only raised, never cleared, so a leaf that frosted once stays tinted for the
        // rest of its life.
        if (!LeafConfig.FROST.get()) return;
        // Reads the cell just above the leaf's height and the one below it, so both a thin layer
        // the leaf sits in and a full block under it count.
        class_2338 at = class_2338.method_49637(field_3874, field_3854 + 0.05, field_3871);
        class_2680 here = field_3851.method_8320(at);
        class_2680 under = field_3851.method_8320(at.method_10074());
        if (here.method_27852(class_2246.field_10477) || under.method_27852(class_2246.field_10491) || under.method_27852(class_2246.field_27879)
                || under.method_27852(class_2246.field_10477)) {
            frost = 0.45f;
        } else if (field_3851.method_23753(at).comp_349().method_33599(at)) {
            frost = 0.20f;
        }
        if (frost > 0f) showColour();
    }

    /** True when the leaf sits in a puddle block (as LeafCompat reports it). */
    private boolean inPuddle() {
        return LeafCompat.puddle(field_3851.method_8320(
                class_2338.method_49637(field_3874, field_3854 + 0.05, field_3871)));
    }

    /**
     * On landing in a puddle: one ripple ring, and the leaf turns wet-dark.
     */
    private void puddleOnLanding() {
        // The puddle state is also stored for kick and slide, which skip the crunch sound for a
        // leaf lying in a puddle.
        puddled = inPuddle();
        if (!puddled) return;
        if (LeafConfig.RIPPLES.get())
            LeafEmitter.add(class_310.method_1551(), new RippleParticle(field_3851, field_3874, field_3854 + 0.012, field_3871,
                0.8f, rippleSize(2.4f)));
        if (LeafConfig.WET.get()) {
            wet = 1f;
            showColour();
        }
    }

    /** While lying: puddles and rain soak the leaf, otherwise it slowly dries. */
    private void weather() {
        // Runs every 10 rest ticks: a puddle soaks the leaf at once, rain adds 0.08 per check, and
        // dry air takes 0.01 per check, so a fully wet leaf dries in 100 checks, or 1000 ticks.
        puddled = inPuddle();
        if (!LeafConfig.WET.get()) return;
        float before = wet;
        class_2338 at = class_2338.method_49637(field_3874, field_3854 + 0.05, field_3871);
        if (puddled) wet = 1f;
        else if (field_3851.method_8520(at)) wet = Math.min(1f, wet + 0.08f);
        else wet = Math.max(0f, wet - 0.01f);
        // Recolours only on change, keeping the tint steady once dry.
        if (wet != before) showColour();
    }

    /** Sends the leaf toward a spot on glass; collision is off while it flies there. */
    void blowOnto(LeafGlass.Spot spot) {
        // A later fall, float or rest step does not run until letGo clears glassSpot, since the
        // glass check comes first each tick.
        glassSpot = spot;
        onGlass = false;
        field_3862 = false;
    }

    /** Drift straight at the pane (collision is off) until it arrives, then cling. */
    private void flyToGlass() {
        double dx = glassSpot.x() - field_3874;
        double dy = glassSpot.y() - field_3854;
        double dz = glassSpot.z() - field_3871;
        // Moves 0.16 per tick straight at the spot with a small vertical wobble, and snaps onto it
        // once the distance left is within one step.
        double left = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double step = 0.16;
        field_3841 = Math.min(1f, field_3841 + 0.2f);
        field_3839 += spin * 4f;
        if (left > step)
            method_3063(field_3874 + dx / left * step, field_3854 + dy / left * step
                    + class_3532.method_15374(field_3866 * 0.6f + phase) * 0.012,
                    field_3871 + dz / left * step);
        else {
            method_3063(glassSpot.x(), glassSpot.y(), glassSpot.z());
            onGlass = true;
            // On arrival the lifetime restarts from the glass setting, and the leaf is wetted only
            // if frostOnLanding left no frost.
            field_3847 = field_3866 + restFor(LeafConfig.GLASS_SECONDS.get());
            frostOnLanding();
            if (frost == 0f && LeafConfig.WET.get()) {
                wet = 1f;
                showColour();
            }
        }
    }

    /** True while glass is still right behind the leaf. */
    private boolean glassBehind() {
        // Samples 0.05 behind the leaf against the pane normal, where the glass itself should be.
        return LeafGlass.is(field_3851.method_8320(class_2338.method_49637(field_3874 - glassSpot.nx() * 0.05, field_3854,
                field_3871 - glassSpot.nz() * 0.05)));
    }

    /** Cling: lets go when the pane is gone or time runs out; once the rain stops it dries and drops soon; now and then it slips down a little. */
    private void cling() {
        // Notes the leaf as lying so other leaves count it when piling up.
        field_3841 = Math.min(1f, field_3841 + 0.2f);
        LeafEmitter.noteLying(field_3874, field_3854, field_3871);
        // Lets go one tick before the lifetime check at the start of method_3070 would end it, so
        // the leaf falls off the pane instead of vanishing on it.
        if (field_3866 >= field_3847 - 1) {
            letGo();
            return;
        }
        if (field_3866 % 10 == 0) {
            if (!glassBehind()) {
                letGo();
                return;
            }
            // Once the rain reading drops under 0.1, the remaining time is capped to 40 to 199
            // ticks, once per cling.
            if (!drying && field_3851.method_8430(1f) < 0.1f) {
                drying = true;
                field_3847 = Math.min(field_3847,
                        field_3866 + 40 + field_3840.method_43048(160));
            }
        }
        // A 0.6% chance per tick starts a slip of 0.04 to 0.24; e.g. 0.1 runs as 0.015 per tick
        // over 7 ticks, and the pane is rechecked after each step.
        if (slip <= 0.0 && !drying && field_3840.method_43057() < 0.006f) slip = 0.04 + field_3840.method_43057() * 0.2;
        if (slip > 0.0) {
            double down = Math.min(slip, 0.015);
            slip -= down;
            method_3063(field_3874, field_3854 - down, field_3871);
            field_3839 += spin * 0.3f;
            if (!glassBehind()) letGo();
        }
    }

    /** Peels off the glass, nudged outward, and falls again. */
    private void letGo() {
        // Stepping 0.08 out along the normal clears the pane before collision comes back on.
        method_3063(field_3874 + glassSpot.nx() * 0.08, field_3854, field_3871 + glassSpot.nz() * 0.08);
        glassSpot = null;
        onGlass = false;
        field_3862 = true;
        field_3852 = 0;
        field_3850 = 0;
        field_3869 = -0.01;
        restTicks = 0;
        flat = false;
        // A fresh fall lifetime of 200 ticks divided by the fall speed.
        field_3847 = field_3866 + (int) (200 / LeafConfig.FALL_SPEED.get().doubleValue());
    }

    /** Half-size leaf. */
    LeafParticle small() {
        field_17867 *= 0.5f;
        return this;
    }

    /** Pine needle: 3 sprite variants, fast drop, little sway, slow spin. */
    LeafParticle needle() {
        // Replaces the sprite and motion constants, and clears glow so no glow or halo layer
        // draws.
        method_18141(sprite("needle_" + field_3840.method_43048(3)));
        glow = null;
        fall = 0.07f;
        swayAmp = 0.008f;
        swayFreq = 0.08f;
        spinMul = 0.4f;
        return this;
    }

    /** Throws the leaf with the given velocity for a few ticks. */
    void fling(double xd, double yd, double zd) {
        field_3852 = xd;
        field_3869 = yd;
        field_3850 = zd;
        // Reuses the kicked state for 8 to 15 ticks and clears the rest state, so the leaf lands
        // anew afterwards.
        kicked = 8 + field_3840.method_43048(8);
        restTicks = 0;
        flat = false;
        stacked = false;
    }

    /** Knocked airborne by a pusher: out and slightly up, arcing down after. */
    private void kick() {
        if (!puddled)
            LeafSounds.crunch(field_3874, field_3854, field_3871);

        puddled = false;
        class_243 push = pushDirection();
        field_3852 = push.field_1352;
        field_3850 = push.field_1350;
        // Upward 0.08 to 0.14; with 0.012 per tick of gravity in the kicked state it peaks after
        // about 7 to 12 ticks.
        field_3869 = 0.08 + field_3840.method_43057() * 0.06;
        kicked = 6 + field_3840.method_43048(4);
        restTicks = 0;
        flat = false;
        stacked = false;
        // Guarantees at least 100 more ticks so a kicked leaf is not ended in mid-air.
        field_3847 = Math.max(field_3847, field_3866 + 100);
    }

    /** Rest time in ticks: the given seconds give or take 20%, at least one second. */
    private int restFor(int seconds) {
        // e.g. 30 seconds gives 600 ticks times 0.8 to 1.2, so 480 to 720; 0 seconds gives the
        // floor of 20.
        return Math.max(20, (int) (seconds * 20 * (0.8f + field_3840.method_43057() * 0.4f)));
    }

    /** Piling up: wind now and then sweeps a lying leaf along; leaves in a pile stay a little longer. */
    private void gather() {
        // The chance to be swept is 0.002 plus 12 times the squared wind speed per tick; e.g. wind
        // 0.01 on one axis adds 0.0012.
        double wind2 = LeafClient.windX() * LeafClient.windX()
                + LeafClient.windZ() * LeafClient.windZ();
        if (field_3840.method_43057() < 0.002
                + wind2 * 12) {
            restCell = cellHere();
            // Slides with seven times the wind and remembers the start cell so it does not snag on
            // its own pile.
            field_3852 = LeafClient.windX() * 7;
            field_3850 = LeafClient.windZ() * 7;
            field_3869 = -0.04;
            sliding = 8 + field_3840.method_43048(8);
            stacked = false;
            return;
        }
        // Every 20 rest ticks, while the leaf is younger than the heap setting and has under 120
        // ticks left, two or more lying neighbours add 60 ticks.
        if (restTicks % 20 == 0 && field_3866 < LeafConfig.HEAP_SECONDS.get() * 20
                && field_3847 - field_3866 < 120) {
            if (LeafEmitter.lyingNear(field_3874, field_3854, field_3871) >= 2) field_3847 += 60;
        }
    }

    /**
     * A sliding leaf stops once it reaches another lying leaf away from where it started.
     */
    private boolean snagged() {
        if (cellHere() == restCell) return false;
        return LeafEmitter.lyingAt(field_3874, field_3854, field_3871) > 0;
    }

    private long cellHere() {
        // Cells are half a block wide, e.g. x 3.7 falls in cell 7.
        return class_2338.method_10064(class_3532.method_15357(field_3874 * 2), class_3532.method_15357(field_3854 * 2), class_3532.method_15357(field_3871 * 2));
    }

    /** Pushed along the ground: slides for a few ticks, then rests again. */
    private void slide() {
        // A puddled leaf slides silently; unlike kick, the puddle flag stays set.
        if (!puddled)
            LeafSounds.crunch(field_3874, field_3854, field_3871);

        class_243 push = pushDirection();
        field_3852 = push.field_1352 * 1.3;
        field_3850 = push.field_1350 * 1.3;
        field_3869 = -0.04;
        sliding = 10 + field_3840.method_43048(6);
        stacked = false;
        restCell = cellHere();
        // Setting restTicks to 1 makes the next grounded tick skip the landing setup, so a slid
        // leaf keeps flat and its slide lifetime rather than resetting.
        restTicks = 1;
        field_3847 = Math.max(field_3847, field_3866 + restFor(LeafConfig.GROUND_SECONDS.get()));
    }

    private static boolean falling(class_3610 fluid) {
        return fluid.method_28498(class_3609.field_15902) && fluid.method_11654(class_3609.field_15902);
    }

    /**
     * True when the block below has no collision shape.
     */
    private boolean roomBelow(class_2338 pos) {
        class_2338 below = pos.method_10074();
        return field_3851.method_8320(below).method_26220(field_3851, below).method_1110();
    }

    /** A real drop: open space two blocks down, not just a step. */
    private boolean bigDrop(class_2338 pos) {
        // Both the block under the given cell and the one under that must have no collision shape.
        return roomBelow(pos) && roomBelow(pos.method_10074());
    }

    /** True when the leaf should ride down this over a ledge rather than touch down on it. */
    private boolean pouringOver(class_2338 pos, class_3610 fluid) {
        // Also fires when only the fluid below this cell is falling, which catches the surface
        // right at a waterfall's lip.
        if (cascadeCooldown > 0 || !bigDrop(pos)) return false;
        return falling(fluid) || falling(field_3851.method_8316(pos.method_10074()));
    }

    /** Height of the fluid surface here; with climb, first walks up through stacked still fluid. */
    private double surfaceAt(class_2338 pos, class_3610 fluid, boolean climb) {
        // With climb, it walks up at most four cells of non-falling fluid, so a leaf landing deep
        // in a pool rises to the top.
        class_2338.class_2339 p = pos.method_25503();
        for (int i = 0; climb && i < 4; i++) {
            class_3610 up = field_3851.method_8316(p.method_10084());
            if (up.method_15769() || falling(up)) break;
            p.method_10100(0, 1, 0);
            fluid = up;
        }
        // A cell LeafCompat reports as flooded counts as full to the top.
        if (LeafCompat.flooded(field_3851, p)) return p.method_10264() + 1.01;
        // e.g. a cell at y 62 with fluid height 0.889 gives a surface of 62.899.
        return p.method_10264() + fluid.method_15763(field_3851, p) + 0.01;
    }

    /**
     * Ripple size from leaf size with a little variety, clamped.
     */
    private float rippleSize(float times) {
        // e.g. size 0.1 times 3 times 1.0 gives 0.3, always kept within 0.15 to 1.2.
        return class_3532.method_15363(field_17867 * times * (0.85f + field_3840.method_43057() * 0.3f), 0.15f, 1.2f);
    }

    /** Shared water landing: start floating on the surface where the leaf sits, with a ripple. */
    private void settleOnWater(class_2338 pos, class_3610 fluid, boolean climb) {
        floating = true;
        // Collision is off while floating; drift moves the leaf by hand and handles banks itself.
        field_3862 = false;
        surface = surfaceAt(pos, fluid, climb);
        stack = layer(LeafEmitter.lyingNear(field_3874, surface, field_3871), 0.002f);
        field_3847 = field_3866 + restFor(LeafConfig.WATER_SECONDS.get());
        method_3063(field_3874, surface, field_3871);
        // The previous position is moved to the surface too, so paint does not draw a streak from
        // where the leaf was.
        field_3858 = field_3874;
        field_3838 = field_3854;
        field_3856 = field_3871;
        if (LeafConfig.RIPPLES.get()) LeafEmitter.add(class_310.method_1551(), new RippleParticle(field_3851, field_3874, surface + 0.005, field_3871,
            1f, rippleSize(3f)));
    }

    /** Starts riding down a waterfall. */
    private void startCascade() {
        floating = false;
        cascading = true;
        field_3862 = true;
        flat = false;
        method_3063(field_3874, field_3854, field_3871);
        field_3869 = -0.08;
        // Guarantees at least 200 more ticks for the ride down.
        field_3847 = Math.max(field_3847, field_3866 + 200);
    }

    /** Dragged down a waterfall: follow falling water cells, settle on the pool at the bottom. */
    private void cascade() {
        class_2338 pos = class_2338.method_49637(field_3874, field_3854, field_3871);
        class_3610 fluid = field_3851.method_8316(pos);
        if (fluid.method_15767(class_3486.field_15518)) {
            burn();
            return;
        }
        // Keeps following the falling fluid, here or just below as at a waterfall's lip, while
        // there is open space below: 15% drag, a slight pull along the flow, ±0.005 jitter, and
        // downward speed growing by 0.03 per tick up to -0.4.
        if ((falling(fluid) || falling(field_3851.method_8316(pos.method_10074()))) && roomBelow(pos)) {
            class_243 flow = fluid.method_15758(field_3851, pos);
            field_3852 = field_3852 * 0.85 + flow.field_1352 * 0.01 + (field_3840.method_43057() - 0.5f) * 0.01;
            field_3850 = field_3850 * 0.85 + flow.field_1350 * 0.01 + (field_3840.method_43057() - 0.5f) * 0.01;
            field_3869 = Math.max(field_3869 - 0.03, -0.4);
            field_3839 += spin * 6f;
            method_3069(field_3852, field_3869, field_3850);
            field_3841 = fade(0.05f, 0.25f);
            return;
        }
        cascading = false;
        // The 40-tick cooldown counts down in drift and keeps pouringOver from sending the leaf
        // back over the same edge.
        cascadeCooldown = 40;
        // Out of fluid at the bottom, the leaf simply resumes the fall logic on the next tick.
        if (fluid.method_15769()) return;
        float angle = field_3840.method_43057() * class_3532.field_29846;
        // A random push of 0.12 sends the leaf away from the foot of the fall before it settles,
        // climbing to the pool's top.
        field_3852 = class_3532.method_15362(angle) * 0.12;
        field_3850 = class_3532.method_15374(angle) * 0.12;
        settleOnWater(pos, fluid, true);
    }

    /** In lava: a puff of smoke, sometimes ash, then gone. */
    private void burn() {
        field_3851.method_8406(class_2398.field_11251, field_3874, field_3854 + 0.05, field_3871, 0,
                0.04, 0);
        if (field_3840.method_43056())
            field_3851.method_8406(class_2398.field_27783, field_3874, field_3854 + 0.05, field_3871, 0,
                    0.01, 0);
        method_3085();
    }

    /** Tried to leave the water onto dry ground: resume falling normally from there. */
    private void leaveWater(double nx, double nz) {
        floating = false;
        field_3862 = true;
        method_3063(nx, surface, nz);
        field_3869 = -0.02;
        restTicks = 0;
        field_3847 = Math.max(field_3847, field_3866 + 100);
    }

    /** Floating: follows the flow and wind, bounces off banks, leaves the water onto open ground. */
    private void drift() {
        if (rippleCooldown > 0) rippleCooldown--;
        if (cascadeCooldown > 0) cascadeCooldown--;
        // A pusher adds half its push to the floating speed, clamped to ±0.15, keeps the leaf
        // alive 60 more ticks and makes a ripple at most every 8 ticks.
        if (pushed()) {
            class_243 push = pushDirection();
            field_3852 = class_3532.method_15350(field_3852 + push.field_1352 * 0.5, -0.15, 0.15);
            field_3850 = class_3532.method_15350(field_3850 + push.field_1350 * 0.5, -0.15, 0.15);
            field_3839 += spin * 2f;
            field_3847 = Math.max(field_3847, field_3866 + 60);
            if (rippleCooldown == 0 && LeafConfig.RIPPLES.get()) {
                LeafEmitter.add(class_310.method_1551(),
                        new RippleParticle(field_3851, field_3874, surface + 0.005, field_3871, 0.7f,
                        rippleSize(2.4f)));
                rippleCooldown = 8;
            }
        }
        // Fluid is sampled 0.05 under the surface, inside the top fluid cell.
        class_2338 pos = class_2338.method_49637(field_3874, surface - 0.05, field_3871);
        class_3610 fluid = field_3851.method_8316(pos);
        if (fluid.method_15767(class_3486.field_15518)) {
            burn();
            return;
        }
        if (!fluid.method_15769()) {
            if (pouringOver(pos, fluid)) {
                startCascade();
                return;
            }
            double top = surfaceAt(pos, fluid, false);
            // Small changes in height are eased 20% per tick and jumps of 0.3 or more snap; e.g.
            // surface 62.9 and top 62.5 give 62.82.
            surface =
                    Math.abs(top - surface) < 0.3 ? surface + (top - surface) * 0.2 : top;
            class_243 flow = fluid.method_15758(field_3851, pos);
            field_3852 = field_3852 * 0.9 + flow.field_1352 * CURRENT + LeafClient.windX() * 0.25;
            field_3850 = field_3850 * 0.9 + flow.field_1350 * CURRENT + LeafClient.windZ() * 0.25;
            if (LeafConfig.GATHER.get()) {
                LeafEmitter.noteLying(field_3874, surface, field_3871);
                // With gathering on, in still fluid next to two or more other floating leaves,
                // extra drag lets rafts of leaves collect.
                if (flow.method_37268() < 1e-4 && LeafEmitter.lyingNear(field_3874, surface, field_3871) >= 2) {
                    field_3852 *= 0.85;
                    field_3850 *= 0.85;
                }
            }
        }
        field_3839 += spin * 0.15f;
        // Banks are probed one step ahead plus the leaf's size and 0.02 on the side it moves
        // toward, and hitting one reverses that axis at a quarter of the speed.
        double edge = field_17867 + 0.02;
        if (field_3852 != 0
                && bank(field_3874 + field_3852 + Math.signum(field_3852) * edge, field_3871)) {
            field_3852 = -field_3852 * 0.25;
            field_3839 += spin * 2f;
        }
        if (field_3850 != 0
                && bank(field_3874, field_3871 + field_3850 + Math.signum(field_3850) * edge)) {
            field_3850 = -field_3850 * 0.25;
            field_3839 += spin * 2f;
        }
        double nx = field_3874 + field_3852;
        double nz = field_3871 + field_3850;
        class_2338 next = class_2338.method_49637(nx, surface - 0.05, nz);
        // A next cell with neither fluid nor collision means open ground or air, and the leaf
        // leaves the water there.
        if (field_3851.method_8316(next).method_15769()
                && field_3851.method_8320(next).method_26220(field_3851, next).method_1110()) {
            leaveWater(nx, nz);
            return;
        }
        // If the next spot is still a bank after the bounce, the leaf stays in place this tick.
        if (bank(nx, nz)) {
            nx = field_3874;
            nz = field_3871;
        }
        field_3874 = nx;
        field_3871 = nz;
        // Bobs 0.008 up and down around the surface.
        field_3854 = surface + 0.008 * class_3532.method_15374(field_3866 * 0.15f + phase);
        field_3841 = fade(0.05f, 0.25f);
    }

    /**
     * A bank is a cell with no fluid but with a collision shape, at the floating height.
     */
    private boolean bank(double bx, double bz) {
        class_2338 at = class_2338.method_49637(bx, surface - 0.05, bz);
        return field_3851.method_8316(at).method_15769()
                && !field_3851.method_8320(at).method_26220(field_3851, at).method_1110();
    }

    @Override
    protected void paint(class_4184 camera, float partialTick) {
        if (onGlass && glassSpot != null) {
            class_243 cam = camera.method_19326();
            // Glass mode: interpolated position, turned to face along the pane normal, then spun
            // by the interpolated angle.
            double wx = class_3532.method_16436(partialTick, field_3858, field_3874);
            double wy = class_3532.method_16436(partialTick, field_3838, field_3854);
            double wz = class_3532.method_16436(partialTick, field_3856, field_3871);
            int nx = glassSpot.nx();
            int nz = glassSpot.nz();
            // tinted panes: seen from the other side, draw the leaf past the pane's thickness
            if (glassSpot.tinted() && (cam.field_1352 - wx) * nx + (cam.field_1350 - wz) * nz < 0) {
                double through = glassSpot.thick() + 0.024;
                wx -= nx * through;
                wz -= nz * through;
            }
            float px = (float) (wx - cam.field_1352);
            float py = (float) (wy - cam.field_1351);
            float pz = (float) (wz - cam.field_1350);
            // atan2 of the normal turns the quad's +Z to the normal; e.g. normal (1, 0) gives a
            // quarter turn.
            Quaternionf q = TURN.identity().rotateY((float) Math.atan2(nx, nz))
                    .rotateZ(class_3532.method_16439(partialTick, field_3857, field_3839));
            // never show the leaf's back to the camera
            Vector3f facing = q.transform(FACING.set(0, 0, 1));
            // A half turn about Y shows the front whenever the front would face away from the
            // camera.
            if (facing.dot(-px, -py, -pz) < 0) q.rotateY(class_3532.field_29844);
            draw(q, px, py, pz, partialTick);
            return;
        }
        if (!floating && !flat) {
            // airborne: billboard facing the camera, lifted a little while resting on a perch
            class_243 cam = camera.method_19326();
            // e.g. size 0.1 raises the billboard by 0.08 while grounded and not kicked.
            float lift = field_3845 && kicked == 0 ? field_17867 * 0.8f : 0f;
            Quaternionf q = TURN.set(camera.method_23767())
                    .rotateZ(class_3532.method_16439(partialTick, field_3857, field_3839));
            float px = (float) (class_3532.method_16436(partialTick, field_3858, field_3874) - cam.field_1352);
            float py = (float) (class_3532.method_16436(partialTick, field_3838, field_3854) + lift - cam.field_1351);
            float pz = (float) (class_3532.method_16436(partialTick, field_3856, field_3871) - cam.field_1350);
            // never show the leaf's back to the camera
            Vector3f facing = q.transform(FACING.set(0, 0, 1));
            if (facing.dot(-px, -py, -pz) < 0) q.rotateY(class_3532.field_29844);
            draw(q, px, py, pz, partialTick);
            return;
        }
        class_243 cam = camera.method_19326();
        float px = (float) (class_3532.method_16436(partialTick, field_3858, field_3874) - cam.field_1352);
        // Lying leaves sit 0.02 up plus their stack height; floating ones get only the stack.
        float py = (float) (class_3532.method_16436(partialTick, field_3838, field_3854) + (flat ? 0.02 : 0) + stack - cam.field_1351);
        float pz = (float) (class_3532.method_16436(partialTick, field_3856, field_3871) - cam.field_1350);
        // floating or lying: flat in the world plane, spinning in it
        Quaternionf q = TURN.identity().rotateX(-class_3532.field_29845)
                .rotateZ(class_3532.method_16439(partialTick, field_3857, field_3839));
        Vector3f normal = q.transform(FACING.set(0, 0, 1));
        if (normal.dot(-px, -py, -pz) < 0) q.rotateY(class_3532.field_29844);
        draw(q, px, py, pz, partialTick);
    }

    private void draw(Quaternionf q, float px, float py, float pz, float partialTick) {
        // push the halo a hair behind and the glow a hair in front so the layers don't z-fight
        float len = class_3532.method_15355(px * px + py * py + pz * pz);
        // Multiplying the camera-relative position by 1 plus or minus hair moves a layer 0.003
        // blocks along the view line; e.g. at distance 10 hair is 0.0003, and within 0.01 of the
        // camera no offset is used.
        float hair = len > 0.01f ? 0.003f / len : 0f;
        // The sprite, tint, fade and size are saved first because the extra layers overwrite them
        // and must restore them before returning.
        class_1058 leaf = field_17886;
        float r = field_3861;
        float g = field_3842;
        float b = field_3859;
        float a = field_3841;
        float size = field_17867;
        // glowing berries: a warm halo that pulses behind the leaf
        if (glow != null && LeafConfig.BERRY_GLOW.get()) {
            method_18141(halo);
            method_3084(1f, 0.68f, 0.3f);
            // Only the positive half of the sine, cubed, lights the halo, giving a short flash and
            // a longer dark phase.
            float s = class_3532.method_15374((field_3866 + partialTick) * blinkSpeed + blinkPhase);
            float flash = s > 0 ? s * s * s : 0f;
            // The halo uses 28% of the leaf's fade, scaled 0.35 to 1 by the flash, and 2.45 times
            // the leaf's size, scaled 0.75 to 1.05.
            field_3841 = a * 0.28f * (0.35f + 0.65f * flash);
            field_17867 = size
                    * 2.45f * (0.75f + 0.3f * flash);
            // method_3068 reads this flag while quad runs, so only the layer drawn between set and
            // clear is lit at full brightness.
            emissive = true;
            quad(q, px * (1f + hair), py * (1f + hair), pz * (1f + hair), partialTick);
            emissive = false;
            field_17867 = size;
            field_3841 = a;
            method_18141(leaf);
            method_3084(r, g, b);
        }
        quad(q, px, py, pz, partialTick);
        // Petals, needles and non-glowing leaves have no glow, so only the tinted leaf draws for
        // them.
        if (glow == null)
            return;

        method_18141(glow);
        // The glow layer draws untinted, in front of the leaf.
        method_3084(1f, 1f, 1f);
        emissive = true;
        quad(q, px * (1f - hair), py * (1f - hair), pz * (1f - hair), partialTick);
        emissive = false;
        method_18141(leaf);
        method_3084(r, g, b);
    }

    @Override
    protected int method_3068(float partialTick) {
        // Full-bright while an emissive layer is being drawn; otherwise the inherited light value.
        return emissive ? 0xF000F0 : super.method_3068(partialTick);
    }
}
