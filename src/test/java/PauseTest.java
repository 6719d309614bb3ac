/*
 * Runs a dance and hides the canvas behind a Form, as another screen taking the display would.
 * This checks that the canvas pauses itself into state 9, and then tries each row of the pause
 * menu. choose() presses down until the canvas cursor is on the wanted row, then fire.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class PauseTest {
    Phone phone;

    void choose(int row) {
        while (phone.canvas().cursor != row) {
            phone.key(-2);
        }
        phone.key(-5);
    }

    @Test
    public void aHiddenDancePausesAndTheMenuContinuesTogglesSoundRestartsOrLeaves() {
        phone = Phone.start().toMenu().createCharacter("pau");
        GameCanvas game = phone.canvas();
        game.setState(2);
        phone.toSettings().dance(1000, 60000).step(31);

        long song = GameCanvas.songEndTime;
        Display.getDisplay(phone.midlet).setCurrent(new Form("call"));
        phone.waitState(9);
        // Pausing pulls songEndTime below the value it had while playing.
        assertTrue(GameCanvas.songEndTime < song);
        Display.getDisplay(phone.midlet).setCurrent(game);
        Phone.waitFor("the canvas", () -> game.isShown());
        choose(0);
        assertEquals(8, GameCanvas.state);
        Phone.pause(200);
        // After continuing, elapsed time is below 1000 ms although the dance was past its 1000 ms
        // intro when it paused.
        assertTrue(GameCanvas.elapsedTime < 1000);

        phone.key(-6);
        assertEquals(9, GameCanvas.state);
        choose(1);
        // Row 1 switches soundMode to 1 and goes back to the dance.
        assertEquals(1, game.soundMode);
        assertEquals(8, GameCanvas.state);

        phone.key(-6);
        choose(2);
        assertEquals(8, GameCanvas.state);
        assertEquals(0, game.currentStats[0][0]);
        // Row 2 restarts: the score is zeroed and the song end goes back to the length from
        // songInfo, replacing the short value Phone.dance set.
        assertEquals(GameConstants.songInfo[1][game.stageData[0][0]], GameCanvas.songEndTime);

        phone.tap(200, 300);
        assertEquals(9, GameCanvas.state);
        // Taps work too: (200,300) pauses, then (100,230) and (50,300) lead to the menu.
        phone.tap(100, 230).tap(50, 300);
        assertEquals(2, GameCanvas.state);
    }
}
