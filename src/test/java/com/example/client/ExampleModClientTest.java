package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ExampleModClientTest {
    @AfterEach
    void closeScreen() {
        TestClient.mc().setScreen(null);
    }

    @Test
    void theModRegistersItsKeysAndItsTickHandlersRunEachTick() {
        Minecraft mc = TestClient.mc();
        Map<String, Integer> keys = KeyMapping.ALL.stream()
                .collect(Collectors.toMap(KeyMapping::getName, k -> k.getKey().getValue()));
        assertEquals(67, keys.get("key.kiem.zoom"));
        assertEquals(295, keys.get("key.kiem.menu"));
        assertEquals(86, keys.get("key.kiem.shoulder_swap"));

        KiemConfig.betterThirdPersonEnabled = true;
        float side = KiemConfig.shoulderSide;
        try {
            TestClient.run("key 86");
            assertEquals(-side, KiemConfig.shoulderSide);
        } finally {
            KiemConfig.betterThirdPersonEnabled = false;
            KiemConfig.shoulderSide = side;
            KiemConfig.save();
        }
    }

    @Test
    void theMenuOpensByCommandAndByItsKeyButNotOverAnotherScreen() {
        assertTrue(TestClient.run("/kiem", "frame").startsWith("screen KiemScreen"));
        assertTrue(TestClient.run("key 256", "frame").startsWith("screen none"));
        assertTrue(TestClient.run("key 295", "frame").startsWith("screen KiemScreen"));
        TestClient.run("key 256", "key 84", "key 295");
        assertTrue(TestClient.run("frame").startsWith("screen ChatScreen"));
        assertTrue(TestClient.run("/nothing").contains("Unknown command"));
    }

    @Test
    void theAfkCommandStartsTheCountdown() {
        assertTrue(TestClient.run("/kiemafkc", "frame").contains("actionbar \"§e[Kiem] AFK Sinematiği 3 saniye içinde başlıyor...\""));
        TestClient.run("tick 8", "click 0 0 1");
        assertTrue(TestClient.run("frame").contains("AFK geri sayımı iptal edildi"));
    }
}
