/*
 * openBook must run first, since it replaces all lines and resets begin to 0. pageUp, prePage,
 * nextPage and setBeginPos only move begin, the index of the page's first wrapped line, and onDraw
 * paints up to one page of lines starting there.
 */
package com.bradenia.android.ihome.ui.setting.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 把一个UTF-8文本文件（网关打印信息）按屏幕宽度折行、按屏幕高度分页，并把当前页画到画布上。
 * 位置以折行后的行号计：getMaxPos为总行数，setBeginPos设定当前页的第一行。
 */
public class BookPageFactory {
	private final int width, height;
	private final int margin = 15;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<String> lines = new ArrayList<String>();
	private final int linesPerPage;
	private Bitmap bgBitmap;
	private String fileName = "";
	private int begin;
	private boolean firstPage, lastPage;

	public BookPageFactory(int w, int h) {
		width = w;
		height = h;
		paint.setTextSize(24);
		paint.setColor(Color.BLACK);
		// At least one line per page; for example a height of 800 leaves 770 px, and a spacing of
		// 28 would give 27 lines.
		linesPerPage = Math.max(1, (int) ((height - margin * 2) / paint.getFontSpacing()));
	}

	public void openBook(String path) throws IOException {
		File file = new File(path);
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			int off = 0, n;
			while (off < data.length && (n = in.read(data, off, data.length - off)) > 0)
				off += n;
		} finally {
			in.close();
		}
		fileName = file.getName();
		lines.clear();
		float textWidth = width - margin * 2;
		// The -1 limit keeps trailing empty strings, so a final newline adds a blank line.
		for (String para : new String(data, "UTF-8").split("\r?\n", -1)) {
			do {
				// Forcing at least 1 makes an empty paragraph add one empty line and then stop,
				// and ensures progress when breakText fits nothing.
				int n = Math.max(1, paint.breakText(para, true, textWidth, null));
				lines.add(para.substring(0, Math.min(n, para.length())));
				para = para.substring(Math.min(n, para.length()));
			} while (para.length() > 0);
		}
		begin = 0;
	}

	public void setBgBitmap(Bitmap bg) {
		bgBitmap = bg;
	}

	public int getMaxPos() {
		return lines.size();
	}

	public void setBeginPos(int pos) {
		begin = Math.max(0, Math.min(pos, lines.size()));
	}

	public String getFileName() {
		return fileName;
	}

	/** 向前移动一页 */
	public void pageUp() {
		begin = Math.max(0, begin - linesPerPage);
	}

	public void prePage() throws IOException {
		firstPage = begin <= 0;
		if (!firstPage)
			pageUp();
	}

	public void nextPage() throws IOException {
		// Each flag reflects only the last call of its own method; for example with 100 lines, 27
		// per page and begin 81, 108 is at least 100, so lastPage is set and begin stays.
		lastPage = begin + linesPerPage >= lines.size();
		if (!lastPage)
			begin += linesPerPage;
	}

	public boolean isFirstPage() {
		return firstPage;
	}

	public boolean isLastPage() {
		return lastPage;
	}

	public void onDraw(Canvas c) {
		if (bgBitmap == null)
			c.drawColor(Color.WHITE);
		else
			c.drawBitmap(bgBitmap, null, new Rect(0, 0, width, height), null);
		float y = margin;
		for (int i = begin; i < Math.min(lines.size(), begin + linesPerPage); i++) {
			// drawText takes a baseline, so y moves down one spacing before each line is drawn.
			y += paint.getFontSpacing();
			c.drawText(lines.get(i), margin, y, paint);
		}
	}
}
