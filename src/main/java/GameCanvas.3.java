import com.alcatelonetouchx.CanvasPlus;
import java.util.Random;

import javax.microedition.lcdui.Display;

public class GameCanvas extends CanvasPlus implements Runnable, GameConstants {
    public Display display;
    public Thread gameThread;
    public Midlet midlet2;
    public static int state;
    public int screenX = 0;
    public int menuIndex = 0;
    public String[] labels2 = { "\u5f00\u59cb", "\u5e2e\u52a9", "\u8bb0\u5f55", "\u9009\u9879", "\u5173\u4e8e", "\u9000\u51fa" };
    public String[] songNames = { "\u94c3\u513f\u54cd\u53ee\u94db", "\u5723\u8bde\u5feb\u4e50", "\u606d\u559c\u53d1\u8d22", "\u4e07\u4e8b\u5982\u610f", "\u6625\u8282\u5e8f\u66f2", "\u559c\u6d0b\u6d0b", "canon groove", "B SoulFunk", "new York", "digital soul", "Get Down", "Gloomy March", "Let\u2019s Start It", "Listen",
            "Mov Mov", "u know", "who who", "\u4e00\u6b65", "\u653e\u4e0d\u4e0b" };
    public String[] levelNames = { "\u4e2a\u4eba\u540c\u6b65", "\u5355\u4eba\u666e\u901a", "\u5355\u4eba\u81ea\u7531", "\u98da\u821e\u540c\u6b65", "\u98da\u821e\u666e\u901a", "\u98da\u821e\u81ea\u7531" };
    public String[] menuTexts = { "\u5173", "\u5f00" };
    public String[] hints = { "\u7d2b\u7981\u57ce", "\u6ed1\u96ea\u573a", "\u5723\u8bde\u5feb\u4e50", "\u6e38\u4e50\u573a", "\u7bee\u7403\u573a", "\u661f\u5149\u95ea\u8000" };
    public int[][] stageData = new int[3][4];
    public String[] sceneTexts = { "\u4f60\u597d\uff0c\u6211\u662f\u8df3\u821e\u52a9\u624b\u96c5\u96c5\u3002\u5148\u4ed4\u7ec6\u770b\u4e0b\u6211\u7684\u793a\u8303\u52a8\u4f5c\u5427\u3002", "\u4e0d\u9519\u5427\uff1f\u53ea\u8981\u4f60\u8ddf\u7740\u6211\u5b66\u4e60\uff0c\u5c31\u53ef\u4ee5\u50cf\u6211\u4e00\u6837\u8df3\u51fa\u5f88\u70ab\u7684\u821e\u6b65\u54e6\u3002",
            "\u7b2c\u4e00\u6b65\uff0c\u4f60\u73b0\u5728\u770b\u5230\u7684\u662f\u65b9\u5411\u952e\u8f93\u5165\u6846\uff0c\u8bf7\u6309\u7167\u8f93\u5165\u6846\u4e2d\u4ece\u5de6\u5230\u53f3\u7684\u987a\u5e8f\u8f93\u5165\uff0c\u4f60\u4f1a\u53d1\u73b0\uff0c\u6bcf\u8f93\u5165\u4e00\u4e2a\u6b63\u786e\u7684\u65b9\u5411\u952e\uff0c\u989c\u8272\u5c31\u4f1a\u7531\u84dd\u53d8\u7eff\u4e86\u3002", "\u54c7\uff0c\u5f88\u597d\uff0c\u5f88\u7b80\u5355\u5427\u3002",
            "\u7b2c\u4e8c\u6b65\uff0c\u4f60\u4f1a\u53d1\u73b0\u5c0f\u7403\u4f1a\u6839\u636e\u97f3\u4e50\u7684\u8282\u594f\u6162\u6162\u7684\u5411\u53f3\u79fb\u52a8\uff0c\u5f53\u5b83\u79fb\u52a8\u5230\u95ea\u5149\u5904\u65f6\uff0c\u4f60\u63095\u952e\u5c31\u53ef\u4ee5\u5f00\u59cb\u8df3\u821e\u4e86\u3002\u63d0\u793a\u4e00\u4e0b\uff0c\u53ea\u6709\u79fb\u52a8\u5230\u5149\u533a\u4e2d\u95f4\u7684\u65f6\u5019\uff0c\u624d\u662f\u6700\u5b8c\u7f8e\u7684\u3002\u600e\u4e48\u6837\uff0c\u8bd5\u8bd5\u770b\u5427\u3002",
            "\u597d\u68d2\u554a\uff0c\u5b66\u7684\u771f\u5feb\u8036\u3002\u597d\u4e86\uff0c\u73b0\u5728\u6211\u4eec\u628a\u524d\u9762\u5b66\u76842\u4e2a\u6b65\u9aa4\u7ed3\u5408\u5728\u4e00\u8d77\u7ec3\u4e60\u5427\u3002\u63d0\u793a\u4e00\u4e0b\uff0c\u53ea\u8981\u770b\u7740\u8f93\u5165\u6846\uff0c\u9009\u62e9\u4e00\u680f\u65b9\u5411\u952e\u8f93\u5165\u5e76\u5728\u5c0f\u7403\u79fb\u52a8\u5230\u95ea\u5149\u533a\u7684\u65f6\u5019\uff0c\u63095\u952e\u5c31\u53ef\u4ee5\u5f00\u59cb\u8df3\u821e\u4e86\u3002\u597d\uff0c\u90a3\u6211\u4eec\u5f00\u59cb\u5427\u3002",
            "\u4f60\u5b66\u7684\u771f\u597d\uff0c\u6211\u4eec\u76f4\u63a5\u5f00\u59cb\u4e0b\u4e00\u6b65\u5427\u3002", "\u7b2c\u4e09\u6b65\uff0c\u8fd9\u662f\u8868\u793a\u821e\u6b65\u7b49\u7ea7\u7684\u6807\u5fd7\u3002\u5f53\u7b49\u7ea7\u8868\u793a\u4e3a1\u7684\u65f6\u5019\uff0c\u8f93\u5165\u4e00\u4e2a\u65b9\u5411\u952e\uff0c\u7b49\u7ea7\u4e3a2\u7684\u65f6\u5019\u8f93\u51652\u4e2a\u65b9\u5411\u952e\uff0c\u53ea\u8981\u6839\u636e\u63d0\u793a\uff0c\u8f93\u5165\u6b63\u786e\u7684\u65b9\u5411\u952e\uff0c\u821e\u6b65\u7b49\u7ea7\u5c31\u4f1a\u4e0a\u5347\u3002",
            "\u4ece\u7b49\u7ea72\u5f00\u59cb\u5427\uff0c\u8bf7\u5728\u8f93\u5165\u6846\u4e2d\u9009\u62e9\u4e00\u680f\u65b9\u5411\u952e\uff0c\u8bd5\u8bd5\u770b\u5427\u3002", "\u54c7\uff0c\u505a\u7684\u5f88\u597d\u54e6\uff0c\u5f88\u7b80\u5355\u5427\u3002\u7b49\u7ea73\u4e5f\u662f\u7528\u540c\u6837\u7684\u65b9\u6cd5\u54e6\u3002", "\u54c7\uff0c\u4f60\u8df3\u7684\u771f\u597d\uff0c\u7b2c3\u6b65\u4e5f\u6210\u529f\u4e86\u3002\u90a3\u6211\u4eec\u5c31\u4ece\u7b2c\u4e00\u6b65\u5f00\u59cb\uff0c\u5f00\u59cb\u7ec3\u4e60\u5427\u3002",
            "\u54c7\u54e6\uff0c\u597d\u5389\u5bb3\u3002\u5230\u8fd9\u91cc\uff0c\u57fa\u7840\u6a21\u5f0f\u7ed3\u675f\u4e86\uff0c\u8f9b\u82e6\u5566\u3002" };
    String[] labels = { "\u6570\u5b57\u952e2\u30014\u30016\u30018", "\u4ee5\u53ca\u65b9\u5411\u952e\u5206\u522b\u5bf9\u5e94", "\u8282\u62cd\u7684\u4e0a\u3001\u5de6\u3001\u53f3\u3001\u4e0b\u3002", "\u6570\u5b57\u952e5\u4ee5\u53ca\u4e2d\u95f4\u952e", "\u7528\u6765\u51fb\u6253\u8282\u62cd\u3002", "\u5de6\u8f6f\u952e\uff1a\u6e38\u620f\u4e2d\u547c\u51fa", "\u83dc\u5355\u6216\u786e\u8ba4\u529f\u80fd\u3002", "\u53f3\u8f6f\u952e:\u8fd4\u56de\u4e0a\u7ea7\u3002", "", "\u6309\u7167\u63d0\u793a\u7684\u65b9\u5411\u987a\u5e8f",
            "\u8f93\u5165\uff0c\u5728\u770b\u51c6\u8282\u62cd\u540e", "\u8fc5\u901f\u6309\u4e0b\u786e\u8ba4\u952e\uff0c\u5219", "\u5b8c\u6210\u4e00\u6b21\u821e\u6b65\u3002", "\u5b8c\u7f8e\uff1a", "\u51c6\u786e\u65e0\u8bef\u7684\u51fb\u4e2d\u8282\u62cd\uff1b", "\u5f88\u597d\uff1a", "\u7a0d\u6709\u7455\u75b5\uff0c\u6309\u952e\u65f6\u673a",
            "\u6709\u5c11\u8bb8\u8bef\u5dee\uff1b", "\u4e00\u822c\uff1a", "\u57fa\u672c\u8ddf\u4e0a\u4e86\u8282\u594f\uff1b", "\u52c9\u5f3a\uff1a", "\u5f88\u52c9\u5f3a\u5730\u5b8c\u6210\u4e86\u4e00\u6b21", "\u821e\u6b65\uff1b", "\u5931\u8bef\uff1a", "\u8f93\u5165\u9519\u8bef\u6216\u6839\u672c\u6ca1\u6709", "\u8ddf\u4e0a\u8282\u62cd\uff1b", "\u968f\u7740\u89d2\u8272\u7b49\u7ea7\u7684\u5347\u9ad8",
            "\u6e38\u620f\u7684\u96be\u5ea6\u4f1a\u9010\u6e10\u589e", "\u52a0,\u572810\u7ea7\u4e4b\u540e,\u5f53\u524d", "\u8282\u62cd\u5982\u679c\u6ca1\u6709\u6309\u5b8c,", "\u4e0b\u4e00\u4e2a\u8282\u62cd\u4f1a\u91cd\u65b0", "\u751f\u6210\u65b9\u5411;", "\u572830\u7ea7\u4e4b\u540e,\u5f53\u524d\u8282", "\u62cd\u5982\u679c\u6ca1\u6709\u6309\u5b8c\u6216\u8005", "\u5931\u8bef,\u4e0b\u4e00\u8282\u62cd\u4f1a\u91cd",
            "\u65b0\u751f\u6210\u65b9\u5411\u800c\u4e14\u6309\u952e", "\u6570\u56de\u5230\u6700\u5c0f\u6309\u952e\u6570;", "\u572860\u7ea7\u4e4b\u540e,\u5f53\u524d\u8282", "\u62cd\u5982\u679c\u6ca1\u6709\u6309\u5b8c\u6216\u8005", "\u5931\u8bef,\u4e0b\u4e00\u8282\u62cd\u4f1a\u91cd", "\u65b0\u751f\u6210\u65b9\u5411,\u800c\u4e14\u6309\u952e", "\u6570\u56de\u5230\u6700\u5c0f\u6309\u952e\u6570,", "\u5e76\u4e14\u4f1a\u4f11\u606f\u4e00\u4e2a\u8282\u62cd;" };
    String[] captions = { "\u5c0f\u7a8d\u95e8\uff1a\u5546\u57ce\u80fd\u7ed9\u4f60\u63d0\u4f9b\u6700\u65b0\u7684\u670d\u9970\u4ee5\u53ca\u5ba0\u7269\u3002", "\u5c0f\u7a8d\u95e8\uff1a\u968f\u7740\u7ea7\u522b\u7684\u63d0\u9ad8\uff0c\u5c06\u6709\u66f4\u591a\u7684\u9690\u85cf\u8981\u7d20\u5f00\u542f\u3002", "\u5c0f\u7a8d\u95e8\uff1a\u73a9\u5bb6\u53ef\u4ee5\u901a\u8fc7\u4e0a\u4f20\u79ef\u5206\u548c\u6765\u81ea\u5168\u56fd\u5404\u5730\u7684\u52b2\u821e\u9ad8\u624b\u6bd4\u8d5b",
            "\u5c0f\u7a8d\u95e8\uff1a\u8bad\u7ec3\u6a21\u5f0f\u53ef\u4ee5\u5728\u5e2e\u52a9\u4e2d\u518d\u6b21\u67e5\u770b\u3002", "\u5c0f\u7a8d\u95e8\uff1a\u73a9\u5bb6\u53ef\u4ee5\u6700\u591a\u540c\u65f6\u5efa\u7acb\u4e09\u4e2a\u4e0d\u540c\u4eba\u7269\u3002", "\u5c0f\u7a8d\u95e8\uff1a\u5546\u57ce\u4e2d\u7684\u5ba0\u7269\uff0c\u4f1a\u5728\u4f60\u8df3\u821e\u7684\u65f6\u5019\u966a\u4f34\u4f60\u7684\u5de6\u53f3\u3002",
            "\u5c0f\u7a8d\u95e8\uff1a\u957f\u65f6\u95f4\u6e38\u620f\uff0c\u53ef\u80fd\u4f1a\u8ba9\u4f60\u624b\u8155\u9178\u75bc\uff0c\u8bf7\u6ce8\u610f\u5065\u5eb7\u4f11\u606f\u3002", "\u65b0\u5e74\u5feb\u4e50\uff0c\u8eab\u4f53\u5065\u5eb7\uff01 \u62dc\u65b0\u5e74", "\u65b0\u5e74\u5230\uff0c\u597d\u5fc3\u60c5\uff0c\u4e8b\u4e8b\u987a\u5229\uff01 \u62dc\u65b0\u5e74",
            "\u6b22\u6b22\u559c\u559c\u8fc7\u65b0\u5e74\uff0c\u5feb\u5feb\u4e50\u4e50\u53d1\u5927\u8d22\uff01 \u62dc\u65b0\u5e74", "\u5409\u7965\u5982\u610f\uff0c\u4e07\u4e8b\u4ea8\u901a\uff01\u62dc\u65b0\u5e74!", "\u795d\u60a8\u4e07\u4e8b\u5982\u610f\uff0c\u5fc3\u60f3\u4e8b\u6210\uff01\u62dc\u65b0\u5e74!", "\u795d\u60a8\u597d\u4e8b\u8fde\u8fde\uff0c\u597d\u68a6\u5706\u5706\uff01\u62dc\u65b0\u5e74!",
            "\u5c81\u5c81\u5e73\u5b89\u65e5\uff0c\u5e74\u5e74\u5982\u610f\u6625\uff01\u62dc\u65b0\u5e74!", "\u798f\u661f\u9ad8\u7167\uff0c\u4e07\u4e8b\u5982\u610f\uff01\u62dc\u65b0\u5e74!", "\u795d\u60a8\u65b0\u5e74\u5feb\u4e50\uff0c\u8eab\u4f53\u5065\u5eb7\uff01\u62dc\u65b0\u5e74!", "\u606d\u8d3a\u65b0\u79a7\uff0c\u4e07\u4e8b\u5982\u610f\uff01\u62dc\u65b0\u5e74!" };
    int angle = 0;
    int[][] stats = new int[3][4];
    int[][] appearances = new int[3][7];
    int[][] clothesOwned = new int[3][5];
    String[] names = { "", "", "" };
    int[][] animationData = new int[2][4];
    int[] animIndices = new int[3];
    Random random;
    int tick;
    boolean paused;
    boolean paused2;
    long startTime;
    int stage;
    int[] columnXs;
    int[] columnYs;
    boolean extraUnlocked;
    int cursor;
    static long elapsedMillis;
    static long elapsedTime2;
    static int[][] entityGrid;
    static long elapsedTime;
    boolean dirty;
    SpriteLoader engine;
    int cursorX;
    int cursorY;
    boolean[] keyHeld;
    int[] animFrames;
    int animIndex;
    int[][] currentStats;
    int comboCount;
    int mapHeight;
    int itemIndex;
    int[] equipped;
    int scrollX;
    int[] counts;
    public boolean autoAdvance;
    int genderIndex;
    String[] genderNames;
    int[] ballPositions;
    int bonusTimer;
    int currentBeatCount;
    int[] cloudState;
    int[] bubbleState;
    int[][] enemyPaths;
    int[] enemyHealth;
    int bossPhase;
    int bossTimer;
    int[] bossPositions;
    String playerName;
    String extraData;
    int gender;
    int comboCount2;
    int comboTimer;
    boolean messageShown;
    String[] messageLines;
    long[] crcTable;
    int crcReady;
    private int splashFrameDelay;
    private long splashDuration;
    private static long splashElapsed;
    private byte splashStep = 2;
    private int splashFrame;
    private int splashIndex;
    private static int splashState;

