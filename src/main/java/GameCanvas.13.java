import com.alcatelonetouchx.CanvasPlus;
import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public class GameCanvas extends CanvasPlus implements Runnable, GameConstants {
  public Image[] buttonIcons;
  /** 箭头的图片 */
  public Image[] arrowImages;
  public Image[] avatarImages;
  String[] labels;
  int angle;
  int[][] stats;
  int[][] appearances;
  /** 人物名称列表 */
  String[] names;
  /** 音乐播放器 */
  Player musicPlayer;
  /** 用于随机参数 */
  Random random;
  /** 滚动文字的偏移量 */
  int tick;
  int[] columnYs;
  /** 0代表选中开始舞蹈，其他代表选中删除人物 */
  int cursor;
  /** 角色绘制 */
  CharacterRenderer avatarRenderer;
  /** 联网获取的信息 */
  AuditionClient serverResponse;
  /** 服务器返回的字符串 */
  String playerName;
  /** 为0时才播放音乐 */
  int gender;
  int comboCount2;
  int comboTimer;
  public void drawResult(Graphics g) {
		drawIntroTransition(g, -1);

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
		if (serverResponse.result == null) {
			g.setColor(0x0f000000);
			drawShadowString(g, "联网中,请等待!", 120, 140, Graphics.HCENTER | Graphics.TOP,
					colorPalette[2], 0xffffff);
			return;
		} else if (serverResponse.result.equals("~")) {
			g.setColor(0);
			drawShadowString(g, "网络故障,请您稍后再试!", 120, 140, Graphics.HCENTER | Graphics.TOP,
					colorPalette[2], 0xffffff);
			return;
		}

		playerName = serverResponse.result;

		// 绘制服务器返回的信息
		g.setColor(0);
		// 接收字符串
		char[] chars = playerName.toCharArray();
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
			int textWidth = Font.getFont(32, 0, 8).charWidth('我')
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
					g.drawImage(this.avatarImages[(4 - k)], 30 - offset,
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
	public void loadResponse(String str) {
		// Each call replaces the client, so drawResult shows the waiting text until this request's
		// result arrives.
		serverResponse = new AuditionClient();
		serverResponse.send(str);
	}
private  void drawCharacterList(Graphics g)
 {
  g.setColor(0);

  drawIntroTransition(g, -1);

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
   g.drawImage(this.avatarImages[(4 - k)], 30 - offset, 82 + k * 67 + 13,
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

  drawIntroTransition(g, -1);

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
		// Music runs only when gender is 0.
		if (gender == 0) {
			loadMusic(resId);
			// 循环次数改变时才重新设置
			if (loopCount != this.comboTimer) {
				this.musicPlayer.setLoopCount(loopCount);
			}
			// Records the last resource and loop count so playMusicIfChanged can skip reloading.
			this.comboCount2 = resId;
			this.comboTimer = loopCount;
			this.musicPlayer.start();
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}

public void playMusicIfChanged(int resId, int loopCount) {
	try {
		if (gender == 0) {
			// Reloads only for a different resource or when no player exists. Otherwise it
			// restarts the existing player.
			if ((this.comboCount2 != resId) || (musicPlayer == null)) {
				// 载入音乐
				loadMusic(resId);
				// 循环次数改变时才重新设置
				if (loopCount != this.comboTimer) {
					this.musicPlayer.setLoopCount(loopCount);
				}
				this.comboCount2 = resId;
				this.comboTimer = loopCount;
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
}
