/*
 * Loads every game image from the /img resources once, in the constructor, into fields that the
 * rest of the game reads. All fields start null. A failure before the pipe loop stops the
 * remaining loads, so that image and every later one stay null and only a message is printed.
 * System.gc calls between batches free memory before further loads.
 */
import javax.microedition.lcdui.Image;

public class ImageLoader{

	Image Logo, copy;
	Image Column, Congraturation, Explose, House, Fireman00, Fireman01;
	Image IntroPipes, Item, NumberBig, NumberSmall, Option, Pipedream;
	Image Ranktitle, Redboom, Score, Water, Watertank, WatertankConn, Next;
	Image Level, Bonus, Clear, Gameover, Percent;
	Image[] Pipe;
	String temp;
	Runtime rt;

	public ImageLoader(){

		Logo = null;
		copy = null;
		Column = null;
		Congraturation = null;
		Explose = null;
		House = null;
		Fireman00 = null;
		Fireman01 = null;
		IntroPipes = null;
		Item = null;
		NumberBig = null;
		NumberSmall = null;
		Option = null;
		Pipedream = null;
		Ranktitle = null;
		Redboom = null;
		Score = null;
		Water = null;
		Watertank = null;
		WatertankConn = null;
		Next = null;
		Level = null;
		Bonus = null;
		Clear = null;
		Gameover = null;
		Percent = null;

		// Three pipe sheets, named pipe_pipe0 to pipe_pipe2.
		Pipe = new Image[3];

		System.gc(); rt=Runtime.getRuntime();

		try{

			House = Image.createImage("/img/pipe_house.png");
			System.gc();

			Logo = Image.createImage("/img/logo.png");
			copy = Image.createImage("/img/copy.png");
			Column = Image.createImage("/img/pipe_column.png");
			Congraturation = Image.createImage("/img/pipe_congraturation.png");
			Explose = Image.createImage("/img/pipe_explose.png");
			IntroPipes = Image.createImage("/img/pipe_intropipes.png");

			Item = Image.createImage("/img/pipe_item.png");
			NumberBig = Image.createImage("/img/pipe_number_big.png");
			NumberSmall = Image.createImage("/img/pipe_number_small.png");

			System.gc();
			Option = Image.createImage("/img/pipe_option.png");
			Pipedream = Image.createImage("/img/pipe_pipedream.png");
			Ranktitle = Image.createImage("/img/pipe_ranktitle.png");
			Redboom = Image.createImage("/img/redboom.png");
			Score = Image.createImage("/img/pipe_score.png");
			Water = Image.createImage("/img/pipe_water.png");

			Watertank = Image.createImage("/img/pipe_watertank.png");
			WatertankConn = Image.createImage("/img/pipe_watertankconn.png");

			Fireman00 = Image.createImage("/img/pipe_fireman00.png");
			Fireman01 = Image.createImage("/img/pipe_fireman01.png");
			Next = Image.createImage("/img/pipe_next.png");
			Level = Image.createImage("/img/pipe_level.png");
			Bonus = Image.createImage("/img/pipe_bonus.png");
			Clear = Image.createImage("/img/pipe_clear.png");
			Gameover = Image.createImage("/img/pipe_gameover.png");
			Percent = Image.createImage("/img/pipe_percent.png");

			System.gc();
			for(int i=0 ; i<3 ; i++) {
				// Each pipe sheet has its own try, so a missing one leaves only its own slot null
				// while the rest still load.
				try{ 
					Pipe[i] = Image.createImage("/img/pipe_pipe"+i+".png");
				} catch (Exception e) {
				}
			}


			System.gc();

		}catch(Exception e){
			// Fields not loaded before the failure stay null.
			System.out.println("ERROR : Image load \n" + e.getMessage());
		}

	}

}
