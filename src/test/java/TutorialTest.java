import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TutorialTest {
    Phone phone;
    GameCanvas game;

    /** Turns the pages of a text step until it moves on, by keys, or by taps on odd steps. */
    void read(int step) {
        Phone.waitFor("step " + step, () -> game.menuIndex == step);
        while (game.menuIndex == step && GameCanvas.state == 11) {
            if (step % 2 == 1) {
                phone.tap(120, 160);
            } else {
                phone.key(-5);
            }
            Phone.pause(60);
        }
    }

    void strikeOnTheBeat() {
        Phone.waitFor("the beat", () -> game.tick == 31);
        phone.key(-5);
    }

    @Test
    public void aNewCharacterLearnsTheStepsThenGoesToTheDanceSettings() {
        phone = Phone.start().toMenu().createCharacter("tut");
        game = phone.canvas();
        read(0);
        // the demo moves on by itself
        read(2);
        read(3);
        Phone.waitFor("the arrow practice", () -> game.menuIndex == 4);
        phone.key(-4);
        assertEquals(2, game.genderIndex);
        phone.key(-5, -3, -5);
        read(5);
        read(6);
        Phone.waitFor("the beat practice", () -> game.menuIndex == 7);
        Phone.waitFor("off the beat", () -> game.tick == 10);
        phone.key(-5);
        assertEquals(1, game.genderIndex);
        phone.key(-5);
        strikeOnTheBeat();
        read(9);
        Phone.waitFor("both together", () -> game.menuIndex == 10);
        phone.key(-3);
        strikeOnTheBeat();
        read(12);
        phone.waitState(18);
    }
}
