/*
 * Runs the whole pipe puzzle as one self-repainting canvas. A state machine in GameState decides
 * what paint draws each frame and how keyPressed reacts: values below MENU_END are menu screens
 * and the rest are in-game screens. Frames are chained: paint ends with callSerially(this), run
 * sleeps delayTime and calls repaint, and repaint calls paint again. Play keeps a 5x9 board in
 * pipe, a falling piece in dropPipe at pipeX/pipeY and a five-slot queue in NextPipe. After each
 * landing CheckPipe inspects this canvas; on a connection GAME_CONNECT animates water, removes the
 * tagged cells, lets the rest fall and checks again. Counters and loop indexes are fields shared
 * by all methods, and most state changes reset count.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Implements Runnable so that callSerially at the end of paint can schedule run, which keeps the
 * frame loop going.
 */
public class PipeDreamCanvas extends FullCanvas implements Runnable {
		//Main Class
		PipeDream pipedream;
		//Function Class
		CheckPipe checkpipe;
		//Game Variables
		Random rand = new Random();
		Runtime rt;
		//Game Constants
		static final int LAST_LEVEL = 10;
		static final int MENU_INTRO = 0;
		static final int MENU_MENU = 1;
		static final int MENU_START = 2;
		static final int MENU_SCORE = 3;
		static final int MENU_HELP = 5;
		static final int MENU_CREDIT = 6;
		static final int MENU_EXIT = 7;

		/**
		 * GameState values below this make paint take the menu branch, with 70 ms frames and the
		 * scrolling background. Values from GAME_LEVEL up take the game branch, with 120 ms
		 * frames.
		 */
		static final int MENU_END = 19;

		/**
		 * GAME_PAUSE and GAME_OPTION keep the board in memory and return to GAME_PLAY through the
		 * resumeCheck handshake.
		 */
		static final int GAME_LEVEL = 20;
		static final int GAME_PLAY = 21;
		static final int GAME_CONNECT = 22;
		static final int GAME_EXPLOSE = 23;
		static final int GAME_CLEAR = 24;
		static final int GAME_OVER = 25;
		static final int GAME_FINISH = 26;
		static final int GAME_PAUSE = 27;
		static final int GAME_OPTION = 28;
		//String Constants
		String tempStr;
		//int variables
		int delayTime;
		/**
		 * Frame counter for the scrolling tile background. paintBg, drawGameover and drawFinish
		 * advance it and wrap it to 1 past 10000, so the modulo offsets keep cycling without
		 * overflow.
		 */
		int scroll = 0;
		/**
		 * Index into mainMenu of the highlighted entry. Entry 0 (Load Game) is reachable only when
		 * pipedream.saveFlag is 1, so the lowest valid index is 1 - saveFlag.
		 */
		int menu = 1;
		/**
		 * Help page shown by drawHelp, 0 to 2, wrapping in both directions in keyPressed.
		 */
		int submenu = 0;
		/**
		 * The trailing spaces in the sound entry leave room for the On/Off word, which is drawn 30
		 * px right of centre on the same row.
		 */
		String [] mainMenu = {"Load Game","New Game","Help","Top Scores","Sound     ","About","Exit"};
		String [][] helpText = {
			{"[ Methods of games ]","You must supply water by","connecting the pipes from","left to right. You can","rotate/move the pipes when","the pipe is falling. If the","screen fills up top, the","game is over."},
			{"[ How to Control ]","Left : move pipe left","Right : move pipe right","Up : lower pipe quickly","Down : lower pipe slowly","Selcet : rotate pipe"},
			{"[ Items ]","Removes 3X3 space","Removes a row of pipes","Removes a column","of pipes","A non-pipe block","(uncontrollable","after level-5)"}
			};

		/**
		 * Read and changed by both paint and keyPressed, so a key press takes effect from the next
		 * frame.
		 */
		int GameState;
		/**
		 * Read once while the field initialisers run. cx and cy, and the posL/posR tables built
		 * from cx, therefore stay fixed for the lifetime of the canvas.
		 */
		int WIDTH = this.getWidth();
		int HEIGHT = this.getHeight();
		int cx = WIDTH/2;
		int cy = HEIGHT/2;
		/**
		 * Shared frame timer that each state uses for itself, so transitions reset it. It starts
		 * at -30 so that the intro logo and sprite stages run before the animated pipes, which
		 * begin at count 1.
		 */
		int count = -30;
		/**
		 * Highlighted row of OptionText in the option menu, 0 to 5 with wrap-around.
		 */
		int playOption = 0;
		/**
		 * Handshake between keyPressed and the pause and option screens. 0 waits for input; 1
		 * makes the next drawPause or drawOption redraw the board and return to GAME_PLAY; a
		 * larger value (10 after saving) counts frames of the Game Saved message down to 1.
		 */
		int resumeCheck;
		/**
		 * Horizontal phase of the water-surface sprite in the gauge; drawWater shifts the sprite
		 * left by waterCount%35.
		 */
		int waterCount = 0;
		/**
		 * Loop indexes and scratch coordinates are fields shared by every method. A method must
		 * therefore not call another drawing method from inside its own i or j loop, or the loop
		 * counter would be overwritten.
		 */
		int i,j,k,tempX,tempY;
		/**
		 * Digit buffer for the numeric displays, most significant digit first; -1 marks a
		 * suppressed leading zero that is not drawn.
		 */
		int [] tempScore = new int[6];
		/**
		 * Slot 0 holds the CheckPipe result in paint and dropThePipe but is also the stop flag in
		 * removeConnect's drop loop, so it is only valid right after it is written.
		 */
		int [] temp = new int[]{0,0,0,0};//temporary variables for use in function..
		/**
		 * Seven-step bobbing table in percent. (20*SinValue[k])/100 gives a vertical offset of 0
		 * to 20 pixels; for example index 2 gives 1740/100 = 17.
		 */
		int [] SinValue = {0,50,87,100,87,50,0};
		/**
		 * Three groups of four values for the title pipes: indexes 0-3 are x offsets from cx, 4-7
		 * are clip widths and 8-11 are source offsets into the IntroPipes strip. For example, pipe
		 * 1 is drawn at cx-19 through an 11 px clip, with the strip shifted left 18 px.
		 */
		int [] pipe_location = {-37,-19, 1, 16,17, 11, 16, 19,0, 18, 38, 53};
		/**
		 * remain is the number of connected pipe cells still needed to clear the level; it starts
		 * at level*15+5, e.g. 20 at level 1 and 50 at level 3. levelScore is the score when the
		 * level began, and it is restored when the level is retried.
		 */
		int level,score,remain,levelScore;
		int [] remainPipe = new int[2];
		/**
		 * Board indexed as pipe[column][row]. -1 is empty, 0-10 are pipe shapes drawn from
		 * Pipe[0], and 20-23 are item blocks drawn from the Item strip. Values from 100 up carry a
		 * tag in the hundreds, compared with connectNo, and the shape in the last two digits. Row
		 * 0 is the spawn row, and a piece that comes to rest there ends the game.
		 */
		int [][] pipe = new int[5][9];
		/**
		 * clearScore counts empty rows from the top for the level-clear bonus. clearScoreFlag
		 * steps through 0 (counting), 1 (occupied row found) and 2 (bonus added).
		 */
		int clearScore,clearScoreFlag;
		/**
		 * dropPipe is the falling piece's code, or -1 when nothing is falling. dropCount counts
		 * frames since the last one-row drop, and the piece falls when dropCount exceeds
		 * dropSpeed. totalDropPipe counts the pieces spawned this level.
		 */
		int dropPipe,dropSpeed,dropCount,totalDropPipe;
		/**
		 * pipeX/pipeY locate the falling piece's cell. moveX is a pending sideways step (-1, 0 or
		 * 1) that keyPressed sets and drawPlay applies once.
		 */
		int pipeX,pipeY,moveX;
		/**
		 * Piece queue: slot 0 is the piece currently falling and slots 1-4 are shown in the
		 * preview strip.
		 */
		int [] NextPipe = new int[5];
		/**
		 * Frames to wait between drops, indexed by level. Level 1 waits 12, so its piece falls
		 * every 13th frame, roughly every 1.5 s at 120 ms per frame.
		 */
		int [] LevelDropSpeed = {0,12,12,10,10,8,8,6,6,3,3,3,3,3,3,3};
		/**
		 * 33-entry draw table that weights the shapes: 9 and 10 appear six times each, 2, 4, 6 and
		 * 8 four times each, and 0, 1, 3, 5 and 7 once each.
		 */
		int [] UsePipe = {
			2,4,6,8,9,10,2,4,6,8,9,10,2,4,6,8,9,10,2,4,6,8,9,10,1,3,9,10,9,10,5,7,0
		};
		/**
		 * Seven x positions stepping 20 px toward the centre from each side. The intro indexes
		 * them with count+15 so that two sprites converge on cx.
		 */
		int [] posL = {cx - 120,cx - 100,cx - 80,cx - 60,cx - 40,cx - 20,cx};
		int [] posR = {cx + 120,cx + 100,cx + 80,cx + 60,cx + 40,cx + 20,cx};
		String [] OptionText = {"Resume","Save","Restart","Help","Sound","Exit"};
		String [] FinishText = {"so...","You saved","very many people.","be happy...","...my hero!",""};
		/**
		 * Tag of the connection being drained, a multiple of 100 that is matched against pipe
		 * values. Its hundreds also give the left-edge row where the water line is drawn entering;
		 * it is -1 when no connection is active.
		 */
		int connectNo = -1;
		/**
		 * Right-edge row of the water line drawn by drawAllPipe. It is set back to -1 before each
		 * CheckPipe call.
		 */
		int connectY = -1;
		/**
		 * Pixel nudge added to every board coordinate. Cell (i, j) is drawn at (Xoff+cx-70+19i,
		 * Yoff+cy-90+19j).
		 */
		int Xoff = 1;
		int Yoff = 9;
		/**
		 * Where the help screen returns on exit: 0 means the main menu, 1 means back into the
		 * option menu.
		 */
		int helpExit;

	/**
	 * The highlight starts on Load Game when a save exists (saveFlag 1) and on New Game otherwise.
	 * The thread started here runs only once; every later frame is chained by callSerially in
	 * paint.
	 */
	public PipeDreamCanvas(PipeDream pipedream) {
		rt = Runtime.getRuntime();
		this.pipedream = pipedream;
		checkpipe = new CheckPipe();
		this.delayTime = 70;//speed of Canvas
		this.menu = 1 - this.pipedream.saveFlag;
		this.GameState = MENU_INTRO;//select menu
		new Thread(this).start();

	}

	/**
	 * One frame tick: sleep, then request a repaint, then return. The next tick is queued at the
	 * end of paint, so frame spacing is delayTime plus the time paint takes.
	 */
	public void run(){
		try{
			Thread.sleep(delayTime);//millis seconds
		}catch(Exception e){}
		repaint();
	}

