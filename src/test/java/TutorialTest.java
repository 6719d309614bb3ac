import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TutorialTest {
    Phone phone;
    GameCanvas game;

    /**
     * Turns the pages of a text step until it moves on, by keys, or by taps on odd steps, and
     * returns the last page it showed.
     */
    int read(int step) {
        Phone.waitFor("step " + step, () -> game.tutorialStep == step);
        int page = 0;
        while (game.tutorialStep == step && GameCanvas.state == 11) {
            page = Math.max(page, game.stepPage);
            if (step % 2 == 1) {
                phone.tap(120, 160);
            } else {
                phone.key(-5);
            }
            Phone.pause(60);
        }
        return page;
    }

    void strikeOnTheBeat() {
        Phone.waitFor("the beat", () -> game.tick == 31);
        phone.key(-5);
    }

    void assertTheSuccessDemoPlays() {
        Phone.pause(300);
        assertEquals(8, game.tutorialStep);
    }

    @Test
    public void aNewCharacterLearnsTheStepsThenGoesToTheDanceSettings() throws Exception {
        phone = Phone.start().toMenu().createCharacter("tut");
        game = phone.canvas();
        read(0);
        // the demo moves on by itself
        read(2);
        read(3);
        Phone.waitFor("the arrow practice", () -> game.tutorialStep == 4);
        phone.key(-4);
        assertEquals(2, game.stepPage);
        phone.key(-5, -3, -5);
        read(5);
        // after the taps, the keys still turn all three pages
        assertTrue(read(6) >= 2);
        Phone.waitFor("the beat practice", () -> game.tutorialStep == 7);
        Phone.waitFor("off the beat", () -> game.tick == 10);
        phone.key(-5);
        assertEquals(1, game.stepPage);
        phone.key(-5);
        Phone.waitFor("the beat", () -> game.tick == 31);
        phone.tap(120, 160);
        assertTheSuccessDemoPlays();
        read(9);
        Phone.waitFor("both together", () -> game.tutorialStep == 10);
        phone.key(-3);
        strikeOnTheBeat();
        read(12);
        phone.waitState(18);
        // back in the menu, its track loops again after the tutorial's looping track
        phone.key(-7);
        java.lang.reflect.Field loops = game.musicPlayer.getClass().getDeclaredField("iLoopCount");
        loops.setAccessible(true);
        assertEquals(255, loops.getInt(game.musicPlayer));

        // the beat practice by keys
        game.setState(11);
        game.tutorialStep = 7;
        strikeOnTheBeat();
        assertTheSuccessDemoPlays();
    }
}
