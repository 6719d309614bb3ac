import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts: the splash canvas first, which then starts both stages of the game
 * canvas.
 */
public class Midlet extends MIDlet {
    GameCanvas splash;
    GameCanvas canvas;

    protected void startApp() {
        if (splash == null) {
            splash = new GameCanvas(this, 0);
            // The splash thread starts once the display has taken the splash canvas.
            Display.getDisplay(this).callSerially(new Runnable() {
                public void run() {
                    splash.start2();
                }
            });
        }
    }

    protected void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public void startStageOne() {
        canvas = new GameCanvas(this);
    }

    public void startStageTwo() {
        Display.getDisplay(this).setCurrent(canvas);
    }
}