	public void paint(Graphics g){

		// Reset every frame because drawFinish, drawHelp and drawHighscore leave other fonts set.
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_LARGE));
		if (GameState < MENU_END){
		 //draw only menu interface
			this.delayTime = 70;
			paintBg(g);
			switch(this.GameState){
				// Intro timeline, with count incremented before the checks. From -29 to -15 the
				// logo shows on white; from -14 to -10 two sprites step inward using posL/posR
				// indexes 1-5; from -9 to 0 one sprite is centred; from 1 to 49 the title pipes
				// slide in over the menu; after that the menu appears.
				case MENU_INTRO:
					// The opening tune starts once, on the frame that begins with count at 1.
					if (pipedream.deviceSound == 1 && count == 1){
						try{
							pipedream.Snd.ottOpening.play(1);
						}catch(Exception e){}
					}
					count++;
					if (count <= -15){
						g.setColor(255,255,255);
						g.fillRect(0,0,WIDTH,HEIGHT);
						g.drawImage(pipedream.Img.Logo,cx,cy - 5,Graphics.HCENTER | Graphics.TOP);
					}
					else if (count >= -15 &&  count <= -10){
						g.setColor(0);
						g.fillRect(0,0,WIDTH,HEIGHT);
						g.drawImage(pipedream.Img.Redboom,posL[count + 15],cy - 15,Graphics.HCENTER | Graphics.TOP);
						g.drawImage(pipedream.Img.Redboom,posR[count + 15],cy - 15,Graphics.HCENTER | Graphics.TOP);
					}
					else if (count > -10 && count < 1){
						g.setColor(0);
						g.fillRect(0,0,WIDTH,HEIGHT);
						g.drawImage(pipedream.Img.Redboom,cx,cy - 15,Graphics.HCENTER | Graphics.TOP);
					}
					else if (count >= 1 && count <= 49){

						paintAnim(g);

					}
					else if (count > 49){
						count = 0;
						this.GameState = MENU_MENU;
					}
				break;
				case MENU_MENU:
					paintMenu(g);
				break;
				case MENU_SCORE:
					count++;
					// The wrap keeps the counter small during a long stay on this screen; the
					// highlighted rank blinks on count%8.
					if (count > 10000){ count = 0;}
					drawHighscore(g);
				break;

				case MENU_HELP:
					count++;
					// Wraps to 1, not 0; the help arrows blink on (count/3)%3.
					if (count > 10000){ count = 1;}
					drawHelp(g);
				break;
				case MENU_CREDIT:
					drawCredit(g);
				break;
			}
		}
		else{
			this.delayTime = 120;//speed of Canvas
			// loadFlag is set by the Load Game key handler. The first game frame after loading
			// draws the whole board once, because GAME_PLAY only redraws the cells that change.
			if (pipedream.loadFlag == 1){//initiallize
				this.drawAllPipe(g,0);
				pipedream.loadFlag = 0;//prevent from initiallize

			}
			switch(this.GameState){
				case GAME_LEVEL:
					// The level banner lasts 50 frames, and a key press jumps count to 49 to end
					// it early. The siren restarts on every fifth frame below 40, i.e. at 5, 10
					// and so on up to 35.
					if (count < 50){
						count++;
						if (pipedream.deviceSound == 1 && count%5 == 0 && count < 40){
							try{
								pipedream.Snd.stopSound();
								pipedream.Snd.ottSiren.play(1);
							}catch(Exception e){}
						}
						drawLevel(g);
					}
					else{//actual game
						// The board is emptied and the quota set only when the banner ends; for
						// example, level 2 needs 35 cells.
						for (i = 0; i<5;i++){ for (j = 0; j<9;j++){ pipe[i][j] = -1; }}
						this.remain = this.level*15 + 5;
						this.drawAllPipe(g,0);
						GameState = GAME_PLAY;
					}
				break;
				// drawPlay draws only the cells that changed, on top of what the previous frame
				// left.
				case GAME_PLAY:
					count++; waterCount++;
					if (count > 10000){ count = 0;}
					if (waterCount > 10000){ waterCount = 0;}
					drawPlay(g);
				break;
				// Water flows for 15 frames: the board with the highlighted line is redrawn only
				// on the first two, and the gauge surface moves faster. Then the tagged cells are
				// removed, the rest fall and CheckPipe runs again. If it finds another connection,
				// temp[0] is 1 and count is back at 0, so this state replays for the new line.
				case GAME_CONNECT:
					count++; waterCount++;
					if (count < 16){
						if (count < 3){this.drawAllPipe(g,1);}
						drawWater(g,1);
						if (pipedream.deviceSound == 1 && count%4 == 0){
							try{
								pipedream.Snd.stopSound();
								pipedream.Snd.wavWater.play(1);
							}catch(Exception e){}
						}
					}
					else{
						if (pipedream.deviceSound == 1){
							try{
								pipedream.Snd.stopSound();
							}catch(Exception e){}
						}
						removeConnect(g);
						this.drawScoreLevelRemain(g);
						this.connectY = -1;
						temp[0] = checkpipe.checkPipe(this);
						this.drawAllPipe(g,0);
						this.drawWater(g,0);
						count = 0;
						// With no further connection, play resumes while quota remains; otherwise
						// the clear bonus starts with clearScore and its flag reset.
						if (temp[0] == 0){
							if (remain > 0){
								if (pipedream.deviceSound == 1){
									try{
										pipedream.Snd.stopSound();
									}catch(Exception e){}
								}
								GameState = GAME_PLAY;
							}
							else{System.gc();
								clearScore = 0;clearScoreFlag = 0;
								//end of this level.
								if (pipedream.deviceSound == 1){
									try{
										pipedream.Snd.stopSound();
									}catch(Exception e){}
								}
								GameState = GAME_CLEAR;
							}
						}
					}
				break;
				// Shows 16 frames of random explosion tiles, then applies the blast around
				// pipeX/pipeY, the last free cell where dropThePipe left the item.
				case GAME_EXPLOSE:
					if (count < 16){
						count++;
						drawExplose(g);
					}
					else{
						switch(dropPipe){
							// The 3x3 blast is clipped to the board, and each occupied cell it
							// removes adds 3 points. An item in an edge column reaches at most six
							// cells.
							case 20:
							for (i = -1; i<2;i++){
								if ((pipeX + i) > -1 && (pipeX + i) < 5){
									for (j = -1; j<2;j++){
										if ((pipeY + j) > -1 && (pipeY + j) < 9){
											if (pipe[pipeX + i][pipeY + j] > -1){
												this.score +=3;
												pipe[pipeX + i][pipeY + j] = -1;
											}
										}
									}
								}
							}
							break;
							// Row blast: every occupied cell in the item's row, across all five
							// columns, adds 2 points.
							case 21:
							for (i = 0; i<5;i++){
								if (pipe[i][pipeY] > -1){
									this.score +=2;
									pipe[i][pipeY] = -1;
								}
							}
							break;
							// Column blast: all nine rows of the item's column are cleared, 2
							// points per occupied cell.
							case 22:
							for (j = 0; j<9;j++){
								if (pipe[pipeX][j] > -1){
									this.score +=2;
									pipe[pipeX][j] = -1;
								}
							}
							break;
						}
						connectNo = -1;
						dropPipe = -1;
						// GAME_CONNECT increments count to 21 before its count < 16 test. It
						// therefore skips the water animation and goes straight to collapsing the
						// board and checking for connections.
						count = 20;//timer adjustment...
						if (pipedream.deviceSound == 1){
							try{

								pipedream.Snd.stopSound();
							}catch(Exception e){}
						}
						GameState = GAME_CONNECT;
					}
				break;
				// countClearScore runs once per frame until clearScoreFlag reaches 2, with count
				// held at 0. Then the clear screen shows for 40 frames, with the tune at frame 3,
				// before initLevel advances the level. A key press sets count to 39 to cut this
				// short.
				case GAME_CLEAR:
					count++;
					if (clearScoreFlag < 2){
						if (count%1 == 0){
							countClearScore(g);
							count = 0;
						}
					}
					else{
						if (count < 40){
							if (pipedream.deviceSound == 1 && count == 3){
								try{
									pipedream.Snd.stopSound();
									pipedream.Snd.ottLevel.play(1);
								}catch(Exception e){}
							}

							this.drawLevelClear(g);
							drawScoreLevelRemain(g);
						}
						else{
							if (pipedream.deviceSound == 1){
								try{
									pipedream.Snd.stopSound();
								}catch(Exception e){}
							}
							// initLevel increments level first, so finishing LAST_LEVEL pushes
							// level past it. The value is clamped back before saving, so the
							// record holds the last level played.
							initLevel();
							if (level <= LAST_LEVEL){
								GameState = GAME_LEVEL;
							}
							else{
								if (pipedream.deviceSound == 1){
									try{
										pipedream.Snd.stopSound();
										pipedream.Snd.ottFinish.play(1);
									}catch(Exception e){}
								}
								level = LAST_LEVEL;
								count = 0;this.scroll = 0;
								pipedream.gdata.saveGameover(level,score);
								GameState = GAME_FINISH;
							}
						}
					}
				break;
				case GAME_OVER:
				//gauge over water;; or all the space used
					count++;
					if (count > 10000){count = 100;}
					drawGameover(g);
				break;
				// The ending runs for 50 frames; after that the score table is shown.
				case GAME_FINISH:
					if(count > 50){
						if (pipedream.deviceSound == 1){
							try{
								pipedream.Snd.stopSound();
							}catch(Exception e){}
						}
						GameState = MENU_SCORE;
					}
					else{
						count++;
						drawFinish(g);
					}
				break;
				case GAME_PAUSE:
				//display pause screen
					drawPause(g);
				break;
				case GAME_OPTION:
				//Game Option
					drawOption(g);
				break;
			}
		}

		// Queues run to follow this paint; run sleeps and repaints again, which keeps every screen
		// animating.
		pipedream.display.callSerially(this);
	}
	//Game related functions..==============================================================================================
 public void initLevel(){
	 // Starts the next level: increments level, copies score into levelScore for retries, refills
	 // all five queue slots from UsePipe only (so a level never opens with an item) and places the
	 // piece at column 2, row 0. Retry paths call it after level-- and score = levelScore, so they
	 // replay the same level.
	 level++;levelScore = score;
	 count = 0 ;
	 totalDropPipe = 0;
	 for (i = 0; i < 5; i++){
		 NextPipe[i] = UsePipe[Math.abs(rand.nextInt()) % 33];
	 }
	 dropPipe = NextPipe[0];
	 resumeCheck = 0;
	 pipeX = 2;pipeY = 0;moveX = 0;
	 count = 0;
	 // LevelDropSpeed has entries up to index 15, but only levels up to LAST_LEVEL read it here;
	 // past that the previous speed is kept.
	 if (level <= LAST_LEVEL){
		 dropSpeed = LevelDropSpeed[level];
	 }
	 System.gc();
 }
 /**
  * Level banner. The title slides in 5 px per frame from cx-110 and stops at cx-32, which it
  * reaches at count 16. A two-digit level number follows it, and 11 intro pipes stream across the
  * screen, bobbing on SinValue.
  */
 public void drawLevel(Graphics g){
	g.setClip(0,0,WIDTH,HEIGHT);
	g.setColor(0,0,0);
	g.fillRect(0,0,WIDTH,HEIGHT);
	tempX = cx - 50-60 + count*5;
	tempY = cy-7;
	if (tempX > cx - 32){ tempX = cx - 32; }
	g.setClip(tempX,tempY,43,14);
	g.drawImage(pipedream.Img.Level,tempX,tempY,Graphics.TOP | Graphics.LEFT);

	g.setClip(tempX+40 + 16,tempY+1,8,12);
	// NumberBig holds digits 8 px apart. Clipping to one 8 px cell and shifting the strip left by
	// digit*8 shows a single digit; for example, level 7 shifts it 56 px.
	g.drawImage(pipedream.Img.NumberBig,tempX+40 + 16-level%10*8,tempY+1,Graphics.TOP | Graphics.LEFT);

	g.setClip(tempX+40 + 8,tempY+1,8,12);
	g.drawImage(pipedream.Img.NumberBig,tempX+40 + 8-level/10*8,tempY+1,Graphics.TOP | Graphics.LEFT);

	for (i = 1; i < 12;i++){
		// The pipes start far to the left and move 5 px per frame; only those whose left edge is
		// still on screen are drawn.
		tempX = i*10 - 70-100 + count*5;
		tempY = (20*SinValue[(count + i)%7])/100;
		if (cx + tempX < WIDTH){
			g.setClip(cx + tempX ,cy + tempY-20,pipe_location[i%4 + 4],20);
			g.drawImage(pipedream.Img.IntroPipes,cx + tempX-pipe_location[i%4 + 8],cy + tempY-20,Graphics.TOP | Graphics.LEFT);
		}
	}
 }
 /**
  * One step of the clear bonus per frame. While the top rows are empty it counts them and redraws
  * each counted row. The first row holding anything sets flag 1, and the next call adds
  * clearScore*10 and sets flag 2. For example, rows 0-3 empty with row 4 occupied gives 40; a
  * fully empty board counts to 9, which is raised to 20 for a 200-point bonus.
  */
 public void countClearScore(Graphics g){
	 if (clearScore < 9 && clearScoreFlag != 1 ){
		 for (i =0 ; i< 5;i++){if (pipe[i][clearScore] > -1){ clearScoreFlag = 1; }}
	 }
	 else{
		if (clearScore == 9){clearScore = 20;}
		score += clearScore*10;
		clearScoreFlag = 2;
	 }
	 if (clearScoreFlag == 0){
		 clearScore++;

		if (pipedream.deviceSound == 1){
			try{
				pipedream.Snd.stopSound();
				pipedream.Snd.wavDown.play(1);
			}catch(Exception e){}
		}

		 // Draws the row just counted (clearScore-1) using the Item strip shifted 95 px, i.e. five
		 // 19 px cells along.
		 for (i =0 ; i< 5;i++){
			 g.setClip(Xoff + cx-70 + i*19,Yoff + cy-90 + (clearScore-1)*19,19,19);
			 g.drawImage(pipedream.Img.Item,Xoff + cx-70 + i*19-95,Yoff + cy-90 + (clearScore-1)*19,Graphics.TOP | Graphics.LEFT);
		 }
	 }
 }
 /**
  * The panel and bonus are drawn only on the first two frames; they stay on screen because this
  * state never clears it. The fireman below alternates frames. The bonus is printed as clearScore
  * followed by a fixed 0, so 4 shows 40 and 20 shows 200, matching clearScore*10 in
  * countClearScore.
  */
 public void drawLevelClear(Graphics g){
	if (count < 2){
	 g.setColor(255,255,255);
	 g.setClip(cx - 41-23, cy + 34, 84, 17);
	 g.fillRect(cx - 41-23, cy + 34, 84, 17);
		g.setClip(cx - 40-23, cy + 35, 82, 15);
	 g.drawImage(pipedream.Img.Clear, cx - 40-23, cy + 35, Graphics.TOP|Graphics.LEFT);
	 g.setClip(cx - 41-23, cy - 52, 83, 18);
	 g.setColor(255, 255, 255);
	 g.fillRect(cx - 41-23, cy - 52, 83, 18);
	 g.setColor(0, 0, 255);
	 g.drawRect(cx - 40-23, cy - 51, 80, 15);
	 g.setClip(cx - 36-23, cy - 48, 44, 11);
	 g.drawImage(pipedream.Img.Bonus, cx - 36-23, cy - 48, Graphics.TOP|Graphics.LEFT);
	 if (clearScore > 9){
	g.setClip(cx -23+ 2+9, cy - 49, 8,12);
		 g.drawImage(pipedream.Img.NumberBig, cx -23+ 2+9-8*(clearScore/10), cy - 49, Graphics.TOP|Graphics.LEFT);
	g.setClip(cx -23+ 2+18, cy - 49, 8,12);
	 g.drawImage(pipedream.Img.NumberBig, cx -23+ 2+18-8*0, cy - 49, Graphics.TOP|Graphics.LEFT);
	 }
	 else{
		g.setClip(cx -23+ 2+18, cy - 49, 8,12);
		g.drawImage(pipedream.Img.NumberBig, cx -23+ 2+18-8*clearScore, cy - 49, Graphics.TOP|Graphics.LEFT);
	 }
	 g.setClip(cx -23+ 2+27, cy - 49, 8,12);
		 g.drawImage(pipedream.Img.NumberBig, cx -23+ 2+27-8*0, cy - 49, Graphics.TOP|Graphics.LEFT);
	}
	g.setClip(cx - 23-22, cy - 32, 43,32);
	// The first sprite frame shows when count%6 is below 2 (two frames of every six); otherwise
	// the strip is shifted one 43 px frame to the left.
	if (count%6 < 2){
		g.drawImage(pipedream.Img.Fireman00, cx - 23-22, cy - 32, Graphics.TOP|Graphics.LEFT);
	}
	else{
		g.drawImage(pipedream.Img.Fireman00, cx - 23-22-43, cy - 32, Graphics.TOP|Graphics.LEFT);
	}
	g.setClip(cx - 23-22, cy, 43,32);
	g.drawImage(pipedream.Img.Fireman00, cx - 23-22-86, cy, Graphics.TOP|Graphics.LEFT);

 }
 /**
  * Scrolls the tile background diagonally by one pixel per frame, bobs the fireman every three
  * frames, and shows the continue prompt with Yes and No corner labels. keyPressed maps -6 or '*'
  * to retrying the level and -7 or '#' to the score table.
  */
 public void drawGameover(Graphics g){
	 scroll++;
	 if (scroll>10000){ scroll = 1; }
	 for (i = 0; i < 5; i++){
		 for (j = 0; j < 5; j++){
			// Each tile is clipped to 44x52 and offset by scroll modulo the tile size. Because the
			// 5x5 grid starts one tile up and to the left, it covers the screen at any offset. The
			// extra -88 selects a different tile of the House strip from the one the menu uses.
			g.setClip(i*44 + ((scroll * 1)%44) - 44, j*52 + ((scroll * 1)%52) -52,44,52);
			g.drawImage(pipedream.Img.House, i*44 + ((scroll * 1)%44) - 44 -88, j*52 + ((scroll * 1)%52) -52,Graphics.TOP|Graphics.LEFT);
		}
	 }
	 g.setClip(cx -21, cy - 3,41,39);
	 g.drawImage(pipedream.Img.Fireman01, cx -21-80, cy - 3,Graphics.TOP|Graphics.LEFT);

	if ((count/3)%2 == 0){
		g.setClip(cx-21-5,cy - 35,41,39);
		g.drawImage(pipedream.Img.Fireman01, cx-21-40-5,cy - 35,Graphics.TOP|Graphics.LEFT);
	}
	else{
		g.setClip(cx-21 ,cy - 35 + 2,41,39);
		g.drawImage(pipedream.Img.Fireman01, cx-21,cy - 35+2,Graphics.TOP|Graphics.LEFT);
	}
	g.setClip(cx-61 ,cy - 70,122,17);
	g.drawImage(pipedream.Img.Gameover, cx,cy - 70,Graphics.HCENTER | Graphics.TOP);
	g.setClip(0,cy + 60,176,50);
	g.setColor(0, 0, 0);
	g.drawString("Continue ?", cx+2, cy + 62, Graphics.HCENTER | Graphics.TOP);
	g.setColor(255, 255, 255);
	g.drawString("Continue ?", cx, cy + 60, Graphics.HCENTER | Graphics.TOP);
	g.setColor(0, 0, 0);
	g.drawString("Yes", 6, HEIGHT - 16, Graphics.TOP|Graphics.LEFT);
	g.setColor(255, 255, 255);
	g.drawString("Yes", 4, HEIGHT - 18, Graphics.TOP|Graphics.LEFT);
	g.setColor(0, 0, 0);
	g.drawString("No", WIDTH-4, HEIGHT - 16, Graphics.TOP|Graphics.RIGHT);
	g.setColor(255, 255, 255);
	g.drawString("No", WIDTH-6, HEIGHT - 18, Graphics.TOP|Graphics.RIGHT);
 }
 /**
  * Ending screen: the same scrolling tiles with another House tile, the title, an animated fireman
  * and the FinishText lines. Each text is drawn twice, first as a shadow 1 px down and right, then
  * in colour.
  */
 public void drawFinish(Graphics g){
	scroll++;
	 if (scroll>10000){ scroll = 1; }
	 for (i = 0; i < 5; i++){
	 for (j = 0; j < 5; j++){
		g.setClip(i*44 + ((scroll * 1)%44) - 44, j*52 + ((scroll * 1)%52) -52,44,52);
		g.drawImage(pipedream.Img.House, i*44 + ((scroll * 1)%44) - 44-44, j*52 + ((scroll * 1)%52) -52,Graphics.TOP|Graphics.LEFT);
	}
	 }

	g.setClip(cx-61 ,cy - 86,122,17);
	g.drawImage(pipedream.Img.Congraturation, cx,cy - 86,Graphics.HCENTER | Graphics.TOP);
	g.setClip(cx-22 ,cy - 68,43,32);
	if (count%6 < 2){
		g.drawImage(pipedream.Img.Fireman00, cx-22,cy - 68,Graphics.TOP|Graphics.LEFT);
	}
	else{
		g.drawImage(pipedream.Img.Fireman00, cx-22 - 43,cy - 68,Graphics.TOP|Graphics.LEFT);
	}
	g.setClip(cx - 22, cy - 36, 43,32);
	g.drawImage(pipedream.Img.Fireman00, cx - 22-86, cy - 36, Graphics.TOP|Graphics.LEFT);
	g.setClip(0,0,WIDTH,HEIGHT);
	g.setColor(0, 0, 0);
	g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_LARGE));
	g.drawString("The End", cx, cy, Graphics.HCENTER | Graphics.TOP);
	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
	for (i = 0; i < FinishText.length; i++){
		g.drawString(FinishText[i], cx, i*14+81+42, Graphics.HCENTER | Graphics.TOP);
	}

	g.setColor(255, 255, 0);
	g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_LARGE));
	g.drawString("The End", cx-1, cy-1, Graphics.HCENTER | Graphics.TOP);
	g.setColor(255, 255, 255);
	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
	for (i = 0; i < FinishText.length; i++){
		g.drawString(FinishText[i], cx-1, i*14+80+42, Graphics.HCENTER | Graphics.TOP);
	}
	g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_LARGE));
 }
 /**
  * Per-frame play step. When a piece is falling it either drops one row (once dropCount passes
  * dropSpeed) or applies a pending sideways move and redraws the piece in place. With no piece
  * falling, it spawns the next one.
  */
 public void drawPlay(Graphics g){
	dropCount++;
	//draw water
	drawWater(g,0);
	if (dropPipe > -1){
		if (dropCount > dropSpeed){ dropThePipe(g);}//move to drop
		else{//move left and right motions
			// The neighbour is checked again because the board can change after the key press that
			// queued moveX. After a move, the vacated cell is redrawn as an empty tile, taken from
			// the Item strip shifted 76 px.
			if ((moveX == -1 && pipe[pipeX - 1][pipeY]<0) || (moveX == 1 && pipe[pipeX + 1][pipeY]< 0)){
				pipeX += moveX;
				g.setClip(Xoff + cx-70 + (pipeX - moveX)*19,Yoff + cy-90 + pipeY*19,19,19);
				g.drawImage(pipedream.Img.Item,Xoff + cx-70 + (pipeX - moveX)*19-76,Yoff + cy-90 + pipeY*19,Graphics.TOP | Graphics.LEFT);
				moveX = 0;//unmovable
			}
			g.setClip(Xoff + cx-70 + pipeX*19,Yoff + cy-90 + pipeY*19,19,19);
			// Codes below 20 are shapes, drawn by shifting Pipe[0] left by code*19 px; items come
			// from the Item strip using their last digit.
			if (dropPipe < 20){
				g.drawImage(pipedream.Img.Pipe[0],Xoff + cx-70 + (pipeX-dropPipe)*19,Yoff + cy-90 + pipeY*19,Graphics.TOP | Graphics.LEFT);
			}
			else{
				g.drawImage(pipedream.Img.Item,Xoff + cx-70 + (pipeX-dropPipe%10)*19,Yoff + cy-90 + pipeY*19,Graphics.TOP | Graphics.LEFT);
			}
		}
	}
	else{
		generatePipe(g);//create new pipe
	}
 }
 /**
  * With resumeCheck at 0 or 1, the six options are listed with the selection in orange and the
  * sound state beside entry 4. A larger value shows Game Saved and counts down instead. Starting
  * from 10, the message stays for nine frames; reaching 1 then redraws the board and resumes play
  * within the same call.
  */
 public void drawOption(Graphics g){
	 //display Menu and Options available
	 //Resume,Save,Restart,Help,Sound On/Off,Exit
	 g.setClip(0,89,112,107);
	 g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
	 g.setColor(0, 160, 255);
	 g.fillRect(0, 92, 110, 104);
	 g.setColor(0, 0, 255);
	 g.drawRect(1,91,107,103);
	 if (resumeCheck <= 1){
		 for (i = 0; i < OptionText.length; i++){
			 g.setColor(0, 0, 0);
			 g.drawString(OptionText[i], 8, i*16+98, Graphics.TOP | Graphics.LEFT);
			 if (i == 4){
				 if (pipedream.deviceSound == 1){
					 g.drawString("On", 58, i*16+98, Graphics.TOP | Graphics.LEFT);
				 }
				 else{
					 g.drawString("Off", 58, i*16+98, Graphics.TOP | Graphics.LEFT);
				 }
			 }
			 if (playOption == i){
				 g.setColor(255, 128, 0);
			 }
			 else{
			 	 g.setColor(255, 255, 255);
			 }
			 g.drawString(OptionText[i], 7, i*16+98-1, Graphics.TOP | Graphics.LEFT);
			 if (i == 4){
				 if (pipedream.deviceSound == 1){
					 g.drawString("On", 57, i*16+98-1, Graphics.TOP | Graphics.LEFT);
				 }
				 else{
					 g.drawString("Off", 57, i*16+98-1, Graphics.TOP | Graphics.LEFT);
				 }
			 }
		}
	 }
	 else{
		g.setColor(0, 0, 0);
		g.drawString("Game Saved", 55, 132, Graphics.HCENTER | Graphics.TOP);
		g.setColor(255, 128, 0);
		g.drawString("Game Saved", 54, 131, Graphics.HCENTER | Graphics.TOP);
		resumeCheck --;//countdown for appearing text;
	 }
	 if (resumeCheck == 1){
		 this.drawAllPipe(g,0);
		 resumeCheck = 0;
		 GameState = GAME_PLAY;
	 }
 }
 /**
  * Redraws the board each frame under a pause box whose label shows on 4 of every 6 frames, and
  * relabels the bottom corners. When keyPressed sets resumeCheck to 1, the next call redraws the
  * board without the box and returns to GAME_PLAY.
  */
 public void drawPause(Graphics g){
	 count++;
	 //draw bg - pipes - water_gauge - level - level_score
	this.drawAllPipe(g,0);
	this.drawWater(g,0);
	g.setClip(1,HEIGHT - 12,38,11);
	g.drawImage(pipedream.Img.House,-44,156,Graphics.TOP|Graphics.LEFT);
	g.setClip(cx -40,cy - 26,80,41);
	g.setColor(0, 160, 255);
	g.fillRect(cx -40,cy - 25,80,40);
	g.setColor(255,245,225);
	g.drawRect(cx -38,cy - 23,75,35);
	if (count%6 < 4){
		g.setClip(cx - 25,cy - 11,49,11);
		g.drawImage(pipedream.Img.Option,cx - 25-39,cy - 11,Graphics.TOP|Graphics.LEFT);
	}
	 g.setClip(WIDTH - 60,HEIGHT - 12,59,11);
	 g.drawImage(pipedream.Img.House,88,156,Graphics.TOP|Graphics.LEFT);
	 g.drawImage(pipedream.Img.Option,WIDTH - 60 - 89,HEIGHT - 12,Graphics.TOP|Graphics.LEFT);
	 if (resumeCheck == 1){
		 this.drawAllPipe(g,0);
		 resumeCheck = 0;
		 GameState = GAME_PLAY;
	 }

 }
 /**
  * Water gauge. tempHeight is the percentage of this level's quota already drained; for example,
  * level 1 (quota 20) with remain 5 gives 1500/20 = 75%. That is drawn as a 45 px column
  * (75*60/100) topped by the moving surface sprite, with the percentage beside it. gaugeType 1
  * adds 30 to waterCount each frame, so the surface moves faster while water flows.
  */
 public void drawWater(Graphics g,int gaugeType){
	int tempHeight = ((this.level*15+5-this.remain)*100)/(this.level*15+5);
	if(gaugeType > 0){
		this.waterCount +=30;
	}
	if(tempHeight > 0){
		g.setColor(0,73,255);
		g.setClip(cx + 49,cy + 79 + 7 - tempHeight*60/100,35,tempHeight*60/100);
		g.fillRect(cx + 49,cy + 79 + 7 - tempHeight*60/100,35,tempHeight*60/100);
	}
	g.setClip(cx + 49,cy + 79 - tempHeight*60/100,35,7);
	g.drawImage(pipedream.Img.Water,cx + 49 - waterCount%35,cy + 79 - tempHeight*60/100,Graphics.TOP|Graphics.LEFT);
	g.setClip(cx + 45,cy + 26 - 7,43,7);
	g.drawImage(pipedream.Img.Watertank,cx + 45,cy + 26 - 7,Graphics.TOP|Graphics.LEFT);
	g.setClip(WIDTH - 15,cy + 6,14,12);
	g.drawImage(pipedream.Img.Percent,WIDTH - 15,cy + 6,Graphics.TOP|Graphics.LEFT);

	//draw tempHeight..
	if (tempHeight > 99){
		tempScore[2] = 1;
	}else{tempScore[2] = -1;}
	if(tempHeight/10 > 0){
		tempScore[1] = tempHeight/10%10;
	}else{tempScore[1] = -1;}
	tempScore[0] = tempHeight%10;
	for (i = 0;i<3;i++){
		if(tempScore[i] > -1){
			g.setClip(WIDTH - 15-10-(i)*8,cy + 6,8,12);
			g.drawImage(pipedream.Img.House,88,104,Graphics.TOP|Graphics.LEFT);
			g.drawImage(pipedream.Img.NumberBig,WIDTH - 15-10-(i)*8 - tempScore[i]*8,cy + 6,Graphics.TOP|Graphics.LEFT);
		}
	}
 }
 /**
  * Rotates the falling piece by changing its code. Codes 1-8 step down by 2 with wrap-around,
  * forming two cycles (1 to 7 to 5 to 3 to 1, and 2 to 8 to 6 to 4 to 2). 9 and 10 swap, and the
  * row and column bombs (21 and 22) swap. 0, 20 and 23 are left unchanged.
  */
 public void rotatePipe(){
	if (dropPipe > 0 && dropPipe < 9){
		dropPipe-=2;
		if (dropPipe < 1){dropPipe+=8;}
	}
	else if(dropPipe == 9 ){dropPipe = 10; }
	else if(dropPipe == 10 ){dropPipe = 9; }
	else if(dropPipe == 21 ){dropPipe = 22; }
	else if(dropPipe == 22){dropPipe = 21; }
 }
 	/**
 	 * Moves the falling piece down one row. If the cell below is free, the piece is redrawn there.
 	 * An item from 20 to 22 that meets a piece or the floor explodes in its last free cell;
 	 * anything else, including block 23, is written into the board. Landing in row 0 ends the
 	 * game; otherwise CheckPipe looks for a completed line, and the state switches to GAME_CONNECT
 	 * if one is found.
 	 */
 	public void dropThePipe(Graphics g){

		pipeY++;dropCount = 0;
		// pipeY has already been incremented, so 9 means the floor was passed; the && stops before
		// the out-of-range index is read.
		if (pipeY <=8 && pipe[pipeX][pipeY] <= -1){//continue dropping
				g.setClip(Xoff + cx-70 + pipeX*19,Yoff + cy-90 + (pipeY - 1)*19,19,19);
				g.drawImage(pipedream.Img.Item,Xoff + cx-70 + pipeX*19-76,Yoff + cy-90 + (pipeY - 1)*19,Graphics.TOP | Graphics.LEFT);
				g.setClip(Xoff + cx-70 + pipeX*19,Yoff + cy-90 + pipeY*19,19,19);
				if (dropPipe < 20){
					g.drawImage(pipedream.Img.Pipe[0],Xoff + cx-70 + (pipeX-dropPipe)*19,Yoff + cy-90 + pipeY*19,Graphics.TOP | Graphics.LEFT);
				}
				else{
					g.drawImage(pipedream.Img.Item,Xoff + cx-70 + (pipeX-dropPipe%20)*19,Yoff + cy-90 + pipeY*19,Graphics.TOP | Graphics.LEFT);
				}
		}
		else if (dropPipe >=20 && dropPipe <= 22 ){//Item
			// Steps back so the blast is centred on the cell the item last occupied.
			pipeY--;
			count = 0;
			if (pipedream.deviceSound == 1){
				try{
					pipedream.Snd.stopSound();
					pipedream.Snd.wavBoom.play(1);
				}catch(Exception e){}
			}
			this.GameState = GAME_EXPLOSE;
		}else{//fit very bottom.
			if (pipedream.deviceSound == 1){
				try{
					pipedream.Snd.stopSound();
					pipedream.Snd.wavDown.play(1);
				}catch(Exception e){}
			}
			pipe[pipeX][pipeY - 1] = dropPipe;
			dropPipe = -1;
			// A piece resting in spawn row 0 means its column is full to the top.
			if (pipeY-1 < 1){
				if (pipedream.deviceSound == 1){
					try{
						pipedream.Snd.stopSound();
						pipedream.Snd.ottGameover.play(1);
					}catch(Exception e){}
				}
				count = 0;scroll = 0;
				pipedream.HighScoreRank = -1;
				pipedream.gdata.saveGameover(level,score);
				GameState = GAME_OVER;
			}
			else{
				connectY = -1;
				temp[0] = checkpipe.checkPipe(this);
				this.drawAllPipe(g,0);
				this.drawWater(g,0);
				if (temp[0] == 1){//connected pipe found/ goto next pipe node check
					count = 0;
					GameState = GAME_CONNECT;
				}
			}
			System.gc();
		}
	}

 /**
  * Full repaint of the play screen: background, side columns, water tank, preview queue, corner
  * labels, score panel, every board cell and the falling piece. GaugeType 1 also draws cells
  * tagged with connectNo from Pipe[2], and draws the water path. The path enters from the left at
  * row connectNo/100 and runs down the left side; on the right it runs from row connectY down to
  * the bottom stub at 152 px, which is 8 rows of 19.
  */
 public void drawAllPipe(Graphics g,int GaugeType){
	int tempHeight = ((this.level*15+5-this.remain)*100)/(this.level*15+5);

	g.setColor(255,156,0);//draw background
	g.setClip(0,0,176,208);
	for (i = 0; i < 5; i++){
		  for (j = 0; j < 5; j++){
			 g.setClip(i*44,j*52,44,52);
			 g.drawImage(pipedream.Img.House, i*44-44, j*52,Graphics.TOP|Graphics.LEFT);
		 }
	}
	//draw top ends of the side columns
	g.setClip(Xoff + cx-89,Yoff + cy-90 + 19 - 12,19,12);
	g.drawImage(pipedream.Img.Column,Xoff + cx-89,Yoff + cy-90 + 19 - 12-19,Graphics.TOP | Graphics.LEFT);
	g.setClip(Xoff + cx-70 + 95,Yoff + cy-90 + 19 - 12,19,12);
	g.drawImage(pipedream.Img.Column,Xoff + cx-70 + 95-19,Yoff + cy-90 + 19 - 12-19,Graphics.TOP | Graphics.LEFT);
		//draw side columns
	for (i = 1; i < 9; i++){
		g.setClip(Xoff + cx-89,Yoff + cy-90 + i*19,19,19);
		g.drawImage(pipedream.Img.Column,Xoff + cx-89,Yoff + cy-90 + i*19,Graphics.TOP | Graphics.LEFT);
		g.setClip(Xoff + cx-70 + 95,Yoff + cy-90 + i*19,19,19);
		g.drawImage(pipedream.Img.Column,Xoff + cx-70 + 95-19,Yoff + cy-90 + i*19,Graphics.TOP | Graphics.LEFT);
	}
	g.setClip(cx + 37,cy + 76,8,9);
	g.drawImage(pipedream.Img.WatertankConn,cx + 37,cy + 76,Graphics.TOP|Graphics.LEFT);
	g.setClip(cx + 45,cy + 86,43,4);
	g.drawImage(pipedream.Img.Watertank,cx + 45,cy + 86-18,Graphics.TOP|Graphics.LEFT);
		for (i = 0; i < 6;i++){
			g.setClip(cx + 45,cy + 86-60 + i*10,43,10);
			g.drawImage(pipedream.Img.Watertank,cx + 45,cy + 86-60-7 + i*10,Graphics.TOP|Graphics.LEFT);
		}
	g.setClip(cx + 45,cy + 26 - 7,43,7);
	g.drawImage(pipedream.Img.Watertank,cx + 45,cy + 26 - 7,Graphics.TOP|Graphics.LEFT);


	g.setClip(WIDTH - 15,cy + 6,14,12);
	g.drawImage(pipedream.Img.Percent,WIDTH - 15,cy + 6,Graphics.TOP|Graphics.LEFT);
	//draw NextPipe sample base
	g.setClip(2,2,71,19);
	g.drawImage(pipedream.Img.Next,2,2,Graphics.TOP|Graphics.LEFT);
	g.setClip(Xoff + 20+cx-71 + 38,Yoff + cy-112,81,21);
	g.setColor(0,0,0);
	g.fillRect(Xoff + 20+cx-71 + 38,Yoff + cy-112,81,21);

	for (i = 0; i < 4; i++){
		g.setClip(Xoff + 20+cx-72 + (i+2)*20,Yoff + cy-90-21,19,19);
		if(NextPipe[i + 1] < 20){
			g.drawImage(pipedream.Img.Pipe[0],Xoff + 20+cx-72 + (i+2)*20-NextPipe[i+1]*19,Yoff + cy-90-21,Graphics.TOP | Graphics.LEFT);
		}else{
			g.drawImage(pipedream.Img.Item,Xoff + 20+cx-72 + (i+2)*20-NextPipe[i+1]%10*19,Yoff + cy-90-21,Graphics.TOP | Graphics.LEFT);
		}
	}
	//Pause Option available
	g.setClip(1,HEIGHT - 12,38,11);
	g.drawImage(pipedream.Img.Option,1,HEIGHT - 12,Graphics.TOP|Graphics.LEFT);
	g.setClip(WIDTH - 50,HEIGHT - 12,49,11);
	g.drawImage(pipedream.Img.Option,WIDTH - 50 - 39,HEIGHT - 12,Graphics.TOP|Graphics.LEFT);
	//draw level and score
	drawScoreLevelRemain(g);

	for (j = 0; j < 9; j++){
		for (i = 0; i < 5; i++){
			// Both branches draw alike, except that in GaugeType 1 the cells of the active
			// connection use Pipe[2]. Tagged cells are drawn from their last two digits.
			if (GaugeType == 0){
				g.setClip(Xoff + cx-70 + i*19,Yoff + cy-90 + j*19,19,19);
				if (pipe[i][j] < 0){
					g.drawImage(pipedream.Img.Item,Xoff + cx-70 + i*19-76,Yoff + cy-90 + j*19,Graphics.TOP | Graphics.LEFT);
				}else if(pipe[i][j] < 11){
					g.drawImage(pipedream.Img.Pipe[0],Xoff + cx-70 + i*19-(pipe[i][j])*19,Yoff + cy-90 + j*19,Graphics.TOP | Graphics.LEFT);
				}
				else if(pipe[i][j] < 100){
					g.drawImage(pipedream.Img.Item,Xoff + cx-70 + i*19-(pipe[i][j]%10)*19,Yoff + cy-90 + j*19,Graphics.TOP | Graphics.LEFT);
				}
				else{
					g.drawImage(pipedream.Img.Pipe[1],Xoff + cx-70 + i*19-(pipe[i][j]%100)*19,Yoff + cy-90 + j*19,Graphics.TOP | Graphics.LEFT);
				}
			}
			else{
				g.setClip(Xoff + cx-70 + i*19,Yoff + cy-90 + j*19,19,19);
				if (pipe[i][j] < 0){
					g.drawImage(pipedream.Img.Item,Xoff + cx-70 + i*19-76,Yoff + cy-90 + j*19,Graphics.TOP | Graphics.LEFT);
				}else if(pipe[i][j] < 11){
					g.drawImage(pipedream.Img.Pipe[0],Xoff + cx-70 + i*19-(pipe[i][j])*19,Yoff + cy-90 + j*19,Graphics.TOP | Graphics.LEFT);
				}
				else if(pipe[i][j] < 100){
					g.drawImage(pipedream.Img.Item,Xoff + cx-70 + i*19-(pipe[i][j]%10)*19,Yoff + cy-90 + j*19,Graphics.TOP | Graphics.LEFT);
				}
				else if ((pipe[i][j]/100)*100 == connectNo){
					g.drawImage(pipedream.Img.Pipe[2],Xoff + cx-70 + i*19-(pipe[i][j]%100)*19,Yoff + cy-90 + j*19,Graphics.TOP | Graphics.LEFT);
				}
				else{
					g.drawImage(pipedream.Img.Pipe[1],Xoff + cx-70 + i*19-(pipe[i][j]%100)*19,Yoff + cy-90 + j*19,Graphics.TOP | Graphics.LEFT);
				}
			}
		}
	}
	//draw falling pipe
	if(dropPipe > -1){
		g.setClip(Xoff + cx-70 + pipeX*19,Yoff + cy-90 + pipeY*19,19,19);
		if (dropPipe < 20){
			g.drawImage(pipedream.Img.Pipe[0],Xoff + cx-70 + (pipeX-dropPipe)*19,Yoff + cy-90 + pipeY*19,Graphics.TOP | Graphics.LEFT);
		}
		else{
			g.drawImage(pipedream.Img.Item,Xoff + cx-70 + (pipeX-dropPipe%20)*19,Yoff + cy-90 + pipeY*19,Graphics.TOP | Graphics.LEFT);
		}
	}
	//water flow through the connected line
	if (GaugeType == 1){
		g.setColor(0,64,255);
		g.setClip(Xoff + cx-70 + -11,Yoff + cy-90-1 + (this.connectNo/100)*19 + 8,11,5);
		g.fillRect(Xoff + cx-70 + -11,Yoff + cy-90-1 + (this.connectNo/100)*19 + 8,11,5);
		g.setClip(Xoff + cx-70 + -12,Yoff + cy-90+1 + (this.connectNo/100)*19 + 8,5,(8-(this.connectNo/100))*19+10);
		g.fillRect(Xoff + cx-70 + -12,Yoff + cy-90+1 + (this.connectNo/100)*19 + 8,5,(8-(this.connectNo/100))*19+10);

		g.setClip(Xoff + cx-70 + 95,Yoff + cy-90-1 + (this.connectY)*19 + 8,11,5);
		g.fillRect(Xoff + cx-70 + 95,Yoff + cy-90-1 + (this.connectY)*19 + 8,11,5);
		g.setClip(Xoff + cx-70-1 + 95+8,Yoff + cy-90 + (this.connectY)*19 + 8,5,(8-(this.connectY))*19+3);
		g.fillRect(Xoff + cx-70-1 + 95+8,Yoff + cy-90 + (this.connectY)*19 + 8,5,(8-(this.connectY))*19+3);
		g.setClip(Xoff + cx-70 + 95+8,Yoff + cy-90-1 + 152 + 8,11,5);
		g.fillRect(Xoff + cx-70 + 95+8,Yoff + cy-90-1 + 152 + 8,11,5);
	}
 }
 /**
  * Draws one frame of the blast. Each affected cell gets one of four Explose frames chosen at
  * random, so the area flickers over the 16 frames for which GAME_EXPLOSE calls this. The areas
  * match those that paint clears afterwards.
  */
 public void drawExplose(Graphics g){
	switch(dropPipe){
		case 20://3x3 bomb
			for (i = -1; i<2;i++){//X-coordinate
				if ((pipeX + i) > -1 && (pipeX + i) < 5){
					for (j = -1; j<2;j++){
						if ((pipeY + j) > -1 && (pipeY + j) < 9){
							int frame = Math.abs(rand.nextInt())%4;//random explosion frame
							g.setClip(Xoff + cx-70 + (pipeX + i)*19,Yoff + cy-90 + (pipeY + j)*19,19,19);
							g.drawImage(pipedream.Img.Explose,Xoff + cx-70 + (pipeX + i-frame)*19,Yoff + cy-90 + (pipeY + j)*19,Graphics.TOP | Graphics.LEFT);
						}

					}
				}
			}
		break;
		case 21://row bomb
			for (i = 0; i<5;i++){
				int frame = Math.abs(rand.nextInt())%4;
				g.setClip(Xoff + cx-70 + i*19,Yoff + cy-90 + pipeY*19,19,19);
				g.drawImage(pipedream.Img.Explose,Xoff + cx-70 + (i-frame)*19,Yoff + cy-90 + pipeY*19,Graphics.TOP | Graphics.LEFT);
			}
		break;
		case 22://column bomb
			for (j = 0; j<9;j++){
				int frame = Math.abs(rand.nextInt())%4;
				g.setClip(Xoff + cx-70 + pipeX*19,Yoff + cy-90 + j*19,19,19);
				g.drawImage(pipedream.Img.Explose,Xoff + cx-70 + (pipeX-frame)*19,Yoff + cy-90 + j*19,Graphics.TOP | Graphics.LEFT);
			}
		break;
	}
 }
 /**
  * Drains the active connection. Every cell in rows 1-8 whose tag equals connectNo and whose shape
  * is below 11 is emptied, adding 1 point and taking one unit off remain, which stops at 0. Each
  * column is then compacted so that no piece floats over an empty cell; row 0 is never moved.
  */
 public void removeConnect(Graphics g){
	for(j = 1;j<9;j++){//begin from top-left corner..
		for(i = 0;i<5;i++){
			if(pipe[i][j] >= 100 && (pipe[i][j]%100) < 11){
			if(pipe[i][j] - pipe[i][j]%100 == this.connectNo){
					pipe[i][j] = -1;
					this.score++;
					remain--;
					if(remain < 1){//completed to next level
						this.remain = 0;
					}
				}
			}
		}
	}
	//drop all remained pipe
	for(i = 0;i< 5;i++){

		temp[3] = 0;//pipefound
		// Scanning from row 7 upward means the piece below has already fallen, so each piece
		// slides onto the final stack.
		for(j = 7;j>0 ;j--){
			if(pipe[i][j]>=0){
				temp[3] = 1;//pipefound
					temp[0] = 0;//0:can drop , 1: cannot move
					temp[1] = pipe[i][j];
					temp[2] = j;
					do{
						// temp[2] stays below 8 inside the loop, so the cell checked below is at
						// most row 8.
						if (pipe[i][temp[2] + 1] < 0){
							pipe[i][temp[2]] = -1;
							pipe[i][temp[2] + 1] = temp[1];
							temp[2]++;
						}
						else{
							temp[0] = 1;
						}
					}while(temp[2] < 8 && temp[0] == 0);

			}
		}
	}

 }
 /**
  * Spawns the next piece: resets position and timers, shifts the queue, and draws a new tail from
  * UsePipe. A roll of 81-99 (19 chances in 100) replaces the tail with a random item from 20 to
  * 23. Only the preview strip is redrawn. The speed is reset from LevelDropSpeed, which cancels an
  * earlier UP press. From level 6 a block (23) spawns in a random column with speed 0, so it drops
  * a row every frame.
  */
 public void generatePipe(Graphics g){
		pipeX = 2;//always middle column to start..
		pipeY = 0;//scan Y-coordinate
		moveX = 0;//left-right move..
		dropCount = 0;//control the time to move/drop
		totalDropPipe++;//counted how many pipes affected in this level
		for (i = 0; i < 4; i++){
			NextPipe[i] = NextPipe[i+1];
		}
		NextPipe[4] = UsePipe[Math.abs(rand.nextInt())%33];
		if(Math.abs(rand.nextInt())%100 > 80){
			NextPipe[4] = 20 + Math.abs(rand.nextInt())%4;
		}
		dropPipe = NextPipe[0];

		g.setClip(Xoff + 20+cx-71 + 38,Yoff + cy-112,81,21);
		g.setColor(0,0,0);
		g.fillRect(Xoff + 20+cx-71 + 38,Yoff + cy-112,81,21);
		for (i = 0; i < 4; i++){
			g.setClip(Xoff + 20+cx-72 + (i+2)*20,Yoff + cy-90-21,19,19);
			if(NextPipe[i + 1] < 20){
				g.drawImage(pipedream.Img.Pipe[0],Xoff + 20+cx-72 + (i+2)*20-NextPipe[i+1]*19,Yoff + cy-90-21,Graphics.TOP | Graphics.LEFT);
			}else{
				g.drawImage(pipedream.Img.Item,Xoff + 20+cx-72 + (i+2)*20-NextPipe[i+1]%10*19,Yoff + cy-90-21,Graphics.TOP | Graphics.LEFT);
			}
		}
		dropSpeed = LevelDropSpeed[level];
		// A table entry of 0 would otherwise make normal pieces fall every frame.
		if (dropSpeed < 1){ dropSpeed = 1; }
		if (level > 5 && dropPipe == 23){dropSpeed = 0;pipeX = Math.abs(rand.nextInt())%5;}
	}

 /**
  * Draws the three counters on the right panel, with labels and frames cut from the Score sheet
  * and digits from NumberSmall, 6 px apart. Leading zeros are suppressed by writing -1 into
  * tempScore; for example, score 4720 fills [-1,-1,4,7,2,0] and prints four digits in the
  * rightmost slots. Score shows up to six digits, level two and remain three.
  */
 public void drawScoreLevelRemain(Graphics g){//draw score/level
	//score
	g.setClip(cx +50,cy - 68,35,9);
	g.drawImage(pipedream.Img.Score, cx +50,cy - 68, Graphics.TOP|Graphics.LEFT);
	g.setClip(cx +50,cy - 68 + 10,35,11);
	g.drawImage(pipedream.Img.Score, cx +50,cy - 68 + 10-36, Graphics.TOP|Graphics.LEFT);
	if(score/100000 > 0){
		tempScore[0] = (score/100000)%10;
	}else{tempScore[0] = -1;}
	if(score/10000 > 0){
		tempScore[1] = (score/10000)%10;
	}else{tempScore[1] = -1;}
	if(score/1000 > 0){
		tempScore[2] = (score/1000)%10;
	}else{tempScore[2] = -1;}
	if(score/100 > 0){
		tempScore[3] = (score/100)%10;
	}else{tempScore[3] = -1;}
	if(score/10 > 0){
		tempScore[4] = (score/10)%10;
	}else{tempScore[4] = -1;}
	tempScore[5] = score%10;

	for (i = 0;i<6;i++){
		if(tempScore[i] > -1){
			g.setClip(cx +49 + (i)*6,cy - 65+10,5,7);
			g.drawImage(pipedream.Img.NumberSmall, cx +49 + (i-tempScore[i])*6,cy - 65+10, Graphics.TOP|Graphics.LEFT);
		}
	}
	//draw level
	g.setClip(cx +50,cy - 68+25,35,9);
	g.drawImage(pipedream.Img.Score, cx +50,cy - 68+25-13, Graphics.TOP|Graphics.LEFT);
	g.setClip(cx +50,cy - 68+25 + 10,35,11);
	g.drawImage(pipedream.Img.Score, cx +50,cy - 68+25 + 10-36, Graphics.TOP|Graphics.LEFT);

	if(level > 9){
		tempScore[4] = level/10;
	}else{tempScore[4] = -1;}
	tempScore[5] = level%10;

	for (i = 4;i<6;i++){
		if(tempScore[i] > -1){
			g.setClip(cx +49 + (i)*6,cy - 65+25 + 10,5,7);
			g.drawImage(pipedream.Img.NumberSmall, cx +49 + (i-tempScore[i])*6,cy - 65+25 + 10, Graphics.TOP|Graphics.LEFT);
		}
	}
	//draw remain
	g.setClip(cx +50,cy - 68+50,35,9);
	g.drawImage(pipedream.Img.Score, cx +50,cy - 68+50-26, Graphics.TOP|Graphics.LEFT);
	g.setClip(cx +50,cy - 68+50 + 10,35,11);
	g.drawImage(pipedream.Img.Score, cx +50,cy - 68+50 + 10-36, Graphics.TOP|Graphics.LEFT);

	if(remain/100 > 0){
		tempScore[3] = (remain/100)%10;
	}else{tempScore[3] = -1;}
	if(remain/10 > 0){
		tempScore[4] = (remain/10)%10;
	}else{tempScore[4] = -1;}

	tempScore[5] = remain%10;

	for (i = 3;i<6;i++){
		if(tempScore[i] > -1){
			g.setClip(cx +49 + (i)*6,cy - 65+50 + 10,5,7);
			g.drawImage(pipedream.Img.NumberSmall, cx +49 + (i-tempScore[i])*6,cy - 65+50 + 10, Graphics.TOP|Graphics.LEFT);
		}
	}
 }
 /**
  * Menu background: House tiles scrolled diagonally by scroll, then the title image. During the
  * intro it also draws the menu text without a highlight, so the text is already in place behind
  * the sliding title pipes.
  */
 public void paintBg(Graphics g){
	scroll++;
	if (scroll>10000){ scroll = 1; }
	g.setClip(0,0,176,208);
	for (i = 0; i < 5; i++){
		for (j = 0; j < 5; j++){
			g.drawImage(pipedream.Img.House, i*44 + ((scroll * 1)%44) - 44, j*52 + ((scroll * 1)%52) -52,Graphics.TOP|Graphics.LEFT);
		}
	}
	//write title on this
	g.drawImage(pipedream.Img.Pipedream,cx -51, 8,Graphics.TOP|Graphics.LEFT);
	//menu text during the intro
	if (this.GameState == MENU_INTRO){
		// Starting at 1 - saveFlag hides Load Game when no save exists. Adding saveFlag to the row
		// index keeps the first visible entry at y 50 either way.
		for (i = 1 - pipedream.saveFlag; i < mainMenu.length;i++){
			g.setColor(0,0,0);
			g.drawString(mainMenu[i],cx,(i -1 + pipedream.saveFlag)*pipedream.menuGap + 50,Graphics.HCENTER | Graphics.TOP);
			if (i == 4){
				if (pipedream.deviceSound == 1){
					g.drawString("On",cx + 30,(i -1 + pipedream.saveFlag)*pipedream.menuGap + 50,Graphics.HCENTER | Graphics.TOP);
				}
				else{
					g.drawString("Off",cx + 30,(i -1 + pipedream.saveFlag)*pipedream.menuGap + 50,Graphics.HCENTER | Graphics.TOP);
				}
			}
			g.setColor(255, 255, 255);
			g.drawString(mainMenu[i],cx-2,(i -1 + pipedream.saveFlag)*pipedream.menuGap + 50-2,Graphics.HCENTER | Graphics.TOP);
			if (i == 4){
				if (pipedream.deviceSound == 1){
					g.drawString("On",cx + 30-2,(i -1 + pipedream.saveFlag)*pipedream.menuGap + 50-2,Graphics.HCENTER | Graphics.TOP);
				}
				else{
					g.drawString("Off",cx + 30-2,(i -1 + pipedream.saveFlag)*pipedream.menuGap + 50-2,Graphics.HCENTER | Graphics.TOP);
				}
			}
		}
	}
 }
 /**
  * Intro title pipes. Each of the four slides right 4 px per frame from 100 px left of its final
  * place and is clamped there, bobbing on SinValue. For example, pipe 0 starts at cx-133 at count
  * 1 and arrives at cx-37 at count 25.
  */
 public void paintAnim(Graphics painter){
	for (i = 0; i < 4;i++){
		tempX = pipe_location[i] -100  + count*4;
		tempY = (20*SinValue[(count + i)%7])/100;
		if(tempX > pipe_location[i] ){ tempX = pipe_location[i]; }
		painter.setClip(cx + tempX ,10 + tempY,pipe_location[i + 4],20);
		painter.drawImage(pipedream.Img.IntroPipes,cx + tempX-pipe_location[i + 8],10 + tempY,Graphics.TOP | Graphics.LEFT);

	}
 }
 /**
  * Draws the title pipes at rest and then the menu entries. Each entry is a black shadow at (cx,
  * y) with coloured text 2 px up and left, orange for the entry that menu selects.
  */
 public void paintMenu(Graphics painter){
 	for (i = 0; i < 4;i++){//first 4 pipes are fixed
		painter.setClip(cx + pipe_location[i],9,pipe_location[i + 4],20);
		painter.drawImage(pipedream.Img.IntroPipes,cx + pipe_location[i]-pipe_location[i + 8],9,Graphics.TOP | Graphics.LEFT);
	}
	painter.setClip(0,0,WIDTH,HEIGHT);

	for (i = 1 - pipedream.saveFlag; i < mainMenu.length;i++){

		painter.setColor(0,0,0);
		painter.drawString(mainMenu[i],cx,(i - 1 + pipedream.saveFlag)*pipedream.menuGap + 50,Graphics.HCENTER | Graphics.TOP);

		if (i == 4){
			if (pipedream.deviceSound == 1){
				painter.drawString("On",cx + 30,(i - 1 + pipedream.saveFlag)*pipedream.menuGap + 50,Graphics.HCENTER | Graphics.TOP);
			}
			else{
				painter.drawString("Off",cx + 30,(i - 1 + pipedream.saveFlag)*pipedream.menuGap + 50,Graphics.HCENTER | Graphics.TOP);
			}
		}
		if (menu == i){
			painter.setColor(255, 128, 0);
		}
		else{
			painter.setColor(255, 255, 255);
		}

		painter.drawString(mainMenu[i],cx-2,(i - 1 + pipedream.saveFlag)*pipedream.menuGap + 50-2,Graphics.HCENTER | Graphics.TOP);
		if (i == 4){

			if (pipedream.deviceSound == 1){
				painter.drawString("On",cx + 30-2,(i - 1 + pipedream.saveFlag)*pipedream.menuGap + 50-2,Graphics.HCENTER | Graphics.TOP);
			}
			else{
				painter.drawString("Off",cx + 30-2,(i - 1 + pipedream.saveFlag)*pipedream.menuGap + 50-2,Graphics.HCENTER | Graphics.TOP);
			}
		}
	}
 }
 /**
  * Shows help page submenu. The first line of helpText is a bold heading and the rest are small
  * text, centred, except on page 2, which is left-aligned 24 px in with item icons beside its
  * lines. The page arrows show on 6 of every 9 frames.
  */
 public void drawHelp(Graphics z){
	z.setClip(0,0,WIDTH,HEIGHT);
	z.setColor(155,175,240);
	z.fillRect(0,45,176,160);
	z.setColor(36,0,171);
	z.drawRect(0,45,176,160);
	z.setColor(255,255,255);
	z.drawRect(2,47,173,157);
	if (submenu == 2){ tempY = 16; tempX = 24; } else { tempY = 16; tempX = 0;}
	for (i = 0; i < 4;i++){//first 4 pipes are fixed
		z.setClip(cx + pipe_location[i],9,pipe_location[i + 4],20);
		z.drawImage(pipedream.Img.IntroPipes,cx + pipe_location[i]-pipe_location[i + 8],9,Graphics.TOP | Graphics.LEFT);
	}
	z.setClip(0,0,WIDTH,HEIGHT);
	z.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
	if (((count/3)%3)<2){
		z.setColor(0);
		z.drawString(">", cx + 79, 67, Graphics.TOP|Graphics.LEFT );
		z.drawString("<", cx - 85, 67, Graphics.TOP|Graphics.LEFT );
		z.setColor(255,128,0);
		z.drawString(">", cx + 80, 66, Graphics.TOP|Graphics.LEFT );
		z.drawString("<", cx - 86, 66, Graphics.TOP|Graphics.LEFT );
	}
	z.setColor(0);
	z.drawString("["+(submenu+1)+"/ 3]", cx-1,67,Graphics.HCENTER | Graphics.TOP);
	z.setColor(255,128,0);
	z.drawString("["+(submenu+1)+"/ 3]", cx,66,Graphics.HCENTER | Graphics.TOP);
	z.setColor(0,0,255);
	z.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	z.drawString("E x i t", cx+56,cy+88,Graphics.TOP|Graphics.LEFT);
	z.drawString("E x i t", cx+55,cy+88,Graphics.TOP|Graphics.LEFT);
	for (i = 0;i < helpText[submenu].length;i++){
		if (i == 0){
			z.setColor(0);
			z.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			z.drawString(helpText[submenu][i], cx+2,i*tempY+50,Graphics.HCENTER | Graphics.TOP);
			z.setColor(255,255,0);
			z.drawString(helpText[submenu][i], cx+1,i*tempY+49,Graphics.HCENTER | Graphics.TOP);
		}
		else{
			z.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			if (submenu == 2){
				if (i == 5){
					z.setColor(0);
					z.drawString(helpText[submenu][i], tempX+7,i*tempY+70,Graphics.TOP|Graphics.LEFT);
					z.setColor(255,255,255);
					z.drawString(helpText[submenu][i], tempX+6,i*tempY+69,Graphics.TOP|Graphics.LEFT);
				}
				else{
					z.setColor(0);
					z.drawString(helpText[submenu][i], tempX+7,i*tempY+70,Graphics.TOP|Graphics.LEFT);
					z.setColor(255,255,255);
					z.drawString(helpText[submenu][i], tempX+6,i*tempY+69,Graphics.TOP|Graphics.LEFT);
				}
			}
			else{
				z.setColor(0);
				z.drawString(helpText[submenu][i], cx,i*tempY+70,Graphics.HCENTER | Graphics.TOP);
				z.setColor(255,255,255);
				z.drawString(helpText[submenu][i], cx-1,i*tempY+69,Graphics.HCENTER | Graphics.TOP);
			}
		}
	}
	if (submenu == 2){
		for(i = 0;i<4;i++){
			if(i == 3){
				z.setClip(6,103 + i*tempY,19,19);
				z.drawImage(pipedream.Img.Item,6-19*i,103 + i*tempY,Graphics.TOP | Graphics.LEFT);
			}
			else{
				z.setClip(6,84 + i*tempY,19,19);
				z.drawImage(pipedream.Img.Item,6-19*i,84 + i*tempY,Graphics.TOP | Graphics.LEFT);
			}
		}
	}
 }
 /**
  * Six rank rows 17 px apart, each showing rank, score, level and rankDate as three zero-padded
  * two-digit fields separated by '/'. The row equal to pipedream.HighScoreRank is hidden when
  * count%8 is 4-7, so it blinks; -1 matches no row.
  */
 public void drawHighscore(Graphics z){
	for (i = 0; i < 4;i++){//first 4 pipes are fixed
		z.setClip(cx + pipe_location[i],9,pipe_location[i + 4],20);
		z.drawImage(pipedream.Img.IntroPipes,cx + pipe_location[i]-pipe_location[i + 8],9,Graphics.TOP | Graphics.LEFT);
	}
	z.setClip(0,0,WIDTH,HEIGHT);
	z.drawImage(pipedream.Img.Ranktitle, cx , cx - 41,Graphics.HCENTER | Graphics.TOP);

	for (i = 0; i < 6;i++){
		if(pipedream.HighScoreRank != i || count%8 < 4){
			z.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
			z.setColor(0, 0, 0);
			z.drawString(""+(i+1), 29, cy - 27-6 + i*17, Graphics.HCENTER | Graphics.TOP);
			z.setColor(255, 128, 0);
			z.drawString(""+(i+1), 28, cy - 28-6 + i*17, Graphics.HCENTER | Graphics.TOP);

			z.setColor(0, 0, 0);
			z.drawString(""+pipedream.rankScore[i], cx + 7, cy - 27-6 + i*17, Graphics.RIGHT | Graphics.TOP);
			z.setColor(255, 255, 255);
			z.drawString(""+pipedream.rankScore[i], cx + 6, cy - 28-6 + i*17, Graphics.RIGHT | Graphics.TOP);

			z.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

			z.setColor(0, 0, 0);
			z.drawString(""+pipedream.rankLevel[i], 112, cy - 27-4 + i*17, Graphics.HCENTER | Graphics.TOP);
			z.setColor(255, 255, 0);
			z.drawString(""+pipedream.rankLevel[i], 111, cy - 28-4 + i*17, Graphics.HCENTER | Graphics.TOP);

			tempStr = "";
			// rankDate is split by /10000, /100%100 and %100, and any part below 10 gets a leading
			// 0.
			if (pipedream.rankDate[i]/100/100 > 9){
				tempStr += pipedream.rankDate[i]/100/100;
			}
			else{
				tempStr += "0"+pipedream.rankDate[i]/100/100;
			}
			if (pipedream.rankDate[i]/100%100 > 9){
				tempStr += "/"+pipedream.rankDate[i]/100%100;
			}
			else{
				tempStr += "/0"+pipedream.rankDate[i]/100%100;
			}
			if (pipedream.rankDate[i]%100 > 9){
				tempStr += "/"+pipedream.rankDate[i]%100;
			}
			else{
				tempStr += "/0"+pipedream.rankDate[i]%100;
			}

			z.setColor(0, 0, 0);
			z.drawString(tempStr, cx + 60, cy - 27-4 + i*17, Graphics.HCENTER | Graphics.TOP);
			z.setColor(255, 255, 255);
			z.drawString(tempStr, cx + 59, cy - 28-4 + i*17, Graphics.HCENTER | Graphics.TOP);
		}
	}
	z.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE));
}
public void drawCredit(Graphics z){
	z.setColor(155,175,240);
	z.fillRect(cx-80,cy-85,160,170);
	z.setColor(36,0,171);
	z.drawRect(cx-80,cy-85,160,170);
	z.setColor(255,255,255);
	z.drawRect(cx-78,cy-83,156,166);
	z.setColor(0);
	z.drawString("'PIPE DREAM'",cx,cy-75,Graphics.HCENTER | Graphics.TOP);
	z.drawString("Version 1.0.2",cx,cy-60,Graphics.HCENTER | Graphics.TOP);
	z.setColor(87,87,87);
	z.drawString("Published by",cx,cy-40,Graphics.HCENTER | Graphics.TOP);
	z.drawString("MAPLEGATE",cx,cy-25,Graphics.HCENTER | Graphics.TOP);
	z.setColor(155,155,155);
	z.drawString("Developed by",cx,cy-5,Graphics.HCENTER | Graphics.TOP);
	z.drawString("Bluefern Studio",cx,cy+10,Graphics.HCENTER | Graphics.TOP);
	z.drawImage(pipedream.Img.copy, cx + 14, cy + 31, Graphics.HCENTER | Graphics.TOP);
	z.setColor(220,220,220);
	z.drawString("Copyright   2005,",cx,cy+30,Graphics.HCENTER | Graphics.TOP);
	z.drawString("Bluefern Studio",cx,cy+45,Graphics.HCENTER | Graphics.TOP);
	z.drawString("All Rights Reserved.",cx,cy+60,Graphics.HCENTER | Graphics.TOP);
}
/**
 * Input handler, dispatched on GameState. Navigation uses getGameAction, while soft keys and
 * '*'/'#' are matched by raw code. Handlers only set fields or GameState; the next paint does the
 * drawing.
 */
