import com.alcatelonetouchx.CanvasPlus;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

// Drawing routines for the scenes, the animated backdrops and the character sprites.
public class GameCanvas extends CanvasPlus implements Runnable, GameConstants {
  
  // images

  public Image[] backgrounds = null;
  public Image[] characterImages = null;
  public Image[] cursorImages = null;
  public Image[] avatarImages = null;
  public Image[] overlayImages = null;
  
  String[] labels;
  
  int angle;
  
  TextInputForm config;
  
  Player musicPlayer;

  int tick;

  int[] columnXs = null;
  
  static int stage2;
  
  static long elapsedMillis;

  static int[] bufferSlots = null;
  
  static long elapsedTime;

  int comboCount;

  int[] cloudState = null;
  int[] bubbleState = null;
  int[][] enemyPaths = null;
  int[] enemyHealth = null;
  int[] enemyTypes = null;
  
  public static int[][] buttonRects = null;
  
  int[][] itemRects = null;
  int[][] itemPos = null;

  public static int[][] bgPoints = null;
  public static int[] bossHealth = null;
  
  int bossTimer;
  
  int[] bossPositions = null;
  
  public void drawStage(Graphics g, int stage) {
    
    switch(stage) {
      
    case 0:
      drawBubbleScene(g);
      break;

    case 1:
      drawTitle(g);
      drawWaves(g, 0, 240);
      break;
      
    case 2:
      drawNight(g);
      drawWaves(g, 0, 240);
      break;

    case 3:
      drawGameplay(g);
      break;
    }
  }

  public void drawLayer(Graphics g, int region) {
    
    switch(region) {
      
    case 0:
      drawWaves(g, 2, 320);
      break;
      
    case 1:
      drawWaves(g, 1, 320);
      break;
      
    case 2:
      drawWaves(g, 1, 320);
      break;
      
    case 3:
      drawWaves(g, 2, 320);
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
      
    g.drawImage(backgrounds[(5)], cloudState[1], 10 + cloudState[2], Graphics.LEFT | Graphics.TOP);
    cloudState[1] -= (2 + cloudState[0]);

    if (cloudState[4] < -68) {
      cloudState[4] = 250;
      cloudState[3] = randomInt(4);
      cloudState[5] = randomInt(40);
    }
      
    g.drawImage(backgrounds[(6)], cloudState[4], 10 + cloudState[5], Graphics.LEFT | Graphics.TOP);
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
      g.drawImage(backgrounds[(4)], 96, 86, Graphics.LEFT | Graphics.TOP);
    }
    
  }

