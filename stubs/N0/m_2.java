// Stands in for an obfuscated library name: the Spine runtime's Skeleton (com.esotericsoftware.spine).
package N0;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.Slot;

public class m_2 extends Skeleton {
    private final n_2 data;

    public m_2(n_2 data) {
        super(data.data);
        this.data = data;
    }

    public n_2 f() { return data; }
    public Slot b(String slotName) { return findSlot(slotName); }
    public void g(Array<Slot> drawOrder) { setDrawOrder(drawOrder); }
    public void h(float x, float y) { setPosition(x, y); }
    public void i(float x) { setX(x); }
    /**
     * A missing bone yields a wrapper around null, not null as findBone gives.
     */
    public e_2 a(String boneName) { return new e_2(findBone(boneName)); }
    public void r() { updateWorldTransform(); }
    public Color e() { return getColor(); }
}
