package com.brirotra.alarm;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The pillow the sleepy bunny lies against, drawn centred on its position at the layout scale.
 */
class Ground extends Actor {

    private TextureRegion region;

    Ground() {
        TextureAtlas atlas = BunnyScreen.assets.get("data/lazybunny/lazybunny.atlas");
        region = atlas.findRegion("ground");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float w = region.getRegionWidth() * BunnyScreen.scale;
        float h = region.getRegionHeight() * BunnyScreen.scale;
        // Drawn centred on the actor's position at the region's own size times the layout scale.
        // The actor's width and height are ignored. At scale 0.75 a region 200 wide is drawn 150
        // wide, from x − 75.
        batch.draw(region, getX() - w / 2, getY() - h / 2, w, h);
    }
}
