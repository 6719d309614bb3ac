import com.alcatelonetouchx.CanvasPlus;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws menus, slot rows, the status bar and numbers on a 240x320 canvas. Each method that narrows
 * the clip puts it back to the full 240x320 afterwards.
 */
public class GameCanvas extends CanvasPlus implements Runnable, GameConstants {
    public Image[] bottomImages;
    public Image[] bannerImages;
    public Image counterImage;
    public Image backgroundImage;
    public Image[] buttonIcons;
    /**
     * Column 1 of the entry selected by angle, taken % 3, decides both the slot layout and the
     * status bar layout.
     */
    public int[][] stageData;
    String[] labels;
    int angle;
    int[][] stats;
    int[][] appearances;
    String[] names;
    int tick;
    boolean paused2;
    boolean extraUnlocked;
    int cursor;
    static int beatTimer;
    static long elapsedMillis;
    static int noteCount;
    /**
     * slotStates[j][0] is slot j's animation state, which drawSlots advances. slotStates[j][1..3]
     * hold one value per row. A -5 in slotStates[0][row + 1] hides that row.
     */
    static int[][] slotStates;
    static int missCount;
    static int phase;
    int scrollX;
    CharacterRenderer avatarRenderer;

    public void drawAboutScreen(Graphics graphics)
    {
        int i;
        graphics.setColor(0);
        drawIntroTransition(graphics, -1);
        i = 0;
    scanlines:
        {
            // Draws a line on every even row from y 0 to 318 across the 240px width, over whatever
            // drawIntroTransition left. Odd rows keep what was there.
            do {
                if (i >= 160)
                    break scanlines;
                graphics.drawLine(0, i << 1, 240, i << 1);
                i++;
            }
            while (true);
        }
        drawPanel(graphics, 0, 3, 70, 37, 33);
        graphics.setFont(smallFont);
        drawShadowString(graphics, "\u7248\u672C\u53F7\uFF1A1.0", 120, 100, 17, colorPalette[2], 0xffffff);
        drawShadowString(graphics, "\u7535\u8BDD\uFF1A010\uFF0D55501234", 120, 130, 17, colorPalette[2], 0xffffff);
        drawShadowString(graphics, "email\uFF1Asupport@studio.example", 120, 160, 17, colorPalette[2], 0xffffff);
        drawShadowString(graphics, "http://www.studio.example", 120, 190, 17, colorPalette[2], 0xffffff);
        graphics.setFont(mediumFont);
        drawShadowString(graphics, "\u661F\u8FB0\u6E38\u620F", 120, 220, 17, colorPalette[2], 0xffffff);
    }

