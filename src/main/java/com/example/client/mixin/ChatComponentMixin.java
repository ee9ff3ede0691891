/*
 * Extends the chat widget with mixin hooks driven by KiemConfig flags: a larger history cap, a
 * chat peek mode that forces the foreground display mode and the focused height, merging of
 * repeated messages, and lookup of the chat line under the mouse. Merging keeps a side map from
 * each merged GuiMessage to its base component, plain text and repeat count, and that map is
 * emptied whenever the chat is cleared. The tick hook keeps a flag holding the last peek state, so
 * scroll is reset once when peek turns off. Line lookup reads the shadowed trimmed line list and
 * scroll position.
 */
package com.example.client.mixin;

import com.example.client.KiemChatAccessor;
import com.example.client.KiemCompat;
import com.example.client.KiemConfig;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.multiplayer.chat.GuiMessage;
import net.minecraft.client.multiplayer.chat.GuiMessageSource;
import net.minecraft.client.multiplayer.chat.GuiMessageTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MessageSignature;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChatComponent.class)
public abstract class ChatComponentMixin implements KiemChatAccessor {

    @Shadow @Final private List<GuiMessage> allMessages;
    @Shadow @Final private List<GuiMessage.Line> trimmedMessages;
    @Shadow @Final private Minecraft minecraft;
    @Shadow private int chatScrollbarPos;

    // WeakHashMap kullanarak bellek sızıntısını önle (Sohbetteki mesaj silindiğinde map'teki de uçar)
    @Unique private final Map<GuiMessage, CompactTrack> kiem$compactTrackMap = new WeakHashMap<>();

    @Shadow protected abstract void refreshTrimmedMessages();
    @Shadow public abstract int getLinesPerPage();
    @Shadow public abstract int getWidth();
    @Shadow protected abstract double getScale();
    @Shadow protected abstract int getLineHeight();

    @ModifyConstant(method = {"addMessageToQueue", "addMessageToDisplayQueue"}, constant = @Constant(intValue = 100))
    private int kiem$modifyMaxChatHistory(int original) {
        // The vanilla history cap of 100 in both queue methods becomes 16384 while infiniteChat is
        // on; otherwise the constant is unchanged.
        return KiemConfig.infiniteChat ? 16384 : original;
    }

    @Shadow public abstract void resetChatScroll();
    @Unique private boolean kiem$wasChatPeekActive = false;

