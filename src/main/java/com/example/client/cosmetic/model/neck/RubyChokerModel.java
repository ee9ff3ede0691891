/*
 * Defines and animates a ruby choker cosmetic: createLayer builds a collar band, gold bezel, ruby
 * gem and two hanging ribbons on a 256×256 texture, and the constructor fetches the three moving
 * parts from the baked root by the names used there. setupAnim runs each frame, resets the pose,
 * then pulses the gem's scale and swings the ribbons by age, walk and flight.
 */
package com.example.client.cosmetic.model.neck;

import com.example.client.cosmetic.CosmeticRenderState;
import com.example.client.cosmetic.model.CosmeticModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Ruby Choker — choker with ruby gem and hanging ribbons.
 *
 * <ul>
 *   <li>{@link #rubyGem}  — slow idle pulse on neck front</li>
 *   <li>{@link #ribbonL}, {@link #ribbonR} — walk swing, fly flutter</li>
 * </ul>
 */
public class RubyChokerModel extends CosmeticModel {

    private final ModelPart rubyGem;
    private final ModelPart ribbonL;
    private final ModelPart ribbonR;

    /**
     * The root must come from createLayer's layer, since getChild looks up the exact names
     * "rubyGem", "ribbonL" and "ribbonR" defined there.
     */
    public RubyChokerModel(ModelPart root) {
        super(root);
        this.rubyGem = root.getChild("rubyGem");
        this.ribbonL = root.getChild("ribbonL");
        this.ribbonR = root.getChild("ribbonR");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // ── Collar band ──────────────────────────────────────────────────────
        root.addOrReplaceChild("collarBand", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-4.12f, -0.35f, -2.12f, 8.24f, 1.15f, 4.24f),
                PartPose.ZERO);

        root.addOrReplaceChild("goldBezel", CubeListBuilder.create()
                        .texOffs(0, 10).addBox(-0.85f, -0.45f, -2.28f, 1.7f, 1.35f, 0.35f),
                PartPose.ZERO);

        // ── Ruby gem (pivot at neck front) ───────────────────────────────────
        root.addOrReplaceChild("rubyGem", CubeListBuilder.create()
                        .texOffs(8, 10).addBox(-0.55f, -0.5f, -0.2f, 1.1f, 1.0f, 0.36f),
                PartPose.offset(0f, 0.22f, -2.3f));

        // ── Side ribbons ─────────────────────────────────────────────────────
        root.addOrReplaceChild("ribbonL", CubeListBuilder.create()
                        .texOffs(0, 16).addBox(-0.35f, 0f, -0.15f, 0.7f, 2.2f, 0.3f),
                PartPose.offsetAndRotation(0.45f, 0.65f, 2.15f, 0.18f, 0.08f, 0.12f));

        root.addOrReplaceChild("ribbonR", CubeListBuilder.create()
                        .texOffs(4, 16).addBox(-0.35f, 0f, -0.15f, 0.7f, 2.2f, 0.3f),
                PartPose.offsetAndRotation(-0.45f, 0.65f, 2.15f, 0.16f, -0.08f, -0.12f));

        // All texOffs coordinates above are measured on this 256×256 texture.
        return LayerDefinition.create(mesh, 256, 256);
    }

    @Override
    public void setupAnim(CosmeticRenderState s) {
        resetPose();
        float t    = s.ageInTicks;
        // Flight counts at 0.8 weight and the sum is capped, e.g. walkSpeed 1.0 with flyAmount 0.5
        // gives 1.4, clamped to 1.25.
        float walk = Math.min(1.25f, s.walkSpeed + s.flyAmount * 0.8f);

        // Scale oscillates with amplitude 0.05 around 1; only x and y are set, so gem depth stays
        // fixed.
        float pulse = 1f + sin(t * 0.1f) * 0.05f;
        rubyGem.xScale = pulse;
        rubyGem.yScale = pulse;

        // Phase is the running sum of the frequency: walking advances it by walkPos, not by age
        float ribbonPhase = t * 0.12f + (s.walkPos + t * s.flyAmount * 0.8f) * 0.15f;
        // Amplitude grows with movement, from 0.06 at rest to 0.06 + 1.25 × 0.12 = 0.21 at the
        // cap.
        float sway       = sin(ribbonPhase) * (0.06f + walk * 0.12f);
        // Base tilt matches the rest pose's 0.18 and rises to 0.18 + 1.25 × 0.35 = 0.6175 at full
        // walk.
        ribbonL.xRot = 0.18f + walk * 0.35f + sway;
        // The 0.6 phase offset keeps the right ribbon out of step with the left while sharing its
        // amplitude.
        ribbonR.xRot = 0.16f + walk * 0.35f + sin(ribbonPhase + 0.6f) * (0.06f + walk * 0.12f);
    }
}
