/*
 * Draws a configured pet model on the local player's shoulder as a player render layer. Each
 * submit call first passes a series of gates, then updates per-frame tracking fields (landing
 * impact, idle sleep, crouch, eat and fly smoothing, water exit). It copies those values into one
 * shared PetRenderState that every pet model reads. For the octopus it also runs a forward-lag
 * spring and picks a mood, and updateMood times the swap between the happy and angry textures.
 * Finally it offsets, turns and scales the pose for the chosen pet and submits the model, adding a
 * fullbright eyes pass for the dragon and void gargoyle.
 */
package com.example.client.pet;

import com.example.client.CapeManager;
import com.example.client.KiemCompat;
import com.example.client.KiemConfig;
import com.example.client.aura.SakuraPreviewState;
import com.example.client.model.pet.DragonPetModel;
import com.example.client.model.pet.HamsterHdPetModel;
import com.example.client.model.pet.HamsterPetModel;
import com.example.client.model.pet.InventoryCursePetModel;
import com.example.client.model.pet.OctopusPetModel;
import com.example.client.model.pet.VoidGargoylePetModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.Vec3;

public class ShoulderPetLayer extends RenderLayer<AvatarRenderState, PlayerModel> {

    private static final Identifier TEX_HAMSTER = Identifier.fromNamespaceAndPath("modid", "textures/pet/hamster.png");
    private static final Identifier TEX_HAMSTER_HD = Identifier.fromNamespaceAndPath("modid", "textures/pet/hamster_hd.png");
    private static final Identifier TEX_DRAGON = Identifier.fromNamespaceAndPath("modid", "textures/pet/dragon.png");
    private static final Identifier TEX_DRAGON_EYES = Identifier.fromNamespaceAndPath("modid", "textures/pet/dragon_eyes.png");
    private static final Identifier TEX_OCTO_HAPPY = Identifier.fromNamespaceAndPath("modid", "textures/pet/octopus_happy.png");
    private static final Identifier TEX_OCTO_ANGRY = Identifier.fromNamespaceAndPath("modid", "textures/pet/octopus_angry.png");
    private static final Identifier TEX_INVENTORY_CURSE = Identifier.fromNamespaceAndPath("modid", "textures/pet/inventory_curse.png");
    private static final Identifier TEX_VOID_GARGOYLE = Identifier.fromNamespaceAndPath("modid", "textures/aura/void_gargoyle.png");
    private static final Identifier TEX_VOID_GARGOYLE_EMISSIVE = Identifier.fromNamespaceAndPath("modid", "textures/aura/void_gargoyle_emissive.png");

    /**
     * Length of an octopus mood flip in ticks. updateMood divides the elapsed age by this to get
     * petState.flip from 0 to 1 and swaps the texture at the halfway point, 12 ticks in.
     */
    private static final float FLIP_TICKS = 24f;

    /**
     * Exponential smoothing measured in ticks: cur moves toward target by the fraction 1 -
     * e^(-rate*dt). With rate 0.08 and dt 1 tick it closes about 7.7% of the gap. When dt is 0 the
     * value stays where it is, which is how callers pause smoothing on the first frame or after a
     * time jump.
     */
    private static float approach(float cur, float target, float rate, float dt) {
        return cur + (target - cur) * (1.0f - (float) Math.exp(-rate * dt));
    }

    private final HamsterPetModel hamster = new HamsterPetModel(HamsterPetModel.createLayer().bakeRoot());
    private final HamsterHdPetModel hamsterHd = new HamsterHdPetModel(HamsterHdPetModel.createLayer().bakeRoot());
    private final OctopusPetModel octopus = new OctopusPetModel(OctopusPetModel.createLayer().bakeRoot());
    private final DragonPetModel dragon = new DragonPetModel(DragonPetModel.createLayer().bakeRoot());
    private final InventoryCursePetModel inventoryCurse = new InventoryCursePetModel(InventoryCursePetModel.createLayer().bakeRoot());
    private final VoidGargoylePetModel voidGargoyle = new VoidGargoylePetModel(VoidGargoylePetModel.createLayer().bakeRoot());