    public GameCanvas(Midlet midlet) {
        random = new Random();
        tick = 0;
        paused = false;
        paused2 = true;
        startTime = 0L;
        stage = 0;
        columnXs = (new int[7]);
        columnYs = (new int[7]);
        extraUnlocked = false;
        cursor = 0;
        dirty = false;
        cursorX = 0;
        cursorY = 0;
        keyHeld = (new boolean[] { false, false });
        animFrames = (new int[] { 0, 0 });
        animIndex = 0;
        currentStats = (new int[][] { { 0, 0 }, { 0, 0 }, { 0, 0 } });
        comboCount = 0;
        mapHeight = 0;
        itemIndex = 0;
        equipped = (new int[] { 0, 0, 0, 0, 0, 0, 0 });
        scrollX = 10;
        counts = (new int[] { 0, 0, 0, 0, 0, 0 });
        autoAdvance = false;
        genderIndex = 0;
        genderNames = (new String[] { "\u7537", "\u5973" });
        ballPositions = (new int[] { 135, 282, 83, 313, 175, 344, -36, 340, 49, 371, 91, 351, 73, 385, 155, 372 });
        bonusTimer = 0;
        currentBeatCount = 0;
        cloudState = (new int[] { 0, 0, 0, 0, 0, 0 });
        bubbleState = (new int[16]);
        enemyPaths = (new int[][] { new int[48], new int[48] });
        enemyHealth = (new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 });
        bossPhase = 0;
        bossTimer = 0;
        bossPositions = (new int[] { 0, 0, 0 });
        playerName = "";
        extraData = "";
        gender = 0;
        comboCount2 = -1;
        comboTimer = 1;
        messageShown = false;
        messageLines = (new String[2]);
        crcTable = (new long[256]);
        crcReady = 0;

