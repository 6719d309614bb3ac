/*
 * Tests score uploads against a local ScoreServer that the game reaches through the audition.url
 * property. One phone is shared by every test, and before each test two named characters with
 * fixed looks are set up. The tests cover the flow from the menu through number entry (state 28)
 * to the reply screen (state 29), ranking on repeated uploads, refusal of zero scores, the rules
 * for the number, and how drawResult reads reply text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class UploadTest {
    static HttpServer server;
    static Phone phone;
    GameCanvas game;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 gets a free port, which is read back into the URL before the phone starts.
        server = ScoreServer.start(0);
        System.setProperty("audition.url", "http://localhost:" + server.getAddress().getPort() + "/audition");
        phone = Phone.start().toMenu();
    }

    @Before
    public void twoCharacters() {
        game = phone.canvas();
        game.names = new String[] {"one", "two", ""};
        game.appearances[0] = new int[] {0, 1, 2, 3, 4, 5, 0};
        game.appearances[1] = new int[] {1, 0, 16, 17, 16, 17, 0};
        game.messageShown = false;
    }

    Screen upload() {
        game.setState(13);
        phone.key(-5);
        return theReply();
    }

    Screen theReply() {
        phone.waitState(29);
        // State 29 can come before the reply does, so the test also waits for a non-null response
        // and then draws the result onto a recording Screen.
        Phone.waitFor("the reply", () -> game.serverResponse.response != null);
        Screen screen = new Screen();
        game.drawResult(screen);
        return screen;
    }

    @Test
    public void uploadsTheBestScoreAndShowsItsRankAmongEarlierUploads() {
        game.stats[0][0] = 5000;
        game.setState(2);
        phone.menu(1);
        phone.waitState(13);
        phone.key(-5);
        assertEquals(28, GameCanvas.state);
        // Codes 49, 51, 56 and 48 are the characters '1', '3', '8' and '0'.
        phone.key(49, 51, 56, 48, 48, 48, 48, 48, 48, 48, 48, 48);
        assertEquals("13800000000", game.phoneNumber);
        phone.key(-5);
        Screen screen = theReply();
        assertEquals("03", game.serverResponse.response);
        assertTrue(screen.shows("您是第一个上传该"));

        game.stats[1][0] = 9000;
        upload();
        // Rows are name|score|looks, with each look as two digits, best first, followed by '&' and
        // the rank. Here two has 9000 and leads, one has 5000, and two is ranked 1.
        assertEquals("two|9000|010016171617#one|5000|000102030405&1", game.serverResponse.response);
        game.stats[1][0] = 3000;
        // Now one has the better score, so one is uploaded and ranks 2 behind the 9000 the server
        // kept for two.
        game.stats[0][0] = 6000;
        screen = upload();
        assertEquals("two|9000|010016171617#one|6000|000102030405&2", game.serverResponse.response);
        assertTrue(screen.shows("您当前的名次为:2"));
        assertTrue(screen.shows("one"));

        server.stop(0);
        // With the server stopped, the response becomes "~" and is drawn as a network-error
        // message.
        screen = upload();
        assertEquals("~", game.serverResponse.response);
        assertTrue(screen.shows("网络故障,请您稍后再试!"));
    }

    @Test
    public void recordsRankTheCharactersByScoreAndUploadOnlyAScore() {
        game.stats[0][0] = 0;
        game.stats[1][0] = 0;
        game.phoneNumber = "";
        game.setState(2);
        phone.menu(1);
        phone.waitState(13);
        phone.key(-5);
        assertEquals("分数不能为0,", game.messageLines[0]);
        assertEquals("请您先跳支舞吧", game.messageLines[1]);
        assertEquals(13, GameCanvas.state);

        game.stats[0][0] = 300;
        game.stats[1][0] = 900;
        phone.key(-5, -7).menu(1);
        phone.waitState(13);
        Screen screen = new Screen();
        game.paint(screen);
        // Two (900) is drawn above one (300), and confirming selects two, so roleIndex is 1.
        int best = screen.texts.indexOf("two");
        assertTrue(best >= 0 && best < screen.texts.indexOf("one"));
        phone.key(-5);
        assertEquals(28, GameCanvas.state);
        assertEquals(1, game.roleIndex);
    }

    @Test
    public void takesOnlyElevenDigitsStartingWithOne() {
        game.phoneNumber = "";
        game.setState(28);
        phone.key(50, 51, 52, 53, 54, 55, 56, 57, 48, 49, 50, 51);
        // Of the twelve digits typed, only the first eleven are kept. The number is still refused
        // because it does not begin with 1.
        assertEquals("23456789012", game.phoneNumber);
        phone.key(-5);
        assertEquals("或者首位数字不为'1'", game.messageLines[1]);
        phone.key(-5, 42, -8);
        assertEquals("234567890", game.phoneNumber);
        phone.key(-5);
        assertEquals("手机号码长度不对", game.messageLines[0]);
        assertEquals(28, GameCanvas.state);
        phone.key(-5, -7);
        assertEquals("", game.phoneNumber);
        assertEquals(13, GameCanvas.state);
    }

    Screen reply(String text) {
        game.serverResponse = new AuditionClient();
        game.serverResponse.response = text;
        Screen screen = new Screen();
        game.drawResult(screen);
        return screen;
    }

    @Test
    public void readsTheRowsTheRankAndTheTipOfAReply() {
        game.setState(13);
        assertTrue(reply(null).shows("联网中,请等待!"));
        game.tick = 0;
        Screen screen = reply("ab|300|010203040506#cd|200|000000000000|ef|100|10203&3%news");
        assertTrue(screen.shows("ab") && screen.shows("cd") && screen.shows("ef"));
        assertTrue(screen.shows("您当前的名次为:3"));
        assertTrue(screen.shows("news"));
        // Drawing this reply moves tick from 0 to 2. The shorter reply below leaves it at 2.
        assertEquals(2, game.tick);
        // a row without its look is not drawn
        screen = reply("ab|300|010203040506#cd|200&2");
        assertTrue(screen.shows("ab") && !screen.shows("cd"));
        assertEquals(2, game.tick);
    }
}
