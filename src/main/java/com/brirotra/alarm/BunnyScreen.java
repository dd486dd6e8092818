/*
 * Hosts the bunny scene and shares state with BunnyActor through static fields such as
 * touchedPart, barFill, difficultySpeed, dimAlpha and the asset manager. d() resets those statics,
 * reads Settings, chooses the bar speed and queues the atlases. Each e() call clears the screen
 * and polls the asset manager; the first time loading completes, it calls onReady, creates the
 * actors and builds the stage. After that every e() acts and draws the stage and then the current
 * time. c(w, h) sets the layout scale and the starting bar fill, and dispose frees what d() and
 * the scene created.
 */
package com.brirotra.alarm;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.Calendar;

import p0.d_2;
import p0.h_2;
import p0.l_2;

public class BunnyScreen implements d_2, l_2 {
    /**
     * Static so that BunnyActor can read its atlas from it; d() replaces it with a new manager.
     */
    public static AssetManager assets = new AssetManager();
    public static float barFill, scale = 1.0f, elapsed = 0.0f;

    public static boolean bunnyHeight, debugDraw, wakeUp, canInteract;
    public static String touchedPart = "none";

	public static ScreenCallback listener;
    static float difficultySpeed;
    public static float dimAlpha;
    public static String difficulty;
    public static boolean practiceMode;
    private Stage stage;
    private int screenWidth, screenHeight;
    private float aspectRatio;
    private BunnyActor bunny;
    private String theme;
    private Ground ground;
    private SpriteBatch batch;
    private Overlay overlay;
    private Header header;
    private BitmapFont clockFont;
    private Texture backgroundTexture, floorTexture;
    private boolean initialized;


    private void buildScene() {
        switch (theme) {
            case "bunny":

            backgroundTexture = new Texture(h_2.e.b("data/background/background.png"));
            backgroundTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

            TextureRegion reg = new TextureRegion(backgroundTexture);
            // With Repeat wrap the region can be three texture widths wide and half the screen
            // tall, and the image stretches it to the full screen size.
            reg.setRegion(0, 0,  backgroundTexture.getWidth() * 3, screenHeight / 2);

            TextureRegionDrawable backgroundDrawable = new TextureRegionDrawable(reg);
            Image backgroundImage = new Image();
            backgroundImage.setDrawable(backgroundDrawable);
            backgroundImage.setSize(screenWidth, screenHeight);

			floorTexture = new Texture(h_2.e.b("data/floor/floor.png"), true);
			floorTexture.setFilter(Texture.TextureFilter.MipMap, Texture.TextureFilter.Linear);
			Image floor = new Image();
			floor.setDrawable(new TextureRegionDrawable(new TextureRegion(floorTexture)));
			// The floor height follows the scale; for example, a 100 pixel texture at scale 1.5
			// gets 210.
			floor.setSize(screenWidth, floorTexture.getHeight() * scale * 1.4f);


            ground.setPosition(screenWidth/2, screenHeight/2 + 50 * scale);
            header.setPosition(screenWidth/2, screenHeight);
            overlay.setWidth(screenWidth);
            overlay.setHeight(screenHeight);
            overlay.setTouchable(Touchable.disabled);



            // Actors are drawn in the order they are added, so the room is at the back, the
            // overlay dims what lies under it, and the header is on top.
            stage.addActor(backgroundImage);
            stage.addActor(floor);
            stage.addActor(overlay);
            stage.addActor(ground);
            stage.addActor(bunny);
            stage.addActor(header);
            break;

        }

		// The stage goes to h_2.d.g only after its actors are added, and the clock font is made
		// last.
		h_2.d.g(stage);
		loadFont();

    }


    private void initActors() {

        if(practiceMode) {
        	switch(theme) {
        		case "bunny":


                break;
            }
		}

        switch (theme) {
            // Only the bunny theme creates actors. initialized is set before buildScene, and
            // dispose uses it to decide whether the font, the bunny and the textures exist.
            case "bunny": bunny = new BunnyActor(); ground = new Ground(); overlay = new Overlay(); header = new Header(); break;

       }
		initialized = true;
		buildScene();
    }


