/*
 * Holds public mutable animation, pose, arm and head-rotation values with no logic of its own;
 * whoever uses it reads and writes the fields directly.
 */
package com.example.client.cosmetic;

/**
 * Per-render values captured for cosmetic models.
 */
public class CosmeticRenderState {

    public float ageInTicks;
    public float walkPos;
    public float walkSpeed;

    public float crouchAmount;
    public float flyAmount;
    public float swimAmount;

    public float hurtTime;
    public float attackSwing;

    public boolean isSlimArms;
    public boolean isLeftPart;
    public boolean isFirstPerson;

    public float headYRot;
    public float headXRot;
}
