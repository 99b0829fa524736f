// Stand-in for Minecraft's BlockPos (class_2338) and its Mutable (class_2339). Packed longs hold
// 26 bits of x, 26 of z and 12 of y, as the game's do.
package net.minecraft;

public class class_2338 extends class_2382 {

	public class_2338(int x, int y, int z) { super(x, y, z); }

	public static class_2338 method_49637(double x, double y, double z) {
		return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
	}

	public static long method_10064(int x, int y, int z) {
		return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL;
	}

	public static class_2338 method_10092(long packed) {
		return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
	}

	public long method_10063() { return method_10064(x, y, z); }

	public class_2338 method_10084() { return new class_2338(x, y + 1, z); }

	public class_2338 method_10074() { return new class_2338(x, y - 1, z); }

	public class_2338 method_10062() { return this; }

	public class_2339 method_25503() { return new class_2339().method_10103(x, y, z); }

	public static class class_2339 extends class_2338 {
		public class_2339() { super(0, 0, 0); }

		public class_2339 method_10103(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
			return this;
		}

		public class_2339 method_10102(double x, double y, double z) {
			return method_10103(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
		}

		public class_2339 method_16363(long packed) {
			class_2338 pos = method_10092(packed);
			return method_10103(pos.x, pos.y, pos.z);
		}

		public class_2339 method_25504(class_2382 from, int dx, int dy, int dz) {
			return method_10103(from.x + dx, from.y + dy, from.z + dz);
		}

		public class_2339 method_10100(int dx, int dy, int dz) { return method_10103(x + dx, y + dy, z + dz); }

		@Override
		public class_2338 method_10062() { return new class_2338(x, y, z); }
	}
}