	private void loadFont() {

		FreeTypeFontGenerator gen = new FreeTypeFontGenerator(h_2.e.b("data/fonts/Roboto-Black.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter p = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// Only digits, the colon and A, M and P are generated, which covers the HH:mm clock text.
		// Size 45 at scale 1.5 becomes 67 after the int cast.
		p.characters = "1234567890:AMP";
		p.size = (int) (45 * scale);
		p.shadowColor = Color.valueOf("2b66ad");
		p.shadowOffsetX = 3;
		p.shadowOffsetY = 3;
		clockFont = gen.generateFont(p);
		gen.dispose();

	}


    @Override
    public void c(int w, int h) {

        float screenWidth = w;
        float screenHeight = h;
        // Example: 1080x1920 matches the 0.5625 ratio and gives 1.5. A wider 1200x1600 scales by
        // height to 1.25, and a taller 1080x2400 scales by width to 1.5.
        aspectRatio = screenWidth/screenHeight;

        scale = 1f;

        // Scale against a 720x1280 portrait layout
        if(aspectRatio > 0.5625f) {
            scale = screenHeight / 1280f;
        } else if(aspectRatio < 0.5625f) {
            scale = screenWidth / 720f;
        } else {
            scale = screenWidth / 720f;
        }

        // The bar starts below zero in proportion to the scale, at -29.25 for scale 1.5.
        barFill = -19.5f * scale;


    }



	@Override
	public void a() {

	}

	@Override
	public void b() {

	}

    @Override
    public void d() {

        // Statics survive between instances, so each d() resets the gates and touch state before
        // Settings are read.
        canInteract = false;
		wakeUp = false;
		bunnyHeight = false;


        touchedPart = "none";
        dimAlpha = 0.8f;

        batch = new SpriteBatch();


        theme = Settings.getTheme();
        difficulty = Settings.getDifficulty();
        practiceMode = Settings.isPracticeMode();
        debugDraw = Settings.isDebugDraw();


        // Any other difficulty string leaves difficultySpeed at its previous static value. A lower
        // speed gives BunnyActor a smaller bar gain per counted touch.
        if (difficulty.equals("easy"))
            difficultySpeed = 44.2f;
        else if (difficulty.equals("medium"))
            difficultySpeed = 14.73f;
        else if (difficulty.equals("hard"))
            difficultySpeed = 6.31f;




        screenWidth = h_2.b.getWidth();
        screenHeight = h_2.b.getHeight();

        stage = new Stage();

		// BunnyActor's constructor reads its atlas from this manager, so actors may only be
		// created once update() reports that loading is done.
		assets = new AssetManager();

        switch (theme) {
            case "bunny":
                assets.load("data/lazybunny/lazybunny.atlas", TextureAtlas.class);
                assets.load("data/window/window.atlas", TextureAtlas.class);
                assets.load("data/bar/bar.atlas", TextureAtlas.class);

                break;

		}

        if(practiceMode) {
        	switch(theme) {
                case "bunny":

                break;
            }

		}


    }



	@Override
	public void e() {
		switch (theme) {
			case "bunny": h_2.g.d(0, 0, 0, 1); break;

		}
		h_2.g.b0(GL20.GL_COLOR_BUFFER_BIT);

		// Scene is built once all assets have finished loading
		if(assets.update()) {
			// onReady is sent and the scene is built once, on the first call where update()
			// returns true; until then only the clear runs.
			if(!initialized) {
				listener.onReady(1);
				initActors();
			}

			stage.act();
			stage.draw();

			int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			int minute = Calendar.getInstance().get(Calendar.MINUTE);
			String clockTxt =
					String.format("%02d:%02d", hour, minute);


			batch.begin();
			// The clock is drawn with its own batch after the stage, so it appears over every
			// actor.
			clockFont.draw(batch, clockTxt, screenWidth / 2f - 174f * scale, screenHeight - 115 * scale);
			batch.end();


		}
    }

    public BunnyScreen(ScreenCallback listener) {
        // Stored statically so that BunnyActor can call onDismiss on it.
        BunnyScreen.listener = listener;
    }

    @Override
    public void dispose() {

        assets.dispose();
        batch.dispose();
        stage.dispose();
        // The font, the bunny and the textures exist only once the scene has been built
        if(initialized) {
            clockFont.dispose();
            switch (theme) {
                case "bunny": bunny.dispose(); backgroundTexture.dispose(); floorTexture.dispose(); break;
            }
        }

		// elapsed is static, so it is reset here for any later instance.
		elapsed = 0f;

    }

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Only touchDown reports true; every other input method here returns false.
        return true;
    }

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
