/*
 * Runs SDKService end to end under Robolectric as a host app would, printing each call and its
 * result. A temporary folder is filled with a zipped package built by DesktopSync, and init is
 * pointed at it. When init reports onNeedExplode, explode unpacks the package; the test pumps the
 * main looper until the unpack callback sets the shared flag. Only then does it list staff, log
 * in, run person and car checks, page the stored records and log out.
 */
package com.welterel.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.synolia.swing.db.entity.CrBidPerson;
import com.synolia.swing.db.entity.CrPersionRecord;
import com.synolia.swing.db.entity.JsonDataResult;
import com.synolia.swing.db.entity.KeyCar;
import com.synolia.swing.db.entity.KeyPerson;
import com.synolia.swing.db.entity.PagingInfo;
import com.synolia.swing.db.entity.PagingResult;
import com.synolia.swing.db.entity.StaffUserVO;
import com.welterel.sdk.callback.InitCallBack;
import com.welterel.sdk.callback.ZipCallBack;

import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A host app's part, run by `mvn -q test -Dtest=SdkExample`: it prints each SDKService call and
 * what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {
	/**
	 * Both person records in the package use this ID, and it is also the first ID checked, so that
	 * check has stored data to match.
	 */
	private static final String WANTED = "110101199001011234";
	/**
	 * Set on both explode success and explode error, so the wait loop ends either way; init's
	 * other callbacks never set it.
	 */
	private boolean unzipped;

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The trailing slash matters because later paths are built by appending to this string, as
		// in dbPath + "log/".
		String dbPath = Files.createTempDirectory("sdk").toString() + "/";

		// what the desktop sync leaves in dbPath
		DesktopSync sync = new DesktopSync(dbPath).standard();
		// A LinkedHashMap keeps the entries in the order they are put, so the zip is written in
		// that order.
		Map<String, byte[]> files = new LinkedHashMap<>();
		// Two records share one ID but differ in every other field.
		files.put("11/01/01.dat", DesktopSync.dat(DesktopSync.person(WANTED, "涉毒", "T1", "DM", "13800000000"),
				DesktopSync.person(WANTED, "在逃", "T2", "专项任务", "13900000000")));
		files.put("粤/A.dat", DesktopSync.dat(DesktopSync.car("粤A12345", "02", "盗抢", "T3")));
		sync.zip("wholePackage.zip", files);

		SDKService.init(app, dbPath, dbPath + "log/", DesktopSync.IMEI, "C1", false, new InitCallBack() {
			public void onSuccess(int code) {
				System.out.println("init -> onSuccess " + code);
			}

			public void onError(int code, String msg) {
				System.out.println("init -> onError " + code + " " + msg);
			}

			public void onNeedExplode(int code, String msg) {
				System.out.println("init -> onNeedExplode " + code + " " + msg);
				// Unpacking starts only from this callback; if init reports anything else, the
				// loop below never ends.
				SDKService.explode(activity, new ZipCallBack() {
					public boolean onPrepare() {
						System.out.println("explode -> onPrepare");
						return true;
					}

					public void onReckonSizeFinished(long ziplength) {
						System.out.println("explode -> onReckonSizeFinished " + ziplength);
					}

					public void onProgress(int lastProgress, long sumLength, long ziplength) {
						System.out.println("explode -> onProgress " + lastProgress + "%");
					}

					public void onSuccess() {
						System.out.println("explode -> onSuccess");
						unzipped = true;
					}

					public void onError(int errorcode, String msg) {
						System.out.println("explode -> onError " + errorcode + " " + msg);
						unzipped = true;
					}
				});
			}

			public void onNeedExplodeLocal(int code, String msg) {
				System.out.println("init -> onNeedExplodeLocal " + code + " " + msg);
			}
		});
		// Robolectric holds main-thread tasks until the looper is idled, so posted callbacks run
		// only here; the sleep lets other threads move forward between passes.
		while (!unzipped) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}

		List<StaffUserVO> users = SDKService.getStaffUsrs();
		// Reading index 0 requires the staff list to be non-empty.
		StaffUserVO user = users.get(0);
		System.out.println("getStaffUsrs -> " + users.size() + " user: " + user.getStaffName() + " " + user.getStaffCode());
		JsonDataResult<String> result = SDKService.login(user, "000000");
		System.out.println("login(000000) -> success " + result.isSuccess() + ", code " + result.getCode() + " " + result.getMsg());
		// A second login on the same user with another password; only the success flag is printed.
		result = SDKService.login(user, "111111");
		System.out.println("login(111111) -> success " + result.isSuccess());

		CheckPersonInfo person = new CheckPersonInfo();
		person.sfhm = WANTED;
		person.xm = "赵六";
		List<KeyPerson> hits = SDKService.checkPerson("E1", "R1", person);
		// Reading hits.get(0) requires at least one match.
		System.out.println("checkPerson(" + WANTED + ") -> " + hits.size() + " hits, 人员类别 " + hits.get(0).getRylb());
		// This ID is not in any generated record; the returned list is printed as it stands.
		person.sfhm = "110101199303030000";
		person.xm = "钱七";
		System.out.println("checkPerson(" + person.sfhm + ") -> " + SDKService.checkPerson("E1", "R2", person));

		CheckCarInfo car = new CheckCarInfo();
		car.cphm = "粤A12345";
		car.hpzl = "02";
		List<KeyCar> carHits = SDKService.checkCar("E1", "C1", car);
		System.out.println("checkCar(粤A12345) -> " + carHits.size() + " hit, 车辆类别 " + carHits.get(0).getCllb() + ", 任务 " + carHits.get(0).getRwmc());

		// Prints the total row count, then each row's id, xm and sfhm on one line.
		PagingResult<CrPersionRecord> records = SDKService.getPersonRecord(new PagingInfo(), new CrPersionRecord(), user.getStaffName());
		System.out.print("getPersonRecord(" + user.getStaffName() + ") -> total " + records.getPagingInfo().getTotalRows() + ":");
		for (CrPersionRecord r : records.getResultList()) {
			System.out.print(" " + r.getId() + " " + r.getXm() + " " + r.getSfhm());
		}
		System.out.println();
		PagingResult<CrBidPerson> bids = SDKService.getBidPersonRecord(new PagingInfo(), new CrBidPerson(), user.getStaffName());
		// Reading index 0 requires at least one bid record.
		CrBidPerson bid = bids.getResultList().get(0);
		System.out.println("getBidPersonRecord -> total " + bids.getPagingInfo().getTotalRows() + ": " + bid.getSfzh() + " " + bid.getRylb() + " "
				+ bid.getTaskNames() + " " + bid.getPackageMobile());
		SDKService.logout(user);
		System.out.println("logout -> done");

		// Runs last, after every query on the unpacked data is done.
		DesktopSync.removeUnzipped();
	}
}
