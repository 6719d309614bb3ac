import com.alcatelonetouchx.CanvasPlus;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * Implementing Runnable lets this canvas be handed to a Thread such as gameThread.
 */
public class GameCanvas extends CanvasPlus implements Runnable, GameConstants {

	  private static MIDlet midlet;
	  
	  public Display display;
	  
	  public Midlet midlet2;
	
	 
	  private Image splashImage;
	  public Thread gameThread;
	  
	  /**
	   * Static, so every instance shares this value, and it persists while the class stays loaded.
	   */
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
	  

	  public int screenX;
	  public int menuIndex;
	  public String[] labels2;
	  public String[] songNames;
	  public String[] levelNames;
	  public String[] menuTexts;
	  public String[] hints;

	  public int[][] stageData;
	  public String[] sceneTexts;
	  
	  
	     String[] labels;
	   
	
/**
 * Declared final with no initializer, so the static initializer must assign it exactly once or the
 * class will not compile; only the reference is fixed, not the elements.
 */
static final String[] catalogNames;

	 String[] captions;
	  
	  int angle;
	  int[][] stats;
	  int[][] appearances;
	  int[][] clothesOwned;
	  String[] names;
	  int[][] animationData;
	  
	  TextInputForm config;
	  
	  static int[] frameCounter;
	  int[] animIndices;
	  
	  Player musicPlayer;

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
      
	  /**
	   * These static fields are shared by all instances rather than reset per canvas.
	   */
	  static int stage2;
	  
	   static long startTime2;
	   static long elapsedMillis;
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
	  static long elapsedTime;
	  static long deadline;
	  static boolean needRedraw;

      boolean dirty;
      
GameEngine engine;
      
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
      int[] equipped;
      int scrollX;
      int[] counts;
       public boolean autoAdvance;
       int gender;
	     
	     String[] genderNames;

	     GameScene scene;

		   int[] ballPositions;
      int bonusTimer;
      int currentBeatCount;
      /**
       * Same rule as catalogNames: one assignment in the static initializer, elements still
       * writable.
       */
      static final int[] difficultyLevels;
   static int currentDifficulty;


      static int phase;
      
      int[] cloudState;
      int[] bubbleState;
      int[][] enemyPaths;
      int[] enemyHealth;
      int[] enemyTypes;
      
      public static int[][] spriteRects;
      int[][] sprites;
      int[][] spriteSizes;
      
      public static int[][] bgPoints;
      public static int[] colors;
      
      int bossPhase;
      int hitCount;
      int[] bossPositions;

	AuditionClient auditionClient;
	  
      String playerName;
      String extraData;
    
      int comboCount2;
      int comboTimer;
      int comboLevel;
     
      boolean messageShown;
      String[] messageLines;
      
      static int holdCount;
      long[] crcTable;
      int crcReady;
      
      byte[] imageBuffer;
      
      /**
       * Being a public static final int with a constant value, this is inlined wherever other
       * classes use it, so changing it means recompiling those classes too.
       */
      public static final int TILE_SIZE_PX = 25;
      
	TextInputForm nameInput;
	

	
    private static String[] encodedStrings;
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
    
}