    public void drawSlots(Graphics graphics)
    {
        int i;
        int j;
        int row;
        // The remainder picks the layout. 1 and 2 draw three rows 25px apart from y 240. 0 draws a
        // single row at y 269 that reads only column 1 of slotStates. A negative stageData value
        // leaves a negative remainder, matches no case and draws nothing.
        switch(stageData[angle][1] % 3) {
            case 1: // 0x01
                for(row = 0; row < 3; row++) {
                    // a row whose first slot holds -5 is not shown
                    if(slotStates[0][1 + row] == -5)
                        continue;
                    // Until beatTimer reaches 2, only the bar image is drawn and no slot state
                    // changes.
                    if(beatTimer < 2)
                        graphics.drawImage(bottomImages[5], 120, 240 + 25 * row, 17);
                    else
                    {
                        graphics.drawImage(bottomImages[4], 120, 240 + 25 * row, 17);
                        for(j = 0; j < noteCount; j++)
                        {
                            // Painting advances this state machine (2 → 3 → 4 → 1), so every
                            // repaint moves the animation on. State 1, and any value outside 1 to
                            // 4, stays as it is. The step sits inside the row loop, so a slot with
                            // several visible rows advances once per row within one frame.
                            if(slotStates[j][0] == 1)
                            {
                                // Centres noteCount slots on x 120 at 18px spacing. With noteCount
                                // 3 the offset is 4 * 18 / 2 = 36, giving 102, 120 and 138. With
                                // noteCount 2 it is 27, giving 111 and 129.
                                i = (120 + (18 + j * 18)) - ((noteCount + 1) * 18) / 2;
                                graphics.drawImage(bottomImages[0], i, 240 + 25 * row + 4, 17);
                                // A non-negative value v uses bottomImages[v + 6] and a negative
                                // one uses bottomImages[5 - v], so -1 shares the image of 0. For
                                // example v = 2 and v = -3 both give index 8.
                                if(slotStates[j][1 + row] >= 0)
                                    graphics.drawImage(bottomImages[0 + slotStates[j][1 + row] + 6], i, 240 + 25 * row + 4, 17);
                                else
                                    graphics.drawImage(bottomImages[-1 - (0 + slotStates[j][1 + row]) + 6], i, 240 + 25 * row + 4, 17);
                            } else
                            if(slotStates[j][0] == 3)
                            {
                                i = (120 + (18 + j * 18)) - ((noteCount + 1) * 18) / 2;
                                graphics.drawImage(bottomImages[2], i, 240 + 25 * row + 4, 17);
                                slotStates[j][0] = 4;
                            } else
                            if(slotStates[j][0] == 2)
                            {
                                i = (120 + (18 + j * 18)) - ((noteCount + 1) * 18) / 2;
                                graphics.drawImage(bottomImages[0], i, 240 + 25 * row + 4, 17);
                                if(slotStates[j][1 + row] >= 0)
                                    graphics.drawImage(bottomImages[0 + slotStates[j][1 + row] + 6], i, 240 + 25 * row + 4, 17);
                                else
                                    graphics.drawImage(bottomImages[-1 - (0 + slotStates[j][1 + row]) + 6], i, 240 + 25 * row + 4, 17);
                                graphics.drawImage(bottomImages[3], i, 240 + 25 * row + 4, 17);
                                slotStates[j][0] = 3;
                            } else
                            if(slotStates[j][0] == 4)
                            {
                                i = (120 + (18 + j * 18)) - ((noteCount + 1) * 18) / 2;
                                graphics.drawImage(bottomImages[0], i, 240 + 25 * row + 4, 17);
                                if(slotStates[j][1 + row] >= 0)
                                    graphics.drawImage(bottomImages[0 + slotStates[j][1 + row] + 6], i, 240 + 25 * row + 4, 17);
                                else
                                    graphics.drawImage(bottomImages[-1 - (0 + slotStates[j][1 + row]) + 6], i, 240 + 25 * row + 4, 17);
                                graphics.drawImage(bottomImages[3], i, 240 + 25 * row + 4, 17);
                                slotStates[j][0] = 1;
                            } else
                            {
                                // Any other state draws bottomImages[1] behind a non-negative
                                // value and bottomImages[10] behind a negative one, and is not
                                // changed.
                                i = (120 + (18 + j * 18)) - ((noteCount + 1) * 18) / 2;
                                if(slotStates[j][1 + row] >= 0)
                                    graphics.drawImage(bottomImages[1], i, 240 + 25 * row + 4, 17);
                                else
                                    graphics.drawImage(bottomImages[10], i, 240 + 25 * row + 4, 17);
                                if(slotStates[j][1 + row] >= 0)
                                    graphics.drawImage(bottomImages[0 + slotStates[j][1 + row] + 6], i, 240 + 25 * row + 4, 17);
                                else
                                    graphics.drawImage(bottomImages[-1 - (0 + slotStates[j][1 + row]) + 6], i, 240 + 25 * row + 4, 17);
                            }
                        }
                        // Inside this branch beatTimer is at least 2, so only bannerImages[7] to
                        // [9] are reached. Fewer than 4 notes get one banner, 4 to 7 get two at
                        // ±20, and 8 or more get three at -40, 0 and +40.
                        if(beatTimer >= 1 && beatTimer <= 4)
                            if(noteCount < 4)
                                graphics.drawImage(bannerImages[5 + beatTimer], 120, 240 + 25 * row - 15, 17);
                            else
                            if(noteCount < 8)
                            {
                                graphics.drawImage(bannerImages[5 + beatTimer], 120 - 20, 240 + 25 * row - 15, 17);
                                graphics.drawImage(bannerImages[5 + beatTimer], 120 + 20, 240 + 25 * row - 15, 17);
                            } else
                            {
                                graphics.drawImage(bannerImages[5 + beatTimer], 120 - 40, 240 + 25 * row - 15, 17);
                                graphics.drawImage(bannerImages[5 + beatTimer], 120, 240 + 25 * row - 15, 17);
                                graphics.drawImage(bannerImages[5 + beatTimer], 120 + 40, 240 + 25 * row - 15, 17);
                            }
                    }
                }
                break;

            case 2: // 0x02
                // With missCount 0 this layout shows three empty bars and leaves slotStates
                // untouched.
                if(missCount == 0) {
                    graphics.drawImage(bottomImages[4], 120, 240, 17);
                    graphics.drawImage(bottomImages[4], 120, 265, 17);
                    graphics.drawImage(bottomImages[4], 120, 290, 17);
                    break;
                }
                for(row = 0; row < 3; row++) {
                    // a row whose first slot holds -5 is not shown
                    if(slotStates[0][1 + row] == -5)
                        continue;
                    if(beatTimer < 2)
                        graphics.drawImage(bottomImages[5], 120, 240 + 25 * row, 17);
                    else
                    {
                        graphics.drawImage(bottomImages[4], 120, 240 + 25 * row, 17);
                        for(j = 0; j < noteCount; j++)
                        {
                            if(slotStates[j][0] == 1)
                            {
                                i = (120 + (18 + j * 18)) - ((noteCount + 1) * 18) / 2;
                                graphics.drawImage(bottomImages[0], i, 240 + 25 * row + 4, 17);
                                if(slotStates[j][1 + row] >= 0)
                                    graphics.drawImage(bottomImages[0 + slotStates[j][1 + row] + 6], i, 240 + 25 * row + 4, 17);
                                else
                                    graphics.drawImage(bottomImages[-1 - (0 + slotStates[j][1 + row]) + 6], i, 240 + 25 * row + 4, 17);
                            } else
                            if(slotStates[j][0] == 3)
                            {
                                i = (120 + (18 + j * 18)) - ((noteCount + 1) * 18) / 2;
                                graphics.drawImage(bottomImages[2], i, 240 + 25 * row + 4, 17);
                                slotStates[j][0] = 4;
                            } else
                            if(slotStates[j][0] == 2)
                            {
                                i = (120 + (18 + j * 18)) - ((noteCount + 1) * 18) / 2;
                                graphics.drawImage(bottomImages[0], i, 240 + 25 * row + 4, 17);
                                if(slotStates[j][1 + row] >= 0)
                                    graphics.drawImage(bottomImages[0 + slotStates[j][1 + row] + 6], i, 240 + 25 * row + 4, 17);
                                else
                                    graphics.drawImage(bottomImages[-1 - (0 + slotStates[j][1 + row]) + 6], i, 240 + 25 * row + 4, 17);
                                graphics.drawImage(bottomImages[3], i, 240 + 25 * row + 4, 17);
                                slotStates[j][0] = 3;
                            } else
                            if(slotStates[j][0] == 4)
                            {
                                i = (120 + (18 + j * 18)) - ((noteCount + 1) * 18) / 2;
                                graphics.drawImage(bottomImages[0], i, 240 + 25 * row + 4, 17);
                                if(slotStates[j][1 + row] >= 0)
                                    graphics.drawImage(bottomImages[0 + slotStates[j][1 + row] + 6], i, 240 + 25 * row + 4, 17);
                                else
                                    graphics.drawImage(bottomImages[-1 - (0 + slotStates[j][1 + row]) + 6], i, 240 + 25 * row + 4, 17);
                                graphics.drawImage(bottomImages[3], i, 240 + 25 * row + 4, 17);
                                slotStates[j][0] = 1;
                            } else
                            {
                                i = (120 + (18 + j * 18)) - ((noteCount + 1) * 18) / 2;
                                if(slotStates[j][1 + row] >= 0)
                                    graphics.drawImage(bottomImages[1], i, 240 + 25 * row + 4, 17);
                                else
                                    graphics.drawImage(bottomImages[10], i, 240 + 25 * row + 4, 17);
                                if(slotStates[j][1 + row] >= 0)
                                    graphics.drawImage(bottomImages[0 + slotStates[j][1 + row] + 6], i, 240 + 25 * row + 4, 17);
                                else
                                    graphics.drawImage(bottomImages[-1 - (0 + slotStates[j][1 + row]) + 6], i, 240 + 25 * row + 4, 17);
                            }
                        }
                        if(beatTimer >= 1 && beatTimer <= 4)
                            if(noteCount < 4)
                                graphics.drawImage(bannerImages[5 + beatTimer], 120, 240 + 25 * row - 15, 17);
                            else
                            if(noteCount < 8)
                            {
                                graphics.drawImage(bannerImages[5 + beatTimer], 120 - 20, 240 + 25 * row - 15, 17);
                                graphics.drawImage(bannerImages[5 + beatTimer], 120 + 20, 240 + 25 * row - 15, 17);
                            } else
                            {
                                graphics.drawImage(bannerImages[5 + beatTimer], 120 - 40, 240 + 25 * row - 15, 17);
                                graphics.drawImage(bannerImages[5 + beatTimer], 120, 240 + 25 * row - 15, 17);
                                graphics.drawImage(bannerImages[5 + beatTimer], 120 + 40, 240 + 25 * row - 15, 17);
                            }
                    }
                }
                break;

            case 0: // '\0'
                if(beatTimer < 2) {
                    graphics.drawImage(bottomImages[5], 120, 240 + 29, 17);
                } else {
                    graphics.drawImage(bottomImages[4], 120, 240 + 29, 17);
                    for(j = 0; j < noteCount; j++) {
                        // Same state machine and image mapping as the multi-row layouts, applied
                        // once per frame to row column 1.
                        if(slotStates[j][0] == 1) {
                            i = 120 + ((18 + j * 18) - ((noteCount + 1) * 18) / 2);
                            graphics.drawImage(bottomImages[0], i, 240 + 33, 17);
                            if(slotStates[j][1 + 0] >= 0) {
                                graphics.drawImage(bottomImages[0 + slotStates[j][1 + 0] + 6], i, 240 + 33, 17);
                            } else {
                                graphics.drawImage(bottomImages[-1 - (0 + slotStates[j][1 + 0]) + 6], i, 240 + 33, 17);
                            }
                        } else if(slotStates[j][0] == 3) {
                            i = 120 + ((18 + j * 18) - ((noteCount + 1) * 18) / 2);
                            graphics.drawImage(bottomImages[2], i, 240 + 33, 17);
                            slotStates[j][0] = 4;
                        } else if(slotStates[j][0] == 2) {
                            i = 120 + ((18 + j * 18) - ((noteCount + 1) * 18) / 2);
                            graphics.drawImage(bottomImages[0], i, 240 + 33, 17);
                            if(slotStates[j][1 + 0] >= 0) {
                                graphics.drawImage(bottomImages[0 + slotStates[j][1 + 0] + 6], i, 240 + 33, 17);
                            } else {
                                graphics.drawImage(bottomImages[-1 - (0 + slotStates[j][1 + 0]) + 6], i, 240 + 33, 17);
                            }
                            graphics.drawImage(bottomImages[3], i, 240 + 33, 17);
                            slotStates[j][0] = 3;
                        } else if(slotStates[j][0] == 4) {
                            i = 120 + ((18 + j * 18) - ((noteCount + 1) * 18) / 2);
                            graphics.drawImage(bottomImages[0], i, 240 + 33, 17);
                            if(slotStates[j][1 + 0] >= 0) {
                                graphics.drawImage(bottomImages[0 + slotStates[j][1 + 0] + 6], i, 240 + 33, 17);
                            } else {
                                graphics.drawImage(bottomImages[-1 - (0 + slotStates[j][1 + 0]) + 6], i, 240 + 33, 17);
                            }
                            graphics.drawImage(bottomImages[3], i, 240 + 33, 17);
                            slotStates[j][0] = 1;
                        } else {
                            i = 120 + ((18 + j * 18) - ((noteCount + 1) * 18) / 2);
                            if(slotStates[j][1 + 0] >= 0) {
                                graphics.drawImage(bottomImages[1], i, 240 + 33, 17);
                            } else {
                                graphics.drawImage(bottomImages[10], i, 240 + 33, 17);
                            }
                            if(slotStates[j][1 + 0] >= 0) {
                                graphics.drawImage(bottomImages[0 + slotStates[j][1 + 0] + 6], i, 240 + 33, 17);
                            } else {
                                graphics.drawImage(bottomImages[-1 - (0 + slotStates[j][1 + 0]) + 6], i, 240 + 33, 17);
                            }
                        }
                    }

                    if(beatTimer >= 1 && beatTimer <= 4) {
                        if(noteCount < 4)
                            graphics.drawImage(bannerImages[5 + beatTimer], 120, 240 + 29 - 15, 17);
                        else
                        if(noteCount < 8) {
                            graphics.drawImage(bannerImages[5 + beatTimer], 120 - 20, 240 + 29 - 15, 17);
                            graphics.drawImage(bannerImages[5 + beatTimer], 120 + 20, 240 + 29 - 15, 17);
                        } else {
                            graphics.drawImage(bannerImages[5 + beatTimer], 120 - 40, 240 + 29 - 15, 17);
                            graphics.drawImage(bannerImages[5 + beatTimer], 120, 240 + 29 - 15, 17);
                            graphics.drawImage(bannerImages[5 + beatTimer], 120 + 40, 240 + 29 - 15, 17);
                        }
                    }
                }
                break;
        }
    }

