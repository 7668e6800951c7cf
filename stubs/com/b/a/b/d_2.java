/* Stand-in for the obfuscated image loader's singleton: ImageAdapter only asks for the one instance. */
package com.b.a.b;

public final class d_2 {
	private static final d_2 INSTANCE = new d_2();

	public static d_2 a() {
		return INSTANCE;
	}
}
