/*
 * Lets Ctrl plus left click on a chat line copy that message's text to the clipboard. The check
 * runs at the head of the chat screen's click handler, and the line under the cursor is found
 * through KiemChatAccessor on the chat component. On a hit, a confirmation is shown as an overlay
 * message and the click is consumed.
 */
package com.example.client.mixin;

import com.example.client.KiemChatAccessor;
import com.example.client.KiemCompat;
import com.example.client.KiemConfig;

import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.chat.GuiMessage;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChatScreen.class)
public abstract class ChatScreenMixin extends Screen {

    protected ChatScreenMixin(Component title) {
        super(title);
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void kiem$onMouseClicked(MouseButtonEvent event, boolean doubled, CallbackInfoReturnable<Boolean> cir) {
        // Button 0 is the left mouse button, and other buttons fall through to vanilla.
        if (event.button() != 0) return;
        if (this.minecraft == null || !this.minecraft.hasControlDown() || !KiemConfig.copyChatEnabled) return;

        ChatComponent chat = KiemCompat.getChat(this.minecraft);
        // If the chat component does not implement KiemChatAccessor, the click is left to vanilla.
        if (!(chat instanceof KiemChatAccessor accessor)) return;

        GuiMessage.Line line = accessor.kiem$getLineAt(event.x(), event.y());
        if (line != null && line.parent() != null && line.parent().content() != null) {
            // Copies the whole parent message's content, not only the wrapped line under the
            // cursor.
            String copiedText = line.parent().content().getString();
            this.minecraft.keyboardHandler.setClipboard(copiedText);
            
            KiemCompat.setOverlayMessage(this.minecraft,
                    Component.literal("§a✓ Mesaj panoya kopyalandı!"), false);
            
            // Only a hit consumes the click, so clicks on empty chat space keep vanilla behaviour.
            cir.setReturnValue(true);
        }
    }
}
