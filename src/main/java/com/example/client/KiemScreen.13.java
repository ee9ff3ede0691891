package com.example.client;
import net.minecraft.client.gui.screens.Screen;
import org.lwjgl.glfw.GLFW;

public class KiemScreen extends Screen {

    // Sub-views for configuration panel
    private enum ConfigSubView { MAIN, MINI_MODELS, CUSTOM_VIEWMODEL, BETTER_THIRD_PERSON, AFK_CINEMATICS, SMOOTH_ZOOM, CHAT_QOL, TOOLTIP_QOL, ANTI_AFK }
    private ConfigSubView configSubView = ConfigSubView.MAIN;

    // Key listening state
    private boolean listeningForKey = false;
    private boolean listeningForZoomKey = false;
    private boolean listeningForShoulderKey = false;

    // Scroll position for the current configuration sub-view (pixels)
    private double configScroll = 0.0;

    private boolean handleConfigClick(int x, int y, int w, int h, double mouseX, double mouseY) {
        int ix = x + 16, iy = y + 14, iw = w - 32, ih = h - 28;
        // If we're on main mode, handle category selection
        if (configSubView == ConfigSubView.MAIN) {
            int colGap = 10;
            int colW = (iw - colGap) / 2;
            int leftColX = ix, rightColX = ix + colW + colGap;
            int startY = iy + 16, cardGap = 8;
            int cardH = Math.min(58, Math.max(44, (ih - 16 - 3 * cardGap) / 4));
            ConfigSubView[] leftViews = { ConfigSubView.MINI_MODELS, ConfigSubView.CUSTOM_VIEWMODEL, ConfigSubView.BETTER_THIRD_PERSON, ConfigSubView.AFK_CINEMATICS };
            ConfigSubView[] rightViews = { ConfigSubView.SMOOTH_ZOOM, ConfigSubView.CHAT_QOL, ConfigSubView.TOOLTIP_QOL, ConfigSubView.ANTI_AFK };
            for (int i = 0; i < 4; i++) {
                int cy = startY + i * (cardH + cardGap);
                if (mouseX >= leftColX && mouseX <= leftColX + colW && mouseY >= cy && mouseY <= cy + cardH) {
                    configSubView = leftViews[i]; configScroll = 0.0; clearKeyListening(); return true;
                }
                if (mouseX >= rightColX && mouseX <= rightColX + colW && mouseY >= cy && mouseY <= cy + cardH) {
                    configSubView = rightViews[i]; configScroll = 0.0; clearKeyListening(); return true;
                }
            }
            return false;
        }
        
        // Back Button handling
        int backBtnW = 60, backBtnH = 20;
        if (mouseX >= ix && mouseX <= ix + backBtnW && mouseY >= iy && mouseY <= iy + backBtnH) {
            configSubView = ConfigSubView.MAIN; configScroll = 0.0; clearKeyListening(); return true;
        }
        
        // Reset Button handling (top right)
        boolean hasReset = (configSubView == ConfigSubView.MINI_MODELS || configSubView == ConfigSubView.CUSTOM_VIEWMODEL || configSubView == ConfigSubView.BETTER_THIRD_PERSON);
        int rightLimit = ix + iw;
        if (hasReset) {
            int resetBtnW = 62;
            int resetBtnX = ix + iw - resetBtnW;
            if (mouseX >= resetBtnX && mouseX <= resetBtnX + resetBtnW && mouseY >= iy && mouseY <= iy + backBtnH) {
                resetCurrentConfigSubView(); return true;
            }
            rightLimit = resetBtnX - 8;
        }
        
        // Custom viewmodel enable toggle in headers
        if (configSubView == ConfigSubView.CUSTOM_VIEWMODEL) {
            int toggleW = 56, toggleH = 18;
            int tX = rightLimit - toggleW, tY = iy + 1;
            if (mouseX >= tX && mouseX <= tX + toggleW && mouseY >= tY && mouseY <= tY + toggleH) {
                KiemConfig.viewmodelEnabled = !KiemConfig.viewmodelEnabled; KiemConfig.save(); return true;
            }
        }
        
        // Scrolling body logic bounds
        int headerH = 26, bodyY = iy + headerH, bodyH = ih - headerH;
        if (mouseY < bodyY || mouseY > bodyY + bodyH) return false;
        int maxScroll = getConfigSubViewMaxScroll(bodyH);
        int bodyW = maxScroll > 0 ? iw - 8 : iw;
        int sy = bodyY - (int)Math.round(configScroll);

        if (configSubView == ConfigSubView.MINI_MODELS) {
            int colGap = 12, colW = (bodyW - colGap)/2, leftColX = ix, rightColX = ix + colW + colGap;
            int rowH = 42, rowGap = 6;

            // Left Col Rows Clicks
            int r0Y = sy;
            int toggleW = 56, toggleH = 18;
            int t0X = leftColX + colW - toggleW - 10;
            int t0Y = r0Y + (36 - toggleH)/2;
            if (mouseX >= t0X && mouseX <= t0X + toggleW && mouseY >= t0Y && mouseY <= t0Y + toggleH) {
                KiemConfig.selfScaleEnabled = !KiemConfig.selfScaleEnabled; KiemConfig.save(); return true;
            }
            int r1Y = r0Y + 36 + rowGap;
            if (mouseX >= leftColX && mouseX <= leftColX + colW && mouseY >= r1Y && mouseY <= r1Y + 34) {
                KiemConfig.selfScaleCamera = !KiemConfig.selfScaleCamera; KiemConfig.save(); return true;
            }
            int r2Y = r1Y + 34 + rowGap;
            if (checkSliderClick("self_x", leftColX, r2Y, colW, rowH, 0.1f, 2.0f, mouseX, mouseY)) return true;
            int r3Y = r2Y + rowH + rowGap;
            if (checkSliderClick("self_y", leftColX, r3Y, colW, rowH, 0.1f, 2.0f, mouseX, mouseY)) return true;
            int r4Y = r3Y + rowH + rowGap;
            if (checkSliderClick("self_z", leftColX, r4Y, colW, rowH, 0.1f, 2.0f, mouseX, mouseY)) return true;

            // Right Col Rows Clicks
            int r0RightH = 36 + 34 + rowGap; // Corresponds right header container size
            int t1X = rightColX + colW - toggleW - 12;
            int t1Y = r0Y + (r0RightH - toggleH)/2;
            if (mouseX >= t1X && mouseX <= t1X + toggleW && mouseY >= t1Y && mouseY <= t1Y + toggleH) {
                KiemConfig.othersScaleEnabled = !KiemConfig.othersScaleEnabled; KiemConfig.save(); return true;
            }
            if (checkSliderClick("others_x", rightColX, r2Y, colW, rowH, 0.1f, 2.0f, mouseX, mouseY)) return true;
            if (checkSliderClick("others_y", rightColX, r3Y, colW, rowH, 0.1f, 2.0f, mouseX, mouseY)) return true;
            if (checkSliderClick("others_z", rightColX, r4Y, colW, rowH, 0.1f, 2.0f, mouseX, mouseY)) return true;
        } 
        else if (configSubView == ConfigSubView.CUSTOM_VIEWMODEL) {
            int colGap = 12, colW = (bodyW - colGap)/2, leftColX = ix, rightColX = ix + colW + colGap;
            int rowH = 41, rowGap = 5;
            
            // Hand Transform Sliders
            int r0Y = sy;
            if (checkSliderClick("vm_size", leftColX, r0Y, colW, rowH, -1.5f, 1.5f, mouseX, mouseY)) return true;
            int r1Y = r0Y + rowH + rowGap;
            if (mouseX >= leftColX && mouseX <= leftColX + colW && mouseY >= r1Y && mouseY <= r1Y + rowH) {
                KiemConfig.itemScaleSwing = !KiemConfig.itemScaleSwing; KiemConfig.save(); return true;
            }
            int r2Y = r1Y + rowH + rowGap;
            if (checkSliderClick("vm_x", leftColX, r2Y, colW, rowH, -1.5f, 1.5f, mouseX, mouseY)) return true;
            int r3Y = r2Y + rowH + rowGap;
            if (checkSliderClick("vm_y", leftColX, r3Y, colW, rowH, -1.5f, 1.5f, mouseX, mouseY)) return true;
            int r4Y = r3Y + rowH + rowGap;
            if (checkSliderClick("vm_z", leftColX, r4Y, colW, rowH, -1.5f, 1.5f, mouseX, mouseY)) return true;

            // Rotation and animation speed sliders
            if (checkSliderClick("vm_yaw", rightColX, r0Y, colW, rowH, -180F, 180F, mouseX, mouseY)) return true;
            if (checkSliderClick("vm_pitch", rightColX, r1Y, colW, rowH, -180F, 180F, mouseX, mouseY)) return true;
            if (checkSliderClick("vm_roll", rightColX, r2Y, colW, rowH, -180F, 180F, mouseX, mouseY)) return true;
            if (checkSliderClick("vm_speed", rightColX, r3Y, colW, rowH, -5.0f, 1.0f, mouseX, mouseY)) return true;
            
            if (mouseX >= rightColX && mouseX <= rightColX + colW && mouseY >= r4Y && mouseY <= r4Y + rowH) {
                KiemConfig.dontSkipAnimation = !KiemConfig.dontSkipAnimation; KiemConfig.save(); return true;
            }
        }
        else if (configSubView == ConfigSubView.AFK_CINEMATICS) {
            int rowH = 40, rowGap = 6;
            int toggleW = 56, toggleH = 18;
            
            // Row 1: Enable Auto-AFK Cinematic
            int r1Y = sy;
            int t1X = ix + bodyW - toggleW - 12;
            int t1Y = r1Y + (rowH - toggleH)/2;
            if (mouseX >= t1X && mouseX <= t1X + toggleW && mouseY >= t1Y && mouseY <= t1Y + toggleH) {
                KiemConfig.afkCinematicsEnabled = !KiemConfig.afkCinematicsEnabled; KiemConfig.save(); return true;
            }
            
            // Row 2: Inactivity Timer (Segmented buttons: 30s, 1m, 2m, 5m)
            int r2Y = r1Y + rowH + rowGap;
            int pillW = 46, pillGap = 5;
            int[] secOptions = {30, 60, 120, 300};
            int totalSecW = secOptions.length * pillW + (secOptions.length - 1) * pillGap;
            int pillsStartX = ix + bodyW - totalSecW - 12;
            int pillsY = r2Y + (rowH - toggleH)/2;
            for (int i = 0; i < secOptions.length; i++) {
                int pX = pillsStartX + i * (pillW + pillGap);
                if (mouseX >= pX && mouseX <= pX + pillW && mouseY >= pillsY && mouseY <= pillsY + toggleH) {
                    KiemConfig.afkCinematicsSeconds = secOptions[i]; KiemConfig.save(); return true;
                }
            }
            
            // Row 3: Cinematic Screen Bars Toggle
            int r3Y = r2Y + rowH + rowGap;
            int t3X = ix + bodyW - toggleW - 12;
            int t3Y = r3Y + (rowH - toggleH)/2;
            if (mouseX >= t3X && mouseX <= t3X + toggleW && mouseY >= t3Y && mouseY <= t3Y + toggleH) {
                KiemConfig.afkCinematicBars = !KiemConfig.afkCinematicBars; KiemConfig.save(); return true;
            }
            
            // Row 4: Raycast Toggle
            int r4Y = r3Y + rowH + rowGap;
            int t4X = ix + bodyW - toggleW - 12;
            int t4Y = r4Y + (rowH - toggleH)/2;
            if (mouseX >= t4X && mouseX <= t4X + toggleW && mouseY >= t4Y && mouseY <= t4Y + toggleH) {
                KiemConfig.afkRaycastEnabled = !KiemConfig.afkRaycastEnabled; KiemConfig.save(); return true;
            }
            
            // Row 5: Test Trigger Button (starts AFK mode and closes the screen)
            int r5Y = r4Y + rowH + rowGap;
            int testBtnW = 120;
            int testBtnX = ix + bodyW - testBtnW - 12;
            int testBtnY = r5Y + (rowH - 22)/2;
            if (mouseX >= testBtnX && mouseX <= testBtnX + testBtnW && mouseY >= testBtnY && mouseY <= testBtnY + 22) {
                AfkCinematicsManager.startAfk();
                onClose();
                return true;
            }
        }
        else if (configSubView == ConfigSubView.CHAT_QOL) {
            int rowH = 50, rowGap = 8;
            int toggleW = 60, toggleH = 22;
            
            // Row 1: Infinite Chat History limit
            int r1Y = sy;
            int t1X = ix + bodyW - toggleW - 14;
            int t1Y = r1Y + (rowH - toggleH)/2;
            if (mouseX >= t1X && mouseX <= t1X + toggleW && mouseY >= t1Y && mouseY <= t1Y + toggleH) {
                KiemConfig.infiniteChat = !KiemConfig.infiniteChat; KiemConfig.save(); return true;
            }
            
            // Row 2: Chat Peek + Keybinding
            int r2Y = r1Y + rowH + rowGap;
            int t2X = ix + bodyW - toggleW - 14;
            int t2Y = r2Y + (rowH - toggleH)/2;
            if (mouseX >= t2X && mouseX <= t2X + toggleW && mouseY >= t2Y && mouseY <= t2Y + toggleH) {
                KiemConfig.chatPeekEnabled = !KiemConfig.chatPeekEnabled; KiemConfig.save(); return true;
            }
            int keyBtnW = 76;
            int keyBtnX = t2X - keyBtnW - 8;
            if (mouseX >= keyBtnX && mouseX <= keyBtnX + keyBtnW && mouseY >= t2Y && mouseY <= t2Y + toggleH) {
                listeningForKey = !listeningForKey; return true;
            }
            
            // Row 3: Compact Messages
            int r3Y = r2Y + rowH + rowGap;
            int t3X = ix + bodyW - toggleW - 14;
            int t3Y = r3Y + (rowH - toggleH)/2;
            if (mouseX >= t3X && mouseX <= t3X + toggleW && mouseY >= t3Y && mouseY <= t3Y + toggleH) {
                KiemConfig.compactMessages = !KiemConfig.compactMessages; KiemConfig.save(); return true;
            }
            
            // Row 4: Copy Chat
            int r4Y = r3Y + rowH + rowGap;
            int t4X = ix + bodyW - toggleW - 14;
            int t4Y = r4Y + (rowH - toggleH)/2;
            if (mouseX >= t4X && mouseX <= t4X + toggleW && mouseY >= t4Y && mouseY <= t4Y + toggleH) {
                KiemConfig.copyChatEnabled = !KiemConfig.copyChatEnabled; KiemConfig.save(); return true;
            }
        }
        else if (configSubView == ConfigSubView.TOOLTIP_QOL) {
            int rowH = 50, rowGap = 8;
            int toggleW = 60, toggleH = 22;
            
            // Row 1: Enable Tooltip Scroll
            int r1Y = sy;
            int t1X = ix + bodyW - toggleW - 14;
            int t1Y = r1Y + (rowH - toggleH)/2;
            if (mouseX >= t1X && mouseX <= t1X + toggleW && mouseY >= t1Y && mouseY <= t1Y + toggleH) {
                KiemConfig.tooltipScrollEnabled = !KiemConfig.tooltipScrollEnabled; KiemConfig.save(); return true;
            }
            
            // Row 2: Enable Tooltip Scale
            int r2Y = r1Y + rowH + rowGap;
            int t2X = ix + bodyW - toggleW - 14;
            int t2Y = r2Y + (rowH - toggleH)/2;
            if (mouseX >= t2X && mouseX <= t2X + toggleW && mouseY >= t2Y && mouseY <= t2Y + toggleH) {
                KiemConfig.tooltipScaleEnabled = !KiemConfig.tooltipScaleEnabled; KiemConfig.save(); return true;
            }
            
            // Row 3: Reset Tooltip Scale
            int r3Y = r2Y + rowH + rowGap;
            int resetBtnW = 90;
            int resetBtnX = ix + bodyW - resetBtnW - 14;
            int resetBtnY = r3Y + (rowH - toggleH)/2;
            if (mouseX >= resetBtnX && mouseX <= resetBtnX + resetBtnW && mouseY >= resetBtnY && mouseY <= resetBtnY + toggleH) {
                TooltipQoL.resetScale();
                return true;
            }
        }
        else if (configSubView == ConfigSubView.SMOOTH_ZOOM) {
            int rowH = 34, rowGap = 4;
            int toggleW = 56, toggleH = 18;
            
            // Row 1: Smooth Zoom Enable
            int r1Y = sy;
            int t1X = ix + bodyW - toggleW - 14;
            int t1Y = r1Y + (rowH - toggleH)/2;
            if (mouseX >= t1X && mouseX <= t1X + toggleW && mouseY >= t1Y && mouseY <= t1Y + toggleH) {
                KiemConfig.zoomEnabled = !KiemConfig.zoomEnabled; KiemConfig.save(); return true;
            }
            
            // Row 2: Smooth Zoom Keybind & Factor Adjustments
            int r2Y = r1Y + rowH + rowGap;
            int keyBtnW = 76;
            int keyBtnX = ix + bodyW - keyBtnW - 14;
            int keyBtnY = r2Y + (rowH - toggleH)/2;
            if (mouseX >= keyBtnX && mouseX <= keyBtnX + keyBtnW && mouseY >= keyBtnY && mouseY <= keyBtnY + toggleH) {
                listeningForZoomKey = !listeningForZoomKey; return true;
            }
            int btnStepW = 20;
            int btnPlusX = keyBtnX - btnStepW - 8;
            int btnMinusX = btnPlusX - btnStepW - 4;
            if (mouseX >= btnMinusX && mouseX <= btnMinusX + btnStepW && mouseY >= keyBtnY && mouseY <= keyBtnY + toggleH) {
                KiemConfig.zoomDefaultFactor = Math.max(1.5, Math.round((KiemConfig.zoomDefaultFactor - 0.5) * 10.0) / 10.0);
                KiemConfig.save(); return true;
            }
            if (mouseX >= btnPlusX && mouseX <= btnPlusX + btnStepW && mouseY >= keyBtnY && mouseY <= keyBtnY + toggleH) {
                KiemConfig.zoomDefaultFactor = Math.min(10.0, Math.round((KiemConfig.zoomDefaultFactor + 0.5) * 10.0) / 10.0);
                KiemConfig.save(); return true;
            }
            
            // Row 3: Scroll to Adjust
            int r3Y = r2Y + rowH + rowGap;
            int t3X = ix + bodyW - toggleW - 14;
            int t3Y = r3Y + (rowH - toggleH)/2;
            if (mouseX >= t3X && mouseX <= t3X + toggleW && mouseY >= t3Y && mouseY <= t3Y + toggleH) {
                KiemConfig.zoomScrollEnabled = !KiemConfig.zoomScrollEnabled; KiemConfig.save(); return true;
            }
            
            // Row 4: Cinematic Camera
            int r4Y = r3Y + rowH + rowGap;
            int t4X = ix + bodyW - toggleW - 14;
            int t4Y = r4Y + (rowH - toggleH)/2;
            if (mouseX >= t4X && mouseX <= t4X + toggleW && mouseY >= t4Y && mouseY <= t4Y + toggleH) {
                KiemConfig.zoomCinematicCamera = !KiemConfig.zoomCinematicCamera; KiemConfig.save(); return true;
            }
            
            // Row 5: Zoom Cinematic Bars
            int r5Y = r4Y + rowH + rowGap;
            int t5X = ix + bodyW - toggleW - 14;
            int t5Y = r5Y + (rowH - toggleH)/2;
            if (mouseX >= t5X && mouseX <= t5X + toggleW && mouseY >= t5Y && mouseY <= t5Y + toggleH) {
                KiemConfig.zoomCinematicBars = !KiemConfig.zoomCinematicBars; KiemConfig.save(); return true;
            }
            
            // Row 6: Cinematic Bars Always Visible
            int r6Y = r5Y + rowH + rowGap;
            int t6X = ix + bodyW - toggleW - 14;
            int t6Y = r6Y + (rowH - toggleH)/2;
            if (mouseX >= t6X && mouseX <= t6X + toggleW && mouseY >= t6Y && mouseY <= t6Y + toggleH) {
                KiemConfig.cinematicBarsAlways = !KiemConfig.cinematicBarsAlways; KiemConfig.save(); return true;
            }
            
            // Row 7: Bar Size Slider
            int r7Y = r6Y + rowH + rowGap;
            if (checkSliderClick("zoom_cinematic_size", ix, r7Y, bodyW, rowH, 4.0f, 30.0f, mouseX, mouseY)) return true;
            
            // Row 8: Mouse Sensitivity Scale
            int r8Y = r7Y + rowH + rowGap;
            int t8X = ix + bodyW - toggleW - 14;
            int t8Y = r8Y + (rowH - toggleH)/2;
            if (mouseX >= t8X && mouseX <= t8X + toggleW && mouseY >= t8Y && mouseY <= t8Y + toggleH) {
                KiemConfig.zoomSensitivityScale = !KiemConfig.zoomSensitivityScale; KiemConfig.save(); return true;
            }
            
            // Row 9: Speed Presets & Reset
            int r9Y = r8Y + rowH + rowGap;
            int resetBtnW = 60;
            int resetBtnX = ix + bodyW - resetBtnW - 14;
            int r9BtnsY = r9Y + (rowH - toggleH)/2;
            if (mouseX >= resetBtnX && mouseX <= resetBtnX + resetBtnW && mouseY >= r9BtnsY && mouseY <= r9BtnsY + toggleH) {
                // Reset all zoom settings
                KiemConfig.zoomEnabled = true;
                KiemConfig.zoomKey = GLFW.GLFW_KEY_C;
                KiemConfig.zoomDefaultFactor = 4.0;
                KiemConfig.zoomScrollEnabled = true;
                KiemConfig.zoomCinematicCamera = true;
                KiemConfig.zoomCinematicBars = false;
                KiemConfig.cinematicBarsAlways = false;
                KiemConfig.cinematicBarSize = 0.12f;
                KiemConfig.zoomSensitivityScale = false;
                KiemConfig.zoomSpeed = 16.0;
                // Sync keybinding back to native Minecraft
                if (SmoothZoom.zoomKeyMapping != null) {
                    SmoothZoom.zoomKeyMapping.setKey(KiemCompat.keyboardType().getOrCreate(GLFW.GLFW_KEY_C));
                }
                KiemConfig.save();
                return true;
            }
            
            // Speed preset pills
            int spW = 46, spGap = 4;
            int sp3X = resetBtnX - spW - 8;
            int sp2X = sp3X - spW - spGap;
            int sp1X = sp2X - spW - spGap;
            if (mouseX >= sp1X && mouseX <= sp1X + spW && mouseY >= r9BtnsY && mouseY <= r9BtnsY + toggleH) {
                KiemConfig.zoomSpeed = 8.0; KiemConfig.save(); return true;
            }
            if (mouseX >= sp2X && mouseX <= sp2X + spW && mouseY >= r9BtnsY && mouseY <= r9BtnsY + toggleH) {
                KiemConfig.zoomSpeed = 16.0; KiemConfig.save(); return true;
            }
            if (mouseX >= sp3X && mouseX <= sp3X + spW && mouseY >= r9BtnsY && mouseY <= r9BtnsY + toggleH) {
                KiemConfig.zoomSpeed = 26.0; KiemConfig.save(); return true;
            }
        }
        else if (configSubView == ConfigSubView.ANTI_AFK) {
            int rowH = 50, rowGap = 8;
            int toggleW = 60, toggleH = 22;
            
            // Row 1: Enable Anti-AFK
            int r1Y = sy;
            int t1X = ix + bodyW - toggleW - 14;
            int t1Y = r1Y + (rowH - toggleH)/2;
            if (mouseX >= t1X && mouseX <= t1X + toggleW && mouseY >= t1Y && mouseY <= t1Y + toggleH) {
                KiemConfig.antiAfkEnabled = !KiemConfig.antiAfkEnabled; KiemConfig.save(); return true;
            }
            
            // Row 2: Inactivity Minutes Settings
            int r2Y = r1Y + rowH + rowGap;
            int pillW = 42, pillGap = 5;
            int[] mins = {1, 2, 3, 5, 10};
            int totalPillsW = mins.length * pillW + (mins.length - 1) * pillGap;
            int pillsStartX = ix + bodyW - totalPillsW - 14;
            int pillsY = r2Y + (rowH - toggleH)/2;
            for (int i = 0; i < mins.length; i++) {
                int pX = pillsStartX + i * (pillW + pillGap);
                if (mouseX >= pX && mouseX <= pX + pillW && mouseY >= pillsY && mouseY <= pillsY + toggleH) {
                    KiemConfig.antiAfkMinutes = mins[i]; KiemConfig.save(); return true;
                }
            }
            
            // Row 3: Action Style
            int r3Y = r2Y + rowH + rowGap;
            String[] actions = {"SHIFT", "JUMP", "CLICK"};
            int actW = 54, actGap = 6;
            int totalActsW = actions.length * actW + (actions.length - 1) * actGap;
            int actsStartX = ix + bodyW - totalActsW - 14;
            int actsY = r3Y + (rowH - toggleH)/2;
            for (int i = 0; i < actions.length; i++) {
                int aX = actsStartX + i * (actW + actGap);
                if (mouseX >= aX && mouseX <= aX + actW && mouseY >= actsY && mouseY <= actsY + toggleH) {
                    KiemConfig.antiAfkAction = actions[i]; KiemConfig.save(); return true;
                }
            }
            
            // Row 4: Reset Defaults
            int r4Y = r3Y + rowH + rowGap;
            int resetW = 76;
            int resetX = ix + bodyW - resetW - 14;
            int resetY = r4Y + (rowH - toggleH)/2;
            if (mouseX >= resetX && mouseX <= resetX + resetW && mouseY >= resetY && mouseY <= resetY + toggleH) {
                KiemConfig.antiAfkEnabled = false;
                KiemConfig.antiAfkMinutes = 3;
                KiemConfig.antiAfkAction = "SHIFT";
                KiemConfig.save();
                return true;
            }
        }
        else if (configSubView == ConfigSubView.BETTER_THIRD_PERSON) {
            int rowH = 38, rowGap = 5;
            int toggleW = 56, toggleH = 18;
            
            // Row 1: Better Third Person Enable
            int r1Y = sy;
            int t1X = ix + bodyW - toggleW - 12;
            int t1Y = r1Y + (rowH - toggleH)/2;
            if (mouseX >= t1X && mouseX <= t1X + toggleW && mouseY >= t1Y && mouseY <= t1Y + toggleH) {
                KiemConfig.betterThirdPersonEnabled = !KiemConfig.betterThirdPersonEnabled; KiemConfig.save(); return true;
            }
            
            // Row 2: Shoulder Surfing
            int r2Y = r1Y + rowH + rowGap;
            int t2X = ix + bodyW - toggleW - 12;
            int t2Y = r2Y + (rowH - toggleH)/2;
            if (mouseX >= t2X && mouseX <= t2X + toggleW && mouseY >= t2Y && mouseY <= t2Y + toggleH) {
                KiemConfig.shoulderSurfingEnabled = !KiemConfig.shoulderSurfingEnabled; KiemConfig.save(); return true;
            }
            
            // Row 3: Shoulder Camera Keybind & Shoulder Side
            int r3Y = r2Y + rowH + rowGap;
            int keyBtnW = 74;
            int keyBtnX = ix + bodyW - keyBtnW - 12;
            int keyBtnY = r3Y + (rowH - toggleH)/2;
            if (mouseX >= keyBtnX && mouseX <= keyBtnX + keyBtnW && mouseY >= keyBtnY && mouseY <= keyBtnY + toggleH) {
                listeningForShoulderKey = !listeningForShoulderKey; return true;
            }
            
            // Shoulder Side pills (Left / Right)
            int pillW = 46;
            int pillGap = 4;
            int pillRightX = keyBtnX - pillW - 8;
            int pillLeftX = pillRightX - pillW - pillGap;
            if (mouseX >= pillLeftX && mouseX <= pillLeftX + pillW && mouseY >= keyBtnY && mouseY <= keyBtnY + toggleH) {
                KiemConfig.shoulderSide = -1.0f; KiemConfig.save(); return true;
            }
            if (mouseX >= pillRightX && mouseX <= pillRightX + pillW && mouseY >= keyBtnY && mouseY <= keyBtnY + toggleH) {
                KiemConfig.shoulderSide = 1.0f; KiemConfig.save(); return true;
            }
            
            // Row 4: Smoothness slider
            int r4Y = r3Y + rowH + rowGap;
            if (checkSliderClick("tp_smoothness", ix, r4Y, bodyW, rowH, 0.0f, 1.0f, mouseX, mouseY)) return true;
            
            // Row 5: Speed Lag toggle
            int r5Y = r4Y + rowH + rowGap;
            int t5X = ix + bodyW - toggleW - 12;
            int t5Y = r5Y + (rowH - toggleH)/2;
            if (mouseX >= t5X && mouseX <= t5X + toggleW && mouseY >= t5Y && mouseY <= t5Y + toggleH) {
                KiemConfig.thirdPersonSpeedLag = !KiemConfig.thirdPersonSpeedLag; KiemConfig.save(); return true;
            }
            
            // Row 6: Camera distance slider
            int r6Y = r5Y + rowH + rowGap;
            if (checkSliderClick("tp_distance", ix, r6Y, bodyW, rowH, 2.0f, 8.0f, mouseX, mouseY)) return true;
        }
        return false;
    }

}
