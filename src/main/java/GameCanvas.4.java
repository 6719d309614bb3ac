import com.alcatelonetouchx.CanvasPlus;
import javax.microedition.media.Player;

/**
 * Main game screen and state machine. Most game data is indexed by the current profile `angle`.
 * Lane 0 of `entityGrid`/`currentStats` is the player, and lanes 1 and 2 are the opponents filled
 * by spawnEnemies.
 */
public class GameCanvas extends CanvasPlus implements Runnable, GameConstants {
    public static int state;
    public int menuIndex;
    public int[][] stageData;
    String[] labels;
    String[] captions;
    int angle;
    int[][] stats;
    int[][] appearances;
    String[] names;
    static int[] frameCounter;
    int[] laneCounters;
    Player musicPlayer;
    int tick;
    long startTime;
    int previousState;
    boolean extraUnlocked;
    int cursor;
    static int stage2;
    static long startTime2;
    static long introDuration;
    static long hitWindow;
    static long elapsedTime2;
    static int[] bufferSlots;
    static int pendingCount;
    static int itemCount;
    static int cameraX;
    static int[][] slotStates;
    static int cameraY;
    static int levelCode;
    static int delay;
    static int[][] entityGrid;
    static long elapsedMillis;
    static long deadline;
    static boolean needRedraw;
    boolean dirty;
    Avatar avatar;
    int specialCount;
    int levelIndex;
    boolean[] keyHeld;
    int[] animFrames;
    int[][] currentStats;
    int comboCount;
    int hitStreak;
    int optionCount;
    int[] equipped;
    int[] counts;
    int selectedItem;
    static final int[] difficultyLevels;
    static int currentDifficulty;
    static int phase;
    int[][] enemyPaths;
    int[] enemyTypes;
    public static int[][] buttonRects;
    int[][] itemRects;
    int[][] itemPos;
    public static int[][] bgPoints;
    public static int[] bossHealth;
    int bossTimer;
    int[] animIndices;
    int savedCursor;
    boolean messageShown;
    String[] messageLines;
    static int coins;
    private int reservedValue;

