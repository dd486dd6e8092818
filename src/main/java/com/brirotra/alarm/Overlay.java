/*
 * Stretches the window atlas's dim region over the actor's bounds, tinted black, so
 * BunnyScreen.dimAlpha (read on each draw, times the parent's alpha) sets how dark the room looks.
 */
package com.brirotra.alarm;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Darkens the room: fills its bounds with black at BunnyScreen.dimAlpha.
 */
class Overlay extends Actor {

    private TextureRegion region;

    Overlay() {
        TextureAtlas atlas = BunnyScreen.assets.get("data/window/window.atlas");
        region = atlas.findRegion("dim");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(0, 0, 0, BunnyScreen.dimAlpha * parentAlpha);
        batch.draw(region, getX(), getY(), getWidth(), getHeight());
        // Puts the tint back so actors drawn later are not blackened.
        batch.setColor(Color.WHITE);
    }
}
