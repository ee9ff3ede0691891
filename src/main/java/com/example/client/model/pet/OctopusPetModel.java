/*
 * Builds and animates an octopus-shaped pet. createLayer defines a "flip" pivot that holds a
 * stacked mantle and eight legs, each with a child "tip", on a 128x128 texture, and the
 * constructor looks those parts up by the same names. setupAnim resets the pose each frame and
 * turns the render state into blend factors: flip progress, flying, sleep, hurt, attack swing,
 * landing squash and falling. It sums these factors into the pivot's offset and rotation, the
 * mantle's scale and rotation, and the pitch of every leg and tip.
 */
package com.example.client.model.pet;

import com.example.client.pet.PetRenderState;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/** Octopus pet: a layered mantle with eight two-segment tentacles arranged in a ring. */
public class OctopusPetModel extends PetModel {
    /**
     * Sets the array sizes, the UV table rows and the ring. With eight legs, the 45-degree step in
     * createLayer closes a full turn, so changing this also needs new UV rows and a new step.
     */
    private static final int LEGS = 8;
    private static final float CENTER_Y = 0.0F;

    private final ModelPart flip;
    private final ModelPart mantle;
    private final ModelPart[] legs = new ModelPart[LEGS];
    private final ModelPart[] tips = new ModelPart[LEGS];

    /**
     * The u,v texture offset for each leg index. Legs 0-3 sit on row v=0 and legs 4-7 on v=8,
     * stepping 16 in u.
     */
    private static final int[][] LEG_UVS = {{54, 0}, {70, 0}, {86, 0}, {102, 0}, {54, 8}, {70, 8}, {86, 8}, {102, 8}};
    /**
     * Tip offsets step 14 in u, on rows v=16 and v=22.
     */
    private static final int[][] TIP_UVS = {{54, 16}, {68, 16}, {82, 16}, {96, 16}, {54, 22}, {68, 22}, {82, 22}, {96, 22}};

    public OctopusPetModel(ModelPart root) {
        super(root);
        this.flip = root.getChild("flip");
        this.mantle = flip.getChild("mantle");
        for (int i = 0; i < LEGS; i++) {
            // The names "leg"+i and "tip" must match those created in createLayer, or getChild
            // finds no part.
            legs[i] = flip.getChild("leg" + i);
            tips[i] = legs[i].getChild("tip");
        }
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        PartDefinition flip = root.addOrReplaceChild("flip", CubeListBuilder.create(), PartPose.offset(0.0F, CENTER_Y, 0.0F));

        flip.addOrReplaceChild("mantle", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-6.0F, -1.0F, -6.0F, 12.0F, 2.0F, 12.0F)
                .texOffs(0, 16).addBox(-6.5F, -6.0F, -6.5F, 13.0F, 5.0F, 13.0F)
                .texOffs(0, 36).addBox(-5.5F, -9.0F, -5.5F, 11.0F, 3.0F, 11.0F)
                .texOffs(0, 52).addBox(-3.5F, -11.0F, -3.5F, 7.0F, 2.0F, 7.0F),
                PartPose.offset(0.0F, 0.0F, 0.0F));

