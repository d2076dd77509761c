/*
 * Maps bracketed text tags to drawable resources and builds Unicode emoji strings for a chat
 * message view. Tags and drawables are paired by array index into a lazily cached list of Emoji
 * objects. getEmojiRes searches that list, and getEmojiStr(Context, String) uses it to turn every
 * known tag in a message into an inline image span.
 */
package com.Galnelio.v470_message.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.Galnelio.auto.R;
import com.Galnelio.v470_message.model.Emoji;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoticonUtil {
	/**
	 * Built on the first getEmojiList call and reused after that.
	 */
	private static ArrayList<Emoji> emojiList;

	/**
	 * This array and emoticonData are parallel: index i pairs a drawable with a tag, and
	 * generateEmojis reads both arrays by the same index.
	 */
	public static int[] EmojiResArray = new int[]{
			R.drawable.e0, R.drawable.e1, R.drawable.e2, R.drawable.e3,
			R.drawable.e4, R.drawable.e5 , R.drawable.e6, R.drawable.e7, R.drawable.e8,
            R.drawable.e9, R.drawable.e10, R.drawable.e11, R.drawable.e12,
            R.drawable.e13, R.drawable.e14, R.drawable.e15, R.drawable.e16,
			R.drawable.e17, R.drawable.e18 , R.drawable.e19, R.drawable.e20, R.drawable.e21,
			R.drawable.e22, R.drawable.e23, R.drawable.e24
	};

	public static String[] emoticonData = new String[]{
			"[吐舌头]", "[微笑]", "[撇嘴]", "[色]", "[呆]", "[得意]", "[大哭]", "[害羞]", "[闭嘴]" , "[睡觉]",
			"[可爱]", "[尴尬]", "[发怒]", "[呲牙]", "[惊讶]", "[不开心]", "[酷]", "[冷汗]", "[晕]", "[偷笑]",
			"[衰]", "[白眼]", "[亲亲]", "[拜拜]", "[糗大啦]"
	};

	/**
	 * Every code point here is above 0xFFFF, so each one becomes a two-char surrogate pair in a
	 * Java String.
	 */
	public static int[] emojiint = new int[]{
			0x1F601,
			0x1F602,
			0x1F603,
			0x1F604,
			0x1F605,
			0x1F606,
			0x1F609,
			0x1F60A,
			0x1F60B,
			0x1F60C,
			0x1F60D,
			0x1F60E,
			0x1F60F,
			0x1F612,
			0x1F613,
			0x1F614,
			0x1F616,
			0x1F618,
			0x1F61A,
			0x1F61C,
			0x1F61D,
			0x1F61E,
			0x1F620,
			0x1F621,
			0x1F622,
			0x1F623,
			0x1F624,
			0x1F625,
			0x1F628,
			0x1F629,
			0x1F62A,
			0x1F62B,
			0x1F62D,
			0x1F630,
			0x1F631,
			0x1F632,
			0x1F633,
			0x1F634,
			0x1F635,
			0x1F637,
			0x1F638,
			0x1F639,
			0x1F63A,
			0x1F63B,
			0x1F63C,
			0x1F63D,
			0x1F63E,
			0x1F63F,
	};
	/**
	 * Shared by every initEmojiString call, so each caller gets back the same list object.
	 */
	private static ArrayList list = new ArrayList();

	public static ArrayList<Emoji> getEmojiList() {
		if (emojiList == null) {
			emojiList = EmoticonUtil.generateEmojis();
		}
		return emojiList;
	}

	/**
	 * Linear search by exact tag text; it returns 0 when nothing matches, and callers use 0 to
	 * mean "no image".
	 */
	public static int getEmojiRes(String content) {
		for (int i = 0; i < getEmojiList().size(); ++i) {
			Emoji emoji = getEmojiList().get(i);
			if (emoji.getContent().equals(content)) {
				return emoji.getImageUri();
			}
		}
		return 0;
	}


	private static ArrayList<Emoji> generateEmojis() {
		ArrayList<Emoji> list = new ArrayList<Emoji>();
		for (int i = 0; i < EmojiResArray.length; i++) {
			Emoji emoji = new Emoji();
			emoji.setImageUri(EmojiResArray[i]);
			emoji.setContent(emoticonData[i]);
			list.add(emoji);
		}
		return list;
	}

	/**
	 * Out-of-range positions such as -1 or 25 return 0 instead of throwing.
	 */
	public static int getEmojiResId(int position) {
		if (position >= 0 && position < EmojiResArray.length) {
			return EmojiResArray[position];
		}
		return 0;
	}

	/**
	 * Returns the tag at position 0 to 24, or null for any other value.
	 */
	public static String getEmojiStr(int position) {
		for (int i = 0; i < emoticonData.length; ++i) {
			if (i == position) {
				return emoticonData[i];
			}
		}
		return null;
	}


	public static ArrayList initEmojiString() {
		// Clearing the list first stops a second call from appending a duplicate set of strings.
		list.clear();
		for (int i = 0; i < emojiint.length; i++) {
			list.add(getEmojiStringByUnicode(emojiint[i]));
		}
		return list;
	}

	/**
	 * 通过code点获取Emoji String
	 *
	 * @param unicode eg: 0x1F60A
	 */
	public static String getEmojiStringByUnicode(int unicode) {
		return new String(Character.toChars(unicode));
	}


	public static SpannableString getEmojiStr(Context context, String str) {
		SpannableString spannableString = new SpannableString(str);
		Resources res = context.getResources();
		/*** 正则表达式，用来判断消息内是否有表情 */
		Pattern arg1 = Pattern.compile("\\[([\u4E00-\u9FA5\\w])+\\]");
		Matcher matcher = arg1.matcher(spannableString);

		while (matcher.find()) {
			String faceText = matcher.group();
			int index = matcher.start();
			int paramResource = EmoticonUtil.getEmojiRes(faceText);
			// A tag shaped like the pattern but with no drawable, such as "[abc]", stays as plain
			// text.
			if (paramResource == 0)
				continue;
			Bitmap bitmap = BitmapFactory.decodeResource(res, paramResource);
			ImageSpan imageSpan = new ImageSpan(context, bitmap);
			// The span covers the whole tag, so the image is drawn in place of its text.
			spannableString.setSpan(imageSpan, index, index + faceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}
}
