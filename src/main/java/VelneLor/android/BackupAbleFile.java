/*
 * Copies one app file to a directory on external storage and back again. Both directions build a
 * file URI under the external storage root's Backup folder, open input and output channels,
 * transfer the whole source size in one call and close both channels, all under one static lock.
 * The app-side file comes from getFile, which subclasses override to point elsewhere. A missing
 * backup reports false, a missing source counts as a successful backup, and unexpected I/O
 * failures are raised as AssertionError.
 */
package VelneLor.android;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.channels.FileChannel;

public class BackupAbleFile {

	//--------------------------------------------------------------------------
	Context m_context;
	String m_filename;
	/**
	 * Static, so backups and restores of every instance, subclass instances included, are
	 * serialized against each other.
	 */
	static Object[] m_lock = new Object[0];

	//--------------------------------------------------------------------------
	public BackupAbleFile(Context context, String filename) {
		m_context = context;
		m_filename = filename;
	}

	//--------------------------------------------------------------------------
	/**
	 * @param nameDir: backup file save directory
	 * @return path of directory which store the backup file     */
	String getPathBackupDir(String nameDir){
		File dirSd = Environment.getExternalStorageDirectory();
		String path = "file://" + dirSd.getPath() + "/Backup/" + nameDir;
		return path;
	}
	//--------------------------------------------------------------------------
	/**
	 * @param nameDir: backup file save directory
	 * @return true: success false: failed */
	public boolean backup(String nameDir){
		synchronized(m_lock){
			FileChannel channelSource;
			FileChannel channelTarget;
			{
				URI uriDstDir;
				String pathDstDir = getPathBackupDir(nameDir);
				try {
					uriDstDir = new URI(pathDstDir);
				} catch (URISyntaxException e) {
					throw new AssertionError();
				}
				File file = new File(uriDstDir);
				// Result ignored: if the directory cannot be made, opening the target below fails
				// and the method returns false.
				file.mkdirs();

				File fileSrc = getFile();

				FileInputStream s;
				try {
					s = new FileInputStream(fileSrc);
				} catch (FileNotFoundException e) {
					// A source that does not exist leaves nothing to save, so this counts as
					// success and no target file is created.
					return true;
				}
				channelSource = s.getChannel();

				URI uriDstFile;
				String pathDstFile = pathDstDir + "/" + m_filename;
				try {
					uriDstFile = new URI(pathDstFile);
				} catch (URISyntaxException e) {
					throw new AssertionError();
				}
				File fileDst = new File(uriDstFile);

				FileOutputStream t;
				try {
					t = new FileOutputStream(fileDst);
				} catch (FileNotFoundException e) {
					// Closing the stream also releases its channel; without this the source file
					// would stay open after the failed backup.
					try { s.close(); } catch (IOException e2) { }
					return false;
				}
				channelTarget = t.getChannel();
			}

			try {
				long size = channelSource.size();
				// Copies from offset 0 for the size read just before; the output stream opened the
				// target truncated, so any older backup is fully replaced.
				channelSource.transferTo(0, size, channelTarget);
			} catch (IOException e) {
				throw new AssertionError();
			}

			try {
				channelSource.close();
			} catch (IOException e) {
				throw new AssertionError();
			}
			try {
				channelTarget.close();
			} catch (IOException e) {
				throw new AssertionError();
			}
			return true;
		}
	}
	//--------------------------------------------------------------------------
	/**
	 * @param nameDir: backup file save directory
	 * @return true: success false: failed */
	public boolean restore(String nameDir){
		synchronized(m_lock){
			FileChannel channelSource;
			FileChannel channelTarget;
			{
				URI uriSrcFile;
				String pathSrcDir = getPathBackupDir(nameDir);
				String pathSrcFile = pathSrcDir + "/" + m_filename;
				try {
					uriSrcFile = new URI(pathSrcFile);
				} catch (URISyntaxException e) {
					throw new AssertionError();
				}
				File fileSrc = new File(uriSrcFile);
				FileInputStream streamSrc;
				try {
					streamSrc = new FileInputStream(fileSrc);
				} catch (FileNotFoundException e) {
					// No backup file in that directory: reports failure and leaves the app-side
					// file untouched.
					return false;
				}
				channelSource = streamSrc.getChannel();

				File fileDst = getFile();
				{
					File dirDst = fileDst.getParentFile();
					// Creates the target's directory so a file whose folder does not exist yet can
					// still be written; the result is not checked.
					dirDst.mkdirs();

				}
				FileOutputStream streamDst;
				try {
					streamDst = new FileOutputStream(fileDst);
				} catch (FileNotFoundException e) {
					// Unlike backup, a target that cannot be opened raises an AssertionError
					// rather than returning false.
					throw new AssertionError();
				}
				channelTarget = streamDst.getChannel();
			}

			try {
				long size = channelSource.size();
				channelSource.transferTo(0, size, channelTarget);
			} catch (IOException e) {
				throw new AssertionError();
			}

			try {
				channelSource.close();
			} catch (IOException e) {
				throw new AssertionError();
			}
			try {
				channelTarget.close();
			} catch (IOException e) {
				throw new AssertionError();
			}
			return true;
		}
	}
	//--------------------------------------------------------------------------
	protected File getFile(){
		return m_context.getFileStreamPath(m_filename);
	}
}