    public void setState(int newState) {
        previousState = state;
        // State 19 is held for the whole transition, so anything that paints or runs during setup
        // sees 19 rather than a half-initialised state. The real state is written only at the end.
        state = 19;
        if (newState != 0 && newState != 1) {
            // States 0 and 1 skip the forced repaint. Every other state flushes pending paints
            // while state is still 19.
            serviceRepaints();
        }
        try {
            switch (newState) {
                case 0:
                    tick = 0;
                    cursor = 0;
                    break;
                case 1:
                    selectedItem = 0;
                    cursor = 0;
                    break;
                case 2:
                    {
                        cursor = 0;
                        for (int i = 0; i < 6; i++) {
                            entityGrid[0][i] = 0;
                            entityGrid[1][i] = 0;
                            entityGrid[2][i] = 0;
                        }
                        for (int i = 0; i < 6; i++) {
                            for (int j = 0; j < 4; j++) {
                                // Odd slots 1..47 of each path row (1 + 2*(4i+j)) get one start
                                // coordinate per group of four. For i = 0..5 these are -40, 40,
                                // 120, 200, 280, 360. Even slots are untouched.
                                enemyPaths[0][1 + ((i << 2) + j << 1)] = -40 + i * 80;
                                enemyPaths[1][1 + ((i << 2) + j << 1)] = -40 + i * 80;
                            }
                        }
                        int size = 3;
                        enemyTypes = null;
                        enemyTypes = new int[size];
                        buttonRects = null;
                        // There are two button rows per lane, so 3 lanes give 6 rows. `rects` must
                        // have at least `size << 1` entries.
                        buttonRects = new int[size << 1][2];
                        int[][] rects = {{0, 24}, {240, 24}, {0, 24}, {240, 24}, {0, 72}, {240, 72}};
                        for (int a = 0; a < size << 1; a++) {
                            for (int b = 0; b < rects[a].length; b++) {
                                buttonRects[a][b] = rects[a][b];
                            }
                        }
                        itemRects = null;
                        itemRects = new int[size][3];
                        int[][] items = {{40, 0, 0}, {80, 0, 0}, {160, 0, 1}};
                        for (int a = 0; a < size; a++) {
                            for (int b = 0; b < items[a].length; b++) {
                                itemRects[a][b] = items[a][b];
                            }
                        }
                        itemPos = null;
                        itemPos = new int[size][2];
                        int[][] positions = {{40, 0}, {80, 0}, {160, 0}};
                        for (int a = 0; a < size; a++) {
                            for (int b = 0; b < positions[a].length; b++) {
                                itemPos[a][b] = positions[a][b];
                            }
                        }
                        bgPoints = null;
                        bgPoints = new int[size][2];
                        int[][] points = {{34, 65}, {135, 65}, {188, 98}};
                        for (int a = 0; a < size; a++) {
                            for (int b = 0; b < points[a].length; b++) {
                                bgPoints[a][b] = points[a][b];
                            }
                        }
                        bossHealth = null;
                        bossHealth = new int[size];
                        int[] colors = {10856073, 10856073, 15593157};
                        for (int a = 0; a < size; a++) {
                            bossHealth[a] = colors[a];
                        }
                        playSound(3, 255);
                        break;
                    }
                case 3:
                    cursor = 0;
                    break;
                case 4:
                    cursor = savedCursor;
                    break;
                case 5:
                    cursor = 0;
                    break;
                case 6:
                    cursor = 0;
                    break;
                case 7:
                    cursor = 0;
                    break;
                case 8:
                    startTime = now();
                    resetGame();
                    avatar = null;
                    // The avatar is built after resetGame, so it sees the appearance row for the
                    // profile that is now current.
                    avatar = new Avatar(appearances[angle]);
                    // Frame counters are cleared only for stage types above 2, the only ones where
                    // spawnEnemies runs.
                    if (stageData[angle][1] > 2) {
                        animFrames[0] = 0;
                        animFrames[1] = 0;
                    }
                    cursor = 0;
                    break;
                case 9:
                    cursor = 0;
                    break;
                case 10:
                    cursor = 0;
                    break;
                case 11:
                    refreshData();
                    playSound(5, 255);
                    cursor = 0;
                    menuIndex = 0;
                    break;
                case 12:
                    cursor = 0;
                    break;
                case 13:
                    {
                        // 空位以 -1 参与排名
                        int[] ranking = rankSlots(names[0].equals("") ? -1 : stats[0][0], names[1].equals("") ? -1 : stats[1][0],
                                names[2].equals("") ? -1 : stats[2][0]);
                        int[] filled = new int[3];
                        int filledCount = 0;
                        for (int i = 0; i < 3; i++) {
                            if (!names[i].equals("")) {
                                filled[filledCount] = i;
                                filledCount++;
                            }
                        }
                        // `angle` moves to the top-ranked slot only when at least one name is
                        // filled. With all slots empty it keeps its previous value.
                        if (filledCount > 0) {
                            angle = ranking[0];
                        }
                        cursor = 0;
                        break;
                    }
                case 14:
                    appearances[angle][2] = 17;
                    appearances[angle][3] = 17;
                    appearances[angle][4] = 17;
                    appearances[angle][5] = 17;
                    cursor = 0;
                    break;
                case 15:
                    cursor = 0;
                    // `levelIndex` still holds the level from the start of the run, because
                    // resetGame set it. This compares old against new, and a message shows only
                    // when the level went up. If several unlock entries match, the last one wins.
                    if (levelIndexOf(stats[angle][0]) > levelIndex) {
                        for (int i = 0; i < 4; i++) {
                            for (int j = 0; j < GameConstants.unlockLevels[i].length; j++) {
                                // This matches when the old level is exactly one below an unlock
                                // level.
                                if (levelIndex == GameConstants.unlockLevels[i][j] - 1) {
                                    messageLines[0] = GameConstants.unlockMessages[i][0];
                                    messageLines[1] = GameConstants.unlockMessages[i][1];
                                    messageShown = true;
                                }
                            }
                        }
                    }
                    // This fires once per session. After `extraUnlocked` is true, later level-ups
                    // don't repeat the message.
                    if (!extraUnlocked && levelIndexOf(stats[angle][0]) > 5) {
                        extraUnlocked = true;
                        messageLines[0] = "\u606d\u559c!";
                        messageLines[1] = "\u53cd\u5411\u952e\u5df2\u7ecf\u5f00\u542f";
                        messageShown = true;
                    }
                    break;
                case 16:
                    cursor = 0;
                    menuIndex = 0;
                    break;
                case 17:
                    cursor = 0;
                    break;
                case 18:
                    stopMusic();
                    levelIndex = levelIndexOf(stats[angle][0]);
                    // Counts grow with level and are capped. For example, levelIndex 10 gives
                    // counts = {6, 4, 2, 2}. The caps line up with the formulas: level 66 gives 18
                    // before 19 at 67, level 20 gives 5 before 6 at 21, and level 38 already gives
                    // 4.
                    counts[0] = levelIndex >= 67 ? 19 : (levelIndex + 4) / 5 + 4;
                    counts[1] = levelIndex >= 21 ? 6 : (levelIndex + 2) / 6 + 2;
                    counts[2] = levelIndex > 5 ? 2 : 1;
                    counts[3] = levelIndex < 39 ? levelIndex / 10 + 1 : 4;
                    stageData[angle][0] = 2;
                    stageData[angle][3] = 0;
                    cursor = 0;
                    if (levelIndexOf(stats[angle][0]) > 5) {
                        extraUnlocked = true;
                        break;
                    }
                    extraUnlocked = false;
                    break;
                case 21:
                    levelIndex = levelIndexOf(stats[angle][0]);
                    for (int i = 0; i < 7; i++) {
                        // The profile's appearance row and `equipped` both need at least 7
                        // entries.
                        equipped[i] = appearances[angle][i];
                    }
                    optionCount = 16;
                    cursor = 0;
                    break;
                case 22:
                    optionCount = 0;
                    cursor = 0;
                    break;
                case 23:
                    cursor = 0;
                    break;
                case 26:
                    cursor = 0;
                    break;
                case 27:
                    cursor = 0;
                    break;
                case 28:
                    cursor = 0;
                    break;
                case 29:
                    cursor = 0;
                    break;
                default:
                    break;
            }
        } catch (Exception ignored) {}
        loadStateResources(newState, 0);
        state = newState;
    }

