/*
 * Keeps the whole device session in static fields and exposes static entry points over four SQLite
 * database files and the unpacked package files. init must run first: it builds the database paths
 * from dbPath, registers the device by IMEI, and reports through InitCallBack whether the dept,
 * company ID, users and an unexpired package are present, or whether a zip must first be unpacked
 * by explode or explodeLocalPackage. login then sets checkUser and formalPolice, which the check
 * methods read when they write check events, records and hit rows into two databases. Person and
 * car checks scan length-prefixed binary .dat files, keep only hits whose task scope fits curDept,
 * and merge them into one row for storage. The paged query methods read the backup database, which
 * init trims on every run.
 */
package com.welterel.sdk;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.welterel.sdk.callback.InitCallBack;
import com.welterel.sdk.callback.ZipCallBack;
import com.welterel.sdk.unzip.ZipProgressUtil;
import com.welterel.sdk.util.log.LogUtil;
import com.synolia.swing.config.EquiptMonitorCont;
import com.synolia.swing.db.dao.AsAllGenerateSDAO;
import com.synolia.swing.db.dao.CrBidCarSDAO;
import com.synolia.swing.db.dao.CrBidPersonSDAO;
import com.synolia.swing.db.dao.CrCarRecordSDAO;
import com.synolia.swing.db.dao.CrCheckeventSDAO;
import com.synolia.swing.db.dao.CrPersionRecordSDAO;
import com.synolia.swing.db.dao.DeptSDAO;
import com.synolia.swing.db.dao.EquipmentSDAO;
import com.synolia.swing.db.dao.EquiptMonitorSDAO;
import com.synolia.swing.db.dao.StaffSDAO;
import com.synolia.swing.db.dao.StaffUserSDAO;
import com.synolia.swing.db.dao.TaskScopeSDAO;
import com.synolia.swing.db.entity.AsAllGenerate;
import com.synolia.swing.db.entity.CrBidCar;
import com.synolia.swing.db.entity.CrBidPerson;
import com.synolia.swing.db.entity.CrCarRecord;
import com.synolia.swing.db.entity.CrCheckevent;
import com.synolia.swing.db.entity.CrPersionRecord;
import com.synolia.swing.db.entity.Dept;
import com.synolia.swing.db.entity.Equipment;
import com.synolia.swing.db.entity.EquiptMonitor;
import com.synolia.swing.db.entity.JsonDataResult;
import com.synolia.swing.db.entity.KeyCar;
import com.synolia.swing.db.entity.KeyPerson;
import com.synolia.swing.db.entity.PagingInfo;
import com.synolia.swing.db.entity.PagingResult;
import com.synolia.swing.db.entity.Staff;
import com.synolia.swing.db.entity.StaffUser;
import com.synolia.swing.db.entity.StaffUserVO;
import com.synolia.swing.db.entity.TaskScope;
import com.synolia.swing.exception.AppException;
import com.synolia.swing.exception.SysException;
import com.synolia.swing.util.MD5Impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * <pre>
 * 与移动布控密切相关API
 * 登录，退出，校验人，校验车 接口
 * </pre>
 *
 */
public final class SDKService {

    /**
     * Charset name used to decode every column read from the .dat files and to encode columns in
     * outRowData, so readers and writers stay symmetric.
     */
    private static String UTF_8 = "UTF-8";
    /**
     * Tag passed to LogUtil.trace for the warnings and errors logged below.
     */
    private static String TAG = SDKService.class.getSimpleName();
    /**
     * Fixed storage root; both unpack targets hang off it rather than off the dbPath given to
     * init.
     */
    private static String PHONE_MEMORY_ROOT_PATH = "/storage/emulated/0"; //sd根路径
    /**
     * Unpack target for the whole package; the online checks read the .dat tree below it and its
     * package.db for task scopes.
     */
    private static String OUT_PATH = PHONE_MEMORY_ROOT_PATH + "/package"; //布控包解压路径
    /**
     * Unpack target for the local package, read only by checkPersonLocal and checkCarLocal when
     * isLoadLocalPackage is true.
     */
    private static String OUT_PATH_LOCAL = PHONE_MEMORY_ROOT_PATH + "/localPackage"; //本地布控包解压路径

    /**
     * Set by init and joined to file names by plain concatenation, so dbPath must end with a
     * separator: "/data/x/" gives "/data/x/anrongtec.db", while "/data/x" would give
     * "/data/xanrongtec.db".
     */
    private static String WELTEREL_DATAS_PATHDIR = null;   //数据根目录
    /**
     * Stored by init and handed to LogUtil.init.
     */
    private static String WELTEREL_LOG_PATHDIR;      //日志根目录

    /** 数据库文件 **/
    private static String ANRONGTEC_DB = null;//系统库,(保存移动设备注册信息,组织机构,用户信息等)
    /**
     * Every person or car check is written here and again to BACKUP_RECORD.
     */
    private static String CHECKRECORDUPLOAD_DB = null;//校验记录库(保存本地校验记录信息等)
    /**
     * Target of addMonitorRecord, which login and logout use for their entries.
     */
    private static String DEVRECORDUPLOAD_DB = null;//设备记录库(保存本地设备使用情况)
    /**
     * The paged query methods and deleteRecord work only on this database.
     */
    private static String BACKUP_RECORD = null; //备份记录库(人、车记录，盘查记录，布控信息等)


    /**
     * Cached package metadata, filled by init in offline mode or lazily by getCurAsAllGenerate;
     * the save methods copy its id and version into each record, or blank strings while it is
     * null.
     */
    private static AsAllGenerate loginCurAsAllGenerate = null;// 当前 AsAllGenerate全局布控包信息
    /**
     * Set by init during registration; its equiptId and deptId go into monitor entries and check
     * events, so login, logout and the save methods need init to have reached that step.
     */
    private static Equipment loginEqt = null; //当前注册移动设备
    /**
     * Set only when init finds the device's dept row; checkTaskScope reads its ids for every hit.
     */
    private static Dept curDept= null;   //当前设备注册组织机构
    /**
     * Set by a successful login and cleared by logout, or by login itself when no owning staff is
     * found; the save methods read its staff name.
     */
    private static StaffUser checkUser = null; //当前穿带配枪用户(警员,要登记在staff_user表中)
    /**
     * Public and set alongside checkUser in login; its staffCode becomes the userId of every new
     * check event and appears in the monitor texts.
     */
    public static Staff formalPolice = null; //穿带配枪民警
    /**
     * Copied into the sjly field of every saved record; init assigns it only when the passed
     * companyID is non-empty.
     */
    private static String company_ID = null; //数据来源

    /**
     * File name looked up under the data directory by init and explode; its presence makes init
     * ask for unpacking.
     */
    private static final String WHOLE_PACKAGE = "wholePackage.zip";//完整布控包名
    /**
     * Checked by init only when the whole package zip is absent and local packages are enabled.
     */
    private static final String LOCAL_PACKAGE = "localPackage.zip";//本地布控包名
    /**
     * Gates both the local zip prompt in init and the local check fallbacks; changed only through
     * setUseLocalPackage.
     */
    private static boolean isLoadLocalPackage = false;//是否启用本地布控

    /**
     * Private constructor; all members are static and share one global state.
     */
    private SDKService() {

    }

    // 32位检验码
    public static String uuid32() {
        // The 36-character UUID text minus its four hyphens leaves 32 hex characters, used as the
        // id of monitor entries.
        UUID uuid = UUID.randomUUID();
        return uuid.toString().replaceAll("-", "");
    }

    /**
     * 保存设备监控日志
     * @param monitorEntity 日志
     */
    public static synchronized void addMonitorRecord(EquiptMonitor monitorEntity) throws Exception {//设备监控
        // A new DAO is built per call on DEVRECORDUPLOAD_DB, which stays null until init has run;
        // synchronized so login and logout entries are written one at a time.
        EquiptMonitorSDAO equiptMonitorSDAO = new EquiptMonitorSDAO(DEVRECORDUPLOAD_DB);
        equiptMonitorSDAO.insert(monitorEntity);
    }

    /**
     * 1.  设备注册，生成设备注册信息（IMEI：设备唯一标识，deptId：组织机构标识）
     * 2.  校验组织机构、companyID、用户信息
     * 3.  删除过期的备份记录
     * 4.  离线时（基于之前同步的布控包）
     *          4.1 是否存在布控包、是否过期
     *          4.2 布控包是否需要解压
     *
     * @param application  应用对象
     * @param dbPath 数据库存放路径
     * @param logPath 日志文件存放路径
     * @param IMEI 设备IMEI
     * @param companyID 数据来源标识
     * @param isOnline 是否在线
     * @param callback 初始化回调
     */

