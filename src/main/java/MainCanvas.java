import com.alcatelonetouchx.CanvasPlus;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Game canvas holding the per-frame state machine, key-sequence judging, scoring and resource
 * loading. Much of the game state is static and shared by all instances.
 */
public class MainCanvas extends CanvasPlus implements Runnable, GameConstants {
    public Display display;
    public static int state;
    public Image[] backgrounds;
    public Image[] bottomImages;
    public Image[] bannerImages;
    public Image counterImage;
    public Image backgroundImage;
    public Image[] buttonImages2;
    public Image[] buttonIcons;
    public Image[] digitImages;
    public Image[] buttonImages;
    public Image[] characterImages;
    public Image[] frameImages;
    public Image[] arrowImages;
    public Image[][] charImages;
    public Image[] cursorImages;
    public Image[] images;
    public Image[] avatarImages;
    public Image[] overlayImages;
    public int[][] stageData;
    String[] labels;
    int angle;
    int[][] appearances;
    String[] names;
    static int[] frameCounter;
    int[] animIndices;
    Player musicPlayer;
    int tick;
    int subState;
    static int beatTimer;
    static int[] flashTimers;
    static int noteCount;
    static int maxNotes;
    /**
     * One row per sequence position. Column 0 holds the entry state (2 once matched, 0 after a
     * clear); columns 1..3 hold candidate slot values.
     */
    static int[][] notes;
    /**
     * Despite the name, this counts entries matched so far and is the index of the next expected
     * position.
     */
    static int missCount;
    static int phase;
    static int hitWindow;
    static int[][] stats;
    static boolean needRedraw;
    boolean reverseMode;
    SpriteLoader renderer;
    int specialCount;
    int level;
    boolean[] flags;
    int[][] scores;
    int bonusTimer;
    int bonusCount;
    int menuIndex;
    int[] slots;
    public static int[][] spriteRects;
    int[][] sprites;
    int[][] spriteSizes;
    public static int[][] iconPos;
    public static int[] colors;
    int[] laneOrder;
    /**
     * Pending key code for updateGame; 0 means no key is waiting.
     */
    static int holdCount;
    TextInputForm nameInput;

    private int resumeCode;

