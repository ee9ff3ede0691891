/*
 * Builds a pair of glasses from eight thin boxes and makes them bob slightly while walking.
 * createLayer places every box with a zero pose under one "glassesGroup", using absolute head
 * coordinates, on a 256x256 texture. The base class is given the translucent entity render type.
 * setupAnim calls resetPose and then moves only the group's y, so all eight boxes move together.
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
import net.minecraft.client.renderer.rendertype.RenderTypes;

public class CoolSunglassesModel extends CosmeticModel {
    private final ModelPart glassesGroup;

    public CoolSunglassesModel(ModelPart root) {
        // Passes RenderTypes::entityTranslucent to the base class rather than using the
        // one-argument constructor, so texture alpha is blended when the model is drawn.
        super(root, RenderTypes::entityTranslucent);
        this.glassesGroup = root.getChild("glassesGroup");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Each piece below has a zero pose and is placed by its box coordinates alone; only this
        // group is ever moved.
        PartDefinition g = root.addOrReplaceChild("glassesGroup", CubeListBuilder.create(), PartPose.ZERO);
        g.addOrReplaceChild("frameTop", CubeListBuilder.create().texOffs(0,0).addBox(-4.15f,-5.20f,-4.34f,8.30f,0.36f,0.36f), PartPose.ZERO);
        g.addOrReplaceChild("frameBridge", CubeListBuilder.create().texOffs(0,6).addBox(-0.75f,-4.85f,-4.36f,1.50f,0.42f,0.34f), PartPose.ZERO);
        // The lenses are 3.10 wide, at x 0.75..3.85 and -3.85..-0.75, and the bridge spans exactly
        // -0.75..0.75, so it fills the gap between their inner edges.
        g.addOrReplaceChild("lensL", CubeListBuilder.create().texOffs(0,12).addBox(0.75f,-5.05f,-4.32f,3.10f,1.55f,0.24f), PartPose.ZERO);
        g.addOrReplaceChild("lensR", CubeListBuilder.create().texOffs(10,12).addBox(-3.85f,-5.05f,-4.32f,3.10f,1.55f,0.24f), PartPose.ZERO);
        g.addOrReplaceChild("cornerL", CubeListBuilder.create().texOffs(0,18).addBox(3.82f,-5.18f,-4.35f,0.42f,0.95f,0.38f), PartPose.ZERO);
        g.addOrReplaceChild("cornerR", CubeListBuilder.create().texOffs(6,18).addBox(-4.24f,-5.18f,-4.35f,0.42f,0.95f,0.38f), PartPose.ZERO);
        g.addOrReplaceChild("templeL", CubeListBuilder.create().texOffs(0,24).addBox(4.06f,-5.02f,-4.18f,0.26f,0.40f,6.40f), PartPose.ZERO);
        g.addOrReplaceChild("templeR", CubeListBuilder.create().texOffs(16,24).addBox(-4.32f,-5.02f,-4.18f,0.26f,0.40f,6.40f), PartPose.ZERO);
        // All the texOffs used sit in a small corner of this 256x256 texture.
        return LayerDefinition.create(mesh, 256, 256);
    }

    @Override
    public void setupAnim(CosmeticRenderState s) {
        resetPose();
        // Capping the factor at 1 keeps the bob from growing when walkSpeed goes above 1.
        float runBlend = Math.min(1.0f, s.walkSpeed);
        // The absolute value keeps the offset at 0 or above and makes it peak twice per sine
        // cycle. Example: at walkSpeed 0.5 the group rises by at most 0.03 × 0.5 = 0.015.
        this.glassesGroup.y = Math.abs(sin(s.walkPos * 0.6662f)) * 0.03f * runBlend;
    }
}
