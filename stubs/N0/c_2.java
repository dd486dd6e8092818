// Stands in for an obfuscated library name: the Spine runtime's AnimationStateData.
package N0;

import com.esotericsoftware.spine.AnimationStateData;

public class c_2 extends AnimationStateData {
    public c_2(n_2 data) { super(data.data); }

    public void c(String from, String to, float duration) { setMix(from, to, duration); }
}
