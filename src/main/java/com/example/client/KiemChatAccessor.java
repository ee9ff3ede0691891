package com.example.client;

import net.minecraft.client.multiplayer.chat.GuiMessage;
import net.minecraft.network.chat.Component;

public interface KiemChatAccessor {
    GuiMessage.Line kiem$getLineAt(double mouseX, double mouseY);

    // Katlanmış mesajın temel içeriğini, düz metnini ve tekrar sayısını tutar
    // (ChatComponentMixin için; mixin paketinde bir iç sınıf yüklenemez)
    class CompactTrack {
        public final Component baseComponent;
        public final String cleanText;
        public final int count;
        public CompactTrack(Component baseComponent, String cleanText, int count) {
            this.baseComponent = baseComponent;
            this.cleanText = cleanText;
            this.count = count;
        }
    }
}