    public static void init(Application application,String dbPath,String logPath, String IMEI, String companyID,boolean isOnline, InitCallBack callback) {

        // Every outcome, failures included, is reported through the callback instead of being
        // thrown, so a null callback is rejected before any state is touched.
        if (callback == null) {
            throw  new NullPointerException("回调接口 CallBack 不可为空");
        }

        //设置全局变量
        //sqlite数据库
        WELTEREL_DATAS_PATHDIR = dbPath;   //数据根目录
        // All four database files share the data directory; e.g. dbPath "/d/" yields
        // "/d/anrongtec.db", "/d/checkRecordUpload.db", "/d/devRecordUpload.db" and
        // "/d/backupRecord.db".
        ANRONGTEC_DB = WELTEREL_DATAS_PATHDIR + "anrongtec.db";//系统库,(保存移动设备注册信息,组织机构,用户信息等)
        CHECKRECORDUPLOAD_DB = WELTEREL_DATAS_PATHDIR + "checkRecordUpload.db";//校验记录库(保存本地校验记录信息等)
        DEVRECORDUPLOAD_DB = WELTEREL_DATAS_PATHDIR + "devRecordUpload.db";//设备记录库(保存本地设备使用情况)
        BACKUP_RECORD = WELTEREL_DATAS_PATHDIR + "backupRecord.db"; //备份记录库(人、车记录，盘查记录等等)
        //日志文件
        WELTEREL_LOG_PATHDIR = logPath;
        // Logging is configured before anything below can call LogUtil.trace.
        LogUtil.init(Log.DEBUG, WELTEREL_LOG_PATHDIR, false);
        //捕获全局异常（未处理的）
        LogUtil.processGlobalException(application, true);

        // The directory is created up front so the SQLite files can be created in it on first run.
        File fileDir = new File(WELTEREL_DATAS_PATHDIR);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        //注册设备
        try {

            // Looks up the device by IMEI; when absent a new Equipment is inserted with IMEI as
            // both equiptId and imsi, and since no deptId is set on it here, that run ends at the
            // not-registered error below.
            EquipmentSDAO equipmentSDAO = new EquipmentSDAO(ANRONGTEC_DB); //移动设备注册
            Equipment isRegister = equipmentSDAO.queryBeanByEuqID(IMEI);//移动设备注册表唯一IMEI
            if (null == isRegister) {//如果为空，新的注册移动设备注册
                isRegister = new Equipment();
                isRegister.setEquiptId(IMEI);
                isRegister.setImsi(IMEI);
                //插入新数据
                equipmentSDAO.insert(isRegister);
            }
            // loginEqt is assigned before the count check, so it stays set even when init fails
            // afterwards; more than one row in the equipment table is reported as a registration
            // error.
            loginEqt = isRegister; //设复值-用于业务
            //注册设备表中只允许存在一个注册记录
            if (equipmentSDAO.count() > 1) {
                //TODO 限制注册设备,做业务拦截,防止其他逻辑再次调用
                callback.onError(InitCallBack.CODE_DEVICE_REGISTER_EXCEPTION, InitCallBack.MSG_DEVICE_REGISTER);
                // Each failure path returns straight after its callback, so onSuccess is reached
                // only when every check passes; fields assigned so far keep their values.
                return;
            }

            //判断组织机构是否已经同步过
            if (loginEqt.getDeptId() != null) {
                //设备注册表有组织机构ID,判断组织机构是否存在
                DeptSDAO deptDao = new DeptSDAO(ANRONGTEC_DB);
                // Query by example with only deptId set; no matching row means the dept data has
                // not been synced to this device.
                Dept deptQuery = new Dept();
                deptQuery.setDeptId(loginEqt.getDeptId());
                deptQuery = deptDao.queryBean(deptQuery);
                if (null == deptQuery) {
                    //不存在组织机构,从服务器端同步后才能注册设备
                    callback.onError(InitCallBack.CODE_ORGANIZATION_REGISTER_EXCEPTION, InitCallBack.MSG_ORGANIZATION_REGISTER);
                    return;
                } else {
                    // The only place curDept is set, so checkTaskScope depends on init getting
                    // this far.
                    curDept = deptQuery;
                }
            } else {
                //设备未注册到组织机构
                //TODO 这时手机未在移动端设备注册界面 完成注册
                callback.onError(InitCallBack.CODE_MOBILE_DEVICE_NOT_REGISTERED, InitCallBack.MSG_MOBILE_DEVICE_NOT_REGISTERED);
                // A device row without deptId counts as not registered to any dept.
                return;
            }
            // TextUtils.isEmpty treats null and "" alike, so both end init with the company-ID
            // error.
            if (TextUtils.isEmpty(companyID)) {//如果companyID为空
                //TODO 用户注册时没有选取单位，给出提示
                callback.onError(InitCallBack.CODE_COMPANYID_EMPTY_EXCEPTION, InitCallBack.MSG_COMPANYID_EMPTY);
                return;
            } else {
                // From here company_ID is stamped on every record saved by the check methods.
                company_ID = companyID;
            }

            //判断数据库是否已经同步过用户信息
            StaffUserSDAO sdao = new StaffUserSDAO(ANRONGTEC_DB);
            // Zero synced users means login could never succeed, so init stops here.
            if (sdao.count() == 0) {
                callback.onError(InitCallBack.CODE_NO_USER, InitCallBack.MSG_NO_USER);
                return;
            }

            //删除过期的备份记录
            deleteRecord(System.currentTimeMillis()-SDKService.deleteRecordTime);

            // Before this, backup records older than deleteRecordTime are deleted; with the
            // default 90 days a run at time T removes records before T minus 7,776,000,000 ms.
            // Online mode skips every package test below and goes straight to onSuccess.
            if (!isOnline) {
                //离线方式，判断本地数据库是否存在布控包

                //判断布控包信息数据表是否有数据
                AsAllGenerateSDAO asAllGenerateSDAO = new AsAllGenerateSDAO(ANRONGTEC_DB);
                // Caches the newest package row for later record saves and for
                // getCurAsAllGenerate.
                loginCurAsAllGenerate = asAllGenerateSDAO.getLatest();
                if (null == loginCurAsAllGenerate) {
                    callback.onError(InitCallBack.CODE_CTRL_PACKET_NOTEXIST_EXCEPTION, InitCallBack.MSG_CTRL_PACKET_NOTEXIST);
                    return;
                }
                //设置布控包超过有效期时间
                AsAllGenerate asAllgenerate = getCurAsAllGenerate();//布控包时效控制
                // Package age check: with the default synchronizedTime of 3 days (259,200,000 ms),
                // a package generated 4 days ago fails here.
                long packageTime = asAllgenerate.getTime().getTime();//布控包生成时间(时间戳) 对应的时间差
                if (System.currentTimeMillis() - packageTime > SDKService.synchronizedTime) {

                    // The day count uses integer division, so 3 days prints as 3 while a 36-hour
                    // setting would print as 1.
                    callback.onError(InitCallBack.CODE_UPLOAD_NOTINTIME_EXCEPTION, InitCallBack.MSG_UPLOAD_NOTINTIME_1 + SDKService.synchronizedTime / 24 / 3600 / 1000 + InitCallBack.MSG_UPLOAD_NOTINTIME_2);
                    return;
                }

                //判断是否存在布控包
                String zipFilePath = WELTEREL_DATAS_PATHDIR + WHOLE_PACKAGE;
                // The whole zip takes priority; init returns at once and the caller is expected to
                // call explode.
                File zipFile = new File(zipFilePath);
                if (zipFile.exists()) {//布控包存在，需要解压
                    //解压布控包
                    callback.onNeedExplode(InitCallBack.CODE_NEED_EXPLODE, InitCallBack.MSG_NEED_EXPLODE);
                    return;

                } else {//布控包不存在
                    // Missing whole zip is only a warning, since an already unpacked package may
                    // still be on disk.
                    LogUtil.trace(Log.WARN, TAG, zipFilePath + ":" + "不存在");
                    // The local zip is considered only when local packages are enabled and the
                    // whole zip is absent.
                    if (isLoadLocalPackage) {//启用本地布控包，才加载检查是否有本地布控包
                        String localZipFilePath = WELTEREL_DATAS_PATHDIR + LOCAL_PACKAGE;
                        File localZipFile = new File(localZipFilePath);
                        if (localZipFile.exists()) {//本地布控包存在，需要解压

                            // The caller is expected to follow this with explodeLocalPackage.
                            callback.onNeedExplodeLocal(InitCallBack.CODE_NEED_EXPLODE_LOCAL, InitCallBack.MSG_NEED_EXPLODE_LOCAL);
                            return;
                        } else {//本地布控包已解压、不存在任何布控包
                            // No zip left to unpack; init falls through to success and checks run
                            // on whatever is already unpacked.
                            LogUtil.trace(Log.WARN, TAG, localZipFilePath + ":" + "不存在");
                        }
                    }
                }
            }

            // Reached in online mode, or offline when no zip needs unpacking.
            callback.onSuccess(InitCallBack.CODE_INIT_SUCCESS);

        } catch (SysException e) {
            // DAO failures all map to one generic error code, with only the exception type name as
            // message.
            callback.onError(InitCallBack.CODE_ERROR_EXCEPTION, "SysException ");//设备注册失败
            e.printStackTrace();
        } catch (AppException e) {
            e.printStackTrace();
            callback.onError(InitCallBack.CODE_ERROR_EXCEPTION, "AppException ");//设备注册失败
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(InitCallBack.CODE_ERROR_EXCEPTION, "Exception ");//设备注册失败
        }

    }