    public void updateGame() {
        // 53 is the standard MIDP key code for '5'. Either it or code 5 submits the entered
        // sequence.
        if (holdCount == 53 || holdCount == 5) {
            // Success needs every entry of the sequence matched (missCount has reached noteCount)
            // and a judgement in 29..36. Any other confirm press takes the failure path.
            if (missCount != noteCount || phase <= 28 || phase >= 37) {
                for (int i = 0; i < noteCount; ++i) {
                    notes[i][0] = 0;
                    // Stage mode is stageData[angle][1] % 3. The starting sequence length is 1 for
                    // modes 0 and 1 and 6 for mode 2.
                    if (this.stageData[angle][1] % 3 == 0) {
                        noteCount = 1;
                    } else if (this.stageData[angle][1] % 3 == 1) {
                        noteCount = 1;
                    } else {
                        noteCount = 6;
                    }

                    flashTimers[0] = 0;
                    this.bonusCount = 5;
                    this.bonusTimer = 0;
                }

                missCount = 0;
                ++stats[0][5];
                hitWindow = 41;
                needRedraw = true;
                this.resetSlots(true);
                this.bonusTimer = -1;
                beatTimer = 0;
            } else {
                // After a success the sequence grows by one note until maxNotes. It then restarts
                // at its starting length.
                if (noteCount < maxNotes) {
                    ++noteCount;
                } else {
                    if (this.stageData[angle][1] % 3 == 0) {
                        noteCount = 1;
                    } else if (this.stageData[angle][1] % 3 == 1) {
                        noteCount = 1;
                    } else {
                        noteCount = 6;
                    }

                    if (this.level >= 60) {
                        this.flags[1] = true;
                    }

                    missCount = 0;
                }

                this.updateScore(phase);
                if (noteCount < 3) {
                    // The value becomes the next animation index for sprite 0 when its current
                    // animation ends. The base rises with sequence length: 1 below 3 notes, 6 up
                    // to 6 notes, 9 above.
                    flashTimers[0] = randomInt(5) + 1;
                } else if (noteCount <= 6) {
                    flashTimers[0] = randomInt(3) + 6;
                } else {
                    flashTimers[0] = randomInt(3) + 9;
                }

                hitWindow = 41;
                needRedraw = true;
                this.reverseMode = true;
                if (this.stageData[angle][1] % 3 == 0 || this.laneOrder[0] == 0) {
                    beatTimer = 0;
                }
            }

            // The pending key is cleared so each press is handled exactly once.
            holdCount = 0;
        } else if (holdCount > 0) {
            if (this.stageData[angle][1] % 3 == 0) {
                // In mode 0 the key must match the single expected slot at the current position.
                if (missCount < noteCount && mapSlot(notes[missCount][1]) == this.codeToType(holdCount)) {
                    notes[missCount][0] = 2;
                    ++missCount;
                } else if (this.level >= 10 || missCount != noteCount) {
                    ++stats[0][5];
                    if (missCount < noteCount) {
                        for (int i = 0; i < noteCount; ++i) {
                            notes[i][0] = 0;
                        }

                        missCount = 0;
                    }

                    this.resetSlots(true);
                }
            } else if (this.stageData[angle][1] % 3 == 1) {
                // Mode 1 keeps three candidate columns (1..3) for each position. A -5 in row 0 of
                // a column rules that column out. A key is accepted if any remaining column
                // expects it at the current position.
                if (missCount < noteCount
                        && (notes[0][1] != -5 && mapSlot(notes[missCount][1]) == this.codeToType(holdCount)
                        || notes[0][2] != -5 && mapSlot(notes[missCount][2]) == this.codeToType(holdCount)
                        || notes[0][3] != -5 && mapSlot(notes[missCount][3]) == this.codeToType(holdCount))) {
                    // Once a key is accepted, every column that expected a different key at this
                    // position is ruled out. Later keys must then follow one of the surviving
                    // columns.
                    if (mapSlot(notes[missCount][1]) != this.codeToType(holdCount)) {
                        notes[0][1] = -5;
                    }

                    if (mapSlot(notes[missCount][2]) != this.codeToType(holdCount)) {
                        notes[0][2] = -5;
                    }

                    if (mapSlot(notes[missCount][3]) != this.codeToType(holdCount)) {
                        notes[0][3] = -5;
                    }

                    notes[missCount][0] = 2;
                    ++missCount;
                } else if (this.level >= 10 || missCount != noteCount) {
                    // A wrong key with nothing entered yet resets the slots but does not add to
                    // the failure count.
                    if (missCount != 0) {
                        ++stats[0][5];

                        for (int i = 0; i < noteCount; ++i) {
                            notes[i][0] = 0;
                        }
                    }

                    missCount = 0;
                    needRedraw = true;
                    this.resetSlots(true);
                }
            } else if (missCount == 0) {
                if (this.codeToType(holdCount) >= 0) {
                    notes[0][0] = 2;
                    notes[0][1] = this.codeToType(holdCount);
                    notes[0][2] = this.codeToType(holdCount);
                    notes[0][3] = this.codeToType(holdCount);
                    ++missCount;
                }
            } else if (missCount < noteCount
                    && (notes[0][1] != -5 && mapSlot(notes[missCount][1]) == this.codeToType(holdCount)
                    || notes[0][2] != -5 && mapSlot(notes[missCount][2]) == this.codeToType(holdCount)
                    || notes[0][3] != -5 && mapSlot(notes[missCount][3]) == this.codeToType(holdCount))) {
                if (mapSlot(notes[missCount][1]) != this.codeToType(holdCount)) {
                    notes[0][1] = -5;
                }

                if (mapSlot(notes[missCount][2]) != this.codeToType(holdCount)) {
                    notes[0][2] = -5;
                }

                if (mapSlot(notes[missCount][3]) != this.codeToType(holdCount)) {
                    notes[0][3] = -5;
                }

                notes[missCount][0] = 2;
                ++missCount;
            } else if (this.level >= 10 || missCount != noteCount) {
                ++stats[0][5];

                for (int i = 0; i < noteCount; ++i) {
                    notes[i][0] = 0;
                }

                missCount = 0;
                this.resetSlots(true);
            }

            holdCount = 0;
        }

    }

