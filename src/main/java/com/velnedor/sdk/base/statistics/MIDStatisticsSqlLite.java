/*
 * Wraps one SQLiteDatabase handle, opened either through MIDStatisticsDataBaseHelper in app
 * storage (OpenWriteDB, OpenReadDB) or directly as a file under external storage (OpenDBFromSD),
 * and every query, insert, delete and update then runs against that shared handle. One of the open
 * methods must run before any data method, since those dereference dk_sqllitedatabase without a
 * null check. Most operations catch exceptions, log them and report failure as a null cursor, an
 * id of -1 or false, while OperateSQL lets SQL errors reach the caller. CloseDB releases both the
 * handle and the helper so the object can be opened again. The remaining methods manage whole
 * database files through the Context.
 */
package com.velnedor.sdk.base.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import com.velnedor.sdk.utils.Log.Logs;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/** SQLite 操作记录表 */
@Deprecated
public class MIDStatisticsSqlLite {
    /**
     * Set by whichever open method ran last and nulled by CloseDB; every data method reads it.
     */
    private SQLiteDatabase dk_sqllitedatabase;// 数据库操作类

    /**
     * Only the OpenWriteDB and OpenReadDB paths assign this; OpenDBFromSD leaves it untouched, so
     * on that path it stays null unless an earlier open set it.
     */
    private MIDStatisticsDataBaseHelper dk_databasehelper;// 数据库辅助类，创建表

    private Context dk_context;
    public static final String LOGTAG = "midbase_Statistics_db";

    /**
     * Read only by OpenDBFromSD, and only when the stored version differs from the requested one,
     * so setDropTableName must be called before that open for the drops to happen.
     */
    private String[] dk_droptable_name = null;// 存放需要更新的表，方便在版本升级时进行删除

    /**
     * Both this and file_db hold the folder and file from the last OpenDBFromSD call.
     */
    private File file_path;// 路径

    private File file_db;// 数据库文件

    /** 构造函数 */
    public MIDStatisticsSqlLite(Context _context) {
        dk_context = _context;
    }

    /**
     * 打开可读可写数据库
     *
     * @param _db_name
     *            数据库名字
     * @param _version
     *            数据库版本号
     * @param _table_name
     *            需要初始化时创建的表名和对应的属性
     */
    public void OpenWriteDB(String _db_name, int _version, String[][] _table_name) {
        // The helper receives the name, version and table definitions, and the handle is taken
        // from it in writable mode.
        dk_databasehelper = new MIDStatisticsDataBaseHelper(dk_context, _db_name, null, _version, _table_name);
        dk_sqllitedatabase = dk_databasehelper.getWritableDatabase();
    }

    /**
     * Same as OpenWriteDB except that the handle comes from getReadableDatabase.
     */
    public void OpenReadDB(String _db_name, int _version, String[][] _table_name) {
        dk_databasehelper = new MIDStatisticsDataBaseHelper(dk_context, _db_name, null, _version, _table_name);
        dk_sqllitedatabase = dk_databasehelper.getReadableDatabase();
    }

