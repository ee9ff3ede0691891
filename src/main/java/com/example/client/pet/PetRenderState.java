/*
 * Mutable bag of per-frame animation inputs that pet models read. GroundPetRenderer refills one
 * shared instance before each submit, so values persist between frames unless set again.
 */
package com.example.client.pet;

/**
 * Render state passed to pet models.
 */
public class PetRenderState {
    public float age;
    public float walkPos;
    public float walkSpeed;              // 0 = standing still
    public boolean crouching;
    public float yVel;
    /**
     * Defaults to grounded; the ground renderer overrides this each frame from the pet's state.
     */
    public boolean onGround = true;
    public float landSquash;
    public float flip = -1f;
    public boolean angry;
    public boolean inWaterOrRain;
    public boolean isSprinting;
    public boolean isSwimming;
    public boolean withSword;
    public boolean hasCape;
    public float capeAngleDeg;
    public float hurtTime;
    public boolean isEating;
    public boolean isSleeping;
    public float sleepProgress;
    public float attackSwing;
    public boolean leftShoulder = true;
    public float crouchAmount;
    public float eatAmount;
    public float flyAmount;
    public float dryShake;
    public float swimAmount;
    public boolean groundRoam;
}
