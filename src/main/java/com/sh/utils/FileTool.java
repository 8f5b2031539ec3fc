package com.sh.utils;

import com.sh.msg.MessageID;
import com.sh.msg.MessageManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Static file helpers built on java.nio and java.net: UTF-8 text read and write, downloads,
 * unzipping, recursive delete and folder copy. Most methods print failures and return null, "" or
 * nothing. loadIngameFile and unzip throw IOException instead, and loadRemoteFile reports failures
 * to MessageManager.
 */
public class FileTool {

	/** 文件内容，文件不存在时为 null */
	public static String readFile(String path) {
		try {
			// Any IOException gives null, not only a missing file.
			return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	public static void writeFile(String content, String path) {
		File file = new File(path);
		// Creates missing parent folders first; an existing file is replaced.
		file.getParentFile().mkdirs();
		try {
			Files.write(file.toPath(), content.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 远程文本，失败时为 "" */
	public static String readRemoteFile(String url) {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** 下载热更包，失败时停止更新并通知游戏 */
	public static void loadRemoteFile(String url, String path) {
		try {
			loadIngameFile(url, path);
		} catch (IOException e) {
			e.printStackTrace();
			// Marks the update as stopped before telling the game, with the failed address as the
			// message data.
			MessageManager.ins.updateState = false;
			MessageManager.ins.sendMsg(MessageID.ResUpdateFail, url);
		}
	}

	public static void loadIngameFile(String url, String path) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			Files.copy(in, new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/** 解压到压缩包所在目录 */
	public static void unzip(File zipFile) throws IOException {
		try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(zipFile.toPath()))) {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				// Entry names are taken relative to the archive's folder; for example, "a/b.txt"
				// lands in a subfolder a next to the zip.
				File file = new File(zipFile.getParentFile(), entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
				} else {
					// A file entry can come before its folder's entry, so its parent folders are
					// created here too.
					file.getParentFile().mkdirs();
					// Copies only the current entry, because the zip stream stops reading at the
					// end of each entry.
					Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	/** 删除文件或整个目录 */
	public static void delete(String path) {
		File file = new File(path);
		// listFiles returns null for a plain file or a missing path, so the recursion stops there.
		// Children are deleted first because a folder with contents cannot be deleted.
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				delete(child.getPath());
			}
		}
		file.delete();
	}

	public static void copyFolder(String from, String to) {
		File[] files = new File(from).listFiles();
		if (files == null) {
			return;
		}
		new File(to).mkdirs();
		for (File file : files) {
			File target = new File(to, file.getName());
			if (file.isDirectory()) {
				copyFolder(file.getPath(), target.getPath());
			} else {
				try {
					Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
