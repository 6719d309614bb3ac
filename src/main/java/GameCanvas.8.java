import com.alcatelonetouchx.CanvasPlus;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

// Screen transitions, loading screen, menu screens, key icons and the in-game drawing.
public class GameCanvas extends CanvasPlus implements Runnable, GameConstants {
    public static int state;
    public Image[] backgrounds;
    public Image[] buttonImages2;
    public Image[] digitImages;
    public Image[] buttonImages;
    public Image[] characterImages;
    public Image[][] charImages;
    public String[] songNames;
    public int[][] stageData;
    String[] labels;
    String[] captions;
    int angle;
    int[][] stats;
    int[][] appearances;
    int[][] animationData;
    static int[] frameCounter;
    int[] animIndices;
    Player musicPlayer;
    int tick;
    boolean paused2;
    long startTime;
    int cursor;
    static long elapsedMillis;
    static long hitWindow;
    static long songLength;
    static long elapsedTime;
    boolean[] keyHeld;
    int[][] currentStats;
    int bonusTimer;
    int currentBeatCount;
    public static int[][] bgPoints;
    int gender;
    int comboCount2;
    public void drawIntroTransition(Graphics graphics, int charIndex) {
        // Tile wipe: frames 0-2 cover the screen, frame 3 is a red flash, frames 4-6 uncover the new screen.
        if (currentBeatCount < 7) {
            if (currentBeatCount < 3) {
                for (int col = 0; col < 12; col++) {
                    // Twelve columns by sixteen rows of 20-pixel tiles cover exactly the 240 by
                    // 320 screen; anchor 20 is top-left.
                    for (int row = 0; row < 16; row++) graphics.drawImage(buttonImages2[currentBeatCount + 1], col * 20, row * 20, 20);
                }
            } else if (currentBeatCount == 3) {
                graphics.setColor(16711680);
                graphics.fillRect(0, 0, 240, 320);
            } else if (currentBeatCount < 7) {
                graphics.setColor(0);
                graphics.fillRect(0, 0, 240, 320);
                for (int col = 0; col < 24; col++) graphics.drawImage(characterImages[10], 10 * col, 0, 20);
                graphics.drawImage(characterImages[9], 0, 33, 20);
                graphics.setColor(0);
                graphics.fillRect(0, 63, 240, 10);
                graphics.drawImage(characterImages[8], 0, 320, 36);
                if (charIndex >= 0) {
                    // Math.abs(20 - tick % 40) is a triangle wave between 0 and 20 with period 40:
                    // tick 0 gives 20, tick 20 gives 0, tick 30 gives 10.
                    drawLines(graphics, bgPoints, Math.abs(20 - tick % 40), 3, 1, tick);
                    // Each strip scrolls inside its own clip. The full-screen clip must be
                    // restored afterwards or later drawing is cut off.
                    graphics.setClip(0, 288, 63, 8);
                    graphics.drawImage(characterImages[12], 63 - tick % 193, 288, 20);
                    graphics.setClip(202, 288, 38, 8);
                    graphics.drawImage(characterImages[12], 240 - tick % 168, 288, 20);
                    graphics.setClip(0, 0, 240, 320);
                }
                // Anchor 36 is bottom-left. Image 8 sits on the bottom edge, 7 directly above it
                // and 11 above 7, placed by their heights.
                graphics.drawImage(characterImages[7], 0, 320 - characterImages[8].getHeight(), 36);
                graphics.drawImage(characterImages[11], 0, 320 - characterImages[8].getHeight() - characterImages[7].getHeight(), 36);
                for (int col = 0; col < 12; col++) {
                    // Tiles run in reverse, from 3 down to 1, so the uncovering mirrors the
                    // covering. They are drawn last, on top of the new screen.
                    for (int row = 0; row < 16; row++) graphics.drawImage(buttonImages2[7 - currentBeatCount], col * 20, row * 20, 20);
                }
            }
            // Anchor 24 is top-right, so image 13 sits in the top-right corner; the next call
            // places it at the top-left.
            graphics.drawImage(characterImages[13], 240, 0, 24);
            drawDirectImage(graphics, characterImages[13], 0, 0, 20, 8192);
            // The count stops at 7, where the branch below draws the settled screen every frame.
            currentBeatCount++;
            return;
        }
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, 320);
        for (int col = 0; col < 24; col++) graphics.drawImage(characterImages[10], 10 * col, 0, 20);
        graphics.drawImage(characterImages[9], 0, 33, 20);
        graphics.setColor(0);
        graphics.fillRect(0, 63, 240, 10);
        graphics.drawImage(characterImages[8], 0, 320, 36);
        if (charIndex >= 0) {
            drawLines(graphics, bgPoints, Math.abs(20 - tick % 40), 3, 1, tick);
            graphics.setClip(0, 288, 63, 8);
            graphics.drawImage(characterImages[12], 63 - tick % 193, 288, 20);
            graphics.setClip(202, 288, 38, 8);
            graphics.drawImage(characterImages[12], 240 - tick % 168, 288, 20);
            graphics.setClip(0, 0, 240, 320);
        }
        graphics.drawImage(characterImages[7], 0, 320 - characterImages[8].getHeight(), 36);
        graphics.drawImage(characterImages[11], 0, 320 - characterImages[8].getHeight() - characterImages[7].getHeight(), 36);
        // x, y pairs for each highlighted character image
        int[] positions = { 46, 77, 149, 87, 142, 129, 161, 207, 88, 275, 0, 206, 0, 123 };
        if (charIndex >= 0) {
            // charIndex 0 to 6 selects a pair; for example, charIndex 2 is drawn at (142, 129). A
            // negative value draws no highlight and no scrolling strips.
            graphics.drawImage(characterImages[charIndex], positions[charIndex << 1], positions[(charIndex << 1) + 1], 20);
        }
        graphics.drawImage(characterImages[13], 240, 0, 24);
        drawDirectImage(graphics, characterImages[13], 0, 0, 20, 8192);
        drawWaves(graphics, 0, 320);
    }
    public void drawStateScreen(Graphics graphics) {
        if (cursor == 0) {
            if (currentBeatCount < 7) {
                if (currentBeatCount < 3) {
                    for (int col = 0; col < 12; col++) {
                        for (int row = 0; row < 16; row++) graphics.drawImage(buttonImages2[currentBeatCount + 1], col * 20, row * 20, 20);
                    }
                } else if (currentBeatCount == 3) {
                    graphics.setColor(16711680);
                    graphics.fillRect(0, 0, 240, 320);
                } else if (currentBeatCount < 7) {
                    drawBackground(graphics, 0);
                    graphics.drawImage(digitImages[3], 0, 0, 20);
                    for (int col = 0; col < 12; col++) {
                        for (int row = 0; row < 16; row++) graphics.drawImage(buttonImages2[7 - currentBeatCount], col * 20, row * 20, 20);
                    }
                } else graphics.drawImage(digitImages[3], 0, 0, 20);
                currentBeatCount++;
                return;
            }
            // The frame that ends the wipe draws nothing; the title appears from the next frame,
            // under cursor 1.
            currentBeatCount = 0;
            cursor = 1;
            try {
                if (gender == 0) {
                    comboCount2 = 3;
                    // The loop count is set before start because a Player that has started rejects
                    // setLoopCount with an IllegalStateException.
                    musicPlayer.setLoopCount(255);
                    musicPlayer.start();
                }
                return;
            } catch (MediaException ex) {
                ex.printStackTrace();
                return;
            }
        }
        if (cursor == 1) {
            graphics.drawImage(digitImages[3], 0, 0, 20);
            // The prompt blinks: shown for 6 ticks, hidden for 6.
            if (tick % 12 < 6) graphics.drawImage(digitImages[4], 120, 310, 33);
        } else if (cursor == 2) {
            if (currentBeatCount < 7) {
                if (currentBeatCount < 3) {
                    for (int col = 0; col < 12; col++) {
                        for (int row = 0; row < 16; row++) graphics.drawImage(buttonImages2[currentBeatCount + 1], col * 20, row * 20, 20);
                    }
                } else if (currentBeatCount == 3) {
                    graphics.setColor(16711680);
                    graphics.fillRect(0, 0, 240, 320);
                } else if (currentBeatCount < 7) {
                    // Tick doubles as the loading percentage, so it is held at 0 until the wipe
                    // ends. After that, state 30 takes over with tick again at 0.
                    tick = 0;
                    drawLoading(graphics);
                    for (int col = 0; col < 12; col++) {
                        for (int row = 0; row < 16; row++) graphics.drawImage(buttonImages2[7 - currentBeatCount], col * 20, row * 20, 20);
                    }
                } else {
                    tick = 0;
                    drawLoading(graphics);
                }
                currentBeatCount++;
                return;
            }
            currentBeatCount = 0;
            state = 30;
            tick = 0;
        }
    }
    public void drawLoading(Graphics graphics) {
        graphics.setFont(GameConstants.smallFont);
        graphics.drawImage(buttonImages2[0], 0, 0, 20);
        // Style 0 with width and height 28 gives a 180 by 180 panel at x 30, centred on the
        // 240-pixel screen.
        drawPanel(graphics, 0, 30, 60, 28, 28);
        // Caption is wrapped into lines of 7 characters
        char[] chars;
        // The line count is length / 7 + 1. So 10 characters give two lines (7 + 3), and 14 give
        // three lines, the last one empty.
        String[] lines = new String[(chars = captions[bonusTimer].toCharArray()).length / 7 + 1];
        for (int line = 0; line < lines.length; line++) {
            lines[line] = "";
            for (int col = 0; col < 7; col++) {
                if (line * 7 + col < chars.length) lines[line] = new StringBuffer().append(lines[line]).append(chars[line * 7 + col]).toString();
            }
            drawShadowString(graphics, lines[line], 120, 80 + line * 25, 17, GameConstants.colorPalette[2], 16777215);
        }
        drawShadowString(graphics, new StringBuffer().append("载入中...").append(tick).append("%").toString(), 80, 220, 36, GameConstants.colorPalette[2], 16777215);
    }
    public void drawMenuFirst(Graphics graphics) {
        drawBackground(graphics, 1);
        drawBackground(graphics, 0);
        graphics.drawImage(digitImages[0], 40, 99, 20);
    }
    public void drawMenuSecond(Graphics graphics) {
        drawBackground(graphics, 0);
        drawBackground(graphics, 0);
        graphics.drawImage(digitImages[1], 49, 96, 20);
    }
    public void drawMenuThird(Graphics graphics) {
        drawBackground(graphics, 2);
        drawBackground(graphics, 0);
        graphics.drawImage(digitImages[2], 21, 132, 20);
    }
    public void drawStateTransition(Graphics graphics) {
        System.out.println(new StringBuffer().append(currentBeatCount).append("setclip_temp").toString());
        // Even cursors run a wipe into a menu screen; odd cursors hold that screen.
        switch(cursor) {
            case 0:
                if (currentBeatCount < 3) {
                    for (int col = 0; col < 12; col++) {
                        for (int row = 0; row < 16; row++) graphics.drawImage(buttonImages2[currentBeatCount + 1], col * 20, row * 20, 20);
                    }
                } else if (currentBeatCount == 3) {
                    graphics.setColor(16711680);
                    graphics.fillRect(0, 0, 240, 320);
                } else if (currentBeatCount < 7) {
                    drawMenuFirst(graphics);
                    for (int col = 0; col < 12; col++) {
                        for (int row = 0; row < 16; row++) graphics.drawImage(buttonImages2[7 - currentBeatCount], col * 20, row * 20, 20);
                    }
                } else drawMenuFirst(graphics);
                advanceStep();
                return;
            case 1:
                drawMenuFirst(graphics);
                return;
            case 2:
                if (currentBeatCount < 3) {
                    for (int col = 0; col < 12; col++) {
                        for (int row = 0; row < 16; row++) graphics.drawImage(buttonImages2[currentBeatCount + 1], col * 20, row * 20, 20);
                    }
                } else if (currentBeatCount == 3) {
                    graphics.setColor(16711680);
                    graphics.fillRect(0, 0, 240, 320);
                } else if (currentBeatCount < 7) {
                    drawMenuSecond(graphics);
                    for (int col = 0; col < 12; col++) {
                        for (int row = 0; row < 16; row++) graphics.drawImage(buttonImages2[7 - currentBeatCount], col * 20, row * 20, 20);
                    }
                } else drawMenuSecond(graphics);
                advanceStep();
                return;
            case 3:
                drawMenuSecond(graphics);
                return;
            case 4:
                if (currentBeatCount < 3) {
                    for (int col = 0; col < 12; col++) {
                        for (int row = 0; row < 16; row++) graphics.drawImage(buttonImages2[currentBeatCount + 1], col * 20, row * 20, 20);
                    }
                } else if (currentBeatCount == 3) {
                    graphics.setColor(16711680);
                    graphics.fillRect(0, 0, 240, 320);
                } else if (currentBeatCount < 7) {
                    drawMenuThird(graphics);
                    for (int col = 0; col < 12; col++) {
                        for (int row = 0; row < 16; row++) graphics.drawImage(buttonImages2[7 - currentBeatCount], col * 20, row * 20, 20);
                    }
                } else drawMenuThird(graphics);
                advanceStep();
                return;
            case 5:
                drawMenuThird(graphics);
                break;
        }
    }
    public void advanceStep() {
        // During the wipe screens (cursor 0, 2, 4) the count runs up to 8, so counts 7 and 8 draw
        // the finished menu. The next call resets the count and moves to the following odd cursor,
        // which holds the menu without advancing. Called from any other cursor below 6, it
        // advances at once.
        if (currentBeatCount < 8 && (cursor == 0 || cursor == 4 || cursor == 2)) {
            currentBeatCount++;
            return;
        }
        // Cursor 6 only starts music; cursor and count stay as they are.
        if (cursor == 6) {
            playMusic(1);
            return;
        }
        currentBeatCount = 0;
        cursor++;
        // Level images are loaded again on every cursor change.
        loadLevelImages(0, 1);
    }
    public void drawButtons(Graphics graphics) {
        graphics.drawImage(buttonImages2[0], 0, 0, 20);
        graphics.drawImage(buttonImages[3], 42, 42, 20);
        graphics.drawImage(buttonImages[2], 81, 276, 20);
        graphics.drawImage(buttonImages[0], 6, 299, 20);
        graphics.drawImage(buttonImages[1], 221, 299, 20);
    }
    public void drawPanel(Graphics graphics, int style, int x, int y, int width, int height) {
        // Sizes are in 6-pixel units after adding 2: width 28 gives 30 units, which is 180 pixels.
        int bw = width + 2;
        int bh = height + 2;
        if (style == 0) {
            // From 37 units up, the panel is pinned to x -6 and made 252 pixels wide, overhanging
            // the 240-pixel screen by 6 on each side; y and height are kept.
            if (bw >= 37) {
                x = -6;
                bw = 42;
            }
            graphics.setColor(GameConstants.colorPalette[0]);
            graphics.fillRoundRect(x, y, bw * 6, bh * 6, 16, 16);
            graphics.setColor(GameConstants.colorPalette[1]);
            // Stripes are drawn every 2 pixels from y + 3. Height 28 gives 87 stripes, then one
            // shorter line at y + 177.
            for (int line = 0; line < bh * 3 - 3; line++) graphics.drawLine(x + 2, y + 3 + (line << 1), x + 2 + bw * 6 - 4, y + 3 + (line << 1));
            graphics.drawLine(x + 3, y + 3 + (bh * 3 - 3 << 1), x + bw * 6 - 4, y + 3 + (bh * 3 - 3 << 1));
            graphics.setColor(GameConstants.colorPalette[2]);
            // Two inner outlines with different corner radii, then a white outer edge, all drawn
            // over the fill.
            graphics.drawRoundRect(x + 1, y + 1, bw * 6 - 2, bh * 6 - 2, 12, 12);
            graphics.drawRoundRect(x + 1, y + 1, bw * 6 - 2, bh * 6 - 2, 16, 16);
            graphics.setColor(16777215);
            graphics.drawRoundRect(x, y, bw * 6, bh * 6, 16, 16);
            return;
        }
        // Other styles draw the same shape with palette entries 3 to 5 instead of 0 to 2.
        if (bw >= 37) {
            x = -6;
            bw = 42;
        }
        graphics.setColor(GameConstants.colorPalette[3]);
        graphics.fillRoundRect(x, y, bw * 6, bh * 6, 16, 16);
        graphics.setColor(GameConstants.colorPalette[4]);
        for (int line = 0; line < bh * 3 - 3; line++) graphics.drawLine(x + 2, y + 3 + (line << 1), x + 2 + bw * 6 - 4, y + 3 + (line << 1));
        graphics.drawLine(x + 3, y + 3 + (bh * 3 - 3 << 1), x + bw * 6 - 4, y + 3 + (bh * 3 - 3 << 1));
        graphics.setColor(GameConstants.colorPalette[5]);
        graphics.drawRoundRect(x + 1, y + 1, bw * 6 - 2, bh * 6 - 2, 12, 12);
        graphics.drawRoundRect(x + 1, y + 1, bw * 6 - 2, bh * 6 - 2, 16, 16);
        graphics.setColor(16777215);
        graphics.drawRoundRect(x, y, bw * 6, bh * 6, 16, 16);
    }
    public void drawBackground(Graphics graphics, int index) {
        // The index is not used; every call draws buttonImages2[0] over the whole screen.
        graphics.drawImage(buttonImages2[0], 0, 0, 20);
    }
    public void drawGame(Graphics graphics) {
        try {
            drawStage(graphics, stageData[angle][3]);
            drawHistory(graphics);
            System.out.println(appearances[angle][6] - 1);
            // The sixth appearance value is a 1-based index into charImages; 0 means no character
            // is drawn.
            if (appearances[angle][6] > 0) {
                if (appearances[angle][6] == 5) {
                    // tick / 3 % 4 gives frames 0, 1, 0, 2, each held for 3 ticks, a 12-tick
                    // cycle. Value 5 is drawn 70 pixels higher; anchor 40 is bottom-right.
                    if (tick / 3 % 4 == 1) graphics.drawImage(charImages[appearances[angle][6] - 1][1], 180, 155, 40);
                    else if (tick / 3 % 4 == 3) graphics.drawImage(charImages[appearances[angle][6] - 1][2], 180, 155, 40);
                    else graphics.drawImage(charImages[appearances[angle][6] - 1][0], 180, 155, 40);
                } else if (tick / 3 % 4 == 1) graphics.drawImage(charImages[appearances[angle][6] - 1][1], 180, 225, 40);
                else if (tick / 3 % 4 == 3) graphics.drawImage(charImages[appearances[angle][6] - 1][2], 180, 225, 40);
                else graphics.drawImage(charImages[appearances[angle][6] - 1][0], 180, 225, 40);
            }
            // This layer is drawn after the character so it covers it.
            drawLayer(graphics, stageData[angle][3]);
            // Slots show only while neither key 0 nor key 1 is held and the song time lies
            // strictly between elapsedMillis and songLength - hitWindow.
            if (!keyHeld[0] && !keyHeld[1] && elapsedTime > elapsedMillis && elapsedTime < songLength - hitWindow) drawSlots(graphics);
            drawStatusBar(graphics);
            drawNumber(graphics, 232, 8, currentStats[0][0]);
            drawEffect(graphics);
            graphics.setFont(GameConstants.smallFont);
            // Scrolling song title with its bpm, drawn with a shadow
            if (stageData[angle][1] % 3 <= 0) {
                graphics.setColor(3947580);
                // The title enters at the right edge and moves left one pixel per tick. It wraps
                // after name length × 25 + 240 ticks, so a 4-character name repeats every 340
                // ticks. The dark copy is offset 1 pixel right and down as a shadow.
                graphics.drawString(new StringBuffer().append(songNames[stageData[angle][0]]).append("(").append(GameConstants.levelBonuses[0][stageData[angle][0]]).append("bpm)").toString(), 240 - tick % (songNames[stageData[angle][0]].length() * 25 + 240) + 1, 318, 36);
                graphics.setColor(16777215);
                graphics.drawString(new StringBuffer().append(songNames[stageData[angle][0]]).append("(").append(GameConstants.levelBonuses[0][stageData[angle][0]]).append("bpm)").toString(), 240 - tick % (songNames[stageData[angle][0]].length() * 25 + 240), 317, 36);
            }
            drawResultBanner(graphics);
            return;
        } catch (Exception ex) {
            System.out.println(new StringBuffer().append(ex.toString()).append("drawgame error").toString());
            return;
        }
    }
    public void drawKeyIcon(Graphics graphics, int key) {
        // The tens digit gives the column (x 24, 84, 143, 203) and the units digit the row. Unit 3
        // uses backgrounds[6], placed 5 pixels further left. Codes -3 to -33 use backgrounds[5]
        // along the same four columns. Any other code draws nothing.
        switch(key) {
            case -33:
                graphics.drawImage(backgrounds[5], 196, 61, 20);
                return;
            case -23:
                graphics.drawImage(backgrounds[5], 136, 56, 20);
                return;
            case -13:
                graphics.drawImage(backgrounds[5], 77, 56, 20);
                return;
            case -3:
                graphics.drawImage(backgrounds[5], 17, 61, 20);
                return;
            case 0:
                graphics.drawImage(backgrounds[4], 24, 6, 20);
                return;
            case 1:
                graphics.drawImage(backgrounds[4], 24, 25, 20);
                return;
            case 2:
                graphics.drawImage(backgrounds[4], 24, 44, 20);
                return;
            case 3:
                graphics.drawImage(backgrounds[6], 19, 63, 20);
                return;
            case 4:
                graphics.drawImage(backgrounds[4], 24, 92, 20);
                return;
            case 5:
                graphics.drawImage(backgrounds[4], 24, 111, 20);
                return;
            case 6:
                graphics.drawImage(backgrounds[4], 24, 130, 20);
                return;
            case 10:
                graphics.drawImage(backgrounds[4], 84, 1, 20);
                return;
            case 11:
                graphics.drawImage(backgrounds[4], 84, 20, 20);
                return;
            case 12:
                graphics.drawImage(backgrounds[4], 84, 39, 20);
                return;
            case 13:
                graphics.drawImage(backgrounds[6], 79, 58, 20);
                return;
            case 14:
                graphics.drawImage(backgrounds[4], 84, 87, 20);
                return;
            case 15:
                graphics.drawImage(backgrounds[4], 84, 106, 20);
                return;
            case 16:
                graphics.drawImage(backgrounds[4], 84, 125, 20);
                return;
            case 20:
                graphics.drawImage(backgrounds[4], 143, 1, 20);
                return;
            case 21:
                graphics.drawImage(backgrounds[4], 143, 20, 20);
                return;
            case 22:
                graphics.drawImage(backgrounds[4], 143, 39, 20);
                return;
            case 23:
                graphics.drawImage(backgrounds[6], 138, 58, 20);
                return;
            case 24:
                graphics.drawImage(backgrounds[4], 143, 87, 20);
                return;
            case 25:
                graphics.drawImage(backgrounds[4], 143, 106, 20);
                return;
            case 26:
                graphics.drawImage(backgrounds[4], 143, 125, 20);
                return;
            case 30:
                graphics.drawImage(backgrounds[4], 203, 6, 20);
                return;
            case 31:
                graphics.drawImage(backgrounds[4], 203, 25, 20);
                return;
            case 32:
                graphics.drawImage(backgrounds[4], 203, 44, 20);
                return;
            case 33:
                graphics.drawImage(backgrounds[6], 198, 63, 20);
                return;
            case 34:
                graphics.drawImage(backgrounds[4], 203, 92, 20);
                return;
            case 35:
                graphics.drawImage(backgrounds[4], 203, 111, 20);
                return;
            case 36:
                graphics.drawImage(backgrounds[4], 203, 130, 20);
                break;
        }
    }
}
