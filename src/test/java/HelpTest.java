/*
 * Drives the help screens: the list in state 3 from the fourth menu entry, the paged text in
 * states 26 and 27, the tutorial, and the about screen from the sixth entry.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class HelpTest {
    static Phone phone;

    @BeforeClass
    public static void start() {
        phone = Phone.start().toMenu();
    }

    @Test
    public void helpPagesTurnSixLinesAtATimeAndGoBack() {
        GameCanvas game = phone.canvas();
        game.setState(2);
        phone.menu(3);
        phone.waitState(3);
        phone.key(-2, -5);
        assertEquals(26, GameCanvas.state);
        // cursor is the page index: two rights reach page 2, and three lefts step back through 1
        // and 0, then wrap to the last page, helpLines.length / 6.
        phone.key(-4, -4);
        assertEquals(2, game.cursor);
        phone.key(-3, -3, -3);
        assertEquals(game.helpLines.length / 6, game.cursor);
        phone.key(-7, -2, -2, -5);
        assertEquals(27, GameCanvas.state);
        phone.key(-3);
        assertEquals(3, game.cursor);
        phone.key(-7);
        assertEquals(3, GameCanvas.state);
        // A tap at (200,300), near the bottom right, acts as back from the help list.
        phone.tap(200, 300);
        assertEquals(2, GameCanvas.state);
    }

    @Test
    public void theTutorialFromHelpGoesBackToHelp() {
        GameCanvas game = phone.canvas();
        game.setState(2);
        phone.menu(3);
        phone.waitState(3);
        phone.key(-5);
        phone.waitState(11);
        // Jumping to step 12 leaves only the wait for the last page to set autoAdvance; fire then
        // returns to help, not to the menu.
        game.tutorialStep = 12;
        Phone.waitFor("the last page", () -> game.autoAdvance);
        phone.key(-5);
        phone.waitState(3);
    }

    @Test
    public void aboutGoesBackToTheMenu() {
        phone.canvas().setState(2);
        phone.menu(5);
        assertEquals(5, GameCanvas.state);
        phone.key(-7);
        assertEquals(2, GameCanvas.state);
    }
}
