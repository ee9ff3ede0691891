/*
 * Draws the local player's chosen cosmetics onto the player model as an extra render layer. Each
 * submit call first rejects other avatars and invisible or spectating players. It then turns the
 * six slot settings from KiemConfig into CosmeticCatalog enum values and stops early when every
 * slot is OFF. Otherwise it refreshes two shared CosmeticRenderState objects and, for each active
 * slot, picks a prebaked model and texture and hands them to submitOnBone, which attaches the
 * model to a bone of the parent PlayerModel and applies that slot's configured offset and scale.
 * Arm and leg slots go through submitPaired, which draws the same model once on the right bone and
 * once on the left bone, each with its own state.
 */
package com.example.client.cosmetic;

import com.example.client.KiemCompat;
import com.example.client.KiemConfig;
import com.example.client.cosmetic.model.CosmeticModel;
import com.example.client.cosmetic.model.foot.BareFeetModel;
import com.example.client.cosmetic.model.foot.ClassicSneakersModel;
import com.example.client.cosmetic.model.foot.CombatBootsModel;
import com.example.client.cosmetic.model.foot.FighterLegWrapsModel;
import com.example.client.cosmetic.model.foot.HermesBootsModel;
import com.example.client.cosmetic.model.foot.ShinobiLegWrapsModel;
import com.example.client.cosmetic.model.hand.CombatGlovesModel;
import com.example.client.cosmetic.model.hand.FighterWrapsModel;
import com.example.client.cosmetic.model.hand.SylasChainsModel;
import com.example.client.cosmetic.model.hat.BrokenHaloModel;
import com.example.client.cosmetic.model.hat.CelestialHaloModel;
import com.example.client.cosmetic.model.hat.EgirlHeadphonesModel;
import com.example.client.cosmetic.model.hat.KitsuneEarsModel;
import com.example.client.cosmetic.model.hat.KitsuneMaskModel;
import com.example.client.cosmetic.model.hat.NapoleonBicorneHatModel;
import com.example.client.cosmetic.model.hat.OniHornsModel;
import com.example.client.cosmetic.model.hat.RoninHatModel;
import com.example.client.cosmetic.model.hat.RoyalCrownModel;
import com.example.client.cosmetic.model.hat.ShinobiHeadbandModel;
import com.example.client.cosmetic.model.hat.StrawPirateHatModel;
import com.example.client.cosmetic.model.hat.TricornHatModel;
import com.example.client.cosmetic.model.hat.UshankaHatModel;
import com.example.client.cosmetic.model.hat.WitchHatModel;
import com.example.client.cosmetic.model.neck.CoolSunglassesModel;
import com.example.client.cosmetic.model.neck.CrimsonScarfModel;
import com.example.client.cosmetic.model.neck.GoldChainModel;
import com.example.client.cosmetic.model.neck.OniMenpoModel;
import com.example.client.cosmetic.model.neck.RubyChokerModel;
import com.example.client.cosmetic.model.neck.ShadowNinjaMaskModel;
import com.example.client.cosmetic.model.neck.SnowScarfModel;
import com.example.client.cosmetic.model.waist.CatTailModel;
import com.example.client.cosmetic.model.waist.DemonTailModel;
import com.example.client.cosmetic.model.waist.KatanaSashModel;
import com.example.client.cosmetic.model.waist.KitsuneTailModel;
import com.example.client.cosmetic.model.waist.TwinDaggersModel;
import com.example.client.cosmetic.model.waist.WolfTailModel;
import com.example.client.cosmetic.model.wing.SeraphimAngelWingsModel;
import com.example.client.cosmetic.model.wing.SeraphimWingsModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;

/**
 * Универсальный слой косметики: рисует выбранную в конфиге косметику
 * (крылья, головной убор, шея, руки, пояс, ноги) на модели собственного игрока.
 */
