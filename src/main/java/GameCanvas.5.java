import com.alcatelonetouchx.CanvasPlus;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One canvas draws every screen, picked by state. The layout assumes a 240x320 screen, which is
 * the clip that drawing code keeps restoring.
 */
public class GameCanvas extends CanvasPlus implements Runnable, GameConstants {
    // current screen selector; paint() switches on it
    public static int state;
    public Image[] backgrounds;
    public Image[] arrowImages;
    public Image[] avatarImages;
    public int[][] stageData;
    String[] labels;
    static final String[] itemNames;
    // index of the selected character
    int angle;
    int[][] stats;
    int[][] appearances;
    int[][] clothesOwned;
    // display names of the characters
    String[] names;
    int[][] animationData;
    static int[] frameCounter;
    Random random;
    int tick;
    boolean paused;
    int stage;
    int[] columnYs;
    boolean active;
    // selected row or page on the current screen
    int cursor;
    static long startTime2;
    static int[][] entityGrid;
    int[][] currentStats;
    CharacterRenderer avatarRenderer;
    // phone number typed so far
    String extraData;
    // 0 while sound is on
    int gender;
    // when set, a two-line dialog is drawn over the current screen
    boolean messageShown;
    String[] dialogLines;
    private static String[] encodedStrings;
    private int decodeIndex;
    private Image atticCache;
    private long atticCd;
    private static int chunkFlag;

