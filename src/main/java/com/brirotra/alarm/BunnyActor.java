/*
 * An Actor that draws a skeleton built from the lazybunny atlas and turns touches on its ears,
 * eyes and paws into drags, springs and animation changes. The listener built in the constructor
 * maps each touch to a part name in the shared BunnyScreen.touchedPart. Drags stretch an ear or
 * move an eyelid, and release flags hand the motion to act, which eases eyelids back and springs
 * ears toward rest on each call. draw builds the skeleton, the animation state and the part
 * references on its first call, so those fields stay null until then. Counted touches feed a
 * streak that starts hide_head, and a snapshot that act uses to raise BunnyScreen.barFill.
 */
package com.brirotra.alarm;

import N0.c_2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Array;

import p0.h_2;

class BunnyActor extends Actor {

    private N0.m_2 skeleton;
    private N0.b_2 animationState;
    private N0.p_2 skeletonRenderer = new N0.p_2();
    private TextureAtlas atlas;
    /**
     * Spring state for each ear: scale and rotation with their velocities, the rotation at
     * release, and the rest rotation read once in draw. act advances these while the matching
     * Springing flag is set.
     */
    private float rightEarScale, rightEarRotation, rightEarStretch,
            rightEarReleaseRotation, rightEarScaleVelocity, rightEarRest,
			rightEarRotationVelocity, leftEarRotationVelocity,
			leftEarScaleVelocity, skeletonWidth, skeletonHeight,
			rightEyeBlend, leftEyeBlend, leftEarStretch, leftEarScale, yOffset;
	private boolean initialized, leftEarSpringing, rightEarSpringing,
			leftEarDragged, rightEarDragged, leftEyeDragged, rightEyeDragged;
	private float scale;
    /**
     * touchStreak counts repeat touches of one part, and idleFrames paces playAnimationIfIdle.
     */
    private int touchStreak = 1, idleFrames;
    private String lastTouched;
    private float leftEarRotation, leftEarReleaseRotation, leftEarRest;
    private N0.e_2 rightEar, leftEar, rightEyelid, leftEyelid;
    private E0.o_2 shapeRenderer, debugRenderer;
    private boolean rightEarFlip, leftEarFlip, rightEarSettled, leftEarSettled,
			dismissSent, wakeSent, rightEyeOpening, leftEyeOpening, hasSnapshot;
    /**
     * The barFill value captured at the last counted touch; act eases barFill toward this plus
     * difficultySpeed.
     */
    private float barFillSnapshot;

    // Rebuilds the draw order with slot b placed right after slot a
    private void resetSlotPair(String a, String b) {
        Array newOrder = new Array();
        int count = skeleton.f().l().size;
        // Walks the entries of skeleton.f().l() in order and copies each by name except b,
        // inserting b's entry right after a's; if a is absent, b is left out of the new array.
        for(int i = 0; i < count; i++) {
            String slotName = skeleton.f().l().get(i).c();
            if(!b.equals(slotName)) {
                newOrder.add(skeleton.b(slotName));
            }
            if(slotName.equals(a)) {
                newOrder.add(skeleton.b(b));
            }
        }
        skeleton.g(newOrder);
    }

    /**
     * A new part resets the streak to 0 and the same part adds one, and the bar fill is
     * snapshotted each time. While lastTouched is still null the first call also resets to 0,
     * since equals(null) is false.
     */
    private void trackTouchStreak() {
        snapshotBarFill();
        if(!BunnyScreen.touchedPart.equals(lastTouched)) touchStreak = 0; else touchStreak++;
        lastTouched = BunnyScreen.touchedPart;
    }

    /**
     * Returns without counting while k(1) is non-null and its c() is false. Otherwise the calls at
     * idleFrames 0 and 1 only count, the third plays anim and leaves idleFrames at 1, so later
     * plays come on every second call.
     */
    private void playAnimationIfIdle(String anim) {
        if(animationState.k(1) != null && !animationState.k(1).c()) return;
        if(idleFrames >= 2) {
            animationState.n(1, anim, false);
            idleFrames = 0;
        }
        idleFrames++;
    }

