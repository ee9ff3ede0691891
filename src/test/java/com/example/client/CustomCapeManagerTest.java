/*
 * Writes a still PNG and a three-frame GIF into the capes folder, rescans, and checks the listed
 * file names in order, their frame counts and the animated flag. The finally block deletes both
 * files and rescans again, so later tests see the folder without them.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.junit.jupiter.api.Test;

class CustomCapeManagerTest {
    @Test
    void capesPlacedInTheFolderAreListedWithTheirFrames() throws Exception {
        // Getting the client first lets the mod set up the capes folder, and its README must
        // already be there.
        TestClient.mc();
        File dir = CustomCapeManager.getCapesDir();
        assertTrue(new File(dir, "README.txt").exists());
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB), "png", new File(dir, "a_still.png"));
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(new File(dir, "b_moving.gif"))) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (int i = 0; i < 3; i++) {
                // Each writeToSequence call adds one frame, which gives the GIF its three frames.
                writer.writeToSequence(new IIOImage(new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB), null, null), null);
            }
            writer.endWriteSequence();
        }

        try {
            CustomCapeManager.forceRescan();
            List<CustomCapeManager.CustomCapeEntry> capes = CustomCapeManager.getLoadedCapes();
            assertEquals(List.of("a_still.png", "b_moving.gif"), capes.stream().map(c -> c.fileName).toList());
            assertEquals(1, capes.get(0).frameCount);
            assertEquals(3, capes.get(1).frameCount);
            assertTrue(capes.get(1).isAnimated);
        } finally {
            new File(dir, "a_still.png").delete();
            new File(dir, "b_moving.gif").delete();
            CustomCapeManager.forceRescan();
        }
    }
}