    public void paint(Graphics g) {
        // Until chunkFlag reaches 1, state is ignored and only the splash is painted. Once
        // decodeIndex hits 20, further frames here just repaint the splash.
        if (chunkFlag < 1) {
            // decode one string per frame until all 20 are done, showing the splash image meanwhile
            if (decodeIndex < 20) {
                // Each entry is overwritten in place by its decoded form, and decodeIndex only
                // moves forward, so each string is decoded once. encodedStrings needs at least 20
                // entries.
                encodedStrings[decodeIndex] = decodeString(encodedStrings[decodeIndex]);
                decodeIndex++;
            }
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(16777215);
            // With no splash image, the frame stays plain black.
            if (atticCache != null) {
                g.drawImage(atticCache, getWidth() / 2, getHeight() / 2, 3);
            }
            return;
        }
        // A state with no case draws nothing here, but the dialog overlay below is still applied.
        switch (state) {
            case -1:
                drawButtons(g);
                break;
            case 0:
                drawStateTransition(g);
                break;
            case 1:
                // An exception from the title screen is printed and swallowed, so painting
                // continues and the overlay is still drawn.
                try {
                    drawTitle(g);
                } catch (Exception e) {
                    System.out.println("TITLE " + e.toString());
                }
                break;
            case 2:
                // The clip is reset to the full screen before the intro transition draws.
                g.setClip(0, 0, 240, 320);
                drawIntroTransition(g, cursor);
                break;
            case 3:
                g.setFont(GameConstants.smallFont);
                drawMainMenu(g);
                drawMenuButton(g, 1);
                drawMenuButton(g, 2);
                break;
            case 4:
                g.setFont(GameConstants.smallFont);
                drawSoundMenu(g);
                g.setFont(GameConstants.smallFont);
                drawMenuButton(g, 1);
                drawMenuButton(g, 2);
                break;
            case 5:
                g.setFont(GameConstants.smallFont);
                drawAboutScreen(g);
                drawMenuButton(g, 2);
                break;
            case 6:
                g.setFont(GameConstants.smallFont);
                drawMenu(g);
                drawMenuButton(g, 1);
                drawMenuButton(g, 2);
                break;
            case 7:
                g.setFont(GameConstants.smallFont);
                break;
            case 8:
                g.setFont(GameConstants.smallFont);
                drawGame(g);
                drawMenuButton(g, 0);
                break;
            case 9:
                // pause menu
                g.setFont(GameConstants.smallFont);
                g.setColor(0);
                drawIntroTransition(g, -1);
                // Draws a black line on every even row from 0 to 318, darkening the scene behind
                // the menu while leaving odd rows visible.
                for (int i = 0; i < 160; i++) {
                    g.drawLine(0, i << 1, 240, i << 1);
                }
                String[] pauseOpts = {"继续游戏", "关闭声音", "重新开始", "回主菜单"};
                // gender 0 means sound is on, so the option offers to turn it off. The array's
                // initial entry is always replaced here.
                if (gender == 0) {
                    pauseOpts[1] = "关闭声音";
                } else {
                    pauseOpts[1] = "开启声音";
                }
                for (int i = 0; i < pauseOpts.length; i++) {
                    // The selected row uses panel style 1 and width 19, the others style 0 and
                    // width 18. Rows sit 40 pixels apart from y=100, so the fourth option is at
                    // y=220.
                    if (cursor == i) {
                        drawPanel(g, 1, 60, 100 + 40 * i, 19, 3);
                        drawShadowString(g, pauseOpts[i], 120, 105 + 40 * i,
                                17, GameConstants.colorPalette[5], 16777215);
                    } else {
                        drawPanel(g, 0, 60, 100 + 40 * i, 18, 3);
                        drawShadowString(g, pauseOpts[i], 120, 105 + 40 * i,
                                17, GameConstants.colorPalette[2], 16777215);
                    }
                }
                drawMenuButton(g, 1);
                drawMenuButton(g, 2);
                break;
            case 10:
                g.setFont(GameConstants.smallFont);
                drawSlotList(g);
                break;
            case 11:
                g.setFont(GameConstants.smallFont);
                drawScene(g);
                break;
            case 12:
                g.setFont(GameConstants.smallFont);
                drawPlayerCards(g);
                drawMenuButton(g, 1);
                drawMenuButton(g, 2);
                break;
            case 13:
                g.setFont(GameConstants.smallFont);
                drawCharacterList(g);
                drawMenuButton(g, 3);
                drawMenuButton(g, 2);
                break;
            case 14:
                g.setFont(GameConstants.smallFont);
                drawCharacterEditor(g);
                break;
            case 15:
                drawBattleScreen(g);
                break;
            case 16:
                drawPlaceholder(g);
                break;
            case 17:
                g.setFont(GameConstants.smallFont);
                drawPartyList(g);
                drawMenuButton(g, 1);
                drawMenuButton(g, 2);
                break;
            case 18:
                g.setFont(GameConstants.smallFont);
                drawSettings(g);
                drawMenuButton(g, 4);
                drawMenuButton(g, 2);
                break;
            case 19:
                g.setColor(0);
                for (int i = 0; i < 160; i++) {
                    g.drawLine(0, i << 1, 240, i << 1);
                }
                g.setFont(GameConstants.smallFont);
                drawShadowString(g, "载入中......", 120, 180, 17, GameConstants.colorPalette[2], 16777215);
                break;
            case 20:
                g.setFont(GameConstants.smallFont);
                drawIntroTransition(g, -1);
                g.setColor(0);
                for (int i = 0; i < 160; i++) {
                    g.drawLine(0, i << 1, 240, i << 1);
                }
                drawPanel(g, 0, 30, 70, 28, 28);
                drawShadowString(g, "是否真的删除该人物?", 120, 130, 17, GameConstants.colorPalette[2], 16777215);
                drawShadowString(g, "1,是     2,否", 120, 160, 17, GameConstants.colorPalette[2], 16777215);
                break;
            case 21:
                g.setFont(GameConstants.smallFont);
                drawPreviewPage(g);
                break;
            case 22:
                g.setFont(GameConstants.smallFont);
                drawInventoryPage(g);
                break;
            case 23:
                g.setFont(GameConstants.smallFont);
                drawMainMenu2(g);
                drawMenuButton(g, 1);
                drawMenuButton(g, 2);
                break;
            case 24:
                g.setFont(GameConstants.smallFont);
                drawPanel(g, 0, 30, 70, 28, 28);
                drawShadowString(g, "1,试穿 2,购买", 120, 160, 17, GameConstants.colorPalette[2], 16777215);
                break;
            case 25:
                g.setFont(GameConstants.smallFont);
                drawPanel(g, 0, 30, 64, 28, 28);
                drawShadowString(g, "1,换装 2,删除", 120, 160, 17, GameConstants.colorPalette[2], 16777215);
                break;
            case 26:
                g.setFont(GameConstants.smallFont);
                g.setColor(0);
                drawIntroTransition(g, -1);
                for (int i = 0; i < 160; i++) {
                    g.drawLine(0, i << 1, 240, i << 1);
                }
                drawPanel(g, 0, 3, 70, 37, 33);
                for (int i = 0; i < 6; i++) {
                    // cursor is the page number here, with six labels per page: cursor 1 shows
                    // labels[6..11]. The bounds check leaves empty rows on the last page.
                    if (i + cursor * 6 < labels.length) {
                        drawShadowString(g, labels[i + cursor * 6], 30, 90 + 25 * i, 20,
                                GameConstants.colorPalette[2], 16777215);
                    }
                }
                // The page number is shown 1-based, so cursor 0 reads "<-1->".
                drawShadowString(g, "<-" + (cursor + 1) + "->", 120, 255, 17,
                        GameConstants.colorPalette[2], 16777215);
                drawMenuButton(g, 2);
                break;
            case 27:
                g.setFont(GameConstants.smallFont);
                g.setColor(0);
                drawIntroTransition(g, -1);
                for (int i = 0; i < 160; i++) {
                    g.drawLine(0, i << 1, 240, i << 1);
                }
                drawPanel(g, 0, 0, 70, 38, 33);
                for (int i = 0; i < 6; i++) {
                    // Same six-per-page paging as the label list, over itemNames.
                    if (i + cursor * 6 < itemNames.length) {
                        drawShadowString(g, itemNames[i + cursor * 6], 30, 90 + 25 * i, 20,
                                GameConstants.colorPalette[2], 16777215);
                    }
                }
                drawShadowString(g, "<-" + (cursor + 1) + "->", 120, 255, 17,
                        GameConstants.colorPalette[2], 16777215);
                drawMenuButton(g, 2);
                break;
            case 28:
                g.setFont(GameConstants.smallFont);
                drawPhoneInput(g);
                drawMenuButton(g, 3);
                drawMenuButton(g, 2);
                break;
            case 29:
                g.setFont(GameConstants.smallFont);
                drawResult(g);
                drawMenuButton(g, 2);
                break;
            case 30:
                drawLoading(g);
                break;
        }
        // Drawn after whatever the current state painted, including states that painted nothing.
        // dialogLines must hold at least two entries.
        if (messageShown) {
            // two-line dialog drawn over the current screen
            drawPanel(g, 0, 30, 70, 28, 28);
            g.setFont(GameConstants.smallFont);
            drawShadowString(g, dialogLines[0], 120, 130, 17, GameConstants.colorPalette[2], 16777215);
            drawShadowString(g, dialogLines[1], 120, 160, 17, GameConstants.colorPalette[2], 16777215);
        }
    }

