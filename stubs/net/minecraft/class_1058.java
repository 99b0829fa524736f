// Stand-in for Minecraft's Sprite (class_1058): a cell of an atlas, 16 to a row.
package net.minecraft;

public class class_1058 {
	private final float minU;
	private final float minV;

	class_1058(int slot) {
		minU = slot % 16 / 16.0F;
		minV = slot / 16 / 16.0F;
	}

	public float method_4594() { return minU; }

	public float method_4577() { return minU + 1 / 16.0F; }

	public float method_4593() { return minV; }

	public float method_4575() { return minV + 1 / 16.0F; }
}
