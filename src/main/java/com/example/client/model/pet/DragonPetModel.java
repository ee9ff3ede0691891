/*
 * Builds and animates a small dragon model made of a body with a head, front paws, rear legs, a
 * wings group holding two wings, and a chain of five tail segments ending in a fluke. createLayer
 * describes every box in absolute editor coordinates and uses addBbCube to turn each one into a
 * child part placed relative to its group's pivot, with the Y axis flipped. The constructor then
 * looks up the animated parts by the names createLayer gave them. Each frame, setupAnim resets the
 * pose and adds offsets driven by the render state, building up wing and head amounts in locals
 * and applying them at the end.
 */
package com.example.client.model.pet;

import com.example.client.pet.PetRenderState;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class DragonPetModel extends PetModel {
	/**
	 * Parts fetched once in the constructor and changed in place by setupAnim on every frame.
	 */
	private final ModelPart body, head, frontPaws, rearLegs, wings, wingL, wingR, tail1, tail2, tail3, tail4, tail5,
			fluke;
	/**
	 * Tail parts ordered from root to tip; setupAnim uses the array index for phase lag and
	 * amplitude, so this order matters.
	 */
	private final ModelPart[] tail;
	/**
	 * Float value of pi, used to scale sin arguments for the attack swing and the tilt windows.
	 */
	private static final float PI = 3.1415927f;

	/**
	 * Each getChild path must follow the nesting built in createLayer, for example tail_2 under
	 * tail_1 and wing_L under wings, so renaming or re-parenting a part there requires the same
	 * change here.
	 */
	public DragonPetModel(ModelPart root) {
		super(root);
		this.body = root.getChild("body");
		this.head = body.getChild("head");
		this.frontPaws = body.getChild("front_paws");
		this.rearLegs = body.getChild("rear_legs");
		this.wings = body.getChild("wings");
		this.wingL = wings.getChild("wing_L");
		this.wingR = wings.getChild("wing_R");
		this.tail1 = body.getChild("tail_1");
		this.tail2 = tail1.getChild("tail_2");
		this.tail3 = tail2.getChild("tail_3");
		this.tail4 = tail3.getChild("tail_4");
		this.tail5 = tail4.getChild("tail_5");
		this.fluke = tail5.getChild("fluke");
		this.tail = new ModelPart[] { tail1, tail2, tail3, tail4, tail5, fluke };
	}

	/**
	 * Converts degrees to radians, so 180 gives about 3.1416 and -6 gives about -0.1047.
	 */
	private static float rad(float deg) {
		return deg * ((float) Math.PI / 180f);
	}

	/**
	 * Adds a cube given in absolute editor coordinates (from/to corners, pivot origin and
	 * rotation in degrees), converting it to a child part relative to the parent's pivot.
	 * The Y axis is flipped.
	 */
	private static void addBbCube(
			PartDefinition parent, String name,
			float pOx, float pOy, float pOz,
			float fx, float fy, float fz,
			float tx, float ty, float tz,
			float ox, float oy, float oz,
			float rx, float ry, float rz,
			int u, int v, float inflate) {

		// u and v set the texture offset for this one cube inside the 128x128 sheet declared by
		// createLayer.
		CubeListBuilder builder = CubeListBuilder.create().texOffs(u, v);

		// An inflate whose magnitude is 1e-4 or less counts as zero and takes the plain addBox
		// branch. Negative values shrink the drawn cube without changing its UV layout. The corner
		// uses oy - ty because Y is flipped, so the top editor corner becomes the minimum. For
		// torso_main: x = 4 - 6 = -2, y = 23.1 - 25.6 = -2.5, z = 2.05 - 3.55 = -1.5, and the size
		// is 4 x 5 x 3.
		if (Math.abs(inflate) > 1.0e-4f)
			builder.addBox(fx - ox, oy - ty, fz - oz,
					tx - fx, ty - fy, tz - fz,
					new CubeDeformation(inflate));
		else
			builder.addBox(fx - ox, oy - ty, fz - oz,
					tx - fx, ty - fy, tz - fz);

		// The cube's own pivot is stored relative to the parent's pivot, again with the Y
		// difference reversed. For torso_main that gives (0, 24 - 23.1 = 0.9, 3.55). Each editor
		// angle is negated before conversion, and the rotation branch is used only when some angle
		// is above 1e-4 in magnitude.
		PartPose pose = (Math.abs(rx) > 1.0e-4f || Math.abs(ry) > 1.0e-4f || Math.abs(rz) > 1.0e-4f)
				? PartPose.offsetAndRotation(ox - pOx, pOy - oy, oz - pOz,
						rad(-rx), rad(-ry), rad(-rz))
				: PartPose.offset(ox - pOx, pOy - oy, oz - pOz);

		// A repeated name under the same parent replaces the earlier child, so every cube name
		// must be unique within its group.
		parent.addOrReplaceChild(name, builder, pose);
	}

	/**
	 * Each group's pivot is kept in a local triple and passed to its own cubes as the parent
	 * pivot. Child groups are offset by their pivot minus the parent pivot, with the Y terms
	 * swapped.
	 */
	public static LayerDefinition createLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.getRoot();

		float bOx = 6f, bOy = 24f, bOz = 0f;
		// body has no cubes and a zero pose, so the editor point (6, 24, 0) lands at the origin of
		// the root.
		PartDefinition body = root.addOrReplaceChild("body",
				CubeListBuilder.create(), PartPose.ZERO);
		// torso_main and belly_plate share one pivot and rotation, so they stay aligned. The belly
		// plate's negative inflate keeps it just inside the torso.
		addBbCube(body, "torso_main",
				bOx, bOy, bOz,
				4f, 20.6f, 2.05f, 8f, 25.6f, 5.05f,
				bOx, 23.1f, 3.55f,
				8f, -6f, 4f,
				14, 20, 0f);
		addBbCube(body, "belly_plate",
				bOx, bOy, bOz,
				5f, 20.8f, 1.75f, 7f, 25.8f, 2.75f,
				bOx, 23.1f, 3.55f,
				8f, -6f, 4f,
				30, 20, -0.15f);
		addBbCube(body, "neck",
				bOx, bOy, bOz,
				4.5f, 23.8f, 0.2f, 7.5f, 26.8f, 3.2f,
				bOx, 25.3f, 1.7f,
				10f, -4f, 3f,
				0, 20, -0.1f);
		addBbCube(body, "neck_belly",
				bOx, bOy, bOz,
				5f, 24f, -0.35f, 7f, 27f, 0.65f,
				bOx, 25.3f, 1.7f,
				10f, -4f, 3f,
				38, 20, -0.18f);
		// The four back spines step down in Y by 1.5 each, and their X tilt shrinks from 12 to 6
		// degrees toward the tail.
		addBbCube(body, "spine_back_1",
				bOx, bOy, bOz,
				5.5f, 24.8f, 4.4f, 6.5f, 25.8f, 5.4f,
				bOx, 25.3f, 4.9f,
				12f, -6f, 4f,
				60, 38, -0.18f);
		addBbCube(body, "spine_back_2",
				bOx, bOy, bOz,
				5.5f, 23.3f, 4.6f, 6.5f, 24.3f, 5.6f,
				bOx, 23.8f, 5.1f,
				10f, -6f, 4f,
				60, 38, -0.18f);
		addBbCube(body, "spine_back_3",
				bOx, bOy, bOz,
				5.5f, 21.8f, 4.7f, 6.5f, 22.8f, 5.7f,
				bOx, 22.3f, 5.2f,
				8f, -6f, 4f,
				60, 38, -0.18f);
		addBbCube(body, "spine_back_4",
				bOx, bOy, bOz,
				5.5f, 20.3f, 4.8f, 6.5f, 21.3f, 5.8f,
				bOx, 20.8f, 5.3f,
				6f, -6f, 4f,
				60, 38, -0.18f);

		// The head group sits at (0.85, 24 - 25.9 = -1.9, -0.8) from the body pivot. Its angles go
		// straight to rad, without the negation that addBbCube applies.
		float hOx = 6.85f, hOy = 25.9f, hOz = -0.8f;
		PartDefinition head = body.addOrReplaceChild("head",
				CubeListBuilder.create(),
				PartPose.offsetAndRotation(hOx - bOx, bOy - hOy, hOz - bOz,
						rad(-6f), rad(-6f), rad(5f)));
		// This cube's pivot equals the head pivot and all its angles are zero, so it gets a zero
		// offset from the plain-offset branch.
		addBbCube(head, "head_main",
				hOx, hOy, hOz,
				3.85f, 25.7f, -3.6f, 9.85f, 30.7f, 1.4f,
				hOx, 25.9f, -0.8f,
				0f, 0f, 0f,
				0, 0, 0f);
		addBbCube(head, "head_top",
				hOx, hOy, hOz,
				4.35f, 30.3f, -3.1f, 9.35f, 31.3f, 0.9f,
				hOx, 25.9f, -0.8f,
				0f, 0f, 0f,
				24, 0, 0f);
		addBbCube(head, "head_back",
				hOx, hOy, hOz,
				4.35f, 26.2f, 0.8f, 9.35f, 30.2f, 1.8f,
				hOx, 25.9f, -0.8f,
				0f, 0f, 0f,
				84, 0, -0.1f);
		// The brow pivots sit 2.1 on either side of the head's X of 6.85 (4.75 and 8.95) and take
		// opposite Z angles. The horns, crown nubs and cheek fins below are mirrored the same way,
		// with opposite signs on their Y or Z angles.
		addBbCube(head, "brow_R",
				hOx, hOy, hOz,
				3.75f, 29.5f, -3.8f, 5.75f, 30.5f, -2.8f,
				4.75f, 30f, -3.3f,
				0f, 0f, 5f,
				76, 0, -0.22f);
		addBbCube(head, "brow_L",
				hOx, hOy, hOz,
				7.95f, 29.5f, -3.8f, 9.95f, 30.5f, -2.8f,
				8.95f, 30f, -3.3f,
				0f, 0f, -5f,
				76, 0, -0.22f);
		addBbCube(head, "snout_upper",
				hOx, hOy, hOz,
				5.35f, 25.5f, -4.4f, 8.35f, 27.5f, -3.4f,
				hOx, 25.9f, -0.8f,
				2f, 0f, 0f,
				44, 0, -0.12f);
		addBbCube(head, "hornL_base",
				hOx, hOy, hOz,
				8.05f, 29.7f, -0.9f, 10.05f, 31.7f, 1.1f,
				9.05f, 30.3f, 0.1f,
				-20f, 14f, -20f,
				0, 12, -0.08f);
		addBbCube(head, "hornL_mid",
				hOx, hOy, hOz,
				8.75f, 30.8f, -0.4f, 10.75f, 32.8f, 1.6f,
				9.75f, 31.4f, 0.6f,
				-16f, 10f, -12f,
				10, 12, -0.24f);
		addBbCube(head, "hornL_tip",
				hOx, hOy, hOz,
				9.35f, 31.8f, 0f, 10.35f, 33.8f, 1f,
				9.85f, 32.4f, 0.5f,
				-10f, 6f, -4f,
				20, 12, -0.12f);
		addBbCube(head, "hornR_base",
				hOx, hOy, hOz,
				3.65f, 29.7f, -0.9f, 5.65f, 31.7f, 1.1f,
				4.65f, 30.3f, 0.1f,
				-20f, -14f, 20f,
				0, 12, -0.08f);
		addBbCube(head, "hornR_mid",
				hOx, hOy, hOz,
				2.95f, 30.8f, -0.4f, 4.95f, 32.8f, 1.6f,
				3.95f, 31.4f, 0.6f,
				-16f, -10f, 12f,
				10, 12, -0.24f);
		addBbCube(head, "hornR_tip",
				hOx, hOy, hOz,
				3.35f, 31.8f, 0f, 4.35f, 33.8f, 1f,
				3.85f, 32.4f, 0.5f,
				-10f, -6f, 4f,
				20, 12, -0.12f);
		addBbCube(head, "crown_nub_L",
				hOx, hOy, hOz,
				7.45f, 30.9f, -1.7f, 8.45f, 31.9f, -0.7f,
				7.95f, 31.4f, -1.2f,
				-12f, 0f, -6f,
				26, 12, -0.15f);
		addBbCube(head, "crown_nub_R",
				hOx, hOy, hOz,
				5.25f, 30.9f, -1.7f, 6.25f, 31.9f, -0.7f,
				5.75f, 31.4f, -1.2f,
				-12f, 0f, 6f,
				26, 12, -0.15f);
		// The crest's X angle grows from -10 to -58 degrees as its pivot Z moves back, so the five
		// nubs form a curve.
		addBbCube(head, "crest_1",
				hOx, hOy, hOz,
				6.35f, 30.5f, -2.8f, 7.35f, 31.5f, -1.8f,
				hOx, 31f, -2.3f,
				-10f, 0f, 0f,
				26, 12, -0.2f);
		addBbCube(head, "crest_2",
				hOx, hOy, hOz,
				6.35f, 30.8f, -1.4f, 7.35f, 31.8f, -0.4f,
				hOx, 31.3f, -0.9f,
				-18f, 0f, 0f,
				26, 12, -0.16f);
		addBbCube(head, "crest_3",
				hOx, hOy, hOz,
				6.35f, 30.2f, 0.1f, 7.35f, 32.2f, 1.1f,
				hOx, 31.2f, 0.6f,
				-28f, 0f, 0f,
				32, 12, -0.15f);
		addBbCube(head, "crest_4",
				hOx, hOy, hOz,
				6.35f, 28.8f, 1.1f, 7.35f, 30.8f, 2.1f,
				hOx, 29.8f, 1.6f,
				-42f, 0f, 0f,
				32, 12, -0.15f);
		addBbCube(head, "crest_5",
				hOx, hOy, hOz,
				6.35f, 27f, 1.4f, 7.35f, 29f, 2.4f,
				hOx, 28f, 1.9f,
				-58f, 0f, 0f,
				32, 12, -0.18f);
		// The cheek fin pivots sit 2.7 on either side of the head's X (9.55 and 4.15).
		addBbCube(head, "cheek_fin_L1",
				hOx, hOy, hOz,
				9.05f, 27.7f, -1.8f, 11.05f, 28.7f, -0.8f,
				9.55f, 28.2f, -1.3f,
				0f, -18f, 14f,
				40, 12, -0.18f);
		addBbCube(head, "cheek_fin_L2",
				hOx, hOy, hOz,
				9.25f, 26.6f, -2f, 10.25f, 27.6f, -1f,
				9.55f, 27.1f, -1.5f,
				0f, -14f, 6f,
				48, 12, -0.18f);
		addBbCube(head, "cheek_fin_R1",
				hOx, hOy, hOz,
				2.65f, 27.7f, -1.8f, 4.65f, 28.7f, -0.8f,
				4.15f, 28.2f, -1.3f,
				0f, 18f, -14f,
				54, 12, -0.18f);
		addBbCube(head, "cheek_fin_R2",
				hOx, hOy, hOz,
				3.45f, 26.6f, -2f, 4.45f, 27.6f, -1f,
				4.15f, 27.1f, -1.5f,
				0f, 14f, -6f,
				48, 12, -0.18f);

		// The front paws group has no rotation and sits at (0, 24 - 24.5 = -0.5, 0) from the body
		// pivot. setupAnim pitches it as a whole while eating.
		float pOx = 6f, pOy = 24.5f, pOz = 0f;
		PartDefinition paws = body.addOrReplaceChild("front_paws",
				CubeListBuilder.create(),
				PartPose.offset(pOx - bOx, bOy - pOy, pOz - bOz));
		addBbCube(paws, "arm_L",
				pOx, pOy, pOz,
				6.3f, 24f, -0.2f, 8.3f, 26f, 1.8f,
				7.3f, 25f, 0.8f,
				-18f, 0f, -6f,
				0, 30, -0.25f);
		addBbCube(paws, "paw_L",
				pOx, pOy, pOz,
				6.2f, 23.9f, -1.6f, 8.2f, 24.9f, 0.4f,
				7.2f, 24.4f, -0.6f,
				0f, -4f, 0f,
				10, 30, -0.12f);
		// The three claws on each paw share one rotation and are spaced 0.5 apart in X, so they
		// fan out evenly.
		addBbCube(paws, "claw_L1",
				pOx, pOy, pOz,
				6.2f, 23.7f, -2.1f, 7.2f, 24.7f, -1.1f,
				6.7f, 24.2f, -1.6f,
				8f, -4f, 0f,
				20, 30, -0.32f);
		addBbCube(paws, "claw_L2",
				pOx, pOy, pOz,
				6.7f, 23.7f, -2.2f, 7.7f, 24.7f, -1.2f,
				7.2f, 24.2f, -1.7f,
				8f, -4f, 0f,
				20, 30, -0.32f);
		addBbCube(paws, "claw_L3",
				pOx, pOy, pOz,
				7.2f, 23.7f, -2.1f, 8.2f, 24.7f, -1.1f,
				7.7f, 24.2f, -1.6f,
				8f, -4f, 0f,
				20, 30, -0.32f);
		addBbCube(paws, "arm_R",
				pOx, pOy, pOz,
				3.9f, 24f, -0.2f, 5.9f, 26f, 1.8f,
				4.9f, 25f, 0.8f,
				-18f, 0f, 6f,
				0, 30, -0.25f);
		addBbCube(paws, "paw_R",
				pOx, pOy, pOz,
				4f, 23.9f, -1.6f, 6f, 24.9f, 0.4f,
				5f, 24.4f, -0.6f,
				0f, 4f, 0f,
				10, 30, -0.12f);
		addBbCube(paws, "claw_R1",
				pOx, pOy, pOz,
				4f, 23.7f, -2.1f, 5f, 24.7f, -1.1f,
				4.5f, 24.2f, -1.6f,
				8f, 4f, 0f,
				20, 30, -0.32f);
		addBbCube(paws, "claw_R2",
				pOx, pOy, pOz,
				4.5f, 23.7f, -2.2f, 5.5f, 24.7f, -1.2f,
				5f, 24.2f, -1.7f,
				8f, 4f, 0f,
				20, 30, -0.32f);
		addBbCube(paws, "claw_R3",
				pOx, pOy, pOz,
				5f, 23.7f, -2.1f, 6f, 24.7f, -1.1f,
				5.5f, 24.2f, -1.6f,
				8f, 4f, 0f,
				20, 30, -0.32f);

		// The rear legs group sits at (0, 24 - 20.5 = 3.5, 3.2) from the body pivot.
		float rOx = 6f, rOy = 20.5f, rOz = 3.2f;
		PartDefinition rear = body.addOrReplaceChild("rear_legs",
				CubeListBuilder.create(),
				PartPose.offset(rOx - bOx, bOy - rOy, rOz - bOz));

		// Each thigh, foot and claw carries its own angles. The right-side copies reverse the sign
		// of the Y and Z angles.
		addBbCube(rear, "thigh_L",
				rOx, rOy, rOz,
				6.4f, 19f, 2.2f, 8.4f, 22f, 5.2f,
				7.4f, 20.5f, 3.7f,
				6f, 6f, 8f,
				26, 30, -0.12f);
		addBbCube(rear, "foot_L",
				rOx, rOy, rOz,
				6.3f, 18.2f, 2.05f, 8.3f, 19.2f, 4.05f,
				7.3f, 18.7f, 3.05f,
				4f, 4f, 4f,
				38, 30, -0.08f);
		addBbCube(rear, "rclaw_L1",
				rOx, rOy, rOz,
				6.4f, 17.9f, 1.85f, 7.4f, 18.9f, 2.85f,
				6.9f, 18.4f, 2.35f,
				6f, 4f, 4f,
				20, 30, -0.3f);
		addBbCube(rear, "rclaw_L2",
				rOx, rOy, rOz,
				7.1f, 17.9f, 1.85f, 8.1f, 18.9f, 2.85f,
				7.6f, 18.4f, 2.35f,
				6f, 4f, 4f,
				20, 30, -0.3f);
		addBbCube(rear, "thigh_R",
				rOx, rOy, rOz,
				3.6f, 19f, 2.2f, 5.6f, 22f, 5.2f,
				4.6f, 20.5f, 3.7f,
				6f, -6f, -8f,
				26, 30, -0.12f);
		addBbCube(rear, "foot_R",
				rOx, rOy, rOz,
				3.7f, 18.2f, 2.05f, 5.7f, 19.2f, 4.05f,
				4.7f, 18.7f, 3.05f,
				4f, -4f, -4f,
				38, 30, -0.08f);
		addBbCube(rear, "rclaw_R1",
				rOx, rOy, rOz,
				3.9f, 17.9f, 1.85f, 4.9f, 18.9f, 2.85f,
				4.4f, 18.4f, 2.35f,
				6f, -4f, -4f,
				20, 30, -0.3f);
		addBbCube(rear, "rclaw_R2",
				rOx, rOy, rOz,
				4.6f, 17.9f, 1.85f, 5.6f, 18.9f, 2.85f,
				5.1f, 18.4f, 2.35f,
				6f, -4f, -4f,
				20, 30, -0.3f);

		// The wings group is only a shared pivot at (0, -0.4, 4.3) for the two wing groups below
		// it.
		float wOx = 6f, wOy = 24.4f, wOz = 4.3f;
		PartDefinition wings = body.addOrReplaceChild("wings",
				CubeListBuilder.create(),
				PartPose.offset(wOx - bOx, bOy - wOy, wOz - bOz));

		// The left wing pivot sits 0.8 to one side of the wings pivot and has a fixed rest
		// rotation. setupAnim adds raise to its zRot and sweep to its yRot on top of this rest
		// pose.
		float wlOx = 6.8f, wlOy = 24.6f, wlOz = 4.3f;
		PartDefinition wingL = wings.addOrReplaceChild("wing_L",
				CubeListBuilder.create(),
				PartPose.offsetAndRotation(wlOx - wOx, wOy - wlOy, wlOz - wOz,
						rad(-8f), rad(18f), rad(-8f)));
		// Each wing is built from two arm bones, a thumb, three ribs and three membranes. The
		// membranes take the most negative inflate, -0.38, so they draw thinner than the ribs they
		// overlap.
		addBbCube(wingL, "wingL_arm_in",
				wlOx, wlOy, wlOz,
				6.6f, 24.4f, 3.8f, 9.6f, 25.4f, 4.8f,
				wlOx, 24.7f, 4.3f,
				0f, 0f, 16f,
				0, 48, -0.12f);
		addBbCube(wingL, "wingL_arm_out",
				wlOx, wlOy, wlOz,
				9.2f, 25f, 3.8f, 13.2f, 26f, 4.8f,
				9.4f, 25.5f, 4.3f,
				0f, 0f, -14f,
				10, 48, -0.14f);
		addBbCube(wingL, "wingL_thumb",
				wlOx, wlOy, wlOz,
				9f, 25.8f, 3.8f, 10f, 26.8f, 4.8f,
				9.4f, 25.5f, 4.3f,
				0f, 0f, 12f,
				60, 38, -0.22f);
		addBbCube(wingL, "wingL_rib1",
				wlOx, wlOy, wlOz,
				12f, 19.2f, 3.8f, 13f, 25.2f, 4.8f,
				12.5f, 25f, 4.3f,
				0f, 0f, 22f,
				22, 48, -0.2f);
		addBbCube(wingL, "wingL_rib2",
				wlOx, wlOy, wlOz,
				9.7f, 19.6f, 3.8f, 10.7f, 25.6f, 4.8f,
				10.2f, 25.4f, 4.3f,
				0f, 0f, 10f,
				22, 48, -0.2f);
		addBbCube(wingL, "wingL_rib3",
				wlOx, wlOy, wlOz,
				7.6f, 20.2f, 3.8f, 8.6f, 25.2f, 4.8f,
				8.1f, 25f, 4.3f,
				0f, 0f, -2f,
				28, 48, -0.2f);
		addBbCube(wingL, "wingL_mem1",
				wlOx, wlOy, wlOz,
				6.6f, 20.4f, 3.8f, 9.6f, 25.4f, 4.8f,
				8.1f, 25f, 4.3f,
				0f, 0f, 2f,
				34, 48, -0.38f);
		addBbCube(wingL, "wingL_mem2",
				wlOx, wlOy, wlOz,
				8.2f, 20.2f, 3.8f, 11.2f, 25.2f, 4.8f,
				10.2f, 25.4f, 4.3f,
				0f, 0f, 10f,
				44, 48, -0.38f);
		addBbCube(wingL, "wingL_mem3",
				wlOx, wlOy, wlOz,
				9.9f, 20.6f, 3.8f, 12.9f, 24.6f, 4.8f,
				12.5f, 25f, 4.3f,
				0f, 0f, 18f,
				54, 48, -0.38f);

		// The right wing pivot sits 0.8 to the other side, and its cube Z angles are the negatives
		// of the left wing's. Its rest angles (-10, -22, 10) are not an exact sign flip of the
		// left wing's (-8, 18, -8).
		float wrOx = 5.2f, wrOy = 24.6f, wrOz = 4.3f;
		PartDefinition wingR = wings.addOrReplaceChild("wing_R",
				CubeListBuilder.create(),
				PartPose.offsetAndRotation(wrOx - wOx, wOy - wrOy, wrOz - wOz,
						rad(-10f), rad(-22f), rad(10f)));
		addBbCube(wingR, "wingR_arm_in",
				wrOx, wrOy, wrOz,
				2.4f, 24.4f, 3.8f, 5.4f, 25.4f, 4.8f,
				wrOx, 24.7f, 4.3f,
				0f, 0f, -16f,
				0, 48, -0.12f);
		addBbCube(wingR, "wingR_arm_out",
				wrOx, wrOy, wrOz,
				-1.2f, 25f, 3.8f, 2.8f, 26f, 4.8f,
				2.6f, 25.5f, 4.3f,
				0f, 0f, 14f,
				10, 48, -0.14f);
		addBbCube(wingR, "wingR_thumb",
				wrOx, wrOy, wrOz,
				2f, 25.8f, 3.8f, 3f, 26.8f, 4.8f,
				2.6f, 25.5f, 4.3f,
				0f, 0f, -12f,
				60, 38, -0.22f);
		addBbCube(wingR, "wingR_rib1",
				wrOx, wrOy, wrOz,
				-1f, 19.2f, 3.8f, 0f, 25.2f, 4.8f,
				-0.5f, 25f, 4.3f,
				0f, 0f, -22f,
				22, 48, -0.2f);
		addBbCube(wingR, "wingR_rib2",
				wrOx, wrOy, wrOz,
				1.3f, 19.6f, 3.8f, 2.3f, 25.6f, 4.8f,
				1.8f, 25.4f, 4.3f,
				0f, 0f, -10f,
				22, 48, -0.2f);
		addBbCube(wingR, "wingR_rib3",
				wrOx, wrOy, wrOz,
				3.4f, 20.2f, 3.8f, 4.4f, 25.2f, 4.8f,
				3.9f, 25f, 4.3f,
				0f, 0f, 2f,
				28, 48, -0.2f);
		addBbCube(wingR, "wingR_mem1",
				wrOx, wrOy, wrOz,
				2.4f, 20.4f, 3.8f, 5.4f, 25.4f, 4.8f,
				3.9f, 25f, 4.3f,
				0f, 0f, -2f,
				34, 48, -0.38f);
		addBbCube(wingR, "wingR_mem2",
				wrOx, wrOy, wrOz,
				0.8f, 20.2f, 3.8f, 3.8f, 25.2f, 4.8f,
				1.8f, 25.4f, 4.3f,
				0f, 0f, -10f,
				44, 48, -0.38f);
		addBbCube(wingR, "wingR_mem3",
				wrOx, wrOy, wrOz,
				-0.9f, 20.6f, 3.8f, 2.1f, 24.6f, 4.8f,
				-0.5f, 25f, 4.3f,
				0f, 0f, -18f,
				54, 48, -0.38f);

		// The tail segments nest inside each other, so every rotation passes to all the segments
		// after it. Each group offset is the Y drop from the previous pivot: 3.2 from the body,
		// then 2.4, 2.5, 2.4, 1.7 and 2.8. The rest rolls of 3, 4, 5, 6, 7 and 5 degrees add up to
		// about 30 degrees at the fluke.
		float t1Ox = 6f, t1Oy = 20.8f, t1Oz = 3.55f;
		PartDefinition tail1 = body.addOrReplaceChild("tail_1",
				CubeListBuilder.create(),
				PartPose.offsetAndRotation(t1Ox - bOx, bOy - t1Oy, t1Oz - bOz,
						rad(2f), 0f, rad(3f)));
		addBbCube(tail1, "tail_1_box",
				t1Ox, t1Oy, t1Oz,
				4.5f, 18f, 2.05f, 7.5f, 21f, 5.05f,
				t1Ox, 20.8f, 3.55f,
				0f, 0f, 0f,
				0, 38, -0.25f);
		addBbCube(tail1, "tspine_1",
				t1Ox, t1Oy, t1Oz,
				5.5f, 19f, 4.35f, 6.5f, 20f, 5.35f,
				t1Ox, 19.5f, 4.85f,
				0f, 0f, 0f,
				60, 38, -0.2f);
		float t2Ox = 6f, t2Oy = 18.4f, t2Oz = 3.55f;
		PartDefinition tail2 = tail1.addOrReplaceChild("tail_2",
				CubeListBuilder.create(),
				PartPose.offsetAndRotation(t2Ox - t1Ox, t1Oy - t2Oy, t2Oz - t1Oz,
						0f, 0f, rad(4f)));
		addBbCube(tail2, "tail_2_box",
				t2Ox, t2Oy, t2Oz,
				5f, 15.6f, 2.55f, 7f, 18.6f, 4.55f,
				t2Ox, 18.4f, 3.55f,
				0f, 0f, 0f,
				14, 38, -0.05f);
		addBbCube(tail2, "tspine_2",
				t2Ox, t2Oy, t2Oz,
				5.5f, 16.6f, 4.1f, 6.5f, 17.6f, 5.1f,
				t2Ox, 17.1f, 4.6f,
				0f, 0f, 0f,
				60, 38, -0.22f);
		float t3Ox = 6f, t3Oy = 15.9f, t3Oz = 3.55f;
		PartDefinition tail3 = tail2.addOrReplaceChild("tail_3",
				CubeListBuilder.create(),
				PartPose.offsetAndRotation(t3Ox - t2Ox, t2Oy - t3Oy, t3Oz - t2Oz,
						0f, 0f, rad(5f)));
		addBbCube(tail3, "tail_3_box",
				t3Ox, t3Oy, t3Oz,
				5f, 13.1f, 2.55f, 7f, 16.1f, 4.55f,
				t3Ox, 15.9f, 3.55f,
				0f, 0f, 0f,
				24, 38, -0.15f);
		addBbCube(tail3, "tspine_3",
				t3Ox, t3Oy, t3Oz,
				5.5f, 14.1f, 4f, 6.5f, 15.1f, 5f,
				t3Ox, 14.6f, 4.5f,
				0f, 0f, 0f,
				60, 38, -0.24f);
		float t4Ox = 6f, t4Oy = 13.5f, t4Oz = 3.55f;
		PartDefinition tail4 = tail3.addOrReplaceChild("tail_4",
				CubeListBuilder.create(),
				PartPose.offsetAndRotation(t4Ox - t3Ox, t3Oy - t4Oy, t4Oz - t3Oz,
						0f, 0f, rad(6f)));
		addBbCube(tail4, "tail_4_box",
				t4Ox, t4Oy, t4Oz,
				5f, 11.5f, 2.55f, 7f, 13.5f, 4.55f,
				t4Ox, 13.5f, 3.55f,
				0f, 0f, 0f,
				34, 38, -0.25f);
		addBbCube(tail4, "tspine_4",
				t4Ox, t4Oy, t4Oz,
				5.5f, 12f, 3.9f, 6.5f, 13f, 4.9f,
				t4Ox, 12.5f, 4.4f,
				0f, 0f, 0f,
				60, 38, -0.26f);
		float t5Ox = 6f, t5Oy = 11.8f, t5Oz = 3.55f;
		PartDefinition tail5 = tail4.addOrReplaceChild("tail_5",
				CubeListBuilder.create(),
				PartPose.offsetAndRotation(t5Ox - t4Ox, t4Oy - t5Oy, t5Oz - t4Oz,
						0f, 0f, rad(7f)));
		// This is the one cube with a positive inflate, so it draws slightly larger than its 1 x 3
		// x 1 size.
		addBbCube(tail5, "tail_5_box",
				t5Ox, t5Oy, t5Oz,
				5.5f, 8.8f, 3.05f, 6.5f, 11.8f, 4.05f,
				t5Ox, 11.8f, 3.55f,
				0f, 0f, 0f,
				44, 38, 0.05f);
		addBbCube(tail5, "tspine_5",
				t5Ox, t5Oy, t5Oz,
				5.5f, 9.8f, 3.7f, 6.5f, 10.8f, 4.7f,
				t5Ox, 10.3f, 4.2f,
				0f, 0f, 0f,
				60, 38, -0.28f);
		float flOx = 6f, flOy = 9f, flOz = 3.55f;
		PartDefinition fluke = tail5.addOrReplaceChild("fluke",
				CubeListBuilder.create(),
				PartPose.offsetAndRotation(flOx - t5Ox, t5Oy - flOy, flOz - t5Oz,
						0f, 0f, rad(5f)));
		addBbCube(fluke, "fluke_core",
				flOx, flOy, flOz,
				5f, 7.3f, 2.55f, 7f, 9.3f, 4.55f,
				flOx, 8.3f, 3.55f,
				0f, 0f, 0f,
				50, 38, -0.35f);
		addBbCube(fluke, "fluke_s1",
				flOx, flOy, flOz,
				5.5f, 6.5f, 3.05f, 6.5f, 7.5f, 4.05f,
				flOx, 7f, 3.55f,
				0f, 0f, 0f,
				60, 38, -0.22f);
		// The side fins are rolled plus and minus 25 degrees, and fluke_s4 is pitched -25 degrees,
		// so the fluke spreads in three directions.
		addBbCube(fluke, "fluke_s2",
				flOx, flOy, flOz,
				4.6f, 7.7f, 3.05f, 5.6f, 8.7f, 4.05f,
				5.1f, 8.2f, 3.55f,
				0f, 0f, -25f,
				60, 38, -0.22f);
		addBbCube(fluke, "fluke_s3",
				flOx, flOy, flOz,
				6.4f, 7.7f, 3.05f, 7.4f, 8.7f, 4.05f,
				6.9f, 8.2f, 3.55f,
				0f, 0f, 25f,
				60, 38, -0.22f);
		addBbCube(fluke, "fluke_s4",
				flOx, flOy, flOz,
				5.5f, 7.7f, 3.95f, 6.5f, 8.7f, 4.95f,
				flOx, 8.2f, 4.45f,
				-25f, 0f, 0f,
				60, 38, -0.22f);

		// The texture is 128 by 128, and every u and v offset used above, up to 84 and 48, falls
		// inside it.
		return LayerDefinition.create(mesh, 128, 128);

	}

	/**
	 * A NaN input fails both comparisons and is returned unchanged.
	 */
	private static float clamp(float v, float lo, float hi) {
		return v < lo ? lo : (v > hi ? hi : v);
	}

	private static float clamp01(float v) {
		return clamp(v, 0f, 1f);
	}

	/**
	 * k is not clamped, so values outside 0 to 1 extrapolate. k = 0 gives a, and k = 1 gives b.
	 */
	private static float lerp(float a, float b, float k) {
		return a + (b - a) * k;
	}

	/**
	 * Smoothstep on the clamped input: 0.5 maps to 0.5, and 0.25 maps to 0.0625 * 2.5 = 0.15625.
	 */
	private static float smooth(float k) {
		k = clamp01(k);
		return k * k * (3f - 2f * k);
	}

	/**
	 * Subtracting the fractional part of age from hurtTime lets the envelope fall smoothly between
	 * ticks, and dividing by 10 scales it. For example, hurtTime 10 at age 5.25 gives t = 0.975
	 * and an envelope of about 0.998, while hurtTime 5 on a whole tick gives 0.5. A hurtTime above
	 * 10 saturates at 1.
	 */
	private static float hurtEnvelope(PetRenderState s) {
		if (s.hurtTime <= 0f)
			return 0f;
		float frac = s.age - (float) Math.floor(s.age);
		float t = (s.hurtTime - frac) / 10f;
		return smooth(t);
	}

	@Override
	public void setupAnim(PetRenderState s) {
		// Every change below is relative (+=, -=, *), so the pose has to be reset first, before
		// the mirroring and offsets.
		resetPose();

		final float t = s.age;
		// side is +1 on the left shoulder and -1 on the right. It is used only at the end to sign
		// head yaw and roll.
		final float side = s.leftShoulder ? 1f : -1f;
		// The model is built for the left shoulder; mirror the head pose for the right one.
		if (!s.leftShoulder) {
			head.x = -head.x;
			head.yRot = -head.yRot;
			head.zRot = -head.zRot;
		}

		// Multiplying each state by awake fades it out as sleep rises, so at sleep = 1 crouch,
		// eat, fly, landing, shake, fall and walking all drop to zero.
		final float sleep = clamp01(s.sleepProgress);
		final float awake = 1f - sleep;
		final float crouch = clamp01(s.crouchAmount) * awake;
		final float eat = clamp01(s.eatAmount) * awake;
		final float hurt = hurtEnvelope(s);
		// The clamped attack swing runs through half a period of sin and is scaled down by hurt
		// and by sleep. Values at or below 0.001 skip the calculation and give 0.
		final float swing = (s.attackSwing > 0.001f) ? sin(clamp01(s.attackSwing) * PI) * awake * (1f - hurt) : 0f;
		final float fly = clamp01(s.flyAmount) * awake;
		final float lsq = clamp01(s.landSquash) * awake;
		final float shake = clamp01(s.dryShake) * awake;
		// Applies only when off the ground, falling faster than 0.1, and not flying. For example,
		// yVel -0.5 gives (0.5 - 0.1) * 1.1 * 0.25 = 0.11, and any yVel of -1.009 or lower reaches
		// the cap of 0.25.
		final float fallSpread = (!s.onGround && s.yVel < -0.1f) && fly < 0.1f
				? clamp01((-s.yVel - 0.1f) * 1.1f) * 0.25f * awake
				: 0f;
		final float ws = clamp01(s.walkSpeed) * awake;
		// stride is the walk phase shared by body dip, sway and the tail's walk motion.
		final float stride = s.walkPos * 0.6662f;
		// Scales the idle gestures (tilt, look, nuzzle) so they die out while hurt, eating or
		// asleep. A full crouch alone leaves 0.4 of them.
		final float calm = awake * (1f - hurt) * (1f - eat)
				* (1f - 0.6f * crouch);

		// Outer and inner wing amounts are built up from several states and are mapped to the
		// actual left and right wings only after all states have added to them.
		float yawOut = 0f;
		float rollOut = 0f;
		float raiseOuter = 0f;
		float raiseInner = 0f;
		float sweepOuter = 0f;
		float sweepInner = 0f;

		// Two breathing rhythms are blended by sleep, with the slower one taking over while
		// asleep. Body Y scale follows breath fully and X and Z follow it at 40%, so an awake peak
		// gives scales of 1.016 and 1.0064.
		final float bA = sin(t * 0.065f);
		final float bS = sin(t * 0.035f);
		final float breath = lerp(bA * 0.016f, bS * 0.035f, sleep);
		body.yScale = 1f + breath;
		body.xScale = 1f + breath * 0.4f;
		body.zScale = 1f + breath * 0.4f;
		body.y -= lerp((bA * 0.5f + 0.5f) * 0.12f, (bS * 0.5f + 0.5f) * 0.06f, sleep);
		raiseOuter += breath * 1.2f;
		raiseInner += breath * 1.2f;

		// Taking the absolute value of sin(stride) makes the body dip twice per stride cycle,
		// scaled by walk speed.
		final float step = Math.abs(sin(stride));
		final float sway = sin(stride) * ws;
		body.y -= step * ws * 0.35f;
		body.zRot += sway * 0.028f;
		body.xRot += ws * 0.04f;
		head.zRot -= sway * 0.02f;
		head.xRot -= ws * 0.03f;

		// Within a 180-tick cycle, the head tilts one way between 40 and 90, peaking at 0.28, and
		// the other way between 120 and 165, peaking at 0.22. A negative t + 15 gives a negative
		// remainder, which matches neither window.
		final float tiltCycle = (t + 15f) % 180f;
		float targetTilt = 0f;
		if (tiltCycle > 40f && tiltCycle < 90f) {
			float inOut = smooth(sin((tiltCycle - 40f) / 50f * PI));
			targetTilt = inOut * 0.28f;
		} else if (tiltCycle > 120f && tiltCycle < 165f) {
			float inOut = smooth(sin((tiltCycle - 120f) / 45f * PI));
			targetTilt = -inOut * 0.22f;
		}
		rollOut += targetTilt * calm;

		float lookCycle = sin(t * 0.028f);
		// smooth clamps negative values of lookCycle to 0, so this term only adds yaw in one
		// direction.
		yawOut += smooth(lookCycle) * 0.16f * calm;
		head.xRot += sin(t * 0.038f) * 0.035f * calm;

		// The nuzzle runs on its own 260-tick cycle offset by 70, and calm scales it before it
		// feeds head roll and pitch.
		float nuzzle = burst((t + 70f) % 260f, 30f) * calm;
		rollOut += nuzzle * 0.15f;
		head.xRot -= nuzzle * 0.06f;

		// Crouch lowers and pitches the body and pulls the head in. It also lowers both wings a
		// little.
		body.y += crouch * 0.5f;
		body.xRot += crouch * 0.12f;
		head.z -= crouch * 0.6f;
		head.y += crouch * 0.16f;
		head.xRot -= crouch * 0.10f;
		raiseOuter -= crouch * 0.08f;
		raiseInner -= crouch * 0.08f;

		// The fast sniff wave moves the head up and down and varies its pitch only while eat is
		// above zero.
		final float sniff = sin(t * 1.8f);
		head.z -= eat * 0.55f;
		head.y += eat * sniff * 0.05f;
		head.xRot += eat * (0.09f + sniff * 0.02f);
		raiseOuter += eat * 0.06f;
		raiseInner += eat * 0.06f;
		frontPaws.xRot -= eat * (0.5f + 0.5f * sin(t * 0.6f)) * 0.08f;

		// Hurt lowers the body and jitters it in X. It raises and sweeps the outer wing and lowers
		// the inner one.
		body.y += hurt * 0.45f;
		body.x += sin(t * 2.8f) * 0.08f * hurt;
		head.z += hurt * 0.55f;
		head.y += hurt * 0.45f;
		head.xRot += hurt * 0.16f;
		raiseOuter += hurt * 0.28f;
		sweepOuter += hurt * 0.30f;
		raiseInner -= hurt * 0.10f;

		raiseOuter += swing * 0.20f;
		raiseInner += swing * 0.10f;
		head.xRot -= swing * 0.05f;

		// The flap raises both wings around a raised mean and sweeps them. It also pitches the
		// body and head while flying.
		if (fly > 0.001f) {
			final float flap = sin(t * 0.48f);
			raiseOuter += fly * (0.28f + flap * 0.34f);
			raiseInner += fly * (0.22f + flap * 0.28f);
			sweepOuter += fly * 0.22f;
			sweepInner += fly * 0.15f;
			body.xRot += fly * 0.20f;
			head.xRot -= fly * 0.14f;
		}
		if (fallSpread > 0.001f) {
			raiseOuter += fallSpread;
			raiseInner += fallSpread * 0.7f;
		}
		// At a full landing squash the body shrinks 10% in height and widens 6% in X and Z.
		if (lsq > 0.001f) {
			body.yScale -= lsq * 0.10f;
			body.xScale += lsq * 0.06f;
			body.zScale += lsq * 0.06f;
			body.y += lsq * 0.35f;
			raiseOuter += lsq * 0.18f;
		}
		// The shake rolls the body and adds a slightly phase-shifted roll to the head.
		if (shake > 0.001f) {
			final float sh = sin(t * 2.6f) * shake;
			body.zRot += sh * 0.20f;
			rollOut += sin(t * 2.6f + 0.5f) * shake * 0.26f;
			raiseOuter += shake * 0.15f;
		}

		// Sleep lowers and pitches the body, and adds a slow breathing bob to the head pitch.
		body.y += sleep * 0.45f;
		body.xRot += sleep * 0.07f;
		head.xRot += sleep * (0.28f + bS * 0.012f);
		head.y += sleep * 0.18f;
		head.z -= sleep * 0.22f;
		rollOut += sleep * 0.04f;
		raiseOuter -= sleep * 0.05f;
		raiseInner -= sleep * 0.05f;

		// On the left shoulder the outer wing is wing_L, and on the right the roles swap. The
		// opposite signs on zRot and yRot make a positive raise or sweep move both wings
		// symmetrically.
		float raiseL = s.leftShoulder ? raiseOuter : raiseInner;
		float raiseR = s.leftShoulder ? raiseInner : raiseOuter;
		float sweepL = s.leftShoulder ? sweepOuter : sweepInner;
		float sweepR = s.leftShoulder ? sweepInner : sweepOuter;
		wingL.zRot -= raiseL;
		wingR.zRot += raiseR;
		wingL.yRot += sweepL;
		wingR.yRot -= sweepR;

		// tailAmp is 1 with no crouch, eat or hurt, 1.4 at full eating, and 0.3 when fully asleep.
		final float tailAmp = awake * (1f - 0.6f * crouch) * (1f + 0.4f * eat)
				* (1f - 0.4f * hurt)
				+ sleep * 0.3f;
		// A lag of 0.5 per segment sends the wave down the tail. Sway amplitude grows from 0.03 at
		// tail_1 to 0.08 at the fluke, and walking adds a stride-synced roll.
		for (int i = 0; i < tail.length; i++) {
			ModelPart seg = tail[i];
			float lag = i * 0.5f;
			float wave = lerp(sin(t * 0.08f - lag), sin(t * 0.035f - lag), sleep);
			seg.zRot += wave * (0.03f + 0.01f * i) * tailAmp;
			seg.zRot += sin(stride - lag) * ws * 0.025f;
			seg.xRot += (0.5f + 0.5f * sin(t * 0.055f - lag * 0.8f)) * 0.02f * tailAmp;
		}
		// These fixed pitches curl the tail tip. They are added after the loop on every frame,
		// relying on the reset at the top.
		tail4.xRot += 0.04f;
		tail5.xRot += 0.06f;
		fluke.xRot += 0.10f;
		tail1.xRot += ws * 0.08f;

		// With a cape, the first two tail segments are pushed toward the shoulder's side.
		if (s.hasCape) {
			float capeSide = s.leftShoulder ? 0.08f : -0.08f;
			tail1.zRot += capeSide;
			tail2.zRot += capeSide * 0.7f;
		}

		// Yaw and roll are clamped only after every state has added to them. The side sign then
		// mirrors them for the right shoulder.
		yawOut = clamp(yawOut, -0.05f, 0.24f);
		rollOut = clamp(rollOut, -0.26f, 0.30f);
		head.yRot -= side * yawOut;
		head.zRot += side * rollOut;
	}

}