    private void drawPhoneInput(Graphics g) {
        // phone number entry screen with its hint text
        g.setColor(0);
        drawIntroTransition(g, -1);
        for (int i = 0; i < 160; i++) {
            g.drawLine(0, i << 1, 240, i << 1);
        }
        drawPanel(g, 0, 3, 40, 37, 38);
        g.setFont(GameConstants.smallFont);
        g.setColor(0);
        drawShadowString(g, "提示：手机号只能输", 120, 80, 17, GameConstants.colorPalette[2], 16777215);
        drawShadowString(g, "入一次，无效号码将", 120, 110, 17, GameConstants.colorPalette[2], 16777215);
        drawShadowString(g, "无法参加有奖活动。", 120, 140, 17, GameConstants.colorPalette[2], 16777215);
        drawShadowString(g, "按'*'键清除数字。", 120, 170, 17, GameConstants.colorPalette[2], 16777215);
        g.setColor(GameConstants.colorPalette[9]);
        // The outline sits one pixel outside the 160x22 filled box, giving it a one-pixel border.
        g.drawRect(39, 219, 162, 24);
        g.setColor(0);
        g.fillRect(40, 220, 160, 22);
        g.setColor(0);
        // While no digits have been typed, the box stays empty.
        if (extraData != null) {
            drawShadowString(g, extraData, 120, 221, 17, GameConstants.colorPalette[2], 16777215);
        }
    }

