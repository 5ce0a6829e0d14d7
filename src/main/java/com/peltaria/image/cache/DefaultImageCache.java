/*
 * Implements Volley's ImageLoader.ImageCache with two levels: an in-memory LruCache and JPEG files
 * in the external cache directory, both keyed by the MD5 hex of the url after shortenUrl strips
 * its query string and any prefix before "http". When a bitmap leaves memory it can be written to
 * disk on a background thread. On a memory miss, getBitmap reads that file and puts the result
 * back into memory. cleanCache reaches the LruCache's inner map by reflection to empty it and
 * recycle each bitmap.
 */
package com.peltaria.image.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.android.volley.toolbox.ImageLoader;
import com.peltaria.basecompat.util.Globals;
import com.peltaria.basecompat.util.ImageTools;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DefaultImageCache implements ImageLoader.ImageCache {

	/**
	 * Created eagerly. The deprecated public constructor still allows other instances, each with
	 * its own memory cache but sharing the same disk files.
	 */
	private static DefaultImageCache instance = new DefaultImageCache();

	@Deprecated
	public DefaultImageCache() {
	}

	public static DefaultImageCache getInstance() {
		return instance;
	}

	/**
	 * The capacity of 5 * 1024 * 1024 = 5,242,880 is counted in bytes, because sizeOf returns each
	 * bitmap's byte count rather than 1 per entry.
	 */
	private LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			5 * 1024 * 1024) {
		protected void entryRemoved(boolean evicted, String key,
				Bitmap oldValue, Bitmap newValue) {
			saveEvictedBitmap(evicted, key, oldValue, newValue);
		}

		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmapSize(key, bitmap);
		}

		protected int bitmapSize(String key, Bitmap bitmap) {
			// Bytes per row times rows. For example, a 100x100 ARGB_8888 bitmap has 400-byte rows,
			// so it counts as 400 * 100 = 40,000.
			return bitmap.getRowBytes() * bitmap.getHeight();
		}

		// Runs for both eviction and replacement. The old bitmap is written (and then recycled) on a
		// new thread, only when it leaves the cache, not when getBitmap puts the same one back, and
		// only when no file exists yet at the path getFilePath gives for its url, whose hash the key
		// already is.
		protected void saveEvictedBitmap(boolean evicted, final String key,
				final Bitmap oldValue, Bitmap newValue) {
			super.entryRemoved(evicted, key, oldValue, newValue);
			Log.e("DefaultImageCache", "entryRemoved key:" + key);
			final String filePath = Globals.getApplication().getExternalCacheDir() + "/" + key + ".jpg";
			if (!new File(filePath).exists() && oldValue != null && oldValue != newValue) {
				new Thread(new Runnable() {
					public void run() {
						ImageTools.saveSmallImage(oldValue, ImageTools.WIDTH, ImageTools.HEIGHT, filePath);
					}
				}).start();
			}
		}
	};

	@Override
	public Bitmap getBitmap(String url) {
		Log.e("DefaultImageCache", "getBitmap url:" + url);
		String key = md5(shortenUrl(url));
		Bitmap bitmap = memoryCache.get(key);
		if (bitmap == null) {
			/* 从本地读取*/
			bitmap = ImageTools.getBitmapFromFile(getFilePath(url));
		}
		if (bitmap != null) {
			// A bitmap read from disk enters memory here and may push older entries out, which
			// triggers their own disk save.
			memoryCache.put(key, bitmap);
		}
		return bitmap;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		String key = md5(shortenUrl(url));
		// Only the first bitmap stored under a key is kept. A later bitmap for the same shortened
		// url is ignored while the first is still in memory.
		Bitmap b = memoryCache.get(key);
		if (b == null) {
			memoryCache.put(key, bitmap);
		}
	}

	public String getFilePath(String url) {
		String path = null;
		try {
			// Any exception here, such as from getApplication, is printed and null is returned.
			path = Globals.getApplication().getExternalCacheDir() + "/"
					+ md5(shortenUrl(url)) + ".jpg";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

	private String shortenUrl(String url) {
		int index = url.indexOf("?");
		if (index > 0) {
			url = url.substring(0, index);
		}
		int idx = url.indexOf("http");
		if (idx > 0) {
			url = url.substring(idx);
		}
		Log.e("DefaultImageCache", "shortUrl:" + url);
		return url;
	}

	public String md5(String string) {
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(
					string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		// Each byte becomes two lowercase hex digits, with the zero pad covering values below 0x10
		// (0x0A gives "0a"). A 16-byte MD5 therefore yields 32 characters.
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}

	/**
	 * 清楚缓存
	 */
	public void cleanCache() {
		if (memoryCache != null) {
			LinkedHashMap<String, Bitmap> map = getCacheMap();
			if (map != null) {
				// Iterates over a copy of the keys so that removing entries does not disturb the
				// key set being walked. Removing from the inner map skips entryRemoved, so these
				// bitmaps are recycled without being saved to disk.
				for (String key : new ArrayList<String>(map.keySet())) {
					Bitmap bitmap = map.get(key);
					if (bitmap != null) {
						map.remove(key);
						bitmap.recycle();
					}
				}
			}
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private LinkedHashMap<String, Bitmap> getCacheMap() {
		if (memoryCache != null) {
			try {
				// Depends on the support LruCache keeping its entries in a private field named
				// "map". If that lookup fails, the error is printed and null is returned, so
				// cleanCache does nothing.
				Field field = LruCache.class.getDeclaredField("map");
				field.setAccessible(true);
				Object obj = field.get(memoryCache);
				if (obj != null && obj instanceof LinkedHashMap) {
					return (LinkedHashMap) obj;
				}
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
