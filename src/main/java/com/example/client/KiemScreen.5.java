package com.example.client;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;

public class KiemScreen extends Screen {

    private static final Identifier SANARA_V1_PREVIEW = Identifier.fromNamespaceAndPath("modid", "textures/gui/preview_sanara.png");
    private static final Identifier SANARA_V2_PREVIEW = Identifier.fromNamespaceAndPath("modid", "textures/gui/preview_sanara_v2.png");
    private static final Identifier SANARA_V3_PREVIEW = Identifier.fromNamespaceAndPath("modid", "textures/gui/preview_sanara_v3.png");
    private static final Identifier RIKKA_PREVIEW = Identifier.fromNamespaceAndPath("modid", "textures/gui/preview_rikka.png");


    private int selectedSanaraVersion = 3;

    private double cosmeticsCapesScroll = 0.0;

    private void renderCapesSubView(GuiGraphicsExtractor graphics, int x, int y, int w, int vpH, int footerH, int mouseX, int mouseY) {
        int gridW = w - 6; // Leave clear right scrollbar margin inside widget bounds
        int cardGap = 8;
        int cardW = (gridW - 2 * cardGap) / 3;
        int cardH = 228; // Fixed card height for consistent 3-column alignment
        int viewportBottom = y + vpH;
        int maxScroll = Math.max(0, cardH - vpH);
        cosmeticsCapesScroll = Math.max(0, Math.min(cosmeticsCapesScroll, maxScroll));
        int scrollPx = (int) Math.round(cosmeticsCapesScroll);
        
        boolean inViewport = mouseX >= x && mouseX <= x + gridW && mouseY >= y && mouseY <= viewportBottom;
        int hoverX = inViewport ? mouseX : -9999;
        int hoverY = inViewport ? mouseY : -9999;

        int card1X = x;
        int card1Y = y - scrollPx;
        int card2X = card1X + cardW + cardGap;
        int card3X = card2X + cardW + cardGap;

        CapeManager.CapeType current = CapeManager.getCurrentCape();

        // Start GPU clipping scissor
        graphics.enableScissor(x, y, x + gridW, viewportBottom);

        // --- CARD 1: Sanara Capes ---
        boolean isThisVersionStatic = false;
        boolean isThisVersionAnim = false;
        
        if (this.selectedSanaraVersion == 1) {
            isThisVersionStatic = current == CapeManager.CapeType.SANARA_STATIC;
            isThisVersionAnim = current == CapeManager.CapeType.SANARA_ANIMATED;
        } else if (this.selectedSanaraVersion == 2) {
            isThisVersionStatic = current == CapeManager.CapeType.SANARA_V2_STATIC;
            isThisVersionAnim = current == CapeManager.CapeType.SANARA_V2_ANIMATED;
        } else if (this.selectedSanaraVersion == 3) {
            isThisVersionStatic = current == CapeManager.CapeType.SANARA_V3_STATIC;
            isThisVersionAnim = current == CapeManager.CapeType.SANARA_V3_ANIMATED;
        }
        
        boolean hasThisVersionActive = isThisVersionStatic || isThisVersionAnim;
        boolean card1Hover = hoverX >= card1X && hoverX <= card1X + cardW && hoverY >= card1Y && hoverY <= card1Y + cardH;
        BoutiqueDraw.drawGlassCard(graphics, card1X, card1Y, cardW, cardH, hasThisVersionActive, card1Hover);
        
        // 1. Header: SANARA title + Glass pills (V1 | V2 | V3) on the right side
        int pillW = 18;
        int pillH = 14;
        int pillGap = 2;
        int pillsTotalW = 3 * pillW + 2 * pillGap;
        
        int p1X = card1X + cardW - 8 - pillsTotalW;
        int p2X = p1X + pillW + pillGap;
        int p3X = p2X + pillW + pillGap;
        int pillY = card1Y + 8;
        
        // Draw title on the left
        int titleMaxW = p1X - (card1X + 10);
        drawBoundedText(graphics, "SANARA", card1X + 8, card1Y + 11, titleMaxW, BoutiqueDraw.theme().textPrimary);
        
        boolean p1Hover = hoverX >= p1X && hoverX <= p1X + pillW && hoverY >= pillY && hoverY <= pillY + pillH;
        boolean p2Hover = hoverX >= p2X && hoverX <= p2X + pillW && hoverY >= pillY && hoverY <= pillY + pillH;
        boolean p3Hover = hoverX >= p3X && hoverX <= p3X + pillW && hoverY >= pillY && hoverY <= pillY + pillH;
        
        BoutiqueDraw.drawPill(graphics, p1X, pillY, pillW, pillH, this.selectedSanaraVersion == 1, p1Hover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, "V1", p1X + pillW / 2, pillY + 3, this.selectedSanaraVersion == 1 ? BoutiqueDraw.theme().textOnActivePill : (p1Hover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));
        
        BoutiqueDraw.drawPill(graphics, p2X, pillY, pillW, pillH, this.selectedSanaraVersion == 2, p2Hover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, "V2", p2X + pillW / 2, pillY + 3, this.selectedSanaraVersion == 2 ? BoutiqueDraw.theme().textOnActivePill : (p2Hover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));
        
        BoutiqueDraw.drawPill(graphics, p3X, pillY, pillW, pillH, this.selectedSanaraVersion == 3, p3Hover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, "V3", p3X + pillW / 2, pillY + 3, this.selectedSanaraVersion == 3 ? BoutiqueDraw.theme().textOnActivePill : (p3Hover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));
        
        // 2. Preview Image
        int imgW = cardW - 16;
        int imgH = 138;
        int img1X = card1X + 8;
        int img1Y = card1Y + 26;
        
        Identifier activePreview = (this.selectedSanaraVersion == 1) ? SANARA_V1_PREVIEW : (this.selectedSanaraVersion == 2 ? SANARA_V2_PREVIEW : SANARA_V3_PREVIEW);
        graphics.blit(activePreview, img1X, img1Y, img1X + imgW, img1Y + imgH, 0.0f, 1.0f, 0.0f, 1.0f);
        
        // Draw badge label inside the image
        String verLabel = "V" + this.selectedSanaraVersion;
        int verTagW = 24;
        int verTagH = 14;
        BoutiqueDraw.drawPill(graphics, img1X + imgW - verTagW - 4, img1Y + imgH - verTagH - 4, verTagW, verTagH, false, false);
        BoutiqueDraw.drawCenteredText(graphics, this.font, verLabel, img1X + imgW - verTagW/2 - 4, img1Y + imgH - verTagH + 3, BoutiqueDraw.theme().textPrimary);
        
        // 3. Action Pills (STANDARD | ANIMATED)
        int btnY = img1Y + imgH + 8;
        int btnW = (imgW - 4) / 2;
        int btnH = 20;
        int btn1X = img1X;
        int btn2X = img1X + btnW + 4;
        
        boolean b1Hover = hoverX >= btn1X && hoverX <= btn1X + btnW && hoverY >= btnY && hoverY <= btnY + btnH;
        boolean b2Hover = hoverX >= btn2X && hoverX <= btn2X + btnW && hoverY >= btnY && hoverY <= btnY + btnH;
        
        BoutiqueDraw.drawPill(graphics, btn1X, btnY, btnW, btnH, isThisVersionStatic, b1Hover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, BoutiqueDraw.fitText(this.font, "STANDARD", btnW - 4), btn1X + btnW / 2, btnY + 6, isThisVersionStatic ? BoutiqueDraw.theme().textOnActivePill : (b1Hover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));
        
        BoutiqueDraw.drawPill(graphics, btn2X, btnY, btnW, btnH, isThisVersionAnim, b2Hover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, BoutiqueDraw.fitText(this.font, "ANIMATED", btnW - 4), btn2X + btnW / 2, btnY + 6, isThisVersionAnim ? BoutiqueDraw.theme().textOnActivePill : (b2Hover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));
        
        // 4. Footer / Unequip button
        int footerY = btnY + btnH + 7;
        if (hasThisVersionActive) {
            boolean unequipHover = hoverX >= card1X + 12 && hoverX <= card1X + cardW - 12 && hoverY >= footerY && hoverY <= footerY + 14;
            BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("cosmetics.unequip"), card1X + cardW / 2, footerY + 2, unequipHover ? 0xFFFF7788 : BoutiqueDraw.theme().textAccent);
        } else {
            if (current != CapeManager.CapeType.OFF) {
                BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("cosmetics.other_active"), card1X + cardW / 2, footerY + 2, BoutiqueDraw.theme().textDim);
            } else {
                BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("cosmetics.inactive"), card1X + cardW / 2, footerY + 2, BoutiqueDraw.theme().textDim);
            }
        }
        
        // --- CARD 2: Rikka Capes ---
        boolean isRikkaStatic = current == CapeManager.CapeType.RIKKA_STATIC;
        boolean isRikkaAnim = current == CapeManager.CapeType.RIKKA_ANIMATED;
        boolean rikkaActive = isRikkaStatic || isRikkaAnim;
        boolean card2Hover = hoverX >= card2X && hoverX <= card2X + cardW && hoverY >= card1Y && hoverY <= card1Y + cardH;
        BoutiqueDraw.drawGlassCard(graphics, card2X, card1Y, cardW, cardH, rikkaActive, card2Hover);
        
        BoutiqueDraw.drawText(graphics, this.font, "RIKKA", card2X + 8, card1Y + 11, BoutiqueDraw.theme().textPrimary);
        BoutiqueDraw.drawPill(graphics, card2X + cardW - 34, card1Y + 8, 26, 14, true, false);
        BoutiqueDraw.drawCenteredText(graphics, this.font, "NEW", card2X + cardW - 21, card1Y + 11, BoutiqueDraw.theme().textOnActivePill);
        
        // Image 2
        int img2X = card2X + 8;
        int img2Y = card1Y + 26;
        graphics.blit(RIKKA_PREVIEW, img2X, img2Y, img2X + imgW, img2Y + imgH, 0.0f, 1.0f, 0.0f, 1.0f);
        
        BoutiqueDraw.drawPill(graphics, img2X + imgW - verTagW - 4, img2Y + imgH - verTagH - 4, verTagW, verTagH, false, false);
        BoutiqueDraw.drawCenteredText(graphics, this.font, "V1", img2X + imgW - verTagW/2 - 4, img2Y + imgH - verTagH + 3, BoutiqueDraw.theme().textPrimary);
        
        // Buttons 2
        int btn2_1X = img2X;
        int btn2_2X = img2X + btnW + 4;
        boolean b2_1Hover = hoverX >= btn2_1X && hoverX <= btn2_1X + btnW && hoverY >= btnY && hoverY <= btnY + btnH;
        boolean b2_2Hover = hoverX >= btn2_2X && hoverX <= btn2_2X + btnW && hoverY >= btnY && hoverY <= btnY + btnH;
        
        BoutiqueDraw.drawPill(graphics, btn2_1X, btnY, btnW, btnH, isRikkaStatic, b2_1Hover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, BoutiqueDraw.fitText(this.font, "STANDARD", btnW - 4), btn2_1X + btnW / 2, btnY + 6, isRikkaStatic ? BoutiqueDraw.theme().textOnActivePill : (b2_1Hover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));
        
        BoutiqueDraw.drawPill(graphics, btn2_2X, btnY, btnW, btnH, isRikkaAnim, b2_2Hover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, BoutiqueDraw.fitText(this.font, "ANIMATED", btnW - 4), btn2_2X + btnW / 2, btnY + 6, isRikkaAnim ? BoutiqueDraw.theme().textOnActivePill : (b2_2Hover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));
        
        // Footer 2
        if (rikkaActive) {
            boolean unequipHover2 = hoverX >= card2X + 12 && hoverX <= card2X + cardW - 12 && hoverY >= footerY && hoverY <= footerY + 14;
            BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("cosmetics.unequip"), card2X + cardW / 2, footerY + 2, unequipHover2 ? 0xFFFF7788 : BoutiqueDraw.theme().textAccent);
        } else {
            if (current != CapeManager.CapeType.OFF) {
                BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("cosmetics.other_active"), card2X + cardW / 2, footerY + 2, BoutiqueDraw.theme().textDim);
            } else {
                BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("cosmetics.inactive"), card2X + cardW / 2, footerY + 2, BoutiqueDraw.theme().textDim);
            }
        }

        // --- CARD 3: Custom Capes ---
        boolean isCustomActive = (current == CapeManager.CapeType.CUSTOM);
        boolean card3Hover = hoverX >= card3X && hoverX <= card3X + cardW && hoverY >= card1Y && hoverY <= card1Y + cardH;
        BoutiqueDraw.drawGlassCard(graphics, card3X, card1Y, cardW, cardH, isCustomActive, card3Hover);
        
        // Buttons Folder and Refresh on top
        String folderLabel = KiemLang.get("cosmetics.open_folder");
        int refreshPillW = 18;
        int folderPillW = Math.min(54, Math.max(42, BoutiqueDraw.textWidth(this.font, folderLabel) + 12));
        int refreshPillX = card3X + cardW - 8 - refreshPillW;
        int folderPillX = refreshPillX - folderPillW - 3;
        int customPillY = card1Y + 8;

        drawBoundedText(graphics, KiemLang.get("cosmetics.custom_title"), card3X + 8, card1Y + 11, folderPillX - (card3X + 12), BoutiqueDraw.theme().textPrimary);
        
        boolean folderHover = hoverX >= folderPillX && hoverX <= folderPillX + folderPillW && hoverY >= customPillY && hoverY <= customPillY + pillH;
        boolean refreshHover = hoverX >= refreshPillX && hoverX <= refreshPillX + refreshPillW && hoverY >= customPillY && hoverY <= customPillY + pillH;
        
        BoutiqueDraw.drawPill(graphics, folderPillX, customPillY, folderPillW, pillH, false, folderHover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, BoutiqueDraw.fitText(this.font, folderLabel, folderPillW - 6), folderPillX + folderPillW / 2, customPillY + 3, folderHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
        
        BoutiqueDraw.drawPill(graphics, refreshPillX, customPillY, refreshPillW, pillH, false, refreshHover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, "🔄", refreshPillX + refreshPillW / 2, customPillY + 3, refreshHover ? BoutiqueDraw.theme().textAccent : BoutiqueDraw.theme().textMuted);
        
        // Preview area 3
        int img3X = card3X + 8;
        int img3Y = card1Y + 26;
        CustomCapeManager.CustomCapeEntry activeCustom = CustomCapeManager.getSelectedCape();
        List<CustomCapeManager.CustomCapeEntry> capes = CustomCapeManager.getLoadedCapes();
        
        if (capes.isEmpty()) {
            BoutiqueDraw.drawGlassCard(graphics, img3X, img3Y, imgW, imgH, false, false);
            BoutiqueDraw.drawCenteredText(graphics, this.font, BoutiqueDraw.fitText(this.font, KiemLang.get("cosmetics.empty_folder"), imgW - 10), img3X + imgW / 2, img3Y + 28, BoutiqueDraw.theme().textMuted);
            BoutiqueDraw.drawCenteredText(graphics, this.font, BoutiqueDraw.fitText(this.font, KiemLang.get("cosmetics.empty_sub"), imgW - 10), img3X + imgW / 2, img3Y + 46, BoutiqueDraw.theme().textDim);
            BoutiqueDraw.drawCenteredText(graphics, this.font, BoutiqueDraw.fitText(this.font, KiemLang.get("cosmetics.empty_hint"), imgW - 10), img3X + imgW / 2, img3Y + 62, BoutiqueDraw.theme().textDim);
            
            int openBtnW = imgW - 16;
            int openBtnH = 20;
            int openBtnX = img3X + 8;
            int openBtnY = img3Y + 92;
            boolean openHover = hoverX >= openBtnX && hoverX <= openBtnX + openBtnW && hoverY >= openBtnY && hoverY <= openBtnY + openBtnH;
            BoutiqueDraw.drawPill(graphics, openBtnX, openBtnY, openBtnW, openBtnH, false, openHover);
            BoutiqueDraw.drawCenteredText(graphics, this.font, BoutiqueDraw.fitText(this.font, KiemLang.get("cosmetics.open_folder_btn"), openBtnW - 8), openBtnX + openBtnW / 2, openBtnY + 6, openHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted);
            
        } else if (activeCustom != null) {
            // Draw the first frame of the selected cape, cropped to a sub-region of the texture
            Identifier previewTex = activeCustom.frameIdentifiers[0];
            float u0 = 1.0f / 64.0f * 12.0f; // 0.1875
            float u1 = 1.0f / 64.0f * 22.0f; // 0.34375
            float v0 = 1.0f / 64.0f * 2.0f;  // 0.03125
            float v1 = 1.0f / 64.0f * 34.0f; // 0.53125
            graphics.blit(previewTex, img3X, img3Y, img3X + imgW, img3Y + imgH, u0, u1, v0, v1);
            
            // Bottom selection bar for changing capes (< NAME ... NAME >)
            int selBarH = 18;
            int selBarY = img3Y + imgH - selBarH - 4;
            int arrowW = 16;
            int leftArrowX = img3X + 4;
            int rightArrowX = img3X + imgW - arrowW - 4;
            int selMidW = rightArrowX - (leftArrowX + arrowW);
            int selMidX = leftArrowX + arrowW;
            
            boolean leftArrowHover = hoverX >= leftArrowX && hoverX <= leftArrowX + arrowW && hoverY >= selBarY && hoverY <= selBarY + selBarH;
            boolean rightArrowHover = hoverX >= rightArrowX && hoverX <= rightArrowX + arrowW && hoverY >= selBarY && hoverY <= selBarY + selBarH;
            
            BoutiqueDraw.drawPillBar(graphics, img3X + 2, selBarY, imgW - 4, selBarH);
            BoutiqueDraw.drawCenteredText(graphics, this.font, "◀", leftArrowX + arrowW / 2, selBarY + 5, leftArrowHover ? BoutiqueDraw.theme().textAccent : BoutiqueDraw.theme().textMuted);
            BoutiqueDraw.drawCenteredText(graphics, this.font, "▶", rightArrowX + arrowW / 2, selBarY + 5, rightArrowHover ? BoutiqueDraw.theme().textAccent : BoutiqueDraw.theme().textMuted);
            
            // Inner display cape name
            String capeLabel = activeCustom.displayName;
            if (BoutiqueDraw.textWidth(this.font, capeLabel) > selMidW - 6) {
                capeLabel = BoutiqueDraw.fitText(this.font, capeLabel, selMidW - 14);
            }
            BoutiqueDraw.drawCenteredText(graphics, this.font, capeLabel, selMidX + selMidW / 2, selBarY + 5, BoutiqueDraw.theme().textPrimary);
            
            // Type label badge (PNG / GIF • X F)
            String badge = activeCustom.isAnimated ? "GIF • " + activeCustom.frameCount + "F" : "PNG";
            int badgeW = BoutiqueDraw.textWidth(this.font, badge) + 10;
            int badgeH = 14;
            BoutiqueDraw.drawPill(graphics, img3X + imgW - badgeW - 4, img3Y + 4, badgeW, badgeH, false, false);
            BoutiqueDraw.drawCenteredText(graphics, this.font, badge, img3X + imgW - badgeW / 2 - 4, img3Y + 7, BoutiqueDraw.theme().textPrimary);
            
            // Equip button for custom cape
            int equipBtnW = imgW;
            int equipBtnH = 20;
            int equipBtnX = img3X;
            int equipBtnY = img3Y + imgH + 8;
            boolean equipHover = hoverX >= equipBtnX && hoverX <= equipBtnX + equipBtnW && hoverY >= equipBtnY && hoverY <= equipBtnY + equipBtnH;
            boolean customEquipped = isCustomActive && activeCustom.fileName.equalsIgnoreCase(KiemConfig.customCapeFileName);
            
            BoutiqueDraw.drawPill(graphics, equipBtnX, equipBtnY, equipBtnW, equipBtnH, customEquipped, equipHover);
            BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get(customEquipped ? "cosmetics.equipped" : "cosmetics.equip"), equipBtnX + equipBtnW / 2, equipBtnY + 6, customEquipped ? BoutiqueDraw.theme().textOnActivePill : (equipHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));
            
            // Footer for card 3
            if (isCustomActive) {
                boolean unequipHover3 = hoverX >= card3X + 12 && hoverX <= card3X + cardW - 12 && hoverY >= footerY && hoverY <= footerY + 14;
                BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("cosmetics.unequip"), card3X + cardW / 2, footerY + 2, unequipHover3 ? 0xFFFF7788 : BoutiqueDraw.theme().textAccent);
            } else {
                if (current != CapeManager.CapeType.OFF) {
                    BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("cosmetics.other_active"), card3X + cardW / 2, footerY + 2, BoutiqueDraw.theme().textDim);
                } else {
                    BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get("cosmetics.inactive"), card3X + cardW / 2, footerY + 2, BoutiqueDraw.theme().textDim);
                }
            }
        }

        // End GPU clipping scissor
        graphics.disableScissor();

        // Draw vertical scrollbar
        drawVerticalScrollbar(graphics, x + w, y, vpH, cosmeticsCapesScroll, maxScroll);

        // Fixed info footer
        int infoY = viewportBottom + 6;
        BoutiqueDraw.drawGlassCard(graphics, x, infoY, w, footerH, false, false);
        
        // 1. Draw selected cape info
        String currentName;
        if (current == CapeManager.CapeType.OFF) currentName = KiemLang.get("cosmetics.none");
        else if (current == CapeManager.CapeType.CUSTOM) currentName = KiemLang.get("cosmetics.custom_cape_prefix") + " (" + CustomCapeManager.getSelectedCapeName() + ")";
        else currentName = current.getTitle();

        int toggleW = 114;
        int toggleH = 20;
        int toggleX = x + w - toggleW - 8;
        int toggleY = infoY + (footerH - toggleH) / 2;
        int infoTextMaxW = w - toggleW - 24;

        drawBoundedText(graphics, KiemLang.get("cosmetics.active_selection") + ": " + currentName, x + 12, infoY + 6, infoTextMaxW, BoutiqueDraw.theme().textPrimary);
        drawBoundedText(graphics, KiemLang.get("cosmetics.info_desc"), x + 12, infoY + 19, infoTextMaxW, BoutiqueDraw.theme().textMuted);
        boolean toggleHover = mouseX >= toggleX && mouseX <= toggleX + toggleW && mouseY >= toggleY && mouseY <= toggleY + toggleH;
        BoutiqueDraw.drawPill(graphics, toggleX, toggleY, toggleW, toggleH, KiemConfig.capeTrueColor, toggleHover);
        BoutiqueDraw.drawCenteredText(graphics, this.font, KiemLang.get(KiemConfig.capeTrueColor ? "cosmetics.true_color_on" : "cosmetics.true_color_off"), toggleX + toggleW / 2, toggleY + 6, KiemConfig.capeTrueColor ? BoutiqueDraw.theme().textOnActivePill : (toggleHover ? BoutiqueDraw.theme().textPrimary : BoutiqueDraw.theme().textMuted));
    }

}
