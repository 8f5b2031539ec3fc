/*
 * Tracks the local game version, resource version and preload ("ingame") version, the remote
 * versions, and the list of patch versions still to download. init must run first: it loads values
 * from APPConfig, lets files in the game directory override them, strips whitespace, and reads a
 * JSON cache of per-version records. After setRemoteVerison, initRemoteVersion fetches the patch
 * chain from the zip server and drops what is already installed; getRemoteVersionZip then takes
 * one version per call and builds its download URL. The version setters write to both config and
 * files, and dispose writes the cache back.
 */
package com.sh.data;

import android.app.Activity;
import android.widget.Toast;

import com.sh.msg.MessageManager;
import com.sh.utils.FileTool;
import com.sh.utils.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/************************************************
 *
 * 	游戏版本管理
 *
 * ***********************************************/
 public class APPVersion {
	/**
	 * The shared instance that all state lives on; several methods read their own fields through
	 * ins rather than this.
	 */
	public static APPVersion ins=new APPVersion();
	/** 远程版本 */
	 private String remoteVerison;

	/** 远程资源版本 */
	 private String remoteResVerison;

	/** 当前游戏版本 */
	 private String version;

	/** 当前游戏资源版本 */
	 private String resVersion;

	/** 预加载游戏 */
	 private String ingameVersion;

	/** 请求的版本信息 */
	 public List<String> needVersionList;

	/** 请求的版本需下载zip */
	public List<String> zipArr;

	/** 当前待加载版本 */
	 private String curLoadVersion;

	/** 总heji版本zip数量 */
	public int totalZipLen = 0;

	/** 是否需要加载req资源 */
	 private boolean isNeedLoadZip = false;

	public boolean needConfigResver = false;

 	/** json file struct*/
public JSONObject versionObj;

/** 初始化版本信息 */
public void init(Activity ac)
{ 
	// APPConfig has to be initialised here because every getter below reads from it.
	APPConfig.ins.init(ac);
	/** 从本地获得版本 */ 
	remoteResVerison="";
	version=APPConfig.ins.getString(APPDefine.APP_version); 
	resVersion=APPConfig.ins.getString(APPDefine.APP_resVersion);
	if(resVersion==null) resVersion = "";
	// A file in the game directory takes precedence over the config value, so a version saved by
	// setIngameVersion survives restarts.
	String assetsIngame =APPConfig.ins.getAPP_gameDir()+"/ingameVersion";
	if(new File(assetsIngame).exists()){

		ingameVersion=FileTool.readFile(assetsIngame);
	}else{
		ingameVersion=APPConfig.ins.getString(APPDefine.APP_loadIngame);
	}
	String loadUrl=APPConfig.ins.getAPP_gameDir()+"resVersion";
	System.out.println("loadUrl:" + loadUrl);
	if(new File(loadUrl).exists()){

		resVersion=FileTool.readFile(loadUrl);
	}
	String version_file=APPConfig.ins.getAPP_gameDir() + "/version";
	if(new File(version_file).exists()){
	 	version=FileTool.readFile(version_file);
	 }
	else
		 isNeedLoadZip = true;

	 // Removes all whitespace, including newlines read from files, so "1.0.2\n" becomes "1.0.2"
	 // before the case-insensitive comparisons used elsewhere.
	 Pattern p = Pattern.compile("\\s*|\t|\r|\n");
	 Matcher m = p.matcher(version);
	 Matcher mg = p.matcher(ingameVersion);
	 Matcher rm = p.matcher(resVersion);
	 resVersion = rm.replaceAll("");
	 ingameVersion=mg.replaceAll("");
	 
	 version=m.replaceAll("");
	// A missing version defaults to "1.0.0" and a missing preload version to "0".
	if(version.equalsIgnoreCase(""))
		 version="1.0.0";
 
	if(ingameVersion.equalsIgnoreCase(""))
		ingameVersion="0";
	if(resVersion.equalsIgnoreCase(""))
		resVersion="";

	 // Loads the cache that maps each version string to {time, version}; a missing, empty or
	 // unparsable file yields an empty object, so versionObj is non-null after init.
	 String schemeContent = FileTool.readFile(ins.getTotalVersions());
	 if (schemeContent==null||schemeContent.isEmpty()) {
		 versionObj = new JSONObject();
	 }else {
		 try {
			 versionObj = new JSONObject(schemeContent);

		 } catch (JSONException e) {
			 e.printStackTrace();
			 versionObj = new JSONObject();
		 }
	 }

}

	/**
	 * Re-reads only the version file, keeps the previous value when it is absent, then reloads
	 * APPConfig; the resource and preload versions are left as they are.
	 */
	public void reload()
	{
		 String version_file=APPConfig.ins.getAPP_gameDir() + "/version";
		 if(new File(version_file).exists()){
			version=FileTool.readFile(version_file);
		}
		Pattern p = Pattern.compile("\\s*|\t|\r|\n");
		Matcher m = p.matcher(version);
		version=m.replaceAll("");
		if(version.equalsIgnoreCase(""))
			version="1.0.0";

		APPConfig.ins.reload();

	}

/** 初始化远端版本信息 */
public void initRemoteVersion()
{ 
	// Runs only when the local version differs from the remote one, so setRemoteVerison must come
	// first; when the versions match, needVersionList is not rebuilt.
	if(checkVersionEqual(ins.getRemoteVerison()) == false){
      String zipServerAdress = APPConfig.ins.getString(APPDefine.APP_zipServer);
	  String remoteVersionIpPath = zipServerAdress + ins.getRemoteVerison()
			  + "/adreversion.txt?v=" + ins.getRemoteVerison();
      // The remote list file sits in the remote version's folder, and the ?v= query also carries
      // that version.
      String str =FileTool.readRemoteFile(remoteVersionIpPath);
      if(str.equals("")) {
		  Toast.makeText(MessageManager.ins.mainBaseActivity,ins.getRemoteVerison()+"版本的补丁存在问题，请联系客服",Toast.LENGTH_LONG).show();
	  }
      String[] _strArr = str.split("\n");
		needVersionList= new ArrayList<String>();
		
		int pos = -1;
		Pattern p = Pattern.compile("\\s*|\t|\r|\n");
		// Blank lines are skipped, and pos keeps the index of the last entry that equals the local
		// version.
		for(int i=0;i<_strArr.length;i++){
			Matcher m = p.matcher(_strArr[i]);
				_strArr[i] = m.replaceAll("");
			 if(_strArr[i].equalsIgnoreCase("")) continue;
			 
			needVersionList.add(_strArr[i]);
 			if(ins.checkVersionEqual(_strArr[i])){
				pos = needVersionList.size() - 1;
			}
		}
		if(pos !=-1){
			//删减已下载版本
			needVersionList = needVersionList.subList(pos + 1, needVersionList.size());
			totalZipLen = needVersionList.size();
		}else
			isNeedLoadZip =true;
	}
}

/**
 * Takes the next version from needVersionList, which must be non-empty because remove(0) throws on
 * an empty list.
 */
public String getRemoteVersionZip(){
	
	/** 当前待加载版本 */ 
	curLoadVersion = ins.needVersionList.remove(0);
	 
 	if(curLoadVersion.equalsIgnoreCase(ins.getRemoteVerison())){
		// The remote (final) version has a second archive with the suffix _1; earlier versions
		// have one archive each.
		zipArr= new ArrayList<String>(Arrays.asList(curLoadVersion + ".zip",curLoadVersion + "_1.zip"));
	}else{
		
		zipArr= new ArrayList<String>(Arrays.asList(curLoadVersion + ".zip"));
	}
 	
 	// Example: remote 1.0.3 returns <zipServer>1.0.3/1.0.3.zip and leaves "1.0.3_1.zip" in zipArr
 	// for a later step.
 	String temp=zipArr.remove(0);
	MessageDialog.ins.Log("开始下载热更新:"+temp);
	return APPConfig.ins.getString(APPDefine.APP_zipServer) + curLoadVersion+"/" + temp;
}

/**
 * 检查原资源版本号是否一致（客户端版本）
 */
public boolean checkResVersionEqual(){
	 System.out.println("=================== r ===================");
            System.out.println("c:" + ins.getResVersion());
            System.out.println("r:" + ins.getRemoteResVerison());
            // Compares case-insensitively; init sets the remote resource version to "", so it only
            // matches an empty local value until a remote value is set.
            return ins.getResVersion().equalsIgnoreCase(ins.getRemoteResVerison());
        }
    public String getRemoteResVerison() {
		return remoteResVerison;
	}
	public void setRemoteResVerison(String remoteResVerison) {
		this.remoteResVerison = remoteResVerison;
	}
	public String getResVersion() {
		return resVersion;
	}
	public void setResVersion(String resVersion) {
		this.resVersion = resVersion;
		// Saved to both config and file so that the next init, which prefers the file, reads the
		// same value.
		APPConfig.ins.setString(APPDefine.APP_resVersion, resVersion);
		System.out.println("savePath: "+APPConfig.ins.getAPP_gameDir() + "resVersion");
		FileTool.writeFile(resVersion, APPConfig.ins.getAPP_gameDir() + "resVersion");
	}
	public void  initRemoteResVersion()
	{
		// Starts the resource-only path with empty lists instead of a fetched version chain.
		needVersionList= new ArrayList<String>();
		zipArr=new ArrayList<String>();
	}
	public String getRemoteResVersionZip(){
		/* 当前待加载版本 */
		String zipName=ins.getRemoteVerison();
		curLoadVersion = zipName;
		System.out.println("debug ===》 获取远端配置路径--version " + curLoadVersion);
		// Always builds the _1 archive of the remote version, e.g. remote 1.0.3 gives
		// <zipServer>1.0.3/1.0.3_1.zip.
		return APPConfig.ins.getString(APPDefine.APP_zipServer) + curLoadVersion + "/"+zipName+"_1.zip";
	}

	public boolean checkVersionEqual(){
		return ins.getVersion().equalsIgnoreCase(ins.getRemoteVerison());
	}
	/**
	 * Compares against this.version case-insensitively; initRemoteVersion uses it to find the
	 * installed entry in the remote list.
	 */
	public boolean checkVersionEqual(String version){
		return (this.version.equalsIgnoreCase(version));
	}
	public String[] getVersions(String version){
		// Splits on a literal dot, so "1.0.3" gives ["1", "0", "3"].
		return version.split("\\.");
	}
	
	public String getRemoteVerison()
	{
		return remoteVerison;
	}
	public void setRemoteVerison(String remoteVerison)
	{
		this.remoteVerison = remoteVerison;
		
	}
	public String getIngameVersion() {
		return ingameVersion;
	}
	public void setIngameVersion(String version) {
		ingameVersion = version;
		APPConfig.ins.setString(APPDefine.APP_loadIngame, version);
		FileTool.writeFile(version, APPConfig.ins.getAPP_gameDir() + "/ingameVersion");
	}
	public String getVersion(){
		return version;
	}
	public void setVersion(String version){
		this.version=version;
		APPConfig.ins.setString(APPDefine.APP_version, version);
		FileTool.writeFile(version,APPConfig.ins.getAPP_gameDir() + "/version");
	}
	public String getCurLoadVersion()
	{
		return curLoadVersion;
	}
	public void dispose(){
 		if(needVersionList!=null){
			needVersionList.clear();
			needVersionList=null;
		}
		if (versionObj!=null){
			FileTool.writeFile(versionObj.toString(),APPVersion.ins.getTotalVersions());
		}
 	}
	public String getTotalVersions(){
		// A fixed location under internal storage, used both by init when reading and by dispose
		// when writing.
		return APPConfig.internalStorage+"/fugu/version";
	}
	public void addVersionInfo(String version){
		 // Returns silently if init has not yet created the cache.
		 if (versionObj==null){
			 return;
		 }
		JSONObject jsonObj=null;
		if (versionObj.has(version)){
			try {
				jsonObj= versionObj.getJSONObject(version);
			} catch (JSONException e) {
 				e.printStackTrace();
			}
		}else {
			jsonObj=new JSONObject();
		}
		try {
			// Stores whole days since the epoch; for example, 172,800,000 ms divided by 86,400,000
			// gives 2.
			jsonObj.put(APPDefine.VERSION_Time, System.currentTimeMillis()/(24*60*60*1000));
			jsonObj.put(APPDefine.VERSION_Version,version);
			versionObj.put(version, jsonObj);
		} catch (JSONException e) {
 			e.printStackTrace();
		}
	}

	public String getCacheVersion(String version){
		// Returns the stored version field, or null when no record exists or reading it fails.
		if (versionObj.has(version)) {
			try {
				JSONObject jsonObj = (JSONObject) versionObj.get(version);
				return jsonObj.getString(APPDefine.VERSION_Version);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	/** 获取缓存资源的时间 */
	public int getCacheVersionTime(String version){
		// Returns the stored day count, or 0 when no record exists.
		if (versionObj.has(version)) {
			try {
				JSONObject jsonObj = (JSONObject) versionObj.get(version);
				return jsonObj.getInt(APPDefine.VERSION_Time);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	public void deleteCacheVersion(String version) {
 		// The record is removed only in memory until dispose writes the cache; the preload folder
 		// for that version is deleted at once.
 		versionObj.remove(version);
	 	String path=APPConfig.ins.getAPP_preloadPath()+"/"+version;
		FileTool.delete(path);
	}
}
