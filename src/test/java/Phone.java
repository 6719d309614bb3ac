import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game's Midlet in MicroEmulator without a window and drives its canvas the way a user
 * does: key presses, taps and the name form's commands.
 */
public class Phone {
    public interface Condition {
        boolean holds();
    }

    public final Midlet midlet;
    /** Every state the game has been in, in order. */
    public final java.util.List<Integer> states = new java.util.concurrent.CopyOnWriteArrayList<Integer>();

    Phone(Midlet midlet) {
        this.midlet = midlet;
        Thread watcher = new Thread(() -> {
            while (true) {
                if (states.isEmpty() || states.get(states.size() - 1) != GameCanvas.state) {
                    states.add(GameCanvas.state);
                }
                pause(2);
            }
        });
        watcher.setDaemon(true);
        watcher.start();
    }

    public static Phone start() {
        new Thread(() -> Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Midlet"})).start();
        waitFor("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() instanceof Midlet);
        return new Phone((Midlet) MIDletBridge.getCurrentMIDlet());
    }

    public GameCanvas canvas() {
        return midlet.canvas;
    }

    public Object shown() {
        return Display.getDisplay(midlet).getCurrent();
    }

    public static void waitFor(String what, Condition condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + ", state " + GameCanvas.state);
            }
            pause(20);
        }
    }

    public void waitState(int state) {
        waitFor("state " + state, () -> GameCanvas.state == state);
    }

    public static void pause(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Presses each key in turn, as the host hands them to the canvas. */
    public Phone key(int... codes) {
        for (int code : codes) {
            canvas().keyPressed(code);
            pause(30);
        }
        return this;
    }

    public Phone tap(int x, int y) {
        canvas().pointerPressed(x, y);
        pause(30);
        return this;
    }

    /** From the start: sound on at the prompt, through the logos and the title to the main menu. */
    public Phone toMenu() {
        waitFor("the game canvas", () -> canvas() != null && shown() == canvas() && GameCanvas.state == -1);
        key(-6);
        waitFor("the title", () -> GameCanvas.state == 1 && canvas().cursor == 1);
        key(-5);
        waitState(2);
        return this;
    }

    /** Main menu entry, counted down from the first. */
    public Phone menu(int entry) {
        for (int i = 0; i < entry; i++) {
            key(-2);
        }
        return key(-5);
    }

    /** Types a name into the name form and confirms it, as the user does on the form. */
    public Phone typeName(String name) {
        waitFor("the name form", () -> shown() instanceof TextInputForm);
        TextInputForm form = (TextInputForm) shown();
        form.textField.setString(name);
        form.commandAction(TextInputForm.okCommand, form);
        waitFor("the canvas back", () -> shown() == canvas());
        return this;
    }

    /** Creates a character in the first slot offered, from the main menu, and skips the tutorial. */
    public Phone createCharacter(String name) {
        menu(0);
        if (GameCanvas.state == 6) {
            key(-5);
            waitState(10);
            while (!canvas().names[canvas().cursor].equals("")) {
                key(-2);
            }
            key(-5);
        }
        waitState(14);
        key(-5);
        typeName(name);
        for (int i = 0; i < 7; i++) {
            key(-2);
        }
        key(-5);
        waitState(11);
        return this;
    }
}
