import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class DanceRulesTest {
    static Phone phone;
    GameCanvas game;

    @BeforeClass
    public static void start() {
        phone = Phone.start().toMenu();
    }

    @Before
    public void oneNoteOfFour() {
        game = phone.canvas();
        game.roleIndex = 0;
        game.levelIndex = 1;
        GameCanvas.noteCount = 1;
        GameCanvas.maxNotes = 6;
        GameCanvas.matchedCount = 0;
        GameCanvas.slotStates = new int[6][4];
        for (int i = 0; i < 6; i++) {
            GameCanvas.judgementCounts[0][i] = 0;
        }
    }

    void judge(int mode, int key, int beat) {
        game.stageData[0][1] = mode;
        GameCanvas.phase = beat;
        GameCanvas.pendingKey = key;
        game.updateGame();
    }

    @Test
    public void judgesTheKeysOfEachMode() {
        // same-time mode: the arrow must match the one slot shown, then 5 on the beat
        GameCanvas.slotStates[0] = new int[] {0, 2, 0, 0};
        judge(0, 4, 0);
        assertEquals(1, GameCanvas.matchedCount);
        judge(0, 5, 32);
        assertEquals(1, GameCanvas.judgementCounts[0][1]);
        assertEquals(2, GameCanvas.noteCount);
        // a wrong arrow is a miss and clears what was entered (after a judgement the next frame
        // starts the entry again)
        GameCanvas.matchedCount = 0;
        GameCanvas.slotStates[0] = new int[] {0, 2, 0, 0};
        judge(0, 3, 0);
        assertEquals(1, GameCanvas.judgementCounts[0][5]);
        assertEquals(0, GameCanvas.matchedCount);
        // a special slot (-1 - v) asks for the mirrored arrow: -1 is right
        GameCanvas.noteCount = 1;
        GameCanvas.slotStates[0] = new int[] {0, -1, 0, 0};
        judge(0, 54, 0);
        assertEquals(1, GameCanvas.matchedCount);
        // 5 off the beat fails: a miss, and the sequence starts again at its first length
        judge(0, 53, 20);
        assertEquals(2, GameCanvas.judgementCounts[0][5]);
        assertEquals(1, GameCanvas.noteCount);
        // 5 before every note of a longer sequence is entered clears all the marks entered
        GameCanvas.noteCount = 3;
        GameCanvas.matchedCount = 2;
        GameCanvas.slotStates[0][0] = GameCanvas.slotStates[1][0] = 2;
        judge(0, 5, 32);
        assertEquals(0, GameCanvas.slotStates[1][0]);

        // normal mode: an arrow that only the second row expects rules the other rows out
        GameCanvas.slotStates[0] = new int[] {0, 0, 1, 3};
        judge(1, 50, 0);
        assertArrayEquals(new int[] {2, -5, 1, -5}, GameCanvas.slotStates[0]);
        // free mode: the first arrow is taken whatever it is, on all three rows
        GameCanvas.matchedCount = 0;
        GameCanvas.noteCount = 6;
        judge(2, 56, 0);
        assertArrayEquals(new int[] {2, 3, 3, 3}, GameCanvas.slotStates[0]);
        assertEquals(1, GameCanvas.matchedCount);
    }

    @Test
    public void ranksTheRivalDancersByScore() {
        game.stageData[0][1] = 3;
        game.resetGame();
        game.renderer = new SpriteLoader(game.appearances[0]);
        assertArrayEquals(new int[] {0, 1, 2}, game.dancerOrder);
        Graphics g = Image.createImage(240, 320).getGraphics();
        game.currentStats[2][0] = 300;
        game.drawDanceFloor(g);
        assertArrayEquals(new int[] {2, 1, 0}, game.dancerOrder);
        game.currentStats[1][0] = 500;
        game.drawDanceFloor(g);
        assertArrayEquals(new int[] {1, 2, 0}, game.dancerOrder);
    }

    @Test
    public void mapsKeyCodesToArrows() {
        int[][] codes = {{3, 52}, {1, 50}, {4, 54}, {2, 56}};
        for (int type = 0; type < 4; type++) {
            assertEquals(type, game.keyToDirection(codes[type][0]));
            assertEquals(type, game.keyToDirection(codes[type][1]));
        }
        assertEquals(-1, game.keyToDirection(5));
        assertEquals(-1, game.keyToDirection(53));
    }

    @Test
    public void scoresEachJudgementBand() {
        int[] column = {0, 4, 3, 2, 1, 1, 2, 3, 4, 0};
        int[] banner = {0, 1, 2, 3, 4, 4, 3, 2, 1, 0};
        int[] points = {0, 41, 60, 90, 0, 0, 90, 60, 41, 0};
        for (int beat = 28; beat <= 37; beat++) {
            oneNoteOfFour();
            game.currentStats[0][0] = 0;
            game.judgementBanner = 0;
            game.bonusTimer = 0;
            game.specialCount = 0;
            game.updateScore(beat);
            int i = beat - 28;
            if (column[i] > 0) {
                assertEquals("beat " + beat, 1, GameCanvas.judgementCounts[0][column[i]]);
                assertEquals("beat " + beat, banner[i], game.judgementBanner);
            } else {
                assertEquals("beat " + beat, -1, game.bonusTimer);
            }
            if (points[i] > 0) {
                assertEquals("beat " + beat, points[i], game.currentStats[0][0]);
            }
        }
        // a second perfect in a row pays the streak bonus from the next row of the table
        oneNoteOfFour();
        game.currentStats[0][0] = 0;
        game.bonusTimer = 0;
        game.updateScore(32);
        assertEquals(150, game.currentStats[0][0]);
    }

    @Test
    public void showsWhatEachUnlockLevelOpens() {
        game.loadBgImages(0);
        for (int row = 0; row < 4; row++) {
            game.levelIndex = GameConstants.unlockLevels[row][0] - 1;
            game.stats[0][0] = 2000000000;
            game.reverseKeysUnlocked = true;
            game.messageShown = false;
            game.setState(15);
            assertEquals(GameConstants.unlockMessages[row][0], game.messageLines[0]);
        }
        // past level 5 the reverse keys open, once
        game.levelIndex = 5;
        game.stats[0][0] = 3060000;
        game.reverseKeysUnlocked = false;
        game.setState(15);
        assertEquals("反向键已经开启", game.messageLines[1]);
        game.messageLines[1] = "";
        game.setState(15);
        assertEquals("", game.messageLines[1]);
    }
}
