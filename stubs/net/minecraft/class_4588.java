// Stand-in for Minecraft's VertexConsumer (class_4588): takes a quad's vertices one part at a time.
package net.minecraft;

public interface class_4588 {
	class_4588 method_22912(float x, float y, float z);

	class_4588 method_22913(float u, float v);

	class_4588 method_22915(float red, float green, float blue, float alpha);

	class_4588 method_60803(int light);
}