    /**
     * 解压布控包
     * 必须布控包已存在
     * @param zipCallBack 回调进度条
     */
    public static void explode(Activity activity,ZipCallBack zipCallBack) {

        // Relies on init having set WELTEREL_DATAS_PATHDIR; unpacks into OUT_PATH, where the
        // online checks read.
        String zipFilePath = WELTEREL_DATAS_PATHDIR + WHOLE_PACKAGE;
        File zipFile = new File(zipFilePath);
        explode(activity,zipFile,OUT_PATH,zipCallBack);

    }

    /**
     *
     * 解压本地布控包
     * 必须本地布控包已存在
     * @param zipCallBack 回调进度条
     */
    public static void explodeLocalPackage(Activity activity,ZipCallBack zipCallBack) {

        // Same as explode but for the local zip and the OUT_PATH_LOCAL tree read by the local
        // checks.
        String zipFilePath = WELTEREL_DATAS_PATHDIR + LOCAL_PACKAGE;
        File zipFile = new File(zipFilePath);
        explode(activity,zipFile,OUT_PATH_LOCAL,zipCallBack);

    }

    /**
     * A missing zip reports NOTEXIST; an exception thrown by ZipProgressUtil reports FAILED;
     * otherwise progress and completion are left to ZipProgressUtil through zipCallBack.
     */
    private static void explode(Activity activity,File zipFile,String outPath,ZipCallBack zipCallBack) {
        if (zipFile.exists()) {//布控包已存在
            //解压布控包
            try {
                // The absolute path is passed so the result does not depend on the process working
                // directory.
                ZipProgressUtil.UnZipFile(activity,zipFile.getAbsolutePath(), outPath,zipCallBack);
            }catch (Exception e) {
                zipCallBack.onError(ZipCallBack.CODE_EXPLODE_PACKET_FAILED_EXCEPTION, ZipCallBack.MSG_EXPLODE_PACKET_FAILED);
                e.printStackTrace();
            }
        } else {
            zipCallBack.onError(ZipCallBack.CODE_EXPLODE_PACKET_NOTEXIST_EXCEPTION, ZipCallBack.MSG_EXPLODE_PACKET_NOTEXIST);
        }

    }

    /**
     * 本地获取当前布控包
     * @return 布控包信息
     * @throws Exception 异常
     */
    public static AsAllGenerate getCurAsAllGenerate() throws Exception {
        // Lazy load: only when nothing is cached does it read the newest row; it may still return
        // null after logging an error, and init only calls it after ruling that out.
        if (null == loginCurAsAllGenerate) {
            //loginCurAsAllGenerate 为空，从本地取最新布控包资料
            AsAllGenerateSDAO asAllGenerateSDAO = new AsAllGenerateSDAO(ANRONGTEC_DB);
            loginCurAsAllGenerate = asAllGenerateSDAO.getLatest();
            if (null == loginCurAsAllGenerate) {
                LogUtil.trace(Log.ERROR, TAG, "getCurAsAllGenerate 布控包信息为空");
            }
        }
        return loginCurAsAllGenerate;
    }

    /**
     * 获得当前穿带配枪用户(签到用户-警员) 在请求接口登录后获得
     *
     * @return 警员用户信息
     * @throws Exception
     */
    public static StaffUser getCurStaffUser() throws Exception {
        // Null before a successful login and after logout.
        return checkUser;
    }

    /**
     * 获取设备上的用户列表
     *
     * @return 用户列表
     * @throws Exception
     */
    public static List<StaffUserVO> getStaffUsrs() throws Exception {
        // Reads all users from the system database; init must have set ANRONGTEC_DB first.
        StaffUserSDAO searchDao = new StaffUserSDAO(ANRONGTEC_DB);
        return searchDao.queryStaffUserVOALL();
    }

    /**
     * 人员登录接口
     *
     * @param staffUserVO
     * @param passwd
     * @return
     * @throws Exception
     */
    public static JsonDataResult<String> login(StaffUserVO staffUserVO, String passwd) throws Exception {//人员登录
        // The success path returns jr without setting a code, so callers tell outcomes apart by
        // code: "020" for bad credentials, "021" for a missing owning staff.
        JsonDataResult<String> jr = new JsonDataResult<String>();
        //检查用户名密码是否正确，归属警员信息是否存在
        StaffUserSDAO sdao = new StaffUserSDAO(ANRONGTEC_DB);
        // Looks up the user by the VO's staffCode and compares the MD5 of the entered password
        // with the stored loginPassword; an unknown user takes the same failure branch as a wrong
        // password.
        StaffUser staffUser = sdao.queryBeanByName(staffUserVO.getStaffCode());
        MD5Impl md5 = new MD5Impl();
        String md5Pass = md5.encode(passwd);
        if (null != staffUser && md5Pass.equals(staffUser.getLoginPassword())) {
            //密码正确
            checkUser = staffUser;
            // The owning staff is found through the user's createStaffId and kept in formalPolice.
            Staff s = new Staff();
            s.setStaffId(staffUser.getCreateStaffId());
            StaffSDAO staffDao = new StaffSDAO(ANRONGTEC_DB);
            formalPolice = staffDao.queryBean(s);
            if (formalPolice == null) {
                // Both fields are cleared on this path, so a half login never leaves a usable
                // session.
                checkUser = null;//没有归属警员，不保留登录用户
                jr.setCode("021");
                jr.setMsg("没有归属警员信息,请核实！");
                return jr;
            }

            //登录成功，生成登录日志
            EquiptMonitor monitorEntity = new EquiptMonitor();
            // The login entry needs loginEqt from init; its detail text names the user and owning
            // staff.
            monitorEntity.setId(uuid32());
            monitorEntity.setEqtId(loginEqt.getEquiptId());
            monitorEntity.setActiveType(EquiptMonitorCont.ActiveTypeName.LOGIN);//日志类型
            monitorEntity.setActiveTime(new Timestamp(System.currentTimeMillis()));//系统当前时间
            monitorEntity.setActiveResult(EquiptMonitorCont.ACTION_RESULT_SUCC);//结果
            // Detail text built from the just-set checkUser and formalPolice, so both must be
            // non-null here.
            monitorEntity.setActiveDetail("用户:" + checkUser.getStaffName() + "(警员身份证号" + checkUser.getStaffCode() + ",归属警员:" + formalPolice.getStaffCode() + ")" + "登录移动终端系统.");
            addMonitorRecord(monitorEntity);

        } else {//密码错误 或者 用户不存在
            //登录失败，返回错误码
            jr.setCode("020");
            jr.setMsg("密码错误或者用户名不存在！");
            return jr;
        }

        return jr;

    }

    /**
     * 人员退出接口
     *
     * @param staffUserVO
     * @throws Exception
     */
    public static void logout(StaffUserVO staffUserVO) throws Exception {//人员退出警员用户注销
        //退出移动应用，登记一条认证日志
        // 生成注销日志
        EquiptMonitor monitorEntity = new EquiptMonitor();
        // Reads loginEqt, checkUser and formalPolice, so it must follow a successful login; the
        // session fields are cleared only after the entry is written.
        monitorEntity.setId(uuid32());
        monitorEntity.setEqtId(loginEqt.getEquiptId());
        monitorEntity.setActiveType(EquiptMonitorCont.ActiveTypeName.LOGOUT);//日志类型
        monitorEntity.setActiveTime(new Timestamp(System.currentTimeMillis()));//系统当前时间
        monitorEntity.setActiveResult(EquiptMonitorCont.ACTION_RESULT_SUCC);//结果
        monitorEntity.setActiveDetail("用户:" + checkUser.getStaffName() + "(警员身份证号" + checkUser.getStaffCode() + ",归属警员:" + formalPolice.getStaffCode() + ")" + "退出移动终端系统.");
        addMonitorRecord(monitorEntity);
        //结束当前用户
        checkUser = null;
        // After this the save methods have no user to stamp on new events until the next login.
        formalPolice = null;

    }

    /**
     * 离线布控检测
     * @param checkPersonInfo
     * @return
     */
    public synchronized static List<KeyPerson> checkPersonLocal(CheckPersonInfo checkPersonInfo) {
        //检验线下布控包
        List<KeyPerson> keyPersons = null;
        // Returns null when local packages are disabled or no matching .dat file exists; the class
        // lock is reentrant, so calling it from the synchronized checkPerson is allowed.
        if (isLoadLocalPackage) {//启用本地布控，才加载本地布控线索

            // Scans the local tree, and task scopes come from the local package.db.
            keyPersons = checkPerson(OUT_PATH_LOCAL, OUT_PATH_LOCAL + "/package.db", checkPersonInfo.sfhm);
        } else {
            Log.d("local_package","未启用本地布控");
        }

        return keyPersons;

    }

