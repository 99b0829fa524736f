// Stand-in for Minecraft's SimpleParticleType (class_2400): a particle type known by name.
package net.minecraft;

public record class_2400(String name) implements class_2394 {}
