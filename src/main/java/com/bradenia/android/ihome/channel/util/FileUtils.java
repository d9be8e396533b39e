/*
 * Contains small file helpers plus the storage for the router address list. The router list lives
 * in a properties file: getRouterList reads the app's private copy if one exists, falling back to
 * the copy bundled in assets. saveRouterFile writes the list back to the private copy as
 * comma-separated "ip:port" entries, built by routerList2Str.
 */
package com.bradenia.android.ihome.channel.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class FileUtils {

	/**
	 * 确保外部存储公共目录存在，不存在则创建
	 * @param folderPath 公共目录类型名
	 */
	public static boolean isFolderExist(String folderPath){
		File filePicture = Environment.getExternalStoragePublicDirectory(folderPath);
		if(filePicture.exists()&&filePicture.isDirectory())
			return true;
		else{
			// Returns the result of mkdirs, so a false return means the directory was missing and
			// could not be created.
			return filePicture.mkdirs();
		}
	}
	
	/**
	 * 删除某文件夹下的某文件
	 * @param folderPath 文件夹全路径名
	 * @param filePath 文件相对路径名
	 */
	public static boolean isFileExist(String folderPath,String filePath){
		boolean result = false;
		File file =new File(folderPath, filePath);
		// Returns true whenever the file existed before the delete attempt, and false when there
		// was nothing to delete.
		if(file.exists()) {
			file.delete();
			result = true;
		}
		return result;
	}
	
	/**
	 * 去除数组中的重复元素
	 * @param a
	 */
	public static long[] deleteRepeatInLongAray(long[]a ) {
		// Duplicates are dropped by the HashSet, so the output order follows set iteration order
		// rather than input order. For example, {3, 1, 3} gives two elements. Each kept value is
		// also printed to standard output.
		HashSet<Long> hs = new HashSet<Long>();
		for(int i = 0;i < a.length;i++) {
			hs.add(a[i]);
		}
		long[] b = new long[hs.size()];
		Iterator<Long> iter = hs.iterator();
		int i = 0;
		while(iter.hasNext()) {
			b[i] = iter.next();
			System.out.println(b[i]);
			i++;
		}
		return b;
	}
	
	/**
	 * The same file name is used for both the private app file and the assets fallback.
	 */
	public static final String FILE_NAME = "router.properties";
	public static final String ROUTER_LIST = "router_list";
	public static final String DEFAULT_ROUTER = "default_router";
	
	
	
	
	/**
	 * 从输入流读取路由配置
	 * @param context
	 * @param in
	 * @return
	 */
	public static Properties getRouterFile(Context context,InputStream in) {
		Properties p = null;
		try {
			p = new Properties();
			// The stream must be non-null, because Properties.load throws NullPointerException on
			// null and only IOException is caught here. After an IOException, the properties
			// loaded so far are returned.
			p.load(in);

		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if(in!=null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return p;
	}
	/**
	 * 转换需要保存的数据
	 * @param list
	 */
	public static String routerList2Str(List<SocketAddress> list) {
		String list2Str = "";
		String str;
		if(list!=null){
			for (SocketAddress addr: list) {
				str = addr.toString();
				str = str.substring(str.indexOf('/')+1, str.length());
				list2Str+=str+",";
			}
			if(list2Str.length()<1)
				return list2Str;
			list2Str = list2Str.substring(0, list2Str.length()-1);
		}else{
			return "";
		}
		return list2Str;
	}
	/**
	 * 这里返回文件IpAdresslist中的路由信息
	 * 如果文件存在，返回文件中的路由
	 * 如果不存在，返回apk自带的assets下的路由， 先不保存在本地
	 * @param context
	 * @return
	 */
	public static List<SocketAddress> getRouterList(Context context) {
		InputStream in = null;
		try {
			in = context.openFileInput(FILE_NAME);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if(in==null)
			try {
				in = context.getAssets().open(FILE_NAME);
			} catch (IOException e) {
				e.printStackTrace();
			}
		Properties p = FileUtils.getRouterFile(context,in);
		// The default_router key is used only when router_list is absent or empty. Because
		// saveRouterFile writes only router_list, saving an empty list leaves the private file
		// with no usable entry, and the assets copy is no longer read once that file exists.
		String list2Str =p.getProperty(ROUTER_LIST,"");
		if("".equals(list2Str)){
			list2Str = p.getProperty(DEFAULT_ROUTER, "");
		}
		String list[] = list2Str.split(",");
		List<SocketAddress> ipList=null;
		if(list==null){
			return ipList;
		}
		else {
			ipList = new ArrayList<SocketAddress>(list.length);
			String ip;
			int port;
			for (String str : list) {
				// An empty string splits into one empty element, and that element is skipped here,
				// which yields an empty list.
				if(str.length()==0)
					continue;
				ip = str.split(":")[0];
				// Each entry must be "ip:port". A missing port throws
				// ArrayIndexOutOfBoundsException, and a non-numeric port throws
				// NumberFormatException.
				port = Integer.parseInt(str.split(":")[1]);
				ipList.add(new InetSocketAddress(ip, port));
			}
		}
		return ipList;
	}
	
	/**
	 * 把路由列表保存到本地文件
	 * @param context
	 * @param routerList
	 */
	public static void saveRouterFile(Context context,List<SocketAddress> routerList){
		FileOutputStream fos = null;
		Properties p = new Properties();
		
		String ip_port = routerList2Str(routerList);
		p.setProperty(ROUTER_LIST,ip_port);
		try {
			// MODE_PRIVATE replaces any existing file, so previous keys, including default_router,
			// are not kept.
			fos = context.openFileOutput(FILE_NAME,Context.MODE_PRIVATE);
			p.store(fos, null);
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(fos!=null)
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

}
