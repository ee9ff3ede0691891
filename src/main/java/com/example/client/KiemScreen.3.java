package com.example.client;

import com.example.client.cosmetic.CosmeticCatalog;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;

public class KiemScreen extends Screen {

    private enum CosmeticsSub {
        CAPES("cosmetics.sub.capes"), WINGS("cosmetics.sub.wings"), HATS("cosmetics.sub.hats"),
        NECK("cosmetics.sub.neck"), HAND("cosmetics.sub.hand"), WAIST("cosmetics.sub.waist"),
        FOOT("cosmetics.sub.foot"), PETS("cosmetics.sub.pets"), TRAILS("cosmetics.sub.trails");

        final String langKey;

        CosmeticsSub(String langKey) {
            this.langKey = langKey;
        }
    }

    // =========================================================================
    //  Cosmetic item definitions
    // =========================================================================

    private record CosmeticItemDef(String id, String titleKey, String descKey, String tag, int accentColor, Identifier preview) {}

    private CosmeticItemDef[] getSlotItems(CosmeticsSub sub) {
        return switch (sub) {
            case WINGS -> new CosmeticItemDef[]{
                new CosmeticItemDef(CosmeticCatalog.WingType.SERAPHIM.id, "cosmetic.wing.seraphim.title", "cosmetic.wing.seraphim.desc", "WING", 0xFFF4F6FA, guiTex("preview_cosmetic_wing_seraphim_angel.png")),
                new CosmeticItemDef(CosmeticCatalog.WingType.VALKYRIE.id, "cosmetic.wing.valkyrie.title", "cosmetic.wing.valkyrie.desc", "WING", 0xFFF3C669, guiTex("preview_cosmetic_wing_seraphim.png"))
            };
            case HATS -> new CosmeticItemDef[]{
                new CosmeticItemDef(CosmeticCatalog.HatType.RONIN.id, "cosmetic.hat.ronin.title", "cosmetic.hat.ronin.desc", "HAT", 0xFFD9A66C, guiTex("preview_cosmetic_hat_ronin.png")),
                new CosmeticItemDef(CosmeticCatalog.HatType.SHINOBI_HEADBAND.id, "cosmetic.hat.shinobi_headband.title", "cosmetic.hat.shinobi_headband.desc", "HAT", 0xFF6FA8DC, guiTex("preview_cosmetic_hat_shinobi.png")),
                new CosmeticItemDef(CosmeticCatalog.HatType.WITCH.id, "cosmetic.hat.witch.title", "cosmetic.hat.witch.desc", "HAT", 0xFFA66CE0, guiTex("preview_cosmetic_hat_witch.png")),
                new CosmeticItemDef(CosmeticCatalog.HatType.KITSUNE_EARS.id, "cosmetic.hat.kitsune_ears.title", "cosmetic.hat.kitsune_ears.desc", "HAT", 0xFFFF8C69, guiTex("preview_cosmetic_hat_kitsune.png")),
                new CosmeticItemDef(CosmeticCatalog.HatType.CELESTIAL_HALO.id, "cosmetic.hat.celestial_halo.title", "cosmetic.hat.celestial_halo.desc", "HAT", 0xFFF7D468, guiTex("preview_cosmetic_hat_celestial_halo.png")),
                new CosmeticItemDef(CosmeticCatalog.HatType.ONI_HORNS.id, "cosmetic.hat.oni_horns.title", "cosmetic.hat.oni_horns.desc", "HAT", 0xFFD94A4A, guiTex("preview_cosmetic_hat_oni_horns.png")),
                new CosmeticItemDef(CosmeticCatalog.HatType.KITSUNE_MASK.id, "cosmetic.hat.kitsune_mask.title", "cosmetic.hat.kitsune_mask.desc", "HAT", 0xFFF08C64, guiTex("preview_cosmetic_hat_kitsune_mask.png")),
                new CosmeticItemDef(CosmeticCatalog.HatType.BROKEN_HALO.id, "cosmetic.hat.broken_halo.title", "cosmetic.hat.broken_halo.desc", "HAT", 0xFFB090D8, guiTex("preview_cosmetic_hat_broken_halo.png")),
                new CosmeticItemDef(CosmeticCatalog.HatType.CROWN.id, "cosmetic.hat.royal_crown.title", "cosmetic.hat.royal_crown.desc", "HAT", 0xFFF5C94C, guiTex("preview_cosmetic_hat_royal_crown.png")),
                new CosmeticItemDef(CosmeticCatalog.HatType.STRAW_PIRATE.id, "cosmetic.hat.straw_pirate.title", "cosmetic.hat.straw_pirate.desc", "HAT", 0xFFE8B858, guiTex("preview_cosmetic_hat_straw_pirate.png")),
                new CosmeticItemDef(CosmeticCatalog.HatType.USHANKA_FUR.id, "cosmetic.hat.ushanka_fur.title", "cosmetic.hat.ushanka_fur.desc", "HAT", 0xFF9EB0C8, guiTex("preview_cosmetic_hat_ushanka_fur.png")),
                new CosmeticItemDef(CosmeticCatalog.HatType.TRICORN_CAPTAIN.id, "cosmetic.hat.tricorn_captain.title", "cosmetic.hat.tricorn_captain.desc", "HAT", 0xFFC89B54, guiTex("preview_cosmetic_hat_tricorn_captain.png")),
                new CosmeticItemDef(CosmeticCatalog.HatType.NAPOLEON_BICORNE.id, "cosmetic.hat.napoleon_bicorne.title", "cosmetic.hat.napoleon_bicorne.desc", "HAT", 0xFF4B6FA8, guiTex("preview_cosmetic_hat_tricorn_captain.png")),
                new CosmeticItemDef(CosmeticCatalog.HatType.EGIRL_HEADPHONES.id, "cosmetic.hat.egirl_headphones.title", "cosmetic.hat.egirl_headphones.desc", "HAT", 0xFFFF88CC, guiTex("preview_cosmetic_hat_egirl_headphones.png"))
            };
            case NECK -> new CosmeticItemDef[]{
                new CosmeticItemDef(CosmeticCatalog.NeckType.CRIMSON_SCARF.id, "cosmetic.neck.crimson_scarf.title", "cosmetic.neck.crimson_scarf.desc", "NECK", 0xFFE04848, guiTex("preview_cosmetic_neck_scarf.png")),
                new CosmeticItemDef(CosmeticCatalog.NeckType.GOLD_CHAIN.id, "cosmetic.neck.gold_chain.title", "cosmetic.neck.gold_chain.desc", "NECK", 0xFFF2C94C, guiTex("preview_cosmetic_neck_chain.png")),
                new CosmeticItemDef(CosmeticCatalog.NeckType.SHADOW_NINJA_MASK.id, "cosmetic.neck.shadow_ninja_mask.title", "cosmetic.neck.shadow_ninja_mask.desc", "NECK", 0xFF6B7796, guiTex("preview_cosmetic_neck_shadow_ninja_mask.png")),
                new CosmeticItemDef(CosmeticCatalog.NeckType.ONI_MENPO.id, "cosmetic.neck.oni_menpo.title", "cosmetic.neck.oni_menpo.desc", "NECK", 0xFFD94A4A, guiTex("preview_cosmetic_neck_oni_menpo.png")),
                new CosmeticItemDef(CosmeticCatalog.NeckType.COOL_SUNGLASSES.id, "cosmetic.neck.cool_sunglasses.title", "cosmetic.neck.cool_sunglasses.desc", "NECK", 0xFF64B5F6, guiTex("preview_cosmetic_neck_cool_sunglasses.png")),
                new CosmeticItemDef(CosmeticCatalog.NeckType.SNOW_SCARF.id, "cosmetic.neck.snow_scarf.title", "cosmetic.neck.snow_scarf.desc", "NECK", 0xFFB8E2FF, guiTex("preview_cosmetic_neck_snow_scarf.png")),
                new CosmeticItemDef(CosmeticCatalog.NeckType.RUBY_CHOKER.id, "cosmetic.neck.ruby_choker.title", "cosmetic.neck.ruby_choker.desc", "NECK", 0xFFE63E62, guiTex("preview_cosmetic_neck_ruby_choker.png"))
            };
            case HAND -> new CosmeticItemDef[]{
                new CosmeticItemDef(CosmeticCatalog.HandType.FIGHTER_WRAPS.id, "cosmetic.hand.fighter_wraps.title", "cosmetic.hand.fighter_wraps.desc", "HAND", 0xFFDADDE8, guiTex("preview_cosmetic_hand_wraps.png")),
                new CosmeticItemDef(CosmeticCatalog.HandType.SYLAS_CHAINS.id, "cosmetic.hand.sylas_chains.title", "cosmetic.hand.sylas_chains.desc", "HAND", 0xFF79A6D2, guiTex("preview_cosmetic_hand_chains.png")),
                new CosmeticItemDef(CosmeticCatalog.HandType.COMBAT_GLOVES.id, "cosmetic.hand.combat_gloves.title", "cosmetic.hand.combat_gloves.desc", "HAND", 0xFFD27A64, guiTex("preview_cosmetic_hand_combat_gloves.png"))
            };
            case WAIST -> new CosmeticItemDef[]{
                new CosmeticItemDef(CosmeticCatalog.WaistType.KATANA_SASH.id, "cosmetic.waist.katana_sash.title", "cosmetic.waist.katana_sash.desc", "WAIST", 0xFFD46A6A, guiTex("preview_cosmetic_waist_katana.png")),
                new CosmeticItemDef(CosmeticCatalog.WaistType.KITSUNE_TAIL.id, "cosmetic.waist.kitsune_tail.title", "cosmetic.waist.kitsune_tail.desc", "WAIST", 0xFFFF9A62, guiTex("preview_cosmetic_waist_tail.png")),
                new CosmeticItemDef(CosmeticCatalog.WaistType.DEMON_TAIL.id, "cosmetic.waist.demon_tail.title", "cosmetic.waist.demon_tail.desc", "WAIST", 0xFFE04C5A, guiTex("preview_cosmetic_waist_demon_tail.png")),
                new CosmeticItemDef(CosmeticCatalog.WaistType.TWIN_DAGGERS.id, "cosmetic.waist.twin_daggers.title", "cosmetic.waist.twin_daggers.desc", "WAIST", 0xFF8FB8DE, guiTex("preview_cosmetic_waist_twin_daggers.png")),
                new CosmeticItemDef(CosmeticCatalog.WaistType.CAT_TAIL.id, "cosmetic.waist.cat_tail.title", "cosmetic.waist.cat_tail.desc", "WAIST", 0xFFB87CFF, guiTex("preview_cosmetic_waist_nekomata_tails.png")),
                new CosmeticItemDef(CosmeticCatalog.WaistType.WOLF_TAIL.id, "cosmetic.waist.wolf_tail.title", "cosmetic.waist.wolf_tail.desc", "WAIST", 0xFFA2AAB8, guiTex("preview_cosmetic_waist_wolf_tail.png"))
            };
            case FOOT -> new CosmeticItemDef[]{
                new CosmeticItemDef(CosmeticCatalog.FootType.HERMES_BOOTS.id, "cosmetic.foot.hermes_boots.title", "cosmetic.foot.hermes_boots.desc", "FOOT", 0xFFF5C96B, guiTex("preview_cosmetic_foot_hermes.png")),
                new CosmeticItemDef(CosmeticCatalog.FootType.SHINOBI_WRAPS.id, "cosmetic.foot.shinobi_wraps.title", "cosmetic.foot.shinobi_wraps.desc", "FOOT", 0xFF6B7B99, guiTex("preview_cosmetic_foot_shinobi.png")),
                new CosmeticItemDef(CosmeticCatalog.FootType.FIGHTER_LEG_WRAPS.id, "cosmetic.foot.fighter_leg_wraps.title", "cosmetic.foot.fighter_leg_wraps.desc", "FOOT", 0xFFD0B89E, guiTex("preview_cosmetic_foot_fighter_leg_wraps.png")),
                new CosmeticItemDef(CosmeticCatalog.FootType.BARE_FEET.id, "cosmetic.foot.bare_feet.title", "cosmetic.foot.bare_feet.desc", "FOOT", 0xFFE2B290, guiTex("preview_cosmetic_foot_bare.png")),
                new CosmeticItemDef(CosmeticCatalog.FootType.COMBAT_BOOTS.id, "cosmetic.foot.combat_boots.title", "cosmetic.foot.combat_boots.desc", "FOOT", 0xFF4A4E58, guiTex("preview_cosmetic_foot_combat_boots.png")),
                new CosmeticItemDef(CosmeticCatalog.FootType.CLASSIC_SNEAKERS.id, "cosmetic.foot.classic_sneakers.title", "cosmetic.foot.classic_sneakers.desc", "FOOT", 0xFFE8E6E0, guiTex("preview_cosmetic_foot_sneakers.png"))
            };
            default -> new CosmeticItemDef[0];
        };
    }