    /**
     * 打开存在SD卡上可读可写数据库
     *
     * @param _db_path
     *            SD卡数据库路径：例如/MID_Statistics/
     * @param _db_name
     *            数据库名字
     * @param _version
     *            数据库版本号
     * @param _table_name
     *            需要初始化时创建的表名和对应的属性
     */
    public void OpenDBFromSD(String _db_path, String _db_name, int _version, String[][] _table_name) {
        try {
            // _db_path is concatenated straight onto the storage root and _db_name straight onto
            // that, so _db_path needs a leading and a trailing separator; for example
            // "/MID_Statistics/" plus "stat.db" gives <root>/MID_Statistics/stat.db.
            String dk_path = Environment.getExternalStorageDirectory().toString() + _db_path;
            file_path = new File(dk_path);

            Logs.i("MIDStatisticsLog", "path + db_name   ==   " + dk_path + _db_name);

            file_db = new File(dk_path + _db_name);

            // The folder must exist before the file can be created; the mkdirs result is ignored,
            // so a failure here only shows up when the file is created or opened.
            if (!file_path.exists()) {
                file_path.mkdirs();
            }

            if (!file_db.exists()) {
                try {
                    file_db.createNewFile();

                } catch (IOException e) {
                    e.printStackTrace();
                    Logs.e("MIDStatisticsLog", "CreateNewFile is Error");
                }
            }

            // The file is opened directly instead of through the helper, so version checks and
            // table creation are done by hand below.
            dk_sqllitedatabase = SQLiteDatabase.openOrCreateDatabase(file_db, null);

            // A newly created file reports version 0, so any non-zero _version creates the tables
            // on first open. Example: stored 1, requested 2, drop list {"t"}: t is dropped, the
            // version becomes 2 and every entry of _table_name is created.
            int dk_oldversion = dk_sqllitedatabase.getVersion();
            Logs.i("MIDStatisticsLog", "oldversion  ==  " + dk_oldversion);

            boolean dk_isUpdate = false;
            if (dk_oldversion != _version) {
                // 删除升级表
                if (dk_droptable_name != null) {
                    for (int i = 0; i < dk_droptable_name.length; i++) {
                        dk_sqllitedatabase.execSQL("drop table if exists " + dk_droptable_name[i]);
                    }
                }

                dk_isUpdate = true;
            }
            // 创建表
            if (_table_name != null && dk_sqllitedatabase != null && dk_isUpdate) {
                // The version is stamped before creation, so a table that fails to create is not
                // retried on the next open with the same version.
                dk_sqllitedatabase.setVersion(_version);

                // Each row is {name, column definitions}. Plain create table throws for a table
                // that survived the drop step, but the catch is per table, so the remaining tables
                // are still created.
                for (int i = 0; i < _table_name.length; i++) {
                    try {
                        dk_sqllitedatabase.execSQL("create table " + _table_name[i][0] + " (" + _table_name[i][1]
                                + ");");
                        Logs.i("MIDStatisticsLog", "create table[" + i + "] is OK");
                    } catch (SQLException e) {
                        Logs.e("MIDStatisticsLog", "create table[" + i + "] is Fail, e == " + e);
                    }
                }
            }

        } catch (Exception e) {
            // Errors are logged and not rethrown; the handle keeps whatever value it had when the
            // error occurred.
            Logs.e("MIDStatisticsLog", "openOrCreateDatabase is Error, e == " + e);
        }
    }

    /** 设置数据库升级需要删除的表 */
    public void setDropTableName(String[] DropTableName) {
        dk_droptable_name = DropTableName;
    }

    /**
     * Closes the handle before the helper and nulls both, so a second call does nothing and a
     * later open starts fresh.
     */
    public void CloseDB() {
        if (dk_sqllitedatabase != null) {
            if (dk_sqllitedatabase.isOpen()) {
                dk_sqllitedatabase.close();
            }
            dk_sqllitedatabase = null;
        }
        if (dk_databasehelper != null) {
            dk_databasehelper.close();
            dk_databasehelper = null;
        }
    }

    /** 查询 */
    public Cursor QueryDB(String _table_name, String[] _columns, String _selection, String[] _selectionArgs,
            String _groupBy, String _having, String _orderBy, String _limit) {
        // Returns null on any exception; a non-null cursor belongs to the caller, who must close
        // it.
        Cursor dk_cursor = null;
        try {
            dk_cursor = dk_sqllitedatabase.query(_table_name, _columns, _selection, _selectionArgs, _groupBy, _having,
                    _orderBy, _limit);
        } catch (Exception e) {
            dk_cursor = null;
            Logs.e("MIDStatisticsLog", "QueryDB is fail, e == " + e);
        }
        return dk_cursor;
    }

    /**
     * Runs the given SQL with no bind arguments and returns null on failure, like QueryDB.
     */
    public Cursor RawQueryDB(String _querybyRaw) {
        Cursor dk_cursor = null;
        try {
            dk_cursor = dk_sqllitedatabase.rawQuery(_querybyRaw, null);
        } catch (Exception e) {
            dk_cursor = null;
            Logs.e("MIDStatisticsLog", "RawQueryDB is fail, e == " + e);
        }
        return dk_cursor;
    }

    /** 增加 */
    public long AddDatatoDB(ContentValues _cv, String _table_name) {
        // insert reports a failed row by returning -1 rather than throwing, and the transaction is
        // still marked successful, so the caller sees the failure only through the returned -1.
        dk_sqllitedatabase.beginTransaction();
        long id = -1;
        try {
            id = dk_sqllitedatabase.insert(_table_name, null, _cv);
            dk_sqllitedatabase.setTransactionSuccessful();

            if (id == -1)
                Logs.e("MIDStatisticsLog", "Add data is fail,id == " + id);

        } catch (Exception e) {
            id = -1;
            Logs.e("MIDStatisticsLog", "Exception, e == " + e);
        } finally {
            dk_sqllitedatabase.endTransaction();
        }
        return id;
    }

