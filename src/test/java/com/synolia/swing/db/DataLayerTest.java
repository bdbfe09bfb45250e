/*
 * Drives the data layer end to end under Robolectric against a fresh database file for each test.
 * DAOs are built from the file path or from a shared JDBCUtils, and rows are inserted and read
 * back through the entity beans. Paging, time ranges, transactions and key lookups are checked
 * against known counts and orders, and a CKDataFile save and load round trip closes the suite.
 */
package com.synolia.swing.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.synolia.swing.db.dao.CrBidPersonSDAO;
import com.synolia.swing.db.dao.CrCheckeventSDAO;
import com.synolia.swing.db.dao.CrPersionRecordSDAO;
import com.synolia.swing.db.dao.KeyCarSDAO;
import com.synolia.swing.db.dao.KeyPersonSDAO;
import com.synolia.swing.db.dao.SearchManSDAO;
import com.synolia.swing.db.entity.CrBidPerson;
import com.synolia.swing.db.entity.CrCheckevent;
import com.synolia.swing.db.entity.CrPersionRecord;
import com.synolia.swing.db.entity.KeyCar;
import com.synolia.swing.db.entity.KeyPerson;
import com.synolia.swing.db.entity.PagingInfo;
import com.synolia.swing.db.entity.PagingResult;
import com.synolia.swing.db.entity.SearchMan;
import com.synolia.swing.util.CKDataFile;

