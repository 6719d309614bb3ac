import com.alcatelonetouchx.CanvasPlus;

import javax.microedition.lcdui.Display;

public class GameCanvas extends CanvasPlus implements Runnable, GameConstants {
	public Display display;
	public Midlet midlet2;
	public static int state;
	public int menuIndex;
	public int[][] stageData;
	String[] labels;
	int angle;
	int[][] stats;
	int[][] appearances;
	int[][] clothesOwned;
	String[] names;
	int tick;
	boolean paused;
	boolean paused2;
	int stage;
	int cursor;
	static int stage2;
	static long startTime2;
	static long elapsedMillis;
	static long ereapseTime;
	SpriteLoader engine;
	int itemIndex;
	int[] equipped;
	public boolean autoAdvance;
	int currentBeatCount;
	CharacterRenderer avatarRenderer;
	int introFrame;
	String extraData;
	int gender;
	boolean messageShown;
	String[] messageLines;
	static int coins;
	TextInputForm nameInput;
	private int stageTmp;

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
				this.gender=0;
				this.cursor=0;
				this.changeScreen(0);
			}
			if(isRightButtonHit( x, y)){
				this.gender=1;
				this.cursor=0;
				this.changeScreen(0);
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
					int n = 0;
					for (int i = 0; i < 3; ++i) {
						if (!this.names[i].equals("")) {
							++n;
						}
					}
					if (n > 0) {
						changeScreen(6);
					} else {
						this.angle = 0;
						changeScreen(14);
					}
					break;
				}
				case 2: {
					changeScreen(4);
					break;
				}
				case 4: {
					this.exitGame();//退出按钮！
					break;
				}
				case 3: {
					changeScreen(3);
					break;
				}
				case 1: {
					changeScreen(13);
					break;

				}
				case 5: {
					changeScreen(5);
					break;
				}
				case 6: {
					changeScreen(12);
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
					changeScreen(11);
				}else if(this.cursor==1){
					changeScreen(26);
				}else{
					changeScreen(27);
				}
			}
			if(isRightButtonHit(x, y)){
				changeScreen(2);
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
				// The chosen row becomes gender. Value 1 silences music and any other value plays
				// track 3.
				gender=cursor;
				if(gender==1){
					this.stopMusic();
				}else{
					this.playMusicIfChanged(3, 255);
				}
				changeScreen(2);
			}
			if(isRightButtonHit(x, y)){
				this.changeScreen(2);
			}
			break;
		}
		case 5: {
			if(isRightButtonHit(x, y)){
				changeScreen(2);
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
				changeScreen(2);
			}
			if(isLeftButtonHit(x, y)){
				if(cursor==0){
					changeScreen(10);
				}else{
					changeScreen(17);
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
					this.playMusicIfChanged(stageData[angle][0], 1);
					long newseed=0;
					startTime2=currentTime();
					state=8;
				}else if(this.cursor==1){
					// Flips gender between 0 and 1 before starting.
					if(gender==0)gender=1;else gender=0;
					this.playMusicIfChanged(stageData[angle][0], 1);
					long newseed=0;
					startTime2=currentTime();
					state=8;
				}else if(this.cursor==2){
					resetCharacter();
					state=8;
				}else{
					changeScreen(2);
				}
			}
			if(isRightButtonHit(x, y)){
				this.playMusicIfChanged(stageData[angle][0], 1);
				long newseed=0;
				startTime2=currentTime();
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
					this.angle=cursor;
					System.out.println(angle);
					changeScreen(14);
				}else{
					this.angle=cursor;
					changeScreen(18);//menu
				}
			}
			if(isRightButtonHit(x, y)){
				changeScreen(2);
			}
			break;
		}
		case 11:{
			// This step waits for the pending flag set by the tick logic before a tap advances.
			if(this.menuIndex==4){
				if (currentBeatCount == 1 && this.isInside(x, y,0,0,240, 320)) {
					currentBeatCount=0;
					tick=0;
					this.menuIndex++;
				}
				break;
			}
			// At this step a pending tap counts only inside the tick window 29..36. Otherwise it
			// just clears the pending flag.
			if(this.menuIndex==10){
				if (currentBeatCount == 1) {
					if(tick>28&&tick<37&&this.isInside(x, y,0,0,240, 320)){
						currentBeatCount=0;
						tick=0;
						this.menuIndex++;
					}else{
						currentBeatCount=0;
					}
				}
				break;
			}
			// With autoAdvance on, each tap moves to the next step. After step 11, stages 14 and 3
			// leave to screens 18 and 3.
			if(isInside(x, y,0,0,240, 320)){
				if(autoAdvance){
					currentBeatCount=0;
					tick=0;
					if(menuIndex<11){
						this.menuIndex++;
					}else{
						if(stage==14){
							changeScreen(18);
						}
						else if(stage==3){
							this.changeScreen(3);
						}
					}
					break;
				}else{

					switch(menuIndex){
					case 0:{
						// Counts taps only while the counter is not negative.
						if(currentBeatCount>=0){
							currentBeatCount++;
						}
						break;
					}
					case 2:{
						if(currentBeatCount>=0){
							currentBeatCount++;
						}
						break;
					}
					case 3:{
						if(currentBeatCount>=0){
							currentBeatCount++;
						}
						break;
					}
					case 5:{
						if(currentBeatCount>=0){
							currentBeatCount++;
						}
						break;
					}
					case 6:{
						if(currentBeatCount>=0){
							currentBeatCount++;
						}
						break;
					}
					case 7:{
						// a tap inside the beat window advances, otherwise the miss flag toggles
						if(currentBeatCount==0){
							if(tick>28&&tick<37){
								currentBeatCount=0;
								menuIndex++;
							}else{
								currentBeatCount=1;
							}
							break;
						}else if(currentBeatCount==1){
							currentBeatCount=0;
							break;
						}
						break;
					}
					case 9:{
						if(currentBeatCount>=0){
							currentBeatCount++;
						}
						break;
					}
					case 12:{
						if(currentBeatCount>=0){
							currentBeatCount++;
						}
						break;
					}
					case 13:{
						if(currentBeatCount>=0){
							currentBeatCount++;
						}
						break;
					}
					case 14:{
						if(currentBeatCount>=0){
							currentBeatCount++;
						}
						break;
					}
					case 16:{
						if(currentBeatCount>=0){
							currentBeatCount++;
						}
						break;
					}

					case 18:{
						if(currentBeatCount>=0){
							currentBeatCount++;
						}
						break;
					}
					case 20:{
						if(currentBeatCount>=0){
							currentBeatCount++;
						}
						break;
					}
					}
				}
			}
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
					this.angle=cursor;
					changeScreen(23);
				}
			}
			if(isRightButtonHit(x, y)){
				changeScreen(2);
			}
			break;
		}
		case 13: {
			if(isLeftButtonHit(x, y)){
				int aliveNum=0;
				for(int i=0;i<3;i++){
					if(!names[i].equals("")){
						++aliveNum;
					}
				}
				// Empty slots rank as -1 so they sort below any real score. A top score of 0
				// therefore means no named character has scored yet.
				int[] srt = sortOrder(names[ 0].equals("") ? -1 : stats[0][0] ,
						names[ 1].equals("") ? -1 : stats[1][0] ,
								names[ 2].equals("") ? -1 : stats[2][0] );
				if(stats[srt[0]][0]==0){
					messageLines[0] = "分数不能为0,";
					messageLines[1] = "请您先跳支舞吧";
					messageShown = true;
				}else if(aliveNum>0){
					if(extraData==""){
						changeScreen(28);
					}else{
						// Six appearance values, each zero-padded to two digits. For example, 3
						// and 12 give "0312".
						String level="";
						for(int i=0;i<6;i++){
							level+=appearances[angle][i]<10?"0"+appearances[angle][i]:""+appearances[angle][i];
						}
						// The response is name|score|0|level|extraData.
						loadResponse(names[angle]+"|"+stats[angle][0]+"|"+0+"|"+level+"|"+extraData);
						changeScreen(29);
					}

				}
			}
			if(isRightButtonHit(x, y)){
				changeScreen(2);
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
							0 , names[angle]);
					display.setCurrent(nameInput);
					System.out.println(this.angle);
					break;
				}
				case  7:{
					if(!names[angle].equals("")){
						System.out.println(appearances[angle][2]+"cloth_own[gaming_role_id][0]"+ clothesOwned[angle][0]);
						// owned clothes are stored as two decimal digits per item, starting with the worn ones
						clothesOwned[angle][0]=appearances[angle][2]+1;
						clothesOwned[angle][1]=appearances[angle][3]+1;
						clothesOwned[angle][2]=appearances[angle][4]+1;
						clothesOwned[angle][3]=appearances[angle][5]+1;
						clothesOwned[angle][4]=0;
						appearances[angle][6]=0;
						System.out.println(appearances[angle][2]+"cloth_own[gaming_role_id][0]"+ clothesOwned[angle][0]);
						saveStats();
						changeScreen(11);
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
					names[angle]="";
					for(int i=0;i<7;i++){
						appearances[angle][i]=0;
					}
					changeScreen(2);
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
				changeScreen(18);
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
					this.angle=cursor;
					state=20;
				}
			}
			if(isRightButtonHit(x, y)){
				changeScreen(6);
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
				changeScreen(8);
			}
			if(isRightButtonHit(x, y)){
				changeScreen(2);
			}
			break;
		}
		case 20: {
			// The confirm box at (80,160) wipes every per-slot array for this character and saves.
			// The box at (120,160) cancels.
			if(isInside(x, y, 80, 160, 40, 30)){
				names[angle]="";
				for(int i=0;i<stats[angle].length;i++){
					stats[angle][i]=0;
				}
				for(int i=0;i<appearances[angle].length;i++){
					appearances[angle][i]=0;
				}
				for(int i=0;i<clothesOwned[angle].length;i++){
					clothesOwned[angle][i]=0;
				}
				for(int i=0;i<stageData[angle].length;i++){
					stageData[angle][i]=0;
				}
				saveStats();
				changeScreen(2);
			}else
				if(isInside(x, y, 120, 160, 40, 30)){
					changeScreen(17);
				}
			break;
		}
		case 21: {
			if(isLeftButtonHit(x, y)){
				state=24;
			}
			if(isRightButtonHit(x, y)){
				changeScreen(23);
			}
			break;
		}
		case 22: {
			if(isLeftButtonHit(x, y)){
				// The selected slot exists only if the packed list has more pairs than itemIndex.
				if(this.splitDigits(clothesOwned[angle][cursor]).length>itemIndex){
					state=25;
				} else{
					messageLines[0] = "没有可穿的衣服";
					//"There are no clothes to wear.";
					messageLines[1] = "";
					messageShown = true;
				}
			}
			if(isRightButtonHit(x, y)){
				changeScreen(23);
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
					changeScreen(21);
				}else{
					changeScreen(22);
				}
			}
			if(isRightButtonHit(x, y)){
				changeScreen(12);
			}
			break;
		}
		case 24: {
			// Confirm equips the item. Clothes use itemIndex as is, while the pet (cursor 4) is
			// stored as itemIndex+1.
			if(isInside(x, y, 80, 160, 40, 30)){
				if(cursor<4){
					equipped[2+cursor]=itemIndex;
				}else{
					equipped[2+cursor]=itemIndex+1;
				}
				state=21;
			}else if(isInside(x, y, 120, 160, 40, 30)){
				// Owned items are packed two decimal digits each, so five items already reach
				// 100000000 or more. Refusing a sixth keeps the packed value inside int range.
				if(clothesOwned[angle][cursor]>=100000000){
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
				}else{ if(stats[angle][2]>=GameConstants.itemPrices[appearances[angle][0]][itemIndex+(cursor<<2)]){
					stats[angle][2]-=GameConstants.itemPrices[appearances[angle][0]][itemIndex+(cursor<<2)];
					// Appends the item as the next two-digit pair, storing the id plus one so 0
					// never means an item. For example, 304 with itemIndex 6 becomes 30407.
					if(cursor<4)clothesOwned[angle][cursor]=clothesOwned[angle][cursor]*100+itemIndex+1;
					else clothesOwned[angle][cursor]=clothesOwned[angle][cursor]*100+itemIndex+1;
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
			int[] arrayOfInt;
			if(isInside(x, y, 80, 160, 40, 30)){
				arrayOfInt=splitDigits(clothesOwned[angle][cursor]);
				if(cursor<4)appearances[angle][cursor+2]=arrayOfInt[itemIndex]-1;
				else appearances[angle][cursor+2]=arrayOfInt[itemIndex];
				state=22;
			}else if(isInside(x, y, 120, 160, 40, 30)){
				// Worn clothes are stored as the owned id minus one, so the comparison adds one
				// back. The pet branch below compares without that shift.
				if(cursor<4){
					arrayOfInt=splitDigits(clothesOwned[angle][cursor]);
					if(arrayOfInt[itemIndex]!=appearances[angle][cursor+2]+1){
						// Rebuilds the packed list from every pair except the chosen one. For
						// example, deleting index 1 from pairs 3,4,7 leaves 307.
						int k=0;
						for(int i=0;i<arrayOfInt.length;i++){
							if(i!=itemIndex)k=k*100+arrayOfInt[i];
						}
						clothesOwned[angle][cursor]=k;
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
					arrayOfInt=splitDigits(clothesOwned[angle][cursor]);
					if(arrayOfInt[itemIndex]!=appearances[angle][cursor+2]){
						int k=0;
						for(int i=0;i<arrayOfInt.length;i++){
							if(i!=itemIndex)k=k*100+arrayOfInt[i];
						}
						clothesOwned[angle][cursor]=k;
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
				changeScreen(3);
			}
			break;
		}
		case 27: {
			if(isRightButtonHit(x, y)){
				changeScreen(3);
			}
			break;
		}
		case 28: {
			if(isLeftButtonHit(x, y)){
				// Accepts at least 11 characters starting with '1', which is what the failure
				// message below describes.
				if(extraData.length()>=11&&extraData.charAt(0)=='1'){
					String level="";
					for(int i=0;i<6;i++){
						level+=appearances[angle][i]<10?"0"+appearances[angle][i]:""+appearances[angle][i];
					}
					String response=names[angle]+"|"+stats[angle][0]+"|"+0+"|"+level+"|"+extraData;
					saveStats();
					changeScreen(29);
					loadResponse(response);
				}else{
					messageShown=true;
					messageLines[0] = "手机号码长度不对";
					messageLines[1] = "或者首位数字不为'1'";
				}
			}
			if(isRightButtonHit(x, y)){
				extraData="";
				changeScreen(13);
			}
			break;
		}
		case 29: {
			if(isRightButtonHit(x, y)){
				changeScreen(13);
			}
			break;
		}
		}
	}
	/**
	 * Looks only in the category currently under cursor, for the current character angle.
	 */
	public boolean hasCostume(int costumeId){
		int[] arrayOfInt = splitDigits(this.clothesOwned[angle][cursor]);
		for (int i = 0; i < arrayOfInt.length; i++) {
			if(arrayOfInt[i]==costumeId){
				return true;
			}
		}
		return false;
	}
	/**
	 * Saves before the midlet is destroyed so progress is kept on exit.
	 */
	public void exitGame() {
		this.paused2=false;
		stopMusic();
		this.saveStats();
		avatarRenderer=null;
		engine=null;
		midlet2.destroyApp(true);
		midlet2.notifyDestroyed();
	}
	public void handleCommand(int command) {
		// Command 6 only hides and never touches coins.
		if(command == 6){
			hideNotify();
			return;
		}
		// Other commands overwrite coins only while ereapseTime is ahead of elapsedMillis.
		if(ereapseTime>elapsedMillis){
			coins =  command;
		}
	}
}
