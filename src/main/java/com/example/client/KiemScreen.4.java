package com.example.client;
import com.example.client.pet.ShoulderPetManager;
import com.example.client.pet.ShoulderPetType;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;

public class KiemScreen extends Screen {

    // ── Preview textures ───────────────────────────────────────────────────────
    private static final Identifier HAMSTER_PREVIEW        = Identifier.fromNamespaceAndPath("modid", "textures/gui/preview_pet_hamster.png");
    private static final Identifier HAMSTER_HD_PREVIEW     = Identifier.fromNamespaceAndPath("modid", "textures/gui/preview_pet_hamster_hd.png");
    private static final Identifier OCTOPUS_PREVIEW        = Identifier.fromNamespaceAndPath("modid", "textures/gui/preview_pet_octopus.png");
    private static final Identifier DRAGON_PREVIEW         = Identifier.fromNamespaceAndPath("modid", "textures/gui/preview_pet_dragon.png");
    private static final Identifier INVENTORY_CURSE_PREVIEW = Identifier.fromNamespaceAndPath("modid", "textures/gui/preview_pet_inventory_curse.png");
    private static final Identifier SAKURA_AURA_PREVIEW    = Identifier.fromNamespaceAndPath("modid", "textures/gui/preview_aura_sakura.png");

    private enum CosmeticsSub {
        CAPES("cosmetics.sub.capes"), WINGS("cosmetics.sub.wings"),
        HATS("cosmetics.sub.hats"),   NECK("cosmetics.sub.neck"),
        HAND("cosmetics.sub.hand"),   WAIST("cosmetics.sub.waist"),
        FOOT("cosmetics.sub.foot"),   PETS("cosmetics.sub.pets"),
        TRAILS("cosmetics.sub.trails");
        final String langKey;
        CosmeticsSub(String k) { langKey = k; }
    }

    private record CosmeticItemDef(String id, String titleKey, String descKey, String tag, int accentColor,
            Identifier preview) {}
    private CosmeticsSub currentCosmeticsSub = CosmeticsSub.CAPES;

    // ── State ──────────────────────────────────────────────────────────────────
    private double cosmeticsSlotScroll  = 0;
    private double cosmeticsPetsScroll  = 0;
    private double cosmeticsTrailScroll = 0;

    // ══════════════════════════════════════════════════════════════════════════
    //  SLOT SUB-VIEW — 3-column grid of the current slot's items
    // ══════════════════════════════════════════════════════════════════════════

