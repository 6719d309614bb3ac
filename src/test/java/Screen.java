/*
 * A Graphics that forwards each drawing call to an off-screen 240x320 image and records every
 * string passed to drawString. A test can paint a frame into it and then ask shows() whether a
 * text appeared. Only the calls overridden here reach the image.
 */
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A 240x320 screen that draws like the phone's and keeps every text drawn on it. */
public class Screen extends Graphics {
    final Graphics g = Image.createImage(240, 320).getGraphics();
    /**
     * Grows with each drawString; nothing here clears it, so it holds the texts of every frame
     * drawn into this Screen.
     */
    public final List<String> texts = new ArrayList<String>();

    /**
     * Matches a whole drawn string exactly; a part of a longer text doesn't count.
     */
    public boolean shows(String text) {
        return texts.contains(text);
    }

    /**
     * Records before drawing, so a string is kept even if the clip hides it.
     */
    public void drawString(String s, int x, int y, int anchor) {
        texts.add(s);
        g.drawString(s, x, y, anchor);
    }

    public void setColor(int rgb) {
        g.setColor(rgb);
    }

    public void setFont(Font font) {
        g.setFont(font);
    }

    public void setClip(int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    public void drawRect(int x, int y, int w, int h) {
        g.drawRect(x, y, w, h);
    }

    public void fillRect(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) {
        g.drawRoundRect(x, y, w, h, aw, ah);
    }

    public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) {
        g.fillRoundRect(x, y, w, h, aw, ah);
    }

    public void drawImage(Image img, int x, int y, int anchor) {
        g.drawImage(img, x, y, anchor);
    }

    public void drawRegion(Image src, int xs, int ys, int w, int h, int transform, int x, int y, int anchor) {
        g.drawRegion(src, xs, ys, w, h, transform, x, y, anchor);
    }
}