    /**
     * Rolls slot values for the first `itemCount` rows. Stage type modulo 3 picks the shape: 0
     * fills column 1 only, while 1 and 2 fill columns 1..3. Column 0 is never written here.
     */
    public void fillSlots() {
        this.specialCount = 0;
        int cachedValue = stageData[angle][1] % 3;
        if (cachedValue == 0) {
            if (levelIndex > 5 && stageData[angle][2] == 1) {
                for (int i = 0; i < this.itemCount; ++i) {
                    // Special chance is (levelIndex/10 + 1) * 10 percent; levelIndex 25 gives 30%.
                    // Specials are stored as -1..-4 and normal slots as 0..3, so the sign marks a
                    // special and -1 - v recovers the value.
                    if (randomInt(100) < (levelIndex / 10 + 1) * 10) {
                        ++this.specialCount;
                        slotStates[i][1] = -1 - randomInt(4);
                        continue;
                    }
                    slotStates[i][1] = randomInt(4);
                }
            } else {
                for (int i = 0; i < this.itemCount; ++i) {
                    slotStates[i][1] = randomInt(4);
                }
            }
        } else if (cachedValue == 1) {
            if (levelIndex > 5 && stageData[angle][2] == 1) {
                for (int i = 0; i < this.itemCount; ++i) {
                    if (randomInt(100) < (levelIndex / 10 + 1) * 10) {
                        ++this.specialCount;
                        slotStates[i][1] = -1 - randomInt(4);
                        slotStates[i][2] = -1 - randomInt(4);
                        slotStates[i][3] = -1 - randomInt(4);
                        continue;
                    }
                    slotStates[i][1] = randomInt(4);
                    slotStates[i][2] = randomInt(4);
                    slotStates[i][3] = randomInt(4);
                }
            } else {
                for (int i = 0; i < this.itemCount; ++i) {
                    slotStates[i][1] = randomInt(4);
                    slotStates[i][2] = randomInt(4);
                    slotStates[i][3] = randomInt(4);
                }
            }
        } else if (cachedValue == 2) {
            if (levelIndex > 5 && stageData[angle][2] == 1) {
                // Shape 2 starts at row 1, so row 0 keeps whatever it held before.
                for (int i = 1; i < this.itemCount; ++i) {
                    if (randomInt(100) < (levelIndex / 10 + 1) * 10) {
                        ++this.specialCount;
                        slotStates[i][1] = -1 - randomInt(4);
                        slotStates[i][2] = -1 - randomInt(4);
                        slotStates[i][3] = -1 - randomInt(4);
                        continue;
                    }
                    slotStates[i][1] = randomInt(4);
                    slotStates[i][2] = randomInt(4);
                    slotStates[i][3] = randomInt(4);
                }
            } else {
                for (int i = 1; i < this.itemCount; ++i) {
                    slotStates[i][1] = randomInt(4);
                    slotStates[i][2] = randomInt(4);
                    slotStates[i][3] = randomInt(4);
                }
            }
        }
    }

