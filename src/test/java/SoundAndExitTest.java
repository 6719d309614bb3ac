/*
 * Drives the game from its menu through the sound setting and the exit item. Menu item 2 opens a
 * choice whose cursor starts on the current mode. Mode 1 stops the music and mode 0 restarts it.
 * Menu item 4 saves the names, stops the player and ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class SoundAndExitTest {
    @Test
    public void soundTurnsOffAndOnAndExitSavesStopsAndEnds() throws Exception {
        Phone phone = Phone.start().toMenu();
        GameCanvas game = phone.canvas();
        assertEquals(Player.STARTED, game.musicPlayer.getState());
        phone.menu(2);
        assertEquals(0, game.cursor);
        phone.key(-2, -5);
        assertEquals(1, game.soundMode);
        assertNotEquals(Player.STARTED, game.musicPlayer.getState());
        phone.menu(2);
        assertEquals(1, game.cursor);
        phone.key(-1, -5);
        assertEquals(0, game.soundMode);
        assertEquals(Player.STARTED, game.musicPlayer.getState());

        game.names[1] = "bye";
        phone.menu(4);
        assertTrue(CharacterTest.saved().startsWith(";bye|"));
        assertNotEquals(Player.STARTED, game.musicPlayer.getState());
        // Polls until the bridge reports a MIDlet other than this phone's.
        Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != phone.midlet);
    }
}
