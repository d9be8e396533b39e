package com.bradenia.android.ihome.plugin.access;

import android.content.Context;

import com.bradenia.android.ihome.plugin.cache.Device;
import com.bradenia.android.ihome.plugin.cache.PluginInfo;
import com.bradenia.android.ihome.plugin.digester.Digester;
import com.bradenia.android.ihome.plugin.digester.action.ObjectCreateAction;
import com.bradenia.android.ihome.plugin.digester.action.SetBeanPropertyAction;
import com.bradenia.android.ihome.plugin.digester.action.SetNextAction;
import com.bradenia.android.ihome.plugin.digester.action.SetPropertiesAction;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.sax2.Driver;

/**
 * Installs plugin packages into a cache directory and keeps their plugin and device records in the
 * cache database. Call close when done so the database is released.
 */
public class Accessor {
	private static final Logger LOGGER = LoggerFactory.getLogger(Accessor.class);

	private static final String PI_FILEPATH = "assets/pi.xml";
	private final Context ctx;

	private boolean debug = false;

	public static SoftReference<Accessor> SINGLETON = null;

	private final InstallInformationAccessor cache;

	 Accessor(){
		this.ctx = null;
		this.cache = null;
	}

	public Accessor(Context ctx) {
		if (ctx == null) {
			throw new IllegalArgumentException("context must be non-null");
		}

		// Holds the application context rather than the one passed in, so the accessor never keeps
		// a shorter-lived Context alive.
		this.ctx = ctx.getApplicationContext();
		cache = new InstallInformationAccessor(this.ctx);
	}

	/**
	 * enable debug mode.
	 */
	public void enableDebug() {
		debug = true;
	}

	/**
	 * install function .
	 * 
	 * @param plugPackagePath
	 *            source plug package path string.
	 * @param plugCachePath
	 *            plugins cache path
	 * @return instance of installed PluginInfo, or null if the package is not newer than the
	 *         cached plugin.
	 * @throws IOException
	 * @throws SAXException
	 * @throws BadFormatException
	 * @throws XmlPullParserException 
	 */
	public PluginInfo install(String plugPackagePath, String plugCachePath) throws IOException, SAXException,
			BadFormatException, XmlPullParserException {
		return install(plugPackagePath, plugCachePath, true);
	}

	/**
	 * install function.
	 * 
	 * @param plugPackagePath
	 *            source plug package path
	 * @param plugCachePath
	 *            plugins cache path.
	 * @param isDelInstallFile
	 *            if true, delete plugPackagePath file.
	 * @return instance of installed PluginInfo, or null if the package is not newer than the
	 *         cached plugin.
	 * @throws IOException
	 * @throws SAXException
	 * @throws BadFormatException
	 * @throws XmlPullParserException 
	 */
	public PluginInfo install(String plugPackagePath, String plugCachePath, boolean isDelInstallFile)
			throws IOException, SAXException, BadFormatException, XmlPullParserException {
		if(plugPackagePath == null || plugPackagePath.length() == 0){
			throw new IllegalArgumentException();
		}
		
		if(plugCachePath == null || plugCachePath.length() == 0){
			throw new IllegalArgumentException();
		}
		
		File srcFile = new File(plugPackagePath);
		if(!srcFile.exists()){
			throw new IOException("File: "+plugPackagePath+"inexistence!");
		}
		
		//parse and compare pi.xml
		File cacheFile = new File(plugCachePath);
		// The install directory is named after the package file up to its last dot, e.g.
		// "light.zip" in cache dir "/c" gives "/c/light", and "a.b.zip" gives "/c/a.b".
		File installFile = new File(cacheFile, trimExten(srcFile.getName(), "."));

		ZipFile inFile = new ZipFile(srcFile);
		try {
			PluginInfo pi = compareLocal(inFile);

			// unzip the plugin
			if (pi != null) {
				// unzip must run before inFile is closed because it reads entries from it. The install
				// dir is set before save so the stored record carries it, and the source is deleted
				// only after the record is saved.
				unzip(srcFile, inFile, installFile);
				
				inFile.close();		
				pi.setInstalDir(installFile.getAbsolutePath());
				save(pi);
				
				if (isDelInstallFile) {
					FileUtils.deleteQuietly(srcFile);
				}
			}

			return pi;
		} finally {
			inFile.close();
		}
	}