        setFullScreenMode(true);
        midlet2 = midlet;
        display = Display.getDisplay(midlet2);
        // Gives a starting value from 0 to 6.
        bonusTimer = randomInt(7);
        loadStats();
        // entityGrid is static and is not allocated here. It must already have 3 rows of at least
        // 6 entries before any GameCanvas is built.
        for (int i = 0; i < 6; i++) {
            entityGrid[0][i] = 0;
            entityGrid[1][i] = 0;
            entityGrid[2][i] = 0;
        }
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 4; j++) {
                // Since + binds tighter than <<, the index is 1 + 2*(4*i + j), so only odd slots
                // are written. For i=5, j=3 that is 1 + 2*23 = 47, the last of the 48 slots. Each
                // of the 6 rows of 4 gets -40 + 80*i, which runs from -40 up to 360. Even slots
                // keep their zero.
                enemyPaths[0][1 + ((i << 2) + j << 1)] = -40 + i * 80;
                enemyPaths[1][1 + ((i << 2) + j << 1)] = -40 + i * 80;
            }
        }
        createStage(-1);
        // Only one game thread is started per canvas, because gameThread is null only on first
        // construction.
        if (gameThread == null) {
            gameThread = new Thread(this);
            gameThread.start();
        }
    }

    public int randomInt(int bound) {
        // The remainder is taken before Math.abs, so the input to abs is always above -bound and
        // the result is 0..bound-1. A bound of 0 throws ArithmeticException.
        return Math.abs(random.nextInt() % bound);
    }

    protected void showNotify() {}

    protected void hideNotify() {
        // While splashState is 1, a hide only advances splashState and returns. It does not pause
        // or touch the timers.
        if (splashState == 1) {
            splashState++;
            return;
        }
        onSuspend();
        paused2 = false;
        paused = true;
        // Only in state 8 is elapsedTime taken off both running totals. Moving to state 9 means a
        // second hide does not subtract it again.
        if (state == 8) {
            elapsedTime2 -= elapsedTime;
            elapsedMillis -= elapsedTime;
            state = 9;
        }
        paused2 = true;
    }

    public void run() {
        // The splash and the game loop are exclusive per run call, chosen by splashState at entry.
        if (splashState < 1) {
            // Splash phase: fixed-rate frames until the splash time has run out
            while (splashElapsed < splashDuration) {
                // Frames are counted only while the canvas is shown, so time spent hidden does not
                // use up the splash.
                if (isShown()) {
                    long frameStart = System.currentTimeMillis();
                    updateSplash();
                    repaint();
                    serviceRepaints();
                    int frameTime = (int) (System.currentTimeMillis() - frameStart);
                    if (frameTime < splashFrameDelay) {
                        try {
                            Thread.sleep(splashFrameDelay - frameTime);
                        } catch (Exception e) {}
                        // The splash clock advances by the nominal frame delay, not by measured
                        // time. With a 50 ms delay, a 3000 ms splash lasts 60 shown frames,
                        // however slow each frame is.
                        splashElapsed += (long) splashFrameDelay;
                        continue;
                    }
                    splashElapsed += (long) splashFrameDelay;
                }
            }
            endSplash();
            try {
                startAfterSplash();
            } catch (Exception e) {}
            // This thread ends once the splash has finished. It never enters the game loop below.
            return;
        }
        // The loop keeps going only while paused2 is true. hideNotify sets it back to true at the
        // end.
        while (paused2) {
            updateGame();
            // Only state 0 runs without the 50 ms sleep.
            if (state != 0) {
                sleepFor(50);
            }
            // In state 0 with an odd cursor, the repaint is skipped and the next update follows at
            // once.
            if (state == 0 && cursor % 2 == 1) {
                continue;
            }
            repaint();
        }
    }

    public void sleepFor(int millis) {
        try {
            Thread.sleep(millis);
            // An interrupt only ends the sleep early and is logged. The caller goes on as if the
            // full time had passed.
            return;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        }
    }

    public void resetEngine() {
        // The menu selection, gender choice and auto-advance go back to their defaults whenever
        // the engine is rebuilt.
        autoAdvance = false;
        genderIndex = 0;
        menuIndex = 0;
        // This setup array goes straight to the new loader, and the loader fully replaces the
        // previous engine.
        int[] setup = {1, 0, 3, 3, 3, 3, 0};
        // Clearing the field first leaves the old loader unreachable while the new one is built,
        // so both need not be held at once.
        engine = null;
        engine = new SpriteLoader(setup);
    }
}
