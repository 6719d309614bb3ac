package com.alcatelonetouchx;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for the phone maker's CanvasPlus, which no registry serves. The game uses only the
 * MIDP Canvas API through it, so this is a plain Canvas.
 */
public abstract class CanvasPlus extends Canvas {
}