    private CosmeticItemDef[] getTrailItems() {
        return new CosmeticItemDef[]{
            new CosmeticItemDef(CosmeticCatalog.TrailEffectType.JUMP_MAGIC_CIRCLE.id, "cosmetic.trail.jump_magic_circle.title", "cosmetic.trail.jump_magic_circle.desc", "TRAIL", 0xFF64D2FF, guiTex("preview_trail_jump_magic_circle.png")),
            new CosmeticItemDef(CosmeticCatalog.TrailEffectType.SHADOW_SMOKE.id, "cosmetic.trail.shadow_smoke.title", "cosmetic.trail.shadow_smoke.desc", "TRAIL", 0xFF9C64E8, guiTex("preview_trail_shadow_smoke.png")),
            new CosmeticItemDef(CosmeticCatalog.TrailEffectType.SNOWFLAKE_AURA.id, "cosmetic.trail.snowflake_aura.title", "cosmetic.trail.snowflake_aura.desc", "TRAIL", 0xFFAEE8FF, guiTex("preview_trail_snowflake_aura.png")),
            new CosmeticItemDef(CosmeticCatalog.TrailEffectType.CRIMSON_PETALS.id, "cosmetic.trail.crimson_petals.title", "cosmetic.trail.crimson_petals.desc", "TRAIL", 0xFFF04868, guiTex("preview_trail_crimson_petals.png"))
        };
    }