        for (int i = 0; i < LEGS; i++) {
            // Leg i is yawed to -i*45 degrees, so leg 2 sits at -90 degrees. Its box spans z 4 to
            // 8, which starts it 4 units out from the centre.
            float deg = i * 45.0F;
            float legAngle = (float) Math.toRadians(deg);
            PartDefinition leg = flip.addOrReplaceChild("leg" + i, CubeListBuilder.create()
                    .texOffs(LEG_UVS[i][0], LEG_UVS[i][1]).addBox(-2.0F, -0.5F, 4.0F, 4.0F, 2.0F, 4.0F),
                    PartPose.offsetAndRotation(0.0F, 0.5F, 0.0F, (float) Math.toRadians(10.0), -legAngle, 0.0F));
            // Offset z=8 puts the tip's pivot at the far end of the leg box.
            leg.addOrReplaceChild("tip", CubeListBuilder.create()
                    .texOffs(TIP_UVS[i][0], TIP_UVS[i][1]).addBox(-1.5F, -0.5F, 0.0F, 3.0F, 1.0F, 3.0F),
                    PartPose.offsetAndRotation(0.0F, 0.5F, 8.0F, (float) Math.toRadians(-22.0), 0.0F, 0.0F));
        }
        return LayerDefinition.create(mesh, 128, 128);
    }

    @Override
    public void setupAnim(PetRenderState state) {
        // Returning the parts to their layer pose keeps the += and scale changes below from piling
        // up across frames.
        resetPose();
        float time = state.age;
        float pi = (float) Math.PI;
        float flipProgress = state.flip;
        // A flip value outside 0..1 turns off every flip term.
        boolean flipping = flipProgress >= 0.0F && flipProgress <= 1.0F;
        float fly = state.flyAmount;
        float sleep = state.sleepProgress;
        // hurtTime 5 gives 0.5, and 15 or more gives 1.
        float hurt = Math.min(1.0F, Math.max(0.0F, state.hurtTime / 10.0F));
        float swing = state.attackSwing > 0.0F ? sin(state.attackSwing * pi) : 0.0F;
        float lsq = state.landSquash;
        // Only applies when airborne, falling faster than 0.14, not swimming and barely flying.
        // For example, yVel -0.34 gives 0.14, and -0.54 reaches the 0.28 cap.
        float parachute = (!state.onGround && state.yVel < -0.14F && !state.isSwimming && fly < 0.1F) ? Math.min(0.28F, (-state.yVel - 0.14F) * 0.7F) : 0.0F;

        float jump = 0.0F;
        float spin = 0.0F;
        float spread = 0.0F;
        if (flipping) {
            // Smoothstep easing: at p=0.5 the ease is 0.5. Spin runs from 0 to -2π, one full
            // backflip, while the hop peaks at 7 and the leg spread at 0.85 halfway through.
            float ease = flipProgress * flipProgress * (3.0F - 2.0F * flipProgress);
            jump = 7.0F * sin(flipProgress * pi);
            spin = -2.0F * pi * ease;
            spread = 0.85F * sin(flipProgress * pi) * sin(flipProgress * pi);
        }

        float idleSpin = 0.0F;
        float idleJump = 0.0F;
        float waveArm = 0.0F;
        boolean canIdleShow = !flipping && !state.angry && !state.isSwimming && fly < 0.05F && sleep < 0.1F && state.walkSpeed < 0.05F && !state.inWaterOrRain && hurt < 0.05F;
        if (canIdleShow) {
            // The first 26 ticks of every 280 play a show, alternating by turn parity. Even turns
            // spin the whole body once with a 2.2 hop, and odd turns wave leg 1. For example, age
            // 300 gives cyc 20 and turn 1, so leg 1 waves.
            float cyc = time % 280.0F;
            int turn = (int) (time / 280.0F);
            if (cyc < 26.0F) {
                float ip = cyc / 26.0F;
                float iease = ip * ip * (3.0F - 2.0F * ip);
                if ((turn & 1) == 0) {
                    idleSpin = 2.0F * pi * iease;
                    idleJump = 2.2F * sin(ip * pi);
                } else {
                    waveArm = sin(ip * pi);
                }
            }
        }

        // Subtracting raises the body, since model y grows downward, while sleep and landing
        // squash lower it.
        flip.y = CENTER_Y - jump - idleJump + sleep * 2.8F + lsq * 1.5F;
        flip.z = hurt * 1.8F - swing * 2.4F;
        flip.xRot = spin + fly * 0.45F;
        // Swimming spins the body steadily at 0.2 per tick, and flying adds 0.42·fly per tick.
        flip.yRot = idleSpin + (state.isSwimming ? time * 0.2F : 0.0F) + fly * time * 0.42F;

        float swimPulse = 0.0F;
        float swimStroke = 0.0F;
        float krakenOpen = 0.0F;
        if (state.inWaterOrRain || state.isSwimming) {
            float spd = state.isSwimming ? 0.24F : 0.28F;
            float swimCycle = sin(time * spd);
            swimPulse = swimCycle;
            if (state.isSwimming) {
                // The forward half of the stroke is stronger (0.55) than the return (0.25).
                // krakenOpen spreads the legs only on the negative half.
                swimStroke = swimCycle > 0.0F ? swimCycle * 0.55F : swimCycle * 0.25F;
                krakenOpen = swimCycle < 0.0F ? -swimCycle * 0.35F : 0.0F;
            } else {
                swimStroke = swimCycle > 0.0F ? swimCycle * 0.40F : swimCycle * 0.12F;
                // Rain or shallow water tilts the body 0.15, and a flip arc cancels the tilt at
                // its peak.
                flip.xRot += 0.15F * (1.0F - (flipping ? sin(flipProgress * pi) : 0.0F));
            }
        }

        // Sprinting scales walk speed by 1.4 before the cap at 1, so 0.5 while sprinting gives
        // 0.7.
        float runFactor = Math.min(1.0F, state.walkSpeed * (state.isSprinting ? 1.4F : 1.0F));
        if (!state.inWaterOrRain && !flipping && fly < 0.1F) {
            flip.xRot -= 0.16F * runFactor;
        }

        float breathRate = sleep > 0.2F ? 0.05F : 0.10F;
        float breath = sin(time * breathRate);
        float mantleY = 1.0F + 0.05F * breath - sleep * 0.12F - lsq * 0.18F;
        float mantleXZ = 1.0F - 0.025F * breath + sleep * 0.08F + lsq * 0.14F;
        if (flipping) {
            mantleY += 0.15F * sin(flipProgress * pi * 2.0F);
        } else if (state.inWaterOrRain || state.isSwimming) {
            mantleY += 0.12F * swimPulse;
            mantleXZ -= 0.06F * swimPulse;
        }
        // The floors stop the mantle from collapsing. Full sleep and full squash at the low point
        // of a breath give 0.65, which is raised to 0.75.
        mantle.yScale = Math.max(0.75F, mantleY);
        mantle.xScale = Math.max(0.80F, mantleXZ);
        mantle.zScale = Math.max(0.80F, mantleXZ);
        // Only one branch writes the mantle rotation. During a flip with no anger or swimming, the
        // mantle keeps its reset rotation.
        if (state.angry) {
            mantle.zRot = sin(time * 1.85F) * 0.045F;
            mantle.xRot = cos(time * 2.1F) * 0.03F - swing * 0.28F;
            mantle.yScale -= 0.04F;
            mantle.xScale += 0.03F;
            mantle.zScale += 0.03F;
            mantle.yRot = sin(time * 0.12F) * 0.12F;
        } else if (state.isSwimming) {
            mantle.xRot = -0.42F;
            mantle.yRot = sin(time * 0.06F) * 0.08F;
            mantle.zRot = sin(time * 0.06F) * 0.05F;
        } else if (!flipping) {
            float awake = 1.0F - sleep * 0.85F;
            float lookWave = sin(time * 0.045F);
            mantle.yRot = lookWave * 0.24F * awake;
            mantle.zRot = sin(time * 0.045F - 0.35F) * 0.20F * awake + hurt * 0.12F;
            mantle.xRot = sin(time * 0.090F) * 0.04F * awake + sleep * 0.14F - swing * 0.25F;
        }

        // Wave speed is chosen in priority order: angry, then flying, then wet, then idle.
        float waveSpeed = state.angry ? 0.22F : (fly > 0.1F ? 0.38F : (state.inWaterOrRain ? 0.28F : 0.13F));
        float tremble = state.angry ? sin(time * 2.5F) * 0.05F : 0.0F;
        for (int i = 0; i < LEGS; i++) {
            // Each leg lags the previous one by π/4, so the wave travels around the ring.
            float ph = time * waveSpeed + i * pi / 4.0F;
            float baseWave = 0.14F * sin(ph) * (1.0F - sleep * 0.7F);
            float tipWave = 0.26F * sin(ph - 0.7F) * (1.0F - sleep * 0.7F);
            float windDrift = runFactor > 0.0F ? sin(time * 0.35F + i * 0.75F) * 0.18F * runFactor : 0.0F;
            float angryTuck = state.angry ? 0.08F : 0.0F;
            float flyCurl = fly * (0.42F + 0.14F * sin(ph));
            float sleepDroop = -sleep * 0.42F;
            float hurtFlare = hurt * 0.55F;
            float swingKick = swing * sin(time * 1.4F + i) * 0.35F;

            // xRot is assigned, not added, so the 10-degree rest pitch from createLayer is added
            // back here. Spread, stroke, flight, sleep, hurt, fall and swing terms all sum on top.
            legs[i].xRot = (float) Math.toRadians(10.0) + baseWave + spread + tremble - swimStroke + krakenOpen + windDrift + angryTuck + flyCurl + sleepDroop + hurtFlare + parachute + swingKick + lsq * 0.12F;
            tips[i].xRot = (float) Math.toRadians(-22.0) + tipWave + spread * 0.75F - swimStroke * 0.75F + windDrift * 1.2F + fly * 0.3F - sleep * 0.2F;
            // Only leg 1 waves. zRot is set only here, so the other legs keep their reset roll.
            if (i == 1 && waveArm > 0.01F) {
                legs[i].xRot += waveArm * 0.85F;
                legs[i].zRot = waveArm * sin(time * 0.85F) * 0.35F;
            }
        }
    }
}
