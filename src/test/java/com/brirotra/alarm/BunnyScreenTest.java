/*
 * Tests drive the screen only through the input processor it registers and by rendering frames.
 * They then check BunnyScreen's static fields, the listener mock, the recorded GL calls and,
 * through reflection, the BunnyActor's skeleton bones and animation tracks. tearDown disposes any
 * screen left in the field, so tests that dispose their own set it to null.
 */
package com.brirotra.alarm;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.nio.file.Files;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.MockedConstruction;

/**
 * Runs BunnyScreen as the desktop launcher does (create, resize, render, with input through the
 * processor it registers) on libGDX's headless files, a mocked GL and a 540x960 window, so the
 * layout scale is 0.75 and the skeleton's 0.45.
 */
class BunnyScreenTest {

    // Screen points of the parts, from the skeleton's touch areas at this size
    static final int RIGHT_PAW_X = 181, LEFT_PAW_X = 355, PAW_Y = 739;
    static final int EAR_X = 153, EAR_Y = 609;    // the right ear's bone
    static final int EYE_X = 208, EYE_Y = 442;    // the right eyelid's bone

    ScreenCallback listener = mock(ScreenCallback.class);
    Preferences prefs;
    GL20 gl;
    BunnyScreen screen;
    /**
     * The processor the screen registers; a non-null value tells open() that the scene exists, and
     * the casts to Stage rely on it being the stage.
     */
    InputProcessor input;
    /**
     * Returned by the mocked Gdx.input.getX and getY, so code polling the pointer sees the point
     * of the last event.
     */
    int pointerX, pointerY;