    public void drawStatusBar(Graphics graphics)
    {
        // Cases 1 and 2 are identical. Case 0 sits 26 to 27px lower, so the counter bottom is at
        // 265 instead of 239, to line up with the single-row slot layout.
        switch(stageData[angle][1] % 3) {
            case 1: // 0x01
                graphics.drawImage(bannerImages[5], 35, 239, 36);
                // The 15x19 clip exposes one 15px cell of counterImage. Its left edge moves 15px
                // left per note, so noteCount 1 shows the first cell and noteCount 3 the third.
                // The clip must go back to the full 240x320 screen before the next draw, or every
                // later draw is cut to this window.
                graphics.setClip(71, 220, 15, 19);
                graphics.drawImage(counterImage, 71 - (noteCount - 1) * 15, 239, 36);
                graphics.setClip(0, 0, 240, 320);
                graphics.drawImage(bannerImages[0], 90, 225, 20);
                // Cycles bannerImages[1] to [3], holding each for three ticks: ticks 0-2 give 1,
                // 3-5 give 2, 6-8 give 3.
                graphics.drawImage(bannerImages[tick % 9 / 3 + 1], 189, 228, 17);
                // The marker moves 3px per phase from x 90, so phase 1 is at 90 and phase 40 at
                // 207. Phase 41 hides it.
                if(phase != 41)
                    graphics.drawImage(bannerImages[4], 90 + 3 * (phase - 1), 225, 20);
                break;

            case 2: // 0x02
                graphics.drawImage(bannerImages[5], 35, 239, 36);
                graphics.setClip(71, 220, 15, 19);
                graphics.drawImage(counterImage, 71 - (noteCount - 1) * 15, 239, 36);
                graphics.setClip(0, 0, 240, 320);
                graphics.drawImage(bannerImages[0], 90, 225, 20);
                graphics.drawImage(bannerImages[tick % 9 / 3 + 1], 189, 228, 17);
                if(phase != 41)
                    graphics.drawImage(bannerImages[4], 90 + 3 * (phase - 1), 225, 20);
                break;

            case 0: // '\0'
                graphics.drawImage(bannerImages[5], 35, 265, 36);
                graphics.setClip(71, 246, 15, 19);
                graphics.drawImage(counterImage, 71 - (noteCount - 1) * 15, 265, 36);
                graphics.setClip(0, 0, 240, 320);
                graphics.drawImage(bannerImages[0], 90, 252, 20);
                graphics.drawImage(bannerImages[tick % 9 / 3 + 1], 189, 255, 17);
                if(phase != 41)
                    graphics.drawImage(bannerImages[4], 90 + 3 * (phase - 1), 252, 20);
                break;
        }
    }

