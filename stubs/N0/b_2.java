// Stands in for an obfuscated library name: the Spine runtime's AnimationState, and its TrackEntry wrapped.
package N0;

import com.esotericsoftware.spine.AnimationState;

public class b_2 extends AnimationState {
    public b_2(c_2 data) { super(data); }

    /**
     * Each call wraps the entry anew, so repeated calls never return the same object, unlike
     * getCurrent's one TrackEntry per track.
     */
    public a_2 k(int trackIndex) {
        TrackEntry entry = getCurrent(trackIndex);
        return entry == null ? null : new a_2(entry);
    }

    public void n(int trackIndex, String animationName, boolean loop) { setAnimation(trackIndex, animationName, loop); }
    public void b(int trackIndex, String animationName, boolean loop, float delay) { addAnimation(trackIndex, animationName, loop, delay); }
    public void p(float timeScale) { setTimeScale(timeScale); }
    public void s(float delta) { update(delta); }
    public void d(m_2 skeleton) { apply(skeleton); }

    public static class a_2 {
        private final TrackEntry entry;

        a_2(TrackEntry entry) { this.entry = entry; }

        public float a() { return entry.getAnimationEnd(); }
        public float b() { return entry.getTrackTime(); }
        public boolean c() { return entry.isComplete(); }

        @Override
        public String toString() { return entry.toString(); }
    }
}