    public void resetGame() {
        for (int i = 0; i < 3; i++) {
            bufferSlots[i] = 0;
            frameCounter[i] = 0;
            animIndices[i] = i;
            this.laneCounters[i] = 0;
        }
        for (int i = 0; i < 2; i++) {
            this.currentStats[0][i] = 0;
            this.currentStats[1][i] = 0;
           this. currentStats[2][i] = 0;
        }
        for (int i1 = 0; i1 < 6; ++i1) {
            this.entityGrid[0][i1] = 0;
            this.entityGrid[1][i1] = 0;
            this.entityGrid[2][i1] = 0;
        }
        for (int i1 = 0; i1 < 6; ++i1) {
            for (int j1 = 0; j1 < 4; ++j1) {
                this.enemyPaths[0][1 + (i1 * 4 + j1) * 2] = -40 + i1 * 80;
                this.enemyPaths[1][1 + (i1 * 4 + j1) * 2] = -40 + i1 * 80;
            }
        }
        levelIndex = levelIndexOf(this.stats[this.angle][0]);
        this.bossTimer = 0;
        // Only layouts 3 (four lanes) and 4 (three lanes) rebuild the lane tables. Any other value
        // keeps the tables from the previous setup, such as the three-lane set from state 2.
        switch (this.stageData[angle][3]) {
            case 3:
                int i = 4;
            
                this.enemyTypes = new int[i];
                this.buttonRects = null;
                this.buttonRects = new int[i << 1][2];
                {
                int[][] xxxxxx =
                        { { 0, 56 },
                        { 240, 56 }, { 0, 56 }, { 240, 56 }, { 0, 64 },
                        { 240, 64 }, { 0, 64 }, { 240, 64 } };
                for (int a = 0; a < (i << 1); a++) {
                        for (int b = 0; b < xxxxxx[a].length; b++) {
                        this.buttonRects[a][b] = xxxxxx[a][b];
                        }
                }
                }
                this.itemRects = null;
                this.itemRects = new int[i][3];
                {
                int[][] xxxxxx =
                        {
                        { 40, 0, 0 },
                        { 80, 0, 0 }, { 152, 0, 1 }, { 192, 0, 1 } 
                };
                for (int a = 0; a < i; a++) {
                        for (int b = 0; b < xxxxxx[a].length; b++) {
                        this.itemRects[a][b] = xxxxxx[a][b];
                        }
                }
                }
                this.itemPos = null;
                this.itemPos = new int[i][2];
                {
                int[][] xxxxxx =
                        { { 41, 0 },
                        { 81, 0 },
                        { 150, 0 }, { 190, 0 } };
                for (int a = 0; a < i; a++) {
                        for (int b = 0; b < xxxxxx[a].length; b++) {
                        this.itemPos[a][b] = xxxxxx[a][b];
                        }
                }
                }
                this.bgPoints = null;
                this.bgPoints = new int[i][2];
                {
                int[][] xxxxxx =
                        { { 9, 74 },
                        { 39, 74 },
                        { 199, 74 }, { 231, 74 }, };
                for (int a = 0; a < i; a++) {
                        for (int b = 0; b < xxxxxx[a].length; b++) {
                        this.bgPoints[a][b] = xxxxxx[a][b];
                        }
                }
                }
                this.bossHealth = null;
                this.bossHealth = new int[i];
                {
                int[] xxxxxx =
                        { 13369343, 16768935, 13369295, 16777099 };
                for (int a = 0; a < i; a++) {
                        this.bossHealth[a] = xxxxxx[a];
                }
                }
                break;
            case 4:
                i = 3;
            
                this.enemyTypes = null;
                this.enemyTypes = new int[i];
                this.buttonRects = null;
                this.buttonRects = new int[i << 1][2];
                {
                int[][] xxxxxx =
                        { { 0, 120 },
                        { 240, 56 }, { 0, 32 }, { 240, 32 }, { 0, 64 },
                        { 240, 84 } };
                for (int a = 0; a < (i << 1); a++) {
                        for (int b = 0; b < xxxxxx[a].length; b++) {
                        this.buttonRects[a][b] = xxxxxx[a][b];
                        }
                }
                }
                this.itemRects = null;
                this.itemRects = new int[i][3];
                {
                int[][] xxxxxx =
                        {
                        { 0, 40, 0 },
                        { 0, 120, 0 }, { 240, 76, 1 } };
                for (int a = 0; a < i; a++) {
                        for (int b = 0; b < xxxxxx[a].length; b++) {
                        this.itemRects[a][b] = xxxxxx[a][b];
                        }
                }
                }
                this.itemPos = null;
                this.itemPos = new int[i][2];
                {
                int[][] xxxxxx =
                        { { 0, 40 },
                        { 0, 120 },
                        { 240, 76 } };
                for (int a = 0; a < i; a++) {
                        for (int b = 0; b < xxxxxx[a].length; b++) {
                        this.itemPos[a][b] = xxxxxx[a][b];
                        }
                }
                }
                this.bgPoints = null;
                this.bgPoints = new int[i][2];
                {
                int[][] xxxxxx =
                        { { 17, 158 },
                        { 120, 152 },
                        { 228, 158 } };
                for (int a = 0; a < i; a++) {
                        for (int b = 0; b < xxxxxx[a].length; b++) {
                        this.bgPoints[a][b] = xxxxxx[a][b];
                        }
                }
                }
                this.bossHealth = null;
                this.bossHealth = new int[i];
                {
                int[] xxxxxx =
                        { 16316905, 16316905, 16316905 };
                for (int a = 0; a < i; a++) {
                        this.bossHealth[a] = xxxxxx[a];
                }
                }
        }
        GameCanvas.stage2 = 0;
        // Timing in milliseconds: spawning and game updates run only after the 10 s intro and stop
        // 1 s before the run ends. The run length `elapsedTime2` comes from the bonus table for
        // the current track.
        GameCanvas.introDuration = 10000L;
        GameCanvas.hitWindow = 1000L;
        GameCanvas.elapsedTime2 = GameConstants.levelBonuses[1][this.stageData[angle][0]];
        this.bufferSlots[0] = 0;
        this.bufferSlots[1] = 0;
        this.bufferSlots[2] = 0;
        this.pendingCount = 3;
        // The `slotStates` row count grows with level: 6 below level 6, then 7, 8, and 9 from
        // level 18 on. Shape 2 uses 6 items, which always fits because the minimum is 6.
        if (levelIndex < 6) {
            this.cameraX = 6;
        } else if (levelIndex < 12) {
            this.cameraX = 7;
        } else if (levelIndex < 18) {
            this.cameraX = 8;
        } else {
            this.cameraX = 9;
        }
        this.slotStates = null;
        // Column count must match fillSlots: 2 columns for shape 0 and 4 for shapes 1 and 2.
        if (this.stageData[angle][1] % 3 == 0) {
            this.itemCount = 1;
            this.slotStates = new int[this.cameraX][2];
        } else if (this.stageData[angle][1] % 3 == 1) {
            this.itemCount = 1;
            this.slotStates = new int[this.cameraX][4];
        } else {
            this.itemCount = 6;
            this.slotStates = new int[this.cameraX][4];
        }
        this.fillSlots();
        // Column 0 of each used slot is cleared here because fillSlots never touches it.
        for (int i2 = 0; i2 < this.itemCount; i2++) {
            this.slotStates[i2][0] = 0;
        }
        this.needRedraw = false;
        GameCanvas.cameraY = 0;
        GameCanvas.levelCode = 0;
        GameCanvas.delay = 0;
        GameCanvas.coins = 0;
        for (int i2 = 0; i2 < 6; i2++) {
            this.entityGrid[0][i2] = 0;
        }
        GameCanvas.elapsedMillis = 0L;
        this.cursor = 0;
        currentDifficulty = 0;
        // The clock starts right before the music, so elapsed time and media time stay close.
        GameCanvas.startTime2 = now();
        this.comboCount = 0;
        this.deadline = 0;
        this.keyHeld[0] = false;
        this.keyHeld[1] = false;
        playMusic(this.stageData[angle][0], 2);
    }
    
