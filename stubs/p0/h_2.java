// Stands in for an obfuscated library name: libGDX's globals (com.badlogic.gdx.Gdx).
// Each call is handed on to Gdx at call time, so it follows whichever backend runs.
package p0;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;

public final class h_2 {
    public static final Graphics b = new Graphics();
    public static final Input d = new Input();
    public static final Files e = new Files();
    public static final Gl g = new Gl();

    public static final class Graphics {
        public int getWidth() { return Gdx.graphics.getWidth(); }
        public int getHeight() { return Gdx.graphics.getHeight(); }
        public float a() { return Gdx.graphics.getDeltaTime(); }
    }

    public static final class Input {
        public void g(InputProcessor processor) { Gdx.input.setInputProcessor(processor); }
        public int q() { return Gdx.input.getX(); }
        public int s() { return Gdx.input.getY(); }
    }

    public static final class Files {
        public FileHandle b(String path) { return Gdx.files.internal(path); }
    }

    public static final class Gl {
        public void d(float r, float g, float b, float a) { Gdx.gl.glClearColor(r, g, b, a); }
        public void b0(int mask) { Gdx.gl.glClear(mask); }
    }
}
