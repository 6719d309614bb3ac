import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sprite sheet loading, clipping, and rendering for character animations.
 *
 * Loads the body image from /bodyN.png and its frame layout from /00.dat.
 * Each clothing layer has its own PNG plus a binary .dat file with its frames.
 *
 * Body data format (big-endian):
 *   [short] frameCount
 *   [frameCount × 4 shorts] {width, height, imageX, imageY} per frame
 *   [short] placementCount
 *   [placementCount × 4 shorts] {flip flag, x, y, frameIdx} per placement
 *   [short] actionCount
 *   per action: [short] count, then count placement indices
 */
public class SpriteLoader implements GameConstants
{
    // Body frame data: {width, height, imageX, imageY}
    public short[][] frameBounds;
    // Body placements: {flip flag (negative = mirrored), x, y, frameIdx}
    public short[][] partPlacements;
    // Placement indices per action
    public short[][] frameIndices;
    /**
     * This is the number of actions read from /00.dat, and it stays 0 if loading fails before that
     * point.
     */
    public int actionCount = 0;
    public int bodyType;

    // Clothing frame bounds: per-layer, per-frame {width, height, imageX, imageY}
    public short[][][] clothFrames;
    // Clothing placement data: per-layer, per-frame {x, y, anchorX, anchorY}
    public short[][][] clothOffsets;

    // Character settings from the caller: [0] path prefix index, [1] body image index, [2..5] clothing codes
    int[] settings = new int[7];
    // Resource path prefixes
    String[] pathPrefixes = {"/m", "/w"};

    // Images
    Image bodyImage;        // body background (full body, no clothes), loaded from /bodyN.png
    Image[] clothImages;    // 4 clothing layer images, loaded from /m... or /w... PNGs

    // Error tracking
    String errorText = "";

    public SpriteLoader(int[] s)
    {
        // s must hold at least seven entries, or an ArrayIndexOutOfBoundsException is thrown here.
        for (int i = 0; i < 7; i++)
            settings[i] = s[i];
        load();
    }