    //更新游戏逻辑
    public void update() {
        // This check uses `elapsedMillis` from the previous frame, since it is refreshed only on
        // the next line. It spawns only when `levelCode` is 0, which is once per 41-frame cycle.
        if (stageData[angle][1] > 2 && levelCode == 0
                && elapsedMillis > introDuration
                && elapsedMillis < elapsedTime2 - hitWindow) {
            spawnEnemies();
        }
        elapsedMillis = now() - startTime2;
        deadline = musicPlayer.getMediaTime();
        if (elapsedMillis >= elapsedTime2) {
            stopMusic();
            if (stageData[angle][1] > 2) {
                // Versus stages pay by rank. Beating both opponents doubles the score and pays
                // 170% of the secondary stat. Beating one pays the normal amount and 85%. Beating
                // neither pays nothing. Integer division rounds down: 50 pays 85 or 42.
                if (currentStats[0][0] > currentStats[1][0]
                        && currentStats[0][0] > currentStats[2][0]) {
                    stats[angle][0] += (currentStats[0][0] << 1);
                    stats[angle][1] += entityGrid[0][1];
                    stats[angle][2] += 170 * currentStats[0][1] / 100;
                    stats[angle][3] += (currentStats[0][1] << 1);
                } else if (currentStats[0][0] > currentStats[1][0]
                        || currentStats[0][0] > currentStats[2][0]) {
                    stats[angle][0] += currentStats[0][0];
                    stats[angle][1] += entityGrid[0][1];
                    stats[angle][2] += 85 * currentStats[0][1] / 100;
                    stats[angle][3] += currentStats[0][1];
                }
            } else {
                stats[angle][0] += currentStats[0][0];
                stats[angle][1] += entityGrid[0][1];
                stats[angle][2] += 85 * currentStats[0][1] / 100;
                stats[angle][3] += currentStats[0][1];
            }
            saveStats();
            // There is no return after switching to the result state, so the rest of this frame's
            // update still runs.
            setState(15);
        }
        if (elapsedMillis == introDuration) {
            levelCode = 1;
            coins = 0;
        } else {
            // `levelCode` cycles 0..40. Frame 38 handles the held key or the level-10+ slot reset,
            // and frame 40 wraps back to 0 and clears `dirty`.
            if (levelCode < 40) {
                levelCode++;
                if (!keyHeld[0] && !keyHeld[1]
                        && elapsedMillis > introDuration
                        && elapsedMillis < elapsedTime2 - hitWindow) {
                    updateGame();
                }
                if (levelCode == 38) {
                    if (keyHeld[0]) {
                        coins = 0;
                        keyHeld[0] = false;
                    } else if (levelIndex >= 10) {
                        // The reset gets false when slots were re-rolled this cycle, because
                        // `needRedraw` set `dirty`.
                        resetSlots(!dirty);
                    }
                }
            } else if (levelCode == 40) {
                if (!keyHeld[0] && !keyHeld[1]
                        && elapsedMillis > introDuration
                        && elapsedMillis < elapsedTime2 - hitWindow) {
                    updateGame();
                }
                levelCode = 0;
                dirty = false;
            }
            if (delay == 41) {
                delay = 0;
                cameraY = 0;
                stage2 = 0;
            }
            // `stage2` counts to 41 and stays there. While it is 41, the player's buffer, streak
            // and combo are cleared every frame until `delay` reaches 41 and restarts the count.
            if (stage2 < 41) {
                stage2++;
            } else if (stage2 == 41) {
                bufferSlots[0] = 0;
                hitStreak = 0;
                comboCount = 0;
            }
            // This re-rolls slots on request and marks the cycle dirty so frame 38 handles it
            // accordingly.
            if (needRedraw) {
                fillSlots();
                for (int i = 0; i < itemCount; i++) {
                    slotStates[i][0] = 0;
                }
                dirty = true;
                needRedraw = false;
            }
        }

        // 每三帧推进一次循环动画，到达当前段的帧数后随机换一段
        int cachedValue = tick % 3;
        // `tick % 3` is always below 3, so only the `== 0` test matters. `tick` is not advanced
        // here.
        if (cachedValue < 3) {
            if (cachedValue == 0) {
                if(currentDifficulty == difficultyLevels[phase]-1){
                    // A new segment is picked from the first 9 phases, so `difficultyLevels` must
                    // have at least 9 entries.
                    phase = randomInt(9);
                    currentDifficulty = 0;
                    return;
                }
                currentDifficulty++;
            }
        }
    }