	/**
	 * BunnyScreen.dispose calls this only after the scene was built.
	 */
	void dispose() {
		shapeRenderer.dispose();
		debugRenderer.dispose();
	}

	public void snapshotBarFill() {
		barFillSnapshot = BunnyScreen.barFill;
		hasSnapshot = true;

	}

	/**
	 * The get call here expects the atlas to be fully loaded in BunnyScreen.assets.
	 */
	BunnyActor () {
        skeletonRenderer.b(true);
        shapeRenderer = new E0.o_2();
        debugRenderer = new E0.o_2();
		atlas = BunnyScreen.assets.get("data/lazybunny/lazybunny.atlas");
		addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                // Only the first pointer is handled; other pointers are consumed with no effect.
                if(pointer != 0) return true;
                // The part is set to box before the gates below, so the drag and release of a
                // blocked touch match no part.
                BunnyScreen.touchedPart = "box";
                if(!BunnyScreen.canInteract) return true;
                // Compares the text of k(0); String.valueOf turns a null k(0) into "null" instead
                // of throwing.
                if(String.valueOf(animationState.k(0)).equals("hide_head")) return true;
                // Hit boxes are fractions of the scaled skeleton size
                float w = skeletonWidth * scale;
                float h = skeletonHeight * scale;
                // Ear touches are ignored while a paw entry is current. The boxes are tested in
                // sequence, so where two share an edge the later test sets touchedPart. Example
                // with w 400 and h 600: the right ear box spans x 0 to about 87 and y 150 to 375.
                boolean pawAnim = String.valueOf(animationState.k(0)).equals("right_paw") || String.valueOf(animationState.k(0)).equals("left_paw");
                if(!pawAnim && x >= 0 && x <= w / 4.6f && y >= h / 4.0f && y <= h / 1.6f) {
                    BunnyScreen.touchedPart = "rightear";
                    rightEarSpringing = false;
                }
                if(!pawAnim && x >= w / 1.33f && x <= w && y >= h / 4.0f && y <= h / 1.6f) {
                    BunnyScreen.touchedPart = "leftear";
                    leftEarSpringing = false;
                }
                if(x >= w / 3.8f && x <= w / 2.05f && y >= h / 1.65f && y <= h / 1.1f) {
                    BunnyScreen.touchedPart = "righteye";
                    rightEyeOpening = false;
                }
                if(x >= w / 1.97f && x <= w / 1.33f && y >= h / 1.65f && y <= h / 1.1f) {
                    BunnyScreen.touchedPart = "lefteye";
                    leftEyeOpening = false;
                }
                if(x >= w / 4.0f && x <= w / 2.55f && y >= h / 4.55f && y <= h / 1.88f) {
                    // A paw retriggers unless the same paw is current and its b() is at most half
                    // its a(). On a hit it queues idle after the paw and counts toward the streak.
                    if(!(String.valueOf(animationState.k(0)).equals("right_paw") && animationState.k(0).b() <= animationState.k(0).a() / 2.0f)) {
                        BunnyScreen.touchedPart = "rightpaw";
                        animationState.n(0, "right_paw", false);
                        animationState.b(0, "idle", true, 0);
                        trackTouchStreak();
                    }
                }
                if(x >= w / 1.7f && x <= w / 1.33f && y >= h / 4.55f && y <= h / 1.88f) {
                    if(!(String.valueOf(animationState.k(0)).equals("left_paw") && animationState.k(0).b() <= animationState.k(0).a() / 2.0f)) {
                        BunnyScreen.touchedPart = "leftpaw";
                        animationState.n(0, "left_paw", false);
                        animationState.b(0, "idle", true, 0);
                        trackTouchStreak();
                    }
                }
                // Touching the same part repeatedly makes the bunny hide its head
                if(!BunnyScreen.touchedPart.equals("box")) {
                    // trackTouchStreak has already run for paws, so this reset matters for ears
                    // and eyes, whose streak is counted on release. Example: four touches in a row
                    // on one paw, after another part, give streaks 0, 1, 2 and 3, and the fourth
                    // starts hide_head.
                    if(!BunnyScreen.touchedPart.equals(lastTouched)) touchStreak = 0;
                    if(touchStreak >= 3) {
                        // Both ear slots are moved right after eye2 before hide_head starts.
                        // touchedPart becomes empty, so this gesture's drag and release match no
                        // part.
                        resetSlotPair("eye2", "ear_right");
                        resetSlotPair("eye2", "ear_left");
                        animationState.n(0, "hide_head", false);
                        animationState.b(0, "idle", true, 0);
                        touchStreak = 0;
                        BunnyScreen.touchedPart = "";
                    }
                }
                return true;
			}

