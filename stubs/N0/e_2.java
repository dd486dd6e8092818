// Stands in for an obfuscated library name: wraps the Spine runtime's Bone.
package N0;

import com.esotericsoftware.spine.Bone;

public class e_2 {
    private final Bone bone;

    e_2(Bone bone) { this.bone = bone; }

    public float f() { return bone.getRotation(); }
    public float i() { return bone.getY(); }
    public float j() { return bone.getX(); }
    public void l(float degrees) { bone.setRotation(degrees); }
    public void m(float scaleX) { bone.setScaleX(scaleX); }
}