    /** Load all sprite sheet data from resources */
    public void load()
    {
        // If the body fails to load, the error is kept in errorText and loading carries on with
        // the clothing layers. The body fields may stay null.
        try
        {
            // Load body background from /body{settings[1]}.png
            bodyImage = Image.createImage("/body" + settings[1] + ".png");

            InputStream coordIs = GameCanvas.getResource(getClass(), "/00.dat");
            DataInputStream dis = new DataInputStream(coordIs);

            // Body data section (frame bounds)
            int frameCount = dis.readUnsignedShort();
            frameBounds = new short[frameCount][4];
            for (int i = 0; i < frameCount; i++)
            {
                frameBounds[i][0] = dis.readShort();
                frameBounds[i][1] = dis.readShort();
                frameBounds[i][2] = dis.readShort();
                frameBounds[i][3] = dis.readShort();
            }
            int placementCount = dis.readUnsignedShort();
            partPlacements = new short[placementCount][4];
            for (int i = 0; i < placementCount; i++)
            {
                partPlacements[i][0] = dis.readShort();
                partPlacements[i][1] = dis.readShort();
                partPlacements[i][2] = dis.readShort();
                partPlacements[i][3] = dis.readShort();
            }
            // This count is the number of actions. Each row of frameIndices may have a different
            // length, including zero.
            actionCount = dis.readUnsignedShort();
            frameIndices = new short[actionCount][];
            for (int i = 0; i < actionCount; i++)
            {
                int n = dis.readUnsignedShort();
                frameIndices[i] = new short[n];
                for (int j = 0; j < n; j++)
                    frameIndices[i][j] = dis.readShort();
            }

            System.out.println("load body ok ......1");
            dis.close();
        }
        catch (Exception e)
        {
            errorText = e.toString();
            System.out.println("load body error ......221" + e);
        }

        // Clothing data: one image and one .dat file per layer,
        // codes 16 and 17 use dedicated files

        clothFrames = new short[4][][];
        clothOffsets = new short[4][][];

        clothImages = new Image[4];

        // Each layer has its own try block, so one missing file leaves only that layer's image or
        // arrays null while the others still load.
        for (int part = 0; part < 4; part++)
        {
            try
            {
                // Code 16 reads "40-" and code 17 reads "50-". Other codes join code % 4 and code
                // / 4, so code 6 with prefix 0 loads "/m21-0.png". settings[0] must be 0 or 1.
                if (settings[part + 2] == 16)
                    clothImages[part] = Image.createImage(pathPrefixes[settings[0]] + "40-" + part + ".png");
                else if (settings[part + 2] == 17)
                    clothImages[part] = Image.createImage(pathPrefixes[settings[0]] + "50-" + part + ".png");
                else
                    clothImages[part] = Image.createImage(pathPrefixes[settings[0]] + (settings[part + 2] % 4) + (settings[part + 2] / 4) + "-" + part + ".png");

                InputStream dataIs;
                // The layout file uses only code % 4, so every code with the same remainder shares
                // one frame layout, for example "/m2-0.dat" for code 6.
                if (settings[part + 2] == 16)
                    dataIs = GameCanvas.getResource(getClass(), pathPrefixes[settings[0]] + "4-" + part + ".dat");
                else if (settings[part + 2] == 17)
                    dataIs = GameCanvas.getResource(getClass(), pathPrefixes[settings[0]] + "5-" + part + ".dat");
                else
                    dataIs = GameCanvas.getResource(getClass(), pathPrefixes[settings[0]] + (settings[part + 2] % 4) + "-" + part + ".dat");
                DataInputStream dd = new DataInputStream(dataIs);

                // Read clothing data file format:
                //   [short] frameCount
                //   [frameCount × 4 shorts] {width, height, imageX, imageY}
                //   [short] placementCount
                //   [placementCount × 4 shorts] {anchorX, anchorY, x, y}
                int frameCount = dd.readUnsignedShort();
                clothFrames[part] = new short[frameCount][4];
                for (int i = 0; i < frameCount; i++)
                {
                    clothFrames[part][i][0] = dd.readShort();
                    clothFrames[part][i][1] = dd.readShort();
                    clothFrames[part][i][2] = dd.readShort();
                    clothFrames[part][i][3] = dd.readShort();
                }
                    System.out.println("ok4");

                int placementCount = dd.readUnsignedShort();
                clothOffsets[part] = new short[placementCount][4];

                // The file gives anchorX and anchorY first, stored in [2] and [3], then x and y,
                // stored in [0] and [1].
                for (int i = 0; i < placementCount; i++)
                {
                    clothOffsets[part][i][2] = dd.readShort();
                    clothOffsets[part][i][3] = dd.readShort();


                    clothOffsets[part][i][0] = dd.readShort();
                    clothOffsets[part][i][1] = dd.readShort();
                }

                dd.close();
                System.out.println("load cloth ok ......" + part);
            }
            catch (Exception e)
            {
                System.out.println("load cloth error ...... " + e);
            }
        }

    }
    /**
     * Draw a layer clipped to the w×h region ending at lx, starting at ly,
     * with the image placed at (lx + px, ly - py) using the given transform. ry is not used.
     */

    public void drawClippedLayer(Graphics g, Image img, int px, int py,
                                   int w, int h, int lx, int ly, int ry, int trans)
    {
        // The clip spans lx - w to lx, so lx is the frame's right edge. Under FLIP_HORIZONTAL a
        // source column range imageX..imageX+w lands at (rightEdge - imageX - w)..(rightEdge -
        // imageX), so passing px = imageX and py = imageY makes the mirrored frame fill the clip
        // exactly. Example: imageX 30, w 20, lx 100 puts the image's right edge at 130 and the
        // frame at 80..100.
        g.setClip(lx - w, ly, w, h);
        DirectUtils.getDirectGraphics(g).drawImage(img, lx + px, ly - py,
            Graphics.TOP | Graphics.RIGHT, trans);
    }

