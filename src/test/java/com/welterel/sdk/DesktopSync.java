/*
 * Builds, in a per-test directory, the databases and zip files that SDKService reads, for the SDK
 * tests. The instance methods insert rows into anrongtec.db through the DAOs, and each DAO opens
 * the database at the path that db() builds. zip() writes package archives beside that database.
 * The static helpers build the package-file bytes and the person and car rows that go inside those
 * zips. They also remove what unzipping left on the fixed storage paths.
 */
package com.welterel.sdk;

import com.synolia.swing.db.dao.AsAllGenerateSDAO;
import com.synolia.swing.db.dao.DeptSDAO;
import com.synolia.swing.db.dao.EquipmentSDAO;
import com.synolia.swing.db.dao.StaffSDAO;
import com.synolia.swing.db.dao.StaffUserSDAO;
import com.synolia.swing.db.entity.AsAllGenerate;
import com.synolia.swing.db.entity.Dept;
import com.synolia.swing.db.entity.Equipment;
import com.synolia.swing.db.entity.Staff;
import com.synolia.swing.db.entity.StaffUser;
import com.synolia.swing.util.MD5Impl;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Leaves in dbPath what the desktop sync would: anrongtec.db's tables and the package zips.
 */
final class DesktopSync {
	static final String IMEI = "860000000000001";
	static final String DEPT_ID = "440100000000";

	/**
	 * This is a prefix, and db() appends file names to it with no separator, so it must end in
	 * one. The tests pass a temporary folder path followed by "/".
	 */
	final String dbPath;

	DesktopSync(String dbPath) {
		this.dbPath = dbPath;
	}

	String db(String name) {
		return dbPath + name;
	}

	/** Device, its dept, user 张三 (password 111111) with his officer, and a package made now. */
	DesktopSync standard() throws Exception {
		// The package row is stamped with the current time, so init finds it fresh under the
		// tests' three-day limit. The user's dept is always DEPT_ID through fill, which matches
		// the registered device.
		device(DEPT_ID);
		dept(DEPT_ID, "440000000000");
		user("U1", "zhangsan", "440101199001011234", "张三", "111111", "1001", System.currentTimeMillis());
		officer("1001", "P1001");
		packageInfo(System.currentTimeMillis());
		return this;
	}

	void device(String deptId) throws Exception {
		Equipment e = new Equipment();
		e.setEquiptId(IMEI);
		e.setDeptId(deptId);
		new EquipmentSDAO(db("anrongtec.db")).insert(e);
	}

	void dept(String deptId, String upDeptId) throws Exception {
		Dept d = new Dept();
		d.setDeptId(deptId);
		d.setDeptName("分局" + deptId);
		d.setUpDeptId(upDeptId);
		new DeptSDAO(db("anrongtec.db")).insert(d);
	}

	void user(String staffId, String loginName, String staffCode, String name, String password, String officerId, long created) throws Exception {
		StaffUser u = new StaffUser();
		fill(u, staffId, loginName, staffCode, name, created);
		// Only the MD5Impl encoding of the password is stored. The tests log in with the plain
		// text, for example standard's 111111.
		u.setLoginPassword(MD5Impl.encode(password));
		// The creator column links the user to an officer. In the tests, a user whose creator has
		// no officer row fails login with code 021.
		u.setCreateStaffId(officerId);
		new StaffUserSDAO(db("anrongtec.db")).insert(u);
	}

	void officer(String staffId, String staffCode) throws Exception {
		Staff s = new Staff();
		// The login name is "police" plus the id, for example "police1001". The name and password
		// are the same for every officer.
		fill(s, staffId, "police" + staffId, staffCode, "王警官", System.currentTimeMillis());
		s.setLoginPassword(MD5Impl.encode("police"));
		s.setCreateStaffId("1");
		new StaffSDAO(db("anrongtec.db")).insert(s);
	}

	/**
	 * The parameter is a Staff, and user() passes it a StaffUser, so this one method fills both
	 * officers and users. The dept is always DEPT_ID, whatever dept the device was given. Both
	 * timestamps come from created, and the users are ordered by created when getStaffUsrs returns
	 * them.
	 */
	private static void fill(Staff s, String staffId, String loginName, String staffCode, String name, long created) {
		s.setStaffId(staffId);
		s.setLoginName(loginName);
		s.setStaffCode(staffCode);
		s.setStaffName(name);
		s.setDeptId(DEPT_ID);
		s.setSts("1");
		s.setStsTime(new Timestamp(created));
		s.setCreateTime(new Timestamp(created));
	}