    /**
     * A single instance shared by all pet models and the emissive passes. It is overwritten on
     * each submit before any model is submitted.
     */
    private final PetRenderState petState = new PetRenderState();

    private boolean moodInit = false;
    private boolean moodAngry = false;
    /**
     * -10000 marks that no flip is running: age - flipStart is then far above FLIP_TICKS.
     */
    private float flipStart = -10000f;
    /**
     * Position and velocity of the octopus forward-lag spring, kept across frames.
     */
    private float octoLagZ = 0;
    private float octoVelZ = 0;
    private float octoLagY = 0;
    private float octoVelY = 0;
    /**
     * System.nanoTime of the previous octopus frame; 0 means there has been none yet.
     */
    private long lastOctoNano = 0;
    private boolean wasOnGround = true;
    /**
     * Most negative vertical velocity seen in the current airborne stretch; it is reset to 0 on
     * landing.
     */
    private float lastFallVel = 0;
    /**
     * Start age of the landing dip; -10000 means no dip is active.
     */
    private float landImpactTime = -10000f;
    private float landImpactStrength = 0;

    // Sleep detection (no sneak): tracks last active time, smooths a 0..1 factor
    private float lastActiveAge = 0;
    /**
     * lastSmoothAge starts at -1, meaning there is no previous frame, so the first smoothing step
     * gets dt 0.
     */
    private float sleepProgress = 0;
    private float lastSmoothAge = -1;

    // Smoothed context targets (lerped over time so transitions never pop)
    private float crouchAmount = 0;   // 0 standing -> 1 crouched
    private float eatAmount = 0;      // 0 -> 1 eating
    private float flyAmount = 0;      // 0 grounded -> 1 flying/gliding
    private float airSinceAge = 0;    // last time on the ground/in water/climbing

    // Water exit tracking for the dry-shake
    private boolean wasInWater = false;
    /**
     * -10000 means no dry-shake is running.
     */
    private float dryShakeStartAge = -10000f;

