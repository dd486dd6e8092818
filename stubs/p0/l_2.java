// Stands in for an obfuscated library name: libGDX's InputProcessor, whose methods keep their names.
package p0;

import com.badlogic.gdx.InputProcessor;

public interface l_2 extends InputProcessor {
}
