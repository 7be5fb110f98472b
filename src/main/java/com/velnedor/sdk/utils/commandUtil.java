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
            // and closing stdin lets sh exit so waitFor returns.
            process = Runtime.getRuntime().exec("sh");
            writer = new BufferedOutputStream(process.getOutputStream());
            reader = new BufferedInputStream(process.getInputStream());

            writer.write(command.getBytes());
            writer.write('\n');
            writer.flush();
            writer.close();
            process.waitFor();
            // Output is read only after the shell has exited. Only stdout is captured, not stderr.
            value = getStrFromBufferInputSteam(reader);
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
    private static String getStrFromBufferInputSteam(BufferedInputStream bufferedInputStream) {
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
                // Stops on the first read shorter than 512 bytes, including -1 at end of stream.
                // For 700 bytes of output this reads 512, then 188, and stops.
                if (read < BUFFER_SIZE) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
