// Stand-in for the device's OpenGL ES 2.0 renderer, for running the game's screens on libGDX's
// headless backend, which leaves Gdx.gl null. It draws nothing: shaders compile and link, every
// glCreate* and glGen* call hands out a new id, and every other call does nothing and returns 0.
package com.quadavex.cityrider;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class HeadlessGL {
	public static GL20 create() {
		AtomicInteger ids = new AtomicInteger();
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
			String name = method.getName();
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int pname = (Integer) args[1];
				((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
			}
			Class<?> type = method.getReturnType();
			if (type == int.class) {
				return name.startsWith("glCreate") || name.startsWith("glGen") ? ids.incrementAndGet() : 0;
			}
			if (type == boolean.class) {
				return false;
			}
			if (type == float.class) {
				return 0f;
			}
			return null;
		});
	}
}