    /** Get the center X of the body frame at the given placement */

    public int getCenterX(int actionIdx, int placeIdx)
    {
        // Mirrored placements store the right edge in x, so the centre is taken leftward. Example:
        // x 40, width 30 gives 55 normally and 25 mirrored. Odd widths truncate.
        if (partPlacements[frameIndices[actionIdx][placeIdx]][0] >= 0)
            return partPlacements[frameIndices[actionIdx][placeIdx]][1]
                    + frameBounds[partPlacements[frameIndices[actionIdx][placeIdx]][3]][0] / 2;
        else
            return partPlacements[frameIndices[actionIdx][placeIdx]][1]
                    - frameBounds[partPlacements[frameIndices[actionIdx][placeIdx]][3]][0] / 2;
    }

    /**
     * Draw the sprite for one placement of an action.
     * Draws body background, then clothing layers on top with coordinate-based clipping.
     * A negative flag in the placement draws everything mirrored horizontally.
     */
    public void drawSprite(Graphics g, int actionIdx, int placeIdx, int x, int y)
    {
        // When this holds, nothing is drawn and the clip is left as the caller set it.
        if (GameCanvas.isValid16())
            return;

        // The frameIdx in [3] indexes the body frames and every layer's clothFrames and
        // clothOffsets alike. A layer with fewer entries throws for that frame and is skipped by
        // its catch.
        if (partPlacements[frameIndices[actionIdx][placeIdx]][0] >= 0) {

            g.setClip(x + partPlacements[frameIndices[actionIdx][placeIdx]][1],
                y + partPlacements[frameIndices[actionIdx][placeIdx]][2],
                frameBounds[partPlacements[frameIndices[actionIdx][placeIdx]][3]][0],
                frameBounds[partPlacements[frameIndices[actionIdx][placeIdx]][3]][1]);
            // The whole sheet is shifted by -imageX and -imageY so that only the chosen frame
            // shows inside the clip. Example: x 10, placement x 5, imageX 40 draws the sheet at
            // -25, which puts column 40 at 15.
            g.drawImage(bodyImage, x - frameBounds[partPlacements[frameIndices[actionIdx][placeIdx]][3]][2] + partPlacements[frameIndices[actionIdx][placeIdx]][1],
                y - frameBounds[partPlacements[frameIndices[actionIdx][placeIdx]][3]][3] + partPlacements[frameIndices[actionIdx][placeIdx]][2],
                Graphics.TOP | Graphics.LEFT);


        // Layers are drawn from 3 down to 0, so layer 0 ends on top. A layer whose image or data
        // failed to load throws here and is silently left out.
        for (int i = 3; i >= 0; i--)
        {
            try
            {
                // This reduces to x + placement x + (layer x - anchorX), so the layer's anchor
                // lines up with the body placement. Example: placement x 5, layer x 12, anchorX 4
                // puts the layer at x + 13. The same applies to y.
                g.setClip(x + clothOffsets[i][partPlacements[frameIndices[actionIdx][placeIdx]][3]][0] - (clothOffsets[i][partPlacements[frameIndices[actionIdx][placeIdx]][3]][2] - partPlacements[frameIndices[actionIdx][placeIdx]][1]),
                    y + clothOffsets[i][partPlacements[frameIndices[actionIdx][placeIdx]][3]][1] - (clothOffsets[i][partPlacements[frameIndices[actionIdx][placeIdx]][3]][3] - partPlacements[frameIndices[actionIdx][placeIdx]][2]),
                         clothFrames[i][partPlacements[frameIndices[actionIdx][placeIdx]][3]][0], clothFrames[i][partPlacements[frameIndices[actionIdx][placeIdx]][3]][1]);

                                g.drawImage(clothImages[i],
                                                     x -
                                                    clothFrames[i][partPlacements[frameIndices[actionIdx][placeIdx]][3]][2] +
                                                    clothOffsets[i][partPlacements[frameIndices[actionIdx][placeIdx]][3]][0] -
                                                    (clothOffsets[i][partPlacements[frameIndices[actionIdx][placeIdx]][3]][2] -
                                                     partPlacements[frameIndices[actionIdx][placeIdx]][1]),
                                                     y -
                                                    clothFrames[i][partPlacements[frameIndices[actionIdx][placeIdx]][3]][3] +
                                                    clothOffsets[i][partPlacements[frameIndices[actionIdx][placeIdx]][3]][1] -
                                                    (clothOffsets[i][partPlacements[frameIndices[actionIdx][placeIdx]][3]][3] -
                                                     partPlacements[frameIndices[actionIdx][placeIdx]][2]),
                                                     Graphics.TOP | Graphics.LEFT);

            }
            catch (Exception e)
            {

            }
        }
        }
        else
        {

            // For a mirrored placement, its x is the frame's right edge, so the clip starts one
            // frame width to the left.
            g.setClip(x + partPlacements[frameIndices[actionIdx][placeIdx]][1] - frameBounds[partPlacements[frameIndices[actionIdx][placeIdx]][3]][0],
                      y + partPlacements[frameIndices[actionIdx][placeIdx]][2],
                      frameBounds[partPlacements[frameIndices[actionIdx][placeIdx]][3]][0],
                      frameBounds[partPlacements[frameIndices[actionIdx][placeIdx]][3]][1]);

            DirectGraphics dg = DirectUtils.getDirectGraphics(g);
            // The TOP|RIGHT anchor at +imageX puts the flipped frame's right edge exactly at x +
            // placement x, for the same reason as in drawClippedLayer.
            dg.drawImage(bodyImage, x +
                         partPlacements[frameIndices[actionIdx][placeIdx]][1] + frameBounds[partPlacements[frameIndices[actionIdx][placeIdx]][3]][2],
                         y +
                         partPlacements[frameIndices[actionIdx][placeIdx]][2] - frameBounds[partPlacements[frameIndices[actionIdx][placeIdx]][3]][3],
                         Graphics.TOP | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
            for (int i = 3; i >= 0; i--)
            {
                try
                {
                    // The layer's x offset less its anchorX is subtracted here, so the layer sits
                    // on the opposite side of the placement's right edge. The y position follows
                    // the same rule as the unmirrored branch.
                    drawClippedLayer(g, clothImages[i],

                                          clothFrames[i][partPlacements[frameIndices[actionIdx][placeIdx]][3]][2],
                                          clothFrames[i][partPlacements[frameIndices[actionIdx][placeIdx]][3]][3],

                                    clothFrames[i][partPlacements[frameIndices[actionIdx][placeIdx]][3]][0],
                                    clothFrames[i][partPlacements[frameIndices[actionIdx][placeIdx]][3]][1],

                                    (x - clothOffsets[i][partPlacements[frameIndices[actionIdx][placeIdx]][3]][0] + clothOffsets[i][partPlacements[frameIndices[actionIdx][placeIdx]][3]][2]) +
                                    partPlacements[frameIndices[actionIdx][placeIdx]][1],
                                    y +
                                    partPlacements[frameIndices[actionIdx][placeIdx]][2] -
                                    (clothOffsets[i][partPlacements[frameIndices[actionIdx][placeIdx]][3]][3] - clothOffsets[i][partPlacements[frameIndices[actionIdx][placeIdx]][3]][1]),
                                    Graphics.TOP | Graphics.RIGHT,
                                    DirectGraphics.FLIP_HORIZONTAL);
                }
                catch (Exception e)
                {
                    // In the mirrored branch a failing layer prints its exception in white at (10,
                    // 10) instead of being skipped silently.
                    g.setColor(0xffffff);
                    g.drawString(e.toString(), 10, 10, Graphics.TOP | Graphics.LEFT);

                }
            }
        }
        // Resets the clip to a 240×320 area so later drawing is not confined to the last frame. It
        // is skipped on the early return, and whenever an exception outside the per-layer try
        // propagates.
        g.setClip(0, 0, screenWidth, screenHeight);
    }
}
