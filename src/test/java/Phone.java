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

    /** From the main menu to the dance settings of the first character. */
    public Phone toSettings() {
        menu(0);
        waitState(6);
        key(-5);
        waitState(10);
        key(-5);
        waitState(18);
        return this;
    }

    /** Starts the dance from its settings, with a short intro and song so that a test can wait for both. */
    public Phone dance(long intro, long song) {
        key(-6);
        waitState(8);
        GameCanvas.introEndTime = intro;
        GameCanvas.songEndTime = song;
        waitFor("the end of the intro", () -> GameCanvas.elapsedTime > GameCanvas.introEndTime);
        return this;
    }

    /** The key that enters the arrow shown for a slot value, as mapSlot reads it. */
    public static int arrowFor(int value) {
        int[] keys = {-3, -1, -4, -2};
        int[] mirrored = {2, 3, 0, 1};
        return keys[value >= 0 ? value : mirrored[Math.min(-1 - value, 3)]];
    }

    /** Presses a key during the dance and waits for the judge to take it. */
    public Phone danceKey(int code) {
        key(code);
        waitFor("the judge", () -> GameCanvas.pendingKey == 0);
        return this;
    }

    /** Enters the shown sequence, then strikes 5 when the beat counter is at the given value. */
    public Phone step(int beat) {
        for (int i = 0; i < GameCanvas.noteCount; i++) {
            danceKey(arrowFor(GameCanvas.slotStates[i][1]));
        }
        waitFor("beat " + beat, () -> GameCanvas.phase == beat);
        return danceKey(-5);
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