    /**
     * All rows go into one transaction, so either every row is committed or none is.
     */
    public boolean AddDatastoDB(List<ContentValues> _Lcv, String _table_name) {
        dk_sqllitedatabase.beginTransaction();

        boolean isAddOk = true;
        try {
            // An empty list commits an empty transaction and returns true; a null list throws
            // inside the try and gives false.
            int list_size = _Lcv.size();
            long id;
            for (int i = 0; i < list_size; i++) {
                id = dk_sqllitedatabase.insert(_table_name, null, _Lcv.get(i));
                // Returning here skips setTransactionSuccessful, and the finally block's
                // endTransaction then rolls back every row inserted so far. Example: rows 0 and 1
                // succeed, row 2 returns -1, the result is false and the table is unchanged.
                if (id < 0) {
                    // 插入失败时不提交事务
                    return false;
                }
            }

            dk_sqllitedatabase.setTransactionSuccessful();

        } catch (Exception e) {
            isAddOk = false;
            Logs.e("MIDStatisticsLog", "Exception, e == " + e);
        } finally {
            dk_sqllitedatabase.endTransaction();
        }
        return isAddOk;
    }

    /** 删除 */
    public boolean DeleteDataFromDB(String sql) {
        // Runs any SQL string, so success only means no exception was thrown.
        boolean isDeleteOK = true;
        try {
            dk_sqllitedatabase.execSQL(sql);
        } catch (Exception e) {
            isDeleteOK = false;
            Logs.e("MIDStatisticsLog", "DeleteDataFromDB, Exception e == " + e);

        }
        return isDeleteOK;
    }

    public boolean DeleteDataFromDB(String _tablename, String _whereClause, String _whereArgs) {
        int isDeleteOK = 0;
        try {
            // Builds "<column>=?", so _whereClause must be a single column name and _whereArgs its
            // value; ("log", "id", "5") deletes rows where id = 5. Returns true only if at least
            // one row was removed, and an exception leaves the count at 0, giving false.
            isDeleteOK = dk_sqllitedatabase.delete(_tablename, _whereClause + "=?", new String[] { _whereArgs });
        } catch (Exception e) {
            Logs.e("MIDStatisticsLog", "DeleteDataFromDB is fail,Exception e == " + e);
        }
        return isDeleteOK > 0;
    }

    public boolean DeleteDataFromDB(String _tablename, String _whereClause, String[] _whereArgs) {
        int isDeleteOK = 0;
        try {
            // Expands to one placeholder per value, so {"3","7","9"} with column "id" gives "id IN
            // (?,?,?)". A null array throws inside the try and gives false.
            isDeleteOK = dk_sqllitedatabase.delete(_tablename, _whereClause + " IN (" + TextUtils.join(",", Collections.nCopies(_whereArgs.length, "?")) + ")", _whereArgs);
        } catch (Exception e) {
            Logs.e("MIDStatisticsLog", "DeleteDataFromDB is fail, Exception e == " + e);
        }
        return isDeleteOK > 0;
    }

    /** 修改 */
    public boolean UpdateDataFromDB(String _tablename, String _whereClause, String _whereArgs, ContentValues _values) {
        int isUpdateOK = 0;
        try {
            // Same single-column "=?" match as the delete overload; true only if at least one row
            // changed.
            isUpdateOK = dk_sqllitedatabase.update(_tablename, _values, _whereClause + "=?", new String[] { _whereArgs });
        } catch (Exception e) {
            Logs.e("MIDStatisticsLog", "UpdateDataFromDB is fail, Exception e == " + e);
        }
        return isUpdateOK > 0;
    }

    /** 以下是数据库特殊情况时需要用到的方法 */

    // 获取应用内部数据库的名字
    public String[] GetDBName() {
        // Lists only databases in the app's own database folder; files opened by OpenDBFromSD on
        // external storage do not appear.
        String[] dk_dbNameList = dk_context.databaseList();
        for (int i = 0; i < dk_dbNameList.length; i++) {
            Logs.i("MIDStatisticsLog", "DBName = " + dk_dbNameList[i]);
        }

        return dk_dbNameList;
    }