public class GeneralCosmeticsLayer
        extends RenderLayer<AvatarRenderState, PlayerModel> {

    // Пути к текстурам
    private static final Identifier TEX_WING_SERAPHIM = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/wing_seraphim.png");
    /**
     * Texture for the SERAPHIM wing choice: submit pairs it with the seraphimAngelWings model,
     * while TEX_WING_SERAPHIM above goes with the VALKYRIE choice and the seraphimWings model.
     */
    private static final Identifier TEX_WING_SERAPHIM_ANGEL = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/wing_seraphim_angel.png");

    /**
     * Head-slot textures: submit wraps each in entityCutout and draws it on the head bone, with
     * exactly one texture per HatType case.
     */
    private static final Identifier TEX_HAT_RONIN = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/hat_ronin.png");
    private static final Identifier TEX_HAT_SHINOBI = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/hat_shinobi.png");
    private static final Identifier TEX_HAT_WITCH = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/hat_witch.png");
    private static final Identifier TEX_HAT_KITSUNE = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/hat_kitsune.png");
    private static final Identifier TEX_HAT_CELESTIAL_HALO = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/hat_celestial_halo.png");
    private static final Identifier TEX_HAT_ONI_HORNS = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/hat_oni_horns.png");
    private static final Identifier TEX_HAT_KITSUNE_MASK = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/hat_kitsune_mask.png");
    private static final Identifier TEX_HAT_BROKEN_HALO = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/hat_broken_halo.png");
    private static final Identifier TEX_HAT_CROWN = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/hat_crown.png");
    private static final Identifier TEX_HAT_STRAW_PIRATE = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/hat_straw_pirate.png");
    private static final Identifier TEX_HAT_USHANKA = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/hat_ushanka.png");
    private static final Identifier TEX_HAT_TRICORN = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/hat_tricorn.png");
    private static final Identifier TEX_HAT_BICORNE = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/hat_bicorne.png");
    private static final Identifier TEX_HAT_EGIRL_HEADPHONES = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/hat_egirl_headphones.png");

    /**
     * Neck-slot textures: submit draws TEX_NECK_SUNGLASSES with entityTranslucent and each of the
     * others with entityCutout.
     */
    private static final Identifier TEX_NECK_SCARF = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/neck_scarf.png");
    private static final Identifier TEX_NECK_CHAIN = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/neck_chain.png");
    private static final Identifier TEX_NECK_NINJA_MASK = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/neck_ninja_mask.png");
    private static final Identifier TEX_NECK_ONI_MENPO = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/neck_oni_menpo.png");
    private static final Identifier TEX_NECK_SUNGLASSES = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/neck_sunglasses.png");
    private static final Identifier TEX_NECK_SNOW_SCARF = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/neck_snow_scarf.png");
    private static final Identifier TEX_NECK_RUBY_CHOKER = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/neck_ruby_choker.png");

    /**
     * Hand textures are passed to submitPaired, which builds one entityCutout render type from
     * each and uses it for both arms.
     */
    private static final Identifier TEX_HAND_WRAPS = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/hand_wraps.png");
    private static final Identifier TEX_HAND_CHAINS = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/hand_chains.png");
    private static final Identifier TEX_HAND_COMBAT_GLOVES = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/hand_combat_gloves.png");

    /**
     * Waist textures: submit draws each with entityCutout on the body bone.
     */
    private static final Identifier TEX_WAIST_KATANA = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/waist_katana.png");
    private static final Identifier TEX_WAIST_TAIL = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/waist_tail.png");
    private static final Identifier TEX_WAIST_DEMON_TAIL = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/waist_demon_tail.png");
    private static final Identifier TEX_WAIST_TWIN_DAGGERS = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/waist_twin_daggers.png");
    private static final Identifier TEX_WAIST_CAT_TAIL = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/waist_cat_tail.png");
    private static final Identifier TEX_WAIST_WOLF_TAIL = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/waist_wolf_tail.png");

    /**
     * Foot textures: submitPaired draws each one twice per frame, once per leg.
     */
    private static final Identifier TEX_FOOT_HERMES = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/foot_hermes.png");
    private static final Identifier TEX_FOOT_SHINOBI = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/foot_shinobi.png");
    private static final Identifier TEX_FOOT_FIGHTER_WRAPS = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/foot_fighter_wraps.png");
    private static final Identifier TEX_FOOT_BARE = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/foot_bare.png");
    private static final Identifier TEX_FOOT_COMBAT_BOOTS = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/foot_combat_boots.png");
    private static final Identifier TEX_FOOT_SNEAKERS = Identifier.fromNamespaceAndPath("modid",
            "textures/cosmetic/foot_sneakers.png");

    // Модели (ModelLayer-based)
    private final SeraphimWingsModel  seraphimWings      = new SeraphimWingsModel(SeraphimWingsModel.createLayer().bakeRoot());
    /**
     * Each model is baked from its own layer definition when the layer instance is created. The
     * fields are final, so changing a cosmetic in the config only changes which prebaked model
     * submit picks; nothing is built during rendering.
     */
    private final SeraphimAngelWingsModel seraphimAngelWings = new SeraphimAngelWingsModel(SeraphimAngelWingsModel.createLayer().bakeRoot());

    /**
     * Head models: submit anchors every one of these to the head bone under the "HAT" slot key.
     */
    private final RoninHatModel            roninHat            = new RoninHatModel(RoninHatModel.createLayer().bakeRoot());
    private final ShinobiHeadbandModel     shinobiHeadband     = new ShinobiHeadbandModel(ShinobiHeadbandModel.createLayer().bakeRoot());
    private final WitchHatModel            witchHat            = new WitchHatModel(WitchHatModel.createLayer().bakeRoot());
    private final KitsuneEarsModel         kitsuneEars         = new KitsuneEarsModel(KitsuneEarsModel.createLayer().bakeRoot());
    private final CelestialHaloModel       celestialHalo       = new CelestialHaloModel(CelestialHaloModel.createLayer().bakeRoot());
    private final OniHornsModel            oniHorns            = new OniHornsModel(OniHornsModel.createLayer().bakeRoot());
    private final KitsuneMaskModel         kitsuneMask         = new KitsuneMaskModel(KitsuneMaskModel.createLayer().bakeRoot());
    private final BrokenHaloModel          brokenHalo          = new BrokenHaloModel(BrokenHaloModel.createLayer().bakeRoot());
    private final RoyalCrownModel          royalCrown          = new RoyalCrownModel(RoyalCrownModel.createLayer().bakeRoot());
    private final StrawPirateHatModel      strawPirateHat      = new StrawPirateHatModel(StrawPirateHatModel.createLayer().bakeRoot());
    private final UshankaHatModel          ushankaHat          = new UshankaHatModel(UshankaHatModel.createLayer().bakeRoot());
    private final TricornHatModel          tricornHat          = new TricornHatModel(TricornHatModel.createLayer().bakeRoot());
    private final NapoleonBicorneHatModel  napoleonBicorne     = new NapoleonBicorneHatModel(NapoleonBicorneHatModel.createLayer().bakeRoot());
    private final EgirlHeadphonesModel     egirlHeadphones     = new EgirlHeadphonesModel(EgirlHeadphonesModel.createLayer().bakeRoot());

    /**
     * Neck models: submit puts the scarves, chain and choker on the body bone and the mask, menpo
     * and sunglasses on the head bone.
     */
    private final CrimsonScarfModel        crimsonScarf        = new CrimsonScarfModel(CrimsonScarfModel.createLayer().bakeRoot());
    private final GoldChainModel           goldChain           = new GoldChainModel(GoldChainModel.createLayer().bakeRoot());
    private final ShadowNinjaMaskModel     shadowNinjaMask     = new ShadowNinjaMaskModel(ShadowNinjaMaskModel.createLayer().bakeRoot());
    private final OniMenpoModel            oniMenpo            = new OniMenpoModel(OniMenpoModel.createLayer().bakeRoot());
    private final CoolSunglassesModel      coolSunglasses      = new CoolSunglassesModel(CoolSunglassesModel.createLayer().bakeRoot());
    private final SnowScarfModel           snowScarf           = new SnowScarfModel(SnowScarfModel.createLayer().bakeRoot());
    private final RubyChokerModel          rubyChoker          = new RubyChokerModel(RubyChokerModel.createLayer().bakeRoot());

    /**
     * Hand models: the same instance is drawn twice per frame by submitPaired, first with
     * cosmeticState and then with leftCosmeticState.
     */
    private final FighterWrapsModel        fighterWraps        = new FighterWrapsModel(FighterWrapsModel.createLayer().bakeRoot());
    private final SylasChainsModel         sylasChains         = new SylasChainsModel(SylasChainsModel.createLayer().bakeRoot());
    private final CombatGlovesModel        combatGloves        = new CombatGlovesModel(CombatGlovesModel.createLayer().bakeRoot());

    /**
     * Waist models: all are drawn on the body bone with the "WAIST" slot key.
     */
    private final KatanaSashModel          katanaSash          = new KatanaSashModel(KatanaSashModel.createLayer().bakeRoot());
    private final KitsuneTailModel         kitsuneTail         = new KitsuneTailModel(KitsuneTailModel.createLayer().bakeRoot());
    private final DemonTailModel           demonTail           = new DemonTailModel(DemonTailModel.createLayer().bakeRoot());
    private final TwinDaggersModel         twinDaggers         = new TwinDaggersModel(TwinDaggersModel.createLayer().bakeRoot());
    private final CatTailModel             catTail             = new CatTailModel(CatTailModel.createLayer().bakeRoot());
    private final WolfTailModel            wolfTail            = new WolfTailModel(WolfTailModel.createLayer().bakeRoot());

    /**
     * Foot models: like the hand models, each is drawn on both leg bones through submitPaired.
     */
    private final HermesBootsModel         hermesBoots         = new HermesBootsModel(HermesBootsModel.createLayer().bakeRoot());
    private final ShinobiLegWrapsModel     shinobiLegWraps     = new ShinobiLegWrapsModel(ShinobiLegWrapsModel.createLayer().bakeRoot());
    private final FighterLegWrapsModel     fighterLegWraps     = new FighterLegWrapsModel(FighterLegWrapsModel.createLayer().bakeRoot());
    private final BareFeetModel            bareFeet            = new BareFeetModel(BareFeetModel.createLayer().bakeRoot());
    private final CombatBootsModel         combatBoots         = new CombatBootsModel(CombatBootsModel.createLayer().bakeRoot());
    private final ClassicSneakersModel     classicSneakers     = new ClassicSneakersModel(ClassicSneakersModel.createLayer().bakeRoot());

    // ── Переиспользуемые render state ──────────────────────────────────────
    private final CosmeticRenderState cosmeticState     = new CosmeticRenderState();
    /**
     * State for the left bone of paired slots. It holds the same values as cosmeticState except
     * that isLeftPart is true, so a model drawn twice can tell which side it is on. Both states
     * are overwritten by updateState in every submit call that gets past the early returns.
     */
    private final CosmeticRenderState leftCosmeticState = new CosmeticRenderState();

    /**
     * The parent supplies the PlayerModel that getParentModel returns; its bones are the anchors
     * for every cosmetic drawn here.
     */
    public GeneralCosmeticsLayer(
            RenderLayerParent<AvatarRenderState, PlayerModel> parent) {
        // The layer keeps no reference of its own to the parent; the base class holds it.
        super(parent);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light,
                       AvatarRenderState state, float yRot, float xRot) {
        // Только для собственного игрока
        Minecraft mc = Minecraft.getInstance();
        // Comparing entity ids limits drawing to the client's own player. A null player also
        // returns here, and this check is what keeps the mc.player calls in updateState from ever
        // seeing null.
        if (mc.player == null || state.id != mc.player.getId()) return;
        // Invisible or spectating players get no cosmetics at all, even if slots are enabled.
        if (state.isInvisible || state.isSpectator) return;

        // Ранний выход, если вся косметика выключена
        var wing  = CosmeticCatalog.WingType .fromName(KiemConfig.cosmeticWing);
        // Each config string becomes a slot enum through fromName. CosmeticCatalog decides what an
        // unknown or null name maps to; only the value OFF is treated specially in this method.
        var hat   = CosmeticCatalog.HatType  .fromName(KiemConfig.cosmeticHat);
        var neck  = CosmeticCatalog.NeckType .fromName(KiemConfig.cosmeticNeck);
        var hand  = CosmeticCatalog.HandType .fromName(KiemConfig.cosmeticHand);
        var waist = CosmeticCatalog.WaistType.fromName(KiemConfig.cosmeticWaist);
        var foot  = CosmeticCatalog.FootType .fromName(KiemConfig.cosmeticFoot);

        // When all six slots are OFF, the frame skips the state update and all pose work.
        if (wing == CosmeticCatalog.WingType.OFF && hat == CosmeticCatalog.HatType.OFF
                && neck == CosmeticCatalog.NeckType.OFF && hand == CosmeticCatalog.HandType.OFF
                && waist == CosmeticCatalog.WaistType.OFF && foot == CosmeticCatalog.FootType.OFF)
            return;

        // Both states are refreshed before any slot is drawn. Wings, hats, neck and waist all read
        // cosmeticState, and the paired slots read both states.
        updateState(cosmeticState, state, mc, false);
        // This call passes the same data with isLeftPart true. Only submitPaired reads this state,
        // for the left arm or leg.
        updateState(leftCosmeticState, state, mc, true);

        // Its bones hold the pose the parent renderer gave them for this avatar. submitOnBone
        // copies each bone's transform, so cosmetics follow head turns and limb swings.
        PlayerModel parentModel = this.getParentModel();

        // ── Крыло ──────────────────────────────────────────────────────────
        if (wing != CosmeticCatalog.WingType.OFF) {
            // Both wing cases anchor to the body bone so the wings move with the torso. SERAPHIM
            // draws seraphimAngelWings with its angel texture, and VALKYRIE draws seraphimWings
            // with TEX_WING_SERAPHIM. Both use the "WING" slot key.
            switch (wing) {
                case SERAPHIM ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.body, 
                        seraphimAngelWings, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_WING_SERAPHIM_ANGEL), "WING");
                case VALKYRIE ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.body, 
                        seraphimWings, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_WING_SERAPHIM), "WING");
                // OFF is already excluded by the enclosing if, so any WingType value without a
                // case here draws nothing.
                default -> {}
            }
        }

        // ── Шляпа / головной убор ───────────────────────────────────────────
        if (hat != CosmeticCatalog.HatType.OFF) {
            // Every hat case anchors to the head bone, so the model turns and tilts with the head.
            // Cases differ only in model instance and texture, and all share the "HAT" key, so one
            // offset and scale setting applies to whichever hat is chosen.
            switch (hat) {
                case RONIN ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.head, 
                        roninHat, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_HAT_RONIN), "HAT");
                case SHINOBI_HEADBAND ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.head, 
                        shinobiHeadband, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_HAT_SHINOBI), "HAT");
                case WITCH ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.head, 
                        witchHat, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_HAT_WITCH), "HAT");
                case KITSUNE_EARS ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.head, 
                        kitsuneEars, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_HAT_KITSUNE), "HAT");
                case CELESTIAL_HALO ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.head, 
                        celestialHalo, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_HAT_CELESTIAL_HALO), "HAT");
                case ONI_HORNS ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.head, 
                        oniHorns, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_HAT_ONI_HORNS), "HAT");
                case KITSUNE_MASK ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.head, 
                        kitsuneMask, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_HAT_KITSUNE_MASK), "HAT");
                case BROKEN_HALO ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.head, 
                        brokenHalo, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_HAT_BROKEN_HALO), "HAT");
                case CROWN ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.head, 
                        royalCrown, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_HAT_CROWN), "HAT");
                case STRAW_PIRATE ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.head, 
                        strawPirateHat, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_HAT_STRAW_PIRATE), "HAT");
                case USHANKA_FUR ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.head, 
                        ushankaHat, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_HAT_USHANKA), "HAT");
                case TRICORN_CAPTAIN ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.head, 
                        tricornHat, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_HAT_TRICORN), "HAT");
                case NAPOLEON_BICORNE ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.head, 
                        napoleonBicorne, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_HAT_BICORNE), "HAT");
                case EGIRL_HEADPHONES ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.head, 
                        egirlHeadphones, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_HAT_EGIRL_HEADPHONES), "HAT");
                // Any HatType value without a case here draws nothing.
                default -> {}
            }
        }

        // ── Шея ─────────────────────────────────────────────────────────────
        if (neck != CosmeticCatalog.NeckType.OFF) {
            // Neck cosmetics are split by anchor. CRIMSON_SCARF, GOLD_CHAIN, SNOW_SCARF and
            // RUBY_CHOKER use the body bone. SHADOW_NINJA_MASK, ONI_MENPO and COOL_SUNGLASSES use
            // the head bone so they track the face. All seven share the "NECK" offset and scale,
            // so one setting moves head-anchored and body-anchored items alike.
            switch (neck) {
                case CRIMSON_SCARF ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.body, 
                        crimsonScarf, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_NECK_SCARF), "NECK");
                case GOLD_CHAIN ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.body, 
                        goldChain, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_NECK_CHAIN), "NECK");
                case SHADOW_NINJA_MASK ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.head, 
                        shadowNinjaMask, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_NECK_NINJA_MASK), "NECK");
                case ONI_MENPO ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.head, 
                        oniMenpo, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_NECK_ONI_MENPO), "NECK");
                // With entityTranslucent, partly transparent texels of the sunglasses texture are
                // blended. With entityCutout, as used everywhere else, each texel is either drawn
                // or discarded.
                case COOL_SUNGLASSES ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.head, 
                        coolSunglasses, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityTranslucent(TEX_NECK_SUNGLASSES), "NECK");
                case SNOW_SCARF ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.body, 
                        snowScarf, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_NECK_SNOW_SCARF), "NECK");
                case RUBY_CHOKER ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.body, 
                        rubyChoker, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_NECK_RUBY_CHOKER), "NECK");
                // Any NeckType value without a case here draws nothing.
                default -> {}
            }
        }

        // ── Пояс ────────────────────────────────────────────────────────────
        if (waist != CosmeticCatalog.WaistType.OFF) {
            // All waist cosmetics hang off the body bone under the "WAIST" slot key. Tails and
            // sashes therefore follow torso rotation but not leg movement.
            switch (waist) {
                case KATANA_SASH ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.body, 
                        katanaSash, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_WAIST_KATANA), "WAIST");
                case KITSUNE_TAIL ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.body, 
                        kitsuneTail, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_WAIST_TAIL), "WAIST");
                case DEMON_TAIL ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.body, 
                        demonTail, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_WAIST_DEMON_TAIL), "WAIST");
                case TWIN_DAGGERS ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.body, 
                        twinDaggers, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_WAIST_TWIN_DAGGERS), "WAIST");
                case CAT_TAIL ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.body, 
                        catTail, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_WAIST_CAT_TAIL), "WAIST");
                case WOLF_TAIL ->
                    submitOnBone(poseStack, collector, light, state.outlineColor, parentModel.body, 
                        wolfTail, cosmeticState,
                        net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(TEX_WAIST_WOLF_TAIL), "WAIST");
                // Any WaistType value without a case here draws nothing.
                default -> {}
            }
        }

        // ── Руки ────────────────────────────────────────────────────────────
        if (hand != CosmeticCatalog.HandType.OFF) {
            // Hand cosmetics go through submitPaired with the right arm bone first and the left
            // arm bone second. The texture is passed as an Identifier because submitPaired builds
            // the render type itself.
            switch (hand) {
                case FIGHTER_WRAPS ->
                    submitPaired(poseStack, collector, light, state.outlineColor, 
                        parentModel.rightArm, parentModel.leftArm,
                        fighterWraps, TEX_HAND_WRAPS, "HAND");
                case SYLAS_CHAINS ->
                    submitPaired(poseStack, collector, light, state.outlineColor, 
                        parentModel.rightArm, parentModel.leftArm,
                        sylasChains, TEX_HAND_CHAINS, "HAND");
                case COMBAT_GLOVES ->
                    submitPaired(poseStack, collector, light, state.outlineColor, 
                        parentModel.rightArm, parentModel.leftArm,
                        combatGloves, TEX_HAND_COMBAT_GLOVES, "HAND");
                // Any HandType value without a case here draws nothing.
                default -> {}
            }
        }

        // ── Ноги / ботинки ──────────────────────────────────────────────────
        if (foot != CosmeticCatalog.FootType.OFF) {
            // Foot cosmetics pair the right and left leg bones the same way as the arms, under the
            // "FOOT" key.
            switch (foot) {
                case HERMES_BOOTS ->
                    submitPaired(poseStack, collector, light, state.outlineColor, 
                        parentModel.rightLeg, parentModel.leftLeg,
                        hermesBoots, TEX_FOOT_HERMES, "FOOT");
                case SHINOBI_WRAPS ->
                    submitPaired(poseStack, collector, light, state.outlineColor, 
                        parentModel.rightLeg, parentModel.leftLeg,
                        shinobiLegWraps, TEX_FOOT_SHINOBI, "FOOT");
                case FIGHTER_LEG_WRAPS ->
                    submitPaired(poseStack, collector, light, state.outlineColor, 
                        parentModel.rightLeg, parentModel.leftLeg,
                        fighterLegWraps, TEX_FOOT_FIGHTER_WRAPS, "FOOT");
                case BARE_FEET ->
                    submitPaired(poseStack, collector, light, state.outlineColor, 
                        parentModel.rightLeg, parentModel.leftLeg,
                        bareFeet, TEX_FOOT_BARE, "FOOT");
                case COMBAT_BOOTS ->
                    submitPaired(poseStack, collector, light, state.outlineColor, 
                        parentModel.rightLeg, parentModel.leftLeg,
                        combatBoots, TEX_FOOT_COMBAT_BOOTS, "FOOT");
                case CLASSIC_SNEAKERS ->
                    submitPaired(poseStack, collector, light, state.outlineColor, 
                        parentModel.rightLeg, parentModel.leftLeg,
                        classicSneakers, TEX_FOOT_SNEAKERS, "FOOT");
                // Any FootType value without a case here draws nothing.
                default -> {}
            }
        }
    }

    /** Отрисовать модель на правый и левый бон одновременно. */
    private void submitPaired(PoseStack poseStack, SubmitNodeCollector collector, int light, int outlineColor, 
                              ModelPart rightBone, ModelPart leftBone,
                              CosmeticModel model, Identifier texture, String slotKey) {
        // One render type serves both sides because both halves use the same texture. Paired slots
        // are always drawn with entityCutout; there is no translucent path here.
        final RenderType rt = net.minecraft.client.renderer.rendertype.RenderTypes.entityCutout(texture);
        // The right side uses cosmeticState, whose isLeftPart is false. It is the same state
        // object the single-bone slots use.
        submitOnBone(poseStack, collector, light, outlineColor, rightBone, model, cosmeticState, rt, slotKey);
        // The left side passes leftCosmeticState so the shared model instance knows it is now
        // drawing the left copy. Both calls apply the same slot offset and scale. Each pushes and
        // pops its own pose, so the right bone's transform never carries over into the left.
        submitOnBone(poseStack, collector, light, outlineColor, leftBone,  model, leftCosmeticState, rt, slotKey);
    }

    // ── Вспомогалки ────────────────────────────────────────────────────────

    /**
     * Обновить переиспользуемый CosmeticRenderState данными из AvatarRenderState.
     * Боевые данные (attackSwing, hurtTime) и полёт берём из client-player напрямую.
     */
    private static void updateState(CosmeticRenderState target, AvatarRenderState state, Minecraft mc, boolean isLeftPart) {
        // Precondition: mc.player must be non-null, which submit checks first. Age and walk values
        // come straight from the avatar render state so model animations stay in step with the
        // player's own limb swing.
        target.ageInTicks    = state.ageInTicks;
        target.walkPos       = state.walkAnimationPos;
        target.walkSpeed     = state.walkAnimationSpeed;
        // Crouching is binary here: 1.0 while crouching, 0.0 otherwise, with no blend between the
        // two.
        target.crouchAmount  = state.isCrouching ? 1.0f : 0.0f;
        // Either elytra gliding (isFallFlying) or ability-based flight, such as creative flight,
        // sets flyAmount to 1.0; walking, falling and swimming leave it at 0.0.
        target.flyAmount     = (mc.player.isFallFlying() || mc.player.getAbilities().flying) ? 1.0f : 0.0f;
        // swimAmount is copied as is, so it keeps whatever in-between value the render state
        // holds.
        target.swimAmount    = state.swimAmount;
        // hurtTime and the attack swing come from the client player object, not from the render
        // state. That is sound only because this layer draws nothing but the local player.
        target.hurtTime      = mc.player.hurtTime;
        // The second argument 0.0f is passed as the partial tick to KiemCompat.getAttackAnim,
        // which decides how it is used.
        target.attackSwing   = KiemCompat.getAttackAnim(mc.player, 0.0f);
        // A null skin counts as wide arms: isSlimArms is true only when a skin is present and its
        // model type is SLIM.
        target.isSlimArms    = state.skin != null && state.skin.model() == PlayerModelType.SLIM;
        // This flag is the only value that differs between cosmeticState and leftCosmeticState.
        target.isLeftPart    = isLeftPart;
        // Render state angles are in degrees, and the models receive radians. For example, a yaw
        // of 90 degrees becomes about 1.5708, and a pitch of -45 degrees becomes about -0.7854.
        target.headYRot      = (float) Math.toRadians(state.yRot);
        target.headXRot      = (float) Math.toRadians(state.xRot);
    }

    /**
     * Отрисовать модель, прицепив её к указанному ModelPart, без настроек слота.
     */
    private static void submitOnBone(PoseStack poseStack, SubmitNodeCollector collector, int light, int outlineColor, 
                                     ModelPart bone,
                                     CosmeticModel model, CosmeticRenderState renderState,
                                     RenderType renderType) {
        // Passing a null slotKey makes the full overload apply only the bone's own transform, with
        // no config offset or scale.
        submitOnBone(poseStack, collector, light, outlineColor, bone, model, renderState, renderType, null);
    }

    /**
     * Отрисовать модель, прицепив её к указанному ModelPart.
     * Применяет смещение и масштаб слота из конфига.
     *
     * @param slotKey ключ слота для конфига ("HAT", "NECK" и т.д.); если null —
     *                смещение и масштаб не применяются.
     */
    private static void submitOnBone(PoseStack poseStack, SubmitNodeCollector collector, int light, int outlineColor, 
                                     ModelPart bone,
                                     CosmeticModel model, CosmeticRenderState renderState,
                                     RenderType renderType, String slotKey) {
        // The push isolates this cosmetic's transforms. The matching popPose at the end restores
        // the stack, so the next cosmetic and later layers start from the same pose.
        poseStack.pushPose();
        // Applies the bone's pivot position and rotation to the stack. The model's coordinates are
        // then relative to that bone, which is why one model can serve either arm or either leg.
        bone.translateAndRotate(poseStack);

        // Without a slot key, no config lookups or extra transforms happen.
        if (slotKey != null) {
            // Смещение Y/Z в пикселях (1/16 блока), в пространстве бона
            float offY = KiemConfig.getCosmeticOffsetY(slotKey);
            // Offsets are read per slot key, so all cosmetics in one slot share them. For example,
            // offY = 2 and offZ = -4 give translate(0, -0.125, 0.25), since each value is divided
            // by 16 and negated.
            float offZ = KiemConfig.getCosmeticOffsetZ(slotKey);
            // Skips a translate that would do nothing when both offsets are zero.
            if (offY != 0f || offZ != 0f) {
                // Оба смещения инвертируются относительно осей Minecraft
                poseStack.translate(0f, -offY / 16f, -offZ / 16f);
            }

            // Масштаб
            float sc = KiemConfig.getCosmeticScale(slotKey);
            // Scaling is uniform on all three axes, and a value of exactly 1.0 skips it. Because
            // it comes after the translate, the offset distance itself is not scaled; the model
            // grows or shrinks around the shifted origin, so 0.5 halves its size about that point.
            if (sc != 1.0f) {
                poseStack.scale(sc, sc, sc);
            }
        }

        // Hands the model to the collector with the current pose, the chosen render type, the
        // packed light from the layer, NO_OVERLAY so no hurt or flash tint is applied, and the
        // avatar's outline color.
        KiemCompat.submitModel(collector, model, renderState, poseStack, renderType, light, 
                               net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY, outlineColor);
        // Restores the pose pushed at the start, undoing the bone transform and any slot offset or
        // scale.
        poseStack.popPose();
    }
}
