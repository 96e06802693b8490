/*
 * Keeps one shared ftp4j client for a configurable host and a fixed port, and runs login, logout,
 * listing and file operations on a five-thread pool, while uploads run as an AsyncTask. List and
 * file-operation results reach callers through small Runnables posted to a main-looper Handler.
 * Login starts only from setHost. A successful login sends message 1, which starts a daemon that
 * reconnects every two seconds while running is true. A failed login sends message 2 after two
 * seconds, which queues a logout. destroy ends that loop, disconnects, shuts the pool and clears
 * the singleton.
 */
package com.dorbevan.ipmsg.ftp;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.ipmsg.callback.FileListCallback;
import com.dorbevan.ipmsg.callback.ResultCallback;
import com.dorbevan.ipmsg.callback.TransferCallback;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPFile;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FtpManager {
	public static String host = "192.168.43.1";

	private static final String USER_NAME = "ftp_user";

	private static final String USER_PWD = "<FTP_PASSWORD>";
	
	private static final String TAG = "FtpClient";
	
	private static final int FTP_PORT = 2121;
	
	/**
	 * Guards fileList while a ListTask clears and refills it.
	 */
	private Object listLock = new Object();
	
	/**
	 * The latest listing; ListSuccessRunnable hands this same list object to callbacks.
	 */
	List<FTPFile> fileList = new ArrayList<>();
	
	/**
	 * Never reset once set, so startDaemon starts at most one reconnect thread per manager.
	 */
	private Thread daemonThread = null;

	/**
	 * Cleared by destroy to end the reconnect loop and to stop the retry message after a failed
	 * login.
	 */
	private boolean running = true;
	
	/**
	 * Bound to the main looper, so login messages and posted result runnables run on the main
	 * thread.
	 */
	private final MessageHandler handler = new MessageHandler(this);
	
	public List<FTPFile> selectedFiles = new ArrayList<>();
	
	private TaskFactory taskFactory = new TaskFactory();
	
	/**
	 * Shut down by destroy, after which login, logout, list and download requests are skipped by
	 * their isShutdown checks.
	 */
	private ExecutorService executor;
	
	/**
	 * The current upload, kept so cancelUpload can reach it; each new upload replaces it.
	 */
	private UploadTask uploadTask;
	
	/**
	 * volatile so getInstance's double-checked locking never publishes a half-built manager.
	 */
	private static volatile FtpManager instance;
	
	/**
	 * Holds the manager weakly so queued messages do not keep it alive; once it is collected, both
	 * messages do nothing.
	 */
	private static class MessageHandler extends Handler {
		
		private WeakReference<FtpManager> managerRef;
		
		private MessageHandler(FtpManager manager) {
			super(Looper.getMainLooper());
			managerRef = new WeakReference<FtpManager>(manager);
		}
		@Override
		public void handleMessage(Message msg) {
			AILog.d(TAG, "mHandler --->" + msg.what);
			switch (msg.what) {
			case 1:// login success
				if (managerRef != null && managerRef.get() != null) {
					managerRef.get().startDaemon();
				}
				break;
			case 2:// login failed
				if (managerRef != null && managerRef.get() != null) {
					managerRef.get().logout();
				}
				break;
			default:
				break;
			}
		}
		
	}
	private FtpManager()  {
		executor = Executors.newFixedThreadPool(5);
	}
	
	/**
	 * The one client shared by every task and by the reconnect daemon.
	 */
	private FTPClient client = new FTPClient();
	
	private void login() {
		if (!executor.isShutdown()) {
			executor.execute(taskFactory.newLoginTask());
		}
	}
	
	private void logoutInBackground() {
		if (!executor.isShutdown()) {
			executor.execute(taskFactory.newLogoutTask());
		}
	}
	
	/**
	 * Nulls the callbacks first so no progress or error reaches the caller, stops the file being
	 * sent, then interrupts the AsyncTask.
	 */
	public void cancelUpload() {
		if (uploadTask != null) {
			uploadTask.cancel();
			uploadTask.cancel(true);
			uploadTask = null;
		}
	}
	/**
	 * Uses the largest unit the size reaches and drops decimals above 100 in MB or KB: 1536 bytes
	 * gives 1.50KB, 150 MiB gives 150MB, and 512 bytes gives 512B.
	 */
	private String formatSize(long size) {
		if (size >= 1024 * 1024 * 1024) {
			return String.format("%.2fGB", size / (float)(1024 * 1024 * 1024));
		} else if (size >= 1024 * 1024) {
			float temp = size / (float)(1024 * 1024);
			if (temp > 100) {
				return String.format("%.0fMB", temp);  
			}
			return String.format("%.2fMB", temp);
		} else if (size >= 1024) {
			float temp = size / (float)(1024);
			if (temp > 100) {
				return String.format("%.0fKB", temp);  
			}
			return String.format("%.2fKB", temp);
		}
		return String.format("%dB", size);
	}
	
	/**
	 * After destroy nulls instance, the next call builds a new manager with a new pool.
	 */
	public static FtpManager getInstance() {
		if (instance == null) {
			synchronized (FtpManager.class) {
				if (instance == null) {
					instance = new FtpManager();
				}
			}
		}
		return instance;
	}
	
	public void logout() {
		logoutInBackground();
	}
	
	/**
	 * An empty selection sums to 0 and formats as 0B.
	 */
	public String formatSelectedSize() {
		long totalSize = 0;
		for (int i = 0; i < selectedFiles.size(); i++) {
			totalSize += selectedFiles.get(i).getSize();
		}
		return formatSize(totalSize);
	}
	
	public void startDaemon() {
		if (daemonThread == null) {
			daemonThread = new Thread(new ReconnectDaemon());
			daemonThread.setDaemon(true);
			daemonThread.start();
		}
	}
	
	private void listInBackground(FileListCallback cb) {
		if (!executor.isShutdown()) {
			executor.execute(taskFactory.newListTask(cb));
		}
	}
	
	private void downloadInBackground(String file, ResultCallback cb) {
		if (!executor.isShutdown()) {
			executor.execute(taskFactory.newDownloadTask(file, cb));
		}
	}
	
	/**
	 * Starts a login; LoginTask first drops a connection held to a different host.
	 */
	public void setHost(String url) {
		host = url;
		login();
	}
	
	/**
	 * The logout runs on its own thread because the pool is shut down next, and the join waits at
	 * most two seconds before going on.
	 */
	public void destroy() {
		running = false;
		Thread logoutThread = new Thread(taskFactory.newLogoutTask());
		logoutThread.start();
		try {
			logoutThread.join(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		executor.shutdownNow();
		instance = null;
	}
	
	/**
	 * Without a connected client, onEmpty is posted at once instead of queuing a list.
	 */
	public void list(FileListCallback cb) {
		if (client == null || !client.isConnected()) {
			handler.post(new ListFinishRunnable(this, cb));
		} else {
			listInBackground(cb);
		}
	}
	
	/**
	 * Without a connected client, onFailure is posted at once instead of queuing the task.
	 */
	public void download(String file, ResultCallback cb) {
		if (client == null || !client.isConnected()) {
			handler.post(new OperationFailRunnable(this, cb));
		} else {
			downloadInBackground(file, cb);
		}
	}
	
	/**
	 * Only a null client fails here; a disconnected one is caught in doInBackground, which reports
	 * -1.
	 */
	public void upload(String file, TransferCallback cb) {
		if (client == null) {
			handler.post(new TransferErrorRunnable(this, cb));
			return;
		}
		uploadTask = new UploadTask(cb);
		uploadTask.execute(file);
	}
	
	/**
	 * Uploads one local file; its callbacks are called from the upload thread, not through the
	 * handler. Errors are -2 for FTP reply 451 and -1 for anything else, including a lost
	 * connection.
	 */
	public class UploadTask extends AsyncTask<String, Integer, Boolean> {

		private TransferListener listener;
		String filePath;
		TransferCallback callback;

		public UploadTask(TransferCallback cb) {
			callback = cb;
		}
		
		public void cancel() {
			callback = null;
			if (listener != null) {
				listener.callback = null;
			}
			try {
				client.abortCurrentDataTransfer(false);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		@Override
		protected Boolean doInBackground(String... params) {
			filePath = params[0];
			try {
				File f = new File(filePath);
				// A missing or empty file has length 0, so TransferListener throws and the generic
				// catch reports -1.
				long uploadSize = f.length();
				listener = new TransferListener(uploadSize, callback);
				if (client.isConnected()) {
					client.upload(f, listener);
				} else {
					if (callback != null) {
						callback.onError(-1);
					}
				}
			} catch (FTPException e) {
				if (e.getCode() == 451) {
					e.printStackTrace();
					if (callback != null) {
						callback.onError(-2);
					}
					return false;
				} else {
					e.printStackTrace();
					if (callback != null) {
						callback.onError(-1);
					}
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (callback != null) {
					callback.onError(-1);
				}
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			AILog.d(TAG, result ? filePath + "上传成功" : "上传失败");
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}
		
	}
	/**
	 * Turns byte counts from ftp4j into a percentage for the callback; failed and aborted only
	 * log.
	 */
	private class TransferListener implements FTPDataTransferListener {
		private int transferred = 0;
		private long totalSize = -1;
		private long startTime = 0;
		TransferCallback callback;
		public TransferListener(long size, TransferCallback cb) { 
			if (size <= 0) {
				throw new RuntimeException("the size of file must be larger than zero.");
			}
			totalSize = size;
			callback = cb;
		}

		@Override
		public void completed() {
			AILog.d(TAG, "FTPDataTransferListener : completed size = " + totalSize);
			AILog.d(TAG, "FTPDataTransferListener : completed timecomsume = " + ((System.currentTimeMillis() - startTime) / 1000));
			if (callback != null) {
				callback.onSuccess();
			}
		}

		@Override
		public void started() {
			AILog.d(TAG, "FTPDataTransferListener : started size: " + totalSize);
			startTime = System.currentTimeMillis();
		}

		@Override
		public void failed() {
			AILog.d(TAG, "FTPDataTransferListener : failed");
			if (callback != null) {
				
			}
		}

		@Override
		public void aborted() {
			AILog.d(TAG, "FTPDataTransferListener : aborted");
		}

		@Override
		public void transferred(int paramInt) {
			transferred += paramInt;
			// Float division keeps fractions: 512 of 2048 bytes gives 0.25, times 100, so 25.
			int percent = (int) ((float) transferred / totalSize * 100);
			
			AILog.d(TAG, "FTPDataTransferListener : transferred # percent @@" + percent);
			if (callback != null) {
				callback.onProgress(percent, transferred, totalSize);
			}
		}
	}
	/**
	 * Common base type, so TaskFactory returns every task as one Runnable kind.
	 */
	public abstract class FtpTask implements Runnable {
		
	}
	
	public class LoginTask extends FtpTask {
		@Override
		public void run() {
			boolean connectFailure = true;
			try {
				// Switching hosts through setHost lands here and forces a fresh connect to the new
				// host.
				if (client.isConnected() && !host.equals(client.getHost())) {
					client.disconnect(true);
				}
				if (!client.isConnected()) {
					String[] hosts = client.connect(host, FTP_PORT);
					if (hosts != null) {
						for (String h : hosts) {
							AILog.d(TAG, "connect " + h);
						}
					}
				}
	            
				// Runs even when the connection was already open, so the credentials are sent
				// again on every login task.
				client.login(USER_NAME, USER_PWD);
				connectFailure = false;
				handler.sendEmptyMessage(1);
				AILog.i(TAG, "user[" + USER_NAME + "] login success");
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (FTPIllegalReplyException e) {
				connectFailure = false;
				e.printStackTrace();
			} catch (FTPException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
	        
			// After destroy clears running, a failure sends nothing; otherwise message 2 arrives
			// two seconds later.
			if (connectFailure && running) {
				AILog.i(TAG, "user[" + USER_NAME + "] login fail");
				handler.sendEmptyMessageDelayed(2, 2000);
			}
		}
		
	}
	
	public class LogoutTask extends FtpTask {
		@Override
		public void run() {
			if (client != null) {
				try {
					// Any error, such as having no open connection, is printed and ignored.
					client.disconnect(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Runs one remote operation chosen by the upload flag (upload when true, deleteFile when
	 * false) and posts TaskSuccessRunnable or TaskFailRunnable, so the callback runs on the main
	 * thread.
	 */
	public class FileOpTask extends FtpTask {
		String remotePath;
		boolean upload;
		ResultCallback callback;
		
		public FileOpTask(String path, boolean up, ResultCallback cb) {
			remotePath = path;
			upload = up;
			callback = cb;
		}
		@Override
		public void run() {
			try {
				if (upload) {
					client.upload(new File(remotePath));
				} else {
					client.deleteFile(remotePath);
				}
				handler.post(new TaskSuccessRunnable(this));
			} catch (Exception e) {
				e.printStackTrace();
				handler.post(new TaskFailRunnable(this));
			}
		}
		
	}
	
	public class ListTask extends FtpTask {

		// enclosing manager, read by ListSuccessRunnable
		final FtpManager outer = FtpManager.this;

		FileListCallback callback;
		
		public ListTask(FileListCallback cb) {
			callback = cb;
		}
		@Override
		public void run() {
			try {
				String currentDir = client.currentDirectory();
				FTPFile[] files = client.list();
				AILog.d(TAG, " Current Path  : " + currentDir);
				AILog.d(TAG, " Request Size  : " + files.length);
				// Clearing before adding makes each listing replace the previous one rather than
				// add to it.
				synchronized(listLock) {
					fileList.clear();
					fileList.addAll(Arrays.asList(files));
				}
				handler.post(new ListSuccessRunnable(this));
			} catch (Exception e) {
				e.printStackTrace();
				// Any error here, a dropped connection included, reaches the callback as onEmpty.
				handler.post(new ListFailRunnable(this));
			} 
		}
		
	}
	
	/**
	 * Every two seconds while running is true, reconnects and logs in again if the client has
	 * dropped; failures are printed and tried again on the next round.
	 */
	public class ReconnectDaemon implements Runnable {

		@SuppressWarnings("deprecation")
		@Override
		public void run() {
			Log.v(TAG, "DameonFtpConnector ### run");
			while (running) {
				if (client != null) {
					if(!client.isConnected()) {
						try {
							client.connect(host, FTP_PORT);
							client.login(USER_NAME, USER_PWD);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				try {
					Thread.sleep(2000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	/**
	 * Builds a new task object for each request, so no task state carries over between runs.
	 */
	public class TaskFactory {
		
		public FtpTask newLoginTask() {
			return new LoginTask();
		}
		public FtpTask newLogoutTask() {
			return new LogoutTask();
		}
		public FtpTask newListTask(FileListCallback cb) {
			return new ListTask(cb);
		}
		public FtpTask newDownloadTask(String file, ResultCallback cb) {
			return new FileOpTask(file, false, cb);
		}
	}
}
