/*
 * Exercises the shop with one character made once for the class: buying at the table price, the
 * refusals, wearing and deleting owned items, and the packed wardrobe numbers. Before each test
 * the slot gets 50000 G币 and fixed clothes, then the seventh menu entry and fire lead to the shop
 * (state 23). A wardrobe entry packs two-digit item numbers into one int, most significant pair
 * first: 1801 holds 18 and 1.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ShopTest {
    static Phone phone;
    GameCanvas game;

    @BeforeClass
    public static void start() {
        phone = Phone.start().toMenu().createCharacter("shop");
    }

    /** Slot 0 with 50000 G币 and only the clothes it was made with, in the shop's hats. */
    @Before
    public void inTheShop() {
        game = phone.canvas();
        game.stats[0][2] = 50000;
        game.clothesOwned[0] = new int[] {18, 18, 18, 18, 0};
        game.appearances[0] = new int[] {0, 0, 17, 17, 17, 17, 0};
        game.messageShown = false;
        game.setState(2);
        phone.menu(6);
        phone.waitState(12);
        phone.key(-5);
        phone.waitState(23);
    }

    /**
     * Fire asks for confirmation (state 24) and key 50 answers; the list (state 21) follows
     * whether the purchase went through or was refused.
     */
    void buy() {
        phone.key(-5);
        assertEquals(24, GameCanvas.state);
        phone.key(50);
        assertEquals(21, GameCanvas.state);
    }

    @Test
    public void buysClothesAndPetsAtThePriceShown() throws Exception {
        phone.key(-5);
        phone.waitState(21);
        // The list opens on item 16; two rights and two downs land on item 0.
        assertEquals(16, game.itemIndex);
        phone.key(-4, -4);
        phone.key(-2, -2);
        assertEquals(0, game.itemIndex);
        // Fire then 49 previews the item: previewLooks changes while the slot's own appearance
        // stays 17.
        phone.key(-5, 49);
        assertEquals(0, game.previewLooks[4]);
        assertEquals(17, game.appearances[0][4]);
        buy();
        // This item is charged itemPrices[0][36], and its number 1 is appended to the 18 in
        // wardrobe entry 2, giving 1801.
        assertEquals(50000 - GameConstants.itemPrices[0][36], game.stats[0][2]);
        assertEquals(1801, game.clothesOwned[0][2]);
        phone.key(-4, -4);
        buy();
        assertEquals(50000 - GameConstants.itemPrices[0][36] - GameConstants.itemPrices[2][0], game.stats[0][2]);
        // The pet is charged from price row 2 and stored in the fifth wardrobe entry.
        assertEquals(1, game.clothesOwned[0][4]);
        assertTrue(CharacterTest.saved().startsWith("shop|0|0|" + game.stats[0][2] + "|"));
        // the holiday items of each row cost the same for him and for her
        for (int item : new int[] {16, 17, 34, 35, 52, 53, 70, 71}) {
            assertEquals(GameConstants.itemPrices[1][item], GameConstants.itemPrices[0][item]);
        }
    }

    @Test
    public void refusesAFullWardrobeAnItemOwnedAndTooFewCoins() {
        phone.key(-5);
        phone.waitState(21);
        // Down selects an item already owned, so buying it only shows a message.
        phone.key(-2);
        buy();
        assertEquals("您已经拥有该衣服", game.messageLines[0]);
        phone.key(-5);
        // With 100 coins the item at 16 is too dear, and the balance stays 100.
        game.stats[0][2] = 100;
        phone.key(-1);
        assertEquals(16, game.itemIndex);
        buy();
        assertEquals("G币不足", game.messageLines[0]);
        assertEquals(100, game.stats[0][2]);
        phone.key(-5);
        // An int holds at most five two-digit items (Integer.MAX_VALUE splits into
        // 21,47,48,36,47), so 1213141516 is a full entry and stays unchanged.
        game.clothesOwned[0][0] = 1213141516;
        buy();
        assertEquals("衣橱已满", game.messageLines[0]);
        assertEquals(1213141516, game.clothesOwned[0][0]);
    }

    @Test
    public void wearsAndDeletesOwnedItemsButNotTheOnesWorn() throws Exception {
        // Puts a worn item into entry 0 and a pet in use into slot 6, so both delete refusals can
        // be reached.
        game.clothesOwned[0] = new int[] {1817, 18, 18, 18, 102};
        game.appearances[0][6] = 2;
        phone.key(-2, -5);
        phone.waitState(22);
        // Fire then 50 tries to delete the worn item and is refused.
        phone.key(-5, 50);
        assertEquals("不能删除穿在", game.messageLines[0]);
        // 49 wears the next item instead, setting appearance entry 2 to 16.
        phone.key(-5, -2, -5, 49);
        assertEquals(16, game.appearances[0][2]);
        // With 16 now worn, deleting from 1817 succeeds and leaves 17.
        phone.key(-1, -5, 50);
        assertEquals(17, game.clothesOwned[0][0]);
        phone.key(-3, -2, -5, 50);
        assertEquals("不能删除正在", game.messageLines[0]);
        // Fire closes the refusal message, then 49 puts pet 1 in use instead.
        phone.key(-5, -1, -5, 49);
        assertEquals(1, game.appearances[0][6]);
        phone.key(-7);
        assertEquals(23, GameCanvas.state);
        // The right soft key leaves for the shop and saves: the appearances read 0|0|16|17|17|17|1
        // and the wardrobe 17|18|18|18|102.
        assertTrue(CharacterTest.saved().startsWith("shop|0|0|50000|0|0|0|16|17|17|17|1|17|18|18|18|102;"));
    }

    @Test
    public void unpacksTheTwoDigitItemList() {
        // 171805 splits into 17, 18 and 5, and 0 gives no items at all.
        assertArrayEquals(new int[] {17, 18, 5}, game.splitDigits(171805));
        assertArrayEquals(new int[] {21, 47, 48, 36, 47}, game.splitDigits(Integer.MAX_VALUE));
        assertEquals(0, game.splitDigits(0).length);
        // cursor is set to 0, the slot whose first entry then holds 1817, before asking
        // hasCostume.
        game.cursor = 0;
        game.clothesOwned[0][0] = 1817;
        assertTrue(game.hasCostume(17));
        assertFalse(game.hasCostume(1));
    }
}