import java.io.File;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	/**
	 * TemporaryFolder gives each test an empty directory, so every test starts with a new database
	 * and no rows carry over from another test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String db;

	@Before
	public void setUp() throws Exception {
		db = new File(tmp.getRoot(), "check.db").getPath();
	}

	/**
	 * Sets every field the checks read back: event E1, photo bytes that include 0 and -1, and both
	 * times on the same instant, so range and delete counts come out the same whichever of the two
	 * time columns the DAO uses.
	 */
	private CrPersionRecord person(String sfhm, String xm, long time) {
		CrPersionRecord r = new CrPersionRecord();
		r.setCheckeventId("E1");
		r.setSfhm(sfhm);
		r.setXm(xm);
		r.setZp(new byte[] { 1, 2, 3, 0, -1 });
		r.setAllgenerateId("G1");
		r.setPcsj(new Timestamp(time));
		r.setCreateTime(new Timestamp(time));
		return r;
	}

	@Test
	public void insertedRecordComesBackWholeThenUpdatesAndDeletes() throws Exception {
		CrPersionRecordSDAO dao = new CrPersionRecordSDAO(db);
		// 12:30 is read back as 00:30 by a 12-hour parse
		Timestamp noon = Timestamp.valueOf("2026-12-01 12:30:15.25");
		// The insert must fill a 32-character id into the bean, and every later lookup uses that
		// id.
		CrPersionRecord r = person("110101199001011234", "张三", noon.getTime());
		assertEquals(1, dao.insert(r));
		assertEquals(32, r.getId().length());

		CrPersionRecord q = new CrPersionRecord();
		q.setId(r.getId());
		CrPersionRecord back = dao.queryBean(q);
		assertEquals("张三", back.getXm());
		assertEquals("E1", back.getCheckeventId());
		// Timestamp equality includes nanos, so this passes only if both the .25 fraction and the
		// 24-hour hour survive the trip through stored text.
		assertEquals(noon, back.getPcsj());
		assertArrayEquals(r.getZp(), back.getZp());
		assertEquals(noon, dao.queryList(new CrPersionRecord()).get(0).getCreateTime());

		// Only id and xm are set, so the update must key on id and leave the null fields alone,
		// which the sfhm check below confirms.
		CrPersionRecord change = new CrPersionRecord();
		change.setId(r.getId());
		change.setXm("李四");
		assertEquals(1, dao.update(change));
		back = dao.queryBean(q);
		assertEquals("李四", back.getXm());
		assertEquals("110101199001011234", back.getSfhm());

		assertEquals(1, dao.delete(q));
		assertNull(dao.queryBean(q));
	}

	@Test
	public void pagedQueriesCountAllRowsAndKeepOrder() throws Exception {
		CrPersionRecordSDAO dao = new CrPersionRecordSDAO(db);
		CrBidPersonSDAO bidDao = new CrBidPersonSDAO(db);
		long t = Timestamp.valueOf("2026-12-01 08:00:00").getTime();
		for (int i = 0; i < 5; i++) {
			// Records p0 to p4 are one minute apart, from t up to t plus 4 minutes.
			dao.insert(person("11010119900101123" + i, "p" + i, t + i * 60000L));
			CrBidPerson b = new CrBidPerson();
			b.setSfzh("s" + i);
			// (i*3)%5 gives s0..s4 minute offsets 0, 3, 1, 4 and 2, so newest first is s3, s1, s4,
			// s2, s0 and insertion order cannot pass by accident.
			b.setPckssj(new Timestamp(t + ((i * 3) % 5) * 60000L));
			bidDao.insert(b);
		}
		PagingInfo pi = new PagingInfo();
		pi.setPageNum(2);
		pi.setPageRows(2);
		// Page 2 of size 2 holds the third and fourth rows, while totalRows still counts all 5.
		PagingResult<CrPersionRecord> page = dao.queryList(pi, new CrPersionRecord());
		assertEquals(5, page.getPagingInfo().getTotalRows());
		assertEquals(2, page.getResultList().size());
		// the range: start inclusive and end exclusive alone, both ends inclusive together
		assertEquals(3, dao.queryList(new PagingInfo(), new CrPersionRecord(), t + 120000L, 0).getPagingInfo().getTotalRows());
		// Passing 0 leaves that bound open, so the end bound alone at t plus 2 minutes keeps only
		// the records at t and t plus 1 minute, which gives 2.
		assertEquals(2, dao.queryList(new PagingInfo(), new CrPersionRecord(), 0, t + 120000L).getPagingInfo().getTotalRows());
		// With both bounds, the records at t plus 1, 2 and 3 minutes are all kept, which gives 3.
		assertEquals(3, dao.queryList(new PagingInfo(), new CrPersionRecord(), t + 60000L, t + 180000L).getPagingInfo().getTotalRows());

		// JDBCUtils.queryList with orderBy: newest PCKSSJ first, on every page
		PagingInfo bp = new PagingInfo();
		bp.setPageRows(3);
		List<CrBidPerson> first = bidDao.queryList(bp, new CrBidPerson()).getResultList();
		assertEquals(Arrays.asList("s3", "s1", "s4"), Arrays.asList(first.get(0).getSfzh(), first.get(1).getSfzh(), first.get(2).getSfzh()));
		bp.setPageNum(2);
		PagingResult<CrBidPerson> second = bidDao.queryList(bp, new CrBidPerson());
		assertEquals(5, second.getPagingInfo().getTotalRows());
		// Page 2 continues the same newest-first order, so it holds s2 and then s0.
		assertEquals("s2", second.getResultList().get(0).getSfzh());
		assertEquals("s0", second.getResultList().get(1).getSfzh());

		// records older than a time are deleted, newer kept
		dao.delete(t + 120000L);
		// The delete removes p0 and p1, and the record exactly at t plus 2 minutes stays, so 3
		// remain.
		assertEquals(3, dao.queryList(new CrPersionRecord()).size());
	}

	@Test
	public void batchCommitRollsBackWhenTheBatchThrows() throws Exception {
		// One JDBCUtils is shared so that the callback's jdbc.insert runs on the connection
		// batchCommit hands it, inside its transaction.
		final JDBCUtils jdbc = new JDBCUtils(db);
		CrCheckeventSDAO dao = new CrCheckeventSDAO(jdbc);
		try {
			dao.batchCommit(conn -> {
				CrCheckevent e = new CrCheckevent();
				e.setId("B1");
				jdbc.insert(conn, e);
				// Throwing after the insert must undo that insert, and the caller must see the
				// message add error rather than boom.
				throw new IllegalStateException("boom");
			});
			fail();
		} catch (Exception e) {
			assertEquals("add error", e.getMessage());
		}
		assertTrue(dao.queryList(new CrCheckevent()).isEmpty());

		// A callback that returns normally commits, so B2 is visible to the DAO's next query.
		dao.batchCommit(conn -> {
			CrCheckevent e = new CrCheckevent();
			e.setId("B2");
			return jdbc.insert(conn, e);
		});
		assertEquals("B2", dao.queryList(new CrCheckevent()).get(0).getId());

		// the update overload that takes a connection runs on it
		final Connection real = jdbc.getConnection();
		final List<String> calls = new ArrayList<>();
		// The proxy records each method name before forwarding the call to the real connection,
		// which proves the update ran on the connection it was given.
		Connection conn = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class }, (p, m, a) -> {
			calls.add(m.getName());
			return m.invoke(real, a);
		});
		CrCheckevent e = new CrCheckevent();
		e.setId("B2");
		e.setAddres("changed");
		jdbc.update(conn, e, "id");
		// The test opened the real connection, so it closes that connection here.
		jdbc.closeConn(real);
		assertTrue(calls.contains("prepareStatement"));
		assertEquals("changed", dao.queryList(new CrCheckevent()).get(0).getAddres());
	}

	@Test
	public void searchManSplitsNormalFromWantedPersons() throws Exception {
		CrPersionRecordSDAO dao = new CrPersionRecordSDAO(db);
		CrCheckeventSDAO eventDao = new CrCheckeventSDAO(db);
		CrBidPersonSDAO bidDao = new CrBidPersonSDAO(db);
		// E1 is the checkeventId that person() gives every record, and this link lets SearchMan
		// rows carry the event's checkUser.
		CrCheckevent e = new CrCheckevent();
		e.setId("E1");
		e.setUserId("U1");
		e.setCheckUser("王警官");
		eventDao.insert(e);
		long t = System.currentTimeMillis();
		CrPersionRecord clean = person("110101199001011111", "clean", t);
		CrPersionRecord wanted = person("110101199001012222", "wanted", t + 1000);
		dao.insert(clean);
		dao.insert(wanted);
		CrBidPerson b = new CrBidPerson();
		// Linking the hit to wanted's generated id through hcjlId is what moves that person out of
		// the 正常 list.
		b.setHcjlId(wanted.getId());
		b.setRylb("涉毒");
		b.setTaskNames("常态布控任务");
		bidDao.insert(b);

		SearchManSDAO search = new SearchManSDAO(db);
		CrBidPerson category = new CrBidPerson();
		category.setRylb("正常");
		List<SearchMan> normal = search.queryList(new PagingInfo(), new CrPersionRecord(), category, new CrCheckevent()).getResultList();
		assertEquals(1, normal.size());
		assertEquals("clean", normal.get(0).getXm());
		assertEquals("王警官", normal.get(0).getCheckUser());

		category.setRylb("其他");
		CrCheckevent byUser = new CrCheckevent();
		byUser.setUserId("U1");
		// Filtering on userId U1 still finds the hit, because both records belong to event E1.
		List<SearchMan> hits = search.queryList(new PagingInfo(), new CrPersionRecord(), category, byUser).getResultList();
		assertEquals(1, hits.size());
		assertEquals("涉毒", hits.get(0).getRylb());
		assertEquals("110101199001012222", hits.get(0).getSfhm());
	}

	@Test
	public void keyPersonAndKeyCarAreFoundByTheirKeys() throws Exception {
		KeyPersonSDAO personDao = new KeyPersonSDAO(db);
		KeyPerson p = new KeyPerson();
		p.setSfzh("110101199001011234");
		p.setRylb("涉毒");
		p.setRwid("T1");
		personDao.insert(p);
		assertEquals("涉毒", personDao.queryBean("110101199001011234").getRylb());
		assertNull(personDao.queryBean("110101199001019999"));

		KeyCarSDAO carDao = new KeyCarSDAO(db);
		KeyCar c = new KeyCar();
		c.setCphm("粤A12345");
		c.setClsbdm("VIN001");
		c.setFdjh("ENG001");
		carDao.insert(c);
		// The same car is found by its cphm, clsbdm or fdjh value, each passed as the only
		// argument.
		assertEquals("粤A12345", carDao.queryBean("粤A12345").getCphm());
		assertEquals("粤A12345", carDao.queryBean("VIN001").getCphm());
		assertEquals("粤A12345", carDao.queryBean("ENG001").getCphm());
	}

	@Test
	public void ckDataFileReadsBackWhatItSaved() throws Exception {
		CKDataFile file = new CKDataFile(new File(tmp.getRoot(), "ck.dat").getPath());
		// The rows mix a long numeric string, Chinese text with spaces, empty cells and a
		// 2700-character repeated field, which together exercise encoding, empty values and length
		// in the file format.
		List<String[]> rows = Arrays.asList(new String[] { "130228918033433", "中文 nini", "" },
				new String[] { "2", "ggg你好", "各个 55 eee".repeat(300) }, new String[] { "3", "", "" });
		file.saveDataToFile(rows, 3);
		List<String[]> back = file.loadDataFromFile();
		assertEquals(3, back.size());
		for (int i = 0; i < 3; i++) {
			assertArrayEquals(rows.get(i), back.get(i));
		}

		// a write error reaches the caller
		try {
			// The missing parent directory makes the write fail, and the resulting IOException
			// must reach the caller.
			new CKDataFile(new File(tmp.getRoot(), "missing/ck.dat").getPath()).saveDataToFile(rows, 3);
			fail();
		} catch (Exception e) {
			assertTrue(e instanceof java.io.IOException);
		}
	}
}