	void packageInfo(long time) throws Exception {
		AsAllGenerate g = new AsAllGenerate();
		g.setTime(new Timestamp(time));
		// The version is "V" followed by the millisecond time. The file path points at
		// wholePackage.zip in dbPath, which is where init looks for the package.
		g.setVer("V" + time);
		g.setFilePath(db("wholePackage.zip"));
		new AsAllGenerateSDAO(db("anrongtec.db")).insert(g);
	}

	/** A zip in dbPath with a folder entry before the files of each folder. */
	File zip(String name, Map<String, byte[]> files) throws Exception {
		File f = new File(dbPath, name);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
			// A LinkedHashSet drops parents that several files share and keeps the order in which
			// they were first seen.
			Set<String> folders = new LinkedHashSet<>();
			for (String path : files.keySet()) {
				// For "11/01/01.dat", slashes are found at 2 and 5, which adds "11/" and then
				// "11/01/". The loop stops when indexOf returns -1. A leading slash at index 0
				// also ends it.
				for (int i = path.indexOf('/'); i > 0; i = path.indexOf('/', i + 1)) {
					folders.add(path.substring(0, i + 1));
				}
			}
			// Every folder entry is written before any file entry.
			for (String folder : folders) {
				out.putNextEntry(new ZipEntry(folder));
				out.closeEntry();
			}
			for (Map.Entry<String, byte[]> e : files.entrySet()) {
				out.putNextEntry(new ZipEntry(e.getKey()));
				out.write(e.getValue());
				out.closeEntry();
			}
		}
		return f;
	}

	/** Removes the unzipped packages under /storage/emulated/0, and the folders above them that they made. */
	static void removeUnzipped() throws Exception {
		for (String dir : new String[] { "/storage/emulated/0/package", "/storage/emulated/0/localPackage" }) {
			if (new File(dir).exists()) {
				// Reverse order puts each child path before its parent, so a directory is already
				// empty when its own delete runs.
				Files.walk(new File(dir).toPath()).sorted(Collections.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		// File.delete removes a directory only when it is empty, so these parents go only if the
		// packages were all that was in them.
		new File("/storage/emulated/0").delete();
		new File("/storage/emulated").delete();
		new File("/storage").delete();
	}

	/** A package file: marker, column count, the rows' length-prefixed UTF-8 values, -1. */
	static byte[] dat(String[]... rows) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The marker comes first, followed by a column count that is taken from the first row
		// alone. Passing no rows throws an exception here.
		out.writeInt(130);
		out.writeInt(rows[0].length);
		// Values are written one after another with no row breaks, so every row must have the
		// column count given above.
		for (String[] row : rows) {
			for (String value : row) {
				// The prefix is the UTF-8 byte length, not the character count. For example, "危险"
				// is 2 characters but 6 bytes, so its prefix is 6.
				byte[] b = value.getBytes(StandardCharsets.UTF_8);
				out.writeInt(b.length);
				out.write(b);
			}
		}
		// A length of -1 ends the file. The tests check a file cut short by dropping bytes from
		// the end, which removes this terminator.
		out.writeInt(-1);
		return bytes.toByteArray();
	}

	/** A person row: the ID number split over columns 0, 6 and 11. */
	static String[] person(String sfzh, String rylb, String rwid, String rwmc, String bklxfs) {
		// For WANTED, "110101199001011234" goes to column 0 as "110101", to column 6 as "19900101"
		// and to column 11 as "1234". The rylb value is column 4, the task id is column 7, the
		// task name is column 8 and bklxfs is column 9.
		return new String[] { sfzh.substring(0, 6), "F" + rwid, "V" + rwid, "危险", rylb, "抓捕", sfzh.substring(6, 14), rwid, rwmc,
				bklxfs, "李联系", sfzh.substring(14) };
	}

	/** A car row of 16 columns: plate in 5, plate type in 15. */
	static String[] car(String cphm, String hpzl, String cllb, String rwid) {
		// The other columns are the task id in 11 and the vehicle category in 3. Copying only the
		// first 15 values gives a row that has no plate type.
		return new String[] { "F" + rwid, "V" + rwid, "危险", cllb, "拦截", cphm, "110101199001011234", "车主", "VIN" + cphm, "白",
				"ENG" + cphm, rwid, "DM", "13800000000", "李联系", hpzl };
	}
}