	/**
	 * uninstall the plugin specified by id.
	 * 
	 * @param id
	 *            plugin id which is saved in cache.
	 */
	public void uninstall(Long id) {
		if (id == null) {
			throw new IllegalArgumentException("PluginInfo id must not be null.");
		}

		//delete cache.
		PluginInfo pi = cache.deletePlugin(id);
		
		//delete file.
		if (pi != null) {
			String installPath = pi.getInstalDir();
			FileUtils.deleteQuietly(new File(installPath));
		}
	}

	/**
	 * get device by special category.
	 * 
	 * @param category
	 *            special device category.
	 * @return instance of device if success else null.
	 */
	public Device getDevice(long category) {
		return cache.queryDevice(category);
	}

	public List<Device> getDevices(long... category) {
		return cache.queryDevices(category);
	}

	public List<PluginInfo> getAllPluginInfo() {
		return cache.queryAllPlugin();
	}

	/**
	 * compare plugin version with cached plugin.
	 * 
	 * @param inFile
	 *            patch file.
	 * @return parsed PluginInfo, carrying the cached id if it is newer than the cached plugin, or
	 *         null if it is not newer.
	 * @throws IOException
	 * @throws ZipException
	 * @throws XmlPullParserException 
	 * @throws SAXException 
	 * @throws BadFormatException 
	 */
	PluginInfo compareLocal(ZipFile inFile) throws ZipException, IOException, SAXException, BadFormatException, XmlPullParserException {

		// get assets/pi.xml
		ZipEntry ze = inFile.getEntry(PI_FILEPATH);
		if (ze == null) {
			throw new BadFormatException("Plugin package must contain " + PI_FILEPATH + ".");
		}
		
		//parse pi.xml
		InputStream is = inFile.getInputStream(ze);
		// Validation below rejects the package before anything is written to disk or to the cache.
		PluginInfo pi = parse(is);
		
		//validate the required elements.
		if(!pi.getModelVersion().equals("1.0.0")){
			throw new BadFormatException("Plugin element modelVersion must be 1.0.0 now.");
		}
		
		if(pi.getGroupId() == null || pi.getGroupId().length()<1){
			throw new BadFormatException("GroupId element must not be empty in pi.xml.");	
		}
		
		if(pi.getArtifactId() == null || pi.getArtifactId().length()<1){
			throw new BadFormatException("ArtifactId element must not be empty in pi.xml.");
		}
		
		if(pi.getVersion() == null || pi.getVersion().length()<1){
			throw new BadFormatException("Version element must not be empty in pi.xml.");
		}
		
		if(pi.getSdkVersion() == null || pi.getSdkVersion().length()<1){
			throw new BadFormatException("SdkVersion element must not be empty in pi.xml.");
		}
		
		if(!pi.containsDevice()){
			throw new BadFormatException("pi.xml must contains 1 device at least.");
		}
		
		for(Device d : pi.getDevices()){
			// Every device needs a non-zero category and a non-empty fragment.
			if(d.getCategory() == 0 || d.getFragment() == null || d.getFragment().length()<1){
				throw new BadFormatException("Device element must not be empty in pi.xml");
			}
		}

		// query cache.
		PluginInfo cachePi = cache.queryPlugin(pi.getGroupId(), pi.getArtifactId());
		
		// compare version by cache version.
		if (cachePi != null && versionCompare(trimExten(pi.getVersion(),"-"), trimExten(cachePi.getVersion(),"-"))) {
			// Reusing the cached id makes save replace that plugin's row and drop its old devices.
			pi.setId(cachePi.getId());
		} else if (cachePi != null) {
			// A package that is not newer than the cached plugin is refused: install then writes
			// nothing and returns null.
			pi = null;
		}

		return pi;
	}