    public ShoulderPetLayer(RenderLayerParent<AvatarRenderState, PlayerModel> renderer) {
        super(renderer);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight,
                       AvatarRenderState state, float yRot, float xRot) {
        // No shoulder pet while a sakura preview is attached to this render state
        if (((SakuraPreviewState) state).kiem$getSakuraPreview() != null) return;

        ShoulderPetType type = ShoulderPetType.fromName(KiemConfig.shoulderPetType);
        if (type == ShoulderPetType.OFF) return;

        // Pets drawn by the world renderer are skipped here so they don't render twice.
        if (GroundPetManager.isUsingWorldRenderer(type)) return;

        // Only the local player gets the pet.
        Minecraft mcGate = Minecraft.getInstance();
        // Compares the render state's entity id with the local player's id. The null check also
        // protects the code below, which dereferences Minecraft.getInstance().player without
        // checking it.
        if (mcGate.player == null || state.id != mcGate.player.getId()) return;

        // Not drawn when invisible or in spectator mode
        if (state.isInvisible || state.isSpectator) return;

        // Any value other than LEFT, including null, puts the pet on the right shoulder.
        boolean left = "LEFT".equalsIgnoreCase(KiemConfig.shoulderPetSide);

        // Track landing impact so the pet dips/squashes when the player lands (any pet)
        Minecraft mcPet = Minecraft.getInstance();
        boolean onGround = mcPet.player.onGround();
        float yVel = (float) mcPet.player.getDeltaMovement().y;
        // A landing is the step from airborne to on-ground. Only falls faster than 0.12 per tick
        // cause a dip. For example, lastFallVel -0.5 gives a strength of 0.9, and -0.8 would give
        // 1.44, which is capped to 1.2.
        if (!wasOnGround && onGround) {
            if (lastFallVel < -0.12f) {
                landImpactStrength = Math.min(1.2f, Math.abs(lastFallVel) * 1.8f);
                landImpactTime = state.ageInTicks;
            }
            lastFallVel = 0;
        } else if (!onGround && yVel < 0) {
            // Keeps the fastest downward speed seen during the fall.
            lastFallVel = Math.min(lastFallVel, yVel);
        }
        wasOnGround = onGround;
        float landSquash = 0;
        if (state.ageInTicks < landImpactTime) landImpactTime = -10000f; // age reset (respawn) -> clear
        // The sentinel, and any time that is not positive, means no dip. Otherwise the dip lasts 7
        // ticks and is then cleared.
        if (landImpactTime > 0) {
            float a = state.ageInTicks - landImpactTime;
            if (a >= 0 && a < 7f) {
                float env = 1.0f - a / 7f;
                // A sine with a linear fade-out. At a = 1.5 the sine is about 1 and the envelope
                // is about 0.79, so the squash is about 0.79 times the strength. By a = 7 the
                // phase reaches about 7.35 rad, so the pet bounces back past rest before it
                // settles.
                landSquash = (float) Math.sin(a * 1.05f) * env * landImpactStrength;
            } else landImpactTime = -10000f;
        }

        // Sleep detection: player idle (no movement/action/swing/hit) for a while, or the
        // game says we're asleep. Smoothed so the bed-tilt eases in/out. No sneaking involved.
        Minecraft mc = Minecraft.getInstance();
        // The player counts as active when walking, using an item, hurt, swinging, or moving
        // vertically faster than 0.08 per tick.
        boolean playerActive = state.walkAnimationSpeed > 0.05f
                || mc.player.isUsingItem()
                || mc.player.hurtTime > 0
                || (KiemCompat.getAttackAnim(mc.player, 0) > 0.05f)
                || Math.abs(yVel) > 0.08f;
        if (playerActive) lastActiveAge = state.ageInTicks;
        // Being idle for more than 200 ticks counts as sleeping, as does really sleeping in a bed.
        boolean isSleeping = mc.player.isSleeping()
                || (state.ageInTicks - lastActiveAge) > 200f;

        float smoothDt = state.ageInTicks - lastSmoothAge;
        // dt is set to 0 on the first frame, when age runs backwards, or when the gap is over 5
        // ticks. Smoothing then pauses for that frame instead of jumping after a respawn or a
        // hitch.
        if (lastSmoothAge < 0 || smoothDt < 0 || smoothDt > 5f) smoothDt = 0;
        lastSmoothAge = state.ageInTicks;
        float targetSleep = isSleeping ? 1f : 0f;
        sleepProgress = approach(sleepProgress, targetSleep, 0.08f, smoothDt);

        // Smoothed context (no snapping): crouch/eat blend in over time
        boolean isEating = mc.player.isUsingItem()
                && mc.player.getUseItem().getUseAnimation() == ItemUseAnimation.EAT;
        // Fly: airborne for more than 25 ticks (resets on ground, in water or climbing)
        boolean grounded = onGround || mc.player.isInWater() || mc.player.onClimbable();
        // While the player is grounded, airSinceAge follows the current age, and it also re-syncs
        // if age goes backwards. The difference is therefore the time spent airborne.
        if (grounded || state.ageInTicks < airSinceAge) airSinceAge = state.ageInTicks;
        boolean isFlying = mc.player.isFallFlying() || mc.player.getAbilities().flying
                || (state.ageInTicks - airSinceAge) > 25f;
        // Blend rates differ by context: crouch is fastest, closing about 36% of the gap per tick,
        // then eating at 0.25 and flying at 0.15.
        crouchAmount = approach(crouchAmount, state.isCrouching ? 1f : 0f, 0.45f, smoothDt);
        eatAmount = approach(eatAmount, isEating ? 1f : 0f, 0.25f, smoothDt);
        flyAmount = approach(flyAmount, isFlying ? 1f : 0f, 0.15f, smoothDt);

        // Dry-shake one-shot for 18 ticks after leaving the water
        boolean inWaterNow = mc.player.isInWater();
        // The shake starts on the frame the player leaves the water.
        if (wasInWater && !inWaterNow) dryShakeStartAge = state.ageInTicks;
        wasInWater = inWaterNow;
        if (state.ageInTicks < dryShakeStartAge) dryShakeStartAge = -10000f; // age reset (respawn)
        float dryShake = 0;
        if (dryShakeStartAge > 0) {
            float a = state.ageInTicks - dryShakeStartAge;
            // Fades linearly from 1 to 0 over 18 ticks; 9 ticks after leaving the water it is 0.5.
            if (a >= 0 && a < 18f) dryShake = 1.0f - a / 18f;
            else dryShakeStartAge = -10000f;
        }

        // Populate shared render state for the pet models
        petState.age = state.ageInTicks;
        petState.walkPos = state.walkAnimationPos;
        petState.walkSpeed = state.walkAnimationSpeed;
        petState.crouching = state.isCrouching;
        petState.onGround = onGround;
        petState.yVel = yVel;
        petState.landSquash = landSquash;
        petState.withSword = KiemConfig.inventoryCurseWithSword;
        // Cape: custom cape equipped or vanilla cape shown; angle follows the player's cape lean and flap
        petState.hasCape = (CapeManager.getCurrentCape() != CapeManager.CapeType.OFF)
                || (state.showCape && state.skin != null && state.skin.cape() != null);
        // A base of 6 degrees plus half the cape lean plus the flap; for example, a lean of 10 and
        // a flap of 2 give 13.
        petState.capeAngleDeg = 6.0f + state.capeLean / 2.0f + state.capeFlap;
        petState.hurtTime = mc.player.hurtTime;
        // The config flags gate the event flags here and the smoothed amounts below, so turning a
        // feature off also zeroes its blend.
        petState.isEating = isEating && KiemConfig.petEatSeed;
        petState.isSleeping = isSleeping && KiemConfig.petSleepEnabled;
        petState.sleepProgress = KiemConfig.petSleepEnabled ? sleepProgress : 0f;
        petState.attackSwing = KiemCompat.getAttackAnim(mc.player, 0);
        petState.leftShoulder = left;

        // Smoothed context motion
        petState.crouchAmount = crouchAmount;
        petState.eatAmount = KiemConfig.petEatSeed ? eatAmount : 0f;
        petState.flyAmount = flyAmount;
        petState.dryShake = KiemConfig.petDryShake ? dryShake : 0f;
        petState.swimAmount = 0f;        // shoulder pets have no swim scene
        petState.groundRoam = false;     // shoulder = stationary perch

        if (type == ShoulderPetType.OCTOPUS) {
            // Tentacle lag: damped spring following the player's forward speed
            long now = System.nanoTime();
            // This spring is timed in real seconds from nanoTime, not in ticks. The first frame
            // assumes 0.016 s, and the clamp to 0.001–0.06 s keeps one long stall from throwing
            // the spring.
            float dt = (lastOctoNano == 0) ? 0.016f : (float) ((now - lastOctoNano) / 1_000_000_000.0);
            lastOctoNano = now;
            dt = Math.max(0.001f, Math.min(0.06f, dt));
            Vec3 vel = mc.player.getDeltaMovement();
            float yRotRad = (float) Math.toRadians(mc.player.getYRot());
            // Forward speed is the horizontal velocity projected onto the facing direction (-sin
            // yaw, cos yaw). It is clamped to -0.15..0.2 and used as the spring target.
            float fwd = (float) (-vel.x * Math.sin(yRotRad) + vel.z * Math.cos(yRotRad));
            float targetZ = Math.max(-0.15f, Math.min(0.2f, fwd));
            float freq = 10.0f, damp = 0.58f;
            // A damped spring with stiffness freq² and damping 2·damp·freq; a ratio of 0.58
            // overshoots slightly. Velocity is updated before position, and the result, clamped to
            // ±0.25, becomes the pet's z offset.
            float accelZ = freq * freq * (targetZ - octoLagZ) - 2f * damp * freq * octoVelZ;
            octoVelZ += accelZ * dt;
            octoLagZ += octoVelZ * dt;
            octoLagZ = Math.max(-0.25f, Math.min(0.25f, octoLagZ));

            // Auto mood from health and surroundings
            float maxHp = mc.player.getMaxHealth();
            float hp = mc.player.getHealth();
            // Health counts as low at or below 41% of max, so 8 of 20 counts. Max health is
            // floored at 1 before dividing.
            boolean lowHp = hp / Math.max(1f, maxHp) <= 0.41f;
            // Without a level these defaults of 15 stay in place, so neither night nor dark cave
            // can be true.
            int blockLight = 15, skyLight = 15;
            boolean isNight = false;
            boolean isRaining = false;
            if (mc.level != null) {
                BlockPos p = mc.player.blockPosition();
                blockLight = mc.level.getBrightness(LightLayer.BLOCK, p);
                skyLight = mc.level.getBrightness(LightLayer.SKY, p);
                // Night only counts when it's dark outside, the sky light is above 4
                // and there is no block light; dark caves are covered separately.
                isNight = mc.level.isDarkOutside() && skyLight > 4 && blockLight <= 4;
                isRaining = mc.level.isRainingAt(p);
            }
            // A dark cave needs both block light and sky light at or below 4, which night excludes
            // through its skyLight > 4 test.
            boolean isDarkCave = blockLight <= 4 && skyLight <= 4;
            boolean onFire = mc.player.isOnFire();
            boolean inWater = mc.player.isInWater()
                    || mc.player.isUnderWater()
                    || mc.player.isInWaterOrRain();

            // wet whenever in water or rained on
            petState.inWaterOrRain = inWater || isRaining;
            petState.isSprinting = mc.player.isSprinting();
            // swimming follows the player's swim pose
            petState.isSwimming = state.swimAmount > 0.05f || state.isVisuallySwimming;
            // Creative flight or elytra forces the octopus fly blend to full at once, bypassing
            // the smoothed value.
            if (mc.player.getAbilities().flying || mc.player.isFallFlying())
                petState.flyAmount = Math.max(petState.flyAmount, 1f);
            // reactive animations off: clear flinch, swing, landing and sleep
            if (!KiemConfig.octoReactiveAnim) { petState.hurtTime = 0; petState.attackSwing = 0; petState.landSquash = 0; petState.isSleeping = false; petState.sleepProgress = 0; }

            boolean shouldBeAngry;
            // HAPPY and ANGRY force the mood; any other mode decides it from low health, dark
            // cave, night or fire. Rain only sets the wet flag.
            if ("HAPPY".equalsIgnoreCase(KiemConfig.octoMoodMode)) shouldBeAngry = false;
            else if ("ANGRY".equalsIgnoreCase(KiemConfig.octoMoodMode)) shouldBeAngry = true;
            else shouldBeAngry = (lowHp || isDarkCave || isNight || onFire);
            // Sets petState.flip and petState.angry, which choose the octopus texture below.
            updateMood(state.ageInTicks, shouldBeAngry);
        }

        // Each transform below is undone by the matching popPose at the end, so it does not carry
        // into other layers.
        poseStack.pushPose();
        // On the left shoulder a pet uses a positive x, and on the right the same amount negated.
        float x = 0.0f, y = 0.0f, z = 0.0f, s = 1.0f;
        float facing = 0.0f;  // extra yaw turning the pet slightly inward
        float roll = 0.0f;    // side-to-side roll while moving

        // Check for player capes/chest equipment to offset pets
        boolean hasChestArmor = !state.chestEquipment.isEmpty();
        boolean hasCape = (CapeManager.getCurrentCape() != CapeManager.CapeType.OFF) ||
                (state.showCape && state.skin != null && state.skin.cape() != null);
        boolean isCrouching = state.isCrouching;

        boolean isSlim = (state.skin != null && state.skin.model() == PlayerModelType.SLIM);
        // Slim skins have narrower arms, so most pets move 0.035 toward the body; the octopus uses
        // 0.025.
        float slimHorizontalOffset = isSlim ? 0.035f : 0.0f;

        switch (type) {
            case HAMSTER -> {
                x = left ? (0.38f - slimHorizontalOffset) : -(0.38f - slimHorizontalOffset); y = -0.01f; z = -0.01f; s = 0.65f;
                facing = left ? -0.10f : 0.10f;
                if (hasChestArmor) y -= 0.05f;
                if (hasCape) z -= 0.02f;
                if (isCrouching) y += 0.2f;
            }
            case HAMSTER_HD -> {
                x = left ? (0.38f - slimHorizontalOffset) : -(0.38f - slimHorizontalOffset); y = -0.02f; z = 0.0f; s = 0.33f;
                facing = left ? -0.12f : 0.12f;
                if (hasChestArmor) y -= 0.05f;
                if (hasCape) z -= 0.02f;
                if (isCrouching) y += 0.2f;
            }
            case OCTOPUS -> {
                // gentle hover sway + bob so it never freezes mid-air
                float hoverY = (float) Math.sin(state.ageInTicks * 0.085f) * 0.055f;
                float hoverX = (float) Math.cos(state.ageInTicks * 0.055f) * 0.035f;
                x = (left ? (0.5f - (isSlim ? 0.025f : 0.0f)) : -(0.5f - (isSlim ? 0.025f : 0.0f))) + (left ? hoverX : -hoverX); y = -0.22f + hoverY; z = octoLagZ; s = 0.38f;
                facing = left ? -0.15f : 0.15f;   // faces forward, slight inward turn
                if (isCrouching) y += 0.15f;
                // gentle roll with the walk cycle
                float bank = (float) Math.sin(state.walkAnimationPos * 0.6f) * state.walkAnimationSpeed * 0.08f;
                roll = left ? -bank : bank;
            }
            case DRAGON -> {
                x = left ? (0.35f - slimHorizontalOffset) : -(0.35f - slimHorizontalOffset); y = 0; z = 0; s = 0.9f;
                facing = left ? -0.06f : 0.06f;
                if (hasChestArmor) y -= 0.05f;
                if (hasCape) z -= 0.02f;
                if (isCrouching) y += 0.18f;
            }
            case INVENTORY_CURSE -> {
                // The inventory curse sits centred instead of on one side and has no cape offset.
                x = 0; y = 0; z = 0; s = 1.0f; facing = 0.0f;
                if (hasChestArmor) y -= 0.02f;
                if (isCrouching) y += 0.2f;
            }
            case VOID_GARGOYLE -> {
                x = left ? (0.36f - slimHorizontalOffset) : -(0.36f - slimHorizontalOffset); y = -0.10f; z = 0.0f; s = 0.44f;
                facing = left ? -0.10f : 0.10f;
                if (hasChestArmor) y -= 0.05f;
                if (hasCape) z -= 0.03f;
                if (isCrouching) y += 0.20f;
            }
            default -> {}
        }

        // Config scale applies to every pet except the inventory curse, which stays fixed size.
        if (type != ShoulderPetType.INVENTORY_CURSE) s *= KiemConfig.petScale;

        // Order matters: translate, then yaw, then roll, then scale. Offsets are therefore in
        // unscaled player-model units, and the rotations pivot at the pet's anchor.
        poseStack.translate(x, y, z);
        if (facing != 0.0f) KiemCompat.rotate(poseStack, Axis.YP.rotation(facing));
        if (roll != 0.0f) KiemCompat.rotate(poseStack, Axis.ZP.rotation(roll));
        poseStack.scale(s, s, s);

        switch (type) {
            case HAMSTER -> render(collector, hamster, poseStack, TEX_HAMSTER, packedLight, state.outlineColor);
            case HAMSTER_HD -> render(collector, hamsterHd, poseStack, TEX_HAMSTER_HD, packedLight, state.outlineColor);
            case OCTOPUS -> {
                // During a flip, petState.angry holds the old mood until halfway, so the texture
                // swaps mid-animation.
                Identifier tex = petState.angry ? TEX_OCTO_ANGRY : TEX_OCTO_HAPPY;
                render(collector, octopus, poseStack, tex, packedLight, state.outlineColor);
            }
            case DRAGON -> {
                // The eyes pass reuses the same pose and pet state, so the glowing layer lines up
                // with the base model.
                render(collector, dragon, poseStack, TEX_DRAGON, packedLight, state.outlineColor);
                // Add emissive glowing eyes on top, full brightness (fullbright)
                KiemCompat.submitModel(collector, dragon, petState, poseStack,
                        RenderTypes.eyes(TEX_DRAGON_EYES),
                        0xF000F0, OverlayTexture.NO_OVERLAY,
                        state.outlineColor);
            }
            case INVENTORY_CURSE -> render(collector, inventoryCurse, poseStack, TEX_INVENTORY_CURSE, packedLight, state.outlineColor);
            case VOID_GARGOYLE -> {
                render(collector, voidGargoyle, poseStack, TEX_VOID_GARGOYLE, packedLight, state.outlineColor);
                KiemCompat.submitModel(collector, voidGargoyle, petState, poseStack,
                        RenderTypes.eyes(TEX_VOID_GARGOYLE_EMISSIVE),
                        0xF000F0, OverlayTexture.NO_OVERLAY,
                        state.outlineColor);
            }
            // This case covers OFF, which already returned near the top of submit.
            default -> {}
        }

        poseStack.popPose();
    }

