package com.velnedor.sdk.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class commandUtil {
    //静态内部类持有单例
    private static class SingletonHolder{
        private static final commandUtil INSTANCE =new commandUtil();

    }

    //私有化构造函数
    private commandUtil(){}

    //获取单例
    public static final commandUtil getSingleInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getProperty(String key){
        String value = null;

        Class<?> spClz = null;
        try {
            // Reads the hidden SystemProperties class by reflection. Any failure, including a
            // missing class or method, is swallowed and gives null.
            spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class);
            Object obj = method.invoke(null, key);
            if (obj != null) {
                value = (String)obj;
            }
        } catch (Throwable e) {

        }
        return value;
    }

    public String exec(String command) {
        String value = null;
        Process process = null;
        BufferedOutputStream writer = null;
        BufferedInputStream reader = null;
        try {
            // The command is fed to sh on stdin, so shell syntax works. The newline ends the line,
            // and closing stdin lets sh exit so waitFor returns. stderr, which is not read, goes to
            // /dev/null, so output there cannot fill its pipe and block the shell.
            process = Runtime.getRuntime().exec("sh");
            writer = new BufferedOutputStream(process.getOutputStream());
            reader = new BufferedInputStream(process.getInputStream());

            writer.write("exec 2>/dev/null\n".getBytes());
            writer.write(command.getBytes());
            writer.write('\n');
            writer.flush();
            writer.close();
            // stdout is read to its end before waiting, so the shell never blocks on a full pipe.
            // Only stdout is captured, not stderr.
            value = getStrFromBufferInputStream(reader);
            process.waitFor();
        } catch (Exception e) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        // Null when starting or talking to the shell throws; otherwise the captured output,
        // possibly empty.
        return value;
    }

    /**
     * 从输入流中获取字符串
     *
     * @param bufferedInputStream 输入流
     * @return 结果字符串
     */
    private static String getStrFromBufferInputStream(BufferedInputStream bufferedInputStream) {
        if (null == bufferedInputStream) {
            return "";
        }
        int BUFFER_SIZE = 512;
        byte[] buffer = new byte[BUFFER_SIZE];
        StringBuilder result = new StringBuilder();
        try {
            while (true) {
                int read = bufferedInputStream.read(buffer);
                // Decodes each chunk with the platform default charset.
                if (read > 0) {
                    result.append(new String(buffer, 0, read));
                }
                // Stops at the end of the stream (-1); a shorter read only means the writer has
                // not caught up yet.
                if (read < 0) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