	/**
	 * Compare versions.
	 * 
	 * @param newVer
	 *            new version string, format is #.#.#
	 * @param oldVer
	 *            old version string, format is #.#.#
	 * @return true if new version is later than old version else false.
	 * @throws BadFormatException
	 */
	public boolean versionCompare(String newVer, String oldVer) throws BadFormatException {
		// In debug mode every package counts as newer, so it always takes over a cached plugin's
		// id.
		if(debug){
			return true;
		}

		// The split pattern is a regex, so the dot is bracketed; a bare "." would match every
		// character.
		String[] nvs = newVer.split("[.]");
		String[] ovs = oldVer.split("[.]");

		// Exactly three numeric parts are required on both sides, e.g. "1.2" or "1.2.x" throws
		// BadFormatException.
		if (3 != nvs.length || 3 != ovs.length) {
			throw new BadFormatException("Plugin element format is bad in pi.xml.");
		}

		int nv = 0;
		int ov = 0;
		boolean result = false;

		// Parts are compared numerically from left to right, so "1.10.0" is later than "1.9.5".
		// Equal versions give false.
		for (int i = 0; i < 3; i++) {
			try{
				nv = Integer.parseInt(nvs[i]);
				ov = Integer.parseInt(ovs[i]);
			}catch(NumberFormatException e){
				throw new BadFormatException("Plugin element format is not number in pi.xml",e);
			}
			
			if (nv < ov) {
				result = false;
				break;
			}else if(nv > ov){
				result =  true;
				break;
			}
		}

		return result;
	}
	
	/**
	 * trim exten.
	 * @param src
	 * 		source string
	 * @param ch
	 * 		exten character.
	 * @return src without the part from the last ch on.
	 */
	String trimExten(String src, String ch){
		String result = src;
		// If ch is absent, src comes back unchanged, e.g. trimExten("plugin", ".") is "plugin".
		int index = src.lastIndexOf(ch);
		
		if(index > -1 && index < src.length()){
			result = src.substring(0, index);
		}
		
		return result;
	}

	/**
	 * unzip.
	 * 
	 * @param srcFile
	 *            source file.
	 * @param inFile
	 *            source zip file.
	 * @param installFile
	 *            target directory.
	 */
	void unzip(File srcFile, ZipFile inFile, File installFile) throws IOException {
		// if installFile exist , delete it.
		if (installFile.exists()) {
			// An existing directory is emptied rather than removed, and a plain file in its place
			// is deleted.
			if (installFile.isDirectory()) {
				FileUtils.cleanDirectory(installFile);
			} else {
				installFile.delete();
			}
		}

		// copy install file.
		FileUtils.copyFileToDirectory(srcFile, installFile);

		// unzip
		Enumeration<ZipEntry> enu = (Enumeration<ZipEntry>) inFile.entries();
		while (enu.hasMoreElements()) {
			ZipEntry entry = enu.nextElement();
			String entryName = entry.getName();

			// only copy res folder.
			if (entryName.startsWith("res/")) {

				if (entry.isDirectory()) {
					// Each entry name goes through resolveEntry, so a name like "res/../../x"
					// fails with IOException instead of writing outside installFile.
					File targetFile = resolveEntry(installFile, entryName);
					FileUtils.forceMkdir(targetFile);
				} else {
					File targetFile = resolveEntry(installFile, entryName);
					InputStream is = inFile.getInputStream(entry);
					OutputStream os = null;
					try {
						os = FileUtils.openOutputStream(targetFile);

						IOUtils.copy(is, os);
						os.close();
					} finally {
						IOUtils.closeQuietly(os);
						IOUtils.closeQuietly(is);
					}
				}
			}
		}
	}

