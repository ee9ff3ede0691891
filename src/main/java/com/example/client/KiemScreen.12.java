package com.example.client;
import com.example.client.pet.ShoulderPetManager;
import com.example.client.pet.ShoulderPetType;

import java.util.List;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;

public class KiemScreen extends Screen {


    // Sub-categories of the Cosmetics tab (Capes / Wings / Hats / ...).
    private enum CosmeticsSub {
        CAPES   ("cosmetics.sub.capes"),
        WINGS   ("cosmetics.sub.wings"),
        HATS    ("cosmetics.sub.hats"),
        NECK    ("cosmetics.sub.neck"),
        HAND    ("cosmetics.sub.hand"),
        WAIST   ("cosmetics.sub.waist"),
        FOOT    ("cosmetics.sub.foot"),
        PETS    ("cosmetics.sub.pets"),
        TRAILS  ("cosmetics.sub.trails");
        final String langKey;
        CosmeticsSub(String langKey) { this.langKey = langKey; }
    }

    private CosmeticsSub currentCosmeticsSub = CosmeticsSub.CAPES;

    // Selected Sanara cape version for the cards. Applies to both the static
    // and the animated buttons of the CAPES card. Default = v3. Toggled via
    // the v1/v2/v3 pill at the top of the card.
    private int selectedSanaraVersion = 3;

    // Vertical scroll offset of the slot items grid. Reset to 0 every time
    // the player switches sub-category.
    private double cosmeticsSlotScroll = 0.0;

    // Independent scroll for the CAPES sub-tab.
    private double cosmeticsCapesScroll = 0.0;

    // Independent scroll for the PETS sub-tab grid.
    private double cosmeticsPetsScroll = 0.0;

    // Independent scroll for the TRAILS sub-tab: the sakura-lop card plus the
    // 3-across grid of trail items.
    private double cosmeticsTrailScroll = 0.0;

    // Cosmetic 3D preview: rotation and scale of the displayed body.
    private float cosmeticPreviewYaw     = 0f;
    private float cosmeticPreviewPitch   = 0f;
    private float cosmeticPreviewScale   = 1f;
    private boolean draggingCosmeticPreview = false;
    private boolean cosmeticCustomizeOpen = false;
    private boolean showResetConfirmModal = false;
    private boolean pendingResetWardrobe = false;
    private record CosmeticItemDef(String id, String titleKey, String descKey, String tag, int accentColor, Identifier preview) {}