    /**
     * 在线布控检测，先检验线上布控包，无线索时再检验线下布控包
     * @param eventId    盘查事件唯一编号id
     * @param recordId   本地数据表记录唯一id（人员），用于记录附件
     * @param checkPersonInfo  校验人员关注信息
     * @return
     * @throws Exception
     */
    public synchronized static List<KeyPerson> checkPerson(String eventId, String recordId, CheckPersonInfo checkPersonInfo) throws Exception { //根据身份证查询且保存盘查记录
        //检验线上布控包
        List<KeyPerson> keyPersons = checkPerson(OUT_PATH, OUT_PATH + "/package.db", checkPersonInfo.sfhm);

        //保存一条盘查记录
        KeyPerson keyPerson = null;
        // keyPersons is null when no .dat file matched the ID; several hits are merged into one
        // KeyPerson for storage.
        if (keyPersons != null) {
            keyPerson = listToOneKeyPerson(keyPersons);
        }

        // The record is saved before the local fallback, so hits found only in the local package
        // are returned to the caller but never stored as bid rows.
        saveCheckPersonRecord(eventId, recordId, checkPersonInfo, keyPerson);
        // Both null and empty lists trigger the local fallback.
        if (keyPersons == null || keyPersons.size() == 0) {
            keyPersons = checkPersonLocal(checkPersonInfo);
        }

        return keyPersons;

    }

    /**
     * Writes the same record into both databases; each copy checks for and inserts its event
     * independently.
     */
    public static void saveCheckPersonRecord(String eventId, String recordId, CheckPersonInfo checkPersonInfo, KeyPerson keyPerson) throws Exception{

        //保存记录到两个不同的数据库
        saveCheckPersonRecord(eventId,recordId,checkPersonInfo,keyPerson,CHECKRECORDUPLOAD_DB);
        saveCheckPersonRecord(eventId,recordId,checkPersonInfo,keyPerson,BACKUP_RECORD);
    }

    private static void saveCheckPersonRecord(String eventId, String recordId, CheckPersonInfo checkPersonInfo, KeyPerson keyPerson, String dbPath) throws  Exception{

        // One timestamp serves the event start and end, the check time, the create time and the
        // hit time.
        long time = System.currentTimeMillis();
        //保存盘查事件数据库
        CrCheckevent crCheckevent = new CrCheckevent();
        crCheckevent.setId(eventId);
        CrCheckeventSDAO crCheckeventSDAO = new CrCheckeventSDAO(dbPath);
        // An event is inserted only once per eventId per database; later checks with the same
        // eventId add records to it, and its end time stays at the first check.
        if (null == crCheckeventSDAO.queryBean(crCheckevent)) {//如果盘查事件不存在，则新增一笔
            crCheckevent.setCheckUser(checkUser.getStaffName());//校验人员
            crCheckevent.setUserId(formalPolice.getStaffCode());//归属警员id
            crCheckevent.setEquiptId(loginEqt.getEquiptId());//设备id
            crCheckevent.setStartTime(new Timestamp(time));//开始时间
            crCheckevent.setEndTime(new Timestamp(time));//结束时间
            crCheckevent.setCheckpointId(loginEqt.getDeptId());//布控点id
            crCheckevent.setAddres(checkPersonInfo.addres);//盘查地点
            crCheckevent.setPcddx(checkPersonInfo.gpsX);//x坐标
            crCheckevent.setPcddy(checkPersonInfo.gpsY);//y坐标
            crCheckevent.setRemark(checkPersonInfo.desc);//备注
            crCheckeventSDAO.insert(crCheckevent);
        }
        //或者已存在相同的盘查事件编号id对应的一笔记录，则直接插入此盘查事件的记录（人、车）

        //保存校验人员相关记录到数据库
        CrPersionRecord perRecord = new CrPersionRecord();
        // recordId is both the record's primary id and, below, the hcjlId linking the hit row to
        // it.
        perRecord.setId(recordId);//本地数据表记录唯一id
        perRecord.setCheckeventId(eventId);//外键，关联到盘查事件

        perRecord.setSfhm(checkPersonInfo.sfhm);//身份号
        perRecord.setXm(checkPersonInfo.xm);//人员姓名
        perRecord.setMz(checkPersonInfo.mz);//民族
        perRecord.setQfjg(checkPersonInfo.qfjq);//签发机关
        perRecord.setYxqx(checkPersonInfo.yxqx);//有效期限
        perRecord.setXb(checkPersonInfo.xb);//性别
        perRecord.setCsrq(checkPersonInfo.csrq);//出生日期
        perRecord.setSfzzz(checkPersonInfo.sfzzz);//身份证住址
        perRecord.setZp(checkPersonInfo.pic);
        // Region fields are always stored blank by this code.
        perRecord.setProvince("");//省
        perRecord.setCity("");//市
        perRecord.setCounty("");//县
        perRecord.setPcsj(new Timestamp(time));//盘查时间
        perRecord.setCreateTime(new Timestamp(time));//创建时间(修改时间)

        // Without cached package metadata the id and version are stored as blank strings rather
        // than null.
        if (loginCurAsAllGenerate != null) {//说明有布控包数据

            perRecord.setAllgenerateId(loginCurAsAllGenerate.getId());//布控包id
            perRecord.setAllpackageVer(loginCurAsAllGenerate.getVer());//布控包版本
        } else {
            perRecord.setAllgenerateId("");
            perRecord.setAllpackageVer("");
        }
        // company_ID comes from init; it stays null if init stopped before that step.
        perRecord.setSjly(SDKService.company_ID);//数据来源

        CrPersionRecordSDAO crPersionRecordSDAO = new CrPersionRecordSDAO(dbPath);
        crPersionRecordSDAO.insert(perRecord);//保存到数据库

        //是否有布控信息，并插入数据
        if (keyPerson != null) {//人员布控表
            // A hit row is written only when the online check found a (merged) hit.
            CrBidPerson bidPer = new CrBidPerson();
            bidPer.setHcjlId(perRecord.getId()); //外键，关联到人员记录id字段
            bidPer.setCheckeventId(eventId);//外键，关联到盘查事件id
            bidPer.setTaskNames(keyPerson.getRwmc());//任务名称
            bidPer.setTaskId(keyPerson.getRwid());//任务Id
            bidPer.setPackageFirstIds(keyPerson.getPfirstid());//布控内容id
            bidPer.setPackageVerIds(keyPerson.getPverid());//布控内容id
            bidPer.setPackageUser(keyPerson.getBklxr());//布控包联系人
            bidPer.setPackageMobile(keyPerson.getBklxfs());//布控包联系方式
            bidPer.setRylb(keyPerson.getRylb());//人员类别
            bidPer.setSfzh(checkPersonInfo.sfhm);//身份号
            bidPer.setPckssj(new Timestamp(time));//命中时间
            bidPer.setDescPerson("");
            CrBidPersonSDAO crBidPersonSDAO = new CrBidPersonSDAO(dbPath);
            crBidPersonSDAO.insert(bidPer);

        }

    }

    /**
     * 根据号牌号码查询本地布控包
     * @param checkCarInfo 车辆信息
     * @return
     * @throws Exception
     */
    public synchronized static List<KeyCar> checkCarLocal(CheckCarInfo checkCarInfo) throws Exception { //根据号牌号码查询

        //号牌校验，其他暂时不用
        int checkType = 1;
        //检验线下布控包
        List<KeyCar> keyCars = null;
        // Returns null when local packages are disabled; only plate matching is used (checkType
        // 1).
        if (isLoadLocalPackage) {//启用本地布控，才加载本地布控线索
            keyCars = checkCar(OUT_PATH_LOCAL, OUT_PATH_LOCAL + "/package.db", checkCarInfo.cphm, checkType, checkCarInfo.hpzl);
        } else {
            Log.d("local_package","未启用本地布控");
        }

        return keyCars;

    }

    /**
     * 车盘查，在线布控检测
     * 根据号牌号码查询
     * @param eventId 校验事件id
     * @param recordId 记录id
     * @param checkCarInfo 车辆信息
     * @return KeyCar 布控线索
     * @throws Exception
     */
    public synchronized static List<KeyCar> checkCar(String eventId, String recordId, CheckCarInfo checkCarInfo) throws Exception { //根据号牌号码查询

        //号牌校验，其他暂时不用
        int checkType = 1;
        //检验线上布控包
        List<KeyCar> keyCars = checkCar(OUT_PATH, OUT_PATH + "/package.db", checkCarInfo.cphm, checkType, checkCarInfo.hpzl);

        //保存一条校验记录
        KeyCar keyCar = null;
        // Several car hits are merged into one KeyCar before saving; null means no .dat file
        // matched the plate.
        if (keyCars != null) {
            keyCar = listToOneKeyCar(keyCars);
        }
        // As for persons, the record is saved before the local fallback, so local-only hits are
        // not stored.
        saveCheckCarRecord(eventId, recordId, checkCarInfo, keyCar);
        //在线没有布控线索，检验离线布控包
        if (keyCars == null || keyCars.size() == 0) {
            keyCars = checkCarLocal(checkCarInfo);
        }

        return keyCars;

    }