    // Draws value right-aligned to x from a strip of 12px glyphs, with a separator glyph after every three digits.
    public void drawNumber(Graphics graphics, int i, int j, long value)
    {
        int len = digitCount(value);
        // Positions include one separator after every three digits. For example 1234567 has 7
        // digits and 9 positions, with separators at k = 3 and 7.
        for(int k = 0; k < len + len / 3; k++) {
            if(k % 4 == 3) {
                // A separator that would fall left of the leading digit is dropped, e.g. 123456
                // has 8 positions and skips k = 7.
                if(k < len + len / 3 - 1)
                {
                    graphics.setClip(i - 12 * (k + 1), j, 12, 19);
                    // Anchor 24 is TOP|RIGHT, so the strip's right edge lands on the clip's right
                    // edge and the separator shows the strip's last 12px cell.
                    graphics.drawImage(backgroundImage, (i - 12 * (k + 1)) + 12, j, 24);
                    graphics.setClip(0, 0, 240, 320);
                }
            } else {
                int digit = (int) value % 10;
                value /= 10L;
                graphics.setClip(i - 12 * (k + 1), j, 12, 19);
                // Digit d shows the 12px cell that ends (10 - d) cells before the strip's right
                // end: 9 gives the second-to-last cell, 0 the eleventh from the end.
                graphics.drawImage(backgroundImage, (i - 12 * (k + 1)) + (11 - digit) * 12, j, 24);
                graphics.setClip(0, 0, 240, 320);
            }
        }
    }

