package Selmelor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.rms.RecordStore;

/**
 * This Class is Used to load/save/parse Score data to phone RMS system.
 */
public class ScoreStore
{
	/** Random generator. */
	static Random ra = new Random();

	/** RecordStore connection. */
	public RecordStore rs = null;


	/** public Language index.*/
	public int Language = 0;

	/** pub Lives.*/
	public int Lives = 1;

	/** Sound choice, 0 for off and 1 for on.*/
	public int sound = 0;

	/** Game speed, the delay of a frame.*/
	public int speed = 33;

	/** Fairy speed.*/
	public int fairySpeed = 4;

	/** Magic speed.*/
	public int magicSpeed = 4;

	/** Magic count, the shots per fire.*/
	public int magicCount = 3;

	/** Level chosen by magic word.*/
	public int LastIndex = 0;

	/** public PlayerName.*/
	public String PlayerName = "Player";

	/** Difficulty.*/
	public int difficulty = 0;

	/** public Bruitage char enabled/disabled.*/
	public int bruitage = 0;


	/** Games played.*/
	public int GamesPlay = 0;

	/** Total Score.*/
	public int scoreTotal = 0;

	/** public BestLevel Reached.*/
	public int BestLevelreached = 0;

	/** Number of entries in the score table. */
	public int maxScore = 10;
	/**
	 * These three arrays are parallel. Index 0 holds the best score and index 9 the lowest. Their
	 * length must equal maxScore, because load and save go through maxScore entries.
	 */
	public String[] Names = { "", "", "", "", "", "", "", "", "", "" };
	public int[] Scores = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	public int[] Levels = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * Loads scores from the mobile RMS system.
	 */
	public ScoreStore()
	{
		// The constructor opens and then closes the store, so rs is closed after it returns and
		// save needs a fresh open, as recreateStore does.
		load();
	}

	/**
	 * Resets all data to the default values and saves them.
	 */
	public void resetAll()
	{
		// Data Initiation
		setDefaults();
		// saving table
		recreateStore();
	}

	/**
	 * Sets all data to the default values.
	 */
	public void setDefaults()
	{
		// Data Initiation
		Language = 0;
		Lives = 10;

		sound = 0;

		speed = 33;
		fairySpeed = 4;
		magicSpeed = 5;

		magicCount = 4;

		LastIndex = 0;
		PlayerName = "No Name";
		maxScore = 10;

		// maxScore is set to 10 just above, matching the fixed array length.
		for (int i = 0; i < maxScore; i++)
		{
			Names[i] = "";
			Scores[i] = 0;
			Levels[i] = 0;
		}
	}

	/**
	 * Adds a score to the score table.
	 *
	 * @param score score to be inserted
	 * @param level level
	 *
	 * @return the index of the new entry, or -1 if the score is too low
	 */
	public int addScore(int score, int level)
	{

		// A score equal to the lowest entry still gets in, and the lowest entry drops off.
		if (score < Scores[9])
			return -1;

		int k = 0;
		for (int i = 0; i < 10; i++)
		{
			// The first slot the new score meets or beats is taken, so a tie goes above the older
			// equal score.
			if (score >= Scores[i])
			{
				k = i;
				i = 99; // exits the loop
			}
		}

		// Shifts entries k to 8 down by one, from the bottom up so nothing is overwritten. Entry 9
		// is lost.
		for (int j = 8; j >= k; j--)
		{
			Names[j + 1] = Names[j];
			Scores[j + 1] = Scores[j];
			Levels[j + 1] = Levels[j];

		}

		// The entry takes the current PlayerName, so the name must be set before the game ends.
		Names[k] = PlayerName;
		Scores[k] = score;
		Levels[k] = level;

		return k;
	}

