/*
 * Holds fixed values for a game drawn on a 240 by 320 screen: fonts, sizes, index and step
 * numbers, score and point tables, shop names and prices, parallel song values, rank titles, grade
 * cutoffs, and unlock messages with their levels. Fields in an interface are implicitly public,
 * static and final, so any implementing class reads them by bare name. Several tables are parallel
 * and must stay the same length as their partners.
 */
import javax.microedition.lcdui.Font;

public interface GameConstants {
  int screenWidth = 240;
  int screenHeight = 320;
  /**
   * Font.getFont runs once, when the interface is initialized. The three fonts differ only in
   * size.
   */
  Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  Font mediumFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
  Font largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
  /**
   * itemHeight and tileHeight are both 22, and cellSize and tileSize are both 16.
   */
  int itemHeight = 22;
  int bufferSize = 8192;
  int stepOne = 1;
  int cellSize = 16;
  int tabCount = 4;
  int pageSize = 8;
  int fullMask = 32;
  /**
   * noneIndex is -1 and sits below every valid index, while firstIndex is 0.
   */
  int noneIndex = -1;
  int firstIndex = 0;
  /**
   * From stepTwo to stepSixteen, each value is one less than the number in its name (stepTwo is 1,
   * stepSixteen is 15). From stepSeventeen on, each value equals its name.
   */
  int stepTwo = 1;
  int stepThree = 2;
  int stepFour = 3;
  int stepFive = 4;
  int stepSix = 5;
  int stepSeven = 6;
  int stepEight = 7;
  int stepNine = 8;
  int stepTen = 9;
  int stepEleven = 10;
  int stepTwelve = 11;
  int tileSize = 16;
  int stepThirteen = 12;
  int stepFourteen = 13;
  int stepFifteen = 14;
  int stepSixteen = 15;
  int stepEighteen = 18;
  int stepSeventeen = 17;
  int stepTwenty = 20;
  int stepNineteen = 19;
  int stepTwentyOne = 21;
  int stepTwentyFour = 24;
  int tileHeight = 22;
  int stepTwentyFive = 25;
  int stepTwentyThree = 23;
  int stepTwentySix = 26;
  int stepTwentySeven = 27;
  int stepTwentyEight = 28;
  int stepTwentyNine = 29;
  /**
   * stepTwentyNine and stepTwentyNineAlt both hold 29. Likewise tierThree and tierThreeAlt hold 3,
   * tierFive and tierFiveAlt hold 5, and tierSix and tierSixAlt hold 6.
   */
  int stepTwentyNineAlt = 29;
  int stepThirty = 30;
  int tierThree = 3;
  int tierFive = 5;
  int tierZero = 0;
  int tierOne = 1;
  int tierTwo = 2;
  int tierThreeAlt = 3;
  int tierFour = 4;
  int tierFiveAlt = 5;
  int tierSix = 6;
  int tierSeven = 7;
  int tierSixAlt = 6;
  int maxScore = 50;
  /**
   * Eleven rows of four values, each row decreasing from left to right. Rows 9 and 10 are equal,
   * so those two indexes yield the same points.
   */
  int[][] judgementPoints = {
      {120, 90, 60, 41},
      {150, 112, 75, 52},
      {180, 135, 90, 62},
      {210, 157, 105, 73},
      {240, 180, 120, 84},
      {540, 405, 270, 189},
      {640, 480, 320, 224},
      {740, 630, 420, 294},
      {840, 730, 520, 394},
      {940, 830, 620, 494},
      {940, 830, 620, 494}
  };
  /**
   * Seventy entries. The largest, 2,000,000,000, still fits below the int limit of 2,147,483,647.
   */
  int[] scoreThresholds = {
      0, 200000, 660000, 1280000, 2040000, 3050000, 4969000, 6900000, 1005000, 2545000, 3710000,
      5900000, 9120000, 15370000, 18650000, 19960000, 22305000, 22685000, 23100000, 23545000,
      24035000, 25560000, 26120000, 27725000, 28370000, 29055000, 33780000, 38555000, 42370000,
      50230000, 61135000, 72085000, 83085000, 94135000, 115230000, 126380000, 137575000, 148825000,
      150120000, 161475000, 172880000, 184340000, 195850000, 207420000, 219045000, 220725000,
      232465000, 244260000, 256110000, 268025000, 270000000, 283000000, 296500000, 300000000,
      314000000, 328500000, 333500000, 349000000, 353000000, 378500000, 384000000, 390000000,
      436500000, 502500000, 709000000, 901600000, 1023500000, 1131500000, 1240000000, 2000000000
  };
  /**
   * The first two groups hold 72 names each, built as four blocks of sixteen numbered names
   * followed by two extra names. The third group holds seven names and the fourth holds four.
   */
  String[][] itemNames =
      {
          {
              "浪子情怀1", "豪迈风情1", "爆炸狂野1", "不羁浪漫1", "浪子情怀2", "豪迈风情2", "爆炸狂野2", "不羁浪漫2", "浪子情怀3", "豪迈风情3", "爆炸狂野3", "不羁浪漫3",
              "浪子情怀4", "豪迈风情4", "爆炸狂野4", "不羁浪漫4", "圣诞红帽", "新年福帽", "青涩年华1", "深情跃动1", "纯色真情1", "闪烁光影1", "青涩年华2", "深情跃动2", "纯色真情2",
              "闪烁光影2", "青涩年华3", "深情跃动3", "纯色真情3", "闪烁光影3", "青涩年华4", "深情跃动4", "纯色真情4", "闪烁光影4", "圣诞长袍", "新年长衫", "紧身牛仔1", "军营战歌1",
              "风暴热裤1", "万能休闲1", "紧身牛仔2", "军营战歌2", "风暴热裤2", "万能休闲2", "紧身牛仔3", "军营战歌3", "风暴热裤3", "万能休闲3", "紧身牛仔4", "军营战歌4", "风暴热裤4",
              "万能休闲4", "圣诞红裤", "新年马裤", "快乐慢跑1", "经典巨星1", "越野军旅1", "运动全能1", "快乐慢跑2", "经典巨星2", "越野军旅2", "运动全能2", "快乐慢跑3", "经典巨星3",
              "越野军旅3", "运动全能3", "快乐慢跑4", "经典巨星4", "越野军旅4", "运动全能4", "圣诞皮靴", "新年布鞋"
          },
          {
              "冬日恋歌1", "短艳慑目1", "动感流年1", "邻家清纯1", "冬日恋歌2", "短艳慑目2", "动感流年2", "邻家清纯2", "冬日恋歌3", "短艳慑目3", "动感流年3", "邻家清纯3",
              "冬日恋歌4", "短艳慑目4", "动感流年4", "邻家清纯4", "圣诞红帽", "新年红帽", "热辣节拍1", "若丝暗涌1", "风情万种1", "紧身狂野1", "热辣节拍2", "若丝暗涌2", "风情万种2",
              "紧身狂野2", "热辣节拍3", "若丝暗涌3", "风情万种3", "紧身狂野3", "热辣节拍4", "若丝暗涌4", "风情万种4", "紧身狂野4", "圣诞红衣", "新年红衣", "我心倾动1", "眉飞色舞1",
              "迷乱漩涡1", "经典舞神1", "我心倾动2", "眉飞色舞2", "迷乱漩涡2", "经典舞神2", "我心倾动3", "眉飞色舞3", "迷乱漩涡3", "经典舞神3", "我心倾动4", "眉飞色舞4", "迷乱漩涡4",
              "经典舞神4", "圣诞短裙", "新年长裙", "绿野仙踪1", "快乐女神1", "优雅奏曲1", "舞动奇迹1", "绿野仙踪2", "快乐女神2", "优雅奏曲2", "舞动奇迹2", "绿野仙踪3", "快乐女神3",
              "优雅奏曲3", "舞动奇迹3", "绿野仙踪4", "快乐女神4", "优雅奏曲4", "舞动奇迹4", "圣诞长靴", "新年花鞋"
          },
          {
              "开心雪人", "怕冷企鹅", "傲骄聪犬", "爱情贞子", "精灵公主", "幸运福牛", "菊花神猪"
          },
          {
              "黄色皮肤", "白色皮肤", "棕色皮肤", "黑色皮肤"
          }
      };
  /**
   * Each row lines up index for index with the same row of itemNames. For example,
   * itemNames[0][16] is priced at itemPrices[0][16] = 15000. There are only three rows, so the
   * fourth name group has no price row.
   */
  int[][] itemPrices =
      {
          {
              9000, 8000, 7000, 6000, 10000, 9000, 8000, 7000, 11000, 10000, 9000, 8000, 12000,
              11000, 10000, 9000, 15000, 20000, 15000, 15000, 14000, 14000, 16000, 16000, 15000,
              15000, 17000, 17000, 16000, 16000, 18000, 18000, 17000, 17000, 18000, 12000, 5000,
              6000, 8000, 7000, 6000, 7000, 9000, 8000, 7000, 8000, 10000, 9000, 8000, 9000, 11000,
              10000, 15000, 20000, 12000, 13000, 11000, 12000, 13000, 14000, 12000, 13000, 14000,
              15000, 13000, 14000, 15000, 16000, 14000, 15000, 18000, 12000
          },
          {
              9000, 7000, 8000, 6000, 10000, 8000, 9000, 7000, 11000, 9000, 10000, 8000, 12000,
              10000, 11000, 9000, 15000, 20000, 15000, 15000, 14000, 14000, 16000, 16000, 15000,
              15000, 17000, 17000, 16000, 16000, 18000, 18000, 17000, 17000, 18000, 12000, 5000,
              8000, 7000, 6000, 6000, 9000, 8000, 7000, 7000, 10000, 9000, 8000, 8000, 11000, 10000,
              9000, 15000, 20000, 12000, 13000, 12000, 11000, 13000, 14000, 13000, 12000, 14000,
              15000, 14000, 13000, 15000, 16000, 15000, 14000, 18000, 12000
          },
          {
              21000, 20000, 18000, 15000, 25000, 22000, 16000
          }
      };
  /**
   * Two rows of nineteen values, where column i of both rows belongs to the same entry.
   */
  int[][] songInfo =
      {
          {
              104, 92, 98, 96, 102, 100, 105, 104, 96, 102, 100, 92, 99, 98, 107, 90, 84, 109, 100
          },
          {
              120900, 120800, 120200, 120400, 120300, 121600, 119050, 138020, 120000, 112280, 115060,
              114050, 116110, 122130, 125180, 128000, 125210, 125220, 153180
          }
      };
  /**
   * Fifteen titles. The last three are identical, so indexes 12 to 14 show the same text.
   */
  String[] rankTitles =
      {
          "舞痴", "新手", "街头舞员", "伴舞员", "业余舞员", "领舞者", "主舞蹈家", "职业舞员", "跳舞高手", "舞王舞后", "世界明星",
          "舞魂", "舞神", "舞神", "舞神"
      };
  /**
   * Eight rows of five values. Each row never decreases and ends at 100, and the first value rises
   * from 30 in row 0 to 90 in row 7.
   */
  int[][] gradeCutoffs =
      {
          {
              30, 40, 80, 90, 100
          },
          {
              40, 70, 80, 90, 100
          },
          {
              50, 70, 80, 90, 100
          },
          {
              60, 70, 90, 95, 100
          },
          {
              60, 80, 90, 100, 100
          },
          {
              70, 80, 90, 100, 100
          },
          {
              80, 90, 100, 100, 100
          },
          {
              90, 100, 100, 100, 100
          }
      };
  /**
   * Row i pairs with row i of unlockLevels. Each row holds two lines of text.
   */
  String[][] unlockMessages =
      {
          {
              "恭喜您有新的宠物出现", "请到商城里购买"
          },
          {
              "恭喜您有新的音乐出现", "请在舞蹈开始前选择"
          },
          {
              "恭喜您有新的模式出现", "请在舞蹈开始前选择"
          },
          {
              "恭喜您有新的场景出现", "请在舞蹈开始前选择"
          }
      };
  /**
   * Rows hold 6, 14, 4 and 3 ascending levels. Row 0 steps by 10 and row 1 by 5.
   */
  int[][] unlockLevels =
      {
          {
              10, 20, 30, 40, 50, 60
          },
          {
              2, 7, 12, 17, 22, 27, 32, 37, 42, 47, 52, 57, 62, 67
          },
          {
              5, 11, 16, 21
          },
          {
              9, 19, 29
          }
      };
  /**
   * Ten values of six hex digits. The first and last are the same.
   */
  int[] colorPalette =
      {
          0xf3c226, 0xf9f292, 0xd22d03, 0xf93e04, 0xdd1501, 0xb91303, 0xff9a95, 0xfffbb7,
          0xac1503, 0xf3c226
      };
}
