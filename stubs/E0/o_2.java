// Stands in for an obfuscated library name: libGDX's ShapeRenderer, with begin and rect under short names.
package E0;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class o_2 extends ShapeRenderer {
    public enum a_2 { Line }

    public void f(a_2 type) { begin(ShapeType.valueOf(type.name())); }

    public void p(float x, float y, float width, float height) { rect(x, y, width, height); }
}
