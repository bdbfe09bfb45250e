/*
 * Stores a table of strings in a binary file and reads it back. The file starts with a header of
 * two big-endian 4-byte ints, the row count and then the column count. Each cell follows, row by
 * row, as a 4-byte byte length and its UTF-8 bytes. saveDataToFile(List, int) writes this layout,
 * and loadDataFromFile parses it through readInt and readByte, which share one ByteBuffer reset
 * before each read. The static methods and main variants write, read or insert large bulk sets
 * against fixed paths and the database layer.
 */
package com.synolia.swing.util;

import com.synolia.swing.db.JDBCUtils;
import com.synolia.swing.db.dao.CrCheckeventSDAO;
import com.synolia.swing.db.dao.IBatchDeal;
import com.synolia.swing.db.dao.KeyPersonSDAO;
import com.synolia.swing.db.entity.CrCheckevent;
import com.synolia.swing.db.entity.KeyPerson;
import com.synolia.swing.exception.AppException;
import com.synolia.swing.exception.SysException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class CKDataFile {

	/**
	 * The only constructor always overwrites this default.
	 */
	private String filePath = "welterelCK.dat";

	public CKDataFile(String filePath) {
		super();
		this.filePath = filePath;
	}

	/**
	 * Returns an empty list when the file is missing. A read or decode error is printed, and the
	 * rows completed before it are returned. A truncated file therefore yields a partial table
	 * instead of an exception.
	 */
	public List<String[]> loadDataFromFile() {
		FileChannel fc = null;
		int loaded = 0;
		File f = null;
		List<String[]> list = new ArrayList<String[]>();
		try {
			f = new File(filePath);
			if (!f.exists())
				return list;
			fc = new FileInputStream(f).getChannel();
			// One 2048-byte buffer is reused for every read; readByte reads a longer value
			// through a buffer of its own.
			byte[] buffer = new byte[2048] ;
			ByteBuffer bb = ByteBuffer.wrap(buffer);
			// header: row count and column count, then each value as length + bytes
			int size = readInt(fc, bb);
			int columnsSize = readInt(fc, bb);

			// A zero or negative row count skips the loop and gives an empty list. The header's
			// column count is applied to every row.
			if (size > 0) {
				int daLen = 0;
				byte[] data = null;
				for (int i = 0; i < size; i++) {
					String[] s = new String[columnsSize];
					for (int j = 0; j < columnsSize; j++) {
						daLen = readInt(fc, bb);
						data = readByte(fc, bb, daLen);
						s[j] = new String(data, "UTF-8");
					}
					list.add(s);
					loaded++;
				}

			}

			System.out.println(loaded + " loaded ");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fc != null) {
				try {
					fc.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		return list;
	}

	/**
	 * Loops because one channel read may fill only part of the buffer. It stops when the buffer is
	 * full or at end of file. At end of file it returns quietly with fewer bytes, and the caller's
	 * getInt or get then fails with a buffer underflow.
	 */
	private static void bufferRead(FileChannel fc, ByteBuffer bb)
			throws IOException {
		while (bb.remaining() > 0) {
			int r = fc.read(bb);
			if (r < 0)
				break;
		}

	}

	private static int readInt(FileChannel fc, ByteBuffer bb)
			throws IOException {
		// clear and limit(4) make the next read fetch exactly four bytes into the start of the
		// shared buffer; flip then makes them readable for getInt.
		bb.clear();
		bb.limit(4);
		bufferRead(fc, bb);
		bb.flip();
		return bb.getInt();
	}

	private static byte[] readByte(FileChannel fc, ByteBuffer bb, int length)
			throws IOException {
		bb.clear();
		// A negative length throws NegativeArraySizeException. A value longer than the buffer is
		// read through a buffer of its own size.
		byte[] data = new byte[length];
		if (data.length > bb.capacity()) {
			// The larger buffer is local, so the caller's shared 2048-byte buffer keeps its size
			// for later reads.
			bb = ByteBuffer.allocate(data.length);
		}
		bb.limit(data.length);
		bufferRead(fc, bb);
		bb.flip();
		// Copies out exactly length bytes. A length of 0 returns an empty array, which the loader
		// turns into an empty string.
		bb.get(data);
		return data;
	}

	/**
	 * Overwrites the file. Every array must hold exactly columnsSize values, because the reader
	 * takes that count from the header. A null value or a write error throws; the exception is
	 * printed and rethrown.
	 */
	public void saveDataToFile(List<String[]> datas, int columnsSize)
			throws Exception {
		FileChannel fc = null;
		int i = 0;
		try {
			File f = new File(filePath);
			if (!f.exists()) {
				f.createNewFile();
			}

			// false truncates the file, so earlier contents are replaced, not appended to.
			fc = new FileOutputStream(f, false).getChannel();
			ByteBuffer bb = ByteBuffer.allocate(2048);
			bb.putInt(datas.size());
			bb.putInt(columnsSize);
			bb.flip();
			fc.write(bb);
			for (String[] ds : datas) {
				for (String data : ds) {
					// A value longer than the buffer gets a buffer of its own size.
					int valueLen = data.getBytes("UTF-8").length;
					// The 4 counts the length prefix. A 3000-byte value needs 3004 bytes, more
					// than 2048, so a new buffer is allocated and kept for the following cells.
					if (4 + valueLen > bb.capacity()) {
						bb = ByteBuffer.allocate(4 + valueLen);
					}
					bb.clear();
					// Each cell is its length prefix, then its bytes: "ab" becomes 00 00 00 02 61
					// 62, and an empty string is just 00 00 00 00.
					bb.putInt(data.getBytes("UTF-8").length);
					bb.put(data.getBytes("UTF-8"));
					bb.flip();
					fc.write(bb);
				}
				// Counts completed rows for the log line in finally, which also runs after a
				// failure.
				i++;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (fc != null) {
				System.out.println("saved " + i + " to welterelCK.dat");
				try {
					fc.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * Writes 6,000,000 rows of five fixed test values to a fixed path in the same layout. It
	 * always uses the 2048-byte buffer, since every value is short. Errors are printed, not
	 * rethrown.
	 */
	public static void saveDataToFile() throws Exception {
		FileChannel fc = null;
		int i = 0;
		try {
			File f = new File("E:\\temp\\anrongCK.dat");
			if (!f.exists()) {
				f.createNewFile();
			}

			fc = new FileOutputStream(f, false).getChannel();
			ByteBuffer bb = ByteBuffer.allocate(2048);
			int totel = 6000000;
			bb.putInt(totel);
			bb.putInt(5);
			bb.flip();
			fc.write(bb);
			for (; i < totel;) {
				// The first cell is the row index as text, so rows differ only there.
				String[] ds = { i + "", "中文 nini", "nig ",
						"130228918033433", "各个 55 eee" };

				for (String data : ds) {
					bb.clear();
					bb.putInt(data.getBytes("UTF-8").length);
					bb.put(data.getBytes("UTF-8"));
					bb.flip();
					fc.write(bb);
				}
				i++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fc != null) {
				System.out.println("saved " + i + " to welterelCK.dat");
				try {
					fc.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * Reads the file written by the static saveDataToFile with the same readInt and readByte
	 * steps. It keeps no rows; it only counts them and prints the total.
	 */
	public static void readDataFromFile() {
		FileChannel fc = null;
		int loaded = 0;
		File f = null;
		try {
			f = new File("E:\\temp\\anrongCK.dat");
			if (f.exists()) {
				fc = new FileInputStream(f).getChannel();
				byte[] buffer = new byte[2048];
				ByteBuffer bb = ByteBuffer.wrap(buffer);
				int size = readInt(fc, bb);
				int columnsSize = readInt(fc, bb);

				if (size > 0) {
					int daLen = 0;
					byte[] data = null;
					for (int i = 0; i < size; i++) {

						for (int j = 0; j < columnsSize; j++) {
							daLen = readInt(fc, bb);
							data = readByte(fc, bb, daLen);
							if (j == 0)
								new String(data);

						}

						loaded++;
					}

				}

				System.out.println(loaded + " loaded ");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fc != null) {
				try {
					fc.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

	}

	public static void main(String[] args) throws Exception {
	}

	/**
	 * Round trip: saves three five-column rows through an instance, reloads them and prints each
	 * row's values followed by "-". The empty fourth cell shows as two dashes in a row, as in "nig
	 * --各个 55 eee-".
	 */
	public static void main1(String[] args) {
		CKDataFile s = new CKDataFile("welterelCK.dat");
		List<String[]> datas = new ArrayList<String[]>();
		String[] ds = new String[] { "130228918033433", "中文 nini", "nig ", "",
				"各个 55 eee" };
		datas.add(ds);
		ds = new String[] { "132228918033433", "中文 nini", "nig ", "", "各个 55 eee" };
		datas.add(ds);
		ds = new String[] { "134228918033433", "中文 nini", "nig ", "ggg你好", "各个 55 eee" };
		datas.add(ds);
		try {
			s.saveDataToFile(datas, 5);
		} catch (Exception e) {
			e.printStackTrace();
		}
		datas = s.loadDataFromFile();

		for (String[] data : datas) {
			for (String str : data) {
				System.out.print(str + "-");
			}
			System.out.println();
		}
	}

	/**
	 * Inserts 10,000,000 generated CrCheckevent rows inside one IBatchDeal handed to batchCommit,
	 * then prints the elapsed milliseconds.
	 */
	public static void main3(String[] args) throws Exception {
		long start = System.currentTimeMillis();
		final JDBCUtils jdbcUtils = new JDBCUtils("E:\\temp\\anrongCK.dat");
		CrCheckeventSDAO dao = new CrCheckeventSDAO(jdbcUtils);
		IBatchDeal batchDeal = new IBatchDeal() {
			@Override
			public int doBatchDeal(Connection conn) throws Exception {
				for (int i = 0; i < 10000000; i++) {
					CrCheckevent entity = new CrCheckevent();
					entity.setId(UUIDUtils.uuid32());
					entity.setEquiptId("444444");
					entity.setAddres("xxxxxxxx");
					entity.setEndTime(new Timestamp(System.currentTimeMillis()));
					jdbcUtils.insert(conn, entity);
					// This is true at i = 0, so the first commit covers one row and each later
					// commit covers 10,000. Rows after i = 9,990,000 are not committed inside this
					// loop.
					if (i%10000==0) {
						conn.commit();
						System.out.println(i);
					}
				}

				return 0;
			}
		};

		dao.batchCommit(batchDeal);
		System.out.println("over:" + (System.currentTimeMillis() - start));

	}
	/**
	 * Inserts 6,000,000 KeyPerson records one by one through KeyPersonSDAO and prints elapsed
	 * whole seconds every 5,000 rows. Integer division truncates, so 4.9 s prints as 4s.
	 */
	public static void main4(String[] args) throws SysException, AppException {
		KeyPersonSDAO sDao = new KeyPersonSDAO("E:\\temp\\persion.data");
		KeyPerson person = null;
		long start = System.currentTimeMillis();
		for (int i = 0; i < 6000000; i++) {
			person = new KeyPerson();
			// The loop index is prefixed to a fixed suffix, so i = 12 gives "12000000000088888".
			person.setSfzh(i+""+"000000000088888");
			person.setRylb("涉毒");
			person.setClfs("eggggggggggg");
			person.setAqms("eggggggddddddddddggggg");
			person.setBklxr("eggggggggggg");
			person.setBklxfs("eggggggggggg");
			person.setRwmc("eggggggggggg");
			person.setRwid("eggggggggggg");
			person.setPfirstid("eggggggggggg");
			person.setPverid("eggggggggggg");

			sDao.insert(person);
			if (i % 5000 == 0) {
				System.out.println(i + " use time: "
						+ (System.currentTimeMillis() - start) / 1000 + "s.");
			}
		}
		System.out.println("use time: " + (System.currentTimeMillis() - start)
				/ 1000 + "s.");
	}
}