    /**
     * Writes the same car record into the upload and backup databases.
     */
    public static void saveCheckCarRecord(String eventId, String recordId, CheckCarInfo checkCarInfo, KeyCar keyCar) throws Exception {

        //保存记录到两个不同的数据库
        saveCheckCarRecord(eventId,recordId,checkCarInfo,keyCar,CHECKRECORDUPLOAD_DB);
        saveCheckCarRecord(eventId,recordId,checkCarInfo,keyCar,BACKUP_RECORD);
    }

    private static void saveCheckCarRecord(String eventId, String recordId, CheckCarInfo checkCarInfo, KeyCar keyCar, String dbPath) throws Exception {

        // One timestamp for all time fields of this event, record and hit row.
        long time = System.currentTimeMillis();

        //保存盘查事件数据库
        CrCheckevent crCheckevent = new CrCheckevent();
        crCheckevent.setId(eventId);
        CrCheckeventSDAO crCheckeventSDAO = new CrCheckeventSDAO(dbPath);
        // Inserted only when this eventId is new in the given database.
        if (null == crCheckeventSDAO.queryBean(crCheckevent)) {//如果盘查事件不存在，则新增一笔
            crCheckevent.setCheckUser(checkUser.getStaffName());
            crCheckevent.setUserId(formalPolice.getStaffCode());
            crCheckevent.setEquiptId(loginEqt.getEquiptId());//设备id
            crCheckevent.setStartTime(new Timestamp(time));
            crCheckevent.setEndTime(new Timestamp(time));
            crCheckevent.setCheckpointId(loginEqt.getDeptId());//布控点id
            crCheckevent.setAddres(checkCarInfo.addres);//盘查地点
            crCheckevent.setPcddx(checkCarInfo.gpsX);//x坐标
            crCheckevent.setPcddy(checkCarInfo.gpsY);//y坐标
            crCheckevent.setRemark(checkCarInfo.desc);//备注
            crCheckeventSDAO.insert(crCheckevent);
        }

        // 对于车辆，目前仅使用号牌校验，保存校验车辆相关记录到数据库
        CrCarRecord carRecord = new CrCarRecord();
        carRecord.setId(recordId);//本地数据表记录唯一id
        carRecord.setCheckeventId(eventId);//外键，关联到盘查事件
        // checkType is fixed to 1 here, so only the plate field is filled and the other branches
        // never run.
        int checkType = 1;
        if (checkType == 1) {
            carRecord.setCp(checkCarInfo.cphm);
        } else if (checkType == 2) {
            carRecord.setClsbdm(checkCarInfo.clsbdm);
        } else if (checkType == 3) {
            carRecord.setFdjh(checkCarInfo.fdjh);
        }
        // The plate type is stored as passed, whether or not the package row had one.
        carRecord.setHpzl(checkCarInfo.hpzl);
        carRecord.setCzsfhm("");
        carRecord.setCzxm("");
        carRecord.setProvince("");
        carRecord.setCity("");
        carRecord.setCounty("");

        carRecord.setPcsj(new Timestamp(time));//盘查时间
        carRecord.setCreateTime(new Timestamp(time));

        // Blank id and version when no package metadata is cached.
        if (loginCurAsAllGenerate != null) {//说明有布控包数据

            carRecord.setAllgenerateId(loginCurAsAllGenerate.getId());//布控包id
            carRecord.setAllpackageVer(loginCurAsAllGenerate.getVer());//布控包版本
        } else {
            carRecord.setAllgenerateId("");
            carRecord.setAllpackageVer("");
        }
        carRecord.setSjly(SDKService.company_ID);//数据来源

        CrCarRecordSDAO crCarRecordSDAO = new CrCarRecordSDAO(dbPath);
        crCarRecordSDAO.insert(carRecord);

        //布控表
        if (keyCar != null) {
            // A hit row is written only for a merged online hit.
            CrBidCar bidCar = new CrBidCar();
            bidCar.setHcjlId(carRecord.getId()); //外键，关联到车辆记录id字段
            bidCar.setCheckeventId(eventId);//外键，关联到盘查事件id
            bidCar.setTaskNames(keyCar.getRwmc());//任务名称
            bidCar.setTaskId(keyCar.getRwid());//任务Id
            bidCar.setPackageFirstIds(keyCar.getPfirstid());//布控内容id
            bidCar.setPackageVerIds(keyCar.getPverid());//布控内容id
            bidCar.setPackageUser(keyCar.getBklxr());//布控包联系人
            bidCar.setPackageMobile(keyCar.getBklxfs());//布控包联系方式
            bidCar.setCllb(keyCar.getCllb());//车辆类别
            bidCar.setCp(checkCarInfo.cphm);//车牌号码
            bidCar.setPckssj(new Timestamp(time));//命中时间
            bidCar.setDescCar("");

            CrBidCarSDAO crBidCarSDAO = new CrBidCarSDAO(dbPath);
            crBidCarSDAO.insert(bidCar);

        }
    }

