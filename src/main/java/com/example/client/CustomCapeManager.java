/*
 * Loads PNG and GIF images from a capes folder into client textures laid out as a 1024x512 cape
 * sheet, and tracks which one is selected. scanAndLoad lists the folder in name order and reuses
 * cached entries whose timestamp and size are unchanged. Other files go through loadCapeFile,
 * which reshapes each image with formatToCapeTemplate and registers it with registerFrameTexture.
 * A GIF returns after frame 0 is registered; a background task decodes the other frames and hands
 * each to the render thread, which swaps it into the entry with setFrame. The selected index is
 * shared static state, restored from KiemConfig.customCapeFileName after each scan and saved
 * whenever it changes.
 */
package com.example.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class CustomCapeManager {
    /**
     * A relative path, so it resolves against the process working directory.
     */
    public static final File CAPES_DIR = new File("kiem/capes");

    /**
     * Holds one image's metadata plus parallel per-frame arrays of identifiers and texture assets,
     * sized to frameCount once and never resized; frameCount must be at least 1 because slot 0 is
     * always written.
     */
    public static class CustomCapeEntry {
        public final String fileName;
        public final String displayName;
        public final boolean isAnimated;
        public final int frameCount;
        public final int frameDelayMs;
        public final long lastModified;
        public final long fileSize;
        public final String idPrefix;
        public final Identifier[] frameIdentifiers;
        public final ClientAsset.ResourceTexture[] frameAssets;
        /**
         * Volatile because the background GIF loader sets it while other threads may read it.
         */
        public volatile boolean allFramesLoaded;

        public CustomCapeEntry(String fileName, String displayName, boolean isAnimated, int frameCount, int frameDelayMs, long lastModified, long fileSize, String idPrefix, Identifier frame0Id) {
            this.fileName = fileName;
            this.displayName = displayName;
            this.isAnimated = isAnimated;
            this.frameCount = frameCount;
            // A zero or negative delay falls back to 41 ms, the same default the GIF parsing uses.
            this.frameDelayMs = frameDelayMs > 0 ? frameDelayMs : 41;
            this.lastModified = lastModified;
            this.fileSize = fileSize;
            this.idPrefix = idPrefix;
            this.frameIdentifiers = new Identifier[frameCount];
            this.frameAssets = new ClientAsset.ResourceTexture[frameCount];
            
            // This path matches the second name registerFrameTexture registers for frame 0, so the
            // asset's id and texture path refer to the same DynamicTexture.
            Identifier texPath0 = Identifier.fromNamespaceAndPath("modid", "textures/custom_cape/" + idPrefix + "_0.png");
            ClientAsset.ResourceTexture asset0 = new ClientAsset.ResourceTexture(frame0Id, texPath0);
            
            this.frameIdentifiers[0] = frame0Id;
            this.frameAssets[0] = asset0;
            
            // Fill every frame slot with frame 0 until the remaining frames are loaded
            for (int i = 1; i < frameCount; i++) {
                this.frameIdentifiers[i] = frame0Id;
                this.frameAssets[i] = asset0;
            }
            
            // Still images and single-frame GIFs have nothing left to load; an animated entry
            // keeps this false until the background loader finishes.
            if (frameCount <= 1 || !isAnimated) {
                this.allFramesLoaded = true;
            }
        }

        /**
         * Synchronized on the entry so the identifier and the asset for a slot are written as a
         * pair; out-of-range indexes are ignored.
         */
        public synchronized void setFrame(int index, Identifier id) {
            if (index >= 0 && index < frameCount) {
                Identifier texPath = Identifier.fromNamespaceAndPath("modid", "textures/custom_cape/" + idPrefix + "_" + index + ".png");
                frameIdentifiers[index] = id;
                frameAssets[index] = new ClientAsset.ResourceTexture(id, texPath);
            }
        }
    }

    /**
     * Keyed by exact file name and kept across scans, so unchanged files are not decoded again;
     * only forceRescan empties it.
     */
    private static final Map<String, CustomCapeEntry> capeCache = new ConcurrentHashMap<>();
    /**
     * Rebuilt by every scan in file-name order; selectedIndex points into this list.
     */
    private static final List<CustomCapeEntry> loadedCapes = new ArrayList<>();
    private static int selectedIndex = 0;
    private static boolean initialized = false;

    /**
     * Creates the folder and its parents on first access, and writes the README only in that case.
     */
    public static File getCapesDir() {
        if (!CAPES_DIR.exists()) {
            CAPES_DIR.mkdirs();
            createInitialReadme();
        }
        return CAPES_DIR;
    }
    
    /**
     * An existing README is never overwritten, and write failures are swallowed.
     */
    private static void createInitialReadme() {
        File readme = new File(CAPES_DIR, "README.txt");
        if (!readme.exists()) {
            try {
                String note = "just search for idk \"rikka gif\" download it and paste in here. any format works but 9:16 is the preferred format\n--------------------------------------------------\n" +
                              "kafana göre internetten \"rikka gif\" falan arat indir ve buraya yapıştır. her format çalışır ama 9:16 en iyi duranı\n";
                Files.writeString(readme.toPath(), note, StandardCharsets.UTF_8);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Uses the desktop "open" action when available; if it is unsupported or throws, launches
     * explorer.exe with the absolute path, and a second failure is ignored.
     */
    public static void openCapesFolder() {
        File dir = getCapesDir();
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                Desktop.getDesktop().open(dir);
            } else {
                new ProcessBuilder("explorer.exe", dir.getAbsolutePath()).start();
            }
        } catch (Exception e) {
            try {
                new ProcessBuilder("explorer.exe", dir.getAbsolutePath()).start();
            } catch (Exception ignored) {}
        }
    }

    /**
     * The first call creates the folder and scans it; later calls do nothing, and forceRescan is
     * the way to reload.
     */
    public static void init() {
        if (!initialized) {
            initialized = true;
            getCapesDir();
            scanAndLoad();
        }
    }

    /**
     * Both names are released because registerFrameTexture registers each frame under the id and
     * under the texture path; with the cache cleared, even unchanged files are decoded again.
     */
    public static synchronized void forceRescan() {
        // Release the textures of the capes scanned so far; those still in the folder are registered again
        TextureManager tm = Minecraft.getInstance().getTextureManager();
        for (CustomCapeEntry cached : capeCache.values()) {
            for (ClientAsset.ResourceTexture asset : cached.frameAssets) {
                tm.release(asset.id());
                tm.release(asset.texturePath());
            }
        }
        capeCache.clear();
        scanAndLoad();
    }

    public static synchronized void scanAndLoad() {
        File dir = getCapesDir();
        // The extension check is case-insensitive, so "Cape.GIF" is included.
        File[] files = dir.listFiles((folder, name) -> {
            String lower = name.toLowerCase(Locale.ROOT);
            return lower.endsWith(".png") || lower.endsWith(".gif");
        });
        loadedCapes.clear();
        // listFiles returns null if the directory cannot be read; with no images the selection
        // resets to 0.
        if (files == null || files.length == 0) {
            selectedIndex = 0;
            return;
        }
        // String comparison is case-sensitive, so "Zeta.png" sorts before "alpha.png" because
        // uppercase letters come first.
        Arrays.sort(files, Comparator.comparing(File::getName));
        for (File file : files) {
            try {
                CustomCapeEntry cached = capeCache.get(file.getName());
                // A cache hit needs both the modification time and the length to match; otherwise
                // the file is decoded again and put replaces the old entry.
                if (cached != null && cached.lastModified == file.lastModified() && cached.fileSize == file.length()) {
                    loadedCapes.add(cached);
                    continue;
                }
                // A null result means the image could not be decoded or registered, and such a
                // file is left out of the list.
                CustomCapeEntry entry = loadCapeFile(file);
                if (entry != null) {
                    capeCache.put(file.getName(), entry);
                    loadedCapes.add(entry);
                }
            } catch (Exception e) {
                System.err.println("[KiemAddons] Failed to load custom cape: " + file.getName());
                e.printStackTrace();
            }
        }
        // The saved file name is matched case-insensitively, and the first match wins.
        if (!KiemConfig.customCapeFileName.isEmpty()) {
            for (int i = 0; i < loadedCapes.size(); i++) {
                if (loadedCapes.get(i).fileName.equalsIgnoreCase(KiemConfig.customCapeFileName)) {
                    selectedIndex = i;
                    return;
                }
            }
        }
        // If no saved name matches, the previous index is clamped into range: index 5 with 3 capes
        // becomes 2, and with no capes it becomes 0.
        if (selectedIndex >= loadedCapes.size()) {
            selectedIndex = Math.max(0, loadedCapes.size() - 1);
        }
    }

    /**
     * Returns null for unreadable images, for failed registration and for any extension other than
     * png or gif; I/O and decoding errors are thrown to scanAndLoad.
     */
    private static CustomCapeEntry loadCapeFile(File file) throws Exception {
        String name = file.getName();
        String lower = name.toLowerCase(Locale.ROOT);
        // Only the last extension is stripped: "my.cape.gif" gives "my.cape".
        String baseName = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        // Lowercases the name and replaces every character outside a-z, 0-9, underscore, dot and
        // hyphen, so "My Cape!.GIF" becomes "my_cape_".
        String idPrefix = baseName.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_.-]", "_");
        long lastMod = file.lastModified();
        long size = file.length();

        if (lower.endsWith(".png")) {
            // ImageIO.read returns null when no installed reader recognises the file.
            BufferedImage raw = ImageIO.read(file);
            if (raw == null) return null;
            
            BufferedImage formatted = formatToCapeTemplate(raw);
            Identifier id = registerFrameTexture(idPrefix, 0, formatted);
            if (id == null) return null;
            
            // A PNG becomes a single-frame, non-animated entry, so getCurrentCapeAsset always
            // returns its frame 0.
            return new CustomCapeEntry(name, baseName, false, 1, 41, lastMod, size, idPrefix, id);
        } else if (lower.endsWith(".gif")) {
            ImageReader reader = null;
            try (ImageInputStream stream = ImageIO.createImageInputStream(file)) {
                Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("gif");
                if (!readers.hasNext()) return null;
                reader = readers.next();
                // seekForwardOnly is false, so after the full count every frame can still be read
                // by index.
                reader.setInput(stream, false);
                
                // Passing true makes the reader scan the whole file to count its frames.
                int numImages = reader.getNumImages(true);
                if (numImages <= 0) {
                    reader.dispose();
                    return null;
                }
                
                // Get frame delay from Frame 0 metadata
                int frameDelay = 41;
                try {
                    IIOMetadata meta0 = reader.getImageMetadata(0);
                    // parseGifDelay returns 41 itself when it finds no usable delay; an exception
                    // here also leaves 41.
                    int parsedDelay = parseGifDelay(meta0);
                    if (parsedDelay > 0) frameDelay = parsedDelay;
                } catch (Exception ignored) {}
                
                // Parse ONLY Frame 0 synchronously to display instantly
                BufferedImage frame0 = reader.read(0);
                BufferedImage formatted0 = formatToCapeTemplate(frame0);
                Identifier id0 = registerFrameTexture(idPrefix, 0, formatted0);
                if (id0 == null) {
                    reader.dispose();
                    return null;
                }
                
                // Frames are capped at 240, so a 300-frame GIF plays only its first 240.
                int count = Math.min(numImages, 240);
                CustomCapeEntry entry = new CustomCapeEntry(name, baseName, count > 1, count, frameDelay, lastMod, size, idPrefix, id0);
                // The background task opens its own stream and reader because try-with-resources
                // closes this stream when the method returns.
                reader.dispose();
                
                // Decode the remaining frames in the background; uploads happen on the render thread
                if (count > 1) {
                    // Without an executor argument runAsync uses the common ForkJoinPool; the
                    // future is not kept, so the loader reports its own errors.
                    CompletableFuture.runAsync(() -> loadRemainingGifFramesAsync(file, entry, count, idPrefix));
                }
                return entry;
            } catch (Exception e) {
                // Disposes the reader, then rethrows so scanAndLoad logs the failure.
                if (reader != null) reader.dispose();
                throw e;
            }
        }
        return null;
    }
    
    /**
     * Rebuilds the animation by drawing each frame onto one canvas, formats a copy of the canvas
     * for each frame after the first on this thread, and queues the upload to the render thread.
     * allFramesLoaded is set once every upload is queued, which can be before the render thread
     * has run them.
     */
    private static void loadRemainingGifFramesAsync(File file, CustomCapeEntry entry, int totalCount, String idPrefix) {
        ImageReader reader = null;
        try (ImageInputStream stream = ImageIO.createImageInputStream(file)) {
            Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("gif");
            if (!readers.hasNext()) return;
            reader = readers.next();
            reader.setInput(stream, false);
            
            BufferedImage master = null;
            Graphics2D masterGraphics = null;
            
            // Read sequentially, drawing each frame over the previous ones
            for (int i = 0; i < totalCount; i++) {
                BufferedImage frame = reader.read(i);
                if (master == null) {
                    // The canvas takes the size of the first decoded frame, and anything a later
                    // frame draws outside it is cut off.
                    master = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_ARGB);
                    masterGraphics = master.createGraphics();
                }
                // A later frame may cover only part of the canvas, at its own left/top offset
                IIOMetadataNode descriptor = (IIOMetadataNode) ((IIOMetadataNode) reader.getImageMetadata(i)
                        .getAsTree("javax_imageio_gif_image_1.0")).getElementsByTagName("ImageDescriptor").item(0);
                // The canvas is never cleared, so transparent pixels in a frame let earlier frames
                // show through.
                masterGraphics.drawImage(frame, Integer.parseInt(descriptor.getAttribute("imageLeftPosition")),
                        Integer.parseInt(descriptor.getAttribute("imageTopPosition")), null);
                
                // Frame 0 was already registered by loadCapeFile, so here it only seeds the
                // canvas.
                if (i > 0) {
                    // The copy is needed because the canvas keeps changing and
                    // formatToCapeTemplate returns a 1024x512 input unchanged, so the queued
                    // upload would otherwise read pixels that later frames overwrite.
                    BufferedImage copy = new BufferedImage(master.getWidth(), master.getHeight(), BufferedImage.TYPE_INT_ARGB);
                    Graphics2D gCopy = copy.createGraphics();
                    gCopy.drawImage(master, 0, 0, null);
                    gCopy.dispose();
                    
                    BufferedImage formatted = formatToCapeTemplate(copy);
                    final int frameIdx = i;
                    
                    // Upload Dynamic Texture strictly on the Minecraft Render Thread
                    Minecraft.getInstance().execute(() -> {
                        Identifier id = registerFrameTexture(idPrefix, frameIdx, formatted);
                        if (id != null) {
                            entry.setFrame(frameIdx, id);
                        }
                    });
                }
            }
            if (masterGraphics != null) {
                masterGraphics.dispose();
            }
            reader.dispose();
            entry.allFramesLoaded = true;
        } catch (Exception e) {
            if (reader != null) reader.dispose();
            System.err.println("[KiemAddons] Failed async frame loading for: " + file.getName());
            e.printStackTrace();
        }
    }

    /**
     * Always yields a 1024x512 image; the panel coordinates below are pixels in that sheet.
     */
    private static BufferedImage formatToCapeTemplate(BufferedImage input) {
        int inW = input.getWidth();
        int inH = input.getHeight();
        
        // Wide layout (already 2:1 aspect ratio, e.g. 1024x512 already formatted cape)
        if (inW == inH * 2) {
            if (inW == 1024 && inH == 512) {
                return input;
            }
            // Resize to 1024x512 keeping the 2:1 ratio
            BufferedImage scaled = new BufferedImage(1024, 512, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = scaled.createGraphics();
            // Widths up to 64 use nearest-neighbour scaling so a 64x32 cape is enlarged 16 times
            // with sharp pixels; larger sources are smoothed.
            if (inW <= 64) {
                g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
            } else {
                g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            }
            g.drawImage(input, 0, 0, 1024, 512, null);
            g.dispose();
            return scaled;
        }
        
        // Any other aspect ratio: solid background, image cropped into the front and back panels
        BufferedImage cape = new BufferedImage(1024, 512, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = cape.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        
        // Fills a 320x16 strip along the top and a 352x256 block below it; the rest of the sheet
        // stays transparent.
        g.setColor(new Color(24, 25, 34, 255));
        g.fillRect(16, 0, 320, 16);
        g.fillRect(0, 16, 352, 256);
        
        // Draw zoomed-in back layout
        int backX = 192;
        int backY = 16;
        int backW = 160;
        int backH = 256;
        
        // The larger of the two ratios makes the image cover the panel. For 900x1600 the scale is
        // 160/900, about 0.178, so drawW is 160, drawH is 284 and drawY is 16 + (256 - 284) / 2 =
        // 2; the clip then cuts 14 rows from the top and 14 from the bottom.
        double scale = Math.max((double) backW / inW, (double) backH / inH);
        int drawW = (int) (inW * scale);
        int drawH = (int) (inH * scale);
        int drawX = backX + (backW - drawW) / 2;
        int drawY = backY + (backH - drawH) / 2;
        
        Shape oldClip = g.getClip();
        // The clip keeps the overflowing scaled image inside the back panel.
        g.setClip(backX, backY, backW, backH);
        g.drawImage(input, drawX, drawY, drawW, drawH, null);
        g.setClip(oldClip);
        
        // Draw front layout
        int frontX = 16;
        int frontY = 16;
        int frontW = 160;
        int frontH = 256;
        // The front panel has the same size as the back, so it reuses drawW and drawH and shows
        // the same crop.
        int frontDrawX = frontX + (frontW - drawW) / 2;
        int frontDrawY = frontY + (frontH - drawH) / 2;
        
        g.setClip(frontX, frontY, frontW, frontH);
        g.drawImage(input, frontDrawX, frontDrawY, drawW, drawH, null);
        g.setClip(oldClip);
        
        g.dispose();
        return cape;
    }
    
    /**
     * delayTime counts hundredths of a second, so 4 becomes 40 ms, while 0 or a missing value
     * gives 41. Only direct children of the root are checked, and the first
     * GraphicControlExtension with a delay is used.
     */
    private static int parseGifDelay(IIOMetadata metadata) {
        try {
            String formatName = metadata.getNativeMetadataFormatName();
            IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(formatName);
            for (int i = 0; i < root.getLength(); i++) {
                Node node = root.item(i);
                if ("GraphicControlExtension".equalsIgnoreCase(node.getNodeName())) {
                    NamedNodeMap attr = node.getAttributes();
                    Node delayNode = attr.getNamedItem("delayTime");
                    if (delayNode != null) {
                        int delayUnits = Integer.parseInt(delayNode.getNodeValue());
                        int ms = delayUnits * 10;
                        return ms > 0 ? ms : 41;
                    }
                }
            }
            return 41;
        } catch (Exception e) {
            return 41;
        }
    }

    /**
     * Copies the pixels into a NativeImage, uploads it and registers it under two names; any
     * exception is printed and returns null. The background loader posts its calls to the render
     * thread.
     */
    private static Identifier registerFrameTexture(String idPrefix, int frameIndex, BufferedImage image) {
        try {
            int width = image.getWidth();
            int height = image.getHeight();
            NativeImage nativeImage = new NativeImage(width, height, false);
            int[] pixels = new int[width * height];
            image.getRGB(0, 0, width, height, pixels, 0, width);
            
            for (int y = 0; y < height; y++) {
                int rowOffset = y * width;
                for (int x = 0; x < width; x++) {
                    // getRGB fills a row-major array, so pixel (x, y) is at y * width + x.
                    int argb = pixels[rowOffset + x];
                    nativeImage.setPixel(x, y, argb);
                }
            }
            
            // The supplier provides the texture's label.
            DynamicTexture dynamicTexture = new DynamicTexture(() -> "kiem_custom_" + idPrefix + "_" + frameIndex, nativeImage);
            dynamicTexture.upload();
            
            Identifier id = Identifier.fromNamespaceAndPath("modid", "custom_cape/" + idPrefix + "_" + frameIndex);
            Identifier texPath = Identifier.fromNamespaceAndPath("modid", "textures/custom_cape/" + idPrefix + "_" + frameIndex + ".png");
            TextureManager tm = Minecraft.getInstance().getTextureManager();
            // Both registrations share one texture, which matches the id and path pair stored in
            // each ResourceTexture and the two releases in forceRescan.
            tm.register(id, dynamicTexture);
            tm.register(texPath, dynamicTexture);
            return id;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the live list, not a copy; the next scan clears and refills it.
     */
    public static List<CustomCapeEntry> getLoadedCapes() {
        return loadedCapes;
    }

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * floorMod wraps in both directions: with 3 capes, -1 becomes 2 and 3 becomes 0. The chosen
     * file name is saved so the next scan restores it.
     */
    public static void setSelectedIndex(int index) {
        if (loadedCapes.isEmpty()) return;
        selectedIndex = Math.floorMod(index, loadedCapes.size());
        KiemConfig.customCapeFileName = loadedCapes.get(selectedIndex).fileName;
        KiemConfig.save();
    }

    /**
     * An index that no longer fits the list is reset to 0 before use.
     */
    public static CustomCapeEntry getSelectedCape() {
        if (loadedCapes.isEmpty()) return null;
        if (selectedIndex < 0 || selectedIndex >= loadedCapes.size()) {
            selectedIndex = 0;
        }
        return loadedCapes.get(selectedIndex);
    }
    
    public static String getSelectedCapeName() {
        CustomCapeEntry entry = getSelectedCape();
        // A fixed label stands in when no cape is loaded.
        return entry != null ? entry.displayName : "Yok";
    }

    public static ClientAsset.ResourceTexture getCurrentCapeAsset() {
        CustomCapeEntry cape = getSelectedCape();
        if (cape == null || cape.frameCount == 0) return null;
        
        if (!cape.isAnimated || cape.frameCount == 1) {
            return cape.frameAssets[0];
        }
        
        long timeMs = System.currentTimeMillis();
        // The frame depends only on the clock: with a 100 ms delay, 12 frames and a time of 123456
        // ms, 1234 % 12 gives frame 10. Slots not yet loaded still hold frame 0.
        int frameIndex = (int) ((timeMs / cape.frameDelayMs) % cape.frameCount);
        if (frameIndex < 0) frameIndex = 0;
        if (frameIndex >= cape.frameCount) frameIndex = cape.frameCount - 1;
        
        ClientAsset.ResourceTexture asset = cape.frameAssets[frameIndex];
        return asset != null ? asset : cape.frameAssets[0];
    }
}