    /**
     * Higher levels reset more. From level 30 the sequence length and streak are also restored;
     * from level 60 flags[0] is set too. reverseMode and holdCount are reset even when reset is
     * false.
     */
    public void resetSlots(boolean reset) {
        if (this.level >= 60 && reset) {
            for (int i = 0; i < noteCount; ++i) {
                notes[i][0] = 0;
            }

            needRedraw = true;
            missCount = 0;
            if (this.stageData[angle][1] % 3 == 2) {
                noteCount = 6;
            } else {
                noteCount = 1;
            }

            this.bonusTimer = -1;
            flashTimers[0] = 0;
            this.flags[0] = true;
        } else if (this.level >= 30 && reset) {
            for (int i = 0; i < noteCount; ++i) {
                notes[i][0] = 0;
            }

            needRedraw = true;
            missCount = 0;
            if (this.stageData[angle][1] % 3 == 2) {
                noteCount = 6;
            } else {
                noteCount = 1;
            }

            flashTimers[0] = 0;
            this.bonusTimer = -1;
        } else if (this.level >= 10 && reset) {
            for (int i = 0; i < noteCount; ++i) {
                notes[i][0] = 0;
            }

            needRedraw = true;
            missCount = 0;
            flashTimers[0] = 0;
        } else if (reset) {
            for (int i = 0; i < noteCount; ++i) {
                notes[i][0] = 0;
            }

            needRedraw = true;
            missCount = 0;
            flashTimers[0] = 0;
        }

        this.reverseMode = true;
        holdCount = 0;
    }

