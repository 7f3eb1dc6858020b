/*
 * Stand-in for Walle's WalleChannelReader (not served): reads the channel that a packer wrote into
 * the installed APK's signing block (id 0x71777777, JSON {"channel": ...}); any APK without one,
 * or no readable APK, gives the default.
 */
package com.meituan.android.walle;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;

public class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    public static String getChannel(Context context, String defaultChannel) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            String channel = readChannel(apk.getChannel());
            return channel == null ? defaultChannel : channel;
        } catch (Exception e) {
            return defaultChannel;
        }
    }

    private static ByteBuffer read(FileChannel file, long offset, int length) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        file.read(buffer, offset);
        buffer.flip();
        return buffer;
    }

    private static String readChannel(FileChannel file) throws IOException {
        int scan = (int) Math.min(file.size(), 0xFFFF + 22);
        ByteBuffer tail = read(file, file.size() - scan, scan);
        for (int i = scan - 22; i >= 0; i--) {
            if (tail.getInt(i) != 0x06054b50) {
                continue;
            }
            long centralDir = tail.getInt(i + 16) & 0xFFFFFFFFL;
            ByteBuffer footer = read(file, centralDir - 24, 24);
            if (!"APK Sig Block 42".equals(new String(footer.array(), 8, 16, "US-ASCII"))) {
                return null;
            }
            long blockSize = footer.getLong(0);
            // The size stored at the head of the signing block is never compared with this footer
            // size in this stub, whereas Walle's reader treats a block whose two sizes differ as
            // having no signing block.
            ByteBuffer pairs = read(file, centralDir - blockSize, (int) blockSize - 24);
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                int id = pairs.getInt();
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[(int) length - 4];
                    pairs.get(value);
                    return JSON.parseObject(new String(value, "UTF-8")).getString("channel");
                }
                pairs.position(pairs.position() + (int) length - 4);
            }
            return null;
        }
        return null;
    }
}