    @BeforeEach
    void setUp() throws Exception {
        GdxNativesLoader.load();
        Gdx.files = new HeadlessFiles();
        // A fresh temp directory per test, so each one starts with empty preferences and the
        // Settings defaults.
        File dir = Files.createTempDirectory("prefs").toFile();
        prefs = new HeadlessPreferences(new FileHandle(new File(dir, "alarm")));
        Gdx.app = mock(Application.class);
        // Settings looks preferences up by this name on every call, so a put made later in a test
        // shows on the next read.
        when(Gdx.app.getPreferences("alarm")).thenReturn(prefs);
        Gdx.graphics = mock(Graphics.class);
        when(Gdx.graphics.getWidth()).thenReturn(540);
        when(Gdx.graphics.getHeight()).thenReturn(960);
        // A fixed frame time of 1/60 s, so in the tests 60 frames stand for one second.
        when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 60f);
        Gdx.input = mock(Input.class);
        when(Gdx.input.getX()).thenAnswer(i -> pointerX);
        when(Gdx.input.getY()).thenAnswer(i -> pointerY);
        doAnswer(i -> input = i.getArgument(0)).when(Gdx.input).setInputProcessor(any());
        // Shaders compile and link, so SpriteBatch and ShapeRenderer can be built, and textures
        // get a handle, so they release it on dispose
        gl = mock(GL20.class, i -> {
            String name = i.getMethod().getName();
            if (name.equals("glCreateShader") || name.equals("glCreateProgram") || name.equals("glGenTexture")) return 1;
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int query = i.getArgument(1);
                if (query == GL20.GL_COMPILE_STATUS || query == GL20.GL_LINK_STATUS) ((IntBuffer) i.getArgument(2)).put(0, 1);
            }
            // Every other GL call returns Mockito's default and draws nothing, yet is still
            // recorded for verify and calls().
            return RETURNS_DEFAULTS.answer(i);
        });
        Gdx.gl = Gdx.gl20 = gl;
    }

    @AfterEach
    void tearDown() {
        if (screen != null) screen.dispose();
    }

    /** Creates the screen and renders until it has loaded, built its scene and drawn the bunny. */
    void open() {
        screen = new BunnyScreen(listener);
        screen.create();
        screen.resize(540, 960);
        // Bounded wait: if the scene never appears, the loop stops after ten seconds and the
        // assertion below fails instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (input == null && System.currentTimeMillis() < end) screen.render();
        assertNotNull(input, "the scene was not built");
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) screen.render();
    }

    void touch(int x, int y) {
        pointerX = x;
        pointerY = y;
        input.touchDown(x, y, 0, 0);
    }

    void drag(int x, int y) {
        pointerX = x;
        pointerY = y;
        input.touchDragged(x, y, 0);
    }

    void release() {
        input.touchUp(pointerX, pointerY, 0, 0);
    }

    void tap(int x, int y) {
        touch(x, y);
        release();
    }

    long calls(String method) {
        return mockingDetails(gl).getInvocations().stream().filter(i -> i.getMethod().getName().equals(method)).count();
    }

    BunnyActor bunny() {
        for (Actor actor : ((Stage) input).getActors()) if (actor instanceof BunnyActor) return (BunnyActor) actor;
        throw new AssertionError("no bunny on the stage");
    }

    <T> T field(String name) throws Exception {
        // Reads BunnyActor's private fields by reflection; the cast to T is unchecked, so a wrong
        // type fails at the caller.
        Field f = BunnyActor.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(bunny());
    }

    Bone bone(String name) throws Exception {
        return this.<Skeleton>field("skeleton").findBone(name);
    }

    AnimationState.TrackEntry current(int track) throws Exception {
        return this.<AnimationState>field("animationState").getCurrent(track);
    }

    String animation(int track) throws Exception {
        // String.valueOf turns an empty track into "null"; otherwise it gives the entry's text,
        // which the tests compare with animation names.
        return String.valueOf(current(track));
    }

    @Test
    void openingTheScreenLoadsTheSceneAndDrawsTheClock() {
        // While this block runs, each BitmapFont built is a mock whose constructor does nothing,
        // so the first font's draw calls can be checked for an HH:MM text at a fixed point.
        try (MockedConstruction<BitmapFont> fonts = mockConstruction(BitmapFont.class)) {
            open();
            frames(3);
            verify(listener, times(1)).onReady(1);
            assertEquals(6, ((Stage) input).getActors().size);
            verify(fonts.constructed().get(0), atLeastOnce()).draw(any(Batch.class),
                    argThat((CharSequence text) -> text.toString().matches("\\d\\d:\\d\\d")), eq(139.5f), eq(873.75f));
        }
    }

    @Test
    void layoutScaleFollowsHeightWhenWiderThanNineBySixteenAndWidthWhenNarrower() {
        screen = new BunnyScreen(listener);
        screen.resize(1080, 1920);
        // The scale works out to the height over 1280 here (1920) and for 1080x1600 (1.25), and to
        // the width over 720 for the narrower 720x1600 (1).
        assertEquals(1.5f, BunnyScreen.scale, 1e-5);
        screen.resize(1080, 1600);
        assertEquals(1.25f, BunnyScreen.scale, 1e-5);
        screen.resize(720, 1600);
        assertEquals(1f, BunnyScreen.scale, 1e-5);
        assertEquals(-19.5f, BunnyScreen.barFill, 1e-5);
        screen = null;
    }

    @Test
    void settingsDefaultToEasyAndTheDifficultySetsTheBarStep() {
        String[] difficulties = {null, "easy", "medium", "hard"};
        // 44.2 is exactly 442/10; 14.73 and 6.31 sit near 442/30 and 442/70, and the 1e-5
        // tolerance requires those exact values.
        float[] steps = {44.2f, 44.2f, 14.73f, 6.31f};
        for (int i = 0; i < difficulties.length; i++) {
            // Preferences are not cleared between rounds, so the first round sees the default and
            // the last leaves "hard" stored, checked after the loop.
            if (difficulties[i] != null) prefs.putString("difficulty", difficulties[i]);
            screen = new BunnyScreen(listener);
            screen.create();
            assertEquals(steps[i], BunnyScreen.difficultySpeed, 1e-5);
            assertFalse(BunnyScreen.debugDraw);
            assertFalse(BunnyScreen.practiceMode);
            screen.dispose();
        }
        assertEquals("hard", BunnyScreen.difficulty);
        screen = null;
    }

    @Test
    void earDragStretchesWithinLimitsFollowsTheFingerAndSpringsBack() throws Exception {
        open();
        Bone ear = bone("ear_right");
        touch(60, 650);
        drag(EAR_X - 150, EAR_Y);          // stretch 150 / (351 / 2)
        // 0.8547 is 150 / 175.5, the drag distance over half of 351; dragging straight left turns
        // the ear to 180 degrees.
        assertEquals(0.8547f, ear.getScaleX(), 1e-3);
        assertEquals(180f, ear.getRotation(), 1e-3);
        drag(EAR_X, EAR_Y - 400);          // stretch 2.28: too far, the scale stays
        assertEquals(0.8547f, ear.getScaleX(), 1e-3);
        // Straight up from the bone gives 90 degrees even though the stretch is refused.
        assertEquals(90f, ear.getRotation(), 1e-3);
        release();
        // Two seconds after release the ear is back at scale 1 and its resting angle of -150.
        frames(120);
        assertEquals(1f, ear.getScaleX(), 1e-2);
        assertEquals(-150f, ear.getRotation(), 1);

        // A tap without a drag plays the hand animation on every third call
        tap(60, 650);
        tap(60, 650);
        assertNull(current(1));
        tap(60, 650);
        assertEquals("hand_right_ear_anim", animation(1));
    }

    @Test
    void eyelidDragShutsTheEyeThatEasesOpenAfterRelease() throws Exception {
        open();
        Bone eyelid = bone("parpado_der");
        touch(EYE_X, 500);
        drag(EYE_X, EYE_Y - 10);           // above the eyelid: shut
        assertEquals(0f, eyelid.getScaleX());
        drag(EYE_X, 500);
        // Dragged back down, the eyelid opens partway: 57.5 / 129.375 ≈ 0.444.
        assertEquals(57.5f / (517.5f / 4), eyelid.getScaleX(), 1e-3);
        release();
        frames(5);
        assertTrue(eyelid.getScaleX() < 1);
        frames(60);
        assertEquals(1f, eyelid.getScaleX());

        for (int i = 0; i < 3; i++) tap(EYE_X, 500);
        assertEquals("hand_right_eye_anim", animation(1));
    }

    @Test
    void pawTapPlaysItsAnimationAndIgnoresARepeatBeforeTheMidpoint() throws Exception {
        open();
        tap(RIGHT_PAW_X, PAW_Y);
        assertEquals("right_paw", animation(0));
        AnimationState.TrackEntry first = current(0);
        // After 20 frames a second tap keeps the same track entry, so it is ignored; 20 frames
        // later a tap restarts right_paw with a new entry.
        frames(20);
        tap(RIGHT_PAW_X, PAW_Y);
        assertSame(first, current(0));
        frames(20);
        tap(RIGHT_PAW_X, PAW_Y);
        assertNotSame(first, current(0));
        assertEquals("right_paw", animation(0));
    }

    @Test
    void earsTakeNoTouchDuringAPawAnimation() throws Exception {
        open();
        tap(RIGHT_PAW_X, PAW_Y);
        touch(60, 650);
        drag(EAR_X - 150, EAR_Y);
        release();
        // Still the resting angle: the drag during the paw animation left the ear untouched.
        assertEquals(-150f, bone("ear_right").getRotation(), 1e-3);
    }

    @Test
    void fourTouchesOfOnePartHideTheHeadAndIgnoredTouchesDoNothing() throws Exception {
        open();
        for (int i = 0; i < 3; i++) {
            tap(RIGHT_PAW_X, PAW_Y);
            // 40 frames between taps let each paw animation run far enough to take the next tap.
            frames(40);
        }
        assertEquals("right_paw", animation(0));
        tap(RIGHT_PAW_X, PAW_Y);
        // The fourth touch of the same paw switches track 0 to hide_head, and a tap on the other
        // paw does not replace it.
        assertEquals("hide_head", animation(0));
        tap(LEFT_PAW_X, PAW_Y);
        assertEquals("hide_head", animation(0));

        frames(90);
        assertEquals("idle", animation(0));
        input.touchDown(LEFT_PAW_X, PAW_Y, 1, 0);     // a second finger
        assertEquals("idle", animation(0));
        // No frame is rendered before the tap, so Header.act cannot set this back to true and the
        // tap arrives while touches are off.
        BunnyScreen.canInteract = false;
        tap(LEFT_PAW_X, PAW_Y);
        assertEquals("idle", animation(0));
    }

    @Test
    void eachInteractionFillsTheBarByTheStepAndAFullBarWakesTheBunnyOnce() throws Exception {
        open();
        float start = BunnyScreen.barFill;
        for (int i = 1; i <= 11; i++) {
            assertFalse(BunnyScreen.wakeUp);
            assertTrue(BunnyScreen.canInteract);
            tap(i % 2 == 0 ? LEFT_PAW_X : RIGHT_PAW_X, PAW_Y);
            frames(60);
            // Each tap on easy adds 44.2, checked after the first; eleven taps add 486.2, more
            // than the 442 of a full bar.
            if (i == 1) assertEquals(start + 44.2f, BunnyScreen.barFill, 0.2f);
        }
        assertTrue(BunnyScreen.wakeUp);
        assertFalse(BunnyScreen.canInteract);
        verify(listener).setProgress(1f);
        assertEquals("wake_up_anim", animation(0));
        verify(listener, never()).onDismiss(anyInt());
        // Dismissal comes only after 2.5 more seconds of the wake-up animation, and exactly once.
        frames(150);
        verify(listener, times(1)).onDismiss(1);
        // The host then disposes the screen, which releases every texture, shader and buffer
        screen.dispose();
        screen = null;
        // Each texture, shader program and buffer the mocked GL handed out must be deleted as
        // often.
        assertEquals(calls("glGenTexture"), calls("glDeleteTexture"));
        assertEquals(calls("glCreateProgram"), calls("glDeleteProgram"));
        assertEquals(calls("glGenBuffer"), calls("glDeleteBuffer"));
    }

    @Test
    void debugDrawShowsTheOutlinesOnlyWhenSet() {
        open();
        // With the preference at its default false, no line draws happen.
        verify(gl, never()).glDrawArrays(eq(GL20.GL_LINES), anyInt(), anyInt());
        screen.dispose();
        input = null;
        prefs.putBoolean("debugDraw", true);
        open();
        verify(gl, atLeastOnce()).glDrawArrays(eq(GL20.GL_LINES), anyInt(), anyInt());
    }
}
