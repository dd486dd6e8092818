package com.brirotra.alarm;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The top of the screen: the panel behind the clock and, under it, the wake-up bar. The bar fills
 * with BunnyScreen.barFill; while it is not full the bunny can be touched, and a full bar wakes
 * it.
 */
class Header extends Actor {

    /** Length of a full bar, so easy, medium and hard take about 10, 30 and 70 interactions. */
    static final float BAR_LENGTH = 442f;

    private TextureRegion panel, track, fill;
    /**
     * Starts at 0, so nothing is reported to the host until the bar first holds more than zero.
     */
    private float progress;

    Header() {
        TextureAtlas window = BunnyScreen.assets.get("data/window/window.atlas");
        TextureAtlas bar = BunnyScreen.assets.get("data/bar/bar.atlas");
        panel = window.findRegion("panel");
        track = bar.findRegion("track");
        fill = bar.findRegion("fill");
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The ratio is clamped, so a fill below zero reports 0 and an overfull bar reports 1.
        float p = MathUtils.clamp(BunnyScreen.barFill / BAR_LENGTH, 0f, 1f);
        // The host is told only when the ratio changes, not every frame.
        if (p != progress) {
            progress = p;
            BunnyScreen.listener.setProgress(p);
        }
        // Once awake, later frames never set canInteract back to true.
        if (BunnyScreen.wakeUp) return;
        if (BunnyScreen.barFill >= BAR_LENGTH) {
            // Full: the bunny wakes up and takes no more touches
            BunnyScreen.canInteract = false;
            BunnyScreen.wakeUp = true;
        } else {
            BunnyScreen.canInteract = true;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float s = BunnyScreen.scale;
        // Centred on x and hanging down from y, the top edge
        float panelY = getY() - panel.getRegionHeight() * s;
        batch.draw(panel, getX() - panel.getRegionWidth() * s / 2, panelY, panel.getRegionWidth() * s, panel.getRegionHeight() * s);
        float trackX = getX() - track.getRegionWidth() * s / 2;
        float trackY = panelY - track.getRegionHeight() * s;
        batch.draw(track, trackX, trackY, track.getRegionWidth() * s, track.getRegionHeight() * s);
        // The fill is measured in layout units like BAR_LENGTH and scaled only when drawn. It
        // never draws past the track's full length.
        float length = MathUtils.clamp(BunnyScreen.barFill, 0f, BAR_LENGTH);
        if (length > 0) {
            // Centres the fill inside the track and indents it by the same amount from the left. A
            // track 40 high with a fill 30 high leaves 5 units each side, times the scale.
            float inset = (track.getRegionHeight() - fill.getRegionHeight()) / 2f * s;
            batch.draw(fill, trackX + inset, trackY + inset, length * s, fill.getRegionHeight() * s);
        }
    }
}