    /**
     * Counts decimal digits with a minimum of 1: 0 and 9 give 1 and 10 gives 2. Any value below
     * 10, negatives included, counts as one digit.
     */
    public int digitCount(long l) {
       int i;
       for(i = 1; l > 9; i++)
          l /= 10;

       return i;
    }

    public void drawBlank(Graphics graphics) {
    }

    public void drawMainMenu(Graphics g)
    {
        int i;
        String[] as = {
            "\u57FA\u7840\u6A21\u5F0F", "\u6309\u952E\u8BF4\u660E", "\u79EF\u5206\u4E0A\u4F20"
        };
        g.setColor(0);
        drawIntroTransition(g, -1);
        // Same even-row line overlay as the about screen.
        for(i = 0; i < 160; i++)
            g.drawLine(0, i << 1, 240, i << 1);

        // Entries sit 40px apart from y 130. The entry matching cursor gets panel style 1 and
        // colorPalette[5], the rest get style 0 and colorPalette[2]. A cursor outside 0 to 2
        // highlights none.
        for(i = 0; i < 3; i++)
            if(cursor == i)
            {
                drawPanel(g, 1, 75, 130 + i * 40, 22, 3);
                drawShadowString(g, as[i], 110, 130 + i * 40 + 5, 20, colorPalette[5], 0xffffff);
            } else
            {
                drawPanel(g, 0, 75, 130 + i * 40, 22, 3);
                drawShadowString(g, as[i], 110, 130 + i * 40 + 5, 20, colorPalette[2], 0xffffff);
            }

        g.drawImage(buttonIcons[4], 42, 41, 20);
    }

