import com.alcatelonetouchx.CanvasPlus;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends CanvasPlus implements Runnable, GameConstants {
    public Image[] buttonIcons;
    public Image[] arrowImages;
    public Image[][] charImages;
    String[] labels;
    int angle;
    int[][] stats;
    int[][] appearances;
    int[][] clothesOwned;
    String[] names;
    int[][] table;
    int tickCounter;
    boolean flag;
    int state;
    int cursor;
    static int globalState;
    int cursorY;
    int itemIndex;
    int[] equipped;
    int scrollX;
    AvatarRenderer avatarRenderer;

    /**
     * Shows the selected slot's character, its name, level and G币, and the owned items of the
     * category chosen by cursor. Cursor 4 shows items from charImages; cursors 0 to 3 draw avatar
     * parts. itemIndex highlights one of five rows 52 px apart.
     */
    private void drawInventoryPage(Graphics g) {
        drawIntroTransition(g, -1);
        g.setColor(0);
        // Every second row across the 240x320 screen is overdrawn in black (rows 0 to 318). This
        // darkens the backdrop behind the panels.
        for (int i = 0; i < 160; i++) {
            g.drawLine(0, 2 * i, 240, 2 * i);
        }
        drawPanel(g, 0, -6, 20, 12, 18);
        avatarRenderer.drawCharacter(g, appearances[this.angle], 4, 40);
        if (appearances[this.angle][6] > 0) {
            // Item value 5 (index 4) is drawn 60 px higher than the other items. Anchor 40 is
            // BOTTOM|RIGHT, so y gives the image's bottom edge.
            if (appearances[this.angle][6] - 1 == 4) {
                // The frame advances every 3 ticks in the cycle 0,1,0,2, so frame 0 shows half the
                // time. For example, tickCounter 4 gives 4/3 = 1, which picks frame 1.
                if ((this.tickCounter / 3) % 4 == 1) {
                    g.drawImage(this.charImages[appearances[this.angle][6] - 1][1], 72, 72, 40);
                } else if ((this.tickCounter / 3) % 4 == 3) {
                    g.drawImage(this.charImages[appearances[this.angle][6] - 1][2], 72, 72, 40);
                } else {
                    g.drawImage(this.charImages[appearances[this.angle][6] - 1][0], 72, 72, 40);
                }
            } else if ((this.tickCounter / 3) % 4 == 1) {
                g.drawImage(this.charImages[appearances[this.angle][6] - 1][1], 72, 132, 40);
            } else if ((this.tickCounter / 3) % 4 == 3) {
                g.drawImage(this.charImages[appearances[this.angle][6] - 1][2], 72, 132, 40);
            } else {
                g.drawImage(this.charImages[appearances[this.angle][6] - 1][0], 72, 132, 40);
            }
        }
        drawPanel(g, 0, -6, 150, 12, 25);
        drawShadowString(g, "昵称:", 2, 155 + 8, 20, colorPalette[2], 16777215);
        drawShadowString(g, names[this.angle], 2, 180 + 8, 20, colorPalette[2], 16777215);
        drawShadowString(g, "等级:", 2, 205 + 8, 20, colorPalette[2], 16777215);
        drawShadowString(g, "Lv." + levelIndexOf(stats[this.angle][0]), 2, 230 + 8, 20, colorPalette[2], 16777215);
        drawShadowString(g, "G币:", 2, 255 + 8, 20, colorPalette[2], 16777215);
        drawShadowString(g, "" + stats[this.angle][2], 2, 280 + 8, 20, colorPalette[2], 16777215);
        drawPanel(g, 0, 90, 10, 26, 48);
        g.setColor(colorPalette[9]);
        g.fillRoundRect(98, 30 + 8, 150, 265, 8, 8);
        // Pairs of (x offset, width) for the tab highlight, one pair per cursor value 0 to 4.
        // Cursor 2 reads entries 4 and 5, giving x 98+58 and width 30. A cursor outside 0 to 4
        // would index past the array.
        int[] iArr11 = {0, 20 + 8, 28, 30, 50 + 8, 30, 80 + 8, 25, 105 + 8, 30};
        g.fillRoundRect(98 + iArr11[this.cursor << 1], 9 + 9, iArr11[(this.cursor << 1) + 1], 50, 4, 4);
        g.drawImage(this.arrowImages[0], 98, 11 + 9, 20);
        int i34 = 47;
        if (this.cursor == 4) {
            for (int i35 = 0; i35 < 5; i35++) {
                if (this.itemIndex == i35) {
                    drawPanel(g, 1, 102, (i34 - 4) + (i35 * 52), 21, 6);
                    // clothesOwned packs up to five owned items per category as base-100 digits,
                    // each stored one higher than its index. A slot beyond the packed count shows
                    // the empty label.
                    if (splitDigits(clothesOwned[this.angle][this.cursor]).length > i35) {
                        // The stored value is one-based, so subtracting 1 gives the image and name
                        // index. A packed digit of 00 would give -1.
                        int i36 = splitDigits(clothesOwned[this.angle][this.cursor])[i35] - 1;
                        g.setColor(colorPalette[6]);
                        g.fillRoundRect(106, i34 + (i35 * 52), 40, 40, 8, 8);
                        // Clipping keeps the item image inside its 40x40 tile. The clip is reset
                        // to the full 240x320 screen before the text, or the labels would be cut
                        // off.
                        g.setClip(106, i34 + (i35 * 52), 40, 40);
                        if ((this.tickCounter / 3) % 4 == 1) {
                            g.drawImage(this.charImages[i36][1], 126, i34 + (i35 * 52), 17);
                        } else if ((this.tickCounter / 3) % 4 == 3) {
                            g.drawImage(this.charImages[i36][2], 126, i34 + (i35 * 52), 17);
                        } else {
                            g.drawImage(this.charImages[i36][0], 126, i34 + (i35 * 52), 17);
                        }
                        g.setClip(0, 0, 240, 320);
                        drawShadowString(g, itemNames[2][i36], 150, i34 + (i35 * 52), 20, colorPalette[5], 16777215);
                        drawShadowString(g, "" + itemPrices[2][i36], 150, 90 + (i35 * 52), 36, colorPalette[5], 16777215);
                    } else {
                        drawShadowString(g, "空缺", 150, i34 + (i35 * 52), 20, colorPalette[5], 16777215);
                    }
                } else {
                    drawPanel(g, 0, 102, (i34 - 4) + (i35 * 52), 21, 6);
                    if (splitDigits(clothesOwned[this.angle][this.cursor]).length > i35) {
                        int i37 = splitDigits(clothesOwned[this.angle][this.cursor])[i35] - 1;
                        g.setColor(colorPalette[7]);
                        g.fillRoundRect(106, i34 + (i35 * 52), 40, 40, 8, 8);
                        g.setClip(106, i34 + (i35 * 52), 40, 40);
                        g.drawImage(this.charImages[i37][0], 126, i34 + (i35 * 52), 17);
                        g.setClip(0, 0, 240, 320);
                        drawShadowString(g, itemNames[2][i37], 150, i34 + (i35 * 52), 20, colorPalette[2], 16777215);
                        drawShadowString(g, "" + itemPrices[2][i37], 150, 90 + (i35 * 52), 36, colorPalette[2], 16777215);
                    } else {
                        drawShadowString(g, "空缺", 150, i34 + (i35 * 52), 20, colorPalette[2], 16777215);
                    }
                }
            }
        }
        if (this.cursor < 4) {
            for (int i38 = 0; i38 < 5; i38++) {
                if (this.itemIndex == i38) {
                    drawPanel(g, 1, 102, (i34 - 4) + (i38 * 52), 21, 6);
                    if (splitDigits(clothesOwned[this.angle][this.cursor]).length > i38) {
                        int i39 = splitDigits(clothesOwned[this.angle][this.cursor])[i38] - 1;
                        g.setColor(colorPalette[6]);
                        g.fillRoundRect(106, i34 + (i38 * 52), 40, 40, 8, 8);
                        g.setClip(106, i34 + (i38 * 52), 40, 40);
                        avatarRenderer.drawPart(g, this.cursor, i39, 116, 58 + (i38 * 52), appearances[this.angle]);
                        g.setClip(0, 0, 240, 320);
                        // Each category has 18 entries in a name row, so the category offset is
                        // cursor*18. The row is chosen by appearances[angle][0], while category 4
                        // always reads row 2.
                        drawShadowString(g, itemNames[appearances[this.angle][0]][i39 + (this.cursor * 18)], 150, i34 + (i38 * 52), 20, colorPalette[5], 16777215);
                        drawShadowString(g, "" + itemPrices[appearances[this.angle][0]][i39 + (this.cursor * 18)], 150, 90 + (i38 * 52), 36, colorPalette[5], 16777215);
                    } else {
                        drawShadowString(g, "空缺", 150, i34 + (i38 * 52), 20, colorPalette[5], 16777215);
                    }
                } else {
                    drawPanel(g, 0, 102, (i34 - 4) + (i38 * 52), 21, 6);
                    if (splitDigits(clothesOwned[this.angle][this.cursor]).length > i38) {
                        int i40 = splitDigits(clothesOwned[this.angle][this.cursor])[i38] - 1;
                        g.setColor(colorPalette[7]);
                        g.fillRoundRect(106, i34 + (i38 * 52), 40, 40, 8, 8);
                        g.setClip(106, i34 + (i38 * 52), 40, 40);
                        avatarRenderer.drawPart(g, this.cursor, i40, 116, 58 + (i38 * 52), appearances[this.angle]);
                        g.setClip(0, 0, 240, 320);
                        drawShadowString(g, itemNames[appearances[this.angle][0]][i40 + (this.cursor * 18)], 150, i34 + (i38 * 52), 20, colorPalette[2], 16777215);
                        drawShadowString(g, "" + itemPrices[appearances[this.angle][0]][i40 + (this.cursor * 18)], 150, 90 + (i38 * 52), 36, colorPalette[2], 16777215);
                    } else {
                        drawShadowString(g, "空缺", 150, i34 + (i38 * 52), 20, colorPalette[2], 16777215);
                    }
                }
            }
        }
    }

    // Splits a number into its base-100 digits, most significant first.
    public int[] splitDigits(int val) {
        // Five slots always suffice: the largest int, 2147483647, has exactly five base-100 digits
        // (21 47 48 36 47). A zero or negative value skips the loop and returns an empty array.
        int[] digits = new int[5];
        int len = 0;
        while (val > 0) {
            digits[len] = val % 100;
            val /= 100;
            len++;
        }
        int[] result = new int[len];
        for (int i = 0; i < len; i++) {
            // Digits are gathered least significant first and copied out reversed. For example,
            // 30507 collects 7, 5, 3 and returns [3, 5, 7].
            result[i] = digits[(len - i) - 1];
        }
        return result;
    }

    /**
     * Like drawInventoryPage, but it lists shop items for the cursor's category instead of owned
     * ones, on the equipped appearance. The rows start 20 px lower.
     */
    private void drawPreviewPage(Graphics g) {
        drawIntroTransition(g, -1);
        g.setColor(0);
        for (int i = 0; i < 160; i++) {
            g.drawLine(0, 2 * i, 240, 2 * i);
        }
        drawPanel(g, 0, -6, 20, 12, 18);
        avatarRenderer.drawCharacter(g, this.equipped, 4, 40);
        // The preview draws the equipped set rather than the slot's saved appearances. Value 5 is
        // drawn raised, as on the inventory page, and 0 means no item.
        if (this.equipped[6] == 5) {
            if ((this.tickCounter / 3) % 4 == 1) {
                g.drawImage(this.charImages[this.equipped[6] - 1][1], 72, 72, 40);
            } else if ((this.tickCounter / 3) % 4 == 3) {
                g.drawImage(this.charImages[this.equipped[6] - 1][2], 72, 72, 40);
            } else {
                g.drawImage(this.charImages[this.equipped[6] - 1][0], 72, 72, 40);
            }
        } else if (this.equipped[6] > 0) {
            if ((this.tickCounter / 3) % 4 == 1) {
                g.drawImage(this.charImages[this.equipped[6] - 1][1], 72, 132, 40);
            } else if ((this.tickCounter / 3) % 4 == 3) {
                g.drawImage(this.charImages[this.equipped[6] - 1][2], 72, 132, 40);
            } else {
                g.drawImage(this.charImages[this.equipped[6] - 1][0], 72, 132, 40);
            }
        }
        drawPanel(g, 0, -6, 150, 12, 25);
        drawShadowString(g, "昵称:", 2, 155 + 8, 20, colorPalette[2], 16777215);
        drawShadowString(g, this.names[this.angle], 2, 180 + 8, 20, colorPalette[2], 16777215);
        drawShadowString(g, "等级:", 2, 205 + 8, 20, colorPalette[2], 16777215);
        drawShadowString(g, "Lv." + levelIndexOf(this.stats[this.angle][0]), 2, 230 + 8, 20, colorPalette[2], 16777215);
        drawShadowString(g, "G币:", 2, 255 + 8, 20, colorPalette[2], 16777215);
        drawShadowString(g, "" + this.stats[this.angle][2], 2, 280 + 8, 20, colorPalette[2], 16777215);
        drawPanel(g, 0, 90, 10, 26, 48);

        g.setColor(colorPalette[9]);
        g.fillRoundRect(98, 30 + 8, 150, 257, 8, 8);

        int[] arr = new int[] {0, 28, 28, 30, 58, 30, 88, 25, 113, 30};
        g.fillRoundRect(98 + arr[this.cursor << 1], 9 + 9, arr[(this.cursor << 1) + 1], 50, 4, 4);
        g.drawImage(this.arrowImages[0], 98, 11 + 9, 20);
        if (this.cursor == 4) {
            // Below cursorY 40, only cursorY/10+1 rows are listed without scrolling. For example,
            // cursorY 25 lists 3 rows, and itemIndex alone selects which one is highlighted.
            if (cursorY < 40) {
                for (int i10 = 0; i10 < ((cursorY < 40) ? ((cursorY / 10) + 1) : 4); i10++) {
                    if (itemIndex == i10) {
                        drawPanel(g, 1, 102, 46 + (i10 * 52) + 20, 21, 6);
                        g.setColor(colorPalette[6]);
                        g.fillRoundRect(106, 50 + (i10 * 52) + 20, 40, 40, 8, 8);
                        g.setClip(106, 50 + (i10 * 52) + 20, 40, 40);
                        if ((this.tickCounter / 3) % 4 == 1) {
                            g.drawImage(this.charImages[i10][1], 126, 50 + (i10 * 52) + 20, 17);
                        } else if ((this.tickCounter / 3) % 4 == 3) {
                            g.drawImage(this.charImages[i10][2], 126, 50 + (i10 * 52) + 20, 17);
                        } else {
                            g.drawImage(this.charImages[i10][0], 126, 50 + (i10 * 52) + 20, 17);
                        }
                        g.setClip(0, 0, 240, 320);
                        drawShadowString(g, itemNames[2][i10], 150, 50 + (i10 * 52) + 20, 20, colorPalette[5], 16777215);
                        drawShadowString(g, "" + itemPrices[2][i10], 150, 90 + (i10 * 52) + 20, 36, colorPalette[5], 16777215);
                    } else {
                        drawPanel(g, 0, 102, 46 + (i10 * 52) + 20, 21, 6);
                        g.setColor(colorPalette[7]);
                        g.fillRoundRect(106, 50 + (i10 * 52) + 20, 40, 40, 8, 8);
                        g.setClip(106, 50 + (i10 * 52) + 20, 40, 40);
                        g.drawImage(this.charImages[i10][0], 126, 50 + (i10 * 52) + 20, 17);
                        g.setClip(0, 0, 240, 320);
                        drawShadowString(g, itemNames[2][i10], 150, 50 + (i10 * 52) + 20, 20, colorPalette[2], 16777215);
                        drawShadowString(g, "" + itemPrices[2][i10], 150, 90 + (i10 * 52) + 20, 36, colorPalette[2], 16777215);
                    }
                }
            } else {
                // From cursorY 40 up, four rows scroll through a list of cursorY/10+1 entries,
                // capped at 7. Indices wrap around, so cursorY 55 gives a length of 6, and
                // itemIndex 4 shows 4, 5, 0, 1.
                int length = (cursorY / 10) + 1;
                if (length >= 8) {
                    length = 7;
                }
                for (int i11 = 0; i11 < 4; i11++) {
                    // In the scrolling layout the first row is always the highlighted one;
                    // itemIndex shifts the list instead of moving the highlight.
                    if (0 == i11) {
                        drawPanel(g, 1, 102, 46 + (i11 * 52) + 20, 21, 6);
                        g.setColor(colorPalette[6]);
                        g.fillRoundRect(106, 50 + (i11 * 52) + 20, 40, 40, 8, 8);
                        g.setClip(106, 50 + (i11 * 52) + 20, 40, 40);
                        if ((this.tickCounter / 3) % 4 == 1) {
                            g.drawImage(this.charImages[(itemIndex + i11) % length][1], 126, 50 + (i11 * 52) + 20, 17);
                        } else if ((this.tickCounter / 3) % 4 == 3) {
                            g.drawImage(this.charImages[(itemIndex + i11) % length][2], 126, 50 + (i11 * 52) + 20, 17);
                        } else {
                            g.drawImage(this.charImages[(itemIndex + i11) % length][0], 126, 50 + (i11 * 52) + 20, 17);
                        }
                        g.setClip(0, 0, 240, 320);
                        drawShadowString(g, itemNames[2][(itemIndex + i11) % length], 150, 50 + (i11 * 52) + 20, 20, colorPalette[5], 16777215);
                        drawShadowString(g, "" + itemPrices[2][(itemIndex + i11) % length], 150, 90 + (i11 * 52) + 20, 36, colorPalette[5], 16777215);
                    } else {
                        drawPanel(g, 0, 102, 46 + (i11 * 52) + 20, 21, 6);
                        g.setColor(colorPalette[7]);
                        g.fillRoundRect(106, 50 + (i11 * 52) + 20, 40, 40, 8, 8);
                        g.setClip(106, 50 + (i11 * 52) + 20, 40, 40);
                        g.drawImage(this.charImages[(itemIndex + i11) % length][0], 126, 50 + (i11 * 52) + 20, 17);
                        g.setClip(0, 0, 240, 320);
                        drawShadowString(g, itemNames[2][(itemIndex + i11) % length], 150, 50 + (i11 * 52) + 20, 20, colorPalette[2], 16777215);
                        drawShadowString(g, "" + itemPrices[2][(itemIndex + i11) % length], 150, 90 + (i11 * 52) + 20, 36, colorPalette[2], 16777215);
                    }
                }
                // The arrows bob 2 px for 2 ticks out of every 6. Anchor 33 is BOTTOM|HCENTER.
                if (this.tickCounter % 6 < 2) {
                    g.drawImage(this.arrowImages[1], 175, 58, 33);
                } else {
                    g.drawImage(this.arrowImages[1], 175, 56, 33);
                }
                if (this.tickCounter % 6 < 2) {
                    g.drawImage(this.arrowImages[2], 175, 288, 33);
                } else {
                    g.drawImage(this.arrowImages[2], 175, 290, 33);
                }
            }
        }
        if (this.cursor < 4) {
            for (int i12 = 0; i12 < 4; i12++) {
                if (0 == i12) {
                    drawPanel(g, 1, 102, 46 + (i12 * 52) + 20, 21, 6);
                    g.setColor(colorPalette[6]);
                    g.fillRoundRect(106, 50 + (i12 * 52) + 20, 40, 40, 8, 8);
                    g.setClip(106, 50 + (i12 * 52) + 20, 40, 40);
                    avatarRenderer.drawPart(g, this.cursor, itemIndex + i12, 116, 58 + (i12 * 52) + 20, appearances[angle]);
                    g.setClip(0, 0, 240, 320);
                    // Rows wrap modulo 18 within the category, so scrolling past the last entry
                    // continues from entry 0.
                    drawShadowString(g, itemNames[appearances[angle][0]][((itemIndex + i12) % 18) + (this.cursor * 18)], 150, 50 + (i12 * 52) + 20, 20, colorPalette[5], 16777215);
                    drawShadowString(g, "" + itemPrices[appearances[angle][0]][((itemIndex + i12) % 18) + (this.cursor * 18)], 150, 90 + (i12 * 52) + 20, 36, colorPalette[5], 16777215);
                } else {
                    drawPanel(g, 0, 102, 46 + (i12 * 52) + 20, 21, 6);
                    g.setColor(colorPalette[7]);
                    g.fillRoundRect(106, 50 + (i12 * 52) + 20, 40, 40, 8, 8);
                    g.setClip(106, 50 + (i12 * 52) + 20, 40, 40);
                    avatarRenderer.drawPart(g, this.cursor, (itemIndex + i12) % 18, 116, 58 + (i12 * 52) + 20, appearances[angle]);
                    g.setClip(0, 0, 240, 320);
                    drawShadowString(g, itemNames[appearances[angle][0]][((itemIndex + i12) % 18) + (this.cursor * 18)], 150, 50 + (i12 * 52) + 20, 20, colorPalette[2], 16777215);
                    drawShadowString(g, "" + itemPrices[appearances[angle][0]][((itemIndex + i12) % 18) + (this.cursor * 18)], 150, 90 + (i12 * 52) + 20, 36, colorPalette[2], 16777215);
                }
            }
            if (this.tickCounter % 6 < 2) {
                g.drawImage(this.arrowImages[1], 175, 58, 33);
            } else {
                g.drawImage(this.arrowImages[1], 175, 56, 33);
            }
            if (this.tickCounter % 6 < 2) {
                g.drawImage(this.arrowImages[2], 175, 288, 33);
                // Returning here only skips the alternate down-arrow draw below; nothing else
                // follows in this method.
                return;
            }
            g.drawImage(this.arrowImages[2], 175, 290, 33);
        }
    }

    /**
     * Two options: cursor 0 highlights the first, and any other value highlights the second. The
     * selected panel is drawn one unit wider.
     */
    private void drawMainMenu2(Graphics g) {
        g.setColor(0);
        drawIntroTransition(g, -1);
        for (int i = 0; i < 160; i++) {
            g.drawLine(0, 2 * i, 240, 2 * i);
        }
        if (this.cursor == 0) {
            drawPanel(g, 1, 90, 170, 21, 3);
            drawShadowString(g, "进入商城", 134, 175, 20, colorPalette[5], 16777215);
            drawPanel(g, 0, 90, 210, 20, 3);
            drawShadowString(g, "更换服装", 134, 215, 20, colorPalette[2], 16777215);
        } else {
            drawPanel(g, 0, 90, 170, 20, 3);
            drawShadowString(g, "进入商城", 134, 175, 20, colorPalette[2], 16777215);
            drawPanel(g, 1, 90, 210, 21, 3);
            drawShadowString(g, "更换服装", 134, 215, 20, colorPalette[5], 16777215);
        }
        g.drawImage(this.buttonIcons[3], 22, 80, 20);
    }

    /**
     * Lists three character slots 90 px apart. An empty name marks an empty slot. scrollX shifts
     * the portrait and text left, and the portrait is clipped to its 45x55 box.
     */
    private void drawPartyList(Graphics g) {
        drawIntroTransition(g, -1);
        g.setColor(0);
        for (int i = 0; i < 160; i++) {
            g.drawLine(0, 2 * i, 240, 2 * i);
        }
        int i2 = 23;
        for (int i3 = 0; i3 < 3; i3++) {
            if (this.cursor == i3) {
                drawPanel(g, 1, 34, i2 + (i3 * 90) + 2, 27, 11);
                g.setColor(colorPalette[6]);
                // names[i3] must be non-null for all three slots, since equals is called on it
                // directly.
                if (this.names[i3].equals("")) {
                    drawShadowString(g, "没有人物", 120, 28 + i2 + (i3 * 90), 17, colorPalette[5], 16777215);
                } else {
                    g.fillRoundRect(48 - this.scrollX, 15 + i2 + (i3 * 90), 45, 55, 2, 2);
                    g.setClip(48 - this.scrollX, 15 + i2 + (i3 * 90), 45, 55);
                    avatarRenderer.drawCharacter(g, appearances[i3], 50 - this.scrollX, 13 + i2 + (i3 * 90));
                    g.setClip(0, 0, 240, 320);
                    drawShadowString(g, "昵称:" + this.names[i3], 100 - this.scrollX, 7 + i2 + (i3 * 90), 20, colorPalette[5], 16777215);
                    // The rank title changes every 5 levels. For example, level 12 reads
                    // rankTitles[2], so rankTitles needs an entry for the highest level divided by
                    // 5.
                    drawShadowString(g, "Lv." + levelIndexOf(stats[i3][0]) + " " + rankTitles[levelIndexOf(stats[i3][0]) / 5], 100 - this.scrollX, 32 + i2 + (i3 * 90), 20, colorPalette[5], 16777215);
                    drawShadowString(g, "G币:" + this.stats[i3][2], 100 - this.scrollX, 57 + i2 + (i3 * 90), 20, colorPalette[5], 16777215);
                    g.setClip(0, 0, 240, 320);
                }
            } else {
                drawPanel(g, 0, 34, i2 + (i3 * 90) + 2, 27, 11);
                g.setColor(colorPalette[7]);
                if (this.names[i3].equals("")) {
                    drawShadowString(g, "没有人物", 120, 28 + i2 + (i3 * 90), 17, colorPalette[2], 16777215);
                } else {
                    g.fillRoundRect(48 - this.scrollX, 15 + i2 + (i3 * 90), 45, 55, 2, 2);
                    g.setClip(48 - this.scrollX, 15 + i2 + (i3 * 90), 45, 55);
                    avatarRenderer.drawCharacter(g, appearances[i3], 50 - this.scrollX, 13 + i2 + (i3 * 90));
                    g.setClip(0, 0, 240, 320);
                    drawShadowString(g, "昵称:" + this.names[i3], 100 - this.scrollX, 7 + i2 + (i3 * 90), 20, colorPalette[2], 16777215);
                    drawShadowString(g, "Lv." + levelIndexOf(stats[i3][0]) + " " + rankTitles[levelIndexOf(stats[i3][0]) / 5], 100 - this.scrollX, 32 + i2 + (i3 * 90), 20, colorPalette[2], 16777215);
                    drawShadowString(g, "G币:" + this.stats[i3][2], 100 - this.scrollX, 57 + i2 + (i3 * 90), 20, colorPalette[2], 16777215);
                    g.setClip(0, 0, 240, 320);
                }
            }
        }
    }

}
