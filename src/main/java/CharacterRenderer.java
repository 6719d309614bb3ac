import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Character appearance previews for player customization.
 *
 * Images come from the sbody, shop1 and shop2 packs; shop_N.dat holds
 * the (x, y) offsets of each regular part variant relative to the body.
 */
public class CharacterRenderer implements GameConstants
{
    // (x, y) offsets per type: [type][code % 4][part]
    // Loaded from shop_0.dat / shop_1.dat (4 × 4 pairs of shorts each)
    public short[][][][] shopOffsets;

    String[] pathPrefixes = {"/sm", "/sw"};

    // Per-type (x, y) offsets of parts with code 16 (first eight) and code 17 (last eight)
    int[][] bodyOffsets = {
        { 9, -91, 12, -72,  8, -50, -1, -23,  10, -92, 11, -72,  6, -53,  0, -10},
        { 8, -93, 13, -73,  8, -54, 0, -28,  7, -93, 13, -71,  7, -53,  0,  -9}
    };

    // Error tracking
    String errorText = "";

    // Image data: [type][part][code / 4][code % 4]
    Image[][][][] partImages;       // part variant images
    Image[][] bodyImages;           // body images: [type][variant]
    Image[][] accessoryImages;      // images for codes 16 and 17: [type][index]

    public CharacterRenderer()
    {
        load();
    }

    public void load()
    {
        try
        {
            // readImage returns images in pack order, so the loop order below must match how each
            // pack was built.
            ImageLoader il = new ImageLoader();

            partImages = new Image[2][4][4][4];
            bodyImages = new Image[2][4];

            // Load body images: sbody
            il.open("sbody");
            for (int type = 0; type < 2; type++)
                for (int variant = 0; variant < 4; variant++)
                    bodyImages[type][variant] = il.nextImage();

            // Load part images: shop1
            il.open("shop1");
            // Images in shop1 go by type, then code % 4, then code / 4, with the part innermost.
            // That makes 2×4×4×4 = 128 images in this order.
            for (int type = 0; type < 2; type++)
                for (int col = 0; col < 4; col++)
                    for (int row = 0; row < 4; row++)
                        for (int part = 0; part < 4; part++)
                            partImages[type][part][row][col] = il.nextImage();

            // Load images for codes 16 and 17: shop2
            il.open("shop2");
            accessoryImages = new Image[2][8];
            // shop2 holds type 1 before type 0. Each type has eight images: parts 0-3 for code 16,
            // then parts 0-3 for code 17.
            for (int type = 1; type >= 0; type--)
            {
                for (int m = 0; m < 8; m++)
                {
                    accessoryImages[type][m] = il.nextImage();
                }
            }

            

            // Load shop offsets: shop_0.dat / shop_1.dat
            DataInputStream dis;
            // Each offset file holds 16 (x, y) pairs of shorts, indexed [code % 4][part]. Any
            // failure here leaves shopOffsets partly filled.
            dis = new DataInputStream(GameCanvas.getResource(getClass(), "/shop_0.dat"));

            // shop_0.dat: 4 × 4 (x, y) pairs
            shopOffsets = new short[2][4][4][2];
            for (int i = 0; i < 4; i++)
                for (int j = 0; j < 4; j++)
                {
                    shopOffsets[0][i][j][0] = dis.readShort();
                    shopOffsets[0][i][j][1] = dis.readShort();
                }

            DataInputStream dis2 = new DataInputStream(GameCanvas.getResource(getClass(), "/shop_1.dat"));
            for (int i = 0; i < 4; i++)
                for (int j = 0; j < 4; j++)
                {
                    shopOffsets[1][i][j][0] = dis2.readShort();
                    shopOffsets[1][i][j][1] = dis2.readShort();
                }

            dis.close();
            dis2.close();
        }
        catch (Exception e)
        {
            errorText = e.toString();
            System.out.println("load body error ......1" + e);
        }
    }

