/*
 * Walks the dance settings (state 18) of a freshly made character: the option counts at level 1,
 * how arrows cycle the song and mode in stageData[0], and the ways out. The left soft key starts
 * the dance (state 8) from any row, even from the pause menu path. Fire starts it only on the row
 * reached by going up from the first row. On the mode row fire stays in 18, and the right soft key
 * returns to the menu.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DanceSettingsTest {
    @Test
    public void theLevelSetsTheChoicesThatCycleAndTheDanceStartsFromTheStartRowOrTheLeftSoftKey() {
        Phone phone = Phone.start().toMenu().createCharacter("set");
        GameCanvas game = phone.canvas();
        game.setState(2);
        phone.toSettings();
        int[] chosen = game.stageData[0];
        // level 1: five songs, two modes, no reverse keys, one stage
        assertArrayEquals(new int[] {5, 2, 1, 1, 0, 0}, game.optionCounts);
        phone.key(-4, -4, -4);
        assertEquals(0, chosen[0]);
        // Left from song 0 wraps to the last of the five, 4; on the two-mode row left takes 0 to 1
        // and right takes it back to 0.
        phone.key(-3);
        assertEquals(4, chosen[0]);
        phone.key(-2, -3);
        assertEquals(1, chosen[1]);
        phone.key(-4);
        assertEquals(0, chosen[1]);
        phone.key(-5);
        assertEquals(18, GameCanvas.state);
        phone.key(-7);
        assertEquals(2, GameCanvas.state);

        phone.toSettings().key(-2, -2, -6);
        assertEquals(8, GameCanvas.state);
        // pause, and back to the menu from the pause menu
        phone.key(-6, -1, -5);
        phone.waitState(2);
        phone.toSettings().key(-1, -5);
        assertEquals(8, GameCanvas.state);
    }
}
