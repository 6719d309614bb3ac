/*
 * Drives the character slots through the menu and the editor on one emulated phone that every test
 * shares, and checks both the canvas arrays and record 1 of the "dance1" record store. Each test
 * first puts the canvas in state 2, where Phone.toMenu leaves it. Most tests also blank all three
 * slots with clearSlots, which makes the first menu entry open the editor (state 14) rather than
 * the slot list (state 6). saved() reads the record back as UTF-8, so assertions compare its '|'
 * and ';' separated text directly.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class CharacterTest {
    static Phone phone;
    GameCanvas game;

    @BeforeClass
    public static void start() {
        phone = Phone.start().toMenu();
    }

    @Before
    public void fromTheMenu() {
        game = phone.canvas();
        game.setState(2);
    }

    static String saved() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("dance1", true);
        String record = new String(rs.getRecord(1), "UTF-8");
        rs.closeRecordStore();
        return record;
    }

    /**
     * Blanking the names and saving writes a record with no character in it, so a later test can
     * check that ';;;' is all that remains.
     */
    void clearSlots() {
        for (int i = 0; i < 3; i++) {
            game.names[i] = "";
        }
        game.saveStats();
    }

    @Test
    public void createsACharacterInTheEditor() throws Exception {
        clearSlots();
        phone.menu(0);
        phone.waitState(14);
        // The asserted entries show which appearance value each of these arrow sequences changes.
        phone.key(-2, -4);
        assertEquals(1, game.appearances[0][0]);
        phone.key(-2, -2, -3);
        assertEquals(16, game.appearances[0][2]);
        // Three ups and fire reach the name row and open a TextInputForm whose field takes at most
        // four characters.
        phone.key(-1, -1, -1, -5);
        TextInputForm form = (TextInputForm) phone.shown();
        assertEquals(4, form.textField.getMaxSize());
        form.textField.setString("abc");
        // deleteCommand removes a character from "abc"; after "d " is appended and confirmed, the
        // stored name is "abd", with no trailing space.
        form.commandAction(TextInputForm.deleteCommand, form);
        form.textField.setString(form.textField.getString() + "d ");
        form.commandAction(TextInputForm.okCommand, form);
        Phone.waitFor("the editor again", () -> phone.shown() == game);
        assertEquals("abd", game.names[0]);
        // a number form shows its caption and starts empty
        form = new TextInputForm(game.display, game, "", "电话", 11, 1, "");
        assertEquals("电话", form.textField.getLabel());
        // Two ups and fire confirm the character and move to state 11, where the first wardrobe
        // entry holds 17.
        phone.key(-1, -1, -5);
        phone.waitState(11);
        assertEquals(17, game.clothesOwned[0][0]);
        // The record starts with the name, then four stats, the seven appearance values
        // (1|0|16|17|17|17|0) and the five wardrobe values, and a ';' ends the slot.
        assertTrue(saved().startsWith("abd|0|0|0|0|1|0|16|17|17|17|0|17|18|18|18|0;"));
    }

    @Test
    public void refusesAnEmptyName() {
        clearSlots();
        phone.menu(0);
        phone.waitState(14);
        // Confirming with no name keeps the editor open and shows a message; fire then closes it,
        // and down and fire leave for the menu.
        phone.key(-1, -1, -5);
        assertEquals(14, GameCanvas.state);
        assertTrue(game.messageShown);
        assertEquals("名字不能为空", game.messageLines[0]);
        phone.key(-5, -2, -5);
        assertEquals(2, GameCanvas.state);
    }

    @Test
    public void deletesACharacterAfterAsking() throws Exception {
        clearSlots();
        phone.createCharacter("del");
        game.setState(2);
        phone.menu(0);
        phone.waitState(6);
        phone.key(-2, -5);
        // With a saved character, the first entry opens the slot list; its second row leads to the
        // delete list, state 17.
        phone.waitState(17);
        phone.key(-2, -5);
        // The second row of the delete list is an empty slot, so choosing it only shows a message.
        assertEquals("没有可删除的人物", game.messageLines[0]);
        phone.key(-5, -1, -5);
        assertEquals(20, GameCanvas.state);
        // In the confirm state 20, key 50 returns to the list and key 49 deletes, going back to
        // the menu.
        phone.key(50);
        assertEquals(17, GameCanvas.state);
        phone.key(-5, 49);
        assertEquals(2, GameCanvas.state);
        assertEquals("", game.names[0]);
        // With slot 0 emptied and the others blank, the record holds only the three slot
        // separators.
        assertTrue(saved().startsWith(";;;"));
    }

    @Test
    public void charactersComeBackWhenTheGameStartsAgain() {
        clearSlots();
        phone.createCharacter("back");
        GameCanvas before = game;
        // startStageOne builds a fresh canvas, so the character can only come back through what
        // was saved.
        phone.midlet.startStageOne();
        GameCanvas after = phone.canvas();
        assertEquals("back", after.names[0]);
        assertArrayEquals(before.appearances[0], after.appearances[0]);
        assertArrayEquals(before.clothesOwned[0], after.clothesOwned[0]);
        // Restores midlet.canvas so that phone.canvas() again returns the canvas the earlier steps
        // drove.
        phone.midlet.canvas = before;
    }

    @Test
    public void theRecordKeepsEverySlotAndThePhoneNumber() {
        // Slot 1 stays empty between slots 0 and 2, and several values take more than two digits.
        game.names = new String[] {"a", "", "ccc"};
        game.stats[0] = new int[] {1000, 2, 3, 4};
        game.stats[2] = new int[] {5, 6, 7, 8};
        game.appearances[2] = new int[] {1, 2, 3, 4, 5, 6, 7};
        game.clothesOwned[2] = new int[] {1718, 2, 3, 4, 102};
        game.phoneNumber = "13800000000";
        game.saveStats();
        // A canvas built afresh reads the record back.
        GameCanvas loaded = new GameCanvas(phone.midlet);
        // an empty slot is not kept: the characters after it move down
        assertArrayEquals(new String[] {"a", "ccc", ""}, loaded.names);
        assertArrayEquals(game.stats[0], loaded.stats[0]);
        assertArrayEquals(game.stats[2], loaded.stats[1]);
        assertArrayEquals(game.appearances[2], loaded.appearances[1]);
        assertArrayEquals(game.clothesOwned[2], loaded.clothesOwned[1]);
        assertEquals("13800000000", loaded.phoneNumber);
        // Clears the number from the shared canvas so later saves don't carry it.
        game.phoneNumber = "";
    }
}