			@Override
			public void touchDragged (InputEvent event, float x, float y, int pointer) {
                if(BunnyScreen.touchedPart.equals("righteye")) {
                    rightEyeDragged = true;
                    // Dragging one eye also sets the other eye's opening flag, so act resumes
                    // easing that eye if its dragged flag is still set.
                    leftEyeOpening = true;
                    // The blend is the vertical gap between h_2.d.s() and eyeY divided by a
                    // quarter of rightEyelid.i(). It is capped at 1, and forced to 0 when
                    // h_2.d.s() is not above eyeY. Example: i() of 200 makes the divisor 50, so a
                    // gap of 25 gives 0.5.
                    float eyeY = h_2.b.getHeight() - rightEyelid.i() - yOffset;
                    double eyeDistance = Math.sqrt((h_2.d.s() - eyeY) * (h_2.d.s() - eyeY));
                    float eyeBlend = (float) (eyeDistance / (rightEyelid.i() / 4));
                    if(eyeBlend <= 1 && h_2.d.s() > eyeY) {
                        rightEyeBlend = eyeBlend;
                    } else {
                        if(h_2.d.s() > eyeY) rightEyeBlend = 1;
                        else rightEyeBlend = 0;
                    }
                    rightEyelid.m(rightEyeBlend);
                }
                if(BunnyScreen.touchedPart.equals("lefteye")) {
					leftEyeDragged = true;
					rightEyeOpening = true;
					float eyeY = h_2.b.getHeight() - leftEyelid.i() - yOffset;
					double eyeDistance = Math.sqrt((h_2.d.s() - eyeY) * (h_2.d.s() - eyeY));
					float eyeBlend = (float) (eyeDistance / (leftEyelid.i() / 4));
					if(eyeBlend <= 1 && h_2.d.s() > eyeY) {
						leftEyeBlend = eyeBlend;
					} else {
						if(h_2.d.s() > eyeY) leftEyeBlend = 1;
						else leftEyeBlend = 0;
					}
					leftEyelid.m(leftEyeBlend);
				}
                if(BunnyScreen.touchedPart.equals("rightear")) {
                    rightEarDragged = true;
                    // Moves the right ear slot right after respaldo_patas on every drag event.
                    resetSlotPair("respaldo_patas", "ear_right");
                    // The angle is atan2 of the offset from the ear point to (h_2.d.q(),
                    // h_2.d.s()), in degrees, and is always applied. The stretch is the distance
                    // over half of i() plus yOffset and is applied only from 0.6 to 2. Example:
                    // with i() plus yOffset at 400, a distance of 300 gives 1.5 and is applied,
                    // while 450 gives 2.25 and is not, though touchUp still copies the 2.25 into
                    // the spring.
                    float earX = h_2.b.getWidth() / 2 - Math.abs(rightEar.j());
                    float earY = h_2.b.getHeight() - rightEar.i() - yOffset;
                    double angle = (Math.atan2(earY - h_2.d.s(), h_2.d.q() - earX) * 180.0D) / Math.PI;
                    double distance = Math.sqrt((earX - h_2.d.q()) * (earX - h_2.d.q()) + (earY - h_2.d.s()) * (earY - h_2.d.s()));
                    rightEarStretch = (float) (distance / ((rightEar.i() + yOffset) / 2));
                    if(rightEarStretch >= 0.6f && rightEarStretch <= 2) {
                        rightEar.m(rightEarStretch);
                    }
                    rightEar.l((float)angle);
                }
                if(BunnyScreen.touchedPart.equals("leftear")) {
                    leftEarDragged = true;
                    resetSlotPair("respaldo_patas", "ear_left");
                    // Mirror of the right ear, with abs(j()) added to the centre instead of
                    // subtracted.
                    float earX = h_2.b.getWidth() / 2 + Math.abs(leftEar.j());
                    float earY = h_2.b.getHeight() - leftEar.i() - yOffset;
                    double angle = (Math.atan2(earY - h_2.d.s(), h_2.d.q() - earX) * 180.0D) / Math.PI;
                    double distance = Math.sqrt((earX - h_2.d.q()) * (earX - h_2.d.q()) + (earY - h_2.d.s()) * (earY - h_2.d.s()));
                    leftEarStretch = (float) (distance / ((leftEar.i() + yOffset) / 2));
                    if(leftEarStretch >= 0.6f && leftEarStretch <= 2) {
                        leftEar.m(leftEarStretch);
                    }
                    leftEar.l((float)angle);
                }
			}

			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                // A dragged ear hands its last stretch and its f() angle to the spring in act,
                // with zero velocities and a fresh flip. An undragged tap instead asks for the
                // hand animation through playAnimationIfIdle.
                if(BunnyScreen.touchedPart.equals("rightear")) {
                    if(rightEarDragged) {
                        rightEarScale = rightEarStretch;
                        rightEarRotation = rightEar.f();
                        rightEarReleaseRotation = rightEarRotation;
                        rightEarScaleVelocity = 0;
                        rightEarRotationVelocity = 0;
                        rightEarSpringing = true;
                        rightEarFlip = true;
                        rightEarSettled = false;
                        rightEarDragged = false;
                        trackTouchStreak();
                    } else {
                        playAnimationIfIdle("hand_right_ear_anim");
                    }
                }
				if(BunnyScreen.touchedPart.equals("leftear")) {
					if(leftEarDragged) {
						leftEarScale = leftEarStretch;
						leftEarRotation = leftEar.f();
						leftEarReleaseRotation = leftEarRotation;
						leftEarScaleVelocity = 0;
						leftEarRotationVelocity = 0;
						leftEarSpringing = true;
						leftEarFlip = true;
						leftEarSettled = false;
						leftEarDragged = false;
						trackTouchStreak();
					} else {
                        playAnimationIfIdle("hand_left_ear_anim");
					}

				}
                // Eyes always start reopening on release; only a dragged eye counts toward the
                // streak.
                if(BunnyScreen.touchedPart.equals("righteye")) {
                    rightEyeOpening = true;
                    if(!rightEyeDragged) {
                        playAnimationIfIdle("hand_right_eye_anim");
                    } else {
                        trackTouchStreak();
                    }
                }
				if(BunnyScreen.touchedPart.equals("lefteye")) {
					leftEyeOpening = true;
					if(!leftEyeDragged) {
						playAnimationIfIdle("hand_left_eye_anim");
					} else {
						trackTouchStreak();
					}

				}


