/*
 * Models a wrist cuff with a chain of links hanging from a lock on the outer side of one arm.
 * createLayer builds the links as a nested chain, each a child of the one before with its own
 * quarter turn about y. The constructor walks the same names, link1 onward, down that chain into
 * an array indexed from 0. setupAnim shrinks the whole chain through its first link and then picks
 * one of two poses. In first person the chain is folded and nearly still; otherwise it swings with
 * walking, attacks and flight, with amplitudes that grow toward the free end.
 */
package com.example.client.cosmetic.model.hand;

import com.example.client.cosmetic.CosmeticRenderState;
import com.example.client.cosmetic.model.CosmeticModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class SylasChainsModel extends CosmeticModel {
    private static final float HALF_PI = (float) (Math.PI / 2.0);
    /**
     * One constant sets the number of links built, looked up and animated, so the array always
     * matches the chain that createLayer builds.
     */
    private static final int LINK_COUNT = 10;

    private final ModelPart root;
    private final ModelPart shackleLock;
    private final ModelPart[] links = new ModelPart[LINK_COUNT];

    public SylasChainsModel(ModelPart root) {
        super(root);
        this.root = root;
        this.shackleLock = root.getChild("shackleLock");
        // Each link is nested inside the previous one
        ModelPart current = this.shackleLock;
        for (int i = 0; i < LINK_COUNT; i++) {
            // Each lookup starts from the link just found, so index 0 holds link1 under
            // shackleLock and index 9 holds link10.
            current = current.getChild("link" + (i + 1));
            this.links[i] = current;
        }
    }

    public static LayerDefinition createLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition root = meshdefinition.getRoot();
        root.addOrReplaceChild(
                "cuffMain",
                CubeListBuilder.create()
                        .texOffs(0, 0)
                        .addBox(-2.0F, 6.5F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.3F)),
                PartPose.ZERO
        );
        root.addOrReplaceChild(
                "trimTop",
                CubeListBuilder.create()
                        .texOffs(0, 8)
                        .addBox(-2.0F, 6.2F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.38F)),
                PartPose.ZERO
        );
        root.addOrReplaceChild(
                "trimBottom",
                CubeListBuilder.create()
                        .texOffs(0, 15)
                        .addBox(-2.0F, 7.6F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.38F)),
                PartPose.ZERO
        );

        PartDefinition shackleLock = root.addOrReplaceChild(
                "shackleLock",
                CubeListBuilder.create()
                        .texOffs(0, 22)
                        .addBox(-0.5F, -1.0F, -1.0F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.15F)),
                PartPose.offset(-2.45F, 7.4F, 0.0F)
        );

        // link1 is built outside the loop because its parent is shackleLock, and it has a shorter
        // 0.9 drop and no rotation.
        PartDefinition current = shackleLock.addOrReplaceChild(
                "link1",
                CubeListBuilder.create().texOffs(18, 0).addBox(-1.5F, 0.0F, -0.5F, 3.0F, 3.0F, 1.0F),
                PartPose.offset(0.0F, 0.9F, 0.0F)
        );
        // Consecutive links alternate their facing; the last one uses a separate texture
        for (int i = 1; i < LINK_COUNT; i++) {
            // Only i equal to 9, which is link10, takes the texture row at 8; every other link
            // uses row 0.
            int texY = i == LINK_COUNT - 1 ? 8 : 0;
            // Each rotation is relative to the parent, so link2 turns +90 degrees and link3 turns
            // -90 back to 0. Facings therefore alternate down the chain, and the 2.05 step on
            // 3-tall links makes neighbours overlap.
            float rotY = i % 2 == 1 ? HALF_PI : -HALF_PI;
            current = current.addOrReplaceChild(
                    "link" + (i + 1),
                    CubeListBuilder.create().texOffs(18, texY).addBox(-1.5F, 0.0F, -0.5F, 3.0F, 3.0F, 1.0F),
                    PartPose.offsetAndRotation(0.0F, 2.05F, 0.0F, 0.0F, rotY, 0.0F)
            );
        }

        return LayerDefinition.create(meshdefinition, 64, 64);
    }

    @Override
    public void setupAnim(CosmeticRenderState state) {
        resetPose();
        float armCenterX = state.isLeftPart ? (state.isSlimArms ? 0.5F : 1.0F) : (state.isSlimArms ? -0.5F : -1.0F);
        this.root.x = armCenterX;
        this.root.xScale = state.isSlimArms ? 0.78F : 1.0F;

        float outerDir = state.isLeftPart ? 1.0F : -1.0F;
        this.shackleLock.x = outerDir * 2.45F;
        // Because every other link is nested under link1, this 0.65 scale shrinks the whole chain,
        // not just the first link.
        this.links[0].xScale = 0.65F;
        this.links[0].yScale = 0.65F;
        this.links[0].zScale = 0.65F;

        float time = state.ageInTicks;
        // Walk speed is capped at 1.2, so a fast sprint cannot swing the chain past that strength.
        float walk = Math.min(1.2F, state.walkSpeed);
        float swing = sin(state.attackSwing * (float) Math.PI);
        float idleSway = sin(time * 0.09F) * 0.06F;

        // In first person the chain is folded away and only moves slightly
        if (state.isFirstPerson) {
            // The large z turn folds the chain toward the outer side, and outerDir mirrors that
            // fold on the right arm.
            this.links[0].zRot = outerDir * 2.08F + idleSway;
            this.links[0].xRot = 0.75F + swing * 0.25F;

            for (int i = 1; i < LINK_COUNT; i++) {
                float phase = i * 0.45F;
                this.links[i].xRot = sin(time * 0.12F - phase) * 0.03F + swing * 0.06F;
                this.links[i].zRot = cos(time * 0.1F - phase) * 0.03F;
            }
            // Every link's rotation has already been set, so returning here skips the walking and
            // flight pose entirely.
            return;
        }

        // walkSway is zero when walkSpeed is zero, so a standing player only gets idleSway and the
        // swing and flight terms.
        float walkSway = sin(state.walkPos * 0.6662F) * 0.35F * walk;
        float flyTrail = state.flyAmount * 0.45F;
        this.links[0].zRot = outerDir * (0.16F + walk * 0.08F) + idleSway;
        this.links[0].xRot = walkSway * 0.45F + swing * 0.95F + flyTrail * 0.4F;

        for (int i = 1; i < LINK_COUNT; i++) {
            // The amplitudes grow along the chain. For example, i of 1 gives walk 0.222, swing
            // 0.305 and fly 0.125, while i of 9 gives 0.398, 0.505 and 0.325.
            float phase = i * 0.55F;
            float walkAmp = 0.2F + i * 0.022F;
            float swingAmp = 0.28F + i * 0.025F;
            float flyAmp = 0.1F + i * 0.025F;

            this.links[i].xRot = sin(state.walkPos * 0.6662F - phase) * walkAmp * walk
                    + swing * swingAmp
                    + flyTrail * flyAmp;
            // The z wobble's rate and size also grow with i. Only link2, at i equal to 1, gets an
            // extra outward kick scaled by the attack swing.
            this.links[i].zRot = cos(time * (0.11F + i * 0.01F) + i * 0.7F) * (0.05F + i * 0.008F)
                    + (i == 1 ? outerDir * (swing * 0.25F) : 0.0F);
        }
    }
}