    public void drawSoundMenu(Graphics graphics)
    {
        int i;
        graphics.setColor(0);
        drawIntroTransition(graphics, -1);
        for(i = 0; i < 160; i++)
            graphics.drawLine(0, i << 1, 240, i << 1);

        // Any cursor other than 0 highlights the second option. The selected panel is drawn one
        // unit wider, 21 instead of 20.
        boolean flag = cursor == 0;
        i = 170;
        if(flag)
        {
            drawPanel(graphics, 1, 90, i, 21, 3);
            drawShadowString(graphics, "\u58F0\u97F3 \u5F00", 131 + 3, i + 5, 20, colorPalette[5], 0xffffff);
            drawPanel(graphics, 0, 90, i + 40, 20, 3);
            drawShadowString(graphics, "\u58F0\u97F3 \u5173", 131 + 3, i + 5 + 40, 20, colorPalette[2], 0xffffff);
        } else
        {
            drawPanel(graphics, 0, 90, i, 20, 3);
            drawShadowString(graphics, "\u58F0\u97F3 \u5F00", 131 + 3, i + 5, 20, colorPalette[2], 0xffffff);
            drawPanel(graphics, 1, 90, i + 40, 21, 3);
            drawShadowString(graphics, "\u58F0\u97F3 \u5173", 131 + 3, i + 5 + 40, 20, colorPalette[5], 0xffffff);
        }
        graphics.drawImage(buttonIcons[6], 22, 80, 20);
    }

