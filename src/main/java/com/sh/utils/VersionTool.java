/*
 * Drives resource updates by comparing local and remote versions held in APPVersion, then
 * downloading and unzipping version packages into the game directory on a worker thread, with
 * progress and results sent to the JS side through MessageManager. handleRemoteResVersion must
 * store the remote resource version before handleRemoteVersion runs, because the hot-update
 * decision and every download URL read it. checkVersion and loadNextZip call each other until no
 * needed versions remain. cacheFiles then records the version and deletes files of other versions,
 * and dispose drops cache entries older than ten days.
 */
package com.sh.utils;

import android.os.Looper;

import com.sh.data.APPConfig;
import com.sh.data.APPDefine;
import com.sh.data.APPVersion;
import com.sh.msg.MessageID;
import com.sh.msg.MessageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class VersionTool {

	public VersionTool() {
		
	}

	/**
	 * Shared instance; checkVersion calls ins.dispose() on it rather than on this.
	 */
	public static VersionTool ins = new VersionTool();

	/**
	 * Three outcomes: the app versions differ, so a worker thread loads the remote version list
	 * and runs checkVersion; they match but the resource versions differ, so a hot update runs on
	 * a worker thread; or nothing differs, so checkVersion runs on the caller's thread. Each
	 * worker prepares a Looper, and because quitSafely is requested before loop, loop returns and
	 * the thread ends.
	 */
	public void handleRemoteVersion(final String value) {
		APPVersion.ins.setRemoteVerison(value);
		System.out.println("当前：" + APPVersion.ins.getVersion());
		System.out.println("远端：" + value);
		if (APPVersion.ins.checkVersionEqual() == false) {
			Runnable runnable = new Runnable() {
				public void run() {
					Looper.prepare();
					APPVersion.ins.initRemoteVersion();
					checkVersion();
					Looper.myLooper().quitSafely();
					Looper.loop();
				}
			};
			new Thread(runnable).start();
		} else {
			String remoteResVersion = APPVersion.ins.getRemoteResVerison();
			// A missing remote resource version becomes empty, so the length check below rejects
			// it and no hot update starts.
			if (remoteResVersion == null) {
				remoteResVersion = "";
			}
			if (APPVersion.ins.needConfigResver && remoteResVersion.length() > 1 && APPVersion.ins.checkResVersionEqual() == false) {
				// 热更
				Runnable runnable = new Runnable() {
					public void run() {
						Looper.prepare();
						APPVersion.ins.initRemoteResVersion();
						checkResVersion();
						Looper.myLooper().quitSafely();
						Looper.loop();
					}
				};
				new Thread(runnable).start();
			} else {
				checkVersion();
			}

		}
	}

	public void handleRemoteResVersion(final String value) {
		APPVersion.ins.setRemoteResVerison(value);
		System.out.println("ctime=>: " + APPVersion.ins.getResVersion());
		System.out.println("rtime=>: " + APPVersion.ins.getRemoteResVerison());
	}

	/**
	 * Returns early when the value equals the stored in-game version. Otherwise the package is
	 * fetched on a worker thread.
	 */
	public void handleInGameVerion(final String value) {
		MessageDialog.ins.Log("预加载value" + APPVersion.ins.getIngameVersion());
		if (value.equals(APPVersion.ins.getIngameVersion())) {
			return;
		}
		Runnable runnable = new Runnable() {
			public void run() {
				try {
					Looper.prepare();
					String gameDirPath = APPConfig.ins.getAPP_gameDir();
					File gameDir = new File(gameDirPath);
					if (!gameDir.exists()) {
						gameDir.mkdirs();
					}
					String path = gameDirPath + "/tmpIngame.zip";
					MessageDialog.ins.Log("预加载tem" + path);
					File tmpFile = new File(path);
					if (!tmpFile.exists()) {
						tmpFile.createNewFile();
					}
					String downloadurl = APPConfig.ins.getString(APPDefine.APP_zipServer) + "/severResource_" + value + ".zip" + "?v=4";
					MessageDialog.ins.Log("预加载:" + downloadurl);
					FileTool.loadIngameFile(downloadurl, path);
					FileTool.unzip(tmpFile);
					tmpFile.delete();
					MessageDialog.ins.Log("预加载成功");
					notifyJs("预加载成功", MessageID.ResLoad_inGame);
					// The in-game version is stored only after download and unzip succeed, so a
					// failure leaves the old value and the next call with this value tries again.
					APPVersion.ins.setIngameVersion(value);
					Looper.myLooper().quitSafely();
					Looper.loop();
				} catch (Exception e) {
					MessageDialog.ins.Log("预加载error");
					e.printStackTrace();
				}
			}
		};
		new Thread(runnable).start();
	}

	public native void patch(String oldPath, String newPath, String patchPath);

	public void notifyJs(String msg, String msgId) {
		MessageManager.ins.sendMsg(msgId, msg);
	}

	/**
	 * When the remote version matches, or no needed versions are left, it reports success, records
	 * the version and prunes caches. Otherwise it downloads the next package, which calls back
	 * here once its zip chain is done.
	 */
	public void checkVersion() {
		if (APPVersion.ins.checkVersionEqual(APPVersion.ins.getRemoteVerison())) {
			MessageDialog.ins.Log("当前版本:" + APPVersion.ins.getVersion());
			notifyJs("版本ok", MessageID.ResVersionFinish);
			cacheFiles(APPVersion.ins.getRemoteVerison());
			ins.dispose();
			APPVersion.ins.dispose();
		} else {
			// 需要加载新的资源包
			if (APPVersion.ins.needVersionList != null && APPVersion.ins.needVersionList.size() > 0) {
				// 加载zip包
				String accessURL = APPVersion.ins.getRemoteVersionZip();
				loadNextZip(accessURL, APPVersion.ins.getCurLoadVersion());
			} else {
				notifyJs("版本ok", MessageID.ResVersionFinish);

				cacheFiles(APPVersion.ins.getRemoteVerison());
				ins.dispose();
				APPVersion.ins.dispose();
			}

		}
	}

	public void checkResVersion() {
		// 加载zip包
		String accessURL = APPVersion.ins.getRemoteResVersionZip();
		loadNextZip(accessURL, APPVersion.ins.getCurLoadVersion());
	}

	/**
	 * Downloads one zip to a temp file and unzips it over the game directory, then recurses
	 * through the names left in zipArr, building each URL from the zip server, this version and
	 * the name. Once zipArr is empty, it stores version and resource version and returns to
	 * checkVersion.
	 */
	protected void loadNextZip(String remoteZipPath, String version) {
		notifyJs("开始下载版本:" + version, MessageID.ResVersionUpdate);
		System.out.println("version："+version);
		String gameDirPath = APPConfig.ins.getAPP_gameDir();
		File gameDir = new File(gameDirPath);
		if (!gameDir.exists()) {
			gameDir.mkdirs();
		}
		String path = gameDirPath + "tmpGame.zip";
		File tmpFile = new File(path);
		try {
			if (!tmpFile.exists()) {
				tmpFile.createNewFile();
			}
			String downloadurl = remoteZipPath + "?v=" + version + APPVersion.ins.getRemoteResVerison();
			System.out.println("endUrl:" + downloadurl);
			FileTool.loadRemoteFile(downloadurl, path);
			// updateState is read after the download to tell whether it failed; on failure the
			// temp file is deleted and the update chain stops without notifying JS.
			if (MessageManager.ins.updateState == false) {
				System.out.println("error: " + downloadurl);
				tmpFile.delete();
				return;
			}
			FileTool.unzip(tmpFile);
			tmpFile.delete();
			if (APPVersion.ins.zipArr.size() > 0) {
				String zipname = APPVersion.ins.zipArr.remove(0);
				String nextUrl = APPConfig.ins.getString(APPDefine.APP_zipServer) + version + "/" + zipname;
				loadNextZip(nextUrl, APPVersion.ins.getCurLoadVersion());
			} else {
				APPVersion.ins.setVersion(version);
				APPVersion.ins.setResVersion(APPVersion.ins.getRemoteResVerison());
				checkVersion();
			}
		} catch (Exception e) {
			e.printStackTrace();
			MessageManager.ins.updateState = false;
			notifyJs(remoteZipPath, MessageID.ResUpdateFail);
		}
	}

	/**
	 * For each path containing ".patch", removes that suffix to find the target, e.g.
	 * "a/b.js.patch" gives "a/b.js". The patch is applied in place only when both files exist, and
	 * the patch file is deleted either way.
	 */
	public void checkPatch(ArrayList<String> fileArr) {
		for (String path : fileArr) {
			if (path.lastIndexOf(".patch") != -1) {
				// 做差量
				String oldPath = path.replace(".patch", "");
				File oldFile = new File(oldPath);
				File patchFile = new File(path);
				if (oldFile.exists() && patchFile.exists()) {
					patch(oldPath, oldPath, path);
				}
				System.out.println("更新并且差量:" + oldPath);
				if (patchFile.exists()) {
					patchFile.delete();
				}
			}
		}
	}

	public void cacheFiles(String ver) {
		APPVersion.ins.addVersionInfo(ver);
		clearPreloadPathVersion();
	}

	public void copyCacheFiles(String ver) {
		String preloadDir = APPConfig.ins.getAPP_preloadPath();
		FileTool.copyFolder(preloadDir + File.separator + ver, APPConfig.ins.getAPP_gameDir());
		APPVersion.ins.addVersionInfo(ver);
	}

	/**
	 * For each recorded version other than the remote one, deletes top-level game-directory
	 * entries whose path holds that version as a standalone number.
	 */
	public void clearPreloadPathVersion() {
		if (APPVersion.ins.versionObj != null) {
			Iterator<String> it = APPVersion.ins.versionObj.keys();
			while (it.hasNext()) {
				String ver = it.next();
				if (ver.equals(APPVersion.ins.getRemoteVerison()) == false) {
					String gameDirPath = APPConfig.ins.getAPP_gameDir();
					File[] files = new File(gameDirPath).listFiles();
					if (files != null && files.length > 0) {
						for (File file : files) {
							if (exactMatch(file.getPath(), ver)) {
								FileTool.delete(file.getPath());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Matches when num is bounded by non-digits or string ends. With num "12", "res_12_a" matches,
	 * but "res_123" and "v112" do not.
	 */
	public static boolean exactMatch(String txt, String num) {
		return txt.matches(".*[^0-9]" + num + "[^0-9].*|^[^0-9]*" + num + "[^0-9].*|.*[^0-9]" + num + "$|^" + num + "$");
	}

	/**
	 * Unlike clearPreloadPathVersion, this deletes entries holding the remote version anywhere in
	 * the path, even inside a longer number, then resets the version to the base config value.
	 */
	public void clearAllVersion() {
		if (APPVersion.ins.versionObj != null) {
			MessageDialog.ins.Log("删掉所有版本文件,版本重置，热更包重新下载");
			Iterator<String> it = APPVersion.ins.versionObj.keys();
			while (it.hasNext()) {
				String ver = it.next();
				String version = APPVersion.ins.getRemoteVerison();
				if (ver.equals(version)) {
					String gameDirPath = APPConfig.ins.getAPP_gameDir();
					// 清空资源代码
					File[] files = new File(gameDirPath).listFiles();
					if (files != null && files.length > 0) {
						for (File file : files) {
							if (file.getPath().indexOf(ver) != -1) {
								FileTool.delete(file.getPath());
							}
						}
					}
				}
			}
			APPVersion.ins.setVersion(APPConfig.ins.getStringByBase(APPDefine.APP_version));
		}
	}

	public void dispose() {
		if (APPVersion.ins.versionObj != null) {
			Iterator<String> it = APPVersion.ins.versionObj.keys();
			while (it.hasNext()) {
				String ver = it.next();
				int time = APPVersion.ins.getCacheVersionTime(ver);
				// Days since the epoch. With curTime 20000, an entry stamped 19989 is 11 days old
				// and is deleted; one stamped 19990 is kept.
				int curTime = (int) (System.currentTimeMillis() / (1000 * 60 * 60 * 24));
				if (curTime - time > 10) {
					APPVersion.ins.deleteCacheVersion(ver);
				}
			}
		}

	}
}