    /**
     * Runs one spawn roll per opponent lane (1 and 2). Grades 1..4 are tried in order against the
     * cutoff row for the current decade of level; levelIndex 25 uses row 2. The first hit is
     * recorded and the loop stops.
     */
    public void spawnEnemies() {
        int cachedValue;
        for (cachedValue = 1; cachedValue < 5; cachedValue++) {
            if (randomInt(100) < GameConstants.gradeCutoffs[levelIndex / 10][cachedValue - 1]) {
                // On a grade-1 hit, half the time column 0 also counts, column 1 gets an extra
                // increment, and 0..8 is added to the lane's secondary stat.
                if (cachedValue == 1 && randomInt(100) < 50) {
                    entityGrid[1][0] += 1;
                    entityGrid[1][cachedValue] += 1;
                    currentStats[1][1] += randomInt(9);
                }
                entityGrid[1][cachedValue] += 1;
                currentStats[1][0] += GameConstants.layoutSizes[animFrames[0]][cachedValue - 1];
                animFrames[0]++;
                // The layout frame wraps to 0 on stage types 3 and 4. Otherwise it restarts at 6,
                // so frames below 6 are used only once per run.
                if (animFrames[0] >= cameraX) {
                    if (stageData[angle][1] == 4 || stageData[angle][1] == 3) {
                        animFrames[0] = 0;
                    } else {
                        animFrames[0] = 6;
                    }
                }
                // A hit loads the lane buffer with 1..10.
                bufferSlots[1] = randomInt(10) + 1;
                break;
            }
            // This runs only when all four grades miss, because a hit on grade 4 breaks out before
            // reaching here. The miss is counted in column 5.
            if (cachedValue == 4) {
                entityGrid[1][5] += 1;
                bufferSlots[1] = 0;
            }
        }
        for (cachedValue = 1; cachedValue < 5; cachedValue++) {
            if (randomInt(100) < GameConstants.gradeCutoffs[levelIndex / 10][cachedValue - 1]) {
                if (cachedValue == 1 && randomInt(100) < 50) {
                    entityGrid[2][0] += 1;
                    entityGrid[2][cachedValue] += 1;
                    currentStats[2][1] += randomInt(9);
                }
                entityGrid[2][cachedValue] += 1;
                currentStats[2][0] += GameConstants.layoutSizes[animFrames[1]][cachedValue - 1];
                animFrames[1]++;
                if (animFrames[1] >= cameraX) {
                    if (stageData[angle][1] == 4 || stageData[angle][1] == 3) {
                        animFrames[1] = 0;
                    } else {
                        animFrames[1] = 6;
                    }
                }
                bufferSlots[2] = randomInt(10) + 1;
                break;
            }
            if (cachedValue == 4) {
                entityGrid[2][5] += 1;
                bufferSlots[2] = 0;
            }
        }
    }
}
