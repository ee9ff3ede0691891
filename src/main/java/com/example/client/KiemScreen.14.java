package com.example.client;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.util.Mth;

@SuppressWarnings("null")
public class KiemScreen extends Screen {

    private enum CosmeticsSub {
        CAPES("cosmetics.sub.capes"), WINGS("cosmetics.sub.wings"), HATS("cosmetics.sub.hats"), NECK("cosmetics.sub.neck"), HAND("cosmetics.sub.hand"), WAIST("cosmetics.sub.waist"), FOOT("cosmetics.sub.foot"), PETS("cosmetics.sub.pets"), TRAILS("cosmetics.sub.trails");
        final String langKey;

        CosmeticsSub(String langKey) {
            this.langKey = langKey;
        }
    }

    private enum Tab {
        WELCOME("WELCOME"), CONFIG("FEATURES"), COSMETICS("WARDROBE"), DEV("THEMES");

        private final String label;

        Tab(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    private Tab currentTab = Tab.WELCOME;

    // COSMETICS STATE
    private CosmeticsSub currentCosmeticsSub = CosmeticsSub.CAPES;

    // CONFIG SUB STATE
    private enum ConfigSubView {
        MAIN, MINI_MODELS, CUSTOM_VIEWMODEL, BETTER_THIRD_PERSON, AFK_CINEMATICS, SMOOTH_ZOOM, CHAT_QOL, TOOLTIP_QOL, ANTI_AFK
    }

    private ConfigSubView configSubView = ConfigSubView.MAIN;

    // Keybind Grabbing State
    private boolean listeningForKey = false;
    private boolean listeningForZoomKey = false;
    private boolean listeningForMenuKey = false;
    private boolean listeningForShoulderKey = false;

    // SCROLL
    private double cosmeticsSlotScroll = 0.0;
    private double cosmeticsCapesScroll = 0.0;
    private double cosmeticsPetsScroll = 0.0;
    private double cosmeticsTrailScroll = 0.0;
    private double configScroll = 0.0;
    private float cosmeticPreviewYaw = 0.0f;
    private float cosmeticPreviewPitch = 0.0f;
    private float cosmeticPreviewScale = 1.0f;
    private boolean draggingCosmeticPreview = false;

    private boolean draggingMascot = false;
    private float mascotDragOffsetX = 0, mascotDragOffsetY = 0;

    // RESET CONFIRM MODAL
    private boolean showResetConfirmModal = false;

    // LANGUAGE MODAL
    private boolean showLanguageModal = !KiemConfig.hasSelectedLanguage;

    // SLIDER DRAG
    private String draggingSlider = null;
    private int sliderTrackX = 0, sliderTrackW = 0;
    private float sliderMin = 0, sliderMax = 0;

    private void resetCurrentConfigSubView() {
        if (configSubView == ConfigSubView.MINI_MODELS) {
            KiemConfig.selfScaleEnabled = false;
            KiemConfig.selfScaleX = 1.0f;
            KiemConfig.selfScaleY = 1.0f;
            KiemConfig.selfScaleZ = 1.0f;
            KiemConfig.selfScaleCamera = true;
            KiemConfig.othersScaleEnabled = false;
            KiemConfig.othersScaleX = 1.0f;
            KiemConfig.othersScaleY = 1.0f;
            KiemConfig.othersScaleZ = 1.0f;
            KiemConfig.save();
        } else if (configSubView == ConfigSubView.CUSTOM_VIEWMODEL) {
            KiemConfig.viewmodelEnabled = false;
            KiemConfig.itemSize = 0.0f;
            KiemConfig.itemScaleSwing = false;
            KiemConfig.itemPosX = 0.0f;
            KiemConfig.itemPosY = 0.0f;
            KiemConfig.itemPosZ = 0.0f;
            KiemConfig.itemYaw = 0.0f;
            KiemConfig.itemPitch = 0.0f;
            KiemConfig.itemRoll = 0.0f;
            KiemConfig.swingSpeed = 0.0f;
            KiemConfig.dontSkipAnimation = false;
            KiemConfig.save();
        } else if (configSubView == ConfigSubView.BETTER_THIRD_PERSON) {
            KiemConfig.betterThirdPersonEnabled = false;
            KiemConfig.shoulderSurfingEnabled = true;
            KiemConfig.shoulderSide = 1.0f;
            KiemConfig.thirdPersonSmoothness = 0.5f;
            KiemConfig.thirdPersonSpeedLag = true;
            KiemConfig.thirdPersonDistance = 4.0f;
            KiemConfig.save();
        }
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double dx, double dy) {

        if (showResetConfirmModal || showLanguageModal) return super.mouseScrolled(mx, my, dx, dy);

        int smX = getMx();
        int contentY = getContentY();
        int contentH = getContentH();

        if (currentTab == Tab.COSMETICS) {
            int gW = getGalleryW();
            int stX = getStageX();
            int stW = getStageW();

            // --- Preview zoom on mouse scroll (inside stage area) ---
            if (mx >= stX + 4 && mx < stX + stW - 4 && my >= contentY + 8 && my < contentY + contentH - 34) {
                cosmeticPreviewScale = Mth.clamp(cosmeticPreviewScale + (float) dy * 0.1f, 0.5f, 2.2f);
                return true;
            }
            // --- end preview zoom ---

            int vpX = smX + 12;
            int vpY = contentY + 26 + 18 + 8;
            int vpW = gW - 24;
            int footerH = 34;
            int vpH = contentY + contentH - 10 - vpY - footerH - 6;
            if (mx < vpX || mx > vpX + vpW || my < vpY || my > vpY + vpH) return super.mouseScrolled(mx, my, dx, dy);
            if (currentCosmeticsSub == CosmeticsSub.CAPES) {
                int max = Math.max(0, 228 - vpH);
                cosmeticsCapesScroll = Math.max(0, Math.min(cosmeticsCapesScroll - dy * 24, max));
                return true;
            }
            if (currentCosmeticsSub == CosmeticsSub.TRAILS) {
                int count = getTrailItems().length;
                int max = getTrailMaxScroll(count, vpH);
                cosmeticsTrailScroll = Math.max(0, Math.min(cosmeticsTrailScroll - dy * 24, max));
                return true;
            }
            if (currentCosmeticsSub == CosmeticsSub.PETS) {
                int itemCount = 5;
                int max = getBoutiqueGridMaxScroll(itemCount, vpH);
                cosmeticsPetsScroll = Math.max(0, Math.min(cosmeticsPetsScroll - dy * 24, max));
                return true;
            }
            int itemCount = getSlotItems(currentCosmeticsSub).length;
            int max = getBoutiqueGridMaxScroll(itemCount, vpH);
            cosmeticsSlotScroll = Math.max(0, Math.min(cosmeticsSlotScroll - dy * 24, max));
            return true;
        }

        if (currentTab == Tab.CONFIG && configSubView != ConfigSubView.MAIN) {
            int mw = getMw();
            int ix = smX + 16, iy = contentY + 14, iw = mw - 32, ih = contentH - 28;
            int innerY = iy + 26, innerH = ih - 26;
            if (mx < ix || mx > ix + iw || my < innerY || my > innerY + innerH) return super.mouseScrolled(mx, my, dx, dy);
            int maxScroll = getConfigSubViewMaxScroll(innerH);
            if (maxScroll > 0) {
                configScroll = Math.max(0, Math.min(configScroll - dy * 24, maxScroll));
                return true;
            }
        }

        return super.mouseScrolled(mx, my, dx, dy);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {

        if (draggingMascot && event.button() == 0) {
            float w = Math.max(1, this.width - 88 - 8);
            float h = Math.max(1, this.height - 88 - 4);
            KiemConfig.uiMascotX = Mth.clamp((float) (event.x() - mascotDragOffsetX - 4) / w, 0f, 1f);
            KiemConfig.uiMascotY = Mth.clamp((float) (event.y() - mascotDragOffsetY - 2) / h, 0f, 1f);
            return true;
        }

        if (draggingCosmeticPreview && event.button() == 0) {
            cosmeticPreviewYaw = (cosmeticPreviewYaw + (float) dx * 0.65f) % 360f;
            cosmeticPreviewPitch = Mth.clamp(cosmeticPreviewPitch + (float) dy * 0.45f, -45f, 45f);
            return true;
        }

        if (draggingSlider != null && sliderTrackW > 0) {
            float pct = (float) ((event.x() - sliderTrackX) / (double) sliderTrackW);
            pct = Mth.clamp(pct, 0f, 1f);
            float val = sliderMin + pct * (sliderMax - sliderMin);
            setSliderValue(draggingSlider, val);
            return true;
        }

        return super.mouseDragged(event, dx, dy);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {

        if (draggingMascot && event.button() == 0) {
            draggingMascot = false;
            KiemConfig.save();
            return true;
        }

        if (draggingCosmeticPreview && event.button() == 0) {
            draggingCosmeticPreview = false;
            return true;
        }

        if (draggingSlider != null) {
            draggingSlider = null;
            KiemConfig.save();
            return true;
        }

        return super.mouseReleased(event);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (listeningForMenuKey) {
            if (event.key() == 256) {
                listeningForMenuKey = false;
            } else {
                KiemConfig.menuKey = event.key();
                if (ExampleModClient.menuKeyMapping != null) {
                    ExampleModClient.menuKeyMapping.setKey(KiemCompat.keyboardType().getOrCreate(event.key()));
                }
                KiemConfig.save();
                listeningForMenuKey = false;
            }
            return true;
        }

        if (listeningForKey) {
            if (event.key() == 256) {
                listeningForKey = false;
            } else {
                KiemConfig.chatPeekKey = event.key();
                KiemConfig.save();
                listeningForKey = false;
            }
            return true;
        }
        if (listeningForZoomKey) {
            if (event.key() == 256) {
                listeningForZoomKey = false;
            } else {
                KiemConfig.zoomKey = event.key();
                if (SmoothZoom.zoomKeyMapping != null)
                    SmoothZoom.zoomKeyMapping.setKey(KiemCompat.keyboardType().getOrCreate(event.key()));
                KiemConfig.save();
                listeningForZoomKey = false;
            }
            return true;
        }
        if (listeningForShoulderKey) {
            if (event.key() == 256) {
                listeningForShoulderKey = false;
            } else {
                KiemConfig.shoulderSwapKey = event.key();
                if (ExampleModClient.shoulderSwapKeyMapping != null)
                    ExampleModClient.shoulderSwapKeyMapping.setKey(KiemCompat.keyboardType().getOrCreate(event.key()));
                KiemConfig.save();
                listeningForShoulderKey = false;
            }
            return true;
        }
        return super.keyPressed(event);
    }
}
