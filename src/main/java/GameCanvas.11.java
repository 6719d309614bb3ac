import com.alcatelonetouchx.CanvasPlus;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends CanvasPlus implements Runnable, GameConstants {

  public Image[] images;

  public int[][] stageData;

  String[] labels;

  String[] captions;

  int angle;

  static int[] laneCounts;

  int[] laneSlots;

  static int beatTimer;

  SpriteLoader renderer;

  int[][] scores;

  int bonusTimer;

  int bonusCount;

  int bossPhase;

  int hitCount;

  int[] laneOrder;

  public void drawEffect(Graphics g) {
    int heightY;
    // heightY is 208 unless stageData[angle][1] is a multiple of 3, in which case it is 224.
    if (stageData[angle][1] % 3 > 0) {
      heightY = 208;
    } else {
      heightY = 224;
    }
    if (bonusCount != 0) {
      // beatTimer 0-5 flashes images[24] then images[25] (switching at 3) on the banner corners.
      // 6-8 shows the second banner set with images[26], and 9-14 show images 15, 16 and 17 for
      // two ticks each. Any other beatTimer value draws nothing.
      if (beatTimer >= 0 && beatTimer < 6) {
        switch (bonusCount) {
          case 1:
            // Anchor 17 is TOP|HCENTER, so the banner is centered on x=120. The corner sprites use
            // TOP|LEFT (20) at its left edge and BOTTOM|RIGHT (40) at its bottom-right.
            g.drawImage(images[6 + 4], 120, heightY, 17);
            if (beatTimer < 3) {
              g.drawImage(images[1 + 23], 120 - images[6 + 4].getWidth() / 2, heightY, 20);
              g.drawImage(images[1 + 23], 120 + images[6 + 4].getWidth() / 2, heightY
                  + images[6 + 4].getHeight(), 40);
            } else {
              g.drawImage(images[1 + 24], 120 - images[6 + 4].getWidth() / 2, heightY, 20);
              g.drawImage(images[1 + 24], 120 + images[6 + 4].getWidth() / 2, heightY
                  + images[6 + 4].getHeight(), 40);
            }
            return;
          case 2:
            g.drawImage(images[3 + 4], 120, heightY, 17);
            if (beatTimer < 3) {
              g.drawImage(images[1 + 23], 120 - images[3 + 4].getWidth() / 2, heightY
                  + images[3 + 4].getHeight() / 2 - 7, 20);
              g.drawImage(images[1 + 23], 120 + images[3 + 4].getWidth() / 2, heightY
                  + images[3 + 4].getHeight(), 40);
            } else {
              g.drawImage(images[1 + 24], 120 - images[3 + 4].getWidth() / 2, heightY
                  + images[3 + 4].getHeight() / 2 - 7, 20);
              g.drawImage(images[1 + 24], 120 + images[3 + 4].getWidth() / 2, heightY
                  + images[3 + 4].getHeight(), 40);
            }
            return;
          case 3:
            g.drawImage(images[4], 120, heightY, 17);
            if (beatTimer < 3) {
              g.drawImage(images[1 + 23], 120 - images[4].getWidth() / 2, heightY, 20);
              g.drawImage(images[1 + 23], 120 + images[4].getWidth() / 2, heightY
                  + images[4].getHeight(), 40);
            } else {
              g.drawImage(images[1 + 24], 120 - images[4].getWidth() / 2, heightY, 20);
              g.drawImage(images[1 + 24], 120 + images[4].getWidth() / 2, heightY
                  + images[4].getHeight(), 40);
            }
            return;
          case 4:
            g.drawImage(images[1], 120, heightY, 17);
            // The shown count is bonusTimer-1, so nothing is drawn until it reaches 1.
            if (bonusTimer > 1) {
              g.drawImage(images[1 + 17], 120 + 26, heightY - 22, 20);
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
                g.drawImage(images[1 + 23], 120 + 26
                    + images[1 + 17].getWidth(), heightY - 22, 16 | 8);
              } else {
                g.drawImage(images[1 + 24], 120 + 26
                    + images[1 + 17].getWidth(), heightY - 22, 16 | 8);
              }
            }
            if (beatTimer < 3) {
              g.drawImage(images[1 + 23], 120 - images[1].getWidth() / 2, heightY, 20);
              g.drawImage(images[1 + 23], 120 + images[1].getWidth() / 2, heightY
                  + images[1].getHeight(), 40);
            } else {
              g.drawImage(images[1 + 24], 120 - images[1].getWidth() / 2, heightY, 20);
              g.drawImage(images[1 + 24], 120 + images[1].getWidth() / 2, heightY
                  + images[1].getHeight(), 40);
            }

            return;
          case 5:
            g.drawImage(images[6 + 7], 120, heightY, 17);
            if (beatTimer < 3) {
              g.drawImage(images[1 + 23], 120 - images[6 + 7].getWidth() / 2, heightY, 20);
              g.drawImage(images[1 + 23], 120 + images[6 + 7].getWidth() / 2, heightY
                  + images[6 + 7].getHeight(), 40);
            } else {
              g.drawImage(images[1 + 24], 120 - images[6 + 7].getWidth() / 2, heightY, 20);
              g.drawImage(images[1 + 24], 120 + images[6 + 7].getWidth() / 2, heightY
                  + images[6 + 7].getHeight(), 40);
            }
            return;
        }
      } else if (beatTimer == 6 || beatTimer == 7 || beatTimer == 8) {
        int idx = 0;
        switch (bonusCount) {
          case 1:
            g.drawImage(images[3 + 6 + idx], 120, heightY, 17);
            g.drawImage(images[1 + 25], 120 - images[3 + 6 + idx].getWidth() / 2, heightY, 20);
            g.drawImage(images[1 + 25], 120 + images[3 + 6 + idx].getWidth() / 2, heightY
                + images[3 + 6 + idx].getHeight(), 40);
            return;
          case 2:
            g.drawImage(images[6 + idx], 120, heightY, 17);
            g.drawImage(images[1 + 25], 120 - images[6 + idx].getWidth() / 2, heightY
                + images[6 + idx].getHeight() / 2 - 7, 20);
            g.drawImage(images[1 + 25], 120 + images[6 + idx].getWidth() / 2, heightY
                + images[6 + idx].getHeight(), 40);
            return;
          case 3:
            g.drawImage(images[3 + idx], 120, heightY, 17);
            g.drawImage(images[1 + 25], 120 - images[3 + idx].getWidth() / 2, heightY, 20);
            g.drawImage(images[1 + 25], 120 + images[3 + idx].getWidth() / 2, heightY
                + images[3 + idx].getHeight(), 40);
            return;
          case 4:
            g.drawImage(images[0 + idx], 120, heightY, 17);
            if (bonusTimer > 1) {
              g.drawImage(images[2 + 17], 120 + 26, heightY - 12, 20);
              int comboTotalWidth = 18;
              if (bonusTimer <= 10) {
                // This is the same digit layout at a smaller size: 18x22 cells from images[22],
                // starting at x=166.
                g.setClip(120 + 46, heightY + 16 - 22, 18, 22);
                g.drawImage(images[2 + 20], 120 + 46 - (bonusTimer - 1) * 18, heightY + 16,
                    36);
                g.setClip(0, 0, 240, 320);
              } else if (bonusTimer <= 100) {
                g.setClip(120 + 46, heightY + 16 - 22, 18, 22);
                g.drawImage(images[2 + 20], (120 + 46) - (bonusTimer - 1) / 10 * 18,
                    heightY + 16, 36);
                g.setClip(120 + 46 + comboTotalWidth, heightY + 16 - 22, 18, 22);
                g.drawImage(images[2 + 20], (120 + 46) - (bonusTimer - 1) % 10 * 18 + 18,
                    heightY + 16, 36);
                g.setClip(0, 0, 240, 320);
              } else if (bonusTimer <= 1000) {
                g.setClip(120 + 46, heightY + 16 - 22, 18, 22);
                g.drawImage(images[2 + 20], (120 + 46) - (bonusTimer - 1) / 100 * 18,
                    heightY + 16, 36);
                g.setClip(120 + 46 + comboTotalWidth, heightY + 16 - 22, 18, 22);
                g.drawImage(images[2 + 20], (120 + 46) - (bonusTimer - 1) / 10 % 10 * 18
                    + comboTotalWidth, heightY + 16, 36);
                g.setClip(120 + 46 + comboTotalWidth + comboTotalWidth, heightY + 16 - 22, 18,
                    22);
                g.drawImage(images[2 + 20], (120 + 46) - (bonusTimer - 1) % 10 * 18
                    + comboTotalWidth + comboTotalWidth, heightY + 16, 36);
                g.setClip(0, 0, 240, 320);
              }
              g.drawImage(images[1 + 23], 120 + 26
                  + images[2 + 17].getWidth(), heightY - 12, 16 | 8);
            }
            g.drawImage(images[1 + 25], 120 - images[0 + idx].getWidth() / 2, heightY, 20);
            g.drawImage(images[1 + 25], 120 + images[0 + idx].getWidth() / 2, heightY
                + images[0].getHeight(), 40);
            return;
          case 5:
            g.drawImage(images[6 + 6 + idx], 120, heightY, 17);
            g.drawImage(images[1 + 25], 120 - images[6 + 6 + idx].getWidth() / 2, heightY, 20);
            g.drawImage(images[1 + 25], 120 + images[6 + 6 + idx].getWidth() / 2, heightY
                + images[6 + 6 + idx].getHeight(), 40);
            return;
        }
      } else if (beatTimer == 9 || beatTimer == 10) {
        g.drawImage(images[10 + 5], 120, heightY + 11, 17);
        return;
      } else if (beatTimer == 11 || beatTimer == 12) {
        g.drawImage(images[10 + 6], 120, heightY + 12, 17);
        return;
      } else if (beatTimer == 13 || beatTimer == 14) {
        g.drawImage(images[10 + 7], 120, heightY + 13, 17);
        // Clearing bonusCount after the last two-tick step ends the effect. drawEffect draws
        // nothing until bonusCount is set again.
        bonusCount = 0;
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
   * role selects lane 0-2. Lane 0 gets only its sprite. Lanes 1 and 2 also get a name label above
   * it (anchor 33, BOTTOM|HCENTER) and the score below it. Any other role draws nothing. The frame
   * index is laneCounts/3, so each frame holds for three counts.
   */
  public void drawDancer(Graphics g, int role, int scoreX, int scoreY) {
    try {
      switch (role) {
        case 0:
          renderer.drawSprite(g, laneSlots[0], laneCounts[0] / 3, scoreX, scoreY);
          break;
        case 1:
          drawOutlinedString(g, "舞者1", scoreX + renderer.getCenterX(laneSlots[1],
              laneCounts[1] / 3), scoreY - 64 - 31, 33, 3947580, 16777215);
          drawOutlinedString(g, scores[1][0] + "", scoreX + 2, scoreY + 6, 17, 3947580, 16777215);
          renderer.drawSprite(g, laneSlots[1], laneCounts[1] / 3, scoreX, scoreY);
          break;
        case 2:
          drawOutlinedString(g, "舞者2", scoreX + 1 + renderer.getCenterX(laneSlots[2],
              laneCounts[2] / 3), scoreY - 64 - 31 + 1, 33, 3947580, 16777215);
          drawOutlinedString(g, scores[2][0] + "", scoreX + 2, scoreY + 6, 17, 3947580, 16777215);
          renderer.drawSprite(g, laneSlots[2], laneCounts[2] / 3, scoreX, scoreY);
          break;
      }
    } catch (Exception e) {
      // Logs the slot and count of every lane, not only the failing one. The frame then continues
      // without this dancer.
      System.out.println("drawDances one person error" + e.toString() + laneSlots[2] + " "
          + laneCounts[2]);
      System.out.println(laneSlots[1] + " " + 1 + " " + laneCounts[1]);
      System.out.println(laneSlots[0] + " " + 0 + " " + laneCounts[0]);
    }
  }

  /**
   * When stageData[angle][1] is above 2, three dancers are drawn with laneOrder[0] in front.
   * Otherwise only lane 0 is drawn, centered at 120,215.
   */
  public void drawHistory(Graphics g) {
    int scoreY = 190;

    if (stageData[angle][1] > 2) {
      try {

        int currentScoreIndex = indexOfMax(scores[0][0], scores[1][0], scores[2][0]);
        // hitCount holds the previous frame's top scorer. A different index sets bossPhase, and
        // this frame is then drawn at shifted positions.
        if (currentScoreIndex != hitCount) {
          bossPhase = 1;
        }
        if (bossPhase > 0) {
          if (currentScoreIndex == laneOrder[1]) {
            drawDancer(g, laneOrder[1], 60 + 20, scoreY + 10);
            drawDancer(g, laneOrder[2], 120 + 60, scoreY);
            drawDancer(g, laneOrder[0], 160 - 60, 205);
            // The new top scorer takes slot 0 and the previous one takes the slot it left.
            // Updating hitCount and clearing bossPhase makes the shifted layout last exactly one
            // frame.
            laneOrder[1] = laneOrder[0];
            laneOrder[0] = currentScoreIndex;
            hitCount = currentScoreIndex;
            bossPhase = 0;
          } else {
            drawDancer(g, laneOrder[1], 60, scoreY);
            drawDancer(g, laneOrder[2], 120 + 60 - 20, scoreY + 10);
            drawDancer(g, laneOrder[0], 160 - 20, 205);
            laneOrder[2] = laneOrder[0];
            laneOrder[0] = currentScoreIndex;
            hitCount = currentScoreIndex;
            bossPhase = 0;
          }
        } else {
          try {
            if (laneOrder[0] == 0) {
              // The character is placed at the sprite center of the slot-0 lane. It is drawn
              // before the dancers so they paint over it.
              drawCharacter(g, renderer.getCenterX(laneSlots[0], laneCounts[0] / 3));
            } else if (laneOrder[0] == 1) {
              drawCharacter(g, renderer.getCenterX(laneSlots[1], laneCounts[1] / 3));
            } else {
              drawCharacter(g, renderer.getCenterX(laneSlots[2], laneCounts[2] / 3));
            }
          } catch (Exception e) {
            // the character is skipped if it cannot be drawn
          }
          // Slot 0 is drawn last so its dancer overlaps the other two.
          drawDancer(g, laneOrder[1], 60, scoreY);
          drawDancer(g, laneOrder[2], 120 + 60, scoreY);
          drawDancer(g, laneOrder[0], 160 - 40, 215);
        }
      } catch (Exception e) {
        // drawing is skipped on error
      }
    } else {
      try {
        // The character is drawn first so the centered lane-0 sprite appears on top of it.
        drawCharacter(g, renderer.getCenterX(laneSlots[0], laneCounts[0] / 3));
        renderer.drawSprite(g, laneSlots[0], laneCounts[0] / 3, 240 / 2, 215);
      } catch (Exception e) {
        // drawing is skipped on error
      }
    }
  }

}
