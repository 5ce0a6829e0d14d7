/*
 * Writes a string to a file and reads a file back as one string. Failure is reported as false or
 * null after printing the stack trace, not thrown.
 */
package com.peltaria.basecompat.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class FileUtil {

    /**
     * 文件存储
     */
    public static boolean saveFile(String file, String str) {
        return saveFile(new File(file), str);
    }

    /**
     * 文件存储
     */
    public static boolean saveFile(File f, String str) {
        boolean success = true;
        FileWriter fw;
        try {
            // FileWriter truncates an existing file and encodes with the platform default charset.
            fw = new FileWriter(f);
            fw.write(str);
            fw.flush();
            fw.close();
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;

    }

    /**
     * 文件读取
     */
    public static String readFile(String f) {
        try {
            return readFile(new File(f));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 文件读取
     */
    public static String readFile(File f) {
        try {
            FileReader fr = new FileReader(f);
            BufferedReader reader = new BufferedReader(fr);
            return reader(reader);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取全部行并拼接
     */
    public static String reader(BufferedReader reader) {
        // readLine drops line terminators, so lines are joined with nothing between them: a file
        // holding a, a newline and b reads back as ab. The reader is closed once reading finishes.
        try {
            StringBuilder builder = new StringBuilder();
            String s;
            while ((s = reader.readLine()) != null)
                builder.append(s);
            reader.close();
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
