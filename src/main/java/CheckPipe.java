/**
 * Decides whether the pipes on a 5-column board join the left edge to the right edge, and marks
 * each connected network on the way. checkPipe strips old marks, then runs a depth-first fill from
 * each left-edge cell, row 8 first. The fill's stack lives in the shared fields stackX, stackY and
 * stackIndex, and countPipe pushes onto it, so countPipe only works inside that loop. After each
 * fill, checkConnect tests the right column; the results go to the canvas fields connectNo and
 * connectY and to the return value.
 */
public class CheckPipe {

	int i, j, k, temp;
	int dx, dy, sx, sy;
	int connectFlag;
	/**
	 * stackIndex is the slot of the top entry and is moved by both checkPipe and countPipe; it
	 * reaches -1 when a fill ends.
	 */
	int stackIndex, stackCount;
	/**
	 * Pending cells for the fill. Each of the 67 links between cells of rows 1 to 8 pushes at most
	 * once, from the end marked first, so with the start at most 68 can be waiting at once.
	 */
	int[] stackX = new int[68];
	int[] stackY = new int[68];

//-----------------------------------------------
	public int checkPipe(PipeDreamCanvas c) {

		dx = 5;
		dy = 8;
		sx = 0;
		sy = 0;
		stackIndex = 0;
		stackCount = 0;
		connectFlag = 0;


		// Keeps only the pipe type 0 to 10 and turns negatives into -1, so marks from an earlier
		// call (307 back to 7) don't look like visited cells.
		for(j=0 ; j < dy+1 ; j++)
			for(i=0 ; i < dx ; i++)
				if(c.pipe[i][j] > -1)
					c.pipe[i][j] = c.pipe[i][j]%100;
				else
					c.pipe[i][j] = -1;


		// A cell already marked by a fill from a higher row fails the test below and is skipped by
		// countPipe, so each network carries the largest start row that reaches it.
		for(i = dy ; i > 0 ; i--) {
			sx = 0;
			sy = i;

			// Only types 0 to 5 and 9 open on their left side, toward the board edge.
			if(c.pipe[sx][sy] == 9 || (c.pipe[sx][sy] >= 0 && c.pipe[sx][sy] <= 5)) {

				stackIndex = 0;
				stackCount = 0;
				stackX[stackIndex] = sx;
				stackY[stackIndex] = sy;

				do
				{
					stackCount = countPipe(sx, sy, c);

					// Pop: the top slot is read before the decrement, so the popped cell is
					// examined next; if it is already marked, countPipe returns 0 and the loop
					// pops again. Reading slot 0, the start, drops stackIndex to -1 and ends the
					// fill.
					if(stackCount < 1) {
						// Adds 100 times the start row, e.g. type 7 reached from row 3 becomes
						// 307; the below-100 test stops a second mark.
						if(c.pipe[sx][sy] > -1 && c.pipe[sx][sy] < 100)
							c.pipe[sx][sy] = c.pipe[sx][sy] + (100 * i);

						sx = stackX[stackIndex];
						sy = stackY[stackIndex];
						stackIndex--;
					} else {
						if(c.pipe[sx][sy] > -1 && c.pipe[sx][sy] < 100)
							c.pipe[sx][sy] = c.pipe[sx][sy] + (100 * i);

						// Steps to the newest pushed cell without popping; it is popped later,
						// once it has been marked.
						sx = stackX[stackIndex];
						sy = stackY[stackIndex];
					}

				} while (stackIndex >= 0);


				// Scans the right column after every fill; connectNo keeps the start-row part of
				// the first network to reach it, e.g. 601 gives 600.
				for(j = dy ; j > 0 ; j--)
					if(checkConnect(4, j, c)==1) {
						if(connectFlag == 0)
							c.connectNo = c.pipe[4][j] / 100 * 100;
						connectFlag=1;
					}

			}
		}

		return connectFlag;
	}



//-----------------------------------------------
	public int checkConnect(int x, int connectY, PipeDreamCanvas c) {

		// Only marked cells count, so the pipe must belong to a network started on the left edge,
		// and its type must open to the right.
		if(c.pipe[x][connectY] >= 100)
		{
			switch(c.pipe[x][connectY] % 100) {
			case 0 :
			case 1 :
			case 5 :
			case 6 :
			case 7 :
			case 8 :
			case 9 :
				// Written only while negative, so the first row found is kept.
				if(c.connectY < 0)
					c.connectY = connectY; //connector position replace
				return 1;
			default :
				return 0;
			}
		} else {
			return 0;
		}
	}


//----------------------------------------------
	public int countPipe(int x, int y, PipeDreamCanvas c) {
		temp=0;

		// A marked cell pushes nothing; this is how already visited entries drain from the stack.
		if(c.pipe[x][y] >= 100) return 0;

		// Openings by type: 0 all four sides, 1 right-down-left, 2 down-left, 3 up-down-left, 4
		// up-left, 5 up-right-left, 6 up-right, 7 up-right-down, 8 right-down, 9 right-left, 10
		// up-down. A neighbour is pushed only if its type opens back toward this cell; -1 and
		// marked values match no label.
		switch(c.pipe[x][y]) {
		case 0 :
			// Up stops at row 1, so row 0 is never entered.
			if(y > 1) {
				//up 
				switch(c.pipe[x][y-1]) {
				case 0 : case 1 : case 2 : case 3 : case 7 : case 8 : case 10 :
					temp++;
					stackIndex++;
					stackX[stackIndex] = x;
					stackY[stackIndex] = y-1;

					break;
				default :

				}
			}
			if(x < 4) {
				//right
				switch(c.pipe[x+1][y]) {
				case 0 : case 1 : case 2 : case 3 : case 4 : case 5 : case 9 :
					temp++;
					stackIndex++;
					stackX[stackIndex] = x+1;
					stackY[stackIndex] = y;
					break;
				default :
				}
			}
			if(y < 8) {
				//down
				switch(c.pipe[x][y+1]) {
				case 0 : case 3 : case 4 : case 5 : case 6 : case 7 : case 10 :
					temp++;

					stackIndex++;
					stackX[stackIndex] = x;
					stackY[stackIndex] = y+1;
					break;
				default :
				}
			}
			if(x > 0) {
				//left
				switch(c.pipe[x-1][y]) {
				case 0 : case 1 : case 5 : case 6 : case 7 : case 8 : case 9 :
					temp++;
					stackIndex++;
					stackX[stackIndex] = x-1;
					stackY[stackIndex] = y;
					break;
				default :
				}
			}
			break;
		case 1 :
			if(x < 4) {
				//right
				switch(c.pipe[x+1][y]) {
				case 0 : case 1 : case 2 : case 3 : case 4 : case 5 : case 9 :
					temp++;
					stackIndex++;
					stackX[stackIndex] = x+1;
					stackY[stackIndex] = y;
					break;
				default :
				}
			}
			if(y < 8) {
				//down
				switch(c.pipe[x][y+1]) {
				case 0 : case 3 : case 4 : case 5 : case 6 : case 7 : case 10 :
					temp++;

					stackIndex++;
					stackX[stackIndex] = x;
					stackY[stackIndex] = y+1;
					break;
				default :
				}
			}
			if(x > 0) {
				//left
				switch(c.pipe[x-1][y]) {
				case 0 : case 1 : case 5 : case 6 : case 7 : case 8 : case 9 :
					temp++;
					stackIndex++;
					stackX[stackIndex] = x-1;
					stackY[stackIndex] = y;
					break;
				default :
				}
			}
			break;
		case 2 :
			if(y < 8) {
				//down
				switch(c.pipe[x][y+1]) {
				case 0 : case 3 : case 4 : case 5 : case 6 : case 7 : case 10 :
					temp++;

					stackIndex++;
					stackX[stackIndex] = x;
					stackY[stackIndex] = y+1;
					break;
				default :
				}
			}
			if(x > 0) {
				//left
				switch(c.pipe[x-1][y]) {
				case 0 : case 1 : case 5 : case 6 : case 7 : case 8 : case 9 :
					temp++;
					stackIndex++;
					stackX[stackIndex] = x-1;
					stackY[stackIndex] = y;
					break;
				default :
				}
			}
			break;
		case 3 :
			if(y > 1) {
				//up 
				switch(c.pipe[x][y-1]) {
				case 0 : case 1 : case 2 : case 3 : case 7 : case 8 : case 10 :
					temp++;
					stackIndex++;
					stackX[stackIndex] = x;
					stackY[stackIndex] = y-1;
					break;
				default :
				}
			}

			if(y < 8) {
				//down
				switch(c.pipe[x][y+1]) {
				case 0 : case 3 : case 4 : case 5 : case 6 : case 7 : case 10 :
					temp++;

					stackIndex++;
					stackX[stackIndex] = x;
					stackY[stackIndex] = y+1;
					break;
				default :
				}
			}
			if(x > 0) {
				//left
				switch(c.pipe[x-1][y]) {
				case 0 : case 1 : case 5 : case 6 : case 7 : case 8 : case 9 :
					temp++;
					stackIndex++;
					stackX[stackIndex] = x-1;
					stackY[stackIndex] = y;
					break;
				default :
				}
			}
			break;
		case 4 :
			if(y > 1) {
				//up 
				switch(c.pipe[x][y-1]) {
				case 0 : case 1 : case 2 : case 3 : case 7 : case 8 : case 10 :
					temp++;
					stackIndex++;
					stackX[stackIndex] = x;
					stackY[stackIndex] = y-1;
					break;
				default :
				}
			}
			if(x > 0) {
				//left
				switch(c.pipe[x-1][y]) {
				case 0 : case 1 : case 5 : case 6 : case 7 : case 8 : case 9 :
					temp++;
					stackIndex++;
					stackX[stackIndex] = x-1;
					stackY[stackIndex] = y;
					break;
				default :
				}
			}
			break;
		case 5 :
			if(y > 1) {
				//up 
				switch(c.pipe[x][y-1]) {
				case 0 : case 1 : case 2 : case 3 : case 7 : case 8 : case 10 :
					temp++;
					stackIndex++;
					stackX[stackIndex] = x;
					stackY[stackIndex] = y-1;
					break;
				default :
				}
			}
			if(x < 4) {
				//right
				switch(c.pipe[x+1][y]) {
				case 0 : case 1 : case 2 : case 3 : case 4 : case 5 : case 9 :
					temp++;
					stackIndex++;
					stackX[stackIndex] = x+1;
					stackY[stackIndex] = y;
					break;
				default :
				}
			}
			if(x > 0) {
				//left
				switch(c.pipe[x-1][y]) {
				case 0 : case 1 : case 5 : case 6 : case 7 : case 8 : case 9 :
					temp++;
					stackIndex++;
					stackX[stackIndex] = x-1;
					stackY[stackIndex] = y;
					break;
				default :
				}
			}
			break;
		case 6 :
			if(y > 1) {
				//up 
				switch(c.pipe[x][y-1]) {
				case 0 : case 1 : case 2 : case 3 : case 7 : case 8 : case 10 :
					temp++;
					stackIndex++;
					stackX[stackIndex] = x;
					stackY[stackIndex] = y-1;
					break;
				default :
				}
			}
			if(x < 4) {
				//right
				switch(c.pipe[x+1][y]) {
				case 0 : case 1 : case 2 : case 3 : case 4 : case 5 : case 9 :
					temp++;
					stackIndex++;
					stackX[stackIndex] = x+1;
					stackY[stackIndex] = y;
					break;
				default :
				}
			}
			break;
		case 7 :
			if(y > 1) {
				//up 
				switch(c.pipe[x][y-1]) {
				case 0 : case 1 : case 2 : case 3 : case 7 : case 8 : case 10 :
					temp++;
					stackIndex++;
					stackX[stackIndex] = x;
					stackY[stackIndex] = y-1;
					break;
				default :
				}
			}
			if(x < 4) {
				//right
				switch(c.pipe[x+1][y]) {
				case 0 : case 1 : case 2 : case 3 : case 4 : case 5 : case 9 :
					temp++;
					stackIndex++;
					stackX[stackIndex] = x+1;
					stackY[stackIndex] = y;
					break;
				default :
				}
			}
			if(y < 8) {
				//down
				switch(c.pipe[x][y+1]) {
				case 0 : case 3 : case 4 : case 5 : case 6 : case 7 : case 10 :
					temp++;

					stackIndex++;
					stackX[stackIndex] = x;
					stackY[stackIndex] = y+1;
					break;
				default :
				}
			}
			break;
		case 8 :
			if(x < 4) {
				//right
				switch(c.pipe[x+1][y]) {
				case 0 : case 1 : case 2 : case 3 : case 4 : case 5 : case 9 :
					temp++;
					stackIndex++;
					stackX[stackIndex] = x+1;
					stackY[stackIndex] = y;
					break;
				default :
				}
			}
			if(y < 8) {
				//down
				switch(c.pipe[x][y+1]) {
				case 0 : case 3 : case 4 : case 5 : case 6 : case 7 : case 10 :
					temp++;

					stackIndex++;
					stackX[stackIndex] = x;
					stackY[stackIndex] = y+1;
					break;
				default :
				}
			}
			break;
		case 9 :
			if(x < 4) {
				//right
				switch(c.pipe[x+1][y]) {
				case 0 : case 1 : case 2 : case 3 : case 4 : case 5 : case 9 :
					temp++;
					stackIndex++;
					stackX[stackIndex] = x+1;
					stackY[stackIndex] = y;
					break;
				default :
				}
			}
			if(x > 0) {
				//left
				switch(c.pipe[x-1][y]) {
				case 0 : case 1 : case 5 : case 6 : case 7 : case 8 : case 9 :
					temp++;
					stackIndex++;
					stackX[stackIndex] = x-1;
					stackY[stackIndex] = y;
					break;
				default :
				}
			}
			break;
		case 10 :
			if(y > 1) {
				//up 
				switch(c.pipe[x][y-1]) {
				case 0 : case 1 : case 2 : case 3 : case 7 : case 8 : case 10 :
					temp++;
					stackIndex++;
					stackX[stackIndex] = x;
					stackY[stackIndex] = y-1;
					break;
				default :
				}
			}
			if(y < 8) {
				//down
				switch(c.pipe[x][y+1]) {
				case 0 : case 3 : case 4 : case 5 : case 6 : case 7 : case 10 :
					temp++;

					stackIndex++;
					stackX[stackIndex] = x;
					stackY[stackIndex] = y+1;
					break;
				default :
				}
			}
			break;
		default :
		}

		return temp;
	}

}