	/**
	 * Loads the data from the record store. If the store is empty, the
	 * default values are saved first.
	 */
	public void load()
	{
		// OPEN SAVE FILE
		try
		{
			rs = RecordStore.openRecordStore("SelmelorDB", true);
			System.out.println("OPEN_RECORD :" + rs.getNumRecords());
			// A new, empty store gets the defaults as record 1, so the read below always finds a
			// record.
			if (rs.getNumRecords() < 1)
			{
				setDefaults();
				save();
			}
			System.out.println("NB RECORD :" + rs.getNumRecords());
		}
		catch (Exception a)
		{
			System.err.println(a.toString());
		}
		// Loading Data
		try
		{
			// Only record 1 is read. save adds a new record each time, so the store must be
			// recreated for a later save to be the one loaded.
			byte[] record = rs.getRecord(1);
			ByteArrayInputStream bais = new ByteArrayInputStream(record);
			DataInputStream in = new DataInputStream(bais);

			// Fields must be read in exactly the order save writes them; any change to one side
			// breaks the other.
			Language = in.readInt();
			Lives = in.readInt();
			sound = in.readInt();
			speed = in.readInt();

			fairySpeed = in.readInt();
			magicSpeed = in.readInt();
			magicCount = in.readInt();
			LastIndex = in.readInt();
			PlayerName = in.readUTF();
			difficulty = in.readInt();
			bruitage = in.readInt();

			GamesPlay = in.readInt();
			scoreTotal = in.readInt();
			BestLevelreached = in.readInt();
			// stored table size, not used
			in.readInt();
			// load score Table
			for (int i = 0; i < maxScore; i++)
			{

				Names[i] = in.readUTF();
				Scores[i] = in.readInt();
				Levels[i] = in.readInt();
			}

			bais.close();
			in.close();

		}
		catch (Exception a)
		{
			System.err.println("KO_READ_FILE:" + a.toString());
		}
		// Close RecordStore
		try
		{
			rs.closeRecordStore();
		}
		catch (Exception a)
		{
			System.err.println(a.toString());
		}
	}

	/**
	 * Saves the data into a new record of the record store.
	 */
	public void save()
	{
		byte record[] = null;
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(baos);
			// Saving Data
			out.writeInt(Language);
			out.writeInt(Lives);
			out.writeInt(sound);
			out.writeInt(speed);
			out.writeInt(fairySpeed);
			out.writeInt(magicSpeed);
			out.writeInt(magicCount);
			out.writeInt(LastIndex);
			out.writeUTF(PlayerName);
			out.writeInt(difficulty);
			out.writeInt(bruitage);

			out.writeInt(GamesPlay);
			out.writeInt(scoreTotal);
			out.writeInt(BestLevelreached);
			// maxScore is written for format symmetry; load reads and discards it.
			out.writeInt(maxScore);

			// save score Table
			for (int i = 0; i < maxScore; i++)
			{
				out.writeUTF(Names[i]);
				out.writeInt(Scores[i]);
				out.writeInt(Levels[i]);
			}

			record = baos.toByteArray();
			baos.close();
			out.close();
		}
		catch (Exception a)
		{
			System.err.println("KO_WR_PRE_Build:" + a.toString());
		}

		// add record;
		try
		{
			// If building the bytes failed, record is null and this throws, which is caught and
			// logged.
			rs.addRecord(record, 0, record.length);
		}
		catch (Exception a)
		{
			System.err.println("KO_WRITE:" + a.toString());
		}
	}

	/**
	 * Deletes the record store, creates a new one and saves the data in it.
	 */
	public void recreateStore()
	{
		// deleting
		try
		{
			// Deleting first leaves the store with one record, the one save adds, so load reads it
			// as record 1.
			RecordStore.deleteRecordStore("SelmelorDB");
		}
		catch (Exception h)
		{
			System.err.println("KO_DELRS:" + h.toString());
		}
		// creating
		try
		{
			rs = RecordStore.openRecordStore("SelmelorDB", true);
		}
		catch (Exception a)
		{
			System.err.println(a.toString());
		}
		// save function
		save();

		// close the record store
		try
		{
			rs.closeRecordStore();
		}
		catch (Exception a)
		{
			System.err.println(a.toString());
		}
	}

}
