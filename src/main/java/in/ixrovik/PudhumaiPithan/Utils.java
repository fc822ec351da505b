/*
 * Loads the book once into a cached list of {title, note, text} arrays and renders it for both
 * pages. doMain emits items that carry each entry's title, note and 1-based number as data
 * attributes, and goDetail gets those values back when an item is tapped. Both read through the
 * synchronized book(), so only the first call parses the resource.
 */
package in.ixrovik.PudhumaiPithan;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Builds the pages' HTML from the book, a classpath resource whose entries are separated by a
 * blank line: a title line, a note line, then the text.
 */
public class Utils {

	private static List<String[]> entries;

	private static synchronized List<String[]> book() {
		if (entries == null) {
			entries = new ArrayList<String[]>();
			InputStream in = Utils.class.getResourceAsStream("book.txt");
			// The \A delimiter makes next() return the whole stream as one token.
			String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			for (String entry : text.trim().split("\n\\s*\n")) {
				// Limit 3 keeps later newlines in the text: "T\nN\nA\nB" gives {T, N, "A\nB"}.
				entries.add(entry.trim().split("\n", 3));
			}
		}
		return entries;
	}

	/** One item per entry, numbered from 1; the entry numbered oBook is marked as the bookmark. */
	public static String doMain(int oBook) {
		StringBuilder html = new StringBuilder("<ul>");
		List<String[]> book = book();
		for (int i = 1; i <= book.size(); i++) {
			String[] entry = book.get(i - 1);
			html.append(i == oBook ? "<li class=\"bm\"" : "<li")
					.append(" data-t=\"").append(entry[0])
					.append("\" data-n=\"").append(entry[1])
					.append("\" data-i=\"").append(i).append("\">")
					.append(entry[0]).append(" <small>").append(entry[1]).append("</small></li>");
		}
		return html.append("</ul>").toString();
	}

	/** args are the tapped item's title, note and number. */
	public static String goDetail(JSONArray args) throws JSONException {
		// Numbers are 1-based, so "4" reads index 3; one past the book's size throws
		// IndexOutOfBoundsException.
		String[] entry = book().get(Integer.parseInt(args.getString(2), 10) - 1);
		StringBuilder html = new StringBuilder("<h2>").append(args.getString(0)).append("</h2><h4>")
				.append(args.getString(1)).append("</h4>");
		for (String line : entry[2].split("\n")) {
			html.append("<p>").append(line).append("</p>");
		}
		return html.toString();
	}
}
