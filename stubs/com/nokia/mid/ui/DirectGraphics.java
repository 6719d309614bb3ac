package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the vendor DirectGraphics, which no registry serves: the image drawing with a
 * manipulation that the game calls.
 */
public interface DirectGraphics {
    int FLIP_HORIZONTAL = 8192;

    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
