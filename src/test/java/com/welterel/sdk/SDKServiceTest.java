/*
 * Robolectric tests that drive SDKService's static API from start to finish. setUp resets the
 * static settings before each test, because SDKService keeps them between tests. Each test has
 * DesktopSync fill a temporary folder, then calls init with that folder and the test log folder.
 * explode and unpack then extract zips into the fixed package and localPackage folders, and
 * tearDown deletes those folders. Checks, logins and record queries then run against the extracted
 * files and the databases in the same folder. The init and explode helpers turn callbacks into
 * strings, so a test can compare the whole sequence of calls at once.
 */
package com.welterel.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.Log;

import com.synolia.swing.db.dao.CrBidCarSDAO;
import com.synolia.swing.db.dao.CrBidPersonSDAO;
import com.synolia.swing.db.dao.CrCarRecordSDAO;
import com.synolia.swing.db.dao.CrPersionRecordSDAO;
import com.synolia.swing.db.dao.EquipmentSDAO;
import com.synolia.swing.db.dao.EquiptMonitorSDAO;
import com.synolia.swing.db.dao.TaskScopeSDAO;
import com.synolia.swing.db.entity.CrBidCar;
import com.synolia.swing.db.entity.CrBidPerson;
import com.synolia.swing.db.entity.CrCarRecord;
import com.synolia.swing.db.entity.CrPersionRecord;
import com.synolia.swing.db.entity.Equipment;
import com.synolia.swing.db.entity.EquiptMonitor;
import com.synolia.swing.db.entity.JsonDataResult;
import com.synolia.swing.db.entity.KeyCar;
import com.synolia.swing.db.entity.KeyPerson;
import com.synolia.swing.db.entity.PagingInfo;
import com.synolia.swing.db.entity.PagingResult;
import com.synolia.swing.db.entity.StaffUserVO;
import com.synolia.swing.db.entity.TaskScope;
import com.welterel.sdk.callback.InitCallBack;
import com.welterel.sdk.callback.ZipCallBack;
import com.welterel.sdk.util.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SDKServiceTest {
	/**
	 * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
	 */
	private static final long DAY = 24L * 3600 * 1000;
	/**
	 * These extraction targets sit outside the temporary folder, which is why tearDown removes
	 * them explicitly.
	 */
	private static final File PACKAGE = new File("/storage/emulated/0/package");
	private static final File LOCAL = new File("/storage/emulated/0/localPackage");
	/**
	 * The ID number that the package rows are built around. Its first six digits, 110101, and its
	 * birth year, 1990, decide which package file holds it.
	 */
	private static final String WANTED = "110101199001011234";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Application app;
	private DesktopSync sync;
	private String logPath;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		sync = newSync();
		logPath = new File(tmp.getRoot(), "log").getPath();
		// The settings are static, so these defaults are restored here; otherwise a test that
		// changed them would affect the tests after it.
		SDKService.setSynchronizedTime(3 * DAY);
		SDKService.setAutoDeleteRecordTime(90 * DAY);
		SDKService.setUseLocalPackage(false);
	}

	@After
	public void tearDown() throws Exception {
		DesktopSync.removeUnzipped();
	}

	private DesktopSync newSync() throws Exception {
		return new DesktopSync(tmp.newFolder().getPath() + "/");
	}

	/** init's callbacks in order, each as "code msg". */
	private List<String> init(DesktopSync s, String companyId, boolean online) {
		final List<String> calls = new ArrayList<>();
		SDKService.init(app, s.dbPath, logPath, DesktopSync.IMEI, companyId, online, new InitCallBack() {
			public void onSuccess(int code) {
				calls.add(String.valueOf(code));
			}

			public void onError(int code, String msg) {
				calls.add(code + " " + msg);
			}

			public void onNeedExplode(int code, String msg) {
				calls.add(code + " " + msg);
			}

			public void onNeedExplodeLocal(int code, String msg) {
				calls.add(code + " " + msg);
			}
		});
		return calls;
	}

	/** Records the unzip callbacks, with whether each came on the main thread. */
	private static class Unzip implements ZipCallBack {
		/**
		 * Each callback is recorded as text, for example "size 3000" or "-2008 …", so tests can
		 * compare the order of calls.
		 */
		final List<String> calls = new ArrayList<>();
		/**
		 * This starts true and is ANDed on every callback, so it stays true only if every callback
		 * ran on the main looper.
		 */
		boolean onMain = true;
		/**
		 * Set by both success and error, which ends the polling loop in explode.
		 */
		boolean done;

		private void add(String call) {
			onMain &= Looper.myLooper() == Looper.getMainLooper();
			calls.add(call);
		}

		public boolean onPrepare() {
			add("prepare");
			return true;
		}

		public void onReckonSizeFinished(long ziplength) {
			add("size " + ziplength);
		}

		public void onProgress(int lastProgress, long sumLength, long ziplength) {
			add("progress " + lastProgress);
		}

		public void onSuccess() {
			add("success");
			done = true;
		}

		public void onError(int errorcode, String msg) {
			add(errorcode + " " + msg);
			done = true;
		}
	}

	private Unzip explode(boolean local) throws Exception {
		// The explode calls need an Activity, so a real one is built and set up through
		// Robolectric.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Unzip cb = new Unzip();
		if (local) {
			SDKService.explodeLocalPackage(activity, cb);
		} else {
			SDKService.explode(activity, cb);
		}
		// Polls at most 500 times, running the main looper's posted callbacks and then sleeping 10
		// ms. This allows roughly 5 seconds of background work. If the time runs out, the method
		// still returns, and the caller's assertions on the calls fail instead.
		for (int i = 0; i < 500 && !cb.done; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(cb.onMain);
		return cb;
	}

	/** Zips the files as the named package in dbPath and unzips it. */
	private void unpack(String zipName, Map<String, byte[]> files) throws Exception {
		sync.zip(zipName, files);
		// The zip name decides the call: a name starting with "local" goes to explodeLocalPackage,
		// and any other name goes to explode.
		List<String> calls = explode(zipName.startsWith("local")).calls;
		// The extraction must finish with a success callback, so a broken fixture fails here and
		// not later in the test.
		assertEquals("success", calls.get(calls.size() - 1));
	}

	/** standard sync data, online init and 张三 logged in */
	private void loggedIn() throws Exception {
		sync.standard();
		assertEquals("[1000]", init(sync, "C1", true).toString());
		// Only 张三 exists after standard(), so index 0 is that user.
		assertTrue(SDKService.login(SDKService.getStaffUsrs().get(0), "111111").isSuccess());
	}

	private static CheckPersonInfo personInfo(String sfhm) {
		CheckPersonInfo info = new CheckPersonInfo();
		info.sfhm = sfhm;
		info.xm = "赵六";
		info.addres = "卡口";
		info.gpsX = "113.26";
		info.gpsY = "23.13";
		// The bytes include 0 and -128, so the saved photo shows that binary data is kept byte for
		// byte.
		info.pic = new byte[] { 9, 8, 7, 0, -128 };
		return info;
	}

	private static CheckCarInfo carInfo(String cphm, String hpzl) {
		CheckCarInfo info = new CheckCarInfo();
		info.cphm = cphm;
		info.hpzl = hpzl;
		info.addres = "卡口";
		return info;
	}

	/**
	 * Takes arguments in path, bytes, path, bytes order. The insertion order is kept, and zip()
	 * writes entries in that order.
	 */
	private static Map<String, byte[]> files(Object... pathsAndBytes) {
		Map<String, byte[]> m = new LinkedHashMap<>();
		for (int i = 0; i < pathsAndBytes.length; i += 2) {
			m.put((String) pathsAndBytes[i], (byte[]) pathsAndBytes[i + 1]);
		}
		return m;
	}

	private CrPersionRecord oldPersonRecord(String id, long created) throws Exception {
		CrPersionRecord r = new CrPersionRecord();
		r.setId(id);
		// An empty package id, together with a creation time set back, makes a backup row that
		// only the expiry rule should remove.
		r.setAllgenerateId("");
		r.setCreateTime(new Timestamp(created));
		new CrPersionRecordSDAO(sync.db("backupRecord.db")).insert(r);
		return r;
	}

	private CrCarRecord oldCarRecord(String id, long created) throws Exception {
		CrCarRecord r = new CrCarRecord();
		r.setId(id);
		r.setAllgenerateId("");
		r.setCreateTime(new Timestamp(created));
		new CrCarRecordSDAO(sync.db("backupRecord.db")).insert(r);
		return r;
	}

	private List<String> ids(List<? extends Object> records) {
		List<String> ids = new ArrayList<>();
		for (Object r : records) {
			// Any record that is not a CrPersionRecord is cast to CrCarRecord.
			ids.add(r instanceof CrPersionRecord ? ((CrPersionRecord) r).getId() : ((CrCarRecord) r).getId());
		}
		return ids;
	}

	@Test
	public void initRegistersTheDeviceAndAsksForTheNewPackage() throws Exception {
		sync.standard();
		// The first init is online and succeeds with no zip present. Once wholePackage.zip exists,
		// an offline init reports 1001 so that the caller will explode it.
		assertEquals("[1000]", init(sync, "C1", true).toString());
		Equipment device = new EquipmentSDAO(sync.db("anrongtec.db")).queryBeanByEuqID(DesktopSync.IMEI);
		assertEquals(DesktopSync.DEPT_ID, device.getDeptId());

		sync.zip("wholePackage.zip", files("11/01/01.dat", DesktopSync.dat(DesktopSync.person(WANTED, "涉毒", "T1", "DM", "1"))));
		assertEquals("[1001 发现新的【完整布控数据】需要解压]", init(sync, "C1", false).toString());
	}

	@Test
	public void initStopsOnEachMissingPiece() throws Exception {
		// a device that was never registered gets a row with no dept: -1007, and init stops there
		DesktopSync s = newSync();
		// This folder has a user but no device row. Init fails with -1007, and the assertion after
		// it shows that the IMEI was still written as the imsi of the new row.
		s.user("U1", "zhangsan", WANTED, "张三", "111111", "1001", System.currentTimeMillis());
		assertEquals("[-1007 移动设备未注册]", init(s, "C1", true).toString());
		assertEquals(DesktopSync.IMEI, new EquipmentSDAO(s.db("anrongtec.db")).queryBeanByEuqID(DesktopSync.IMEI).getImsi());

		// Each case starts from a new folder, so a piece added for an earlier case cannot hide a
		// later failure.
		s = newSync().standard();
		Equipment other = new Equipment();
		other.setEquiptId("860000000000002");
		// A second device row next to the registered one gives -1002.
		new EquipmentSDAO(s.db("anrongtec.db")).insert(other);
		assertEquals("[-1002 设备注册信息IMEI非法！]", init(s, "C1", true).toString());

		s = newSync();
		// The device names a dept that has no dept row, which gives -1003.
		s.device("440199999999");
		assertEquals("[-1003 不存在注册的组织机构，请同步更新注册设备信息！]", init(s, "C1", true).toString());

		assertEquals("[-1004 companyID 为空！]", init(sync.standard(), "", true).toString());

		s = newSync();
		s.device(DesktopSync.DEPT_ID);
		s.dept(DesktopSync.DEPT_ID, "440000000000");
		assertEquals("[-1009 没有用户信息,请同步时添加用户]", init(s, "C1", true).toString());

		s.user("U1", "zhangsan", WANTED, "张三", "111111", "1001", System.currentTimeMillis());
		// The init calls from here on are offline. With no package row the result is -1006. A row
		// 4 days old against the 3-day limit gives -1005.
		assertEquals("[-1006 布控包不存在，请同步最新布控包！]", init(s, "C1", false).toString());

		s.packageInfo(System.currentTimeMillis() - 4 * DAY);
		assertEquals("[-1005 布控数据已超过3天未更新,请及时与台式端进行数据同步更新]", init(s, "C1", false).toString());
	}

	@Test
	public void initFindsTheLocalPackageOnlyWhenItIsUsed() throws Exception {
		sync.standard();
		sync.zip("localPackage.zip", files("11/01/01.dat", DesktopSync.dat(DesktopSync.person(WANTED, "涉毒", "T1", "DM", "1"))));
		// The local zip is ignored until setUseLocalPackage(true), after which init reports 1002.
		assertEquals("[1000]", init(sync, "C1", false).toString());
		SDKService.setUseLocalPackage(true);
		assertEquals("[1002 发现新的【本地布控数据】需要解压]", init(sync, "C1", false).toString());
	}

	@Test
	public void initDeletesTheExpiredBackupRecords() throws Exception {
		sync.standard();
		long now = System.currentTimeMillis();
		// Against the 90-day setting, records 91 days old are deleted and records 89 days old are
		// kept, in both the person and the car tables.
		oldPersonRecord("P_OLD", now - 91 * DAY);
		oldPersonRecord("P_NEW", now - 89 * DAY);
		oldCarRecord("C_OLD", now - 91 * DAY);
		oldCarRecord("C_NEW", now - 89 * DAY);
		init(sync, "C1", true);
		assertEquals("[P_NEW]", ids(new CrPersionRecordSDAO(sync.db("backupRecord.db")).queryList(new CrPersionRecord())).toString());
		assertEquals("[C_NEW]", ids(new CrCarRecordSDAO(sync.db("backupRecord.db")).queryList(new CrCarRecord())).toString());
	}

	@Test
	public void settingsBoundTheSynchronizedAndDeleteTimes() throws Exception {
		sync.device(DesktopSync.DEPT_ID);
		sync.dept(DesktopSync.DEPT_ID, "440000000000");
		sync.user("U1", "zhangsan", WANTED, "张三", "111111", "1001", System.currentTimeMillis());
		sync.packageInfo(System.currentTimeMillis() - 2 * DAY);
		// less than a day counts as a day, so a two-day-old package is out of date
		SDKService.setSynchronizedTime(3600 * 1000L);
		assertEquals("[-1005 布控数据已超过1天未更新,请及时与台式端进行数据同步更新]", init(sync, "C1", false).toString());
		SDKService.setSynchronizedTime(3 * DAY);
		assertEquals("[1000]", init(sync, "C1", false).toString());

		// records are kept at least as long as the synchronized time
		long now = System.currentTimeMillis();
		oldPersonRecord("P_OLD", now - 4 * DAY);
		oldPersonRecord("P_NEW", now - 2 * DAY);
		// An auto-delete time of 1 s is raised to the 3-day synchronized time. So a record 4 days
		// old goes and a record 2 days old stays.
		SDKService.setAutoDeleteRecordTime(1000L);
		init(sync, "C1", true);
		assertEquals("[P_NEW]", ids(new CrPersionRecordSDAO(sync.db("backupRecord.db")).queryList(new CrPersionRecord())).toString());
	}

	@Test
	public void explodeUnzipsThePackageOnTheMainThreadAndDeletesTheZip() throws Exception {
		sync.standard();
		byte[] dat = DesktopSync.dat(DesktopSync.person(WANTED, "涉毒", "T1", "DM", "1"));
		// The zip holds an ID file and a 3000-byte file whose path starts with a Chinese
		// character, so the size checked below is the sum of both files' uncompressed bytes.
		File zip = sync.zip("wholePackage.zip", files("11/01/01.dat", dat, "粤/A.dat", new byte[3000]));
		init(sync, "C1", false);
		Unzip cb = explode(false);
		assertEquals("prepare", cb.calls.get(0));
		// Folder entries add nothing, so the reported size is dat.length + 3000.
		assertEquals("size " + (dat.length + 3000), cb.calls.get(1));
		assertTrue(cb.calls.contains("progress 100"));
		assertEquals("success", cb.calls.get(cb.calls.size() - 1));
		assertArrayEquals(dat, Files.readAllBytes(new File(PACKAGE, "11/01/01.dat").toPath()));
		// After a successful extraction, the source zip no longer exists.
		assertFalse(zip.exists());

		unpack("localPackage.zip", files("11/01/01.dat", dat));
		assertTrue(new File(LOCAL, "11/01/01.dat").exists());

		// a zip whose files lie in folders that have no entries of their own
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(sync.db("localPackage.zip")))) {
			out.putNextEntry(new ZipEntry("12/01/01.dat"));
			out.write(dat);
			out.closeEntry();
		}
		assertTrue(explode(true).calls.contains("success"));
		assertArrayEquals(dat, Files.readAllBytes(new File(LOCAL, "12/01/01.dat").toPath()));
	}

	@Test
	public void explodeReportsAMissingOrBrokenPackage() throws Exception {
		sync.standard();
		init(sync, "C1", true);
		// With no zip at all, -2007 is the only callback.
		assertEquals("[-2007  压缩包不存在或破损，请下载最新压缩包！]", explode(false).calls.toString());

		byte[] whole = Files.readAllBytes(sync.zip("wholePackage.zip", files("11/01/01.dat", new byte[5000])).toPath());
		try (FileOutputStream out = new FileOutputStream(sync.db("wholePackage.zip"))) {
			// Only the first half of a valid zip is kept, which makes the archive broken.
			out.write(whole, 0, whole.length / 2);
		}
		List<String> calls = explode(false).calls;
		assertEquals("-2008 布控包解压失败，请重新同步最新布控包！", calls.get(calls.size() - 1));

		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(sync.db("wholePackage.zip")))) {
			// An entry whose name climbs out of the target folder must fail with -2008, and
			// nothing may be written above PACKAGE.
			out.putNextEntry(new ZipEntry("../evil.dat"));
			out.write(1);
			out.closeEntry();
		}
		calls = explode(false).calls;
		assertEquals("-2008 布控包解压失败，请重新同步最新布控包！", calls.get(calls.size() - 1));
		assertFalse(new File(PACKAGE.getParentFile(), "evil.dat").exists());
	}

	@Test
	public void staffUsersComeOldestFirst() throws Exception {
		sync.standard();
		// 李四 was created a day before 张三, so 李四 is listed first even though he was inserted later.
		sync.user("U0", "lisi", "440101198001011111", "李四", "222222", "1001", System.currentTimeMillis() - DAY);
		init(sync, "C1", true);
		List<StaffUserVO> users = SDKService.getStaffUsrs();
		assertEquals(2, users.size());
		assertEquals("李四", users.get(0).getStaffName());
		assertEquals("2", users.get(0).getUserType());
		assertEquals("张三", users.get(1).getStaffName());
	}

	@Test
	public void loginChecksThePasswordAndTheOfficerAndLogsInAndOut() throws Exception {
		sync.standard();
		// 王五's creator, 9999, has no officer row, so his correct password still returns 021. A
		// wrong password, or a staff code that no user has, returns 020.
		sync.user("U2", "wangwu", "440101198501012222", "王五", "333333", "9999", System.currentTimeMillis());
		init(sync, "C1", true);
		StaffUserVO zhangsan = SDKService.getStaffUsrs().get(0);

		JsonDataResult<String> wrong = SDKService.login(zhangsan, "000000");
		assertFalse(wrong.isSuccess());
		assertEquals("020", wrong.getCode());
		StaffUserVO nobody = new StaffUserVO();
		nobody.setStaffCode("440101197001010000");
		assertEquals("020", SDKService.login(nobody, "111111").getCode());
		StaffUserVO wangwu = SDKService.getStaffUsrs().get(1);
		assertEquals("021", SDKService.login(wangwu, "333333").getCode());

		assertTrue(SDKService.login(zhangsan, "111111").isSuccess());
		assertEquals("张三", SDKService.getCurStaffUser().getStaffName());
		SDKService.logout(zhangsan);

		EquiptMonitor query = new EquiptMonitor();
		query.setEqtId(DesktopSync.IMEI);
		// Login and logout each leave one monitor row for the device in devRecordUpload.db, with
		// 张三 in the detail.
		List<EquiptMonitor> rows = new EquiptMonitorSDAO(sync.db("devRecordUpload.db")).queryList(query);
		assertEquals(2, rows.size());
		List<String> types = new ArrayList<>();
		for (EquiptMonitor m : rows) {
			types.add(m.getActiveType());
			assertTrue(m.getActiveDetail().contains("张三"));
		}
		assertTrue(types.contains("登录"));
		assertTrue(types.contains("注销"));
	}

	@Test
	public void checkPersonMergesTheHitsAndSavesTheCheck() throws Exception {
		loggedIn();
		// Two rows for a different ID number whose file loses its last 6 bytes below. Those bytes
		// include the -1 terminator.
		byte[] broken = DesktopSync.dat(DesktopSync.person("120101199001011234", "涉毒", "T1", "DM", "1"),
				DesktopSync.person("120101199001011234", "在逃", "T2", "DM", "1"));
		unpack("wholePackage.zip", files("11/01/01.dat", DesktopSync.dat(DesktopSync.person(WANTED, "涉毒", "T1", "DM", "13800000000"),
				DesktopSync.person("110101199202023456", "在逃", "T9", "DM", "1"), DesktopSync.person(WANTED, "在逃", "T2", "专项任务", "")),
				"12/01/01.dat", java.util.Arrays.copyOf(broken, broken.length - 6)));

		// Two of the rows are for WANTED, T1 and T2, and both hit. The row for 110101199202023456
		// in the same file does not.
		List<KeyPerson> hits = SDKService.checkPerson("E1", "R1", personInfo(WANTED));
		assertEquals(2, hits.size());
		assertEquals(WANTED, hits.get(0).getSfzh());
		// The same record and merged bid are saved to both the upload database and the backup
		// database.
		for (String db : new String[] { "checkRecordUpload.db", "backupRecord.db" }) {
			CrPersionRecord q = new CrPersionRecord();
			q.setId("R1");
			CrPersionRecord saved = new CrPersionRecordSDAO(sync.db(db)).queryBean(q);
			assertEquals("E1", saved.getCheckeventId());
			assertArrayEquals(personInfo(WANTED).pic, saved.getZp());
			CrBidPerson bid = new CrBidPersonSDAO(sync.db(db)).queryList(new CrBidPerson()).get(0);
			assertEquals("R1", bid.getHcjlId());
			// The hits are merged into one bid, with each field's values joined by ";" in hit
			// order.
			assertEquals("常态布控任务;专项任务", bid.getTaskNames());
			assertEquals("涉毒;在逃", bid.getRylb());
			assertEquals("T1;T2", bid.getTaskId());
			// an empty value in the second hit keeps the first hit's
			assertEquals("13800000000", bid.getPackageMobile());
		}

		// A check with no hit returns null but still saves the person record, which is why there
		// are 2 records and 1 bid.
		assertNull(SDKService.checkPerson("E1", "R2", personInfo("110101199303030000")));
		assertEquals(1, new CrBidPersonSDAO(sync.db("backupRecord.db")).queryList(new CrBidPerson()).size());
		assertEquals(2, new CrPersionRecordSDAO(sync.db("backupRecord.db")).queryList(new CrPersionRecord()).size());
		// a package file cut short fails the check rather than give the hits before the cut
		assertThrows(RuntimeException.class, () -> SDKService.checkPerson("E1", "R3", personInfo("120101199001011234")));
	}

	@Test
	public void checkPersonKeepsOnlyTasksScopedToTheDeviceDeptTree() throws Exception {
		loggedIn();
		// package.db is built in the temporary root and then added to the zip as a plain file, so
		// it is extracted together with the data.
		File packageDb = new File(tmp.getRoot(), "package.db");
		TaskScopeSDAO scopes = new TaskScopeSDAO(packageDb.getPath());
		// Each row gives a task, a scope type and a dept. T1 is scoped to the device dept's parent
		// and T3 to the device dept itself. T2 and T4 point at other depts, and T5 has no scope
		// row.
		String[][] rows = { { "T1", "1", "440000000000" }, { "T2", "1", "450000000000" }, { "T3", "2", DesktopSync.DEPT_ID },
				{ "T4", "2", "440100000001" } };
		for (String[] row : rows) {
			TaskScope scope = new TaskScope();
			scope.setTaskId(row[0]);
			scope.setType(row[1]);
			scope.setDeptId(row[2]);
			scope.setUpDeptId("0");
			scopes.insert(scope);
		}
		// the file under the birth year, when there is none for the county
		unpack("wholePackage.zip", files("11/01/01/1990.dat", DesktopSync.dat(DesktopSync.person(WANTED, "a", "T1", "DM", "1"),
				DesktopSync.person(WANTED, "b", "T2", "DM", "1"), DesktopSync.person(WANTED, "c", "T3", "DM", "1"),
				DesktopSync.person(WANTED, "d", "T4", "DM", "1"), DesktopSync.person(WANTED, "e", "T5", "DM", "1")),
				"package.db", Files.readAllBytes(packageDb.toPath())));
		// a, c and e are kept, which are T1, T3 and the unscoped T5. T2 and T4 are dropped.
		assertEquals(3, SDKService.checkPerson("E1", "R1", personInfo(WANTED)).size());
		assertEquals("a;c;e", new CrBidPersonSDAO(sync.db("backupRecord.db")).queryList(new CrBidPerson()).get(0).getRylb());
	}

	@Test
	public void withNoOnlineHitTheLocalPackageIsCheckedWhenUsed() throws Exception {
		loggedIn();
		SDKService.setUseLocalPackage(true);
		// No online package is extracted, so every check falls through to the local package.
		unpack("localPackage.zip", files("11/01/01.dat", DesktopSync.dat(DesktopSync.person(WANTED, "本地", "T1", "DM", "1")),
				"粤/A.dat", DesktopSync.dat(DesktopSync.car("粤A12345", "", "本地车", "T1"))));
		assertEquals("本地", SDKService.checkPerson("E1", "R1", personInfo(WANTED)).get(0).getRylb());
		assertEquals("本地", SDKService.checkPersonLocal(personInfo(WANTED)).get(0).getRylb());
		// A local car row with an empty plate type still matches a query for plate type 02.
		assertEquals("本地车", SDKService.checkCar("E1", "C1", carInfo("粤A12345", "02")).get(0).getCllb());
		assertEquals("本地车", SDKService.checkCarLocal(carInfo("粤A12345", "02")).get(0).getCllb());
		// the record is saved, with no bid for a local hit
		assertTrue(new CrBidPersonSDAO(sync.db("backupRecord.db")).queryList(new CrBidPerson()).isEmpty());

		SDKService.setUseLocalPackage(false);
		// With the local package turned off, both checkPerson and checkPersonLocal return null.
		// checkCarLocal does too.
		assertNull(SDKService.checkPerson("E1", "R2", personInfo(WANTED)));
		assertNull(SDKService.checkPersonLocal(personInfo(WANTED)));
		assertNull(SDKService.checkCarLocal(carInfo("粤A12345", "02")));
	}

	@Test
	public void checkCarMatchesThePlateAndAGivenPlateType() throws Exception {
		loggedIn();
		String[] fifteen = DesktopSync.car("粤B77777", "", "套牌", "T5");
		byte[] broken = DesktopSync.dat(DesktopSync.car("苏A12345", "", "盗抢", "T1"), DesktopSync.car("苏A12345", "", "涉案", "T2"));
		// For 粤A12345, T1 (02) and T2 (empty) match, and T3 (01) does not. The T6 row carries a
		// category of 1200 characters.
		unpack("wholePackage.zip", files("粤/A.dat", DesktopSync.dat(DesktopSync.car("粤A12345", "02", "盗抢", "T1"),
				DesktopSync.car("粤A12345", "", "涉案", "T2"), DesktopSync.car("粤A12345", "01", "其他", "T3"),
				DesktopSync.car("粤A99999", "02", "盗抢", "T4"), DesktopSync.car("粤A88888", "02", "盗抢".repeat(400), "T6")),
				"粤/B/7.dat", DesktopSync.dat(java.util.Arrays.copyOf(fifteen, 15)),
				"苏/A.dat", java.util.Arrays.copyOf(broken, broken.length - 6)));

		List<KeyCar> hits = SDKService.checkCar("E1", "C1", carInfo("粤A12345", "02"));
		assertEquals(2, hits.size());
		// The hit with the exact plate type comes first, followed by the hit with the empty type.
		assertEquals("02", hits.get(0).getHpzl());
		assertEquals("涉案", hits.get(1).getCllb());
		for (String db : new String[] { "checkRecordUpload.db", "backupRecord.db" }) {
			CrCarRecord q = new CrCarRecord();
			q.setId("C1");
			CrCarRecord saved = new CrCarRecordSDAO(sync.db(db)).queryBean(q);
			assertEquals("粤A12345", saved.getCp());
			assertEquals("02", saved.getHpzl());
			CrBidCar bid = new CrBidCarSDAO(sync.db(db)).queryList(new CrBidCar()).get(0);
			assertEquals("C1", bid.getHcjlId());
			assertEquals("盗抢;涉案", bid.getCllb());
			assertEquals("常态布控任务;常态布控任务", bid.getTaskNames());
		}

		assertEquals("套牌", SDKService.checkCar("E1", "C2", carInfo("粤B77777", "02")).get(0).getCllb());
		// An unknown plate in an existing file returns null, and so does a plate with no file at
		// all. The 苏 file is cut short, so its check throws.
		assertNull(SDKService.checkCar("E1", "C3", carInfo("粤A55555", "02")));
		assertNull(SDKService.checkCar("E1", "C4", carInfo("京A55555", "02")));
		assertThrows(RuntimeException.class, () -> SDKService.checkCar("E1", "C5", carInfo("苏A12345", "02")));
	}

	@Test
	public void savedRecordsArePagedAndFilteredByUserAndTime() throws Exception {
		loggedIn();
		unpack("wholePackage.zip", files("11/01/01.dat", DesktopSync.dat(DesktopSync.person(WANTED, "涉毒", "T1", "DM", "1")),
				"粤/A.dat", DesktopSync.dat(DesktopSync.car("粤A12345", "02", "盗抢", "T1"))));
		for (int i = 0; i < 3; i++) {
			SDKService.checkPerson("E1", "R" + i, personInfo(WANTED));
			SDKService.checkCar("E1", "C" + i, carInfo("粤A12345", "02"));
		}
		// A user added after init is listed by getStaffUsrs at index 1, and can log in. Checks
		// from here on are filed under 王五.
		sync.user("U2", "wangwu", "440101198501012222", "王五", "333333", "1001", System.currentTimeMillis());
		assertTrue(SDKService.login(SDKService.getStaffUsrs().get(1), "333333").isSuccess());
		SDKService.checkPerson("E2", "R9", personInfo(WANTED));
		SDKService.checkCar("E2", "C9", carInfo("粤A12345", "02"));

		PagingInfo pi = new PagingInfo();
		pi.setPageRows(3);
		// There are 4 person records in all. Page 2 of 3 rows holds the 4th record alone.
		pi.setPageNum(2);
		PagingResult<CrPersionRecord> persons = SDKService.getPersonRecord(pi, new CrPersionRecord(), "");
		assertEquals(4, persons.getPagingInfo().getTotalRows());
		assertEquals(1, persons.getResultList().size());
		assertEquals(3, SDKService.getPersonRecord(new PagingInfo(), new CrPersionRecord(), "张三").getPagingInfo().getTotalRows());
		assertEquals("R9", SDKService.getPersonRecord(new PagingInfo(), new CrPersionRecord(), "王五").getResultList().get(0).getId());
		assertEquals(3, SDKService.getCarRecord(new PagingInfo(), new CrCarRecord(), "张三").getPagingInfo().getTotalRows());
		assertEquals("C9", SDKService.getCarRecord(new PagingInfo(), new CrCarRecord(), "王五").getResultList().get(0).getId());
		assertEquals(3, SDKService.getBidPersonRecord(new PagingInfo(), new CrBidPerson(), "张三").getPagingInfo().getTotalRows());
		// The bid car queries take an empty name and times of 0 and 0, and together these return
		// all 4 bids.
		assertEquals(4, SDKService.getBidCarRecord(new PagingInfo(), new CrBidCar(), "", 0, 0).getPagingInfo().getTotalRows());
		assertEquals("C9", SDKService.getBidCarRecord(new PagingInfo(), new CrBidCar(), "王五", 0, 0).getResultList().get(0).getHcjlId());

		long now = System.currentTimeMillis();
		// One hour either side of now includes every record. Windows that lie wholly before or
		// wholly after now include none.
		assertEquals(4, SDKService.getPersonRecord(new PagingInfo(), new CrPersionRecord(), now - 3600000, now + 3600000).getPagingInfo().getTotalRows());
		assertEquals(0, SDKService.getPersonRecord(new PagingInfo(), new CrPersionRecord(), now - 7200000, now - 3600000).getPagingInfo().getTotalRows());
		assertEquals(0, SDKService.getCarRecord(new PagingInfo(), new CrCarRecord(), now + 3600000, now + 7200000).getPagingInfo().getTotalRows());
		assertEquals(4, SDKService.getBidPersonRecord(new PagingInfo(), new CrBidPerson(), now - 3600000, now + 3600000).getPagingInfo().getTotalRows());
		assertEquals(3, SDKService.getBidPersonRecord(new PagingInfo(), new CrBidPerson(), "张三", now - 3600000, now + 3600000).getPagingInfo().getTotalRows());
		assertEquals(0, SDKService.getBidPersonRecord(new PagingInfo(), new CrBidPerson(), "张三", now + 3600000, now + 7200000).getPagingInfo().getTotalRows());

		CrPersionRecord one = new CrPersionRecord();
		one.setId("R9");
		assertEquals("赵六", SDKService.getPersonRecord(one).getXm());
		CrCarRecord car = new CrCarRecord();
		car.setId("C9");
		assertEquals("粤A12345", SDKService.getCarRecord(car).getCp());

		// bid cars filtered by their package id
		CrBidCar g1 = new CrBidCar();
		g1.setAllgenerateId("G1");
		g1.setPckssj(new Timestamp(now));
		// A bid inserted straight into the backup database with package id G1 is the only one that
		// matches that id. The bids from the checks have a different package id.
		new CrBidCarSDAO(sync.db("backupRecord.db")).insert(g1);
		CrBidCar byPackage = new CrBidCar();
		byPackage.setAllgenerateId("G1");
		assertEquals(1, SDKService.getBidCarRecord(new PagingInfo(), byPackage, "", 0, 0).getPagingInfo().getTotalRows());
	}

	@Test
	public void theLogKeepsWhatIsTracedAtOrAboveItsLevelAndUncaughtExceptions() throws Exception {
		sync.standard();
		// An offline init with no zip writes the warning asserted below.
		init(sync, "C1", false);
		// A VERBOSE trace sits below the log level, so it must not appear in the file.
		LogUtil.trace(Log.VERBOSE, "Test", "below the level");
		// An uncaught exception on a worker thread must reach the same single log file, tagged
		// with the application's package name.
		Thread crash = new Thread(() -> {
			throw new IllegalStateException("boom in a worker");
		}, "worker-1");
		crash.start();
		crash.join();

		File[] logs = new File(logPath).listFiles();
		assertEquals(1, logs.length);
		String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
		assertTrue(log.contains("W/SDKService: " + sync.db("wholePackage.zip") + ":不存在"));
		assertFalse(log.contains("below the level"));
		assertTrue(log.contains("E/" + app.getPackageName() + ": 线程worker-1未处理的异常:"));
		assertTrue(log.contains("java.lang.IllegalStateException: boom in a worker"));
	}
}
