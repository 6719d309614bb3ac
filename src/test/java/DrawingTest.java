/*
 * Checks ImageLoader and the two sprite drawers by rendering into 240x320 mutable images and
 * sampling single pixels. start launches the emulator and waits for the game canvas before any
 * test runs.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class DrawingTest {
    @BeforeClass
    public static void start() {
        Phone phone = Phone.start();
        Phone.waitFor("the game canvas", () -> phone.canvas() != null);
    }

    /**
     * Reads one ARGB pixel through getRGB with a 1x1 region and a scan length of 1.
     */
    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0];
    }

    @Test
    public void readsImagePacksInOrderAndFailsWithIOException() throws Exception {
        ImageLoader loader = new ImageLoader();
        // LoadBg's first image is 240 wide and its second 20, which shows that nextImage reads
        // them in pack order.
        loader.open("LoadBg");
        assertEquals(240, loader.nextImage().getWidth());
        assertEquals(20, loader.nextImage().getWidth());
        try {
            // A missing pack makes open throw IOException, and the same loader is then reused.
            loader.open("none");
            fail();
        } catch (IOException e) {
        }
        loader.open("countdown");
        // After the five images of the countdown pack, readInt reaches end of stream, which
        // DataInputStream reports as EOFException, an IOException.
        for (int i = 0; i < 5; i++) {
            loader.nextImage();
        }
        try {
            loader.nextImage();
            fail();
        } catch (IOException e) {
        }
    }

    @Test
    public void drawsTheDancerAndTheCharacterAtTheirPlace() {
        SpriteLoader dancer = new SpriteLoader(new int[] {1, 2, 3, 4, 16, 17, 0});
        assertTrue(dancer.frameIndices.length >= 12);
        Image image = Image.createImage(240, 320);
        // The colour of an untouched pixel, used as the blank reference.
        int blank = pixel(image, 120, 170);
        // Anchored at x 120 and y 215, the dancer must cover (120,170) but leave (60,170) blank.
        dancer.drawSprite(image.getGraphics(), 0, 0, 120, 215);
        assertNotEquals(blank, pixel(image, 120, 170));
        assertEquals(blank, pixel(image, 60, 170));

        image = Image.createImage(240, 320);
        // The character drawn at (50,50) must reach (60,100) but not x 200.
        new CharacterRenderer().drawCharacter(image.getGraphics(), new int[] {0, 1, 16, 17, 2, 3, 0}, 50, 50);
        assertNotEquals(blank, pixel(image, 60, 100));
        assertEquals(blank, pixel(image, 200, 100));
    }

    @Test
    public void mirrorsAClothesLayerAboutThePlacementWithItsAnchor() {
        SpriteLoader dancer = new SpriteLoader(new int[] {1, 2, 3, 4, 16, 17, 0});
        // Keeps only a 1x1 transparent body and a 10x10 red first layer, so red pixels can come
        // only from that layer under the changed placement.
        int place = dancer.frameIndices[0][0];
        dancer.partPlacements[place] = new short[] {-1, 0, 0, 0};
        dancer.bodyImage = Image.createRGBImage(new int[1], 1, 1, true);
        int[] red = new int[100];
        java.util.Arrays.fill(red, 0xffff0000);
        dancer.clothImages = new Image[] {Image.createRGBImage(red, 10, 10, false), null, null, null};
        dancer.clothFrames[0][0] = new short[] {10, 10, 0, 0};
        // x 5 with anchorX 3: unmirrored the layer starts 2 px right of the placement
        dancer.clothOffsets[0][0] = new short[] {5, 0, 3, 0};
        Image image = Image.createImage(240, 320);
        dancer.drawSprite(image.getGraphics(), 0, 0, 120, 100);
        // mirrored it ends 2 px left of it, at 108..117
        assertEquals(0xffff0000, pixel(image, 116, 105));
        // x 106 lies outside 108..117, so it must stay unpainted.
        assertNotEquals(0xffff0000, pixel(image, 106, 105));
    }
}