    /**
     * Draw full character in menu.
     * settings[0] = type, settings[1] = body variant, settings[2..5] = part codes
     *   0-15: regular variants, 16 and 17: special variants
     */
    public void drawCharacter(Graphics g, int[] settings, int x, int y)
    {
        // y becomes the body's bottom edge, 89 pixels below the y passed in.
        y += 89;
        int cx = x, cy = y;

        try
        {
            g.drawImage(bodyImages[settings[0]][settings[1]], cx, cy, Graphics.BOTTOM | Graphics.LEFT);

            // Parts are drawn from 3 down to 0, so part 0 ends on top.
            for (int idx = 3; idx >= 0; idx--)
            {


                // Offsets are measured from the body's bottom-left corner (cx, cy), so negative y
                // places the part above it. Example: type 0, part 2, code 16 draws at (cx + 8, cy
                // - 50).
                if (settings[2 + idx] == 16)
                {
                    g.drawImage(accessoryImages[settings[0]][idx],
                        cx + bodyOffsets[settings[0]][idx << 1],
                               cy + bodyOffsets[settings[0]][(idx << 1) + 1],
                              Graphics.TOP | Graphics.LEFT);
                }
                else
                    if (settings[2 + idx] == 17)
                {
                    g.drawImage(accessoryImages[settings[0]][4 + idx],
                        cx + bodyOffsets[settings[0]][8 + (idx << 1)],
                               cy + bodyOffsets[settings[0]][8 + (idx << 1) + 1],
                              Graphics.TOP | Graphics.LEFT);
                }

                else
                {
                    // Codes 18 and up give code / 4 of at least 4 and throw. The catch then skips
                    // the remaining parts.
                    g.drawImage(partImages[settings[0]][idx][settings[2 + idx] / 4][settings[2 + idx] % 4],
                        cx + shopOffsets[settings[0]][settings[2 + idx] % 4][idx][0],
                        cy + shopOffsets[settings[0]][settings[2 + idx] % 4][idx][1],
                        Graphics.TOP | Graphics.LEFT);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("draw body error ......1");
        }

        // The colour is left white for the caller.
        g.setColor(0xffffff);
    }

    /**
     * Draw a single part over the body so that the part sits at (x, y - 5).
     * settings[0] = type, settings[1] = body variant
     *   code: 0-15 regular variant, 16 and 17 special variants
     */
    public void drawPart(Graphics g, int partType, int code, int x, int y, int[] settings)
    {
        // Here the part stays fixed at (x, y - 5) and the body moves by the negated offset.
        // Example: type 0, part 0, code 16 puts the body's bottom-left at (x - 9, y - 5 + 91).
        y -= 5;
        try
        {
            if (code == 16)
            {
                g.drawImage(bodyImages[settings[0]][settings[1]],
                      x - bodyOffsets[settings[0]][partType << 1],
                      y - bodyOffsets[settings[0]][(partType << 1) + 1],
                    Graphics.BOTTOM | Graphics.LEFT);

                g.drawImage(accessoryImages[settings[0]][partType],
                    x, y, Graphics.TOP | Graphics.LEFT);
            }
            else
                if (code == 17)
            {
                g.drawImage(bodyImages[settings[0]][settings[1]],
                      x - bodyOffsets[settings[0]][8 + (partType << 1)],
                      y - bodyOffsets[settings[0]][8 + (partType << 1) + 1],
                           Graphics.BOTTOM | Graphics.LEFT);

                g.drawImage(accessoryImages[settings[0]][partType + 4],
                     x, y, Graphics.TOP | Graphics.LEFT);
            }
            else
            {
                // Draw body offset by the part's shop offset
                g.drawImage(bodyImages[settings[0]][settings[1]],
                            x - shopOffsets[settings[0]][code % 4][partType][0],
                            y - shopOffsets[settings[0]][code % 4][partType][1],
                           Graphics.BOTTOM | Graphics.LEFT);

                // Draw the part image at (x, y)
                g.drawImage(partImages[settings[0]][partType][code / 4][code % 4],
                    x, y, Graphics.TOP | Graphics.LEFT);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("draw body error ......2");
        }
    }
}
