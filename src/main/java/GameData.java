/*
 * Keeps the sound setting, a six-entry high-score table and one saved game in a single 140-byte
 * record of the record store pipeDB1, copying values between that buffer and PipeDream fields.
 * openData must run first: it creates record 1 on an empty store or reads it back. Each save then
 * rewrites record 1 in full, and store errors are caught and ignored.
 */
import java.util.Calendar;

import javax.microedition.rms.RecordStore;

public class GameData {

	RecordStore rs;
	Calendar cal;
	PipeDream pipedream;
	int i, j, k;
	/**
	 * Layout: 0 sound, 10 to 66 six rank entries of ten bytes, 70 to 87 the saved game, 100 to 139
	 * the board; numbers are split into base-100 digits.
	 */
	byte[] dbData;

	public GameData(PipeDream ga){
		pipedream = ga;
		dbData = new byte[140];
		for(i=0 ; i < dbData.length ; i++)
			dbData[i] = 0;
	}

	public void initData() {
		dbData[0] = 1;	//sound on
		pipedream.deviceSound = 1;
	}

	public void loadData() {
		pipedream.deviceSound = dbData[0];

		for(i=0 ; i < 6 ; i++) {
			// Score 123456 is kept as 12, 34, 56 and rebuilt as 10000*12 + 100*34 + 56; dates
			// split as year, month, day.
			pipedream.rankScore[i] = 10000*dbData[10*i+10] + 100*dbData[10*i+11] + dbData[10*i+12];
			pipedream.rankLevel[i] = dbData[10*i+13];
			pipedream.rankDate[i] = 10000*dbData[10*i+14] + 100*dbData[10*i+15] + dbData[10*i+16];
		}

	}

	public void savePipe(int[][] pipe, int score, int levelScore, int level, int totalDropPipe, int remain, int dropSpeed, int[] nextPipe) {
		pipedream.saveFlag = 1;
		pipedream.menuGap = 18;

		for(i=0; i < 5 ; i++){
			for(j=0; j < 8; j++){
				// Rows 1 to 8 go to 100 + column + 5*(row-1), e.g. column 2 of row 3 to 112; empty
				// cells become 100, and fill marks are stripped.
				if(pipe[i][j+1] < 0) 
					dbData[100+i+j*5] = (byte)100;
				else
					dbData[100+i+j*5] = (byte)(pipe[i][j+1] % 100);
			}
		}

		dbData[70] = (byte)(score/100/100);
		dbData[71] = (byte)((score/100)%100);
		dbData[72] = (byte)(score%100);

		dbData[73] = (byte)level;

		dbData[74] = (byte)(totalDropPipe/100);
		dbData[75] = (byte)(totalDropPipe%100);

		dbData[76] = (byte)(remain/100);
		dbData[77] = (byte)(remain%100);

		dbData[78] = (byte)dropSpeed;

		dbData[85] = (byte)(levelScore/100 / 100);
		dbData[86] = (byte)((levelScore/100)%100);
		dbData[87] = (byte)(levelScore%100);

		for(i=0; i < 5 ; i++)
			dbData[80+i] = (byte)nextPipe[i];

		try{
			rs = RecordStore.openRecordStore("pipeDB1", true);
			rs.setRecord(1, dbData, 0, 140);
			rs.closeRecordStore();
		}
		catch(Exception d){
		}

	}

	public void saveGameover(int level, int score) {

		cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR)%100;
		int month = cal.get(Calendar.MONTH)+1;
		int day = cal.get(Calendar.DATE);

		// Adding 100 tags the new entry so its place can be found after sorting.
		pipedream.rankLevel[6] = level+100;
		pipedream.rankScore[6] = score;
		pipedream.rankDate[6] = (year*100*100) + (month*100) + day; 

		//sort ranking table
		for(i=0 ; i < 7 ; i++) {
			for(j=0 ; j < 7 ; j++) {
				if(pipedream.rankScore[i] > pipedream.rankScore[j]){
					int tmpScore = pipedream.rankScore[i];
					int tmpLevel = pipedream.rankLevel[i];
					int tmpDate = pipedream.rankDate[i];

					pipedream.rankScore[i] = pipedream.rankScore[j];
					pipedream.rankLevel[i] = pipedream.rankLevel[j];
					pipedream.rankDate[i] = pipedream.rankDate[j];

					pipedream.rankScore[j] = tmpScore;
					pipedream.rankLevel[j] = tmpLevel;
					pipedream.rankDate[j] = tmpDate;
				}
			}
		}

		//db save
		for(i=0 ; i < 6 ; i++) {
			dbData[10*i+10] = (byte)(pipedream.rankScore[i]/100/100);
			dbData[10*i+11] = (byte)((pipedream.rankScore[i]/100)%100);
			dbData[10*i+12] = (byte)(pipedream.rankScore[i]%100);

			// HighScoreRank is set only when the new entry stayed in the top six.
			if(pipedream.rankLevel[i] > 100) {
				pipedream.HighScoreRank = i;
				pipedream.rankLevel[i] = pipedream.rankLevel[i]%100;
			}
			dbData[10*i+13] = (byte)pipedream.rankLevel[i];

			dbData[10*i+14] = (byte)(pipedream.rankDate[i]/100 / 100);
			dbData[10*i+15] = (byte)((pipedream.rankDate[i]/100)%100);
			dbData[10*i+16] = (byte)(pipedream.rankDate[i]%100);
		}

		try{
			rs = RecordStore.openRecordStore("pipeDB1", true);
			rs.setRecord(1, dbData, 0, 140);
			rs.closeRecordStore();
		}catch(Exception d){
		}
	}


	public void openData() {

		try{
			rs = RecordStore.openRecordStore("pipeDB1", true);
			// A next ID of 1 means no record exists yet, so the defaults become record 1.
			if(rs.getNextRecordID() == 1) {	//first start

				initData();
				rs.addRecord(dbData, 0, 140);

			} else {
				dbData = rs.getRecord(1);
				loadData();
			}

			rs.closeRecordStore();
		}
		catch (Exception d){
		}

		// A level from 1 to 15 in slot 73 means a saved game exists.
		if(dbData[73] > 0 && dbData[73] < 16) { //load menu
			pipedream.saveFlag = 1;
			pipedream.menuGap = 18;
		}

	}

	public void soundOnOff() {
		pipedream.deviceSound = (pipedream.deviceSound+1) % 2;
		dbData[0] = (byte)pipedream.deviceSound;

		try{
			rs = RecordStore.openRecordStore("pipeDB1", true);
			rs.setRecord(1, dbData, 0, 140);
			rs.closeRecordStore();
		}
		catch(Exception d){
		}
	}

}