                // Clearing the part ends the gesture, so the settle checks in act no longer treat
                // either ear as held.
                BunnyScreen.touchedPart = "none";
			}
		});
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Once any touch has been counted, each call closes a tenth of the gap between barFill and
		// the snapshot plus difficultySpeed. Example: snapshot 0, speed 44.2 and barFill 0 give
		// 4.42, then about 8.40.
		if(hasSnapshot) BunnyScreen.barFill += (BunnyScreen.difficultySpeed + barFillSnapshot - BunnyScreen.barFill) / 10;

        // Released eyelids ease back open
        if(rightEyeOpening && rightEyeDragged) {
            // Closes a twentieth of the gap to 1 per call. Starting from 0 it passes 0.95 on the
            // 59th call and is then set to exactly 1.
            rightEyeBlend += (1 - rightEyeBlend) / 20;
            rightEyelid.m(rightEyeBlend);
            if(rightEyeBlend >= 0.95f) {
                rightEyelid.m(1);
                rightEyeOpening = false;
                rightEyeDragged = false;
            }
        }
		if(leftEyeOpening && leftEyeDragged) {
			leftEyeBlend += (1 - leftEyeBlend) / 20;
			leftEyelid.m(leftEyeBlend);
			if(leftEyeBlend >= 0.95f) {
				leftEyelid.m(1);
				leftEyeOpening = false;
				leftEyeDragged = false;
			}
		}

		// Released ears spring back to their rest length and angle
		if(rightEarSpringing) {
            // A damped spring: the velocity gains the gap to rest, scaled by 1/1.6 for length and
            // 1/5.6 for angle, and then keeps 70 percent. Example: released at scale 1.5, the
            // first step gives a velocity of about -0.219 and a scale of about 1.281. Springing is
            // switched off only by the scale test.
            rightEarScaleVelocity += (1 - rightEarScale) / 1.6f;
            rightEarScaleVelocity *= 0.7f;
            rightEarScale += rightEarScaleVelocity;
            rightEar.m(rightEarScale);
            rightEarRotationVelocity += (rightEarRest - rightEarRotation) / 5.6f;
            rightEarRotationVelocity *= 0.7f;
            rightEarRotation += rightEarRotationVelocity;
            if(rightEarScale == 1) rightEarSpringing = false;
            // The right ear counts as settled once its rotation is at or below rest, and the left
            // once at or above. The first time, its slot goes back after eye2 unless the other ear
            // is being held.
            if(rightEarRotation <= rightEarRest) {
                if(!rightEarSettled && !BunnyScreen.touchedPart.equals("leftear")) resetSlotPair("eye2", "ear_right");
                rightEarSettled = true;
            }
            // A release angle from 90 to 180 is shifted down by 360 once, so 170 continues as -190
            // and the spring measures its gap to rest from there.
            if(rightEarReleaseRotation >= 90 && rightEarReleaseRotation <= 180 && rightEarFlip) {
                rightEarFlip = false;
                rightEarRotation -= 360;
                rightEar.l(rightEarRotation);
            } else rightEar.l(rightEarRotation);
		}
		if(leftEarSpringing) {
			leftEarScaleVelocity += (1 - leftEarScale) / 1.6f;
			leftEarScaleVelocity *= 0.7f;
			leftEarScale += leftEarScaleVelocity;
			leftEar.m(leftEarScale);
			leftEarRotationVelocity += (leftEarRest - leftEarRotation) / 5.6f;
			leftEarRotationVelocity *= 0.7f;
			leftEarRotation += leftEarRotationVelocity;
			if(leftEarScale == 1) leftEarSpringing = false;
			if(leftEarRotation >= leftEarRest) {
				if(!leftEarSettled && !BunnyScreen.touchedPart.equals("rightear")) resetSlotPair("eye2", "ear_left");
				leftEarSettled = true;
			}
			if(leftEarReleaseRotation >= 90 && leftEarReleaseRotation <= 180 && leftEarFlip) {
				leftEarFlip = false;
				leftEarRotation -= 360;
				leftEar.l(leftEarRotation);
			} else leftEar.l(leftEarRotation);
		}
        // animationState is null until the first draw.
        if(animationState != null) {
            if(BunnyScreen.wakeUp && !wakeSent) {
                animationState.n(0, "wake_up_anim", false);
                System.out.println("wake_up_anim");
                wakeSent = true;
            }
            // onDismiss is sent once, when the index 0 entry reports c() after wake_up_anim was
            // queued.
            if(wakeSent && !dismissSent && animationState.k(0).c()) {
                BunnyScreen.listener.onDismiss(1);
                System.out.println("dismiss");
                dismissSent = true;
            }
        }
	}

	@Override
	public void draw (Batch batch, float parentAlpha) {
		// Uses BunnyScreen.scale as it stands at the first draw; the scale field is not recomputed
		// afterward.
		if (!initialized) {
			N0.o_2 json = new N0.o_2(atlas);
            scale = BunnyScreen.scale * 0.6f;
            json.f(scale);
			N0.n_2 skeletonData = json.d(h_2.e.b("data/lazybunny/skeleton.json"));
            skeletonWidth = skeletonData.n();
            skeletonHeight = skeletonData.j();
			skeleton = new N0.m_2(skeletonData);
			skeleton.h(getX(), getY() + yOffset - 2);
			skeleton.i(h_2.b.getWidth() / 2);
            // Bounds are the scaled skeleton size, centred on half of h_2.b.getWidth(), and the
            // touch hit boxes are measured against them.
            setBounds(h_2.b.getWidth() / 2 - skeletonWidth*scale / 2, 0, skeletonWidth*scale, skeletonHeight*scale);
			c_2 animationStateData = new c_2(skeletonData);
            rightEar = skeleton.a("ear_right");
            leftEar = skeleton.a("ear_left");
            rightEyelid = skeleton.a("parpado_der");
            leftEyelid = skeleton.a("parpado_izq");
            // Rest angles are read before any animation is applied, and they are the targets of
            // the ear springs.
            rightEarRest = rightEar.f();
            leftEarRest = leftEar.f();
			animationState = new N0.b_2(animationStateData);
			animationState.p(1.0f);
            // Registers a value for each pair of animation names: 0.2 for most pairs, and 0.7 when
            // a paw follows itself.
            animationStateData.c("idle", "hide_head", 0.2f);
            animationStateData.c("hide_head", "idle", 0.2f);
            animationStateData.c("idle", "right_paw", 0.2f);
            animationStateData.c("idle", "left_paw", 0.2f);
            animationStateData.c("left_paw", "right_paw", 0.2f);
            animationStateData.c("right_paw", "left_paw", 0.2f);
            animationStateData.c("right_paw", "right_paw", 0.7f);
            animationStateData.c("left_paw", "left_paw", 0.7f);
            animationStateData.c("right_paw", "hide_head", 0.2f);
            animationStateData.c("left_paw", "hide_head", 0.2f);
            animationStateData.c("idle", "wake_up_anim", 0.2f);
            animationStateData.c("hide_head", "wake_up_anim", 0.2f);
            animationStateData.c("left_paw", "wake_up_anim", 0.2f);
            animationStateData.c("right_paw", "wake_up_anim", 0.2f);
			animationState.n(0, "idle", true);

			initialized = true;
		}
        animationState.s(h_2.b.a());
        animationState.d(skeleton);

		skeleton.r();
		// Tint channels are 1 minus dimAlpha, so the 0.8 set in BunnyScreen.d draws the bunny at
		// 0.2 grey with full alpha.
		float c = 1 - BunnyScreen.dimAlpha;
		skeleton.e().set(c, c, c, 1);
		skeletonRenderer.a(batch, skeleton);

       // Outlines of the actor bounds and touch areas
       if(BunnyScreen.debugDraw) {
           // The batch is ended before the outlines and begun again afterward, so the caller gets
           // it back in the begun state.
           batch.end();
           shapeRenderer.f(E0.o_2.a_2.Line);
           shapeRenderer.setColor(Color.RED);
           shapeRenderer.p(getX(), getY(), getWidth(), getHeight());
           shapeRenderer.end();
           debugRenderer.f(E0.o_2.a_2.Line);
           debugRenderer.setColor(Color.RED);
           debugRenderer.p(getX() + skeletonWidth*scale / 1.33f, skeletonWidth*scale / 4.0f, skeletonWidth*scale/4, skeletonHeight*scale / 1.6f - skeletonWidth*scale/ 4.0f);
           debugRenderer.p(getX() + skeletonWidth*scale / 4.0f, skeletonWidth*scale/1.88f, skeletonWidth*scale/2.55f - skeletonWidth*scale/4, skeletonHeight*scale/4.55f - skeletonWidth*scale/1.88f);
           debugRenderer.end();
           batch.begin();
       }
	}

}
