import com.alcatelonetouchx.CanvasPlus;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Random;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * Implementing Runnable lets this canvas be handed to a Thread such as gameThread.
 */
public class GameCanvas extends CanvasPlus implements Runnable, GameConstants {
    private static MIDlet midlet;
    public Display display;
    public Midlet gameMidlet;
    private Image splashImage;
    public Thread gameThread;
    /**
     * Static, so every instance shares this value, and it persists while the class stays loaded.
     */
    // current screen selector; paint() switches on it
    public static int state;
    // images
    public Image[] backgrounds = null;
    public Image[] bottomImages;
    public Image[] bannerImages;
    public Image levelDigitsImage;
    public Image scoreDigitsImage;
    public Image[] loadingImages;
    public Image[] buttonIcons;
    public Image[] logoImages;
    public Image[] buttonImages;
    public Image[] titleImages = null;
    public Image[] frameImages;
    /** 箭头的图片 */
    public Image[] arrowImages;
    public Image[][] petImages;
    public Image[] halfFigureImages = null;
    public Image[] images;
    public Image[] countdownImages = null;
    public Image[] snowImages = null;
    public int screenX = 0;
    public int tutorialStep = 0;
    public String[] mainMenuLabels = { "\u5f00\u59cb", "\u5e2e\u52a9", "\u8bb0\u5f55", "\u9009\u9879", "\u5173\u4e8e", "\u9000\u51fa" };
    public String[] songNames = { "\u94c3\u513f\u54cd\u53ee\u94db", "\u5723\u8bde\u5feb\u4e50", "\u606d\u559c\u53d1\u8d22", "\u4e07\u4e8b\u5982\u610f", "\u6625\u8282\u5e8f\u66f2", "\u559c\u6d0b\u6d0b", "canon groove", "B SoulFunk", "new York", "digital soul", "Get Down", "Gloomy March", "Let\u2019s Start It", "Listen",
            "Mov Mov", "u know", "who who", "\u4e00\u6b65", "\u653e\u4e0d\u4e0b" };
    public String[] modeNames = { "\u4e2a\u4eba\u540c\u6b65", "\u5355\u4eba\u666e\u901a", "\u5355\u4eba\u81ea\u7531", "\u98da\u821e\u540c\u6b65", "\u98da\u821e\u666e\u901a", "\u98da\u821e\u81ea\u7531" };
    public String[] offOnTexts = { "\u5173", "\u5f00" };
    public String[] stageNames = { "\u7d2b\u7981\u57ce", "\u6ed1\u96ea\u573a", "\u5723\u8bde\u5feb\u4e50", "\u6e38\u4e50\u573a", "\u7bee\u7403\u573a", "\u661f\u5149\u95ea\u8000" };
    /**
     * Column 1 of the entry selected by roleIndex, taken % 3, decides both the slot layout and the
     * status bar layout.
     */
    public int[][] stageData = new int[3][4];
    public String[] sceneTexts = { "\u4f60\u597d\uff0c\u6211\u662f\u8df3\u821e\u52a9\u624b\u96c5\u96c5\u3002\u5148\u4ed4\u7ec6\u770b\u4e0b\u6211\u7684\u793a\u8303\u52a8\u4f5c\u5427\u3002", "\u4e0d\u9519\u5427\uff1f\u53ea\u8981\u4f60\u8ddf\u7740\u6211\u5b66\u4e60\uff0c\u5c31\u53ef\u4ee5\u50cf\u6211\u4e00\u6837\u8df3\u51fa\u5f88\u70ab\u7684\u821e\u6b65\u54e6\u3002",
            "\u7b2c\u4e00\u6b65\uff0c\u4f60\u73b0\u5728\u770b\u5230\u7684\u662f\u65b9\u5411\u952e\u8f93\u5165\u6846\uff0c\u8bf7\u6309\u7167\u8f93\u5165\u6846\u4e2d\u4ece\u5de6\u5230\u53f3\u7684\u987a\u5e8f\u8f93\u5165\uff0c\u4f60\u4f1a\u53d1\u73b0\uff0c\u6bcf\u8f93\u5165\u4e00\u4e2a\u6b63\u786e\u7684\u65b9\u5411\u952e\uff0c\u989c\u8272\u5c31\u4f1a\u7531\u84dd\u53d8\u7eff\u4e86\u3002", "\u54c7\uff0c\u5f88\u597d\uff0c\u5f88\u7b80\u5355\u5427\u3002",
            "\u7b2c\u4e8c\u6b65\uff0c\u4f60\u4f1a\u53d1\u73b0\u5c0f\u7403\u4f1a\u6839\u636e\u97f3\u4e50\u7684\u8282\u594f\u6162\u6162\u7684\u5411\u53f3\u79fb\u52a8\uff0c\u5f53\u5b83\u79fb\u52a8\u5230\u95ea\u5149\u5904\u65f6\uff0c\u4f60\u63095\u952e\u5c31\u53ef\u4ee5\u5f00\u59cb\u8df3\u821e\u4e86\u3002\u63d0\u793a\u4e00\u4e0b\uff0c\u53ea\u6709\u79fb\u52a8\u5230\u5149\u533a\u4e2d\u95f4\u7684\u65f6\u5019\uff0c\u624d\u662f\u6700\u5b8c\u7f8e\u7684\u3002\u600e\u4e48\u6837\uff0c\u8bd5\u8bd5\u770b\u5427\u3002",
            "\u597d\u68d2\u554a\uff0c\u5b66\u7684\u771f\u5feb\u8036\u3002\u597d\u4e86\uff0c\u73b0\u5728\u6211\u4eec\u628a\u524d\u9762\u5b66\u76842\u4e2a\u6b65\u9aa4\u7ed3\u5408\u5728\u4e00\u8d77\u7ec3\u4e60\u5427\u3002\u63d0\u793a\u4e00\u4e0b\uff0c\u53ea\u8981\u770b\u7740\u8f93\u5165\u6846\uff0c\u9009\u62e9\u4e00\u680f\u65b9\u5411\u952e\u8f93\u5165\u5e76\u5728\u5c0f\u7403\u79fb\u52a8\u5230\u95ea\u5149\u533a\u7684\u65f6\u5019\uff0c\u63095\u952e\u5c31\u53ef\u4ee5\u5f00\u59cb\u8df3\u821e\u4e86\u3002\u597d\uff0c\u90a3\u6211\u4eec\u5f00\u59cb\u5427\u3002",
            "\u4f60\u5b66\u7684\u771f\u597d\uff0c\u6211\u4eec\u76f4\u63a5\u5f00\u59cb\u4e0b\u4e00\u6b65\u5427\u3002", "\u7b2c\u4e09\u6b65\uff0c\u8fd9\u662f\u8868\u793a\u821e\u6b65\u7b49\u7ea7\u7684\u6807\u5fd7\u3002\u5f53\u7b49\u7ea7\u8868\u793a\u4e3a1\u7684\u65f6\u5019\uff0c\u8f93\u5165\u4e00\u4e2a\u65b9\u5411\u952e\uff0c\u7b49\u7ea7\u4e3a2\u7684\u65f6\u5019\u8f93\u51652\u4e2a\u65b9\u5411\u952e\uff0c\u53ea\u8981\u6839\u636e\u63d0\u793a\uff0c\u8f93\u5165\u6b63\u786e\u7684\u65b9\u5411\u952e\uff0c\u821e\u6b65\u7b49\u7ea7\u5c31\u4f1a\u4e0a\u5347\u3002",
            "\u4ece\u7b49\u7ea72\u5f00\u59cb\u5427\uff0c\u8bf7\u5728\u8f93\u5165\u6846\u4e2d\u9009\u62e9\u4e00\u680f\u65b9\u5411\u952e\uff0c\u8bd5\u8bd5\u770b\u5427\u3002", "\u54c7\uff0c\u505a\u7684\u5f88\u597d\u54e6\uff0c\u5f88\u7b80\u5355\u5427\u3002\u7b49\u7ea73\u4e5f\u662f\u7528\u540c\u6837\u7684\u65b9\u6cd5\u54e6\u3002", "\u54c7\uff0c\u4f60\u8df3\u7684\u771f\u597d\uff0c\u7b2c3\u6b65\u4e5f\u6210\u529f\u4e86\u3002\u90a3\u6211\u4eec\u5c31\u4ece\u7b2c\u4e00\u6b65\u5f00\u59cb\uff0c\u5f00\u59cb\u7ec3\u4e60\u5427\u3002",
            "\u54c7\u54e6\uff0c\u597d\u5389\u5bb3\u3002\u5230\u8fd9\u91cc\uff0c\u57fa\u7840\u6a21\u5f0f\u7ed3\u675f\u4e86\uff0c\u8f9b\u82e6\u5566\u3002" };
    String[] helpLines = { "\u6570\u5b57\u952e2\u30014\u30016\u30018", "\u4ee5\u53ca\u65b9\u5411\u952e\u5206\u522b\u5bf9\u5e94", "\u8282\u62cd\u7684\u4e0a\u3001\u5de6\u3001\u53f3\u3001\u4e0b\u3002", "\u6570\u5b57\u952e5\u4ee5\u53ca\u4e2d\u95f4\u952e", "\u7528\u6765\u51fb\u6253\u8282\u62cd\u3002", "\u5de6\u8f6f\u952e\uff1a\u6e38\u620f\u4e2d\u547c\u51fa", "\u83dc\u5355\u6216\u786e\u8ba4\u529f\u80fd\u3002", "\u53f3\u8f6f\u952e:\u8fd4\u56de\u4e0a\u7ea7\u3002", "", "\u6309\u7167\u63d0\u793a\u7684\u65b9\u5411\u987a\u5e8f",
            "\u8f93\u5165\uff0c\u5728\u770b\u51c6\u8282\u62cd\u540e", "\u8fc5\u901f\u6309\u4e0b\u786e\u8ba4\u952e\uff0c\u5219", "\u5b8c\u6210\u4e00\u6b21\u821e\u6b65\u3002", "\u5b8c\u7f8e\uff1a", "\u51c6\u786e\u65e0\u8bef\u7684\u51fb\u4e2d\u8282\u62cd\uff1b", "\u5f88\u597d\uff1a", "\u7a0d\u6709\u7455\u75b5\uff0c\u6309\u952e\u65f6\u673a",
            "\u6709\u5c11\u8bb8\u8bef\u5dee\uff1b", "\u4e00\u822c\uff1a", "\u57fa\u672c\u8ddf\u4e0a\u4e86\u8282\u594f\uff1b", "\u52c9\u5f3a\uff1a", "\u5f88\u52c9\u5f3a\u5730\u5b8c\u6210\u4e86\u4e00\u6b21", "\u821e\u6b65\uff1b", "\u5931\u8bef\uff1a", "\u8f93\u5165\u9519\u8bef\u6216\u6839\u672c\u6ca1\u6709", "\u8ddf\u4e0a\u8282\u62cd\uff1b", "\u968f\u7740\u89d2\u8272\u7b49\u7ea7\u7684\u5347\u9ad8",
            "\u6e38\u620f\u7684\u96be\u5ea6\u4f1a\u9010\u6e10\u589e", "\u52a0,\u572810\u7ea7\u4e4b\u540e,\u5f53\u524d", "\u8282\u62cd\u5982\u679c\u6ca1\u6709\u6309\u5b8c,", "\u4e0b\u4e00\u4e2a\u8282\u62cd\u4f1a\u91cd\u65b0", "\u751f\u6210\u65b9\u5411;", "\u572830\u7ea7\u4e4b\u540e,\u5f53\u524d\u8282", "\u62cd\u5982\u679c\u6ca1\u6709\u6309\u5b8c\u6216\u8005", "\u5931\u8bef,\u4e0b\u4e00\u8282\u62cd\u4f1a\u91cd",
            "\u65b0\u751f\u6210\u65b9\u5411\u800c\u4e14\u6309\u952e", "\u6570\u56de\u5230\u6700\u5c0f\u6309\u952e\u6570;", "\u572860\u7ea7\u4e4b\u540e,\u5f53\u524d\u8282", "\u62cd\u5982\u679c\u6ca1\u6709\u6309\u5b8c\u6216\u8005", "\u5931\u8bef,\u4e0b\u4e00\u8282\u62cd\u4f1a\u91cd", "\u65b0\u751f\u6210\u65b9\u5411,\u800c\u4e14\u6309\u952e", "\u6570\u56de\u5230\u6700\u5c0f\u6309\u952e\u6570,", "\u5e76\u4e14\u4f1a\u4f11\u606f\u4e00\u4e2a\u8282\u62cd;" };
    /**
     * Declared final with no initializer, so the static initializer must assign it exactly once or the
     * class will not compile; only the reference is fixed, not the elements.
     */
    /**
     * Final reference assigned once in the static block. The same rule as durations applies: its
     * elements remain writable.
     */
    static final String[] uploadNoticeLines;
    String[] tips = { "\u5c0f\u7a8d\u95e8\uff1a\u5546\u57ce\u80fd\u7ed9\u4f60\u63d0\u4f9b\u6700\u65b0\u7684\u670d\u9970\u4ee5\u53ca\u5ba0\u7269\u3002", "\u5c0f\u7a8d\u95e8\uff1a\u968f\u7740\u7ea7\u522b\u7684\u63d0\u9ad8\uff0c\u5c06\u6709\u66f4\u591a\u7684\u9690\u85cf\u8981\u7d20\u5f00\u542f\u3002", "\u5c0f\u7a8d\u95e8\uff1a\u73a9\u5bb6\u53ef\u4ee5\u901a\u8fc7\u4e0a\u4f20\u79ef\u5206\u548c\u6765\u81ea\u5168\u56fd\u5404\u5730\u7684\u52b2\u821e\u9ad8\u624b\u6bd4\u8d5b",
            "\u5c0f\u7a8d\u95e8\uff1a\u8bad\u7ec3\u6a21\u5f0f\u53ef\u4ee5\u5728\u5e2e\u52a9\u4e2d\u518d\u6b21\u67e5\u770b\u3002", "\u5c0f\u7a8d\u95e8\uff1a\u73a9\u5bb6\u53ef\u4ee5\u6700\u591a\u540c\u65f6\u5efa\u7acb\u4e09\u4e2a\u4e0d\u540c\u4eba\u7269\u3002", "\u5c0f\u7a8d\u95e8\uff1a\u5546\u57ce\u4e2d\u7684\u5ba0\u7269\uff0c\u4f1a\u5728\u4f60\u8df3\u821e\u7684\u65f6\u5019\u966a\u4f34\u4f60\u7684\u5de6\u53f3\u3002",
            "\u5c0f\u7a8d\u95e8\uff1a\u957f\u65f6\u95f4\u6e38\u620f\uff0c\u53ef\u80fd\u4f1a\u8ba9\u4f60\u624b\u8155\u9178\u75bc\uff0c\u8bf7\u6ce8\u610f\u5065\u5eb7\u4f11\u606f\u3002", "\u65b0\u5e74\u5feb\u4e50\uff0c\u8eab\u4f53\u5065\u5eb7\uff01 \u62dc\u65b0\u5e74", "\u65b0\u5e74\u5230\uff0c\u597d\u5fc3\u60c5\uff0c\u4e8b\u4e8b\u987a\u5229\uff01 \u62dc\u65b0\u5e74",
            "\u6b22\u6b22\u559c\u559c\u8fc7\u65b0\u5e74\uff0c\u5feb\u5feb\u4e50\u4e50\u53d1\u5927\u8d22\uff01 \u62dc\u65b0\u5e74", "\u5409\u7965\u5982\u610f\uff0c\u4e07\u4e8b\u4ea8\u901a\uff01\u62dc\u65b0\u5e74!", "\u795d\u60a8\u4e07\u4e8b\u5982\u610f\uff0c\u5fc3\u60f3\u4e8b\u6210\uff01\u62dc\u65b0\u5e74!", "\u795d\u60a8\u597d\u4e8b\u8fde\u8fde\uff0c\u597d\u68a6\u5706\u5706\uff01\u62dc\u65b0\u5e74!",
            "\u5c81\u5c81\u5e73\u5b89\u65e5\uff0c\u5e74\u5e74\u5982\u610f\u6625\uff01\u62dc\u65b0\u5e74!", "\u798f\u661f\u9ad8\u7167\uff0c\u4e07\u4e8b\u5982\u610f\uff01\u62dc\u65b0\u5e74!", "\u795d\u60a8\u65b0\u5e74\u5feb\u4e50\uff0c\u8eab\u4f53\u5065\u5eb7\uff01\u62dc\u65b0\u5e74!", "\u606d\u8d3a\u65b0\u79a7\uff0c\u4e07\u4e8b\u5982\u610f\uff01\u62dc\u65b0\u5e74!" };
    // index of the selected character
    int roleIndex = 0;
    int[][] stats = new int[3][4];
    int[][] appearances = new int[3][7];
    int[][] clothesOwned = new int[3][5];
    // display names of the characters
    /** 人物名称列表 */
    String[] names = { "", "", "" };
    int[][] animationData = new int[2][4];
    TextInputForm config;
    static int[] frameCounter;
    int[] animIndices = new int[3];
    /** 音乐播放器 */
    Player musicPlayer;
    /** 用于随机参数 */
    Random random;
    /** 滚动文字的偏移量 */
    int tick;
    boolean paused;
    boolean running;
    long startTime;
    int previousState;
    int[] columnXs = null;
    int[] columnYs;
    boolean reverseKeysUnlocked;
    // selected row or page on the current screen
    /** 0代表选中开始舞蹈，其他代表选中删除人物 */
    int cursor;
    /**
     * These static fields are shared by all instances rather than reset per canvas.
     */
    static int stage2;
    static long danceStartTime;
    static long introEndTime;
    static long endMargin;
    static long songEndTime;
    static int[] bufferSlots = null;
    static int pendingCount;
    static int itemCount;
    static int cameraX;
    /**
     * slotStates[j][0] is slot j's animation state, which drawSlots advances. slotStates[j][1..3]
     * hold one value per row. A -5 in slotStates[0][row + 1] hides that row.
     */
    static int[][] slotStates;
    static int cameraY;
    static int levelCode;
    static int delay;
    static int[][] judgementCounts;
    static long elapsedTime;
    static long mediaTime;
    static boolean rerollRequested;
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
    static int tileSize2;
    int itemIndex;
    int[] previewLooks;
    int scrollX;
    int[] optionCounts;
    public boolean autoAdvance;
    // 0 while sound is on
    /** 为0时才播放音乐 */
    int soundMode;
    String[] genderNames;
    int[] ballPositions;
    int bonusTimer;
    int wipeFrame;
    static int currentDifficulty;
    static int phase;
    int[] cloudState = null;
    int[] bubbleState = null;
    int[][] snowPositions = null;
    int[] flameState = null;
    int[] fanLengths = null;
    public static int[][] spriteRects;
    int[][] sprites;
    int[][] spriteSizes;
    public static int[][] lineOrigins = null;
    public static int[] colors;
    int leaderChanged;
    int hitCount;
    int[] dancerOrder = null;
    AuditionClient auditionClient;
    /** 服务器返回的字符串 */
    String responseText;
    // phone number typed so far
    String phoneNumber;
    int currentTrack;
    int comboLevel;
    // when set, a two-line dialog is drawn over the current screen
    // 音乐开关
    boolean messageShown=false;
    // 提示框是否显示
    String[] messageLines;
    /**
     * Pending key code for updateGame; 0 means no key is waiting.
     */
    static int pendingKey;
    long[] crcTable;
    int crcReady;
    byte[] imageBuffer;
    /**
     * Being a public static final int with a constant value, this is inlined wherever other
     * classes use it, so changing it means recompiling those classes too.
     */
    public static final int TILE_SIZE_PX = 25;
    TextInputForm nameInput;
    // Arreglo base
    private static String[] encodedStrings;
    /**
     * Private to this class and filled only by the static block, so within the code shown its
     * contents are fixed once the class is loaded.
     */
    private static byte[] data;
    private int decodeIndex = 0;
    private int fps;
    private long frameBudget;
    private static long checkBase;
    private byte renderMode = 2;
    /**
     * Final, so the 256-byte array is allocated once per instance and never replaced, though its
     * contents can change.
     */
    private final byte[] scratchBuffer = new byte[256];
    private int loopCount;
    private int frameCount;
    private int lastKey;
    private int keyRepeat;
    private int tempX;
    private int tempY;
    private int tempIndex;
    private long lastTick;
    private int bufferPos;
    private byte[] rawBytes;
    private int[] pixelBuffer;
    private static int instanceCount;
    // Fixed seed values used by the checks in the other parts
    private static int checkSeed0 = 408513641;
    /**
     * The long seeds are written as int literals, so each value as written fits in 32 bits; a
     * value outside int range would need an L suffix.
     */
    private static long checkSeed1 = -1923111440;
    private static int checkSeed2 = 285017570;
    private static long checkSeed3 = -136150828;
    private static int checkSeed4 = 1249314696;
    private static long checkSeed5 = 1955452754;
    private static int checkSeed6 = -2125584492;
    private static long checkSeed7 = -746064438;
    private static int checkSeed8 = 1181748058;
    private static long checkSeed9 = 408513641;
    private static int checkSeed10 = -598366446;
    private static long checkSeed11 = -126577053;
    private static int checkSeed12 = 163930757;
    private static long checkSeed13 = -624049017;
    private static int checkSeed14 = 19526;
    private static long checkSeed15 = 3172581;
    private static int checkSeed16 = -126577053;
    private static long checkSeed17 = 285017570;
    private static int checkSeed18 = 1788025160;
    private static long checkSeed19 = 456141970;
    /**
     * Public and static, so any class can read or change it. Its starting value of -2 is negative,
     * so it cannot serve as an array index until something assigns a non-negative value.
     */
    public static int anim;
    /**
     * mode is the only instance field and starts at 0 by default. Every other field is static and
     * shared by all GameCanvas objects.
     */
    int mode;
    // Variables de nota
    static int[] animTicks;
    static int laneTotal;
    //Timers
    static long gameStartTime;
    //lleva el tiempo
    static long introTime;
    static long timingWindow;
    static int[] nextAnims;
    // Variables de estadísticas
    /**
     * Counts entries matched so far and is the index of the next expected position.
     */
    static int matchedCount;
    static int maxNotes;
    static int noteCount;
    static int beatTimer;
    /**
     * songLength and elapsed are longs starting at 0, like the other timers, so values in the same
     * units can be compared or subtracted without narrowing to int.
     */
    static long songLength;
    static long elapsed;
    static boolean backlightOn;
    /**
     * Only the array reference is final. The entries can still be overwritten, and any change
     * applies to every user of the class.
     */
    static final int[] durations;
    /**
     * Read differently by each pattern. Meaningful values run 0 to 24 for indexes 0 and 1, and 0
     * to 11 for index 2 and its copies.
     */
    static int durationCounter;
    /**
     * Selects one of three repeating patterns. Only 0 to 8 draw anything.
     */
    static int durationIndex;
    private static int chunkFlag;
    int stepPage;
    int leaderIndex;
    private int splashFrameDelay;
    private long splashDuration;
    private static long splashElapsed;
    private byte splashStep = 2;
    private int splashFrame;
    private int splashIndex;
    private static int splashState;
    int[] laneCounters;
    static long introDuration;
    SpriteLoader avatar;
    int specialCount;
    int levelIndex;
    int hitStreak;
    int optionCount;
    int selectedItem;
    public static int[][] lineTargets = null;
    int[][] lineHeads = null;
    int[][] lineWalkers = null;
    public static int[] lineColors = null;
    int savedCursor;
    static int coins;
    private int reservedValue;
    boolean active;
    /** 角色绘制 */
    CharacterRenderer avatarRenderer;
    String[] dialogLines;
    private Image atticCache;
    private long atticCd;
    int[][] table;
    int tickCounter;
    boolean flag;
    static int globalState;
    int[][] recordBases;
    int stateValue;
    static int x;
    int[] laneSlots;
    SpriteLoader renderer;
    int[][] scores;
    int judgementBanner;
    int[] laneOrder;
    /** 联网获取的信息 */
    AuditionClient serverResponse;
    public static int gameState;
    // 游戏状态值
    public int[][] gameOptions;
    // 每个角色的游戏设置
    String[] textLines;
    static String[] moreTextLines;
    int[][] roleStats;
    int[][] roleLooks;
    /**
     * Per role, slots 0 to 3 are clothing categories and slot 4 is the pet. Each holds owned item
     * ids packed two decimal digits per item, appended at the low end, so 17, 18 and 5 are stored
     * as 171805.
     */
    int[][] ownedClothes;
    String[] roleNames;
    boolean musicPending=false;
    // 是否需要重新播放音乐
    boolean partnerEnabled=false;
    // 菜单选择
    static int animationFrame;
    /**
     * Sets how many pets the shop lists: unlockPoints/10+1 below 40, otherwise 7. For example, 25
     * points shows 3 pets.
     */
    int unlockPoints;
    int subIndex;
    // 记录菜单选择值
    int introStep;
    // 信息提示框内容
    TextInputForm nameForm;
    // 输入姓名的表单
    private int cachedValue;
    static long ereapseTime;
    int introFrame;
    private int stageTmp;
    private Image cachedImage;
    private static String[] ENCODED_STRINGS;
    private byte cipherMarker = 2;
    private final byte[] cipherState = new byte[256];
    private int bufferPosition;
    private int bufferLimit;
    private int readIndex;
    private int sha1;
    private int checksum;
    private int resumeCode;
    private long byteCount;
    private int blockLength;
    private byte[] blockBuffer;
    private int[] chunkOffsets;
    private static long checkValue11 = -126577053;
    private static int checkValue16 = -126577053;
    private static long checkValue19 = 456141970;
    byte buffer[];
    int subState;
    /**
     * One row per sequence position. Column 0 holds the entry state (2 once matched, 0 after a
     * clear); columns 1..3 hold candidate slot values.
     */
    static int[][] notes;
    boolean reverseMode;
    int level;
    boolean[] flags;
    int[] slots;
    public static int[][] iconPos;

/**
 * Game canvas built on CanvasPlus; as a Runnable it can be handed to a Thread. Nearly all of its
 * state is static, so only one set of game values exists at a time, however many canvases are
 * created.
 */
    static {
        // This static block is the only place these fields get their starting values. It runs
        // once, when the class is loaded, not once per GameCanvas. Because everything it sets is
        // static, a new canvas starts from whatever state the previous one left. If any statement
        // here throws, class loading fails with ExceptionInInitializerError, and every later use
        // of GameCanvas fails as well. The 20 slots of encodedStrings start as null and nothing in
        // this block fills them, so reading one before it is set gives null.
        ENCODED_STRINGS = new String[20];
        // The length 1083 has to equal the number of entries written further down, the last of
        // which is index 1082.
        data = new byte[1083];
        chunkFlag = 0;
        anim = -2;
        // uploadNoticeLines is a blank static final, so this is the one assignment the compiler allows
        // it. After this the array reference is fixed, but its elements can still be overwritten.
        // The twenty entries are consecutive slices of a single notice about uploading scores,
        // most of them ten characters long. Sentences run across entry boundaries, so the entries
        // only read correctly in this order. There are as many entries as encodedStrings has
        // slots.
        uploadNoticeLines = new String[]{
                "积分上传需开通手机上", "网业务并连接网络，每", "次上传的GPRS流量小", "于1KB。用户名由字",
                "母、数字组成，且第一", "位不能为空。游戏只有", "在成绩上传时短暂连接", "网络，不会产生任何包",
                "月费用，请您放心使用。", "本公司将定期举办“成", "绩上传”有奖活动，因", "此上传成绩时请输入真",
                "实有效的手机号，否则", "在获奖后无法与您取得", "联系。请注意用户名与", "手机号在第一次上传成",
                "绩后将与手机绑定,以", "后无法修改。您的手机", "号码将会得到保密，不", "会转给第三方。"
        };
        // animTicks and nextAnims both hold three entries, all starting at 0, and laneTotal
        // also starts at 0.
        animTicks = new int[3];
        laneTotal = 0;
        gameStartTime = 0L;
        introTime = 0L;
        timingWindow = 0L;
        nextAnims = new int[3];
        matchedCount = 0;
        // maxNotes and noteCount start at 1 while the other counters start at 0. If either one is
        // used as a divisor, this keeps it non-zero before any note has been counted. With both at
        // 1, their ratio starts at 1.
        maxNotes = 1;
        noteCount = 1;
        endMargin = 0;
        pendingKey = 0;
        beatTimer = 0;
        // Three rows of six counters each. The row count matches the length 3 of animTicks and
        // nextAnims. Code that walks one of these with an index taken from another depends on
        // all three sizes staying the same, so a change to one size has to be made to all of them.
        judgementCounts = new int[3][6];
        songLength = 0L;
        elapsed = 0L;
        backlightOn = false;
        // Nine durations, made of the group 25, 28, 13 repeated three times. One group sums to 66
        // and the whole table to 198. Valid indexes run from 0 to 8, and durationIndex starts at
        // 0.
        durations = new int[]{25, 28, 13, 25, 28, 13, 25, 28, 13};
        // durationCounter starts at 1 while durationIndex starts at 0, so one cannot stand in for
        // the other as an offset into durations.
        durationCounter = 1;
        durationIndex = 0;
        phase = 0;

        Object unusedObject = null;
        byte[] unusedBuffer = new byte[1083];
        // Each index from 0 to 1082 is written exactly once, which matches the 1083-byte length of
        // data. Adding an entry past 1082 without growing the array throws
        // ArrayIndexOutOfBoundsException while the class loads. Removing an entry silently leaves
        // that slot at 0. Every value must fit Java's signed byte range of -128 to 127.
        data[0]=2; data[1]=35; data[2]=(byte)-63; data[3]=25;
        data[4]=(byte)-79; data[5]=(byte)-50; data[6]=(byte)-114; data[7]=88;
        data[8]=(byte)-36; data[9]=87; data[10]=37; data[11]=(byte)-36;
        data[12]=(byte)-17; data[13]=92; data[14]=(byte)-102; data[15]=109;
        data[16]=121; data[17]=(byte)-27; data[18]=77; data[19]=(byte)-15;
        data[20]=120; data[21]=(byte)-60; data[22]=(byte)-70; data[23]=(byte)-1;
        data[24]=38; data[25]=53; data[26]=(byte)-25; data[27]=86;
        data[28]=124; data[29]=33; data[30]=51; data[31]=27;
        data[32]=33; data[33]=71; data[34]=55; data[35]=16;
        data[36]=21; data[37]=(byte)-86; data[38]=(byte)-7; data[39]=(byte)-25;
        data[40]=(byte)-61; data[41]=(byte)-37; data[42]=(byte)-70; data[43]=82;
        data[44]=(byte)-67; data[45]=13; data[46]=(byte)-117; data[47]=65;
        data[48]=(byte)-33; data[49]=(byte)-52; data[50]=21; data[51]=1;
        data[52]=94; data[53]=100; data[54]=50; data[55]=73;
        data[56]=119; data[57]=53; data[58]=116; data[59]=59;
        data[60]=49; data[61]=(byte)-58; data[62]=58; data[63]=(byte)-21;
        data[64]=(byte)-86; data[65]=42; data[66]=14; data[67]=(byte)-11;
        data[68]=47; data[69]=(byte)-112; data[70]=56; data[71]=(byte)-42;
        data[72]=(byte)-47; data[73]=(byte)-76; data[74]=22; data[75]=99;
        data[76]=(byte)-65; data[77]=29; data[78]=100; data[79]=26;
        data[80]=68; data[81]=(byte)-128; data[82]=(byte)-48; data[83]=(byte)-35;
        data[84]=(byte)-38; data[85]=46; data[86]=(byte)-36; data[87]=(byte)-32;
        data[88]=(byte)-58; data[89]=(byte)-120; data[90]=74; data[91]=110;
        data[92]=(byte)-75; data[93]=72; data[94]=(byte)-17; data[95]=(byte)-48;
        data[96]=61; data[97]=13; data[98]=(byte)-63; data[99]=(byte)-2;
        data[100]=95; data[101]=116; data[102]=(byte)-6; data[103]=(byte)-45;
        data[104]=(byte)-36; data[105]=(byte)-25; data[106]=94; data[107]=4;
        data[108]=2; data[109]=92; data[110]=(byte)-55; data[111]=(byte)-21;
        data[112]=(byte)-121; data[113]=45; data[114]=118; data[115]=(byte)-101;
        data[116]=(byte)-50; data[117]=107; data[118]=(byte)-107; data[119]=24;
        data[120]=(byte)-118; data[121]=(byte)-90; data[122]=(byte)-113; data[123]=(byte)-51;
        data[124]=1; data[125]=125; data[126]=70; data[127]=(byte)-105;
        data[128]=(byte)-105; data[129]=123; data[130]=110; data[131]=47;
        data[132]=80; data[133]=(byte)-18; data[134]=0; data[135]=(byte)-29;
        data[136]=(byte)-83; data[137]=66; data[138]=118; data[139]=100;
        data[140]=(byte)-19; data[141]=38; data[142]=59; data[143]=112;
        data[144]=(byte)-17; data[145]=114; data[146]=44; data[147]=(byte)-119;
        data[148]=(byte)-121; data[149]=(byte)-74; data[150]=16; data[151]=118;
        data[152]=(byte)-112; data[153]=(byte)-3; data[154]=88; data[155]=7;
        data[156]=78; data[157]=35; data[158]=(byte)-45; data[159]=(byte)-112;
        data[160]=97; data[161]=(byte)-50; data[162]=(byte)-69; data[163]=69;
        data[164]=(byte)-44; data[165]=50; data[166]=(byte)-113; data[167]=(byte)-46;
        data[168]=7; data[169]=(byte)-83; data[170]=(byte)-105; data[171]=(byte)-46;
        data[172]=25; data[173]=13; data[174]=24; data[175]=(byte)-8;
        data[176]=(byte)-9; data[177]=(byte)-112; data[178]=(byte)-94; data[179]=77;
        data[180]=108; data[181]=(byte)-128; data[182]=100; data[183]=(byte)-31;
        data[184]=(byte)-18; data[185]=(byte)-107; data[186]=75; data[187]=(byte)-22;
        data[188]=53; data[189]=51; data[190]=(byte)-19; data[191]=(byte)-110;
        data[192]=108; data[193]=(byte)-11; data[194]=(byte)-55; data[195]=50;
        data[196]=(byte)-83; data[197]=(byte)-69; data[198]=17; data[199]=(byte)-8;
        data[200]=61; data[201]=(byte)-126; data[202]=103; data[203]=(byte)-117;
        data[204]=78; data[205]=113; data[206]=(byte)-16; data[207]=(byte)-38;
        data[208]=(byte)-105; data[209]=22; data[210]=(byte)-20; data[211]=94;
        data[212]=(byte)-81; data[213]=30; data[214]=4; data[215]=103;
        data[216]=66; data[217]=(byte)-44; data[218]=(byte)-42; data[219]=102;
        data[220]=23; data[221]=(byte)-75; data[222]=46; data[223]=11;
        data[224]=13; data[225]=(byte)-114; data[226]=(byte)-128; data[227]=94;
        data[228]=(byte)-101; data[229]=43; data[230]=(byte)-15; data[231]=(byte)-49;
        data[232]=127; data[233]=(byte)-111; data[234]=54; data[235]=40;
        data[236]=(byte)-81; data[237]=97; data[238]=52; data[239]=(byte)-42;
        data[240]=113; data[241]=(byte)-12; data[242]=126; data[243]=98;
        data[244]=(byte)-92; data[245]=20; data[246]=(byte)-46; data[247]=(byte)-119;
        data[248]=14; data[249]=(byte)-2; data[250]=79; data[251]=15;
        data[252]=(byte)-2; data[253]=(byte)-115; data[254]=111; data[255]=118;
        data[256]=(byte)-123; data[257]=94; data[258]=(byte)-30; data[259]=(byte)-42;
        data[260]=(byte)-79; data[261]=(byte)-4; data[262]=120; data[263]=(byte)-120;
        data[264]=(byte)-47; data[265]=(byte)-16; data[266]=(byte)-10; data[267]=(byte)-120;
        data[268]=(byte)-71; data[269]=82; data[270]=(byte)-95; data[271]=3;
        data[272]=95; data[273]=10; data[274]=74; data[275]=(byte)-45;
        data[276]=48; data[277]=(byte)-70; data[278]=(byte)-29; data[279]=(byte)-69;
        data[280]=(byte)-17; data[281]=(byte)-92; data[282]=96; data[283]=117;
        data[284]=64; data[285]=39; data[286]=119; data[287]=(byte)-13;
        data[288]=(byte)-126; data[289]=(byte)-47; data[290]=(byte)-82; data[291]=7;
        data[292]=25; data[293]=86; data[294]=(byte)-66; data[295]=(byte)-87;
        data[296]=103; data[297]=27; data[298]=54; data[299]=53;
        data[300]=(byte)-103; data[301]=58; data[302]=101; data[303]=36;
        data[304]=(byte)-54; data[305]=(byte)-40; data[306]=48; data[307]=(byte)-37;
        data[308]=(byte)-77; data[309]=(byte)-21; data[310]=(byte)-26; data[311]=(byte)-28;
        data[312]=51; data[313]=(byte)-29; data[314]=8; data[315]=(byte)-11;
        data[316]=74; data[317]=22; data[318]=94; data[319]=42;
        data[320]=(byte)-78; data[321]=(byte)-40; data[322]=64; data[323]=(byte)-19;
        data[324]=(byte)-111; data[325]=25; data[326]=58; data[327]=(byte)-6;
        data[328]=70; data[329]=36; data[330]=17; data[331]=38;
        data[332]=(byte)-37; data[333]=70; data[334]=(byte)-3; data[335]=(byte)-94;
        data[336]=(byte)-111; data[337]=(byte)-12; data[338]=35; data[339]=35;
        data[340]=18; data[341]=(byte)-51; data[342]=11; data[343]=68;
        data[344]=(byte)-124; data[345]=(byte)-30; data[346]=(byte)-94; data[347]=(byte)-49;
        data[348]=82; data[349]=89; data[350]=(byte)-57; data[351]=106;
        data[352]=(byte)-6; data[353]=88; data[354]=(byte)-38; data[355]=(byte)-18;
        data[356]=(byte)-96; data[357]=(byte)-36; data[358]=10; data[359]=(byte)-64;
        data[360]=3; data[361]=(byte)-117; data[362]=36; data[363]=88;
        data[364]=40; data[365]=(byte)-74; data[366]=45; data[367]=123;
        data[368]=36; data[369]=0; data[370]=(byte)-68; data[371]=(byte)-38;
        data[372]=112; data[373]=(byte)-115; data[374]=(byte)-10; data[375]=(byte)-7;
        data[376]=7; data[377]=9; data[378]=50; data[379]=(byte)-59;
        data[380]=69; data[381]=9; data[382]=(byte)-8; data[383]=(byte)-35;
        data[384]=(byte)-20; data[385]=71; data[386]=(byte)-45; data[387]=(byte)-105;
        data[388]=(byte)-92; data[389]=(byte)-80; data[390]=(byte)-115; data[391]=62;
        data[392]=101; data[393]=72; data[394]=110; data[395]=16;
        data[396]=15; data[397]=(byte)-90; data[398]=(byte)-21; data[399]=67;
        data[400]=(byte)-69; data[401]=(byte)-61; data[402]=(byte)-82; data[403]=(byte)-82;
        data[404]=52; data[405]=(byte)-59; data[406]=(byte)-40; data[407]=49;
        data[408]=18; data[409]=110; data[410]=114; data[411]=100;
        data[412]=(byte)-67; data[413]=(byte)-98; data[414]=(byte)-47; data[415]=(byte)-127;
        data[416]=39; data[417]=40; data[418]=45; data[419]=(byte)-15;
        data[420]=(byte)-8; data[421]=(byte)-119; data[422]=(byte)-113; data[423]=97;
        data[424]=50; data[425]=15; data[426]=(byte)-8; data[427]=33;
        data[428]=101; data[429]=(byte)-125; data[430]=(byte)-55; data[431]=(byte)-28;
        data[432]=(byte)-37; data[433]=92; data[434]=51; data[435]=(byte)-83;
        data[436]=19; data[437]=127; data[438]=76; data[439]=(byte)-31;
        data[440]=(byte)-20; data[441]=122; data[442]=55; data[443]=90;
        data[444]=(byte)-38; data[445]=(byte)-11; data[446]=109; data[447]=41;
        data[448]=127; data[449]=72; data[450]=86; data[451]=22;
        data[452]=120; data[453]=47; data[454]=(byte)-115; data[455]=46;
        data[456]=95; data[457]=(byte)-94; data[458]=(byte)-23; data[459]=(byte)-57;
        data[460]=(byte)-20; data[461]=(byte)-21; data[462]=60; data[463]=117;
        data[464]=(byte)-118; data[465]=(byte)-128; data[466]=66; data[467]=42;
        data[468]=75; data[469]=(byte)-62; data[470]=107; data[471]=(byte)-103;
        data[472]=103; data[473]=(byte)-107; data[474]=(byte)-111; data[475]=(byte)-37;
        data[476]=(byte)-16; data[477]=(byte)-33; data[478]=(byte)-80; data[479]=96;
        data[480]=(byte)-125; data[481]=(byte)-60; data[482]=126; data[483]=127;
        data[484]=(byte)-16; data[485]=(byte)-86; data[486]=57; data[487]=(byte)-104;
        data[488]=(byte)-20; data[489]=68; data[490]=53; data[491]=(byte)-46;
        data[492]=(byte)-85; data[493]=(byte)-27; data[494]=(byte)-38; data[495]=(byte)-16;
        data[496]=(byte)-64; data[497]=(byte)-109; data[498]=37; data[499]=(byte)-88;
        data[500]=(byte)-35; data[501]=(byte)-47; data[502]=(byte)-23; data[503]=(byte)-104;
        data[504]=5; data[505]=65; data[506]=(byte)-23; data[507]=62;
        data[508]=26; data[509]=65; data[510]=(byte)-122; data[511]=1;
        data[512]=(byte)-114; data[513]=53; data[514]=(byte)-76; data[515]=124;
        data[516]=26; data[517]=22; data[518]=64; data[519]=62;
        data[520]=(byte)-127; data[521]=(byte)-63; data[522]=104; data[523]=74;
        data[524]=(byte)-111; data[525]=72; data[526]=82; data[527]=99;
        data[528]=(byte)-96; data[529]=18; data[530]=(byte)-116; data[531]=(byte)-16;
        data[532]=25; data[533]=99; data[534]=29; data[535]=15;
        data[536]=(byte)-91; data[537]=61; data[538]=124; data[539]=65;
        data[540]=119; data[541]=(byte)-57; data[542]=(byte)-49; data[543]=(byte)-120;
        data[544]=47; data[545]=84; data[546]=120; data[547]=(byte)-117;
        data[548]=(byte)-10; data[549]=(byte)-25; data[550]=(byte)-117; data[551]=4;
        data[552]=63; data[553]=45; data[554]=75; data[555]=(byte)-63;
        data[556]=(byte)-11; data[557]=(byte)-72; data[558]=104; data[559]=73;
        data[560]=(byte)-60; data[561]=(byte)-17; data[562]=49; data[563]=(byte)-35;
        data[564]=59; data[565]=46; data[566]=94; data[567]=85;
        data[568]=(byte)-30; data[569]=(byte)-8; data[570]=62; data[571]=109;
        data[572]=0; data[573]=(byte)-14; data[574]=72; data[575]=(byte)-47;
        data[576]=(byte)-68; data[577]=25; data[578]=95; data[579]=(byte)-2;
        data[580]=86; data[581]=(byte)-15; data[582]=76; data[583]=125;
        data[584]=40; data[585]=(byte)-68; data[586]=(byte)-96; data[587]=(byte)-43;
        data[588]=(byte)-9; data[589]=80; data[590]=(byte)-76; data[591]=37;
        data[592]=84; data[593]=47; data[594]=(byte)-90; data[595]=(byte)-14;
        data[596]=53; data[597]=30; data[598]=121; data[599]=111;
        data[600]=74; data[601]=(byte)-20; data[602]=77; data[603]=10;
        data[604]=(byte)-53; data[605]=88; data[606]=90; data[607]=(byte)-4;
        data[608]=(byte)-78; data[609]=(byte)-39; data[610]=50; data[611]=(byte)-77;
        data[612]=(byte)-101; data[613]=96; data[614]=(byte)-15; data[615]=29;
        data[616]=(byte)-90; data[617]=(byte)-25; data[618]=(byte)-77; data[619]=33;
        data[620]=123; data[621]=11; data[622]=101; data[623]=76;
        data[624]=16; data[625]=(byte)-109; data[626]=(byte)-19; data[627]=33;
        data[628]=(byte)-39; data[629]=79; data[630]=99; data[631]=111;
        data[632]=(byte)-119; data[633]=(byte)-43; data[634]=(byte)-118; data[635]=121;
        data[636]=(byte)-40; data[637]=(byte)-8; data[638]=(byte)-37; data[639]=14;
        data[640]=54; data[641]=40; data[642]=(byte)-17; data[643]=97;
        data[644]=(byte)-85; data[645]=(byte)-74; data[646]=(byte)-58; data[647]=27;
        data[648]=120; data[649]=4; data[650]=(byte)-63; data[651]=(byte)-71;
        data[652]=111; data[653]=112; data[654]=22; data[655]=(byte)-18;
        data[656]=14; data[657]=10; data[658]=112; data[659]=123;
        data[660]=(byte)-103; data[661]=(byte)-76; data[662]=(byte)-3; data[663]=(byte)-55;
        data[664]=(byte)-106; data[665]=(byte)-19; data[666]=(byte)-71; data[667]=102;
        data[668]=22; data[669]=(byte)-79; data[670]=(byte)-108; data[671]=50;
        data[672]=(byte)-115; data[673]=80; data[674]=29; data[675]=(byte)-3;
        data[676]=(byte)-82; data[677]=(byte)-114; data[678]=(byte)-122; data[679]=72;
        data[680]=(byte)-128; data[681]=(byte)-61; data[682]=65; data[683]=(byte)-11;
        data[684]=17; data[685]=0; data[686]=(byte)-27; data[687]=115;
        data[688]=32; data[689]=19; data[690]=123; data[691]=114;
        data[692]=56; data[693]=(byte)-39; data[694]=30; data[695]=(byte)-73;
        data[696]=(byte)-107; data[697]=77; data[698]=(byte)-48; data[699]=(byte)-9;
        data[700]=89; data[701]=65; data[702]=80; data[703]=48;
        data[704]=81; data[705]=(byte)-47; data[706]=(byte)-112; data[707]=71;
        data[708]=10; data[709]=(byte)-56; data[710]=2; data[711]=37;
        data[712]=100; data[713]=95; data[714]=(byte)-5; data[715]=115;
        data[716]=(byte)-97; data[717]=(byte)-111; data[718]=16; data[719]=117;
        data[720]=1; data[721]=115; data[722]=26; data[723]=96;
        data[724]=89; data[725]=114; data[726]=45; data[727]=5;
        data[728]=(byte)-98; data[729]=1; data[730]=83; data[731]=(byte)-92;
        data[732]=101; data[733]=(byte)-78; data[734]=(byte)-100; data[735]=99;
        data[736]=(byte)-63; data[737]=32; data[738]=41; data[739]=41;
        data[740]=(byte)-3; data[741]=(byte)-99; data[742]=(byte)-34; data[743]=(byte)-96;
        data[744]=(byte)-25; data[745]=(byte)-71; data[746]=92; data[747]=57;
        data[748]=(byte)-37; data[749]=17; data[750]=(byte)-33; data[751]=(byte)-95;
        data[752]=112; data[753]=(byte)-72; data[754]=(byte)-95; data[755]=(byte)-120;
        data[756]=(byte)-50; data[757]=(byte)-15; data[758]=(byte)-2; data[759]=(byte)-109;
        data[760]=9; data[761]=20; data[762]=(byte)-55; data[763]=124;
        data[764]=67; data[765]=(byte)-1; data[766]=(byte)-103; data[767]=(byte)-59;
        data[768]=(byte)-16; data[769]=(byte)-64; data[770]=126; data[771]=(byte)-80;
        data[772]=88; data[773]=78; data[774]=(byte)-116; data[775]=82;
        data[776]=(byte)-106; data[777]=3; data[778]=(byte)-63; data[779]=5;
        data[780]=102; data[781]=87; data[782]=(byte)-54; data[783]=93;
        data[784]=(byte)-106; data[785]=(byte)-31; data[786]=(byte)-124; data[787]=40;
        data[788]=69; data[789]=94; data[790]=(byte)-56; data[791]=66;
        data[792]=(byte)-86; data[793]=70; data[794]=58; data[795]=(byte)-63;
        data[796]=(byte)-50; data[797]=(byte)-27; data[798]=84; data[799]=82;
        data[800]=(byte)-63; data[801]=60; data[802]=5; data[803]=(byte)-90;
        data[804]=22; data[805]=(byte)-113; data[806]=103; data[807]=122;
        data[808]=77; data[809]=(byte)-77; data[810]=(byte)-17; data[811]=27;
        data[812]=126; data[813]=(byte)-89; data[814]=64; data[815]=(byte)-17;
        data[816]=53; data[817]=82; data[818]=51; data[819]=9;
        data[820]=(byte)-21; data[821]=(byte)-41; data[822]=104; data[823]=(byte)-10;
        data[824]=(byte)-56; data[825]=14; data[826]=19; data[827]=11;
        data[828]=61; data[829]=46; data[830]=101; data[831]=1;
        data[832]=74; data[833]=86; data[834]=47; data[835]=(byte)-6;
        data[836]=8; data[837]=41; data[838]=19; data[839]=27;
        data[840]=107; data[841]=(byte)-38; data[842]=(byte)-122; data[843]=96;
        data[844]=(byte)-69; data[845]=117; data[846]=(byte)-120; data[847]=(byte)-54;
        data[848]=98; data[849]=(byte)-87; data[850]=65; data[851]=(byte)-32;
        data[852]=(byte)-44; data[853]=33; data[854]=(byte)-88; data[855]=1;
        data[856]=89; data[857]=36; data[858]=(byte)-76; data[859]=(byte)-24;
        data[860]=94; data[861]=(byte)-91; data[862]=30; data[863]=110;
        data[864]=40; data[865]=3; data[866]=(byte)-82; data[867]=(byte)-79;
        data[868]=120; data[869]=(byte)-2; data[870]=118; data[871]=(byte)-111;
        data[872]=(byte)-77; data[873]=(byte)-110; data[874]=(byte)-75; data[875]=(byte)-12;
        data[876]=(byte)-78; data[877]=(byte)-2; data[878]=(byte)-126; data[879]=107;
        data[880]=13; data[881]=(byte)-106; data[882]=127; data[883]=44;
        data[884]=(byte)-120; data[885]=(byte)-1; data[886]=74; data[887]=(byte)-93;
        data[888]=77; data[889]=81; data[890]=74; data[891]=(byte)-118;
        data[892]=(byte)-29; data[893]=(byte)-19; data[894]=121; data[895]=70;
        data[896]=104; data[897]=(byte)-1; data[898]=5; data[899]=(byte)-45;
        data[900]=(byte)-112; data[901]=98; data[902]=(byte)-84; data[903]=(byte)-94;
        data[904]=(byte)-27; data[905]=68; data[906]=93; data[907]=(byte)-20;
        data[908]=(byte)-109; data[909]=(byte)-16; data[910]=1; data[911]=10;
        data[912]=(byte)-114; data[913]=(byte)-73; data[914]=(byte)-65; data[915]=124;
        data[916]=57; data[917]=(byte)-34; data[918]=(byte)-126; data[919]=(byte)-34;
        data[920]=126; data[921]=69; data[922]=(byte)-113; data[923]=(byte)-99;
        data[924]=(byte)-81; data[925]=16; data[926]=(byte)-24; data[927]=(byte)-63;
        data[928]=124; data[929]=8; data[930]=17; data[931]=(byte)-120;
        data[932]=55; data[933]=(byte)-6; data[934]=(byte)-79; data[935]=(byte)-71;
        data[936]=(byte)-13; data[937]=(byte)-94; data[938]=(byte)-41; data[939]=(byte)-59;
        data[940]=(byte)-64; data[941]=(byte)-69; data[942]=(byte)-78; data[943]=30;
        data[944]=62; data[945]=94; data[946]=(byte)-6; data[947]=8;
        data[948]=17; data[949]=10; data[950]=76; data[951]=27;
        data[952]=(byte)-61; data[953]=94; data[954]=(byte)-20; data[955]=(byte)-49;
        data[956]=(byte)-113; data[957]=55; data[958]=25; data[959]=(byte)-79;
        data[960]=(byte)-89; data[961]=(byte)-118; data[962]=16; data[963]=83;
        data[964]=94; data[965]=48; data[966]=26; data[967]=(byte)-97;
        data[968]=(byte)-21; data[969]=(byte)-41; data[970]=(byte)-122; data[971]=(byte)-23;
        data[972]=(byte)-100; data[973]=68; data[974]=103; data[975]=15;
        data[976]=(byte)-49; data[977]=(byte)-97; data[978]=46; data[979]=16;
        data[980]=(byte)-80; data[981]=0; data[982]=36; data[983]=(byte)-124;
        data[984]=(byte)-66; data[985]=(byte)-39; data[986]=54; data[987]=87;
        data[988]=(byte)-25; data[989]=(byte)-60; data[990]=31; data[991]=98;
        data[992]=(byte)-81; data[993]=(byte)-125; data[994]=(byte)-88; data[995]=5;
        data[996]=82; data[997]=45; data[998]=(byte)-43; data[999]=(byte)-111;
        data[1000]=68; data[1001]=(byte)-87; data[1002]=(byte)-104; data[1003]=104;
        data[1004]=(byte)-61; data[1005]=67; data[1006]=(byte)-65; data[1007]=111;
        data[1008]=126; data[1009]=(byte)-58; data[1010]=54; data[1011]=(byte)-48;
        data[1012]=(byte)-108; data[1013]=56; data[1014]=(byte)-127; data[1015]=11;
        data[1016]=24; data[1017]=(byte)-117; data[1018]=(byte)-92; data[1019]=48;
        data[1020]=(byte)-74; data[1021]=(byte)-113; data[1022]=8; data[1023]=48;
        data[1024]=112; data[1025]=(byte)-12; data[1026]=(byte)-125; data[1027]=15;
        data[1028]=(byte)-47; data[1029]=97; data[1030]=(byte)-112; data[1031]=(byte)-55;
        data[1032]=1; data[1033]=74; data[1034]=113; data[1035]=(byte)-119;
        data[1036]=(byte)-31; data[1037]=(byte)-91; data[1038]=82; data[1039]=7;
        data[1040]=75; data[1041]=(byte)-21; data[1042]=81; data[1043]=81;
        data[1044]=(byte)-92; data[1045]=(byte)-45; data[1046]=61; data[1047]=57;
        data[1048]=(byte)-55; data[1049]=(byte)-128; data[1050]=12; data[1051]=52;
        data[1052]=(byte)-71; data[1053]=(byte)-27; data[1054]=108; data[1055]=(byte)-13;
        data[1056]=84; data[1057]=(byte)-44; data[1058]=82; data[1059]=(byte)-115;
        data[1060]=(byte)-36; data[1061]=(byte)-30; data[1062]=37; data[1063]=125;
        data[1064]=33; data[1065]=(byte)-98; data[1066]=110; data[1067]=(byte)-74;
        data[1068]=122; data[1069]=115; data[1070]=71; data[1071]=(byte)-2;
        data[1072]=(byte)-65; data[1073]=26; data[1074]=(byte)-7; data[1075]=18;
        data[1076]=90; data[1077]=80; data[1078]=115; data[1079]=122;
        data[1080]=77; data[1081]=(byte)-64; data[1082]=11;
    }


    public GameCanvas(Midlet midlet) {
        random = new Random();
        tick = 0;
        paused = false;
        running = true;
        startTime = 0L;
        previousState = 0;
        columnXs = new int[7];
        columnYs = new int[7];
        reverseKeysUnlocked = false;
        cursor = 0;
        dirty = false;
        cursorX = 0;
        cursorY = 0;
        keyHeld = new boolean[] { false, false };
        animFrames = new int[] { 0, 0 };
        animIndex = 0;
        currentStats = new int[][] { { 0, 0 }, { 0, 0 }, { 0, 0 } };
        comboCount = 0;
        mapHeight = 0;
        itemIndex = 0;
        previewLooks = new int[] { 0, 0, 0, 0, 0, 0, 0 };
        scrollX = 10;
        optionCounts = new int[] { 0, 0, 0, 0, 0, 0 };
        autoAdvance = false;
        stepPage = 0;
        genderNames = new String[] { "\u7537", "\u5973" };
        ballPositions = new int[] { 135, 282, 83, 313, 175, 344, -36, 340, 49, 371, 91, 351, 73, 385, 155, 372 };
        bonusTimer = 0;
        wipeFrame = 0;
        cloudState = new int[] { 0, 0, 0, 0, 0, 0 };
        bubbleState = new int[16];
        snowPositions = new int[][] { new int[48], new int[48] };
        flameState = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
        leaderChanged = 0;
        leaderIndex = 0;
        dancerOrder = new int[] { 0, 0, 0 };
        responseText = "";
        phoneNumber = "";
        soundMode = 0;
        currentTrack = -1;
        messageShown = false;
        messageLines = new String[2];
        crcTable = new long[256];
        crcReady = 0;

        setFullScreenMode(true);
        gameMidlet = midlet;
        display = Display.getDisplay(gameMidlet);
        // Gives a starting value from 0 to 6.
        bonusTimer = randomInt(7);
        loadStats();
        // judgementCounts is static and is not allocated here. It must already have 3 rows of at least
        // 6 entries before any GameCanvas is built.
        for (int i = 0; i < 6; i++) {
            judgementCounts[0][i] = 0;
            judgementCounts[1][i] = 0;
            judgementCounts[2][i] = 0;
        }
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 4; j++) {
                // Since + binds tighter than <<, the index is 1 + 2*(4*i + j), so only odd slots
                // are written. For i=5, j=3 that is 1 + 2*23 = 47, the last of the 48 slots. Each
                // of the 6 rows of 4 gets -40 + 80*i, which runs from -40 up to 360. Even slots
                // keep their zero.
                snowPositions[0][1 + ((i << 2) + j << 1)] = -40 + i * 80;
                snowPositions[1][1 + ((i << 2) + j << 1)] = -40 + i * 80;
            }
        }
        setState(-1);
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
        // While chunkFlag is 1, a hide only advances chunkFlag and returns. It does not pause
        // or touch the timers.
        if (chunkFlag == 1) {
            chunkFlag++;
            return;
        }
        stopMusic();
        paused = true;
        // Only in state 8 is elapsedTime taken off both running totals. Moving to state 9 means a
        // second hide does not subtract it again.
        if (state == 8) {
            songEndTime -= elapsedTime;
            introEndTime -= elapsedTime;
            state = 9;
        }
        running = true;
    }


    public void run() {
        // The splash and the game loop are exclusive per run call, chosen by chunkFlag at entry.
        if (chunkFlag < 1) {
            // Splash phase: fixed-rate frames until the splash time has run out
            while (checkBase < frameBudget) {
                // Frames are counted only while the canvas is shown, so time spent hidden does not
                // use up the splash.
                if (isShown()) {
                    long frameStart = System.currentTimeMillis();
                    hook();
                    repaint();
                    serviceRepaints();
                    int frameTime = (int) (System.currentTimeMillis() - frameStart);
                    if (frameTime < fps) {
                        try {
                            Thread.sleep(fps - frameTime);
                        } catch (Exception e) {}
                        // The splash clock advances by the nominal frame delay, not by measured
                        // time. With a 50 ms delay, a 3000 ms splash lasts 60 shown frames,
                        // however slow each frame is.
                        checkBase += (long) fps;
                        continue;
                    }
                    checkBase += (long) fps;
                }
            }
            enable();
            try {
                startMidlet();
            } catch (Exception e) {}
            // This thread ends once the splash has finished. It never enters the game loop below.
            return;
        }
        // The loop keeps going only while running is true; only exiting the game sets it false.
        while (running) {
            updateFrame();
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
        // The menu selection, tutorial page and auto-advance go back to their defaults whenever
        // the engine is rebuilt.
        autoAdvance = false;
        stepPage = 0;
        tutorialStep = 0;
        // This setup array goes straight to the new loader, and the loader fully replaces the
        // previous engine.
        int[] setup = {1, 0, 3, 3, 3, 3, 0};
        // Clearing the field first leaves the old loader unreachable while the new one is built,
        // so both need not be held at once.
        engine = null;
        engine = new SpriteLoader(setup);
    }

/**
 * Main game screen and state machine. Most game data is indexed by the current profile `roleIndex`.
 * Lane 0 of `judgementCounts`/`currentStats` is the player, and lanes 1 and 2 are the opponents filled
 * by rollOpponentHits.
 */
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
                            judgementCounts[0][i] = 0;
                            judgementCounts[1][i] = 0;
                            judgementCounts[2][i] = 0;
                        }
                        for (int i = 0; i < 6; i++) {
                            for (int j = 0; j < 4; j++) {
                                // Odd slots 1..47 of each path row (1 + 2*(4i+j)) get one start
                                // coordinate per group of four. For i = 0..5 these are -40, 40,
                                // 120, 200, 280, 360. Even slots are untouched.
                                snowPositions[0][1 + ((i << 2) + j << 1)] = -40 + i * 80;
                                snowPositions[1][1 + ((i << 2) + j << 1)] = -40 + i * 80;
                            }
                        }
                        int size = 3;
                        fanLengths = null;
                        fanLengths = new int[size];
                        lineTargets = null;
                        // There are two button rows per lane, so 3 lanes give 6 rows. `rects` must
                        // have at least `size << 1` entries.
                        lineTargets = new int[size << 1][2];
                        int[][] rects = {{0, 24}, {240, 24}, {0, 24}, {240, 24}, {0, 72}, {240, 72}};
                        for (int a = 0; a < size << 1; a++) {
                            for (int b = 0; b < rects[a].length; b++) {
                                lineTargets[a][b] = rects[a][b];
                            }
                        }
                        lineHeads = null;
                        lineHeads = new int[size][3];
                        int[][] items = {{40, 0, 0}, {80, 0, 0}, {160, 0, 1}};
                        for (int a = 0; a < size; a++) {
                            for (int b = 0; b < items[a].length; b++) {
                                lineHeads[a][b] = items[a][b];
                            }
                        }
                        lineWalkers = null;
                        lineWalkers = new int[size][2];
                        int[][] positions = {{40, 0}, {80, 0}, {160, 0}};
                        for (int a = 0; a < size; a++) {
                            for (int b = 0; b < positions[a].length; b++) {
                                lineWalkers[a][b] = positions[a][b];
                            }
                        }
                        lineOrigins = null;
                        lineOrigins = new int[size][2];
                        int[][] points = {{34, 65}, {135, 65}, {188, 98}};
                        for (int a = 0; a < size; a++) {
                            for (int b = 0; b < points[a].length; b++) {
                                lineOrigins[a][b] = points[a][b];
                            }
                        }
                        lineColors = null;
                        lineColors = new int[size];
                        int[] colors = {10856073, 10856073, 15593157};
                        for (int a = 0; a < size; a++) {
                            lineColors[a] = colors[a];
                        }
                        playMusicIfChanged(3, 255);
                        break;
                    }
                case 3:
                    cursor = 0;
                    break;
                case 4:
                    cursor = soundMode;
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
                    startTime = currentTime();
                    resetGame();
                    renderer = null;
                    // The avatar is built after resetGame, so it sees the appearance row for the
                    // profile that is now current.
                    renderer = new SpriteLoader(appearances[roleIndex]);
                    // Frame counters are cleared only for stage types above 2, the only ones where
                    // rollOpponentHits runs.
                    if (stageData[roleIndex][1] > 2) {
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
                    resetEngine();
                    playMusicIfChanged(5, 255);
                    cursor = 0;
                    tutorialStep = 0;
                    break;
                case 12:
                    cursor = 0;
                    break;
                case 13:
                    {
                        // 空位以 -1 参与排名
                        int[] ranking = sortOrder(names[0].equals("") ? -1 : stats[0][0], names[1].equals("") ? -1 : stats[1][0],
                                names[2].equals("") ? -1 : stats[2][0]);
                        int[] filled = new int[3];
                        int filledCount = 0;
                        for (int i = 0; i < 3; i++) {
                            if (!names[i].equals("")) {
                                filled[filledCount] = i;
                                filledCount++;
                            }
                        }
                        // `roleIndex` moves to the top-ranked slot only when at least one name is
                        // filled. With all slots empty it keeps its previous value.
                        if (filledCount > 0) {
                            roleIndex = ranking[0];
                        }
                        cursor = 0;
                        break;
                    }
                case 14:
                    appearances[roleIndex][2] = 17;
                    appearances[roleIndex][3] = 17;
                    appearances[roleIndex][4] = 17;
                    appearances[roleIndex][5] = 17;
                    cursor = 0;
                    break;
                case 15:
                    cursor = 0;
                    // `levelIndex` still holds the level from the start of the run, because
                    // resetGame set it. This compares old against new, and a message shows only
                    // when the level went up. If several unlock entries match, the last one wins.
                    if (levelIndexOf(stats[roleIndex][0]) > levelIndex) {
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
                    // This fires once per session. After `reverseKeysUnlocked` is true, later level-ups
                    // don't repeat the message.
                    if (!reverseKeysUnlocked && levelIndexOf(stats[roleIndex][0]) > 5) {
                        reverseKeysUnlocked = true;
                        messageLines[0] = "\u606d\u559c!";
                        messageLines[1] = "\u53cd\u5411\u952e\u5df2\u7ecf\u5f00\u542f";
                        messageShown = true;
                    }
                    break;
                case 16:
                    cursor = 0;
                    tutorialStep = 0;
                    break;
                case 17:
                    cursor = 0;
                    break;
                case 18:
                    stopMusic();
                    levelIndex = levelIndexOf(stats[roleIndex][0]);
                    // Counts grow with level and are capped. For example, levelIndex 10 gives
                    // optionCounts = {6, 4, 2, 2}. The caps line up with the formulas: level 66 gives 18
                    // before 19 at 67, level 20 gives 5 before 6 at 21, and level 38 already gives
                    // 4.
                    optionCounts[0] = levelIndex >= 67 ? 19 : (levelIndex + 4) / 5 + 4;
                    optionCounts[1] = levelIndex >= 21 ? 6 : (levelIndex + 2) / 6 + 2;
                    optionCounts[2] = levelIndex > 5 ? 2 : 1;
                    optionCounts[3] = levelIndex < 39 ? levelIndex / 10 + 1 : 4;
                    stageData[roleIndex][0] = 2;
                    stageData[roleIndex][3] = 0;
                    cursor = 0;
                    if (levelIndexOf(stats[roleIndex][0]) > 5) {
                        reverseKeysUnlocked = true;
                        break;
                    }
                    reverseKeysUnlocked = false;
                    break;
                case 21:
                    levelIndex = levelIndexOf(stats[roleIndex][0]);
                    for (int i = 0; i < 7; i++) {
                        // The profile's appearance row and `previewLooks` both need at least 7
                        // entries.
                        previewLooks[i] = appearances[roleIndex][i];
                    }
                    itemIndex = 16;
                    cursor = 0;
                    break;
                case 22:
                    itemIndex = 0;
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
        loadLevelImages(newState, 0);
        state = newState;
    }


    /**
     * Rolls slot values for the first `noteCount` rows. Stage type modulo 3 picks the shape: 0
     * fills column 1 only, while 1 and 2 fill columns 1..3. Column 0 is never written here.
     */
    public void fillSlots() {
        this.specialCount = 0;
        int shape = stageData[roleIndex][1] % 3;
        if (shape == 0) {
            if (levelIndex > 5 && stageData[roleIndex][2] == 1) {
                for (int i = 0; i < this.noteCount; ++i) {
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
                for (int i = 0; i < this.noteCount; ++i) {
                    slotStates[i][1] = randomInt(4);
                }
            }
        } else if (shape == 1) {
            if (levelIndex > 5 && stageData[roleIndex][2] == 1) {
                for (int i = 0; i < this.noteCount; ++i) {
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
                for (int i = 0; i < this.noteCount; ++i) {
                    slotStates[i][1] = randomInt(4);
                    slotStates[i][2] = randomInt(4);
                    slotStates[i][3] = randomInt(4);
                }
            }
        } else if (shape == 2) {
            if (levelIndex > 5 && stageData[roleIndex][2] == 1) {
                // Shape 2 starts at row 1, so row 0 keeps whatever it held before.
                for (int i = 1; i < this.noteCount; ++i) {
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
                for (int i = 1; i < this.noteCount; ++i) {
                    slotStates[i][1] = randomInt(4);
                    slotStates[i][2] = randomInt(4);
                    slotStates[i][3] = randomInt(4);
                }
            }
        }
    }


    public void resetGame() {
        for (int i = 0; i < 3; i++) {
            nextAnims[i] = 0;
            animTicks[i] = 0;
            animIndices[i] = i;
            this.animTicks[i] = 0;
        }
        for (int i = 0; i < 2; i++) {
            this.currentStats[0][i] = 0;
            this.currentStats[1][i] = 0;
           this. currentStats[2][i] = 0;
        }
        for (int i = 0; i < 6; ++i) {
            this.judgementCounts[0][i] = 0;
            this.judgementCounts[1][i] = 0;
            this.judgementCounts[2][i] = 0;
        }
        for (int i = 0; i < 6; ++i) {
            for (int j = 0; j < 4; ++j) {
                this.snowPositions[0][1 + (i * 4 + j) * 2] = -40 + i * 80;
                this.snowPositions[1][1 + (i * 4 + j) * 2] = -40 + i * 80;
            }
        }
        levelIndex = levelIndexOf(this.stats[this.roleIndex][0]);
        this.leaderIndex = 0;
        // The dancer order starts with the player in front, as leaderIndex names the leader.
        this.dancerOrder = new int[] {0, 1, 2};
        // Only layouts 3 (four lanes) and 4 (three lanes) rebuild the lane tables. Any other value
        // keeps the tables from the previous setup, such as the three-lane set from state 2.
        switch (this.stageData[roleIndex][3]) {
            case 3:
                int i = 4;
            
                this.fanLengths = new int[i];
                this.lineTargets = null;
                this.lineTargets = new int[i << 1][2];
                {
                int[][] xxxxxx =
                        { { 0, 56 },
                        { 240, 56 }, { 0, 56 }, { 240, 56 }, { 0, 64 },
                        { 240, 64 }, { 0, 64 }, { 240, 64 } };
                for (int a = 0; a < (i << 1); a++) {
                        for (int b = 0; b < xxxxxx[a].length; b++) {
                        this.lineTargets[a][b] = xxxxxx[a][b];
                        }
                }
                }
                this.lineHeads = null;
                this.lineHeads = new int[i][3];
                {
                int[][] xxxxxx =
                        {
                        { 40, 0, 0 },
                        { 80, 0, 0 }, { 152, 0, 1 }, { 192, 0, 1 } 
                };
                for (int a = 0; a < i; a++) {
                        for (int b = 0; b < xxxxxx[a].length; b++) {
                        this.lineHeads[a][b] = xxxxxx[a][b];
                        }
                }
                }
                this.lineWalkers = null;
                this.lineWalkers = new int[i][2];
                {
                int[][] xxxxxx =
                        { { 41, 0 },
                        { 81, 0 },
                        { 150, 0 }, { 190, 0 } };
                for (int a = 0; a < i; a++) {
                        for (int b = 0; b < xxxxxx[a].length; b++) {
                        this.lineWalkers[a][b] = xxxxxx[a][b];
                        }
                }
                }
                this.lineOrigins = null;
                this.lineOrigins = new int[i][2];
                {
                int[][] xxxxxx =
                        { { 9, 74 },
                        { 39, 74 },
                        { 199, 74 }, { 231, 74 }, };
                for (int a = 0; a < i; a++) {
                        for (int b = 0; b < xxxxxx[a].length; b++) {
                        this.lineOrigins[a][b] = xxxxxx[a][b];
                        }
                }
                }
                this.lineColors = null;
                this.lineColors = new int[i];
                {
                int[] xxxxxx =
                        { 13369343, 16768935, 13369295, 16777099 };
                for (int a = 0; a < i; a++) {
                        this.lineColors[a] = xxxxxx[a];
                }
                }
                break;
            case 4:
                i = 3;
            
                this.fanLengths = null;
                this.fanLengths = new int[i];
                this.lineTargets = null;
                this.lineTargets = new int[i << 1][2];
                {
                int[][] xxxxxx =
                        { { 0, 120 },
                        { 240, 56 }, { 0, 32 }, { 240, 32 }, { 0, 64 },
                        { 240, 84 } };
                for (int a = 0; a < (i << 1); a++) {
                        for (int b = 0; b < xxxxxx[a].length; b++) {
                        this.lineTargets[a][b] = xxxxxx[a][b];
                        }
                }
                }
                this.lineHeads = null;
                this.lineHeads = new int[i][3];
                {
                int[][] xxxxxx =
                        {
                        { 0, 40, 0 },
                        { 0, 120, 0 }, { 240, 76, 1 } };
                for (int a = 0; a < i; a++) {
                        for (int b = 0; b < xxxxxx[a].length; b++) {
                        this.lineHeads[a][b] = xxxxxx[a][b];
                        }
                }
                }
                this.lineWalkers = null;
                this.lineWalkers = new int[i][2];
                {
                int[][] xxxxxx =
                        { { 0, 40 },
                        { 0, 120 },
                        { 240, 76 } };
                for (int a = 0; a < i; a++) {
                        for (int b = 0; b < xxxxxx[a].length; b++) {
                        this.lineWalkers[a][b] = xxxxxx[a][b];
                        }
                }
                }
                this.lineOrigins = null;
                this.lineOrigins = new int[i][2];
                {
                int[][] xxxxxx =
                        { { 17, 158 },
                        { 120, 152 },
                        { 228, 158 } };
                for (int a = 0; a < i; a++) {
                        for (int b = 0; b < xxxxxx[a].length; b++) {
                        this.lineOrigins[a][b] = xxxxxx[a][b];
                        }
                }
                }
                this.lineColors = null;
                this.lineColors = new int[i];
                {
                int[] xxxxxx =
                        { 16316905, 16316905, 16316905 };
                for (int a = 0; a < i; a++) {
                        this.lineColors[a] = xxxxxx[a];
                }
                }
        }
        GameCanvas.beatTimer = 0;
        // Timing in milliseconds: opponent rolls and game updates run only after the 10 s intro and stop
        // 1 s before the run ends. The run length `songEndTime` comes from the songInfo table for
        // the current track.
        GameCanvas.introEndTime = 10000L;
        GameCanvas.endMargin = 1000L;
        GameCanvas.songEndTime = GameConstants.songInfo[1][this.stageData[roleIndex][0]];
        this.nextAnims[0] = 0;
        this.nextAnims[1] = 0;
        this.nextAnims[2] = 0;
        this.pendingCount = 3;
        // The `slotStates` row count grows with level: 6 below level 6, then 7, 8, and 9 from
        // level 18 on. Shape 2 uses 6 items, which always fits because the minimum is 6.
        if (levelIndex < 6) {
            this.maxNotes = 6;
        } else if (levelIndex < 12) {
            this.maxNotes = 7;
        } else if (levelIndex < 18) {
            this.maxNotes = 8;
        } else {
            this.maxNotes = 9;
        }
        this.slotStates = null;
        // Column count must match fillSlots: 2 columns for shape 0 and 4 for shapes 1 and 2.
        if (this.stageData[roleIndex][1] % 3 == 0) {
            this.noteCount = 1;
            this.slotStates = new int[this.maxNotes][2];
        } else if (this.stageData[roleIndex][1] % 3 == 1) {
            this.noteCount = 1;
            this.slotStates = new int[this.maxNotes][4];
        } else {
            this.noteCount = 6;
            this.slotStates = new int[this.maxNotes][4];
        }
        this.fillSlots();
        // Column 0 of each used slot is cleared here because fillSlots never touches it.
        for (int i = 0; i < this.noteCount; i++) {
            this.slotStates[i][0] = 0;
        }
        this.rerollRequested = false;
        GameCanvas.matchedCount = 0;
        GameCanvas.phase = 0;
        GameCanvas.delay = 0;
        GameCanvas.pendingKey = 0;
        for (int i = 0; i < 6; i++) {
            this.judgementCounts[0][i] = 0;
        }
        GameCanvas.elapsedTime = 0L;
        this.cursor = 0;
        durationCounter = 0;
        // The clock starts right before the music, so elapsed time and media time stay close.
        GameCanvas.danceStartTime = currentTime();
        this.bonusTimer = 0;
        this.mediaTime = 0;
        this.keyHeld[0] = false;
        this.keyHeld[1] = false;
        playMusic(this.stageData[roleIndex][0], 2);
    }

    
    //更新游戏逻辑
    public void update() {
        // This check uses `elapsedTime` from the previous frame, since it is refreshed only on
        // the next line. It rolls only when `phase` is 0, which is once per 41-frame cycle.
        if (stageData[roleIndex][1] > 2 && phase == 0
                && elapsedTime > introEndTime
                && elapsedTime < songEndTime - endMargin) {
            rollOpponentHits();
        }
        long lastTime = elapsedTime;
        elapsedTime = currentTime() - danceStartTime;
        mediaTime = musicPlayer.getMediaTime();
        if (elapsedTime >= songEndTime) {
            stopMusic();
            if (stageData[roleIndex][1] > 2) {
                // Versus stages pay by rank. Beating both opponents doubles the score and pays
                // 170% of the secondary stat. Beating one pays the normal amount and 85%. Beating
                // neither pays nothing. Integer division rounds down: 50 pays 85 or 42.
                if (currentStats[0][0] > currentStats[1][0]
                        && currentStats[0][0] > currentStats[2][0]) {
                    stats[roleIndex][0] += (currentStats[0][0] << 1);
                    stats[roleIndex][1] += judgementCounts[0][1];
                    stats[roleIndex][2] += 170 * currentStats[0][1] / 100;
                    stats[roleIndex][3] += (currentStats[0][1] << 1);
                } else if (currentStats[0][0] > currentStats[1][0]
                        || currentStats[0][0] > currentStats[2][0]) {
                    stats[roleIndex][0] += currentStats[0][0];
                    stats[roleIndex][1] += judgementCounts[0][1];
                    stats[roleIndex][2] += 85 * currentStats[0][1] / 100;
                    stats[roleIndex][3] += currentStats[0][1];
                }
            } else {
                stats[roleIndex][0] += currentStats[0][0];
                stats[roleIndex][1] += judgementCounts[0][1];
                stats[roleIndex][2] += 85 * currentStats[0][1] / 100;
                stats[roleIndex][3] += currentStats[0][1];
            }
            saveStats();
            // There is no return after switching to the result state, so the rest of this frame's
            // update still runs.
            setState(15);
        }
        // The first frame at or past the intro's end starts the beat cycle again.
        if (lastTime < introEndTime && elapsedTime >= introEndTime) {
            phase = 1;
            pendingKey = 0;
        } else {
            // `phase` cycles 0..40. Frame 38 handles the held key or the level-10+ slot reset,
            // and frame 40 wraps back to 0 and clears `dirty`.
            if (phase < 40) {
                phase++;
                if (!keyHeld[0] && !keyHeld[1]
                        && elapsedTime > introEndTime
                        && elapsedTime < songEndTime - endMargin) {
                    updateGame();
                }
                if (phase == 38) {
                    if (keyHeld[0]) {
                        pendingKey = 0;
                        keyHeld[0] = false;
                    } else if (levelIndex >= 10) {
                        // The reset gets false when slots were re-rolled this cycle, because
                        // `rerollRequested` set `dirty`.
                        resetSlots(!dirty);
                    }
                }
            } else if (phase == 40) {
                if (!keyHeld[0] && !keyHeld[1]
                        && elapsedTime > introEndTime
                        && elapsedTime < songEndTime - endMargin) {
                    updateGame();
                }
                phase = 0;
                dirty = false;
            }
            if (delay == 41) {
                delay = 0;
                matchedCount = 0;
                beatTimer = 0;
            }
            // `beatTimer` counts to 41 and stays there. While it is 41, the player's buffer, streak
            // and combo are cleared every frame until `delay` reaches 41 and restarts the count.
            if (beatTimer < 41) {
                beatTimer++;
            } else if (beatTimer == 41) {
                nextAnims[0] = 0;
                hitStreak = 0;
                bonusTimer = 0;
            }
            // This re-rolls slots on request and marks the cycle dirty so frame 38 handles it
            // accordingly.
            if (rerollRequested) {
                fillSlots();
                for (int i = 0; i < noteCount; i++) {
                    slotStates[i][0] = 0;
                }
                dirty = true;
                rerollRequested = false;
            }
        }

        // 每三帧推进一次循环动画，到达当前段的帧数后随机换一段
        // `tick` is not advanced here.
        if (tick % 3 == 0) {
            if(durationCounter == durations[durationIndex]-1){
                // A new segment is picked from the first 9 phases, so `durations` must
                // have at least 9 entries.
                durationIndex = randomInt(9);
                durationCounter = 0;
                return;
            }
            durationCounter++;
        }
    }


    /**
     * Runs one roll per opponent lane (1 and 2). Grades 1..4 are tried in order against the
     * cutoff row for the current decade of level; levelIndex 25 uses row 2. The first hit is
     * recorded and the loop stops.
     */
    public void rollOpponentHits() {
        int grade;
        for (grade = 1; grade < 5; grade++) {
            if (randomInt(100) < GameConstants.gradeCutoffs[levelIndex / 10][grade - 1]) {
                // On a grade-1 hit, half the time column 0 also counts, column 1 gets an extra
                // increment, and 0..8 is added to the lane's secondary stat.
                if (grade == 1 && randomInt(100) < 50) {
                    judgementCounts[1][0] += 1;
                    judgementCounts[1][grade] += 1;
                    currentStats[1][1] += randomInt(9);
                }
                judgementCounts[1][grade] += 1;
                currentStats[1][0] += GameConstants.judgementPoints[animFrames[0]][grade - 1];
                animFrames[0]++;
                // The layout frame wraps to 0 on stage types 3 and 4. Otherwise it restarts at 6,
                // so frames below 6 are used only once per run.
                if (animFrames[0] >= maxNotes) {
                    if (stageData[roleIndex][1] == 4 || stageData[roleIndex][1] == 3) {
                        animFrames[0] = 0;
                    } else {
                        animFrames[0] = 6;
                    }
                }
                // A hit loads the lane buffer with 1..10.
                nextAnims[1] = randomInt(10) + 1;
                break;
            }
            // This runs only when all four grades miss, because a hit on grade 4 breaks out before
            // reaching here. The miss is counted in column 5.
            if (grade == 4) {
                judgementCounts[1][5] += 1;
                nextAnims[1] = 0;
            }
        }
        for (grade = 1; grade < 5; grade++) {
            if (randomInt(100) < GameConstants.gradeCutoffs[levelIndex / 10][grade - 1]) {
                if (grade == 1 && randomInt(100) < 50) {
                    judgementCounts[2][0] += 1;
                    judgementCounts[2][grade] += 1;
                    currentStats[2][1] += randomInt(9);
                }
                judgementCounts[2][grade] += 1;
                currentStats[2][0] += GameConstants.judgementPoints[animFrames[1]][grade - 1];
                animFrames[1]++;
                if (animFrames[1] >= maxNotes) {
                    if (stageData[roleIndex][1] == 4 || stageData[roleIndex][1] == 3) {
                        animFrames[1] = 0;
                    } else {
                        animFrames[1] = 6;
                    }
                }
                nextAnims[2] = randomInt(10) + 1;
                break;
            }
            if (grade == 4) {
                judgementCounts[2][5] += 1;
                nextAnims[2] = 0;
            }
        }
    }

/**
 * One canvas draws every screen, picked by state. The layout assumes a 240x320 screen, which is
 * the clip that drawing code keeps restoring.
 */
    public void paint(Graphics g) {
        // Until chunkFlag reaches 1, state is ignored and only the splash is painted. Once
        // decodeIndex hits 20, further frames here just repaint the splash.
        if (chunkFlag < 1) {
            // decode one string per frame until all 20 are done, showing the splash image meanwhile
            if (decodeIndex < 20) {
                // Each entry is overwritten in place by its decoded form, and decodeIndex only
                // moves forward, so each string is decoded once. encodedStrings needs at least 20
                // entries.
                ENCODED_STRINGS[decodeIndex] = decodeString(ENCODED_STRINGS[decodeIndex]);
                decodeIndex++;
            }
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(16777215);
            // With no splash image, the frame stays plain black.
            if (cachedImage != null) {
                g.drawImage(cachedImage, getWidth() / 2, getHeight() / 2, 3);
            }
            return;
        }
        // A state with no case draws nothing here, but the dialog overlay below is still applied.
        switch (state) {
            case -1:
                drawSoundPrompt(g);
                break;
            case 0:
                drawLogoSequence(g);
                break;
            case 1:
                // An exception from the title screen is printed and swallowed, so painting
                // continues and the overlay is still drawn.
                try {
                    drawTitleScreen(g);
                } catch (Exception e) {
                    System.out.println("TITLE " + e.toString());
                }
                break;
            case 2:
                // The clip is reset to the full screen before the menu backdrop draws.
                g.setClip(0, 0, 240, 320);
                drawMenuBackdrop(g, cursor);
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
                drawMenuBackdrop(g, -1);
                // Draws a black line on every even row from 0 to 318, darkening the scene behind
                // the menu while leaving odd rows visible.
                for (int i = 0; i < 160; i++) {
                    g.drawLine(0, i << 1, 240, i << 1);
                }
                String[] pauseOpts = {"继续游戏", "关闭声音", "重新开始", "回主菜单"};
                // soundMode 0 means sound is on, so the option offers to turn it off. The array's
                // initial entry is always replaced here.
                if (soundMode == 0) {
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
                drawTutorial(g);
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
                drawDanceResults(g);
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
                drawMenuBackdrop(g, -1);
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
                drawShopMenu(g);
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
                drawMenuBackdrop(g, -1);
                for (int i = 0; i < 160; i++) {
                    g.drawLine(0, i << 1, 240, i << 1);
                }
                drawPanel(g, 0, 3, 70, 37, 33);
                for (int i = 0; i < 6; i++) {
                    // cursor is the page number here, with six helpLines per page: cursor 1 shows
                    // helpLines[6..11]. The bounds check leaves empty rows on the last page.
                    if (i + cursor * 6 < helpLines.length) {
                        drawShadowString(g, helpLines[i + cursor * 6], 30, 90 + 25 * i, 20,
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
                drawMenuBackdrop(g, -1);
                for (int i = 0; i < 160; i++) {
                    g.drawLine(0, i << 1, 240, i << 1);
                }
                drawPanel(g, 0, 0, 70, 38, 33);
                for (int i = 0; i < 6; i++) {
                    // Same six-per-page paging as the label list, over uploadNoticeLines.
                    if (i + cursor * 6 < uploadNoticeLines.length) {
                        drawShadowString(g, uploadNoticeLines[i + cursor * 6], 30, 90 + 25 * i, 20,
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
        // messageLines must hold at least two entries.
        if (messageShown) {
            // two-line dialog drawn over the current screen
            drawPanel(g, 0, 30, 70, 28, 28);
            g.setFont(GameConstants.smallFont);
            drawShadowString(g, messageLines[0], 120, 130, 17, GameConstants.colorPalette[2], 16777215);
            drawShadowString(g, messageLines[1], 120, 160, 17, GameConstants.colorPalette[2], 16777215);
        }
    }


    private void drawPhoneInput(Graphics g) {
        // phone number entry screen with its hint text
        g.setColor(0);
        drawMenuBackdrop(g, -1);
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
        if (phoneNumber != null) {
            drawShadowString(g, phoneNumber, 120, 221, 17, GameConstants.colorPalette[2], 16777215);
        }
    }


    /**
     * There are two layouts. If stageData[roleIndex][1] is above 2, three competitors are ranked;
     * otherwise only the selected character is shown. On each layout, cursor 0 shows the portrait
     * page and any other value shows a grid of six numbers per row.
     */
    private void drawDanceResults(Graphics g) {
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
        int rowCount = 1;
        String[] dancerNames = {names[roleIndex], "舞者1", "舞者2"};
        // rankOrder entries index dancerNames, currentStats and judgementCounts, so every value must be
        // 0, 1 or 2.
        int[] rankOrder = sortOrder(currentStats[0][0], currentStats[1][0], currentStats[2][0]);

        if (stageData[roleIndex][1] > 2) {
            int n = 3;
            if (cursor == 0) {
                drawPanel(g, 0, 0, 40, 39, 38);
                g.setFont(GameConstants.smallFont);
                g.setColor(GameConstants.colorPalette[9]);
                g.fillRect(0, 73, 240, 174);
                // Anchor 33 is HCENTER|BOTTOM, so the image's bottom edge sits at y=67, just above
                // the panel area starting at 73.
                g.drawImage(arrowImages[3], 120, 67, 33);
                for (int i = 0; i < n; i++) {
                    // Rows are 67 pixels apart from y=76, so the third row starts at y=210.
                    drawPanel(g, 0, 6, 76 + i * 67, 38, 9);
                    g.setColor(GameConstants.colorPalette[8]);
                    g.fillRoundRect(13, 82 + i * 67, 35, 52, 4, 4);
                    // Row 0 uses countdownImages[4] and row 2 uses countdownImages[2], so at least five
                    // images are needed.
                    g.drawImage(countdownImages[4 - i], 30, (82 + i * 67) + 13, 17);
                    g.fillRoundRect(51, 82 + i * 67, 35, 52, 4, 4);
                    // The clip confines the character to its 35x52 box. It must be reset
                    // afterwards, or the text boxes that follow would be clipped away.
                    g.setClip(51, 82 + i * 67, 35, 52);

                    if (rankOrder[i] == 0) {
                        avatarRenderer.drawCharacter(g, appearances[roleIndex], 51, 82 + i * 67);
                    } else if (rankOrder[i] == 1) {
                        avatarRenderer.drawCharacter(g, appearances[roleIndex], 51, 82 + i * 67);
                    } else {
                        avatarRenderer.drawCharacter(g, appearances[roleIndex], 51, 82 + i * 67);
                    }
                    g.setClip(0, 0, 240, 320);
                    g.setColor(GameConstants.colorPalette[8]);
                    g.fillRoundRect(89, 82 + i * 67, 78, 25, 4, 4);
                    g.setColor(16777215);
                    g.drawString(dancerNames[rankOrder[i]], 128, (82 + i * 67) + 2, 17);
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
            for (int row = 0; row < n; row++) {
                drawPanel(g, 0, -6, 76 + row * 67, 38, 9);
                for (int cell = 0; cell < 6; cell++) {
                    g.setColor(GameConstants.colorPalette[8]);
                    g.fillRoundRect((10 + 36 * cell), 92 + row * 67, 30, 30, 4, 4);
                    g.setColor(16777215);
                    // Six cells per competitor, 36 pixels apart from x=10. Each value is centred
                    // 15 pixels into its 30x30 cell.
                    drawDigitString(g, judgementCounts[rankOrder[row]][cell] + "", (10 + 36 * cell) + 15, 92 + row * 67 + 3, 17);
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
            g.drawImage(arrowImages[3], 120, 67, 33);
            // rowCount is 1 here, so this draws a single row for the selected character.
            for (int row = 0; row < rowCount; row++) {
                drawPanel(g, 0, 6, 76 + row * 67, 38, 9);
                g.setColor(GameConstants.colorPalette[8]);
                g.fillRoundRect(13, 82 + row * 67, 35, 52, 4, 4);
                g.drawImage(countdownImages[4 - row], 30, (82 + row * 67) + 13, 17);
                g.fillRoundRect(51, 82 + row * 67, 35, 52, 4, 4);
                g.setClip(51, 82 + row * 67, 35, 52);
                avatarRenderer.drawCharacter(g, appearances[roleIndex], 51, 82 + row * 67);
                g.setClip(0, 0, 240, 320);
                g.setColor(GameConstants.colorPalette[8]);
                g.fillRoundRect(89, 82 + row * 67, 78, 25, 4, 4);
                g.setColor(16777215);
                g.drawString(names[roleIndex], 128, (82 + row * 67) + 2, 17);
                g.setColor(GameConstants.colorPalette[8]);
                g.fillRoundRect(89, 109 + row * 67, 78, 25, 4, 4);
                g.setColor(16777215);
                drawDigitString(g, levelIndexOf(stats[roleIndex][0]) + "", 128, (109 + row * 67) + 2, 17);
                g.setColor(GameConstants.colorPalette[8]);
                g.fillRoundRect(170, 82 + row * 67, 66, 25, 4, 4);
                g.setColor(16777215);
                drawDigitString(g, stats[roleIndex][0] + "", 204, (82 + row * 67) + 2, 17);
                g.setColor(GameConstants.colorPalette[8]);
                g.fillRoundRect(170, 109 + row * 67, 66, 25, 4, 4);
                g.setColor(16777215);
                drawDigitString(g, stats[roleIndex][3] + "", 204, (109 + row * 67) + 2, 17);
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

        for (int row = 0; row < rowCount; row++) {
            drawPanel(g, 0, -6, 76 + row * 67, 38, 9);
            for (int cell = 0; cell < 6; cell++) {
                g.setColor(GameConstants.colorPalette[8]);
                g.fillRoundRect((10 + 36 * cell), 92 + row * 67, 30, 30, 4, 4);
                g.setColor(16777215);
                // With only one character, the grid always reads judgementCounts[0].
                drawDigitString(g, judgementCounts[0][cell] + "", (10 + 36 * cell) + 15, 92 + row * 67 + 3, 17);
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


    /**
     * Shows the selected slot's character, its name, level and G币, and the owned items of the
     * category chosen by cursor. Cursor 4 shows items from petImages; cursors 0 to 3 draw avatar
     * parts. itemIndex highlights one of five rows 52 px apart.
     */
    private void drawInventoryPage(Graphics g) {
        drawMenuBackdrop(g, -1);
        g.setColor(0);
        // Every second row across the 240x320 screen is overdrawn in black (rows 0 to 318). This
        // darkens the backdrop behind the panels.
        for (int i = 0; i < 160; i++) {
            g.drawLine(0, 2 * i, 240, 2 * i);
        }
        drawPanel(g, 0, -6, 20, 12, 18);
        avatarRenderer.drawCharacter(g, appearances[this.roleIndex], 4, 40);
        if (appearances[this.roleIndex][6] > 0) {
            // Item value 5 (index 4) is drawn 60 px higher than the other items. Anchor 40 is
            // BOTTOM|RIGHT, so y gives the image's bottom edge.
            if (appearances[this.roleIndex][6] - 1 == 4) {
                // The frame advances every 3 ticks in the cycle 0,1,0,2, so frame 0 shows half the
                // time. For example, tick 4 gives 4/3 = 1, which picks frame 1.
                if ((this.tick / 3) % 4 == 1) {
                    g.drawImage(this.petImages[appearances[this.roleIndex][6] - 1][1], 72, 72, 40);
                } else if ((this.tick / 3) % 4 == 3) {
                    g.drawImage(this.petImages[appearances[this.roleIndex][6] - 1][2], 72, 72, 40);
                } else {
                    g.drawImage(this.petImages[appearances[this.roleIndex][6] - 1][0], 72, 72, 40);
                }
            } else if ((this.tick / 3) % 4 == 1) {
                g.drawImage(this.petImages[appearances[this.roleIndex][6] - 1][1], 72, 132, 40);
            } else if ((this.tick / 3) % 4 == 3) {
                g.drawImage(this.petImages[appearances[this.roleIndex][6] - 1][2], 72, 132, 40);
            } else {
                g.drawImage(this.petImages[appearances[this.roleIndex][6] - 1][0], 72, 132, 40);
            }
        }
        drawPanel(g, 0, -6, 150, 12, 25);
        drawShadowString(g, "昵称:", 2, 155 + 8, 20, colorPalette[2], 16777215);
        drawShadowString(g, names[this.roleIndex], 2, 180 + 8, 20, colorPalette[2], 16777215);
        drawShadowString(g, "等级:", 2, 205 + 8, 20, colorPalette[2], 16777215);
        drawShadowString(g, "Lv." + levelIndexOf(stats[this.roleIndex][0]), 2, 230 + 8, 20, colorPalette[2], 16777215);
        drawShadowString(g, "G币:", 2, 255 + 8, 20, colorPalette[2], 16777215);
        drawShadowString(g, "" + stats[this.roleIndex][2], 2, 280 + 8, 20, colorPalette[2], 16777215);
        drawPanel(g, 0, 90, 10, 26, 48);
        g.setColor(colorPalette[9]);
        g.fillRoundRect(98, 30 + 8, 150, 265, 8, 8);
        // Pairs of (x offset, width) for the tab highlight, one pair per cursor value 0 to 4.
        // Cursor 2 reads entries 4 and 5, giving x 98+58 and width 30. A cursor outside 0 to 4
        // would index past the array.
        int[] tabSpans = {0, 20 + 8, 28, 30, 50 + 8, 30, 80 + 8, 25, 105 + 8, 30};
        g.fillRoundRect(98 + tabSpans[this.cursor << 1], 9 + 9, tabSpans[(this.cursor << 1) + 1], 50, 4, 4);
        g.drawImage(this.arrowImages[0], 98, 11 + 9, 20);
        int rowTop = 47;
        if (this.cursor == 4) {
            for (int row = 0; row < 5; row++) {
                if (this.itemIndex == row) {
                    drawPanel(g, 1, 102, (rowTop - 4) + (row * 52), 21, 6);
                    // clothesOwned packs up to five owned items per category as base-100 digits,
                    // each stored one higher than its index. A slot beyond the packed count shows
                    // the empty label.
                    if (splitDigits(clothesOwned[this.roleIndex][this.cursor]).length > row) {
                        // The stored value is one-based, so subtracting 1 gives the image and name
                        // index. A packed digit of 00 would give -1.
                        int item = splitDigits(clothesOwned[this.roleIndex][this.cursor])[row] - 1;
                        g.setColor(colorPalette[6]);
                        g.fillRoundRect(106, rowTop + (row * 52), 40, 40, 8, 8);
                        // Clipping keeps the item image inside its 40x40 tile. The clip is reset
                        // to the full 240x320 screen before the text, or the labels would be cut
                        // off.
                        g.setClip(106, rowTop + (row * 52), 40, 40);
                        if ((this.tick / 3) % 4 == 1) {
                            g.drawImage(this.petImages[item][1], 126, rowTop + (row * 52), 17);
                        } else if ((this.tick / 3) % 4 == 3) {
                            g.drawImage(this.petImages[item][2], 126, rowTop + (row * 52), 17);
                        } else {
                            g.drawImage(this.petImages[item][0], 126, rowTop + (row * 52), 17);
                        }
                        g.setClip(0, 0, 240, 320);
                        drawShadowString(g, itemNames[2][item], 150, rowTop + (row * 52), 20, colorPalette[5], 16777215);
                        drawShadowString(g, "" + itemPrices[2][item], 150, 90 + (row * 52), 36, colorPalette[5], 16777215);
                    } else {
                        drawShadowString(g, "空缺", 150, rowTop + (row * 52), 20, colorPalette[5], 16777215);
                    }
                } else {
                    drawPanel(g, 0, 102, (rowTop - 4) + (row * 52), 21, 6);
                    if (splitDigits(clothesOwned[this.roleIndex][this.cursor]).length > row) {
                        int item = splitDigits(clothesOwned[this.roleIndex][this.cursor])[row] - 1;
                        g.setColor(colorPalette[7]);
                        g.fillRoundRect(106, rowTop + (row * 52), 40, 40, 8, 8);
                        g.setClip(106, rowTop + (row * 52), 40, 40);
                        g.drawImage(this.petImages[item][0], 126, rowTop + (row * 52), 17);
                        g.setClip(0, 0, 240, 320);
                        drawShadowString(g, itemNames[2][item], 150, rowTop + (row * 52), 20, colorPalette[2], 16777215);
                        drawShadowString(g, "" + itemPrices[2][item], 150, 90 + (row * 52), 36, colorPalette[2], 16777215);
                    } else {
                        drawShadowString(g, "空缺", 150, rowTop + (row * 52), 20, colorPalette[2], 16777215);
                    }
                }
            }
        }
        if (this.cursor < 4) {
            for (int row = 0; row < 5; row++) {
                if (this.itemIndex == row) {
                    drawPanel(g, 1, 102, (rowTop - 4) + (row * 52), 21, 6);
                    if (splitDigits(clothesOwned[this.roleIndex][this.cursor]).length > row) {
                        int item = splitDigits(clothesOwned[this.roleIndex][this.cursor])[row] - 1;
                        g.setColor(colorPalette[6]);
                        g.fillRoundRect(106, rowTop + (row * 52), 40, 40, 8, 8);
                        g.setClip(106, rowTop + (row * 52), 40, 40);
                        avatarRenderer.drawPart(g, this.cursor, item, 116, 58 + (row * 52), appearances[this.roleIndex]);
                        g.setClip(0, 0, 240, 320);
                        // Each category has 18 entries in a name row, so the category offset is
                        // cursor*18. The row is chosen by appearances[roleIndex][0], while category 4
                        // always reads row 2.
                        drawShadowString(g, itemNames[appearances[this.roleIndex][0]][item + (this.cursor * 18)], 150, rowTop + (row * 52), 20, colorPalette[5], 16777215);
                        drawShadowString(g, "" + itemPrices[appearances[this.roleIndex][0]][item + (this.cursor * 18)], 150, 90 + (row * 52), 36, colorPalette[5], 16777215);
                    } else {
                        drawShadowString(g, "空缺", 150, rowTop + (row * 52), 20, colorPalette[5], 16777215);
                    }
                } else {
                    drawPanel(g, 0, 102, (rowTop - 4) + (row * 52), 21, 6);
                    if (splitDigits(clothesOwned[this.roleIndex][this.cursor]).length > row) {
                        int item = splitDigits(clothesOwned[this.roleIndex][this.cursor])[row] - 1;
                        g.setColor(colorPalette[7]);
                        g.fillRoundRect(106, rowTop + (row * 52), 40, 40, 8, 8);
                        g.setClip(106, rowTop + (row * 52), 40, 40);
                        avatarRenderer.drawPart(g, this.cursor, item, 116, 58 + (row * 52), appearances[this.roleIndex]);
                        g.setClip(0, 0, 240, 320);
                        drawShadowString(g, itemNames[appearances[this.roleIndex][0]][item + (this.cursor * 18)], 150, rowTop + (row * 52), 20, colorPalette[2], 16777215);
                        drawShadowString(g, "" + itemPrices[appearances[this.roleIndex][0]][item + (this.cursor * 18)], 150, 90 + (row * 52), 36, colorPalette[2], 16777215);
                    } else {
                        drawShadowString(g, "空缺", 150, rowTop + (row * 52), 20, colorPalette[2], 16777215);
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
     * ones, on the previewed appearance. The rows start 20 px lower.
     */
    private void drawPreviewPage(Graphics g) {
        drawMenuBackdrop(g, -1);
        g.setColor(0);
        for (int i = 0; i < 160; i++) {
            g.drawLine(0, 2 * i, 240, 2 * i);
        }
        drawPanel(g, 0, -6, 20, 12, 18);
        avatarRenderer.drawCharacter(g, this.previewLooks, 4, 40);
        // The preview draws previewLooks rather than the slot's saved appearances. Value 5 is
        // drawn raised, as on the inventory page, and 0 means no item.
        if (this.previewLooks[6] == 5) {
            if ((this.tick / 3) % 4 == 1) {
                g.drawImage(this.petImages[this.previewLooks[6] - 1][1], 72, 72, 40);
            } else if ((this.tick / 3) % 4 == 3) {
                g.drawImage(this.petImages[this.previewLooks[6] - 1][2], 72, 72, 40);
            } else {
                g.drawImage(this.petImages[this.previewLooks[6] - 1][0], 72, 72, 40);
            }
        } else if (this.previewLooks[6] > 0) {
            if ((this.tick / 3) % 4 == 1) {
                g.drawImage(this.petImages[this.previewLooks[6] - 1][1], 72, 132, 40);
            } else if ((this.tick / 3) % 4 == 3) {
                g.drawImage(this.petImages[this.previewLooks[6] - 1][2], 72, 132, 40);
            } else {
                g.drawImage(this.petImages[this.previewLooks[6] - 1][0], 72, 132, 40);
            }
        }
        drawPanel(g, 0, -6, 150, 12, 25);
        drawShadowString(g, "昵称:", 2, 155 + 8, 20, colorPalette[2], 16777215);
        drawShadowString(g, this.names[this.roleIndex], 2, 180 + 8, 20, colorPalette[2], 16777215);
        drawShadowString(g, "等级:", 2, 205 + 8, 20, colorPalette[2], 16777215);
        drawShadowString(g, "Lv." + levelIndexOf(this.stats[this.roleIndex][0]), 2, 230 + 8, 20, colorPalette[2], 16777215);
        drawShadowString(g, "G币:", 2, 255 + 8, 20, colorPalette[2], 16777215);
        drawShadowString(g, "" + this.stats[this.roleIndex][2], 2, 280 + 8, 20, colorPalette[2], 16777215);
        drawPanel(g, 0, 90, 10, 26, 48);

        g.setColor(colorPalette[9]);
        g.fillRoundRect(98, 30 + 8, 150, 257, 8, 8);

        int[] tabSpans = new int[] {0, 28, 28, 30, 58, 30, 88, 25, 113, 30};
        g.fillRoundRect(98 + tabSpans[this.cursor << 1], 9 + 9, tabSpans[(this.cursor << 1) + 1], 50, 4, 4);
        g.drawImage(this.arrowImages[0], 98, 11 + 9, 20);
        if (this.cursor == 4) {
            // Below levelIndex 40, only levelIndex/10+1 rows are listed without scrolling. For example,
            // levelIndex 25 lists 3 rows, and itemIndex alone selects which one is highlighted.
            if (levelIndex < 40) {
                for (int row = 0; row < ((levelIndex < 40) ? ((levelIndex / 10) + 1) : 4); row++) {
                    if (itemIndex == row) {
                        drawPanel(g, 1, 102, 46 + (row * 52) + 20, 21, 6);
                        g.setColor(colorPalette[6]);
                        g.fillRoundRect(106, 50 + (row * 52) + 20, 40, 40, 8, 8);
                        g.setClip(106, 50 + (row * 52) + 20, 40, 40);
                        if ((this.tick / 3) % 4 == 1) {
                            g.drawImage(this.petImages[row][1], 126, 50 + (row * 52) + 20, 17);
                        } else if ((this.tick / 3) % 4 == 3) {
                            g.drawImage(this.petImages[row][2], 126, 50 + (row * 52) + 20, 17);
                        } else {
                            g.drawImage(this.petImages[row][0], 126, 50 + (row * 52) + 20, 17);
                        }
                        g.setClip(0, 0, 240, 320);
                        drawShadowString(g, itemNames[2][row], 150, 50 + (row * 52) + 20, 20, colorPalette[5], 16777215);
                        drawShadowString(g, "" + itemPrices[2][row], 150, 90 + (row * 52) + 20, 36, colorPalette[5], 16777215);
                    } else {
                        drawPanel(g, 0, 102, 46 + (row * 52) + 20, 21, 6);
                        g.setColor(colorPalette[7]);
                        g.fillRoundRect(106, 50 + (row * 52) + 20, 40, 40, 8, 8);
                        g.setClip(106, 50 + (row * 52) + 20, 40, 40);
                        g.drawImage(this.petImages[row][0], 126, 50 + (row * 52) + 20, 17);
                        g.setClip(0, 0, 240, 320);
                        drawShadowString(g, itemNames[2][row], 150, 50 + (row * 52) + 20, 20, colorPalette[2], 16777215);
                        drawShadowString(g, "" + itemPrices[2][row], 150, 90 + (row * 52) + 20, 36, colorPalette[2], 16777215);
                    }
                }
            } else {
                // From levelIndex 40 up, four rows scroll through a list of levelIndex/10+1 entries,
                // capped at 7. Indices wrap around, so levelIndex 55 gives a length of 6, and
                // itemIndex 4 shows 4, 5, 0, 1.
                int length = (levelIndex / 10) + 1;
                if (length >= 8) {
                    length = 7;
                }
                for (int row = 0; row < 4; row++) {
                    // In the scrolling layout the first row is always the highlighted one;
                    // itemIndex shifts the list instead of moving the highlight.
                    if (0 == row) {
                        drawPanel(g, 1, 102, 46 + (row * 52) + 20, 21, 6);
                        g.setColor(colorPalette[6]);
                        g.fillRoundRect(106, 50 + (row * 52) + 20, 40, 40, 8, 8);
                        g.setClip(106, 50 + (row * 52) + 20, 40, 40);
                        if ((this.tick / 3) % 4 == 1) {
                            g.drawImage(this.petImages[(itemIndex + row) % length][1], 126, 50 + (row * 52) + 20, 17);
                        } else if ((this.tick / 3) % 4 == 3) {
                            g.drawImage(this.petImages[(itemIndex + row) % length][2], 126, 50 + (row * 52) + 20, 17);
                        } else {
                            g.drawImage(this.petImages[(itemIndex + row) % length][0], 126, 50 + (row * 52) + 20, 17);
                        }
                        g.setClip(0, 0, 240, 320);
                        drawShadowString(g, itemNames[2][(itemIndex + row) % length], 150, 50 + (row * 52) + 20, 20, colorPalette[5], 16777215);
                        drawShadowString(g, "" + itemPrices[2][(itemIndex + row) % length], 150, 90 + (row * 52) + 20, 36, colorPalette[5], 16777215);
                    } else {
                        drawPanel(g, 0, 102, 46 + (row * 52) + 20, 21, 6);
                        g.setColor(colorPalette[7]);
                        g.fillRoundRect(106, 50 + (row * 52) + 20, 40, 40, 8, 8);
                        g.setClip(106, 50 + (row * 52) + 20, 40, 40);
                        g.drawImage(this.petImages[(itemIndex + row) % length][0], 126, 50 + (row * 52) + 20, 17);
                        g.setClip(0, 0, 240, 320);
                        drawShadowString(g, itemNames[2][(itemIndex + row) % length], 150, 50 + (row * 52) + 20, 20, colorPalette[2], 16777215);
                        drawShadowString(g, "" + itemPrices[2][(itemIndex + row) % length], 150, 90 + (row * 52) + 20, 36, colorPalette[2], 16777215);
                    }
                }
                // The arrows bob 2 px for 2 ticks out of every 6. Anchor 33 is BOTTOM|HCENTER.
                if (this.tick % 6 < 2) {
                    g.drawImage(this.arrowImages[1], 175, 58, 33);
                } else {
                    g.drawImage(this.arrowImages[1], 175, 56, 33);
                }
                if (this.tick % 6 < 2) {
                    g.drawImage(this.arrowImages[2], 175, 288, 33);
                } else {
                    g.drawImage(this.arrowImages[2], 175, 290, 33);
                }
            }
        }
        if (this.cursor < 4) {
            for (int row = 0; row < 4; row++) {
                if (0 == row) {
                    drawPanel(g, 1, 102, 46 + (row * 52) + 20, 21, 6);
                    g.setColor(colorPalette[6]);
                    g.fillRoundRect(106, 50 + (row * 52) + 20, 40, 40, 8, 8);
                    g.setClip(106, 50 + (row * 52) + 20, 40, 40);
                    avatarRenderer.drawPart(g, this.cursor, itemIndex + row, 116, 58 + (row * 52) + 20, appearances[roleIndex]);
                    g.setClip(0, 0, 240, 320);
                    // Rows wrap modulo 18 within the category, so scrolling past the last entry
                    // continues from entry 0.
                    drawShadowString(g, itemNames[appearances[roleIndex][0]][((itemIndex + row) % 18) + (this.cursor * 18)], 150, 50 + (row * 52) + 20, 20, colorPalette[5], 16777215);
                    drawShadowString(g, "" + itemPrices[appearances[roleIndex][0]][((itemIndex + row) % 18) + (this.cursor * 18)], 150, 90 + (row * 52) + 20, 36, colorPalette[5], 16777215);
                } else {
                    drawPanel(g, 0, 102, 46 + (row * 52) + 20, 21, 6);
                    g.setColor(colorPalette[7]);
                    g.fillRoundRect(106, 50 + (row * 52) + 20, 40, 40, 8, 8);
                    g.setClip(106, 50 + (row * 52) + 20, 40, 40);
                    avatarRenderer.drawPart(g, this.cursor, (itemIndex + row) % 18, 116, 58 + (row * 52) + 20, appearances[roleIndex]);
                    g.setClip(0, 0, 240, 320);
                    drawShadowString(g, itemNames[appearances[roleIndex][0]][((itemIndex + row) % 18) + (this.cursor * 18)], 150, 50 + (row * 52) + 20, 20, colorPalette[2], 16777215);
                    drawShadowString(g, "" + itemPrices[appearances[roleIndex][0]][((itemIndex + row) % 18) + (this.cursor * 18)], 150, 90 + (row * 52) + 20, 36, colorPalette[2], 16777215);
                }
            }
            if (this.tick % 6 < 2) {
                g.drawImage(this.arrowImages[1], 175, 58, 33);
            } else {
                g.drawImage(this.arrowImages[1], 175, 56, 33);
            }
            if (this.tick % 6 < 2) {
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
    private void drawShopMenu(Graphics g) {
        g.setColor(0);
        drawMenuBackdrop(g, -1);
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
        drawMenuBackdrop(g, -1);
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


    private void drawSettings(Graphics g) {
        g.setColor(0);
        drawMenuBackdrop(g, -1);
        // Darkens the screen by drawing every other row: 160 lines at y = 0, 2, …, 318 cover the
        // 320-px height.
        for (int y = 0; y < 160; y++) {
            g.drawLine(0, y << 1, 240, y << 1);
        }

        String[] labels = { "音乐 ", "模式 ", "反向键 ", "舞台 ", "" };
        String[] contents = { "", "", "", "", "开始" };
        // Each row's value indexes its own name list with column 0–3 of stageData for the current
        // roleIndex. Row 4 is the fixed start entry with an empty label.
        contents[0] += this.songNames[this.stageData[this.roleIndex][0]];
        contents[1] += this.modeNames[this.stageData[this.roleIndex][1]];
        contents[2] += this.offOnTexts[this.stageData[this.roleIndex][2]];
        contents[3] += this.stageNames[this.stageData[this.roleIndex][3]];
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
                if (this.optionCounts[i] > 1) {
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
        int level = 1;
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
                        // stepPage as the page number. For example, 50 characters show 0–39 on
                        // page 0 and 40–49 on page 1. Once any cell on the current page lies past
                        // the end, autoAdvance is set, so the next confirm key moves to the next
                        // scene instead of the next page.
                        if (this.stepPage * 40 + col + row * 10 < chars.length) {
                            drawShadowString(g, chars[this.stepPage * 40 + col + row * 10] + "",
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


    private void updateTutorial() {
        switch (tutorialStep) {
        case 0:
            break;
        case 1:
            // Holds for 30 ticks, then advances. tick is not reset here, so it stays at 30.
            if (this.tick < 30) {
                this.tick += 1;
            } else {
                tutorialStep += 1;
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
            // tick to 0. handleTutorialKey can also leave earlier on a second confirm.
            if (this.tick == 6 && this.stepPage == 1) {
                this.stepPage = 0;
                tutorialStep += 1;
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
                this.stepPage = 0;
                tutorialStep += 1;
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
                this.stepPage = 0;
                tutorialStep += 1;
            }
            break;
        }
    }


    public void drawTutorial(Graphics g) {
        try {
            drawStage(g, 0);
            // Four 80-px strips fill the 320-px height.
            g.drawImage(this.backgrounds[0], 0, 0, 20);
            g.drawImage(this.backgrounds[1], 0, 80, 20);
            g.drawImage(this.backgrounds[2], 0, 160, 20);
            g.drawImage(this.backgrounds[3], 0, 240, 20);
            switch (tutorialStep) {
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
                if (this.stepPage == 0) {
                    g.drawImage(this.bottomImages[1], 120, 273, 17);
                } else if (this.stepPage == 1) {
                    g.drawImage(this.bottomImages[0], 120, 273, 17);
                }
                g.drawImage(this.bottomImages[6], 120, 273, 17);
                if (this.tick % 12 < 6) {
                    g.drawImage(this.frameImages[13], 124, 279, 36);
                }
                if (this.stepPage == 2) {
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
                // Anchor 36 is BOTTOM|LEFT. This clip shows only a 15×19 window of levelDigitsImage,
                // whose bottom-left sits at (71, 265). The clip must be reset to the full 240×320
                // screen before any later drawing.
                g.setClip(71, 246, 15, 19);
                g.drawImage(this.levelDigitsImage, 71, 265, 36);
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
                if (this.stepPage == 1) {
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
                if (this.stepPage == 0) {
                    g.drawImage(this.bottomImages[1], 120, 273, 17);
                } else if (this.stepPage == 1) {
                    g.drawImage(this.bottomImages[0], 120, 273, 17);
                }
                g.drawImage(this.bottomImages[6], 120, 273, 17);
                g.drawImage(this.bannerImages[5], 35, 265, 36);
                g.setClip(71, 246, 15, 19);
                g.drawImage(this.levelDigitsImage, 71, 265, 36);
                g.setClip(0, 0, 240, 320);
                g.drawImage(this.bannerImages[0], 90, 252, 20);
                g.drawImage(this.bannerImages[this.tick % 9 / 3 + 1], 189, 255, 17);
                g.drawImage(this.bannerImages[4], 90 + (this.tick - 1) * 3, 252, 20);
                if (this.stepPage == 0) {
                    drawButtons(g, 0);
                    if (this.tick % 12 < 6) {
                        g.drawImage(this.frameImages[13], 124, 279, 36);
                    }
                } else if (this.stepPage == 1) {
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
                g.drawImage(this.levelDigitsImage, 56, 265, 36);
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


    private void handleTutorialKey(int key) {
        // Scene 4 has three states. State 0 waits for key 3 or KEY_NUM4. Any other key shows the hint in
        // state 2, and a confirm returns from state 2 to state 0. State 1 accepts a confirm to go
        // on.
        if (tutorialStep == 4) {
            if (this.stepPage == 0) {
                if (key == 3 || key == KEY_NUM4) {
                    this.stepPage = 1;
                    this.tick = 0;
                } else {
                    this.stepPage = 2;
                }
            } else if (this.stepPage == 1) {
                if (key == 6 || key == 5 || key == KEY_NUM5) {
                    this.stepPage = 0;
                    this.tick = 0;
                    tutorialStep += 1;
                }
            } else if (this.stepPage == 2 && (key == 6 || key == 5 || key == KEY_NUM5)) {
                this.stepPage = 0;
            }
            return;
        }
        if (tutorialStep == 10) {
            if (this.stepPage == 0) {
                if (key == 3 || key == KEY_NUM4) {
                    this.stepPage = 1;
                }
            } else if (this.stepPage == 1) {
                // Same timing window as tutorialStep 7 (tick 29–36). Any other key press in state 1,
                // or a press outside the window, drops back to state 0.
                if (this.tick > 28 && this.tick < 37 && (key == 5 || key == KEY_NUM5)) {
                    this.stepPage = 0;
                    this.tick = 0;
                    tutorialStep += 1;
                } else {
                    this.stepPage = 0;
                }
            }
            return;
        }
        if (key == 6 || key == 5 || key == KEY_NUM5) {
            if (this.autoAdvance) {
                this.stepPage = 0;
                this.tick = 0;
                // Past the last text scene (tutorialStep 11 or more), only previous states 14 and 3 leave this
                // screen. Any other previous state just resets page and tick.
                if (tutorialStep < 11) {
                    tutorialStep += 1;
                } else if (this.previousState == 14) {
                    stopMusic();
                    setState(18);
                } else if (this.previousState == 3) {
                    stopMusic();
                    setState(3);
                }
            } else {
                // Without autoAdvance, a confirm in a text scene turns to the next 40-character
                // page.
                switch (tutorialStep) {
                case 0:
                    if (this.stepPage >= 0) {
                        this.stepPage += 1;
                        break;
                    }
                    break;
                case 2:
                    if (this.stepPage >= 0) {
                        this.stepPage += 1;
                        break;
                    }
                    break;
                case 3:
                    if (this.stepPage >= 0) {
                        this.stepPage += 1;
                        break;
                    }
                    break;
                case 5:
                    if (this.stepPage >= 0) {
                        this.stepPage += 1;
                        break;
                    }
                    break;
                case 6:
                    if (this.stepPage >= 0) {
                        this.stepPage += 1;
                        break;
                    }
                    break;
                case 7:
                    // The hit window is tick 29–36 within the 0–41 cycle. The marker at 90 + (tick
                    // - 1) * 3 is then at x 174 to 195, which spans the target drawn at 189. A
                    // press outside the window goes to state 1, which shows the retry message, and
                    // the next press clears it.
                    if (this.stepPage == 0 && this.tick > 28 && this.tick < 37) {
                        this.stepPage = 0;
                        this.tick = 0;
                        tutorialStep += 1;
                    } else if (this.stepPage == 0) {
                        this.stepPage = 1;
                    } else if (this.stepPage == 1) {
                        this.stepPage = 0;
                    }
                    break;
                case 9:
                    if (this.stepPage >= 0) {
                        this.stepPage += 1;
                        break;
                    }
                    break;
                case 12:
                    if (this.stepPage >= 0) {
                        this.stepPage += 1;
                        break;
                    }
                    break;
                case 13:
                    if (this.stepPage >= 0) {
                        this.stepPage += 1;
                        break;
                    }
                    break;
                case 14:
                    if (this.stepPage >= 0) {
                        this.stepPage += 1;
                        break;
                    }
                    break;
                case 16:
                    if (this.stepPage >= 0) {
                        this.stepPage += 1;
                        break;
                    }
                    break;
                case 18:
                    if (this.stepPage >= 0) {
                        this.stepPage += 1;
                        break;
                    }
                    break;
                case 20:
                    if (this.stepPage >= 0) {
                        this.stepPage += 1;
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
        drawMenuBackdrop(g, -1);
        for (int y = 0; y < 160; y++) {
            g.drawLine(0, y << 1, 240, y << 1);
        }
        g.setFont(GameConstants.smallFont);
        drawPanel(g, 0, -6, 31, 12, 18);
        this.avatarRenderer.drawCharacter(g, this.appearances[this.roleIndex], 8, 50);
        labels[0] += this.names[this.roleIndex];

        labels[1] += genderNames[this.appearances[this.roleIndex][0]];

        labels[2] += GameConstants.itemNames[3][this.appearances[this.roleIndex][1]];

        // Column 0 of appearances selects both the gender name and the itemNames row. Each row
        // holds blocks of 18: hair 0–17, tops 18–35, trousers 36–53, shoes 54–71. Every
        // per-category index must therefore stay below 18. Skin colour always reads row 3.
        labels[3] += GameConstants.itemNames[this.appearances[this.roleIndex][0]][this.appearances[this.roleIndex][2]];

        labels[4] += GameConstants.itemNames[this.appearances[this.roleIndex][0]][this.appearances[this.roleIndex][3] + 18];

        labels[5] += GameConstants.itemNames[this.appearances[this.roleIndex][0]][this.appearances[this.roleIndex][4] + 36];

        labels[6] += GameConstants.itemNames[this.appearances[this.roleIndex][0]][this.appearances[this.roleIndex][5] + 54];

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
        drawMenuBackdrop(g, -1);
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
            setState(14);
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

// Screen transitions, loading screen, menu screens, key icons and the in-game drawing.
    public void drawMenuBackdrop(Graphics graphics, int highlight) {
        // Tile wipe: frames 0-2 cover the screen, frame 3 is a red flash, frames 4-6 uncover the new screen.
        if (wipeFrame < 7) {
            if (wipeFrame < 3) {
                for (int col = 0; col < 12; col++) {
                    // Twelve columns by sixteen rows of 20-pixel tiles cover exactly the 240 by
                    // 320 screen; anchor 20 is top-left.
                    for (int row = 0; row < 16; row++) graphics.drawImage(loadingImages[wipeFrame + 1], col * 20, row * 20, 20);
                }
            } else if (wipeFrame == 3) {
                graphics.setColor(16711680);
                graphics.fillRect(0, 0, 240, 320);
            } else if (wipeFrame < 7) {
                graphics.setColor(0);
                graphics.fillRect(0, 0, 240, 320);
                for (int col = 0; col < 24; col++) graphics.drawImage(titleImages[10], 10 * col, 0, 20);
                graphics.drawImage(titleImages[9], 0, 33, 20);
                graphics.setColor(0);
                graphics.fillRect(0, 63, 240, 10);
                graphics.drawImage(titleImages[8], 0, 320, 36);
                if (highlight >= 0) {
                    // Math.abs(20 - tick % 40) is a triangle wave between 0 and 20 with period 40:
                    // tick 0 gives 20, tick 20 gives 0, tick 30 gives 10.
                    drawLines(graphics, lineOrigins, Math.abs(20 - tick % 40), 3, 1, tick);
                    // Each strip scrolls inside its own clip. The full-screen clip must be
                    // restored afterwards or later drawing is cut off.
                    graphics.setClip(0, 288, 63, 8);
                    graphics.drawImage(titleImages[12], 63 - tick % 193, 288, 20);
                    graphics.setClip(202, 288, 38, 8);
                    graphics.drawImage(titleImages[12], 240 - tick % 168, 288, 20);
                    graphics.setClip(0, 0, 240, 320);
                }
                // Anchor 36 is bottom-left. Image 8 sits on the bottom edge, 7 directly above it
                // and 11 above 7, placed by their heights.
                graphics.drawImage(titleImages[7], 0, 320 - titleImages[8].getHeight(), 36);
                graphics.drawImage(titleImages[11], 0, 320 - titleImages[8].getHeight() - titleImages[7].getHeight(), 36);
                for (int col = 0; col < 12; col++) {
                    // Tiles run in reverse, from 3 down to 1, so the uncovering mirrors the
                    // covering. They are drawn last, on top of the new screen.
                    for (int row = 0; row < 16; row++) graphics.drawImage(loadingImages[7 - wipeFrame], col * 20, row * 20, 20);
                }
            }
            // Anchor 24 is top-right, so image 13 sits in the top-right corner; the next call
            // places it at the top-left.
            graphics.drawImage(titleImages[13], 240, 0, 24);
            drawDirectImage(graphics, titleImages[13], 0, 0, 20, DirectGraphics.FLIP_HORIZONTAL);
            // The count stops at 7, where the branch below draws the settled screen every frame.
            wipeFrame++;
            return;
        }
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, 320);
        for (int col = 0; col < 24; col++) graphics.drawImage(titleImages[10], 10 * col, 0, 20);
        graphics.drawImage(titleImages[9], 0, 33, 20);
        graphics.setColor(0);
        graphics.fillRect(0, 63, 240, 10);
        graphics.drawImage(titleImages[8], 0, 320, 36);
        if (highlight >= 0) {
            drawLines(graphics, lineOrigins, Math.abs(20 - tick % 40), 3, 1, tick);
            graphics.setClip(0, 288, 63, 8);
            graphics.drawImage(titleImages[12], 63 - tick % 193, 288, 20);
            graphics.setClip(202, 288, 38, 8);
            graphics.drawImage(titleImages[12], 240 - tick % 168, 288, 20);
            graphics.setClip(0, 0, 240, 320);
        }
        graphics.drawImage(titleImages[7], 0, 320 - titleImages[8].getHeight(), 36);
        graphics.drawImage(titleImages[11], 0, 320 - titleImages[8].getHeight() - titleImages[7].getHeight(), 36);
        // x, y pairs for each highlighted character image
        int[] positions = { 46, 77, 149, 87, 142, 129, 161, 207, 88, 275, 0, 206, 0, 123 };
        if (highlight >= 0) {
            // highlight 0 to 6 selects a pair; for example, highlight 2 is drawn at (142, 129). A
            // negative value draws no highlight and no scrolling strips.
            graphics.drawImage(titleImages[highlight], positions[highlight << 1], positions[(highlight << 1) + 1], 20);
        }
        graphics.drawImage(titleImages[13], 240, 0, 24);
        drawDirectImage(graphics, titleImages[13], 0, 0, 20, DirectGraphics.FLIP_HORIZONTAL);
        drawSnow(graphics, 0, 320);
    }

    public void drawTitleScreen(Graphics graphics) {
        if (cursor == 0) {
            if (wipeFrame < 7) {
                if (wipeFrame < 3) {
                    for (int col = 0; col < 12; col++) {
                        for (int row = 0; row < 16; row++) graphics.drawImage(loadingImages[wipeFrame + 1], col * 20, row * 20, 20);
                    }
                } else if (wipeFrame == 3) {
                    graphics.setColor(16711680);
                    graphics.fillRect(0, 0, 240, 320);
                } else if (wipeFrame < 7) {
                    drawBackground(graphics, 0);
                    graphics.drawImage(logoImages[3], 0, 0, 20);
                    for (int col = 0; col < 12; col++) {
                        for (int row = 0; row < 16; row++) graphics.drawImage(loadingImages[7 - wipeFrame], col * 20, row * 20, 20);
                    }
                } else graphics.drawImage(logoImages[3], 0, 0, 20);
                wipeFrame++;
                return;
            }
            // The frame that ends the wipe draws nothing; the title appears from the next frame,
            // under cursor 1.
            wipeFrame = 0;
            cursor = 1;
            try {
                if (soundMode == 0) {
                    currentTrack = 3;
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
            graphics.drawImage(logoImages[3], 0, 0, 20);
            // The prompt blinks: shown for 6 ticks, hidden for 6.
            if (tick % 12 < 6) graphics.drawImage(logoImages[4], 120, 310, 33);
        } else if (cursor == 2) {
            if (wipeFrame < 7) {
                if (wipeFrame < 3) {
                    for (int col = 0; col < 12; col++) {
                        for (int row = 0; row < 16; row++) graphics.drawImage(loadingImages[wipeFrame + 1], col * 20, row * 20, 20);
                    }
                } else if (wipeFrame == 3) {
                    graphics.setColor(16711680);
                    graphics.fillRect(0, 0, 240, 320);
                } else if (wipeFrame < 7) {
                    // Tick doubles as the loading percentage, so it is held at 0 until the wipe
                    // ends. After that, state 30 takes over with tick again at 0.
                    tick = 0;
                    drawLoading(graphics);
                    for (int col = 0; col < 12; col++) {
                        for (int row = 0; row < 16; row++) graphics.drawImage(loadingImages[7 - wipeFrame], col * 20, row * 20, 20);
                    }
                } else {
                    tick = 0;
                    drawLoading(graphics);
                }
                wipeFrame++;
                return;
            }
            wipeFrame = 0;
            state = 30;
            tick = 0;
        }
    }

    public void drawLoading(Graphics graphics) {
        graphics.setFont(GameConstants.smallFont);
        graphics.drawImage(loadingImages[0], 0, 0, 20);
        // Style 0 with width and height 28 gives a 180 by 180 panel at x 30, centred on the
        // 240-pixel screen.
        drawPanel(graphics, 0, 30, 60, 28, 28);
        // Caption is wrapped into lines of 7 characters
        char[] chars;
        // The line count is length / 7 + 1. So 10 characters give two lines (7 + 3), and 14 give
        // three lines, the last one empty.
        String[] lines = new String[(chars = tips[bonusTimer].toCharArray()).length / 7 + 1];
        for (int line = 0; line < lines.length; line++) {
            lines[line] = "";
            for (int col = 0; col < 7; col++) {
                if (line * 7 + col < chars.length) lines[line] = lines[line] + chars[line * 7 + col];
            }
            drawShadowString(graphics, lines[line], 120, 80 + line * 25, 17, GameConstants.colorPalette[2], 16777215);
        }
        drawShadowString(graphics, "载入中..." + tick + "%", 80, 220, 36, GameConstants.colorPalette[2], 16777215);
    }

    public void drawFirstLogo(Graphics graphics) {
        drawBackground(graphics, 1);
        drawBackground(graphics, 0);
        graphics.drawImage(logoImages[0], 40, 99, 20);
    }

    public void drawSecondLogo(Graphics graphics) {
        drawBackground(graphics, 0);
        drawBackground(graphics, 0);
        graphics.drawImage(logoImages[1], 49, 96, 20);
    }

    public void drawThirdLogo(Graphics graphics) {
        drawBackground(graphics, 2);
        drawBackground(graphics, 0);
        graphics.drawImage(logoImages[2], 21, 132, 20);
    }

    public void drawLogoSequence(Graphics graphics) {
        System.out.println(wipeFrame + "setclip_temp");
        // Even cursors run a wipe into a menu screen; odd cursors hold that screen.
        switch(cursor) {
            case 0:
                if (wipeFrame < 3) {
                    for (int col = 0; col < 12; col++) {
                        for (int row = 0; row < 16; row++) graphics.drawImage(loadingImages[wipeFrame + 1], col * 20, row * 20, 20);
                    }
                } else if (wipeFrame == 3) {
                    graphics.setColor(16711680);
                    graphics.fillRect(0, 0, 240, 320);
                } else if (wipeFrame < 7) {
                    drawFirstLogo(graphics);
                    for (int col = 0; col < 12; col++) {
                        for (int row = 0; row < 16; row++) graphics.drawImage(loadingImages[7 - wipeFrame], col * 20, row * 20, 20);
                    }
                } else drawFirstLogo(graphics);
                advanceStep();
                return;
            case 1:
                drawFirstLogo(graphics);
                return;
            case 2:
                if (wipeFrame < 3) {
                    for (int col = 0; col < 12; col++) {
                        for (int row = 0; row < 16; row++) graphics.drawImage(loadingImages[wipeFrame + 1], col * 20, row * 20, 20);
                    }
                } else if (wipeFrame == 3) {
                    graphics.setColor(16711680);
                    graphics.fillRect(0, 0, 240, 320);
                } else if (wipeFrame < 7) {
                    drawSecondLogo(graphics);
                    for (int col = 0; col < 12; col++) {
                        for (int row = 0; row < 16; row++) graphics.drawImage(loadingImages[7 - wipeFrame], col * 20, row * 20, 20);
                    }
                } else drawSecondLogo(graphics);
                advanceStep();
                return;
            case 3:
                drawSecondLogo(graphics);
                return;
            case 4:
                if (wipeFrame < 3) {
                    for (int col = 0; col < 12; col++) {
                        for (int row = 0; row < 16; row++) graphics.drawImage(loadingImages[wipeFrame + 1], col * 20, row * 20, 20);
                    }
                } else if (wipeFrame == 3) {
                    graphics.setColor(16711680);
                    graphics.fillRect(0, 0, 240, 320);
                } else if (wipeFrame < 7) {
                    drawThirdLogo(graphics);
                    for (int col = 0; col < 12; col++) {
                        for (int row = 0; row < 16; row++) graphics.drawImage(loadingImages[7 - wipeFrame], col * 20, row * 20, 20);
                    }
                } else drawThirdLogo(graphics);
                advanceStep();
                return;
            case 5:
                drawThirdLogo(graphics);
                break;
        }
    }

    public void advanceStep() {
        // During the wipe screens (cursor 0, 2, 4) the count runs up to 8, so counts 7 and 8 draw
        // the finished menu. The next call resets the count and moves to the following odd cursor,
        // which holds the menu without advancing. Called from any other cursor below 6, it
        // advances at once.
        if (wipeFrame < 8 && (cursor == 0 || cursor == 4 || cursor == 2)) {
            wipeFrame++;
            return;
        }
        // Cursor 6 only starts music; cursor and count stay as they are.
        if (cursor == 6) {
            playMusic(1);
            return;
        }
        wipeFrame = 0;
        cursor++;
        // Level images are loaded again on every cursor change.
        loadLevelImages(0, 1);
    }

    public void drawSoundPrompt(Graphics graphics) {
        graphics.drawImage(loadingImages[0], 0, 0, 20);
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
        // The index is not used; every call draws loadingImages[0] over the whole screen.
        graphics.drawImage(loadingImages[0], 0, 0, 20);
    }

    public void drawGame(Graphics graphics) {
        try {
            drawStage(graphics, stageData[roleIndex][3]);
            drawDanceFloor(graphics);
            System.out.println(appearances[roleIndex][6] - 1);
            // The sixth appearance value is a 1-based index into petImages; 0 means no character
            // is drawn.
            if (appearances[roleIndex][6] > 0) {
                if (appearances[roleIndex][6] == 5) {
                    // tick / 3 % 4 gives frames 0, 1, 0, 2, each held for 3 ticks, a 12-tick
                    // cycle. Value 5 is drawn 70 pixels higher; anchor 40 is bottom-right.
                    if (tick / 3 % 4 == 1) graphics.drawImage(petImages[appearances[roleIndex][6] - 1][1], 180, 155, 40);
                    else if (tick / 3 % 4 == 3) graphics.drawImage(petImages[appearances[roleIndex][6] - 1][2], 180, 155, 40);
                    else graphics.drawImage(petImages[appearances[roleIndex][6] - 1][0], 180, 155, 40);
                } else if (tick / 3 % 4 == 1) graphics.drawImage(petImages[appearances[roleIndex][6] - 1][1], 180, 225, 40);
                else if (tick / 3 % 4 == 3) graphics.drawImage(petImages[appearances[roleIndex][6] - 1][2], 180, 225, 40);
                else graphics.drawImage(petImages[appearances[roleIndex][6] - 1][0], 180, 225, 40);
            }
            // This layer is drawn after the character so it covers it.
            drawLayer(graphics, stageData[roleIndex][3]);
            // Slots show only while neither key 0 nor key 1 is held and the song time lies
            // strictly between introEndTime and songEndTime - endMargin.
            if (!keyHeld[0] && !keyHeld[1] && elapsedTime > introEndTime && elapsedTime < songEndTime - endMargin) drawSlots(graphics);
            drawStatusBar(graphics);
            drawNumber(graphics, 232, 8, currentStats[0][0]);
            drawJudgement(graphics);
            graphics.setFont(GameConstants.smallFont);
            // Scrolling song title with its bpm, drawn with a shadow
            if (stageData[roleIndex][1] % 3 <= 0) {
                graphics.setColor(3947580);
                // The title enters at the right edge and moves left one pixel per tick. It wraps
                // after name length × 25 + 240 ticks, so a 4-character name repeats every 340
                // ticks. The dark copy is offset 1 pixel right and down as a shadow.
                graphics.drawString(songNames[stageData[roleIndex][0]] + "(" + GameConstants.songInfo[0][stageData[roleIndex][0]] + "bpm)", 240 - tick % (songNames[stageData[roleIndex][0]].length() * 25 + 240) + 1, 318, 36);
                graphics.setColor(16777215);
                graphics.drawString(songNames[stageData[roleIndex][0]] + "(" + GameConstants.songInfo[0][stageData[roleIndex][0]] + "bpm)", 240 - tick % (songNames[stageData[roleIndex][0]].length() * 25 + 240), 317, 36);
            }
            drawCountdown(graphics);
            return;
        } catch (Exception ex) {
            System.out.println(ex.toString() + "drawgame error");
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

/**
 * Canvas whose drawShapes output depends only on the static durationIndex and durationCounter.
 * Because those fields are static, every instance shares them and draws the same icons.
 */
	// Picks the key icons to draw from the current duration index and counter.
	public void drawShapes(Graphics g){
		// Indexes 0, 3 and 6 share one pattern, 1, 4 and 7 share a second, and 2, 5 and 8 share a
		// third. Any other index draws nothing. A change to one pattern has to be repeated in all
		// three of its copies.
		switch(durationIndex){
			case 0:
				// Only counters 5, 11, 15 and 21 draw 3, 13, 23 and 33 positive. Every other
				// counter, including 0 and values past 23, draws them negated.
				if(durationCounter != 5 && durationCounter != 11 && durationCounter != 15 && durationCounter != 21){
					drawKeyIcon(g, -3);
					drawKeyIcon(g, -13);
					drawKeyIcon(g, -23);
					drawKeyIcon(g, -33);
				}else{
					drawKeyIcon(g, 3);
					drawKeyIcon(g, 13);
					drawKeyIcon(g, 23);
					drawKeyIcon(g, 33);
				}
				// The sets are symmetric around 12: counter c and 24 - c draw the same icons, for
				// example 1 and 23, 7 and 17, or 11 and 13. Counter 0, counter 24 and anything
				// outside 1 to 23 add nothing here, which leaves only the four drawn above. Each
				// group is one units digit across tens 0, 10, 20 and 30. The digit 3 never appears
				// in this switch because the row above always supplies it.
				switch(durationCounter){
					case 1:
					case 23:
						// Up to counter 6 the units digits accumulate in the order 6, 5, 4, 2, 1.
						drawKeyIcon(g, 6);
						drawKeyIcon(g, 16);
						drawKeyIcon(g, 26);
						drawKeyIcon(g, 36);
					break;
					case 2:
					case 22:
						drawKeyIcon(g, 6);
						drawKeyIcon(g, 16);
						drawKeyIcon(g, 26);
						drawKeyIcon(g, 36);
						drawKeyIcon(g, 5);
						drawKeyIcon(g, 15);
						drawKeyIcon(g, 25);
						drawKeyIcon(g, 35);
					break;
					case 3:
					case 4:
					case 20:
					case 21:
						drawKeyIcon(g, 6);
						drawKeyIcon(g, 16);
						drawKeyIcon(g, 26);
						drawKeyIcon(g, 36);
						drawKeyIcon(g, 5);
						drawKeyIcon(g, 15);
						drawKeyIcon(g, 25);
						drawKeyIcon(g, 35);
						drawKeyIcon(g, 4);
						drawKeyIcon(g, 14);
						drawKeyIcon(g, 24);
						drawKeyIcon(g, 34);
					break;
					case 5:
					case 19:
						drawKeyIcon(g, 6);
						drawKeyIcon(g, 16);
						drawKeyIcon(g, 26);
						drawKeyIcon(g, 36);
						drawKeyIcon(g, 5);
						drawKeyIcon(g, 15);
						drawKeyIcon(g, 25);
						drawKeyIcon(g, 35);
						drawKeyIcon(g, 4);
						drawKeyIcon(g, 14);
						drawKeyIcon(g, 24);
						drawKeyIcon(g, 34);
						drawKeyIcon(g, 2);
						drawKeyIcon(g, 12);
						drawKeyIcon(g, 22);
						drawKeyIcon(g, 32);
					break;
					case 6:
					case 18:
						drawKeyIcon(g, 6);
						drawKeyIcon(g, 16);
						drawKeyIcon(g, 26);
						drawKeyIcon(g, 36);
						drawKeyIcon(g, 5);
						drawKeyIcon(g, 15);
						drawKeyIcon(g, 25);
						drawKeyIcon(g, 35);
						drawKeyIcon(g, 4);
						drawKeyIcon(g, 14);
						drawKeyIcon(g, 24);
						drawKeyIcon(g, 34);
						drawKeyIcon(g, 2);
						drawKeyIcon(g, 12);
						drawKeyIcon(g, 22);
						drawKeyIcon(g, 32);
						drawKeyIcon(g, 1);
						drawKeyIcon(g, 11);
						drawKeyIcon(g, 21);
						drawKeyIcon(g, 31);
					break;
					case 7:
					case 17:
						// From counter 7 on, units digit 0 replaces 6, and the other digits drop
						// away in the order 5, 4, 2, 1. At counter 12 only the 0 group is left.
						drawKeyIcon(g, 0);
						drawKeyIcon(g, 10);
						drawKeyIcon(g, 20);
						drawKeyIcon(g, 30);
						drawKeyIcon(g, 5);
						drawKeyIcon(g, 15);
						drawKeyIcon(g, 25);
						drawKeyIcon(g, 35);
						drawKeyIcon(g, 4);
						drawKeyIcon(g, 14);
						drawKeyIcon(g, 24);
						drawKeyIcon(g, 34);
						drawKeyIcon(g, 2);
						drawKeyIcon(g, 12);
						drawKeyIcon(g, 22);
						drawKeyIcon(g, 32);
						drawKeyIcon(g, 1);
						drawKeyIcon(g, 11);
						drawKeyIcon(g, 21);
						drawKeyIcon(g, 31);
					break;
					case 8:
					case 16:
						drawKeyIcon(g, 0);
						drawKeyIcon(g, 10);
						drawKeyIcon(g, 20);
						drawKeyIcon(g, 30);
						drawKeyIcon(g, 4);
						drawKeyIcon(g, 14);
						drawKeyIcon(g, 24);
						drawKeyIcon(g, 34);
						drawKeyIcon(g, 2);
						drawKeyIcon(g, 12);
						drawKeyIcon(g, 22);
						drawKeyIcon(g, 32);
						drawKeyIcon(g, 1);
						drawKeyIcon(g, 11);
						drawKeyIcon(g, 21);
						drawKeyIcon(g, 31);
					break;
					case 9:
					case 10:
					case 14:
					case 15:
						drawKeyIcon(g, 0);
						drawKeyIcon(g, 10);
						drawKeyIcon(g, 20);
						drawKeyIcon(g, 30);
						drawKeyIcon(g, 2);
						drawKeyIcon(g, 12);
						drawKeyIcon(g, 22);
						drawKeyIcon(g, 32);
						drawKeyIcon(g, 1);
						drawKeyIcon(g, 11);
						drawKeyIcon(g, 21);
						drawKeyIcon(g, 31);
					break;
					case 11:
					case 13:
						drawKeyIcon(g, 0);
						drawKeyIcon(g, 10);
						drawKeyIcon(g, 20);
						drawKeyIcon(g, 30);
						drawKeyIcon(g, 1);
						drawKeyIcon(g, 11);
						drawKeyIcon(g, 21);
						drawKeyIcon(g, 31);
					break;
					case 12:
						drawKeyIcon(g, 0);
						drawKeyIcon(g, 10);
						drawKeyIcon(g, 20);
						drawKeyIcon(g, 30);
					break;
				}
				break;
			case 1:{
				// The argument packs the counter into tens and units: counter / 7 is the tens
				// digit and counter % 7 the units digit. So 0 to 6 map to themselves, 7 maps to
				// 10, 10 to 13 and 24 to 33. Counters of 28 or more give 40 and above.
				drawKeyIcon(g, (durationCounter / 7 * 10) + durationCounter % 7);
				// Counters 3, 10, 17 and 24 are exactly those where the packed value above lands
				// on 3, 13, 23 or 33. In each of these branches that same value is also drawn
				// negated, while the other three of the four are drawn positive.
				if(durationCounter == 3){
					drawKeyIcon(g, -3);
					drawKeyIcon(g, 13);
					drawKeyIcon(g, 23);
					drawKeyIcon(g, 33);
				}else if(durationCounter == 10){
					drawKeyIcon(g, 3);
					drawKeyIcon(g, -13);
					drawKeyIcon(g, 23);
					drawKeyIcon(g, 33);
				}else if(durationCounter == 17){
					drawKeyIcon(g, 13);
					drawKeyIcon(g, -23);
					drawKeyIcon(g, 3);
					drawKeyIcon(g, 33);
				}else if(durationCounter == 24){
					drawKeyIcon(g, 13);
					drawKeyIcon(g, 23);
					drawKeyIcon(g, -33);
					drawKeyIcon(g, 3);
				}else{
					// For every other counter all four of 3, 13, 23 and 33 are drawn positive.
					drawKeyIcon(g, 13);
					drawKeyIcon(g, 23);
					drawKeyIcon(g, 3);
					drawKeyIcon(g, 33);
				}
			}break;
			case 2:
				// Counters 0 to 3 drop one value per step from the front of 3, 13, 23, 33.
				// Counters 4 to 11 each draw a fixed set, and all but 6 include one negated value.
				// Any other counter draws nothing in this branch.
				switch(durationCounter){
					case 0:
						drawKeyIcon(g, 3);
						drawKeyIcon(g, 13);
						drawKeyIcon(g, 23);
						drawKeyIcon(g, 33);
					break;
					case 1:
						drawKeyIcon(g, 13);
						drawKeyIcon(g, 23);
						drawKeyIcon(g, 33);
					break;
					case 2:
						drawKeyIcon(g, 23);
						drawKeyIcon(g, 33);
					break;
					case 3:
						drawKeyIcon(g, 33);
					break;
					case 4:
						drawKeyIcon(g, -3);
					break;
					case 5:
						drawKeyIcon(g, 3);
						drawKeyIcon(g, -13);
					break;
					case 6:
						drawKeyIcon(g, 3);
						drawKeyIcon(g, 13);
						drawKeyIcon(g, 23);
					// Unlike its neighbours, this counter draws no 33 and no negated value.
					break;
					case 7:
						drawKeyIcon(g, 3);
						drawKeyIcon(g, 13);
						drawKeyIcon(g, -23);
						drawKeyIcon(g, 33);
					break;
					case 8:
						drawKeyIcon(g, -3);
						drawKeyIcon(g, 13);
						drawKeyIcon(g, 23);
						drawKeyIcon(g, 33);
					break;
					case 9:
						drawKeyIcon(g, -13);
						drawKeyIcon(g, 23);
						drawKeyIcon(g, 33);
					break;
					case 10:
						drawKeyIcon(g, -23);
						drawKeyIcon(g, 33);
					break;
					case 11:
						drawKeyIcon(g, -33);
					break;
				}
				break;
			// Same pattern as index 0. The two are kept identical by hand.
			case 3:
				if(durationCounter != 5 && durationCounter != 11 && durationCounter != 15 && durationCounter != 21){
					drawKeyIcon(g, -3);
					drawKeyIcon(g, -13);
					drawKeyIcon(g, -23);
					drawKeyIcon(g, -33);
				}else{
					drawKeyIcon(g, 3);
					drawKeyIcon(g, 13);
					drawKeyIcon(g, 23);
					drawKeyIcon(g, 33);
				}
				switch(durationCounter){
					case 1:
					case 23:
						drawKeyIcon(g, 6);
						drawKeyIcon(g, 16);
						drawKeyIcon(g, 26);
						drawKeyIcon(g, 36);
					break;
					case 2:
					case 22:
						drawKeyIcon(g, 6);
						drawKeyIcon(g, 16);
						drawKeyIcon(g, 26);
						drawKeyIcon(g, 36);
						drawKeyIcon(g, 5);
						drawKeyIcon(g, 15);
						drawKeyIcon(g, 25);
						drawKeyIcon(g, 35);
					break;
					case 3:
					case 4:
					case 20:
					case 21:
						drawKeyIcon(g, 6);
						drawKeyIcon(g, 16);
						drawKeyIcon(g, 26);
						drawKeyIcon(g, 36);
						drawKeyIcon(g, 5);
						drawKeyIcon(g, 15);
						drawKeyIcon(g, 25);
						drawKeyIcon(g, 35);
						drawKeyIcon(g, 4);
						drawKeyIcon(g, 14);
						drawKeyIcon(g, 24);
						drawKeyIcon(g, 34);
					break;
					case 5:
					case 19:
						drawKeyIcon(g, 6);
						drawKeyIcon(g, 16);
						drawKeyIcon(g, 26);
						drawKeyIcon(g, 36);
						drawKeyIcon(g, 5);
						drawKeyIcon(g, 15);
						drawKeyIcon(g, 25);
						drawKeyIcon(g, 35);
						drawKeyIcon(g, 4);
						drawKeyIcon(g, 14);
						drawKeyIcon(g, 24);
						drawKeyIcon(g, 34);
						drawKeyIcon(g, 2);
						drawKeyIcon(g, 12);
						drawKeyIcon(g, 22);
						drawKeyIcon(g, 32);
					break;
					case 6:
					case 18:
						drawKeyIcon(g, 6);
						drawKeyIcon(g, 16);
						drawKeyIcon(g, 26);
						drawKeyIcon(g, 36);
						drawKeyIcon(g, 5);
						drawKeyIcon(g, 15);
						drawKeyIcon(g, 25);
						drawKeyIcon(g, 35);
						drawKeyIcon(g, 4);
						drawKeyIcon(g, 14);
						drawKeyIcon(g, 24);
						drawKeyIcon(g, 34);
						drawKeyIcon(g, 2);
						drawKeyIcon(g, 12);
						drawKeyIcon(g, 22);
						drawKeyIcon(g, 32);
						drawKeyIcon(g, 1);
						drawKeyIcon(g, 11);
						drawKeyIcon(g, 21);
						drawKeyIcon(g, 31);
					break;
					case 7:
					case 17:
						drawKeyIcon(g, 0);
						drawKeyIcon(g, 10);
						drawKeyIcon(g, 20);
						drawKeyIcon(g, 30);
						drawKeyIcon(g, 5);
						drawKeyIcon(g, 15);
						drawKeyIcon(g, 25);
						drawKeyIcon(g, 35);
						drawKeyIcon(g, 4);
						drawKeyIcon(g, 14);
						drawKeyIcon(g, 24);
						drawKeyIcon(g, 34);
						drawKeyIcon(g, 2);
						drawKeyIcon(g, 12);
						drawKeyIcon(g, 22);
						drawKeyIcon(g, 32);
						drawKeyIcon(g, 1);
						drawKeyIcon(g, 11);
						drawKeyIcon(g, 21);
						drawKeyIcon(g, 31);
					break;
					case 8:
					case 16:
						drawKeyIcon(g, 0);
						drawKeyIcon(g, 10);
						drawKeyIcon(g, 20);
						drawKeyIcon(g, 30);
						drawKeyIcon(g, 4);
						drawKeyIcon(g, 14);
						drawKeyIcon(g, 24);
						drawKeyIcon(g, 34);
						drawKeyIcon(g, 2);
						drawKeyIcon(g, 12);
						drawKeyIcon(g, 22);
						drawKeyIcon(g, 32);
						drawKeyIcon(g, 1);
						drawKeyIcon(g, 11);
						drawKeyIcon(g, 21);
						drawKeyIcon(g, 31);
					break;
					case 9:
					case 10:
					case 14:
					case 15:
						drawKeyIcon(g, 0);
						drawKeyIcon(g, 10);
						drawKeyIcon(g, 20);
						drawKeyIcon(g, 30);
						drawKeyIcon(g, 2);
						drawKeyIcon(g, 12);
						drawKeyIcon(g, 22);
						drawKeyIcon(g, 32);
						drawKeyIcon(g, 1);
						drawKeyIcon(g, 11);
						drawKeyIcon(g, 21);
						drawKeyIcon(g, 31);
					break;
					case 11:
					case 13:
						drawKeyIcon(g, 0);
						drawKeyIcon(g, 10);
						drawKeyIcon(g, 20);
						drawKeyIcon(g, 30);
						drawKeyIcon(g, 1);
						drawKeyIcon(g, 11);
						drawKeyIcon(g, 21);
						drawKeyIcon(g, 31);
					break;
					case 12:
						drawKeyIcon(g, 0);
						drawKeyIcon(g, 10);
						drawKeyIcon(g, 20);
						drawKeyIcon(g, 30);
					break;
				}
				break;
			// Same pattern as index 1, including the packed tens-and-units argument.
			case 4:{
				drawKeyIcon(g, (durationCounter / 7 * 10) + durationCounter % 7);
				if(durationCounter == 3){
					drawKeyIcon(g, -3);
					drawKeyIcon(g, 13);
					drawKeyIcon(g, 23);
					drawKeyIcon(g, 33);
				}else if(durationCounter == 10){
					drawKeyIcon(g, 3);
					drawKeyIcon(g, -13);
					drawKeyIcon(g, 23);
					drawKeyIcon(g, 33);
				}else if(durationCounter == 17){
					drawKeyIcon(g, 13);
					drawKeyIcon(g, -23);
					drawKeyIcon(g, 3);
					drawKeyIcon(g, 33);
				}else if(durationCounter == 24){
					drawKeyIcon(g, 13);
					drawKeyIcon(g, 23);
					drawKeyIcon(g, -33);
					drawKeyIcon(g, 3);
				}else{
					drawKeyIcon(g, 13);
					drawKeyIcon(g, 23);
					drawKeyIcon(g, 3);
					drawKeyIcon(g, 33);
				}
			}break;
			case 5:
				// Same pattern as index 2. Counters outside 0 to 11 again draw nothing.
				switch(durationCounter){
					case 0:
						drawKeyIcon(g, 3);
						drawKeyIcon(g, 13);
						drawKeyIcon(g, 23);
						drawKeyIcon(g, 33);
					break;
					case 1:
						drawKeyIcon(g, 13);
						drawKeyIcon(g, 23);
						drawKeyIcon(g, 33);
					break;
					case 2:
						drawKeyIcon(g, 23);
						drawKeyIcon(g, 33);
					break;
					case 3:
						drawKeyIcon(g, 33);
					break;
					case 4:
						drawKeyIcon(g, -3);
					break;
					case 5:
						drawKeyIcon(g, 3);
						drawKeyIcon(g, -13);
					break;
					case 6:
						drawKeyIcon(g, 3);
						drawKeyIcon(g, 13);
						drawKeyIcon(g, 23);
					break;
					case 7:
						drawKeyIcon(g, 3);
						drawKeyIcon(g, 13);
						drawKeyIcon(g, -23);
						drawKeyIcon(g, 33);
					break;
					case 8:
						drawKeyIcon(g, -3);
						drawKeyIcon(g, 13);
						drawKeyIcon(g, 23);
						drawKeyIcon(g, 33);
					break;
					case 9:
						drawKeyIcon(g, -13);
						drawKeyIcon(g, 23);
						drawKeyIcon(g, 33);
					break;
					case 10:
						drawKeyIcon(g, -23);
						drawKeyIcon(g, 33);
					break;
					case 11:
						drawKeyIcon(g, -33);
					break;
				}
				break;
			case 6:
				if(durationCounter != 5 && durationCounter != 11 && durationCounter != 15 && durationCounter != 21){
					drawKeyIcon(g, -3);
					drawKeyIcon(g, -13);
					drawKeyIcon(g, -23);
					drawKeyIcon(g, -33);
				}else{
					drawKeyIcon(g, 3);
					drawKeyIcon(g, 13);
					drawKeyIcon(g, 23);
					drawKeyIcon(g, 33);
				}
				switch(durationCounter){
					case 1:
					case 23:
						drawKeyIcon(g, 6);
						drawKeyIcon(g, 16);
						drawKeyIcon(g, 26);
						drawKeyIcon(g, 36);
					break;
					case 2:
					case 22:
						drawKeyIcon(g, 6);
						drawKeyIcon(g, 16);
						drawKeyIcon(g, 26);
						drawKeyIcon(g, 36);
						drawKeyIcon(g, 5);
						drawKeyIcon(g, 15);
						drawKeyIcon(g, 25);
						drawKeyIcon(g, 35);
					break;
					case 3:
					case 4:
					case 20:
					case 21:
						drawKeyIcon(g, 6);
						drawKeyIcon(g, 16);
						drawKeyIcon(g, 26);
						drawKeyIcon(g, 36);
						drawKeyIcon(g, 5);
						drawKeyIcon(g, 15);
						drawKeyIcon(g, 25);
						drawKeyIcon(g, 35);
						drawKeyIcon(g, 4);
						drawKeyIcon(g, 14);
						drawKeyIcon(g, 24);
						drawKeyIcon(g, 34);
					break;
					case 5:
					case 19:
						drawKeyIcon(g, 6);
						drawKeyIcon(g, 16);
						drawKeyIcon(g, 26);
						drawKeyIcon(g, 36);
						drawKeyIcon(g, 5);
						drawKeyIcon(g, 15);
						drawKeyIcon(g, 25);
						drawKeyIcon(g, 35);
						drawKeyIcon(g, 4);
						drawKeyIcon(g, 14);
						drawKeyIcon(g, 24);
						drawKeyIcon(g, 34);
						drawKeyIcon(g, 2);
						drawKeyIcon(g, 12);
						drawKeyIcon(g, 22);
						drawKeyIcon(g, 32);
					break;
					case 6:
					case 18:
						drawKeyIcon(g, 6);
						drawKeyIcon(g, 16);
						drawKeyIcon(g, 26);
						drawKeyIcon(g, 36);
						drawKeyIcon(g, 5);
						drawKeyIcon(g, 15);
						drawKeyIcon(g, 25);
						drawKeyIcon(g, 35);
						drawKeyIcon(g, 4);
						drawKeyIcon(g, 14);
						drawKeyIcon(g, 24);
						drawKeyIcon(g, 34);
						drawKeyIcon(g, 2);
						drawKeyIcon(g, 12);
						drawKeyIcon(g, 22);
						drawKeyIcon(g, 32);
						drawKeyIcon(g, 1);
						drawKeyIcon(g, 11);
						drawKeyIcon(g, 21);
						drawKeyIcon(g, 31);
					break;
					case 7:
					case 17:
						drawKeyIcon(g, 0);
						drawKeyIcon(g, 10);
						drawKeyIcon(g, 20);
						drawKeyIcon(g, 30);
						drawKeyIcon(g, 5);
						drawKeyIcon(g, 15);
						drawKeyIcon(g, 25);
						drawKeyIcon(g, 35);
						drawKeyIcon(g, 4);
						drawKeyIcon(g, 14);
						drawKeyIcon(g, 24);
						drawKeyIcon(g, 34);
						drawKeyIcon(g, 2);
						drawKeyIcon(g, 12);
						drawKeyIcon(g, 22);
						drawKeyIcon(g, 32);
						drawKeyIcon(g, 1);
						drawKeyIcon(g, 11);
						drawKeyIcon(g, 21);
						drawKeyIcon(g, 31);
					break;
					case 8:
					case 16:
						drawKeyIcon(g, 0);
						drawKeyIcon(g, 10);
						drawKeyIcon(g, 20);
						drawKeyIcon(g, 30);
						drawKeyIcon(g, 4);
						drawKeyIcon(g, 14);
						drawKeyIcon(g, 24);
						drawKeyIcon(g, 34);
						drawKeyIcon(g, 2);
						drawKeyIcon(g, 12);
						drawKeyIcon(g, 22);
						drawKeyIcon(g, 32);
						drawKeyIcon(g, 1);
						drawKeyIcon(g, 11);
						drawKeyIcon(g, 21);
						drawKeyIcon(g, 31);
					break;
					case 9:
					case 10:
					case 14:
					case 15:
						drawKeyIcon(g, 0);
						drawKeyIcon(g, 10);
						drawKeyIcon(g, 20);
						drawKeyIcon(g, 30);
						drawKeyIcon(g, 2);
						drawKeyIcon(g, 12);
						drawKeyIcon(g, 22);
						drawKeyIcon(g, 32);
						drawKeyIcon(g, 1);
						drawKeyIcon(g, 11);
						drawKeyIcon(g, 21);
						drawKeyIcon(g, 31);
					break;
					case 11:
					case 13:
						drawKeyIcon(g, 0);
						drawKeyIcon(g, 10);
						drawKeyIcon(g, 20);
						drawKeyIcon(g, 30);
						drawKeyIcon(g, 1);
						drawKeyIcon(g, 11);
						drawKeyIcon(g, 21);
						drawKeyIcon(g, 31);
					break;
					case 12:
						drawKeyIcon(g, 0);
						drawKeyIcon(g, 10);
						drawKeyIcon(g, 20);
						drawKeyIcon(g, 30);
					break;
				}
				break;
			case 7:{
				drawKeyIcon(g, (durationCounter / 7 * 10) + durationCounter % 7);
				if(durationCounter == 3){
					drawKeyIcon(g, -3);
					drawKeyIcon(g, 13);
					drawKeyIcon(g, 23);
					drawKeyIcon(g, 33);
				}else if(durationCounter == 10){
					drawKeyIcon(g, 3);
					drawKeyIcon(g, -13);
					drawKeyIcon(g, 23);
					drawKeyIcon(g, 33);
				}else if(durationCounter == 17){
					drawKeyIcon(g, 13);
					drawKeyIcon(g, -23);
					drawKeyIcon(g, 3);
					drawKeyIcon(g, 33);
				}else if(durationCounter == 24){
					drawKeyIcon(g, 13);
					drawKeyIcon(g, 23);
					drawKeyIcon(g, -33);
					drawKeyIcon(g, 3);
				}else{
					drawKeyIcon(g, 13);
					drawKeyIcon(g, 23);
					drawKeyIcon(g, 3);
					drawKeyIcon(g, 33);
				}
			}break;
			case 8:
				switch(durationCounter){
					case 0:
						drawKeyIcon(g, 3);
						drawKeyIcon(g, 13);
						drawKeyIcon(g, 23);
						drawKeyIcon(g, 33);
					break;
					case 1:
						drawKeyIcon(g, 13);
						drawKeyIcon(g, 23);
						drawKeyIcon(g, 33);
					break;
					case 2:
						drawKeyIcon(g, 23);
						drawKeyIcon(g, 33);
					break;
					case 3:
						drawKeyIcon(g, 33);
					break;
					case 4:
						drawKeyIcon(g, -3);
					break;
					case 5:
						drawKeyIcon(g, 3);
						drawKeyIcon(g, -13);
					break;
					case 6:
						drawKeyIcon(g, 3);
						drawKeyIcon(g, 13);
						drawKeyIcon(g, 23);
					break;
					case 7:
						drawKeyIcon(g, 3);
						drawKeyIcon(g, 13);
						drawKeyIcon(g, -23);
						drawKeyIcon(g, 33);
					break;
					case 8:
						drawKeyIcon(g, -3);
						drawKeyIcon(g, 13);
						drawKeyIcon(g, 23);
						drawKeyIcon(g, 33);
					break;
					case 9:
						drawKeyIcon(g, -13);
						drawKeyIcon(g, 23);
						drawKeyIcon(g, 33);
					break;
					case 10:
						drawKeyIcon(g, -23);
						drawKeyIcon(g, 33);
					break;
					case 11:
						drawKeyIcon(g, -33);
					break;
				}
				break;
		}
	}

// Drawing routines for the scenes, the animated backdrops and the character sprites.
  
  public void drawStage(Graphics g, int stage) {
    
    switch(stage) {
      
    case 0:
      drawBubbleScene(g);
      break;

    case 1:
      drawTitle(g);
      drawSnow(g, 0, 240);
      break;
      
    case 2:
      drawNight(g);
      drawSnow(g, 0, 240);
      break;

    case 3:
      drawGameplay(g);
      break;
    }
  }


  public void drawLayer(Graphics g, int region) {
    
    switch(region) {
      
    case 0:
      drawSnow(g, 2, 320);
      break;
      
    case 1:
      drawSnow(g, 1, 320);
      break;
      
    case 2:
      drawSnow(g, 1, 320);
      break;
      
    case 3:
      drawSnow(g, 2, 320);
      break;
      
    }
  }

  
  public void drawClouds(Graphics g) {
    
    // Two clouds, each with 3 ints: extra speed, x and y offset. A cloud past its left threshold
    // restarts at x 250 with a new speed and height.
    if (cloudState[1] < -163) {
      cloudState[1] = 250;
      cloudState[0] = randomInt(4);
      cloudState[2] = randomInt(20);
    }
      
    g.drawImage(backgrounds[5], cloudState[1], 10 + cloudState[2], Graphics.LEFT | Graphics.TOP);
    cloudState[1] -= (2 + cloudState[0]);

    if (cloudState[4] < -68) {
      cloudState[4] = 250;
      cloudState[3] = randomInt(4);
      cloudState[5] = randomInt(40);
    }
      
    g.drawImage(backgrounds[6], cloudState[4], 10 + cloudState[5], Graphics.LEFT | Graphics.TOP);
    cloudState[4] -= (4 + cloudState[3]);

  }
  
 
  public void drawTitle(Graphics g) {
    
    // clear previous view
    
    g.setColor(0x121B35);
    g.fillRect(0, 0, 240, 320);
    
    drawClouds(g);
    
    for (int i = 0; i < 4; i++) {
      g.drawImage(backgrounds[i], 0, 80 * i, Graphics.LEFT | Graphics.TOP);
    }
    
    // Blinks with 6 ticks on and 6 off.
    if (tick % 12 < 6) {
      g.drawImage(backgrounds[4], 96, 86, Graphics.LEFT | Graphics.TOP);
    }
    
  }


  public void drawBubbles(Graphics g) {
    
    for (int i = 0; i < 4; i++) {
      
      // Each bubble uses 4 ints: x, rise, image variant and frame counter. At frame 19 the bubble
      // clears, and from frame 20 it waits for a respawn roll.
      if (bubbleState[3 + (i << 2)] == 19) {
        bubbleState[i << 2] = 0;
        bubbleState[1 + (i << 2)] = 0;
        bubbleState[2 + (i << 2)] = 0;
        bubbleState[3 + (i << 2)]++;
      } else if (bubbleState[3 + (i << 2)] == 20) {
        
        // chance in percent that each bubble respawns
        int[] percents = {100, 30, 10, 1};
        if (randomInt(100) <= percents[i]) {
          bubbleState[i << 2] = randomInt(200);
          bubbleState[1 + (i << 2)] = randomInt(20);
          bubbleState[2 + (i << 2)] = randomInt(4);
          bubbleState[3 + (i << 2)] = 0;
        }
      } else {

        // Frame / 2 picks the image. Frames 0–3 draw the first image of the variant, and frames
        // 4–15 step through images 5 + 7v + 0..5. For example, variant 1 at frame 9 draws image
        // 14. Frames 16–18 draw nothing but still count up.
        if (bubbleState[3 + (i << 2)]/2 < 2) {
          g.drawImage(backgrounds[5 + 7 * bubbleState[2 + (i << 2)]], bubbleState[i << 2], 80 - bubbleState[1 + (i << 2)], Graphics.LEFT | Graphics.TOP);
        } else if (bubbleState[3 + (i << 2)]/2 < 8) {
          g.drawImage(backgrounds[5 + 7 * bubbleState[2 + (i << 2)] + bubbleState[3 + (i << 2)]/2 - 2], bubbleState[i << 2], 80 - bubbleState[1 + (i << 2)] - backgrounds[5 + 7 * bubbleState[2 + (i << 2)] + bubbleState[3 + (i << 2)]/2 - 2].getHeight()/2, Graphics.HCENTER | Graphics.TOP);
        }

        // The bubble jumps up 25 pixels at frame 2 and another 8 at frame 4.
        if (bubbleState[3 + (i << 2)] == 2) {
          bubbleState[1 + (i << 2)] += 25;
        } else if (bubbleState[3 + (i << 2)] == 4) {
          bubbleState[1 + (i << 2)] += 8;
        }

        bubbleState[3 + (i << 2)]++;
      }
          
    }
    
  }

 
  public void drawBubbleScene(Graphics g) {
    
    g.drawImage(backgrounds[4], 0, 0, Graphics.LEFT | Graphics.TOP);
    drawBubbles(g);
    
    for (int i = 0; i < 4; i++) {
      g.drawImage(backgrounds[i], 0, 80 * i, Graphics.LEFT | Graphics.TOP);
    }
    
  }


  public void drawSnow(Graphics g, int region, int top) {
    
    for (int j = 0; j < 6; j++) {
      for (int i = 0; i < 4; i++) {
        // `(j << 2) + i << 1` parses as ((j*4) + i) * 2 because + binds tighter than <<. For row
        // j=2 and column i=3 that gives x at 22 and y at 23. Each region array holds 6 rows of 4
        // (x, y) pairs.
        if (snowPositions[region % 2][1 + ((j << 2) + i << 1)] > top) {
          // Once a drop falls below `top`, it restarts above the screen at y between -70 and about
          // -50, with a small x jitter.
          snowPositions[region % 2][(j << 2) + i << 1] = randomInt(10) - 70; 
          snowPositions[region % 2][1 + ((j << 2) + i << 1)] = randomInt(20) - 70;
        } else {
          g.drawImage(snowImages[region], snowPositions[region % 2][(j << 2) + i << 1] + 80 * i, snowPositions[region % 2][1 + ((j << 2) + i << 1)], Graphics.LEFT | Graphics.TOP);
          // Drops only fall on even ticks, so they move at half the frame rate.
          if (tick % 2 == 0) {
            //update path
            snowPositions[region % 2][1 + ((j << 2) + i << 1)] += randomInt(8);
          }
        }
      }
    }
  }

    
  public void drawFlames(Graphics g) {
    
    for (int i = 0; i < 3; i++) {
      
      // Each flame uses 3 ints: x, y and frame. Frame 12 clears it and frame 13 waits for the
      // respawn roll.
      if (flameState[2 + i*3] == 12) {
        flameState[i*3] = 0;
        flameState[1 + i*3] = 0;
        flameState[2 + i*3]++;
      } else if (flameState[2 + i*3] == 13) {
        
        // chance in percent that each flame respawns
        int[] percents = {50, 10, 1};
        if (randomInt(100) <= percents[i]) {
          flameState[i*3] = 150 + randomInt(80);
          flameState[1 + i*3] = randomInt(20);
          flameState[2 + i*3] = 0;
        }
      } else {
        
        // A flame is drawn only on frames 0–7 and moves 20 left and 10 down each time. Frames 8–11
        // are blank.
        if (flameState[2 + i*3]/2 < 4) {
          g.drawImage(backgrounds[6], flameState[i*3], flameState[1 + i*3], Graphics.LEFT | Graphics.TOP);
          //update path
          flameState[i*3] -= 20;
          flameState[1 + i*3] += 10;
        }
        flameState[2 + i*3]++;
      }
      
    }

  }

 
  public void drawNight(Graphics g) {
    
    g.setColor(0x000000);
    g.fillRect(0, 0, 240, 320);
    
    drawFlames(g);
    
    for (int i = 0; i < 4; i++) {
      g.drawImage(backgrounds[i], 0, 80 * i, Graphics.LEFT | Graphics.TOP);
    }
    
    if (tick % 12 < 6) {
      g.drawImage(backgrounds[4], 0, 144, Graphics.LEFT | Graphics.TOP);    
      g.drawImage(backgrounds[5], 126, 97, Graphics.LEFT | Graphics.TOP);
    }
    
  }


  public void drawGameplay(Graphics g) {
    
    // background

    g.drawImage(backgrounds[0], 0, 0, Graphics.LEFT | Graphics.TOP);
    
    // |20 - tick % 40| rises and falls between 0 and 20, so the fans grow and shrink over 40
    // ticks.
    drawLines(g, lineOrigins, Math.abs(20 - (tick % 40)), 4, 0, tick);
    
    g.drawImage(backgrounds[1], 0, 80, Graphics.LEFT | Graphics.TOP);
    g.drawImage(backgrounds[2], 0, 160, Graphics.LEFT | Graphics.TOP);
    g.drawImage(backgrounds[3], 0, 240, Graphics.LEFT | Graphics.TOP);

    if (tick % 12 < 6) {
      g.drawImage(backgrounds[4], 19, 0, Graphics.LEFT | Graphics.TOP);
    } else {
      g.drawImage(backgrounds[5], 19, 1, Graphics.LEFT | Graphics.TOP);
    }

    if (tick % 4 < 2) {
      g.drawImage(backgrounds[6], 38, 38, Graphics.LEFT | Graphics.TOP);
    }
    
    g.drawImage(backgrounds[9], 0, 0, Graphics.LEFT | Graphics.TOP);

    if (tick % 6 < 3) {
      g.drawImage(backgrounds[7], 148, 32, Graphics.LEFT | Graphics.TOP);
    } else {
      g.drawImage(backgrounds[8], 148, 32, Graphics.LEFT | Graphics.TOP);
    }

    // Out of 24 ticks, 0–7 show image 11, 8–15 show image 12 and 16–23 show neither. Each pair is
    // drawn at x 4 and again through drawDirectImage at x 212.
    if (tick % 24 < 8) {
      g.drawImage(backgrounds[11], 4, 117, Graphics.LEFT | Graphics.TOP);
      drawDirectImage(g, backgrounds[11], 212, 117, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
    } else if (tick % 24 < 16) {
      drawDirectImage(g, backgrounds[12], 212, 117, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
      g.drawImage(backgrounds[12], 4, 117, Graphics.LEFT | Graphics.TOP);
    }

    if (tick % 10 < 5) {
      g.drawImage(backgrounds[10], 94, 63, Graphics.LEFT | Graphics.TOP);
    }
    
  }

  
  public void drawFieldScene(Graphics g) {
    
    g.drawImage(backgrounds[0], 0, 0, Graphics.LEFT | Graphics.TOP);
    g.drawImage(backgrounds[1], 0, 80, Graphics.LEFT | Graphics.TOP);
    g.drawImage(backgrounds[2], 0, 160, Graphics.LEFT | Graphics.TOP);
    g.drawImage(backgrounds[3], 0, 240, Graphics.LEFT | Graphics.TOP);    

    drawShapes(g);
    
    drawLines(g, lineOrigins, Math.abs(20 - (tick % 40)), 3, 0, tick);
    
  }


  public void drawTimer(Graphics g) {
    
    g.drawImage(backgrounds[0], 0, 0, Graphics.LEFT | Graphics.TOP);
    g.drawImage(backgrounds[1], 0, 80, Graphics.LEFT | Graphics.TOP);
    g.drawImage(backgrounds[2], 0, 160, Graphics.LEFT | Graphics.TOP);
    g.drawImage(backgrounds[3], 0, 240, Graphics.LEFT | Graphics.TOP);    
    
    // Within each 60 ticks the image shows at 78 for ticks 0–9, at 32 for ticks 20–29 and at both
    // for ticks 40–49. The other spans are blank.
    if (tick % 60 < 10) {
      g.drawImage(backgrounds[4], 78, 5, Graphics.LEFT | Graphics.TOP);
    } else if (tick % 60 < 30 && tick % 60 >= 20) {
      g.drawImage(backgrounds[4], 32, 5, Graphics.LEFT | Graphics.TOP);
    } else if (tick % 60 < 50 && tick % 60 >= 40) {
      g.drawImage(backgrounds[4], 32, 5, Graphics.LEFT | Graphics.TOP);
      g.drawImage(backgrounds[4], 78, 5, Graphics.LEFT | Graphics.TOP);
    }
    
  }


  // Draws lines from fixed origins to end points that travel along the screen border.
  public void drawLines(Graphics g, int[][] origins, int fanLength, int lines, int joined, int frame) {

    int lineSpeed = 4;
    
    for (int i = 0; i < lines; i++) {

      // The menu backdrop passes joined 1 and the scenes pass 0. With 1, the image and the black
      // band are drawn before the third line, so that line is painted over them.
      if (joined == 1 && i == 2) {
        g.drawImage(titleImages[9], 0, 33, Graphics.LEFT | Graphics.TOP);
        g.setColor(0x000000);
        g.fillRect(0, 63, 240, 10);
      }
      
      g.setColor(lineColors[i]);

      // frame % 13 >= 12 holds for one frame value in 13. So a head already sitting on its target
      // keeps its old fan length 12 times out of 13, and only refreshes it on the thirteenth.
      if (lineHeads[i][2] == 0 &&
          (lineHeads[i][0] != lineTargets[1 + (i << 1)][0] || lineHeads[i][1] != lineTargets[1 + (i << 1)][1] ||
          frame % (3 * lineSpeed + 1) >= 3 * lineSpeed)) {
        fanLengths[i] = fanLength;
      }

      if (lineHeads[i][2] == 1 &&
          (lineHeads[i][0] != lineTargets[(i << 1)][0] || lineHeads[i][1] != lineTargets[(i << 1)][1] ||
          frame % (3 * lineSpeed + 1) >= 3 * lineSpeed)) {
        fanLengths[i] = fanLength; 
      }
        
      // The walker moves one pixel per pass and draws a line from the fixed origin each time, so
      // the lines fan out. The pass count is fanLengths[i] + 10, so with fanLength from tick 35 (|20
      // - 35| = 15) that is 25 lines.
      for (int j = 0; j < fanLengths[i] + 10; j++) {

        if (lineHeads[i][2] == 0) {
          if (lineWalkers[i][0] == 0 && lineWalkers[i][1] == 0) {
            lineWalkers[i][0]++;
          } else if (lineWalkers[i][1] == 0 && lineWalkers[i][0] > 0 && lineWalkers[i][0] < 240) {
            lineWalkers[i][0]++;
          } else if (lineWalkers[i][0] == 240 && lineWalkers[i][1] == 0) {
            lineWalkers[i][1]++;
          } else if (lineWalkers[i][0] == 0 && lineWalkers[i][1] > 0) {
            lineWalkers[i][1]--;
          } else if (lineWalkers[i][0] == 240 && lineWalkers[i][1] > 0 && lineWalkers[i][1] < lineTargets[1 + (i << 1)][1]) {
            lineWalkers[i][1]++;
            if (lineWalkers[i][1] == lineTargets[1 + (i << 1)][1]) {
              lineHeads[i][2] = 1;
              lineHeads[i][0] = lineTargets[1 + (i << 1)][0];
              lineHeads[i][1] = lineTargets[1 + (i << 1)][1];
            }
          }
          g.drawLine(origins[i][0], origins[i][1], lineWalkers[i][0], lineWalkers[i][1]);
          
        }

        if (lineHeads[i][2] == 1) {

          if (lineWalkers[i][0] == 0 && lineWalkers[i][1] == 0) {
            lineWalkers[i][1]++;
          } else if (lineWalkers[i][1] == 0 && lineWalkers[i][0] > 0 && lineWalkers[i][0] < 240) {
            lineWalkers[i][0]--;
          } else if (lineWalkers[i][0] == 240 && lineWalkers[i][1] == 0) {
            lineWalkers[i][0]--;
          } else if (lineWalkers[i][1] > 0 && lineWalkers[i][0] == 240) {
            lineWalkers[i][1]--;
          } else if (lineWalkers[i][0] == 0 && lineWalkers[i][1] > 0 && lineWalkers[i][1] < lineTargets[(i << 1)][1]) {
            lineWalkers[i][1]++;
            if (lineWalkers[i][1] == lineTargets[(i << 1)][1]) {
              lineHeads[i][2] = 0;
              lineHeads[i][0] = lineTargets[(i << 1)][0];
              lineHeads[i][1] = lineTargets[(i << 1)][1];
            }
          }
          g.drawLine(origins[i][0], origins[i][1], lineWalkers[i][0], lineWalkers[i][1]);
        }

      }

      if (lineHeads[i][2] == 0) {
        if (lineHeads[i][0] != lineTargets[(i << 1)][0] || lineHeads[i][1] != lineTargets[(i << 1)][1] ||
            frame % (3 * lineSpeed + 1) >= 3 * lineSpeed) {

          if (lineHeads[i][0] == 0 && lineHeads[i][1] == 0) {
            lineHeads[i][0] += lineSpeed;
          } else if (lineHeads[i][1] == 0 && lineHeads[i][0] > 0 && lineHeads[i][0] < 240) {
            lineHeads[i][0] += lineSpeed;
          } else if (lineHeads[i][0] == 240 && lineHeads[i][1] == 0) {
            lineHeads[i][1] += lineSpeed;
          } else if (lineHeads[i][0] == 0 && lineHeads[i][1] > 0) {
            lineHeads[i][1] -= lineSpeed;
          } else if (lineHeads[i][0] == 240 && lineHeads[i][1] > 0) {
            lineHeads[i][1] += lineSpeed;
          }
        }
      } else if (lineHeads[i][2] == 1 &&
          (lineHeads[i][0] != lineTargets[1 + (i << 1)][0] || lineHeads[i][1] != lineTargets[1 + (i << 1)][1] ||
          frame % (3 * lineSpeed + 1) >= 3 * lineSpeed)) {

        if (lineHeads[i][0] == 0 && lineHeads[i][1] == 0) {
          lineHeads[i][1] += lineSpeed;
        } else if (lineHeads[i][1] == 0 && lineHeads[i][0] > 0 && lineHeads[i][0] < 240) {
          lineHeads[i][0] -= lineSpeed;
        } else if (lineHeads[i][0] == 240 && lineHeads[i][1] == 0) {
          lineHeads[i][0] -= lineSpeed;
        } else if (lineHeads[i][0] == 240 && lineHeads[i][1] > 0) {
          lineHeads[i][1] -= lineSpeed;
        } else if (lineHeads[i][0] == 0 && lineHeads[i][1] > 0) {
          lineHeads[i][1] += lineSpeed;
        }
      }
      // The next frame's fan starts again from the head, so the walker never keeps its progress
      // between frames.
      lineWalkers[i][0] = lineHeads[i][0];
      lineWalkers[i][1] = lineHeads[i][1];
    }
    
  }


  public void drawCountdown(Graphics g) {

    int x = 120;
    int y = 210;
    
    // The countdown image depends on how long before introEndTime it is, with blank gaps between the
    // windows. At 5000 ms before, only the 4000–5400 window matches, so image 2 is shown.
    if (elapsedTime < introEndTime - 10000) {
      g.drawImage(countdownImages[0], x, y, Graphics.HCENTER | Graphics.TOP);
    } else if (elapsedTime < introEndTime - 6000 && elapsedTime > introEndTime - 9400) {
      g.drawImage(countdownImages[1], x, y, Graphics.HCENTER | Graphics.TOP);
    } else if (elapsedTime < introEndTime - 4000 && elapsedTime > introEndTime - 5400) {
      g.drawImage(countdownImages[2], x, y, Graphics.HCENTER | Graphics.TOP);
    } else if (elapsedTime < introEndTime - 2000 && elapsedTime > introEndTime - 3400) {
      g.drawImage(countdownImages[3], x, y, Graphics.HCENTER | Graphics.TOP);
    } else if (elapsedTime < introEndTime && elapsedTime > introEndTime - 1400) {
      g.drawImage(countdownImages[4], x, y, Graphics.HCENTER | Graphics.TOP);
    }
  }


  public void drawCharacter(Graphics g, int characterX) {
    
    int x = 120 + characterX;
    int y = 211;

    // The neutral sprite 0 wins whenever dancerOrder[0] is nonzero, whatever the combo.
    if ((nextAnims[leaderIndex] == 0 && bonusTimer >= 0) || dancerOrder[0] != 0) {
      drawSprite(g, 0, x, y);
    } else if (bonusTimer < 0) {
      
      // Negative combos use sprites 11–14, positive ones 5–8 and zero uses 2–4. beatTimer values 0
      // and 1 always give sprite 1.
      if (beatTimer == 0 || beatTimer == 1) {
        drawSprite(g, 1, x, y);
      } else if (beatTimer == 2 || beatTimer == 3) {
        drawSprite(g, 11, x, y);
      } else if (beatTimer == 4 || beatTimer == 5) {
        drawSprite(g, 12, x, y);
      } else if (beatTimer == 6 || beatTimer == 7) {
        drawSprite(g, 13, x, y);
      } else if (beatTimer == 8 || beatTimer == 9) {
        drawSprite(g, 14, x, y);
      } else {
        drawSprite(g, 0, x, y);
      }

    } else if (bonusTimer > 0) {
      
      if (beatTimer == 0 || beatTimer == 1) {
        drawSprite(g, 1, x, y);
      } else if (beatTimer == 2 || beatTimer == 3) {
        drawSprite(g, 5, x, y);
      } else if (beatTimer == 4 || beatTimer == 5) {
        drawSprite(g, 6, x, y);
      } else if (beatTimer == 6 || beatTimer == 7) {
        drawSprite(g, 7, x, y);
      } else if (beatTimer == 8 || beatTimer == 9) {
        drawSprite(g, 8, x, y);
      } else {
        drawSprite(g, 0, x, y);
      }

    } else {

      // This branch has no case for beatTimer 8 or 9, so those fall back to sprite 0.
      if (beatTimer == 0 || beatTimer == 1) {
        drawSprite(g, 1, x, y);
      } else if (beatTimer == 2 || beatTimer == 3) {
        drawSprite(g, 2, x, y);
      } else if (beatTimer == 4 || beatTimer == 5) {
        drawSprite(g, 3, x, y);
      } else if (beatTimer == 6 || beatTimer == 7) {
        drawSprite(g, 4, x, y);
      } else {
        drawSprite(g, 0, x, y);
      }

    }
    
  }


  public void drawSprite(Graphics g, int spriteIndex, int x, int y) {
    
    Image spriteImage = halfFigureImages[spriteIndex];
    
    // The image is vertically centred on y. The plain copy is right-anchored at x, and the copy
    // through drawDirectImage is left-anchored there, so the two meet at x.
    g.drawImage(spriteImage, x, y - spriteImage.getHeight() / 2, Graphics.RIGHT | Graphics.TOP);
    drawDirectImage(g, spriteImage, x, y - spriteImage.getHeight() / 2, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
    
  }


  public void drawJudgement(Graphics g) {
    int heightY;
    // heightY is 208 unless stageData[roleIndex][1] is a multiple of 3, in which case it is 224.
    if (stageData[roleIndex][1] % 3 > 0) {
      heightY = 208;
    } else {
      heightY = 224;
    }
    if (judgementBanner != 0) {
      // beatTimer 0-5 flashes images[24] then images[25] (switching at 3) on the banner corners.
      // 6-8 shows the second banner set with images[26], and 9-14 show images 15, 16 and 17 for
      // two ticks each. Any other beatTimer value draws nothing.
      if (beatTimer >= 0 && beatTimer < 6) {
        switch (judgementBanner) {
          case 1:
            // Anchor 17 is TOP|HCENTER, so the banner is centered on x=120. The corner sprites use
            // TOP|LEFT (20) at its left edge and BOTTOM|RIGHT (40) at its bottom-right.
            g.drawImage(images[10], 120, heightY, 17);
            if (beatTimer < 3) {
              g.drawImage(images[24], 120 - images[10].getWidth() / 2, heightY, 20);
              g.drawImage(images[24], 120 + images[10].getWidth() / 2, heightY
                  + images[10].getHeight(), 40);
            } else {
              g.drawImage(images[25], 120 - images[10].getWidth() / 2, heightY, 20);
              g.drawImage(images[25], 120 + images[10].getWidth() / 2, heightY
                  + images[10].getHeight(), 40);
            }
            return;
          case 2:
            g.drawImage(images[7], 120, heightY, 17);
            if (beatTimer < 3) {
              g.drawImage(images[24], 120 - images[7].getWidth() / 2, heightY
                  + images[7].getHeight() / 2 - 7, 20);
              g.drawImage(images[24], 120 + images[7].getWidth() / 2, heightY
                  + images[7].getHeight(), 40);
            } else {
              g.drawImage(images[25], 120 - images[7].getWidth() / 2, heightY
                  + images[7].getHeight() / 2 - 7, 20);
              g.drawImage(images[25], 120 + images[7].getWidth() / 2, heightY
                  + images[7].getHeight(), 40);
            }
            return;
          case 3:
            g.drawImage(images[4], 120, heightY, 17);
            if (beatTimer < 3) {
              g.drawImage(images[24], 120 - images[4].getWidth() / 2, heightY, 20);
              g.drawImage(images[24], 120 + images[4].getWidth() / 2, heightY
                  + images[4].getHeight(), 40);
            } else {
              g.drawImage(images[25], 120 - images[4].getWidth() / 2, heightY, 20);
              g.drawImage(images[25], 120 + images[4].getWidth() / 2, heightY
                  + images[4].getHeight(), 40);
            }
            return;
          case 4:
            g.drawImage(images[1], 120, heightY, 17);
            // The shown count is bonusTimer-1, so nothing is drawn until it reaches 1.
            if (bonusTimer > 1) {
              g.drawImage(images[18], 120 + 26, heightY - 22, 20);
              int comboTotalWidth = 21;
              // each digit is clipped out of a horizontal strip of digit glyphs
              if (bonusTimer <= 10) {
                g.setClip(120 + 51, heightY + 17 - 25, 21, 25);
                g.drawImage(images[21], 120 + 51 - (bonusTimer - 1) * 21, heightY + 17, 36);
                // Restores the full 240x320 clip. Without it, every later draw this frame would be
                // cut to the last digit cell.
                g.setClip(0, 0, 240, 320);
              } else if (bonusTimer <= 100) {
                g.setClip(120 + 51, heightY + 17 - 25, 21, 25);
                // Each glyph sits 21 px apart in the strip, so shifting the strip left by digit*21
                // lands that digit in its cell. For example, bonusTimer 57 shows 56: the tens 5 is
                // drawn at 171-105=66 into the cell at 171, and the ones 6 at 171-126+21=66 into
                // the cell at 192.
                g.drawImage(images[21], (120 + 51) - (bonusTimer - 1) / 10 * 21, heightY + 17,
                    36);
                g.setClip(120 + 51 + comboTotalWidth, heightY + 17 - 25, 21, 25);
                g.drawImage(images[21], (120 + 51) - (bonusTimer - 1) % 10 * 21 + 21, heightY
                    + 17, 36);
                g.setClip(0, 0, 240, 320);
              } else if (bonusTimer <= 1000) {
                g.setClip(120 + 51, heightY + 17 - 25, 21, 25);
                g.drawImage(images[21], (120 + 51) - (bonusTimer - 1) / 100 * 21, heightY + 17,
                    36);
                g.setClip(120 + 51 + comboTotalWidth, heightY + 17 - 25, 21, 25);
                g.drawImage(images[21], (120 + 51) - (bonusTimer - 1) / 10 % 10 * 21
                    + comboTotalWidth, heightY + 17, 36);
                g.setClip(120 + 51 + comboTotalWidth + comboTotalWidth, heightY + 17 - 25, 21,
                    25);
                g.drawImage(images[21], (120 + 51) - (bonusTimer - 1) % 10 * 21
                    + comboTotalWidth + comboTotalWidth, heightY + 17, 36);
                g.setClip(0, 0, 240, 320);
              }
              if (beatTimer < 3) {
                g.drawImage(images[24], 120 + 26
                    + images[18].getWidth(), heightY - 22, Graphics.TOP | Graphics.RIGHT);
              } else {
                g.drawImage(images[25], 120 + 26
                    + images[18].getWidth(), heightY - 22, Graphics.TOP | Graphics.RIGHT);
              }
            }
            if (beatTimer < 3) {
              g.drawImage(images[24], 120 - images[1].getWidth() / 2, heightY, 20);
              g.drawImage(images[24], 120 + images[1].getWidth() / 2, heightY
                  + images[1].getHeight(), 40);
            } else {
              g.drawImage(images[25], 120 - images[1].getWidth() / 2, heightY, 20);
              g.drawImage(images[25], 120 + images[1].getWidth() / 2, heightY
                  + images[1].getHeight(), 40);
            }

            return;
          case 5:
            g.drawImage(images[13], 120, heightY, 17);
            if (beatTimer < 3) {
              g.drawImage(images[24], 120 - images[13].getWidth() / 2, heightY, 20);
              g.drawImage(images[24], 120 + images[13].getWidth() / 2, heightY
                  + images[13].getHeight(), 40);
            } else {
              g.drawImage(images[25], 120 - images[13].getWidth() / 2, heightY, 20);
              g.drawImage(images[25], 120 + images[13].getWidth() / 2, heightY
                  + images[13].getHeight(), 40);
            }
            return;
        }
      } else if (beatTimer == 6 || beatTimer == 7 || beatTimer == 8) {
        switch (judgementBanner) {
          case 1:
            g.drawImage(images[9], 120, heightY, 17);
            g.drawImage(images[26], 120 - images[9].getWidth() / 2, heightY, 20);
            g.drawImage(images[26], 120 + images[9].getWidth() / 2, heightY
                + images[9].getHeight(), 40);
            return;
          case 2:
            g.drawImage(images[6], 120, heightY, 17);
            g.drawImage(images[26], 120 - images[6].getWidth() / 2, heightY
                + images[6].getHeight() / 2 - 7, 20);
            g.drawImage(images[26], 120 + images[6].getWidth() / 2, heightY
                + images[6].getHeight(), 40);
            return;
          case 3:
            g.drawImage(images[3], 120, heightY, 17);
            g.drawImage(images[26], 120 - images[3].getWidth() / 2, heightY, 20);
            g.drawImage(images[26], 120 + images[3].getWidth() / 2, heightY
                + images[3].getHeight(), 40);
            return;
          case 4:
            g.drawImage(images[0], 120, heightY, 17);
            if (bonusTimer > 1) {
              g.drawImage(images[19], 120 + 26, heightY - 12, 20);
              int comboTotalWidth = 18;
              if (bonusTimer <= 10) {
                // This is the same digit layout at a smaller size: 18x22 cells from images[22],
                // starting at x=166.
                g.setClip(120 + 46, heightY + 16 - 22, 18, 22);
                g.drawImage(images[22], 120 + 46 - (bonusTimer - 1) * 18, heightY + 16,
                    36);
                g.setClip(0, 0, 240, 320);
              } else if (bonusTimer <= 100) {
                g.setClip(120 + 46, heightY + 16 - 22, 18, 22);
                g.drawImage(images[22], (120 + 46) - (bonusTimer - 1) / 10 * 18,
                    heightY + 16, 36);
                g.setClip(120 + 46 + comboTotalWidth, heightY + 16 - 22, 18, 22);
                g.drawImage(images[22], (120 + 46) - (bonusTimer - 1) % 10 * 18 + 18,
                    heightY + 16, 36);
                g.setClip(0, 0, 240, 320);
              } else if (bonusTimer <= 1000) {
                g.setClip(120 + 46, heightY + 16 - 22, 18, 22);
                g.drawImage(images[22], (120 + 46) - (bonusTimer - 1) / 100 * 18,
                    heightY + 16, 36);
                g.setClip(120 + 46 + comboTotalWidth, heightY + 16 - 22, 18, 22);
                g.drawImage(images[22], (120 + 46) - (bonusTimer - 1) / 10 % 10 * 18
                    + comboTotalWidth, heightY + 16, 36);
                g.setClip(120 + 46 + comboTotalWidth + comboTotalWidth, heightY + 16 - 22, 18,
                    22);
                g.drawImage(images[22], (120 + 46) - (bonusTimer - 1) % 10 * 18
                    + comboTotalWidth + comboTotalWidth, heightY + 16, 36);
                g.setClip(0, 0, 240, 320);
              }
              g.drawImage(images[26], 120 + 26
                  + images[19].getWidth(), heightY - 12, Graphics.TOP | Graphics.RIGHT);
            }
            g.drawImage(images[26], 120 - images[0].getWidth() / 2, heightY, 20);
            g.drawImage(images[26], 120 + images[0].getWidth() / 2, heightY
                + images[0].getHeight(), 40);
            return;
          case 5:
            g.drawImage(images[12], 120, heightY, 17);
            g.drawImage(images[26], 120 - images[12].getWidth() / 2, heightY, 20);
            g.drawImage(images[26], 120 + images[12].getWidth() / 2, heightY
                + images[12].getHeight(), 40);
            return;
        }
      } else if (beatTimer == 9 || beatTimer == 10) {
        g.drawImage(images[15], 120, heightY + 11, 17);
        return;
      } else if (beatTimer == 11 || beatTimer == 12) {
        g.drawImage(images[16], 120, heightY + 12, 17);
        return;
      } else if (beatTimer == 13 || beatTimer == 14) {
        g.drawImage(images[17], 120, heightY + 13, 17);
        // Clearing judgementBanner after the last two-tick step ends the effect. drawJudgement draws
        // nothing until judgementBanner is set again.
        if (beatTimer == 14) judgementBanner = 0;
        return;
      }
    }
    return;
  }


  /**
   * Returns the index (0-2) of the largest argument, with ties going to the lower index: (5,5,1)
   * gives 0. Every ordering of three ints matches one of the tests, so the final return is not
   * reached.
   */
  public int indexOfMax(int p1, int p2, int p3) {
    if (p1 >= p2 && p2 >= p3) {
      return 0;
    }
    if (p1 >= p3 && p3 >= p2) {
      return 0;
    }
    if (p2 >= p1 && p1 >= p3) {
      return 1;
    }
    if (p2 >= p3 && p3 >= p1) {
      return 1;
    }
    if (p3 >= p1 && p1 >= p2) {
      return 2;
    }
    if (p3 >= p2 && p2 >= p1) {
      return 2;
    }
    return 0;
  }


  /**
   * Returns the indices sorted by descending value. Every test runs and later matches overwrite
   * earlier ones, so ties resolve differently from indexOfMax: (5,5,1) gives {1,0,2} and three
   * equal values give {2,1,0}.
   */
  public int[] sortOrder(int p1, int p2, int p3) {
    int[] r = new int[3];
    if (p1 >= p2 && p2 >= p3) {
      r[0] = 0;
      r[1] = 1;
      r[2] = 2;
    }
    if (p1 >= p3 && p3 >= p2) {
      r[0] = 0;
      r[1] = 2;
      r[2] = 1;
    }
    if (p2 >= p1 && p1 >= p3) {
      r[0] = 1;
      r[1] = 0;
      r[2] = 2;
    }
    if (p2 >= p3 && p3 >= p1) {
      r[0] = 1;
      r[1] = 2;
      r[2] = 0;
    }
    if (p3 >= p1 && p1 >= p2) {
      r[0] = 2;
      r[1] = 0;
      r[2] = 1;
    }
    if (p3 >= p2 && p2 >= p1) {
      r[0] = 2;
      r[1] = 1;
      r[2] = 0;
    }
    return r;
  }


  /**
   * lane is 0-2. Lane 0 gets only its sprite. Lanes 1 and 2 also get a name label above
   * it (anchor 33, BOTTOM|HCENTER) and the score below it. Any other lane draws nothing. The frame
   * index is animTicks/3, so each frame holds for three counts.
   */
  public void drawDancer(Graphics g, int lane, int x, int y) {
    try {
      switch (lane) {
        case 0:
          renderer.drawSprite(g, animIndices[0], animTicks[0] / 3, x, y);
          break;
        case 1:
          drawOutlinedString(g, "舞者1", x + renderer.getCenterX(animIndices[1],
              animTicks[1] / 3), y - 64 - 31, 33, 3947580, 16777215);
          drawOutlinedString(g, currentStats[1][0] + "", x + 2, y + 6, 17, 3947580, 16777215);
          renderer.drawSprite(g, animIndices[1], animTicks[1] / 3, x, y);
          break;
        case 2:
          drawOutlinedString(g, "舞者2", x + 1 + renderer.getCenterX(animIndices[2],
              animTicks[2] / 3), y - 64 - 31 + 1, 33, 3947580, 16777215);
          drawOutlinedString(g, currentStats[2][0] + "", x + 2, y + 6, 17, 3947580, 16777215);
          renderer.drawSprite(g, animIndices[2], animTicks[2] / 3, x, y);
          break;
      }
    } catch (Exception e) {
      // Logs the slot and count of every lane, not only the failing one. The frame then continues
      // without this dancer.
      System.out.println("drawDances one person error" + e.toString() + animIndices[2] + " "
          + animTicks[2]);
      System.out.println(animIndices[1] + " " + 1 + " " + animTicks[1]);
      System.out.println(animIndices[0] + " " + 0 + " " + animTicks[0]);
    }
  }


  /**
   * When stageData[roleIndex][1] is above 2, three dancers are drawn with dancerOrder[0] in front.
   * Otherwise only lane 0 is drawn, centered at 120,215.
   */
  public void drawDanceFloor(Graphics g) {
    int backRowY = 190;

    if (stageData[roleIndex][1] > 2) {
      try {

        int topScorer = indexOfMax(currentStats[0][0], currentStats[1][0], currentStats[2][0]);
        // leaderIndex holds the previous frame's top scorer. A different index sets leaderChanged, and
        // this frame is then drawn at shifted positions.
        if (topScorer != leaderIndex) {
          leaderChanged = 1;
        }
        if (leaderChanged > 0) {
          if (topScorer == dancerOrder[1]) {
            drawDancer(g, dancerOrder[1], 60 + 20, backRowY + 10);
            drawDancer(g, dancerOrder[2], 120 + 60, backRowY);
            drawDancer(g, dancerOrder[0], 160 - 60, 205);
            // The new top scorer takes slot 0 and the previous one takes the slot it left.
            // Updating leaderIndex and clearing leaderChanged makes the shifted layout last exactly one
            // frame.
            dancerOrder[1] = dancerOrder[0];
            dancerOrder[0] = topScorer;
            leaderIndex = topScorer;
            leaderChanged = 0;
          } else {
            drawDancer(g, dancerOrder[1], 60, backRowY);
            drawDancer(g, dancerOrder[2], 120 + 60 - 20, backRowY + 10);
            drawDancer(g, dancerOrder[0], 160 - 20, 205);
            dancerOrder[2] = dancerOrder[0];
            dancerOrder[0] = topScorer;
            leaderIndex = topScorer;
            leaderChanged = 0;
          }
        } else {
          try {
            if (dancerOrder[0] == 0) {
              // The character is placed at the sprite center of the slot-0 lane. It is drawn
              // before the dancers so they paint over it.
              drawCharacter(g, renderer.getCenterX(animIndices[0], animTicks[0] / 3));
            } else if (dancerOrder[0] == 1) {
              drawCharacter(g, renderer.getCenterX(animIndices[1], animTicks[1] / 3));
            } else {
              drawCharacter(g, renderer.getCenterX(animIndices[2], animTicks[2] / 3));
            }
          } catch (Exception e) {
            // the character is skipped if it cannot be drawn
          }
          // Slot 0 is drawn last so its dancer overlaps the other two.
          drawDancer(g, dancerOrder[1], 60, backRowY);
          drawDancer(g, dancerOrder[2], 120 + 60, backRowY);
          drawDancer(g, dancerOrder[0], 160 - 40, 215);
        }
      } catch (Exception e) {
        // drawing is skipped on error
      }
    } else {
      try {
        // The character is drawn first so the centered lane-0 sprite appears on top of it.
        drawCharacter(g, renderer.getCenterX(animIndices[0], animTicks[0] / 3));
        renderer.drawSprite(g, animIndices[0], animTicks[0] / 3, 240 / 2, 215);
      } catch (Exception e) {
        // drawing is skipped on error
      }
    }
  }

/**
 * Draws menus, slot rows, the status bar and numbers on a 240x320 canvas. Each method that narrows
 * the clip puts it back to the full 240x320 afterwards.
 */
    public void drawAboutScreen(Graphics graphics)
    {
        int i;
        graphics.setColor(0);
        drawMenuBackdrop(graphics, -1);
        // Draws a line on every even row from y 0 to 318 across the 240px width, over whatever
        // drawMenuBackdrop left. Odd rows keep what was there.
        for(i = 0; i < 160; i++)
            graphics.drawLine(0, i << 1, 240, i << 1);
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
        switch(stageData[roleIndex][1] % 3) {
            case 1:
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
                                    graphics.drawImage(bottomImages[slotStates[j][1 + row] + 6], i, 240 + 25 * row + 4, 17);
                                else
                                    graphics.drawImage(bottomImages[-1 - slotStates[j][1 + row] + 6], i, 240 + 25 * row + 4, 17);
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
                                    graphics.drawImage(bottomImages[slotStates[j][1 + row] + 6], i, 240 + 25 * row + 4, 17);
                                else
                                    graphics.drawImage(bottomImages[-1 - slotStates[j][1 + row] + 6], i, 240 + 25 * row + 4, 17);
                                graphics.drawImage(bottomImages[3], i, 240 + 25 * row + 4, 17);
                                slotStates[j][0] = 3;
                            } else
                            if(slotStates[j][0] == 4)
                            {
                                i = (120 + (18 + j * 18)) - ((noteCount + 1) * 18) / 2;
                                graphics.drawImage(bottomImages[0], i, 240 + 25 * row + 4, 17);
                                if(slotStates[j][1 + row] >= 0)
                                    graphics.drawImage(bottomImages[slotStates[j][1 + row] + 6], i, 240 + 25 * row + 4, 17);
                                else
                                    graphics.drawImage(bottomImages[-1 - slotStates[j][1 + row] + 6], i, 240 + 25 * row + 4, 17);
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
                                    graphics.drawImage(bottomImages[slotStates[j][1 + row] + 6], i, 240 + 25 * row + 4, 17);
                                else
                                    graphics.drawImage(bottomImages[-1 - slotStates[j][1 + row] + 6], i, 240 + 25 * row + 4, 17);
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

            case 2:
                // With matchedCount 0 this layout shows three empty bars and leaves slotStates
                // untouched.
                if(matchedCount == 0) {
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
                                    graphics.drawImage(bottomImages[slotStates[j][1 + row] + 6], i, 240 + 25 * row + 4, 17);
                                else
                                    graphics.drawImage(bottomImages[-1 - slotStates[j][1 + row] + 6], i, 240 + 25 * row + 4, 17);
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
                                    graphics.drawImage(bottomImages[slotStates[j][1 + row] + 6], i, 240 + 25 * row + 4, 17);
                                else
                                    graphics.drawImage(bottomImages[-1 - slotStates[j][1 + row] + 6], i, 240 + 25 * row + 4, 17);
                                graphics.drawImage(bottomImages[3], i, 240 + 25 * row + 4, 17);
                                slotStates[j][0] = 3;
                            } else
                            if(slotStates[j][0] == 4)
                            {
                                i = (120 + (18 + j * 18)) - ((noteCount + 1) * 18) / 2;
                                graphics.drawImage(bottomImages[0], i, 240 + 25 * row + 4, 17);
                                if(slotStates[j][1 + row] >= 0)
                                    graphics.drawImage(bottomImages[slotStates[j][1 + row] + 6], i, 240 + 25 * row + 4, 17);
                                else
                                    graphics.drawImage(bottomImages[-1 - slotStates[j][1 + row] + 6], i, 240 + 25 * row + 4, 17);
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
                                    graphics.drawImage(bottomImages[slotStates[j][1 + row] + 6], i, 240 + 25 * row + 4, 17);
                                else
                                    graphics.drawImage(bottomImages[-1 - slotStates[j][1 + row] + 6], i, 240 + 25 * row + 4, 17);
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

            case 0:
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
                            if(slotStates[j][1] >= 0) {
                                graphics.drawImage(bottomImages[slotStates[j][1] + 6], i, 240 + 33, 17);
                            } else {
                                graphics.drawImage(bottomImages[-1 - slotStates[j][1] + 6], i, 240 + 33, 17);
                            }
                        } else if(slotStates[j][0] == 3) {
                            i = 120 + ((18 + j * 18) - ((noteCount + 1) * 18) / 2);
                            graphics.drawImage(bottomImages[2], i, 240 + 33, 17);
                            slotStates[j][0] = 4;
                        } else if(slotStates[j][0] == 2) {
                            i = 120 + ((18 + j * 18) - ((noteCount + 1) * 18) / 2);
                            graphics.drawImage(bottomImages[0], i, 240 + 33, 17);
                            if(slotStates[j][1] >= 0) {
                                graphics.drawImage(bottomImages[slotStates[j][1] + 6], i, 240 + 33, 17);
                            } else {
                                graphics.drawImage(bottomImages[-1 - slotStates[j][1] + 6], i, 240 + 33, 17);
                            }
                            graphics.drawImage(bottomImages[3], i, 240 + 33, 17);
                            slotStates[j][0] = 3;
                        } else if(slotStates[j][0] == 4) {
                            i = 120 + ((18 + j * 18) - ((noteCount + 1) * 18) / 2);
                            graphics.drawImage(bottomImages[0], i, 240 + 33, 17);
                            if(slotStates[j][1] >= 0) {
                                graphics.drawImage(bottomImages[slotStates[j][1] + 6], i, 240 + 33, 17);
                            } else {
                                graphics.drawImage(bottomImages[-1 - slotStates[j][1] + 6], i, 240 + 33, 17);
                            }
                            graphics.drawImage(bottomImages[3], i, 240 + 33, 17);
                            slotStates[j][0] = 1;
                        } else {
                            i = 120 + ((18 + j * 18) - ((noteCount + 1) * 18) / 2);
                            if(slotStates[j][1] >= 0) {
                                graphics.drawImage(bottomImages[1], i, 240 + 33, 17);
                            } else {
                                graphics.drawImage(bottomImages[10], i, 240 + 33, 17);
                            }
                            if(slotStates[j][1] >= 0) {
                                graphics.drawImage(bottomImages[slotStates[j][1] + 6], i, 240 + 33, 17);
                            } else {
                                graphics.drawImage(bottomImages[-1 - slotStates[j][1] + 6], i, 240 + 33, 17);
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
        switch(stageData[roleIndex][1] % 3) {
            case 1:
                graphics.drawImage(bannerImages[5], 35, 239, 36);
                // The 15x19 clip exposes one 15px cell of levelDigitsImage. Its left edge moves 15px
                // left per note, so noteCount 1 shows the first cell and noteCount 3 the third.
                // The clip must go back to the full 240x320 screen before the next draw, or every
                // later draw is cut to this window.
                graphics.setClip(71, 220, 15, 19);
                graphics.drawImage(levelDigitsImage, 71 - (noteCount - 1) * 15, 239, 36);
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

            case 2:
                graphics.drawImage(bannerImages[5], 35, 239, 36);
                graphics.setClip(71, 220, 15, 19);
                graphics.drawImage(levelDigitsImage, 71 - (noteCount - 1) * 15, 239, 36);
                graphics.setClip(0, 0, 240, 320);
                graphics.drawImage(bannerImages[0], 90, 225, 20);
                graphics.drawImage(bannerImages[tick % 9 / 3 + 1], 189, 228, 17);
                if(phase != 41)
                    graphics.drawImage(bannerImages[4], 90 + 3 * (phase - 1), 225, 20);
                break;

            case 0:
                graphics.drawImage(bannerImages[5], 35, 265, 36);
                graphics.setClip(71, 246, 15, 19);
                graphics.drawImage(levelDigitsImage, 71 - (noteCount - 1) * 15, 265, 36);
                graphics.setClip(0, 0, 240, 320);
                graphics.drawImage(bannerImages[0], 90, 252, 20);
                graphics.drawImage(bannerImages[tick % 9 / 3 + 1], 189, 255, 17);
                if(phase != 41)
                    graphics.drawImage(bannerImages[4], 90 + 3 * (phase - 1), 252, 20);
                break;
        }
    }


    // Draws value right-aligned to x from a strip of 12px glyphs, with a separator glyph after every three digits.
    public void drawNumber(Graphics graphics, int x, int y, long value)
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
                    graphics.setClip(x - 12 * (k + 1), y, 12, 19);
                    // Anchor 24 is TOP|RIGHT, so the strip's right edge lands on the clip's right
                    // edge and the separator shows the strip's last 12px cell.
                    graphics.drawImage(scoreDigitsImage, (x - 12 * (k + 1)) + 12, y, 24);
                    graphics.setClip(0, 0, 240, 320);
                }
            } else {
                int digit = (int) (value % 10);
                value /= 10L;
                graphics.setClip(x - 12 * (k + 1), y, 12, 19);
                // Digit d shows the 12px cell that ends (10 - d) cells before the strip's right
                // end: 9 gives the second-to-last cell, 0 the eleventh from the end.
                graphics.drawImage(scoreDigitsImage, (x - 12 * (k + 1)) + (11 - digit) * 12, y, 24);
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
        String[] entries = {
            "\u57FA\u7840\u6A21\u5F0F", "\u6309\u952E\u8BF4\u660E", "\u79EF\u5206\u4E0A\u4F20"
        };
        g.setColor(0);
        drawMenuBackdrop(g, -1);
        // Same even-row line overlay entries the about screen.
        for(i = 0; i < 160; i++)
            g.drawLine(0, i << 1, 240, i << 1);

        // Entries sit 40px apart from y 130. The entry matching cursor gets panel style 1 and
        // colorPalette[5], the rest get style 0 and colorPalette[2]. A cursor outside 0 to 2
        // highlights none.
        for(i = 0; i < 3; i++)
            if(cursor == i)
            {
                drawPanel(g, 1, 75, 130 + i * 40, 22, 3);
                drawShadowString(g, entries[i], 110, 130 + i * 40 + 5, 20, colorPalette[5], 0xffffff);
            } else
            {
                drawPanel(g, 0, 75, 130 + i * 40, 22, 3);
                drawShadowString(g, entries[i], 110, 130 + i * 40 + 5, 20, colorPalette[2], 0xffffff);
            }

        g.drawImage(buttonIcons[4], 42, 41, 20);
    }


    public void drawSoundMenu(Graphics graphics)
    {
        int i;
        graphics.setColor(0);
        drawMenuBackdrop(graphics, -1);
        for(i = 0; i < 160; i++)
            graphics.drawLine(0, i << 1, 240, i << 1);

        // Any cursor other than 0 highlights the second option. The selected panel is drawn one
        // unit wider, 21 instead of 20.
        i = 170;
        if(cursor == 0)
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
        drawMenuBackdrop(graphics, -1);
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
                    drawShadowString(graphics, "\u6635\u79F0:" + names[j], 100 - scrollX, (i - 16) + 23 + 90 * j, 20, colorPalette[5], 0xffffff);
                    // Each rank title covers five levels: levels 0-4 use rankTitles[0] and 5-9 use
                    // rankTitles[1]. rankTitles therefore needs an entry for the highest level /
                    // 5.
                    drawShadowString(graphics, "Lv." + levelIndexOf(stats[j][0]) + " " + rankTitles[levelIndexOf(stats[j][0]) / 5], 100 - scrollX, i + 32 + 90 * j, 20, colorPalette[5], 0xffffff);
                    drawShadowString(graphics, "G\u5E01:" + stats[j][2], 100 - scrollX, i + 57 + 90 * j, 20, colorPalette[5], 0xffffff);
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
                    drawShadowString(graphics, "\u6635\u79F0:" + names[j], 100 - scrollX, (i - 16) + 23 + 90 * j, 20, colorPalette[2], 0xffffff);
                    drawShadowString(graphics, "Lv." + levelIndexOf(stats[j][0]) + " " + rankTitles[levelIndexOf(stats[j][0]) / 5], 100 - scrollX, i + 32 + 90 * j, 20, colorPalette[2], 0xffffff);
                    drawShadowString(graphics, "G\u5E01:" + stats[j][2], 100 - scrollX, i + 57 + 90 * j, 20, colorPalette[2], 0xffffff);
                    graphics.setClip(0, 0, 240, 320);
                }
            }
    }

  public void drawResult(Graphics g) {
		drawMenuBackdrop(g, -1);

		// 条纹
		g.setColor(0);
		for (int i = 0; i < 160; i++) {
			g.drawLine(0, i << 1, 240, i << 1);
		}

		// 绘制标题
		drawPanel(g, 0, 0, 40, 38, 47);
		g.setFont(smallFont);
		g.setColor(colorPalette[9]);
		g.fillRect(0, 73, 240, 245);

		// 当无服务器响应时
		if (serverResponse.response == null) {
			g.setColor(0x0f000000);
			drawShadowString(g, "联网中,请等待!", 120, 140, Graphics.HCENTER | Graphics.TOP,
					colorPalette[2], 0xffffff);
			return;
		} else if (serverResponse.response.equals("~")) {
			g.setColor(0);
			drawShadowString(g, "网络故障,请您稍后再试!", 120, 140, Graphics.HCENTER | Graphics.TOP,
					colorPalette[2], 0xffffff);
			return;
		}

		responseText = serverResponse.response;

		// 绘制服务器返回的信息
		g.setColor(0);
		// 接收字符串
		char[] chars = responseText.toCharArray();
		// 接收后通过字符型转换为字符串数组形式
		String[] labels = new String[17];
		for (int i = 0; i < 17; i++) {
			labels[i] = "";
		}
		// 处理后将标签分开存在字符串数组中
		int index = 0;
		// '|' and '#' move to the next field, '&' jumps to slot 15 (rank) and '%' to slot 16
		// (scrolling tip). For example, "a|1|2&5" gives labels[0]="a", [1]="1", [2]="2", [15]="5".
		for (int i = 0; i < chars.length; i++)
			if ((chars[i] == '|') || (chars[i] == '#')) {
				// The index stops at 14, so extra separators append to slot 14 and never spill
				// into the rank or tip slots.
				if (index < 14)
					index++;
			} else if (chars[i] == '&')
				index = 15;
			else if (chars[i] == '%')
				index = 16;
			else
				labels[index] = (labels[index] + chars[i]);

		if (!labels[16].equals("")) {
			// 温馨提示滚动
			g.setColor(0xffffff);
			g.drawString(labels[16], 240 - tick, 8, Graphics.LEFT
					| Graphics.TOP);
			int textWidth = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL).charWidth('我')
					* labels[16].length();
			// The width is estimated as one full-width character per char. Once the text has moved
			// fully off the left edge, scrolling restarts from the right.
			if (tick > textWidth + 240) {
				this.tick = 0;
			}
			// Advances 2 pixels on each draw call.
			tick += 2;
		}

		// 当第一次上传并且成功,则给与第一代表示
		if (labels[0].equals("03") && labels[1].equals("")) {
			drawShadowString(g, "恭喜！！！", 120, 120, Graphics.HCENTER | Graphics.TOP,
					colorPalette[2], 0xffffff);
			drawShadowString(g, "您是第一个上传该", 120, 150, Graphics.HCENTER | Graphics.TOP,
					colorPalette[2], 0xffffff);
			drawShadowString(g, "地图成绩的用户！", 120, 180, Graphics.HCENTER | Graphics.TOP,
					colorPalette[2], 0xffffff);
		} else {
			// Any parse or index error stops the remaining rows silently. The rank line below is
			// still drawn.
			try {
				int count = 0;
				// Counts the complete (name, score, look) triples among the first three. Rows 0 to
				// count-1 are then drawn.
				for (int jj = 0; jj < 3; jj++) {
					if ((!labels[3 * jj].equals(""))
							&& (!labels[(3 * jj + 1)].equals(""))
							&& (!labels[(3 * jj + 2)].equals(""))) {
						count++;
					}
				}
				int offset = 6;
				g.drawImage(this.arrowImages[3], 120, 73 - offset,
						Graphics.BOTTOM | Graphics.HCENTER);
				// 人物显示
				for (int k = 0; k < count; k++) {
					// 绘制背景
					g.setFont(smallFont);
					g.setColor(colorPalette[8]);
					g.fillRoundRect(13 - offset, 82 + k * 67, 35, 52, 4, 4);
					g.drawImage(this.countdownImages[(4 - k)], 30 - offset,
							82 + k * 67 + 13, Graphics.TOP
									| Graphics.HCENTER);
					g.fillRoundRect(51 - offset, 82 + k * 67, 35, 52, 4, 4);

					// 绘制人物形象
					int[] look = new int[7];
					// 短于10位时每4位为一项，否则每两位十进制数字为一项
					if (labels[(3 * k + 2)].length() < 10) {
						long packed = Integer.parseInt(labels[(3 * k + 2)]);
						for (int i = 0; i < 6; i++) {
							look[i] = (int) (packed & 0xF);
							packed >>= 4;
						}

						// Out-of-range fields fall back to 0 so the renderer never gets an unknown
						// part index.
						if (look[0] > 1) {
							look[0] = 0;
						}
						if (look[1] > 3) {
							look[1] = 0;
						}
						if (look[2] > 15) {
							look[2] = 0;
						}
						if (look[3] > 15) {
							look[3] = 0;
						}
						if (look[4] > 15) {
							look[4] = 0;
						}
						if (look[5] > 15) {
							look[5] = 0;
						}
						if (look[6] > 15) {
							look[6] = 0;
						}
					} else {
						// In the long form, each pair of decimal digits is one field, for six
						// fields. This needs at least 12 characters. For example, "011203040506"
						// gives 1,12,3,4,5,6, and look[1]=12 is then reset to 0.
						String[] parts = new String[7];
						char[] digits = labels[(3 * k + 2)].toCharArray();
						for (int i = 0; i < 6; i++) {
							parts[i] = ("" + digits[(i << 1)] + digits[((i << 1) + 1)]);
							look[i] = Integer.parseInt(parts[i]);
							System.out.println(look[i]);
						}

						if (look[0] > 1) {
							look[0] = 0;
						}
						if (look[1] > 3) {
							look[1] = 0;
						}
						if (look[2] > 17) {
							look[2] = 0;
						}
						if (look[3] > 17) {
							look[3] = 0;
						}
						if (look[4] > 17) {
							look[4] = 0;
						}
						if (look[5] > 17) {
							look[5] = 0;
						}
						if (look[6] > 17) {
							look[6] = 0;
						}
					}

					// 绘制人物
					g.setClip(51 - offset, 82 + k * 67, 35, 52);
					this.avatarRenderer.drawCharacter(g, look, 51 - offset,
							82 + k * 67);
					g.setClip(0, 0, 240, 320);

					// 绘制姓名
					g.setColor(colorPalette[8]);
					g.fillRoundRect(89 - offset, 82 + k * 67, 78, 25, 4, 4);
					g.setColor(0xffffff);
					g.drawString(labels[(3 * k)], 128 - offset, 82 + k * 67
							+ 2, 17);
					g.setColor(colorPalette[8]);
					g.fillRoundRect(89 - offset, 109 + k * 67, 78, 25, 4, 4);
					g.setColor(0xffffff);
					// Shows the level derived from the score field.
					drawDigitString(g, levelIndexOf((Integer
							.parseInt(labels[(3 * k + 1)])))
							+ "", 128 - offset, 109 + k * 67 + 2, 17);

					// 绘制分数
					g.setColor(colorPalette[8]);
					g.fillRoundRect(170 - offset, 82 + k * 67, 68, 25, 4, 4);
					g.setColor(0xffffff);
					drawDigitString(g, labels[(3 * k + 1)] + "", 204 - offset,
							82 + k * 67 + 2, 17);

					g.setColor(colorPalette[8]);
					g.fillRoundRect(170 - offset, 109 + k * 67, 68, 25, 4, 4);
					g.setColor(0xffffff);
				}
			} catch (Exception e) {
			}
			// 如果有名次则显示名次，否则不显示
			if (!labels[15].equals("")) {
				g.drawString("您当前的名次为:"+labels[15], 120, 283, 17);
			}
		}
	}


  
	/**
	 * 实现联网容器 
	 */
	public void loadResponse(String record) {
		// Each call replaces the client, so drawResult shows the waiting text until this request's
		// result arrives.
		serverResponse = new AuditionClient();
		serverResponse.sendRequest(record);
	}

private  void drawCharacterList(Graphics g)
 {
  g.setColor(0);

  drawMenuBackdrop(g, -1);

  // 条纹 
  for (int i = 0; i < 160; i++)
   g.drawLine(0, i << 1, 240, i << 1);

  // 绘制标题 
  drawPanel(g, 0, 0, 40, 38, 38);
  g.setFont(smallFont);


  g.setColor(colorPalette[9]);
  g.fillRect(0, 73, 240,200);

  int offset = 6;
  g.drawImage(this.arrowImages[3], 120, 73 - offset, Graphics.BOTTOM
    | Graphics.HCENTER);

  // Empty slots pass -1 instead of a score.
  int[] order = sortOrder(names[0].equals("") ? -1 : stats[0][0], names[1]
    .equals("") ? -1 : stats[1][0], names[2].equals("") ? -1 : stats[2][0]);

  // 如果不存在人物
  int count = 0;
  int[] slots = new int[3];
  for (int k = 0; k < 3; k++)
   if (!names[k].equals(""))
   {
    slots[count] = k;
    count++;
   }

  // With no named characters, only the hint is shown.
  if (count == 0)
  {
   g.setFont(smallFont);
   // 如果没有人,则显示没有
   drawShadowString(g, "暂时没有人物可显示", 120, 130, Graphics.HCENTER | Graphics.BOTTOM,
     colorPalette[8], 0xFFF696);
   drawShadowString(g, "请进入舞台开始游戏", 120, 160, Graphics.HCENTER | Graphics.BOTTOM,
     colorPalette[8], 0xFFF696);
   return;
  }
  // 人物显示
  for (int k = 0; k < count; k++)
  {
   // 绘制背景
   g.setFont(smallFont);
   g.setColor(colorPalette[8]);
   g.fillRoundRect(13 - offset, 82 + k * 67, 35, 52, 4, 4);
   g.drawImage(this.countdownImages[(4 - k)], 30 - offset, 82 + k * 67 + 13,
     Graphics.TOP | Graphics.HCENTER);
   g.fillRoundRect(51 - offset, 82 + k * 67, 35, 52, 4, 4);
   
   
   // 绘制人物形象 
   g.setClip(51 - offset, 82 + k * 67, 35, 52);
   this.avatarRenderer.drawCharacter(g, appearances[order[k]], 51 - offset,
     82 + k * 67);
   g.setClip(0, 0, 240, 320);

   // 绘制姓名
   g.setColor(colorPalette[8]);
   g.fillRoundRect(89 - offset, 82 + k * 67, 78, 25, 4, 4);
   g.setColor(0xffffff);

   g.drawString(names[order[k]], 128 - offset, 82 + k * 67 + 2, 17);

   // 绘制级别 
   g.setColor(colorPalette[8]);
   g.fillRoundRect(89 - offset, 109 + k * 67, 78, 25, 4, 4);
   g.setColor(0xffffff);

   int level = levelIndexOf(stats[order[k]][0]);
   drawDigitString(g, level + "", 128 - offset, 109 + k * 67 + 2, 17);

   // 绘制分数
   g.setColor(colorPalette[8]);
   g.fillRoundRect(170 - offset, 82 + k * 67, 68, 25, 4, 4);
   g.setColor(0xffffff);

   drawDigitString(g, stats[order[k]][0] + "", 204 - offset, 82 + k * 67 + 2, 17);
   
   
   g.setColor(colorPalette[8]);
   g.fillRoundRect(170 - offset, 109 + k * 67, 68, 25, 4, 4);
   g.setColor(0xffffff);
   drawDigitString(g, stats[order[k]][3] + "", 204 - offset, 109 + k * 67 + 2, 17);
  }
  
 }

public void drawMenu(Graphics g)
 {
  g.setColor(0);

  drawMenuBackdrop(g, -1);

  // 条纹 
  for (int i = 0; i < 160; i++)
   g.drawLine(0, i << 1, 240, i << 1);

  //根据选项的不同发生改变 
  if (this.cursor == 0)
  {
   // 开始舞蹈选项（选中）
   drawPanel(g, 1, 69, 170, 22, 3);    
   drawShadowString(g, "开始舞蹈", 132, 175, Graphics.TOP | Graphics.LEFT, colorPalette[5], 0xffffff);        
   // 删除人物
   drawPanel(g, 0, 69, 210, 21, 3);
   drawShadowString(g, "删除人物", 132, 215, Graphics.TOP | Graphics.LEFT, colorPalette[2], 0xffffff);
  } else{
   // 开始舞蹈选项
   drawPanel(g, 0, 69, 170, 21, 3);
   drawShadowString(g, "开始舞蹈", 132, 175, Graphics.TOP | Graphics.LEFT, colorPalette[2], 0xffffff);

   // 删除人物（选中）
   drawPanel(g, 1, 69, 210, 22, 3);
   drawShadowString(g, "删除人物", 132, 215, Graphics.TOP | Graphics.LEFT, colorPalette[5], 0xffffff);
  }
  //图片显示
  g.drawImage(this.buttonIcons[1], 30, 55, Graphics.TOP|Graphics.LEFT);
 }

public void playMusic(int resId, int loopCount) {
	// Always stops the current track first, even when it is the same resource.
	stopMusic();
	try {
		// Music runs only when soundMode is 0.
		if (soundMode == 0) {
			playMusic(resId);
			// Each new player starts with one loop, so the count is set every time.
			this.musicPlayer.setLoopCount(loopCount);
			// Records the last resource so playMusicIfChanged can skip reloading.
			this.currentTrack = resId;
			this.musicPlayer.start();
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}


public void playMusicIfChanged(int resId, int loopCount) {
	try {
		if (soundMode == 0) {
			// Reloads only for a different resource or when no player exists. Otherwise it
			// restarts the existing player.
			if ((this.currentTrack != resId) || (musicPlayer == null)) {
				// 载入音乐
				playMusic(resId);
				// Each new player starts with one loop, so the count is set every time.
				this.musicPlayer.setLoopCount(loopCount);
				this.currentTrack = resId;
			}
			this.musicPlayer.start();
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}

public void stopMusic() {
	try {
		// Errors are ignored, including the null pointer raised when no player has been created
		// yet.
		musicPlayer.stop();
	} catch (Exception e) {
	}
}

/**
 * Main canvas of the game: keeps up to three role slots, each described by parallel rows of
 * names, stats, appearances, clothesOwned and stageData at the same index, and sends key
 * presses to the handler for the current state.
 */
    /**
     * 按键响应
     */
    public void keyPressed(int key){
        // While a message box is open, the next key only closes it and does nothing else.
        if (this.messageShown) {
            this.messageShown = false;
            return;
        }
        // The music restart is never done in state 8. In states 0, 15, -1 and 9 the pending flag
        // is cleared without playing anything.
        if (paused&&state!=8) {
			if (state==11) {
				playMusicIfChanged(5, 255);
			}
			else if (state!=0&&state!=15&&state!=-1&&state!=9){
				playMusicIfChanged(3, 255);
			}
			paused=false;
		}
        // Negative key codes are folded to positive, so a code and its negation are handled the
        // same way.
        key=Math.abs(key);
        switch (state) {
        case -1:
            if (key == 6) {
                soundMode = 0;
                this.cursor = 0;
                setState(0);
            }
            if (key == 7) {
                soundMode = 1;
                this.cursor = 0;
                setState(0);
            }
            break;
        case 0:
            break;
        case 1:
            if (key != 0 && this.cursor == 1) {
                	introStep = 0;
                this.cursor = 2;
            }
            break;
            case 2:
                if ( key == 2|| key == KEY_NUM8 || key == 4 || key == KEY_NUM6) {
                        this.cursor = (1 + this.cursor) % 7;
                }
                else if (key == 3|| key == KEY_NUM4 || key == KEY_NUM2 || key == 1) {
                    	// Adding 6 before taking % 7 steps back one row without a negative
                    	// remainder: from 0 it goes to 6.
                    	this.cursor = (6 + this.cursor) % 7;
                }
                else if (key == 6 ||key == 5 || key == KEY_NUM5) {
                    switch (cursor) {
                        case 0:
                        	// Counts named slots. With none, the game goes straight to creating a
                        	// role in slot 0; otherwise it opens the choice between new and
                        	// delete.
                        	int namedCount=0;
                        	for (int i = 0; i < 3; i++) {
								if (!names[i].equals("")) {
									namedCount=namedCount+1;
								}									
							}
                        	if (namedCount<=0) {
                        		this.roleIndex=0;
                                setState(14);
							} else {
								setState(6);
							}
                            break;
                        case 1:
                            setState(13);
                            break;
                        case 2:
                        	setState(4);
                            break;
                        case 3:
                        	setState(3);
                            break;
                        case 4:
                        	exitGame();
                            break;
                        case 5:
                            setState(5);
                            break;
                        case 6:
                        	setState(12);
                            break;
                    }
                }
                break;
            case 3:
                if (key == 2 || key == KEY_NUM8) {
                    this.cursor = (1 + this.cursor) % 3;
                }
                else if (key == KEY_NUM2 || key == 1) {
                    this.cursor = (2 + this.cursor) % 3;
                }
                if (key == 6||key == 5||key == KEY_NUM5) {
                	if (this.cursor == 0) {
						setState(11);
					} else if (this.cursor == 1) {
						setState(26);
					}
					else
						setState(27);
                }
                if (key == 7) {
					setState(2);
				}
                break;
            case 4:
                if (key == 2 || key == KEY_NUM8 || key == KEY_NUM2 ||key == 1) {
                    this.cursor = (1 + this.cursor) % 2;
                } 
                if (key == 6||key == 5||key == KEY_NUM5) {
					// The row index becomes soundMode directly, so row 0 must stay "on" and row 1
					// "off".
					soundMode=this.cursor;
                	if (soundMode == 1) {
						stopMusic();
					}
					else {
						playMusicIfChanged(3, 255);
					}
					setState(2);
                }
                if (key == 7) {
					setState(2);
				}
                break;
            case 5:
                if (key == 7) {
                    setState(2);
                }
                break;
            case 6:
            	if (key == 2 || key == KEY_NUM8 || key == KEY_NUM2 ||key == 1) {
                    this.cursor = (1 + this.cursor) % 2;
                } 
                if (key == 7) {
					setState(2);
				}
                if (key == 6||key == 5||key == KEY_NUM5) {
					if (this.cursor==0) {
						setState(10);
					}
					else {
						setState(17);
					}
                }
                break;
            case 7:
                break;
            case 8:
                handleDanceKey(key);
                break;
            case 9:
                if (key == 2 || key == KEY_NUM8) {
                    this.cursor = (1 + this.cursor) % 4;
                }
                else if (key == KEY_NUM2 || key == 1) {
                    this.cursor = (3 + this.cursor) % 4;
                }
                else if (key == 6 || key == 5 || key == KEY_NUM5) {
                    if (this.cursor == 0) {
                        playMusicIfChanged(stageData[roleIndex][0], 1);
                        danceStartTime = currentTime();
                        state = 8;
                    } else if (this.cursor == 1) {
                        // Row 1 toggles the sound setting and then resumes play like row 0.
                        if (soundMode == 0) {
                            soundMode = 1;
                        } else {
                            soundMode = 0;
                        }
                        playMusicIfChanged(stageData[roleIndex][0], 1);
                        danceStartTime = currentTime();
                        state = 8;
                    } else if (this.cursor == 2) {
                        resetGame();
                        state = 8;
                    } else {
                        setState(2);
                    }
                }
                if (key == 7) {
                    playMusicIfChanged(stageData[roleIndex][0], 1);
                    danceStartTime = currentTime();
                    state = 8;
                }
                break;
            case 10:
            	if (key == 2 || key == KEY_NUM8) {
                    this.cursor = (1 + this.cursor) % 3;
                }
            	else if (key == KEY_NUM2 || key == 1) {
                    this.cursor = (2 + this.cursor) % 3;
                }
                if (key == 6 || key == 5 || key == KEY_NUM5) {
                    if (names[cursor].equals("")) {
                    	roleIndex=cursor;
                		System.out.println(roleIndex);
                        setState(14);
					} else {
						roleIndex=cursor;
						setState(18);
					}
                }
                if (key == 7) {
                        setState(2);
                }
                break;
            case 11:
                handleTutorialKey(key);
                break;
            case 16:
                break;
            case 12:
            	if (key == 2 || key == KEY_NUM8) {
                    this.cursor = (1 + this.cursor) % 3;
                }
            	else if (key == KEY_NUM2 || key == 1) {
                    this.cursor = (2 + this.cursor) % 3;
                }
                if (key == 6 || key == 5 || key == KEY_NUM5) {
                    if (names[cursor].equals("")) {
                    	messageLines[0]="没有可使用的人物";
                    	messageLines[1]="";
                    	messageShown=true;
					} else {
						roleIndex=cursor;
						setState(23);
					}
                }
                if (key == 7) {
                        setState(2);
                }
                break;
            case 13:
                if (key == 6 || key == 5 || key == KEY_NUM5) {
                	int count=0;
                	for (int i = 0; i < 3; i++) {
						if (!names[i].equals("")) {
							count=count+1;
						}
					}
                	// Empty slots are ranked with a score of -1, so a named role with score 0
                	// still ranks above them.
                	int[] ranking = sortOrder(names[0].equals("") ? -1 : stats[0][0],
                			names[1].equals("") ? -1 : stats[1][0],
                			names[2].equals("") ? -1 : stats[2][0]);
                	// A top score of 0 blocks submission, so the record is never sent with a zero
                	// score.
                	if (stats[ranking[0]][0] == 0) {
                		messageLines[0]="分数不能为0,";
                		messageLines[1]="请您先跳支舞吧";
                		messageShown=true;
                	}
                	else if (count>0) {
                		if (phoneNumber.equals("")) {
                			setState(28);
                		}
                		else {
                			// Each of the six look values becomes two digits. For example,
                			// {1,3,16,17,16,16} gives "010316171616".
                			String looks="";
                			for (int i = 0; i < 6; i++) {
                				looks=looks+(appearances[roleIndex][i] < 10 ? "0"+appearances[roleIndex][i] : ""+appearances[roleIndex][i]);
                			}
                			// The record layout is name|score|0|looks|phone. Case 28 builds the
                			// same layout, and the two must stay in step.
                			loadResponse(names[roleIndex]+"|"+stats[roleIndex][0]+"|"+0+"|"+looks+"|"+phoneNumber);
                			setState(29);
                		}
                	}
                }
                if (key == 7) {
                        setState(2);
                }
                break;
            case 14:
                // The nine rows are: 0 name, 1 to 6 look fields, 7 confirm, 8 cancel.
                if (key == 2|| key == KEY_NUM8) {
                        this.cursor = (1 + this.cursor) % 9;
                }
                else if (key == KEY_NUM2|| key == 1) {
                        this.cursor = (8 + this.cursor) % 9;
                }
                if (key == 4||key == KEY_NUM6) {
                    switch(this.cursor)
                    {
                    case 1:
                        // Look 0 only takes the values 0 and 1, so left and right both flip it. It
                        // also picks the row of itemPrices.
                        this.appearances[roleIndex][0] = (this.appearances[roleIndex][0]+1)%2;
                        break;
                    case 2:
                        this.appearances[roleIndex][1] = (this.appearances[roleIndex][1]+1)%4;
                        break;
                    case 3:
                    	// Clothing looks alternate between 16 and 17: 16 becomes 17, and 17
                    	// becomes 16.
                    	this.appearances[roleIndex][2] = 16+(this.appearances[roleIndex][2]+1)%2;
                        break;
                    case 4:
                    	this.appearances[roleIndex][3] = 16+(this.appearances[roleIndex][3]+1)%2;
                        break;
                    case 5:
                    	this.appearances[roleIndex][4] =16+ (this.appearances[roleIndex][4]+1)%2;
                        break;
                    case 6:
                    	this.appearances[roleIndex][5] =16+ (this.appearances[roleIndex][5]+1)%2;
                        break;
                    default:
                        break;
                    }
                }
                if (key == 3||key == KEY_NUM4) {
                    switch(this.cursor)
                    {
                    case 1:
                    	this.appearances[roleIndex][0] = (this.appearances[roleIndex][0]+1)%2;
                        break;
                    case 2:
                    	this.appearances[roleIndex][1] = (this.appearances[roleIndex][1]+3)%4;
                        break;
                    case 3:
                    	// Adding 17 instead of 1 gives the same parity result, so this direction
                    	// also alternates between 16 and 17.
                    	this.appearances[roleIndex][2] = 16+(this.appearances[roleIndex][2]+17)%2;
                        break;
                    case 4:
                    	this.appearances[roleIndex][3] = 16+(this.appearances[roleIndex][3]+17)%2;
                        break;
                    case 5:
                    	this.appearances[roleIndex][4] = 16+(this.appearances[roleIndex][4]+17)%2;
                        break;
                    case 6:
                    	this.appearances[roleIndex][5] = 16+(this.appearances[roleIndex][5]+17)%2;
                        break;
                    default:
                        break;
                    }
                }
                if (key == 6||key == 5||key == KEY_NUM5) {
                    switch(this.cursor)
                    {
                    case 0://输入姓名
                        this.nameInput = null;
                        this.nameInput = new TextInputForm(this.display, this, "请输入姓名","",4,0,names[roleIndex]);
                        this.display.setCurrent(this.nameInput);
                        break;
                    case 7://设置服装
                    	if (!names[roleIndex].equals("")) {
                    		System.out.println(this.appearances[roleIndex][2]+"cloth_own[gaming_role_id][0]"+this.clothesOwned[roleIndex][0]);
                    		// Owned clothing ids are the worn look plus 1. Case 25 relies on that
                    		// offset when it matches worn items and when it decodes.
                    		this.clothesOwned[roleIndex][0]=this.appearances[roleIndex][2]+1;
                    		this.clothesOwned[roleIndex][1]=this.appearances[roleIndex][3]+1;
                    		this.clothesOwned[roleIndex][2]=this.appearances[roleIndex][4]+1;
                    		this.clothesOwned[roleIndex][3]=this.appearances[roleIndex][5]+1;
                    		// The pet slot starts empty, and look 6 is cleared to match.
                    		this.clothesOwned[roleIndex][4]=0;
                    		this.appearances[roleIndex][6]=0;
                    		System.out.println(this.appearances[roleIndex][2]+"cloth_own[gaming_role_id][0]"+this.clothesOwned[roleIndex][0]);
                    		saveStats();
                    		setState(11);
						}
                    	else {
                    		messageShown=true;
                    		messageLines[0]="名字不能为空";
                    		messageLines[1]="";
						}                        
                        break;
                    case 8://取消
                        	// Cancel clears the name and looks, which returns the slot to the
                        	// empty state that the slot menus test for with "".
                        	names[roleIndex]="";
                            	for(int i=0; i<7; i++)
                                	this.appearances[roleIndex][i]=0;
                        setState(2);
                        break;
                    default:
                        break;
                    }
                }
                break;
            case 15:
                if ((key == 3 || key == KEY_NUM4) && this.cursor == 1) {
                    this.cursor = 0;
                }
                if (key == 4 || key == KEY_NUM6) {
                    if (this.cursor == 0) {
                        this.cursor = 1;
                    }
                }
                else if (key == 6 || key == 5 || key == KEY_NUM5) {
                    setState(18);
                }
                break;
            case 17:
            	if (key == 2 || key == KEY_NUM8) {
                    this.cursor = (1 + this.cursor) % 3;
                }
            	else if (key == KEY_NUM2 || key == 1) {
                    this.cursor = (2 + this.cursor) % 3;
                }
                if (key == 6 || key == 5 || key == KEY_NUM5) {
                    // Picking an empty slot only shows a message. A named slot moves to the delete
                    // confirmation in state 20.
                    if (names[cursor].equals("")) {
                    	messageLines[0]="没有可删除的人物";
                    	messageLines[1]="";
                    	messageShown=true;
					} else {
						roleIndex=cursor;
						state=20;
					}
                }
                if (key == 7) {
                        setState(6);
                }
                break;
            case 18:
                // The result of this call is not used here.
                levelIndexOf(this.stats[roleIndex][0]);
                if (key == 2|| key == KEY_NUM8) {
                        this.cursor = (1+ this.cursor)%5;
                } 
                else if (key == KEY_NUM2|| key == 1) {
                        this.cursor = (4+ this.cursor)%5;
                } 
                if (key == 4||key == KEY_NUM6)
                {
                    switch(cursor)
                    {
                    case 0:
                    	// Each optionCounts entry must be nonzero, or this modulo throws. Stepping
                    	// back adds count-1: with a count of 4, option 0 goes to 3.
                    	stageData[roleIndex][0]=(stageData[roleIndex][0] + 1)%this.optionCounts[0];
                        break;
                    case 1:
                    	stageData[roleIndex][1]=(stageData[roleIndex][1] + 1)%this.optionCounts[1];
                        break;
                    case 2:
                    	// Option 2 stays fixed unless reverseKeysUnlocked is set.
                    	if (reverseKeysUnlocked) {
                    		stageData[roleIndex][2]=(stageData[roleIndex][2] + 1)%this.optionCounts[2];
        				}                    	
                        break;
                    case 3:
                    	stageData[roleIndex][3]=(stageData[roleIndex][3] + 1)%this.optionCounts[3];
                        break;
                    }
                }
                if (key==3||key == KEY_NUM4) 
                {
                    switch(cursor)
                    {
                    case 0:
                    	stageData[roleIndex][0]=(stageData[roleIndex][0] + (this.optionCounts[0] - 1))%this.optionCounts[0];
                        break;
                    case 1:
                    	stageData[roleIndex][1]=(stageData[roleIndex][1] + (this.optionCounts[1] - 1))%this.optionCounts[1];
                        break;
                    case 2:
                    	if (reverseKeysUnlocked) {                    		
                    		stageData[roleIndex][2]=(stageData[roleIndex][2] + (this.optionCounts[2] - 1))%this.optionCounts[2];
                    	}                          
                        break;
                    case 3:
                    	stageData[roleIndex][3]=(stageData[roleIndex][3] + (this.optionCounts[3] - 1))%this.optionCounts[3];
                        break;
                    }
                }
                // Key 6 starts the game from any row. Keys 5 and KEY_NUM5 start it only from row 4.
                if(key==6){
                	setState(8);
                }
                if (key == 5 || key == KEY_NUM5) {
                    switch(cursor)
                    {
                    case 4:
                    	setState(8);
                        break;
                    }   
                }
                if (key == 7) {
                    	setState(2);
                }
                break;
            case 20:
                // The '1' key confirms the delete by zeroing every per-role array
                // and saving. The '2' key returns to the slot list.
                if (key==KEY_NUM1) {
					names[roleIndex]="";
                    for(int i = 0;i<this.stats[roleIndex].length;i++)
                        this.stats[roleIndex][i]=0;
                    for(int i = 0;i<this.appearances[roleIndex].length;i++)
                        this.appearances[roleIndex][i]=0;
                    for(int i = 0;i<this.clothesOwned[roleIndex].length;i++)
                        this.clothesOwned[roleIndex][i]=0;                                
                    for(int i = 0;i<this.stageData[roleIndex].length;i++)
                        this.stageData[roleIndex][i]=0;
                    saveStats();
                    setState(2);
				}
                else if (key==KEY_NUM2) {
					setState(17);
				}
                break;
            case 21:
            if (key == 2||key == KEY_NUM8)
            { 
                 // Rows 0 to 3 list 18 clothing items. Row 4 lists the unlocked pets.
                 if (cursor<4) {
                	itemIndex=(itemIndex + 1 )% 18; 
				}
                 else 
				itemIndex=(itemIndex + 1)%((levelIndex<40)?(levelIndex/10+1):7);
            }
            else if (key == KEY_NUM2||key == 1)
            { 						
                if (cursor<4) {
                	itemIndex=(itemIndex + 17 ) % 18;
				}
                else 
                	itemIndex=(itemIndex + ((levelIndex<40)?(levelIndex/10+1):7) - 1 ) % ((levelIndex<40)?(levelIndex/10+1):7);               
            }
            
            if (key == KEY_NUM4||key == 3)
            { 
            	 // Changing category resets the cursor: clothing rows start at item 16 and the pet
            	 // row starts at 0.
            	 cursor=(cursor+4)%5;
            	 if (cursor<4) {
 					itemIndex=16;
 				}
                 else {
 					itemIndex=0;
 				}
            }
            else if (key == 4||key == KEY_NUM6)
            { 						
                cursor=(cursor+1)%5;
                if (cursor<4) {
					itemIndex=16;
				}
                else {
					itemIndex=0;
				}
            }
            if (key == 6 || key == 5 || key == KEY_NUM5)
            {
               // Confirm opens the preview/buy prompt in state 24 for the highlighted item, and
               // keeps cursor and itemIndex.
               state=24;
            }
            if (key == 7)
            {
                setState(23);
            }
                break;
            case 22:
	            if (key == 2||key == KEY_NUM8) { 
	            	itemIndex=(itemIndex+ 1 ) % 5;  
	            }
	            else if (key == KEY_NUM2||key == 1) { 						
	                itemIndex=(itemIndex + 4 ) % 5;                           
	            }
	            if (key == KEY_NUM4||key == 3) {
	            	itemIndex=0;
	            	cursor=(cursor+4)%5;
	            }
	            else if (key == 4||key == KEY_NUM6) {
	            	itemIndex=0;
	            	cursor=(cursor+1)%5;
	            }
	            if (key == 6 || key == 5 || key == KEY_NUM5)
	            {
	            	// Only continues when the chosen category actually holds an item at itemIndex,
	            	// so case 25 can index the decoded array.
	            	if(splitDigits(this.clothesOwned[roleIndex][cursor]).length>itemIndex){
	            		state=25;
	            	}
	            	else{
						messageLines[0]="没有可穿的衣服";
						messageLines[1]="";
                        messageShown=true;
					} 
	            }
	            if (key == 7)
	            {
	                setState(23);
	                // Saves on the way out so that worn-item changes made in case 25 are stored.
	                saveStats();
	            }
	                break;
            case 23:
            	if(key == 2||key == KEY_NUM8||key == KEY_NUM2||key == 1){
            		cursor= (cursor+1 ) % 2; 
            	}
                if(key == 6||key == 5||key == KEY_NUM5)
                {
                	if(cursor==0){
                		setState(21);
                	}
                	else{
                		setState(22);
                	}
                }
                if(key == 7)
                {
            		setState(12);
                }
            	break;
            case 24:
                if(key == KEY_NUM1) {
                    if (cursor<4)
                        this.previewLooks[cursor+2]=itemIndex;
                    else
                        this.previewLooks[cursor+2]=itemIndex+1;
                    state=21;
                }else if(key == KEY_NUM2){
                     // Five packed items make the value at least 100000000. A sixth would multiply
                     // by 100 again and overflow int, so buying stops here.
                     if (clothesOwned[roleIndex][cursor]>=100000000){
                  		messageShown=true;
                  		messageLines[0]="衣橱已满";
                  		messageLines[1]="请先删除不要的衣物";
                  		state=21;
                     }
                     else if (hasCostume(itemIndex+1)) {
                    	 if (cursor==4) {
                    		 messageLines[0]="您已经拥有该宠物";
                    		 messageLines[1]="不需要再次购买";
                    	 }
                    	 else {
                    		 messageLines[0]="您已经拥有该衣服";
                    		 messageLines[1]="不需要再次购买";
                    	 }
                    	 messageShown=true;
                    	 state=21;
                     }
                     else if ((this.stats[roleIndex][2])>=GameConstants.itemPrices[cursor<4?appearances[roleIndex][0]:2][itemIndex+(cursor<4?cursor*18:0)]) {
                     		this.stats[roleIndex][2]-=GameConstants.itemPrices[cursor<4?appearances[roleIndex][0]:2][itemIndex+(cursor<4?cursor*18:0)];
                     		if(cursor<4)
                     			clothesOwned[roleIndex][cursor]=clothesOwned[roleIndex][cursor]*100+itemIndex+1;
                     		else
                     			clothesOwned[roleIndex][cursor]=clothesOwned[roleIndex][cursor]*100+itemIndex+1;    
                            saveStats();    
                            state=21;
					}
                     else {
                     		messageShown=true;
                     		messageLines[0]="G币不足";
                     		messageLines[1]="";
                            state=21;
					}               	                          		   				
                }        	
                if(key == 7)
                {
                	state=21;
                }
                break;
            case 25:
                if(key == KEY_NUM1) {
                    int[] clothes = splitDigits(clothesOwned[roleIndex][cursor]);
                    if (cursor<4)
                        appearances[roleIndex][cursor+2]=clothes[itemIndex]-1;
                    else
                        appearances[roleIndex][cursor+2]=clothes[itemIndex];
                    state=22;
                }else if(key == KEY_NUM2){
                    if (cursor<4) {
                        int[] clothes = splitDigits(clothesOwned[roleIndex][cursor]);
                        // Compares against the worn look plus 1 so that the item being worn cannot
                        // be removed.
                        if (clothes[itemIndex]!=appearances[roleIndex][cursor+2]+1) {
                            // 每两位数字代表一件服装，去掉选中的一件后重新拼接
                            int packed=0;
                            for (int i = 0; i < clothes.length; i++) {
                                if (i!=itemIndex) {
                                    packed=packed*100+clothes[i];
                                }
                            }
                            // Stores the repacked value directly. For example, {17,18,5} with
                            // index 1 removed gives 1705.
                            clothesOwned[roleIndex][cursor]=packed;
                            saveStats();
                            state=22;
                        }
                        else {
                            messageLines[0]="不能删除穿在";
                            messageLines[1]="身上的衣服";
                            state=22;
                            messageShown=true;
                        }
                    }
                    else {
                        int[] clothes = splitDigits(clothesOwned[roleIndex][cursor]);
                        // Pets compare without the offset because pet looks keep the id itself.
                        if (clothes[itemIndex]!=appearances[roleIndex][cursor+2]) {
                            int packed=0;
                            for (int i = 0; i < clothes.length; i++) {
                                if (i!=itemIndex) {
                                    packed=packed*100+clothes[i];
                                }
                            }
                            clothesOwned[roleIndex][cursor]=packed;
                            saveStats();
                            state=22;
                        }
                        else {
                            messageLines[0]="不能删除正在";
                            messageLines[1]="使用的宠物";
                            state=22;
                            messageShown=true;
                        }
                    }
                }
                if(key == 7)
                {
                	state=22;
                }
                break;
            case 26:
                if (key == KEY_NUM6 || key == 4) {
                    // Text is shown six lines per page, with length/6+1 pages. For example, 14
                    // lines give 3 pages.
                    cursor = (cursor + 1) % (helpLines.length / 6 + 1);
                }
                else if (key == 3 || key == KEY_NUM4) {
                    // Adding length/6 is one step back modulo the page count, so page 0 wraps to
                    // the last page.
                    cursor = (cursor + helpLines.length / 6) % (helpLines.length / 6 + 1);
                }
                if (key == 7) {
                    setState(3);
                }
                break;
            case 27:
                if (key == KEY_NUM6 || key == 4) {
                    cursor = (cursor + 1) % (uploadNoticeLines.length / 6 + 1);
                }
                else if (key == 3 || key == KEY_NUM4) {
                    cursor = (cursor + uploadNoticeLines.length / 6) % (uploadNoticeLines.length / 6 + 1);
                }
                if (key == 7) {
                    setState(3);
                }
                break;
            case 28:
                // No more digits are accepted once 11 have been entered. Deleting still works at
                // that length.
                if (phoneNumber.length() < 11) {
                    switch (key) {
                        // The digit keys '0' to '9' each append their digit.
                        case KEY_NUM0:
                            phoneNumber = phoneNumber + "0";
                            break;
                        case KEY_NUM1:
                            phoneNumber = phoneNumber + "1";
                            break;
                        case KEY_NUM2:
                            phoneNumber = phoneNumber + "2";
                            break;
                        case KEY_NUM3:
                            phoneNumber = phoneNumber + "3";
                            break;
                        case KEY_NUM4:
                            phoneNumber = phoneNumber + "4";
                            break;
                        case KEY_NUM5:
                            phoneNumber = phoneNumber + "5";
                            break;
                        case KEY_NUM6:
                            phoneNumber = phoneNumber + "6";
                            break;
                        case KEY_NUM7:
                            phoneNumber = phoneNumber + "7";
                            break;
                        case KEY_NUM8:
                            phoneNumber = phoneNumber + "8";
                            break;
                        case KEY_NUM9:
                            phoneNumber = phoneNumber + "9";
                            break;
                        default:
                            break;
                    }
                }
                // 删除最后一位数字
                if ((key == KEY_STAR || key == 8) && !phoneNumber.equals("")) {
                    char[] chars = phoneNumber.toCharArray();
                    phoneNumber = "";
                    for (int i = 0; i < chars.length - 1; i++) {
                        phoneNumber = phoneNumber + chars[i];
                    }
                }
                if (key == 5 || key == 6) {
                    // Only an 11-digit number starting with '1' is accepted. Anything else shows
                    // the format message and keeps the input.
                    if (phoneNumber.length() >= 11 && phoneNumber.charAt(0) == '1') {
                        String looks = "";
                        for (int i = 0; i < 6; i++) {
                            looks = looks + (appearances[roleIndex][i] < 10 ? "0" + appearances[roleIndex][i] : "" + appearances[roleIndex][i]);
                        }
                        String record = names[roleIndex] + "|" + stats[roleIndex][0] + "|" + 0 + "|" + looks + "|" + phoneNumber;
                        // Stats are saved before the record is sent.
                        saveStats();
                        loadResponse(record);
                        setState(29);
                    } else {
                        messageShown = true;
                        messageLines[0] = "手机号码长度不对";
                        messageLines[1] = "或者首位数字不为'1'";
                    }
                }
                if (key == 7) {
                    // Backing out discards the typed number, so the next entry starts from empty.
                    phoneNumber = "";
                    setState(13);
                }
                break;
            case 29:
                if (key == 7) {
                    setState(13);
                }
                break;
            default:
                break;
        }
    }


	/**
	 * Bounds are strict, so a point on any edge misses. A tap at x=0 never hits the left button,
	 * whose box starts at x0=0.
	 */
	protected boolean isInside(final int x, final int y, final int x0,
			final int y0, final int width, final int height) {
		if(x>x0&&x<x0+width&&y>y0&&y<y0+height){
			return true;
		}
		return false;
	}

	/**
	 * Left soft button is x 1..99, y 291..319. The right one is x 141..239 on the same row.
	 */
	private boolean isLeftButtonHit(int x,int y){
		if(isInside(x, y, 0, 290, 100, 30)){
			return true;
		}
		return false;
	}

	private boolean isRightButtonHit(int x,int y){
		if(isInside(x, y, 140, 290, 100, 30)){
			return true;
		}
		return false;
	}

	public void pointerPressed(int x,int y){
		handlePointer(x,y);
	}

	protected void handlePointer(final int x, final int y){
		// While a message is shown, any tap only dismisses it and is otherwise ignored.
		if (this.isInside(x, y, 0, 0, 240, 320)
				&& this.messageShown) {
			this.messageShown = false;
			return;
		}
		// A tap anywhere ends a pause, except in state 8. Music restarts only outside states 0,
		// 15, -1 and 9, and state 11 uses its own track.
		if (this.isInside(x, y, 0, 0, 240, 320)
				&& this.paused&& state!= 8) {
			if (state == 11) {
				this.playMusicIfChanged(5, 255);
			} else if( state != 0 && state != 15 && state != -1&& state!=9){
				this.playMusicIfChanged(3, 255);
			}
			this.paused = false;
		}
		switch (state) {
		case -1: {
			if(isLeftButtonHit( x, y)){
				this.soundMode=0;
				this.cursor=0;
				this.setState(0);
			}
			if(isRightButtonHit( x, y)){
				this.soundMode=1;
				this.cursor=0;
				this.setState(0);
			}
			break;
		}
		case 0:
			break;
		case 1: {
			if(this.isInside(x, y, 0, 0, 240, 320) && cursor ==1){
				introFrame=0;
				cursor=2;
			}
			break;
		}
		case 2: {
			if(isInside(x,y,92,80,63,109)){this.cursor=0;}
			if(isInside(x,y,154,95,39,48)){this.cursor=1;}
			if(isInside(x,y,176,148,53,70)){this.cursor=2;}
			if(isInside(x,y,207,215,32,60)){this.cursor=3;}
			if(isInside(x,y,89,266,59,24)){this.cursor=4;}
			if(isInside(x,y,0,211,53,79)){this.cursor=5;}
			if(isInside(x,y,0,142,81,71)){this.cursor=6;return;}
			if (isLeftButtonHit(x, y)) {
				switch (this.cursor) {
				case 0: {
					// With no named character, creation starts directly in slot 0.
					int namedCount = 0;
					for (int i = 0; i < 3; ++i) {
						if (!this.names[i].equals("")) {
							++namedCount;
						}
					}
					if (namedCount > 0) {
						setState(6);
					} else {
						this.roleIndex = 0;
						setState(14);
					}
					break;
				}
				case 2: {
					setState(4);
					break;
				}
				case 4: {
					this.exitGame();//退出按钮！
					break;
				}
				case 3: {
					setState(3);
					break;
				}
				case 1: {
					setState(13);
					break;

				}
				case 5: {
					setState(5);
					break;
				}
				case 6: {
					setState(12);
					break;
				}
				}
				return;
			}
			break;
		}
		case 3: {
			for(int i=0;i<3;i++){
				if(isInside(x, y,75,130+i*40, 138, 30)){
					cursor=i;
				}
			}
			if(isLeftButtonHit(x, y)){
				if(this.cursor==0){
					setState(11);
				}else if(this.cursor==1){
					setState(26);
				}else{
					setState(27);
				}
			}
			if(isRightButtonHit(x, y)){
				setState(2);
			}
			break;
		}
		case 4: {
			for(int i=0;i<2;i++){
				if(isInside(x, y,90,170+i*40, 138, 30)){
					cursor=i;
				}
			}
			if(isLeftButtonHit(x, y)){
				// The chosen row becomes soundMode. Value 1 silences music and any other value plays
				// track 3.
				soundMode=cursor;
				if(soundMode==1){
					this.stopMusic();
				}else{
					this.playMusicIfChanged(3, 255);
				}
				setState(2);
			}
			if(isRightButtonHit(x, y)){
				this.setState(2);
			}
			break;
		}
		case 5: {
			if(isRightButtonHit(x, y)){
				setState(2);
			}
			break;
		}
		case 6: {
			for(int i=0;i<2;i++){
				if(isInside(x, y,69,170+i*40, 138, 30)){
					cursor=i;
				}
			}
			if(isRightButtonHit(x, y)){
				setState(2);
			}
			if(isLeftButtonHit(x, y)){
				if(cursor==0){
					setState(10);
				}else{
					setState(17);
				}
			}
			break;
		}
		case 7: {
			break;
		}
		case 8: {
			if(isRightButtonHit(x, y)){
				this.hideNotify();
			}
			break;
		}
		case 9: {
			for(int i=0;i<4;i++){
				if(isInside(x, y,60,100+i*40, 108, 30)){
					this.cursor=i;
				}
			}
			if(isLeftButtonHit(x, y)){
				if(this.cursor==0){
					this.playMusicIfChanged(stageData[roleIndex][0], 1);
					danceStartTime=currentTime();
					state=8;
				}else if(this.cursor==1){
					// Flips soundMode between 0 and 1 before starting.
					if(soundMode==0)soundMode=1;else soundMode=0;
					this.playMusicIfChanged(stageData[roleIndex][0], 1);
					danceStartTime=currentTime();
					state=8;
				}else if(this.cursor==2){
					resetGame();
					state=8;
				}else{
					setState(2);
				}
			}
			if(isRightButtonHit(x, y)){
				this.playMusicIfChanged(stageData[roleIndex][0], 1);
				danceStartTime=currentTime();
				state=8;
			}
			break;
		}
		case 10: {
			for(int i=0;i<3;i++){
				if(isInside(x, y,34,25+i*90, 174, 78)){
					cursor=i;
				}
			}
			if(isLeftButtonHit(x, y)){
				// An empty name means the slot is free, so it opens creation instead of the stage
				// menu.
				if(names[cursor].equals("")){
					this.roleIndex=cursor;
					System.out.println(roleIndex);
					setState(14);
				}else{
					this.roleIndex=cursor;
					setState(18);//menu
				}
			}
			if(isRightButtonHit(x, y)){
				setState(2);
			}
			break;
		}
		case 11:{
			// This step waits for the pending flag set by the tick logic before a tap advances.
			if(this.tutorialStep==4){
				if (stepPage == 1 && this.isInside(x, y,0,0,240, 320)) {
					stepPage=0;
					tick=0;
					this.tutorialStep++;
				}
				break;
			}
			// At this step a pending tap counts only inside the tick window 29..36. Otherwise it
			// just clears the pending flag.
			if(this.tutorialStep==10){
				if (stepPage == 1) {
					if(tick>28&&tick<37&&this.isInside(x, y,0,0,240, 320)){
						stepPage=0;
						tick=0;
						this.tutorialStep++;
					}else{
						stepPage=0;
					}
				}
				break;
			}
			// With autoAdvance on, each tap moves to the next step. After step 11, stages 14 and 3
			// leave to screens 18 and 3.
			if(isInside(x, y,0,0,240, 320)){
				if(autoAdvance){
					stepPage=0;
					tick=0;
					if(tutorialStep<11){
						this.tutorialStep++;
					}else{
						if(previousState==14){
							setState(18);
						}
						else if(previousState==3){
							this.setState(3);
						}
					}
				}else{

					switch(tutorialStep){
					case 0:{
						// Counts taps only while the counter is not negative.
						if(stepPage>=0){
							stepPage++;
						}
						break;
					}
					case 2:{
						if(stepPage>=0){
							stepPage++;
						}
						break;
					}
					case 3:{
						if(stepPage>=0){
							stepPage++;
						}
						break;
					}
					case 5:{
						if(stepPage>=0){
							stepPage++;
						}
						break;
					}
					case 6:{
						if(stepPage>=0){
							stepPage++;
						}
						break;
					}
					case 7:{
						// a tap inside the beat window advances, otherwise the miss flag toggles
						if(stepPage==0){
							if(tick>28&&tick<37){
								stepPage=0;
								tick=0;
								tutorialStep++;
							}else{
								stepPage=1;
							}
							break;
						}else if(stepPage==1){
							stepPage=0;
							break;
						}
						break;
					}
					case 9:{
						if(stepPage>=0){
							stepPage++;
						}
						break;
					}
					case 12:{
						if(stepPage>=0){
							stepPage++;
						}
						break;
					}
					case 13:{
						if(stepPage>=0){
							stepPage++;
						}
						break;
					}
					case 14:{
						if(stepPage>=0){
							stepPage++;
						}
						break;
					}
					case 16:{
						if(stepPage>=0){
							stepPage++;
						}
						break;
					}

					case 18:{
						if(stepPage>=0){
							stepPage++;
						}
						break;
					}
					case 20:{
						if(stepPage>=0){
							stepPage++;
						}
						break;
					}
					}
				}
			}
			// Cleared as the key path does, so autoAdvance only holds while drawTextBox keeps
			// setting it on each redraw of the last page.
			autoAdvance=false;
			break;
		}
		case 12: {
			for(int i=0;i<3;i++){
				if(isInside(x, y,34,25+i*90, 174, 78)){
					cursor=i;
				}
			}
			if(isLeftButtonHit(x, y)){
				// An empty slot has nothing to dress or shop for, so a message is shown instead.
				if(names[cursor].equals("")){
					messageLines[0] = "没有可使用的人物"; //"No characters available."
					messageLines[1] = "";
					messageShown = true;
				}else{
					this.roleIndex=cursor;
					setState(23);
				}
			}
			if(isRightButtonHit(x, y)){
				setState(2);
			}
			break;
		}
		case 13: {
			if(isLeftButtonHit(x, y)){
				int namedCount=0;
				for(int i=0;i<3;i++){
					if(!names[i].equals("")){
						++namedCount;
					}
				}
				// Empty slots rank as -1 so they sort below any real score. A top score of 0
				// therefore means no named character has scored yet.
				int[] ranking = sortOrder(names[ 0].equals("") ? -1 : stats[0][0] ,
						names[ 1].equals("") ? -1 : stats[1][0] ,
								names[ 2].equals("") ? -1 : stats[2][0] );
				if(stats[ranking[0]][0]==0){
					messageLines[0] = "分数不能为0,";
					messageLines[1] = "请您先跳支舞吧";
					messageShown = true;
				}else if(namedCount>0){
					if(phoneNumber.equals("")){
						setState(28);
					}else{
						// Six appearance values, each zero-padded to two digits. For example, 3
						// and 12 give "0312".
						String looks="";
						for(int i=0;i<6;i++){
							looks+=appearances[roleIndex][i]<10?"0"+appearances[roleIndex][i]:""+appearances[roleIndex][i];
						}
						// The record is name|score|0|looks|phoneNumber.
						loadResponse(names[roleIndex]+"|"+stats[roleIndex][0]+"|"+0+"|"+looks+"|"+phoneNumber);
						setState(29);
					}

				}
			}
			if(isRightButtonHit(x, y)){
				setState(2);
			}
			break;
		}
		case 14: {
			for(int i=0;i<7;i++){
				if(isInside(x, y, 88, 19+i*33, 138, 24)){
					cursor=i;
				}
			}
			if(isInside(x, y, 116, 250, 78, 24)){
				cursor=7;
			}
			if(isInside(x, y, 116, 283, 78, 24)){
				cursor=8;
			}
			if(isLeftButtonHit(x, y)){
				switch(cursor){
				case 0: {
					nameInput = null;
					nameInput = new TextInputForm(display, this,
							"请输入姓名", "", 4,
							0 , names[roleIndex]);
					display.setCurrent(nameInput);
					System.out.println(this.roleIndex);
					break;
				}
				case  7:{
					if(!names[roleIndex].equals("")){
						System.out.println(appearances[roleIndex][2]+"cloth_own[gaming_role_id][0]"+ clothesOwned[roleIndex][0]);
						// owned clothes are stored as two decimal digits per item, starting with the worn ones
						clothesOwned[roleIndex][0]=appearances[roleIndex][2]+1;
						clothesOwned[roleIndex][1]=appearances[roleIndex][3]+1;
						clothesOwned[roleIndex][2]=appearances[roleIndex][4]+1;
						clothesOwned[roleIndex][3]=appearances[roleIndex][5]+1;
						clothesOwned[roleIndex][4]=0;
						appearances[roleIndex][6]=0;
						System.out.println(appearances[roleIndex][2]+"cloth_own[gaming_role_id][0]"+ clothesOwned[roleIndex][0]);
						saveStats();
						setState(11);
						break;
					}else{
						messageShown=true;
						messageLines[0] = "名字不能为空";
						//"Name cannot be empty.";
						messageLines[1] = "";
					}
					break;
				}
				case 8:{
					names[roleIndex]="";
					for(int i=0;i<7;i++){
						appearances[roleIndex][i]=0;
					}
					setState(2);
					break;
				}
				}
			}
			break;
		}
		case 15: {
			// Any tap above the button row toggles cursor between 0 and 1.
			if(isInside(x, y,0,0, 240, 290)){
				if(cursor==0)cursor=1;else cursor=0;
			}
			if(isLeftButtonHit(x, y)){
				setState(18);
			}
			break;
		}
		case 16: {
			break;
		}
		case 17: {
			for(int i=0;i<3;i++){
				if(isInside(x, y,34,25+i*90, 174, 78)){
					cursor=i;
				}
			}
			if(isLeftButtonHit(x, y)){
				if(names[cursor].equals("")){
					this.messageLines[0] = "没有可删除的人物";
					//"There are no characters to delete.";
					this.messageLines[1] = "";
					this.messageShown = true;
				}else{
					this.roleIndex=cursor;
					state=20;
				}
			}
			if(isRightButtonHit(x, y)){
				setState(6);
			}
			break;
		}
		case 18: {
			for(int i=0;i<5;i++){
				if(isInside(x, y,63,55+i*39, 168, 30)){
					this.cursor=i;
				}
			}
			if(isLeftButtonHit(x, y)){
				setState(8);
			}
			if(isRightButtonHit(x, y)){
				setState(2);
			}
			break;
		}
		case 20: {
			// The confirm box at (80,160) wipes every per-slot array for this character and saves.
			// The box at (120,160) cancels.
			if(isInside(x, y, 80, 160, 40, 30)){
				names[roleIndex]="";
				for(int i=0;i<stats[roleIndex].length;i++){
					stats[roleIndex][i]=0;
				}
				for(int i=0;i<appearances[roleIndex].length;i++){
					appearances[roleIndex][i]=0;
				}
				for(int i=0;i<clothesOwned[roleIndex].length;i++){
					clothesOwned[roleIndex][i]=0;
				}
				for(int i=0;i<stageData[roleIndex].length;i++){
					stageData[roleIndex][i]=0;
				}
				saveStats();
				setState(2);
			}else
				if(isInside(x, y, 120, 160, 40, 30)){
					setState(17);
				}
			break;
		}
		case 21: {
			if(isLeftButtonHit(x, y)){
				state=24;
			}
			if(isRightButtonHit(x, y)){
				setState(23);
			}
			break;
		}
		case 22: {
			if(isLeftButtonHit(x, y)){
				// The selected slot exists only if the packed list has more pairs than itemIndex.
				if(this.splitDigits(clothesOwned[roleIndex][cursor]).length>itemIndex){
					state=25;
				} else{
					messageLines[0] = "没有可穿的衣服";
					//"There are no clothes to wear.";
					messageLines[1] = "";
					messageShown = true;
				}
			}
			if(isRightButtonHit(x, y)){
				setState(23);
			}
			break;
		}
		case 23: {
			for(int i=0;i<2;i++){
				if(isInside(x, y, 90,170+i*40, 120, 78)){
					cursor=i;
				}
			}
			if(isLeftButtonHit(x, y)){
				if(cursor==0){
					setState(21);
				}else{
					setState(22);
				}
			}
			if(isRightButtonHit(x, y)){
				setState(12);
			}
			break;
		}
		case 24: {
			// Confirm equips the item. Clothes use itemIndex as is, while the pet (cursor 4) is
			// stored as itemIndex+1.
			if(isInside(x, y, 80, 160, 40, 30)){
				if(cursor<4){
					previewLooks[2+cursor]=itemIndex;
				}else{
					previewLooks[2+cursor]=itemIndex+1;
				}
				state=21;
			}else if(isInside(x, y, 120, 160, 40, 30)){
				// Owned items are packed two decimal digits each, so five items already reach
				// 100000000 or more. Refusing a sixth keeps the packed value inside int range.
				if(clothesOwned[roleIndex][cursor]>=100000000){
					messageShown=true;
					messageLines[0] = "衣橱已满";
					//"Wardrobe is full.";
					messageLines[1] = "请先删除不要的衣物";
					//"To buy, delete unused items."
					state=21;
				}else if (hasCostume(itemIndex + 1)) {
					if (cursor == 4) {
						this.messageLines[0] = "您已经拥有该宠物"; //"You already have this pet.";
						this.messageLines[1] = "不需要再次购买"; //"It's unnecessary to buy a pet again."
					}else{
						this.messageLines[0] = "您已经拥有该服装"; //"You already have these clothes.";
						this.messageLines[1] = "不需要再次购买";
						//"It's unnecessary to buy clothes again."
					}
					this.messageShown = true;
					state = 21;
				}else{ if(stats[roleIndex][2]>=GameConstants.itemPrices[cursor<4?appearances[roleIndex][0]:2][itemIndex+(cursor<4?cursor*18:0)]){
					stats[roleIndex][2]-=GameConstants.itemPrices[cursor<4?appearances[roleIndex][0]:2][itemIndex+(cursor<4?cursor*18:0)];
					// Appends the item as the next two-digit pair, storing the id plus one so 0
					// never means an item. For example, 304 with itemIndex 6 becomes 30407.
					if(cursor<4)clothesOwned[roleIndex][cursor]=clothesOwned[roleIndex][cursor]*100+itemIndex+1;
					else clothesOwned[roleIndex][cursor]=clothesOwned[roleIndex][cursor]*100+itemIndex+1;
					saveStats();
					state=21;
				}else{
					messageShown=true;
					messageLines[0] = "G币不足"; //"Insufficient G-dollar.";
					messageLines[1] = "";
					state=21;
				}
				}
			}
			if(isRightButtonHit(x, y)){
				state=21;
			}
			break;
		}
		case 25: {
			int[] clothes;
			if(isInside(x, y, 80, 160, 40, 30)){
				clothes=splitDigits(clothesOwned[roleIndex][cursor]);
				if(cursor<4)appearances[roleIndex][cursor+2]=clothes[itemIndex]-1;
				else appearances[roleIndex][cursor+2]=clothes[itemIndex];
				state=22;
			}else if(isInside(x, y, 120, 160, 40, 30)){
				// Worn clothes are stored as the owned id minus one, so the comparison adds one
				// back. The pet branch below compares without that shift.
				if(cursor<4){
					clothes=splitDigits(clothesOwned[roleIndex][cursor]);
					if(clothes[itemIndex]!=appearances[roleIndex][cursor+2]+1){
						// Rebuilds the packed list from every pair except the chosen one. For
						// example, deleting index 1 from pairs 3,4,7 leaves 307.
						int k=0;
						for(int i=0;i<clothes.length;i++){
							if(i!=itemIndex)k=k*100+clothes[i];
						}
						clothesOwned[roleIndex][cursor]=k;
						saveStats();
						state=22;
					}else{
						messageLines[0] = "不能删除穿在";
						//"You cannot delete clothes you are wearing.";
						messageLines[1] = "身上的衣服";
						state=22;
						messageShown=true;
					}
				}else{
					clothes=splitDigits(clothesOwned[roleIndex][cursor]);
					if(clothes[itemIndex]!=appearances[roleIndex][cursor+2]){
						int k=0;
						for(int i=0;i<clothes.length;i++){
							if(i!=itemIndex)k=k*100+clothes[i];
						}
						clothesOwned[roleIndex][cursor]=k;
						saveStats();
						state=22;
					}else{
						messageLines[0] = "不能删除正在";
						//"You cannot delete a pet that is being used.";
						messageLines[1] = "使用的宠物";
						state=22;
						messageShown=true;
					}
				}
			}
			if(isRightButtonHit(x, y)){
				state=22;
			}
			break;
		}
		case 26: {
			if(isRightButtonHit(x, y)){
				setState(3);
			}
			break;
		}
		case 27: {
			if(isRightButtonHit(x, y)){
				setState(3);
			}
			break;
		}
		case 28: {
			if(isLeftButtonHit(x, y)){
				// Accepts at least 11 characters starting with '1', which is what the failure
				// message below describes.
				if(phoneNumber.length()>=11&&phoneNumber.charAt(0)=='1'){
					String looks="";
					for(int i=0;i<6;i++){
						looks+=appearances[roleIndex][i]<10?"0"+appearances[roleIndex][i]:""+appearances[roleIndex][i];
					}
					String record=names[roleIndex]+"|"+stats[roleIndex][0]+"|"+0+"|"+looks+"|"+phoneNumber;
					saveStats();
					setState(29);
					loadResponse(record);
				}else{
					messageShown=true;
					messageLines[0] = "手机号码长度不对";
					messageLines[1] = "或者首位数字不为'1'";
				}
			}
			if(isRightButtonHit(x, y)){
				phoneNumber="";
				setState(13);
			}
			break;
		}
		case 29: {
			if(isRightButtonHit(x, y)){
				setState(13);
			}
			break;
		}
		}
	}

	/**
	 * Looks only in the category currently under cursor, for the current character (roleIndex).
	 */
	public boolean hasCostume(int costumeId){
		int[] owned = splitDigits(this.clothesOwned[roleIndex][cursor]);
		for (int i = 0; i < owned.length; i++) {
			if(owned[i]==costumeId){
				return true;
			}
		}
		return false;
	}

	/**
	 * Saves before the midlet is destroyed so progress is kept on exit.
	 */
	public void exitGame() {
		this.running=false;
		stopMusic();
		this.saveStats();
		avatarRenderer=null;
		engine=null;
		gameMidlet.destroyApp(true);
		gameMidlet.notifyDestroyed();
	}

	public void handleDanceKey(int command) {
		// Command 6 only hides and never touches pendingKey.
		if(command == 6){
			hideNotify();
			return;
		}
		// Other commands overwrite pendingKey only while elapsedTime is ahead of introEndTime.
		if(elapsedTime>introEndTime){
			pendingKey =  command;
		}
	}


    public GameCanvas(MIDlet midlet, int mode) {
        fps = 64;
        frameBudget = 2048L;
        // checkBase is reset before loadImages, so the isValid offsets start from zero.
        checkBase = 0L;
        GameCanvas.midlet = midlet;

        loadImages();
        setFullScreenMode(true);
        Display.getDisplay(GameCanvas.midlet).setCurrent(this);

    }


    // Starts the canvas thread
    public void start2() {
        new Thread(this).start();
    }


    protected void drawOutlinedString(Graphics g, String text, int x, int y, int anchor, int outlineColor,
            int bodyColor) {
        g.setColor(outlineColor);
        g.drawString(text, x - 1, y, anchor);
        g.drawString(text, x, y - 1, anchor);
        g.drawString(text, x, y + 1, anchor);
        g.drawString(text, x + 1, y, anchor);
        g.setColor(bodyColor);
        g.drawString(text, x, y, anchor);
    }


    public void drawOutlinedChar(Graphics g, char ch, int x, int y, int anchor, int mode, int color) {

        // With tick % 255 written as t, the mask is t * 0x10100D. At t = 0 the mask is 0, so the
        // text is drawn black whatever color is passed in.
        int bodyColor = color & tick % 255 * 1048575 + tick % 255 * 4095 + tick % 255 * 15;
        g.setColor(bodyColor);
        g.drawString("" + ch, x - 1, y, anchor);
        g.drawString("" + ch, x + 1, y, anchor);
        g.drawString("" + ch, x, y + 1, anchor);
        g.drawString("" + ch, x, y - 1, anchor);
        g.drawString("" + ch, x, y, anchor);

    }


    /**
     * 0 selects large, 1 selects medium, and any other value, including a negative one, selects
     * small.
     */
    public void setFontSize(Graphics g, int size) {

        if (size == 0) {
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE));
        } else if (size == 1) {
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
        } else {
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        }
    }


    public void drawShadowString(Graphics g, String text, int x, int y, int anchor, int shadowColor, int bodyColor) {
        // Draw a solid block of shadow pixels in each direction around the text
        // (creates a filled outline effect)

        g.setColor(shadowColor);
        g.drawString(text, x - 1, y - 1, anchor);
        g.drawString(text, x, y - 1, anchor);
        g.drawString(text, x + 1, y - 1, anchor);
        g.drawString(text, x - 1, y + 1, anchor);
        g.drawString(text, x, y + 1, anchor);
        g.drawString(text, x + 1, y + 1, anchor);
        g.drawString(text, x - 1, y, anchor);
        g.drawString(text, x + 1, y, anchor);

        // Then a bottom-left drop shadow
        g.drawString(text, x - 2, y + 2, anchor);
        g.drawString(text, x - 2, y + 1, anchor);
        g.drawString(text, x - 2, y + 1, anchor);
        g.drawString(text, x - 1, y + 2, anchor);
        g.drawString(text, x, y + 2, anchor);

        // Draw the main text on top in the foreground color
        g.setColor(bodyColor);
        g.drawString(text, x, y, anchor);

    }


    public void drawDirectImage(Graphics g, Image img, int x, int y, int anchor, int manipulation) {
        DirectUtils.getDirectGraphics(g).drawImage(img, x, y, anchor, manipulation);
    }


    /**
     * Example: wrapIncrement(0, 3, 2) returns 3, and wrapIncrement(0, 3, 3) returns 0.
     */
    public int wrapIncrement(int wrapFrom, int wrapTo, int wrapPred) {
        if (wrapPred < wrapTo)
            wrapPred++;
        else
            wrapPred = wrapFrom;
        return wrapPred;
    }


    /**
     * Works only on indexed-colour PNGs, where byte 25 is the IHDR colour type and 3 means
     * palette. It finds the PLTE chunk, swaps any palette entry matching colorKeySet[j] for
     * recolorSet[j], and rewrites the chunk CRC.
     */
    public Image createRecoloredImage(byte data[], int dataStart, int dataLength, int colorKeySet[], int recolorSet[]) {
        buffer = new byte[dataLength];
        int chunkStartIndex = 0;
        int bytesRead = readBytes(data, dataStart, dataLength);

        if (buffer[25] != 3) {
            return null;
        }

        for (int i = 25; i < buffer.length; i++)
            if (buffer[i] == 'P' && buffer[i + 1] == 'L' && buffer[i + 2] == 'T'
                    && buffer[i + 3] == 'E') {
                chunkStartIndex = i;
                break;
            }

        // The chunk's length is taken from the two low bytes of its length plus the 4-byte type,
        // because the CRC covers the type and the data. Example: a 16-colour palette has 48
        // bytes, so chunkData is 52.
        byte chunkData[] = new byte[4 + ((buffer[chunkStartIndex - 2] & 0xff) << 8 | buffer[chunkStartIndex - 1] & 0xff)];

        for (int i = 0; i < chunkData.length; i++)
            chunkData[i] = buffer[chunkStartIndex + i];

        for (int i = chunkStartIndex + 4; i < chunkStartIndex + chunkData.length; i += 3) {
            for (int j = 0; j < colorKeySet.length; j++)
                if (buffer[i] == colorComponent(colorKeySet[j], 0) && buffer[i + 1] == colorComponent(colorKeySet[j], 1)
                        && buffer[i + 2] == colorComponent(colorKeySet[j], 2)) {
                    int m = i - chunkStartIndex;
                    chunkData[m] = colorComponent(recolorSet[j], 0);
                    buffer[chunkStartIndex + m] = colorComponent(recolorSet[j], 0);
                    chunkData[m + 1] = colorComponent(recolorSet[j], 1);
                    buffer[chunkStartIndex + m + 1] = colorComponent(recolorSet[j], 1);
                    chunkData[m + 2] = colorComponent(recolorSet[j], 2);
                    buffer[chunkStartIndex + m + 2] = colorComponent(recolorSet[j], 2);

                    // Stops at the first matching key, so duplicate keys after it are ignored.
                    j = colorKeySet.length + 1;
                }

        }

        // The CRC is stored big-endian right after the chunk data.
        int crcStart = chunkStartIndex + chunkData.length;
        long crcVal = crc32(chunkData, chunkData.length);
        buffer[crcStart] = (byte) ((crcVal & 0xff000000L) >> 24);
        buffer[crcStart + 1] = (byte) ((crcVal & 0xff0000L) >> 16);
        buffer[crcStart + 2] = (byte) ((crcVal & 0xff00L) >> 8);
        buffer[crcStart + 3] = (byte) (crcVal & 0xffL);

        return Image.createImage(buffer, 0, bytesRead);
    }


    public int readBytes(byte data[], int off, int len) {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(data, off, len);
            int ret = bais.read(buffer);
            bais.close();
            return ret;
        } catch (Exception e) {
            return -1;
        }
    }


    /**
     * Component 0 is red, 1 is green and 2 is blue. Example: 0x12AB34 with component 1 gives
     * (byte)0xAB, which is -85. Any other component gives 0.
     */
    public byte colorComponent(int rgb, int component) {
        byte result = 0;
        switch (component) {
        case 0:
            result = (byte) ((rgb & 0xff0000) >> 16);
            break;

        case 1:
            result = (byte) ((rgb & 0xff00) >> 8);
            break;

        case 2:
            result = (byte) (rgb & 0xff);
            break;
        }
        return result;
    }


    /**
     * Standard CRC-32: start with all ones, use the reflected polynomial, and invert at the end.
     * The table is built lazily on first use.
     */
    public long crc32(byte data[], int datalen) {
        long crc = 4294967295L;
        crc = updateCrc(crc, data, datalen);
        return crc ^ 4294967295L;
    }


    public void initCrcTable() {
        for (int idx = 0; idx < 256; idx++) {
            long crc = idx;
            for (int bit = 0; bit < 8; bit++)
                if ((crc & 1L) != 0L) {
                    long poly = 0xedb88320L;
                    crc = poly ^ crc >> 1;
                } else {
                    crc >>= 1;
                }

            crcTable[idx] = crc;
        }

        crcReady = 1;
    }


    public long updateCrc(long crc, byte data[], int datalen) {
        long newCrc = crc;

        if (crcReady == 0)
            initCrcTable();

        for (int byteIdx = 0; byteIdx < datalen; byteIdx++) {
            // Only the low 8 bits index the table, so sign-extending the byte does no harm.
            int tableIdx = (int) (newCrc ^ data[byteIdx]) & 0xff;
            newCrc = crcTable[tableIdx] ^ newCrc >> 8;
        }

        return newCrc;
    }


    /**
     * Writes up to three entries as name|stats|appearances|clothes, ending each with ';'. An empty
     * slot writes only ';'. Everything goes into record 1 of "dance1".
     */
    public void saveStats() {
        String toSave = "";

        for (int i = 0; i < 3; i++) {
            if (!names[i].equals("")) {
                System.out.println(i + names[i]);
                toSave = toSave + names[i];
                for (int j = 0; j < stats[i].length; j++) {
                    toSave = toSave + "|" + stats[i][j];
                }

                for (int j = 0; j < appearances[i].length; j++) {
                    toSave = toSave + "|" + appearances[i][j];
                }

                for (int j = 0; j < clothesOwned[i].length; j++) {
                    toSave = toSave + "|" + clothesOwned[i][j];
                }
            }
            toSave = toSave + ";";
        }

        if (!phoneNumber.equals("")) {
            toSave = toSave + phoneNumber + ";";
        }

        try {
            System.out.println(toSave);
            saveRecord(toSave.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


    public void saveRecord(byte[] data)
    {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore("dance1", true);
            if (rs.getNumRecords() <= 0) {
                rs.addRecord(data, 0, data.length);
            } else {
                rs.setRecord(1, data, 0, data.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                rs.closeRecordStore();
            } catch (Exception e) {
            }
        }
    }


    public void loadStats() {
        try {

            RecordStore rs = RecordStore.openRecordStore("dance1", true);

            // Nothing saved yet
            int numRecords = rs.getNumRecords();
            if (numRecords == 0) {
                rs.closeRecordStore();
                return;
            }

            byte[] data = rs.getRecord(1);
            rs.closeRecordStore();

            if (data.length <= 0) {
                return;
            }

            // Entries are separated by ';', their fields by '|'
            String[] partsOfLoaded = new String[19];

            for (int j = 0; j < 19; j++) {
                partsOfLoaded[j] = "";
            }

            int field = 0;
            int slot = 0;
            String loadedString = new String(data, "UTF-8");
            System.out.println(loadedString);
            char[] loadedStringChar = loadedString.toCharArray();
            for (int i = 0; i < loadedStringChar.length; i++) {
                if (loadedStringChar[i] == ';') {

                    // An entry whose first field is longer than 4 characters is read as extra
                    // data, so only names of at most 4 characters come back as slots.
                    if (partsOfLoaded[0].length() > 4) {
                        phoneNumber += partsOfLoaded[0];
                        for (int k = 0; k < 19; k++) partsOfLoaded[k] = "";
                        field = 0;
                        continue;
                    }

                    // Empty slots do not advance slot, so later entries move down into lower slots on
                    // load.
                    if (partsOfLoaded[0].equals(""))
                        continue;

                    // Fixed layout: field 0 is the name, 1-4 are stats, 5-11 are appearances and
                    // 12-18 are clothes. A bad number throws and stops the load.
                    names[slot] = partsOfLoaded[0];
                    for (int j = 0; j < stats[slot].length; j++) {
                        stats[slot][j] = Integer.parseInt(partsOfLoaded[1 + j]);
                    }
                    for (int j = 0; j < appearances[slot].length; j++) {
                        appearances[slot][j] = Integer.parseInt(partsOfLoaded[5 + j]);
                    }

                    for (int j = 0; j < clothesOwned[slot].length; j++) {
                        clothesOwned[slot][j] = Integer.parseInt(partsOfLoaded[12 + j]);
                    }

                    slot++;
                    field = 0;

                    for (int k = 0; k < 19; k++) {
                        partsOfLoaded[k] = "";
                    }

                } else if (loadedStringChar[i] == '|') {
                    // Fields past 18 all run together in the last field.
                    if (field < 18)
                        field++;
                } else {
                    partsOfLoaded[field] += loadedStringChar[i];
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /** RC4 key schedule. */
    private void initCipher(byte[] key) {
        for (int i = 0; i < 256; i++) {
            cipherState[i] = (byte) i;
        }
        int j = 0;
        for (int i = 0; i < 256; i++) {
            j = j + cipherState[i] + key[i % key.length] & 0xff;
            byte tmp = cipherState[i];
            cipherState[i] = cipherState[j];
            cipherState[j] = tmp;
        }
        bufferPosition = 0;
        bufferLimit = 0;
    }


    /** String hashing method. */
    private static final int hashString(String text) {
        byte[] bytes = text.getBytes();
        int hash = 147;
        try {
            int len = bytes.length;
            while (len > 0) {
                len--;
                hash = hash * 147 ^ bytes[len];
            }
            return hash;
        } catch (Exception e) {
            return hash;
        }
    }


    /** Current time in milliseconds. Returns 0 if not enabled. */
    public static long currentTime() {
        // Returns 0 until enable() has raised chunkFlag.
        if (chunkFlag < 1) {
            return 0;
        }
        return System.currentTimeMillis();
    }


    /** Resource loader. Returns null if not enabled. */
    public static InputStream getResource(Class cls, String path) {
        if (chunkFlag < 1) {
            return null;
        }
        if (cls != null) {
            return cls.getResourceAsStream(path);
        }
        // With no class given, the String class loader is used, so the path is made absolute.
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return "".getClass().getResourceAsStream(path);
    }


    /** XOR-based string decoder using increasing character indices. */
    private String decodeString(String encoded) {
        char[] chars = new char[encoded.length()];
        encoded.getChars(0, encoded.length(), chars, 0);
        int idx = 0;
        for (int i = 0; i < chars.length; i++) {
            // Subtraction binds tighter than XOR, so each char becomes (c - 1) ^ position.
            chars[i] = (char) (chars[i] - 1 ^ idx++);
        }
        return new String(chars);
    }


    /** RC4-style stream cipher. */
    private void cipherBlock(byte[] src, int srcOff, byte[] dst, int dstOff, int len) {
        int i = bufferPosition;
        int j = bufferLimit;
        for (int n = 0; n < len; n++) {
            i = i + 1 & 0xff;
            j = j + cipherState[i] & 0xff;
            byte tmp = cipherState[i];
            cipherState[i] = cipherState[j];
            cipherState[j] = tmp;
            dst[dstOff + n] = (byte) (src[srcOff + n] ^ cipherState[cipherState[i] + cipherState[j] & 0xff]);
        }
        bufferPosition = i;
        bufferLimit = j;
    }


    /** SHA-1 initialization. */
    private final void initSha1() {
        readIndex = 1732584193;
        sha1 = -271733879;
        checksum = -1732584194;
        resumeCode = 271733878;
        cachedValue = 0;
        byteCount = 0L;
        blockLength = 0;
        cachedValue = -1009589776;
        blockBuffer = new byte[64];
        chunkOffsets = new int[80];
    }


    private static void writeInt(byte[] bytes, int off, int val) {
        bytes[off] = (byte) (val >>> 24);
        bytes[off + 1] = (byte) (val >>> 16);
        bytes[off + 2] = (byte) (val >>> 8);
        bytes[off + 3] = (byte) val;
    }


    /** SHA-1 block processing. */
    private void processSha1Block(byte[] block, int offset) {
        int[] w = chunkOffsets;
        int t = 0;
        int o = offset;
        while (t < 16) {
            w[t] = block[o] << 24 | (block[o + 1] & 0xff) << 16 | (block[o + 2] & 0xff) << 8 | block[o + 3] & 0xff;
            t++;
            o += 4;
        }
        for (int i = 16; i < 80; i++) {
            int wi = w[i - 3] ^ w[i - 8] ^ w[i - 14] ^ w[i - 16];
            w[i] = wi << 1 | wi >>> 31;
        }
        int a = readIndex;
        int b = sha1;
        int c = checksum;
        int d = resumeCode;
        int e = cachedValue;
        int i;
        for (i = 0; i < 20; i++) {
            int tmp = (a << 5 | a >>> 27) + (b & c | ~b & d) + e + w[i] + 1518500249;
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = tmp;
        }
        for (; i < 40; i++) {
            int tmp = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + w[i] + 1859775393;
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = tmp;
        }
        for (; i < 60; i++) {
            int tmp = (a << 5 | a >>> 27) + (b & c | b & d | c & d) + e + w[i] - 1894007588;
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = tmp;
        }
        for (; i < 80; i++) {
            int tmp = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + w[i] - 899497514;
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = tmp;
        }
        readIndex += a;
        sha1 += b;
        checksum += c;
        resumeCode += d;
        cachedValue += e;
        byteCount += 512L;
    }


    /** SHA-1 finalization. */
    private final void finishSha1(byte[] out, int off) {
        byte[] buf = blockBuffer;
        if (buf != null) {
            int pos = blockLength;
            // The length is captured before padding, because processSha1Block adds 512 to
            // byteCount for every block it processes.
            long bits = byteCount + (pos << 3);
            buf[pos++] = (byte) -128;
            if (pos > 56) {
                while (pos < 64) {
                    buf[pos++] = (byte) 0;
                }
                processSha1Block(buf, 0);
                pos = 0;
            }
            while (pos < 56) {
                buf[pos++] = (byte) 0;
            }
            writeInt(buf, 56, (int) (bits >> 32));
            writeInt(buf, 60, (int) bits);
            processSha1Block(buf, 0);
            // The buffers are released, so a second call only rewrites the digest. updateSha1 must
            // not be called again until initSha1 has run.
            blockBuffer = null;
            chunkOffsets = null;
        }
        writeInt(out, off, readIndex);
        writeInt(out, off + 4, sha1);
        writeInt(out, off + 8, checksum);
        writeInt(out, off + 12, resumeCode);
        writeInt(out, off + 16, cachedValue);
    }


    /** SHA-1 digest finalization. Returns 20-byte hash. */
    private final byte[] digestSha1() {
        byte[] result = new byte[20];
        finishSha1(result, 0);
        return result;
    }


    /** SHA-1 incremental update. */
    private final void updateSha1(byte[] data, int offset, int length) {
        if (blockLength > 0) {
            int remaining = 64 - blockLength;
            if (length >= remaining) {
                System.arraycopy(data, offset, blockBuffer, blockLength, remaining);
                processSha1Block(blockBuffer, 0);
                blockLength = 0;
                offset += remaining;
                length -= remaining;
            }
        }
        while (length >= 64) {
            processSha1Block(data, offset);
            offset += 64;
            length -= 64;
        }
        System.arraycopy(data, offset, blockBuffer, blockLength, length);
        blockLength += length;
    }


    public static Displayable getCurrentDisplayable() {
        if(Display.getDisplay(midlet).getCurrent() != null)
        {
            if(chunkFlag < 1) {
                return null;
            }
    
            return Display.getDisplay(midlet).getCurrent();
        }
        return null;
    }


    private void enable() {
        chunkFlag++;
    }



    /** Reconstruct a 4-byte big-endian int from 4 unsigned bytes in a byte array. */
    private static int readInt(byte[] data, int off) {
        int b0 = data[off] & 0xff;
        int b1 = data[off + 1] & 0xff;
        int b2 = data[off + 2] & 0xff;
        int b3 = data[off + 3] & 0xff;
        return b0 << 24 | b1 << 16 | b2 << 8 | b3;
    }


    /**
     * Unwraps a blob laid out as [marker:1][key salt:7][RC4 ciphertext]. Any bad length, marker,
     * digest or magic throws IllegalArgumentException. The minimum of 36 bytes is the 8-byte outer
     * header, the 8-byte inner header and the 20-byte digest.
     */
    private byte[] decryptResource(byte[] localBlob, byte[] remoteBlob) {
        // Header validation (all failures throw IllegalArgumentException)
        int totalLen = remoteBlob.length;
        if (totalLen < 36 || remoteBlob[0] != cipherMarker) {
            throw new IllegalArgumentException();
        }

        // Derive session key and initialize streaming cipher
        initSha1();
        // The session key is SHA-1 over blob bytes 1..7 followed by all of localBlob, so changing
        // either part changes the whole keystream.
        updateSha1(remoteBlob, 1, 7);
        updateSha1(localBlob, 0, localBlob.length);
        initCipher(digestSha1()); // key = 20 bytes

        // Decrypt: skip byte[0] marker and byte[1..7] metadata
        int cipherLen = totalLen - 8;
        byte[] decrypted = new byte[cipherLen];
        cipherBlock(remoteBlob, 8, decrypted, 0, cipherLen);

        // Verify the SHA-1 digest over the 8-byte header and the decrypted payload; the last 20 bytes hold the digest
        initSha1();
        updateSha1(remoteBlob, 0, 8);
        // Example: a 1000-byte blob gives cipherLen 992 and payloadLen 972, so 964 data bytes are
        // copied after the 8-byte inner header.
        int payloadLen = cipherLen - 20;
        updateSha1(decrypted, 0, payloadLen);
        byte[] computedHmac = digestSha1();
        for (int i = 0; i < 20; i++) {
            if (computedHmac[i] != decrypted[payloadLen + i]) {
                throw new IllegalArgumentException();
            }
        }

        // Parse payload: [original_length:4 big-endian][magic:4 big-endian][original_data][digest:20]
        int originalLength = readInt(decrypted, 0);
        int magic = readInt(decrypted, 4);
        // The result is sized from the stored length but filled with payloadLen - 8 bytes. A
        // smaller stored length makes the copy throw, and a larger one leaves zero bytes at the
        // end.
        byte[] result = new byte[originalLength];
        if (magic == -1) {
            int headerSize = 8;
            System.arraycopy(decrypted, headerSize, result, 0, payloadLen - headerSize);
            return result;
        }
        throw new IllegalArgumentException();
    }


    /**
     * Decrypt the protected resource data. Returns null on failure.
     */
    private byte[] loadResource() {
        // localBlob is 16 bytes built from two decoded strings. Each must yield at least 8 bytes
        // in the platform encoding, or the copy throws and null is returned.
        try {
            byte[] localBlob = new byte[16];
            byte[] partA = decodeString("d4;g5a5e").getBytes();
            System.arraycopy(partA, 0, localBlob, 0, 8);
            byte[] partB = decodeString("fe76>=@8").getBytes();
            System.arraycopy(partB, 0, localBlob, 8, 8);
            byte[] fileData = decryptResource(localBlob, this.data);
            return fileData;
        } catch (Exception ex) {
            return null;
        }
    }


    private void loadImages() {
        try {
            // The static data must already hold the encrypted blob before construction. It is
            // replaced by the plaintext here and cleared once the image is built.
            this.data = loadResource();
            int pos = 0;
            // The first plaintext bytes are read as big-endian ints and stored as decimal strings,
            // four bytes per entry. Entries 11, 16 and 19 are hashed by the isValid methods.
            for (int i = 0; i < ENCODED_STRINGS.length; i++) {
                ENCODED_STRINGS[i] = "" + (((this.data[(pos + 0)] & 0xff) << 24) | ((this.data[(pos + 0 + 1)] & 0xff) << 16) | ((this.data[(pos + 0 + 2)] & 0xff) << 8) | (this.data[(pos + 0 + 3)] & 0xff));
                pos += 4;
            }
            // The image follows the first 80 bytes
            int offset = 80;
            // Any failure here, including a null result from loadResource, ends the MIDlet.
            this.cachedImage = Image.createImage(this.data, offset, this.data.length - offset);
            this.data = null;
            if (this.cachedImage == null) {
                midlet.notifyDestroyed();
            }
        } catch (Exception _ex) {
            this.data = null;
            midlet.notifyDestroyed();
        }
    }


    private static final void DrawEffect(Graphics g, String destString, int x, int y) {
        g.setColor(0);
        // Anchor 20 is TOP | LEFT.
        g.drawString(destString, x, y - 1, 20);
        g.drawString(destString, x - 1, y, 20);
        g.drawString(destString, x + 1, y, 20);
        g.drawString(destString, x, y + 1, 20);
        g.setColor(0xffffff);
        g.drawString(destString, x, y, 20);
    }


    public void startMidlet() throws Exception {
        // The MIDlet must be a Midlet, or the cast throws. Stage one always runs before stage two.
        Midlet sk = (Midlet) midlet;
        sk.startStageOne();
        sk.startStageTwo();
    }


    private void hook() {
    }


    /**
     * ENCODED_STRINGS must be filled first. The result is true when the adjusted hash differs from
     * the stored value.
     */
    public static boolean isValid16() {
        return checkValue16 != hashString(ENCODED_STRINGS[16]) - checkBase;
    }


    public static boolean isValid19() {
        return checkValue19 != hashString(ENCODED_STRINGS[19]) - checkBase;
    }


    public static boolean isValid11() {
        return checkValue11 != hashString(ENCODED_STRINGS[11]) - checkBase;
    }

/**
 * Game canvas holding the per-frame state machine, key-sequence judging, scoring and resource
 * loading. Much of the game state is static and shared by all instances.
 */
    public void updateGame() {
        // Either KEY_NUM5 or code 5 submits the entered sequence.
        if (pendingKey == KEY_NUM5 || pendingKey == 5) {
            // Success needs every entry of the sequence matched (matchedCount has reached noteCount)
            // and a judgement in 29..36. Any other confirm press takes the failure path.
            if (matchedCount != noteCount || phase <= 28 || phase >= 37) {
                for (int i = 0, n = noteCount; i < n; ++i) {
                    slotStates[i][0] = 0;
                    // Stage mode is stageData[roleIndex][1] % 3. The starting sequence length is 1 for
                    // modes 0 and 1 and 6 for mode 2.
                    if (this.stageData[roleIndex][1] % 3 == 0) {
                        noteCount = 1;
                    } else if (this.stageData[roleIndex][1] % 3 == 1) {
                        noteCount = 1;
                    } else {
                        noteCount = 6;
                    }

                    nextAnims[0] = 0;
                    this.judgementBanner = 5;
                    this.bonusTimer = 0;
                }

                matchedCount = 0;
                ++judgementCounts[0][5];
                delay = 41;
                rerollRequested = true;
                this.resetSlots(true);
                this.bonusTimer = -1;
                beatTimer = 0;
            } else {
                // After a success the sequence grows by one note until maxNotes. It then restarts
                // at its starting length.
                if (noteCount < maxNotes) {
                    ++noteCount;
                } else {
                    if (this.stageData[roleIndex][1] % 3 == 0) {
                        noteCount = 1;
                    } else if (this.stageData[roleIndex][1] % 3 == 1) {
                        noteCount = 1;
                    } else {
                        noteCount = 6;
                    }

                    if (this.levelIndex >= 60) {
                        this.keyHeld[1] = true;
                    }

                    matchedCount = 0;
                }

                this.updateScore(phase);
                if (noteCount < 3) {
                    // The value becomes the next animation index for sprite 0 when its current
                    // animation ends. The base rises with sequence length: 1 below 3 notes, 6 up
                    // to 6 notes, 9 above.
                    nextAnims[0] = randomInt(5) + 1;
                } else if (noteCount <= 6) {
                    nextAnims[0] = randomInt(3) + 6;
                } else {
                    nextAnims[0] = randomInt(3) + 9;
                }

                delay = 41;
                rerollRequested = true;
                this.reverseMode = true;
                if (this.stageData[roleIndex][1] % 3 == 0 || this.dancerOrder[0] == 0) {
                    beatTimer = 0;
                }
            }

            // The pending key is cleared so each press is handled exactly once.
            pendingKey = 0;
        } else if (pendingKey > 0) {
            if (this.stageData[roleIndex][1] % 3 == 0) {
                // In mode 0 the key must match the single expected slot at the current position.
                if (matchedCount < noteCount && mapSlot(slotStates[matchedCount][1]) == this.keyToDirection(pendingKey)) {
                    slotStates[matchedCount][0] = 2;
                    ++matchedCount;
                } else if (this.levelIndex >= 10 || matchedCount != noteCount) {
                    ++judgementCounts[0][5];
                    if (matchedCount < noteCount) {
                        for (int i = 0; i < noteCount; ++i) {
                            slotStates[i][0] = 0;
                        }

                        matchedCount = 0;
                    }

                    this.resetSlots(true);
                }
            } else if (this.stageData[roleIndex][1] % 3 == 1) {
                // Mode 1 keeps three candidate columns (1..3) for each position. A -5 in row 0 of
                // a column rules that column out. A key is accepted if any remaining column
                // expects it at the current position.
                if (matchedCount < noteCount
                        && (slotStates[0][1] != -5 && mapSlot(slotStates[matchedCount][1]) == this.keyToDirection(pendingKey)
                        || slotStates[0][2] != -5 && mapSlot(slotStates[matchedCount][2]) == this.keyToDirection(pendingKey)
                        || slotStates[0][3] != -5 && mapSlot(slotStates[matchedCount][3]) == this.keyToDirection(pendingKey))) {
                    // Once a key is accepted, every column that expected a different key at this
                    // position is ruled out. Later keys must then follow one of the surviving
                    // columns.
                    if (mapSlot(slotStates[matchedCount][1]) != this.keyToDirection(pendingKey)) {
                        slotStates[0][1] = -5;
                    }

                    if (mapSlot(slotStates[matchedCount][2]) != this.keyToDirection(pendingKey)) {
                        slotStates[0][2] = -5;
                    }

                    if (mapSlot(slotStates[matchedCount][3]) != this.keyToDirection(pendingKey)) {
                        slotStates[0][3] = -5;
                    }

                    slotStates[matchedCount][0] = 2;
                    ++matchedCount;
                } else if (this.levelIndex >= 10 || matchedCount != noteCount) {
                    // A wrong key with nothing entered yet resets the slots but does not add to
                    // the failure count.
                    if (matchedCount != 0) {
                        ++judgementCounts[0][5];

                        for (int i = 0; i < noteCount; ++i) {
                            slotStates[i][0] = 0;
                        }
                    }

                    matchedCount = 0;
                    rerollRequested = true;
                    this.resetSlots(true);
                }
            } else if (matchedCount == 0) {
                if (this.keyToDirection(pendingKey) >= 0) {
                    slotStates[0][0] = 2;
                    slotStates[0][1] = this.keyToDirection(pendingKey);
                    slotStates[0][2] = this.keyToDirection(pendingKey);
                    slotStates[0][3] = this.keyToDirection(pendingKey);
                    ++matchedCount;
                }
            } else if (matchedCount < noteCount
                    && (slotStates[0][1] != -5 && mapSlot(slotStates[matchedCount][1]) == this.keyToDirection(pendingKey)
                    || slotStates[0][2] != -5 && mapSlot(slotStates[matchedCount][2]) == this.keyToDirection(pendingKey)
                    || slotStates[0][3] != -5 && mapSlot(slotStates[matchedCount][3]) == this.keyToDirection(pendingKey))) {
                if (mapSlot(slotStates[matchedCount][1]) != this.keyToDirection(pendingKey)) {
                    slotStates[0][1] = -5;
                }

                if (mapSlot(slotStates[matchedCount][2]) != this.keyToDirection(pendingKey)) {
                    slotStates[0][2] = -5;
                }

                if (mapSlot(slotStates[matchedCount][3]) != this.keyToDirection(pendingKey)) {
                    slotStates[0][3] = -5;
                }

                slotStates[matchedCount][0] = 2;
                ++matchedCount;
            } else if (this.levelIndex >= 10 || matchedCount != noteCount) {
                ++judgementCounts[0][5];

                for (int i = 0; i < noteCount; ++i) {
                    slotStates[i][0] = 0;
                }

                matchedCount = 0;
                this.resetSlots(true);
            }

            pendingKey = 0;
        }

    }


    /**
     * Higher levels reset more. From level 30 the sequence length and streak are also restored;
     * from level 60 keyHeld[0] is set too. reverseMode and pendingKey are reset even when reset is
     * false.
     */
    public void resetSlots(boolean reset) {
        if (this.levelIndex >= 60 && reset) {
            for (int i = 0; i < noteCount; ++i) {
                slotStates[i][0] = 0;
            }

            rerollRequested = true;
            matchedCount = 0;
            if (this.stageData[roleIndex][1] % 3 == 2) {
                noteCount = 6;
            } else {
                noteCount = 1;
            }

            this.bonusTimer = -1;
            nextAnims[0] = 0;
            this.keyHeld[0] = true;
        } else if (this.levelIndex >= 30 && reset) {
            for (int i = 0; i < noteCount; ++i) {
                slotStates[i][0] = 0;
            }

            rerollRequested = true;
            matchedCount = 0;
            if (this.stageData[roleIndex][1] % 3 == 2) {
                noteCount = 6;
            } else {
                noteCount = 1;
            }

            nextAnims[0] = 0;
            this.bonusTimer = -1;
        } else if (this.levelIndex >= 10 && reset) {
            for (int i = 0; i < noteCount; ++i) {
                slotStates[i][0] = 0;
            }

            rerollRequested = true;
            matchedCount = 0;
            nextAnims[0] = 0;
        } else if (reset) {
            for (int i = 0; i < noteCount; ++i) {
                slotStates[i][0] = 0;
            }

            rerollRequested = true;
            matchedCount = 0;
            nextAnims[0] = 0;
        }

        this.reverseMode = true;
        pendingKey = 0;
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
        // specialCount is credited on every call, whatever the judgement.
        this.currentStats[0][0] += this.specialCount * 100;
        this.currentStats[0][1] += this.specialCount;
        // Judgements pair up symmetrically around 32.5. Pairs further from the centre go to judgementCounts
        // columns 2, 3, 4, use judgementPoints columns 1, 2, 3, and set judgementBanner 3, 2, 1.
        if (judgement != 29 && judgement != 36) {
            if (judgement != 30 && judgement != 35) {
                if (judgement != 31 && judgement != 34) {
                    if (judgement == 32 || judgement == 33) {
                        // Only the centre pair 32/33 extends the streak. After a reset bonusTimer
                        // is -1, so hits raise it to 0, 1, 2. The bonus is paid from the second
                        // hit on, and judgementCounts[0][0] grows from the third.
                        ++this.bonusTimer;
                        ++judgementCounts[0][1];
                        if (this.bonusTimer > 0) {
                            if (noteCount > 0 && noteCount < 10) {
                                // Reads row noteCount as well as noteCount-1, so judgementPoints needs
                                // at least 10 rows. The multiplication happens before the halving.
                                // For noteCount 3 and judgementCounts[0][0] 4 this adds
                                // judgementPoints[2][0]*4/2 + judgementPoints[3][0].
                                this.currentStats[0][0] += (GameConstants.judgementPoints[noteCount - 1][0] * judgementCounts[0][0] / 2) + GameConstants.judgementPoints[noteCount][0];
                            } else if (noteCount > 0 && noteCount < 10) {
                                this.currentStats[0][0] += GameConstants.judgementPoints[noteCount - 1][0];
                            }
                        }

                        if (this.bonusTimer > 1) {
                            ++judgementCounts[0][0];
                        }

                        if (noteCount > 0 && noteCount < 10) {
                            this.currentStats[0][1] += noteCount;
                        }

                        this.judgementBanner = 4;
                    } else {
                        // Any value outside 29..36 breaks the streak completely.
                        this.bonusTimer = -1;
                    }
                } else {
                    ++judgementCounts[0][2];
                    if (noteCount > 0 && noteCount < 10) {
                        this.currentStats[0][0] += GameConstants.judgementPoints[noteCount - 1][1];
                    }

                    this.bonusTimer = 0;
                    this.judgementBanner = 3;
                }
            } else {
                ++judgementCounts[0][3];
                if (noteCount > 0 && noteCount < 10) {
                    this.currentStats[0][0] += GameConstants.judgementPoints[noteCount - 1][2];
                }

                this.bonusTimer = 0;
                this.judgementBanner = 2;
            }
        } else {
            ++judgementCounts[0][4];
            if (noteCount > 0) {
                this.currentStats[0][0] += GameConstants.judgementPoints[noteCount - 1][3];
            }

            this.bonusTimer = 0;
            this.judgementBanner = 1;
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
     * Each direction accepts a small code or a digit-key code ('4', '2', '6' or '8'). Any other
     * code gives -1.
     */
    public int keyToDirection(int keyCode) {
        if (keyCode != 3 && keyCode != KEY_NUM4) {
            if (keyCode != 1 && keyCode != KEY_NUM2) {
                if (keyCode != 4 && keyCode != KEY_NUM6) {
                    return keyCode != 2 && keyCode != KEY_NUM8 ? -1 : 3;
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
                // On the menu, tick only advances once the wipe count is above 6.
                if (wipeFrame > 6) {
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
                if (this.stageData[roleIndex][1] > 2) {
                    // Each animation frame is held for three ticks, so the counter runs
                    // 0..length*3-1. For example, a 4-frame animation counts 0..11. At the end the
                    // next animation index is taken from nextAnims.
                    if (animTicks[0] < this.renderer.frameIndices[animIndices[0]].length * 3 - 1) {
                        ++animTicks[0];
                    } else {
                        // keyHeld[1] is cleared only when a non-zero animation completes a full
                        // cycle.
                        if (this.keyHeld[1] && animIndices[0] != 0) {
                            this.keyHeld[1] = false;
                        }

                        animTicks[0] = 0;
                        animIndices[0] = nextAnims[0];
                    }

                    if (animTicks[1] < this.renderer.frameIndices[animIndices[1]].length * 3 - 1) {
                        ++animTicks[1];
                    } else {
                        animTicks[1] = 0;
                        animIndices[1] = nextAnims[1];
                    }

                    if (animTicks[2] < this.renderer.frameIndices[animIndices[2]].length * 3 - 1) {
                        ++animTicks[2];
                    } else {
                        animTicks[2] = 0;
                        animIndices[2] = nextAnims[2];
                    }
                } else if (animTicks[0] < this.renderer.frameIndices[animIndices[0]].length * 3 - 1) {
                    ++animTicks[0];
                } else {
                    if (this.keyHeld[1] && animIndices[0] != 0) {
                        this.keyHeld[1] = false;
                    }

                    animTicks[0] = 0;
                    animIndices[0] = nextAnims[0];
                }

                // Exceptions from update are caught so one failing frame does not stop the update
                // loop.
                try {
                    this.update();
                } catch (Exception e) {
                    System.out.println(e.toString() + "doGame error");
                }
                break;
            case 11:
                this.updateTutorial();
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
                // entry and the canvas is shown again, once per confirm.
                if (this.cursor == 0 && this.nameInput != null && this.nameInput.resultCode == Command.OK) {
                    this.names[roleIndex] = this.nameInput.resultText.toString();
                    this.nameInput.resultCode = -1;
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
                    roleIndex = 0;
                    this.cursor = 0;
                    // All per-entry tables are sized from count. lineTargets holds two rows per
                    // entry, so it has 6 rows.
                    int count = 3;
                    this.fanLengths = null;
                    this.fanLengths = new int[count];
                    lineTargets = null;
                    lineTargets = new int[count << 1][2];
                    int[][] rects = {{0, 24}, {240, 24}, {0, 24}, {240, 24}, {0, 72}, {240, 72}};
                    for (int i = 0; i < count << 1; i++) {
                        for (int j = 0; j < rects[i].length; j++) {
                            lineTargets[i][j] = rects[i][j];
                        }
                    }
                    this.lineHeads = null;
                    this.lineHeads = new int[count][3];
                    int[][] spriteValues = {{40, 0, 0}, {80, 0, 0}, {160, 0, 1}};
                    for (int i = 0; i < count; i++) {
                        for (int j = 0; j < spriteValues[i].length; j++) {
                            this.lineHeads[i][j] = spriteValues[i][j];
                        }
                    }
                    this.lineWalkers = null;
                    this.lineWalkers = new int[count][2];
                    int[][] sizes = {{40, 0}, {80, 0}, {160, 0}};
                    for (int i = 0; i < count; i++) {
                        for (int j = 0; j < sizes[i].length; j++) {
                            this.lineWalkers[i][j] = sizes[i][j];
                        }
                    }
                    lineOrigins = null;
                    lineOrigins = new int[count][2];
                    int[][] positions = {{34, 65}, {135, 65}, {188, 98}};
                    for (int i = 0; i < count; i++) {
                        for (int j = 0; j < positions[i].length; j++) {
                            lineOrigins[i][j] = positions[i][j];
                        }
                    }
                    lineColors = null;
                    lineColors = new int[count];
                    int[] colorValues = {10856073, 10856073, 15593157};
                    for (int i = 0; i < count; i++) {
                        lineColors[i] = colorValues[i];
                    }
                    // tick doubles as loading progress for repaint. loadCommonImages sets it
                    // 30..50, then it moves to 55, 60, then 65 + 5*i per character row (95 after
                    // row 6), and finally 100.
                    this.tick = 55;
                    this.initAvatarRenderer();
                    this.tick = 60;
                    ImageLoader loader = new ImageLoader();
                    this.petImages = new Image[7][3];
                    loader.open("pet");
                    for (int i = 0; i < 7; i++) {
                        for (int j = 0; j < 3; j++) {
                            this.petImages[i][j] = loader.nextImage();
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
                this.playMusicIfChanged(3, 255);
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
                    this.loadingImages = null;
                    this.loadingImages = new Image[4];
                    loader.open("LoadBg");

                    // The array length decides how many images are read from each opened pack.
                    for (int i = 0; i < this.loadingImages.length; ++i) {
                        this.loadingImages[i] = loader.nextImage();
                    }

                    this.buttonIcons = new Image[8];
                    loader.open("p");

                    for (int i = 0; i < this.buttonIcons.length; ++i) {
                        this.buttonIcons[i] = loader.nextImage();
                    }

                    this.logoImages = new Image[5];
                    loader.open("logo");

                    for (int i = 0; i < this.logoImages.length; ++i) {
                        this.logoImages[i] = loader.nextImage();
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
                    switch (this.cursor) {
                        case 1:
                            this.titleImages = new Image[14];
                            loader.open("title");

                            for (int i = 0; i < this.titleImages.length; ++i) {
                                this.titleImages[i] = loader.nextImage();
                            }

                            this.cursor = 2;
                            break;
                        case 3:
                            this.arrowImages = new Image[10];
                            loader.open("a");

                            for (int i = 0; i < this.arrowImages.length; ++i) {
                                this.arrowImages[i] = loader.nextImage();
                            }

                            this.snowImages = new Image[4];
                            loader.open("snow");

                            for (int i = 0; i < 4; ++i) {
                                this.snowImages[i] = loader.nextImage();
                            }

                            this.cursor = 4;
                            break;
                        case 5:
                            this.playMusic(3);
                            this.setState(1);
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
                    this.loadBgImages(this.stageData[roleIndex][3]);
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
                    this.countdownImages = new Image[5];
                    loader.open("countdown");

                    for (int i = 0; i < this.countdownImages.length; ++i) {
                        this.countdownImages[i] = loader.nextImage();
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
            this.levelDigitsImage = Image.createImage("/levelnum.png");
            this.scoreDigitsImage = Image.createImage("/score_num.png");
            this.halfFigureImages = new Image[15];
            loader.open("round");

            for (int i = 0; i < this.halfFigureImages.length; ++i) {
                this.halfFigureImages[i] = loader.nextImage();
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
            this.countdownImages = new Image[5];
            loader.open("countdown");

            for (int i = 0; i < this.countdownImages.length; ++i) {
                this.countdownImages[i] = loader.nextImage();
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