    private void renderCosmeticSlotSubView(GuiGraphicsExtractor g,
            int x, int y, int w, int vpH, int footerH, int mouseX, int mouseY) {
        CosmeticItemDef[] items = getSlotItems(currentCosmeticsSub);
        String activeId = getEquippedSlotId(currentCosmeticsSub);

        int gridW = w - 6;
        int cx3 = 8;
        int cardW = (gridW - cx3 * 2) / 3;
        int viewportBottom = y + vpH;

        // Clamp scroll
        int maxScroll = getBoutiqueGridMaxScroll(items.length, vpH);
        cosmeticsSlotScroll = Math.max(0, Math.min(cosmeticsSlotScroll, maxScroll));
        int scrollPx = (int) Math.round(cosmeticsSlotScroll);

        boolean inVp = mouseX >= x && mouseX <= x + gridW && mouseY >= y && mouseY <= viewportBottom;
        int effMX = inVp ? mouseX : -9999, effMY = inVp ? mouseY : -9999;

        // Find active item title for info
        String activeTitle = KiemLang.get("cosmetics.slot.none");
        for (CosmeticItemDef item : items) {
            if (item.id.equalsIgnoreCase(activeId)) { activeTitle = KiemLang.get(item.titleKey); break; }
        }

        g.enableScissor(x, y, x + gridW, viewportBottom);
        final int cardH = 112, gap = 8;
        for (int i = 0; i < items.length; i++) {
            CosmeticItemDef item = items[i];
            boolean eq = item.id.equalsIgnoreCase(activeId);
            int col = i % 3, row = i / 3;
            int bx = x + col * (cardW + gap);
            int by = y + row * (cardH + gap) - scrollPx;
            if (by + cardH < y || by > viewportBottom) continue;
            drawBoutiqueCard(g, bx, by, cardW, cardH, item.preview, KiemLang.get(item.titleKey), eq, false, effMX, effMY);
        }
        g.disableScissor();
        drawVerticalScrollbar(g, x + w, y, vpH, cosmeticsSlotScroll, maxScroll);

        // Info row
        int iy = viewportBottom + 6;
        BoutiqueDraw.drawGlassCard(g, x, iy, w, footerH, false, false);
        int textMaxW = w - 24;

        // Hand slot gets a "First Person" toggle button on the right
        if (currentCosmeticsSub == CosmeticsSub.HAND) {
            int toggleW2 = getHandFirstPersonToggleWidth();
            int toggleH2 = 20;
            int toggleX2 = x + w - toggleW2 - 8;
            int toggleY2 = iy + (footerH - toggleH2) / 2;
            textMaxW = w - toggleW2 - 24;

            boolean fpOn = KiemConfig.cosmeticHandFirstPerson;
            boolean toggleHover2 = mouseX >= toggleX2 && mouseX <= toggleX2 + toggleW2
                && mouseY >= toggleY2 && mouseY <= toggleY2 + toggleH2;

            String fpLabel = KiemLang.get("cosmetics.hand.first_person") + ": "
                + KiemLang.get(fpOn ? "ui.on" : "ui.off");
            BoutiqueDraw.drawPill(g, toggleX2, toggleY2, toggleW2, toggleH2, fpOn, toggleHover2);
            String boundedFpLabel = BoutiqueDraw.fitText(font, fpLabel, toggleW2 - 10);
            BoutiqueDraw.drawCenteredText(g, font, boundedFpLabel, toggleX2 + toggleW2 / 2, toggleY2 + 6,
                fpOn ? BoutiqueDraw.theme().textOnActivePill
                : toggleHover2 ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
        } else if (currentCosmeticsSub == CosmeticsSub.WAIST) {
            // Waist slot gets a "disable cape" toggle button on the right
            int toggleWWaist = getWaistDisableCapeToggleWidth();
            int toggleHWaist = 20;
            int toggleXWaist = x + w - toggleWWaist - 8;
            int toggleYWaist = iy + (footerH - toggleHWaist) / 2;
            textMaxW = w - toggleWWaist - 24;

            boolean hideCape = KiemConfig.cosmeticWaistHideCape;
            boolean toggleHoverWaist = mouseX >= toggleXWaist && mouseX <= toggleXWaist + toggleWWaist
                && mouseY >= toggleYWaist && mouseY <= toggleYWaist + toggleHWaist;
            String waistLabel = KiemLang.get(hideCape ? "cosmetic.waist.disable_cape.on" : "cosmetic.waist.disable_cape.off");
            BoutiqueDraw.drawPill(g, toggleXWaist, toggleYWaist, toggleWWaist, toggleHWaist, hideCape, toggleHoverWaist);
            String boundedWaistLabel = BoutiqueDraw.fitText(font, waistLabel, toggleWWaist - 10);
            BoutiqueDraw.drawCenteredText(g, font, boundedWaistLabel, toggleXWaist + toggleWWaist / 2, toggleYWaist + 6,
                hideCape ? BoutiqueDraw.theme().textOnActivePill
                : toggleHoverWaist ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
        }

        drawBoundedText(g, KiemLang.get("cosmetics.slot.active") + ": " + activeTitle, x + 12, iy + 6, textMaxW, BoutiqueDraw.theme().textPrimary);
        drawBoundedText(g, KiemLang.get("cosmetics.slot.hint"), x + 12, iy + 19, textMaxW, BoutiqueDraw.theme().textMuted);
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  PETS SUB-VIEW — shoulder pets
    // ══════════════════════════════════════════════════════════════════════════

    private void renderPetsSubView(GuiGraphicsExtractor g,
            int x, int y, int w, int vpH, int footerH, int mouseX, int mouseY) {
        ShoulderPetType[] petTypes = {
            ShoulderPetType.HAMSTER,
            ShoulderPetType.HAMSTER_HD,
            ShoulderPetType.OCTOPUS,
            ShoulderPetType.DRAGON,
            ShoulderPetType.INVENTORY_CURSE
        };
        Identifier[] petPreviews = {
            HAMSTER_PREVIEW,
            HAMSTER_HD_PREVIEW,
            OCTOPUS_PREVIEW,
            DRAGON_PREVIEW,
            INVENTORY_CURSE_PREVIEW
        };

        int gridW  = w - 6;
        int cx3    = 8;
        int cardW  = (gridW - cx3 * 2) / 3;
        int viewportBottom = y + vpH;
        int maxScroll = getBoutiqueGridMaxScroll(petTypes.length, vpH);
        cosmeticsPetsScroll = Math.max(0, Math.min(cosmeticsPetsScroll, maxScroll));
        int scrollPx = (int) Math.round(cosmeticsPetsScroll);

        boolean inVp = mouseX >= x && mouseX <= x + gridW && mouseY >= y && mouseY <= viewportBottom;
        int effMX = inVp ? mouseX : -9999, effMY = inVp ? mouseY : -9999;

        g.enableScissor(x, y, x + gridW, viewportBottom);
        final int cardH = 112, gap = 8;
        for (int i = 0; i < petTypes.length; i++) {
            int col = i % 3;
            int row = i / 3;
            int bx  = x + col * (cardW + gap);
            int by  = y + row * (cardH + gap) - scrollPx;
            if (by + cardH < y || by > viewportBottom) continue;
            boolean selected = ShoulderPetManager.isEquipped(petTypes[i]);
            drawBoutiqueCard(g, bx, by, cardW, cardH, petPreviews[i],
                    KiemLang.get(petTypes[i].titleKey), selected, true,
                    effMX, effMY);
        }
        g.disableScissor();
        drawVerticalScrollbar(g, x + w, y, vpH, cosmeticsPetsScroll, maxScroll);

        // Info bar
        int iy = viewportBottom + 6;
        BoutiqueDraw.drawGlassCard(g, x, iy, w, footerH, false, false);
        ShoulderPetType sel = ShoulderPetManager.getSelectedPet();
        String selName = sel == ShoulderPetType.OFF
                ? KiemLang.get("pets.none")
                : KiemLang.get(sel.titleKey);
        String shoulderKey = ShoulderPetManager.isLeftShoulder() ? "pets.side.left" : "pets.side.right";
        String shoulderLabel = KiemLang.get(shoulderKey);
        drawBoundedText(g, KiemLang.get("pets.active_selection") + ": " + selName
                + "  (" + shoulderLabel + ")",
                x + 12, iy + 6, w - 24, BoutiqueDraw.theme().textPrimary);
        drawBoundedText(g, KiemLang.get("pets.info_desc"), x + 12, iy + 19, w - 24, BoutiqueDraw.theme().textMuted);
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  TRAILS SUB-VIEW — Sakura aura card + trail effect grid
    // ══════════════════════════════════════════════════════════════════════════

    private void renderTrailsSubView(GuiGraphicsExtractor g,
            int x, int y, int w, int vpH, int footerH, int mouseX, int mouseY) {
        CosmeticItemDef[] trailItems = getTrailItems();
        String activeTrailId = KiemConfig.cosmeticTrailEffect;

        int gridW  = w - 6;
        int cx3    = 8;
        int cardH  = 112, gap = 8;
        int viewportBottom = y + vpH;
        int maxScroll = getTrailMaxScroll(trailItems.length, vpH);
        cosmeticsTrailScroll = Math.max(0, Math.min(cosmeticsTrailScroll, maxScroll));
        int scrollPx = (int) Math.round(cosmeticsTrailScroll);

        boolean inVp = mouseX >= x && mouseX <= x + gridW && mouseY >= y && mouseY <= viewportBottom;
        int effMX = inVp ? mouseX : -9999, effMY = inVp ? mouseY : -9999;

        g.enableScissor(x, y, x + gridW, viewportBottom);
        int sakuraH = 72;
        int sakuraCardY = y - scrollPx;
        if (sakuraCardY + sakuraH >= y && sakuraCardY <= viewportBottom) {
            boolean sakuraEnabled = KiemConfig.sakuraAuraEnabled;
            boolean sakuraHover = effMX >= x && effMX <= x + gridW
                    && effMY >= sakuraCardY && effMY <= sakuraCardY + sakuraH;
            BoutiqueDraw.drawGlassCard(g, x, sakuraCardY, gridW, sakuraH, sakuraEnabled, sakuraHover);
            int imgS = 54;
            int imgX = x + 9;
            int imgY = sakuraCardY + (sakuraH - imgS) / 2;
            g.blit(SAKURA_AURA_PREVIEW, imgX, imgY, imgX + imgS, imgY + imgS, 0, 1, 0, 1);

            int textX = imgX + imgS + 10;
            int textW = gridW - imgS - 28;
            drawBoundedText(g, KiemLang.get("trails.sakura.title"), textX, sakuraCardY + 11, textW, BoutiqueDraw.theme().textPrimary);
            int btnW = Math.max(84, (textW - 8) / 2);
            int btnH = 20;
            int btnY = sakuraCardY + sakuraH - btnH - 10;
            int btnX = textX;
            int custX = btnX + btnW + 8;
            boolean onHover = effMX >= btnX && effMX <= btnX + btnW
                    && effMY >= btnY && effMY <= btnY + btnH;
            BoutiqueDraw.drawPill(g, btnX, btnY, btnW, btnH, sakuraEnabled, onHover);
            BoutiqueDraw.drawCenteredText(g, font, KiemLang.get(sakuraEnabled ? "auras.disable" : "auras.enable"),
                    btnX + btnW / 2, btnY + 6, sakuraEnabled ? BoutiqueDraw.theme().textOnActivePill : BoutiqueDraw.theme().textPrimary);
            boolean custHover = effMX >= custX && effMX <= custX + btnW
                    && effMY >= btnY && effMY <= btnY + btnH;
            BoutiqueDraw.drawPill(g, custX, btnY, btnW, btnH, false, custHover);
            BoutiqueDraw.drawCenteredText(g, font, KiemLang.get("ui.customize"), custX + btnW / 2, btnY + 6,
                    custHover ? BoutiqueDraw.theme().textAccent : BoutiqueDraw.theme().textPrimary);
        }

        int cardW = (gridW - cx3 * 2) / 3;
        int trailGridOffsetY = sakuraCardY + sakuraH + 8;
        for (int i = 0; i < trailItems.length; i++) {
            CosmeticItemDef item = trailItems[i];
            boolean eq  = item.id.equalsIgnoreCase(activeTrailId);
            int col = i % 3;
            int row = i / 3;
            int bx  = x + col * (cardW + gap);
            int by  = trailGridOffsetY + row * (cardH + gap);
            if (by + cardH < y || by > viewportBottom) continue;
            drawBoutiqueCard(g, bx, by, cardW, cardH, item.preview, KiemLang.get(item.titleKey), eq, false, effMX, effMY);
        }
        g.disableScissor();
        drawVerticalScrollbar(g, x + w, y, vpH, cosmeticsTrailScroll, maxScroll);

        int iy = viewportBottom + 6;
        BoutiqueDraw.drawGlassCard(g, x, iy, w, footerH, false, false);
        drawBoundedText(g, KiemLang.get("auras.local"), x + 12, iy + 6, w - 24, BoutiqueDraw.theme().textMuted);
        drawBoundedText(g, KiemLang.get("auras.compatible"), x + 12, iy + 19, w - 24, BoutiqueDraw.theme().textDim);
    }
}
