package com.bradenia.android.ihome.plugin.infrared.libinfrared;

/**
 * Stands in for the native library libInfrared-utils (the two JNI functions of LibInfrared), which
 * is not in the project and can't be had.
 *
 * A remote's code table (column data of table infred in assets/mydb.mydb) is read here as a run of
 * records: the command number in 4 bytes (big-endian), the waveform's length in 1 byte, then the
 * waveform.
 */
final class InfraredUtils {

	private InfraredUtils() {
	}

	/**
	 * Copies the waveform of command cmd into out and returns its length; 0 when the table lacks
	 * the command (or its waveform does not fit outLen).
	 */
	static int getCmdTagFromUniLib(int cmd, byte[] table, byte[] out, int outLen) {
		for (int i = 0; i + 5 <= table.length; i += 5 + (table[i + 4] & 0xff)) {
			int len = table[i + 4] & 0xff;
			if (readInt(table, i) == cmd && len <= outLen && i + 5 + len <= table.length) {
				System.arraycopy(table, i + 5, out, 0, len);
				return len;
			}
		}
		return 0;
	}

	/**
	 * Returns the command whose waveform equals the first n bytes of codes (greater than 0), or 0
	 * when no record of the table matches.
	 */
	static int searchLibTag(byte[] codes, int n, byte[] table) {
		for (int i = 0; i + 5 <= table.length; i += 5 + (table[i + 4] & 0xff)) {
			int len = table[i + 4] & 0xff;
			if (len == n && i + 5 + len <= table.length && regionEquals(table, i + 5, codes, n)) {
				return readInt(table, i);
			}
		}
		return 0;
	}

	private static boolean regionEquals(byte[] table, int from, byte[] codes, int n) {
		for (int k = 0; k < n; k++) {
			if (table[from + k] != codes[k]) {
				return false;
			}
		}
		return true;
	}

	private static int readInt(byte[] b, int i) {
		return (b[i] & 0xff) << 24 | (b[i + 1] & 0xff) << 16 | (b[i + 2] & 0xff) << 8 | (b[i + 3] & 0xff);
	}
}