    /**
     * Submits with the shared petState and no overlay tint.
     */
    private void render(SubmitNodeCollector collector, Model<PetRenderState> model, PoseStack poseStack, Identifier tex, int packedLight, int outlineColor) {
        KiemCompat.submitModel(collector, model, petState, poseStack, tex, packedLight, OverlayTexture.NO_OVERLAY, outlineColor);
    }

    /**
     * On the first call the target mood is taken without any animation. After that, a new target
     * starts a flip only when none is running; a change during a flip waits until it ends. For
     * example, with flipStart 100, age 106 gives flip 0.25 with the old mood still shown, and age
     * 112 switches to the new one.
     */
    private void updateMood(float age, boolean targetAngry) {
        if (!moodInit) {
            moodInit = true;
            moodAngry = targetAngry;
            flipStart = -10000f;
        }
        // Reset on age rollback (respawn) so a stale future timestamp can't lock the animation
        if (age < flipStart) flipStart = -10000f;
        // An age below flipStart was reset just above, so a stale timestamp cannot keep this true
        // forever.
        boolean flipping = (age - flipStart) < FLIP_TICKS;
        if (!flipping && targetAngry != moodAngry) {
            moodAngry = targetAngry;
            flipStart = age;
            flipping = true;
        }
        if (flipping) {
            float p = (age - flipStart) / FLIP_TICKS;
            petState.flip = p;
            petState.angry = (p >= 0.5f) ? moodAngry : !moodAngry;
        } else {
            // A flip value of -1 tells the model that no flip is running.
            petState.flip = -1f;
            petState.angry = moodAngry;
        }
    }
}
