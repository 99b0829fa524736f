/*
 * Picks where a drifting leaf settles on a glass block. is decides whether a block state counts as
 * glass and caches the answer per block, while spot tries the four horizontal sides in a random
 * rotated order. A side qualifies only with at least one clear cell in front and open sky one or
 * two cells out, and sides not facing into the wind are usually skipped. A ray cast through the
 * block's own shape gives the landing point and thickness, and the drift start is placed in the
 * free space in front. Both caches keep their entries until clearCache is called.
 */
package com.od105.leafdrift.client;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3532;
import net.minecraft.class_3965;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_7923;

/**
 * "Leaf on glass". Finds a spot on the outer face of a glass block where a
 * drifting leaf can settle. The face is only used when the space in front of
 * it is free and open to the sky, and faces turned away from the wind are
 * mostly skipped. The landing plane is taken from the glass's own shape, so
 * panes and full blocks both work.
 */
final class LeafGlass {
    private LeafGlass() {}

    private static final class_2350[] SIDES
            = {class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039};

    /** How far in front of the pane the leaf floats. */
    static final double OFF = 0.012;

    /** Landing point on the pane, start point of the drift, outward normal, pane thickness and tint. */
    record Spot(double x, double y, double z, double fromX, double fromY, double fromZ,
                int nx, int nz, double thick, boolean tinted) {}

    /**
     * Filled lazily and keyed by block identity; negative answers are stored too, so each block's
     * name is examined at most once between clears.
     */
    private static final Map<class_2248, Boolean> KNOWN = new IdentityHashMap<>();
    private static final Map<class_2248, Boolean> TINTED = new IdentityHashMap<>();

    static void clearCache() {
        KNOWN.clear();
        TINTED.clear();
    }

    private static String name(class_2248 block) {
        String id = String.valueOf(class_7923.field_41175.method_10221(block));
        // Keeps only the part after the first colon; with no colon indexOf returns -1 and the
        // whole id is kept.
        return id.substring(id.indexOf(':') + 1);
    }

    static boolean is(class_2680 state) {
        if (state.method_26215()) return false;
        class_2248 block = state.method_26204();
        Boolean known = KNOWN.get(block);
        if (known == null) {
            // Any block whose id path contains "glass" matches, so panes and full blocks are both
            // accepted, as is any block LeafCompat accepts.
            known = name(block).contains("glass") || LeafCompat.weatherGlass(block);
            KNOWN.put(block, known);
        }
        return known;
    }

    private static boolean tinted(class_2248 block) {
        return TINTED.computeIfAbsent(block, b -> {
            String name = name(b);
            return name.contains("stained") || name.contains("tinted");
        });
    }

    /** No motion-blocking block above this position. */
    private static boolean open(class_638 level, class_2338 pos) {
        // Open when the column's height from method_8624 is at or below this position's y.
        return level.method_8624(class_2902.class_2903.field_13197,
                pos.method_10263(), pos.method_10260()) <= pos.method_10264();
    }

    private static boolean clear(class_638 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        // The cell counts as free only when both the fluid test and the shape test pass.
        return state.method_26227().method_15769() && state.method_26220(level, pos).method_1110();
    }

    /** A landing spot on one side of the glass block, with free space and open sky in front of it. */
    static Spot spot(class_638 level, class_2338 glass, class_2680 state, class_5819 r) {
        double wx = LeafClient.windX(), wz = LeafClient.windZ();
        double wind = Math.sqrt(wx * wx + wz * wz);
        class_265 shape = state.method_26218(level, glass);
        // An empty shape has no face to land on.
        if (shape.method_1110()) return null;

        // Masking with 3 visits each side exactly once from a random start, e.g. first 2 gives 2,
        // 3, 0, 1.
        int first = r.method_43048(4);
        for (int i = 0; i < 4; i++) {
            class_2350 side = SIDES[(first + i) & 3];
            int nx = side.method_10148(), nz = side.method_10165();
            // Cosine between the inward direction and the wind: 1 when wind blows straight onto
            // this face, -1 when it blows away; near-zero wind treats every side as facing it.
            double against = wind < 1.0e-6 ? 1 : -(nx * wx + nz * wz) / wind;
            if (against < 0.3 && r.method_43057() < 0.8f) continue;

            int free = 0;
            // Counts at most three clear cells straight out, stopping at the first blocked one.
            while (free < 3 && clear(level, POS.method_25504(glass, nx * (free + 1), 0, nz * (free + 1))))
                free++;
            if (free == 0) continue;
            // Sky must be open over the first cell, or over the second when that is also clear.
            if (!open(level, POS.method_25504(glass, nx, 0, nz))
                    && !(free >= 2 && open(level, POS.method_25504(glass, nx * 2, 0, nz * 2)))) continue;

            // u and y keep the point within 0.15 to 0.85 of the face, away from its edges.
            double u = 0.15 + r.method_43058() * 0.7;
            double y = 0.15 + r.method_43058() * 0.7;
            double px = glass.method_10263() + (nx != 0 ? 0.5 : u);
            double pz = glass.method_10260() + (nz != 0 ? 0.5 : u);
            double py = glass.method_10264() + y;

            class_243 out = new class_243(px + nx * 0.75, py, pz + nz * 0.75);
            class_243 in = new class_243(px - nx * 0.75, py, pz - nz * 0.75);
            // Casting from 0.75 outside to 0.75 inside finds the shape's real outer face, so a
            // thin centred pane is hit at its surface rather than the block edge.
            class_3965 hit = shape.method_1092(out, in, glass);
            if (hit == null || hit.method_17780() != side) continue;

            // Thickness of the shape along the normal, from the outer face to the inner one.
            class_243 at = hit.method_17784();
            class_3965 back = shape.method_1092(in, out, glass);
            // Zero when the reverse cast misses.
            double thick = back == null ? 0
                    : Math.abs((at.field_1352 - back.method_17784().field_1352) * nx
                                    + (at.field_1350 - back.method_17784().field_1350) * nz);

            // Distance from block centre: with free 1 it lies between 0.7 and 1.2, inside the
            // first free cell.
            double far = 0.5 + free - 0.3 - r.method_43058() * 0.5;
            double along = class_3532.method_15350(u + (r.method_43058() - 0.5) * 0.4, 0.1, 0.9);
            double fromX = nx != 0 ? glass.method_10263() + 0.5 + nx * far : glass.method_10263() + along;
            double fromZ = nz != 0 ? glass.method_10260() + 0.5 + nz * far : glass.method_10260() + along;
            // Starts 0.15 to 0.65 above the landing height, capped at 0.95 into the block.
            double fromY = Math.min(py + 0.15 + r.method_43058() * 0.5, glass.method_10264() + 0.95);
            return new Spot(at.field_1352 + nx * OFF, at.field_1351, at.field_1350 + nz * OFF,
                    fromX, fromY, fromZ, nx, nz, thick, tinted(state.method_26204()));
        }
        // No side qualified.
        return null;
    }

    /** Scratch position reused by the neighbour checks in {@code spot}. */
    private static final class_2338.class_2339 POS = new class_2338.class_2339();
}