    /**
     * There are two layouts. If stageData[angle][1] is above 2, three competitors are ranked;
     * otherwise only the selected character is shown. On each layout, cursor 0 shows the portrait
     * page and any other value shows a grid of six numbers per row.
     */
    private void drawBattleScreen(Graphics g) {
        // The four background strips are stacked at 80-pixel steps down the screen.
        g.drawImage(backgrounds[0], 0, 0, 20);
        g.drawImage(backgrounds[1], 0, 80, 20);
        g.drawImage(backgrounds[2], 0, 160, 20);
        g.drawImage(backgrounds[3], 0, 240, 20);

        g.setFont(GameConstants.smallFont);
        g.setColor(0);
        for (int i = 0; i < 160; i++) {
            g.drawLine(0, i << 1, 240, i << 1);
        }
        int currentRank = 1;
        String[] phaseNames = {names[angle], "舞者1", "舞者2"};
        // rankOrder entries index phaseNames, currentStats and entityGrid, so every value must be
        // 0, 1 or 2.
        int[] rankOrder = sortOrder(currentStats[0][0], currentStats[1][0], currentStats[2][0]);

        if (stageData[angle][1] > 2) {
            int n = 3;
            if (cursor == 0) {
                drawPanel(g, 0, 0, 40, 39, 38);
                g.setFont(GameConstants.smallFont);
                g.setColor(GameConstants.colorPalette[9]);
                g.fillRect(0, 73, 240, 174);
                // Anchor 33 is HCENTER|BOTTOM, so the image's bottom edge sits at y=67, just above
                // the panel area starting at 73.
                g.drawImage(arrowImages[3], 120, 73 - (0 + 6), 33);
                for (int i = 0; i < n; i++) {
                    // Rows are 67 pixels apart from y=76, so the third row starts at y=210.
                    drawPanel(g, 0, 6, 76 + i * 67, 38, 9);
                    g.setColor(GameConstants.colorPalette[8]);
                    g.fillRoundRect(13, 82 + i * 67, 35, 52, 4, 4);
                    // Row 0 uses avatarImages[4] and row 2 uses avatarImages[2], so at least five
                    // images are needed.
                    g.drawImage(avatarImages[4 - i], 30, (82 + i * 67) + 13, 17);
                    g.fillRoundRect(51, 82 + i * 67, 35, 52, 4, 4);
                    // The clip confines the character to its 35x52 box. It must be reset
                    // afterwards, or the text boxes that follow would be clipped away.
                    g.setClip(51, 82 + i * 67, 35, 52);

                    if (rankOrder[i] == 0) {
                        avatarRenderer.drawCharacter(g, appearances[angle], 51, 82 + i * 67);
                    } else if (rankOrder[i] == 1) {
                        avatarRenderer.drawCharacter(g, appearances[angle], 51, 82 + i * 67);
                    } else {
                        avatarRenderer.drawCharacter(g, appearances[angle], 51, 82 + i * 67);
                    }
                    g.setClip(0, 0, 240, 320);
                    g.setColor(GameConstants.colorPalette[8]);
                    g.fillRoundRect(89, 82 + i * 67, 78, 25, 4, 4);
                    g.setColor(16777215);
                    g.drawString(phaseNames[rankOrder[i]], 128, (82 + i * 67) + 2, 17);
                    g.setColor(GameConstants.colorPalette[8]);
                    g.fillRoundRect(89, 109 + i * 67, 78, 25, 4, 4);
                    g.setColor(16777215);
                    // drawDigitString parses every character as a digit, so only non-negative
                    // values can be passed; a minus sign would throw NumberFormatException.
                    drawDigitString(g, levelIndexOf(currentStats[rankOrder[i]][0]) + "", 128,
                            (109 + i * 67) + 2, 17);
                    g.setColor(GameConstants.colorPalette[8]);
                    g.fillRoundRect(170, 82 + i * 67, 66, 25, 4, 4);
                    g.setColor(16777215);
                    drawDigitString(g, currentStats[rankOrder[i]][0] + "", 204, (82 + i * 67) + 2, 17);
                    g.setColor(GameConstants.colorPalette[8]);
                    g.fillRoundRect(170, 109 + i * 67, 66, 25, 4, 4);
                    g.setColor(16777215);
                    drawDigitString(g, currentStats[rankOrder[i]][1] + "", 204, (109 + i * 67) + 2, 17);
                }
                // Anchor 24 is TOP|RIGHT. The portrait page puts arrowImages[8] at the right edge,
                // and the grid page puts arrowImages[9] at the left.
                g.drawImage(arrowImages[8], 220, 290, 24);
                return;
            }
            g.setFont(GameConstants.smallFont);
            // The grid page draws its panels 6 pixels further left than the portrait page.
            drawPanel(g, 0, -6, 40, 39, 38);
            g.setFont(GameConstants.smallFont);
            g.setColor(GameConstants.colorPalette[9]);
            g.fillRect(0, 73, 240, 174);
            g.drawImage(arrowImages[4], 120, 67, 33);
            for (int i2 = 0; i2 < n; i2++) {
                drawPanel(g, 0, -6, 76 + i2 * 67, 38, 9);
                for (int i3 = 0; i3 < 6; i3++) {
                    g.setColor(GameConstants.colorPalette[8]);
                    g.fillRoundRect((10 + 36 * i3), 92 + i2 * 67, 30, 30, 4, 4);
                    g.setColor(16777215);
                    // Six cells per competitor, 36 pixels apart from x=10. Each value is centred
                    // 15 pixels into its 30x30 cell.
                    drawDigitString(g, entityGrid[rankOrder[i2]][i3] + "", (10 + 36 * i3) + 15, 92 + i2 * 67 + 3, 17);
                }
            }
            g.drawImage(arrowImages[9], 20, 290, 20);
            return;
        }
        if (cursor == 0) {
            drawPanel(g, 0, 0, 40, 39, 38);
            g.setFont(GameConstants.smallFont);
            g.setColor(GameConstants.colorPalette[9]);
            g.fillRect(0, 73, 240, 174);
            g.drawImage(arrowImages[3], 120, 73 - (0 + 6), 33);
            // currentRank is 1 here, so this draws a single row for the selected character.
            for (int i4 = 0; i4 < currentRank; i4++) {
                drawPanel(g, 0, 6, 76 + i4 * 67, 38, 9);
                g.setColor(GameConstants.colorPalette[8]);
                g.fillRoundRect(13, 82 + i4 * 67, 35, 52, 4, 4);
                g.drawImage(avatarImages[4 - i4], 30, (82 + i4 * 67) + 13, 17);
                g.fillRoundRect(51, 82 + i4 * 67, 35, 52, 4, 4);
                g.setClip(51, 82 + i4 * 67, 35, 52);
                avatarRenderer.drawCharacter(g, appearances[angle], 51, 82 + i4 * 67);
                g.setClip(0, 0, 240, 320);
                g.setColor(GameConstants.colorPalette[8]);
                g.fillRoundRect(89, 82 + i4 * 67, 78, 25, 4, 4);
                g.setColor(16777215);
                g.drawString(names[angle], 128, (82 + i4 * 67) + 2, 17);
                g.setColor(GameConstants.colorPalette[8]);
                g.fillRoundRect(89, 109 + i4 * 67, 78, 25, 4, 4);
                g.setColor(16777215);
                drawDigitString(g, levelIndexOf(stats[angle][0]) + "", 128, (109 + i4 * 67) + 2, 17);
                g.setColor(GameConstants.colorPalette[8]);
                g.fillRoundRect(170, 82 + i4 * 67, 66, 25, 4, 4);
                g.setColor(16777215);
                drawDigitString(g, stats[angle][0] + "", 204, (82 + i4 * 67) + 2, 17);
                g.setColor(GameConstants.colorPalette[8]);
                g.fillRoundRect(170, 109 + i4 * 67, 66, 25, 4, 4);
                g.setColor(16777215);
                drawDigitString(g, stats[angle][3] + "", 204, (109 + i4 * 67) + 2, 17);
            }
            g.drawImage(arrowImages[8], 220, 290, 24);
            return;
        }
        g.setFont(GameConstants.smallFont);
        drawPanel(g, 0, -6, 40, 39, 38);
        g.setFont(GameConstants.smallFont);
        g.setColor(GameConstants.colorPalette[9]);
        g.fillRect(0, 73, 240, 174);
        g.drawImage(arrowImages[4], 120, 67, 33);

        for (int i5 = 0; i5 < currentRank; i5++) {
            drawPanel(g, 0, -6, 76 + i5 * 67, 38, 9);
            for (int i6 = 0; i6 < 6; i6++) {
                g.setColor(GameConstants.colorPalette[8]);
                g.fillRoundRect((10 + 36 * i6), 92 + i5 * 67, 30, 30, 4, 4);
                g.setColor(16777215);
                // With only one character, the grid always reads entityGrid[0].
                drawDigitString(g, entityGrid[0][i6] + "", (10 + 36 * i6) + 15, 92 + i5 * 67 + 3, 17);
            }
        }
        g.drawImage(arrowImages[9], 20, 290, 20);
    }

    private void drawDigitString(Graphics g, String digits, int centerX, int y, int anchor) {
        // draws each digit from the digit strip in arrowImages[5], 6 pixels apart and centred on centerX
        char[] cs = digits.toCharArray();
        int n = digits.length();
        for (int i = 0; i < n; i++) {
            // Digit i's 5x8 cell starts at centerX - (n/2 - i)*6. For "123" at centerX 128, n/2 is
            // 1, so cells start at 122, 128 and 134.
            g.setClip(centerX - (n / 2 - i) * 6, y + 8, 5, 8);
            // The strip in arrowImages[5] holds glyphs 0-9 side by side, each 5 pixels wide.
            // Shifting it left by digit*5 (35 for '7') lands that glyph in the clip.
            g.drawImage(arrowImages[5], (centerX - (n / 2 - i) * 6) - (Integer.parseInt(cs[i] + "") * 5), y + 8, 20);
            // The full-screen clip is restored after each digit so later drawing is not confined
            // to the last cell.
            g.setClip(0, 0, 240, 320);
        }
    }

}
