// Stands in for an obfuscated library name: the Spine runtime's SkeletonJson.
package N0;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonJson;

public class o_2 extends SkeletonJson {
    public o_2(TextureAtlas atlas) { super(atlas); }

    public void f(float scale) { setScale(scale); }
    public n_2 d(FileHandle file) { return new n_2(readSkeletonData(file)); }
}
