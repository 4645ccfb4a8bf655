// Stand-in for the channel reader (com.meituan.android.walle.WalleChannelReader), which no
// registry serves. It reads the channel from the installed package's APK Signing Block (the pair
// with id 0x71777777, a JSON object with "channel"); no block or no such pair gives null.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class WalleChannelReader {
	private static final int CHANNEL_ID = 0x71777777;

	public static String getChannel(Context context) {
		String apk = context.getApplicationInfo().sourceDir;
		if (apk == null) {
			return null;
		}
		try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
			String json = readPair(file, CHANNEL_ID);
			return json == null ? null : new JSONObject(json).optString("channel", null);
		} catch (IOException | JSONException e) {
			return null;
		}
	}

	private static ByteBuffer read(RandomAccessFile file, long at, int length) throws IOException {
		byte[] bytes = new byte[length];
		file.seek(at);
		file.readFully(bytes);
		return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static String readPair(RandomAccessFile file, int id) throws IOException {
		int tailLength = (int) Math.min(file.length(), 0xFFFF + 22);
		ByteBuffer tail = read(file, file.length() - tailLength, tailLength);
		for (int i = tailLength - 22; i >= 0; i--) {
			if (tail.getInt(i) != 0x06054b50) {
				continue;
			}
			// End of central directory found: the signing block ends where the directory starts.
			long directory = tail.getInt(i + 16) & 0xFFFFFFFFL;
			if (directory < 32) {
				return null;
			}
			ByteBuffer footer = read(file, directory - 24, 24);
			if (!"APK Sig Block 42".equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) {
				return null;
			}
			long size = footer.getLong(0);
			if (size < 24 || size > directory - 8) {
				return null;
			}
			ByteBuffer pairs = read(file, directory - size, (int) (size - 24));
			while (pairs.remaining() >= 12) {
				long length = pairs.getLong();
				if (length < 4 || length > pairs.remaining()) {
					return null;
				}
				int pairId = pairs.getInt();
				byte[] value = new byte[(int) length - 4];
				pairs.get(value);
				if (pairId == id) {
					return new String(value, StandardCharsets.UTF_8);
				}
			}
			return null;
		}
		return null;
	}
}