    private boolean handleCosmeticsClick(int x, int y, int w, int h, double mouseX, double mouseY) {
        int galleryW = getGalleryW();
        int stageX = getStageX();
        int stageW = getStageW();
        int stripX = getStripX();
        int stripW = getStripW();


        // Sous-onglets are full-width cards aligned with the viewport below.
        CosmeticsSub[] subs = CosmeticsSub.values();
        int stripPadX = x + 12;
        int stripAvailW = galleryW - 24;
        int catGap = 3;
        int catW = (stripAvailW - (subs.length - 1) * catGap) / subs.length;
        int catH = 18;
        int catY = y + 26;
        for (int i = 0; i < subs.length; i++) {
            int bx = stripPadX + i * (catW + catGap);
            if (mouseX >= bx && mouseX <= bx + catW
                    && mouseY >= catY && mouseY <= catY + catH) {
                currentCosmeticsSub = subs[i];
                cosmeticsSlotScroll = 0;
                cosmeticsCapesScroll = 0;
                cosmeticsPetsScroll = 0;
                cosmeticsTrailScroll = 0;
                return true;
            }
        }

        // Action buttons: reset preview, reset wardrobe, customize.
        int btnGap = 4;
        int totalW = stageW - 12;
        int resetBtnW = (totalW - 2 * btnGap) / 3;
        int resetWardrobeBtnW = (totalW - 2 * btnGap) / 3;
        int custBtnW = totalW - 2 * btnGap - resetBtnW - resetWardrobeBtnW;
        int resetBtnH = 20;

        int resetBtnX = stageX + 6;
        int resetWardrobeBtnX = resetBtnX + resetBtnW + btnGap;
        int custBtnX = resetWardrobeBtnX + resetWardrobeBtnW + btnGap;
        int resetBtnY = y + h - 26;

        if (mouseX >= resetBtnX && mouseX <= resetBtnX + resetBtnW
                && mouseY >= resetBtnY && mouseY <= resetBtnY + resetBtnH) {
            cosmeticPreviewYaw = 0f;
            cosmeticPreviewPitch = 0f;
            cosmeticPreviewScale = 1f;
            return true;
        }
        if (mouseX >= resetWardrobeBtnX && mouseX <= resetWardrobeBtnX + resetWardrobeBtnW
                && mouseY >= resetBtnY && mouseY <= resetBtnY + resetBtnH) {
            pendingResetWardrobe = true;
            showResetConfirmModal = true;
            return true;
        }
        if (mouseX >= custBtnX && mouseX <= custBtnX + custBtnW
                && mouseY >= resetBtnY && mouseY <= resetBtnY + resetBtnH) {
            cosmeticCustomizeOpen = !cosmeticCustomizeOpen;
            return true;
        }

        if (cosmeticCustomizeOpen) {
            int popW  = stageW - 12;
            int popH  = 92;
            int popX  = stageX + 6;
            int popY  = resetBtnY - popH - 6;
            if (mouseX >= popX && mouseX <= popX + popW
                    && mouseY >= popY && mouseY <= popY + popH) {
                String slotKey = getActiveAdjustSlot();
                int rstW = 38;
                int rstX = popX + popW - rstW - 6;
                int rstY = popY + 5;
                if (mouseX >= rstX && mouseX <= rstX + rstW
                        && mouseY >= rstY && mouseY <= rstY + 14) {
                    KiemConfig.resetCosmeticAdjustment(slotKey);
                    KiemConfig.save();
                    return true;
                }
                int rx     = popX + 8;
                int rw     = popW - 16;
                int btnS   = 16;
                int plusX  = rx + rw - btnS;
                int minusX = plusX - btnS - 36;
                float offY = KiemConfig.getCosmeticOffsetY(slotKey);
                float offZ = KiemConfig.getCosmeticOffsetZ(slotKey);
                float sc   = KiemConfig.getCosmeticScale(slotKey);
                int[] rowYs = { popY + 24, popY + 46, popY + 68 };
                for (int r = 0; r < 3; r++) {
                    int ry = rowYs[r];
                    if (mouseY >= ry + 1 && mouseY <= ry + 1 + btnS) {
                        if (mouseX >= minusX && mouseX <= minusX + btnS) {
                            if      (r == 0) offY -= 0.25f;
                            else if (r == 1) offZ -= 0.25f;
                            else             sc   -= 0.05f;
                            KiemConfig.setCosmeticAdjustment(slotKey, offY, offZ, sc);
                            KiemConfig.save();
                            return true;
                        }
                        if (mouseX >= plusX && mouseX <= plusX + btnS) {
                            if      (r == 0) offY += 0.25f;
                            else if (r == 1) offZ += 0.25f;
                            else             sc   += 0.05f;
                            KiemConfig.setCosmeticAdjustment(slotKey, offY, offZ, sc);
                            KiemConfig.save();
                            return true;
                        }
                    }
                }
                return true;
            }
        }

        // A press anywhere in the stage area starts a cosmetic preview drag.
        if (mouseX >= stageX + 4 && mouseX < stageX + stageW - 4
                && mouseY >= y + 8 && mouseY < y + h - 34) {
            draggingCosmeticPreview = true;
            return true;
        }

        // Heraldic strip on the right: same hit-test rules as cosmetics tabs.
        int padX = 7;
        int cardX = stripX + padX;
        int cardW = stripW - padX * 2;
        int startY = y + 26;
        int gap = 6;
        int cardH = Math.max(32, (h - 34 - 4 * gap) / 5);

        CosmeticsSub[] stripTargets = {
            CosmeticsSub.CAPES, CosmeticsSub.WINGS, CosmeticsSub.HATS,
            CosmeticsSub.PETS, CosmeticsSub.TRAILS
        };
        for (int i = 0; i < 5; i++) {
            int cy = startY + i * (cardH + gap);
            if (mouseX >= cardX && mouseX <= cardX + cardW
                    && mouseY >= cy && mouseY <= cy + cardH) {
                currentCosmeticsSub = stripTargets[i];
                cosmeticsSlotScroll = 0;
                cosmeticsCapesScroll = 0;
                cosmeticsPetsScroll = 0;
                cosmeticsTrailScroll = 0;
                return true;
            }
        }

        // Gallery viewport with a footer tools row.
        int vpX = x + 12;
        int vpY = catY + catH + 8;
        int vpW = galleryW - 24;
        int footerH = 34;
        int vpH = y + h - 10 - vpY - footerH - 6;
        int viewportBottom = vpY + vpH;
        int gridW = vpW - 6;

        if (currentCosmeticsSub == CosmeticsSub.CAPES) {
            // Card geometry — derived from the split spacings so the click
            // hit-zones line up with the rendered cards.
            int cardGap = 8;
            int cW = (gridW - 2 * cardGap) / 3;
            int scrollPx = (int) Math.round(cosmeticsCapesScroll);
            int card1X = vpX;
            int card1Y = vpY - scrollPx;
            int card2X = card1X + cW + cardGap;
            int card3X = card2X + cW + cardGap;
            if (mouseX >= vpX && mouseX <= vpX + gridW
                    && mouseY >= vpY && mouseY <= viewportBottom) {
                // Version pills of the Sanara card.
                int pillW = 18;
                int pillH = 14;
                int pillGap = 2;
                int pillsTotalW = 3 * pillW + 2 * pillGap;
                int p1X = card1X + cW - 8 - pillsTotalW;
                int p2X = p1X + pillW + pillGap;
                int p3X = p2X + pillW + pillGap;
                int pillY = card1Y + 8;
                if (mouseX >= p1X && mouseX <= p1X + pillW
                        && mouseY >= pillY && mouseY <= pillY + pillH) {
                    selectedSanaraVersion = 1; return true;
                }
                if (mouseX >= p2X && mouseX <= p2X + pillW
                        && mouseY >= pillY && mouseY <= pillY + pillH) {
                    selectedSanaraVersion = 2; return true;
                }
                if (mouseX >= p3X && mouseX <= p3X + pillW
                        && mouseY >= pillY && mouseY <= pillY + pillH) {
                    selectedSanaraVersion = 3; return true;
                }

                // Sanara card big image + version-specific buttons.
                int imgW = cW - 16;
                int imgH = 138;
                int btnY = card1Y + 26 + imgH + 8;
                int btnW = (imgW - 4) / 2;
                int btnH = 20;
                int btn1X = card1X + 8;
                int btn2X = btn1X + btnW + 4;
                int footerY = btnY + btnH + 7;

                if (mouseX >= btn1X && mouseX <= btn1X + btnW
                        && mouseY >= btnY && mouseY <= btnY + btnH) {
                    CapeManager.CapeType target = selectedSanaraVersion == 1
                            ? CapeManager.CapeType.SANARA_STATIC
                            : selectedSanaraVersion == 2
                                    ? CapeManager.CapeType.SANARA_V2_STATIC
                                    : CapeManager.CapeType.SANARA_V3_STATIC;
                    CapeManager.setCurrentCape(
                            CapeManager.getCurrentCape() == target
                                    ? CapeManager.CapeType.OFF : target);
                    return true;
                }
                if (mouseX >= btn2X && mouseX <= btn2X + btnW
                        && mouseY >= btnY && mouseY <= btnY + btnH) {
                    CapeManager.CapeType target = selectedSanaraVersion == 1
                            ? CapeManager.CapeType.SANARA_ANIMATED
                            : selectedSanaraVersion == 2
                                    ? CapeManager.CapeType.SANARA_V2_ANIMATED
                                    : CapeManager.CapeType.SANARA_V3_ANIMATED;
                    CapeManager.setCurrentCape(
                            CapeManager.getCurrentCape() == target
                                    ? CapeManager.CapeType.OFF : target);
                    return true;
                }
                if (mouseX >= card1X + 12 && mouseX <= card1X + cW - 12
                        && mouseY >= footerY && mouseY <= footerY + 14) {
                    CapeManager.CapeType c = CapeManager.getCurrentCape();
                    if (c == CapeManager.CapeType.SANARA_STATIC
                            || c == CapeManager.CapeType.SANARA_ANIMATED
                            || c == CapeManager.CapeType.SANARA_V2_STATIC
                            || c == CapeManager.CapeType.SANARA_V2_ANIMATED
                            || c == CapeManager.CapeType.SANARA_V3_STATIC
                            || c == CapeManager.CapeType.SANARA_V3_ANIMATED) {
                        CapeManager.setCurrentCape(CapeManager.CapeType.OFF);
                        return true;
                    }
                }

                // Rikka card preview + footer.
                int btn2_1X = card2X + 8;
                int btn2_2X = btn2_1X + btnW + 4;
                if (mouseX >= btn2_1X && mouseX <= btn2_1X + btnW
                        && mouseY >= btnY && mouseY <= btnY + btnH) {
                    CapeManager.setCurrentCape(
                            CapeManager.getCurrentCape() == CapeManager.CapeType.RIKKA_STATIC
                                    ? CapeManager.CapeType.OFF : CapeManager.CapeType.RIKKA_STATIC);
                    return true;
                }
                if (mouseX >= btn2_2X && mouseX <= btn2_2X + btnW
                        && mouseY >= btnY && mouseY <= btnY + btnH) {
                    CapeManager.setCurrentCape(
                            CapeManager.getCurrentCape() == CapeManager.CapeType.RIKKA_ANIMATED
                                    ? CapeManager.CapeType.OFF : CapeManager.CapeType.RIKKA_ANIMATED);
                    return true;
                }
                if (mouseX >= card2X + 12 && mouseX <= card2X + cW - 12
                        && mouseY >= footerY && mouseY <= footerY + 14
                        && (CapeManager.getCurrentCape() == CapeManager.CapeType.RIKKA_STATIC
                                || CapeManager.getCurrentCape() == CapeManager.CapeType.RIKKA_ANIMATED)) {
                    CapeManager.setCurrentCape(CapeManager.CapeType.OFF);
                    return true;
                }

                String folderLabel = KiemLang.get("cosmetics.open_folder");
                int refreshPillW = 18;
                int folderPillW = Math.min(54, Math.max(42,
                        BoutiqueDraw.textWidth(font, folderLabel) + 12));
                int refreshPillX = card3X + cW - 8 - refreshPillW;
                int folderPillX = refreshPillX - folderPillW - 3;
                int customPillY = card1Y + 8;
                if (mouseX >= folderPillX && mouseX <= folderPillX + folderPillW
                        && mouseY >= customPillY && mouseY <= customPillY + pillH) {
                    CustomCapeManager.openCapesFolder();
                    return true;
                }
                if (mouseX >= refreshPillX && mouseX <= refreshPillX + refreshPillW
                        && mouseY >= customPillY && mouseY <= customPillY + pillH) {
                    CustomCapeManager.forceRescan();
                    return true;
                }

                // Custom card image/browser/equip/footer.
                int img3X = card3X + 8;
                int img3Y = card1Y + 26;
                List<CustomCapeManager.CustomCapeEntry> capes = CustomCapeManager.getLoadedCapes();
                if (capes.isEmpty()) {
                    int openBtnW = imgW - 16;
                    int openBtnH = 20;
                    int openBtnX = img3X + 8;
                    int openBtnY = img3Y + 92;
                    if (mouseX >= openBtnX && mouseX <= openBtnX + openBtnW
                            && mouseY >= openBtnY && mouseY <= openBtnY + openBtnH) {
                        CustomCapeManager.openCapesFolder();
                        return true;
                    }
                } else {
                    int selBarH = 18;
                    int selBarY = img3Y + imgH - selBarH - 4;
                    int arrowW = 16;
                    int leftArrowX = img3X + 4;
                    int rightArrowX = img3X + imgW - arrowW - 4;
                    if (mouseX >= leftArrowX && mouseX <= leftArrowX + arrowW
                            && mouseY >= selBarY && mouseY <= selBarY + selBarH) {
                        CustomCapeManager.setSelectedIndex(CustomCapeManager.getSelectedIndex() - 1);
                        return true;
                    }
                    if (mouseX >= rightArrowX && mouseX <= rightArrowX + arrowW
                            && mouseY >= selBarY && mouseY <= selBarY + selBarH) {
                        CustomCapeManager.setSelectedIndex(CustomCapeManager.getSelectedIndex() + 1);
                        return true;
                    }

                    int equipBtnW = imgW;
                    int equipBtnH = 20;
                    int equipBtnX = img3X;
                    int equipBtnY = img3Y + imgH + 8;
                    if (mouseX >= equipBtnX && mouseX <= equipBtnX + equipBtnW
                            && mouseY >= equipBtnY && mouseY <= equipBtnY + equipBtnH) {
                        CustomCapeManager.CustomCapeEntry activeCustom = CustomCapeManager.getSelectedCape();
                        if (activeCustom != null) {
                            if (CapeManager.getCurrentCape() == CapeManager.CapeType.CUSTOM
                                    && activeCustom.fileName.equalsIgnoreCase(KiemConfig.customCapeFileName)) {
                                CapeManager.setCurrentCape(CapeManager.CapeType.OFF);
                            } else {
                                KiemConfig.customCapeFileName = activeCustom.fileName;
                                CapeManager.setCurrentCape(CapeManager.CapeType.CUSTOM);
                                KiemConfig.save();
                            }
                        }
                        return true;
                    }
                    if (mouseX >= card3X + 12 && mouseX <= card3X + cW - 12
                            && mouseY >= footerY && mouseY <= footerY + 14
                            && CapeManager.getCurrentCape() == CapeManager.CapeType.CUSTOM) {
                        CapeManager.setCurrentCape(CapeManager.CapeType.OFF);
                        return true;
                    }
                }
            }

            // Footer toggle: true-color cape rendering.
            int infoY = viewportBottom + 6;
            int toggleW = 114;
            int toggleH = 20;
            int toggleX = vpX + vpW - toggleW - 8;
            int toggleY = infoY + (footerH - toggleH) / 2;
            if (mouseX >= toggleX && mouseX <= toggleX + toggleW
                    && mouseY >= toggleY && mouseY <= toggleY + toggleH) {
                KiemConfig.capeTrueColor = !KiemConfig.capeTrueColor;
                KiemConfig.save();
                return true;
            }
        } else if (currentCosmeticsSub == CosmeticsSub.TRAILS) {
            if (mouseX >= vpX && mouseX <= vpX + gridW
                    && mouseY >= vpY && mouseY <= viewportBottom) {
                int scrollPx = (int) Math.round(cosmeticsTrailScroll);
                int sakuraH = 72;
                int sakuraY = vpY - scrollPx;
                int thumbSize = 54;
                int rightX = vpX + 9 + thumbSize + 10;
                int rightW = gridW - thumbSize - 28;
                int btnW = Math.max(84, (rightW - 8) / 2);
                int btnH = 20;
                int btnY = sakuraY + sakuraH - btnH - 10;
                int custX = rightX + btnW + 8;
                if (mouseX >= rightX && mouseX <= rightX + btnW
                        && mouseY >= btnY && mouseY <= btnY + btnH) {
                    boolean active = KiemConfig.sakuraAuraEnabled;
                    KiemConfig.setActiveAura(active ? "NONE" : "SAKURA_LOP");
                    KiemConfig.save();
                    return true;
                }
                if (mouseX >= custX && mouseX <= custX + btnW
                        && mouseY >= btnY && mouseY <= btnY + btnH) {
                    KiemCompat.setScreen(minecraft, new SakuraAuraScreen(this));
                    return true;
                }

                CosmeticItemDef[] trailItems = getTrailItems();
                int gridCardW = (gridW - 16) / 3;
                int gridStartY = sakuraY + sakuraH + 8;
                for (int i = 0; i < trailItems.length; i++) {
                    int col = i % 3;
                    int row = i / 3;
                    int cx = vpX + col * (gridCardW + 8);
                    int cy = gridStartY + row * 120;
                    if (mouseX >= cx && mouseX <= cx + gridCardW
                            && mouseY >= cy && mouseY <= cy + 112) {
                        CosmeticItemDef item = trailItems[i];
                        boolean equipped = item.id.equalsIgnoreCase(KiemConfig.cosmeticTrailEffect);
                        KiemConfig.cosmeticTrailEffect = equipped ? "OFF" : item.id;
                        KiemConfig.save();
                        return true;
                    }
                }
            }
        } else if (currentCosmeticsSub == CosmeticsSub.PETS) {
            ShoulderPetType[] petTypes = {
                ShoulderPetType.HAMSTER,
                ShoulderPetType.HAMSTER_HD,
                ShoulderPetType.OCTOPUS,
                ShoulderPetType.DRAGON,
                ShoulderPetType.INVENTORY_CURSE
            };
            int gridCardW = (gridW - 16) / 3;
            int scrollPx = (int) Math.round(cosmeticsPetsScroll);
            if (mouseX >= vpX && mouseX <= vpX + gridW
                    && mouseY >= vpY && mouseY <= viewportBottom) {
                for (int i = 0; i < petTypes.length; i++) {
                    int col = i % 3;
                    int row = i / 3;
                    int cx = vpX + col * (gridCardW + 8);
                    int cy = vpY + row * 120 - scrollPx;
                    if (mouseX >= cx && mouseX <= cx + gridCardW
                            && mouseY >= cy && mouseY <= cy + 112) {
                        int btnH = 18;
                        int btnY = cy + 112 - btnH - 9;
                        int custW = 22;
                        int gapPx = 4;
                        int equipW = gridCardW - 18 - custW - gapPx;
                        int equipX = cx + 9;
                        int custX = equipX + equipW + gapPx;
                        if (mouseX >= custX && mouseX <= custX + custW
                                && mouseY >= btnY && mouseY <= btnY + btnH) {
                            KiemCompat.setScreen(minecraft, new PetCustomizeScreen(this, petTypes[i]));
                            return true;
                        }
                        ShoulderPetManager.togglePet(petTypes[i]);
                        return true;
                    }
                }
            }
        } else {
            CosmeticItemDef[] items = getSlotItems(currentCosmeticsSub);
            String activeId = getEquippedSlotId(currentCosmeticsSub);
            int gridCardW = (gridW - 16) / 3;
            int scrollPx = (int) Math.round(cosmeticsSlotScroll);
            if (mouseX >= vpX && mouseX <= vpX + gridW
                    && mouseY >= vpY && mouseY <= viewportBottom) {
                for (int i = 0; i < items.length; i++) {
                    int col = i % 3;
                    int row = i / 3;
                    int cx = vpX + col * (gridCardW + 8);
                    int cy = vpY + row * 120 - scrollPx;
                    if (mouseX >= cx && mouseX <= cx + gridCardW
                            && mouseY >= cy && mouseY <= cy + 112) {
                        CosmeticItemDef item = items[i];
                        boolean equipped = item.id.equalsIgnoreCase(activeId);
                        setEquippedSlotId(currentCosmeticsSub, equipped ? "OFF" : item.id);
                        return true;
                    }
                }
            }

            // Hand footer toggle: first-person visibility.
            int infoY = viewportBottom + 6;
            if (currentCosmeticsSub == CosmeticsSub.HAND) {
                int toggleW = getHandFirstPersonToggleWidth();
                int toggleH = 20;
                int toggleX = vpX + vpW - toggleW - 8;
                int toggleY = infoY + (footerH - toggleH) / 2;
                if (mouseX >= toggleX && mouseX <= toggleX + toggleW
                        && mouseY >= toggleY && mouseY <= toggleY + toggleH) {
                    KiemConfig.cosmeticHandFirstPerson = !KiemConfig.cosmeticHandFirstPerson;
                    KiemConfig.save();
                    return true;
                }
            } else if (currentCosmeticsSub == CosmeticsSub.WAIST) {
                // Waist footer toggle: hide the cape.
                int toggleW = getWaistDisableCapeToggleWidth();
                int toggleH = 20;
                int toggleX = vpX + vpW - toggleW - 8;
                int toggleY = infoY + (footerH - toggleH) / 2;
                if (mouseX >= toggleX && mouseX <= toggleX + toggleW
                        && mouseY >= toggleY && mouseY <= toggleY + toggleH) {
                    KiemConfig.cosmeticWaistHideCape = !KiemConfig.cosmeticWaistHideCape;
                    KiemConfig.save();
                    return true;
                }
            }
        }
        return false;
    }
}
