// Stands in for an obfuscated library name: the Spine runtime's SkeletonRenderer.
package N0;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.SkeletonRenderer;

public class p_2 extends SkeletonRenderer {
    public void b(boolean premultipliedAlpha) { setPremultipliedAlpha(premultipliedAlpha); }
    public void a(Batch batch, m_2 skeleton) { draw(batch, skeleton); }
}
