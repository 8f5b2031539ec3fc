package com.draberio.yinghe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sh.data.APPConfig;
import com.sh.data.APPVersion;
import com.sh.msg.MessageManager;
import com.sh.utils.FileTool;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/** Version check and hot update, in-game preload and re-update, from the signed-in game through MessageManager. */
public class VersionTest extends AppTest {

    /**
     * Set by game(), which every test calls first; sent() reads it.
     */
    private MainActivity main;

    private MainActivity game(String name) throws Exception {
        main = signIn(name, "pw");
        APPConfig.ins.setString("zipServer", server.url + "/zip/");
        return main;
    }

    /** A zip on the resource server holding one file of that name. */
    private static void zip(String path, String entry) throws Exception {
        File file = new File(zipFolder, path);
        // Paths such as "1.0.1/1.0.1.zip" need their version folder created first.
        file.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry(entry));
            // The entry's content is its own name, so an unzipped file can be told apart by name
            // alone.
            zip.write(entry.getBytes("UTF-8"));
        }
    }

    private boolean sent(String message) {
        // The match is exact against "name:message", not a prefix.
        return main.nativeAndroid.sent.contains(message);
    }

    private File inGame(String name) {
        return new File(APPConfig.ins.getAPP_gameDir(), name);
    }

    /** Updates 1.0.0 to 1.0.2 through 1.0.1, as adreversion.txt lists them. */
    private void updateTo102() throws Exception {
        game("update");
        // The list starts at 1.0.0, the version the game starts with (see the same-version check
        // below), and names each step up to 1.0.2.
        FileTool.writeFile("1.0.0\n1.0.1\n1.0.2\n", new File(zipFolder, "1.0.2/adreversion.txt").getPath());
        zip("1.0.1/1.0.1.zip", "main_1.0.1.js");
        zip("1.0.2/1.0.2.zip", "main_1.0.2.js");
        // Version 1.0.2 has two zips, 1.0.2.zip and 1.0.2_1.zip, and the test expects both to be
        // unpacked.
        zip("1.0.2/1.0.2_1.zip", "res/1.0.2.json");
        main.nativeAndroid.callFromGame("ReqGetVersion", "1.0.2");
        // The update runs off the test thread, so this waits for the final message.
        idleUntil(() -> sent("ResVersionFinish:版本ok"));
    }

    @Test
    public void aNewerVersionIsDownloadedUnzippedAndSaved() throws Exception {
        updateTo102();
        assertTrue(sent("ResVersionUpdate:开始下载版本:1.0.1"));
        assertTrue(inGame("main_1.0.1.js").exists());
        assertTrue(inGame("main_1.0.2.js").exists());
        assertTrue(inGame("res/1.0.2.json").exists());
        // After the update, both the version file in the game directory and APPConfig hold the
        // last version in the list.
        assertEquals("1.0.2", FileTool.readFile(inGame("version").getPath()));
        assertEquals("1.0.2", APPConfig.ins.getString("version"));
    }

    @Test
    public void theSameVersionAnEmptyOneAndAMissingZip() throws Exception {
        game("versions");
        // Asking for the current version gets its answer at once, without waiting.
        main.nativeAndroid.callFromGame("ReqGetVersion", "1.0.0");
        assertTrue(sent("ResVersionFinish:版本ok"));
        main.nativeAndroid.callFromGame("ReqGetVersion", "");
        assertTrue(sent("ResVersionFinish:版本号空的"));

        // The list names 2.0.0 but no zip is written, so the server answers 404 for it and the
        // update must report ResUpdateFail.
        FileTool.writeFile("1.0.0\n2.0.0\n", new File(zipFolder, "2.0.0/adreversion.txt").getPath());
        main.nativeAndroid.callFromGame("ReqGetVersion", "2.0.0");
        idleUntil(() -> main.nativeAndroid.sent.stream().anyMatch(m -> m.startsWith("ResUpdateFail:")));
        // After the failure the update flag is cleared, the version stays 1.0.0 and no version
        // file is written.
        assertFalse(MessageManager.ins.updateState);
        assertEquals("1.0.0", APPVersion.ins.getVersion());
        assertFalse(inGame("version").exists());

        // A zip cut short: its unzip fails, and the game is told.
        FileTool.writeFile("1.0.0\n3.0.0\n", new File(zipFolder, "3.0.0/adreversion.txt").getPath());
        zip("3.0.0/3.0.0.zip", "main_3.0.0.js");
        Path cut = new File(zipFolder, "3.0.0/3.0.0.zip").toPath();
        // Keeping only the first 40 bytes leaves a zip that cannot be unpacked; the fail message
        // then carries that zip's full URL.
        Files.write(cut, Arrays.copyOf(Files.readAllBytes(cut), 40));
        main.nativeAndroid.callFromGame("ReqGetVersion", "3.0.0");
        idleUntil(() -> sent("ResUpdateFail:" + server.url + "/zip/3.0.0/3.0.0.zip"));
        assertEquals("1.0.0", APPVersion.ins.getVersion());
    }

    @Test
    public void aConfigAskingForANewerClientSaysSo() throws Exception {
        game("newapp");
        // A baseVersion of "2" in the config makes the version request answer ResNeedLoadNewAPP
        // instead of updating.
        APPConfig.ins.setString("baseVersion", "2");
        main.nativeAndroid.callFromGame("ReqGetVersion", "1.0.0");
        assertTrue(sent("ResNeedLoadNewAPP:2_1"));
    }

    @Test
    public void inGamePreloadDownloadsAndUnzipsItsResources() throws Exception {
        game("ingame");
        // The in-game resource zip sits at the top of the zip folder, named with the requested
        // number.
        zip("severResource_5.zip", "ingame_5.js");
        main.nativeAndroid.callFromGame("1009", "5");
        // Writing the ingameVersion file is waited on as the sign that preload is finished.
        idleUntil(() -> "5".equals(FileTool.readFile(inGame("ingameVersion").getPath())));
        assertTrue(sent("ResLoad_inGame:预加载成功"));
        assertTrue(inGame("ingame_5.js").exists());
        assertEquals("5", APPVersion.ins.getIngameVersion());
    }

    @Test
    public void reUpdateClearsTheDownloadedVersion() throws Exception {
        updateTo102();
        // Re-update is checked without waiting: files of 1.0.2 are gone, those of 1.0.1 remain,
        // and the version file is back at 1.0.0.
        main.nativeAndroid.callFromGame("1025", "");
        assertFalse(inGame("main_1.0.2.js").exists());
        assertTrue(inGame("main_1.0.1.js").exists());
        assertEquals("1.0.0", FileTool.readFile(inGame("version").getPath()));
    }
}