    // 根据身份证判断布控，一人多线索
    private static List<KeyPerson> checkPerson(String packageDir, String packageDBfilePath, String sfz) {  //根据身份证判断布控包

        // The first six characters form three two-character path segments, e.g. "123456..." gives
        // "<dir>/12/34/56.dat"; input shorter than six characters makes substring throw before any
        // file is read.
        String sheng = sfz.substring(0, 2);
        String shi = sfz.substring(2, 4);
        String xian = sfz.substring(4, 6);

        //先查找县级别
        String xianFilePath = packageDir + "/" + sheng + "/" + shi + "/" + xian + ".dat";
        // The xian-level file is tried first; when missing, the file named by characters 6 to 10
        // under the xian folder is tried, e.g. "<dir>/12/34/56/1990.dat" for "1234561990...".
        File f = new File(xianFilePath);
        if (!f.exists()) {
            //县级别不存在，查找出生的年-yyyy
            String nian = sfz.substring(6, 10);
            xianFilePath = packageDir + "/" + sheng + "/" + shi + "/" + xian + "/" + nian + ".dat";
            f = new File(xianFilePath);
            if (!f.exists()) {
                //都不存在
                return null;
            }
        }

        // Empty result when the file exists but nothing matches; null only for a missing file or a
        // busy lock.
        List<KeyPerson> list = new ArrayList<>();
        FileChannel fc = null;
        FileLock fl = null;
        try {

            //java io read 处理字节流
            fc = new FileInputStream(f).getChannel();
            //设置锁
            fl = fc.tryLock(0, Long.MAX_VALUE, true);
            // tryLock takes a shared lock over the whole file and returns null when a conflicting
            // lock is held; that case is reported as null, the same as no file.
            if (fl == null) {//获取不到锁，关闭文件管道
                fc.close();
                return null;
            }

            // The 2048-byte buffer is reused for every field; readByte switches to a one-off
            // buffer for longer columns.
            byte[] bytes = new byte[2048];
            ByteBuffer bb = ByteBuffer.wrap(bytes);
            // File layout: blocks of a 4-byte header int, a 4-byte column count, then rows of that
            // many length-prefixed UTF-8 columns, closed by a length of -1; blocks repeat until
            // end of file, matching outFileStartData, outRowData and outFileOverData.
            for (; ; ) {
                //读取块开头的4字节，读不满说明文件结束
                bb.clear();//limit设为空间大小，pos设为0,缓冲区做准备
                bb.limit(4);
                bufferRead(fc, bb);
                // Fewer than 4 bytes read means end of file, so the scan ends normally.
                if (bb.remaining() > 0) {
                    break;
                }
                bb.flip();//pos设为0,读准备
                // The block's first int is skipped; only the column count that follows is used.
                bb.getInt();
                int columnsSize = readInt(fc, bb);
                byte[] columnData = null;
                String[] s = new String[columnsSize];
                KeyPerson person = null;
                for (int j = 0; j < columnsSize; j++) {
                    int daLen = readInt(fc, bb);
                    // A length of -1 in column 0 closes the block and sends control back to the
                    // outer loop for the next header or end of file.
                    if (daLen == -1 && j == 0) {//一行为空，后面的不查了
                        break;
                    }
                    // Column bytes are read in full before decoding, so the channel position
                    // always lands on the next length field.
                    columnData = readByte(fc, bb, daLen);
                    s[j] = new String(columnData, UTF_8);
                    if (j == columnsSize - 1) {
                        //查找任务ID，判断任务的范围，若在一个范围内，则输出
                        String sfzh = s[0] + s[6] + s[11];//身份证号分三段存放，拼接后比较
                        if (sfzh.equals(sfz)) {
                            person = new KeyPerson();

                            person.setSfzh(s[0] + s[6] + s[11]);
                            person.setRylb(s[4]);
                            person.setClfs(s[5]);
                            person.setAqms(s[3]);
                            person.setBklxr(s[10]);
                            person.setBklxfs(s[9]);
                            person.setRwmc(getRwmc(s[8]));
                            person.setRwid(s[7]);
                            person.setPfirstid(s[1]);
                            person.setPverid(s[2]);

                            //判断布控范围，布控数据与设备关联
                            boolean zb = checkTaskScope(packageDBfilePath, s[7]);
                            if (zb) {
                                //放入布控线索
                                list.add(person);
                            }

                        }

                        //一行读完，继续读下一行
                        j = -1;
                        // j = -1 is incremented to 0 by the loop, so the next row of the same
                        // block is read from column 0 into a fresh array.
                        s = new String[columnsSize];
                    }
                }

            }

        } catch (Exception e) {
            // Any read or scope failure becomes IllegalStateException, so a caller never gets a
            // partial list; the public checkPerson lets it propagate before any record is saved.
            e.printStackTrace();
            //读取布控包或校验范围失败，不返回不完整的线索
            throw new IllegalStateException("布控包校验失败", e);
        } finally {
            // The lock is released before the channel is closed, each in its own try so one
            // failure does not skip the other.
            if (fl != null) {
                try {
                    fl.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fc != null) {
                try {
                    fc.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // Callers treat this empty list and null alike as no hit.
        return list;

    }

    // 根据车牌号判断布控包
    private static List<KeyCar> checkCar(String packageDir, String packageDBfilePath, String cph, int checkType,
                                             String hpzl) {  //根据号牌号码判断布控包

        // The first two characters name the folder and file, e.g. "X1ABC" gives "<dir>/X/1.dat",
        // falling back to "<dir>/X/1/A.dat" from the third character; plates shorter than three
        // characters throw on the fallback path.
        String sheng = cph.substring(0, 1);
        String shi = cph.substring(1, 2);
        //先查找市级别

        String shiFilePath = packageDir + "/" + sheng + "/" + shi + ".dat";

        File f = new File(shiFilePath);
        if (!f.exists()) {
            //市级别不存在，查找车辆首号

            String firstNum = cph.substring(2, 3);
            shiFilePath = packageDir + "/" + sheng + "/" + shi + "/" + firstNum + ".dat";
            f = new File(shiFilePath);
            if (!f.exists()) {
                //都不存在
                return null;
            }
        }

        // Empty when the file exists without matches; null for a missing file or a busy lock.
        List<KeyCar> list = new ArrayList<KeyCar>();

        FileChannel fc = null;
        FileLock fl = null;
        try {

            //java io read 处理字节流
            fc = new FileInputStream(f).getChannel();
            //获取共享锁
            fl = fc.tryLock(0, Long.MAX_VALUE, true);
            // Same shared-lock rule as for persons: a held conflicting lock yields null.
            if (fl == null) {//获取不到锁，关闭文件管道
                fc.close();
                return null;
            }

            // Same reusable 2048-byte buffer and block layout as the person scan.
            byte[] bytes = new byte[2048];
            ByteBuffer bb = ByteBuffer.wrap(bytes);

            for (; ; ) {
                //读取块开头的4字节，读不满说明文件结束
                bb.clear();
                bb.limit(4);
                bufferRead(fc, bb);
                // A short read at a block header marks end of file.
                if (bb.remaining() > 0) {
                    break;
                }
                bb.flip();
                bb.getInt();

                // Column count for every row of this block; the int before it is skipped.
                int columnsSize = readInt(fc, bb);
                byte[] columnData = null;
                String[] s = new String[columnsSize];
                KeyCar car = null;
                for (int j = 0; j < columnsSize; j++) {
                    // A -1 length in column 0 closes the block.
                    int daLen = readInt(fc, bb);
                    if (daLen == -1 && j == 0) {//一行为空，后面的不查了
                        break;
                    }
                    columnData = readByte(fc, bb, daLen);
                    s[j] = new String(columnData, UTF_8);
                    if (j == columnsSize - 1) {
                        //车牌校验
                        boolean zb = false;
                        // Plate match on column 5; when a 16th column exists and is non-empty, the
                        // plate type must also equal it, e.g. stored "02" with hpzl "01" is no
                        // hit, while an empty stored type matches on plate alone.
                        if (checkType == 1) {//车牌号
                            if (s[5].equals(cph)) {
                                if (columnsSize >= 16 && s[15].length() > 0) {
                                    if (hpzl.equals(s[15])) {
                                        zb = true;
                                    }
                                } else {
                                    zb = true;
                                }
                            }
                        } else if (checkType == 2) {//车辆识别代码
                            // Branches 2 and 3 compare the same input against columns 8 and 10;
                            // callers here always pass 1.
                            if (s[8].equals(cph)) {
                                zb = true;
                            }
                        } else if (checkType == 3) {//发动机号
                            if (s[10].equals(cph)) {
                                zb = true;
                            }
                        }

                        if (zb) {
                            car = new KeyCar();

                            car.setCphm(s[5]);
                            car.setCzsfzh(s[6]);
                            car.setCzxm(s[7]);
                            car.setClsbdm(s[8]);
                            car.setClys(s[9]);
                            car.setFdjh(s[10]);
                            car.setCllb(s[3]);
                            car.setClfs(s[4]);
                            car.setAqms(s[2]);
                            car.setBklxr(s[14]);
                            car.setBklxfs(s[13]);
                            car.setRwmc(getRwmc(s[12]));
                            car.setRwid(s[11]);
                            car.setPfirstid(s[0]);
                            car.setPverid(s[1]);
                            // Plate type is copied only from blocks with at least 16 columns.
                            if (columnsSize >= 16) {
                                car.setHpzl(s[15]);
                            }

                            //判断布控范围
                            boolean zb2 = checkTaskScope(packageDBfilePath, s[11]);
                            if (zb2) {
                                //放入布控线索
                                list.add(car);
                            }

                        }

                        //一行读完，继续读下一行
                        j = -1;
                        s = new String[columnsSize];
                    }
                }

            }

        } catch (Exception e) {
            // Failures surface as IllegalStateException, so the public checkCar saves no record
            // for that check.
            e.printStackTrace();
            //读取布控包或校验范围失败，不返回不完整的线索
            throw new IllegalStateException("布控包校验失败", e);
        } finally {
            if (fl != null) {
                try {
                    fl.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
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

    //根据条件分页查询人员记录
    public static PagingResult<CrPersionRecord> getPersonRecord(PagingInfo pi, CrPersionRecord pr, String name, long startTime, long endTime) {
        // One of four queries is chosen: empty name means no name filter, and both times zero
        // means no time range; if only one time is non-zero the range query still gets both
        // values. Exceptions are logged and turned into a null result.
        try {
            CrPersionRecordSDAO crPersionRecordSDAO = new CrPersionRecordSDAO(BACKUP_RECORD);
            if (TextUtils.isEmpty(name)) {//设备或者账号全部
                if (startTime == 0 && endTime == 0) {//时间全部
                    return crPersionRecordSDAO.queryList(pi,pr);
                } else {//正常时间
                    return crPersionRecordSDAO.queryList(pi,pr,startTime,endTime);
                }
            } else {//设备或者账号非全部
                if (startTime == 0 && endTime == 0) {//时间全部
                    // Passes explicit zeros for the unbounded time range.
                    return crPersionRecordSDAO.queryListByUserName(pi,pr,name,0,0);
                } else {//正常时间
                    return crPersionRecordSDAO.queryListByUserName(pi,pr,name,startTime,endTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Name filter only, no time range.
     */
    public static PagingResult<CrPersionRecord> getPersonRecord(PagingInfo pi,CrPersionRecord pr, String name) {
        return getPersonRecord(pi, pr, name, 0, 0);
    }

    /**
     * Time range only; "" takes the no-name branch.
     */
    public static PagingResult<CrPersionRecord> getPersonRecord(PagingInfo pi,CrPersionRecord pr,long startTime,long endTime) {
        return getPersonRecord(pi, pr, "", startTime, endTime);
    }

    /*
      根据条件查询人员记录
     */
    public static CrPersionRecord getPersonRecord(CrPersionRecord entity) {
        // Reads the backup database; DAO exceptions are logged and yield null.
        try {
            CrPersionRecordSDAO crPersionRecordSDAO = new CrPersionRecordSDAO(SDKService.BACKUP_RECORD);
            return crPersionRecordSDAO.queryBean(entity);
        } catch (SysException e) {
            e.printStackTrace();
        } catch (AppException e) {
            e.printStackTrace();
        }
        return null;
    }

    //根据条件分页查询布控人员信息
    public static PagingResult<CrBidPerson> getBidPersonRecord(PagingInfo pi, CrBidPerson bp, String name, long startTime, long endTime) {
        // Same four-way choice as getPersonRecord, applied to hit rows in the backup database.
        try {
            CrBidPersonSDAO crBidPersonSDAO = new CrBidPersonSDAO(BACKUP_RECORD);
            if (TextUtils.isEmpty(name)) {//设备或者账号全部
                if (startTime == 0 && endTime == 0) {//时间全部
                    return crBidPersonSDAO.queryList(pi,bp);
                } else {//正常时间
                    return crBidPersonSDAO.queryList(pi,bp,startTime,endTime);
                }
            } else {//设备或者账号非全部
                if (startTime == 0 && endTime == 0) {//时间全部
                    return crBidPersonSDAO.queryListByUserName(pi,bp,name,0,0);
                } else {//正常时间
                    return crBidPersonSDAO.queryListByUserName(pi,bp,name,startTime,endTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Name filter only.
     */
    public static PagingResult<CrBidPerson> getBidPersonRecord(PagingInfo pi,CrBidPerson bp, String name) {
        return getBidPersonRecord(pi, bp, name, 0, 0);
    }

    /**
     * Time range only.
     */
    public static PagingResult<CrBidPerson> getBidPersonRecord(PagingInfo pi,CrBidPerson bp,long startTime,long endTime) {
        return getBidPersonRecord(pi, bp, "", startTime, endTime);
    }


    //根据条件分页查询车辆记录
    public static PagingResult<CrCarRecord> getCarRecord(PagingInfo pi, CrCarRecord cr, String name, long startTime, long endTime) {
        // Same four-way choice on car records; any exception yields null.
        try {
            CrCarRecordSDAO crCarRecordSDAO = new CrCarRecordSDAO(BACKUP_RECORD);
            if (TextUtils.isEmpty(name)) {//设备或者账号全部
                if (startTime == 0 && endTime == 0) {//时间全部
                    return crCarRecordSDAO.queryList(pi,cr);
                } else {//正常时间
                    return crCarRecordSDAO.queryList(pi,cr,startTime,endTime);
                }
            } else {//设备或者账号非全部
                if (startTime == 0 && endTime == 0) {//时间全部
                    return crCarRecordSDAO.queryListByUserName(pi,cr,name,0,0);
                } else {//正常时间
                    return crCarRecordSDAO.queryListByUserName(pi,cr,name,startTime,endTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Name filter only.
     */
    public static PagingResult<CrCarRecord> getCarRecord(PagingInfo pi,CrCarRecord cr, String name) {
        return getCarRecord(pi, cr, name, 0, 0);
    }

    /**
     * Time range only.
     */
    public static PagingResult<CrCarRecord> getCarRecord(PagingInfo pi,CrCarRecord cr,long startTime,long endTime) {
        return getCarRecord(pi, cr, "", startTime, endTime);
    }

    /**
     * Single car record from the backup database, null on DAO errors.
     */
    public static CrCarRecord getCarRecord(CrCarRecord entity) {
        try {
            CrCarRecordSDAO crCarRecordSDAO = new CrCarRecordSDAO(SDKService.BACKUP_RECORD);
            return crCarRecordSDAO.queryBean(entity);
        } catch (SysException e) {
            e.printStackTrace();
        } catch (AppException e) {
            e.printStackTrace();
        }
        return null;
    }

    //根据条件分页查询布控车辆信息
    public static PagingResult<CrBidCar> getBidCarRecord(PagingInfo pi, CrBidCar bc, String name, long startTime, long endTime) {
        // Same four-way choice on car hit rows.
        try {
            CrBidCarSDAO crBidCarSDAO = new CrBidCarSDAO(BACKUP_RECORD);
            if (TextUtils.isEmpty(name)) {//设备或者账号全部
                if (startTime == 0 && endTime == 0) {//时间全部
                    return crBidCarSDAO.queryList(pi,bc);
                } else {//正常时间
                    return crBidCarSDAO.queryList(pi,bc,startTime,endTime);
                }
            } else {//设备或者账号非全部
                if (startTime == 0 && endTime == 0) {//时间全部
                    return crBidCarSDAO.queryListByUserName(pi,bc,name,0,0);
                } else {//正常时间
                    return crBidCarSDAO.queryListByUserName(pi,bc,name,startTime,endTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Despite the name, these overloads take CrBidCar and return car hit rows through
     * getBidCarRecord.
     */
    public static PagingResult<CrBidCar> getCarRecord(PagingInfo pi,CrBidCar bc, String name) {
        return getBidCarRecord(pi, bc, name, 0, 0);
    }

    /**
     * Time range only.
     */
    public static PagingResult<CrBidCar> getCarRecord(PagingInfo pi,CrBidCar bc,long startTime,long endTime) {
        return getBidCarRecord(pi, bc, "", startTime, endTime);
    }


    /** 备份(人/车)记录保留时间(单位为毫秒) **/
    private static long deleteRecordTime = 90 * 24L * 3600 * 1000;//默认90天

    //设置自动删除布控记录的时间
    public static void setAutoDeleteRecordTime(long time) {

        // Retention never drops below the current synchronizedTime; with the default 3 days,
        // asking for 1 day stores 3 days. The floor is read at call time, so raising
        // synchronizedTime later does not change a value already stored here.
        if (time < SDKService.synchronizedTime) {
            SDKService.deleteRecordTime = SDKService.synchronizedTime;
        } else {
            SDKService.deleteRecordTime = time;
        }

    }

    // 布控包同步的有效时间，单位为豪秒
    private static long synchronizedTime = 3* 24L * 3600 * 1000;//默认3天

    //设置布控包同步时间
    public static void setSynchronizedTime(long time) {
        //同步的有效时间，单位为豪秒，最少一天
        long t = 24 * 3600 * 1000;//一天
        // Floor of one day (86,400,000 ms): e.g. 3,600,000 ms becomes one day, while 5 days is
        // kept as is.
        if (time < t) {
            SDKService.synchronizedTime = t;//一天
        } else {
            SDKService.synchronizedTime = time;
        }

    }

    public static void setUseLocalPackage (boolean isUse) {
        // Read by each later check call and by the next init.
        isLoadLocalPackage = isUse;
    }

    /**
     * Removes person and car records before the cutoff, from the backup database only.
     */
    private static void deleteRecord(long time) {

        //人员记录
        CrPersionRecordSDAO crPersionRecordSDAO = new CrPersionRecordSDAO(BACKUP_RECORD);
        crPersionRecordSDAO.delete(time);

        //车辆记录
        CrCarRecordSDAO crCarRecordSDAO = new CrCarRecordSDAO(BACKUP_RECORD);
        crCarRecordSDAO.delete(time);

    }

    /*
    校验布控数据与设备关联
     */
    private static boolean checkTaskScope(String packageDBfilePath, String taskIds) {
        // Lets a hit through whenever the scope cannot be checked: no package.db, null task ids,
        // null dept id, no scope rows or a query error; false only when scopes exist and none fits
        // this device.
        File f = new File(packageDBfilePath);

        if (!f.exists() || taskIds == null || curDept.getDeptId() == null) {//数据库不存在或taskIds为null或者curDeptId为空 则不进行比较
            return true;
        } else {//正常比较
            //要处理的id数组
            String[] idArrays = taskIds.split(",");
            // split drops trailing empty strings, so an input of only commas such as "," yields
            // zero ids and the hit is allowed.
            if (idArrays.length < 1) {//不存在id，数据异常
                return true;
            }
            // Builds a quoted SQL list with inner single quotes doubled, e.g. "a,b'c" becomes
            // "'a','b''c'".
            String ids = "";
            for (int i = 0; i < idArrays.length; i ++) {
                if (i != 0) {
                    ids = ids + ",";
                }
                ids = ids + "'" + idArrays[i].replace("'", "''") + "'";
            }
            //查询相同条件范围内的任务范围，找不到则不限制
            TaskScopeSDAO dao = new TaskScopeSDAO(packageDBfilePath);
            try {
                //查询id的范围数据库
                List<TaskScope> scopes = dao.queryListByTaskIds(ids);
                if (scopes.size() < 1) {//数据库不存在关于查询id的范围
                    return true;
                } else {//存在范围
                    //校验数据范围与设备的匹配/*1：单位，其他：布控点*/
                    for (TaskScope scope : scopes) {
                        // Type "1" is matched by dept tree; a device dept id that is not 12
                        // characters is replaced by its upDeptId.
                        if (scope.getType().equals("1")) {//单位
                            if (curDept.getDeptId().length() != 12) {//非12位编号
                                //比较其上级单位
                                if (isSameDeptTree(scope.getDeptId(), curDept.getUpDeptId())) {//相同组织机构树
                                    return true;
                                }
                            } else {//12位编号
                                if (isSameDeptTree(scope.getDeptId(), curDept.getDeptId())) {//相同组织机构树
                                    return true;
                                }
                            }

                        } else {//布控点
                            // Any other type needs an exact dept id match.
                            if (scope.getDeptId().equals(curDept.getDeptId())) {//属于该布控点
                                return true;
                            }
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed scope query allows the hit rather than hiding it.
                return true;
            }
            //不属于范围内
            return false;
        }

    }

    /*
    是否相同组织机构树
     */
    private static boolean isSameDeptTree(String scopeDeptId, String curDeptId) {
        // Both ids must be 12 characters; otherwise false. Equal ids match; otherwise the longest
        // shared prefix among 10, 8, 6, 4 and 2 characters is found and the scope's remaining
        // characters must be all zeros, e.g. scope "123400000000" covers "123456789012" via the
        // 4-character prefix.
        if (scopeDeptId.length() == 12 && curDeptId.length() == 12) {//都是12位编号
            if (scopeDeptId.equals(curDeptId)) {
                return true;
            } else {
                // The else-if chain stops at the first shared prefix: scope "123456789013" and
                // device "123456789012" share 10 characters, the suffix "13" is not "00", and
                // shorter prefixes are not tried, so the result is false.
                if (scopeDeptId.substring(0,10).equals(curDeptId.substring(0,10))) {//前缀相同，查看后面是否全为0
                    if (scopeDeptId.substring(10).equals("00")) {
                        return true;
                    }
                } else if (scopeDeptId.substring(0,8).equals(curDeptId.substring(0,8))) {//前缀相同，查看后面是否全为0
                    if (scopeDeptId.substring(8).equals("0000")) {
                        return true;
                    }
                } else if (scopeDeptId.substring(0,6).equals(curDeptId.substring(0,6))) {//前缀相同，查看后面是否全为0
                    if (scopeDeptId.substring(6).equals("000000")) {
                        return true;
                    }
                } else if (scopeDeptId.substring(0,4).equals(curDeptId.substring(0,4))) {//前缀相同，查看后面是否全为0
                    if (scopeDeptId.substring(4).equals("00000000")) {
                        return true;
                    }
                } else if (scopeDeptId.substring(0,2).equals(curDeptId.substring(0,2))) {//前缀相同，查看后面是否全为0
                    if (scopeDeptId.substring(2).equals("0000000000")) {
                        return true;
                    }
                }
            }
        }
        // Any id that is not 12 characters long ends here as false.
        return false;
    }


    /**
     * 结合所有布控车辆信息
     * @param keys 布控信息
     * @return 汇集信息
     */
    private static KeyCar listToOneKeyCar(List<KeyCar> keys) {
        // Hits are merged into the first element in place, each listed field joined with ";" by
        // AandB, e.g. task names "A" and "B" give "A;B"; plate, owner and other fields keep the
        // first hit's values.
        if (keys.size() == 0) {
            return null;
        } else if (keys.size() == 1) {
            return keys.get(0);
        } else {
            KeyCar car = keys.get(0);
            //2个以上就开始叠加
            for(int i = 1; i < keys.size(); i++) {
                KeyCar k = keys.get(i);
                car.setCllb(AandB(car.getCllb(),k.getCllb()));
                car.setClfs(AandB(car.getClfs(),k.getClfs()));
                car.setAqms(AandB(car.getAqms(),k.getAqms()));
                car.setBklxr(AandB(car.getBklxr(),k.getBklxr()));
                car.setBklxfs(AandB(car.getBklxfs(),k.getBklxfs()));
                car.setRwmc(AandB(car.getRwmc(),k.getRwmc()));
                car.setRwid(AandB(car.getRwid(),k.getRwid()));
                car.setPfirstid(AandB(car.getPfirstid(),k.getPfirstid()));
                car.setPverid(AandB(car.getPverid(),k.getPverid()));
            }

            return car;
        }
    }

    /**
     * 结合所有布控人员信息
     * @param keys 布控信息
     * @return 汇集信息
     */
    private static KeyPerson listToOneKeyPerson(List<KeyPerson> keys) {
        // Same in-place merge for persons; the ID number and other unlisted fields come from the
        // first hit.
        if (keys.size() == 0) {
            return null;
        } else if (keys.size() == 1) {
            return keys.get(0);
        } else {
            KeyPerson person = keys.get(0);
            //2个以上就开始叠加
            for(int i = 1; i < keys.size(); i++) {
                KeyPerson k = keys.get(i);
                person.setRylb(AandB(person.getRylb(),k.getRylb()));
                person.setClfs(AandB(person.getClfs(),k.getClfs()));
                person.setAqms(AandB(person.getAqms(),k.getAqms()));
                person.setBklxr(AandB(person.getBklxr(),k.getBklxr()));
                person.setBklxfs(AandB(person.getBklxfs(),k.getBklxfs()));
                person.setRwmc(AandB(person.getRwmc(),k.getRwmc()));
                person.setRwid(AandB(person.getRwid(),k.getRwid()));
                person.setPfirstid(AandB(person.getPfirstid(),k.getPfirstid()));
                person.setPverid(AandB(person.getPverid(),k.getPverid()));
            }

            return person;
        }
    }

    /**
     * null becomes "", two specific codes are replaced by one fixed label, and any other value
     * passes through unchanged.
     */
    private static String getRwmc(String rwmc) { //获取任务名称
        if (rwmc == null) {//任务名称为空
            return "";
        } else if (rwmc.equals("DM") || rwmc.equals("EBJA")) {//常规布控任务
            return "常态布控任务";
        } else {
            return rwmc;
        }
    }

    /**
     * Joins with ";" while skipping blank parts: ("x", " ") gives "x", (null, "y") gives "y",
     * ("x", "y") gives "x;y".
     */
    private static String AandB(String a, String b) {
        if (isNotBlank(b)) {//如果b不为空
            if (isNotBlank(a)) {
                return a + ";" + b;
            } else {
                return b;
            }
        } else {//b为空，保留a
            return a;
        }
    }

    /**
     * Whitespace-only strings count as blank.
     */
    private static boolean isNotBlank(String a) {
        if (a != null && a.trim().length() >= 1) {
            return true;
        } else {
            return false;
        }
    }


    //将文件流读取内存
    private static void bufferRead(FileChannel fc, ByteBuffer bb) throws IOException {

        // Reads until the buffer is full or read returns -1; at end of file remaining stays above
        // zero, which the scan loops use to stop.
        while (bb.remaining() > 0) {
            if (fc.read(bb) < 0) {
                break;
            }
        }

    }

    //读取内容Int
    private static int readInt(FileChannel fc, ByteBuffer bb) throws IOException {
        // Uses the buffer's default big-endian order; a file that ends inside the int leaves fewer
        // than 4 bytes after flip, so getInt throws and the caller reports a failed check.
        bb.clear();
        bb.limit(4);
        bufferRead(fc, bb);
        bb.flip();
        return bb.getInt();

    }

    /**
     * Columns longer than the shared buffer get their own buffer, e.g. length 5000 allocates 5000
     * bytes while the caller's 2048-byte buffer is left as is.
     */
    private static byte[] readByte(FileChannel fc, ByteBuffer bb, int length) throws IOException {
        bb.clear();
        byte[] columnData = new byte[length];
        if (length > bb.capacity()) {//超过缓冲区的内容用单独的缓冲区读取
            bb = ByteBuffer.allocate(length);
        }
        bb.limit(length);
        bufferRead(fc, bb);
        bb.flip();
        bb.get(columnData);
        return columnData;
    }

    //开头
    private static void outFileStartData(ByteBuffer bb, FileChannel fc) throws IOException {
        //开始行
        bb.clear();
        // Two ints per block start, as the readers expect: the first is skipped on read, the
        // second is read back as the column count.
        bb.putInt(130);
        bb.putInt(12);
        bb.flip();
        fc.write(bb);
    }

    //行数据
    private static void outRowData(String[] ds, ByteBuffer bb, FileChannel fc) throws IOException {

        // Each column is written as a 4-byte length plus its UTF-8 bytes, so a column must fit in
        // the buffer's capacity minus 4.
        for (String data : ds) {
            bb.clear();
            bb.putInt(data.getBytes(UTF_8).length);
            bb.put(data.getBytes(UTF_8));
            bb.flip();
            fc.write(bb);
        }

    }

    //结束
    private static void outFileOverData(ByteBuffer bb, FileChannel fc) throws IOException {
        // A -1 length ends the block, matching the readers' break at column 0.
        bb.clear();
        bb.putInt(-1);
        bb.flip();
        fc.write(bb);

    }


    /**
     * Lists the synced users and tries a login for the first one with a fixed password, printing
     * whether the result counts as a success.
     */
    public static void main(String[] args) throws Exception {

        List<StaffUserVO> users = SDKService.getStaffUsrs();
        //获取用户列表等待选中
        for (StaffUserVO u : users) {
            System.out.println(u.toString());
        }
        // users.get(0) throws when the user list is empty.
        JsonDataResult<String> re = SDKService.login(users.get(0), "111111");
        System.out.println(re.isSuccess());

    }

}