    private String getEquippedSlotId(CosmeticsSub sub) {
        return switch (sub) {
            case WINGS -> KiemConfig.cosmeticWing;
            case HATS -> KiemConfig.cosmeticHat;
            case NECK -> KiemConfig.cosmeticNeck;
            case HAND -> KiemConfig.cosmeticHand;
            case WAIST -> KiemConfig.cosmeticWaist;
            case FOOT -> KiemConfig.cosmeticFoot;
            default -> "OFF";
        };
    }

    private void setEquippedSlotId(CosmeticsSub sub, String id) {
        switch (sub) {
            case WINGS -> KiemConfig.cosmeticWing = id;
            case HATS -> KiemConfig.cosmeticHat = id;
            case NECK -> KiemConfig.cosmeticNeck = id;
            case HAND -> KiemConfig.cosmeticHand = id;
            case WAIST -> KiemConfig.cosmeticWaist = id;
            case FOOT -> KiemConfig.cosmeticFoot = id;
            default -> {}
        }
        KiemConfig.save();
    }

    private int getHandFirstPersonToggleWidth() {
        String onLabel = KiemLang.get("cosmetics.hand.first_person") + ": " + KiemLang.get("ui.on");
        String offLabel = KiemLang.get("cosmetics.hand.first_person") + ": " + KiemLang.get("ui.off");
        int textW = Math.max(
            BoutiqueDraw.textWidth(font, onLabel),
            BoutiqueDraw.textWidth(font, offLabel)
        );
        return Math.min(180, Math.max(120, textW + 20));
    }

