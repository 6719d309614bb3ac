import com.alcatelonetouchx.CanvasPlus;
import javax.microedition.lcdui.Graphics;

/**
 * Canvas whose drawShapes output depends only on the static durationIndex and durationCounter.
 * Because those fields are static, every instance shares them and draws the same icons.
 */
public class GameCanvas extends CanvasPlus implements Runnable, GameConstants {
	int stateValue;
	static int x;
	/**
	 * Read differently by each pattern. Meaningful values run 0 to 24 for indexes 0 and 1, and 0
	 * to 11 for index 2 and its copies.
	 */
	static int durationCounter;
	/**
	 * Selects one of three repeating patterns. Only 0 to 8 draw anything.
	 */
	static int durationIndex;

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
}
