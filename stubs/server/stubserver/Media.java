// Stand-in for the company's server, for tests and the start command: the placeholder media it serves
// (avatars, pictures and the QR image as PNG, voice as WAV, the update as a small APK-shaped zip), all
// generated in code, plus the multipart reader for the picture upload. Not part of the app.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Media {
	private static final int[] PALETTE = {0x4CAF50, 0x2196F3, 0xFF9800, 0x9C27B0, 0xE91E63, 0x009688, 0x795548, 0x3F51B5};

	private Media() {
	}

	/** A 96x96 avatar-like image: a colour chosen by the key, with a lighter disc in the middle. */
	static byte[] avatar(String key) {
		int n = 96, c = PALETTE[Math.floorMod(key.hashCode(), PALETTE.length)];
		int light = ((c >> 16 & 255) + 255) / 2 << 16 | ((c >> 8 & 255) + 255) / 2 << 8 | ((c & 255) + 255) / 2;
		int[] px = new int[n * n];
		for (int y = 0; y < n; y++)
			for (int x = 0; x < n; x++)
				px[y * n + x] = (x - 48) * (x - 48) + (y - 40) * (y - 40) < 20 * 20 || (y > 66 && Math.abs(x - 48) < y - 40) ? light : c;
		return png(n, n, px);
	}

	/** A QR-looking image (three finder squares and pseudo-random modules seeded by the key). */
	static byte[] qr(String key) {
		int m = 29, q = 2, s = 8, n = (m + 2 * q) * s;
		Random r = new Random(key.hashCode());
		boolean[][] dark = new boolean[m][m];
		for (int y = 0; y < m; y++)
			for (int x = 0; x < m; x++)
				dark[y][x] = r.nextBoolean();
		for (int[] o : new int[][]{{0, 0}, {0, m - 7}, {m - 7, 0}})
			for (int y = -1; y < 8; y++)
				for (int x = -1; x < 8; x++) {
					int yy = o[0] + y, xx = o[1] + x;
					if (yy < 0 || xx < 0 || yy >= m || xx >= m) continue;
					int d = Math.max(Math.abs(y - 3), Math.abs(x - 3));
					dark[yy][xx] = d != 2 && d != 4;
				}
		int[] px = new int[n * n];
		for (int y = 0; y < n; y++)
			for (int x = 0; x < n; x++) {
				int my = y / s - q, mx = x / s - q;
				px[y * n + x] = my >= 0 && mx >= 0 && my < m && mx < m && dark[my][mx] ? 0 : 0xFFFFFF;
			}
		return png(n, n, px);
	}

	/** An 8-bit RGB PNG, written by hand (no AWT). */
	static byte[] png(int w, int h, int[] rgb) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
				for (int y = 0; y < h; y++) {
					z.write(0);
					for (int x = 0; x < w; x++) {
						int c = rgb[y * w + x];
						z.write(c >> 16 & 255);
						z.write(c >> 8 & 255);
						z.write(c & 255);
					}
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(ihdr);
			d.writeInt(w);
			d.writeInt(h);
			d.write(new byte[]{8, 2, 0, 0, 0});
			chunk(out, "IHDR", ihdr.toByteArray());
			chunk(out, "IDAT", raw.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}

	/** A short voice clip: 0.6 s of a 440 Hz tone, 8 kHz 8-bit mono WAV. */
	static byte[] wav() {
		int rate = 8000, n = rate * 6 / 10;
		byte[] b = new byte[44 + n];
		put(b, 0, "RIFF");
		le(b, 4, 36 + n, 4);
		put(b, 8, "WAVEfmt ");
		le(b, 16, 16, 4);
		le(b, 20, 1, 2);
		le(b, 22, 1, 2);
		le(b, 24, rate, 4);
		le(b, 28, rate, 4);
		le(b, 32, 1, 2);
		le(b, 34, 8, 2);
		put(b, 36, "data");
		le(b, 40, n, 4);
		for (int i = 0; i < n; i++)
			b[44 + i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / rate));
		return b;
	}

	private static void put(byte[] b, int at, String s) {
		System.arraycopy(s.getBytes(StandardCharsets.US_ASCII), 0, b, at, s.length());
	}

	private static void le(byte[] b, int at, int v, int len) {
		for (int i = 0; i < len; i++)
			b[at + i] = (byte) (v >> (8 * i));
	}

	/** The update package: a zip (as an APK is) naming the version it stands for. */
	static byte[] apk(String version, String info) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ZipOutputStream z = new ZipOutputStream(out)) {
				z.putNextEntry(new ZipEntry("assets/version.txt"));
				z.write((version + "\n" + info + "\n").getBytes(StandardCharsets.UTF_8));
				z.closeEntry();
			}
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	/**
	 * Reads a multipart/form-data body: text parts by name; the file part (one with a filename) as
	 * "@file" (bytes), "@filename" and "@part" (its part name).
	 */
	static Map<String, Object> multipart(byte[] body, String contentType) {
		Map<String, Object> m = new HashMap<>();
		int bi = contentType == null ? -1 : contentType.indexOf("boundary=");
		if (bi < 0) return m;
		String bnd = contentType.substring(bi + 9).split(";")[0].replace("\"", "").trim();
		byte[] delim = ("--" + bnd).getBytes(StandardCharsets.ISO_8859_1);
		byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length + 2;
			int next = indexOf(body, delim, start);
			int hEnd = indexOf(body, sep, start);
			if (next < 0 || hEnd < 0 || hEnd > next) break;
			String headers = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(body, hEnd + 4, Math.max(hEnd + 4, next - 2));
			Matcher n = NAME.matcher(headers), f = FILENAME.matcher(headers);
			String name = n.find() ? n.group(1) : "";
			if (f.find()) {
				m.put("@file", data);
				m.put("@filename", f.group(1));
				m.put("@part", name);
			} else {
				m.put(name, new String(data, StandardCharsets.UTF_8));
			}
			pos = next;
		}
		return m;
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j]) continue outer;
			return i;
		}
		return -1;
	}
}
