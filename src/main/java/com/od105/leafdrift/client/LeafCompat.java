/*
 * Reads optional data from other mods through reflection. Each lookup runs once and is cached in
 * static fields, and a failure switches the feature off instead of throwing. rainWind gives a
 * normalized horizontal wind direction at a position, and tick rereads a boolean config value
 * every CHECK_EVERY calls. puddle and flooded test block states against a registry block found by
 * its id, and weatherGlass checks membership in a collection returned by a static method.
 */
package com.od105.leafdrift.client;

import com.mojang.logging.LogUtils;
import com.od105.leafdrift.LeafConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_7923;

import org.slf4j.Logger;

/**
 * Optional support for the rain mods - every integration point here is
 * reflective, so nothing needs to be present for Leaf Drift to work.
 *
 * Particle Rain: its wind direction. PuddleFlood: its puddle block and
 * raised-water setting. Weather Glass: its glass blocks.
 */
final class LeafCompat {

    private static final Logger LOGGER = LogUtils.getLogger();

    private LeafCompat() {}

    // ===== Particle Rain: wind direction =====
    private static Method getWind;
    private static Field windVecX;
    private static Field windVecZ;
    private static boolean windLooked;
    private static boolean windAvailable;
    private static double rainWindX;
    private static double rainWindZ;

    static boolean rainWind(double x, double z) {
        if (!LeafConfig.RAIN_WIND.get()) return false;
        if (!lookUpWind()) return false;
        try {
            Object vec = getWind.invoke(null, x, 256.0, z);
            double wx = windVecX.getFloat(vec);
            double wz = windVecZ.getFloat(vec);
            // Normalized so only the direction is kept: a read of (0.3, 0.4) becomes (0.6, 0.8).
            double len = Math.sqrt(wx * wx + wz * wz);
            if (len < 0.00001) return false; // no usable direction in a zero wind
            rainWindX = wx / len;
            rainWindZ = wz / len;
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            LOGGER.warn("Leaf Drift: couldn't read the wind from Particle Rain, keeping its own", e);
            // windLooked stays set, so lookUpWind never retries, and rainWind returns false from
            // here on.
            windAvailable = false;
            return false;
        }
    }

    static double rainWindX() { return rainWindX; }

    static double rainWindZ() { return rainWindZ; }

    private static boolean lookUpWind() {
        if (!windLooked) {
            windLooked = true;
            try {
                getWind = Class.forName("pigcart.particlerain.ParticleRain")
                    .getMethod("getWind", double.class, double.class, double.class);
                Class<?> vec = getWind.getReturnType();
                windVecX = vec.getField("x");
                windVecZ = vec.getField("z");
                // Support requires both fields to be float, since rainWind reads them with
                // getFloat.
                windAvailable = windVecX.getType() == float.class && windVecZ.getType() == float.class;
            } catch (ReflectiveOperationException | LinkageError e) {
                windAvailable = false;
            }
        }
        return windAvailable;
    }

    // ===== PuddleFlood: puddles and raised water =====
    private static final String PUDDLE_ID = "puddleflood:puddle";
    private static final int CHECK_EVERY = 100; // ticks between config reads

    private static Field puddleConfig;
    private static boolean raised = true;
    private static int sinceCheck = CHECK_EVERY;

    static void tick() {
        // sinceCheck starts at CHECK_EVERY, so the first call reads the config at once. After that
        // it reads once every 100 calls.
        if (++sinceCheck < CHECK_EVERY) return;
        sinceCheck = 0;
        if (puddleBlock() == null) return; // not installed
        try {
            if (puddleConfig == null) {
                puddleConfig = Class.forName("pigcart.puddleflood.config.ConfigManager").getField("config");
                // Both fields are resolved together on first use. raiseWaterHeight is declared
                // further down in the class.
                raiseWaterHeight = puddleConfig.getType().getField("raiseWaterHeight");
            }
            Object config = puddleConfig.get(null);
            // A null config keeps the previous value of raised.
            if (config != null) raised = raiseWaterHeight.getBoolean(config);
        } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
            // On any failure raised falls back to true, its initial value.
            raised = true;
        }
    }

    private static Field raiseWaterHeight;
    private static boolean puddleLooked;
    private static class_2248 puddle;

    /** The puddle block, looked up once in the block registry; null when absent. */
    private static class_2248 puddleBlock() {
        if (!puddleLooked) {
            puddleLooked = true;
            // Scans the whole block registry linearly, matching by id, and only on the first call.
            // A miss is cached too, since puddleLooked stays set and puddle stays null.
            for (class_2248 block : class_7923.field_41175) {
                if (PUDDLE_ID.equals(String.valueOf(class_7923.field_41175.method_10221(block)))) {
                    puddle = block;
                    break;
                }
            }
        }
        return puddle;
    }

    /** Whether the state is the puddle block, with puddle support enabled. */
    static boolean puddle(class_2680 state) {
        class_2248 block = puddleBlock();
        // Returns false whenever the PUDDLES option is off, which also makes flooded return false.
        return block != null && LeafConfig.PUDDLES.get() && state.method_26204() == block;
    }

    static boolean flooded(class_1922 level, class_2338 water) {
        if (puddleBlock() == null || !raised) return false;
        // Water counts as flooded when the block directly above it is the puddle block and the
        // raised flag last read in tick is true.
        return puddle(level.method_8320(water.method_10084()));
    }

    // ===== Weather Glass: glass blocks =====
    private static Method glassBlocks;
    private static boolean glassLooked;

    static boolean weatherGlass(class_2248 block) {
        if (!glassLooked) {
            glassLooked = true;
            try {
                // Looked up once. A missing class or method leaves glassBlocks null, and every
                // later call then returns false.
                glassBlocks = Class.forName("com.duffopuffo.weatherglass.client.GlassBlocks").getMethod("all");
            } catch (ReflectiveOperationException | LinkageError e) {
                glassBlocks = null;
            }
        }
        if (glassBlocks == null) return false;
        // if this ever throws, drop the method rather than keep a broken
        // handle that throws again on every call
        try {
            // all() is invoked on every call, so each check sees the current collection. A result
            // that is not a Collection counts as not glass.
            return glassBlocks.invoke(null) instanceof Collection<?> all && all.contains(block);
        } catch (ReflectiveOperationException | RuntimeException e) {
            glassBlocks = null;
            return false;
        }
    }
}
