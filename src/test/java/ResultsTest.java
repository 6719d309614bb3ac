/*
 * Plays a short song with the character 40 points below the level-5 threshold, so the hit struck
 * at beat 31 carries it past and the results (state 15) announce a new mode. Fire closes the
 * message; right and left move the cursor between the two result pages, and fire then returns to
 * the settings.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResultsTest {
    @Test
    public void resultsShowBothPagesAndTheUnlockReachedThenGoBackToTheSettings() {
        Phone phone = Phone.start().toMenu().createCharacter("res");
        GameCanvas game = phone.canvas();
        // level 4, 40 points below level 5, where a new mode is unlocked
        game.stats[0][0] = 2040000 - 40;
        game.setState(2);
        phone.toSettings().dance(1000, 6000).step(31);
        phone.waitState(15);
        assertTrue(game.messageShown);
        assertEquals("恭喜您有新的模式出现", game.messageLines[0]);
        phone.key(-5);
        assertEquals(0, game.cursor);
        phone.key(-4);
        assertEquals(1, game.cursor);
        phone.key(-3);
        assertEquals(0, game.cursor);
        phone.key(-5);
        phone.waitState(18);
    }
}