    private int getWaistDisableCapeToggleWidth() {
        String onLabel = KiemLang.get("cosmetic.waist.disable_cape.on");
        String offLabel = KiemLang.get("cosmetic.waist.disable_cape.off");
        int textW = Math.max(
            BoutiqueDraw.textWidth(font, onLabel),
            BoutiqueDraw.textWidth(font, offLabel)
        );
        return Math.min(180, Math.max(120, textW + 20));
    }

    private int getBoutiqueGridMaxScroll(int itemCount, int vpH) {
        int totalRows = (itemCount + 3 - 1) / 3;
        int contentH = totalRows * 112 + Math.max(0, totalRows - 1) * 8;
        return Math.max(0, contentH - vpH);
    }

    private int getTrailMaxScroll(int trailCount, int vpH) {
        int sakuraH = 72;
        int totalRows = (trailCount + 3 - 1) / 3;
        int gridH = totalRows * 112 + Math.max(0, totalRows - 1) * 8;
        int contentH = sakuraH + 8 + gridH;
        return Math.max(0, contentH - vpH);
    }

    private void drawVerticalScrollbar(GuiGraphicsExtractor graphics, int x, int top, int height, double scroll,
                                       int maxScroll) {
        if (maxScroll <= 0) return;
        int trackX = x - 4;
        graphics.fill(trackX, top, trackX + 3, top + height, 0x22FFFFFF);
        int contentH = height + maxScroll;
        int thumbH = Math.max(20, (int) ((float) height / contentH * height));
        int thumbY = top + (int) Math.round(scroll / maxScroll * (height - thumbH));
        graphics.fill(trackX, thumbY, trackX + 3, thumbY + thumbH, BoutiqueDraw.theme().textAccent);
    }

