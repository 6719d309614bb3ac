import com.alcatelonetouchx.CanvasPlus;

import javax.microedition.lcdui.Display;

/**
 * Main canvas of the game: keeps up to three role slots, each described by parallel rows of
 * roleNames, roleStats, roleLooks, ownedClothes and gameOptions at the same index, and sends key
 * presses to the handler for the current gameState.
 */
public class GameCanvas extends CanvasPlus implements Runnable, GameConstants {
    public Display display;
    public static int gameState;// 游戏状态值
    public int[][] gameOptions;// 每个角色的游戏设置
    String[] textLines;
    static String[] moreTextLines;
    int roleIndex;// 记录当前使用的人物序号
    int[][] roleStats;
    int[][] roleLooks;
    /**
     * Per role, slots 0 to 3 are clothing categories and slot 4 is the pet. Each holds owned item
     * ids packed two decimal digits per item, appended at the low end, so 17, 18 and 5 are stored
     * as 171805.
     */
    int[][] ownedClothes;
    String[] roleNames;
    boolean musicPending=false;// 是否需要重新播放音乐
    boolean partnerEnabled=false;
    int menuIndex=0;// 菜单选择
    static int animationFrame;
    static long startTime;
    /**
     * Sets how many pets the shop lists: unlockPoints/10+1 below 40, otherwise 7. For example, 25
     * points shows 3 pets.
     */
    int unlockPoints;
    int subIndex;// 记录菜单选择值
    int[] previewLooks;
    int[] optionCounts;// 各设置项的可选数量
    int introStep;
    String phoneNumber;// 输入的手机号码
    /**
     * 0 means music on and 1 means off. Choosing 1 in the sound menu calls stopMusic.
     */
    int soundMode;// 音乐开关
    boolean messageShown=false;// 提示框是否显示
    String[] messageLines;// 信息提示框内容
    TextInputForm nameForm;// 输入姓名的表单
    private int cachedValue;