    @ModifyVariable(method = "extractRenderState(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/client/gui/Font;IIILnet/minecraft/client/gui/components/ChatComponent$DisplayMode;Z)V", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private ChatComponent.DisplayMode kiem$modifyDisplayMode(ChatComponent.DisplayMode original) {
        if (KiemConfig.isChatPeekActive()) {
            // During peek, chat draws as if the chat screen were open, whatever mode the caller
            // passed.
            return ChatComponent.DisplayMode.FOREGROUND;
        }
        return original;
    }

    @Inject(method = "getHeight()I", at = @At("HEAD"), cancellable = true)
    private void kiem$getChatHeight(CallbackInfoReturnable<Integer> cir) {
        if (KiemConfig.isChatPeekActive()) {
            // If options are not yet available, no return value is set and the vanilla height is
            // used.
            if (this.minecraft != null && this.minecraft.options != null) {
                cir.setReturnValue(ChatComponent.getHeight(this.minecraft.options.chatHeightFocused().get()));
            }
        }
    }
    
    // Chat Peek kapandığında kaydırmayı sıfırla
    @Inject(method = "tick", at = @At("HEAD"))
    private void kiem$onTick(CallbackInfo ci) {
        boolean isActive = KiemConfig.isChatPeekActive();
        // Acts only on the active-to-inactive transition; the flag is updated after the check, so
        // the reset runs once per peek.
        if (!isActive && this.kiem$wasChatPeekActive) {
            this.resetChatScroll();
        }
        this.kiem$wasChatPeekActive = isActive;
    }

    @Inject(method = "addMessage(Lnet/minecraft/network/chat/Component;Lnet/minecraft/network/chat/MessageSignature;Lnet/minecraft/client/multiplayer/chat/GuiMessageSource;Lnet/minecraft/client/multiplayer/chat/GuiMessageTag;)V", at = @At("HEAD"), cancellable = true)
    private void kiem$compactMessages(Component chatComponent, MessageSignature headerSignature, GuiMessageSource source, GuiMessageTag tag, CallbackInfo ci) {
        if (!KiemConfig.compactMessages) return;
        
        String incomingText = chatComponent.getString();
        // Only the five newest entries are scanned, since new messages sit at index 0; an empty
        // history skips the loop.
        int checkCount = Math.min(5, this.allMessages.size());
        
        for (int i = 0; i < checkCount; i++) {
            GuiMessage existing = this.allMessages.get(i);
            CompactTrack track = this.kiem$compactTrackMap.get(existing);
            
            // A merged message's content already ends in the count suffix, so its stored clean
            // text is compared instead.
            String existingClean = track != null ? track.cleanText : existing.content().getString();
            
            if (incomingText.equals(existingClean)) {
                Component baseComp = track != null ? track.baseComponent : existing.content();
                // An untracked match counts as one earlier copy, so the second arrival gives (2x),
                // and a tracked one at 2 gives 3.
                int newCount = (track != null ? track.count : 1) + 1;
                
                // The old entry is removed first so the merged copy can be reinserted at index 0
                // with a fresh tick and appear as newest.
                this.allMessages.remove(i);
                this.kiem$compactTrackMap.remove(existing);
                
                // The suffix goes on a copy of the unsuffixed base, so counts never stack into
                // "(2x) (3x)".
                Component compactedComp = baseComp.copy().append(Component.literal(" §8(" + newCount + "x)"));
                GuiMessage updatedMsg = new GuiMessage(KiemCompat.getGuiTicks(this.minecraft), compactedComp, headerSignature, source, tag);
                this.kiem$compactTrackMap.put(updatedMsg, new CompactTrack(baseComp, incomingText, newCount));
                this.allMessages.add(0, updatedMsg);
                
                // Visible lines are rebuilt from the edited history; cancelling then stops vanilla
                // from adding the duplicate as well.
                this.refreshTrimmedMessages();
                ci.cancel();
                return;
            }
        }
    }

    @Inject(method = "clearMessages", at = @At("HEAD"))
    private void kiem$onClearMessages(boolean clearSentHistory, CallbackInfo ci) {
        this.kiem$compactTrackMap.clear();
    }

    @Override
    public GuiMessage.Line kiem$getLineAt(double mouseX, double mouseY) {
        if (this.minecraft == null || this.minecraft.getWindow() == null) return null;
        final int guiHeight = this.minecraft.getWindow().getGuiScaledHeight();
        final double scale = getScale();
        if (scale <= 0.0) return null;

        // Converts to unscaled chat space past the 4-pixel left margin; points outside the width
        // are rejected.
        double relX = (mouseX - 4.0d) / scale;
        if (relX < 0.0 || relX > (double) this.getWidth() / scale) return null;

        // Rows are measured upward from 40 pixels above the screen bottom, e.g. guiHeight 240,
        // mouseY 190, scale 1 gives relY 10.
        double relY = (((double) guiHeight - 40.0d - mouseY) / scale);
        if (relY < 0.0) return null;

        // With line height 9, relY 10 gives row 1; rows beyond one page return null.
        int lineIdx = (int) Math.floor(relY / this.getLineHeight());
        if (lineIdx < 0 || lineIdx >= this.getLinesPerPage()) return null;

        // Adds the scroll offset so the visible row maps to its index in the trimmed list.
        int finalIdx = lineIdx + this.chatScrollbarPos;
        if (finalIdx >= 0 && finalIdx < this.trimmedMessages.size()) {
            return this.trimmedMessages.get(finalIdx);
        }
        return null;
    }
}
