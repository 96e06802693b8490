/*
 * Works with a device's media files through commands on the shared connection. The public fetch
 * and delete methods wrap each operation in a task and submit it, and the task calls back into a
 * blocking method here before reporting to a CommandCallback. The list and volume results are kept
 * in fields that getFileList and getVolume read once the callback has fired.
 */
package com.dorbevan.haotek.device;

import android.util.Log;

import com.dorbevan.haotek.network.DeviceWorker;
import com.dorbevan.haotek.network.core.DeviceCommand.CommandCallback;
import com.dorbevan.haotek.network.message.DeviceMessage;
import com.dorbevan.haotek.network.model.CameraMediaItem;
import com.dorbevan.haotek.network.model.CmdEntry;
import com.dorbevan.haotek.command.response.FileListCommand;
import com.dorbevan.haotek.command.response.StatusCommand;
import com.dorbevan.haotek.command.response.ValueListCommand;
import com.dorbevan.haotek.protocol.marker.ResultMarker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Future;

/**
 * Media file manager for the device.
 */
public final class FileManager extends DeviceWorker implements ResultMarker {

	static final String TAG = "o";

	private long volume;

	public ArrayList<CameraMediaItem> fileList = new ArrayList<CameraMediaItem>();

	public ArrayList<Object> items = new ArrayList<Object>();

	public FileManager(DeviceMessage connection) {
		super(connection);
	}

	@Override
	public Future<?> submitFetch() {
		// NoOpTask does nothing, so this Future completes without any command being sent.
		return submit(new NoOpTask(this));
	}

	public ArrayList<CameraMediaItem> getFileList() {
		return fileList;
	}

	public long getVolume() {
		return this.volume;
	}

	public void fetchVolume(CommandCallback callback) {
		submit(new VolumeFetchTask(this, callback));
	}

	/**
	 * Runs on the thread executing FileDeleteTask and waits on one StatusCommand; an IOException
	 * from execute or from the refusal below reaches that task's callback.
	 */
	void deleteFileBlocking(String fileName) throws IOException {

		Log.d(TAG, "deleteFileBlocking");

		StatusCommand command = new StatusCommand(getConnection(), 1, fileName);
		StatusCommand.StatusResult statusResult = (StatusCommand.StatusResult)command.execute();

		boolean result = "0".equals(statusResult.status);
		// Status "0" means the file was deleted; any other answer is reported as a failure.
		if (!result) {
			throw new IOException("delete refused, status " + statusResult.status);
		}
	}

	 final void fetchVolumeBlocking() throws IOException {
		 Log.d(TAG, "fetchCurrentVoulmnBlocking");

		 ValueListCommand command = new ValueListCommand(getConnection(), 1);
		 ValueListCommand.ValueListResult valueListResult = (ValueListCommand.ValueListResult)command.execute();

		 // Each cmd is parsed as an int, and a non-numeric cmd or value throws
		 // NumberFormatException. Only cmd 3017 sets the volume: when several entries match, the
		 // last one wins, and with no match the volume stays as it was.
		 for (CmdEntry e : valueListResult.values) {
			 switch (Integer.valueOf(e.cmd)) {
				 case 3017:
					 setVolume(Long.valueOf(e.value));
					 break;
				 default:
					 continue;
			 }
		 }
	 }

	public void setVolume(long volume) {
		this.volume = volume;
	}

	public void setPlaybackState(boolean enabled, CommandCallback callback) {
		// Hands VolumeRefreshTask to the connection's execute rather than to this worker's submit;
		// the task receives only the owner and the callback.
		getConnection().execute(new VolumeRefreshTask(this, callback));
	}

	public void deleteFile(String fileName, CommandCallback callback) {
		submit(new FileDeleteTask(this, fileName, callback));
	}

	final void fetchFileListBlocking() throws IOException {
		Log.d(TAG, "getFileListBlocking");
		FileListCommand fileListCommand = new FileListCommand(getConnection(), 1);
		FileListCommand.FileListResult fileListResult = (FileListCommand.FileListResult)fileListCommand.execute();
		// Replaces the list reference instead of refilling the old list, so a list obtained
		// earlier from getFileList keeps its previous contents.
		fileList = fileListResult.items;

		Log.d(TAG, "File List  count : " + fileList.size());
	}

	/**
	 * Fetch file list from device.
	 * 
	 * @param callback
	 *            Callback to handle result.
	 */
	public void fetchFileList(CommandCallback callback) {
		submit(new FileListTask(this, callback));
	}
}