public void keyPressed (int key){
	int gameaction = getGameAction(key);
	switch(this.GameState){
		case MENU_INTRO:
			// Keys skip the intro only once count has passed -10, after the logo and
			// converging-sprite stages.
			if (this.count > -10){this.count = 0;this.GameState = MENU_MENU;}//skip intro
		break;
		case MENU_MENU:
			submenu = 0;
			switch (gameaction){
				case UP://up
					menu--;
					if (pipedream.deviceSound == 1){
						try{
							pipedream.Snd.stopSound();
							pipedream.Snd.wavMove.play(1);
						}catch(Exception e){}
					}
					// Wraps to the last entry. The lower bound is 1 when no save exists, so Load
					// Game can never be highlighted.
					if (menu < (pipedream.saveFlag + 1)%2){menu = mainMenu.length-1;}
				break;
				case DOWN://down
					menu++;
					if (pipedream.deviceSound == 1){
						try{
							pipedream.Snd.stopSound();
							pipedream.Snd.wavMove.play(1);
						}catch(Exception e){}
					}
					if (menu > mainMenu.length-1){menu = (pipedream.saveFlag + 1)%2;}
				break;
				case FIRE://fire
					switch(menu){
						// initLevel runs first for its side effects on the queue, position and
						// counters; the saved fields then overwrite level, score and the rest.
						// Multi-part numbers are stored as base-100 digits, e.g. dbData[70..72] =
						// 1, 23, 45 gives score 12345. Board rows 1-8 come from dbData[100 +
						// column + row*5]; stored values of 100 or more load as empty, and row 0
						// starts empty.
						case 0://Load game
							pipedream.loadFlag = 1;
							this.initLevel();
							this.score = pipedream.gdata.dbData[70]*100*100 + pipedream.gdata.dbData[71]*100 + pipedream.gdata.dbData[72];
							this.levelScore = pipedream.gdata.dbData[85]*100*100 + pipedream.gdata.dbData[86]*100 + pipedream.gdata.dbData[87];
							this.level = pipedream.gdata.dbData[73];
							this.totalDropPipe = pipedream.gdata.dbData[74]*100 + pipedream.gdata.dbData[75];
							this.remain = pipedream.gdata.dbData[76]*100 + pipedream.gdata.dbData[77];
							this.dropSpeed = pipedream.gdata.dbData[78];
							for (i = 0; i < 5; i++){//first clear all ....
								this.pipe[i][0] = -1;
							}
							for (i = 0; i < 5; i++){
								for (j = 0; j < 8; j++){
									if(pipedream.gdata.dbData[100 + i + j*5] < 100){
										this.pipe[i][j+1] = pipedream.gdata.dbData[100 + i + j*5];
									}
									else{
										this.pipe[i][j+1] = -1;
									}
								}
							}
							for (i=0; i < 5;i++){
								this.NextPipe[i] = pipedream.gdata.dbData[80+i];
							}
							this.dropPipe = this.NextPipe[0];
							checkpipe.checkPipe(this);

							GameState = GAME_PLAY;
						break;
						case  1://New game
							// level starts at 0 because initLevel increments it to 1.
							this.level = 0;
							this.score = 0;
							this.initLevel();
							GameState = GAME_LEVEL;
						break;
						case  2://Help
							helpExit = 0;
							GameState = MENU_HELP;
						break;
						case  3://Score
							GameState = MENU_SCORE;
						break;
						case  4://Sound on/off
							pipedream.gdata.soundOnOff();
						break;
						case  5://Credit
							GameState = MENU_CREDIT;
						break;
						case  6://Exit
							pipedream.destroyApp(true);
							pipedream.notifyDestroyed();
						break;
					}
				break;
			}
		break;
		case MENU_HELP:
			switch(key){
				// The help pager accepts only these raw codes: -7 exits, several codes step to the
				// next page, and -3 steps back, each wrapping across the three pages.
				case -7://exit
					if (helpExit == 0){//main menu
						count = 0;
						GameState = MENU_MENU;
					}
					else if (helpExit == 1){//option menu
						resumeCheck = 1;
						GameState = GAME_OPTION;
					}
					break;
				case -5:
				case -4:
				case -6:
				case 32:
				case KEY_NUM5:
					if (submenu == 2){submenu = 0;}
					else{submenu++;}

					break;
				case -3:
					if (submenu == 0){submenu = 2;}
					else{submenu--;}

					break;
			}
		break;
		case MENU_SCORE:
			pipedream.HighScoreRank = -1;
			GameState = MENU_MENU;
		break;
		case MENU_CREDIT:
			GameState = MENU_MENU;
		break;

		// Skips the banner: the next frame counts to 50, and the frame after that starts play.
		case GAME_LEVEL:if(this.count < 49){this.count = 49;}
		break;
		case GAME_PLAY:
			// Soft keys (-6, -7), '*' (KEY_STAR) and '#' (KEY_POUND) are matched by raw code before
			// game actions. -7 or '#' pauses; -6 or '*' opens the option menu.
			if (!(key == -6 || key == -7 || key == KEY_STAR || key == KEY_POUND)){
				switch(gameaction){
					case UP://up-movedown
						// Makes the current piece fall every frame until the next spawn, because
						// generatePipe restores dropSpeed.
						dropSpeed = 0;
					break;
					case DOWN://down-quickmove
						// Forces a single drop on the next frame, since 100 exceeds any dropSpeed
						// in the table.
						dropCount = 100;
					break;
					case LEFT:	//left
						// A move is queued only if the neighbour is free and no move is pending;
						// drawPlay applies it on the next frame.
						if (pipeX > 0 && pipeY > -1 && pipeY <=8 && pipe[pipeX - 1][pipeY] < 0 && moveX == 0){moveX = -1;}
					break;
					case RIGHT: //right
						if (pipeX < 4 && pipeY > -1 && pipeY <=8 && pipe[pipeX + 1][pipeY] < 0 && moveX == 0){moveX = 1;}
					break;
					case FIRE:	//fire..
						rotatePipe();
					break;
				}
			}
			else{
				switch(key){
					case -7://pause
					case KEY_POUND:
						GameState = GAME_PAUSE;
						break;
					case -6:
					case KEY_STAR://option
						playOption = 0;
						GameState = GAME_OPTION;
					break;
				}
			}
		break;
		case GAME_CLEAR:
			// Keys are ignored while the bonus is counting. After that, a key makes the next frame
			// end the clear screen.
			if(clearScoreFlag == 2){count = 39;}
		break;
		case GAME_OVER:
			switch (key){
				case -7://exit
				case KEY_POUND:
					if (pipedream.deviceSound == 1){
						try{
							pipedream.Snd.stopSound();
						}catch(Exception e){}
					}
					GameState = MENU_SCORE;
				break;
				case -6:
				case KEY_STAR:
					if (pipedream.deviceSound == 1){
						try{
							pipedream.Snd.stopSound();
						}catch(Exception e){}
					}
					System.gc();
					level--;//decrease current level to start;;
					score = levelScore;
					this.initLevel();
					GameState = GAME_LEVEL;
				break;
			}

		break;
		case GAME_PAUSE:
			switch (key){
				case -7://exit
				case KEY_POUND:
					// Resuming is left to drawPause, which redraws the board on its next call
					// before play continues.
					resumeCheck = 1;
				break;
			}
		break;
		case GAME_OPTION:
			// Input is taken only while resumeCheck is 0, so keys are ignored during the Game
			// Saved countdown and the resume frame.
			if (resumeCheck == 0){
				//up/down control
				if (key == -6 || key == -7 || key == KEY_STAR || key == KEY_POUND){
					switch(key){
						case -6://exit
						case KEY_STAR:
							resumeCheck = 1;
						break;
					}
				}
				else{
					switch(gameaction){
						case UP:
							if (pipedream.deviceSound == 1){
								try{
									pipedream.Snd.stopSound();
									pipedream.Snd.wavMove.play(1);
								}catch(Exception e){}
							}
							if (playOption == 0){playOption = 5;}
							else{playOption--;}
						break;
						case DOWN:
							if (pipedream.deviceSound == 1){
								try{
									pipedream.Snd.stopSound();
									pipedream.Snd.wavMove.play(1);
								}catch(Exception e){}
							}
							if (playOption == 5){playOption = 0;}
							else{playOption++;}
						break;

						case FIRE:	//fire
						switch(playOption){
							case 0://resume
								resumeCheck = 1;
							break;
							case  1://save
								pipedream.gdata.savePipe(pipe,score,levelScore,level,totalDropPipe,remain,dropSpeed,NextPipe);
								// Shows Game Saved for nine frames before drawOption resumes play.
								resumeCheck = 10;
							break;
							case  2://restart
								if (pipedream.deviceSound == 1){
									try{
										pipedream.Snd.stopSound();
									}catch(Exception e){}
								}
								System.gc();
								// initLevel adds the level back, so this replays the current level
								// from the score it began with.
								level--;
								score = levelScore;
								this.initLevel();
								GameState = GAME_LEVEL;
							break;
							case  3://help
								helpExit = 1;
								GameState = MENU_HELP;
							break;

							case  4://sound
								pipedream.gdata.soundOnOff();
							break;
							case 5://exit
								if (pipedream.deviceSound == 1){
									try{
										pipedream.Snd.stopSound();
									}catch(Exception e){}
								}
								count = 0;
								scroll = 0;
								pipedream.HighScoreRank = -1;
								// Passes level and score to saveGameover, as a game over does,
								// before showing the score table.
								pipedream.gdata.saveGameover(level,score);
								GameState = MENU_SCORE;
							break;

						}
						break;
					}
				}
			}
		break;

	}
 }
}
