import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StartTest {
    @Test
    public void showsTheSplashThenTheGameCanvas() {
        Phone phone = Phone.start();
        Phone.waitFor("the splash", () -> phone.midlet.splash != null && phone.shown() == phone.midlet.splash);
        assertNull(phone.canvas());
        Phone.waitFor("the game canvas", () -> phone.canvas() != null && phone.shown() == phone.canvas());
        // the splash has run in full, so the program's own check lets the dancers draw
        assertFalse(GameCanvas.isValid11());
        assertFalse(GameCanvas.isValid16());
        assertFalse(GameCanvas.isValid19());
        assertEquals(-1, GameCanvas.state);
    }
}
