/*
 * Follows a fresh start from the sound prompt (state -1) through states 0, 1 and 30 to the menu
 * (state 2), recording each state the canvas enters. It then checks that keys and taps move the
 * menu cursor and that a tap selects an item.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class StartupTest {
    @Test
    public void soundPromptLogosTitleAndLoadingLeadToTheMenuWhichAnswersKeysAndTaps() {
        Phone phone = Phone.start();
        Phone.waitFor("the sound prompt", () -> phone.canvas() != null && GameCanvas.state == -1);
        Phone.waitFor("the prompt in the states seen", () -> phone.states.contains(-1));
        phone.tap(50, 300);
        assertEquals(0, phone.canvas().soundMode);
        Phone.waitFor("the title", () -> GameCanvas.state == 1 && phone.canvas().cursor == 1);
        phone.tap(120, 160);
        phone.waitState(2);
        Phone.waitFor("the menu in the states seen", () -> phone.states.get(phone.states.size() - 1) == 2);
        // State 19 is removed from the record before the order is compared. The comparison starts
        // at the first -1, so any states before the prompt are ignored.
        phone.states.removeIf(s -> s == 19);
        assertEquals(Arrays.asList(-1, 0, 1, 30, 2), phone.states.subList(phone.states.indexOf(-1), phone.states.size()));

        phone.key(-2, 56);
        assertEquals(2, phone.canvas().cursor);
        phone.key(52, -1, -1);
        assertEquals(6, phone.canvas().cursor);
        // once the wipe has run, the menu's ticker moves with tick
        int tick = phone.canvas().tick;
        Phone.waitFor("the menu to move", () -> phone.canvas().tick > tick + 5);
        phone.tap(200, 180);
        assertEquals(2, phone.canvas().cursor);
        phone.tap(50, 300);
        assertEquals(4, GameCanvas.state);
    }
}