  public void drawBubbles(Graphics g) {
    
    for (int i = 0; i < 4; i++) {
      
      // Each bubble uses 4 ints: x, rise, image variant and frame counter. At frame 19 the bubble
      // clears, and from frame 20 it waits for a respawn roll.
      if (bubbleState[3 + (i << 2)] == 19) {
        bubbleState[0 + (i << 2)] = 0;
        bubbleState[1 + (i << 2)] = 0;
        bubbleState[2 + (i << 2)] = 0;
        bubbleState[3 + (i << 2)]++;
      } else if (bubbleState[3 + (i << 2)] == 20) {
        
        // chance in percent that each bubble respawns
        int[] percents = {100, 30, 10, 1};
        if (randomInt(100) <= percents[i]) {
          bubbleState[0 + (i << 2)] = randomInt(200);
          bubbleState[1 + (i << 2)] = randomInt(20);
          bubbleState[2 + (i << 2)] = randomInt(4);
          bubbleState[3 + (i << 2)] = 0;
        }
      } else {

        // Frame / 2 picks the image. Frames 0–3 draw the first image of the variant, and frames
        // 4–15 step through images 5 + 7v + 0..5. For example, variant 1 at frame 9 draws image
        // 14. Frames 16–18 draw nothing but still count up.
        if (bubbleState[3 + (i << 2)]/2 < 2) {
          g.drawImage(backgrounds[(5 + 7 * bubbleState[2 + (i << 2)] + 0)], bubbleState[0 + (i << 2)], 80 - bubbleState[1 + (i << 2)], Graphics.LEFT | Graphics.TOP);
        } else if (bubbleState[3 + (i << 2)]/2 < 8) {
          g.drawImage(backgrounds[(5 + 7 * bubbleState[2 + (i << 2)] + bubbleState[3 + (i << 2)]/2 - 2)], bubbleState[0 + (i << 2)], 80 - bubbleState[1 + (i << 2)] - backgrounds[(5 + 7 * bubbleState[2 + (i << 2)] + bubbleState[3 + (i << 2)]/2 - 3)].getHeight()/2, Graphics.HCENTER | Graphics.TOP);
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
    
    g.drawImage(backgrounds[(4)], 0, 0, Graphics.LEFT | Graphics.TOP);
    drawBubbles(g);
    
    for (int i = 0; i < 4; i++) {
      g.drawImage(backgrounds[i], 0, 80 * i, Graphics.LEFT | Graphics.TOP);
    }
    
  }

  public void drawWaves(Graphics g, int region, int top) {
    
    for (int j = 0; j < 6; j++) {
      for (int i = 0; i < 4; i++) {
        // `(j << 2) + i << 1` parses as ((j*4) + i) * 2 because + binds tighter than <<. For row
        // j=2 and column i=3 that gives x at 22 and y at 23. Each region array holds 6 rows of 4
        // (x, y) pairs.
        if (enemyPaths[region % 2][1 + ((j << 2) + i << 1)] > top) {
          // Once a drop falls below `top`, it restarts above the screen at y between -70 and about
          // -50, with a small x jitter.
          enemyPaths[region % 2][0 + ((j << 2) + i << 1)] = randomInt(10) - 70; 
          enemyPaths[region % 2][1 + ((j << 2) + i << 1)] = randomInt(20) - 70;
        } else {
          g.drawImage(overlayImages[region], enemyPaths[region % 2][0 + ((j << 2) + i << 1)] + 80 * i, enemyPaths[region % 2][1 + ((j << 2) + i << 1)], Graphics.LEFT | Graphics.TOP);
          // Drops only fall on even ticks, so they move at half the frame rate.
          if (tick % 2 == 0) {
            //update path
            enemyPaths[region % 2][1 + ((j << 2) + i << 1)] += randomInt(8);
          }
        }
      }
    }
  }
    
  public void drawFlames(Graphics g) {
    
    for (int i = 0; i < 3; i++) {
      
      // Each flame uses 3 ints: x, y and frame. Frame 12 clears it and frame 13 waits for the
      // respawn roll.
      if (enemyHealth[2 + i*3] == 12) {
        enemyHealth[0 + i*3] = 0;
        enemyHealth[1 + i*3] = 0;
        enemyHealth[2 + i*3]++;
      } else if (enemyHealth[2 + i*3] == 13) {
        
        // chance in percent that each flame respawns
        int[] percents = {50, 10, 1};
        if (randomInt(100) <= percents[i]) {
          enemyHealth[0 + i*3] = 150 + randomInt(80);
          enemyHealth[1 + i*3] = randomInt(20);
          enemyHealth[2 + i*3] = 0;
        }
      } else {
        
        // A flame is drawn only on frames 0–7 and moves 20 left and 10 down each time. Frames 8–11
        // are blank.
        if (enemyHealth[2 + i*3]/2 < 4) {
          g.drawImage(backgrounds[(6)], enemyHealth[0 + i*3], enemyHealth[1 + i*3], Graphics.LEFT | Graphics.TOP);
          //update path
          enemyHealth[0 + i*3] -= 20;
          enemyHealth[1 + i*3] += 10;
        }
        enemyHealth[2 + i*3]++;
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
      g.drawImage(backgrounds[(4)], 0, 144, Graphics.LEFT | Graphics.TOP);    
      g.drawImage(backgrounds[(5)], 126, 97, Graphics.LEFT | Graphics.TOP);
    }
    
  }

  public void drawGameplay(Graphics g) {
    
    // background

    g.drawImage(backgrounds[(0)], 0, 0, Graphics.LEFT | Graphics.TOP);
    
    // |20 - tick % 40| rises and falls between 0 and 20, so the fans grow and shrink over 40
    // ticks.
    drawLines(g, bgPoints, Math.abs(20 - (tick % 40)), 4, 0, tick);
    
    g.drawImage(backgrounds[(1)], 0, 80, Graphics.LEFT | Graphics.TOP);
    g.drawImage(backgrounds[(2)], 0, 160, Graphics.LEFT | Graphics.TOP);
    g.drawImage(backgrounds[(3)], 0, 240, Graphics.LEFT | Graphics.TOP);

    if (tick % 12 < 6) {
      g.drawImage(backgrounds[(4)], 19, 0, Graphics.LEFT | Graphics.TOP);
    } else {
      g.drawImage(backgrounds[(5)], 19, 1, Graphics.LEFT | Graphics.TOP);
    }

    if (tick % 4 < 2) {
      g.drawImage(backgrounds[(6)], 38, 38, Graphics.LEFT | Graphics.TOP);
    }
    
    g.drawImage(backgrounds[(9)], 0, 0, Graphics.LEFT | Graphics.TOP);

    if (tick % 6 < 3) {
      g.drawImage(backgrounds[(7)], 148, 32, Graphics.LEFT | Graphics.TOP);
    } else {
      g.drawImage(backgrounds[(8)], 148, 32, Graphics.LEFT | Graphics.TOP);
    }

    // Out of 24 ticks, 0–7 show image 11, 8–15 show image 12 and 16–23 show neither. Each pair is
    // drawn at x 4 and again through a() at x 212.
    if (tick % 24 < 8) {
      g.drawImage(backgrounds[(11)], 4, 117, Graphics.LEFT | Graphics.TOP);
      a(g, backgrounds[(11)], 212, 117, Graphics.LEFT | Graphics.TOP, 8192);
    } else if (tick % 24 < 16) {
      a(g, backgrounds[(12)], 212, 117, Graphics.LEFT | Graphics.TOP, 8192);
      g.drawImage(backgrounds[(12)], 4, 117, Graphics.LEFT | Graphics.TOP);
    }

    if (tick % 10 < 5) {
      g.drawImage(backgrounds[(10)], 94, 63, Graphics.LEFT | Graphics.TOP);
    }
    
  }
  
  public void drawFieldScene(Graphics g) {
    
    g.drawImage(backgrounds[(0)], 0, 0, Graphics.LEFT | Graphics.TOP);
    g.drawImage(backgrounds[(1)], 0, 80, Graphics.LEFT | Graphics.TOP);
    g.drawImage(backgrounds[(2)], 0, 160, Graphics.LEFT | Graphics.TOP);
    g.drawImage(backgrounds[(3)], 0, 240, Graphics.LEFT | Graphics.TOP);    

    drawShapes(g);
    
    drawLines(g, bgPoints, Math.abs(20 - (tick % 40)), 3, 0, tick);
    
  }

  public void drawTimer(Graphics g) {
    
    g.drawImage(backgrounds[(0)], 0, 0, Graphics.LEFT | Graphics.TOP);
    g.drawImage(backgrounds[(1)], 0, 80, Graphics.LEFT | Graphics.TOP);
    g.drawImage(backgrounds[(2)], 0, 160, Graphics.LEFT | Graphics.TOP);
    g.drawImage(backgrounds[(3)], 0, 240, Graphics.LEFT | Graphics.TOP);    
    
    // Within each 60 ticks the image shows at 78 for ticks 0–9, at 32 for ticks 20–29 and at both
    // for ticks 40–49. The other spans are blank.
    if (tick % 60 < 10) {
      g.drawImage(backgrounds[(4)], 78, 5, Graphics.LEFT | Graphics.TOP);
    } else if (tick % 60 < 30 && tick % 60 >= 20) {
      g.drawImage(backgrounds[(4)], 32, 5, Graphics.LEFT | Graphics.TOP);
    } else if (tick % 60 < 50 && tick % 60 >= 40) {
      g.drawImage(backgrounds[(4)], 32, 5, Graphics.LEFT | Graphics.TOP);
      g.drawImage(backgrounds[(4)], 78, 5, Graphics.LEFT | Graphics.TOP);
    }
    
  }

  // Draws lines from fixed origins to end points that travel along the screen border.
  public void drawLines(Graphics g, int[][] origins, int vLimit, int lines, int joined, int key) {

    int lineSpeed = 4;
    
    for (int i = 0; i < lines; i++) {

      // Both callers pass joined 0. With 1, the image and the black band are drawn before the
      // third line, so that line is painted over them.
      if (joined == 1 && i == 2) {
        g.drawImage(characterImages[(9)], 0, 33, Graphics.LEFT | Graphics.TOP);
        g.setColor(0x000000);
        g.fillRect(0, 63, 240, 10);
      }
      
      g.setColor(bossHealth[i]);

      // key % 13 >= 12 holds for one key value in 13. So a head already sitting on its target
      // keeps its old fan length 12 times out of 13, and only refreshes it on the thirteenth.
      if (itemRects[i][2] == 0 &&
          (itemRects[i][0] != buttonRects[1 + (i << 1)][0] || itemRects[i][1] != buttonRects[1 + (i << 1)][1] ||
          key % (3 * lineSpeed + 1) >= 3 * lineSpeed)) {
        enemyTypes[i] = vLimit;
      }

      if (itemRects[i][2] == 1 &&
          (itemRects[i][0] != buttonRects[(i << 1)][0] || itemRects[i][1] != buttonRects[(i << 1)][1] ||
          key % (3 * lineSpeed + 1) >= 3 * lineSpeed)) {
        enemyTypes[i] = vLimit; 
      }
        
      // The walker moves one pixel per pass and draws a line from the fixed origin each time, so
      // the lines fan out. The pass count is enemyTypes[i] + 10, so with vLimit from tick 35 (|20
      // - 35| = 15) that is 25 lines.
      for (int j = 0; j < enemyTypes[i] + 10; j++) {

        if (itemRects[i][2] == 0) {
          if (itemPos[i][0] == 0 && itemPos[i][1] == 0) {
            itemPos[i][0]++;
          } else if (itemPos[i][1] == 0 && itemPos[i][0] > 0 && itemPos[i][0] < 240) {
            itemPos[i][0]++;
          } else if (itemPos[i][0] == 240 && itemPos[i][1] == 0) {
            itemPos[i][1]++;
          } else if (itemPos[i][0] == 0 && itemPos[i][1] > 0) {
            itemPos[i][1]--;
          } else if (itemPos[i][0] == 240 && itemPos[i][1] > 0 && itemPos[i][1] < buttonRects[1 + (i << 1)][1]) {
            itemPos[i][1]++;
            if (itemPos[i][1] == buttonRects[1 + (i << 1)][1]) {
              itemRects[i][2] = 1;
              itemRects[i][0] = buttonRects[1 + (i << 1)][0];
              itemRects[i][1] = buttonRects[1 + (i << 1)][1];
            }
          }
          g.drawLine(origins[i][0], origins[i][1], itemPos[i][0], itemPos[i][1]);
          
        }

        if (itemRects[i][2] == 1) {

          if (itemPos[i][0] == 0 && itemPos[i][1] == 0) {
            itemPos[i][1]++;
          } else if (itemPos[i][1] == 0 && itemPos[i][0] > 0 && itemPos[i][0] < 240) {
            itemPos[i][0]--;
          } else if (itemPos[i][0] == 240 && itemPos[i][1] == 0) {
            itemPos[i][0]--;
          } else if (itemPos[i][1] > 0 && itemPos[i][0] == 240) {
            itemPos[i][1]--;
          } else if (itemPos[i][0] == 0 && itemPos[i][1] > 0 && itemPos[i][1] < buttonRects[(i << 1)][1]) {
            itemPos[i][1]++;
            if (itemPos[i][1] == buttonRects[(i << 1)][1]) {
              itemRects[i][2] = 0;
              itemRects[i][0] = buttonRects[(i << 1)][0];
              itemRects[i][1] = buttonRects[(i << 1)][1];
            }
          }
          g.drawLine(origins[i][0], origins[i][1], itemPos[i][0], itemPos[i][1]);
        }

      }

      if (itemRects[i][2] == 0) {
        if (itemRects[i][0] != buttonRects[i][0] || itemRects[i][1] != buttonRects[i][1] ||
            key % (3 * lineSpeed + 1) >= 3 * lineSpeed) {

          if (itemRects[i][0] == 0 && itemRects[i][1] == 0) {
            itemRects[i][0] += lineSpeed;
          } else if (itemRects[i][1] == 0 && itemRects[i][0] > 0 && itemRects[i][0] < 240) {
            itemRects[i][0] += lineSpeed;
          } else if (itemRects[i][0] == 240 && itemRects[i][1] == 0) {
            itemRects[i][1] += lineSpeed;
          } else if (itemRects[i][0] == 0 && itemRects[i][1] > 0) {
            itemRects[i][1] -= lineSpeed;
          } else if (itemRects[i][0] == 240 && itemRects[i][1] > 0) {
            itemRects[i][1] += lineSpeed;
          }
        }
      } else if (itemRects[i][2] == 1 &&
          (itemRects[i][0] != buttonRects[1 + (i << 1)][0] || itemRects[i][1] != buttonRects[1 + (i << 1)][1] ||
          key % (3 * lineSpeed + 1) >= 3 * lineSpeed)) {

        if (itemRects[i][0] == 0 && itemRects[i][1] == 0) {
          itemRects[i][1] += lineSpeed;
        } else if (itemRects[i][1] == 0 && itemRects[i][0] > 0 && itemRects[i][0] < 240) {
          itemRects[i][0] -= lineSpeed;
        } else if (itemRects[i][0] == 240 && itemRects[i][1] == 0) {
          itemRects[i][0] -= lineSpeed;
        } else if (itemRects[i][0] == 240 && itemRects[i][1] > 0) {
          itemRects[i][1] -= lineSpeed;
        } else if (itemRects[i][0] == 0 && itemRects[i][1] > 0) {
          itemRects[i][1] += lineSpeed;
        }
      }
      // The next frame's fan starts again from the head, so the walker never keeps its progress
      // between frames.
      itemPos[i][0] = itemRects[i][0];
      itemPos[i][1] = itemRects[i][1];
    }
    
  }

  public void drawResultBanner(Graphics g) {

    int x = 120;
    int y = 210;
    
    // The avatar image depends on how long before elapsedMillis it is, with blank gaps between the
    // windows. At 5000 ms before, only the 4000–5400 window matches, so image 2 is shown.
    if (elapsedTime < elapsedMillis - 10000) {
      g.drawImage(avatarImages[(0)], x, y, Graphics.HCENTER | Graphics.TOP);
    } else if (elapsedTime < elapsedMillis - 6000 && elapsedTime > elapsedMillis - 9400) {
      g.drawImage(avatarImages[(1)], x, y, Graphics.HCENTER | Graphics.TOP);
    } else if (elapsedTime < elapsedMillis - 4000 && elapsedTime > elapsedMillis - 5400) {
      g.drawImage(avatarImages[(2)], x, y, Graphics.HCENTER | Graphics.TOP);
    } else if (elapsedTime < elapsedMillis - 2000 && elapsedTime > elapsedMillis - 3400) {
      g.drawImage(avatarImages[(3)], x, y, Graphics.HCENTER | Graphics.TOP);
    } else if (elapsedTime < elapsedMillis && elapsedTime > elapsedMillis - 1400) {
      g.drawImage(avatarImages[(4)], x, y, Graphics.HCENTER | Graphics.TOP);
    }
  }

  public void drawCharacter(Graphics g, int characterX) {
    
    int x = 120 + characterX;
    int y = 211;

    // The neutral sprite 0 wins whenever bossPositions[0] is nonzero, whatever the combo.
    if ((bufferSlots[bossTimer] == 0 && comboCount >= 0) || bossPositions[0] != 0) {
      drawSprite(g, 0, x, y);
    } else if (comboCount < 0) {
      
      // Negative combos use sprites 11–14, positive ones 5–8 and zero uses 2–4. stage2 values 0
      // and 1 always give sprite 1.
      if (stage2 == 0 || stage2 == 1) {
        drawSprite(g, 1, x, y);
      } else if (stage2 == 2 || stage2 == 3) {
        drawSprite(g, 11, x, y);
      } else if (stage2 == 4 || stage2 == 5) {
        drawSprite(g, 12, x, y);
      } else if (stage2 == 6 || stage2 == 7) {
        drawSprite(g, 13, x, y);
      } else if (stage2 == 8 || stage2 == 9) {
        drawSprite(g, 14, x, y);
      } else {
        drawSprite(g, 0, x, y);
      }

    } else if (comboCount > 0) {
      
      if (stage2 == 0 || stage2 == 1) {
        drawSprite(g, 1, x, y);
      } else if (stage2 == 2 || stage2 == 3) {
        drawSprite(g, 5, x, y);
      } else if (stage2 == 4 || stage2 == 5) {
        drawSprite(g, 6, x, y);
      } else if (stage2 == 6 || stage2 == 7) {
        drawSprite(g, 7, x, y);
      } else if (stage2 == 8 || stage2 == 9) {
        drawSprite(g, 8, x, y);
      } else {
        drawSprite(g, 0, x, y);
      }

    } else {

      // This branch has no case for stage2 8 or 9, so those fall back to sprite 0.
      if (stage2 == 0 || stage2 == 1) {
        drawSprite(g, 1, x, y);
      } else if (stage2 == 2 || stage2 == 3) {
        drawSprite(g, 2, x, y);
      } else if (stage2 == 4 || stage2 == 5) {
        drawSprite(g, 3, x, y);
      } else if (stage2 == 6 || stage2 == 7) {
        drawSprite(g, 4, x, y);
      } else {
        drawSprite(g, 0, x, y);
      }

    }
    
  }

  public void drawSprite(Graphics g, int spriteIndex, int x, int y) {
    
    Image spriteImage = cursorImages[(spriteIndex)];
    
    // The image is vertically centred on y. The plain copy is right-anchored at x, and the copy
    // through a() is left-anchored there, so the two meet at x.
    g.drawImage(spriteImage, x, y - spriteImage.getHeight() / 2, Graphics.RIGHT | Graphics.TOP);
    a(g, spriteImage, x, y - spriteImage.getHeight() / 2, Graphics.LEFT | Graphics.TOP, 8192);
    
  }

}
