package com.example.client;

import com.example.client.pet.ShoulderPetManager;
import com.example.client.pet.ShoulderPetType;
import java.util.Locale;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.resources.Identifier;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class KiemScreen extends Screen {

    private enum CosmeticsSub {
        CAPES("cosmetics.sub.capes"),
        WINGS("cosmetics.sub.wings"),
        HATS("cosmetics.sub.hats"),
        NECK("cosmetics.sub.neck"),
        HAND("cosmetics.sub.hand"),
        WAIST("cosmetics.sub.waist"),
        FOOT("cosmetics.sub.foot"),
        PETS("cosmetics.sub.pets"),
        TRAILS("cosmetics.sub.trails");

        final String langKey;

        CosmeticsSub(String langKey) {
            this.langKey = langKey;
        }
    }

    private record CosmeticItemDef(String id, String titleKey, String descKey, String tag, int accentColor,
                                   Identifier preview) {}

    private CosmeticsSub currentCosmeticsSub = CosmeticsSub.CAPES;

    private float cosmeticPreviewYaw = 0.0f;
    private float cosmeticPreviewPitch = 0.0f;
    private float cosmeticPreviewScale = 1.0f;
    private boolean cosmeticCustomizeOpen = false;

    @SuppressWarnings("unused")
    private void renderCosmeticsTab(GuiGraphicsExtractor graphics, int x, int y, int w, int h,
                                    int mouseX, int mouseY) {
        int galleryW = getGalleryW();
        int stageX = getStageX();
        int stageW = getStageW();
        int stripX = getStripX();
        int stripW = getStripW();

        int panelX = x;
        int panelY = y;
        int panelW = galleryW;
        int panelH = h;
        BoutiqueDraw.drawGlassPanel(graphics, panelX, panelY, panelW, panelH);

        BoutiqueDraw.drawText(graphics, this.font, "COSMETIC GALLERY",
                panelX + 14, panelY + 11, BoutiqueDraw.theme().textPrimary);

        CosmeticsSub[] subs = CosmeticsSub.values();
        int stripPadX = panelX + 12;
        int stripAvailW = panelW - 24;
        int catGap = 3;
        int catW = (stripAvailW - catGap * (subs.length - 1)) / subs.length;
        int catH = 18;
        int catY = panelY + 26;
        for (int i = 0; i < subs.length; i++) {
            CosmeticsSub sub = subs[i];
            int bx = stripPadX + i * (catW + catGap);
            boolean active = currentCosmeticsSub == sub;
            boolean hover = mouseX >= bx && mouseX <= bx + catW
                    && mouseY >= catY && mouseY <= catY + catH;
            BoutiqueDraw.drawPill(graphics, bx, catY, catW, catH, active, hover);
            String label = BoutiqueDraw.fitText(this.font, KiemLang.get(sub.langKey),
                    Math.max(8, catW - 6));
            int txtColor = active ? BoutiqueDraw.theme().textOnActivePill
                    : hover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted;
            BoutiqueDraw.drawCenteredText(graphics, this.font, label,
                    bx + catW / 2, catY + 5, txtColor);
        }

        int vpX = panelX + 12;
        int vpY = catY + catH + 8;
        int vpW = panelW - 24;
        int footerH = 34;
        int vpH = (panelY + panelH - 10) - vpY - footerH - 6;

        if (currentCosmeticsSub == CosmeticsSub.CAPES) {
            renderCapesSubView(graphics, vpX, vpY, vpW, vpH, footerH, mouseX, mouseY);
        } else if (currentCosmeticsSub == CosmeticsSub.PETS) {
            renderPetsSubView(graphics, vpX, vpY, vpW, vpH, footerH, mouseX, mouseY);
        } else if (currentCosmeticsSub == CosmeticsSub.TRAILS) {
            renderTrailsSubView(graphics, vpX, vpY, vpW, vpH, footerH, mouseX, mouseY);
        } else {
            renderCosmeticSlotSubView(graphics, vpX, vpY, vpW, vpH, footerH, mouseX, mouseY);
        }

        renderCosmeticsPlayerPreview(graphics, stageX, y, stageW, h, mouseX, mouseY);
        renderEquippedItemsStrip(graphics, stripX, y, stripW, h, mouseX, mouseY);
    }

    private void renderCosmeticsPlayerPreview(GuiGraphicsExtractor graphics, int px, int py, int pw, int ph,
                                              int mouseX, int mouseY) {
        int stageCx = px + pw / 2;
        int stageCy = py + (ph - 26) / 2;
        int glowRadius = Math.max(64, Math.min(pw, ph) * 2 / 3);
        BoutiqueDraw.drawRadialGlow(graphics, stageCx, stageCy, glowRadius);

        int x0 = px + 4, y0 = py + 8;
        int x1 = px + pw - 4, y1 = py + ph - 34;
        if (this.minecraft != null && this.minecraft.player != null) {
            EntityRenderer<? super LocalPlayer, ?> renderer = this.minecraft.getEntityRenderDispatcher()
                    .getRenderer(this.minecraft.player);
            // Reset world position, shadows and outline so the avatar is drawn centered in the stage.
            EntityRenderState fresh = renderer.createRenderState(this.minecraft.player, 1.0f);
            if (fresh instanceof AvatarRenderState avatar) {
                avatar.z = 0.0;
                avatar.y = 0.0;
                avatar.x = 0.0;
                avatar.passengerOffset = null;
                avatar.shadowPieces.clear();
                avatar.outlineColor = 0;

                avatar.bodyRot = 180.0f;
                avatar.yRot = 0.0f;
                avatar.xRot = 0.0f;

                float pitchRadians = (float) Math.toRadians(this.cosmeticPreviewPitch);
                float yawRadians = (float) Math.toRadians(this.cosmeticPreviewYaw);
                Quaternionf view = new Quaternionf()
                        .rotationX(pitchRadians)
                        .rotateY(yawRadians);
                Quaternionf rotation = new Quaternionf()
                        .rotationZ((float) Math.PI)
                        .mul(view);
                Vector3f translation = rotation.transform(
                        new Vector3f(0.0F, -avatar.boundingBoxHeight * 0.50F, 0.0F));

                int baseScale = Math.max(42, (int) (ph * 0.34f));
                float scale = baseScale * this.cosmeticPreviewScale;

                graphics.entity(avatar, scale, translation, rotation, view, x0, y0, x1, y1);
            }
        } else {
            BoutiqueDraw.drawCenteredText(graphics, this.font, "3D",
                    px + pw / 2, py + ph / 2 - 4, BoutiqueDraw.theme().textDim);
        }

        int gap = 4;
        int totalW = pw - 12;
        int resetW = (totalW - gap * 2) / 3;
        int resetWardrobeW = (totalW - gap * 2) / 3;
        int custW = totalW - gap * 2 - resetW - resetWardrobeW;
        int btnH = 20;
        int resetX = px + 6;
        int resetWardrobeX = resetX + resetW + gap;
        int custX = resetWardrobeX + resetWardrobeW + gap;
        int btnY = py + ph - 26;
        boolean resetHover = mouseX >= resetX && mouseX <= resetX + resetW
                && mouseY >= btnY && mouseY <= btnY + btnH;
        BoutiqueDraw.drawPill(graphics, resetX, btnY, resetW, btnH, false, resetHover);
        String resetLabel = BoutiqueDraw.fitText(this.font, KiemLang.get("auras.custom.reset_view"), resetW - 6);
        BoutiqueDraw.drawCenteredText(graphics, this.font, resetLabel,
                resetX + resetW / 2, btnY + 6,
                resetHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
        boolean resetWardrobeHover = mouseX >= resetWardrobeX && mouseX <= resetWardrobeX + resetWardrobeW
                && mouseY >= btnY && mouseY <= btnY + btnH;
        BoutiqueDraw.drawPill(graphics, resetWardrobeX, btnY, resetWardrobeW, btnH, false, resetWardrobeHover);
        String resetWardrobeLabel = BoutiqueDraw.fitText(this.font, KiemLang.get("wardrobe.reset_btn"),
                resetWardrobeW - 6);
        BoutiqueDraw.drawCenteredText(graphics, this.font, resetWardrobeLabel,
                resetWardrobeX + resetWardrobeW / 2, btnY + 6,
                resetWardrobeHover ? 0xFFFF8899 : 0xFFFF9AA8);
        boolean custHover = mouseX >= custX && mouseX <= custX + custW
                && mouseY >= btnY && mouseY <= btnY + btnH;
        BoutiqueDraw.drawPill(graphics, custX, btnY, custW, btnH,
                this.cosmeticCustomizeOpen, custHover);
        String custLabel = BoutiqueDraw.fitText(this.font, "Customize", custW - 6);
        BoutiqueDraw.drawCenteredText(graphics, this.font, custLabel,
                custX + custW / 2, btnY + 6,
                this.cosmeticCustomizeOpen ? BoutiqueDraw.theme().textOnActivePill
                        : custHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);

        if (this.cosmeticCustomizeOpen) {
            String slotKey = getActiveAdjustSlot();
            int popW = pw - 12;
            int popH = 92;
            int popX = px + 6;
            int popY = btnY - popH - 6;
            BoutiqueDraw.drawGlassPanel(graphics, popX, popY, popW, popH);
            BoutiqueDraw.drawText(graphics, this.font, "ADJUST: " + slotKey,
                    popX + 8, popY + 7, BoutiqueDraw.theme().textAccent);

            int rstW = 38;
            int rstX = popX + popW - rstW - 6;
            int rstY = popY + 5;
            boolean rstHover = mouseX >= rstX && mouseX <= rstX + rstW
                    && mouseY >= rstY && mouseY <= rstY + 14;
            BoutiqueDraw.drawPill(graphics, rstX, rstY, rstW, 14, false, rstHover);
            BoutiqueDraw.drawCenteredText(graphics, this.font, "Reset",
                    rstX + rstW / 2, rstY + 3,
                    rstHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);

            float offY = KiemConfig.getCosmeticOffsetY(slotKey);
            float offZ = KiemConfig.getCosmeticOffsetZ(slotKey);
            float sc = KiemConfig.getCosmeticScale(slotKey);

            drawAdjustRow(graphics, popX + 8, popY + 24, popW - 16, "Y (Up/Dn)",
                    String.format(Locale.ROOT, "%+.2f", offY), mouseX, mouseY);
            drawAdjustRow(graphics, popX + 8, popY + 46, popW - 16, "Z (Fwd/Bk)",
                    String.format(Locale.ROOT, "%+.2f", offZ), mouseX, mouseY);
            drawAdjustRow(graphics, popX + 8, popY + 68, popW - 16, "Scale",
                    String.format(Locale.ROOT, "%.2fx", sc), mouseX, mouseY);
        }
    }

    private String getActiveAdjustSlot() {
        return switch (this.currentCosmeticsSub) {
            case HATS  -> "HAT";
            case HAND  -> "HAND";
            case FOOT  -> "FOOT";
            case WAIST -> "WAIST";
            case NECK  -> "NECK";
            case WINGS   -> "WING";
            default    -> "HAT";
        };
    }

    private void drawAdjustRow(GuiGraphicsExtractor graphics, int rx, int ry, int rw,
                                String label, String valText, int mouseX, int mouseY) {
        BoutiqueDraw.drawText(graphics, this.font, BoutiqueDraw.fitText(this.font, label, rw - 78),
                rx, ry + 5, BoutiqueDraw.theme().textMuted);
        int btnS = 16;
        int plusX  = rx + rw - btnS;
        int minusX = plusX - btnS - 36;
        boolean mHov = mouseX >= minusX && mouseX <= minusX + btnS && mouseY >= ry + 1 && mouseY <= ry + 1 + btnS;
        boolean pHov = mouseX >= plusX  && mouseX <= plusX + btnS  && mouseY >= ry + 1 && mouseY <= ry + 1 + btnS;
        BoutiqueDraw.drawPill(graphics, minusX, ry + 1, btnS, btnS, false, mHov);
        BoutiqueDraw.drawCenteredText(graphics, this.font, "-", minusX + btnS / 2, ry + 5,
                mHov ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
        BoutiqueDraw.drawCenteredText(graphics, this.font, valText,
                minusX + btnS + 18, ry + 5,
                BoutiqueDraw.theme().textPrimary);
        BoutiqueDraw.drawPill(graphics, plusX, ry + 1, btnS, btnS, false, pHov);
        BoutiqueDraw.drawCenteredText(graphics, this.font, "+", plusX + btnS / 2, ry + 5,
                pHov ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
    }

    private void renderEquippedItemsStrip(GuiGraphicsExtractor graphics, int sx, int sy, int sw, int sh,
                                          int mouseX, int mouseY) {
        BoutiqueDraw.drawGlassPanel(graphics, sx, sy, sw, sh);

        BoutiqueDraw.drawCenteredText(graphics, this.font, "EQUIPPED", sx + sw / 2, sy + 10,
                BoutiqueDraw.theme().textPrimary);

        int padX = 7;
        int cardX = sx + padX;
        int cardW = sw - padX * 2;
        int startY = sy + 26;
        int gap = 6;
        int cardH = Math.max(32, (sh - 34 - gap * 4) / 5);

        String capeVal = getEquippedCapeShortName();
        String wingVal = findSlotTitle(CosmeticsSub.WINGS, KiemConfig.cosmeticWing);
        String hatVal = findSlotTitle(CosmeticsSub.HATS, KiemConfig.cosmeticHat);
        ShoulderPetType pet = ShoulderPetManager.getSelectedPet();
        String petVal = (pet == ShoulderPetType.OFF) ? null : KiemLang.get(pet.titleKey);
        String auraVal = getEquippedAuraShortName();

        String[] labels = {"CAPE", "WING", "HAT", "PET", "AURA"};
        String[] values = {capeVal, wingVal, hatVal, petVal, auraVal};

        for (int i = 0; i < 5; i++) {
            int cy = startY + i * (cardH + gap);
            boolean equipped = values[i] != null;
            boolean hover = mouseX >= cardX && mouseX <= cardX + cardW
                    && mouseY >= cy && mouseY <= cy + cardH;
            BoutiqueDraw.drawGlassCard(graphics, cardX, cy, cardW, cardH,
                    equipped, hover);

            drawBoundedText(graphics, labels[i], cardX + 7, cy + 6, cardW - 22,
                    BoutiqueDraw.theme().textAccent);
            if (equipped) {
                BoutiqueDraw.drawText(graphics, this.font, "✦",
                        cardX + cardW - 13, cy + 6,
                        BoutiqueDraw.theme().textAccent);
            }
            String emptyLabel = "en".equalsIgnoreCase(KiemConfig.language) ? "Empty" : "Boş";
            String displayVal = equipped ? values[i] : emptyLabel;
            int valColor = equipped ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textDim;
            drawBoundedText(graphics, displayVal, cardX + 7, cy + cardH - 14, cardW - 14,
                    valColor);
        }
    }

    private String getEquippedCapeShortName() {
        CapeManager.CapeType c = CapeManager.getCurrentCape();
        if (c == CapeManager.CapeType.OFF) return null;
        if (c == CapeManager.CapeType.CUSTOM) {
            return CustomCapeManager.getSelectedCapeName();
        }
        return c.getTitle();
    }

    private String getEquippedAuraShortName() {
        if (KiemConfig.sakuraAuraEnabled) return KiemLang.get("trails.sakura.title");
        if (!"OFF".equalsIgnoreCase(KiemConfig.cosmeticTrailEffect)) {
            for (CosmeticItemDef item : getTrailItems()) {
                if (item.id.equalsIgnoreCase(KiemConfig.cosmeticTrailEffect)) {
                    return KiemLang.get(item.titleKey);
                }
            }
            return KiemConfig.cosmeticTrailEffect;
        }
        return null;
    }

    private String findSlotTitle(CosmeticsSub sub, String equippedId) {
        if (equippedId == null || "OFF".equalsIgnoreCase(equippedId)) return null;
        for (CosmeticItemDef item : getSlotItems(sub)) {
            if (item.id.equalsIgnoreCase(equippedId)) return KiemLang.get(item.titleKey);
        }
        return null;
    }

    private static Identifier guiTex(String path) {
        return Identifier.fromNamespaceAndPath("modid", "textures/gui/" + path);
    }
}