    private void drawPlayerCards(Graphics graphics) {
        int i;
        graphics.setColor(0);
        drawIntroTransition(graphics, -1);
        for(i = 0; i < 160; i++)
            graphics.drawLine(0, i << 1, 240, i << 1);

        i = 23;
        // Cards are 90px apart, starting at y 25.
        for(int j = 0; j < 3; j++)
            if(cursor == j) {
                drawPanel(graphics, 1, 34, (i + 2) + 90 * j, 27, 11);
                graphics.setColor(colorPalette[6]);
                // names[j] must not be null, or equals throws NullPointerException. An empty
                // string shows the placeholder text instead of the avatar and stats.
                if(names[j].equals(""))
                    drawShadowString(graphics, "\u6CA1\u6709\u4EBA\u7269", 120, i + 5 + 23 + 90 * j, 17, colorPalette[5], 0xffffff);
                else {
                    // The color set just above (colorPalette[6] when selected, [7] otherwise)
                    // fills the 45x55 avatar frame. scrollX shifts the frame and the text left
                    // together.
                    graphics.fillRoundRect(48 - scrollX, (i - 8) + 23 + 90 * j, 45, 55, 2, 2);
                    // The clip keeps the avatar inside its frame and is reset to the full screen
                    // right after drawing.
                    graphics.setClip(48 - scrollX, (i - 8) + 23 + 90 * j, 45, 55);
                    avatarRenderer.drawCharacter(graphics, appearances[j], 50 - scrollX, (i - 10) + 23 + 90 * j);
                    graphics.setClip(0, 0, 240, 320);
                    drawShadowString(graphics, (new StringBuffer()).append("\u6635\u79F0:").append(names[j]).toString(), 100 - scrollX, (i - 16) + 23 + 90 * j, 20, colorPalette[5], 0xffffff);
                    // Each rank title covers five levels: levels 0-4 use rankTitles[0] and 5-9 use
                    // rankTitles[1]. rankTitles therefore needs an entry for the highest level /
                    // 5.
                    drawShadowString(graphics, (new StringBuffer()).append("Lv.").append(levelIndexOf(stats[j][0])).append(" ").append(rankTitles[levelIndexOf(stats[j][0]) / 5]).toString(), 100 - scrollX, i + 32 + 90 * j, 20, colorPalette[5], 0xffffff);
                    drawShadowString(graphics, (new StringBuffer()).append("G\u5E01:").append(stats[j][2]).toString(), 100 - scrollX, i + 57 + 90 * j, 20, colorPalette[5], 0xffffff);
                    graphics.setClip(0, 0, 240, 320);
                }
            } else {
                drawPanel(graphics, 0, 34, (i + 2) + 90 * j, 27, 11);
                graphics.setColor(colorPalette[7]);
                if(names[j].equals(""))
                    drawShadowString(graphics, "\u6CA1\u6709\u4EBA\u7269", 120, i + 5 + 23 + 90 * j, 17, colorPalette[2], 0xffffff);
                else {
                    graphics.fillRoundRect(48 - scrollX, (i - 8) + 23 + 90 * j, 45, 55, 2, 2);
                    graphics.setClip(48 - scrollX, (i - 8) + 23 + 90 * j, 45, 55);
                    avatarRenderer.drawCharacter(graphics, appearances[j], 50 - scrollX, (i - 10) + 23 + 90 * j);
                    graphics.setClip(0, 0, 240, 320);
                    drawShadowString(graphics, (new StringBuffer()).append("\u6635\u79F0:").append(names[j]).toString(), 100 - scrollX, (i - 16) + 23 + 90 * j, 20, colorPalette[2], 0xffffff);
                    drawShadowString(graphics, (new StringBuffer()).append("Lv.").append(levelIndexOf(stats[j][0])).append(" ").append(rankTitles[levelIndexOf(stats[j][0]) / 5]).toString(), 100 - scrollX, i + 32 + 90 * j, 20, colorPalette[2], 0xffffff);
                    drawShadowString(graphics, (new StringBuffer()).append("G\u5E01:").append(stats[j][2]).toString(), 100 - scrollX, i + 57 + 90 * j, 20, colorPalette[2], 0xffffff);
                    graphics.setClip(0, 0, 240, 320);
                }
            }
    }

}
