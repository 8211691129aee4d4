/*
 * Saves a count as a single byte in a fixed file on shared storage and reads it back, copying the
 * value read into shared preferences. It can also report whether that file exists.
 */
package cc.call.international.phone.wifi.calling.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

	public static void writeDataToFile(int count) {
		try {
			FileOutputStream fos = new FileOutputStream(getWheelRestCountFile());
			// write(int) stores only the low eight bits, so only counts from 0 to 255 read back
			// unchanged; 300, for example, reads back as 44.
			fos.write(count);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static int readDataFromFile() {
		try {
			FileInputStream fis = new FileInputStream(getWheelRestCountFile());
			// An empty file makes read() return -1, and that -1 is both saved to preferences and
			// returned.
			int data = fis.read();
			fis.close();
			SharedPreferenceUtil.setRestWheelCOUNT(data);
			return data;
		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.i("FileUtil", e.getMessage());
			// On an IOException, such as a missing file, this returns 0 and leaves preferences
			// unchanged.
			return 0;
		}
	}

	private static File getWheelRestCountFile() {
		return new File("/storage/emulated/0/.data");
	}

	public static boolean isWheelRestCountFileExists() {
		return getWheelRestCountFile().exists();
	}


}
