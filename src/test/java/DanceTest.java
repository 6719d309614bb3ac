/*
 * Plays one short song end to end. A character is made, Phone.dance shortens the intro and the
 * song, and one sequence is entered and struck at beat 31, which counts as judgement column 1 with
 * banner 4. Once the results state 15 is reached, the score is kept in stats and saved right after
 * the name.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DanceTest {
    @Test
    public void aSongIsDancedByKeysJudgedScoredAndSaved() throws Exception {
        Phone phone = Phone.start().toMenu().createCharacter("dan");
        GameCanvas game = phone.canvas();
        game.setState(2);
        phone.toSettings().dance(1000, 8000);

        phone.step(31);
        assertEquals(1, GameCanvas.judgementCounts[0][1]);
        assertEquals(0, GameCanvas.judgementCounts[0][5]);
        assertEquals(4, game.judgementBanner);
        int score = game.currentStats[0][0];
        assertTrue(score > 0);
        assertEquals(2, GameCanvas.noteCount);

        int expected = Phone.arrowFor(GameCanvas.slotStates[0][1]);
        // Presses -4 when -3 is expected and -3 otherwise, so the key never matches and the note
        // is a miss.
        phone.danceKey(expected == -3 ? -4 : -3);
        assertEquals(1, GameCanvas.judgementCounts[0][5]);

        phone.waitState(15);
        assertEquals(score, game.stats[0][0]);
        assertTrue(CharacterTest.saved().startsWith("dan|" + score + "|1|"));
    }
}
