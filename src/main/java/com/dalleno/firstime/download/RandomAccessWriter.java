package com.dalleno.firstime.download;

import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomAccessWriter {

    private RandomAccessFile file;

    /**
     * 构造方法
     */
    public RandomAccessWriter() throws IOException {
        this("", 0);
    }

    /**
     * 打开file并定位到position
     *
     * @param file
     * @param position
     * @throws IOException
     */
    public RandomAccessWriter(String file, long position)
            throws IOException {
        // "rw" creates the file if missing; the seek makes writing continue at position.
        this.file = new RandomAccessFile(file, "rw");
        this.file.seek(position);
    }

    /**
     * 把byte[] 写入到file
     *
     * @param buffer
     * @param offset
     * @param len
     * @return 写入长度，失败返回-1
     */
    public synchronized int write(byte[] buffer, int offset, int len) {
        try {
            file.write(buffer, offset, len);
        } catch (IOException ex) {
            ex.printStackTrace();

            return -1;
        }

        return len;
    }

    /**
     * 关闭文件
     *
     * @throws IOException
     */
    public void close() throws IOException {
        if (file != null) {

            file.close();
        }

    }

}
