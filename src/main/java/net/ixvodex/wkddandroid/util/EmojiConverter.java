/*
 * Replaces HTML emoji spans that carry a hex code point with the character itself, or with
 * cornerStr when removeEmojis is set.
 */
package net.ixvodex.wkddandroid.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiConverter {

	public static String replaceEmojis(String originalStr,
			boolean removeEmojis, String cornerStr) {
		if (!TextUtils.isEmpty(originalStr)) {

			Pattern pattern = Pattern
					.compile("<span class=\"emoji emoji[0-9a-fA-F]+\"></span>");
			Matcher matcher = pattern.matcher(originalStr);
			int start, end, code;
			String hexCode;
			while (matcher.find()) {
				start = matcher.start();
				end = matcher.end();
				// The prefix `<span class="emoji emoji` is 24 characters and the suffix
				// `"></span>` is 9, so this cuts out only the hex digits, for example "1f60a".
				hexCode = originalStr.substring(start + 24, end - 9);
				// At most five hex digits keeps the value at or below 0xFFFFF, inside the Unicode
				// range, so Character.toChars cannot throw. Longer codes stay in the text
				// unchanged.
				if (hexCode.length() > 0 && hexCode.length() <= 5) {
					code = Integer.parseInt(hexCode, 16);
					String replacement;
					if (removeEmojis) {
						replacement = cornerStr;
					} else {
						replacement = new String(Character.toChars(code));
					}
					originalStr = originalStr.substring(0, start) + replacement
							+ originalStr.substring(end);

					// matcher needs to be reset after original String is
					// changed
					matcher = pattern.matcher(originalStr);
				}
			}
		}

		return originalStr;
	}
}
