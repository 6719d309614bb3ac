import com.alcatelonetouchx.CanvasPlus;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends CanvasPlus implements Runnable, GameConstants {

    public Image[] backgrounds;
    public Image[] bottomImages;
    public Image[] bannerImages;
    public Image counterImage;
    public Image[] buttonIcons;
    public Image[] frameImages;

    public Image[] arrowImages;

    public int menuIndex;

    public String[] songNames;
    public String[] levelNames;
    public String[] menuTexts;
    public String[] hints;

    public int[][] stageData;

    public String[] sceneTexts;

    String[] labels;

    int angle;
    int[][] stats;
    int[][] appearances;
    int[][] clothesOwned;
    String[] names;
    int[][] recordBases;

    int tick;
    int stage;
    int cursor;
    static long startTime2;
    SpriteLoader engine;
    int scrollX;
    int[] counts;
    public boolean autoAdvance;
    int genderIndex;
    String[] genderNames;
    CharacterRenderer avatarRenderer;

    private void drawSettings(Graphics g) {
        g.setColor(0);
        drawIntroTransition(g, -1);
        // Darkens the screen by drawing every other row: 160 lines at y = 0, 2, …, 318 cover the
        // 320-px height.
        for (int y = 0; y < 160; y++) {
            g.drawLine(0, y << 1, 240, y << 1);
        }

        String[] labels = { "音乐 ", "模式 ", "反向键 ", "舞台 ", "" };
        String[] contents = { "", "", "", "", "开始" };
        // Each row's value indexes its own name list with column 0–3 of stageData for the current
        // angle. Row 4 is the fixed start entry with an empty label.
        contents[0] += this.songNames[this.stageData[this.angle][0]];
        contents[1] += this.levelNames[this.stageData[this.angle][1]];
        contents[2] += this.menuTexts[this.stageData[this.angle][2]];
        contents[3] += this.hints[this.stageData[this.angle][3]];
        int i = 0;
        while (i < 5) {
            if (this.cursor == i) {
                // Rows are 39 px apart starting at y 55. Anchor 20 is TOP|LEFT and 17 is
                // TOP|HCENTER.
                drawPanel(g, 1, 63, 55 + i * 39, 27, 3);
                drawShadowString(g, labels[i], 75, 58 + i * 39,
                                 20, GameConstants.colorPalette[5], 16777215);
                drawShadowString(g, contents[i], 172, 58 + i * 39,
                                 17, GameConstants.colorPalette[5], 16777215);
                // Arrows appear only when the row has more than one choice. Row 2 uses a narrower
                // pair of positions.
                if (this.counts[i] > 1) {
                    if (i == 2) {
                        g.drawImage(this.arrowImages[6], 141, 58 + i * 39 + 5, 20);
                        g.drawImage(this.arrowImages[7], 191, 58 + i * 39 + 5, 20);
                    } else {
                        g.drawImage(this.arrowImages[6], 110, 58 + i * 39 + 5, 20);
                        g.drawImage(this.arrowImages[7], 228, 58 + i * 39 + 5, 20);
                    }
                }
            } else {
                drawPanel(g, 0, 63, 55 + i * 39, 26, 3);
                drawShadowString(g, labels[i], 75, 58 + i * 39,
                                 20, GameConstants.colorPalette[2], 16777215);
                drawShadowString(g, contents[i], 173, 58 + i * 39,
                                 17, GameConstants.colorPalette[2], 16777215);
            }
            i++;
        }

        g.drawImage(this.buttonIcons[0], 0, 55, 20);
    }

    private int levelIndexOf(long score) {
        int level;
        level = 1;
        // Index 0 is never read, and a score equal to a threshold does not raise the level. The
        // result is always in 1..scoreThresholds.length. An array of length 0 or 1 gives 1.
        while (level < GameConstants.scoreThresholds.length && GameConstants.scoreThresholds[level] < score) {
            level++;
        }
        return level;
    }

    public void drawButtons(Graphics g, int selectedIndex) {
        // These are x,y pairs for the five buttons, placed left, right, top and bottom around the
        // centre button at index 4.
        int[] coords = {
            148, 32,
            198, 32,
            174, 8,
            174, 56,
            174, 32
        };
        for (int i = 0; i < 5; i++) {
            g.drawImage(this.frameImages[1], coords[i << 1], coords[(i << 1) + 1], 20);
            // The selected button blinks, shown 6 ticks and hidden 6 ticks out of every 12. An
            // index of 5 or more highlights none, as the scenes do with drawButtons(g, 5).
            if (selectedIndex == i && this.tick % 12 < 6) {
                g.drawImage(this.frameImages[2], coords[i << 1], coords[(i << 1) + 1], 20);
            }
            g.drawImage(this.frameImages[3 + i], coords[i << 1], coords[(i << 1) + 1], 20);
        }
    }

    public void drawTextBox(Graphics g, int mode, String text) {
        try {
            g.drawImage(this.frameImages[0], 27, 207, 36);
            drawPanel(g, 0, 3, 207, 37, 15);
            char[] chars = text.toCharArray();
            for (int row = 0; row < 4; row++) {
                for (int col = 0; col < 10; col++) {
                    if (mode == 0) {
                        // Mode 0 pages the text 40 characters at a time (4 rows of 10), with
                        // genderIndex as the page number. For example, 50 characters show 0–39 on
                        // page 0 and 40–49 on page 1. Once any cell on the current page lies past
                        // the end, autoAdvance is set, so the next confirm key moves to the next
                        // scene instead of the next page.
                        if (this.genderIndex * 40 + col + row * 10 < chars.length) {
                            drawShadowString(g, chars[this.genderIndex * 40 + col + row * 10] + "",
                                             6 + col * 20, 211 + row * 22,
                                             20, GameConstants.colorPalette[2], 16777215);
                        } else {
                            this.autoAdvance = true;
                        }
                    } else if (col + row * 10 < chars.length) {
                        drawShadowString(g, chars[col + row * 10] + "",
                                         6 + col * 20, 211 + row * 22,
                                         20, GameConstants.colorPalette[2], 16777215);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private void updateState() {
        switch (menuIndex) {
        case 0:
            break;
        case 1:
            // Holds for 30 ticks, then advances. tick is not reset here, so it stays at 30.
            if (this.tick < 30) {
                this.tick += 1;
            } else {
                menuIndex += 1;
            }
            break;
        case 2:
        case 3:
            break;
        case 4:
            if (this.tick < 120) {
                this.tick += 1;
            } else {
                this.tick = 0;
            }
            // The level is left 6 ticks after a confirm in state 1, because that confirm resets
            // tick to 0. handleKey can also leave earlier on a second confirm.
            if (this.tick == 6 && this.genderIndex == 1) {
                this.genderIndex = 0;
                menuIndex += 1;
            }
            break;
        // tick cycles 0..41 to drive the timing marker.
        case 7:
            if (this.tick < 41) {
                this.tick += 1;
            } else {
                this.tick = 0;
            }
            break;
        case 8:
            if (this.tick < 30) {
                this.tick += 1;
            } else {
                this.genderIndex = 0;
                menuIndex += 1;
            }
        // Case 8 has no break and runs into case 9, which only breaks, so this changes nothing.
        case 9:
            break;
        case 10:
            if (this.tick < 41) {
                this.tick += 1;
            } else {
                this.tick = 0;
            }
            break;
        case 11:
            if (this.tick < 30) {
                this.tick += 1;
            } else {
                this.genderIndex = 0;
                menuIndex += 1;
            }
            break;
        }
    }

    public void drawScene(Graphics g) {
        try {
            drawStage(g, 0);
            // Four 80-px strips fill the 320-px height.
            g.drawImage(this.backgrounds[0], 0, 0, 20);
            g.drawImage(this.backgrounds[1], 0, 80, 20);
            g.drawImage(this.backgrounds[2], 0, 160, 20);
            g.drawImage(this.backgrounds[3], 0, 240, 20);
            switch (menuIndex) {
            case 0:
                drawTextBox(g, 0, this.sceneTexts[0]);
                break;
            case 1:
                try {
                    // The sprite frame advances every 3 ticks and loops over that frame list.
                    this.engine.drawSprite(g, 6, this.tick / 3 % this.engine.frameIndices[1].length, 120, 215);
                } catch (Exception e) {
                }
                break;
            case 2:
                drawTextBox(g, 0, this.sceneTexts[1]);
                break;
            case 3:
                drawButtons(g, 5);
                drawTextBox(g, 0, this.sceneTexts[2]);
                break;
            case 4:
                drawButtons(g, 0);
                // Same frame timing as above: a new frame every 3 ticks, looping over
                // frameIndices[0].
                this.engine.drawSprite(g, 0, this.tick / 3 % this.engine.frameIndices[0].length, 120, 215);
                g.drawImage(this.bottomImages[4], 120, 269, 17);
                if (this.genderIndex == 0) {
                    g.drawImage(this.bottomImages[1], 120, 273, 17);
                } else if (this.genderIndex == 1) {
                    g.drawImage(this.bottomImages[0], 120, 273, 17);
                }
                g.drawImage(this.bottomImages[6], 120, 273, 17);
                if (this.tick % 12 < 6) {
                    g.drawImage(this.frameImages[13], 124, 279, 36);
                }
                if (this.genderIndex == 2) {
                    drawTextBox(g, 1, "注意提示");
                }
                break;
            case 5:
                drawButtons(g, 5);
                drawTextBox(g, 0, this.sceneTexts[3]);
                break;
            case 6:
                drawButtons(g, 5);
                drawTextBox(g, 0, this.sceneTexts[4]);
                break;
            case 7:
                drawButtons(g, 4);
                this.engine.drawSprite(g, 0, this.tick / 3 % this.engine.frameIndices[0].length, 120, 215);
                g.drawImage(this.bottomImages[4], 120, 269, 17);
                g.drawImage(this.bottomImages[0], 120, 273, 17);
                g.drawImage(this.bottomImages[6], 120, 273, 17);
                g.drawImage(this.bannerImages[5], 35, 265, 36);
                // Anchor 36 is BOTTOM|LEFT. This clip shows only a 15×19 window of counterImage,
                // whose bottom-left sits at (71, 265). The clip must be reset to the full 240×320
                // screen before any later drawing.
                g.setClip(71, 246, 15, 19);
                g.drawImage(this.counterImage, 71, 265, 36);
                g.setClip(0, 0, 240, 320);
                g.drawImage(this.bannerImages[0], 90, 252, 20);
                // Cycles bannerImages 1, 2, 3, holding each one for 3 ticks.
                g.drawImage(this.bannerImages[this.tick % 9 / 3 + 1], 189, 255, 17);
                // The moving marker advances 3 px per tick from x 90. At tick 41, the last value
                // before wrapping, it reaches x 210.
                g.drawImage(this.bannerImages[4], 90 + (this.tick - 1) * 3, 252, 20);
                if (this.tick % 12 < 6) {
                    g.drawImage(this.frameImages[13], 190, 257, 36);
                }
                if (this.genderIndex == 1) {
                    drawTextBox(g, 1, "失误，请重新尝试。");
                }
                break;
            case 8:
                this.engine.drawSprite(g, 7, this.tick / 3 % this.engine.frameIndices[1].length, 120, 215);
                break;
            case 9:
                drawButtons(g, 5);
                drawTextBox(g, 0, this.sceneTexts[5]);
                break;
            case 10:
                drawButtons(g, 5);
                this.engine.drawSprite(g, 0, this.tick / 3 % this.engine.frameIndices[0].length, 120, 215);
                g.drawImage(this.bottomImages[4], 120, 269, 17);
                if (this.genderIndex == 0) {
                    g.drawImage(this.bottomImages[1], 120, 273, 17);
                } else if (this.genderIndex == 1) {
                    g.drawImage(this.bottomImages[0], 120, 273, 17);
                }
                g.drawImage(this.bottomImages[6], 120, 273, 17);
                g.drawImage(this.bannerImages[5], 35, 265, 36);
                g.setClip(71, 246, 15, 19);
                g.drawImage(this.counterImage, 71, 265, 36);
                g.setClip(0, 0, 240, 320);
                g.drawImage(this.bannerImages[0], 90, 252, 20);
                g.drawImage(this.bannerImages[this.tick % 9 / 3 + 1], 189, 255, 17);
                g.drawImage(this.bannerImages[4], 90 + (this.tick - 1) * 3, 252, 20);
                if (this.genderIndex == 0) {
                    drawButtons(g, 0);
                    if (this.tick % 12 < 6) {
                        g.drawImage(this.frameImages[13], 124, 279, 36);
                    }
                } else if (this.genderIndex == 1) {
                    drawButtons(g, 4);
                    if (this.tick % 12 < 6) {
                        g.drawImage(this.frameImages[13], 190, 257, 36);
                    }
                }
                break;
            case 11:
                this.engine.drawSprite(g, 8, this.tick / 3 % this.engine.frameIndices[2].length, 120, 215);
                drawButtons(g, 5);
                g.drawImage(this.bannerImages[5], 35, 265, 36);
                g.setClip(71, 246, 15, 19);
                // Drawing the counter 15 px further left than in the other scenes shows its next
                // 15-px slice (columns 15–29) through the same clip window.
                g.drawImage(this.counterImage, 56, 265, 36);
                g.setClip(0, 0, 240, 320);
                g.drawImage(this.bannerImages[0], 90, 252, 20);
                g.drawImage(this.bannerImages[this.tick % 9 / 3 + 1], 189, 255, 17);
                g.drawImage(this.bannerImages[4], 90 + (this.tick - 1) * 3, 252, 20);
                break;
            case 12:
                drawButtons(g, 5);
                drawTextBox(g, 0, this.sceneTexts[11]);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void drawPlaceholder(Graphics g) {
    }

    private void handleKey(int key) {
        // Scene 4 has three states. State 0 waits for key 3 or 52. Any other key shows the hint in
        // state 2, and a confirm returns from state 2 to state 0. State 1 accepts a confirm to go
        // on.
        if (menuIndex == 4) {
            if (this.genderIndex == 0) {
                if (key == 3 || key == 52) {
                    this.genderIndex = 1;
                    this.tick = 0;
                } else {
                    this.genderIndex = 2;
                }
            } else if (this.genderIndex == 1) {
                if (key == 6 || key == 5 || key == 53) {
                    this.genderIndex = 0;
                    this.tick = 0;
                    menuIndex += 1;
                }
            } else if (this.genderIndex == 2 && (key == 6 || key == 5 || key == 53)) {
                this.genderIndex = 0;
            }
            return;
        }
        if (menuIndex == 10) {
            if (this.genderIndex == 0) {
                if (key == 3 || key == 52) {
                    this.genderIndex = 1;
                }
            } else if (this.genderIndex == 1) {
                // Same timing window as menuIndex 7 (tick 29–36). Any other key press in state 1,
                // or a press outside the window, drops back to state 0.
                if (this.tick > 28 && this.tick < 37 && (key == 5 || key == 53)) {
                    this.genderIndex = 0;
                    this.tick = 0;
                    menuIndex += 1;
                } else {
                    this.genderIndex = 0;
                }
            }
            return;
        }
        if (key == 6 || key == 5 || key == 53) {
            if (this.autoAdvance) {
                this.genderIndex = 0;
                this.tick = 0;
                // Past the last text scene (menuIndex 11 or more), only stages 14 and 3 leave this
                // screen. Any other stage just resets page and tick.
                if (menuIndex < 11) {
                    menuIndex += 1;
                } else if (this.stage == 14) {
                    stopMusic();
                    setScene(18);
                } else if (this.stage == 3) {
                    stopMusic();
                    setScene(3);
                }
            } else {
                // Without autoAdvance, a confirm in a text scene turns to the next 40-character
                // page.
                switch (menuIndex) {
                case 0:
                    if (this.genderIndex >= 0) {
                        this.genderIndex += 1;
                        break;
                    }
                    break;
                case 2:
                    if (this.genderIndex >= 0) {
                        this.genderIndex += 1;
                        break;
                    }
                    break;
                case 3:
                    if (this.genderIndex >= 0) {
                        this.genderIndex += 1;
                        break;
                    }
                    break;
                case 5:
                    if (this.genderIndex >= 0) {
                        this.genderIndex += 1;
                        break;
                    }
                    break;
                case 6:
                    if (this.genderIndex >= 0) {
                        this.genderIndex += 1;
                        break;
                    }
                    break;
                case 7:
                    // The hit window is tick 29–36 within the 0–41 cycle. The marker at 90 + (tick
                    // - 1) * 3 is then at x 174 to 195, which spans the target drawn at 189. A
                    // press outside the window goes to state 1, which shows the retry message, and
                    // the next press clears it.
                    if (this.genderIndex == 0 && this.tick > 28 && this.tick < 37) {
                        this.genderIndex = 0;
                        menuIndex += 1;
                    } else if (this.genderIndex == 0) {
                        this.genderIndex = 1;
                    } else if (this.genderIndex == 1) {
                        this.genderIndex = 0;
                    }
                    break;
                case 9:
                    if (this.genderIndex >= 0) {
                        this.genderIndex += 1;
                        break;
                    }
                    break;
                case 12:
                    if (this.genderIndex >= 0) {
                        this.genderIndex += 1;
                        break;
                    }
                    break;
                case 13:
                    if (this.genderIndex >= 0) {
                        this.genderIndex += 1;
                        break;
                    }
                    break;
                case 14:
                    if (this.genderIndex >= 0) {
                        this.genderIndex += 1;
                        break;
                    }
                    break;
                case 16:
                    if (this.genderIndex >= 0) {
                        this.genderIndex += 1;
                        break;
                    }
                    break;
                case 18:
                    if (this.genderIndex >= 0) {
                        this.genderIndex += 1;
                        break;
                    }
                    break;
                case 20:
                    if (this.genderIndex >= 0) {
                        this.genderIndex += 1;
                        break;
                    }
                    break;
                }
            }
        }
        // Always cleared here, so autoAdvance only holds while drawTextBox keeps setting it on
        // each redraw of the last page.
        this.autoAdvance = false;
    }

    public void drawCharacterEditor(Graphics g) {
        String[] labels = { "昵称 ", "性别 ", "肤色 ", "发型 ", "上衣 ", "裤子 ", "鞋子 " };

        g.setColor(0);
        drawIntroTransition(g, -1);
        for (int y = 0; y < 160; y++) {
            g.drawLine(0, y << 1, 240, y << 1);
        }
        g.setFont(GameConstants.smallFont);
        drawPanel(g, 0, -6, 31, 12, 18);
        this.avatarRenderer.drawCharacter(g, this.appearances[this.angle], 8, 50);
        labels[0] += this.names[this.angle];

        labels[1] += genderNames[this.appearances[this.angle][0]];

        labels[2] += GameConstants.itemNames[3][this.appearances[this.angle][1]];

        // Column 0 of appearances selects both the gender name and the itemNames row. Each row
        // holds blocks of 18: hair 0–17, tops 18–35, trousers 36–53, shoes 54–71. Every
        // per-category index must therefore stay below 18. Skin colour always reads row 3.
        labels[3] += GameConstants.itemNames[this.appearances[this.angle][0]][this.appearances[this.angle][2]];

        labels[4] += GameConstants.itemNames[this.appearances[this.angle][0]][this.appearances[this.angle][3] + 18];

        labels[5] += GameConstants.itemNames[this.appearances[this.angle][0]][this.appearances[this.angle][4] + 36];

        labels[6] += GameConstants.itemNames[this.appearances[this.angle][0]][this.appearances[this.angle][5] + 54];

        // Cursor values 0–6 select these fields, 7 selects confirm and 8 selects leave.
        for (int i = 0; i < 7; i++) {
            if (this.cursor == i) {
                drawPanel(g, 1, 88, 19 + i * 33, 21, 2);
                drawShadowString(g, labels[i], 104, 22 + i * 33,
                                 20, GameConstants.colorPalette[5], 16777215);
            } else {
                drawPanel(g, 0, 88, 19 + i * 33, 21, 2);
                drawShadowString(g, labels[i], 104, 22 + i * 33,
                                 20, GameConstants.colorPalette[2], 16777215);
            }
        }
        if (this.cursor == 7) {
            drawPanel(g, 1, 116, 250, 11, 2);
            drawShadowString(g, "确定", 156, 253, 17, GameConstants.colorPalette[5], 16777215);
        } else {
            drawPanel(g, 0, 116, 250, 11, 2);
            drawShadowString(g, "确定", 156, 253, 17, GameConstants.colorPalette[2], 16777215);
        }
        if (this.cursor == 8) {
            drawPanel(g, 1, 116, 283, 11, 2);
            drawShadowString(g, "离开", 156, 286, 17, GameConstants.colorPalette[5], 16777215);
        } else {
            drawPanel(g, 0, 116, 283, 11, 2);
            drawShadowString(g, "离开", 156, 286, 17, GameConstants.colorPalette[2], 16777215);
        }
    }

    public void drawSlotList(Graphics g) {
        g.setColor(0);
        drawIntroTransition(g, -1);
        for (int y = 0; y < 160; y++) {
            g.drawLine(0, y << 1, 240, y << 1);
        }
        int remaining = 0;
        for (int i = 0; i < 3; i++) {
            // An empty name marks an empty slot. Each names entry must be non-null.
            if (!this.names[i].equals("")) {
                remaining++;
            }
        }
        // no saved character yet: go straight to character creation
        if (remaining == 0) {
            setScene(14);
            return;
        }
        int offsetY = 23;
        for (int i = 0; i < 3; i++) {
            if (this.cursor == i) {
                drawPanel(g, 1, 34, 2 + offsetY + (i * 90), 27, 11);
                g.setColor(GameConstants.colorPalette[6]);

                if (this.names[i].equals("")) {
                    drawShadowString(g, "建立人物", 120, 28 + offsetY + (i * 90),
                                     17, GameConstants.colorPalette[5], 16777215);
                } else {
                    // Slot content shifts left by scrollX. The avatar is clipped to its 45×55 box
                    // so it cannot spill over the text.
                    g.fillRoundRect(48 - this.scrollX, offsetY + 15 + (i * 90), 45, 55, 2, 2);

                    g.setClip(48 - this.scrollX, offsetY + 15 + (i * 90), 45, 55);
                    this.avatarRenderer.drawCharacter(g, this.appearances[i], 50 - this.scrollX,
                                                      offsetY + 13 + (i * 90));
                    g.setClip(0, 0, 240, 320);
                    drawShadowString(g, "昵称:" + this.names[i], 100 - this.scrollX,
                                     offsetY + 7 + (i * 90), 20, GameConstants.colorPalette[5], 16777215);

                    // rankTitles is indexed by level / 5, so levels 1–4 use title 0, levels 5–9
                    // use title 1, and so on. It needs one entry per block of five levels.
                    drawShadowString(g, "Lv." + levelIndexOf(this.stats[i][0]) + " " + GameConstants.rankTitles[levelIndexOf(this.stats[i][0]) / 5], 100 - this.scrollX, offsetY + 32 + (i * 90), 20, GameConstants.colorPalette[5], 16777215);

                    drawShadowString(g, "G币:" + this.stats[i][2], 100 - this.scrollX, offsetY + 57 + (i * 90), 20, GameConstants.colorPalette[5], 16777215);
                    g.setClip(0, 0, 240, 320);
                }
            } else {
                drawPanel(g, 0, 34, 2 + offsetY + (i * 90), 27, 11);
                g.setColor(GameConstants.colorPalette[7]);
                if (this.names[i].equals("")) {
                    drawShadowString(g, "建立人物", 120, 28 + offsetY + (i * 90),
                                     17, GameConstants.colorPalette[2], 16777215);
                } else {
                    g.fillRoundRect(48 - this.scrollX, offsetY + 15 + (i * 90), 45, 55, 2, 2);

                    g.setClip(48 - this.scrollX, offsetY + 15 + (i * 90), 45, 55);
                    this.avatarRenderer.drawCharacter(g, this.appearances[i], 50 - this.scrollX,
                                                      offsetY + 13 + (i * 90));
                    g.setClip(0, 0, 240, 320);
                    drawShadowString(g, "昵称:" + this.names[i], 100 - this.scrollX,
                                     offsetY + 7 + (i * 90), 20, GameConstants.colorPalette[2], 16777215);
                    drawShadowString(g, "Lv." + levelIndexOf(this.stats[i][0]) + " " + GameConstants.rankTitles[levelIndexOf(this.stats[i][0]) / 5], 100 - this.scrollX, offsetY + 32 + (i * 90), 20, GameConstants.colorPalette[2], 16777215);

                    drawShadowString(g, "G币:" + this.stats[i][2], 100 - this.scrollX, offsetY + 57 + (i * 90), 20, GameConstants.colorPalette[2], 16777215);
                    g.setClip(0, 0, 240, 320);
                }
            }
        }
    }

    private void initAvatarRenderer() {
        // Created once and reused on later calls.
        if (this.avatarRenderer == null) {
            this.avatarRenderer = new CharacterRenderer();
        }
    }
}