	/**
	 * resolve a zip entry name below the target directory.
	 * 
	 * @param baseDir
	 *            target directory.
	 * @param entryName
	 *            zip entry name.
	 * @return file of the entry inside baseDir.
	 * @throws IOException
	 *             if the entry resolves outside baseDir.
	 */
	private static File resolveEntry(File baseDir, String entryName) throws IOException {
		File target = new File(baseDir, entryName);
		// Canonical paths resolve ".." and links before the check.
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// Appending the separator stops a sibling such as "/c/light2" from passing for base
		// "/c/light". It also rejects an entry that resolves to baseDir itself.
		if (!targetPath.startsWith(basePath + File.separator)) {
			throw new IOException("Zip entry is outside of the install directory: " + entryName);
		}
		return target;
	}

	/**
	 * save plugin info in cache.
	 * 
	 * @param pi
	 */
	void save(PluginInfo pi) {

		// update plugin info.
		cache.savePlugin(pi);

		// delete old devices.
		if (pi.getId() != null) {
			// Devices of the replaced plugin are removed first so a device left out of the new
			// pi.xml does not remain.
			cache.deleteDevices(pi.getId());
		}

		// update new devices.
		List<Device> dds = pi.getDevices();
		// Every device is linked to the plugin id as it stands after savePlugin.
		for (Device dd : dds) {
			dd.setPluginId(pi.getId());
		}

		cache.saveDevices(dds);
	}

	/**
	 * 使用digester 解析pi.xml
	 * 
	 * 
	 * @param is
	 *            输入流
	 * @return 解析转换生成的PluginInfo对象
	 * @throws IOException
	 * @throws SAXException
	 * @throws XmlPullParserException 
	 */
	static final PluginInfo parse(InputStream is) throws IOException, SAXException, XmlPullParserException {
		Digester digester = new Digester(buildPullParser());

		// create a PluginInfo object at the top of the stack.
		digester.addRule("plugin", new ObjectCreateAction(PluginInfo.class));

		// set PluginInfo bean simple property
		SetBeanPropertyAction action = new SetBeanPropertyAction(PluginInfo.class);
		digester.addRule("plugin/modelVersion", action);
		digester.addRule("plugin/groupId", action);
		digester.addRule("plugin/artifactId", action);
		digester.addRule("plugin/version", action);
		digester.addRule("plugin/description", action);
		digester.addRule("plugin/sdkVersion", action);

		// set PluginInfo devices array
		digester.addRule("plugin/devices/device", new ObjectCreateAction(Device.class));
		// The three rules on this path are added in this order: the Device is created, its
		// properties are filled, then it is handed to the PluginInfo through addDevice.
		digester.addRule("plugin/devices/device", new SetPropertiesAction(Device.class));
		digester.addRule("plugin/devices/device", new SetNextAction("addDevice"));

		// The root object is the PluginInfo created by the "plugin" rule.
		return (PluginInfo) digester.parse(is);
	}

	/**
	 * Build pull parser.
	 * @return SAX driver over an xml pull parser.
	 * @throws XmlPullParserException 
	 */
	private static Driver buildPullParser() throws XmlPullParserException{
		Driver driver = new org.xmlpull.v1.sax2.Driver();

        // disable validation and namespaces
        try {
			// If a feature is not recognized or not supported, the driver is still returned with
			// its defaults. Only the unsupported case is logged.
			driver.setFeature("http://xml.org/sax/features/validation", false);      
			driver.setFeature("http://xml.org/sax/features/namespaces", false);
		} catch (SAXNotRecognizedException e) {
			//do nothing.
		} catch (SAXNotSupportedException e) {
			LOGGER.error("buildPullParser exception", e);
		}

        return driver;
	}

	public void close(){
		// cache is null when the no-argument constructor was used.
		if(cache != null){
			cache.close();
		}
	}
}
