/*
 * Adds copy-out and copy-back of an SQLite database file to an SQLiteOpenHelper subclass.
 * Subclasses supply the backup directory name and the database file name. Both backup and restore
 * wrap that file in an inner BackupAbleFile whose app-side file is the database path, not the
 * app's files directory. Each call holds this class's static lock and then, inside the copy, the
 * file class's own static lock.
 */
package VelneLor.android;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;

public abstract class BackupAbleDatabase extends SQLiteOpenHelper {

	//--------------------------------------------------------------------------
	Context m_context;
	/**
	 * Static and shared by every instance and subclass, so only one database backup or restore
	 * runs at a time in the process; the empty array serves only as a monitor.
	 */
	static Object[] m_lock = new Object[0];

	//--------------------------------------------------------------------------
	public BackupAbleDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		m_context = context;
	}

	//--------------------------------------------------------------------------
	/**
	 * @param nameDir: backup file save directory
	 * @return path of directory which store database file     */
	String getPathBackupDir(String nameDir){
		File dirSd = Environment.getExternalStorageDirectory();
		String path = "file://" + dirSd.getPath() + "/Backup/" + nameDir;
		return path;
	}
	//--------------------------------------------------------------------------
	public boolean backup(){
		// Supplies the directory under the external storage Backup folder; restore() uses the same
		// name, so a backup made this way is found again by the matching restore.
		String nameDir = getDirName();
		return backup(nameDir);
	}
	//--------------------------------------------------------------------------
	/**
	 * @param nameDir: backup file save directory
	 * @return true: success false: failed */
	public boolean backup(String nameDir){
		synchronized(m_lock){
			String nameFile = getFileName();
			// A new wrapper is built on each call from the current getFileName result, so nothing
			// is cached between backups.
			BackupAbleDatabaseFile file = new BackupAbleDatabaseFile(m_context, nameFile);
			boolean b = file.backup(nameDir);
			return b;
		}
	}
	//--------------------------------------------------------------------------
	public boolean restore(){
		String nameDir = getDirName();
		return restore(nameDir);
	}
	//--------------------------------------------------------------------------
	/**
	 * @param nameDir: backup file save directory
	 * @return true: success false: failed */
	public boolean restore(String nameDir){
		synchronized(m_lock){
			String nameFile = getFileName();
			BackupAbleDatabaseFile file = new BackupAbleDatabaseFile(m_context, nameFile);
			boolean b = file.restore(nameDir);
			return b;
		}
	}

	//--------------------------------------------------------------------------
	class BackupAbleDatabaseFile extends BackupAbleFile{
		public BackupAbleDatabaseFile(Context context, String filename) {
			super(context, filename);
		}
		@Override
		protected File getFile(){
			return m_context.getDatabasePath(m_filename);
		}
	};

	//--------------------------------------------------------------------------
	protected abstract String getDirName();
	//--------------------------------------------------------------------------
	protected abstract String getFileName();
	//--------------------------------------------------------------------------
}
