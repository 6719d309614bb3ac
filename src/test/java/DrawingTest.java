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

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0];
    }

    @Test
    public void readsImagePacksInOrderAndFailsWithIOException() throws Exception {
        ImageLoader loader = new ImageLoader();
        loader.open("LoadBg");
        assertEquals(240, loader.nextImage().getWidth());
        assertEquals(20, loader.nextImage().getWidth());
        try {
            loader.open("none");
            fail();
        } catch (IOException e) {
        }
        loader.open("countdown");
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
        int blank = pixel(image, 120, 170);
        dancer.drawSprite(image.getGraphics(), 0, 0, 120, 215);
        assertNotEquals(blank, pixel(image, 120, 170));
        assertEquals(blank, pixel(image, 60, 170));

        image = Image.createImage(240, 320);
        new CharacterRenderer().drawCharacter(image.getGraphics(), new int[] {0, 1, 16, 17, 2, 3, 0}, 50, 50);
        assertNotEquals(blank, pixel(image, 60, 100));
        assertEquals(blank, pixel(image, 200, 100));
    }
}
