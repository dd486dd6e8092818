// Stands in for an obfuscated library name: wraps the Spine runtime's SkeletonData and its SlotData.
package N0;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SlotData;

public class n_2 {
    final SkeletonData data;
    private final Array<a_2> slots = new Array<>();

    n_2(SkeletonData data) {
        this.data = data;
        for (SlotData slot : data.getSlots()) slots.add(new a_2(slot));
    }

    public float n() { return data.getWidth(); }
    public float j() { return data.getHeight(); }
    public Array<a_2> l() { return slots; }

    public static class a_2 {
        private final SlotData slot;

        a_2(SlotData slot) { this.slot = slot; }

        public String c() { return slot.getName(); }
    }
}