    // Negative values encode a slot as -1 - n and are mapped to the opposite slot
    private int mapSlot(int value) {
        // Worked values: -1 gives 2, -2 gives 3, -3 gives 0, and any lower value gives 1 (for
        // example -5 gives 1).
        if (value >= 0) {
            return value;
        } else {
            int encoded;
            if ((encoded = -1 - value) == 0) {
                return 2;
            } else if (encoded == 1) {
                return 3;
            } else if (encoded == 2) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    public void updateScore(int judgement) {
        if (this.level >= 60 || this.level >= 30 || this.level < 10) {}

        // specialCount is credited on every call, whatever the judgement.
        this.scores[0][0] += this.specialCount * 100;
        this.scores[0][1] += this.specialCount;
        // Judgements pair up symmetrically around 32.5. Pairs further from the centre go to stats
        // columns 2, 3, 4, use layoutSizes columns 1, 2, 3, and set bonusCount 3, 2, 1.
        if (judgement != 29 && judgement != 36) {
            if (judgement != 30 && judgement != 35) {
                if (judgement != 31 && judgement != 34) {
                    if (judgement == 32 || judgement == 33) {
                        // Only the centre pair 32/33 extends the streak. After a reset bonusTimer
                        // is -1, so hits raise it to 0, 1, 2. The bonus is paid from the second
                        // hit on, and stats[0][0] grows from the third.
                        ++this.bonusTimer;
                        ++stats[0][1];
                        if (this.bonusTimer > 0) {
                            if (noteCount > 0 && noteCount < 10) {
                                // Reads row noteCount as well as noteCount-1, so layoutSizes needs
                                // at least 10 rows. The multiplication happens before the halving.
                                // For noteCount 3 and stats[0][0] 4 this adds
                                // layoutSizes[2][0]*4/2 + layoutSizes[3][0].
                                this.scores[0][0] += (GameConstants.layoutSizes[noteCount - 1][0] * stats[0][0] / 2) + GameConstants.layoutSizes[noteCount][0];
                            } else if (noteCount > 0 && noteCount < 10) {
                                this.scores[0][0] += GameConstants.layoutSizes[noteCount - 1][0];
                            }
                        }

                        if (this.bonusTimer > 1) {
                            ++stats[0][0];
                        }

                        if (noteCount > 0 && noteCount < 10) {
                            this.scores[0][1] += noteCount;
                        }

                        this.bonusCount = 4;
                    } else {
                        // Any value outside 29..36 breaks the streak completely.
                        this.bonusTimer = -1;
                    }
                } else {
                    ++stats[0][2];
                    if (noteCount > 0 && noteCount < 10) {
                        this.scores[0][0] += GameConstants.layoutSizes[noteCount - 1][1];
                    }

                    this.bonusTimer = 0;
                    this.bonusCount = 3;
                }
            } else {
                ++stats[0][3];
                if (noteCount > 0 && noteCount < 10) {
                    this.scores[0][0] += GameConstants.layoutSizes[noteCount - 1][2];
                }

                this.bonusTimer = 0;
                this.bonusCount = 2;
            }
        } else {
            ++stats[0][4];
            if (noteCount > 0) {
                this.scores[0][0] += GameConstants.layoutSizes[noteCount - 1][3];
            }

            this.bonusTimer = 0;
            this.bonusCount = 1;
        }

    }

    /**
     * Maps 0..9 onto a reordering of 0..9. Indices 10, 11 and anything else all give 0.
     */
    public int mapIndex(int index) {
        switch (index) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 6;
            case 4:
                return 7;
            case 5:
                return 8;
            case 6:
                return 2;
            case 7:
                return 5;
            case 8:
                return 9;
            case 9:
                return 4;
            case 10:
                return 0;
            case 11:
                return 0;
            default:
                return 0;
        }
    }

    /**
     * Each direction accepts a small code or a digit-key code; 52, 50, 54 and 56 are the MIDP
     * codes for '4', '2', '6' and '8'. Any other code gives -1.
     */
    public int codeToType(int keyCode) {
        if (keyCode != 3 && keyCode != 52) {
            if (keyCode != 1 && keyCode != 50) {
                if (keyCode != 4 && keyCode != 54) {
                    return keyCode != 2 && keyCode != 56 ? -1 : 3;
                } else {
                    return 2;
                }
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }

    public void updateFrame() {
        switch (state) {
            case -1:
                return;
            case 0:
                // tick wraps to 0 instead of growing without bound; this state wraps at 30000,
                // others at 40000.
                if (tick >= 30000) {
                    tick = 0;
                } else {
                    ++tick;
                }
                break;
            case 1:
                if (tick >= 40000) {
                    tick = 0;
                } else {
                    ++tick;
                }
                break;
            case 2:
                // On the menu, tick only advances while menuIndex is above 6.
                if (menuIndex > 6) {
                    if (tick >= 40000) {
                        tick = 0;
                    } else {
                        ++tick;
                    }
                }
                break;
            case 3:
            case 4:
            case 17:
            case 18:
                break;
            case 5:
            case 6:
                break;
            case 7:
            case 10:
            case 16:
                break;
            case 8:
                if (tick >= 30000) {
                    tick = 0;
                } else {
                    ++tick;
                }

                // Stage modes above 2 animate three sprites; the others animate only sprite 0.
                if (this.stageData[angle][1] > 2) {
                    // Each animation frame is held for three ticks, so the counter runs
                    // 0..length*3-1. For example, a 4-frame animation counts 0..11. At the end the
                    // next animation index is taken from flashTimers.
                    if (frameCounter[0] < this.renderer.frameIndices[animIndices[0]].length * 3 - 1) {
                        ++frameCounter[0];
                    } else {
                        // flags[1] is cleared only when a non-zero animation completes a full
                        // cycle.
                        if (this.flags[1] && animIndices[0] != 0) {
                            this.flags[1] = false;
                        }

                        frameCounter[0] = 0;
                        animIndices[0] = flashTimers[0];
                    }

                    if (frameCounter[1] < this.renderer.frameIndices[animIndices[1]].length * 3 - 1) {
                        ++frameCounter[1];
                    } else {
                        frameCounter[1] = 0;
                        animIndices[1] = flashTimers[1];
                    }

                    if (frameCounter[2] < this.renderer.frameIndices[animIndices[2]].length * 3 - 1) {
                        ++frameCounter[2];
                    } else {
                        frameCounter[2] = 0;
                        animIndices[2] = flashTimers[2];
                    }
                } else if (frameCounter[0] < this.renderer.frameIndices[animIndices[0]].length * 3 - 1) {
                    ++frameCounter[0];
                } else {
                    if (this.flags[1] && animIndices[0] != 0) {
                        this.flags[1] = false;
                    }

                    frameCounter[0] = 0;
                    animIndices[0] = flashTimers[0];
                }

                // Exceptions from doGame are caught so one failing frame does not stop the update
                // loop.
                try {
                    this.doGame();
                } catch (Exception e) {
                    System.out.println(e.toString() + "doGame error");
                }
                break;
            case 11:
                this.updateState();
                break;
            case 29:
                if (tick >= 40000) {
                    tick = 0;
                } else {
                    ++tick;
                }
                break;
            case 12:
            case 23:
                break;
            case 14:
                // When the name form reports result 4, its text becomes the name for the current
                // entry and the canvas is shown again.
                if (this.subState == 0 && this.nameInput != null && this.nameInput.resultCode == 4) {
                    this.names[angle] = this.nameInput.resultText.toString();
                    this.display.setCurrent(this);
                }
                break;
            case 21:
                if (tick >= 40000) {
                    tick = 0;
                } else {
                    ++tick;
                }
                break;
            case 22:
                if (tick >= 40000) {
                    tick = 0;
                } else {
                    ++tick;
                }
                break;
            case 30:
                try {
                    this.loadCommonImages();
                    angle = 0;
                    this.subState = 0;
                    // All per-entry tables are sized from count. spriteRects holds two rows per
                    // entry, so it has 6 rows.
                    int count = 3;
                    this.slots = null;
                    this.slots = new int[count];
                    spriteRects = null;
                    spriteRects = new int[count << 1][2];
                    int[][] rects = {{0, 24}, {240, 24}, {0, 24}, {240, 24}, {0, 72}, {240, 72}};
                    for (int i = 0; i < count << 1; i++) {
                        for (int j = 0; j < rects[i].length; j++) {
                            spriteRects[i][j] = rects[i][j];
                        }
                    }
                    this.sprites = null;
                    this.sprites = new int[count][3];
                    int[][] spriteValues = {{40, 0, 0}, {80, 0, 0}, {160, 0, 1}};
                    for (int i = 0; i < count; i++) {
                        for (int j = 0; j < spriteValues[i].length; j++) {
                            this.sprites[i][j] = spriteValues[i][j];
                        }
                    }
                    this.spriteSizes = null;
                    this.spriteSizes = new int[count][2];
                    int[][] sizes = {{40, 0}, {80, 0}, {160, 0}};
                    for (int i = 0; i < count; i++) {
                        for (int j = 0; j < sizes[i].length; j++) {
                            this.spriteSizes[i][j] = sizes[i][j];
                        }
                    }
                    iconPos = null;
                    iconPos = new int[count][2];
                    int[][] positions = {{34, 65}, {135, 65}, {188, 98}};
                    for (int i = 0; i < count; i++) {
                        for (int j = 0; j < positions[i].length; j++) {
                            iconPos[i][j] = positions[i][j];
                        }
                    }
                    colors = null;
                    colors = new int[count];
                    int[] colorValues = {10856073, 10856073, 15593157};
                    for (int i = 0; i < count; i++) {
                        colors[i] = colorValues[i];
                    }
                    // tick doubles as loading progress for repaint. loadCommonImages sets it
                    // 30..50, then it moves to 55, 60, then 65 + 5*i per character row (95 after
                    // row 6), and finally 100.
                    this.tick = 55;
                    this.loadGameData();
                    this.tick = 60;
                    ImageLoader loader = new ImageLoader();
                    this.charImages = new Image[7][3];
                    loader.open("pet");
                    for (int i = 0; i < 7; i++) {
                        for (int j = 0; j < 3; j++) {
                            this.charImages[i][j] = loader.nextImage();
                        }
                        this.tick = 65 + i * 5;
                        this.repaint();
                    }
                    this.tick = 100;
                    this.repaint();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reached even when loading threw, so the menu state is entered with whatever
                // images did load.
                state = 2;
                this.startTransition(3, 255);
                break;
            default:
                break;
        }

    }

    public void loadLevelImages(int stateId, int step) {
        try {
            ImageLoader loader = new ImageLoader();
            switch (stateId) {
                case -1:
                    this.buttonImages2 = null;
                    this.buttonImages2 = new Image[4];
                    loader.open("LoadBg");

                    // The array length decides how many images are read from each opened pack.
                    for (int i = 0; i < this.buttonImages2.length; ++i) {
                        this.buttonImages2[i] = loader.nextImage();
                    }

                    this.buttonIcons = new Image[8];
                    loader.open("p");

                    for (int i = 0; i < this.buttonIcons.length; ++i) {
                        this.buttonIcons[i] = loader.nextImage();
                    }

                    this.digitImages = new Image[5];
                    loader.open("logo");

                    for (int i = 0; i < this.digitImages.length; ++i) {
                        this.digitImages[i] = loader.nextImage();
                    }

                    this.buttonImages = new Image[4];
                    loader.open("txt");

                    for (int i = 0; i < this.buttonImages.length; ++i) {
                        this.buttonImages[i] = loader.nextImage();
                    }
                    break;
                case 0:
                    if (step != 1) {
                        return;
                    }

                    // Loading runs only on step 1. Sub-states 1 and 3 load a batch and advance to
                    // the next even value; sub-state 5 starts music and leaves to state 1.
                    switch (this.subState) {
                        case 1:
                            this.characterImages = new Image[14];
                            loader.open("title");

                            for (int i = 0; i < this.characterImages.length; ++i) {
                                this.characterImages[i] = loader.nextImage();
                            }

                            this.subState = 2;
                            break;
                        case 3:
                            this.arrowImages = new Image[10];
                            loader.open("a");

                            for (int i = 0; i < this.arrowImages.length; ++i) {
                                this.arrowImages[i] = loader.nextImage();
                            }

                            this.overlayImages = new Image[4];
                            loader.open("snow");

                            for (int i = 0; i < 4; ++i) {
                                this.overlayImages[i] = loader.nextImage();
                            }

                            this.subState = 4;
                            break;
                        case 5:
                            this.playMusic(3);
                            this.changeState(1);
                            break;
                        default:
                            break;
                    }
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 12:
                case 13:
                case 17:
                case 18:
                case 30:
                    break;
                case 7:
                case 10:
                case 16:
                    break;
                case 8:
                    // Falls through into case 9, which adds nothing.
                    this.loadBgImages(this.stageData[angle][3]);
                case 9:
                    break;
                case 11:
                    // The lesson state always uses background set 0.
                    this.loadBgImages(0);
                    this.frameImages = new Image[14];
                    loader.open("lesson");

                    for (int i = 0; i < this.frameImages.length; ++i) {
                        this.frameImages[i] = loader.nextImage();
                    }
                    break;
                case 15:
                    this.avatarImages = new Image[5];
                    loader.open("countdown");

                    for (int i = 0; i < this.avatarImages.length; ++i) {
                        this.avatarImages[i] = loader.nextImage();
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadBgImages(int bgId) {
        // Cleared first, so an unknown id or a failed load leaves backgrounds null rather than
        // holding the previous set.
        this.backgrounds = null;
        ImageLoader loader = new ImageLoader();

        try {
            if (false) {
                throw (IOException) null;
            }
            switch (bgId) {
                // Ids and pack names differ: id 0 reads bg1 and id 1 reads bg0. Each set has its
                // own image count.
                case 0:
                    this.backgrounds = new Image[33];
                    loader.open("bg1");

                    for (int i = 0; i < this.backgrounds.length; ++i) {
                        this.backgrounds[i] = loader.nextImage();
                    }
                    break;
                case 1:
                    this.backgrounds = new Image[7];
                    loader.open("bg0");

                    for (int i = 0; i < this.backgrounds.length; ++i) {
                        this.backgrounds[i] = loader.nextImage();
                    }
                    break;
                case 2:
                    this.backgrounds = new Image[9];
                    loader.open("bg2");

                    for (int i = 0; i < this.backgrounds.length; ++i) {
                        this.backgrounds[i] = loader.nextImage();
                    }
                    break;
                case 3:
                    this.backgrounds = new Image[13];
                    loader.open("bg3");

                    for (int i = 0; i < this.backgrounds.length; ++i) {
                        this.backgrounds[i] = loader.nextImage();
                    }
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void loadCommonImages() {
        try {
            ImageLoader loader = new ImageLoader();
            this.bottomImages = new Image[11];
            loader.open("zoo");

            for (int i = 0; i < this.bottomImages.length; ++i) {
                this.bottomImages[i] = loader.nextImage();
            }

            // Progress is repainted after each pack so the loading screen advances during the
            // load.
            this.tick = 30;
            this.repaint();
            this.bannerImages = new Image[10];
            loader.open("push");

            for (int i = 0; i < this.bannerImages.length; ++i) {
                this.bannerImages[i] = loader.nextImage();
            }

            this.tick = 35;
            this.repaint();
            this.counterImage = Image.createImage("/levelnum.png");
            this.backgroundImage = Image.createImage("/score_num.png");
            this.cursorImages = new Image[15];
            loader.open("round");

            for (int i = 0; i < this.cursorImages.length; ++i) {
                this.cursorImages[i] = loader.nextImage();
            }

            this.tick = 40;
            this.repaint();
            this.images = new Image[27];
            loader.open("push_font");

            for (int i = 0; i < this.images.length; ++i) {
                this.images[i] = loader.nextImage();
            }

            this.tick = 45;
            this.repaint();
            // The same pack is read again in loadLevelImages for state 15.
            this.avatarImages = new Image[5];
            loader.open("countdown");

            for (int i = 0; i < this.avatarImages.length; ++i) {
                this.avatarImages[i] = loader.nextImage();
            }

            this.tick = 50;
            this.repaint();
        } catch (Exception e) {
            System.out.println("-----------loadgame error-----------" + this.tick);
            e.printStackTrace();
        }

    }

    public void playMusic(int track) {
        try {
            // The previous player is closed before a new one is created, so at most one player is
            // held.
            if (this.musicPlayer != null) {
                this.musicPlayer.close();
                this.musicPlayer = null;
            }
            InputStream is;
            // Track numbers are padded to two digits: 3 opens /03.mid and 12 opens /12.mid. The
            // player is only created here, not started.
            if (track < 10) {
                is = getResource(this.getClass(), "/0" + track + ".mid");
            } else {
                is = getResource(this.getClass(), "/" + track + ".mid");
            }
            this.musicPlayer = Manager.createPlayer(is, "audio/midi");

        } catch (Exception e) {
            System.out.println("initsound error");
        }
    }

    public void clearPending(int index) {
        try {
            switch (index) {
                default:
                    break;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Types outside 0..4 draw nothing. Type 2 uses x 238 and width 40; the others use x 2 and
     * width 36.
     */
    public void drawMenuButton(Graphics g, int type) {
        switch (type) {
            case 0:
                this.drawShadowString(g, "\u83dc\u5355", 2, 318, 36, GameConstants.colorPalette[2], 16777215);
                break;
            case 1:
                this.drawShadowString(g, "\u786e\u8ba4", 2, 318, 36, GameConstants.colorPalette[2], 16777215);
                break;
            case 2:
                this.drawShadowString(g, "\u8fd4\u56de", 238, 318, 40, GameConstants.colorPalette[2], 16777215);
                break;
            case 3:
                this.drawShadowString(g, "\u4e0a\u4f20\u6210\u7ee9", 2, 318, 36, GameConstants.colorPalette[2], 16777215);
                break;
            case 4:
                this.drawShadowString(g, "\u5f00\u59cb", 2, 318, 36, GameConstants.colorPalette[2], 16777215);
                break;
            default:
                break;
        }

    }
}