    /**
     * 按键响应
     */
    public void keyPressee(int key){
        // While a message box is open, the next key only closes it and does nothing else.
        if (this.messageShown) {
            this.messageShown = false;
            return;
        }
        // The music restart is never done in state 8. In states 0, 15, -1 and 9 the pending flag
        // is cleared without playing anything.
        if (musicPending&&gameState!=8) {
			if (gameState==11) {
				playMusicIfChanged(5, 255);
			}
			else if (gameState!=0&&gameState!=15&&gameState!=-1&&gameState!=9){
				playMusicIfChanged(3, 255);
			}
			musicPending=false;
		}
        // Negative key codes are folded to positive, so a code and its negation are handled the
        // same way.
        key=Math.abs(key);
        switch (gameState) {
        case -1:
            if (key == 6) {
                soundMode = 0;
                this.menuIndex = 0;
                changeState(0);
            }
            if (key == 7) {
                soundMode = 1;
                this.menuIndex = 0;
                changeState(0);
            }
            break;
        case 0:
            break;
        case 1:
            if (key != 0 && this.menuIndex == 1) {
                	introStep = 0;
                this.menuIndex = 2;
            }
            break;
            case 2:
                if ( key == 2|| key == 56 || key == 4 || key == 54) {
                        this.menuIndex = (1 + this.menuIndex) % 7;
                }
                else if (key == 3|| key == 52 || key == 50 || key == 1) {
                    	// Adding 6 before taking % 7 steps back one row without a negative
                    	// remainder: from 0 it goes to 6.
                    	this.menuIndex = (6 + this.menuIndex) % 7;
                }
                else if (key == 6 ||key == 5 || key == 53) {
                    switch (menuIndex) {
                        case 0:
                        	// Counts named slots. With none, the game goes straight to creating a
                        	// role in slot 0; otherwise it opens the choice between new and
                        	// delete.
                        	int x=0;
                        	for (int i = 0; i < 3; i++) {
								if (!roleNames[i].equals("")) {
									x=x+1;
								}									
							}
                        	if (x<=0) {
                        		this.roleIndex=0;
                                changeState(14);
							} else {
								changeState(6);
							}
                            break;
                        case 1:
                            changeState(13);
                            break;
                        case 2:
                        	changeState(4);
                            break;
                        case 3:
                        	changeState(3);
                            break;
                        case 4:
                        	exitGame();
                            break;
                        case 5:
                            changeState(5);
                            break;
                        case 6:
                        	changeState(12);
                            break;
                    }
                }
                break;
            case 3:
                if (key == 2 || key == 56) {
                    this.menuIndex = (1 + this.menuIndex) % 3;
                }
                else if (key == 50 || key == 1) {
                    this.menuIndex = (2 + this.menuIndex) % 3;
                }
                if ((key == 6||key == 5||key == 53)) {
                	if (this.menuIndex == 0) {
						changeState(11);
					} else if (this.menuIndex == 1) {
						changeState(26);
					}
					else
						changeState(27);
                }
                if (key == 7) {
					changeState(2);
				}
                break;
            case 4:
                if ((key == 2 || key == 56 || key == 50 ||key == 1)) {
                    this.menuIndex = (1 + this.menuIndex) % 2;
                } 
                if ((key == 6||key == 5||key == 53)) {
					// The row index becomes soundMode directly, so row 0 must stay "on" and row 1
					// "off".
					soundMode=this.menuIndex;
                	if (soundMode == 1) {
						stopMusic();
					}
					else {
						playMusicIfChanged(3, 255);
					}
					changeState(2);
                }
                if (key == 7) {
					changeState(2);
				}
                break;
            case 5:
                if (key == 7) {
                    changeState(2);
                }
                break;
            case 6:
            	if ((key == 2 || key == 56 || key == 50 ||key == 1)) {
                    this.menuIndex = (1 + this.menuIndex) % 2;
                } 
                if (key == 7) {
					changeState(2);
				}
                if ((key == 6||key == 5||key == 53)) {
					if (this.menuIndex==0) {
						changeState(10);
					}
					else {
						changeState(17);
					}
                }
                break;
            case 7:
                break;
            case 8:
                gamingKeyPressed(key);
                break;
            case 9:
                if (key == 2 || key == 56) {
                    this.menuIndex = (1 + this.menuIndex) % 4;
                }
                else if (key == 50 || key == 1) {
                    this.menuIndex = (3 + this.menuIndex) % 4;
                }
                else if (key == 6 || key == 5 || key == 53) {
                    if (this.menuIndex == 0) {
                        playMusicIfChanged(gameOptions[roleIndex][0], 1);
                        startTime = currentTime();
                        gameState = 8;
                    } else if (this.menuIndex == 1) {
                        // Row 1 toggles the sound setting and then resumes play like row 0.
                        if (soundMode == 0) {
                            soundMode = 1;
                        } else {
                            soundMode = 0;
                        }
                        playMusicIfChanged(gameOptions[roleIndex][0], 1);
                        startTime = currentTime();
                        gameState = 8;
                    } else if (this.menuIndex == 2) {
                        restartGame();
                        gameState = 8;
                    } else {
                        changeState(2);
                    }
                }
                if (key == 7) {
                    playMusicIfChanged(gameOptions[roleIndex][0], 1);
                    startTime = currentTime();
                    gameState = 8;
                }
                break;
            case 10:
            	if (key == 2 || key == 56) {
                    this.menuIndex = (1 + this.menuIndex) % 3;
                }
            	else if (key == 50 || key == 1) {
                    this.menuIndex = (2 + this.menuIndex) % 3;
                }
                if ((key == 6 || key == 5 || key == 53)) {
                    if (roleNames[menuIndex].equals("")) {
                    	roleIndex=menuIndex;
                		System.out.println(roleIndex);
                        changeState(14);
					} else {
						roleIndex=menuIndex;
						changeState(18);
					}
                }
                if (key == 7) {
                        changeState(2);
                }
                break;
            case 11:
                worldKeyPressed(key);
                break;
            case 16:
                break;
            case 12:
            	if (key == 2 || key == 56) {
                    this.menuIndex = (1 + this.menuIndex) % 3;
                }
            	else if (key == 50 || key == 1) {
                    this.menuIndex = (2 + this.menuIndex) % 3;
                }
                if ((key == 6 || key == 5 || key == 53)) {
                    if (roleNames[menuIndex].equals("")) {
                    	messageLines[0]="没有可使用的人物";
                    	messageLines[1]="";
                    	messageShown=true;
					} else {
						roleIndex=menuIndex;
						changeState(23);
					}
                }
                if (key == 7) {
                        changeState(2);
                }
                break;
            case 13:
                if ((key == 6 || key == 5 || key == 53)) {
                	int count=0;
                	for (int i = 0; i < 3; i++) {
						if (!roleNames[i].equals("")) {
							count=count+1;
						}
					}
                	// Empty slots are ranked with a score of -1, so a named role with score 0
                	// still ranks above them.
                	int[] ranking = rankScores(roleNames[0].equals("") ? -1 : roleStats[0][0],
                			roleNames[1].equals("") ? -1 : roleStats[1][0],
                			roleNames[2].equals("") ? -1 : roleStats[2][0]);
                	// A top score of 0 blocks submission, so the record is never sent with a zero
                	// score.
                	if (roleStats[ranking[0]][0] == 0) {
                		messageLines[0]="分数不能为0,";
                		messageLines[1]="请您先跳支舞吧";
                		messageShown=true;
                	}
                	else if (count>0) {
                		if (phoneNumber == "") {
                			changeState(28);
                		}
                		else {
                			// Each of the six look values becomes two digits. For example,
                			// {1,3,16,17,16,16} gives "010316171616".
                			String looks="";
                			for (int i = 0; i < 6; i++) {
                				looks=looks+(roleLooks[roleIndex][i] < 10 ? "0"+roleLooks[roleIndex][i] : ""+roleLooks[roleIndex][i]);
                			}
                			// The record layout is name|score|0|looks|phone. Case 28 builds the
                			// same layout, and the two must stay in step.
                			a(roleNames[roleIndex]+"|"+roleStats[roleIndex][0]+"|"+0+"|"+looks+"|"+phoneNumber);
                			changeState(29);
                		}
                	}
                }
                if (key == 7) {
                        changeState(2);
                }
                break;
            case 14:
                // The nine rows are: 0 name, 1 to 6 look fields, 7 confirm, 8 cancel.
                if (key == 2|| key == 56) {
                        this.menuIndex = (1 + this.menuIndex) % 9;
                }
                else if (key == 50|| key == 1) {
                        this.menuIndex = (8 + this.menuIndex) % 9;
                }
                if (key == 4||key == 54) {
                    switch(this.menuIndex)
                    {
                    case 1:
                        // Look 0 only takes the values 0 and 1, so left and right both flip it. It
                        // also picks the row of ITEM_PRICES.
                        this.roleLooks[roleIndex][0] = (this.roleLooks[roleIndex][0]+1)%2;
                        break;
                    case 2:
                        this.roleLooks[roleIndex][1] = (this.roleLooks[roleIndex][1]+1)%4;
                        break;
                    case 3:
                    	// Clothing looks alternate between 16 and 17: 16 becomes 17, and 17
                    	// becomes 16.
                    	this.roleLooks[roleIndex][2] = 16+(this.roleLooks[roleIndex][2]+1)%2;
                        break;
                    case 4:
                    	this.roleLooks[roleIndex][3] = 16+(this.roleLooks[roleIndex][3]+1)%2;
                        break;
                    case 5:
                    	this.roleLooks[roleIndex][4] =16+ (this.roleLooks[roleIndex][4]+1)%2;
                        break;
                    case 6:
                    	this.roleLooks[roleIndex][5] =16+ (this.roleLooks[roleIndex][5]+1)%2;
                        break;
                    default:
                        break;
                    }
                }
                if (key == 3||key == 52) {
                    switch(this.menuIndex)
                    {
                    case 1:
                    	this.roleLooks[roleIndex][0] = (this.roleLooks[roleIndex][0]+1)%2;
                        break;
                    case 2:
                    	this.roleLooks[roleIndex][1] = (this.roleLooks[roleIndex][1]+3)%4;
                        break;
                    case 3:
                    	// Adding 17 instead of 1 gives the same parity result, so this direction
                    	// also alternates between 16 and 17.
                    	this.roleLooks[roleIndex][2] = 16+(this.roleLooks[roleIndex][2]+17)%2;
                        break;
                    case 4:
                    	this.roleLooks[roleIndex][3] = 16+(this.roleLooks[roleIndex][3]+17)%2;
                        break;
                    case 5:
                    	this.roleLooks[roleIndex][4] = 16+(this.roleLooks[roleIndex][4]+17)%2;
                        break;
                    case 6:
                    	this.roleLooks[roleIndex][5] = 16+(this.roleLooks[roleIndex][5]+17)%2;
                        break;
                    default:
                        break;
                    }
                }
                if ((key == 6||key == 5||key == 53)) {
                    switch(this.menuIndex)
                    {
                    case 0://输入姓名
                        this.nameForm = null;
                        this.nameForm = new TextInputForm(this.display, this, "请输入姓名","",4,0,roleNames[roleIndex]);
                        this.display.setCurrent(this.nameForm);
                        break;
                    case 7://设置服装
                    	if (!roleNames[roleIndex].equals("")) {
                    		System.out.println(this.roleLooks[roleIndex][2]+"cloth_own[gaming_role_id][0]"+this.ownedClothes[roleIndex][0]);
                    		// Owned clothing ids are the worn look plus 1. Case 25 relies on that
                    		// offset when it matches worn items and when it decodes.
                    		this.ownedClothes[roleIndex][0]=this.roleLooks[roleIndex][2]+1;
                    		this.ownedClothes[roleIndex][1]=this.roleLooks[roleIndex][3]+1;
                    		this.ownedClothes[roleIndex][2]=this.roleLooks[roleIndex][4]+1;
                    		this.ownedClothes[roleIndex][3]=this.roleLooks[roleIndex][5]+1;
                    		// The pet slot starts empty, and look 6 is cleared to match.
                    		this.ownedClothes[roleIndex][4]=0;
                    		this.roleLooks[roleIndex][6]=0;
                    		System.out.println(this.roleLooks[roleIndex][2]+"cloth_own[gaming_role_id][0]"+this.ownedClothes[roleIndex][0]);
                    		saveStats();
                    		changeState(11);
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
                        	roleNames[roleIndex]="";
                            	for(int i=0; i<7; i++)
                                	this.roleLooks[roleIndex][i]=0;
                        changeState(2);
                        break;
                    default:
                        break;
                    }
                }
                break;
            case 15:
                if ((key == 3 || key == 52) && this.menuIndex == 1) {
                    this.menuIndex = 0;
                }
                if (key == 4 || key == 54) {
                    if (this.menuIndex == 0) {
                        this.menuIndex = 1;
                    }
                }
                else if (key == 6 || key == 5 || key == 53) {
                    changeState(18);
                }
                break;
            case 17:
            	if (key == 2 || key == 56) {
                    this.menuIndex = (1 + this.menuIndex) % 3;
                }
            	else if (key == 50 || key == 1) {
                    this.menuIndex = (2 + this.menuIndex) % 3;
                }
                if ((key == 6 || key == 5 || key == 53)) {
                    // Picking an empty slot only shows a message. A named slot moves to the delete
                    // confirmation in state 20.
                    if (roleNames[menuIndex].equals("")) {
                    	messageLines[0]="没有可删除的人物";
                    	messageLines[1]="";
                    	messageShown=true;
					} else {
						roleIndex=menuIndex;
						gameState=20;
					}
                }
                if (key == 7) {
                        changeState(6);
                }
                break;
            case 18:
                // The result of this call is not used here.
                levelIndexOf(this.roleStats[roleIndex][0]);
                if ((key == 2|| key == 56)) {
                        this.menuIndex = (1+ this.menuIndex)%5;
                } 
                else if ((key == 50|| key == 1)) {
                        this.menuIndex = (4+ this.menuIndex)%5;
                } 
                if (key == 4||key == 54)
                {
                    switch(menuIndex)
                    {
                    case 0:
                    	// Each optionCounts entry must be nonzero, or this modulo throws. Stepping
                    	// back adds count-1: with a count of 4, option 0 goes to 3.
                    	gameOptions[roleIndex][0]=(gameOptions[roleIndex][0] + 1)%this.optionCounts[0];
                        break;
                    case 1:
                    	gameOptions[roleIndex][1]=(gameOptions[roleIndex][1] + 1)%this.optionCounts[1];
                        break;
                    case 2:
                    	// Option 2 stays fixed unless partnerEnabled is set.
                    	if (partnerEnabled==true) {
                    		gameOptions[roleIndex][2]=(gameOptions[roleIndex][2] + 1)%this.optionCounts[2];
        				}                    	
                        break;
                    case 3:
                    	gameOptions[roleIndex][3]=(gameOptions[roleIndex][3] + 1)%this.optionCounts[3];
                        break;
                    }
                }
                if (key==3||key == 52) 
                {
                    switch(menuIndex)
                    {
                    case 0:
                    	gameOptions[roleIndex][0]=(gameOptions[roleIndex][0] + (this.optionCounts[0] - 1))%this.optionCounts[0];
                        break;
                    case 1:
                    	gameOptions[roleIndex][1]=(gameOptions[roleIndex][1] + (this.optionCounts[1] - 1))%this.optionCounts[1];
                        break;
                    case 2:
                    	if (partnerEnabled==true) {                    		
                    		gameOptions[roleIndex][2]=(gameOptions[roleIndex][2] + (this.optionCounts[2] - 1))%this.optionCounts[2];
                    	}                          
                        break;
                    case 3:
                    	gameOptions[roleIndex][3]=(gameOptions[roleIndex][3] + (this.optionCounts[3] - 1))%this.optionCounts[3];
                        break;
                    }
                }
                // Key 6 starts the game from any row. Keys 5 and 53 start it only from row 4.
                if(key==6){
                	changeState(8);
                }
                if (key == 5 || key == 53) {
                    switch(menuIndex)
                    {
                    case 4:
                    	changeState(8);
                        break;
                    }   
                }
                if (key == 7) {
                    	changeState(2);
                }
                break;
            case 20:
                // Key 49 is the '1' key and confirms the delete by zeroing every per-role array
                // and saving. Key 50, the '2' key, returns to the slot list.
                if (key==49) {
					roleNames[roleIndex]="";
                    for(int i = 0;i<this.roleStats[roleIndex].length;i++)
                        this.roleStats[roleIndex][i]=0;
                    for(int i = 0;i<this.roleLooks[roleIndex].length;i++)
                        this.roleLooks[roleIndex][i]=0;
                    for(int i = 0;i<this.ownedClothes[roleIndex].length;i++)
                        this.ownedClothes[roleIndex][i]=0;                                
                    for(int i = 0;i<this.gameOptions[roleIndex].length;i++)
                        this.gameOptions[roleIndex][i]=0;
                    saveStats();
                    changeState(2);
				}
                else if (key==50) {
					changeState(17);
				}
                break;
            case 21:
            if ((key == 2||key == 56))
            { 
                 // Rows 0 to 3 list 18 clothing items. Row 4 lists the unlocked pets.
                 if (menuIndex<4) {
                	subIndex=(subIndex + 1 )% 18; 
				}
                 else 
				subIndex=(subIndex + 1)%((unlockPoints<40)?(unlockPoints/10+1):7);
            }
            else if ((key == 50||key == 1))
            { 						
                if (menuIndex<4) {
                	subIndex=(subIndex + 15 ) % 18;
				}
                else 
                	subIndex=(subIndex + ((unlockPoints<40)?(unlockPoints/10+1):7) - 1 ) % ((unlockPoints<40)?(unlockPoints/10+1):7);               
            }
            
            if ((key == 52||key == 3))
            { 
            	 // Changing category resets the cursor: clothing rows start at item 16 and the pet
            	 // row starts at 0.
            	 menuIndex=(menuIndex+4)%5;
            	 if (menuIndex<4) {
 					subIndex=16;
 				}
                 else {
 					subIndex=0;
 				}
            }
            else if ((key == 4||key == 54))
            { 						
                menuIndex=(menuIndex+1)%5;
                if (menuIndex<4) {
					subIndex=16;
				}
                else {
					subIndex=0;
				}
            }
            if (key == 6 || key == 5 || key == 53)
            {
               // Confirm opens the preview/buy prompt in state 24 for the highlighted item, and
               // keeps menuIndex and subIndex.
               gameState=24;
            }
            if (key == 7)
            {
                changeState(23);
            }
                break;
            case 22:
	            if ((key == 2||key == 56)) { 
	            	subIndex=(subIndex+ 1 ) % 5;  
	            }
	            else if ((key == 50||key == 1)) { 						
	                subIndex=(subIndex + 4 ) % 5;                           
	            }
	            if ((key == 52||key == 3)) {
	            	subIndex=0;
	            	menuIndex=(menuIndex+4)%5;
	            }
	            else if ((key == 4||key == 54)) {
	            	subIndex=0;
	            	menuIndex=(menuIndex+1)%5;
	            }
	            if ((key == 6 || key == 5 || key == 53))
	            {
	            	// Only continues when the chosen category actually holds an item at subIndex,
	            	// so case 25 can index the decoded array.
	            	if(decodeClothes(this.ownedClothes[roleIndex][menuIndex]).length>subIndex){
	            		gameState=25;
	            	}
	            	else{
						messageLines[0]="没有可穿的衣服";
						messageLines[1]="";
                        messageShown=true;
					} 
	            }
	            if (key == 7)
	            {
	                changeState(23);
	                // Saves on the way out so that worn-item changes made in case 25 are stored.
	                saveStats();
	            }
	                break;
            case 23:
            	if((key == 2||key == 56||key == 50||key == 1)){
            		menuIndex= (menuIndex+1 ) % 2; 
            	}
                if((key == 6||key == 5||key == 53))
                {
                	if(menuIndex==0){
                		changeState(21);
                	}
                	else{
                		changeState(22);
                	}
                }
                if(key == 7)
                {
            		changeState(12);
                }
            	break;
            case 24:
                if(key == 49) {
                    if (menuIndex<4)
                        this.previewLooks[menuIndex+2]=subIndex;
                    else
                        this.previewLooks[menuIndex+2]=subIndex+1;
                    gameState=21;
                }else if(key == 50){
                     // Five packed items make the value at least 100000000. A sixth would multiply
                     // by 100 again and overflow int, so buying stops here.
                     if (ownedClothes[roleIndex][menuIndex]>=100000000){
                  		messageShown=true;
                  		messageLines[0]="衣橱已满";
                  		messageLines[1]="请先删除不要的衣物";
                  		gameState=21;
                     }
                     else if (isOwned(subIndex+1)) {
                    	 if (menuIndex==4) {
                    		 messageLines[0]="您已经拥有该宠物";
                    		 messageLines[1]="不需要再次购买";
                    	 }
                    	 else {
                    		 messageLines[0]="您已经拥有该衣服";
                    		 messageLines[1]="不需要再次购买";
                    	 }
                    	 messageShown=true;
                    	 gameState=21;
                     }
                     else if ((this.roleStats[roleIndex][2])>=GameConstants.ITEM_PRICES[roleLooks[roleIndex][0]][subIndex+(menuIndex<<2)]) {
                     		this.roleStats[roleIndex][2]-=GameConstants.ITEM_PRICES[roleLooks[roleIndex][0]][subIndex+(menuIndex<<2)];
                     		if(menuIndex<4)
                     			ownedClothes[roleIndex][menuIndex]=ownedClothes[roleIndex][menuIndex]*100+subIndex+1;
                     		else
                     			ownedClothes[roleIndex][menuIndex]=ownedClothes[roleIndex][menuIndex]*100+subIndex+1;    
                            saveStats();    
                            gameState=21;
					}
                     else {
                     		messageShown=true;
                     		messageLines[0]="G币不足";
                     		messageLines[1]="";
                            gameState=21;
					}               	                          		   				
                }        	
                if(key == 7)
                {
                	gameState=21;
                }
                break;
            case 25:
                if(key == 49) {
                    int[] clothes = decodeClothes(ownedClothes[roleIndex][menuIndex]);
                    if (menuIndex<4)
                        roleLooks[roleIndex][menuIndex+2]=clothes[subIndex]-1;
                    else
                        roleLooks[roleIndex][menuIndex+2]=clothes[subIndex];
                    gameState=22;
                }else if(key == 50){
                    if (menuIndex<4) {
                        int[] clothes = decodeClothes(ownedClothes[roleIndex][menuIndex]);
                        // Compares against the worn look plus 1 so that the item being worn cannot
                        // be removed.
                        if (clothes[subIndex]!=roleLooks[roleIndex][menuIndex+2]+1) {
                            // 每两位数字代表一件服装，去掉选中的一件后重新拼接
                            int packed=0;
                            for (int i = 0; i < clothes.length; i++) {
                                if (i!=subIndex) {
                                    packed=packed*100+clothes[i];
                                }
                            }
                            // Stores the repacked value directly. For example, {17,18,5} with
                            // index 1 removed gives 1705.
                            ownedClothes[roleIndex][menuIndex]=packed;
                            saveStats();
                            gameState=22;
                        }
                        else {
                            messageLines[0]="不能删除穿在";
                            messageLines[1]="身上的衣服";
                            gameState=22;
                            messageShown=true;
                        }
                    }
                    else {
                        int[] clothes = decodeClothes(ownedClothes[roleIndex][menuIndex]);
                        // Pets compare without the offset because pet looks keep the id itself.
                        if (clothes[subIndex]!=roleLooks[roleIndex][menuIndex+2]) {
                            int packed=0;
                            for (int i = 0; i < clothes.length; i++) {
                                if (i!=subIndex) {
                                    packed=packed*100+clothes[i];
                                }
                            }
                            ownedClothes[roleIndex][menuIndex]=packed;
                            saveStats();
                            gameState=22;
                        }
                        else {
                            messageLines[0]="不能删除正在";
                            messageLines[1]="使用的宠物";
                            gameState=22;
                            messageShown=true;
                        }
                    }
                }
                if(key == 7)
                {
                	gameState=22;
                }
                break;
            case 26:
                if (key == 54 || key == 4) {
                    // Text is shown six lines per page, with length/6+1 pages. For example, 14
                    // lines give 3 pages.
                    menuIndex = (menuIndex + 1) % (textLines.length / 6 + 1);
                }
                else if (key == 3 || key == 52) {
                    // Adding length/6 is one step back modulo the page count, so page 0 wraps to
                    // the last page.
                    menuIndex = (menuIndex + textLines.length / 6) % (textLines.length / 6 + 1);
                }
                if (key == 7) {
                    changeState(3);
                }
                break;
            case 27:
                if (key == 54 || key == 4) {
                    menuIndex = (menuIndex + 1) % (moreTextLines.length / 6 + 1);
                }
                else if (key == 3 || key == 52) {
                    menuIndex = (menuIndex + moreTextLines.length / 6) % (moreTextLines.length / 6 + 1);
                }
                if (key == 7) {
                    changeState(3);
                }
                break;
            case 28:
                // No more digits are accepted once 11 have been entered. Deleting still works at
                // that length.
                if (phoneNumber.length() < 11) {
                    switch (key) {
                        // Codes 48 to 57 are the digit keys '0' to '9', and each appends its
                        // digit.
                        case 48:
                            phoneNumber = phoneNumber + "0";
                            break;
                        case 49:
                            phoneNumber = phoneNumber + "1";
                            break;
                        case 50:
                            phoneNumber = phoneNumber + "2";
                            break;
                        case 51:
                            phoneNumber = phoneNumber + "3";
                            break;
                        case 52:
                            phoneNumber = phoneNumber + "4";
                            break;
                        case 53:
                            phoneNumber = phoneNumber + "5";
                            break;
                        case 54:
                            phoneNumber = phoneNumber + "6";
                            break;
                        case 55:
                            phoneNumber = phoneNumber + "7";
                            break;
                        case 56:
                            phoneNumber = phoneNumber + "8";
                            break;
                        case 57:
                            phoneNumber = phoneNumber + "9";
                            break;
                        default:
                            break;
                    }
                }
                // 删除最后一位数字
                if ((key == 42 || key == 8) && !phoneNumber.equals("")) {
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
                            looks = looks + (roleLooks[roleIndex][i] < 10 ? "0" + roleLooks[roleIndex][i] : "" + roleLooks[roleIndex][i]);
                        }
                        String record = roleNames[roleIndex] + "|" + roleStats[roleIndex][0] + "|" + 0 + "|" + looks + "|" + phoneNumber;
                        // Stats are saved before the record is sent.
                        saveStats();
                        a(record);
                        changeState(29);
                    } else {
                        messageShown = true;
                        messageLines[0] = "手机号码长度不对";
                        messageLines[1] = "或者首位数字不为'1'";
                    }
                }
                if (key == 7) {
                    // Backing out discards the typed number, so the next entry starts from empty.
                    phoneNumber = "";
                    changeState(13);
                }
                break;
            case 29:
                if (key == 7) {
                    changeState(13);
                }
                break;
            default:
                break;
        }
    }
}