    private void drawBoutiqueCard(GuiGraphicsExtractor graphics, int cx, int cy, int cardW, int cardH,
                                  Identifier preview, String title, boolean equipped, boolean hasCustomize, int mouseX, int mouseY) {
        boolean cardHover = mouseX >= cx && mouseX <= cx + cardW && mouseY >= cy && mouseY <= cy + cardH;
        BoutiqueDraw.drawGlassCard(graphics, cx, cy, cardW, cardH, equipped, cardHover);

        // Corner sparkle, accented when equipped
        BoutiqueDraw.drawText(graphics, font, "✦", cx + cardW - 14, cy + 7,
            equipped ? BoutiqueDraw.theme().textAccent : 0x55E8B8B0);

        // Preview image
        int iconSize = 44;
        int ix = cx + (cardW - iconSize) / 2;
        int iy = cy + 12;
        graphics.blit(preview, ix, iy, ix + iconSize, iy + iconSize, 0f, 1f, 0f, 1f);

        String boundedTitle = BoutiqueDraw.fitText(font, title, cardW - 14);
        BoutiqueDraw.drawCenteredText(graphics, font, boundedTitle, cx + cardW / 2, cy + 62, BoutiqueDraw.theme().textPrimary);

        int btnH = 18;
        int btnY = cy + cardH - btnH - 9;

        if (hasCustomize) {
            int custW = 22;
            int gap = 4;
            int equipW = cardW - 18 - custW - gap;
            int equipX = cx + 9;
            int custX = equipX + equipW + gap;

            boolean eqHover = mouseX >= equipX && mouseX <= equipX + equipW && mouseY >= btnY && mouseY <= btnY + btnH;
            BoutiqueDraw.drawPill(graphics, equipX, btnY, equipW, btnH, equipped, eqHover);
            String eqLabel = BoutiqueDraw.fitText(font,
                KiemLang.get(equipped ? "cosmetics.equipped" : "cosmetics.equip"), equipW - 6);
            BoutiqueDraw.drawCenteredText(graphics, font, eqLabel, equipX + equipW / 2, btnY + 5,
                equipped ? BoutiqueDraw.theme().textOnActivePill : (eqHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));

            boolean custHover = mouseX >= custX && mouseX <= custX + custW && mouseY >= btnY && mouseY <= btnY + btnH;
            BoutiqueDraw.drawPill(graphics, custX, btnY, custW, btnH, false, custHover);
            BoutiqueDraw.drawCenteredText(graphics, font, "⚙", custX + custW / 2, btnY + 5,
                custHover ? BoutiqueDraw.theme().textAccent : BoutiqueDraw.theme().textMuted);
        } else {
            int btnW = Math.min(92, cardW - 18);
            int btnX = cx + (cardW - btnW) / 2;
            boolean btnHover = mouseX >= btnX && mouseX <= btnX + btnW && mouseY >= btnY && mouseY <= btnY + btnH;
            BoutiqueDraw.drawPill(graphics, btnX, btnY, btnW, btnH, equipped, btnHover);
            String eqLabel = BoutiqueDraw.fitText(font,
                KiemLang.get(equipped ? "cosmetics.equipped" : "cosmetics.equip"), btnW - 8);
            BoutiqueDraw.drawCenteredText(graphics, font, eqLabel, btnX + btnW / 2, btnY + 5,
                equipped ? BoutiqueDraw.theme().textOnActivePill : (btnHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));
        }
    }
}