    // 给应用内部的数据库重命名
    public boolean ReNameDB(String oldDBName, String newDBName) {
        // Both names resolve inside the app database folder, and renameTo moves only that one
        // file.
        File oldDBname = dk_context.getDatabasePath(oldDBName);
        Logs.i("MIDStatisticsLog", "oldDBname AbsolutePath ===  " + oldDBname.getAbsolutePath());

        File newDBname = dk_context.getDatabasePath(newDBName);
        Logs.i("MIDStatisticsLog", "newDBname AbsolutePath ===  " + newDBname.getAbsolutePath());

        boolean isRenameOK = oldDBname.renameTo(newDBname);
        if (isRenameOK)
            Logs.i("MIDStatisticsLog", "ReNameDB is OK");
        else
            Logs.i("MIDStatisticsLog", "ReNameDB is Fail");

        return isRenameOK;
    }

    // 备份数据库
    public boolean BackUpDB(String p_dbName, String ToPath) {
        // Both names resolve in the app database folder through getDatabasePath, so ToPath is a
        // database name rather than a free path; an existing target file is overwritten.
        File oldstatisticsDB = dk_context.getDatabasePath(p_dbName);
        File newstatisticsDB = dk_context.getDatabasePath(ToPath);

        try (FileInputStream inputStream = new FileInputStream(oldstatisticsDB);
             FileOutputStream outputStream = new FileOutputStream(newstatisticsDB.getAbsolutePath());
             BufferedOutputStream bos = new BufferedOutputStream(outputStream)) {

            // Copies in 128-byte chunks through a buffered stream; read returns -1 at the end,
            // which stops the loop, and try-with-resources closes all three streams even when a
            // read or write fails.
            byte[] buffer = new byte[128];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                bos.write(buffer, 0, length);
            }
        } catch (Exception e) {
            Logs.e("MIDStatisticsLog", "BackUpDB is Fail, e == " + e);
            return false;
        }

        return true;
    }

    // 执行SQL语句
    public void OperateSQL(String _SQL) {
        // Unlike the other methods, SQL errors here are not caught and reach the caller.
        dk_sqllitedatabase.execSQL(_SQL);
    }

    // 删除一张表
    public boolean DeleteTable(String _table_name) {
        boolean isDeleteTableOK = true;
        try {
            // "if exists" lets a missing table count as success, so false means an exception such
            // as a SQL error or no open handle.
            dk_sqllitedatabase.execSQL("drop table if exists " + _table_name);
        } catch (Exception e) {
            isDeleteTableOK = false;
            Logs.e("MIDStatisticsLog", "DeleteTable is fail, e == " + e);
        }

        return isDeleteTableOK;
    }

    // 删除一个数据库
    public boolean DeleteDB(String _db_name) {
        try {
            // deleteDatabase takes a name in the app database folder and returns false when no
            // such database existed.
            boolean isDeleteOK = dk_context.deleteDatabase(_db_name);
            if (isDeleteOK)
                Logs.i("MIDStatisticsLog", "DeleteDB is OK,name == " + _db_name);
            else
                Logs.i("MIDStatisticsLog", "DeleteDB is fail,name == " + _db_name);
            return isDeleteOK;
        } catch (Exception e) {
            Logs.e("MIDStatisticsLog", "DeleteDB is fail, e == " + e);
            return false;
        }
    }

    // 删除SD卡的数据库
    public boolean DeleteDBFromSD(String p_dbName) {
        // p_dbName is a full file path here, unlike DeleteDB, which takes a name.
        if (p_dbName == null) {
            Logs.e("MIDStatisticsLog", "DeleteDBFromSD is fail,name == " + p_dbName);
            return false;
        }

        boolean isDeleteOK = true;
        File file = new File(p_dbName);
        // A path that does not exist counts as success, so true means the file is absent
        // afterwards.
        if (file.exists()) {
            isDeleteOK = file.delete();
        }

        if (isDeleteOK)
            Logs.i("MIDStatisticsLog", "DeleteDBFromSD is OK,name == " + p_dbName);
        else
            Logs.i("MIDStatisticsLog", "DeleteDBFromSD is fail,name == " + p_dbName);

        return isDeleteOK;
    }

}
